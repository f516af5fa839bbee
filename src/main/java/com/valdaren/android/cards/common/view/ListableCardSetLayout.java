/*
 * Card set layout whose membership test searches the full list of card views returned by
 * getCardViews.
 */
package com.valdaren.android.cards.common.view;

import java.util.List;

public abstract class ListableCardSetLayout extends AbstractCardSetLayout {
	
	public abstract List<CardView> getCardViews();
	
	@Override
	public boolean hasCardView(CardView cardView) {
		return getCardViews().contains(cardView);
	}
}
