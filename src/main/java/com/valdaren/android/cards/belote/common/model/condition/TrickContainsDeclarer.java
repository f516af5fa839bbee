/*
 * Condition that holds when the lead bidder has already played a card in the current trick.
 */
package com.valdaren.android.cards.belote.common.model.condition;

import com.valdaren.android.cards.belote.common.model.BiddingRound;
import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.model.ia.condition.IACondition;

import java.util.List;
import java.util.Map;

public class TrickContainsDeclarer extends IACondition {

	@Override
	public boolean evaluate(Player player, Round round, List<Card> playableCards, Map<String, Object> environment) {
		BiddingRound biddingRound = (BiddingRound) round;

		// Membership is checked on the trick's player list, so an empty trick or a lead bidder yet
		// to play gives false.
		return round.currentTrick.getPlayers().contains(biddingRound.leadBidder);
	}
}
