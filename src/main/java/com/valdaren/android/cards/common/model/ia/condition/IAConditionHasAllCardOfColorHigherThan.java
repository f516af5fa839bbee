/*
 * Compares the scope's cards of one color with the player's hand cards of that color ranked above
 * a reference card. It is true when both counts match and the scope has at least one such card.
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

public class IAConditionHasAllCardOfColorHigherThan extends IACondition {
    /**
     * Built from the constructor's color and type; its color picks the filter, and the whole card
     * serves as the lower threshold.
     */
    private	Card		card;


    public IAConditionHasAllCardOfColorHigherThan(CardColor color, CardType type) {
        card = new Card(color, type);
    }

    @Override
    public boolean evaluate(Player player, Round round, List<Card> cardsWithinScope, Map<String, Object>  cache) {
        List<Card> cardsOfColorInHand = CardUtil.filterByColor(cardsWithinScope, card.color);
        // Only the sizes are compared, not the cards themselves. A scope of two hearts against two
        // hand hearts above the reference gives true. The emptiness check stops zero matching zero
        // from passing.
        boolean hasAllCardsOfColorBetween = !cardsOfColorInHand.isEmpty() && CardUtil.getHigherCardsOfColor(player.cards, card.color, card, round).size() == cardsOfColorInHand.size();

        return hasAllCardsOfColorBetween;
    }


}
