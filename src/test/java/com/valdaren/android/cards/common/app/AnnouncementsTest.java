/*
 * Tests the announcement dialog shown at the start of a session, with the feed served over HTTP on
 * loopback. Each test writes a JSON feed to a temporary folder, starts FeedServer on it and points
 * the app there through the announcements.base system property. It then launches MainActivity with
 * the download running inline and inspects the latest dialog, the started activity and the
 * analytics log. leave ends the activity and backdates lastSeen so that the next launch counts as
 * a new session. tearDown clears the property and stops the server so that no two tests share
 * them.
 */
package com.valdaren.android.cards.common.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.preference.PreferenceManager;

import com.sun.net.httpserver.HttpServer;
import com.valdaren.android.cards.coinche.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileWriter;

import feedserver.FeedServer;

/**
 * Announcements on a new session, fetched from the stand-in feed server on a free loopback port.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class AnnouncementsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private HttpServer server;

    @Before
    public void setUp() {
        // The download runs on the calling thread, so a launch comes back with the feed fetched.
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
    }

    @After
    public void tearDown() {
        // Cleared so that a later test that never calls serve does not reach this test's address.
        System.clearProperty("announcements.base");
        if (server != null) {
            server.stop(0);
        }
    }

    /** Serves the feed as <base>/en/cards-android.json and points the app at the server. */
    private void serve(String feed) throws Exception {
        File lang = folder.newFolder("en");
        FileWriter writer = new FileWriter(new File(lang, "cards-android.json"));
        writer.write(feed);
        writer.close();
        // Port 0 lets the server pick a free port, which is read back from getAddress to build the
        // base address.
        server = FeedServer.start(0, folder.getRoot());
        System.setProperty("announcements.base", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    private ActivityController<MainActivity> launch() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Runs main-thread work posted during setup, so a dialog raised then is already showing.
        ShadowLooper.idleMainLooper();
        return controller;
    }

    /** Leaves the app for more than 30 minutes, so the next launch is a new session. */
    private void leave(ActivityController<MainActivity> controller) {
        MainActivity activity = controller.pause().stop().destroy().get();
        // 3600000 ms is one hour; commit writes at once, before the next launch reads it.
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putLong("lastSeen", System.currentTimeMillis() - 3600000).commit();
        // Clears the latest dialog, so a later null check only sees dialogs from the next launch.
        ShadowDialog.reset();
    }

    /** True when the analytics stand-in logged this event. */
    private boolean logged(String event) {
        // Events match only on the exact message text logged under the analytics tag.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FlurryAgent")) {
            if (event.equals(item.msg)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void eligibleAnnouncementShowsOnceAndLogsViewAndClick() throws Exception {
        // The first entry has no minSessions, so the default 5 rejects it on the first sessions.
        serve("{\"announcements\":[{\"id\":\"later\",\"title\":\"Later\",\"closeLabel\":\"Close\"},"
                + "{\"id\":\"now\",\"title\":\"Now\",\"message\":\"Hello\",\"closeLabel\":\"Close\","
                + "\"openLabel\":\"Open\",\"openUrl\":\"http://www.example.com/\",\"minSessions\":1}]}");
        ActivityController<MainActivity> controller = launch();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Now", shadowOf(dialog).getTitle().toString());
        // The positive button carries openLabel; clicking it must start an activity whose data is
        // the entry's openUrl.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("http://www.example.com/", shadowOf(controller.get()).getNextStartedActivity().getDataString());
        assertTrue(logged("event announcement_view {msg_id=now}"));
        assertTrue(logged("event announcement_click {msg_id=now}"));

        // In the second session the counter reaches 2, which is still too few for "later", and
        // "now" must not show again.
        leave(controller);
        MainActivity activity = launch().get();
        assertEquals(2, PreferenceManager.getDefaultSharedPreferences(activity).getInt("sessions", 0));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void openWithoutAddressOnlyCloses() throws Exception {
        serve("{\"announcements\":[{\"id\":\"now\",\"title\":\"Now\",\"closeLabel\":\"Close\","
                + "\"openLabel\":\"Open\",\"minSessions\":1}]}");
        ActivityController<MainActivity> controller = launch();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        // With no openUrl the click only dismisses the dialog; nothing is started, but the click
        // is still logged.
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        assertTrue(logged("event announcement_click {msg_id=now}"));
    }

    @Test
    public void badJsonOrUnreachableServerLeavesAppRunningWithoutDialog() throws Exception {
        // The feed lacks its closing "]}", so it cannot be parsed.
        serve("{\"announcements\":[{\"id\":\"now\",\"minSessions\":1}");
        ActivityController<MainActivity> controller = launch();
        assertNull(ShadowDialog.getLatestDialog());
        // A failed parse leaves no announcements.json in the app's files.
        assertFalse(controller.get().getFileStreamPath("announcements.json").exists());
        assertFalse(controller.get().isFinishing());

        // The next session finds nothing listening on the port, and it must also end without a
        // dialog and without finishing the activity.
        server.stop(0);
        leave(controller);
        MainActivity activity = launch().get();
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(activity.isFinishing());
    }
}
