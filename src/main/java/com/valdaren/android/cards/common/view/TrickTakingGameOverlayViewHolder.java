/*
 * Binds the player seats and the dialog of a trick-taking game overlay to their views and to the
 * saved overlay state. The constructor builds one player holder per seat whose view exists in the
 * layout, and it wires the dialog buttons. Both the players and the dialog are added to
 * `animableSet`. Clicks on dialog buttons are routed to the four `Listener` callbacks. Public
 * setters find a seat's holder through the player's position and change its label, action, info,
 * dealer mark or badges. Other methods show, hide or enable the dialog message and buttons.
 */
package com.valdaren.android.cards.common.view;

import android.view.View;

import com.valdaren.android.cards.common.R;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.PlayerPosition;
import com.valdaren.android.cards.common.view.state.PlayerViewState;
import com.valdaren.android.cards.common.view.state.TrickTakingGameOverlayViewState;

import java.util.ArrayList;
import java.util.List;

public abstract class TrickTakingGameOverlayViewHolder<P extends PlayerViewHolder, PS extends PlayerViewState, S extends
        TrickTakingGameOverlayViewState<PS>, L extends TrickTakingGameOverlayViewHolder.Listener>
        extends GameOverlayViewHolder<S, L> {

    /**
     * Holds only the seats whose view was found, in the order the constructor tried them. A layout
     * without a west view gives no West entry.
     */
    protected final List<P> players = new ArrayList<P>();
    /**
     * Any button of this dialog may be null when the layout lacks it. The constructor, `onClick`
     * and `hideDialog` check for this, but the show, hide and enable methods for single buttons
     * assume the button exists.
     */
    protected final DialogViewAnimator dialog;

    public interface Listener extends GameOverlayViewHolder.Listener {
        void onButtonClicked();

        void onOtherButtonClicked();

        void onNegativeButtonClicked();

        void onPositiveButtonClicked();
    }

    public TrickTakingGameOverlayViewHolder(View viewRoot, S state, L listener) {
        super(viewRoot, state, listener);

        // NorthEast is never created on its own; lookups map it to the North holder.
        createPlayerIfAny(PlayerPosition.East, viewRoot);
        createPlayerIfAny(PlayerPosition.South, viewRoot);
        createPlayerIfAny(PlayerPosition.West, viewRoot);
        createPlayerIfAny(PlayerPosition.North, viewRoot);
        createPlayerIfAny(PlayerPosition.NorthWest, viewRoot);
        createPlayerIfAny(PlayerPosition.SouthEast, viewRoot);
        createPlayerIfAny(PlayerPosition.SouthWest, viewRoot);

        // The animator works on the dialog's saved state, so what it shows follows the restored
        // state.
        dialog = new DialogViewAnimator((viewRoot.findViewById(R.id.dialog)), false, state.dialog);
        animableSet.add(dialog);
        // Only buttons that exist get this holder as their click listener, which is what `onClick`
        // dispatches on.
        if (dialog.neutral != null) dialog.neutral.setOnClickListener(this);
        if (dialog.other != null) dialog.other.setOnClickListener(this);
        if (dialog.negative != null) dialog.negative.setOnClickListener(this);
        if (dialog.positive != null) dialog.positive.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The base click handling runs before the dialog checks. A view that matches no dialog
        // button triggers no `Listener` call here.
        super.onClick(view);
        if (dialog.neutral != null && view == dialog.neutral.view) {
            listener.onButtonClicked();
        } else if (dialog.other != null && view == dialog.other.view) {
            listener.onOtherButtonClicked();
        } else if (dialog.negative != null && view == dialog.negative.view) {
            listener.onNegativeButtonClicked();
        } else if (dialog.positive != null && view == dialog.positive.view) {
            listener.onPositiveButtonClicked();
        }
    }

    // Compute a position layout id from player position
    protected final int getPlayerViewIdAt(PlayerPosition position) {
        switch (position) {
            case East:
                return R.id.east_player;
            case South:
                return R.id.south_player;
            case West:
                return R.id.west_player;
            // NorthEast falls through to North, so both seats share `R.id.north_player`.
            case NorthEast:
            case North:
                return R.id.north_player;
            case NorthWest:
                return R.id.north_west_player;
            case SouthEast:
                return R.id.south_east_player;
            case SouthWest:
                return R.id.south_west_player;
            default:
                // -1 equals `View.NO_ID`, so `findViewById` finds nothing and no player is built.
                return -1;
        }
    }

    // Nullable
    private P createPlayerIfAny(PlayerPosition position, View root) {
        // A missing seat view returns null without adding anything, so layouts may omit any seat.
        View playerView = root.findViewById(getPlayerViewIdAt(position));
        if (playerView == null) return null;
        // The seat's saved state comes from the overlay state, which must hold an entry for this
        // position.
        PS stateAt = state.getPlayerAt(position);
        P player = createPlayer(position, playerView, stateAt);
        players.add(player);
        animableSet.add(player);
        return player;

    }

    // NorthEast shares the North player
    private P getPlayerAt(PlayerPosition position) {
        // With NorthEast mapped to North, a lookup for NorthEast returns the North holder. A
        // position with no view returns null.
        if (position == PlayerPosition.NorthEast) position = PlayerPosition.North;
        for (P player : players) {
            if (player.position == position) return player;
        }
        return null;
    }

    protected final P getPlayer(Player player) {
        return getPlayerAt(player.position);
    }

    protected abstract P createPlayer(PlayerPosition position, View playerView, PS stateAt);


    // Player


    public void setPlayerName(Player player, String name) {
        // Assumes the player's seat has a view, since `getPlayer` returns null otherwise. The same
        // holds for every per-player setter below.
        P p = getPlayer(player);
        p.setLabel(name);
    }

    public void setPlayerAction(Player player, String action, boolean highlight) {
        P p = getPlayer(player);
        p.setAction(action, highlight);
    }

    // Convenient
    public void setPlayerAction(Player player, String action) {
        setPlayerAction(player, action, false);
    }

    public void setPlayerAction(Player player, boolean highlight, int stringId, Object... formatArgs) {
        // The message is formatted from resources. For example, a string "Bid %1$d" with argument
        // 3 shows "Bid 3", without highlight unless requested.
        setPlayerAction(player, resources.getString(stringId, formatArgs), highlight);
    }

    public void setPlayerAction(Player player, int stringId, Object... formatArgs) {
        setPlayerAction(player, false, stringId, formatArgs);
    }

    public void clearPlayerAction(Player player) {
        P p = getPlayer(player);
        // Clearing passes null text and no highlight to the holder.
        p.setAction(null, false);
    }

    public void clearPlayerActions(List<Player> players) {
        for (Player player : players) {
            clearPlayerAction(player);
        }
    }

    public void setPlayerInfo(Player player, String info) {
        P p = getPlayer(player);
        p.setInfo(info);
    }

    public void setPlayerInfo(Player player, int stringId, Object... formatArgs) {
        setPlayerInfo(player, resources.getString(stringId, formatArgs));
    }

    public void clearPlayerInfo(Player player) {
        P p = getPlayer(player);
        p.setInfo(null);
    }

    public void clearPlayerInfos(List<Player> players) {
        for (Player player : players) {
            clearPlayerInfo(player);
        }
    }

    public void setDealer(Player dealer) {
        // Every seat is unmarked first, so at most one dealer mark remains. A null dealer leaves
        // all seats unmarked.
        for (P player : players) {
            player.setDealer(false);
        }
        if (dealer != null) {
            P player = getPlayer(dealer);
            player.setDealer(true);
        }
    }
    // Dialog


    public void hideDialog() {
        // Hides the message and each existing button. It does not change their enabled or selected
        // state.
        dialog.message.setVisible(false);
        if (dialog.neutral != null) dialog.neutral.setVisible(false);
        if (dialog.other != null) dialog.other.setVisible(false);
        if (dialog.positive != null) dialog.positive.setVisible(false);
        if (dialog.negative != null) dialog.negative.setVisible(false);
    }

    public void showInstruction(int stringId, Object... formatArgs) {
        dialog.message.setText(stringId, formatArgs);
        dialog.message.setVisible(true);
    }

    public void hideInstruction() {
        dialog.message.setVisible(false);
    }

    public boolean isDialogVisible() {
        return dialog.isVisible();
    }

    public void showButton(int stringId) {
        // Showing the neutral button always re-enables it, so a disabled state from an earlier
        // `enableButton(false)` does not carry over.
        dialog.neutral.setText(stringId);
        dialog.neutral.setVisible(true);
        dialog.neutral.setEnabled(true);
    }

    public void hideButton() {
        dialog.neutral.setVisible(false);
    }

    public void enableButton(boolean enabled) {
        dialog.neutral.setEnabled(enabled);
    }

    public void showOtherButton(int stringId) {
        dialog.other.setText(stringId);
        dialog.other.setVisible(true);
        dialog.other.setEnabled(true); // (Re)Enable by default
    }

    public void hideOtherButton() {
        // The other button is disabled as well as hidden. `showOtherButton` turns it back on.
        dialog.other.setEnabled(false);
        dialog.other.setVisible(false);
    }

    public void selectOtherButton(boolean selected) {
        dialog.other.setSelected(selected);
    }

    public boolean isSelectedOtherButton() {
        return dialog.other.isSelected();
    }

    public void enableOtherButton(boolean enabled) {
        dialog.other.setEnabled(enabled);
    }

    public void showPositiveButton(int stringId) {
        // Unlike the neutral and other buttons, the positive and negative buttons keep their
        // current enabled state when shown.
        dialog.positive.setText(stringId);
        dialog.positive.setVisible(true);
    }

    public void hidePositiveButton() {
        dialog.positive.setVisible(false);
    }

    public void showNegativeButton(int stringId) {
        dialog.negative.setText(stringId);
        dialog.negative.setVisible(true);
    }

    public void hideNegativeButton() {
        dialog.negative.setVisible(false);
    }

    public void addPlayerBadge(Player player, int stringId) {
        P p = getPlayer(player);
        // Badge text is looked up without format arguments and added to that seat's badges.
        // `clearBadges` removes them from every seat.
        p.addBadge(resources.getString(stringId));
    }

    public void clearBadges() {
        for (P player : players) {
            player.clearBadges();
        }
    }
}
