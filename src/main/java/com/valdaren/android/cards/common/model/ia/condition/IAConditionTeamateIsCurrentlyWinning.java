package com.valdaren.android.cards.common.model.ia.condition;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;

import java.util.List;
import java.util.Map;

/**
 * True when a teammate holds the current trick, whether or not his card is master.
 */
public class IAConditionTeamateIsCurrentlyWinning extends IACondition {

    @Override
    public boolean evaluate(Player self, Round round, List<Card> cardsWithinScope, Map<String, Object> cache) {
        return self.getTeamates().contains(round.currentTrick.winningPlayer);
    }
}
