/*
 * Seeds the solo stats editor with known counters, opens the stats screen from the side menu, and
 * reads the values the screen derives from them. The reset test goes through the reset button and
 * the right drawer's yes/no choice list, then checks both the screen and the stored preferences.
 */
package com.valdaren.android.cards.coinche.app;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valdaren.android.cards.coinche.Coinche;
import com.valdaren.android.cards.common.R;
import com.valdaren.android.cards.common.data.stats.StatsEditor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The stats screen from the side menu: what the solo stats editor holds, as counters, ratios and
 * means, and the reset after a yes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class StatsScreenTest {

    /**
     * The stats are saved before the menu is opened, so the screen reads these values when it is
     * built: 4 played, 3 won, 2 attacking rounds totalling 185 in contract value.
     */
    private static Screen startWithFourGamesThreeWon() {
        Screen screen = Screen.start();
        StatsEditor stats = Coinche.getInstance(screen.activity).getSoloStatsEditor();
        stats.load();
        stats.add("nbGamePlayed", 4L);
        stats.add("nbGameWon", 3L);
        stats.add("nbRoundTeamAttack", 2L);
        stats.add("totalContractValue", 185L);
        stats.save();
        screen.menu(R.id.stats);
        return screen;
    }

    private static String value(Screen screen, int labelResId) {
        // Rows are found by their shown label text and the value is read from the label's parent
        // row; this throws if the label is not among the laid-out rows.
        View label = Screen.shownText(screen.find(R.id.list), screen.activity.getString(labelResId));
        return ((TextView) ((View) label.getParent()).findViewById(R.id.value)).getText().toString();
    }

    private static void reset(Screen screen, int answer) {
        ListView list = (ListView) screen.find(R.id.list);
        // A ListView lays out only visible rows, so the list is scrolled to its last row first to
        // make the reset button exist.
        list.setSelection(list.getCount() - 1);
        screen.run(100);
        screen.click(R.id.reset);
        assertEquals(screen.activity.getString(R.string.crd_stats_reset_title),
                ((TextView) screen.find(R.id.section_drawer_content).findViewById(R.id.title)).getText().toString());
        screen.choose(answer);
        // Scrolling back to the top lays out the games-played row again for the value checks that
        // follow.
        list.setSelection(0);
        screen.run(100);
    }

    @Test
    public void statsShowTheCountersRatiosAndMeansOfTheEditor() {
        Screen screen = startWithFourGamesThreeWon();
        assertEquals("4", value(screen, com.rawanapp.android.cards.coinche.lite.R.string.stats_game_played));
        assertEquals("3", value(screen, com.rawanapp.android.cards.coinche.lite.R.string.stats_game_won));
        // Derived values: 3 won of 4 played gives 75%, and 185 total contract value over 2
        // attacking rounds gives the mean 92.5.
        assertEquals("75%", value(screen, com.rawanapp.android.cards.coinche.lite.R.string.stats_game_won_percent));
        assertEquals("92.5", value(screen, com.rawanapp.android.cards.coinche.lite.R.string.stats_contract_average));
    }

    @Test
    public void resetClearsTheStatsAfterYesOnly() {
        Screen screen = startWithFourGamesThreeWon();
        // Choice 1 leaves the stats unchanged, so games played still reads 4.
        reset(screen, 1);
        assertEquals("4", value(screen, com.rawanapp.android.cards.coinche.lite.R.string.stats_game_played));

        // Choice 0 clears them: the counter reads 0 and the won percentage 0% rather than a
        // division error.
        reset(screen, 0);
        assertEquals("0", value(screen, com.rawanapp.android.cards.coinche.lite.R.string.stats_game_played));
        assertEquals("0%", value(screen, com.rawanapp.android.cards.coinche.lite.R.string.stats_game_won_percent));
        // The default of -1 tells a missing key apart from a stored 0, so this proves the reset
        // was written back to the stats preferences.
        assertEquals(0L, screen.activity.getSharedPreferences("stats", Context.MODE_PRIVATE).getLong("nbGamePlayed", -1));
    }
}
