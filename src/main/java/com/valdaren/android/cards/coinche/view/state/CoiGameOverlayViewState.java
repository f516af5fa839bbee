/*
 * Saved look of the bidding overlay widgets, with one state object for each binding in the overlay
 * holder. The parcel constructor reads the parent fields and then each widget state in a fixed
 * order. writeToParcel writes them in that same order, and the two lists must match or restored
 * states get mixed up. A null parcel stands for a fresh state.
 */
package com.valdaren.android.cards.coinche.view.state;

import android.os.Parcel;

import com.sysalix.android.commons.widget.state.ImageViewState;
import com.sysalix.android.commons.widget.state.SeekBarState;
import com.sysalix.android.commons.widget.state.TextViewState;
import com.sysalix.android.commons.widget.state.ViewState;
import com.valdaren.android.cards.belote.common.view.state.AbstractBltGameOverlayViewState;

public class CoiGameOverlayViewState extends AbstractBltGameOverlayViewState {
    public ViewState contractsState;
    public ImageViewState heartsState, spadesState, clubsState, diamondsState;
    public ViewState noTrumpState, allTrumpState, coincheState, passState;
    public SeekBarState seekBarState;
    public ImageViewState plusState, minusState;
    public TextViewState currentValueState;

    public CoiGameOverlayViewState(Parcel in) {
        super(in);

        // Every sub-state is built from the same parcel, null included, so each one reads its own
        // slice in turn.
        contractsState = new ViewState(in);

        heartsState = new ImageViewState(in);
        spadesState = new ImageViewState(in);
        clubsState = new ImageViewState(in);
        diamondsState = new ImageViewState(in);
        noTrumpState = new ViewState(in);
        allTrumpState = new ViewState(in);
        coincheState = new ViewState(in);
        passState = new ViewState(in);
        seekBarState = new SeekBarState(in);
        plusState = new ImageViewState(in);
        minusState = new ImageViewState(in);
        currentValueState = new TextViewState(in);

        // A fresh state starts with the contracts panel hidden, while a restored one keeps its
        // saved visibility.
        if (in == null) {
            contractsState.visible = false;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written after the parent fields and in constructor order. A new widget state must go at
        // the same spot in both places.
        super.writeToParcel(dest, flags);

        contractsState.writeToParcel(dest, flags);
        heartsState.writeToParcel(dest, flags);
        spadesState.writeToParcel(dest, flags);
        clubsState.writeToParcel(dest, flags);
        diamondsState.writeToParcel(dest, flags);
        noTrumpState.writeToParcel(dest, flags);
        allTrumpState.writeToParcel(dest, flags);
        coincheState.writeToParcel(dest, flags);
        passState.writeToParcel(dest, flags);
        seekBarState.writeToParcel(dest, flags);
        plusState.writeToParcel(dest, flags);
        minusState.writeToParcel(dest, flags);
        currentValueState.writeToParcel(dest, flags);
    }
}
