/*
 * Counts the player's opponents who are not yet among the current trick's players and reports
 * whether that count reaches the configured threshold.
 */
package com.valdaren.android.cards.common.model.ia.condition;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;

import java.util.List;
import java.util.Map;

public class IAConditionAtLeastNbOpponentsHaveNotPlay extends IACondition {
    public int number;

    public IAConditionAtLeastNbOpponentsHaveNotPlay(int number) {
        this.number = number;
    }

    @Override
    public boolean evaluate(Player player, Round round, List<Card> cardsWithinScope, Map<String, Object> cache) {
        boolean atLeastNbHaveNotPlayed = false;
        // The threshold is only checked after an increment, so number 0 still needs one opponent
        // who has not played. With number 2 and opponents A and B, where A already played, the
        // counter ends at 1 and the result is false.
        int counter = 0;
        List<Player> playersOfActualTrick = round.currentTrick.getPlayers();

        for (Player pl : player.getOpponents()) {
            if (!playersOfActualTrick.contains(pl)) {
                counter++;
                if (counter >= number) {
                    atLeastNbHaveNotPlayed = true;
                    break;
                }
            }
        }

        return atLeastNbHaveNotPlayed;
    }
}
