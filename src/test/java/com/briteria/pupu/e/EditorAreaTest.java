/*
 * Shared setup and drivers for the editor tests. The helpers seed the stub backend with a module,
 * a topic and articles, and log a user in through the app's own login. They then start the editor
 * and drive its toolbar, image picker and lists the way a finger would. Helpers that touch the
 * inherited stub are instance methods; view helpers are static and only walk the views passed to
 * them. A typical test calls loggedIn, then topic, then newArticle or a screen start, then type,
 * tool or pickImage, and finally reads the stored rows through articles().
 */
package com.briteria.pupu.e;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.briteria.pupu.R;
import com.briteria.pupu.StandInTest;
import com.briteria.pupu.bean.ArticleSquareChildBean;
import com.briteria.pupu.ui.article.ArticleActivity;
import com.briteria.pupu.ui.edit.EditActivity;
import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chinalwb.are.AREditText;
import com.chinalwb.are.spans.AreImageSpan;
import com.lzy.imagepicker.ui.ImageGridActivity;

import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** What the editor's tests share: a logged-in master, the editor, its toolbar, the picker, dialogs and menus. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class EditorAreaTest extends StandInTest {
    /**
     * Every user made through loggedIn gets this password, so a test that creates a second user
     * with user(...) passes the same value.
     */
    protected static final String PASSWORD = "pw123456";
    /** Tool items in the order EditActivity adds them. */
    protected static final int IMAGE = 0, BOLD = 1, UNDERLINE = 2, QUOTE = 3, BULLET = 4, NUMBER = 5, HR = 6, AT = 7;

    /** A new user, logged in through the app's own login. */
    protected JSONObject loggedIn(String mobile) {
        // The user is created before the login so the login has an account to match; the returned
        // row is the one whose id the tests read.
        JSONObject user = user(mobile, PASSWORD);
        // A plain, set-up Activity serves as the host for login, so no app screen has to be
        // started just to log in.
        login(Robolectric.buildActivity(Activity.class).setup().get(), mobile, PASSWORD);
        return user;
    }

    /** The editor for a new article in the topic, as the topic's add tile opens it. */
    protected static EditActivity newArticle(long master, long specialid) {
        // The two extras use different types, a String for specialid and a long for masterid;
        // Intent getters return null or a default when the type differs, so neither can be changed
        // alone.
        Intent intent = new Intent().putExtra("specialid", "" + specialid).putExtra("masterid", master);
        // setClassName gives the intent an explicit component in the app's package so start can
        // launch it.
        return start(EditActivity.class, intent.setClassName("com.briteria.pupu", EditActivity.class.getName()));
    }

    /** Text typed at the end of the body. */
    protected static void type(AREditText body, String text) {
        // Focus is requested first and the cursor is moved to the end afterwards, so a tool
        // clicked next acts after the typed text, as it would after real typing.
        body.requestFocus();
        body.getText().append(text);
        body.setSelection(body.length());
    }

    /** Clicks the tool item; returns its view. */
    protected static View tool(EditActivity edit, int item) {
        // The tool items are the children of the first child of edit_tool_layout, so the IMAGE..AT
        // constants index that inner group.
        ViewGroup items = (ViewGroup) ((ViewGroup) edit.findViewById(R.id.edit_tool_layout)).getChildAt(0);
        items.getChildAt(item).performClick();
        // The view is returned after the click so the caller sees its icon as the click left it.
        return items.getChildAt(item);
    }

    /** Picks the picture of the pictures folder through the image item and the picker; returns the uploaded URL. */
    protected static String pickImage(EditActivity edit) throws Exception {
        // A 40×30 red PNG named photo.png is written to the public pictures folder so the picker
        // has a picture to list; mkdirs covers a fresh sandbox, and a second call overwrites the
        // same file.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(new File(dir, "photo.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        AREditText body = edit.findViewById(R.id.arEditText);
        // The count before the click marks where the new span will land: with one picture already
        // in the body, the new one is images(body)[1].
        int before = images(body).length;
        tool(edit, IMAGE);
        // The image tool must have started the picker for a result; the assert fails at once if a
        // different screen was opened.
        ShadowActivity.IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(ImageGridActivity.class.getName(), pick.intent.getComponent().getClassName());
        ImageGridActivity picker = Robolectric.buildActivity(ImageGridActivity.class, pick.intent).setup().get();
        findList((ViewGroup) picker.getWindow().getDecorView()).performItemClick(null, 1, 1); // row 0 is the camera
        // The picker's own result code and data are replayed into the editor, as if the picker had
        // returned to it; this is what leads to the new image span.
        shadowOf(edit).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The span appears asynchronously, so the test waits for the count to grow instead of
        // reading it at once; the new span's source is returned as the uploaded URL.
        waitFor(() -> images(body).length > before);
        return images(body)[before].getSource();
    }

    /**
     * Depth-first search in child order; it returns the first ListView found, or null when the
     * tree has none.
     */
    private static ListView findList(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ListView) {
                return (ListView) child;
            }
            ListView inner = child instanceof ViewGroup ? findList((ViewGroup) child) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /**
     * Every image span over the whole text; callers index the result assuming index 0 is the first
     * picture inserted.
     */
    protected static AreImageSpan[] images(AREditText body) {
        return body.getText().getSpans(0, body.length(), AreImageSpan.class);
    }

    /** The view of a list row (the list is laid out first). */
    protected static View row(RecyclerView list, int position) {
        // A list that was never laid out has no view holders, so it is measured and laid out at
        // 1080×4000 first; a row beyond that height still has no holder, and reading its itemView
        // throws a NullPointerException.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The first text view under the group showing the text exactly. */
    protected static TextView text(ViewGroup group, String text) {
        // Depth-first like findList, but matching the whole text exactly; a partial match finds
        // nothing, and no match returns null.
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView && text.equals(((TextView) child).getText().toString())) {
                return (TextView) child;
            }
            TextView inner = child instanceof ViewGroup ? text((ViewGroup) child, text) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** A module on the master's column 1 with one topic (rows as ArticleRoutes keeps them); returns the topic. */
    protected JSONObject topic(long master) {
        // JSONObject(true) keeps keys in insertion order; the template is inserted first because
        // the topic needs the id it is given.
        JSONObject template = new JSONObject(true);
        template.put("template", "家族史");
        template.put("style", 0);
        template.put("userid", master);
        template.put("columnid", 1);
        stub.backend.insert("templates", template);
        JSONObject special = new JSONObject(true);
        special.put("special", "迁徙");
        // Unlike the template, the topic stores userid and columnid as strings.
        special.put("userid", "" + master);
        special.put("columnid", "1");
        special.put("templateid", template.getString("id"));
        special.put("style", 0);
        stub.backend.insert("specials", special);
        // insert fills in id; copying it to specialid lets callers read the topic under either
        // key.
        special.put("specialid", special.getLongValue("id"));
        return special;
    }

    /** A published article in the topic, as the editor stores it. */
    protected JSONObject published(long master, long topic, String title) {
        JSONObject row = new JSONObject(true);
        row.put("userid", "" + master);
        row.put("specialid", topic);
        row.put("title", title);
        row.put("content", "<p>" + title + "的正文</p>");
        row.put("summary", title + "的正文");
        // The createtime is one minute before now, so the article already lies in the past when
        // the test reads it.
        row.put("createtime", System.currentTimeMillis() - 60000);
        // drafts 0 marks the article as published, the same value a5 asserts for a freshly
        // published one.
        row.put("drafts", 0);
        return stub.backend.insert("articles", row);
    }

    /** The titles of the articles the module screen's topic list shows. */
    protected static List<String> topicTitles(ArticleActivity screen) {
        List<String> titles = new ArrayList<>();
        RecyclerView list = screen.findViewById(R.id.recycler);
        // A missing list, or one with another adapter, yields an empty list instead of an error,
        // so waitFor can poll this before the screen has loaded.
        if (list != null && list.getAdapter() instanceof BaseNodeAdapter) {
            for (BaseNode node : ((BaseNodeAdapter) list.getAdapter()).getData()) {
                // Only child nodes carry article titles; other node types in the adapter's data
                // are skipped.
                if (node instanceof ArticleSquareChildBean) {
                    titles.add(((ArticleSquareChildBean) node).getTitle());
                }
            }
        }
        return titles;
    }

    protected List<JSONObject> articles() {
        // Returns every article row in the stub, in whatever order where gives; callers that read
        // get(0) rely on there being exactly one.
        return stub.backend.where("articles", a -> true);
    }
}
