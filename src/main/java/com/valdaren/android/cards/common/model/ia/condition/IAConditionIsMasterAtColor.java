package com.valdaren.android.cards.common.model.ia.condition;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.CardColor;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;

import java.util.List;
import java.util.Map;

/**
 * True when the player holds at least one master card of the color.
 */
public class IAConditionIsMasterAtColor extends IACondition {
	/**
	 * Public so that subclasses can set it on each evaluation.
	 */
	public CardColor color;

	public IAConditionIsMasterAtColor(CardColor color) {
		this.color = color;
	}

	@Override
	public boolean evaluate(Player player, Round round, List<Card> cardsWithinScope, Map<String, Object> cache) {
		return player.isMasterAtColor(color);
	}
}
