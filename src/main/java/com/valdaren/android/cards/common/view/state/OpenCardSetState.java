/*
 * Stores a hand of open cards together with separate lists of selected, hidden and disabled cards.
 * It moves them through a Parcel as four typed lists.
 */
package com.valdaren.android.cards.common.view.state;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import com.valdaren.android.cards.common.model.Card;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ParcelCreator")
public class OpenCardSetState implements Parcelable {

    public final List<Card> cards = new ArrayList<Card>();
    public final List<Card> selectedCards = new ArrayList<Card>();
    public final List<Card> hiddenCards = new ArrayList<Card>();
    public final List<Card> disabledCards = new ArrayList<Card>();

    public OpenCardSetState(Parcel in) {
        if (in != null) {
            // The lists are read in the order cards, selected, hidden, disabled, which is the
            // order `writeToParcel` uses. Swapping any two would restore cards into the wrong
            // list. A null parcel leaves all four empty.
            in.readTypedList(cards, Card.CREATOR);
            in.readTypedList(selectedCards, Card.CREATOR);
            in.readTypedList(hiddenCards, Card.CREATOR);
            in.readTypedList(disabledCards, Card.CREATOR);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(cards);
        dest.writeTypedList(selectedCards);
        dest.writeTypedList(hiddenCards);
        dest.writeTypedList(disabledCards);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
