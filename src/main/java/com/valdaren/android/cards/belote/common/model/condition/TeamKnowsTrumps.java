/*
 * Condition, in color contracts only, that holds when the player's known cards for some opponent
 * include at least three of the contract color.
 */
package com.valdaren.android.cards.belote.common.model.condition;

import com.valdaren.android.cards.belote.common.model.BiddingRound;
import com.valdaren.android.cards.belote.common.model.ContractType;
import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.model.ia.condition.IACondition;
import com.valdaren.android.cards.common.util.CardUtil;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class TeamKnowsTrumps extends IACondition {

	@Override
	public boolean evaluate(Player player, Round round, List<Card> playableCards, Map<String, Object> environment) {
		BiddingRound biddingRound = (BiddingRound) round;
		boolean retVal = false;

		if (biddingRound.contract.type == ContractType.Color) {
			// Opponents are the players of the team getOtherTeam returns for the player's team,
			// and iteration stops at the first one that matches.
			Iterator<Player> opponentPlayers = biddingRound.getOtherTeam(player.currentTeam).getPlayers().iterator();
			while (opponentPlayers.hasNext()) {
				Player opponentPlayer = opponentPlayers.next();
				// Counts are per opponent: two known trumps for each of two opponents still give
				// false, while three for one give true.
				List<Card> knownCards = player.getKnownCardsForPlayer(opponentPlayer);
				// True as soon as at least three trumps are known for one opponent
				if (CardUtil.countByColor(knownCards, biddingRound.contract.color) >= 3) {
					retVal = true;
					break;
				}
			}
		}

		return retVal;
	}
}
