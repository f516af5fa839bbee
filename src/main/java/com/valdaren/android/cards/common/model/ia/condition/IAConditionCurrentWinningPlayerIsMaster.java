/*
 * True when the trick's current winner is one of the player's teammates and, as judged by the
 * player, is master with the winning card.
 */
package com.valdaren.android.cards.common.model.ia.condition;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;

import java.util.List;
import java.util.Map;

public class IAConditionCurrentWinningPlayerIsMaster extends IACondition {

    @Override
    public boolean evaluate(Player player, Round round, List<Card> cardsWithinScope, Map<String, Object> cache) {
        // The teammate check runs first, so the master test only ever runs for a teammate who is
        // winning.
        return player.getTeamates().contains(round.currentTrick.winningPlayer) && player.isPlayerMasterWithCardInCurrentTrick(round.currentTrick.winningPlayer, round.currentTrick.getWinningCard());
    }

}
