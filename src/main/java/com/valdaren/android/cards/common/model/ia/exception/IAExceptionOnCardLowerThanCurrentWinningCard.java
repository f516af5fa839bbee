/*
 * Narrows the candidates to cards that the round's comparator does not rank below the card winning
 * the trick.
 */
package com.valdaren.android.cards.common.model.ia.exception;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class IAExceptionOnCardLowerThanCurrentWinningCard implements IAException {

    @Override
    public void applyException(Player player, Round round, List<Card> currentPossibilities, Map<String, Object> conditionData) {
        Card winningCard = round.currentTrick.getWinningCard();
        // Without a winning card there is nothing to compare against, so every candidate stays.
        if (winningCard == null) {
            return;
        }

        // Drops the candidates that cannot beat the card winning the trick.
        List<Card> lowerCards = new LinkedList<Card>();
        for (Card card : currentPossibilities) {
            if (round.getCardComparator().compare(card, winningCard) < 0) {
                lowerCards.add(card);
            }
        }
        // Removal waits until the loop ends, since removing inside the for-each would change the
        // list while iterating it; a card comparing equal to the winner (0) stays.
        currentPossibilities.removeAll(lowerCards);
    }
}
