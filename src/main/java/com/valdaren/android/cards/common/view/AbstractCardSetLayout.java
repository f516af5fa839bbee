package com.valdaren.android.cards.common.view;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractCardSetLayout {
	int left;
	int top;
	int right;
	int bottom;

	abstract int getIntrinsicWidth();

	abstract int getIntrinsicHeight();

	public void layout(int left, int top, int right, int bottom) {
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
	}

	/**
	 * All four edges shift by the same amount, so the size is unchanged.
	 */
	public void translate(int dx, int dy) {
		this.layout(this.left + dx, this.top + dy, this.right + dx,
				this.bottom + dy);
	}

	/**
	 * Lays out the CardViews of this layout within its current bounds.
	 */
	public abstract void layoutCards();

	public abstract boolean hasCardView(CardView cardView);

	/**
	 * Inserts a CardView at the given index of this layout.
	 * 
	 * @param index
	 * @param cardView
	 */
	public abstract void insertCardView(int index, CardView cardView);

	/**
	 * Same as insertCardView, with several cards.
	 * 
	 * @param index
	 * @param cardViews
	 */
	public abstract void insertCardViews(int index, List<CardView> cardViews);

	public abstract boolean removeCardView(CardView cardView);

	public abstract boolean removeCardViews(List<CardView> cardViews);

	/**
	 * Makes the CardViews in this layout visible or invisible.
	 * 
	 * @param visible
	 */
	public abstract void setVisible(boolean visible);

	/**
	 * Returns the number of CardViews in this layout.
	 * 
	 * @return
	 */
	public abstract int size();

	/**
	 * Moves a CardView from this layout to the receiver, at the given
	 * position.
	 * 
	 * @param cardView
	 * @param receiver
	 * @param position
	 */
	public void giveCardView(CardView cardView, AbstractCardSetLayout receiver,
			int position) {
		// Removal comes first, so on failure the receiver is left untouched and the exception
		// names the card.
		if (!removeCardView(cardView))
			throw new IllegalStateException(
					"Trying to give a cardView I don't have. The card is "
							+ cardView.card);
		receiver.insertCardView(position, cardView);
	}

	public void giveCardViews(List<CardView> cardViews,
			AbstractCardSetLayout receiver, int position) {
		// The copy is taken before removal so the receiver still gets every card even if
		// removeCardViews changes the list it was given, such as when that list is this layout's
		// own.
		ArrayList<CardView> cardViewsCopy = new ArrayList<CardView>(cardViews);
		if (!removeCardViews(cardViews))
			throw new IllegalStateException(
					"Trying to give a cardView I don't have. The cards are "
							+ cardViews);
		receiver.insertCardViews(position, cardViewsCopy);
	}

}
