/*
 * True when any card in the given scope beats the current trick's winning card under the round's
 * comparator. It stops at the first such card, and an empty scope gives false.
 */
package com.valdaren.android.cards.common.model.ia.condition;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;

import java.util.List;
import java.util.Map;

public class IAConditionCanTakeHand extends IACondition {
    @Override
    public boolean evaluate(Player player, Round round, List<Card> cardsWithinScope, Map<String, Object> cache) {
        boolean canTakeHand = false;

        for (Card card : cardsWithinScope) {
            // The comparison is strictly greater, so a card the comparator ranks equal to the
            // winner does not count.
            if (round.getCardComparator().compare(card, round.currentTrick.getWinningCard()) > 0) {
                canTakeHand = true;
                break;
            }
        }

        return canTakeHand;
    }
}
