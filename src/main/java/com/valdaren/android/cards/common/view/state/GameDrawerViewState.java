/*
 * Saves the drawer's disabled item ids and its selected item id. A null parcel leaves no disabled
 * items and a selected id of 0.
 */
package com.valdaren.android.cards.common.view.state;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ParcelCreator")
public class GameDrawerViewState implements Parcelable {
    public final ArrayList<Integer> disableItemIds = new ArrayList<Integer>();
    public int selectedItemId = 0;

    public GameDrawerViewState(Parcel in) {
        if (in != null) {
            // The list is read back as the `Serializable` that `writeToParcel` stores. The read
            // order of list then selected id must match the write order.
            disableItemIds.addAll((List<Integer>) in.readSerializable());
            selectedItemId = in.readInt();
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(disableItemIds);
        dest.writeInt(selectedItemId);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
