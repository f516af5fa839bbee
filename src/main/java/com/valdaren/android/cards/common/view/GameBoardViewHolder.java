/*
 * Base for a game screen that draws each card as a CardView child of one CardsLayout and keeps a
 * map from cards to their bound views. Unbound views are added to the layout but not to the map,
 * so lookups by card cannot find them, while cardViewProvider reuses bound ones. Drawing order is
 * the layout's child order, and the place helpers move views by removing them and inserting them
 * again at a computed child index. Set layouts registered with addSet hold views, and the
 * remaining helpers move views between sets, into a trash set, or out of the layout.
 */
package com.valdaren.android.cards.common.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Interpolator;

import com.sysalix.android.commons.d.b.Mapper;
import com.sysalix.android.commons.widget.animation.Animatable;
import com.valdaren.android.cards.common.app.AbstractApplication;
import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Game;
import com.valdaren.android.cards.common.view.state.GameBoardViewState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public abstract class GameBoardViewHolder<L extends GameBoardViewHolder.Listener> implements Animatable {

    public static interface Listener {

    }

    private final Context context;
    private final Mapper<Card, Drawable> drawableProvider;
    protected final L listener;

    /**
     * Orders views by ascending zIndex, which sortCardViewsByZIndex fills with each view's child
     * index just before sorting.
     */
    private final Comparator<CardView> zIndexComparator = new Comparator<CardView>() {
        @Override public int compare(CardView a, CardView b) {
            return a.zIndex < b.zIndex ? -1 : 1;
        }
    };
    private final CardsLayout layout;
    /**
     * Bound views only, keyed by card, at most one view per card.
     */
    private final Map<Card, CardView> cardViews = new HashMap<Card, CardView>();

    public GameBoardViewHolder(View v, final GameBoardViewState viewState, final L listener) {
        context = v.getContext();
        this.listener = listener;
        AbstractApplication<? extends Game> application = AbstractApplication.from(context);

        // provideCardsLayoutId is called from this constructor, before subclass field initializers
        // run, so it can rely only on values available by then.
        layout = (CardsLayout) v.findViewById(provideCardsLayoutId());
        layout.cardWidth = application.getCardWidth();
        layout.cardHeight = application.getCardHeight();
        drawableProvider = application.getCardDrawableProvider();
    }

    @Override public void animate(long duration, Interpolator i, Runnable next) {
        layout.animate(duration, i, next);
    }

    protected abstract int provideCardsLayoutId();

    private CardView createUnboundCardView(Card card) {
        // Starts at 0,0 and is added to the layout as a child.
        CardView cardView = new CardView(context, card, drawableProvider.get(card));
        cardView.position(0, 0);
        layout.addCardView(cardView);
        return cardView;
    }

    /**
     * Creates a new view on every call, even for a card that already has one.
     */
    protected final Mapper<Card, CardView> unboundCardViewProvider = new Mapper<Card, CardView>() {
        @Override public CardView get(Card card) {
            return createUnboundCardView(card);
        }
    };

    /**
     * Returns the card's bound view, creating and binding one on the first request.
     */
    protected final Mapper<Card, CardView> cardViewProvider = new Mapper<Card, CardView>() {
        @Override public CardView get(Card card) {
            return getOrCreateCardView(card);
        }
    };

    private void removeUnboundCardView(CardView cardView) {
        // Only detaches from the layout; a bound view passed here stays in the map.
        layout.removeView(cardView);
    }

    protected final List<CardView> createUnboundCardViews(List<Card> cards) {
        List<CardView> cardViews = new ArrayList<CardView>(cards.size());
        for(Card card : cards) {
            cardViews.add(createUnboundCardView(card));
        }
        return cardViews;
    }

    protected final void removeUnboundCardViews(Iterable<CardView> cardViews) {
        for(CardView cardView : cardViews) {
            removeUnboundCardView(cardView);
        }
    }

    protected final CardView createCardView(Card card) {
        CardView cardView = createUnboundCardView(card);
        // A second call for the same card replaces the map entry and leaves the older view in the
        // layout.
        cardViews.put(card, cardView);
        return cardView;
    }

    protected final List<CardView> createCardViews(List<Card> cards) {
        List<CardView> cardViews = new ArrayList<CardView>(cards.size());
        for(Card card : cards) {
            cardViews.add(this.createCardView(card));
        }
        return cardViews;
    }

    protected final CardView getCardView(Card card) {
        return cardViews.get(card);
    }

    /**
     * Cards without a bound view are skipped, so the result can be shorter than the input.
     */
    protected final List<CardView> getCardViews(Iterable<Card> cards) {
        List<CardView> cardViews = new ArrayList<CardView>();
        for(Card card : cards) {
            CardView cardView = this.getCardView(card);
            if(cardView != null) {
                cardViews.add(cardView);
            }
        }
        return cardViews;
    }

    protected final CardView getOrCreateCardView(Card card) {
        CardView cardView = getCardView(card);
        if(cardView == null) {
            cardView = createCardView(card);
        }
        return cardView;
    }

    private void removeCardView(CardView cardView) {
        Card card = cardView.card;
        // Unbinds the card and then detaches its view.
        cardViews.remove(card);
        this.removeUnboundCardView(cardView);
    }

    protected final List<Card> extractCards(Iterable<CardView> cardViews) {
        List<Card> cards = new LinkedList<Card>();
        for(CardView cardView : cardViews) {
            cards.add(cardView.card);
        }
        return cards;
    }

    private List<CardView> sortCardViewsByZIndex(List<CardView> cardViews) {
        // The copy holds the same view objects, so the zIndex written below is what the comparator
        // reads; a view that is not a child gets -1 and sorts first.
        ArrayList<CardView> copy = new ArrayList<CardView>(cardViews);
        for(CardView cardView : cardViews) {
            cardView.zIndex = layout.indexOfChild(cardView);
        }
        Collections.sort(copy, zIndexComparator);
        return copy;
    }

    private void placeRelatively(CardView cardView, CardView anchor, int delta) {
        // The view is removed before the anchor index is read, so the index already accounts for
        // the removal; if the anchor is not a child, the view stays detached.
        layout.removeView(cardView);
        int anchorIdx = layout.indexOfChild(anchor);
        if(anchorIdx != -1) {
            layout.addView(cardView, anchorIdx + delta);
        }
    }

    protected final void placeAbove(CardView cardView, CardView anchor) {
        // delta 1 inserts right after the anchor, so the view draws on top of it.
        this.placeRelatively(cardView, anchor, 1);
    }

    protected final void placeBelow(CardView cardView, CardView anchor) {
        // delta 0 inserts at the anchor's index and pushes the anchor up one, so the anchor draws
        // over the view.
        this.placeRelatively(cardView, anchor, 0);
    }


    protected final void addSet(CardsLayout.Position pos, int dx, int dy, AbstractCardSetLayout setLayout) {
        this.layout.addCardSetLayout(pos, dx, dy, setLayout);
    }

    protected final void clearSet(ListableCardSetLayout setLayout) {
        // Iterates over a copy because removing from the set shrinks its list; each view leaves
        // the set, the map and the layout.
        for(CardView cardView : new ArrayList<CardView>(setLayout.getCardViews())) {
            setLayout.removeCardView(cardView);
            this.removeCardView(cardView);
        }
    }

    protected final void placeAllBelow(List<CardView> cardViews, CardView anchor) {
        List<CardView> sortedByZIndex = sortCardViewsByZIndex(cardViews);
        // All views are removed first, so the anchor index is measured without them, and they are
        // added back in their old relative order.
        for(CardView cardView : sortedByZIndex) {
            this.layout.removeView(cardView);
        }
        int anchorIdx = layout.indexOfChild(anchor);

        for(CardView cardView : sortedByZIndex) {
            // With the anchor at 5 and two views, they land at 5 and 6 and the anchor moves to 7.
            this.layout.addView(cardView, anchorIdx++);
        }
    }

    protected final void placeAllAbove(List<CardView> cardViews, CardView anchor) {
        List<CardView> sortedByZIndex = sortCardViewsByZIndex(cardViews);
        for(CardView cardView : sortedByZIndex) {
            this.layout.removeView(cardView);
        }
        int anchorIdx = layout.indexOfChild(anchor);

        for(CardView cardView : sortedByZIndex) {
            // Pre-increment inserts after the anchor: with the anchor at 5, two views land at 6
            // and 7.
            this.layout.addView(cardView, ++anchorIdx);
        }
    }

    protected final void placeAllAboveAll(List<CardView> cardViews, List<CardView> anchors) {
        if(anchors.size() == 0) {
            return;
        }
        List<CardView> sorted = sortCardViewsByZIndex(anchors);
        // Targets the topmost anchor, which is last after sorting.
        placeAllAbove(cardViews, sorted.get(sorted.size() - 1));
    }

    protected final void placeAllBelowAll(List<CardView> cardViews, List<CardView> anchors) {
        if(anchors.size() == 0) {
            return;
        }
        List<CardView> sorted = sortCardViewsByZIndex(anchors);
        // Targets the bottommost anchor, which is first after sorting.
        placeAllBelow(cardViews, sorted.get(0));
    }

    /**
     * Moves the given cards held by the other card set into the open card set,
     * each at its index in the given list.
     */
    protected final void makeOpenSetGettingCardsInOrderFrom(OpenCardSetLayout openCardSetLayout, List<Card> cards, AbstractCardSetLayout otherCardSetLayout) {

        // find the cards held by the other set, and assign them to the openCardSetLayout
        // with the right index.
        for(int i=0;i<cards.size();i++) {
            CardView cardView = getCardView(cards.get(i));
            if(otherCardSetLayout.hasCardView(cardView)) {
                otherCardSetLayout.giveCardView(cardView, openCardSetLayout, i);

                // and place the card relatively to its neighbours in the open set.
                if(i > 0 && i == openCardSetLayout.size() - 1) {
                    // A view given to the last position of the open set goes on top of its
                    // predecessor, so i=2 in a set of 3 goes above index 1.
                    placeAbove(cardView, openCardSetLayout.getCardViewAt(i - 1));
                } else if(i < openCardSetLayout.size() - 1) {
                    // Any other view goes below its successor, so i=0 goes below index 1; with i=0
                    // in a one-card set neither branch runs.
                    placeBelow(cardView, openCardSetLayout.getCardViewAt(i + 1));
                }
            }

        }

    }

    /** Move a card from a 'source' CardSetLayout to a 'trash' CardSetLayout. */
    protected final void trashCard(Card card, AbstractCardSetLayout sourceCardSetLayout, ListableCardSetLayout trashCardSetLayout) {
        // Uses the card's bound view and inserts it at index 0 of the trash set.
        sourceCardSetLayout.giveCardView(getCardView(card), trashCardSetLayout, 0);
    }

    protected final void trashCards(List<CardView> cardViews, AbstractCardSetLayout sourceCardSetLayout, ListableCardSetLayout trashCardSetLayout) {
        sourceCardSetLayout.giveCardViews(cardViews, trashCardSetLayout, 0);
    }

    protected final void trashSet(ListableCardSetLayout stockCardSetLayout, ListableCardSetLayout trashCardSetLayout) {
        // Moves the stock set's whole list of views into the trash set, starting at index 0.
        trashCards(stockCardSetLayout.getCardViews(), stockCardSetLayout, trashCardSetLayout);
    }

}
