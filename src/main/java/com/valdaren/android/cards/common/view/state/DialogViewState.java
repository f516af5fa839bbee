package com.valdaren.android.cards.common.view.state;

import android.annotation.SuppressLint;
import android.os.Parcel;

import com.sysalix.android.commons.widget.state.TextViewState;
import com.sysalix.android.commons.widget.state.ViewState;

/**
 * State of the overlay dialog: its container, the instruction text and its four buttons.
 */
@SuppressLint("ParcelCreator")
public class DialogViewState extends ViewState {

    public final TextViewState message;
    public final TextViewState other;
    public final TextViewState neutral;
    public final TextViewState negative;
    public final TextViewState positive;

    public DialogViewState(Parcel in) {
        super(in);
        // Read in the order writeToParcel writes, after the container flags.
        message = new TextViewState(in);
        other = new TextViewState(in);
        neutral = new TextViewState(in);
        negative = new TextViewState(in);
        positive = new TextViewState(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        message.writeToParcel(dest, flags);
        other.writeToParcel(dest, flags);
        neutral.writeToParcel(dest, flags);
        negative.writeToParcel(dest, flags);
        positive.writeToParcel(dest, flags);
    }
}
