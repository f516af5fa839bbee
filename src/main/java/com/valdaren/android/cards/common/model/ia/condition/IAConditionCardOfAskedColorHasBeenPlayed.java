/*
 * Checks whether a card of the currently asked color and the configured type is already among the
 * round's played cards.
 */
package com.valdaren.android.cards.common.model.ia.condition;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.CardColor;
import com.valdaren.android.cards.common.model.CardType;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.util.CardUtil;

import java.util.List;
import java.util.Map;

public class IAConditionCardOfAskedColorHasBeenPlayed extends IACondition {
    /**
     * Stays null when built with the no-argument constructor and is passed to the filter as it is.
     */
    protected CardType type;

    public IAConditionCardOfAskedColorHasBeenPlayed() {

    }

    public IAConditionCardOfAskedColorHasBeenPlayed(CardType type) {
        this();
        this.type = type;
    }

    @Override
    public boolean evaluate(Player player, Round round, List<Card> cardsWithinScope, Map<String, Object> cache) {
        // The None test runs first, so no filter is run while no color is asked. Any non-null
        // filter result counts as already played.
        return round.getCurrentlyAskedColor() != CardColor.None && CardUtil.filterByColorAndType(round.playedCards, round.getCurrentlyAskedColor(), type) != null;
    }
}
