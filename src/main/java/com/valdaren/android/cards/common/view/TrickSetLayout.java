/*
 * Lays out the cards of the current trick, one slot per player, and mirrors every change into a
 * TrickSetState so the trick can be rebuilt later. The constructor replays the saved cards in the
 * order they were played, insert and remove keep the state's cards and orders arrays in step with
 * the cardViews array, and layoutCards places each slot at a side of the bounds for three, four or
 * five players. getCardPosition maps a seat to the slot index those inserts use.
 */
package com.valdaren.android.cards.common.view;

import com.sysalix.android.commons.d.b.Mapper;
import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.PlayerPosition;
import com.valdaren.android.cards.common.view.state.TrickSetState;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TrickSetLayout extends AbstractTrickSetLayout {

	/**
	 * Card size plus the spacing added on each axis for the intrinsic size; the board holder
	 * passes a negative spaceHeight.
	 */
	public static class Params {
		public final int cardWidth;
		public final int cardHeight;
		public final int spaceWidth;
		public final int spaceHeight;
		
		public Params(int cardWidth, int cardHeight, int spaceWidth, int spaceHeight) {
			this.cardWidth = cardWidth;
			this.cardHeight = cardHeight;
			this.spaceWidth = spaceWidth;
			this.spaceHeight = spaceHeight;
		}
	}

	/**
	 * Slot indices into cardViews and the state arrays for three, four and five players;
	 * layoutCards and getCardPosition both depend on them.
	 */
	public static final int CARDS3_RIGHT = 0;
	public static final int CARDS3_BOTTOM = 1;
	public static final int CARDS3_LEFT = 2;

	public static final int CARDS4_TOP = 0;
	public static final int CARDS4_RIGHT = 1;
	public static final int CARDS4_BOTTOM = 2;
	public static final int CARDS4_LEFT = 3;
	
	public static final int CARDS5_TOP_LEFT = 0;
	public static final int CARDS5_TOP_RIGHT = 1;
	public static final int CARDS5_RIGHT = 2;
	public static final int CARDS5_BOTTOM = 3;
	public static final int CARDS5_LEFT = 4;
	
	private final TrickSetState state;
	
	private final Params params;
	
	private final CardView[] cardViews;

	/**
	 * Last order number handed out; it is 0 when the constructor body starts replaying saved
	 * cards.
	 */
	private int order = 0;

	public TrickSetLayout(Params params, TrickSetState state, Mapper<Card, CardView> cardViewProvider, int nbPlayers) {
		this.params = params;
		this.state = state;
		this.cardViews = new CardView[nbPlayers];
		
		// Sorting slot indices by saved order replays cards oldest first, and each gets a fresh,
		// compact order number: saved orders {0,5,2,0} with cards in slots 1 and 2 reinsert slot 2
		// as order 1, then slot 1 as order 2.
		Integer[] tricksOrdersIndices = IntArrayIndexComparator.makeIndexArray(state.orders.length);
		Arrays.sort(tricksOrdersIndices, new IntArrayIndexComparator(state.orders));
		for (Integer index : tricksOrdersIndices) {
			int o = index.intValue();
			if (state.cards[o] != null) {
				insertCardView(o, cardViewProvider.get(state.cards[o]));
			}
		}
		// The slot sorted last held the highest saved order, so after renumbering it carries the
		// newest order and the counter continues from it; in the example above that is 2.
		this.order = state.orders[tricksOrdersIndices[tricksOrdersIndices.length - 1]];
	}

	@Override
	public void insertCardView(int index, CardView cardView) {
		// Overwrites the slot without removing any view already in it.
		state.cards[index] = cardView.card;
		state.orders[index] = ++order;
		
		cardViews[index] = cardView;
	}
	
	@Override
	public void insertCardViews(int playerIndex, List<CardView> cardViews) {
		int nbPlayers = this.cardViews.length;
		for (CardView cardView : cardViews) {
			insertCardView(playerIndex, cardView);
			// Cards go to consecutive seats, wrapping: with four players, starting at 3, two cards
			// land in slots 3 and 0.
			playerIndex = (playerIndex + 1) % nbPlayers;
		}
	}

	@Override
	public boolean removeCardView(CardView cardView) {
		for (int i = 0; i < cardViews.length; i += 1) {
    		// Matches by identity, not equals. Resetting the order to 0 makes an empty slot sort
    		// first when the state is replayed.
    		if (cardViews[i] == cardView) {
    			state.cards[i] = null;
    			state.orders[i] = 0;
    			cardViews[i] = null;
    			return true;
    		}
    	}
		return false;
	}
	
	@Override
	public boolean removeCardViews(List<CardView> cardViews) {
		for (CardView cardView : cardViews) {
			// Stops at the first view not found; views removed before it stay removed.
			if (!removeCardView(cardView)) {
				return false;
			}
		}
		return true;
	}

	@Override
	public void layoutCards() {
		// Centre of the bounds; left, right, top and bottom come from the parent layout.
		int cx = (left + right) / 2;
		int cy = (top + bottom) / 2;
		int dx = params.cardWidth / 2;
		int dy = params.cardHeight / 2;

		int cardLeft = cx - dx;
		int cardTop = cy - dy;
		
		int length = cardViews.length;
		if (length == 4) {
			position(cardViews[CARDS4_TOP], cardLeft, top);
	        position(cardViews[CARDS4_RIGHT], right - params.cardWidth, cardTop);
	        position(cardViews[CARDS4_BOTTOM], cardLeft, bottom - params.cardHeight);
	        position(cardViews[CARDS4_LEFT], left, cardTop);		
		}
		else if (length == 5) {
			// The two top cards sit symmetric about the centre and overlap by half a card: card
			// width 100 and centre 500 put their left edges at 425 and 475.
			position(cardViews[CARDS5_TOP_LEFT], cx - params.cardWidth + dx / 2, top);
			position(cardViews[CARDS5_TOP_RIGHT], cx - dx / 2, top);
			position(cardViews[CARDS5_RIGHT], right - params.cardWidth, cardTop);
			position(cardViews[CARDS5_BOTTOM], cardLeft, bottom - params.cardHeight);
			position(cardViews[CARDS5_LEFT], left, cardTop);
		}
		else if (length == 3) {
			position(cardViews[CARDS3_RIGHT], right - params.cardWidth, cardTop);
			position(cardViews[CARDS3_BOTTOM], cardLeft, bottom - params.cardHeight);
			position(cardViews[CARDS3_LEFT], left, cardTop);
		}

		// Other slot counts are not positioned, but visibility is still applied here; setVisible
		// alone changes nothing on screen until the next layout.
		float alpha = state.visible ? 1.0f : 0.0f;
		for(CardView cardView : cardViews) {
			if (cardView != null) {
				cardView.alpha(alpha);
			}
		}
	}

	private void position(CardView cardView, int left, int top) {
		if (cardView != null) {
			cardView.position(left, top);
		}
	}

	@Override
	int getIntrinsicWidth() {
		// Two cards and two spaces per axis: card height 100 with space -20 gives 160.
		return (params.cardWidth + params.spaceWidth) * 2;
	}

	@Override
	int getIntrinsicHeight() {
		return (params.cardHeight + params.spaceHeight) * 2;
	}

	public CardView getCardViewAt(int playerIndex) {
		return cardViews[playerIndex];
	}
	
	@Override
	public int size() {
		return cardViews.length;
	}

	@Override
	public List<CardView> getCardViews() {
		// Skips empty slots, so list positions do not match slot indices; getPositionnedCardViews
		// keeps them.
		List<CardView> result = new ArrayList<CardView>(cardViews.length);
		for (CardView cardView : cardViews) {
			if (cardView != null) {
				result.add(cardView);
			}
		}
		return result;
	}
	
	public List<CardView> getPositionnedCardViews() {
		// A fixed-size list backed by the array, nulls included and indexed by slot; writes go
		// through to cardViews.
		return Arrays.asList(cardViews);
	}

	@Override
	public void setVisible(boolean visible) {
		state.visible = visible;
	}

	@Override
	public int getCardPosition(int nbPlayers, PlayerPosition playerPosition) {
		// Any count other than 4 or 5 uses the three-player slots; a seat with no slot at that
		// count throws.
		int cardPosition;
		if (nbPlayers == 4) {
			switch (playerPosition) {
			case East:
				cardPosition = TrickSetLayout.CARDS4_RIGHT; // 1;
				break;
			case North:
				cardPosition = TrickSetLayout.CARDS4_TOP; // 0;
				break;
			case South:
				cardPosition = TrickSetLayout.CARDS4_BOTTOM; // 2;
				break;
			case West:
				cardPosition = TrickSetLayout.CARDS4_LEFT; // 3;
				break;
			default:
				throw new IllegalArgumentException();
			}
		}
		else if (nbPlayers == 5) {
			switch (playerPosition) {
			case NorthEast:
				cardPosition = TrickSetLayout.CARDS5_TOP_RIGHT; // 1;
				break;
			case East:
				cardPosition = TrickSetLayout.CARDS5_RIGHT; // 2;
				break;
			case NorthWest:
				cardPosition = TrickSetLayout.CARDS5_TOP_LEFT; // 0;
				break;
			case South:
				cardPosition = TrickSetLayout.CARDS5_BOTTOM; // 3;
				break;
			case West:
				cardPosition = TrickSetLayout.CARDS5_LEFT; // 4;
				break;
			default:
				throw new IllegalArgumentException();
			}
		}
		else {
			switch (playerPosition) {
			case East:
				cardPosition = TrickSetLayout.CARDS3_RIGHT; // 0
				break;
			case South:
				cardPosition = TrickSetLayout.CARDS3_BOTTOM; // 1;
				break;
			case West:
				cardPosition = TrickSetLayout.CARDS3_LEFT; // 2;
				break;
			default:
				throw new IllegalArgumentException();
			}
		}
		return cardPosition;
	}
}
