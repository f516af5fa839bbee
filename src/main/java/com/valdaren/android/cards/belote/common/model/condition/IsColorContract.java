/*
 * Condition that reports whether the round's contract has type Color, read through a cast to
 * BiddingRound.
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

public class IsColorContract extends IACondition {
	@Override
	public boolean evaluate(Player player, Round round, List<Card> playableCards, Map<String, Object> environment) {
		// A round that is not a BiddingRound throws ClassCastException rather than returning
		// false.
		BiddingRound biddingRound = (BiddingRound) round;
		return biddingRound.contract.type == ContractType.Color;
	}
}
