/*
 * Condition true when the teammate is winning the current trick with a contract trump while a
 * different color was asked.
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

public class PlayerWinningTrick extends IACondition {
	@Override
	public boolean evaluate(Player player, Round round, List<Card> playableCards, Map<String, Object> environment) {
		BiddingRound biddingRound = (BiddingRound) round;
		BltPlayer bltPlayer = (BltPlayer) player;
		boolean retVal = false;

		// All three tests must hold; when the player itself is winning, the teammate test fails
		// and the result is false.
		if (round.getCurrentlyAskedColor() != biddingRound.contract.color && round.currentTrick.winningPlayer.equals(bltPlayer.getTeammate())
				&& biddingRound.isContractTrump(round.currentTrick.getWinningCard())) {
			retVal = true;
		}

		return retVal;
	}
}
