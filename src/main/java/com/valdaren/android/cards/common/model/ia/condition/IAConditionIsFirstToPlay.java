/*
 * Decides whether the player leads. During play this depends on who opened the current trick; in
 * any other state it depends on the round's first player.
 */
package com.valdaren.android.cards.common.model.ia.condition;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.model.RoundState;

import java.util.List;
import java.util.Map;

public class IAConditionIsFirstToPlay extends IACondition {
    public IAConditionIsFirstToPlay() {
    }

    @Override
    public boolean evaluate(Player player, Round rd, List<Card> cardsWithinScope, Map<String, Object> cache) {
        boolean isFirstToPlay = false;

        if(rd.currentState == RoundState.Play) {
            // An empty trick means nobody has played yet, so the asked player counts as first.
            // Otherwise the first entry in the trick's player list must be this player.
            isFirstToPlay = (rd.currentTrick.getPlayers().size() == 0 || player.equals(rd.currentTrick.getPlayers().get(0)));
        } else {
            // Outside the Play state the trick is not consulted at all.
            isFirstToPlay = rd.firstPlayer().equals(player);
        }

        return isFirstToPlay;
    }
}
