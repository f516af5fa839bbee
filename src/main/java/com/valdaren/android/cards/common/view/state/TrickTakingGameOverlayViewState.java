/*
 * Overlay state for a trick-taking game. It holds one player state per seat and a dialog state,
 * each built by reading the parcel in a fixed order and written back in list order. A null parcel
 * produces fresh per-seat state with the dialog hidden.
 */
package com.valdaren.android.cards.common.view.state;

import android.os.Parcel;

import com.valdaren.android.cards.common.model.PlayerPosition;

import java.util.ArrayList;
import java.util.List;

public abstract class TrickTakingGameOverlayViewState<P extends PlayerViewState> extends GameOverlayViewState {

    public final List<P> players = new ArrayList<P>();
    public final DialogViewState dialog;

    public TrickTakingGameOverlayViewState(Parcel in) {
        super(in);

        // Seats are read in the order East, South, West, North, NorthWest, SouthWest, SouthEast.
        // `writeToParcel` walks the list in that same order, so restoring lines up. NorthEast has
        // no entry.
        players.add(createPlayer(PlayerPosition.East, in));
        players.add(createPlayer(PlayerPosition.South, in));
        players.add(createPlayer(PlayerPosition.West, in));
        players.add(createPlayer(PlayerPosition.North, in));
        players.add(createPlayer(PlayerPosition.NorthWest, in));
        players.add(createPlayer(PlayerPosition.SouthWest, in));
        players.add(createPlayer(PlayerPosition.SouthEast, in));
        dialog = new DialogViewState(in);
        // A fresh state starts with the dialog hidden.
        if (in == null) {
            dialog.visible = false;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        for (P player : players) {
            player.writeToParcel(dest, flags);
        }
        dialog.writeToParcel(dest, flags);
    }

    // NorthEast shares the North player
    public final P getPlayerAt(PlayerPosition position) {
        // NorthEast resolves to the North entry. Any other position not in the list returns null.
        if (position == PlayerPosition.NorthEast) position = PlayerPosition.North;
        for (P player : players) {
            if (player.position == position) return player;
        }
        return null;
    }

    protected abstract P createPlayer(PlayerPosition position, Parcel in);
}
