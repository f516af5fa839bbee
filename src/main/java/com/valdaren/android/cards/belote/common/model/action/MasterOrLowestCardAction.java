/*
 * Chooses a card in a non-trump color for which hasPlayerColor reports false for the teammate. It
 * plays the highest of the player's master cards there, or else the lowest available card of that
 * color. Colors are tried in the fixed order Club, Diamond, Spade, Heart, the first color yielding
 * a card wins, and null results only when all four fail.
 */
package com.valdaren.android.cards.belote.common.model.action;

import com.valdaren.android.cards.belote.common.model.BiddingRound;
import com.valdaren.android.cards.belote.common.model.BltPlayer;
import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.CardColor;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.model.ia.action.IAAction;
import com.valdaren.android.cards.common.util.CardUtil;

import java.util.List;
import java.util.Map;

public class MasterOrLowestCardAction implements IAAction<Card> {

	public MasterOrLowestCardAction() {
		super();
	}

	@Override
	public Card performAction(Player player, Round round, List<Card> availableCards, Map<String, Object> currentEvaluationCandidates) {
		return chooseMasterOrLowestCard(player, round, availableCards, currentEvaluationCandidates);
	}

	public Card chooseMasterOrLowestCard(Player player, Round round, List<Card> availableCards, Map<String, Object> currentEvaluationCandidates) {
		// The nesting sets the color preference: a null from one color moves on to the next, so a
		// qualifying Club card always beats the others.
		Card cardToPlay = chooseMasterOrLowestCardInColor(CardColor.Club, player, round, availableCards, currentEvaluationCandidates);

		if (cardToPlay == null) {
			cardToPlay = chooseMasterOrLowestCardInColor(CardColor.Diamond, player, round, availableCards, currentEvaluationCandidates);

			if (cardToPlay == null) {
				cardToPlay = chooseMasterOrLowestCardInColor(CardColor.Spade, player, round, availableCards, currentEvaluationCandidates);

				if (cardToPlay == null) {
					cardToPlay = chooseMasterOrLowestCardInColor(CardColor.Heart, player, round, availableCards, currentEvaluationCandidates);
				}
			}
		}
		return cardToPlay;
	}

	private Card chooseMasterOrLowestCardInColor(CardColor filterColor, Player player, Round round, List<Card> availableCards, Map<String, Object> currentEvaluationCandidates) {
		BiddingRound biddingRound = (BiddingRound) round;
		BltPlayer bltPlayer = (BltPlayer) player;
		Card cardToPlay = null;

		// The trump color never yields a card here, and its null lets the caller move on to the
		// next color.
		if (biddingRound.contract.color == filterColor) {
			return null;
		}

		// When hasPlayerColor reports true for the teammate in this color, the method returns
		// null.
		if (!player.hasPlayerColor(bltPlayer.getTeammate(), filterColor)) {
			List<Card> masterCards = player.getMasterCards(availableCards, filterColor);

			// A master card takes priority; among several, the highest of them is played.
			if (masterCards.size() > 0) {
				cardToPlay = CardUtil.getHighestCardOfColor(masterCards, filterColor, round);
			} else {
				// Without a master card it falls back to the lowest available card of the color,
				// and if that lookup gives null the caller tries the next color.
				cardToPlay = CardUtil.getLowestCardOfColor(availableCards, filterColor, round);
			}
		}
		return cardToPlay;
	}
}
