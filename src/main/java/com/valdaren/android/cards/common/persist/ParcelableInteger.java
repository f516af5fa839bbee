/*
 * Wraps a single int so it can travel through a Parcel or Bundle. writeToParcel and the Parcel
 * constructor each handle exactly one int, so writing and reading stay in step.
 */
package com.valdaren.android.cards.common.persist;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelableInteger implements Parcelable {

    private final int value;

    public ParcelableInteger(int p_value) {
        value = p_value;
    }

    public ParcelableInteger(Parcel in) {
        value = in.readInt();
    }

    public int getValue() {
        return value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(value);
    }

    /**
     * Android looks up this field to rebuild instances when a Parcel is read, so it must stay
     * public, static and named CREATOR.
     */
    public static final Parcelable.Creator<ParcelableInteger> CREATOR = new Parcelable.Creator<ParcelableInteger>() {
        @Override
        public ParcelableInteger createFromParcel(Parcel in) {
            return new ParcelableInteger(in);
        }

        @Override
        public ParcelableInteger[] newArray(int size) {
            return new ParcelableInteger[size];
        }
    };

}
