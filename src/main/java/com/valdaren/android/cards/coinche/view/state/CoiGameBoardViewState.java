/*
 * Board state with no fields of its own; the parent's parcel constructor restores everything.
 */
package com.valdaren.android.cards.coinche.view.state;

import android.os.Parcel;

import com.valdaren.android.cards.belote.common.view.state.AbstractBltGameBoardViewState;

public class CoiGameBoardViewState extends AbstractBltGameBoardViewState {
    public CoiGameBoardViewState(Parcel in) {
        super(in);
    }
}
