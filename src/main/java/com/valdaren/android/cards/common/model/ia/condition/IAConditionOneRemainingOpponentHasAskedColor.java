package com.valdaren.android.cards.common.model.ia.condition;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.CardColor;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;

import java.util.List;
import java.util.Map;

/**
 * Condition that evaluates to true if at least one opponent who has not
 * played yet in the current trick may have a card of the asked color
 */
public class IAConditionOneRemainingOpponentHasAskedColor extends IAConditionOneRemainingOpponentHasColor {

	public IAConditionOneRemainingOpponentHasAskedColor() {
		super(CardColor.None);
	}

	@Override
	public boolean evaluate(Player player, Round round, List<Card> cardsWithinScope, Map<String, Object> cache) {
		// The asked color replaces the constructor's None before the parent checks run. The field
		// keeps that value after returning.
		this.color = round.getCurrentlyAskedColor();
		return super.evaluate(player, round, cardsWithinScope, cache);
	}

}
