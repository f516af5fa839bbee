package com.valdaren.android.cards.common.view.state;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import com.sysalix.android.commons.widget.state.TextViewState;
import com.sysalix.android.commons.widget.state.ViewState;
import com.valdaren.android.cards.common.model.PlayerPosition;

import java.util.ArrayList;
import java.util.List;

/**
 * State of one seat of the overlay. The position is not written: the overlay state creates one
 * per seat in a fixed order.
 */
@SuppressLint("ParcelCreator")
public class PlayerViewState implements Parcelable {

    public final PlayerPosition position;
    public final TextViewState labelState;
    public final TextViewState infoState;
    public final ViewState infoWrapperState;
    public final TextViewState actionState;
    public final ViewState dealerState;
    public final TextViewState contract;
    public int contractIconResId = 0;
    public final List<String> badges = new ArrayList<String>();

    public PlayerViewState(PlayerPosition position, Parcel in) {
        this.position = position;
        // Read in the order writeToParcel writes.
        labelState = new TextViewState(in);
        infoState = new TextViewState(in);
        infoWrapperState = new ViewState(in);
        actionState = new TextViewState(in);
        dealerState = new ViewState(in);
        contract = new TextViewState(in);
        if (in != null) {
            contractIconResId = in.readInt();
            in.readStringList(badges);
        } else {
            // A fresh state shows neither the info panel nor the dealer marker.
            infoWrapperState.visible = false;
            dealerState.visible = false;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        labelState.writeToParcel(dest, flags);
        infoState.writeToParcel(dest, flags);
        infoWrapperState.writeToParcel(dest, flags);
        actionState.writeToParcel(dest, flags);
        dealerState.writeToParcel(dest, flags);
        contract.writeToParcel(dest, flags);
        dest.writeInt(contractIconResId);
        dest.writeStringList(badges);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
