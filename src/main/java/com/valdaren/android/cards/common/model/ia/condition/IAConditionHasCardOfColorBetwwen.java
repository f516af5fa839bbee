/*
 * True when the player's hand holds at least one card of the given color that CardUtil places
 * between the two reference cards for this round.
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

public class IAConditionHasCardOfColorBetwwen extends IACondition {
    /**
     * Both reference cards share the constructor's color; lowerCard's color is the one used as the
     * filter color.
     */
    private final Card lowerCard;
    private final Card higherCard;

    public IAConditionHasCardOfColorBetwwen(CardColor color, CardType typeLowerCard, CardType typeHigherCard) {
        this.lowerCard = new Card(color, typeLowerCard);
        this.higherCard = new Card(color, typeHigherCard);
    }

    @Override
    public boolean evaluate(Player player, Round round, List<Card> cardsWithinScope, Map<String, Object> cache) {
        // The higher card is passed before the lower one. Whether the bounds are inclusive is
        // decided by CardUtil.
        List<Card> cardsOfColorInHandBetween = CardUtil.getCardsOfColorBetween(player.cards, lowerCard.color, higherCard, lowerCard, round);

        return cardsOfColorInHandBetween.size() > 0;
    }
}
