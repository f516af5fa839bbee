/*
 * Plays a full game to 500 points through Screen, the human bidding and coinching once, and checks
 * each round's result drawer, the end-of-game message and buttons, the solo stats written at the
 * end, and the rating prompt shown after the eighth finished game. It also replaces the JVM's
 * default uncaught-exception handler for the test and restores the previous one in finally. The
 * last steps open the scores table and then replay, checking that the same game object restarts
 * from zero.
 */
package com.valdaren.android.cards.coinche.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

import com.solnorio.AppRaterIds;
import com.valdaren.android.cards.belote.common.R2;
import com.valdaren.android.cards.belote.common.model.BeloteRoundResult;
import com.valdaren.android.cards.belote.common.model.CoincheLevel;
import com.valdaren.android.cards.coinche.Coinche;
import com.valdaren.android.cards.coinche.model.CoiGameImpl;
import com.valdaren.android.cards.common.R;
import com.valdaren.android.cards.common.data.stats.StatsEditor;
import com.valdaren.android.cards.common.model.GameState;
import com.valdaren.android.cards.common.model.RoundResult;
import com.valdaren.android.cards.common.model.Team;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * A whole game from New game to its end message, the human playing through the screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// The activity locks landscape, which Robolectric does not apply by itself.
@Config(qualifiers = "w800dp-h480dp-land")
public class WholeGameTest {
    /**
     * Counts calls to the handler installed below; the rating prompt's own handler must pass
     * exceptions on to it.
     */
    private int crashes;

    @Test
    public void roundsFollowUntilATeamReachesTheScoreThenStatsAndRatingPrompt() throws Exception {
        Coinche app = (Coinche) RuntimeEnvironment.getApplication();
        // A target of 500 keeps the game to a few rounds; the round loop below allows at most 10.
        app.getOptionsEditor().setInteger("scoreMaxInGame", 500);
        app.getOptionsEditor().save();
        // the rating prompt has counted 7 finished games, the first one 4 days ago
        SharedPreferences rater = app.getSharedPreferences("apprate_prefs", Context.MODE_PRIVATE);
        // The first-launch time is set 4 × 24 × 3600 × 1000 = 345,600,000 ms before now, so the
        // stored age is four days whatever the clock says.
        rater.edit().putLong("launch_count", 7).putLong("date_firstlaunch", System.currentTimeMillis() - 4L * 24 * 3600 * 1000).commit();
        // stands for the handler Android always installs
        Thread.UncaughtExceptionHandler android = new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
                crashes++;
            }
        };
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // This must be set before the activity starts so the prompt code finds it as the existing
        // default and wraps it.
        Thread.setDefaultUncaughtExceptionHandler(android);
        try {
            Screen screen = Screen.start();
            CoiGameImpl game = screen.newGame(3);
            Team us = game.getLocalPlayer().currentTeam, them = game.getOpponentsTeam(us);
            screen.willBid = true;
            screen.willCoinche = true;
            int rounds = 0;
            // The loop ends when the end-of-game positive button appears, or after 10 rounds; the
            // assertions that follow fail if the game has not ended by then.
            for (int i = 0; i < 10 && !screen.shown(R.id.positive); i++) {
                screen.playRound();
                assertTrue(screen.gameDrawerOpen());
                // Each round adds exactly one result, so after the nth round the list holds n
                // results.
                assertEquals(++rounds, game.getRoundResults().size());
                screen.click(R.id.continew);
                // The wait lets the next deal or the end-of-game screen appear before checking
                // which one is shown.
                screen.run(3000);
                // below the score to reach, the next round is dealt
                assertEquals(screen.shown(R.id.positive), Math.max(us.score, them.score) >= 500);
            }
            assertTrue(screen.shown(R.id.positive));
            assertTrue(rounds > 1);
            Team winners = game.getWinners();
            Team losers = game.getOpponentsTeam(winners);
            assertTrue(winners.score >= 500 && winners.score > losers.score);
            assertEquals(screen.activity.getString(winners == us ? R.string.self_won_game : R.string.team_won_game, winners.name), screen.text(R.id.message));
            assertEquals(screen.activity.getString(R.string.end_of_game_replay), screen.text(R.id.positive));
            assertEquals(screen.activity.getString(R.string.end_of_game_scores), screen.text(R.id.negative));

            // Attacks are rounds whose contractor sits on the human's team; coinches are counted
            // only in defended rounds, matching Screen coinching only an opponent's contract.
            int attacks = 0, coinches = 0;
            for (RoundResult result : game.getRoundResults()) {
                BeloteRoundResult r = (BeloteRoundResult) result;
                boolean attack = game.getPlayer(r.contractorId).currentTeam == us;
                attacks += attack ? 1 : 0;
                coinches += !attack && r.contract.coinche != CoincheLevel.None ? 1 : 0;
            }
            assertTrue(attacks > 0 && coinches > 0);
            StatsEditor stats = app.getSoloStatsEditor();
            assertEquals(1L, (long) stats.get("nbGamePlayed"));
            assertEquals(winners == us ? 1L : 0L, (long) stats.get("nbGameWon"));
            // Every round counts as either attack or defence, so defence is the round count minus
            // attacks.
            assertEquals(rounds, (long) stats.get("nbRoundPlayed"));
            assertEquals(attacks, (long) stats.get("nbRoundTeamAttack"));
            assertEquals(rounds - attacks, (long) stats.get("nbRoundTeamDefense"));
            assertEquals(coinches, (long) stats.get("nbCoinche"));
            assertEquals((long) us.score, (long) stats.get("totalScore"));
            assertEquals((long) them.score, (long) stats.get("totalOpponentScore"));

            // the 8th finished game meets the prompt's counts
            AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
            assertNotNull(prompt);
            assertTrue(prompt.isShowing());
            assertEquals(app.getString(AppRaterIds.StringIds.rate_it), prompt.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
            // The count went from the seeded 7 to 8 when this game finished.
            assertEquals(8L, rater.getLong("launch_count", 0));
            // the crash handler it installed records a crash before handing it on
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new RuntimeException());
            assertTrue(rater.getBoolean("pref_app_has_crashed", false));
            assertEquals(1, crashes);

            // Scores shows the table, Replay starts a new game
            screen.click(R.id.negative);
            screen.run(1000);
            assertTrue(screen.gameDrawerOpen());
            assertTrue(screen.shown(R2.Id.scores_table));
            screen.click(R.id.continew);
            screen.run(1000);
            screen.click(R.id.positive);
            screen.run(3000);
            // Replay reuses the same game object rather than creating a new one; its results and
            // both team scores must be back to zero.
            assertSame(game, screen.game());
            assertEquals(GameState.Play, game.getState());
            assertTrue(game.getRoundResults().isEmpty());
            assertEquals(0, (int) (us.score + them.score));
        } finally {
            // Restored even when an assertion fails, so later tests keep the previous default
            // handler.
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }
}
