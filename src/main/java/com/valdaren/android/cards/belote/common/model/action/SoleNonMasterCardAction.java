/*
 * Scans the available cards in order and returns the first one of position 6 in its color that is
 * the player's only card of that color and does not make the player master, or null when none
 * qualifies.
 */
package com.valdaren.android.cards.belote.common.model.action;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.model.ia.action.IAAction;
import com.valdaren.android.cards.common.util.CardUtil;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SoleNonMasterCardAction implements IAAction<Card> {

	public SoleNonMasterCardAction() {
		super();
	}

	@Override
	public Card performAction(Player player, Round round, List<Card> availableCards, Map<String, Object> currentEvaluationCandidates) {
		return chooseSoleNonMasterCard(player, round, availableCards, currentEvaluationCandidates);
	}

	public Card chooseSoleNonMasterCard(Player player, Round round, List<Card> availableCards, Map<String, Object> currentEvaluationCandidates) {
		Card cardToPlay = null;
		Iterator<Card> it = availableCards.iterator();
		while (it.hasNext()) {
			Card card = it.next();

			// only consider cards of position 6
			if (round.getCardPositionInColor(card) != 6) {
				continue;
			}
			// The count runs over player.cards, the whole hand, not over availableCards. For
			// example, a hand with one Heart makes that Heart eligible when it is of position 6
			// and isMasterWithCard returns false.
			if (CardUtil.countByColor(player.cards, card.color) == 1 && !player.isMasterWithCard(card)) {
				cardToPlay = card;
				break;
			}
		}
		return cardToPlay;
	}
}
