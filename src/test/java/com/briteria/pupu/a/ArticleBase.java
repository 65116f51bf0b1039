/*
 * Helpers the article tests share. They insert users, topics and articles into the backend that
 * `stub` holds, and sign in through a bare activity. They also reach RecyclerView rows, the list
 * adapter and views of the newest dialog. Rows are fastjson objects built in insertion order, and
 * each helper returns the object `insert` gave back, so callers can read the assigned `id` from
 * it.
 */
package com.briteria.pupu.a;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.briteria.pupu.StandInTest;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Rows and views the article tests share: masters and readers, articles as the editor writes them, list rows. */
abstract class ArticleBase extends StandInTest {
    /**
     * Every account these helpers create shares this password, so `signIn` needs only the mobile.
     */
    static final String PW = "123456";

    /** A certified master (status "1"). */
    long master(String mobile) {
        JSONObject master = user(mobile, PW);
        master.put("status", "1");
        return master.getLongValue("id");
    }

    /**
     * A user without the status value that `master` sets.
     */
    long reader(String mobile) {
        return user(mobile, PW).getLongValue("id");
    }

    /** Logs in through the app. */
    void signIn(String mobile) {
        login(Robolectric.buildActivity(Activity.class).setup().get(), mobile, PW);
    }

    /**
     * Reads `pairs` as name, value, name, value. With an odd count the last `pairs[i + 1]` throws
     * ArrayIndexOutOfBoundsException, and a name that isn't a String fails the cast. `new
     * JSONObject(true)` keeps the columns in the order given.
     */
    JSONObject row(String table, Object... pairs) {
        JSONObject row = new JSONObject(true);
        for (int i = 0; i < pairs.length; i += 2) {
            row.put((String) pairs[i], pairs[i + 1]);
        }
        return stub.backend.insert(table, row);
    }

    /** A topic of a module, as adding one through the app stores it. */
    long topic(JSONObject module, String name) {
        JSONObject topic = row("specials", "special", name, "userid", module.getString("userid"),
                "columnid", module.getString("columnid"), "templateid", module.getString("id"), "style", 0);
        // The row's own id is copied into `specialid`. This can only happen after insert, because
        // the id exists only once the backend has assigned it.
        topic.put("specialid", topic.getLongValue("id"));
        return topic.getLongValue("id");
    }

    /** An article as the editor writes it, published an hour ago unless `more` says otherwise. */
    JSONObject article(long master, long special, String title, Object... more) {
        // `createtime` defaults to 3,600,000 ms back, one hour. The `more` pairs are put on the
        // returned row after insert, so for example "ispublic", 4 replaces the 0 written here.
        JSONObject a = row("articles", "userid", String.valueOf(master), "specialid", special, "title", title,
                "content", "<p>" + title + "</p>", "image", "", "img", "", "drafts", 0, "ispublic", 0, "iscomment", 0,
                "labelids", "", "commentlabels", "", "visits", 0, "createtime", System.currentTimeMillis() - 3600_000);
        for (int i = 0; i < more.length; i += 2) {
            a.put((String) more[i], more[i + 1]);
        }
        return a;
    }

    static BaseQuickAdapter<?, ?> adapter(RecyclerView list) {
        return (BaseQuickAdapter<?, ?>) list.getAdapter();
    }

    /** The row at an adapter position, once laid out. */
    static View item(RecyclerView list, int position) {
        // Waits until the row is bound, because a scroll lays rows out only on a later pass. If
        // the row never appears the test fails here rather than getting a null.
        assertTrue(waitFor(() -> list.findViewHolderForAdapterPosition(position) != null));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Looks in the newest dialog Robolectric recorded; with no dialog shown, `getLatestDialog()`
     * is null and this throws NullPointerException.
     */
    static View dialogView(int id) {
        return ShadowDialog.getLatestDialog().findViewById(id);
    }
}
