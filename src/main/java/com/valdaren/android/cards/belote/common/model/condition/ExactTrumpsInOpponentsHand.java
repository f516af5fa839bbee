/*
 * Condition true only in a color contract when the player's list of contract-color cards that may
 * be in opponents' hands has exactly exactCount entries.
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

public class ExactTrumpsInOpponentsHand extends IACondition {
	/**
	 * Target set at construction and compared for equality, so with 0 the condition needs an empty
	 * estimate.
	 */
	protected int exactCount;
	
	public ExactTrumpsInOpponentsHand(int exactCount) {
		this.exactCount = exactCount;
	}
	
	@Override
	public boolean evaluate(Player player, Round round, List<Card> playableCards, Map<String, Object> environment) {
		boolean retVal = true;		
		BiddingRound biddingRound = (BiddingRound) round;

		// The contract type is tested first, so the opponents' cards are counted only in a color
		// contract.
		if (biddingRound.contract.type != ContractType.Color || player.getCardsPotentiallyInOpponentsHand(biddingRound.contract.color).size() != exactCount) {
			retVal = false;
		} 
		
		return retVal;
	}
}
