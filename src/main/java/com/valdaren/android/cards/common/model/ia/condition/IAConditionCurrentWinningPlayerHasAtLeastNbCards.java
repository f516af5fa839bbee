/*
 * Tests whether the player currently winning the trick still holds at least the configured number
 * of cards.
 */
package com.valdaren.android.cards.common.model.ia.condition;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;

import java.util.List;
import java.util.Map;

public class IAConditionCurrentWinningPlayerHasAtLeastNbCards extends IACondition {
    private final int number;

    public IAConditionCurrentWinningPlayerHasAtLeastNbCards(int number) {
        this.number = number;
    }

    @Override
    public boolean evaluate(Player player, Round round, List<Card> cardsWithinScope, Map<String, Object> cache) {
        // The null checks short-circuit from left to right, so with no trick or no winner yet the
        // result is false, even for number 0.
        return round.currentTrick != null && round.currentTrick.winningPlayer != null && round.currentTrick.winningPlayer.cards.size() >= number;
    }
}
