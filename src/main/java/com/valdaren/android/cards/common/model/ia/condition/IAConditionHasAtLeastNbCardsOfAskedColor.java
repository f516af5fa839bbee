package com.valdaren.android.cards.common.model.ia.condition;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.CardColor;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;

import java.util.List;
import java.util.Map;

/**
 * Condition that evaluates to true if the player has at least a given number of
 * cards of the asked color (depending of the current trick)
 */
public class IAConditionHasAtLeastNbCardsOfAskedColor extends IAConditionHasAtLeastCardsOfColor {

	public IAConditionHasAtLeastNbCardsOfAskedColor(int number) {
		super(number, CardColor.None);
	}
	
	@Override
	public boolean evaluate(Player player, Round round, List<Card> cardsWithinScope, Map<String, Object> cache) {
		// The None from the constructor is replaced by the asked color before every delegation.
		// The field keeps the last asked color afterwards.
		this.color = round.getCurrentlyAskedColor();
		return super.evaluate(player, round, cardsWithinScope, cache);
	}

}
