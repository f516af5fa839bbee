/*
 * Decides whether to lead again in a colour the teammate led, returning the highest available card
 * of that colour, or null so that the motor moves on. In a contract other than Color it looks only
 * at the first trick: if the teammate led it and did not win it, that colour is replayed. In a
 * Color contract it replays the colour of the teammate's latest lead only if the teammate may
 * still hold trumps, is not known to hold that colour, and no opponent may still hold it.
 */
package com.valdaren.android.cards.belote.common.model.action;

import android.util.Log;

import com.valdaren.android.cards.belote.common.model.BiddingRound;
import com.valdaren.android.cards.belote.common.model.BltPlayer;
import com.valdaren.android.cards.belote.common.model.ContractType;
import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.CardColor;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.model.Trick;
import com.valdaren.android.cards.common.model.ia.action.IAAction;
import com.valdaren.android.cards.common.util.CardUtil;

import java.util.List;
import java.util.Map;

public class PlayerHasTrumpAction implements IAAction<Card> {
	private static final String logTag = PlayerHasTrumpAction.class.getSimpleName();

	public PlayerHasTrumpAction() {
		super();
	}

	@Override
	public Card performAction(Player player, Round round, List<Card> availableCards, Map<String, Object> currentEvaluationCandidates) {
		return chooseTeammateLedColorCard(player, round, availableCards, currentEvaluationCandidates);
	}

	/**
	 * The player must be a BltPlayer and the round a BiddingRound, or these casts throw.
	 */
	public Card chooseTeammateLedColorCard(Player player, Round round, List<Card> availableCards, Map<String, Object> currentEvaluationCandidates) {
		Player teammate = ((BltPlayer) player).getTeammate();
		BiddingRound biddingRound = (BiddingRound) round;
		Card cardToPlay = null;

		// teammate has not led any card yet
		if (teammate.firstPlayedCards.size() == 0) {
			return null;
		}
		// if not color contract
		if (biddingRound.contract.type != ContractType.Color) {
			// With a single trick in the list nothing is replayed, e.g. a size of 1 gives null.
			if (biddingRound.tricks.size() > 1) {
				Trick firstTrick = round.tricks.get(0);
				if (firstTrick.firstPlayer.equals(teammate) && !firstTrick.winningPlayer.equals(teammate)) {
					Log.d(logTag, "SA/TA replay in teamate first trick played color");
					CardColor playedColor = firstTrick.getCardPlayedByPlayer(teammate).color;
					return CardUtil.getHighestCardOfColor(availableCards, playedColor, round);
				} else {
					return null;
				}
			} else {
				return null;
			}
		}
		// teammate must still possibly hold trumps
		if (!player.hasPlayerColor(teammate, biddingRound.contract.color)) {
			return null;
		}
		// teamate first played card
		CardColor playedColor = teammate.firstPlayedCards.get(teammate.firstPlayedCards.size() - 1).color;
		Log.d(logTag, "Teamate played first in color : " + playedColor);

		// teammate's known cards still include that color
		if (CardUtil.countByColor(player.getKnownCardsForPlayer(teammate), playedColor) > 0) {
			return null;
		}
		// play teammate's color only if no player of that team still holds it
		for (Player opponent : biddingRound.getOtherTeam(player.currentTeam).getPlayers()) {
			if (player.hasPlayerColor(opponent, playedColor)) {
				return null;
			}
		}
		cardToPlay = CardUtil.getHighestCardOfColor(availableCards, playedColor, round);
		return cardToPlay;
	}
}
