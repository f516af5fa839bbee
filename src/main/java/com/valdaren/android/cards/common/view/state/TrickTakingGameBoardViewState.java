/*
 * Board state for a trick-taking game. It holds seven closed trash piles, one per seat, the human
 * player's open hand, and a trick set of a subclass-chosen type. The constructor and
 * `writeToParcel` handle these in the same fixed order after the base board data. A null parcel
 * gives empty piles and hand.
 */
package com.valdaren.android.cards.common.view.state;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class TrickTakingGameBoardViewState<T extends Parcelable> extends GameBoardViewState {

    public final ClosedCardSetState eastTrash;
    public final ClosedCardSetState westTrash;
    public final ClosedCardSetState northTrash;
    public final ClosedCardSetState southTrash;
    public final ClosedCardSetState northWestTrash;
    public final ClosedCardSetState southEastTrash;
    public final ClosedCardSetState southWestTrash;
    public final OpenCardSetState humanSet;
    public final T trickSet;

    public TrickTakingGameBoardViewState(Parcel in) {
        // The base board is read first because its data comes first when written.
        super(in);
        // The seven trash piles are read in the order east, west, north, south, north-west,
        // south-east, south-west. That order must match `writeToParcel`.
        eastTrash = new ClosedCardSetState(in);
        westTrash = new ClosedCardSetState(in);
        northTrash = new ClosedCardSetState(in);
        southTrash = new ClosedCardSetState(in);
        northWestTrash = new ClosedCardSetState(in);
        southEastTrash = new ClosedCardSetState(in);
        southWestTrash = new ClosedCardSetState(in);
        humanSet = new OpenCardSetState(in);
        // The trick set is created last, from inside this constructor, so subclass fields are not
        // yet initialized when `createTrickSetState` runs.
        trickSet = createTrickSetState(in);
    }

    protected abstract T createTrickSetState(Parcel in);

    /**
     * Subclasses whose trick type is `TrickSetState` can return this helper from
     * `createTrickSetState`.
     */
    protected final TrickSetState createSimpleTrickSetState(Parcel in) {
        return new TrickSetState(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The writes mirror the constructor: base, seven trash piles, hand, then trick set.
        super.writeToParcel(dest, flags);
        eastTrash.writeToParcel(dest, flags);
        westTrash.writeToParcel(dest, flags);
        northTrash.writeToParcel(dest, flags);
        southTrash.writeToParcel(dest, flags);
        northWestTrash.writeToParcel(dest, flags);
        southEastTrash.writeToParcel(dest, flags);
        southWestTrash.writeToParcel(dest, flags);
        humanSet.writeToParcel(dest, flags);
        trickSet.writeToParcel(dest, flags);
    }
}
