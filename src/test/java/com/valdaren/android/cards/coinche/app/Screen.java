package com.valdaren.android.cards.coinche.app;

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
import com.valdaren.android.cards.common.R;
import com.valdaren.android.cards.common.model.options.OptionViewModel;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * MainActivity driven as a player would for the screen tests: side menu, sections, option rows and
 * the right drawer's choices.
 */
class Screen {

    final ActivityController<MainActivity> controller;
    final MainActivity activity;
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

    String text(int id) {
        return ((TextView) find(id)).getText().toString();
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
