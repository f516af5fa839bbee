package com.valdaren.android.cards.common.model.ia.condition;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.CardColor;
import com.valdaren.android.cards.common.model.CardType;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.util.CardUtil;

import java.util.List;
import java.util.Map;

/**
 * True when the given card is in the player's hand.
 */
public class IAConditionHasCard extends IACondition {
	/**
	 * Public so that subclasses can set it on each evaluation.
	 */
	public CardColor color;
	public CardType type;

	public IAConditionHasCard(CardColor color, CardType type) {
		this.color = color;
		this.type = type;
	}

	@Override
	public boolean evaluate(Player player, Round round, List<Card> cardsWithinScope, Map<String, Object> cache) {
		return CardUtil.filterByColorAndType(player.cards, color, type) != null;
	}
}
