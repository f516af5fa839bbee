package com.valdaren.android.cards.common.model.ia.action;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;

import java.util.List;
import java.util.Map;

/**
 * Decision taken by a rule whose conditions hold. Returns null when it cannot decide, so the motor
 * goes on with its next rule. A card returned must be one of retainedCards.
 */
public interface IAAction<T>
{
    T performAction(Player p,
            Round r,
            List<Card> retainedCards,
            Map<String, Object> iaContext);
}
