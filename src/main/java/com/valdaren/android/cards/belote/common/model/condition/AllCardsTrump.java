/*
 * Condition that holds when every playable card is of the contract color, comparing the count of
 * that color with the list size.
 */
package com.valdaren.android.cards.belote.common.model.condition;

import com.valdaren.android.cards.belote.common.model.BiddingRound;
import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.model.ia.condition.IACondition;
import com.valdaren.android.cards.common.util.CardUtil;

import java.util.List;
import java.util.Map;

public class AllCardsTrump extends IACondition {
	@Override
	public boolean evaluate(Player player, Round round, List<Card> playableCards, Map<String, Object> environment) {
		BiddingRound biddingRound = (BiddingRound) round;

		// An empty playable list gives 0 == 0 and evaluates true; the contract color is read
		// whatever the contract type.
		return CardUtil.countByColor(playableCards, biddingRound.contract.color) == playableCards.size();
	}
}
