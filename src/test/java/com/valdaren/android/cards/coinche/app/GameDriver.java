package com.valdaren.android.cards.coinche.app;

import static com.rawanapp.android.cards.coinche.lite.R.id.contracts;
import static com.rawanapp.android.cards.coinche.lite.R.string.chooseTrump_coinche;
import static com.rawanapp.android.cards.coinche.lite.R.id.heartsButton;
import static com.rawanapp.android.cards.coinche.lite.R.id.passButton;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valdaren.android.cards.coinche.MainActivity;
import com.valdaren.android.cards.coinche.model.CoiGameImpl;
import com.valdaren.android.cards.common.R;
import com.valdaren.android.cards.common.app.AbstractApplication;
import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.GameImpl;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.PlayerPosition;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.view.CardView;

import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Plays the game screen of the tests as a player would: reads what the screen shows and taps.
 */
class GameDriver {
    final MainActivity activity;
    /** The human bids hearts at the value shown at its next bidding turn, then passes. */
    boolean willBid;
    /** The human coinches the next opponent contract offered. */
    boolean willCoinche;
    private Bitmap frame;

    GameDriver(MainActivity activity) {
        this.activity = activity;
    }

    /** New game from the home screen, dealt from a fixed seed. */
    CoiGameImpl newGame(long seed) throws Exception {
        click(R.id.new_game);
        CoiGameImpl game = (CoiGameImpl) AbstractApplication.from(activity).getCurrentGame();
        Field field = GameImpl.class.getDeclaredField("seed");
        field.setAccessible(true);
        field.set(game, seed);
        return game;
    }

    /** Makes the human's move the screen asks for, if any, then lets half a second pass. */
    void play() throws InterruptedException {
        if (willCoinche && activity.getString(chooseTrump_coinche).equals(text(R.id.neutral))) {
            click(R.id.neutral);
            willCoinche = false;
        } else if (shown(contracts)) {
            run(600);
            click(willBid ? heartsButton : passButton);
            willBid = false;
        } else if (shown(R.id.other)) {
            // no surcoinche
            click(R.id.other);
        } else if (yourTurn()) {
            Round round = game().getCurrentRound();
            Player south = round.getPlayerAt(PlayerPosition.South);
            tap(round.getPlayableCards(south));
        }
        run(500);
    }

    /** Plays until the result drawer opens. */
    void playRound() throws InterruptedException {
        for (int i = 0; i < 400 && !drawerOpen(); i++) {
            play();
        }
    }

    boolean yourTurn() {
        return activity.getString(R.string.your_turn).equals(text(R.id.message));
    }

    CoiGameImpl game() {
        return (CoiGameImpl) AbstractApplication.from(activity).getCurrentGame();
    }

    /** Taps the first card of the hand among the given ones. */
    Card tap(List<Card> playable) {
        ViewGroup cards = (ViewGroup) activity.findViewById(R.id.cards);
        for (int i = 0; i < cards.getChildCount(); i++) {
            CardView view = (CardView) cards.getChildAt(i);
            if (game().getLocalPlayer().cards.contains(view.card) && playable.contains(view.card)) {
                view.performClick();
                return view.card;
            }
        }
        throw new AssertionError("no card to tap");
    }

    /** Lets the game run for ms of its time, drawing the screen as the display would. */
    void run(long ms) throws InterruptedException {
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

    void click(int id) throws InterruptedException {
        activity.findViewById(id).performClick();
        run(100);
    }

    boolean shown(int id) {
        View view = activity.findViewById(id);
        return view != null && view.isShown();
    }

    String text(int id) {
        View view = activity.findViewById(id);
        return view != null && view.isShown() ? ((TextView) view).getText().toString() : null;
    }

    boolean drawerOpen() {
        View drawer = activity.findViewById(R.id.game_drawer_layout);
        return drawer != null && ((DrawerLayout) drawer).isDrawerOpen(Gravity.LEFT);
    }
}
