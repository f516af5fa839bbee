/*
 * Keeps the fixed resource numbers in the hand-written id classes in step with the app's
 * resources. The first test walks src/main/java and strips comments. It then finds every
 * Holder.Type.name reference to R, R2, AppRaterIds or CommonsIds and reads the field's int by
 * reflection. Resources then names the type and entry for that id, and every reference where these
 * differ is listed. The second test formats strings with the kinds of argument the code passes,
 * and checks that argument-free strings give the same text when formatted with an empty argument
 * array.
 */
package com.valdaren.android.cards.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.res.Resources;

import com.solnorio.AppRaterIds;
import com.valdaren.android.cards.belote.common.R2;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The hand-written id classes hold fixed numbers; res/values/public.xml must keep every one the
 * code reads on a resource of that type and name.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HandWrittenIdsTest {

    /**
     * The lookbehind drops matches preceded by a word character or a dot, so x.R.string.y or
     * MyR.string.y is skipped; the groups are holder, nested class and field.
     */
    private static final Pattern READ = Pattern.compile("(?<![\\w.])(R|R2|AppRaterIds|CommonsIds)\\.(\\w+)\\.(\\w+)");

    @Test
    public void everyIdTheCodeReadsNamesItsResource() throws Exception {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        Set<String> seen = new TreeSet<String>();
        List<String> drift = new ArrayList<String>();
        for (File file : javaFiles(new File("src/main/java"), new ArrayList<File>())) {
            // R's styleables list its own attrs; no code reads them
            if (file.getName().equals("R.java")) continue;
            String src = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)
                    .replaceAll("(?s)/\\*.*?\\*/", "").replaceAll("(?m)(^|\\s)//.*$", "");
            // A bare R is the common one only where it is imported or in its own package.
            boolean commonR = src.contains("import com.valdaren.android.cards.common.R;")
                    || src.contains("package com.valdaren.android.cards.common;");
            Matcher m = READ.matcher(src);
            while (m.find()) {
                String holder = m.group(1);
                // Without that import or package line, a bare R belongs to some other package and
                // is skipped.
                if (holder.equals("R") && !commonR) continue;
                String field = holder + "." + m.group(2) + "." + m.group(3);
                // seen is a set, so each reference is checked once however often it appears.
                if (!seen.add(field)) continue;
                // Throws, failing the test, when the nested class or field does not exist;
                // getInt(null) reads a static field.
                int id = holderClass(holder, m.group(2)).getField(m.group(3)).getInt(null);
                String found;
                try {
                    // An id with no resource behind it is recorded as "nothing" instead of ending
                    // the test.
                    found = res.getResourceTypeName(id) + "/" + res.getResourceEntryName(id);
                } catch (Resources.NotFoundException e) {
                    found = "nothing";
                }
                // For R2.Strings.announceBid the expected text is "string/announceBid".
                if (!found.equals(typeOf(m.group(2)) + "/" + m.group(3))) {
                    // Each mismatch is listed with its id in hex, so one run reports all of them.
                    drift.add(field + " = 0x" + Integer.toHexString(id) + " -> " + found);
                }
            }
        }
        // An empty set means no source was scanned, e.g. when run from a directory without
        // src/main/java.
        assertFalse(seen.isEmpty());
        assertEquals(new ArrayList<String>(), drift);
    }

    @Test
    public void stringsFormatWithTheArgumentsTheCodePasses() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        assertFormats(res, R.string.version_number, "2.1-beta");
        assertFormats(res, R.string.numberOfRounds, 3);
        assertFormats(res, R.string.player_won_game, "Ann");
        assertFormats(res, R.string.team_won_game, "Us");
        assertFormats(res, R2.Strings.announceBid, "Ann", "a tierce");
        assertFormats(res, com.rawanapp.android.cards.coinche.lite.R.string.coinche, "Ann");
        assertFormats(res, com.rawanapp.android.cards.coinche.lite.R.string.surcoinche, "Ann");
        assertFormats(res, AppRaterIds.StringIds.rate_app, "Coinche");
        assertFormats(res, AppRaterIds.StringIds.please_take_a_moment, "Coinche");
        // Seven distinct numbers, so each one found in the text shows that its own argument was
        // formatted in.
        assertFormats(res, R.string.css, 101, 102, 103, 104, 105, 106, 107);
        // These go through getString(id, new Object[0]), so a stray % would throw.
        int[] noArgs = {R.string.your_turn, R.string.self_won_game, R2.Strings.play_wonLastTrick,
                R2.Strings.play_belot, R2.Strings.play_rebelot, R2.Strings.chooseTrump_pass,
                R2.Strings.chooseTrump_pass2, com.rawanapp.android.cards.coinche.lite.R.string.player_coinche,
                com.rawanapp.android.cards.coinche.lite.R.string.player_surcoinche, R2.Strings.contract_coinche,
                R2.Strings.contract_surcoinche, R2.Strings.contract_litige, R2.Strings.result_trump,
                R2.Strings.result_contract, R2.Strings.result_coinche, R2.Strings.result_points,
                R2.Strings.result_belot, R2.Strings.result_bids, R2.Strings.result_total,
                R2.Strings.result_result, R2.Strings.result_score, R2.Strings.result_cumul};
        for (int id : noArgs) {
            assertEquals(res.getString(id), res.getString(id, new Object[0]));
        }
    }

    private static void assertFormats(Resources res, int id, Object... args) {
        // Each argument's String.valueOf must appear in the formatted text; the failure message
        // names the resource and shows the text.
        String text = res.getString(id, args);
        for (Object arg : args) {
            assertTrue(res.getResourceEntryName(id) + ": " + text, text.contains(String.valueOf(arg)));
        }
    }

    private static Class<?> holderClass(String holder, String nested) throws ClassNotFoundException {
        // Any holder other than R, R2 and AppRaterIds maps to CommonsIds; the nested class is
        // loaded by its binary name, joined with $.
        String outer = holder.equals("R") ? "com.valdaren.android.cards.common.R"
                : holder.equals("R2") ? "com.valdaren.android.cards.belote.common.R2"
                : holder.equals("AppRaterIds") ? "com.solnorio.AppRaterIds"
                : "com.sysalix.android.commons.CommonsIds";
        return Class.forName(outer + "$" + nested);
    }

    // R2.Strings, R2.Drawable2, AppRaterIds.StringIds, CommonsIds.AnimationIds, R.string...
    private static String typeOf(String nested) {
        // E.g. "Drawable2" lowercases to "drawable2" and maps to "drawable", "AnimationIds" to
        // "anim"; a name with none of these prefixes, such as "layout", is returned lowercased.
        String type = nested.toLowerCase(Locale.US);
        if (type.startsWith("string")) return "string";
        if (type.startsWith("drawable")) return "drawable";
        if (type.startsWith("anim")) return "anim";
        return type;
    }

    private static List<File> javaFiles(File dir, List<File> out) {
        // listFiles returns null for a missing or unreadable directory, which then adds nothing to
        // out.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    javaFiles(f, out);
                } else if (f.getName().endsWith(".java")) {
                    out.add(f);
                }
            }
        }
        return out;
    }
}
