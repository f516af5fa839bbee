/*
 * Picks a card from the top sequence of trumps, taking the trump colour from the round's contract.
 * performAction only forwards to chooseTrumpCard, which can also be called on its own.
 */
package com.valdaren.android.cards.belote.common.model.action;

import com.valdaren.android.cards.belote.common.model.BiddingRound;
import com.valdaren.android.cards.belote.common.helpers.SequenceUtil;
import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.model.ia.action.IAAction;

import java.util.List;
import java.util.Map;

/**
 * Play a trump card chosen by the sequence helper.
 */
public class MasterTrumpAction implements IAAction<Card> {

	public MasterTrumpAction() {
		super();
	}

	@Override
	public Card performAction(Player player, Round round, List<Card> availableCards, Map<String, Object> currentEvaluationCandidates) {
		// The player and the candidates map are passed on, but chooseTrumpCard reads neither of
		// them.
		return chooseTrumpCard(player, round, availableCards, currentEvaluationCandidates);
	}

	public Card chooseTrumpCard(Player player, Round round, List<Card> availableCards, Map<String, Object> currentEvaluationCandidates) {
		// The round must be a BiddingRound; any other Round makes this cast throw
		// ClassCastException.
		BiddingRound biddingRound = (BiddingRound) round;
		return SequenceUtil.findTopSequenceCard(availableCards, biddingRound.contract.color, biddingRound);
	}
}
