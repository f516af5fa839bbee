/*
 * Parcelable holder for the whole game screen state, pairing a board state and an overlay state of
 * the concrete types. It only supplies factories: the overridden createBoard and createOverlay
 * hooks delegate to the protected create methods, and CREATOR rebuilds the object from a parcel.
 */
package com.valdaren.android.cards.coinche.view.state;

import android.os.Parcel;
import android.os.Parcelable;

import com.valdaren.android.cards.common.view.state.GameUiState;

public class CoiGameUiState extends GameUiState<CoiGameBoardViewState, CoiGameOverlayViewState> {
    /**
     * Android's Parcelable contract needs this public static CREATOR to recreate the state from a
     * parcel.
     */
    public static final Parcelable.Creator<CoiGameUiState> CREATOR = new CoiGameUiStateCreator();

    public CoiGameUiState(Parcel in) {
        super(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    protected CoiGameBoardViewState createBoardState(Parcel in) {
        return new CoiGameBoardViewState(in);
    }

    protected CoiGameOverlayViewState createOverlayState(Parcel in) {
        return new CoiGameOverlayViewState(in);
    }

    /**
     * A subclass that overrides createBoardState or createOverlayState changes what these hooks
     * return.
     */
    @Override
    protected CoiGameBoardViewState createBoard(Parcel in) {
        return createBoardState(in);
    }

    @Override
    protected CoiGameOverlayViewState createOverlay(Parcel in) {
        return createOverlayState(in);
    }

    public static class CoiGameUiStateCreator implements Parcelable.Creator<CoiGameUiState> {

        @Override
        public CoiGameUiState createFromParcel(Parcel source) {
            return create(source);
        }

        @Override
        public CoiGameUiState[] newArray(int size) {
            return createArray(size);
        }

        /**
         * createFromParcel and newArray go through these public methods, so other code can also
         * build a state or an array directly.
         */
        public CoiGameUiState create(Parcel source) {
            return new CoiGameUiState(source);
        }

        public CoiGameUiState[] createArray(int size) {
            return new CoiGameUiState[size];
        }
    };
}
