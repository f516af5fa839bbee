/*
 * Forms a card's image name from its color value followed by its type value, or an empty string
 * for a null card.
 */
package com.valdaren.android.cards.common.data.cards;

import com.sysalix.android.commons.d.b.Mapper;
import com.valdaren.android.cards.common.model.Card;

public class ResourceNameBasedCardImageResourceSuffixProvider implements Mapper<Card, String> {

	@Override
	public String get(Card card) {
		if(card != null) {
			
			return new StringBuilder()
					.append(card.color.value)
					.append(card.type.value)
					.toString();
		}
		return "";
	}

}
