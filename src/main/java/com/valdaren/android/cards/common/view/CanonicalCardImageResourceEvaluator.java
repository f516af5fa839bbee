package com.valdaren.android.cards.common.view;

import android.content.Context;

import com.valdaren.android.cards.common.model.Card;

/**
 * This class converts a Card into the resource identifier of an image
 * representing this Card. It uses the naming of resources corresponding to this
 * card set. The name of a resource is c[color value][type value].
 */
@Deprecated
public class CanonicalCardImageResourceEvaluator implements
		CardImageResourceEvaluator {
	private final Context context;

	public CanonicalCardImageResourceEvaluator(Context context) {
		this.context = context;
	}

	@Override
	public int eval(Card card) {
		int id;

		// A null card yields 0, the same value getIdentifier returns when no drawable has the
		// name.
		if (card == null) {
			id = 0;
		} else {
			// The values are joined with no separator.
			String s = "c" + card.color.value + card.type.value;
			id = context.getResources().getIdentifier(s, "drawable",
					context.getPackageName());
		}

		return id;
	}
}
