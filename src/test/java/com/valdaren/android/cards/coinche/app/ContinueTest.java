package com.valdaren.android.cards.coinche.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.valdaren.android.cards.coinche.Coinche;
import com.valdaren.android.cards.coinche.model.CoiGameImpl;
import com.valdaren.android.cards.common.R;
import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.PlayerPosition;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.model.Team;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Leaving a game and coming back with Continue, in the same process and after a restart.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// The activity locks landscape, which Robolectric does not apply by itself.
@Config(qualifiers = "w800dp-h480dp-land")
public class ContinueTest {

    @Test
    public void continueResumesTheGameAfterBackAndAfterARestart() throws Exception {
        Screen screen = Screen.start();
        CoiGameImpl game = screen.newGame(3);
        screen.playRound();
        screen.click(R.id.continew);
        // second round, the human's turn in the third trick
        for (int i = 0; i < 200 && !(screen.yourTurn() && game.getCurrentRound().tricks.size() == 3); i++) {
            screen.play();
        }
        String before = describe(game);
        assertTrue(screen.yourTurn());

        // Back to home, then Continue
        screen.activity.onBackPressed();
        screen.run(500);
        assertTrue(screen.activity.findViewById(R.id.continew).isEnabled());
        screen.click(R.id.continew);
        screen.run(1000);
        assertSame(game, screen.game());
        assertEquals(before, describe(game));

        // Back twice closes the app, whose process then ends: the application keeps nothing
        screen.activity.onBackPressed();
        screen.run(500);
        screen.activity.onBackPressed();
        assertTrue(screen.activity.isFinishing());
        screen.controller.pause().stop().destroy();
        Coinche app = (Coinche) RuntimeEnvironment.getApplication();
        app.setCurrentGame(null);
        app.setCurrentGameState(null);

        screen = Screen.start();
        screen.run(500);
        assertTrue(screen.activity.findViewById(R.id.continew).isEnabled());
        screen.click(R.id.continew);
        screen.run(6000);
        CoiGameImpl restored = screen.game();
        assertNotSame(game, restored);
        assertEquals(before, describe(restored));
        assertTrue(screen.yourTurn());
        // and the human plays on
        Player south = restored.getLocalPlayer();
        Card card = screen.tap(restored.getCurrentRound().getPlayableCards(south));
        screen.run(100);
        assertFalse(south.cards.contains(card));
        assertTrue(restored.getCurrentRound().currentTrick.getPlayedCards().contains(card));
    }

    /** Hands, game and round scores, the trick on the table and whose turn it is. */
    private static String describe(CoiGameImpl game) {
        StringBuilder out = new StringBuilder();
        for (PlayerPosition position : new PlayerPosition[] {PlayerPosition.South, PlayerPosition.West, PlayerPosition.North, PlayerPosition.East}) {
            out.append(position).append(game.getPlayerAt(position).cards);
        }
        for (Team team : game.getTeams()) {
            out.append(team.name).append(team.score).append('/').append(team.getCurrentRoundScore());
        }
        Round round = game.getCurrentRound();
        return out.append(round.currentTrick.getPlayedCards()).append(round.currentPlayer.position).toString();
    }
}
