/*
 * Condition that asks the evaluating player, via isPlayerMasterAtColor, whether the teammate is
 * master in the contract color.
 */
package com.valdaren.android.cards.belote.common.model.condition;

import com.valdaren.android.cards.belote.common.model.BiddingRound;
import com.valdaren.android.cards.belote.common.model.BltPlayer;
import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.model.ia.condition.IACondition;

import java.util.List;
import java.util.Map;

public class PlayerMasterAtTrump extends IACondition {
	@Override
	public boolean evaluate(Player player, Round round, List<Card> playableCards, Map<String, Object> environment) {
		BiddingRound biddingRound = (BiddingRound) round;
		BltPlayer bltPlayer = (BltPlayer) player;

		// No contract-type test is made here, so the contract color is passed as is for every
		// contract type.
		return player.isPlayerMasterAtColor(bltPlayer.getTeammate(), biddingRound.contract.color);

	}
}
