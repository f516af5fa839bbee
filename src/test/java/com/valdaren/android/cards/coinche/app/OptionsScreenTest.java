/*
 * Drives the options screen and checks each kind of editor: text fields, a slider, check boxes,
 * choice lists that open in a drawer, and an info page that also opens in the drawer. Values are
 * read back from the app's Options object while the screen is open and from the preferences file
 * named options after leaving it. Some are then checked in effect: North's name at the table, the
 * no-trump bid button, the winning score, the language after a restart, and the system bar flags.
 * The last test reaches the screen from the game drawer instead of the side menu and returns to
 * the game with the toggle.
 */
package com.valdaren.android.cards.coinche.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.valdaren.android.cards.coinche.Coinche;
import com.valdaren.android.cards.coinche.model.CoiGame;
import com.valdaren.android.cards.common.R;
import com.valdaren.android.cards.common.model.Team;
import com.valdaren.android.cards.common.model.options.Options;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The options screen from the side menu and from the game drawer: each kind of editor, the info
 * pages, and options taking effect in the game, the language and the system bar.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class OptionsScreenTest {

    /**
     * Reads the live Options of the application instance, so it sees a value as soon as an editor
     * writes it, before anything is saved to preferences.
     */
    private static Options options(Screen screen) {
        return Coinche.getInstance(screen.activity).getOptions();
    }

    /** Types into a name field, which writes the option only when it loses focus. */
    private static void type(Screen screen, int labelResId, String name, String optionName) {
        EditText input = (EditText) screen.optionRow(labelResId).findViewById(R.id.input);
        // Focus is taken first so that the later clearFocus is a real loss of focus.
        input.requestFocus();
        String before = options(screen).getString(optionName);
        input.setText(name);
        // Typing alone must leave the option unchanged; the write only happens on clearFocus
        // below.
        assertEquals(before, options(screen).getString(optionName));
        input.clearFocus();
        assertEquals(name, options(screen).getString(optionName));
    }

    @Test
    public void optionsSetOnScreenAreSavedAndPlayedByTheNextGame() throws Exception {
        Screen screen = Screen.start();
        screen.menu(R.id.options);
        type(screen, R.string.north_name, "Ann", "north_player_name");
        // An empty team name is accepted and stored as the empty string, as the checks after
        // leaving the screen and at the table confirm.
        type(screen, com.rawanapp.android.cards.coinche.lite.R.string.options_team_title, "", "usTeamName");

        screen.section(1);
        View score = screen.optionRow(com.rawanapp.android.cards.coinche.lite.R.string.options_points_title);
        SeekBar slider = (SeekBar) score.findViewById(R.id.slider);
        // The slider's range goes up to 3000.
        assertEquals(3000, slider.getMax());
        // dragged between two steps: the value snaps down to the step below, and is written on release
        slider.setProgress(700);
        // setProgress does not call onStopTrackingTouch, so the listener is called by hand to
        // stand for the finger lifting off.
        shadowOf(slider).getOnSeekBarChangeListener().onStopTrackingTouch(slider);
        // Progress 700 is displayed as 2500, the same value later found in preferences.
        assertEquals("2500", ((TextView) score.findViewById(R.id.value)).getText().toString());
        screen.optionRow(com.rawanapp.android.cards.coinche.lite.R.string.options_enableSA_title).findViewById(R.id.checkbox).performClick();

        // leaving the screen saves the options
        screen.activity.onBackPressed();
        screen.run(500);
        // The preferences now hold North's name, the empty team name, the 2500 score limit, and
        // enableSA switched on.
        SharedPreferences prefs = screen.activity.getSharedPreferences("options", Context.MODE_PRIVATE);
        assertEquals("Ann", prefs.getString("north_player_name", null));
        assertEquals("", prefs.getString("usTeamName", null));
        assertEquals(2500, prefs.getInt("scoreMaxInGame", 0));
        assertTrue(prefs.getBoolean("enableSA", false));

        // a fixed deal: the human gets to bid
        CoiGame game = screen.newGame(2);
        // Up to 60 runs for the bidding panel to appear for the human.
        for (int i = 0; i < 60 && !screen.find(com.rawanapp.android.cards.coinche.lite.R.id.contracts).isShown(); i++) {
            screen.run(500);
        }
        // North's name at the table, and no trumps on the bidding panel
        assertNotNull(Screen.shownText(screen.activity.getWindow().getDecorView(), "Ann"));
        // With enableSA on, the no-trump button shows on the bidding panel.
        assertTrue(screen.find(com.rawanapp.android.cards.coinche.lite.R.id.saButton).isShown());
        Team us = game.getTeams().get(0);
        assertEquals("", us.name);
        // At 2490, below the 2500 limit, there is no winner; at exactly 2500 the team wins, so
        // reaching the limit is enough.
        us.score = 2490;
        assertNull(game.getWinners());
        us.score = 2500;
        assertSame(us, game.getWinners());
    }

    @Test
    public void choiceDrawerSetsThePickedValueParsedToTheOptionType() {
        Screen screen = Screen.start();
        screen.menu(R.id.options);
        // Clicking the choice button opens its list in the section drawer, titled with the
        // option's label.
        screen.optionRow(R.string.speed).findViewById(R.id.choice).performClick();
        screen.run(1000);
        assertTrue(screen.drawerOpen());
        assertEquals(screen.activity.getString(R.string.speed), ((TextView) screen.find(R.id.section_drawer_content).findViewById(R.id.title)).getText().toString());
        // the current value, Normal, is shown selected (disabled)
        assertFalse(((ListView) screen.find(R.id.choices)).getChildAt(1).isEnabled());
        // Row 2 is Fast; picking it closes the drawer.
        screen.choose(2);
        assertFalse(screen.drawerOpen());
        // The option is stored as the Integer 30, not as the Fast label shown on the button.
        assertEquals(Integer.valueOf(30), options(screen).getInteger("game_speed"));
        assertEquals("Fast", ((Button) screen.optionRow(R.string.speed).findViewById(R.id.choice)).getText().toString());

        // Page 2 holds the call type option.
        screen.section(2);
        screen.optionRow(com.rawanapp.android.cards.coinche.lite.R.string.options_call_title).findViewById(R.id.choice).performClick();
        screen.run(1000);
        screen.choose(2);
        // For a string option the picked value is stored as text.
        assertEquals("Direct", options(screen).getString("callType"));
    }

    @Test
    public void infoLabelOpensItsPageInTheDrawerAndBackClosesItFirst() {
        Screen screen = Screen.start();
        screen.menu(R.id.options);
        // Tapping the label, rather than the option's editor, opens the option's info page.
        screen.optionRow(R.string.reorderCards).findViewById(R.id.label).performClick();
        screen.run(1000);
        assertTrue(screen.drawerOpen());
        // The page is HTML passed to loadDataWithBaseURL and read back from the WebView shadow:
        // the option's title as an h2, followed directly by its info text.
        String html = shadowOf((WebView) screen.find(R.id.content)).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("<h2>" + screen.activity.getString(R.string.reorderCards) + "</h2>"
                + screen.activity.getString(R.string.reorderCards_info)));

        // Back closes the drawer first and leaves the options screen in place.
        screen.activity.onBackPressed();
        screen.run(1000);
        assertFalse(screen.drawerOpen());
        assertTrue(screen.main() instanceof CoiOptionsFragment);
    }

    @Test
    public void anotherLanguageRestartsTheActivityOnTheOptionsInThatLanguage() {
        Screen screen = Screen.start();
        screen.menu(R.id.options);
        screen.optionRow(R.string.option_language).findViewById(R.id.choice).performClick();
        screen.run(1000);
        // Row 2 of the language list is stored as language 2 and gives the French locale after the
        // restart.
        screen.choose(2);
        // A language change finishes the activity; the intent it started is kept to launch the
        // restarted screen.
        assertTrue(screen.activity.isFinishing());
        Intent restart = shadowOf(screen.activity).getNextStartedActivity();
        // The old activity goes through pause, stop and destroy before the new one is built.
        screen.controller.pause().stop().destroy();
        assertEquals(2, screen.activity.getSharedPreferences("options", Context.MODE_PRIVATE).getInt("language", 0));

        Screen restarted = Screen.start(restart);
        // The restarted activity opens directly on the options screen, in French.
        assertEquals("fr", restarted.activity.getResources().getConfiguration().locale.getLanguage());
        assertTrue(restarted.main() instanceof CoiOptionsFragment);
    }

    @Test
    public void fullscreenHidesTheSystemBarAtOnce() {
        Screen screen = Screen.start();
        screen.menu(R.id.options);
        CheckBox fullscreen = (CheckBox) screen.optionRow(R.string.option_fullscreen).findViewById(R.id.checkbox);
        View window = screen.activity.getWindow().getDecorView();
        fullscreen.performClick();
        // Switching it on sets immersive sticky plus hidden navigation on the decor view at once,
        // while the options screen is still open.
        assertEquals(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION, window.getSystemUiVisibility());
        fullscreen.performClick();
        // Switching it off restores SYSTEM_UI_FLAG_VISIBLE.
        assertEquals(View.SYSTEM_UI_FLAG_VISIBLE, window.getSystemUiVisibility());
    }

    @Test
    public void optionsFromTheGameDrawerOpenOnTheGameRulesAndGoBackToTheGame() {
        Screen screen = Screen.start();
        // The game drawer opened next belongs to the game screen that New game leads to.
        screen.click(R.id.new_game);
        screen.click(R.id.drawer_toggle);
        screen.click(R.id.drawer_options);
        assertTrue(screen.main() instanceof CoiOptionsFragment);
        assertNotNull(screen.optionRow(com.rawanapp.android.cards.coinche.lite.R.string.options_points_title));

        // Page 0 is where North's name is edited.
        screen.section(0);
        type(screen, R.string.north_name, "Ann", "north_player_name");
        // the toggle is a back arrow here
        screen.click(R.id.menu_toggle);
        // Back on the game fragment, the new name is already shown at the table.
        assertTrue(screen.main() instanceof CoiGameFragment);
        assertNotNull(Screen.shownText(screen.activity.getWindow().getDecorView(), "Ann"));
    }
}
