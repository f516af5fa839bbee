/*
 * Holds the visible, enabled and selected flags of a view and packs them into a Parcel as one
 * three-element boolean array; subclasses append their own fields after it.
 */
package com.sysalix.android.commons.widget.state;

import android.os.Parcel;
import android.os.Parcelable;

public class ViewState implements Parcelable {

    public boolean visible = true;
    public boolean enabled = true;
    public boolean selected = false;

    /**
     * A null parcel keeps the defaults: visible and enabled true, selected false. The length of 3
     * must match the array writeToParcel stored, because Parcel.readBooleanArray rejects a length
     * mismatch.
     */
    public ViewState(Parcel p) {
        if (p != null) {
            boolean[] bools = new boolean[3];
            p.readBooleanArray(bools);
            visible = bools[0];
            enabled = bools[1];
            selected = bools[2];
        }
    }

    public static final Parcelable.Creator<ViewState> CREATOR = new Creator();

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here fixes the indices the constructor reads back: 0 visible, 1 enabled, 2
        // selected.
        dest.writeBooleanArray(new boolean[] { visible, enabled, selected });
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static class Creator implements Parcelable.Creator<ViewState> {

        @Override
        public ViewState createFromParcel(Parcel source) {
            return parseFromParcel(source);
        }

        public ViewState parseFromParcel(Parcel source) {
            return new ViewState(source);
        }

        @Override
        public ViewState[] newArray(int size) {
            return makeArray(size);
        }

        public ViewState[] makeArray(int size) {
            return new ViewState[size];
        }
    }
}
