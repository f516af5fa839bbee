/*
 * Condition that holds when some teammate of the evaluating player is not yet among the current
 * trick's players and the evaluating player judges that teammate master of the round's currently
 * asked color in this trick.
 */
package com.valdaren.android.cards.common.model.ia.condition;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;

import java.util.List;
import java.util.Map;

public class IAConditionOneRemainingTeamateIsMasterAtAskedColor extends IACondition {

    @Override
    public boolean evaluate(Player self, Round round, List<Card> currentPossibilities, Map<String, Object> conditionData) {

        for (Player teamate : self.getTeamates()) {
            // Both tests must pass for the same teammate, and the loop returns at the first one
            // that does. An empty teammate list gives false.
            if (!round.currentTrick.getPlayers().contains(teamate) && self.isPlayerMasterAtColorInCurrentTrick(teamate, round.getCurrentlyAskedColor())) {
                return true;
            }
        }

        return false;
    }
}
