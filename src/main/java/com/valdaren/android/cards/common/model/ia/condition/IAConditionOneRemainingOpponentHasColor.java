package com.valdaren.android.cards.common.model.ia.condition;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.CardColor;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;

import java.util.List;
import java.util.Map;

/**
 * Condition that evaluates to true if at least one opponent who has not
 * played yet in the current trick may have a card of the given color
 */
public class IAConditionOneRemainingOpponentHasColor extends IAConditionOpponentsHaveColor {

	public IAConditionOneRemainingOpponentHasColor(CardColor color) {
		super(color);
	}

	@Override
	public boolean evaluate(Player player, Round round, List<Card> cardsWithinScope, Map<String, Object> cache) {
		// The parent opponents-have-color check runs first, and its failure ends evaluation early.
		if (!super.evaluate(player, round, cardsWithinScope, cache)) {
			return false;
		}

		// Needs an opponent who is still to play and for whom hasPlayerColor is true. Opponents
		// already in the trick are ignored.
		for (Player opp : player.getOpponents()) {
			if (!round.currentTrick.getPlayers().contains(opp) && player.hasPlayerColor(opp, color)) {
				return true;
			}
		}
		return false;
	}
	

}
