/*
 * Caches a boolean motor result in the per-evaluation cache map under a key the caller chooses, so
 * conditions that share a key run the motor at most once while that map is reused.
 */
package com.valdaren.android.cards.common.model.ia.condition;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.model.ia.IAMotor;

import java.util.List;
import java.util.Map;

public class IACachableMotorCondition extends IACondition {
    public IAMotor<Boolean> motor;
    public String cacheName;

    public IACachableMotorCondition(IAMotor<Boolean> motor, String cacheName) {
        this.motor = motor;
        this.cacheName = cacheName;
    }


    @Override
    public boolean evaluate(Player player, Round round, List<Card> cards, Map<String, Object> cache) {
        Boolean result;
        // A stored false is a non-null Boolean, so it is reused like true. Only an absent key or a
        // null value runs the motor. A non-Boolean value under this key makes the cast throw.
        Boolean cachedResult = (Boolean) cache.get(cacheName);

        if(cachedResult != null) {
            result = cachedResult;
        } else {
            result = motor.process(player, round, cards, cache);
            cache.put(cacheName, result);
        }
        return result;
    }

}
