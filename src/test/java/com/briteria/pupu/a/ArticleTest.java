/*
 * Robolectric tests of ArticleActivity, which shows a column's modules as tabs, each with a page
 * listing its topics and their articles. Tests insert templates (modules), specials (topics) and
 * articles into `stub`'s backend. They open the screen for column 7 in edit or visitor mode and
 * drive its dialogs and popups. Each change is then checked on the stored row and on the adapter.
 * The helpers find the tab strip, the shown page's list once loaded, and the fields of the newest
 * dialog.
 */
package com.briteria.pupu.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.briteria.pupu.R;
import com.briteria.pupu.bean.ArticleSquareChildBean;
import com.briteria.pupu.events.PostSquareCoverEvent;
import com.briteria.pupu.ui.article.ArticleActivity;
import com.briteria.pupu.ui.article.ArticleDetailActivity;
import com.briteria.pupu.ui.article.ArticleFragment;
import com.briteria.pupu.ui.user.DraftsActivity;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

/** A1–A3: a column's modules, their topics and articles, as the master edits them and as a visitor reads them. */
public class ArticleTest extends ArticleBase {

    /**
     * The column goes as the String "7" and the master id as a long; the rows these tests insert
     * use column 7 to match.
     */
    static ArticleActivity open(long master, boolean edit) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleActivity.class)
                .putExtra("editIntent", edit).putExtra("columnid", "7").putExtra("masterid", master);
        return start(ArticleActivity.class, intent);
    }

    static ViewGroup tabs(Activity activity) {
        // A TabLayout's first child holds one view per tab, so child i of it is tab i.
        return (ViewGroup) ((ViewGroup) activity.findViewById(R.id.tabLayout)).getChildAt(0);
    }

    static String tab(Activity activity, int i) {
        // The cast assumes each tab view is a TextView.
        return ((TextView) tabs(activity).getChildAt(i)).getText().toString();
    }

    /** The shown page's topic list, once loaded with at least `rows` rows. */
    static RecyclerView page(FragmentActivity activity, int rows) {
        // A one-element array lets the lambda store the list it finds.
        RecyclerView[] list = new RecyclerView[1];
        assertTrue(waitFor(() -> {
            // Fragments are rescanned on every poll, because the page may not exist or have a view
            // yet; if several qualify, the last one wins.
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof ArticleFragment && f.getView() != null) {
                    list[0] = f.getView().findViewById(R.id.recycler);
                }
            }
            // `rows` counts adapter items, which include add rows and article rows, not only
            // topics.
            return list[0] != null && list[0].getAdapter().getItemCount() >= rows;
        }));
        return list[0];
    }

    static void typeAndCommit(int field, String text, int commit) {
        ((EditText) dialogView(field)).setText(text);
        dialogView(commit).performClick();
    }

    @Test
    public void a1_modulesAddRenameDelete_readOnlyForVisitors() {
        long master = master("13900000101");
        signIn("13900000101");
        ArticleActivity screen = open(master, true);
        // Edit mode shows the tab editing bar.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.edit_tab_layout).getVisibility());

        click(screen, R.id.edit_tab_add);
        typeAndCommit(R.id.dialog_template_title, "家训", R.id.dialog_template_commit);
        // Adding through the dialog creates exactly one tab.
        assertTrue(waitFor(() -> tabs(screen).getChildCount() == 1));
        assertEquals("家训", tab(screen, 0));
        // The table was empty before, so its first row is the module just added.
        JSONObject module = stub.backend.first("templates", t -> true);
        assertEquals(master, module.getLongValue("userid"));
        // The String column "7" is stored as the number 7.
        assertEquals(7, module.getIntValue("columnid"));

        // Edit mode marks the tabs for deletion; a tap opens the module's dialog to rename or delete it.
        click(screen, R.id.edit_tab_edit);
        // Edit mode appends " ×" to each tab's text.
        assertEquals("家训 ×", tab(screen, 0));
        tabs(screen).getChildAt(0).performClick();
        assertEquals("家训", ((EditText) dialogView(R.id.dialog_template_title)).getText().toString());
        typeAndCommit(R.id.dialog_template_title, "家规", R.id.dialog_template_commit);
        assertTrue(waitFor(() -> tab(screen, 0).equals("家规 ×")));
        // The rename is written to the same stored row that was read before.
        assertEquals("家规", module.getString("template"));

        tabs(screen).getChildAt(0).performClick();
        // In this dialog the cancel button deletes the module, as the empty tabs and empty table
        // show.
        dialogView(R.id.dialog_template_cancel).performClick();
        assertTrue(waitFor(() -> tabs(screen).getChildCount() == 0));
        assertTrue(stub.backend.table("templates").isEmpty());

        click(screen, R.id.article_drafts);
        // The drafts button opens DraftsActivity.
        assertEquals(DraftsActivity.class.getName(), next(screen).getComponent().getClassName());

        // A visitor's screen: the modules and their topics, no edit controls.
        row("templates", "template", "族谱", "style", 0, "userid", master, "columnid", 7);
        ArticleActivity visitor = open(master, false);
        assertTrue(waitFor(() -> tabs(visitor).getChildCount() == 1));
        assertEquals(View.GONE, visitor.findViewById(R.id.edit_tab_layout).getVisibility());
        assertEquals(View.GONE, visitor.findViewById(R.id.article_drafts).getVisibility());
        // `page(visitor, 0)` accepts an empty list; its parent holds the page-level edit controls.
        View page = (View) page(visitor, 0).getParent();
        assertEquals(View.GONE, page.findViewById(R.id.article_edit_layout).getVisibility());
    }

    @Test
    public void a2_topicsAddRenameDelete_styleSaved() {
        long master = master("13900000102");
        signIn("13900000102");
        JSONObject module = row("templates", "template", "家训", "style", 0, "userid", master, "columnid", 7);
        ArticleActivity screen = open(master, true);
        // With no topics, the list holds only the add-topic row.
        RecyclerView list = page(screen, 1);
        assertEquals(1, list.getAdapter().getItemCount()); // only the add-topic row

        item(list, 0).performClick();
        typeAndCommit(R.id.dialog_special_title, "始祖", R.id.dialog_special_commit);
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 3)); // topic, its add tile, add-topic row
        // The table was empty, so the first specials row is the topic just added.
        JSONObject topic = stub.backend.first("specials", s -> true);
        assertEquals(module.getLongValue("id"), topic.getLongValue("templateid"));
        assertEquals("始祖", ((TextView) item(list, 0).findViewById(R.id.article_topic_title)).getText().toString());

        // Topic edit and delete show in manage mode.
        ((View) list.getParent()).findViewById(R.id.article_subject_delete).performClick();
        item(list, 0).findViewById(R.id.topic_edit).performClick();
        typeAndCommit(R.id.dialog_special_title, "世系", R.id.dialog_special_commit);
        // The rename reaches the stored topic before the row's text changes.
        assertTrue(waitFor(() -> "世系".equals(topic.getString("special"))));
        assertTrue(waitFor(() -> ((TextView) item(list, 0).findViewById(R.id.article_topic_title)).getText().toString().equals("世系")));

        item(list, 0).findViewById(R.id.topic_deleted).performClick();
        // Deleting goes through a confirm dialog.
        dialogView(R.id.dialog_tip_commit).performClick();
        // Back to the single add-topic row once the topic is gone.
        assertTrue(waitFor(() -> stub.backend.table("specials").isEmpty() && list.getAdapter().getItemCount() == 1));

        // List style: the layout changes at once and the module keeps it.
        ((View) list.getParent()).findViewById(R.id.article_change_model).performClick();
        // Picks list style from the popup; the very next line expects the layout to have changed
        // already, before the save is checked.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_list).performClick();
        assertFalse(list.getLayoutManager() instanceof GridLayoutManager);
        // The module row keeps style 1 after the change.
        assertTrue(waitFor(() -> module.getIntValue("style") == 1));
        // A new screen reads the saved style, so it opens without a grid.
        assertFalse(page(open(master, true), 1).getLayoutManager() instanceof GridLayoutManager);
    }

    @Test
    public void a2_topicsAfterTurning_noCoverListenersAfterClosing() {
        long master = master("13900000104");
        signIn("13900000104");
        // One module with one topic gives the page three items: the topic, its add tile and the
        // add-topic row.
        topic(row("templates", "template", "家训", "style", 0, "userid", master, "columnid", 7), "始祖");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleActivity.class)
                .putExtra("editIntent", true).putExtra("columnid", "7").putExtra("masterid", master);
        // A controller is needed here, unlike `open`, so the test can recreate and destroy the
        // screen.
        ActivityController<ArticleActivity> screen = Robolectric.buildActivity(ArticleActivity.class, intent).setup();
        page(screen.get(), 3);
        // Turned, the screen shows its pages again; closed, nothing of it still listens for picked covers.
        screen.recreate();
        assertEquals("始祖", text(item(page(screen.get(), 3), 0), R.id.article_topic_title));
        screen.pause().stop().destroy();
        // The default EventBus must have no subscriber left for PostSquareCoverEvent, so no
        // destroyed screen or page receives a later cover pick.
        assertFalse(EventBus.getDefault().hasSubscriberForEvent(PostSquareCoverEvent.class));
    }

    @Test
    public void a3_articlesOpen_coverAndTitle_delete() throws Exception {
        long master = master("13900000103");
        signIn("13900000103");
        JSONObject module = row("templates", "template", "家训", "style", 0, "userid", master, "columnid", 7);
        long special = topic(module, "始祖");
        // Creation times one, two and three hours back order the articles newest first: positions
        // 1, 2 and 3, after the topic at 0.
        long now = System.currentTimeMillis();
        String old = stub.backend.putFile("http://203.0.113.10:9006", "old.jpg", new byte[]{1});
        JSONObject first = article(master, special, "第一篇", "createtime", now - 3600_000);
        JSONObject second = article(master, special, "第二篇", "createtime", now - 7200_000,
                "image", old);
        JSONObject third = article(master, special, "第三篇", "createtime", now - 10800_000);
        ArticleActivity screen = open(master, true);
        // Six items: the topic, three articles, its add tile and the add-topic row.
        RecyclerView list = page(screen, 6);
        assertEquals("第一篇", ((ArticleSquareChildBean) adapter(list).getItem(1)).getTitle());

        item(list, 1).performClick();
        Intent detail = next(screen);
        assertEquals(ArticleDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(first.getString("id"), detail.getStringExtra("articleid"));
        assertEquals("" + master, detail.getStringExtra("masterid"));
        // The screen is in edit mode, so the detail opens as editable.
        assertTrue(detail.getBooleanExtra("editable", false));
        // In manage mode a tap edits the cover and title: a new cover is uploaded and its URL shown.
        ((View) list.getParent()).findViewById(R.id.article_subject_delete).performClick();
        item(list, 1).performClick();
        // The cover in the edit dialog opens the image picker.
        dialogView(R.id.article_topic_img).performClick();
        Intent picker = next(screen);
        assertEquals(ImageGridActivity.class.getName(), picker.getComponent().getClassName());
        // A temp file with three bytes serves as the picked image.
        File cover = File.createTempFile("cover", ".jpg");
        Files.write(cover.toPath(), new byte[]{1, 2, 3});
        ImageItem picked = new ImageItem();
        picked.path = cover.getPath();
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(picked);
        // The picked item goes back as request code 1004 under the `extra_result_items` key.
        shadowOf(screen).receiveResult(picker, 1004, new Intent().putExtra("extra_result_items", items));
        // The title field and save button are in the same dialog that shows the cover.
        typeAndCommit(R.id.title, "第一篇·修订", R.id.save);
        // Saving uploads the new cover and replaces `image` with a URL under the file server's
        // `/files/` path.
        assertTrue(waitFor(() -> first.getString("image").startsWith("http://203.0.113.10:9006/files/")));
        assertEquals("第一篇·修订", first.getString("title"));
        // The list row then shows the same URL as the stored article.
        assertTrue(waitFor(() -> first.getString("image").equals(((ArticleSquareChildBean) adapter(list).getItem(1)).getImg())));
        // A title-only change of another article keeps that article's cover (not the one picked before).
        Dialog earlier = ShadowDialog.getLatestDialog();
        item(list, 2).performClick();
        assertNotEquals(earlier, ShadowDialog.getLatestDialog());
        typeAndCommit(R.id.title, "第二篇·修订", R.id.save);
        assertTrue(waitFor(() -> "第二篇·修订".equals(((ArticleSquareChildBean) adapter(list).getItem(2)).getTitle())));
        // The second article keeps its earlier cover; the file picked for the first article isn't
        // applied to it.
        assertEquals(old, second.getString("image"));
        assertEquals(old, ((ArticleSquareChildBean) adapter(list).getItem(2)).getImg());
        // The delete button on the third article's row removes it after confirmation.
        item(list, 3).findViewById(R.id.article_square_delete).performClick();
        dialogView(R.id.dialog_tip_commit).performClick();
        assertTrue(waitFor(() -> stub.backend.get("articles", third.getLongValue("id")) == null));
        // Six items minus the deleted article leave five.
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 5));
    }
}
