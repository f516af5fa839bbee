/*
 * Picks a card to lead from the available cards of one position, in colors nobody has played yet.
 * Each candidate is checked in list order against the player's master cards in its color, with a
 * rule that depends on the contract, on whether the player's team bid, and on hand size. The first
 * candidate that passes is returned, and null means none passed or the loop stopped early.
 */
package com.valdaren.android.cards.belote.common.model.action;

import com.valdaren.android.cards.belote.common.model.BiddingRound;
import com.valdaren.android.cards.belote.common.model.ContractType;
import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.CardColor;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.model.ia.action.IAAction;
import com.valdaren.android.cards.common.util.CardUtil;

import java.util.List;
import java.util.Map;

/**
 * Leads a card of a given position in a color not played yet, when the player holds enough master cards in that color
 */
public class ConditionalPositionCardAction implements IAAction<Card> {

	public ConditionalPositionCardAction() {
		super();
	}

	@Override
	public Card performAction(Player player, Round round, List<Card> availableCards, Map<String, Object> currentEvaluationCandidates) {
		return chooseConditionalCard(player, round, availableCards, currentEvaluationCandidates);
	}

	public Card chooseConditionalCard(Player player, Round round, List<Card> availableCards, Map<String, Object> currentEvaluationCandidates) {
		BiddingRound biddingRound = (BiddingRound) round;
		Card cardToPlay = null;
	
		// The position is the deck's Club count minus one, so with 8 Club cards this fetches the
		// available cards of position 7.
		List<Card> bestCards = CardUtil.getCardsOfPosition(availableCards, round.deck.getNumberOfCards(CardColor.Club) - 1, round);
		for (Card card : bestCards) {
			if (round.getNbTimeColorHasBeenPlayed(card.color) > 0) continue;
			
			// Master cards are counted with the teammates' known cards taken into account, and the
			// third argument is passed as null.
			List<Card> colorMasterCards = player.getMasterCards(availableCards, card.color, null, player.getKnownCardsForPlayers(player.getTeamates()));
			// A defender against a Color contract needs only two master cards in the color.
			if (!biddingRound.isBiddingTeam(player) && biddingRound.contract.type == ContractType.Color) {
				if (colorMasterCards.size() >= 2) {
					cardToPlay = card;
					break;
				}
			} else if (biddingRound.isBiddingTeam(player) && player.cards.size() >= 7) {
				// bidding team with a nearly full hand: play nothing here
				break;
			} else if (player.cards.size() >= 5 && colorMasterCards.size() >= 3 && CardUtil.countByColor(availableCards, card.color) >= 4) {
				// This is reached by the bidding team with fewer than 7 cards, or by defenders in
				// a non-Color contract. With 5 or more cards in hand it needs 3 master cards and
				// at least 4 available cards of the color.
				cardToPlay = card;
				break;
			} else if (player.cards.size() < 5 && colorMasterCards.size() >= 2) {
				// With fewer than 5 cards in hand, two master cards in the color are enough,
				// whatever the color length.
				cardToPlay = card;
				break;
			}
		}
		return cardToPlay;
	}
}
