/*
 * Picks, from the available cards, the lowest card of the contract's color as ranked by the round,
 * and returns whatever CardUtil gives, including when no trump is held.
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
 * Play the lowest trump card.
 */
public class LowestTrumpAction implements IAAction<Card> {

	public LowestTrumpAction() {
		super();
	}

	@Override
	public Card performAction(Player player, Round round, List<Card> availableCards, Map<String, Object> currentEvaluationCandidates) {
		return chooseLowestTrump(player, round, availableCards, currentEvaluationCandidates);
	}

	public Card chooseLowestTrump(Player player, Round round, List<Card> availableCards, Map<String, Object> currentEvaluationCandidates) {
		// The cast requires the round to be a BiddingRound, since the trump color comes from its
		// contract.
		return CardUtil.getLowestCardOfColor(availableCards, ((BiddingRound) round).contract.color, round);
	}
}
