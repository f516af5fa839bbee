/*
 * Builds the Belote game drawer, registering round result, scores and teammate items on top of the
 * base drawer and opening a new content fragment for whichever of them is selected.
 */
package com.valdaren.android.cards.belote.common.app;

import android.support.v4.widget.DrawerLayout;

import com.valdaren.android.cards.belote.common.R2;
import com.valdaren.android.cards.common.view.TrickTakingGameDrawerViewHolder;
import com.valdaren.android.cards.common.view.state.GameDrawerViewState;

public class BltGameDrawerViewHolder extends TrickTakingGameDrawerViewHolder {
    public BltGameDrawerViewHolder(DrawerLayout drawer, GameDrawerViewState state) {
        super(drawer, state);

        addItem(R2.Id.drawer_result);
        addItem(R2.Id.drawer_scores);
        addItem(R2.Id.drawer_teamate);
    }

    @Override
    protected void onItemSelected(int itemId) {
        // The base class handles the item first; ids other than the three added here are left to
        // it alone.
        super.onItemSelected(itemId);
        if (itemId == R2.Id.drawer_scores) {
            showScores();
        } else if (itemId == R2.Id.drawer_result) {
            showResult();
        } else if (itemId == R2.Id.drawer_teamate) {
            showTeamate();
        }
    }

    private void showTeamate() {
        setContent(new BltTeamateGameStyleDrawerFragment());
    }

    private void showResult() {
        setContent(new BltRoundResultDrawerFragment());
    }

    private void showScores() {
        setContent(new BltScoresDrawerFragment());
    }
}
