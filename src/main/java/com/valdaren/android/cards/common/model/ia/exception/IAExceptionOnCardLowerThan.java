/*
 * Exception that narrows the candidate card list in place. It removes every candidate that
 * CardUtil.getLowerCardsOfColor returns as lower than a reference card.
 */
package com.valdaren.android.cards.common.model.ia.exception;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.CardColor;
import com.valdaren.android.cards.common.model.CardType;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.util.CardUtil;

import java.util.List;
import java.util.Map;

public class IAExceptionOnCardLowerThan implements IAException {
    /**
     * Built once from the constructor's color and type. Its color also selects which color the
     * helper examines.
     */
    public Card card;

    public IAExceptionOnCardLowerThan(CardColor color, CardType type) {
        this.card = new Card(color, type);
    }

    @Override
    public void applyException(Player player, Round round, List<Card> currentPossibilities, Map<String, Object> conditionData) {
        // Mutates the caller's list directly, so any later step using the same list sees the
        // reduced set. The round is handed to the helper for the comparison.
        currentPossibilities.removeAll(CardUtil.getLowerCardsOfColor(currentPossibilities, card.color, card, round));
    }
}
