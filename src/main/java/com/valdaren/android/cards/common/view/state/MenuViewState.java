package com.valdaren.android.cards.common.view.state;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * State of the side menu: whether it opens by swipe and the id of the selected item (0 for none).
 * It goes into the saved bundle on its own, hence the CREATOR.
 */
public class MenuViewState implements Parcelable {

    public boolean enabled = true;
    public int selection = 0;

    public static final Parcelable.Creator<MenuViewState> CREATOR = new Creator();

    /**
     * A null Parcel gives the defaults: enabled, nothing selected.
     */
    public MenuViewState(Parcel in) {
        if (in != null) {
            enabled = in.readInt() != 0;
            selection = in.readInt();
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(enabled ? 1 : 0);
        dest.writeInt(selection);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static class Creator implements Parcelable.Creator<MenuViewState> {

        @Override
        public MenuViewState createFromParcel(Parcel source) {
            return new MenuViewState(source);
        }

        @Override
        public MenuViewState[] newArray(int size) {
            return new MenuViewState[size];
        }
    }
}
