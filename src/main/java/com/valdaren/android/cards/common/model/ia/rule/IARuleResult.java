package com.valdaren.android.cards.common.model.ia.rule;

import com.valdaren.android.cards.common.model.Card;

import java.util.List;

/**
 * What the rules of a motor pass on: the result once a rule decides, and the cards still allowed.
 */
public class IARuleResult<T> {
    public T result;
    public List<Card> availableCards;
}
