package com.valdaren.android.cards.common.view;

import com.valdaren.android.cards.common.model.Card;

/**
 * Converts a card into the resource identifier of its image, 0 when there is none.
 */
public interface CardImageResourceEvaluator {
	int eval(Card card);
}
