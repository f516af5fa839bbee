/*
 * Plays whole games with four computer players, South and North against West and East, through
 * PlainGame. Play advances only when run() alternates main-looper idling with game.tick(). An
 * anonymous GameAnalyzer collects every dealt hand and the object passed to onGameFinished. The
 * first test plays to Finished and checks the scores, the cards dealt and the colours led. The
 * second stops after one round, replays it, and expects the same hands and the round's point taken
 * back.
 */
package com.valdaren.android.cards.common.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.valdaren.android.cards.common.model.analyser.GAColorPlayed;
import com.valdaren.android.cards.common.model.analyser.GameAnalyzer;
import com.valdaren.android.cards.common.model.ia.IACardMotor;
import com.valdaren.android.cards.common.model.options.MapBasedOptions;
import com.valdaren.android.cards.common.model.options.MapBasedOptionsModel;
import com.valdaren.android.cards.common.model.random.SimplePseudoRandomGenerator;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Four computer players, South and North against West and East, play through GameImpl and Round.
 */
@RunWith(RobolectricTestRunner.class)
public class GameImplTest {

    private Player south, west, north, east;
    private Team us, them;
    private PlainGame game;
    /**
     * Collects the hand from every onCardsDealt call over all rounds, so its size grows by 32 per
     * round.
     */
    private final List<Card> dealt = new LinkedList<Card>();
    /**
     * Set only by onGameFinished; the first test expects it to be the winning Team.
     */
    private Object winner;

    @Before
    public void setUp() {
        // The deal runs inline; its end is posted to the main looper, which run() idles.
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());

        south = new Player(PlayerType.IA, PlayerPosition.South, "S");
        west = new Player(PlayerType.IA, PlayerPosition.West, "W");
        north = new Player(PlayerType.IA, PlayerPosition.North, "N");
        east = new Player(PlayerType.IA, PlayerPosition.East, "E");
        us = new Team(Arrays.asList(south, north), "us");
        them = new Team(Arrays.asList(west, east), "them");

        MapBasedOptionsModel model = new MapBasedOptionsModel();
        model.declareInteger("directionOfPlay", 1);
        game = new PlainGame(7, Arrays.asList(us, them));
        game.setOptionsReader(new MapBasedOptions(model));
        game.setRandomGenerator(new SimplePseudoRandomGenerator());
        game.setPlayCardMotor(new IACardMotor());
        // Ignores each played card and only records deals and the final result into the fields
        // above.
        GameAnalyzer recorder = new GameAnalyzer() {
            @Override
            protected void analysePlayerPlayingCard(Player player, Card playedCard, Round round) {
            }

            @Override
            public void onCardsDealt(Player player, List<Card> hand) {
                dealt.addAll(hand);
            }

            @Override
            public void onGameFinished(Object resultObject) {
                winner = resultObject;
            }
        };
        // The recorder is tied to the game and registered as a listener, so the game's callbacks
        // reach it during play.
        recorder.setGame(game);
        game.addListener(recorder);
    }

    /**
     * Idles the main looper so posted work, such as the end of a deal, runs before each tick. It
     * stops once the wanted state is reached, or after 1000 passes. The final assert makes a game
     * that never gets there fail the test instead of hanging it.
     */
    private void run(GameState until) {
        for (int i = 0; i < 1000 && game.getState() != until; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            game.tick();
        }
        assertEquals(until, game.getState());
    }

    @Test
    public void computerPlayersPlayRoundsUntilATeamWins() {
        // Only this test registers GAColorPlayed; the round's colorsPlayed map checked at the end
        // is what it filled in.
        GAColorPlayed colorPlayed = new GAColorPlayed();
        colorPlayed.setGame(game);
        game.addListener(colorPlayed);

        game.start();
        run(GameState.Finished);

        // PlainGame ends the game once a team has two points, so the winning side is the one whose
        // score is 2.
        Team winners = us.score == 2 ? us : them;
        assertSame(winners, winner);
        // Each round scored one point.
        int rounds = game.getRoundResults().size();
        // Each round gives the winning team one point, so a 2-1 game has 3 round results and a
        // score total of 3.
        assertEquals((int) (us.score + them.score), rounds);
        // Every round deals the 32 cards, 8 to each player.
        assertEquals(32 * rounds, dealt.size());
        // Over 3 rounds dealt holds 96 cards, yet only 32 are distinct, so every round reuses the
        // same deck.
        assertEquals(32, new HashSet<Card>(dealt).size());

        // The colour of each trick's first card was counted once.
        Round round = game.getCurrentRound();
        // The current round is the last one played. Its 32 cards over four players make 8 tricks.
        assertEquals(8, round.tricks.size());
        Map<CardColor, Integer> led = new HashMap<CardColor, Integer>();
        for (Trick trick : round.tricks) {
            CardColor color = trick.getPlayedCards().get(0).color;
            // Counts the colour of each trick's first card, giving 1 for a colour not seen yet.
            led.put(color, led.containsKey(color) ? led.get(color) + 1 : 1);
        }
        assertEquals(led, round.colorsPlayed);
    }

    @Test
    public void replayingTheLastRoundDealsTheSameHandsAndUndoesItsResult() {
        game.start();
        // Stops after the first round, so exactly one team has scored one point.
        run(GameState.RoundFinish);
        Map<Player, Set<Card>> hands = new HashMap<Player, Set<Card>>();
        for (Player player : game.getPlayers()) {
            // Copied into sets so the comparison after the replay ignores card order.
            hands.put(player, new HashSet<Card>(player.dealtCards));
        }
        assertEquals(1f, us.score + them.score, 0f);

        // The replay is only requested here. The tick performs it, and idling runs the deal's end
        // that the tick posted.
        game.replayLastRound();
        game.tick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(game.isCurrentRoundReplayed());
        assertEquals(0, game.getRoundResults().size());
        // The replay removed the round result and the point that PlainGame.rollbackRoundResult
        // takes back.
        assertEquals(0f, us.score + them.score, 0f);
        for (Player player : game.getPlayers()) {
            // Each player's new hand must match the cards dealt to them the first time.
            assertEquals(hands.get(player), new HashSet<Card>(player.cards));
        }
    }
}
