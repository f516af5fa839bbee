/*
 * Finds unbroken runs of cards in one color, using the round's card positions within a color, and
 * filters cards down to colors not yet played in the round.
 */
package com.valdaren.android.cards.belote.common.helpers;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.CardColor;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.util.CardUtil;

import java.util.LinkedList;
import java.util.List;

public class SequenceUtil {

	/**
	 * Keeps only the cards of the color and sorts them with the flag false. It then walks from the
	 * first card while each next card sits exactly one position below the last one kept. It
	 * returns the end of that run: positions 7, 6, 5, 3 give the card at 5. With no cards of the
	 * color it returns null.
	 */
	public static Card findTopSequenceCard(List<Card> handOfColor,
			CardColor color, Round round) {
		List<Card> filteredColorCards = CardUtil.filterByColor(handOfColor,
				color);
		List<Card> colorCards = CardUtil.sortCards(filteredColorCards, false,
				round);
		Card bestFound = null;
		for (Card card : colorCards) {
			if (bestFound == null) {
				bestFound = card;
			} else {
				if (round.getCardPositionInColor(bestFound) != round
						.getCardPositionInColor(card) + 1)
					break;
				else {
					bestFound = card;
				}
			}
		}
		return bestFound;
	}

	/**
	 * Mirror of findTopSequenceCard with the flag true. The walk goes on while each next position
	 * is one above the last, so positions 1, 2, 4 give the card at 2.
	 */
	public static Card findBottomSequenceCard(List<Card> handOfColor,
			CardColor color, Round round) {
		List<Card> filteredColor = CardUtil.filterByColor(handOfColor, color);
		List<Card> colorCards = CardUtil.sortCards(filteredColor, true, round);
		Card bestFound = null;
		for (Card card : colorCards) {
			if (bestFound == null) {
				bestFound = card;
			} else {
				if (round.getCardPositionInColor(bestFound) != round
						.getCardPositionInColor(card) - 1)
					break;
				else {
					bestFound = card;
				}
			}
		}
		return bestFound;
	}
	
	/**
	 * Returns a new list of each card whose color has been played zero times in r. Input order and
	 * duplicates are kept.
	 */
	public static List<Card> filterUnplayedColors(List<Card> cards, Round r) {
		List<Card> filtered = new LinkedList<Card>();
		for(Card c : cards) {
			if(r.getNbTimeColorHasBeenPlayed(c.color) == 0)
				filtered.add(c);
		}
		return filtered;
	}
}
