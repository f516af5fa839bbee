/*
 * Condition deciding whether trumps may still be held against the player in a color contract,
 * logging at debug level why it answers false. The checks run in order and the first that matches
 * decides.
 */
package com.valdaren.android.cards.belote.common.model.condition;

import android.util.Log;

import com.valdaren.android.cards.belote.common.model.BiddingRound;
import com.valdaren.android.cards.belote.common.model.ContractType;
import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.model.ia.condition.IACondition;
import com.valdaren.android.cards.common.util.CardUtil;

import java.util.List;
import java.util.Map;

public class TrumpsRemainInPlay extends IACondition {
	private static final String TAG = TrumpsRemainInPlay.class.getSimpleName();

	@Override
	public boolean evaluate(Player player, Round round, List<Card> playableCards, Map<String, Object> environment) {
		BiddingRound biddingRound = (BiddingRound) round;
		boolean retVal = false;

		// Each early branch only logs and leaves the result false. This happens in a non-color
		// contract, when no opponent is reported holding the contract color, or when no
		// contract-color card is estimated in the opponents' hands.
		if (biddingRound.contract.type != ContractType.Color) {
			Log.d(TAG, "No trump round");
		} else if (player.getOtherPlayersHavingCardOfColor(biddingRound.getOtherTeam(player.currentTeam).getPlayers(), biddingRound.contract.color)
				.size() == 0) {
			Log.d(TAG, "No other player with trump");
		} else if (player.getCardsPotentiallyInOpponentsHand(biddingRound.contract.color).size() == 0) {
			Log.d(TAG, "No trump  potentially : opponents");
		} else if (!biddingRound.isBiddingTeam(player)) {
			// The player is not in the bidding team
			retVal = true;
		} else if (biddingRound.leadBidder.equals(player)) {
			// The lead bidder answers true here, as does any player outside the bidding team.
			retVal = true;
		} else if (round.getNbTimeColorHasBeenPlayed(biddingRound.contract.color) < 2
				&& (round.getNbTimeColorHasBeenPlayed(biddingRound.contract.color) != 1 || CardUtil.countByColor(player.cards,
						biddingRound.contract.color) < 3)) {
			// Reached by the lead bidder's teammate when trump has not been played, or played once
			// while the hand holds fewer than three trumps. Example: one play and three trumps in
			// hand falls through to false, as do two or more plays.
			retVal = true;
		} else {
			Log.d(TAG, "We suppose they have no more trumps");
		}

		return retVal;
	}
}
