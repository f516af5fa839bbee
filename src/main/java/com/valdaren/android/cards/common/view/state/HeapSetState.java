/*
 * Stores several heaps of cards with their offset ratios and a visibility flag. A null parcel
 * gives no heaps, no ratios, and a visible state.
 */
package com.valdaren.android.cards.common.view.state;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import com.valdaren.android.cards.common.model.Card;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ParcelCreator")
public class HeapSetState implements Parcelable {

    public boolean visible = true;
    public final List<Float> offsetRatios = new ArrayList<Float>();
    public final List<List<Card>> cards = new ArrayList<List<Card>>();

    public HeapSetState(Parcel in) {
        if (in != null) {
            // The heap count prefixes the data. For example, two heaps are written as 2, then two
            // typed card lists, and the loop reads exactly that many lists back.
            int heaps = in.readInt();
            for (int i = 0; i < heaps; i++) {
                List<Card> cards = new ArrayList<Card>();
                in.readTypedList(cards, Card.CREATOR);
                this.cards.add(cards);
            }
            // Ratios come after all heaps, mirroring `writeToParcel`. The Float class loader is
            // passed to `readList`.
            in.readList(offsetRatios, Float.class.getClassLoader());
            // Visibility travels as a one-element boolean array, so a one-element array must be
            // read to match what `writeToParcel` writes.
            boolean[] visbles = new boolean[1];
            in.readBooleanArray(visbles);
            visible = visbles[0];
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(cards.size());
        for (List<Card> cards : this.cards) {
            dest.writeTypedList(cards);
        }
        dest.writeList(offsetRatios);
        dest.writeBooleanArray(new boolean[]{visible});
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
