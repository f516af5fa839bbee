/*
 * Condition with a color fixed at construction. It holds when the evaluating player judges any of
 * its teammates master at that color in the current trick, whether or not that teammate is already
 * in the trick.
 */
package com.valdaren.android.cards.common.model.ia.condition;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.CardColor;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;

import java.util.List;
import java.util.Map;

public class IAConditionOneTeamateIsMasterAtColor extends IACondition {
    /**
     * The color is public and read on every evaluation, so changing it later changes what the
     * condition tests.
     */
    public CardColor color;
    public IAConditionOneTeamateIsMasterAtColor(CardColor color) {
        this.color = color;

    }

    @Override
    public boolean evaluate(Player self, Round round, List<Card> currentPossibilities, Map<String, Object> conditionData) {

        // Stops at the first matching teammate. No teammates gives false.
        for (Player teamate : self.getTeamates()) {
            if (self.isPlayerMasterAtColorInCurrentTrick(teamate, color))
                return true;
        }

        return false;
    }
}
