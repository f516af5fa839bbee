package com.valdaren.android.cards.coinche.app;

import static com.rawanapp.android.cards.coinche.lite.R.id.contracts;
import static com.rawanapp.android.cards.coinche.lite.R.id.heartsButton;
import static com.rawanapp.android.cards.coinche.lite.R.id.passButton;
import static com.rawanapp.android.cards.coinche.lite.R.string.chooseTrump_coinche;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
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
import com.valdaren.android.cards.common.model.options.OptionViewModel;
import com.valdaren.android.cards.common.view.CardView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * MainActivity driven as a player would for the tests: side menu, sections, option rows, the right
 * drawer's choices, and the game screen, read and tapped.
 */
class Screen {

    final ActivityController<MainActivity> controller;
    final MainActivity activity;
    /** The human bids hearts at the value shown at its next bidding turn, then passes. */
    boolean willBid;
    /** The human coinches the next opponent contract offered. */
    boolean willCoinche;
    private Bitmap frame;

    private Screen(ActivityController<MainActivity> controller) {
        this.controller = controller;
        this.activity = controller.get();
        run(100);
    }

    static Screen start() {
        return new Screen(Robolectric.buildActivity(MainActivity.class).setup().visible());
    }

    static Screen start(Intent intent) {
        return new Screen(Robolectric.buildActivity(MainActivity.class, intent).setup().visible());
    }

    /** Lets ms of time go by, drawing the window as the display would: the drawers slide only on draws. */
    void run(long ms) {
        View window = activity.getWindow().getDecorView();
        for (long t = 0; t < ms; t += 50) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            try {
                // the deal runs on a background thread
                Thread.sleep(1);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            if (frame == null) {
                frame = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
            }
            window.draw(new Canvas(frame));
        }
    }

    Fragment main() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_content);
    }

    View find(int id) {
        return activity.findViewById(id);
    }

    void click(int id) {
        find(id).performClick();
        run(1000);
    }

    /** Opens the side menu with the screen's toggle and picks an entry. */
    void menu(int item) {
        find(R.id.menu_toggle).performClick();
        activity.getSlidingMenu().findViewById(item).performClick();
        run(1000);
    }

    void section(int index) {
        ListView sections = (ListView) find(R.id.sections);
        sections.performItemClick(sections.getChildAt(index), index, index);
        run(1000);
    }

    /** The row of the option labelled so in the section shown, scrolled into view; null if not there. */
    View optionRow(int labelResId) {
        ListView list = (ListView) find(R.id.list);
        for (int i = 0; i < list.getCount(); i++) {
            if (((OptionViewModel) list.getItemAtPosition(i)).getLabelResId() == labelResId) {
                list.setSelection(i);
                run(100);
                return list.getChildAt(i - list.getFirstVisiblePosition());
            }
        }
        return null;
    }

    /** Picks a line of the choice list in the right drawer. */
    void choose(int index) {
        ListView choices = (ListView) find(R.id.choices);
        choices.performItemClick(choices.getChildAt(index), index, index);
        run(1000);
    }

    boolean drawerOpen() {
        return ((DrawerLayout) find(R.id.section_drawer_layout)).isDrawerOpen(Gravity.RIGHT);
    }

    boolean shown(int id) {
        View view = find(id);
        return view != null && view.isShown();
    }

    /** The text of the view, or null when it is not shown. */
    String text(int id) {
        return shown(id) ? ((TextView) find(id)).getText().toString() : null;
    }

    /** New game from the home screen, dealt from a fixed seed. */
    CoiGameImpl newGame(long seed) throws Exception {
        find(R.id.new_game).performClick();
        run(100);
        CoiGameImpl game = game();
        Field field = GameImpl.class.getDeclaredField("seed");
        field.setAccessible(true);
        field.set(game, seed);
        return game;
    }

    CoiGameImpl game() {
        return (CoiGameImpl) AbstractApplication.from(activity).getCurrentGame();
    }

    /** Makes the human's move the screen asks for, if any, then lets half a second pass. */
    void play() {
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
    void playRound() {
        for (int i = 0; i < 400 && !gameDrawerOpen(); i++) {
            play();
        }
    }

    boolean yourTurn() {
        return activity.getString(R.string.your_turn).equals(text(R.id.message));
    }

    /** Taps the first card of the hand among the given ones. */
    Card tap(List<Card> cards) {
        ViewGroup hand = (ViewGroup) find(R.id.cards);
        for (int i = 0; i < hand.getChildCount(); i++) {
            CardView view = (CardView) hand.getChildAt(i);
            if (game().getLocalPlayer().cards.contains(view.card) && cards.contains(view.card)) {
                view.performClick();
                return view.card;
            }
        }
        throw new AssertionError("no card to tap");
    }

    boolean gameDrawerOpen() {
        View drawer = find(R.id.game_drawer_layout);
        return drawer != null && ((DrawerLayout) drawer).isDrawerOpen(Gravity.LEFT);
    }

    /** The shown view under view that displays text, or null. */
    static View shownText(View view, String text) {
        if (view.isShown() && view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view.isShown() && view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shownText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
