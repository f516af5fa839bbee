/*
 * When its conditions hold, this rule filters a copy of the available cards through its
 * exceptions. It stores the remaining cards in the caller's IARuleResult and produces no action
 * result of its own. A rule that does not match leaves the result's card list as it was.
 */
package com.valdaren.android.cards.common.model.ia.rule;

import android.util.Log;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class IAExceptionRule<T> extends IARule<T>{

    private static final String TAG = IAExceptionRule.class.getSimpleName();

    @Override
    public void apply(Player currentPlayer, Round round, List<Card> availableCards, Map<String, Object> iaContext, IARuleResult<T> inoutActionResult) {
        if(this.evaluateConditions(currentPlayer,round,availableCards,iaContext)){

            // Working on a copy means the exceptions cannot change the caller's list.
            List<Card> remainCards = new LinkedList<>(availableCards);
            this.applyExceptions(currentPlayer, round, remainCards, iaContext);
            Log.d(TAG, "Remaining available cards : " + remainCards);
            inoutActionResult.availableCards=remainCards;

        }
    }
}
