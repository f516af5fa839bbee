/*
 * Opens the rules entry of the side menu and checks the section list against the HTML page loaded
 * for each section, read back from the WebView's shadow.
 */
package com.valdaren.android.cards.coinche.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.valdaren.android.cards.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The rules screen from the side menu: res/xml/rules.xml read by ReadmeParser, one section per page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class RulesScreenTest {

    private static String page(Screen screen) {
        // The section page is the container's first child, a WebView; its shadow keeps the data of
        // the last loadDataWithBaseURL call, so this returns the HTML of the section opened last.
        WebView page = (WebView) ((ViewGroup) screen.find(R.id.sectionContainer)).getChildAt(0);
        return shadowOf(page).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void rulesShowTheSectionsOfTheRulesFile() {
        Screen screen = Screen.start();
        screen.menu(R.id.rules);
        assertEquals("Rules", screen.text(R.id.title));
        ListView sections = (ListView) screen.find(R.id.sections);
        assertEquals(4, sections.getCount());
        assertEquals("GAME", ((TextView) sections.getChildAt(0)).getText().toString());
        // The page is passed as the failure message so a mismatch prints the whole HTML; the list
        // label GAME and the page heading THE GAME differ.
        assertTrue(page(screen), page(screen).contains("<h2>THE GAME</h2><p>Coinche is played by four players"));

        screen.section(1);
        assertTrue(page(screen), page(screen).contains("<h2>BIDDING</h2><p>In turn, each player passes or bids"));
    }
}
