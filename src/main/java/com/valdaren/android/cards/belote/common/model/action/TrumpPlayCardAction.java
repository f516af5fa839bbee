/*
 * Adapts IAActionPlayCard to trumps. The color is set to None at construction and replaced by the
 * contract color each time the action runs, then the base class chooses using that color and the
 * card type given at construction.
 */
package com.valdaren.android.cards.belote.common.model.action;

import com.valdaren.android.cards.belote.common.model.BiddingRound;
import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.CardColor;
import com.valdaren.android.cards.common.model.CardType;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.model.ia.action.IAActionPlayCard;

import java.util.List;
import java.util.Map;

public class TrumpPlayCardAction extends IAActionPlayCard {
	public TrumpPlayCardAction(CardType type) {
		super(CardColor.None, type);
	}

	@Override
	public Card performAction(Player player, Round round, List<Card> availableCards, Map<String, Object> currentEvaluationCandidates) {
		// The field is overwritten on every call before delegating, so one instance follows the
		// contract of whichever round it receives.
		this.color = ((BiddingRound) round).contract.color;
		return super.performAction(player, round, availableCards, currentEvaluationCandidates);
	}
}
