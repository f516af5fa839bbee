/*
 * Removes candidates ranked at or above a given position within their color, with the round
 * deciding each card's position.
 */
package com.valdaren.android.cards.common.model.ia.exception;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.util.CardUtil;

import java.util.List;
import java.util.Map;

public class IAExceptionOnCardPositionHigherOrEqual implements IAException {
    public int position;

    public IAExceptionOnCardPositionHigherOrEqual(int position) {
        this.position = position;
    }

    /**
     * With position 3 the helper gets 2, and cards above 2 (3 and up) are dropped; the shift by
     * one makes the named bound inclusive.
     */
    @Override
    public void applyException(Player player, Round round, List<Card> currentPossibilities, Map<String, Object> conditionData) {
        // Drops candidates whose position in their color is position or more, in every color.
        currentPossibilities.removeAll(CardUtil.getCardsOfPositionHigher(currentPossibilities, position - 1, round));
    }
}
