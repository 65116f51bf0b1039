/*
 * Builds the data and screen steps the F tests share. Masters and followers are written straight
 * into stub.backend as user and follows rows, and a login is made through a throwaway Activity.
 * Screens are opened either directly with intent() or by clicking an entry in the header of
 * MasterFollowerSettingActivity and starting whatever that click opened. The list helpers all
 * expect a RecyclerView with id recycler holding a BaseQuickAdapter, and they poll with waitFor
 * before reading rows.
 */
package com.briteria.pupu.f;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.briteria.pupu.R;
import com.briteria.pupu.StandInTest;
import com.briteria.pupu.ui.master.MasterFollowerSettingActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

/** Helpers of the F tests: masters, followers with roles, the screens F1 opens, rows of the lists, popups. */
abstract class FollowerTest extends StandInTest {
    static final String PW = "pupu1234";

    /** A certified master with this market name. */
    JSONObject master(String mobile, String name) {
        JSONObject u = user(mobile, PW);
        // Status "1" plus a pupunameb is what these tests treat as a certified master; the
        // password is always PW, so loginAs can log in with it later.
        u.put("status", "1");
        u.put("pupunameb", name);
        return u;
    }

    /** A user following the master with this role and control. */
    JSONObject follower(JSONObject master, String mobile, String nickname, int role, int control) {
        JSONObject u = user(mobile, PW);
        u.put("nickname", nickname);
        // One follows row links the follower to the master with status 1, and role and control are
        // stored as given, so each call makes exactly one follow.
        JSONObject follow = new JSONObject();
        follow.put("userid", u.getLongValue("id"));
        follow.put("targetid", master.getLongValue("id"));
        follow.put("status", 1);
        follow.put("role", role);
        follow.put("control", control);
        stub.backend.insert("follows", follow);
        return u;
    }

    JSONObject follows(JSONObject follower, JSONObject master) {
        // Returns the first follows row that matches both ids, which is the one follower()
        // inserted, so tests can read role or control after a screen changes them.
        return stub.backend.first("follows", f -> f.getLongValue("userid") == follower.getLongValue("id")
                && f.getLongValue("targetid") == master.getLongValue("id"));
    }

    void loginAs(JSONObject u) {
        // The login runs from a throwaway Activity built only for it, before the screen under test
        // is started.
        login(Robolectric.buildActivity(Activity.class).setup().get(), u.getString("mobile"), PW);
    }

    /** The screen that this header entry of the master's follower settings (F1) opens. */
    static <T extends Activity> T fromSettings(JSONObject master, int entry, Class<T> type) {
        // The steps run in order: F1 opens for the master, the header entry is clicked, and the
        // next started intent must name type. Only then is that same intent started as a real
        // activity, so its extras reach the screen unchanged.
        MasterFollowerSettingActivity settings = start(MasterFollowerSettingActivity.class, intent("MASTERID", id(master)));
        adapter(settings).getHeaderLayout().findViewById(entry).performClick();
        Intent opened = next(settings);
        assertEquals(type.getName(), opened.getComponent().getClassName());
        return start(type, opened);
    }

    static Intent intent(Object... extras) {
        Intent intent = new Intent();
        // Arguments alternate key and value, keys must be Strings, and the count must be even.
        // Long, Integer and Boolean keep their primitive extra type, so a screen calling
        // getLongExtra finds a long; any other value is cast to String. Example:
        // intent("MASTERID", 7L, "tagIntent", 3) puts a long 7 and an int 3.
        for (int i = 0; i < extras.length; i += 2) {
            Object value = extras[i + 1];
            if (value instanceof Long) {
                intent.putExtra((String) extras[i], (long) (Long) value);
            } else if (value instanceof Integer) {
                intent.putExtra((String) extras[i], (int) (Integer) value);
            } else if (value instanceof Boolean) {
                intent.putExtra((String) extras[i], (boolean) (Boolean) value);
            } else {
                intent.putExtra((String) extras[i], (String) value);
            }
        }
        return intent;
    }

    static long id(JSONObject u) {
        return u.getLongValue("id");
    }

    static BaseQuickAdapter<?, ?> adapter(Activity a) {
        // Throws ClassCastException if the screen's recycler has no BaseQuickAdapter.
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) a.findViewById(R.id.recycler)).getAdapter();
    }

    /** The items the screen's list adapter holds. */
    static List<?> data(Activity a) {
        return adapter(a).getData();
    }

    /** Waits until the list holds n items. */
    static void waitRows(Activity a, int n) {
        // Passes only when the count becomes exactly n, so an extra row fails the test as well as
        // a missing one.
        assertTrue("rows " + n, waitFor(() -> data(a).size() == n));
    }

    /** The row view at this adapter position, scrolled into view. */
    static View row(Activity a, int position) {
        RecyclerView rv = a.findViewById(R.id.recycler);
        // Scrolling comes first because a RecyclerView binds holders only near the visible range;
        // the wait then lets layout run before the holder is read.
        rv.scrollToPosition(position);
        waitFor(() -> rv.findViewHolderForAdapterPosition(position) != null);
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    static void clickIn(View view, int id) {
        view.findViewById(id).performClick();
    }

    /** Clicks a view of the open popup window. */
    static void popup(Activity a, int id) {
        ShadowWindowManagerImpl wm = Shadow.extract(a.getWindowManager());
        // Searches every window root the shadow window manager holds, so a popup window is found
        // as well as the activity's own window; the first root that contains the id wins.
        for (View root : wm.getViews()) {
            View view = root.findViewById(id);
            if (view != null) {
                view.performClick();
                return;
            }
        }
        throw new AssertionError("no popup view " + id);
    }

    /** The first shown view of the screen with this text. */
    static View withText(View root, String text) {
        // Searches depth-first, parent before children. A match needs the exact whole text and
        // isShown, so hidden copies with the same text are skipped; returns null when nothing
        // matches.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
