/*
 * Stores a list of cards for a card pile and moves it through a Parcel as one typed list.
 */
package com.valdaren.android.cards.common.view.state;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import com.valdaren.android.cards.common.model.Card;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ParcelCreator")
public class ClosedCardSetState implements Parcelable {

    public final List<Card> cards = new ArrayList<Card>();

    public ClosedCardSetState(Parcel in) {
        // A null parcel yields an empty list, which is how a fresh state is built.
        if (in != null) {
            in.readTypedList(cards, Card.CREATOR);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(cards);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
