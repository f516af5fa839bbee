/*
 * Condition true only in a color contract when the player estimates that at least minCount
 * contract-color cards may still be in opponents' hands.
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

public class MinTrumpsInOpponentsHand extends IACondition {
	
	/**
	 * Inclusive minimum: with minCount 3, an estimate of 3 cards passes and 2 fails.
	 */
	protected int minCount;
	
	public MinTrumpsInOpponentsHand(int minCount) {
		this.minCount = minCount;
	}
	
	@Override
	public boolean evaluate(Player player, Round round, List<Card> playableCards, Map<String, Object> environment) {
		boolean retVal = true;		
		BiddingRound biddingRound = (BiddingRound) round;

		// Evaluation short-circuits, so non-color contracts return false without computing the
		// estimate.
		if (biddingRound.contract.type != ContractType.Color || player.getCardsPotentiallyInOpponentsHand(biddingRound.contract.color).size() < minCount) {
			retVal = false;
		} 
		
		return retVal;
	}
}
