/*
 * Picks the style suffix for a card image name from the styleOfCards option: "_fr" for French
 * heads and aces, and an empty string for every other card, every other style and a null card.
 */
package com.valdaren.android.cards.common.data.cards;

import com.sysalix.android.commons.d.b.Mapper;
import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.CardStyle;
import com.valdaren.android.cards.common.model.CardType;
import com.valdaren.android.cards.common.model.options.OptionsReader;

public class ResourceNameBasedCardImageResourceStyleProvider implements Mapper<Card, String> {

	private final OptionsReader options;
	
	public ResourceNameBasedCardImageResourceStyleProvider(OptionsReader options) {
		
		this.options = options;
	}

	@Override
	public String get(Card card) {
		
		if(card != null) {
			
			// The option is read on each call, so a changed setting applies to the next image that
			// is loaded.
			CardStyle cardStyle = CardStyle.fromValue(options.getInteger("styleOfCards"));
			switch(cardStyle) {
			
				case International:
					return "";
				case French:
					if(card.isHead() || card.type == CardType.Ace) return "_fr";
					return "";
				case Tarot:
					return "";
				default:
					break;
			}
		}
		return "";
	}
}
