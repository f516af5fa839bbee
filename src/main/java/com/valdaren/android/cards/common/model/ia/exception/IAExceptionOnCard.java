package com.valdaren.android.cards.common.model.ia.exception;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.CardColor;
import com.valdaren.android.cards.common.model.CardType;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.util.CardUtil;

import java.util.List;
import java.util.Map;

public class IAExceptionOnCard implements IAException {
    /**
     * Public so that a subclass can replace it on each call, as the trump variant does.
     */
    public Card card;

    public IAExceptionOnCard(CardColor color, CardType type) {
        this.card = new Card(color, type);
    }

    @Override
    public void applyException(Player player, Round round, List<Card> currentPossibilities, Map<String, Object> conditionData) {
        // Matched on color and type only, since the card here belongs to no deck.
        currentPossibilities.retainAll(CardUtil.filterOutByColorAndType(currentPossibilities, card.color, card.type));
    }
}
