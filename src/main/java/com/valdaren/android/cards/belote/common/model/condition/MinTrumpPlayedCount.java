/*
 * Condition comparing how often the contract color has been played this round with a minimum fixed
 * at construction.
 */
package com.valdaren.android.cards.belote.common.model.condition;

import com.valdaren.android.cards.belote.common.model.BiddingRound;
import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.model.ia.condition.IACondition;

import java.util.List;
import java.util.Map;

public class MinTrumpPlayedCount extends IACondition {

	/**
	 * Inclusive lower bound: with minPlayed 2, a count of 2 passes and 1 fails; 0 passes any
	 * non-negative count.
	 */
	private final int minPlayed;

	public MinTrumpPlayedCount(int minPlayed) {
		this.minPlayed = minPlayed;
	}

	@Override
	public boolean evaluate(Player player, Round round, List<Card> playableCards, Map<String, Object> environment) {

		BiddingRound biddingRound = (BiddingRound) round;
		// No contract-type check is made, so the contract color is read for every contract.
		int nbTimesPlayed = round.getNbTimeColorHasBeenPlayed(biddingRound.contract.color);

		return nbTimesPlayed >= minPlayed;
	}
}
