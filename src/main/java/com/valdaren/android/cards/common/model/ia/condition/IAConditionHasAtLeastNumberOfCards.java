package com.valdaren.android.cards.common.model.ia.condition;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;

import java.util.List;
import java.util.Map;

/**
 * True when the player holds at least the given number of cards in hand.
 */
public class IAConditionHasAtLeastNumberOfCards extends IACondition {
    public int number;

    public IAConditionHasAtLeastNumberOfCards(int number) {
        this.number = number;
    }

    @Override
    public boolean evaluate(Player player, Round round, List<Card> cardsWithinScope, Map<String, Object> cache) {
        return player.cards.size() >= number;
    }
}
