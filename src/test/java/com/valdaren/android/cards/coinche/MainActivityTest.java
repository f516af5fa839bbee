/*
 * Drives MainActivity under Robolectric at an 800x480 dp landscape size and checks the home screen
 * it opens on, the disabled Continue button's tint, and moving between screens with the side menu.
 * start builds and shows the activity, then drains the main looper so that work posted during
 * startup has run before any assertion. main looks up whatever fragment sits in the main content
 * container at that moment, so each check sees the screen left by the latest switch. pick chains
 * the toggle, the entry click and a looper drain, and asserts that the menu is open before the
 * click and closed after it.
 */
package com.valdaren.android.cards.coinche;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdaren.android.cards.coinche.app.CoiHomeFragment;
import com.valdaren.android.cards.coinche.app.CoiOptionsFragment;
import com.valdaren.android.cards.common.R;
import com.valdaren.android.cards.common.app.ReadmeFragment;
import com.valdaren.android.cards.common.app.StatsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start and the side menu, from MainActivity with the Coinche application of the manifest.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class MainActivityTest {

    /**
     * setup() runs create, start and resume; idling the main looper afterwards processes messages
     * posted during that cycle, so the home fragment is attached when the caller looks for it.
     */
    private MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * Looked up again on every call because menu picks replace the fragment in R.id.main_content;
     * the result is null if nothing is attached there.
     */
    private Fragment main(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_content);
    }

    /** Opens the menu with the screen's own toggle button, then picks an entry. */
    private void pick(MainActivity activity, int item) {
        // The toggle belongs to the current fragment's view, so the menu is opened the way a user
        // would open it from that screen.
        main(activity).getView().findViewById(R.id.menu_toggle).performClick();
        assertTrue(activity.getSlidingMenu().isMenuShowing());
        activity.getSlidingMenu().findViewById(item).performClick();
        // Idling lets the click's screen switch and the menu's closing be processed before the
        // closed state is asserted.
        ShadowLooper.idleMainLooper();
        assertFalse(activity.getSlidingMenu().isMenuShowing());
    }

    @Test
    public void startShowsHomeWithNewGameAndNoContinue() {
        MainActivity activity = start();
        Fragment home = main(activity);
        assertTrue(home instanceof CoiHomeFragment);
        View view = home.getView();
        assertEquals(activity.getString(R.string.app_name), ((TextView) view.findViewById(R.id.title)).getText().toString());
        assertNotNull(((ImageView) view.findViewById(R.id.home_cards)).getDrawable());
        // A fresh start has nothing to continue: New game must be enabled and Continue disabled.
        assertTrue(view.findViewById(R.id.new_game).isEnabled());
        assertFalse(view.findViewById(R.id.continew).isEnabled());
        assertNotNull(((View) view.getParent()).getBackground());
        // lite build: the home banner comes from the first network of the banner sequence
        ViewGroup ads = (ViewGroup) view.findViewById(R.id.ad_container);
        assertEquals(View.VISIBLE, ads.getVisibility());
        assertEquals(1, ads.getChildCount());
    }

    @Test
    public void disabledContinueStaysGrayWhenItsPressIsReleased() {
        ImageView continueButton = (ImageView) main(start()).getView().findViewById(R.id.continew);
        // The disabled Continue button is grayed by a color filter on its drawable;
        // setPressed(false) stands for a released press without any touch event, and the filter
        // must still be there afterwards.
        assertNotNull(continueButton.getDrawable().getColorFilter());
        continueButton.setPressed(false);
        assertNotNull(continueButton.getDrawable().getColorFilter());
    }

    @Test
    public void sideMenuSwitchesScreensAndBackReturnsHome() {
        MainActivity activity = start();
        main(activity).getView().findViewById(R.id.menu_toggle).performClick();
        // The version label is R.string.version_number formatted with "1.0"; toggle() then closes
        // the menu again before the picks start.
        assertEquals(activity.getString(R.string.version_number, "1.0"), ((TextView) activity.getSlidingMenu().findViewById(R.id.version_number)).getText().toString());
        activity.getSlidingMenu().toggle();

        // Each switch goes through pick(), so the menu is opened and closed around it, and the
        // three screens follow one another without returning home in between.
        pick(activity, R.id.stats);
        assertTrue(main(activity) instanceof StatsFragment);
        pick(activity, R.id.options);
        assertTrue(main(activity) instanceof CoiOptionsFragment);
        pick(activity, R.id.rules);
        assertTrue(main(activity) instanceof ReadmeFragment);

        // A single back press from the rules screen must land on home, not on the options screen
        // shown before it, and must not finish the activity.
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertTrue(main(activity) instanceof CoiHomeFragment);
        assertFalse(activity.isFinishing());
    }
}
