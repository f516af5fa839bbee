package com.valdaren.android.cards.belote.common.model.action;

import com.valdaren.android.cards.belote.common.model.BiddingRound;
import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.CardColor;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.model.ia.action.IAAction;
import com.valdaren.android.cards.common.util.CardUtil;

import java.util.List;
import java.util.Map;

/**
 * Play the highest master trump card when exactly one trump may remain in the opponents' hands
 */
public class TrumpMasterAgainstOpponentAction implements IAAction<Card> {

	public TrumpMasterAgainstOpponentAction() {
		super();
	}

	@Override
	public Card performAction(Player player, Round round, List<Card> availableCards, Map<String, Object> currentEvaluationCandidates) {
		return chooseTrumpMasterCard(player, round, availableCards, currentEvaluationCandidates);
	}

	public Card chooseTrumpMasterCard(Player player, Round round, List<Card> availableCards, Map<String, Object> currentEvaluationCandidates) {
		BiddingRound biddingRound = (BiddingRound) round;
		Card cardToPlay = null;
		List<Card> trumps = CardUtil.filterByColor(availableCards, biddingRound.contract.color);
		
		if (trumps.size() == 0) {
			return null;
		}
		// Master cards of every color are kept here so the non-trump ones can be counted below.
		List<Card> masterCards = player.getMasterCards(availableCards, CardColor.None);
		
		List<Card> trumpMasterCards = CardUtil.filterByColor(masterCards, biddingRound.contract.color);
		
		if (trumpMasterCards.size() == 0) {
			return null;
		}
		
		// only one trump may remain in the opponents' hands
		List<Card> possibleOpponentTrumps = player.getCardsPotentiallyInOpponentsHand(biddingRound.contract.color);
		// Zero or two or more possible opponent trumps both end in null.
		if (possibleOpponentTrumps.size() != 1) {
			return null;
		}
		// give up when that trump has a position below 4 and no non-trump master card is held
		if (round.getCardPositionInColor(possibleOpponentTrumps.get(0)) < 4 && masterCards.size() - trumpMasterCards.size() <= 0) {
			return null;
		}
		// The highest master trump is played to draw the last opposing trump.
		cardToPlay = CardUtil.getHighestCardOfColor(trumpMasterCards, biddingRound.contract.color, round);
		return cardToPlay;
	}
}
