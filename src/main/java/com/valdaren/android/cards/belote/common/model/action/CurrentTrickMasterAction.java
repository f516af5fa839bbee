/*
 * Returns the first available card that getCurrentTrickMasterCards reports as taking the current
 * trick, with the contract color passed as trump, or null when the list is empty.
 */
package com.valdaren.android.cards.belote.common.model.action;

import com.valdaren.android.cards.belote.common.model.BiddingRound;
import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.model.ia.action.IAAction;

import java.util.List;
import java.util.Map;

public class CurrentTrickMasterAction implements IAAction<Card> {

	public CurrentTrickMasterAction() {
		super();
	}

	@Override
	public Card performAction(Player player, Round round, List<Card> availableCards, Map<String, Object> currentEvaluationCandidates) {
		return chooseCurrentTrickMasterCard(player, round, availableCards, currentEvaluationCandidates);
	}

	public Card chooseCurrentTrickMasterCard(Player player, Round round, List<Card> availableCards, Map<String, Object> currentEvaluationCandidates) {
		Card cardToPlay = null;
		// Nothing here ranks the candidates further, so the order of the returned list alone
		// decides which card is played.
		List<Card> currentTrickMasterCards = player.getCurrentTrickMasterCards(availableCards, ((BiddingRound) round).contract.color);
		if (currentTrickMasterCards.size() > 0) {
			cardToPlay = currentTrickMasterCards.get(0);
		}
		return cardToPlay;
	}
}
