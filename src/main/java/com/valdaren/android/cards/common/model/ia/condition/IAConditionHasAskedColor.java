package com.valdaren.android.cards.common.model.ia.condition;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.CardColor;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.util.CardUtil;

import java.util.List;
import java.util.Map;

/**
 * True when the player holds a card of the color asked in the current trick. False while nothing
 * has been asked.
 */
public class IAConditionHasAskedColor extends IACondition {

	@Override
	public boolean evaluate(Player player, Round round, List<Card> cardsWithinScope, Map<String, Object> cache) {
		CardColor askedColor = round.getCurrentlyAskedColor();
		return askedColor != CardColor.None && CardUtil.countByColor(player.cards, askedColor) > 0;
	}
}
