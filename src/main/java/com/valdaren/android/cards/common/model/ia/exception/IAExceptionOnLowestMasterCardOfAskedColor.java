/*
 * Reuses the fixed-color parent exception, but resolves the color at call time from the round's
 * currently asked color.
 */
package com.valdaren.android.cards.common.model.ia.exception;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.CardColor;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;

import java.util.List;
import java.util.Map;

public class IAExceptionOnLowestMasterCardOfAskedColor extends IAExceptionOnLowestMasterCardOfColor {

    public IAExceptionOnLowestMasterCardOfAskedColor() {
        // The color passed here is replaced on each applyException call before the parent's logic
        // runs.
        super(CardColor.None);
    }

    @Override
    public void applyException(Player player, Round round, List<Card> currentPossibilities, Map<String, Object> conditionData) {
        // Writes the inherited color field before delegating. The instance therefore keeps the
        // last asked color after the call.
        this.color = round.getCurrentlyAskedColor();
        super.applyException(player, round, currentPossibilities, conditionData);
    }
}
