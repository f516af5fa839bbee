/*
 * Lays out a heap of card piles in the middle of its bounds, each pile a list of cards fanned
 * sideways. state.cards, cardViews and state.offsetRatios are kept aligned by index: pile i has
 * its cards, its views and its random shift at slot i. layoutCards draws a random shift for any
 * pile without one and stores it in the state, so later layouts place the pile in the same spot.
 * Removing a pile's last card drops that pile from all three lists so the indices stay matched.
 */
package com.valdaren.android.cards.common.view;

import android.util.Log;

import com.sysalix.android.commons.d.b.Mapper;
import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.PlayerPosition;
import com.valdaren.android.cards.common.util.CardViewUtil;
import com.valdaren.android.cards.common.view.state.HeapSetState;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class HeapSetLayout extends AbstractTrickSetLayout {

	private static String TAG = HeapSetLayout.class.getSimpleName();

	private final HeapSetState state;
	private final Params params;
	private final List<List<CardView>> cardViews;

	public HeapSetLayout(Params params, HeapSetState state, Mapper<Card, CardView> views) {
		this.params = params;
		this.state = state;
		this.cardViews = new ArrayList<List<CardView>>();
		for(int i = 0; i < state.cards.size(); i++) {
			List<CardView> viewList = new ArrayList<CardView>();
			List<Card> cardList = state.cards.get(i);
			for(int c = 0; c < cardList.size(); c++) {
				viewList.add(views.get(cardList.get(c)));
			}
			cardViews.add(viewList);
		}
	}

	@Override
	public void insertCardView(int position, CardView cardView) {
		if(cardView != null) {
			List<Card> cardList = new LinkedList<Card>();
			cardList.add(cardView.card);
			state.cards.add(cardList);
			List<CardView> list = new LinkedList<CardView>();
			list.add(cardView);
			this.cardViews.add(list);
		}
	}

	@Override
	public void insertCardViews(int position, List<CardView> list) {
		if(list != null) {
			state.cards.add(CardViewUtil.extractCards(list));
			this.cardViews.add(list);
		}
	}

	@Override
	public boolean removeCardView(CardView cardView) {
		// Loops over a copy because an emptied pile is removed from cardViews during the loop.
		List<List<CardView>> setList = new LinkedList<List<CardView>>(cardViews);
		boolean found = false;
		for(int i = 0; i < setList.size(); i++) {
			List<Card> cardList = state.cards.get(i);
			List<CardView> viewList = setList.get(i);
			if(viewList.contains(cardView)) {
				viewList.remove(cardView);
				cardList.remove(cardView.card);
				if(viewList.size() == 0) {
					cardViews.remove(viewList);
					state.cards.remove(cardList);
					// A pile may not have a ratio yet if layoutCards has not run since it was
					// added.
					if(i < state.offsetRatios.size()) {
						state.offsetRatios.remove(i);
					}
				}
				found = true;
				break;
			}
		}
		return found;
	}

	@Override
	public boolean removeCardViews(List<CardView> list) {
		// Stops at the first card that is in no pile and returns false; cards removed before it
		// stay removed.
		for(CardView cardView : list) {
			if(!removeCardView(cardView)) {
				return false;
			}
		}
		return true;
	}

	@Override
	public void layoutCards() {
		final int cx = (left + right) / 2;
		final int cy = (top + bottom) / 2;
		final int w = params.cardWidth;
		final int h = params.cardHeight;

		final int y = cy - h / 2;
		final int x = cx - w / 2;
		
		for(int i = 0; i < cardViews.size(); i++) {
			List<CardView> set = cardViews.get(i);
			Log.d(TAG, "Position cards : " + set);
			Float ratio;
			if(i >= state.offsetRatios.size()) {
				// Uniform in [-randomRatio/2, randomRatio/2); with randomRatio 0.2 the pile shifts
				// by up to 10% of a card's width and height.
				ratio = -params.randomRatio/2 + params.randomRatio * (float)Math.random();
				state.offsetRatios.add(ratio);
			} else {
				ratio = state.offsetRatios.get(i);
			}
			final int length = set.size();
			for(int c = 0; c < length; c++) {
				CardView cardView = set.get(c);
				// Fans the pile around the center: with 3 cards the term c + 1 - 2 gives -1, 0 and
				// 1, so the cards sit one cardOffsetRatio of width left, centered and right, all
				// moved by ratio times the width.
				int dx = Math.round((ratio + (c + 1 - (float)(length + 1 ) / 2) * params.cardOffsetRatio) * w);
				int dy = Math.round(ratio * h);
				int l = x + dx;
				int t = y + dy;
				Log.d(TAG, "Position card : " + cardView + " x : " + l + " y : " + t);
				position(cardView, l, t);
			}
		}
	}
	
	private void position(CardView cardView, int l, int t) {
		if(cardView != null) {
			cardView.position(l, t);
		}
	}

	@Override
	int getIntrinsicWidth() {
		// Reserves room for three card widths and two card heights.
		return 3 * params.cardWidth;
	}

	@Override
	int getIntrinsicHeight() {
		return 2 * params.cardHeight;
	}
	
	@Override
	public List<CardView> getCardViews() {
		// Flattens the piles in order, first pile's cards first.
		List<CardView> viewList = new LinkedList<CardView>();
		for(List<CardView> set : cardViews) {
			viewList.addAll(set);
		}
		return viewList;
	}

	@Override
	public void setVisible(boolean visible) {
		// do nothing
	}

	@Override
	public int size() {
		int size = 0;
		for(List<CardView> set : cardViews) {
			size += set.size();
		}
		return size;
	}

	@Override
	public int getCardPosition(int nbPlayers, PlayerPosition playerPosition) {
		// Every player gets position 0.
		return 0;
	}

	public static class Params {

		public final int cardWidth;
		public final int cardHeight;
		public final float cardOffsetRatio;
		public final float randomRatio;
	
		public Params(int cardWidth, int cardHeight, float cardOffsetRatio, float randomRatio) {
			this.cardWidth = cardWidth;
			this.cardHeight = cardHeight;
			this.cardOffsetRatio = cardOffsetRatio;
			this.randomRatio = randomRatio;
		}

	}


}
