/*
 * Parcelable board state that adds the open card set's state after the state kept by the
 * superclass. The constructor reads it right after the superclass fields and writeToParcel writes
 * it at the same point, so the two orders must stay in step.
 */
package com.valdaren.android.cards.belote.common.view.state;

import android.os.Parcel;
import android.os.Parcelable;

import com.valdaren.android.cards.common.view.state.OpenCardSetState;
import com.valdaren.android.cards.common.view.state.TrickSetState;
import com.valdaren.android.cards.common.view.state.TrickTakingGameBoardViewState;

public abstract class AbstractBltGameBoardViewState extends TrickTakingGameBoardViewState {

    public final OpenCardSetState openCardSetState;

    /**
     * Trick set creation goes through createBltTrickSetState so subclasses can return their own
     * TrickSetState.
     */
    @Override
    protected Parcelable createTrickSetState(Parcel in) {
        return createBltTrickSetState(in);
    }

    protected TrickSetState createBltTrickSetState(Parcel in) {
        return new TrickSetState(in);
    }

    public AbstractBltGameBoardViewState(Parcel in) {
        super(in);
        openCardSetState = new OpenCardSetState(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        openCardSetState.writeToParcel(dest, flags);
    }
}
