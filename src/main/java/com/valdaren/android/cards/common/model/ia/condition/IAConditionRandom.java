/*
 * Condition that passes at random with roughly the given percent chance. It draws from the round's
 * random generator, so each evaluation advances that generator and results follow its state.
 */
package com.valdaren.android.cards.common.model.ia.condition;

import android.util.Log;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;

import java.util.List;
import java.util.Map;

public class IAConditionRandom extends IACondition {

    private static final String TAG = IAConditionRandom.class.getSimpleName();

    public int percent;

    public IAConditionRandom(int percent) {
        this.percent = percent;
    }

    @Override
    public boolean evaluate(Player self, Round round, List<Card> currentPossibilities, Map<String, Object> conditionData) {

        Log.d(TAG, "Random with percent :" + percent);
        // For a non-negative draw, rand() % 100 falls in 0..99. With percent 30, values 0 to 29
        // pass. Percent 0 never passes a non-negative draw, and 100 or more always passes.
        boolean b = round.getRandomGenerator().rand() % 100 < percent;

        if (b)
            Log.d(TAG, "Random pass");
        else
            Log.d(TAG, "Random failed");

        return b;
    }
}
