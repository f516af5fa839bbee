/*
 * Holds back every card the player counts as master, in any color, from the candidates a rule may
 * choose.
 */
package com.valdaren.android.cards.common.model.ia.exception;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.CardColor;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;

import java.util.List;
import java.util.Map;

public class IAExceptionOnMasterCards implements IAException {

    /**
     * Masters are looked up among the candidates, not the whole hand, and removed from that same
     * list.
     */
    @Override
    public void applyException(Player player, Round round, List<Card> currentPossibilities, Map<String, Object> conditionData) {
        // Master cards of every color are held back.
        currentPossibilities.removeAll(player.getMasterCards(currentPossibilities, CardColor.None));
    }
}
