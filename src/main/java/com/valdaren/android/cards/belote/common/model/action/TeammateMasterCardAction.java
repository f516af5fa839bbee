/*
 * Plays into a color where the teammate is master. It takes the cards the player knows the
 * teammate holds and keeps the master ones of any color. For the first master card whose color the
 * player can also play, it returns the player's highest available card of that color, ranked by
 * the round. It returns null when no such color exists.
 */
package com.valdaren.android.cards.belote.common.model.action;

import android.util.Log;

import com.valdaren.android.cards.belote.common.model.BltPlayer;
import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.CardColor;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.model.ia.action.IAAction;
import com.valdaren.android.cards.common.util.CardUtil;

import java.util.List;
import java.util.Map;

public class TeammateMasterCardAction implements IAAction<Card> {
	private static final String logTag = TeammateMasterCardAction.class.getSimpleName();

	public TeammateMasterCardAction() {
		super();
	}

	@Override
	public Card performAction(Player player, Round round, List<Card> availableCards, Map<String, Object> currentEvaluationCandidates) {
		return chooseTeammateMasterCard(player, round, availableCards, currentEvaluationCandidates);
	}

	public Card chooseTeammateMasterCard(Player player, Round round, List<Card> availableCards, Map<String, Object> currentEvaluationCandidates) {
		List<Card> teammateKnownCards = null;
		List<Card> masterCards = null;
		Card cardToPlay = null;

		BltPlayer teammate = ((BltPlayer) player).getTeammate();
		teammateKnownCards = player.getKnownCardsForPlayer(teammate);
		// Passing CardColor.None collects master cards without limiting them to one color.
		masterCards = player.getMasterCards(teammateKnownCards, CardColor.None);
		Log.d(logTag, "Teamate Master Cards : " + masterCards);
		Log.d(logTag, "Available cards : " + availableCards);

		// When several colors match, the order of masterCards decides which one is chosen.
		for (Card masterCard : masterCards) {
			List<Card> cards = CardUtil.filterByColor(availableCards, masterCard.color);
			if (cards.size() > 0) {
				cardToPlay = CardUtil.getHighestCardOfColor(cards, masterCard.color, round);
				break;
			}
		}
		return cardToPlay;
	}
}
