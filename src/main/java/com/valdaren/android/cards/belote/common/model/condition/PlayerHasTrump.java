/*
 * Condition true in a color contract when the evaluating player's hasPlayerColor view reports the
 * teammate as holding the contract color.
 */
package com.valdaren.android.cards.belote.common.model.condition;

import com.valdaren.android.cards.belote.common.model.BiddingRound;
import com.valdaren.android.cards.belote.common.model.BltPlayer;
import com.valdaren.android.cards.belote.common.model.ContractType;
import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.model.ia.condition.IACondition;

import java.util.List;
import java.util.Map;

public class PlayerHasTrump extends IACondition {
	@Override
	public boolean evaluate(Player player, Round round, List<Card> playableCards, Map<String, Object> environment) {
		BiddingRound biddingRound = (BiddingRound) round;
		BltPlayer bltPlayer = (BltPlayer) player;

		// Non-color contracts return false before the teammate is queried.
		if (biddingRound.contract.type != ContractType.Color) {
			return false;
		}

		// The subject is the teammate from getTeammate, not the evaluating player.
		return player.hasPlayerColor(bltPlayer.getTeammate(), biddingRound.contract.color);
	}
}
