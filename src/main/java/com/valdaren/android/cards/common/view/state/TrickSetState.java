/*
 * Stores the cards of a trick in fixed slots, with an order number per slot and a visibility flag.
 * Slots may be null.
 */
package com.valdaren.android.cards.common.view.state;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import com.valdaren.android.cards.common.model.Card;

@SuppressLint("ParcelCreator")
public class TrickSetState implements Parcelable {

    /**
     * Both arrays are sized from `MAX_CARDS` when a state is created.
     */
    public static int MAX_CARDS = 7;
    public boolean visible = true;
    public final Card[] cards = new Card[MAX_CARDS];
    public final int[] orders = new int[MAX_CARDS];

    public TrickSetState(Parcel in) {
        for (int i = 0; i < MAX_CARDS; i++) orders[i] = 0;
        if (in != null) {
            boolean[] visbles = new boolean[1];
            // `readTypedArray` and `readIntArray` fill arrays of fixed size, so the written
            // lengths must equal `MAX_CARDS` when read. The read order of cards, visibility, then
            // orders mirrors the write order.
            in.readTypedArray(cards, Card.CREATOR);
            in.readBooleanArray(visbles);
            in.readIntArray(orders);
            visible = visbles[0];
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedArray(cards, flags);
        dest.writeBooleanArray(new boolean[]{visible});
        dest.writeIntArray(orders);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
