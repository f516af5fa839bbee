/*
 * Wraps a motor that answers a Boolean as a condition, handing it the same player, round, scoped
 * cards and cache map that the condition itself receives.
 */
package com.valdaren.android.cards.common.model.ia.condition;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.model.ia.IAMotor;

import java.util.List;
import java.util.Map;

/**
 * True when the motor answers yes. Unlike IACachableMotorCondition, the motor runs on every
 * evaluation.
 */
public class IAMotorCondition extends IACondition {
    public IAMotor<Boolean> motor;

    public IAMotorCondition(IAMotor<Boolean> motor) {
        this.motor = motor;
    }

    @Override
    public boolean evaluate(Player player, Round round, List<Card> cardsWithinScope, Map<String, Object> cache) {
        Boolean result = motor.process(player, round, cardsWithinScope, cache);
        // A null answer counts as false, where plain unboxing of the Boolean would throw
        // NullPointerException.
        return result != null && result;
    }
}
