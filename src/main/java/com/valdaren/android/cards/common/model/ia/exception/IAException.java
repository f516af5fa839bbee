package com.valdaren.android.cards.common.model.ia.exception;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;

import java.util.List;
import java.util.Map;

/**
 * Narrows the cards a rule may choose from, by removing them from the list in place.
 */
public interface IAException {
    void applyException(Player player, Round round, List<Card> currentPossibilities, Map<String, Object> conditionData);
}
