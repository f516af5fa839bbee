/*
 * Condition true in a color contract once the contract color has been played at least once this
 * round.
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

public class TrumpAlreadyPlayed extends IACondition {
	@Override
	public boolean evaluate(Player player, Round round, List<Card> playableCards, Map<String, Object> environment) {
		BiddingRound biddingRound = (BiddingRound) round;
		// Non-color contracts give false without reading the play count; in a color contract a
		// count of 1 or more gives true.
		return biddingRound.contract.type == ContractType.Color ? round.getNbTimeColorHasBeenPlayed(biddingRound.contract.color) > 0
				: false;
	}
}
