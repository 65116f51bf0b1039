/*
 * Helpers shared by the me tab's Robolectric tests, built on StandInTest's inherited user, login,
 * start, waitFor and stub backend. loggedIn creates a user and logs it in through the app's own
 * login screen, hosted on a bare Activity, and returns the user's JSONObject for the tests to
 * check. The other helpers read a TextView's text, insert article rows into the backend, tap the
 * toolbar's navigation icon, run the image picker that a screen started and return its result,
 * write PNG files to external storage, and count or lay out RecyclerView rows.
 */
package com.briteria.pupu.u;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.briteria.pupu.R;
import com.briteria.pupu.StandInTest;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.imagepicker.ui.ImageGridActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** What the me tab's tests share: a logged-in user, articles to comment on, toolbar menu clicks, list rows. */
public abstract class UserAreaTest extends StandInTest {
    /**
     * Every user made through loggedIn(String) gets this password, and loggedIn(JSONObject) always
     * logs in with it, so a user created with any other password cannot be logged in by these
     * helpers.
     */
    protected static final String PASSWORD = "pw123456";

    /** A new user, logged in through the app's own login. */
    protected JSONObject loggedIn(String mobile) {
        return loggedIn(user(mobile, PASSWORD));
    }

    /** Logs the stand-in's user in through the app's own login. */
    protected JSONObject loggedIn(JSONObject user) {
        // The login is hosted on a plain Activity built and set up by Robolectric, so no screen of
        // the app has to be open first.
        login(Robolectric.buildActivity(Activity.class).setup().get(), user.getString("mobile"), PASSWORD);
        return user;
    }

    protected static String text(Activity activity, int id) {
        // Throws if the id is not found (null) or the view is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A published article of the author, as the editor stores it. */
    protected JSONObject article(JSONObject author, String title) {
        // fastjson's ordered JSONObject keeps the keys in insertion order.
        JSONObject row = new JSONObject(true);
        // The author's id is stored as a string, read with getLongValue and then converted.
        row.put("userid", String.valueOf(author.getLongValue("id")));
        row.put("title", title);
        row.put("content", "<p>" + title + "的正文</p>");
        row.put("summary", title + "的摘要");
        row.put("image", "");
        // A fixed creation time in epoch milliseconds, so that rows built here always carry the
        // same time.
        row.put("createtime", 1600000000000L);
        // drafts 0 marks the row as published rather than a draft.
        row.put("drafts", 0);
        return stub.backend.insert("articles", row);
    }

    /** Taps the toolbar's back icon. */
    protected static void back(Activity activity) {
        Toolbar bar = activity.findViewById(R.id.action_bar);
        for (int i = 0; i < bar.getChildCount(); i++) {
            View child = bar.getChildAt(i);
            // Compares drawables by identity: the navigation button is the ImageButton whose
            // drawable is the very object the toolbar returns as its navigation icon.
            if (child instanceof ImageButton && ((ImageButton) child).getDrawable() == bar.getNavigationIcon()) {
                child.performClick();
                return;
            }
        }
        // The screen's toolbar has no navigation button, so back cannot be tapped.
        throw new AssertionError("no back icon");
    }

    /** Runs the picker the screen started (the camera stand-in when it takes a photo), taps the row, returns its result. */
    protected static void pick(Activity screen, int row) {
        // A one-element array, because the lambda cannot assign a local variable.
        ShadowActivity.IntentForResult[] found = new ShadowActivity.IntentForResult[1];
        assertTrue(waitFor(() -> { // the queue is the whole app's: skip the other screens started for a result
            ShadowActivity.IntentForResult next = shadowOf(screen).getNextStartedActivityForResult();
            // Each poll takes one intent off the queue, so any intent that is not for
            // ImageGridActivity is consumed and dropped.
            if (next != null && ImageGridActivity.class.getName().equals(next.intent.getComponent().getClassName())) {
                found[0] = next;
            }
            return found[0] != null;
        }));
        ShadowActivity.IntentForResult started = found[0];
        // The picker is created and run through setup with the very intent the screen started.
        ImageGridActivity picker = Robolectric.buildActivity(ImageGridActivity.class, started.intent).setup().get();
        // A picker that already finished during setup has its result ready, so it gets no tap.
        if (!picker.isFinishing()) {
            // Finds the rows list as the second child of the content view's first child, which
            // ties this helper to the picker's layout.
            ListView list = (ListView) ((ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
            // The row is tapped with a view made by the adapter for that position, and the row
            // number is passed as both the position and the id.
            list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        }
        // Delivers the picker's result code and intent to the screen as the result for the
        // original request.
        shadowOf(screen).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** Writes a picture into a public folder of external storage (Pictures: the album; DCIM/Camera: the camera's). */
    protected static File picture(File dir, String name, Bitmap bitmap) throws IOException {
        // Creates the public folder if it is missing; the returned value is ignored.
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The number of data rows the list's adapter holds. */
    protected static int rows(RecyclerView list) {
        // Assumes a BaseQuickAdapter; getData counts the data items only, not any header or footer
        // views.
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    /** The view of a list row (the list is laid out first). */
    protected static View row(RecyclerView list, int position) {
        // Measuring and laying out at 1080x4000 px creates the view holders; a row laid out beyond
        // 4000 px has no holder, and the call below then throws a NullPointerException.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
