/*
 * Removes every candidate of one card type in place, so a rule cannot choose that type in any
 * color.
 */
package com.valdaren.android.cards.common.model.ia.exception;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.CardType;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.util.CardUtil;

import java.util.List;
import java.util.Map;

public class IAExceptionOnCardType implements IAException {
    public CardType type;

    public IAExceptionOnCardType(CardType type) {
        this.type = type;
    }

    /**
     * If no candidate has the type, the list stays as it was; if every candidate has it, the list
     * ends up empty.
     */
    @Override
    public void applyException(Player player, Round round, List<Card> currentPossibilities, Map<String, Object> conditionData) {
        // Drops every candidate of the type, whatever its color.
        currentPossibilities.removeAll(CardUtil.filterByType(currentPossibilities, type));
    }
}
