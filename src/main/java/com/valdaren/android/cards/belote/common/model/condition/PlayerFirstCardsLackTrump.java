/*
 * Condition, in color contracts only, that looks at the teammate's firstPlayedCards and holds when
 * any of them is of a non-trump color.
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

public class PlayerFirstCardsLackTrump extends IACondition {

	@Override
	public boolean evaluate(Player player, Round round, List<Card> playableCards, Map<String, Object> environment) {
		BiddingRound biddingRound = (BiddingRound) round;
		// The cards examined are the teammate's, reached through the Belote player cast, not the
		// evaluating player's own.
		BltPlayer bltPlayer = (BltPlayer) player;
		boolean retVal = false;

		// Other contract types give false, and an empty firstPlayedCards list also gives false
		// because the loop never sets the flag.
		if (biddingRound.contract.type == ContractType.Color) {
			// True if one of the teammate's first played cards is not a trump
			for (Card card : bltPlayer.getTeammate().firstPlayedCards) {
				if (card.color != biddingRound.contract.color) {
					retVal = true;
					break;
				}
			}
		}

		return retVal;
	}
	
}
