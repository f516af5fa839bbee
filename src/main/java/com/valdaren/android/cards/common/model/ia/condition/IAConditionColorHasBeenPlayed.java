package com.valdaren.android.cards.common.model.ia.condition;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.CardColor;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;

import java.util.List;
import java.util.Map;

/**
 * True once a trick of the round has been led in the color (counted by GAColorPlayed).
 */
public class IAConditionColorHasBeenPlayed extends IACondition {
	public CardColor color;

	public IAConditionColorHasBeenPlayed(CardColor color) {
		this.color = color;
	}

	@Override
	public boolean evaluate(Player player, Round round, List<Card> cardsWithinScope, Map<String, Object> cache) {
		return round.getNbTimeColorHasBeenPlayed(color) > 0;
	}
}
