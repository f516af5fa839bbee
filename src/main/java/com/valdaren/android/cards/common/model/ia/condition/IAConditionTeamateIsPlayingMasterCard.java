/*
 * Condition true when the player currently winning the trick is a teammate and the evaluating
 * player judges that teammate master with the current winning card.
 */
package com.valdaren.android.cards.common.model.ia.condition;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;

import java.util.List;
import java.util.Map;

public class IAConditionTeamateIsPlayingMasterCard extends IACondition {

    @Override
    public boolean evaluate(Player self, Round round, List<Card> currentPossibilities, Map<String, Object> conditionData) {
        // Checked first, so the mastery test only runs for a teammate. Any non-teammate winner
        // yields false.
        if (!self.getTeamates().contains(round.currentTrick.winningPlayer))
            return false;

        return self.isPlayerMasterWithCardInCurrentTrick(round.currentTrick.winningPlayer, round.currentTrick.getWinningCard());
    }
}
