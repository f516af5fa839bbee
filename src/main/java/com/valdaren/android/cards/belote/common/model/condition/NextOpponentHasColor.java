/*
 * Condition that checks whether any opponent still to play in the current trick holds the
 * configured color, as the player's hasPlayerColor view reports.
 */
package com.valdaren.android.cards.belote.common.model.condition;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.CardColor;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.model.ia.condition.IACondition;

import java.util.List;
import java.util.Map;

public class NextOpponentHasColor  extends IACondition {
	
	/**
	 * Protected and non-final so a subclass can replace it before delegating to evaluate.
	 */
	protected CardColor color;
	
	public NextOpponentHasColor(CardColor color)  {
		this.color = color;
	}
	
	@Override
	public boolean evaluate(Player player, Round round, List<Card> playableCards, Map<String, Object> environment) {
		boolean retVal = false;		

		// Looks at every opponent still to play in this trick
		for (int i = 1; i < round.players.size() -  round.currentTrick.getPlayedCards().size(); i++) {
			// The bound counts the players still to play, this one included. With four players and
			// one card on the table, i runs 1 and 2, the next two seats.
			Player nextPlayer = round.getPlayerSitAfterPlayer(player, i);
			// Seats taken by the player's own team are skipped, so only opponents can make the
			// result true.
			if (!player.currentTeam.getPlayers().contains(nextPlayer)) {
				if (player.hasPlayerColor(nextPlayer, color)) {
					retVal = true;
					break;
				}
			}
		}
		
		return retVal;
	}	
}
