package com.valdaren.android.cards.coinche.app;

import static com.rawanapp.android.cards.coinche.lite.R.id.contract_currentValue;
import static com.rawanapp.android.cards.coinche.lite.R.id.contracts;
import static com.rawanapp.android.cards.coinche.lite.R.id.heartsButton;
import static com.rawanapp.android.cards.coinche.lite.R.id.passButton;
import static com.rawanapp.android.cards.coinche.lite.R.id.plusButton;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.valdaren.android.cards.belote.common.model.BeloteCard;
import com.valdaren.android.cards.belote.common.model.CoincheLevel;
import com.valdaren.android.cards.coinche.MainActivity;
import com.valdaren.android.cards.coinche.model.CoiGameImpl;
import com.valdaren.android.cards.coinche.model.CoinchePlayer;
import com.valdaren.android.cards.common.R;
import com.valdaren.android.cards.common.app.AbstractApplication;
import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.GameImpl;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.PlayerPosition;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.model.Trick;
import com.valdaren.android.cards.common.view.CardView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * New game from the home screen, played as a player would: taps on the bidding panel and on the
 * cards, the result drawer read at the end.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// The activity locks landscape, which Robolectric does not apply by itself.
@Config(qualifiers = "w800dp-h480dp-land")
public class NewGameTest {
    private MainActivity activity;
    private Bitmap frame;

    @Test
    public void humanBidsPassesAndPlaysARoundScoredByTheTricksTaken() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        activity.findViewById(R.id.new_game).performClick();
        run(100);
        // fixed deal: this seed gives the human a second bidding turn and a plain contract
        CoiGameImpl game = (CoiGameImpl) AbstractApplication.from(activity).getCurrentGame();
        Field seed = GameImpl.class.getDeclaredField("seed");
        seed.setAccessible(true);
        seed.set(game, 2L);

        boolean bid = false, passed = false, refused = false;
        for (int i = 0; i < 400 && !drawerOpen(); i++) {
            run(500);
            Round round = game.getCurrentRound();
            CoinchePlayer south = round == null ? null : (CoinchePlayer) round.getPlayerAt(PlayerPosition.South);
            if (shown(contracts)) {
                run(600);
                if (!bid) {
                    // one step above the lowest bid the panel offers
                    click(plusButton);
                    int value = Integer.parseInt(text(contract_currentValue).replaceAll("\\D", ""));
                    click(heartsButton);
                    bid = south.contract.value == value;
                } else {
                    click(passButton);
                    passed = south.contract.isNoType();
                }
                assertFalse(shown(contracts));
            } else if (shown(R.id.other)) {
                // an opponent coinched our contract: no surcoinche
                click(R.id.other);
            } else if (getString(R.string.your_turn).equals(text(R.id.message))) {
                List<Card> playable = round.getPlayableCards(south);
                int held = south.cards.size();
                if (!refused && playable.size() < held) {
                    tap(south, playable, false);
                    run(500);
                    assertEquals(held, south.cards.size());
                    refused = true;
                }
                Card card = tap(south, playable, true);
                run(100);
                assertFalse(south.cards.contains(card));
                assertTrue(round.currentTrick.getPlayedCards().contains(card));
            }
        }
        assertTrue(drawerOpen());
        assertTrue(bid && passed && refused);

        // score from the tricks each team took
        Round round = game.getCurrentRound();
        BeloteCard contract = game.getContract();
        assertTrue(contract.value < 1000);
        int[] points = new int[2];
        for (Trick trick : round.tricks) {
            int team = trick.winningPlayer.currentTeam == game.getLocalPlayer().currentTeam ? 0 : 1;
            for (Card card : trick.getPlayedCards()) {
                points[team] += round.getCardPointsValue(card);
            }
        }
        points[round.previousTrick.winningPlayer.currentTeam == game.getLocalPlayer().currentTeam ? 0 : 1] += 10;
        assertEquals(162, points[0] + points[1]);
        int attack = game.getContractor().currentTeam == game.getLocalPlayer().currentTeam ? 0 : 1;
        int factor = contract.coinche == CoincheLevel.Coinche ? 2 : contract.coinche == CoincheLevel.Surcoinche ? 4 : 1;
        boolean made = points[attack] >= contract.value && points[attack] > points[1 - attack];
        int[] scores = new int[2];
        scores[made ? attack : 1 - attack] = factor * contract.value + (made && factor == 1 ? points[attack] : 162);
        scores[1 - attack] += made && factor == 1 ? points[1 - attack] : 0;
        String figures = texts(activity.findViewById(R.id.game_drawer_content), new StringBuilder()).toString();
        assertTrue(figures, figures.contains("|" + points[0] + "|" + points[1] + "|"));
        assertTrue(figures, figures.endsWith("|" + scores[0] + "|" + scores[1] + "|"));

        // closing the drawer deals the next round
        click(R.id.continew);
        for (int i = 0; i < 40 && !shown(contracts); i++) {
            run(500);
        }
        assertNotSame(round, game.getCurrentRound());
        assertEquals(8, game.getLocalPlayer().cards.size());
    }

    /** Taps a card of the human's hand that is (or is not) among the playable ones. */
    private Card tap(Player south, List<Card> playable, boolean isPlayable) {
        ViewGroup cards = (ViewGroup) activity.findViewById(R.id.cards);
        for (int i = 0; i < cards.getChildCount(); i++) {
            CardView view = (CardView) cards.getChildAt(i);
            if (south.cards.contains(view.card) && playable.contains(view.card) == isPlayable) {
                view.performClick();
                return view.card;
            }
        }
        throw new AssertionError("no card to tap");
    }

    /** Lets the game run for ms of its time, drawing the screen as the display would. */
    private void run(long ms) throws InterruptedException {
        View screen = activity.getWindow().getDecorView();
        for (long t = 0; t < ms; t += 50) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            // the deal runs on a background thread
            Thread.sleep(1);
            if (frame == null) {
                frame = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            }
            screen.draw(new Canvas(frame));
        }
    }

    private void click(int id) throws InterruptedException {
        activity.findViewById(id).performClick();
        run(100);
    }

    private boolean shown(int id) {
        return activity.findViewById(id).isShown();
    }

    private String text(int id) {
        View view = activity.findViewById(id);
        return view.isShown() ? ((TextView) view).getText().toString() : null;
    }

    private String getString(int id) {
        return activity.getString(id);
    }

    private boolean drawerOpen() {
        return ((DrawerLayout) activity.findViewById(R.id.game_drawer_layout)).isDrawerOpen(Gravity.LEFT);
    }

    /** The texts shown under a view, each followed by '|'. */
    private static StringBuilder texts(View view, StringBuilder out) {
        if (view.isShown() && view instanceof TextView && !(view instanceof Button)) {
            out.append(((TextView) view).getText()).append('|');
        } else if (view.isShown() && view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }
}
