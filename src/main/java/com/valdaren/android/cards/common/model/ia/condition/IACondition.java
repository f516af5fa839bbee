/*
 * Base for AI predicates over the player, round and scoped cards. Subclasses implement evaluate;
 * the negate flag is only read by callers such as IAConditionAnd, which flip the child's result.
 */
package com.valdaren.android.cards.common.model.ia.condition;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;

import java.util.List;
import java.util.Map;

public abstract class IACondition {
    boolean negate;

    /**
     * Sets the flag on this same instance and returns it, so it can be chained at construction;
     * nothing here clears it again.
     */
    public IACondition negate() {
        negate = true;
        return this;
    }

    public boolean isNegate() {
        return negate;
    }

    public abstract boolean evaluate(Player player, Round round, List<Card> cardsWithinScope, Map<String, Object> cache);
}
