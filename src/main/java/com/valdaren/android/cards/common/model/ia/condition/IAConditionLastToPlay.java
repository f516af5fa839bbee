package com.valdaren.android.cards.common.model.ia.condition;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;

import java.util.List;
import java.util.Map;

/**
 * True when every other player has already played in the current trick.
 */
public class IAConditionLastToPlay extends IACondition {

    @Override
    public boolean evaluate(Player player, Round round, List<Card> cardsWithinScope, Map<String, Object> cache) {
        return round.currentTrick.getPlayers().size() == round.players.size() - 1;
    }
}
