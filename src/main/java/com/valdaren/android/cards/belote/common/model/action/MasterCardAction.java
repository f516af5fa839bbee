/*
 * Picks a card for the AI from a single master card held in a color. performAction hands off to
 * chooseCard, which clears chosenCard and then calls tryPlayMasterOfColor. It calls it for the
 * asked color, or, when nothing is asked, for Diamond, Heart, Club and Spade in turn until one
 * call returns true. tryPlayMasterOfColor writes any pick into the shared chosenCard field. Its
 * boolean only decides whether the next color is tried, and chooseCard returns whatever the field
 * holds at the end, possibly null.
 */
package com.valdaren.android.cards.belote.common.model.action;

import com.valdaren.android.cards.belote.common.model.BiddingRound;
import com.valdaren.android.cards.belote.common.model.BltPlayer;
import com.valdaren.android.cards.belote.common.model.ContractType;
import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.CardColor;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.model.ia.action.IAAction;
import com.valdaren.android.cards.common.util.CardUtil;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class MasterCardAction implements IAAction {

	/**
	 * Result slot written by tryPlayMasterOfColor and read back by chooseCard; it lives on the
	 * instance, so it carries over between calls.
	 */
	private Card chosenCard;

	@Override
	public Object performAction(Player player, Round round, List playableCards, Map environment) {
		return chooseCard(player, round, playableCards, environment);
	}

	public Card chooseCard(Player player, Round round, List<Card> playableCards, Map<String, Object> environment) {
		// Cleared first so a card picked on an earlier call is not returned when no color yields
		// one now.
		chosenCard = null;

		CardColor colorAsked = round.getCurrentlyAskedColor();
		// With an asked color only that color is tried and its flag is ignored. Otherwise the
		// chain stops at the first true, and a card set by a color that returned false stays
		// unless a later color overwrites it.
		if (colorAsked != CardColor.None) {
			tryPlayMasterOfColor(colorAsked, player, round, playableCards, environment);
		} else if (!tryPlayMasterOfColor(CardColor.Diamond, player, round, playableCards, environment)) {
			if (!tryPlayMasterOfColor(CardColor.Heart, player, round, playableCards, environment)) {
				if (!tryPlayMasterOfColor(CardColor.Club, player, round, playableCards, environment)) {
					tryPlayMasterOfColor(CardColor.Spade, player, round, playableCards, environment);
				}
			}
		}

		return chosenCard;
	}

	/**
	 * Returns false without picking when the color was already played and no card is yet in the
	 * current trick. It does the same when the card filterByColorAndPosition finds for position 6
	 * is already played or is held by the teammate. It returns false too unless exactly one master
	 * card of the color is playable.
	 */
	private boolean tryPlayMasterOfColor(CardColor color, Player player, Round round, List<Card> playableCards, Map<String, Object> environment) {
		boolean ok = true;
		// Both casts assume Belote types; a different Player or Round subtype throws
		// ClassCastException.
		BltPlayer bltPlayer = (BltPlayer) player;
		BiddingRound biddingRound = (BiddingRound) round;

		if (round.getNbTimeColorHasBeenPlayed(color) > 0 && round.currentTrick.getWinningCard() == null) {
			ok = false;
		} else if (round.playedCards.contains(CardUtil.filterByColorAndPosition(round.deck.cards, color, 6, round))) {
			ok = false;
		} else if (player.hasPlayerCard(bltPlayer.getTeammate(), CardUtil.filterByColorAndPosition(round.deck.cards, color, 6, round))) {
			ok = false;
		} else {
			List<Card> masterCardsInColor = player.getMasterCards(playableCards, color);

			// Zero master cards and several master cards both fail, so the rest runs only with a
			// single master.
			if (masterCardsInColor.size() != 1) {
				ok = false;
			} else {

				// The player's playable cards of the color, copied into a new list before
				// removeAll so the list filterByColor returned is left alone. The master is
				// removed so it is held back.
				List<Card> trimmedCards = new LinkedList<Card>(CardUtil.filterByColor(playableCards, color));
				trimmedCards.removeAll(masterCardsInColor);
				Card highestNonMasterCard = CardUtil.getHighestCardOfColor(trimmedCards, color, round);
				// A winning card means someone has already played in this trick, so the player is
				// following.
				if (round.currentTrick.getWinningCard() != null) {
					// A card has already been played in this trick
					if (biddingRound.contract.type == ContractType.TA) {
						ok = false;
					} else {
						// The card is chosen only if its position in the color is above that of
						// the current winning card. With no other card of the color there is none.
						if (highestNonMasterCard != null && round.getCardPositionInColor(highestNonMasterCard) > round.getCardPositionInColor(round.currentTrick.getWinningCard())) {
							chosenCard = highestNonMasterCard;
							ok = true;
						} else {
							ok = false;
						}
					}

				} else {
					// We lead the trick

					if (biddingRound.contract.type == ContractType.Color) {
						// Leading in a color contract: prefer the lowest card of the color among
						// those getCardsOfPositionBetween selects for bounds 5 and 4. Otherwise
						// fall back to the lowest playable card of the color, and accept the
						// choice unconditionally.
						List<Card> playableCardsUnderSeven = CardUtil.getCardsOfPositionBetween(playableCards, 5, 4, biddingRound);
						chosenCard = CardUtil.getLowestCardOfColor(playableCardsUnderSeven, color, biddingRound);
						if (chosenCard == null) {
							chosenCard = CardUtil.getLowestCardOfColor(playableCards, color, round);
						}
						ok = true;
						
					} else {
						// SA picks the same way as a color contract; any other type takes the
						// plain lowest playable card of the color.
						if (biddingRound.contract.type == ContractType.SA) {
							List<Card> playableCardsUnderSeven = CardUtil.getCardsOfPositionBetween(playableCards, 5, 4, biddingRound);
							chosenCard = CardUtil.getLowestCardOfColor(playableCardsUnderSeven, color, biddingRound);
							if (chosenCard == null) {
								chosenCard = CardUtil.getLowestCardOfColor(playableCards, color, round);
							}
						} else {
							chosenCard = CardUtil.getLowestCardOfColor(playableCards, color, round);
						}
						// Outside color contracts the choice stands only if the whole hand holds
						// three or more cards of the color; with two it returns false, yet
						// chosenCard stays set.
						ok = CardUtil.countByColor(player.cards, color) >= 3;
					}
				}
			}

		}

		return ok;
	}
}
