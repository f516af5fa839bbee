/*
 * Looks for a singleton to lead: the only available card of a non-trump color that nobody has
 * played yet. Aces and Tens are excluded, as are colors where a player of the other team is
 * master. Colors are checked in the order Club, Diamond, Heart, Spade. isSingleCardPlayable stores
 * the accepted card in pendingCard and the caller reads it right after a true result, so the check
 * and the read must stay paired.
 */
package com.valdaren.android.cards.belote.common.model.action;

import com.valdaren.android.cards.belote.common.model.BiddingRound;
import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.CardColor;
import com.valdaren.android.cards.common.model.CardType;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.model.ia.action.IAAction;
import com.valdaren.android.cards.common.util.CardUtil;

import java.util.List;
import java.util.Map;

public class SingleCardColorAction implements IAAction<Card> {
	/**
	 * Result slot written by isSingleCardPlayable only on the path that returns true.
	 */
	private Card pendingCard;

	public SingleCardColorAction() {
		super();
	}

	@Override
	public Card performAction(Player player, Round round, List<Card> availableCards, Map<String, Object> currentEvaluationCandidates) {
		return chooseSingleCardInColor(player, round, availableCards, currentEvaluationCandidates);
	}

	public Card chooseSingleCardInColor(Player player, Round round, List<Card> availableCards, Map<String, Object> currentEvaluationCandidates) {
		Card cardToPlay = null;
		// Cleared before any check so a card from an earlier call can never be returned.
		pendingCard = null;

		// The first color that passes wins; if all four fail, cardToPlay stays null.
		if (isSingleCardPlayable(CardColor.Club, player, round, availableCards, currentEvaluationCandidates)) {
			cardToPlay = pendingCard;
		} else if (isSingleCardPlayable(CardColor.Diamond, player, round, availableCards, currentEvaluationCandidates)) {
			cardToPlay = pendingCard;
		} else if (isSingleCardPlayable(CardColor.Heart, player, round, availableCards, currentEvaluationCandidates)) {
			cardToPlay = pendingCard;
		} else if (isSingleCardPlayable(CardColor.Spade, player, round, availableCards, currentEvaluationCandidates)) {
			cardToPlay = pendingCard;
		}
		return cardToPlay;
	}

	private boolean isSingleCardPlayable(CardColor filterColor, Player player, Round round, List<Card> availableCards, Map<String, Object> currentEvaluationCandidates) {
		BiddingRound biddingRound = (BiddingRound) round;
		if (filterColor == biddingRound.contract.color) {
			return false;
		}
		if (round.getNbTimeColorHasBeenPlayed(filterColor) > 0) {
			return false;
		}
		List<Card> cardsInColor = CardUtil.filterByColor(availableCards, filterColor);
		// Only a color with exactly one available card qualifies; zero cards, or two or more, fall
		// through to false.
		if (cardsInColor.size() == 1) {
			Card cardInColor = cardsInColor.get(0);

			// A singleton Ace is never led by this action.
			if (cardInColor.type == CardType.Ace) {
				return false;
			}
			// no player of that team may be master in that color
			for (Player opponent : biddingRound.getOtherTeam(player.currentTeam).getPlayers()) {
				if (player.isPlayerMasterAtColor(opponent, filterColor)) {
					return false;
				}
			}
			// A singleton Ten also ends in false; every other type is stored and accepted.
			if (cardInColor.type != CardType.Ten) {
				pendingCard = cardInColor;
				return true;
			}
		}
		return false;
	}
}
