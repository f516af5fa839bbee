/*
 * Condition that holds once the Jake of the contract color is among the round's played cards.
 */
package com.valdaren.android.cards.belote.common.model.condition;

import com.valdaren.android.cards.belote.common.model.BiddingRound;
import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.CardType;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.model.ia.condition.IACondition;
import com.valdaren.android.cards.common.util.CardUtil;

import java.util.List;
import java.util.Map;

public class JackOfTrumpPlayed extends IACondition {
	@Override
	public boolean evaluate(Player player, Round round, List<Card> playableCards, Map<String, Object> environment) {
		BiddingRound biddingRound = (BiddingRound) round;
		
		// The test counts any non-null result of filterByColorAndType as the card having been
		// played; the contract type is not checked.
		return CardUtil.filterByColorAndType(round.playedCards, biddingRound.contract.color, CardType.Jake) != null;			
	}
}
