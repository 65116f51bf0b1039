/*
 * Builds masters, follows and arbitrary rows straight into stub.backend, and starts the app from
 * MainActivity as a guest or after a login. It also offers view look-ups that walk view trees by
 * id or by tab position. press and await wrap the plain click and waitFor so that each step either
 * leaves the main looper idle or fails the test when a condition never holds. The tab helpers
 * depend on R.id.tabLayout, whose first child must be the strip holding one TextView per tab.
 */
package com.briteria.pupu.h;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.briteria.pupu.MainActivity;
import com.briteria.pupu.R;
import com.briteria.pupu.StandInTest;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Data and view look-ups shared by the home and master-page tests (jobs H1–H9). */
abstract class HomeBase extends StandInTest {
    static final String PW = "pupu1234";

    /** A certified master with both names and an introduction. */
    JSONObject master(String mobile, String name) {
        JSONObject u = user(mobile, PW);
        // Example: name "李" gives pupunamea "李氏", pupunameb "李堂" and introduce "李氏家谱简介", which the
        // search tests read back.
        u.put("status", "1");
        u.put("pupunamea", name + "氏");
        u.put("pupunameb", name + "堂");
        u.put("introduce", name + "氏家谱简介");
        return u;
    }

    /** A row put directly into a stand-in table: key, value, key, value, … */
    JSONObject row(String table, Object... keyValues) {
        JSONObject row = new JSONObject();
        // Arguments alternate key and value, with String keys and an even count; the caller gets
        // back the row that insert returns.
        for (int i = 0; i < keyValues.length; i += 2) {
            row.put((String) keyValues[i], keyValues[i + 1]);
        }
        return stub.backend.insert(table, row);
    }

    /** Follow rows made directly on the stand-in, and the user's push order in the given order. */
    void follow(JSONObject user, JSONObject... masters) {
        StringBuilder sort = new StringBuilder();
        for (JSONObject m : masters) {
            row("follows", "userid", user.getLongValue("id"), "targetid", m.getLongValue("id"), "status", 1, "role", 0, "control", 0);
            // pushSort lists the master ids comma-separated in argument order, so masters with ids
            // 3 and 8 give "3,8"; each call replaces the value instead of adding to it.
            sort.append(sort.length() == 0 ? "" : ",").append(m.getLongValue("id"));
        }
        user.put("pushSort", sort.toString());
    }

    JSONObject followRow(JSONObject user, JSONObject master) {
        // Tests treat a null result as no follow between the pair.
        return stub.backend.first("follows", f -> f.getLongValue("userid") == user.getLongValue("id")
                && f.getLongValue("targetid") == master.getLongValue("id"));
    }

    /** The app started from its main screen: as a guest, or logged in before (the saved login runs again). */
    MainActivity home(String mobile) {
        // null means a guest start; otherwise the login runs in a throwaway Activity so
        // MainActivity starts with it already saved.
        if (mobile != null) {
            login(Robolectric.buildActivity(Activity.class).setup().get(), mobile, PW);
        }
        return start(MainActivity.class, new Intent());
    }

    /** A tap on a view, then the main looper idles (as StandInTest.click does for ButterKnife). */
    static void press(View view) {
        view.performClick();
        // Idling runs the work the click posted to the main thread before the next step reads
        // views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void await(BooleanSupplier condition) {
        // Fails the test, instead of returning false, when the condition never becomes true.
        assertTrue(waitFor(condition));
    }

    /** The next activity started from this one, which must be of the given type. */
    static Intent opened(Activity from, Class<?> type) {
        // Reads the intent of the next activity started and fails unless it names type.
        Intent intent = next(from);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Texts of every TextView with this id under root, in view order. */
    static List<String> texts(View root, int id) {
        List<String> out = new ArrayList<>();
        // Checks root itself before its children, depth-first, so the list follows view order;
        // invisible and GONE views are included.
        if (root.getId() == id && root instanceof TextView) {
            out.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return out;
    }

    /** The home tab strip's titles (CommonTabLayout: child 0 holds one TextView a tab). */
    static List<String> tabs(Activity main) {
        // Child 0 of the tab layout must be the strip and each of its children a TextView, or the
        // casts throw ClassCastException.
        ViewGroup strip = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tabLayout)).getChildAt(0);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < strip.getChildCount(); i++) {
            out.add(((TextView) strip.getChildAt(i)).getText().toString());
        }
        return out;
    }

    static void clickTab(Activity main, int position) {
        // Uses the same strip as tabs(), so position matches the index in that list.
        press(((ViewGroup) ((ViewGroup) main.findViewById(R.id.tabLayout)).getChildAt(0)).getChildAt(position));
    }

    /** The text of the TextView with this id in an activity, a dialog or a view. */
    static String text(Object in, int id) {
        // Activities and dialogs are searched from their window's decor view, and anything else
        // must be a View. The id must resolve to a TextView, or the cast below throws.
        View root = in instanceof Activity ? ((Activity) in).getWindow().getDecorView()
                : in instanceof Dialog ? ((Dialog) in).getWindow().getDecorView() : (View) in;
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
