/*
 * Adds two trick-related entries to the game drawer. The constructor registers each entry only
 * when `hasItem` reports it present. Selecting an entry replaces the drawer content with a new
 * fragment built for it.
 */
package com.valdaren.android.cards.common.view;

import android.support.v4.widget.DrawerLayout;

import com.valdaren.android.cards.common.R;
import com.valdaren.android.cards.common.app.LastTrickDrawerFragment;
import com.valdaren.android.cards.common.app.TricksDrawerFragment;
import com.valdaren.android.cards.common.view.state.GameDrawerViewState;

public class TrickTakingGameDrawerViewHolder extends GameDrawerViewHolder {

    public TrickTakingGameDrawerViewHolder(DrawerLayout drawer, GameDrawerViewState state) {
        super(drawer, state);
        if (hasItem(R.id.drawer_last_trick)) addItem(R.id.drawer_last_trick);
        if (hasItem(R.id.drawer_tricks)) addItem(R.id.drawer_tricks);
    }

    @Override
    protected void onItemSelected(int id) {
        // The base handling runs first, and only then is the content swapped. Ids other than the
        // two trick entries get only the base handling.
        super.onItemSelected(id);
        if (id == R.id.drawer_last_trick) {
            showLastTrick();
        } else if (id == R.id.drawer_tricks) {
            showTricks();
        }
    }

    private void showLastTrick() {
        setContent(new LastTrickDrawerFragment());
    }

    private void showTricks() {
        setContent(new TricksDrawerFragment());
    }

}
