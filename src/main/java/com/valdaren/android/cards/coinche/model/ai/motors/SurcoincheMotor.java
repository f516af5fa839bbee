package com.valdaren.android.cards.coinche.model.ai.motors;

import com.valdaren.android.cards.coinche.model.ai.conditions.CanSurcoincheCondition;
import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.model.ia.IAMotor;
import com.valdaren.android.cards.common.model.ia.action.IAActionYES;
import com.valdaren.android.cards.common.model.ia.rule.IAActionRule;

import java.util.List;
import java.util.Map;

/**
 * Decides whether the AI surcoinches. Its single rule answers yes through IAActionYES when
 * CanSurcoincheCondition holds, and defaultResult gives false otherwise, so the answer depends
 * only on the bid points, the last contract's value and two round options.
 */
public class SurcoincheMotor extends IAMotor
{
    @Override
    public Object defaultResult(Player player, Round round, List availableCards, Map params)
    {
        // Delegates to the typed default below.
        return defaultDecision(player, round, availableCards, params);
    }

    public Boolean defaultDecision(Player player, Round round, List<Card> availableCards, Map<String, Object> params)
    {
        // Default action to do is don't do anything
        return false;
    }

    public SurcoincheMotor()
    {
        addRule(new IAActionRule<Boolean>()
                    .setAction(new IAActionYES())
                    .addCondition(new CanSurcoincheCondition()));
    }
}
