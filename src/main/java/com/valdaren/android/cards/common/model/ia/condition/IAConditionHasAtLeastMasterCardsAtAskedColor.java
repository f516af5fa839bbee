package com.valdaren.android.cards.common.model.ia.condition;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.CardColor;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;

import java.util.List;
import java.util.Map;

/**
 * The None passed to super is replaced by the asked color before every delegation. The field keeps
 * that value after the call.
 */
public class IAConditionHasAtLeastMasterCardsAtAskedColor extends IAConditionHasAtLeastMasterCardsAtColor {
	
	public IAConditionHasAtLeastMasterCardsAtAskedColor(int number) {
		super(CardColor.None, number);
	}


	@Override
	public boolean evaluate(Player player, Round round, List<Card> cardsWithinScope, Map<String, Object> cache) {
		// force the color of the super class to the currently asked color,
		// then delegate the evaluation to it
		this.color = round.getCurrentlyAskedColor();
		return super.evaluate(player, round, cardsWithinScope, cache);
	}
}
