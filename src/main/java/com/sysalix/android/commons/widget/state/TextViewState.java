/*
 * Extends the parcelable view state with one text value, so a text widget's visible, enabled and
 * selected flags and its text can be written to and rebuilt from a Parcel.
 */
package com.sysalix.android.commons.widget.state;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

public class TextViewState extends ViewState {
    public String text = null;

    /**
     * Reads the parent's flags first and then the string, the same order writeToParcel uses. A
     * null parcel leaves text null.
     */
    public TextViewState(Parcel p) {
        super(p);
        if (p != null) {
            text = p.readString();
        }
    }

    /**
     * Hides the parent's CREATOR, so unparcelling through this class yields a TextViewState.
     */
    public static final Parcelable.Creator<TextViewState> CREATOR = new Creator();

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(text);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static class Creator implements Parcelable.Creator<TextViewState> {

        @Override
        public TextViewState createFromParcel(Parcel source) {
            return parseFromParcel(source);
        }

        public TextViewState parseFromParcel(Parcel source) {
            Log.d("foo", "TextViewState");
            return new TextViewState(source);
        }

        @Override
        public TextViewState[] newArray(int size) {
            return makeArray(size);
        }

        public TextViewState[] makeArray(int size) {
            return new TextViewState[size];
        }
    }
}
