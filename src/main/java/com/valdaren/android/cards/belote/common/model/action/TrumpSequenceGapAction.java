/*
 * Sorts the available trumps, drops the first one, then walks the rest while remembering the
 * previous card. When two neighbours' positions are not consecutive, it checks every position
 * strictly between them and returns the previous card if the trump of that position may be in an
 * opponent's hand. With no such gap it returns the last card walked, and with no trumps it returns
 * null.
 */
package com.valdaren.android.cards.belote.common.model.action;

import com.valdaren.android.cards.belote.common.model.BiddingRound;
import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.model.ia.action.IAAction;
import com.valdaren.android.cards.common.util.CardUtil;

import java.util.List;
import java.util.Map;

/**
 * Play the trump card just before a gap in the player's trumps that an opponent may fill,
 * or the last trump if there is no such gap.
 */
public class TrumpSequenceGapAction implements IAAction<Card> {

	public TrumpSequenceGapAction() {
		super();
	}

	@Override
	public Card performAction(Player player, Round round, List<Card> availableCards, Map<String, Object> currentEvaluationCandidates) {
		return chooseCardBelowTrumpGap(player, round, availableCards, currentEvaluationCandidates);
	}

	public Card chooseCardBelowTrumpGap(Player player, Round round, List<Card> availableCards, Map<String, Object> currentEvaluationCandidates) {
		BiddingRound biddingRound = (BiddingRound) round;
		Card previousTrumpCard = null;

		List<Card> trumps = CardUtil.sortCards(CardUtil.filterByColor(availableCards, biddingRound.contract.color), false, round);
		List<Card> possibleOpponentTrumps = player.getCardsPotentiallyInOpponentsHand(biddingRound.contract.color);
		if (trumps.size() == 0) {
			return null;
		}

		// The first sorted trump is never a candidate to play.
		trumps.remove(0);
		for (Card trumpCard : trumps) {
			// Consecutive positions, such as 5 then 4, leave no gap and skip the inner check.
			if (previousTrumpCard != null && round.getCardPositionInColor(previousTrumpCard) != round.getCardPositionInColor(trumpCard) + 1) {
				// For example, a previous position of 7 and a current one of 4 checks positions 6
				// and then 5.
				for (int i = round.getCardPositionInColor(previousTrumpCard) - 1; i > round.getCardPositionInColor(trumpCard); i--) {
					// The deck card of the trump color at position i is looked up and tested
					// against the opponents' possible trumps.
					if (possibleOpponentTrumps.contains(CardUtil.filterByColorAndPosition(round.deck.cards, biddingRound.contract.color, i, round))) {
						return previousTrumpCard;
					}
				}
			}
			previousTrumpCard = trumpCard;
		}

		// This is also null when exactly one trump was held, because that card was removed before
		// the loop, which then never ran.
		return previousTrumpCard;
	}
}
