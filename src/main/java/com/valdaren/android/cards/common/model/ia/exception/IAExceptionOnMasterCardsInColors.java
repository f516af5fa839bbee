/*
 * Removes the player's master cards of each color in a chosen set from the candidates, one color
 * at a time.
 */
package com.valdaren.android.cards.common.model.ia.exception;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.CardColor;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;

import java.util.EnumSet;
import java.util.List;
import java.util.Map;

public class IAExceptionOnMasterCardsInColors implements IAException {
    /**
     * Set by subclasses before each call.
     */
    public EnumSet<CardColor> colors;

    @Override
    public void applyException(Player player, Round round, List<Card> currentPossibilities, Map<String, Object> conditionData) {
        for (CardColor color : colors) {
            // Each pass searches the already narrowed list; an empty set removes nothing and a
            // null one throws NullPointerException.
            currentPossibilities.removeAll(player.getMasterCards(currentPossibilities, color));
        }
    }
}
