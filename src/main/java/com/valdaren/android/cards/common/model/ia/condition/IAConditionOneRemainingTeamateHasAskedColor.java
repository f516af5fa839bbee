/*
 * True when some teammate who has not yet played in the current trick is judged by
 * player.hasPlayerColor to have the asked color; the loop stops at the first such teammate.
 */
package com.valdaren.android.cards.common.model.ia.condition;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;

import java.util.List;
import java.util.Map;

public class IAConditionOneRemainingTeamateHasAskedColor extends IACondition {
	@Override
	public boolean evaluate(Player player, Round round, List<Card> cardsWithinScope, Map<String, Object> cache) {
		boolean teammateOk = false;

		for (Player teammate : player.getTeamates()) {
			// Teammates already in the trick are skipped, because only those yet to play can still
			// follow the asked color.
			if (!round.currentTrick.getPlayers().contains(teammate)) {
				if (player.hasPlayerColor(teammate, round.getCurrentlyAskedColor())) {
					teammateOk = true;
					break;
				}
			}
		}

		return teammateOk;
	}
}
