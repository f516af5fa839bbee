/*
 * Removes every card of one color from the candidates, editing the caller's list in place so later
 * exceptions and the rule see the narrowed set.
 */
package com.valdaren.android.cards.common.model.ia.exception;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.CardColor;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.util.CardUtil;

import java.util.List;
import java.util.Map;

public class IAExceptionOnCardColor implements IAException {
    /**
     * Public so that a subclass can set it on each call, as the trump variant does.
     */
    public CardColor color;

    public IAExceptionOnCardColor(CardColor color) {
        this.color = color;
    }

    @Override
    public void applyException(Player player, Round round, List<Card> currentPossibilities, Map<String, Object> conditionData) {
        // Matching cards are gathered before removeAll runs; if none match, the list is left
        // unchanged.
        currentPossibilities.removeAll(CardUtil.filterByColor(currentPossibilities, color));
    }
}
