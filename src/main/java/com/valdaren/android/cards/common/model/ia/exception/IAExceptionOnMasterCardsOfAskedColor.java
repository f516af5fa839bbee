package com.valdaren.android.cards.common.model.ia.exception;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.CardColor;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;

import java.util.List;
import java.util.Map;

public class IAExceptionOnMasterCardsOfAskedColor implements IAException {

    @Override
    public void applyException(Player player, Round round, List<Card> currentPossibilities, Map<String, Object> conditionData) {
        // Nothing is dropped before the first card of the trick, since no color is asked yet.
        CardColor askedColor = round.getCurrentlyAskedColor();
        if (askedColor != CardColor.None) {
            currentPossibilities.removeAll(player.getMasterCards(currentPossibilities, askedColor));
        }
    }
}
