/*
 * True when some teammate who has not yet played in the current trick is judged by
 * player.hasPlayerColor to lack the asked color; the loop stops at the first such teammate.
 */
package com.valdaren.android.cards.common.model.ia.condition;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;

import java.util.List;
import java.util.Map;

public class IAConditionOneRemainingTeamateHasNotAskedColor extends IACondition {
	@Override
	public boolean evaluate(Player player, Round round, List<Card> cardsWithinScope, Map<String, Object> cache) {
		boolean teammateOk = false;

		for (Player teammate : player.getTeamates()) {
			if (!round.currentTrick.getPlayers().contains(teammate)) {
				// The negation applies to each teammate, not to the overall result. With two
				// teammates yet to play, one holding the color and one lacking it, both this
				// condition and its has-color counterpart return true.
				if (!player.hasPlayerColor(teammate, round.getCurrentlyAskedColor())) {
					teammateOk = true;
					break;
				}
			}
		}

		return teammateOk;
	}
}
