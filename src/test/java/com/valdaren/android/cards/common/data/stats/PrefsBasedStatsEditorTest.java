/*
 * Checks that counters written through PrefsBasedStatsEditor outlive the editor that wrote them.
 * An editor adds to two declared counters and saves them to the "stats" preferences. A second
 * editor on the same preferences loads them and gives their ratio. After a reset, the ratio is
 * null.
 */
package com.valdaren.android.cards.common.data.stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.SharedPreferences;

import com.valdaren.android.cards.common.model.stats.MapBasedStats;
import com.valdaren.android.cards.common.model.stats.SetBasedStatsModel;
import com.valdaren.android.cards.common.model.stats.StatRatio;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrefsBasedStatsEditorTest {

    @Test
    public void savedCountersGiveTheirRatioUntilReset() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("stats", Context.MODE_PRIVATE);
        SetBasedStatsModel model = new SetBasedStatsModel();
        model.declare("nbGamePlayed");
        model.declare("nbGameWon");
        StatRatio gamesWon = new StatRatio("nbGameWon", "nbGamePlayed");

        // Both editors share the same SharedPreferences but start from separate MapBasedStats, so
        // anything the second one sees must come from what save() wrote.
        StatsEditor editor = new PrefsBasedStatsEditor(prefs, new MapBasedStats(model));
        editor.load();
        editor.add("nbGamePlayed", 4L);
        editor.add("nbGameWon", 3L);
        editor.save();

        StatsEditor loaded = new PrefsBasedStatsEditor(prefs, new MapBasedStats(model));
        loaded.load();
        // The ratio is won over played: 3 / 4 = 0.75, checked to within 1e-9.
        assertEquals(0.75, gamesWon.compute(loaded).ratio, 1e-9);

        // Once reset clears the counters, the test expects the ratio to be null rather than a
        // number.
        loaded.reset();
        assertNull(gamesWon.compute(loaded).ratio);
    }
}
