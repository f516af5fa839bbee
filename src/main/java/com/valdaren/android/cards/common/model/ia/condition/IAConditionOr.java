/*
 * Combines child conditions with a logical OR. Children are evaluated in insertion order, and
 * evaluation stops at the first one that passes, so later children are not evaluated at all.
 */
package com.valdaren.android.cards.common.model.ia.condition;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class IAConditionOr extends IACondition {
    /**
     * Filled only by the constructors, which append in argument order.
     */
    List<IACondition> conditions = new LinkedList<IACondition>();

    public IAConditionOr(IACondition condition1, IACondition condition2) {
        this.conditions.add(condition1);
        this.conditions.add(condition2);
    }

    public IAConditionOr(IACondition... conditions) {
        for (IACondition condition : conditions) {
            this.conditions.add(condition);
        }
    }

    @Override
    public boolean evaluate(Player player, Round round, List<Card> currentPossibilities, Map<String, Object> conditionData) {

        for (IACondition iaCondition : conditions) {
            // A child passes when its raw result differs from its isNegate flag. For example,
            // evaluate false with isNegate true gives false != true, which passes. With no
            // children the result is false.
            if (iaCondition.evaluate(player, round, currentPossibilities, conditionData) != iaCondition.isNegate())
                return true;
        }
        return false;
    }
}
