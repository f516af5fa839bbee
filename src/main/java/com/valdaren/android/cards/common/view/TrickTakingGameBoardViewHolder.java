/*
 * Builds and drives the card board for a trick-taking game: the constructor creates a face-down
 * pile for each seat the player count needs, the human's open hand and the central trick layout,
 * and registers each at a board position through addSet. Public methods turn game events, keyed by
 * Player or Card, into moves between these sets using inherited helpers that create or look up
 * card views. The human seat is special: South maps to the open hand for play but to southTrash
 * for discards, and clicks on the hand reach the listener as cards.
 */
package com.valdaren.android.cards.common.view;

import android.content.res.Resources;
import android.os.Build;
import android.os.Parcelable;
import android.view.View;

import com.valdaren.android.cards.common.R;
import com.valdaren.android.cards.common.app.AbstractApplication;
import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Game;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.PlayerPosition;
import com.valdaren.android.cards.common.util.CardViewUtil;
import com.valdaren.android.cards.common.view.state.TrickSetState;
import com.valdaren.android.cards.common.view.state.TrickTakingGameBoardViewState;

import java.util.LinkedList;
import java.util.List;

/**
 * T is the trick layout and TS the saved state it is built from; createTrickSetLayout turns one
 * into the other.
 */
public abstract class TrickTakingGameBoardViewHolder
	<
		L extends TrickTakingGameBoardViewHolder.Listener,
		T extends AbstractTrickSetLayout,
		TS extends Parcelable
	>
	extends GameBoardViewHolder<L>
	implements OpenCardSetLayout.Listener {

	public interface Listener extends GameBoardViewHolder.Listener {
		public boolean onHumanCardClicked(Card card);
	}

	protected final OpenCardSetLayout humanSet;

	/**
	 * Piles beyond east, west and south exist only when the player count reaches them: north from
	 * 4, north-west from 5, south-east from 6, south-west from 7; otherwise they stay null.
	 */
	protected final ClosedCardSetLayout eastTrash;
	protected final ClosedCardSetLayout westTrash;
	protected final ClosedCardSetLayout northTrash;
	protected final ClosedCardSetLayout southTrash;
	protected final ClosedCardSetLayout northWestTrash;
	protected final ClosedCardSetLayout southEastTrash;
	protected final ClosedCardSetLayout southWestTrash;

	protected final T trickSet;
	
	protected final int nbPlayers;

	/**
	 * Convenience constructor.
	 */
	@Deprecated
	public TrickTakingGameBoardViewHolder(
			View view,
			TrickTakingGameBoardViewState<TS> viewState,
			int nbPlayers,
			L listener) {
		// Passes false, so the hand gets no extended width.
		this(view, viewState, nbPlayers, listener, false);
	}

	public TrickTakingGameBoardViewHolder(
			View view,
			TrickTakingGameBoardViewState<TS> viewState,
			int nbPlayers,
			L listener,
			boolean shouldHaveExtendedHumanSet) {
		super(view, viewState, listener);
		this.nbPlayers = nbPlayers;

		AbstractApplication<? extends Game> application = AbstractApplication.from(view.getContext());
		Resources resources = view.getResources();
		int cardWidth = application.getCardWidth();
		int cardHeight = application.getCardHeight();

		ClosedCardSetLayout.Params closedCardsParams = new ClosedCardSetLayout.Params(cardWidth, cardHeight);
		this.eastTrash = new ClosedCardSetLayout(closedCardsParams, viewState.eastTrash, cardViewProvider);
		this.westTrash = new ClosedCardSetLayout(closedCardsParams, viewState.westTrash, cardViewProvider);
		this.southTrash = new ClosedCardSetLayout(closedCardsParams, viewState.southTrash, cardViewProvider);
		// Same thresholds as the addSet calls below, so a null pile is never added to the board.
		this.northTrash = nbPlayers < 4 ? null : new ClosedCardSetLayout(closedCardsParams, viewState.northTrash, cardViewProvider);
		this.northWestTrash = nbPlayers < 5 ? null : new ClosedCardSetLayout(closedCardsParams, viewState.northWestTrash, cardViewProvider);
		this.southEastTrash = nbPlayers < 6 ? null : new ClosedCardSetLayout(closedCardsParams, viewState.southEastTrash, cardViewProvider);
		this.southWestTrash = nbPlayers < 7 ? null : new ClosedCardSetLayout(closedCardsParams, viewState.southWestTrash, cardViewProvider);

		// getFraction scales each resource fraction by the card size, so these offsets follow the
		// card dimensions.
		int cardSelectedDeltaY = (int) resources.getFraction(R.dimen.cardSelectedDeltaYFraction, cardHeight, cardHeight);
		int rangeDeltaY = (int) resources.getDimension(R.dimen.rangeDeltaY);
		int cardDx = (int) resources.getFraction(R.dimen.cardDxFraction, cardWidth, cardWidth);
		int rangeSplitThreshold = resources.getInteger(R.integer.rangeSplitThreshold);
		int humanSetDy = (int) resources.getFraction(R.dimen.humanSetDyFraction, cardHeight, cardHeight);
		int humanSetDxMax = (int) resources.getFraction(R.dimen.humanSetDxMaxFraction, cardWidth, cardWidth);
		// With the extended hand the width fits rangeSplitThreshold cards at cardDx steps:
		// threshold 10, cardDx 30 and card width 100 give 9*30+100 = 370; otherwise 0 is passed.
		OpenCardSetLayout.Params humanSetParams = new OpenCardSetLayout.Params(
				cardSelectedDeltaY, rangeDeltaY, cardWidth, cardHeight, cardDx, rangeSplitThreshold, 0f,
				0f,
				shouldHaveExtendedHumanSet ? (rangeSplitThreshold - 1) * cardDx + cardWidth : 0,
				shouldHaveExtendedHumanSet ? humanSetDxMax : 0,
				false,
				false);
		this.humanSet = new OpenCardSetLayout(humanSetParams, viewState.humanSet, cardViewProvider);
		// The hand reports clicks to this holder, which forwards only clicks on the hand to the
		// listener.
		humanSet.setListener(this);

		// Called during construction, so an override runs before the subclass's own fields are
		// initialised.
		this.trickSet = createTrickSetLayout(viewState.trickSet, nbPlayers, resources, cardWidth, cardHeight);

		addSet(CardsLayout.Position.OUT_LEFT_MIDDLE, 0, 0, westTrash);
		addSet(CardsLayout.Position.OUT_RIGHT_MIDDLE, 0, 0, eastTrash);
		if (nbPlayers >= 4) {
			// With four players north is alone at the top and centred; with five or more it moves
			// right, leaving the top left for north-west.
			addSet(
					nbPlayers == 4? CardsLayout.Position.OUT_TOP_CENTER : CardsLayout.Position.OUT_TOP_RIGHT,
							0, 0, northTrash);
		}
		if (nbPlayers >= 5) {
			addSet(CardsLayout.Position.OUT_TOP_LEFT, 0, 0, northWestTrash);
		}
		if (nbPlayers >= 6) {
			addSet(CardsLayout.Position.OUT_RIGHT_BOTTOM, 0, 0, southEastTrash);
		}
		if (nbPlayers >= 7) {
			addSet(CardsLayout.Position.OUT_LEFT_BOTTOM, 0, 0, southWestTrash);
		}
		addSet(CardsLayout.Position.OUT_BOTTOM_CENTER, 0, 0, southTrash);

		// humanSetDy shifts the hand vertically and trickDy shifts the trick; both come from
		// resources.
		addSet(CardsLayout.Position.IN_BOTTOM_EXTENDED, 0, humanSetDy, humanSet);
		int trickDy = (int) resources.getDimension(R.dimen.trickDy);
		addSet(CardsLayout.Position.IN_CENTER_MIDDLE, 0, trickDy, trickSet);
	}

	@Override
	public void onCardClick(OpenCardSetLayout cardSet, CardView clickedCardView) {
		if (cardSet == humanSet) {
			listener.onHumanCardClicked(clickedCardView.card);
		}
	}

	/*
	 * Generic methods, common to card sets of players.
	 */
	
	protected final ListableCardSetLayout getPlayerSet(Player player) {
		// South maps to the open hand, not the south pile, and NorthEast shares the north pile; a
		// seat whose pile was not created yields null.
		ListableCardSetLayout result;
		switch (player.position) {
		case East: result = eastTrash; break;
		case North: result = northTrash; break;
		case NorthEast: result = northTrash; break;
		case NorthWest: result = northWestTrash; break;
		case West: result = westTrash; break;
		case South: result = humanSet; break;
		case SouthWest: result = southWestTrash; break;
		case SouthEast: result = southEastTrash; break;
		default: throw new IllegalArgumentException();
		}
		return result;
	}

	public void preparePlayerCard(Player player, Card card) {
		ListableCardSetLayout playerSet = getPlayerSet(player);

		// The human's cards are added face up through putHumanCard and putHumanCards, so only
		// other seats get a card here, at index 0.
		if (playerSet != humanSet) {
			CardView cardView = createCardView(card);
			playerSet.insertCardView(0, cardView);
		}
	}
	
	public void preparePlayerCards(Player player, List<Card> cards) {
		for (Card c : cards) {
			preparePlayerCard(player, c);
		}
	}

	protected final ClosedCardSetLayout getTrash(Player player) {
		ClosedCardSetLayout result;
		// Same mapping as getPlayerSet except South, whose discards go to southTrash.
		switch (player.position) {
		case East: result = eastTrash; break;
		case North: result = northTrash; break;
		case NorthEast: result = northTrash; break;
		case NorthWest: result = northWestTrash; break;
		case West: result = westTrash; break;
		case South: result = southTrash; break;
		case SouthWest: result = southWestTrash; break;
		case SouthEast: result = southEastTrash; break;
		default: throw new IllegalArgumentException();
		}
		return result;
	}

	protected final void trashSetTo(ListableCardSetLayout cardSet, Player trashPlayer) {
		ClosedCardSetLayout trash = getTrash(trashPlayer);
		trashSet(cardSet, trash);
	}

	public void clearTrash(Player player) {
		ClosedCardSetLayout trash = getTrash(player);
		clearSet(trash);
	}

	public void assertTrashIsEmpty(Player player) {
		ClosedCardSetLayout trash = getTrash(player);
		if (trash.size() != 0) {
			// Thrown directly, so the check runs whether or not Java assertions are enabled.
			throw new AssertionError("Trash of player " + player.position.name() + " is not empty");
		}
	}

	/*
	 * Specific methods, specific to human card sets.
	 */
	
	public void putHumanCard(Card card) {
		CardView cardView = createCardView(card);
		// Appends at the end of the hand.
		humanSet.insertCardView(humanSet.size(), cardView);
	}

	public void putHumanCards(List<Card> cards) {
		List<CardView> cardViews = createCardViews(cards);
		humanSet.insertCardViews(humanSet.size(), cardViews);
	}
	
	public void enableAllHumanCards() {
		humanSet.enableAll();
	}
	
	public void setEnabledHumanCards(List<Card> cards) {
		// Disabling first means any card missing from the list ends up disabled.
		humanSet.disableAll();
		humanSet.enableAll(getCardViews(cards));
	}

	public int getEnabledHumanCardsSize() {
		return humanSet.size() - humanSet.getDisabledSize();
	}

	public boolean isHumanCardDisabled(Card card) {
		return humanSet.isDisabled(getCardView(card));
	}

	public boolean toggleHumanCardUntil(Card card, int maxSelectionSize) {
		CardView cardView = getCardView(card);
		// A selected card is always unselected; an unselected one is selected only while below the
		// limit. With a limit of 3, selecting the third card returns true, and further cards are
		// ignored until one is unselected.
		if (humanSet.isSelected(cardView)) {
			humanSet.unselect(cardView);
		} else if (humanSet.getSelectionSize() < maxSelectionSize) {
			humanSet.select(cardView);
		}
		return humanSet.getSelectionSize() == maxSelectionSize;
	}

	public void selectHumanCard(Card card) {
		humanSet.select(getCardView(card));
	}

	public void selectHumanCards(List<Card> cards) {
		humanSet.selectAll(getCardViews(cards));
	}

	public void unselectHumanCards() {
		humanSet.selectNone();
	}
	
	public void unselectHumanCard(Card card) {
		humanSet.unselect(getCardView(card));
	}

	public List<Card> getSelectedHumanCards() {
		List<CardView> selection = humanSet.getSelection();
		List<Card> result = CardViewUtil.extractCards(selection);
		return result;
	}

	public int getSelectedHumanCardsSize() {
		return humanSet.getSelectionSize();
	}

	public boolean isHumanCardSelected(Card card) {
		return humanSet.isSelected(getCardView(card));
	}

	public void hideHumanSet() {
		humanSet.hideAll();
	}

	public void hideHumanCard(Card card) {
		humanSet.hide(getCardView(card));
	}

	public void hideHumanCards(List<Card> cards) {
		for (Card card : cards) {
			hideHumanCard(card);
		}
	}

	public void showHumanCard(Card card) {
		humanSet.show(getCardView(card));
	}

	public void showHumanCard(int index) {
		CardView cardView = humanSet.getCardViewAtReversed(index);
		humanSet.show(cardView);
		// Older Android versions need an explicit layout pass to render the shown card
		if (Build.VERSION.SDK_INT <= 18) {
			cardView.requestLayout();
		}
	}

	public void showHumanSet() {
		humanSet.showAll();
	}

	public void trashSelectedHumanCards() {
		List<CardView> selection = humanSet.getSelection();
		trashCards(selection, humanSet, southTrash);
	}

	public void trashHumanSet() {
		trashSet(humanSet, southTrash);
	}

	public void reorderHumanCards(List<Card> orderedCards) {
		// Copied before removal so the full set of views is still at hand once the hand is empty.
		List<CardView> allCardViews = new LinkedList<>(humanSet.getCardViews());
		humanSet.removeCardViews(allCardViews);
		// Loops over the hand's size, so orderedCards needs at least that many cards, each with a
		// view on the board.
		for (int i = 0; i < allCardViews.size(); i += 1) {
			Card currentOrderedCard = orderedCards.get(i);
			CardView currentOrderedCardView = getCardView(currentOrderedCard);
			humanSet.insertCardView(i, currentOrderedCardView);
			if (i > 0) {
				CardView previousOrderedCardView = humanSet.getCardViewAt(i-1);
				// Each card is drawn above the one before it, so stacking follows the new order.
				placeAbove(currentOrderedCardView, previousOrderedCardView);
			}
		}
	}

	public void givePlayerCardsTo(Player source, Player target, List<Card> sourceCards, List<Card> targetOrderedCards) {
		ListableCardSetLayout sourceCardSet = getPlayerSet(source);
		ListableCardSetLayout targetCardSet = getPlayerSet(target);

		// Only a human target takes cards in a given order; other targets take the views of
		// sourceCards at index 0.
		if (targetCardSet == humanSet) {
			makeOpenSetGettingCardsInOrderFrom(humanSet, targetOrderedCards, sourceCardSet);
		} else {
			List<CardView> cardViews = getCardViews(sourceCards);
			sourceCardSet.giveCardViews(cardViews, targetCardSet, 0);
		}
	}

	/**
	 * Use this method to extend or substitute for {@link TrickSetLayout}.
	 */
	protected T createTrickSetLayout(
			TS trickSet,
			int nbPlayers,
			Resources resources,
			int cardWidth,
			int cardHeight) {
		// The cast to TrickSetState is checked at runtime, so a subclass whose TS is another state
		// type must override this method.
		@SuppressWarnings("unchecked")
		T result = (T) createSimpleTrickSetLayout((TrickSetState) trickSet,
				nbPlayers,
				resources,
				cardWidth,
				cardHeight);
		return result;
	}

	protected final TrickSetLayout createSimpleTrickSetLayout(
			TrickSetState trickSet,
			int nbPlayers,
			Resources resources,
			int cardWidth,
			int cardHeight) {
		int trickSpaceWidth = (int) resources.getFraction(R.dimen.trickSpaceWidthFraction, cardWidth, cardWidth);
		// Negated so the trick's intrinsic height is shorter than two card heights.
		int trickSpaceHeight = - (int) resources.getFraction(R.dimen.trickSpaceHeightFraction, cardHeight, cardHeight);
		TrickSetLayout.Params trickSetParams = new TrickSetLayout.Params(
				cardWidth, cardHeight, trickSpaceWidth, trickSpaceHeight);
		TrickSetLayout result = new TrickSetLayout(trickSetParams, trickSet, cardViewProvider, nbPlayers);
		return result;
	}

	@SuppressWarnings("unchecked")
	public void putPlayerCardInTrick(Player player, Card card) {
		CardView cardView = getCardView(card);
		// Cards already in the trick go below the played card so it draws on top; the slot comes
		// from the player's seat.
		placeAllBelow(trickSet.getCardViews(), cardView);
		ListableCardSetLayout cardSet = getPlayerSet(player);
		cardSet.giveCardView(cardView, trickSet, trickSet.getCardPosition(nbPlayers, player.position));
	}

	@SuppressWarnings("unchecked")
	public void putPlayerCardsInTrick(Player player, List<Card> cards) {
		// The first card goes above the whole trick and each next one above the previous, so the
		// batch stacks in list order.
		List<CardView> cardViews = getCardViews(cards);
		for (int i = 0; i < cardViews.size(); i += 1) {
			if (i == 0) {
				placeAllBelow(trickSet.getCardViews(), cardViews.get(0));
			} else {
				placeAbove(cardViews.get(i), cardViews.get(i-1));
			}
		}
		ListableCardSetLayout cardSet = getPlayerSet(player);
		cardSet.giveCardViews(cardViews, trickSet, trickSet.getCardPosition(nbPlayers, player.position));
	}

	public void hideTrick() {
		// For TrickSetLayout this only sets the state flag; the alpha changes on the next
		// layoutCards.
		trickSet.setVisible(false);
	}
	
	public void showTrick() {
		trickSet.setVisible(true);
	}
	
	@SuppressWarnings({"rawtypes","unchecked"})
	public void prepareTrickForTrashing(Player trashPlayer) {
		// Trick cards going to the south trash are drawn above the human hand
		if (PlayerPosition.South.equals(trashPlayer.position)) {
			placeAllAboveAll(
					(List) trickSet.getCardViews(),
					(List) humanSet.getCardViews());
		}
	}

	public void trashTrickTo(Player player) {
		trashSetTo(trickSet, player);
	}

	public void trashTrickCardTo(Card card, Player player) {
		// Moves one card from the trick to the player's pile, South going to southTrash.
		trashCard(card, trickSet, getTrash(player));
	}
}
