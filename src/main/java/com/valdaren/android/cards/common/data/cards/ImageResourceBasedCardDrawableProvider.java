/*
 * Builds a card's drawable by joining the resource name from one mapper with the style suffix from
 * another, and passing the joined name to a third mapper that loads it.
 */
package com.valdaren.android.cards.common.data.cards;

import android.graphics.drawable.Drawable;

import com.sysalix.android.commons.d.b.Mapper;
import com.valdaren.android.cards.common.model.Card;

public class ImageResourceBasedCardDrawableProvider implements Mapper<Card, Drawable> {

	private final Mapper<Card, String> imageResourceProvider;
	private final Mapper<Card, String> imageStyleProvider;
	private final Mapper<String, Drawable> resourceDrawableProvider;
	
	public ImageResourceBasedCardDrawableProvider(Mapper<Card, String> imageResourceProvider, Mapper<Card, String> imageStyleProvider, Mapper<String, Drawable> resourceDrawableProvider) {
		
		this.imageResourceProvider = imageResourceProvider;
		this.imageStyleProvider = imageStyleProvider;
		this.resourceDrawableProvider = resourceDrawableProvider;
	}

	@Override
	public Drawable get(Card card) {
		
		String imageResource = imageResourceProvider.get(card);
		String style = imageStyleProvider.get(card);
		
		// The style goes at the end: a name "X" with style "_fr" loads "X_fr", and with an empty
		// style it loads "X" unchanged.
		return resourceDrawableProvider.get(imageResource + style);
	}

}
