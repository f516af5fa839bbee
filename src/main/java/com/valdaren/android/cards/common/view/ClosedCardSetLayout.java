/*
 * Holds the cards of a pile whose views are all placed at the same corner of the set's area, so
 * the set measures exactly one card. Every insert and remove updates the view list and state.cards
 * together, which keeps the state's card list in step with the views of this set.
 */
package com.valdaren.android.cards.common.view;

import com.sysalix.android.commons.d.b.Mapper;
import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.util.CardViewUtil;
import com.valdaren.android.cards.common.view.state.ClosedCardSetState;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ClosedCardSetLayout extends ListableCardSetLayout {

	public static class Params {
		public final int cardWidth;
		public final int cardHeight;

		public Params(int cardWidth, int cardHeight) {
			this.cardWidth = cardWidth;
			this.cardHeight = cardHeight;
		}
	}

	private final Params params;
	private final ClosedCardSetState state;
	private final List<CardView> cardViews = new LinkedList<CardView>();

	/**
	 * Creates one new view per card already in the state, in state order, and leaves the state
	 * unchanged.
	 */
	public ClosedCardSetLayout(Params params, ClosedCardSetState state, Mapper<Card, CardView> unboundCardViewProvider) {
		this.params = params;
		this.state = state;
		for(Card card : state.cards) {
			cardViews.add(unboundCardViewProvider.get(card));
		}
	}

	@Override public void insertCardView(int idx, CardView cardView) {
		// Both lists are appended to, so idx does not change where the view goes.
		cardViews.add(cardView);
		state.cards.add(cardView.card);
	}

	@Override public void insertCardViews(int idx, List<CardView> cardViews) {
		this.cardViews.addAll(cardViews);
		state.cards.addAll(CardViewUtil.extractCards(cardViews));
	}

	@Override public boolean removeCardView(CardView cardView) {
		state.cards.remove(cardView.card);
		// The returned flag reports only the view list removal, not the card list one.
		return cardViews.remove(cardView);
	}

	@Override public boolean removeCardViews(List<CardView> cardViews) {
		state.cards.removeAll(CardViewUtil.extractCards(cardViews));
		return this.cardViews.removeAll(cardViews);
	}

	@Override public void layoutCards() {
		for(CardView cardView : cardViews) {
			// Each view gets the same left/top, so the pile takes the space of one card.
			cardView.position(left, top);
		}
	}

	/**
	 * Visibility changes are ignored for this set.
	 */
	@Override public void setVisible(boolean visible) {}

	@Override int getIntrinsicWidth() {
		return params.cardWidth;
	}

	@Override int getIntrinsicHeight() {
		return params.cardHeight;
	}

    @Override public List<CardView> getCardViews() {
        return cardViews;
    }

    @Override public int size() {
        return cardViews.size();
    }

    public void clear() {
        // Iterates over a copy because removeCardView shrinks the live list while the loop runs.
        for(CardView cardView : new ArrayList<CardView>(this.getCardViews())) {
            this.removeCardView(cardView);
        }
    }
}
