/*
 * Combines child conditions with a logical AND. Each child's own negate flag is applied before its
 * result is tested, and evaluation stops at the first failing child.
 */
package com.valdaren.android.cards.common.model.ia.condition;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class IAConditionAnd extends IACondition {
    List<IACondition> conditions = new LinkedList<IACondition>();

    public IAConditionAnd(IACondition cond1, IACondition cond2) {
        conditions.add(cond1);
        conditions.add(cond2);
    }

    public IAConditionAnd(IACondition... conds) {
        for (IACondition cond : conds) {
            conditions.add(cond);
        }
    }

    @Override
    public boolean evaluate(Player player, Round round, List<Card> cardsWithinScope, Map<String, Object> cache) {
        boolean allOk = true;

        for (IACondition cond : conditions) {
            boolean isOk = cond.evaluate(player, round, cardsWithinScope, cache);
            // XOR with the flag: true with negate set counts as false, and false with negate set
            // counts as true.
            isOk = isOk != cond.isNegate();


            // Later children are never evaluated after a failure, so cache entries they would fill
            // stay unset. An empty list yields true.
            if (!isOk) {
                allOk = false;
                break;
            }
        }

        return allOk;
    }


}
