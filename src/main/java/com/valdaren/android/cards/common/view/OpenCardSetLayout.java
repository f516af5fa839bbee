/*
 * Lays out a hand of cards as one or two horizontal rows and keeps a shared OpenCardSetState in
 * step with it. Card views are kept in hand order in cardViews, and the same views are split
 * between firstRange and secondRange, which together follow that order. Each insert or removal
 * updates state.cards, the view list and the rows, then rebalanceCards resizes the rows. Selected,
 * hidden and disabled flags are stored as cards in the state rather than on the views, and
 * layoutRange reads them to position, rotate and fade each view using Params. Clicks reach the
 * Listener only once one is set, and only for enabled cards.
 */
package com.valdaren.android.cards.common.view;

import android.view.View;

import com.sysalix.android.commons.d.b.ListMapper;
import com.sysalix.android.commons.d.b.Mapper;
import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.view.state.OpenCardSetState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class OpenCardSetLayout extends ListableCardSetLayout implements View.OnClickListener
{
    //
    // Data Members
    //

    private final List<CardView> cardViews = new LinkedList<CardView>();

    /**
     * Shared state whose cards list mirrors cardViews; its flag collections hold Card values, so
     * each view is looked up through its card field.
     */
    private final OpenCardSetState state;


    //
    // Layout
    //

    private final List<CardView> firstRange = new LinkedList<CardView>();

    /**
     * Second row; rebalanceCards keeps it at half the hand rounded up when splitting and empty
     * otherwise, so an odd hand puts its extra card here.
     */
    private final List<CardView> secondRange = new LinkedList<CardView>();


    //
    // Params
    //

    private Params params;


    /**
     * Maps a card to its view; it builds the initial views and turns selected cards back into
     * views in getSelection.
     */
    private final Mapper<Card, CardView> cardViewProvider;

    /**
     * Null means the views carry no click handler; see setListener.
     */
    private Listener listener;


    //
    // Ctor
    //

    public OpenCardSetLayout(Params params, OpenCardSetState state, Mapper<Card, CardView> cardViewProvider)
    {
        super();

        this.params = params;

        this.state = state;

        this.cardViewProvider = cardViewProvider;

        // Index 99 is past the end for hands of up to 99 cards, so cards are appended in state
        // order. While the first row is empty each one lands in secondRange, and the single
        // rebalance below then moves the front cards into firstRange. Example: 5 cards with
        // splitting end as rows of 2 and 3.
        for(Card card : state.cards) {
            rawInsert(99, cardViewProvider.get(card));
        }
        rebalanceCards();
    }


    public void setParams(Params params)
    {
        this.params = params;
    }

    public void setListener(Listener listener)
    {
        this.listener = listener;

        // Registers this as the click handler on every view only while a listener exists, and
        // clears the handlers when it is removed; rawInsert applies the same rule to views added
        // later.
        View.OnClickListener li = (listener != null) ? this : null;
        for(CardView cardView : cardViews) {
            cardView.setOnClickListener(li);
        }
    }


    //
    // Cards
    //

    private void rawInsert(int index, CardView cardView)
    {
        // Indexes at or past the end append instead of throwing, so callers may pass any large
        // index.
        if(index >= cardViews.size()) {
            cardViews.add(cardView);
        }
        else {
            cardViews.add(index, cardView);
        }

        if(listener != null) {
            cardView.setOnClickListener(this);
        }

        // The rows can be left uneven here, so callers run rebalanceCards afterwards.
        insertCardViewInRanges(index, cardView);
    }

    @Override
    public void insertCardView(int index, CardView cardView)
    {

        // Uses the same index rule as rawInsert and tests cardViews before either list grows, so
        // state.cards and cardViews stay aligned position by position.
        if(index >= cardViews.size()) {
            state.cards.add(cardView.card);
        }
        else {
            state.cards.add(index, cardView.card);
        }

        rawInsert(index, cardView);

        rebalanceCards();
    }

    @Override
    public void insertCardViews(int firstIndex, List<CardView> cardViews)
    {
        for(int i = 0; i < cardViews.size(); ++i) {
            // Cards go to consecutive indexes and each triggers its own rebalance, so the batch
            // keeps its order: firstIndex 2 with three views places them at 2, 3 and 4.
            insertCardView(firstIndex + i, cardViews.get(i));
        }
    }

    private void insertCardViewInRanges(int index, CardView cardView)
    {
        int rangeLimit = firstRange.size();

        // An index equal to the first row's size appends to the first row; rebalanceCards then
        // corrects the counts. Example: rows of 3 and 3, insert at 3 gives rows of 4 and 3, and
        // with 7 cards expected 4 in the second row, so the new card moves to the front of the
        // second row.
        if(index <= rangeLimit) {
            insertCardViewInRange(firstRange, index, cardView);
        }
        else {
            index -= rangeLimit;
            insertCardViewInRange(secondRange, index, cardView);
        }
    }

    private void insertCardViewInRange(List<CardView> range, int index, CardView cardView)
    {
        if(index >= range.size()) {
            range.add(cardView);
        }
        else {
            range.add(index, cardView);
        }
    }

    public void clear()
    {
        // Copies first because removeCardView shrinks cardViews, which getCardViews exposes as a
        // live view; iterating it directly while removing would fail.
        List<CardView> list = new ArrayList<CardView>(getCardViews());
        for(CardView cardView : list) {
            removeCardView(cardView);
        }
    }

    @Override
    public boolean hasCardView(CardView cardView)
    {
        return cardViews.indexOf(cardView) != -1;
    }

    @Override
    public boolean removeCardView(CardView cardView)
    {
        // The handler is cleared even when the view does not belong to this layout.
        cardView.setOnClickListener(null);

        boolean removed = cardViews.remove(cardView);
        if(removed) {
            state.cards.remove(cardView.card);

            // Drops the selected and disabled flags so a removed card leaves no stale entries; the
            // hidden flag is left as is.
            unselect(cardView);
            enable(cardView);

            removeCardViewInRanges(cardView);

            rebalanceCards();
        }
        return removed;
    }

    @Override
    public boolean removeCardViews(List<CardView> cardViews)
    {
        // Copies the argument so a caller may pass getCardViews() or a list that shrinks during
        // the loop; the result is true whether or not any view was present.
        List<CardView> list = new ArrayList<CardView>(cardViews);
        for(CardView cardView : list) {
            removeCardView(cardView);
        }
        return true;
    }

    private void removeCardViewInRanges(CardView cardView)
    {
        // A view sits in at most one row, so removing from both needs no check of which row holds
        // it.
        firstRange.remove(cardView);
        secondRange.remove(cardView);
    }

    private void rebalanceCards()
    {
        // Moves cards across the row boundary one at a time, last of the first row to the front of
        // the second or back again, so the joined order never changes. Example: 7 cards all in the
        // first row with splitting on expect 4 in the second, so the last 4 move and the rows
        // become 3 and 4.
        int actualSecondRangeSize = secondRange.size();
        int expectedSecondRangeSize = computeExpectedSecondRangeSize();

        if(actualSecondRangeSize < expectedSecondRangeSize) {
            int size = expectedSecondRangeSize - actualSecondRangeSize;
            for(int i = 0; i < size; ++i) {
                secondRange.add(0, firstRange.remove(firstRange.size() - 1));
            }
        }
        else if(actualSecondRangeSize > expectedSecondRangeSize) {
            int size = actualSecondRangeSize - expectedSecondRangeSize;
            for(int i = 0; i < size; ++i) {
                firstRange.add(secondRange.remove(0));
            }
        }
    }

    @Override
    public int size()
    {
        return firstRange.size() + secondRange.size();
    }

    public int getNbRanges()
    {
        // The second row counts only when it holds cards, so an unsplit hand reports 1.
        return (secondRange.size() > 0) ? 2 : 1;
    }

    public int computeExpectedSecondRangeSize()
    {
        int n = this.size();
        int expectedSecondRangeSize = 0;
        if(shouldSplitCards()) {
            // Rounds half up: 7 cards give 3 + 1 = 4, while 6 cards give 3.
            expectedSecondRangeSize = n / 2 + (n % 2);
        }
        return expectedSecondRangeSize;
    }


    //
    // onClick
    //

    @Override
    public void onClick(View view)
    {
        if(listener != null) {
            CardView cardView = (CardView) view;
            // Disabled cards swallow clicks without reaching the listener.
            if(!isDisabled(cardView)) {
                listener.onCardClick(this, cardView);
            }
        }
    }


    //
    // Access to cards
    //

    public CardView getCardViewAt(int index)
    {
        // Indexes run through the first row and then the second, matching hand order; an index
        // past both rows throws from the list get.
        CardView cardView;
        int rangeLimit = firstRange.size();

        if(index < rangeLimit) {
            cardView = firstRange.get(index);
        }
        else {
            index -= rangeLimit;
            cardView = secondRange.get(index);
        }

        return cardView;
    }

    public CardView getCardViewAtReversed(int index)
    {
        CardView cardView;
        // Starts with the second row, then the first, each in its own order: rows [a, b] and [c,
        // d, e] give c, d, e, a, b for indexes 0 to 4.
        int rangeLimit = secondRange.size();

        if(index < rangeLimit) {
            cardView = secondRange.get(index);
        }
        else {
            index -= rangeLimit;
            cardView = firstRange.get(index);
        }

        return cardView;
    }

    public int getCardViewPosition(CardView cardView)
    {
        int p = firstRange.indexOf(cardView);
        // Second-row positions are offset by the first row's size, the inverse of getCardViewAt.
        return (p != -1) ? p : firstRange.size() + secondRange.indexOf(cardView);
    }


    //
    // Selection
    //

    public void select(CardView cardView)
    {
        state.selectedCards.add(cardView.card);
    }

    public void unselect(CardView cardView)
    {
        state.selectedCards.remove(cardView.card);
    }

    public void selectNone()
    {
        state.selectedCards.clear();
    }

    public void selectAll(Iterable<CardView> cardViews)
    {
        for(CardView cardView : cardViews) {
            select(cardView);
        }
    }

    public boolean isSelected(CardView cardView)
    {
        return state.selectedCards.contains(cardView.card);
    }

    public List<CardView> getSelection()
    {
        // Rebuilds views from the selected cards through cardViewProvider, so the list follows
        // state.selectedCards order rather than hand order.
        return ListMapper.map(cardViewProvider, state.selectedCards);
    }

    public int getSelectionSize()
    {
        return state.selectedCards.size();
    }


    //
    // Disabled
    //

    public int getDisabledSize()
    {
        return state.disabledCards.size();
    }


    //
    // Invisibility
    //

    public void hide(CardView cardView)
    {
        state.hiddenCards.add(cardView.card);
    }

    public void hideAll(Iterable<CardView> cardViews)
    {
        for(CardView cardView : cardViews) {
            hide(cardView);
        }
    }

    public void hideAll()
    {
        // Flags every view of this layout; showAll() by contrast empties the whole collection.
        for(CardView cardView : cardViews) {
            hide(cardView);
        }
    }

    public void show(CardView cardView)
    {
        state.hiddenCards.remove(cardView.card);
    }

    public void showAll(Iterable<CardView> cardViews)
    {
        for(CardView cardView : cardViews) {
            show(cardView);
        }
    }

    public void showAll()
    {
        state.hiddenCards.clear();
    }

    public boolean isHidden(CardView cardView)
    {
        return state.hiddenCards.contains(cardView.card);
    }


    //
    // Disability
    //

    public void disable(CardView cardView)
    {
        // Adds only when absent, so repeated calls leave a single entry that one enable call
        // removes.
        if(!isDisabled(cardView)) {
            state.disabledCards.add(cardView.card);
        }
    }

    public void disableAll(Iterable<CardView> cardViews)
    {
        for(CardView cardView : cardViews) {
            disable(cardView);
        }
    }

    public void disableAll()
    {
        for(CardView cardView : cardViews) {
            disable(cardView);
        }
    }

    public void enable(CardView cardView)
    {
        state.disabledCards.remove(cardView.card);
    }

    public void enableAll(Iterable<CardView> cardViews)
    {
        for(CardView cardView : cardViews) {
            enable(cardView);
        }
    }

    public void enableAll()
    {
        state.disabledCards.clear();
    }

    public boolean isDisabled(CardView cardView)
    {
        return state.disabledCards.contains(cardView.card);
    }


    //
    // Layout
    //

    @Override
    public void layout(int l, int t, int r, int b)
    {
        // New bounds change the width that dynamic splitting compares against, so the rows are
        // rebalanced after every layout pass.
        super.layout(l, t, r, b);

        rebalanceCards();
    }

    @Override
    public void layoutCards()
    {
        // Fait le layout de la range 0

        this.layoutRange(0, firstRange);

        // Fait le layout de la range 1

        this.layoutRange(1, secondRange);
    }

    private void layoutRange(int rangeIndex, List<CardView> range)
    {
        // Layout

        int size = range.size();
        if(size == 0) {
            return;
        }

        int dx;
        // With an extent the gap spreads the row to exactly that width: extent 400, cardWidth 100
        // and 4 cards give dx 100, and a single card needs no gap. Without an extent the fixed
        // cardDx is used; a nonzero maxDx caps either.
        if(params.extent != 0) {
            dx = (size == 1) ? 0 : ((params.extent - params.cardWidth) / (size - 1));
        }
        else {
            dx = params.cardDx;
        }
        if(params.maxDx != 0 && dx > params.maxDx) {
            dx = params.maxDx;
        }

        int width = right - left;
        int cardSetWidth = computeRangeWidth(range, dx);

        // Centres the row: a row 190 wide in 300 starts 55 right of left.
        int l = left + (width - cardSetWidth) / 2;
        int dy;

        float alpha = this.params.alpha;
        // Rotation steps from alpha toward beta across the row: alpha -10, beta 10 and 4 cards
        // give -10, -5, 0 and 5, so the last card stops one step short of beta.
        float dAlpha = (this.params.beta - this.params.alpha) / size;

        for(CardView cardView : range) {
            boolean selected = this.isSelected(cardView);
            boolean hidden = this.isHidden(cardView);
            // Without fade-out a hidden card drops to the bottom edge at mid-width and takes no
            // horizontal slot; selected cards rise by cardSelectedDeltaY, and the second row sits
            // rangeDeltaY lower.
            dy = (hidden && !params.hideAsFadeOut) ? bottom : top;
            if(selected) {
                dy -= params.cardSelectedDeltaY;
            }
            dy += params.rangeDeltaY * rangeIndex;
            cardView.position(((hidden && !params.hideAsFadeOut) ? (right - left) / 2 :l), dy);
            cardView.rotation(alpha);
            // In fade-out mode hidden cards keep their slot and only turn transparent.
            if(params.hideAsFadeOut) {
                cardView.alpha(hidden ? 0f : 1f);
            }
            l += hidden && !params.hideAsFadeOut ? 0 : dx;
            alpha += dAlpha;
        }
    }

    private int computeRangeWidth(List<CardView> range, int dx)
    {
        int w;
        // Hidden cards count toward the width only in fade-out mode, matching how layoutRange
        // advances l. Example: cardWidth 100, dx 30 and 3 visible cards give 160.
        int realSize = range.size() - (params.hideAsFadeOut ? 0 : countHiddenCardsInRange(range));

        if(realSize == 0) {
            w = 0;
        }
        else if(realSize == 1) {
            w = params.cardWidth;
        }
        else {
            w = params.cardWidth + dx * (realSize - 1);
        }
        return w;
    }

    @Override
    int getIntrinsicWidth()
    {
        // A set extent wins. Otherwise the width is one row at cardDx, using the longer row when
        // there are two rows. Example: cardWidth 100, cardDx 30 and 4 cards give 190.
        int extent;
        if(params.extent != 0) {
            extent = params.extent;
        }
        else {
            int cardWidth = params.cardWidth;
            int cardDx = params.cardDx;
            int nbRanges = getNbRanges();
            int cardSetnbCards = (nbRanges == 1) ? size() : Math.max(firstRange.size(), secondRange.size());
            extent = cardWidth + cardDx * (cardSetnbCards - 1);
        }
        return extent;
    }

    @Override
    int getIntrinsicHeight()
    {
        return params.cardHeight;
    }

    @Override
    public List<CardView> getCardViews()
    {
        // Read-only view over the live list, so it reflects later inserts and removals.
        return Collections.unmodifiableList(cardViews);
    }

    private boolean shouldSplitCards()
    {
        boolean split;
        int nTotalCards = size();
        // Fixed mode splits when the count exceeds rangeSplitThreshold; dynamic mode splits when
        // one row at cardDx would be wider than the current bounds, e.g. cardWidth 100, cardDx 30
        // and 10 cards need 370, which splits at width 300.
        if(!params.dynamicSplit)  {
            split = nTotalCards > params.rangeSplitThreshold;
        }
        else {
            int width = right - left;
            int minCardSetWidth = params.cardWidth + params.cardDx * (size() - 1);
            split = minCardSetWidth > width;
        }
        return split;
    }

    private int countHiddenCardsInRange(List<CardView> cardViews)
    {
        int nbHidden = 0;
        for(CardView cardView : cardViews) {
            nbHidden += isHidden(cardView) ? 1 : 0;
        }
        return nbHidden;
    }


    @Override
    public void setVisible(boolean visible)
    {
    }


    //
    // Params
    //

    public static class Params
    {
        /**
         * Upward shift applied to selected cards.
         */
        public final int cardSelectedDeltaY;

        /**
         * Vertical offset per row index, so only the second row is shifted.
         */
        public final int rangeDeltaY;

        public final int cardWidth;

        public final int cardHeight;

        public final int cardDx;

        public final int rangeSplitThreshold;

        /**
         * Rotation of the first card in each row.
         */
        public final float alpha;

        /**
         * Rotation the row steps toward.
         */
        public final float beta;

        /**
         * Row width to spread cards over; 0 means cards are spaced by cardDx.
         */
        public final int extent;

        /**
         * Upper limit on the gap between cards; 0 means no limit.
         */
        public final int maxDx;

        /**
         * When true, splitting depends on the available width instead of rangeSplitThreshold.
         */
        public final boolean dynamicSplit;

        /**
         * When true, hidden cards fade in place instead of dropping to the bottom.
         */
        public final boolean hideAsFadeOut;


        public Params(
          int cardSelectedDeltaY,
          int rangeDeltaY,
          int cardWidth,
          int cardHeight,
          int cardDx,
          int rangeSplitThreshold,
          float alpha,
          float beta,
          int extent,
          int maxDx,
          boolean dynamicSplit, boolean hideAsFadeOut)
        {
            this.cardSelectedDeltaY = cardSelectedDeltaY;
            this.rangeDeltaY = rangeDeltaY;
            this.cardWidth = cardWidth;
            this.cardHeight = cardHeight;
            this.cardDx = cardDx;
            this.rangeSplitThreshold = rangeSplitThreshold;
            this.alpha = alpha;
            this.beta = beta;
            this.extent = extent;
            this.maxDx = maxDx;
            this.dynamicSplit = dynamicSplit;
            this.hideAsFadeOut = hideAsFadeOut;
        }
    }


    //
    // Listener
    //

    public interface Listener
    {
        /**
         * Called only for enabled cards.
         */
        void onCardClick(OpenCardSetLayout cardSetLayout, CardView cardView);
    }
}
