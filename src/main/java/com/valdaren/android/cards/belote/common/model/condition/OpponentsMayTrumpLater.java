/*
 * Condition estimating, in a color contract when a non-trump color is asked, whether an opponent
 * yet to play could ruff. Opponents already in the trick, or not reported to hold trump, are
 * skipped. The first remaining opponent that matches a rule decides, and one matching no rule lets
 * the loop move on.
 */
package com.valdaren.android.cards.belote.common.model.condition;

import com.valdaren.android.cards.belote.common.model.BiddingRound;
import com.valdaren.android.cards.belote.common.model.ContractType;
import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.model.ia.condition.IACondition;

import java.util.List;
import java.util.Map;

public class OpponentsMayTrumpLater extends IACondition {
	@Override
	public boolean evaluate(Player player, Round round, List<Card> playableCards, Map<String, Object> environment) {
		boolean opponentsMayTrump = false;
		BiddingRound biddingRound = (BiddingRound) round;

		if (biddingRound.contract.type == ContractType.Color && round.getCurrentlyAskedColor() != biddingRound.contract.color) {
			// Number of asked-color cards possibly still with the opponents; it is used only in
			// the lead bidder's case.
			List<Card> cardsPossiblyInOpponentsHand = player.getCardsPotentiallyInOpponentsHand(round.getCurrentlyAskedColor());
			int nbPossibleAskedColorCards = cardsPossiblyInOpponentsHand.size();

			// For each opponent
			for (Player opponent : biddingRound.getOtherTeam(player.currentTeam).getPlayers()) {

				// Opponents who already played in this trick cannot ruff it any more and are
				// passed over.
				if (round.currentTrick.getPlayers().contains(opponent)) {
					// Already played
				} else if (biddingRound.hasContractColor(opponent)) {
					// Opponent has trump
					if (!player.hasPlayerColor(opponent, round.getCurrentlyAskedColor())) {
						// Opponent has no card of the asked color
						opponentsMayTrump = true;
						break;
					} else if (round.getNbTimeColorHasBeenPlayed(round.getCurrentlyAskedColor()) > 2) {
						// More than two earlier plays of the asked color count as a risk even when
						// the opponent may still hold that color.
						opponentsMayTrump = true;
						break;
					} else if (opponent.equals(biddingRound.leadBidder) && round.getNbTimeColorHasBeenPlayed(round.getCurrentlyAskedColor()) > 1) {
						// For the lead bidder after more than one play of the color, fewer than
						// two possible cards left gives true. Otherwise an even value from the
						// round's generator gives true, and either path ends the loop.
						if (nbPossibleAskedColorCards < 2) {
							opponentsMayTrump = true;
							break;
						} else {
							// Random choice
							opponentsMayTrump = round.getRandomGenerator().rand() % 2 == 0;
							break;
						}
					}
				}
			}
		}

		return opponentsMayTrump;
	}
}
