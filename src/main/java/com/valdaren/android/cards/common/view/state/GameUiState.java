/*
 * Combines the drawer, board and overlay states with a mode string into one `Parcelable`.
 * Subclasses supply the concrete board and overlay through factory methods.
 */
package com.valdaren.android.cards.common.view.state;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

@SuppressLint("ParcelCreator")
public abstract class GameUiState<B extends Parcelable, O extends Parcelable> implements Parcelable {

    public final GameDrawerViewState drawer;
    public final B board;
    public final O overlay;
    public String mode;

    public GameUiState(Parcel in) {
        // The parts are read in the same order `writeToParcel` writes them: drawer, board,
        // overlay, then mode. Changing either order breaks restoring.
        drawer = new GameDrawerViewState(in);
        // `createBoard` and `createOverlay` run inside this constructor, before any subclass field
        // initializers, so they must not rely on subclass fields.
        board = createBoard(in);
        overlay = createOverlay(in);
        // Without a parcel, `mode` stays null.
        if (in != null) {
            mode = in.readString();
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        drawer.writeToParcel(dest, flags);
        board.writeToParcel(dest, flags);
        overlay.writeToParcel(dest, flags);
        dest.writeString(mode);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected abstract B createBoard(Parcel in);

    protected abstract O createOverlay(Parcel in);
}
