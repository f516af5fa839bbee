/*
 * Plays a Coinche game to its second trick, changes the teammate's play style in the in-game
 * drawer, then checks the Scores page after two completed rounds. The chosen style is checked in
 * three places in turn: the choice list, the preferences file named options, and North's gameStyle
 * once the next round is dealt. The scores checks compare each row's result cell, and the two
 * total cells, with the model's round results and its leading team, so both the text and the color
 * resources must agree with the model.
 */
package com.valdaren.android.cards.coinche.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.valdaren.android.cards.belote.common.R2;
import com.valdaren.android.cards.belote.common.model.BeloteRoundResult;
import com.valdaren.android.cards.belote.common.model.PlayStyle;
import com.valdaren.android.cards.belote.common.model.RoundOutcome;
import com.valdaren.android.cards.coinche.model.CoiGameImpl;
import com.valdaren.android.cards.coinche.model.CoinchePlayer;
import com.valdaren.android.cards.common.R;
import com.valdaren.android.cards.common.model.PlayerPosition;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.model.Team;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The game drawer's Teammate style and Scores pages over two rounds.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// The activity locks landscape, which Robolectric does not apply by itself.
@Config(qualifiers = "w800dp-h480dp-land")
public class GameDrawerTest {
    /**
     * Kept in a field so that the label, total and color helpers can reach the running activity.
     */
    private Screen screen;

    @Test
    public void teammateStyleIsSavedForNextRoundsAndScoresMarkOutcomesAndLeader() throws Exception {
        screen = Screen.start();
        CoiGameImpl game = screen.newGame(4);
        // Capped at 200 plays so that a stalled game fails the test rather than hanging; the loop
        // stops once a round exists and holds at least two tricks, which puts the drawer visit in
        // the middle of a round.
        for (int i = 0; i < 200 && (game.getCurrentRound() == null || game.getCurrentRound().tricks.size() < 2); i++) {
            screen.play();
        }
        screen.click(R.id.drawer_toggle);
        screen.click(R2.Id.drawer_teamate);
        screen.run(500);
        // the current style, Automatic, is the one shown disabled; the human picks Defensive
        ListView styles = (ListView) screen.activity.findViewById(R2.Id.gamestyle_list);
        // Row 3 is Automatic, the current style, and the selected row is marked by a disabled
        // label.
        assertFalse(label(styles, 3).isEnabled());
        // Row 2 is Defensive; the same index is passed as both position and id.
        styles.performItemClick(styles.getChildAt(2), 2, 2);
        screen.run(100);
        // After the click the disabled label moves from row 3 to row 2, so exactly one of the two
        // looks selected.
        assertFalse(label(styles, 2).isEnabled());
        assertTrue(label(styles, 3).isEnabled());
        // The drawer is still open here, so the pick has already been written to preferences
        // before the drawer closes.
        assertEquals("Defensive", screen.activity.getSharedPreferences("options", Context.MODE_PRIVATE).getString("teamateGameStyle", null));
        screen.click(R.id.continew);
        screen.run(500);

        Round first = game.getCurrentRound();
        screen.playRound();
        screen.click(R.id.continew);
        // Waits for up to 20 runs of 500 for the next deal, detected when the current round is no
        // longer the same object as first.
        for (int i = 0; i < 20 && game.getCurrentRound() == first; i++) {
            screen.run(500);
        }
        assertNotSame(first, game.getCurrentRound());
        // North's style becomes Defensive once the new round has been dealt.
        assertEquals(PlayStyle.Defensive, ((CoinchePlayer) game.getPlayerAt(PlayerPosition.North)).gameStyle);
        screen.playRound();

        // one row a round, its result cell green when made and red when failed
        screen.click(R.id.drawer_scores);
        ListView rows = (ListView) screen.activity.findViewById(R2.Id.scores_table).findViewById(R.id.data_table_list);
        // Two rounds played give exactly two rows, and each row is matched by index with the entry
        // of getRoundResults().
        assertEquals(2, rows.getChildCount());
        boolean made = false, failed = false;
        for (int i = 0; i < 2; i++) {
            RoundOutcome outcome = ((BeloteRoundResult) game.getRoundResults().get(i)).outcome;
            made |= outcome == RoundOutcome.Done;
            failed |= outcome == RoundOutcome.Failed;
            TextView cell = (TextView) rows.getChildAt(i).findViewById(R.id.fourth);
            assertEquals(screen.activity.getString(outcome == RoundOutcome.Done ? R2.Strings.contract_done : R2.Strings.contract_failed), cell.getText().toString());
            assertEquals(color(outcome == RoundOutcome.Done ? R2.Color.drawer_cell_positive_color : R2.Color.drawer_cell_negative_color), cell.getCurrentTextColor());
        }
        // Over these two seeded rounds one contract is made and one is failed, so both color
        // branches of the result cell are exercised.
        assertTrue(made && failed);
        // the leading team's total green, the other red
        Team us = game.getLocalPlayer().currentTeam;
        // The expected colors follow getTeamCurrentlyWinning, so the check holds whichever team
        // leads after the two rounds.
        boolean usLead = us == game.getTeamCurrentlyWinning();
        assertEquals(color(usLead ? R2.Color.drawer_cell_positive_color : R2.Color.drawer_cell_negative_color), total(R2.Id.us_score).getCurrentTextColor());
        assertEquals(color(usLead ? R2.Color.drawer_cell_negative_color : R2.Color.drawer_cell_positive_color), total(R2.Id.them_score).getCurrentTextColor());
        // The us total shows the team score cast to int.
        assertEquals(String.valueOf((int) us.score), total(R2.Id.us_score).getText().toString());
    }

    private View label(ListView list, int position) {
        return ((ViewGroup) list.getChildAt(position)).findViewById(R2.Id.choice_label);
    }

    private TextView total(int id) {
        return (TextView) screen.activity.findViewById(id);
    }

    /**
     * Resolves a color resource to the packed ARGB int that getCurrentTextColor returns, so the
     * two can be compared directly.
     */
    private int color(int id) {
        return screen.activity.getResources().getColor(id);
    }
}
