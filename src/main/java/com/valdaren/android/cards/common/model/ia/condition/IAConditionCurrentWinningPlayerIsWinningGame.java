/*
 * True when the trick's current winner is the same player the player's current game reports as
 * winning overall.
 */
package com.valdaren.android.cards.common.model.ia.condition;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;

import java.util.List;
import java.util.Map;

public class IAConditionCurrentWinningPlayerIsWinningGame extends IACondition {

    @Override
    public boolean evaluate(Player player, Round round, List<Card> cardsWithinScope, Map<String, Object> cache) {
        // The null check guards the equals call, so a trick with no winner yet yields false.
        return round.currentTrick.winningPlayer != null && round.currentTrick.winningPlayer.equals(player.currentGame.getPlayerCurrentlyWinning());
    }
}
