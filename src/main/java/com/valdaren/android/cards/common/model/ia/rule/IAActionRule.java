/*
 * When its conditions hold, this rule narrows a copy of the available cards through its exceptions
 * and asks its action for a result. The result is written into the caller's IARuleResult instead
 * of being returned. A rule that does not match leaves the earlier result untouched.
 */
package com.valdaren.android.cards.common.model.ia.rule;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.model.ia.action.IAAction;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class IAActionRule<T> extends IARule<T> {
    /**
     * The action run on the filtered cards. It must be set with setAction before a rule that can
     * match is applied.
     */
    IAAction<T> action;

    public IARule<T> setAction(IAAction<T> newAction){
        this.action=newAction;
        return this;
    }

    @Override
    public void apply(Player currentPlayer, Round round, List<Card> availableCards, Map<String, Object> iaContext, IARuleResult<T> inoutActionResult) {

        if(this.evaluateConditions(currentPlayer, round, availableCards, iaContext)){
            // apply exceptions and after perform action with restricted cards
            List<Card> validCards = new LinkedList<>(availableCards);
            this.applyExceptions(currentPlayer, round, validCards, iaContext);
            inoutActionResult.result=this.action.performAction(currentPlayer, round, validCards, iaContext);
        }

    }
}
