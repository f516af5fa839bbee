package com.valdaren.android.cards.common.model.ia.condition;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;

import java.util.List;
import java.util.Map;

/**
 * Condition that evaluates to true if the given player's team has still
 * a chance to catch the current trick, which means at least one opponent
 * didn't play yet
 *
 */
public class IAConditionOneOpponentHasNotPlay extends IACondition {
	
	public IAConditionOneOpponentHasNotPlay() {
	}

	@Override
	public boolean evaluate(Player player, Round round, List<Card> cardsWithinScope, Map<String, Object> cache) {
		boolean rem = false;
		
		// An opponent missing from the trick's players has yet to play. With no opponents the
		// result is false, and currentTrick must be non-null.
		for (Player pl : player.getOpponents()) {
			if (!round.currentTrick.getPlayers().contains(pl)) {
				rem = true;
				break;
			}
		}
		
		return rem;
	}

}
