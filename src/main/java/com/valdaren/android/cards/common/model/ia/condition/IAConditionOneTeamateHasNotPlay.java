/*
 * Condition true when at least one teammate of the evaluating player is absent from the current
 * trick's player list.
 */
package com.valdaren.android.cards.common.model.ia.condition;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;

import java.util.List;
import java.util.Map;

public class IAConditionOneTeamateHasNotPlay extends IACondition {

    @Override
    public boolean evaluate(Player self, Round round, List<Card> currentPossibilities, Map<String, Object> conditionData) {

        // Returns at the first absent teammate. With no teammates the loop never runs and the
        // result is false.
        for (Player teamate : self.getTeamates()) {
            if (!round.currentTrick.getPlayers().contains(teamate))
                return true;
        }

        return false;
    }
}
