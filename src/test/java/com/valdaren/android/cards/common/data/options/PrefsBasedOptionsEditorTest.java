/*
 * Tests PrefsBasedOptionsEditor over a SharedPreferences file named options, and
 * ListenableOptionsEditor wrapped around it. Each editor gets a new MapBasedOptions over one model
 * with three declared defaults, so values only carry between editors through save and load. The
 * tests check the round trip, that a string set back to its default is dropped from the store, and
 * which sets reach a listener.
 */
package com.valdaren.android.cards.common.data.options;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.SharedPreferences;

import com.valdaren.android.cards.common.model.options.MapBasedOptions;
import com.valdaren.android.cards.common.model.options.MapBasedOptionsModel;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrefsBasedOptionsEditorTest {

    private SharedPreferences prefs;
    private MapBasedOptionsModel model;

    @Before
    public void setUp() {
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("options", Context.MODE_PRIVATE);
        model = new MapBasedOptionsModel();
        // The defaults are "North", 2000 and false, and both tests rely on these exact values.
        model.declareString("nameOfPlayerNorth", "North");
        model.declareInteger("scoreMaxInGame", 2000);
        model.declareBoolean("enableBids", false);
    }

    private OptionsEditor newEditor() {
        // Two editors in one test share prefs but not their in-memory options.
        return new PrefsBasedOptionsEditor(prefs, new MapBasedOptions(model));
    }

    @Test
    public void savedValuesAreLoadedBackAndADefaultStringIsNotStored() {
        OptionsEditor editor = newEditor();
        editor.setString("nameOfPlayerNorth", "Ann");
        editor.setInteger("scoreMaxInGame", 3000);
        editor.setBoolean("enableBids", true);
        editor.save();

        OptionsEditor loaded = newEditor();
        loaded.load();
        assertEquals("Ann", loaded.getString("nameOfPlayerNorth"));
        assertEquals(Integer.valueOf(3000), loaded.getInteger("scoreMaxInGame"));
        assertEquals(Boolean.TRUE, loaded.getBoolean("enableBids"));

        // Setting the default back and saving removes the key instead of storing "North".
        loaded.setString("nameOfPlayerNorth", "North");
        loaded.save();
        assertFalse(prefs.contains("nameOfPlayerNorth"));
    }

    @Test
    public void listenersHearOnlyRealChanges() {
        final List<String> changed = new LinkedList<String>();
        OptionsEditor editor = new ListenableOptionsEditor(newEditor(), new OptionsEditorListener() {
            @Override
            public void onStringOptionChanged(String name, String oldValue, String newValue) {
                changed.add(name);
            }

            @Override
            public void onIntegerOptionChanged(String name, Integer oldValue, Integer newValue) {
                changed.add(name + " " + oldValue + ">" + newValue);
            }

            @Override
            public void onBooleanOptionChanged(String name, Boolean oldValue, Boolean newValue) {
                changed.add(name);
            }
        });

        // 2000 equals the declared default, so this set is not a change and is not reported.
        editor.setInteger("scoreMaxInGame", 2000);
        editor.setInteger("scoreMaxInGame", 3000);
        // false is already the value, so no boolean event follows; only the 2000 to 3000 change is
        // recorded, in the integer callback's format.
        editor.setBoolean("enableBids", false);

        assertEquals(Arrays.asList("scoreMaxInGame 2000>3000"), changed);
    }
}
