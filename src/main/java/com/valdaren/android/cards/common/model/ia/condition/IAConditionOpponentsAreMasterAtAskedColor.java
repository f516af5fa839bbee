package com.valdaren.android.cards.common.model.ia.condition;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;

import java.util.List;
import java.util.Map;

public class IAConditionOpponentsAreMasterAtAskedColor  extends IACondition {

    @Override
    public boolean evaluate(Player self, Round round, List<Card> currentPossibilities, Map<String, Object> conditionData) {

        // With no opponents both branches fail and the result is false.
        List<Player> opponents = self.getOpponents();

        // Condition 1: an opponent is winning the trick with a master card
        if (opponents.contains(round.currentTrick.winningPlayer)) {
            if (self.isPlayerMasterWithCardInCurrentTrick(round.currentTrick.winningPlayer, round.currentTrick.getWinningCard())) {
                return true;
            }
        }

        // Condition 2: an opponent who has not played yet is master at the asked color
        for(Player opponent : opponents) {
            // Opponents already in the trick count only through the winning card above; one who
            // played but is not winning never makes this true.
            if (!round.currentTrick.getPlayers().contains(opponent)
                    && self.isPlayerMasterAtColorInCurrentTrick(opponent, round.getCurrentlyAskedColor()))
                return true;
        }

        return false;
    }
}
