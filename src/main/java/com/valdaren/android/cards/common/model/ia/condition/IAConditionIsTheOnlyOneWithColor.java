/*
 * True when the player holds every unplayed card of a color, meaning cards in hand plus played
 * cards of that color equal the deck's count for it.
 */
package com.valdaren.android.cards.common.model.ia.condition;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.CardColor;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.util.CardUtil;

import java.util.List;
import java.util.Map;

public class IAConditionIsTheOnlyOneWithColor extends IACondition {

	public CardColor color;
	
	public IAConditionIsTheOnlyOneWithColor(CardColor color) {
		this.color = color;
	}
	
	@Override
	public boolean evaluate(Player player, Round round, List<Card> cardsWithinScope, Map<String, Object> cache) {
		boolean res = false;
		List<Card> cardsInHand = CardUtil.filterByColor(player.cards, color);
		List<Card> cardsPlayed = CardUtil.filterByColor(round.playedCards, color);
		
		// A hand without the color yields false, even when every card of it has been played.
		if (cardsInHand.size() > 0) {
			int numberOfCardsOwned = cardsInHand.size();
			int numberOfCardsPlayed = cardsPlayed.size();

			int numberCardsOfColorInDeck = round.deck.getNumberOfCards(color);		
			// With a deck count of 8 and 3 played, a hand holding 5 gives 8 and true. A hand
			// holding 4 leaves one card unaccounted for, so the result is false.
			if (numberOfCardsOwned + numberOfCardsPlayed == numberCardsOfColorInDeck) {
				res = true;
			}
		}

		return res;
	}

}
