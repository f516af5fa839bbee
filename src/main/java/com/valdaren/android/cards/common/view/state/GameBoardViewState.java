/*
 * Base board state with no fields of its own: it writes nothing and reads nothing. Subclasses
 * therefore start their parcel data at the board's position, and a null parcel is accepted.
 */
package com.valdaren.android.cards.common.view.state;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

@SuppressLint("ParcelCreator")
public class GameBoardViewState implements Parcelable {

    public GameBoardViewState(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
