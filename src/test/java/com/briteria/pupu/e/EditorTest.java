/*
 * End-to-end Robolectric tests of the article editor. A5 opens the editor from a module screen,
 * formats text, inserts pictures and picks one as the cover, then sets the publish time and tag
 * limits and publishes. It checks both the stored row and the module's list. A6 edits a published
 * article from its detail and checks that the detail reloads; the last two tests cover the limit
 * choices and refused publishes. Each child screen is started from the intent the caller really
 * sent, driven, and then its result is replayed into the caller with receiveResult, which the
 * caller needs before it reacts.
 */
package com.briteria.pupu.e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.briteria.pupu.R;
import com.briteria.pupu.bean.ArticleDetailData.ArticleDetailBean.ArticleCommentBean;
import com.briteria.pupu.ui.appointment.AppointmentActivity;
import com.briteria.pupu.ui.article.ArticleActivity;
import com.briteria.pupu.ui.article.ArticleDetailActivity;
import com.briteria.pupu.ui.edit.EditActivity;
import com.briteria.pupu.ui.master.MasterTagActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chinalwb.are.AREditText;
import com.chinalwb.are.spans.AreImageSpan;
import com.haibin.calendarview.CalendarView;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** A5 writing and publishing an article, A6 editing it from its detail, and the editor's rules. */
public class EditorTest extends EditorAreaTest {

    @Test
    public void a5_writeFormatPictureCoverTimeAndTags_publish_topicListShowsIt() throws Exception {
        // The logged-in user owns the topic made below, which is why the publish goes through;
        // publish_refused... shows the case where it does not.
        JSONObject master = loggedIn("13800000501");
        long id = master.getLongValue("id");
        topic(id);
        // the topic's add tile on the module screen opens the editor
        ArticleActivity module = start(ArticleActivity.class, new Intent().putExtra("editIntent", true).putExtra("columnid", "1")
                .putExtra("masterid", id).setClassName("com.briteria.pupu", ArticleActivity.class.getName()));
        // The list is awaited at exactly 3 items before row 1, the add tile, is clicked; clicking
        // earlier would find no view holder.
        assertTrue(waitFor(() -> module.findViewById(R.id.recycler) != null
                && ((RecyclerView) module.findViewById(R.id.recycler)).getAdapter().getItemCount() == 3));
        row(module.findViewById(R.id.recycler), 1).performClick();
        // The editor is started from the intent the module actually sent, so it carries the
        // module's own extras.
        ShadowActivity.IntentForResult open = shadowOf(module).getNextStartedActivityForResult();
        EditActivity edit = start(EditActivity.class, open.intent);
        ((EditText) edit.findViewById(R.id.edit_title)).setText("修谱记");
        AREditText body = edit.findViewById(R.id.arEditText);
        // bold, underline and quote show their state in the item's icon
        assertEquals(com.chinalwb.are.R.drawable.edit_bold_checked, icon(tool(edit, BOLD)));
        type(body, "粗体");
        assertEquals(com.chinalwb.are.R.drawable.edit_tool_bold, icon(tool(edit, BOLD)));
        type(body, "\n");
        assertEquals(com.chinalwb.are.R.drawable.edit_unberline_checked, icon(tool(edit, UNDERLINE)));
        type(body, "下划线");
        tool(edit, UNDERLINE);
        // The newlines between toggles start each format on its own line; the HTML fragments
        // asserted below depend on this layout.
        type(body, "\n引用");
        assertEquals(com.chinalwb.are.R.drawable.edit_quote_checked, icon(tool(edit, QUOTE)));
        type(body, "\n");
        tool(edit, QUOTE);
        type(body, "条目");
        tool(edit, BULLET);
        type(body, "\n");
        tool(edit, BULLET);
        type(body, "第一");
        tool(edit, NUMBER);
        type(body, "\n");
        tool(edit, NUMBER);
        // HR and AT are clicked with no typing in between; the name typed after AT gives the @
        // mention asserted later.
        tool(edit, HR);
        tool(edit, AT);
        type(body, "族长\n");
        String url = pickImage(edit);
        // The first picture's source must be an uploaded file URL on the stub's server, not a
        // local path.
        assertTrue(url, url.startsWith("http://203.0.113.10:9006/files/"));
        // A second picture, whose URL becomes the cover below.
        String cover = pickImage(edit);

        // the second picture in the text becomes the cover
        tap(body, images(body)[1]);
        // The tap opens a popup window; its edit_face_img button makes the tapped picture the
        // cover, which the toast confirms.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.edit_face_img).performClick();
        assertEquals("替换成功", ShadowToast.getTextOfLatestToast());

        // Publishing opens the limits dialog instead of sending at once; the dialog is found by
        // its confirm button.
        menu(edit, R.id.issue);
        Dialog limits = dialogWith(R.id.article_limit_confirm);
        // the publish time from the calendar: the 15th of next month
        limits.findViewById(R.id.article_limit_time_time).performClick();
        ShadowActivity.IntentForResult time = shadowOf(edit).getNextStartedActivityForResult();
        AppointmentActivity calendar = start(AppointmentActivity.class, time.intent);
        calendar.findViewById(R.id.calendar_month_right).performClick();
        text((CalendarView) calendar.findViewById(R.id.calendarView), "15").performClick();
        menu(calendar, R.id.confirm);
        // The time is read from the calendar's own result before that result is replayed, so
        // createtime can later be compared to exactly this value.
        long selected = shadowOf(calendar).getResultIntent().getLongExtra("selectTime", -1);
        shadowOf(edit).receiveResult(time.intent, shadowOf(calendar).getResultCode(), shadowOf(calendar).getResultIntent());
        // who may read and who may comment, by the master's tags picked in MasterTagActivity
        String kin = tag(id, "宗亲"), elders = tag(id, "族老");
        chooseTag(edit, limits.findViewById(R.id.article_limit_see_tag), 0);
        chooseTag(edit, limits.findViewById(R.id.article_limit_comment_tag), 1);
        limits.findViewById(R.id.article_limit_confirm).performClick();

        // Publishing finishes the editor with result code 1101, which the module screen is given
        // later.
        assertTrue(waitFor(edit::isFinishing));
        assertEquals(1101, shadowOf(edit).getResultCode());
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        JSONObject article = articles().get(0);
        assertEquals("修谱记", article.getString("title"));
        assertEquals(0, article.getIntValue("drafts"));
        String html = article.getString("content");
        // Each format must appear as its own HTML fragment; the img fragment uses the first picked
        // URL.
        for (String part : new String[]{"<b>粗体</b>", "<u>下划线</u>", "<blockquote>引用</blockquote>", "<ul><li>条目</li></ul>",
                "<ol><li>第一</li></ol>", "<hr>", "@族长", "<img src=\"" + url + "\">"}) {
            assertTrue(part + " in " + html, html.contains(part));
        }
        assertTrue(html, html.contains("<img src=\"" + cover + "\">"));
        assertEquals(cover, article.getString("image"));
        assertEquals(selected, article.getLongValue("createtime"));
        // Reading limited by tag is stored as ispublic 1 with the tag id in labelids, and
        // commenting as iscomment 1 with commentlabels; compare the 4 stored by the disable boxes
        // in the limits test.
        assertEquals(1, article.getIntValue("ispublic"));
        assertEquals(kin, article.getString("labelids"));
        assertEquals(1, article.getIntValue("iscomment"));
        assertEquals(elders, article.getString("commentlabels"));
        // The summary is plain text that keeps the newlines typed between formats.
        assertTrue(article.getString("summary").startsWith("粗体\n下划线"));

        // back on the module screen the topic's list shows it, marked as due next month
        shadowOf(module).receiveResult(open.intent, shadowOf(edit).getResultCode(), null);
        assertTrue(waitFor(() -> topicTitles(module).contains("修谱记")));
        // After the reload, row 1 is the topic's article again, and future_tip is visible because
        // its createtime lies in the next month.
        assertEquals(View.VISIBLE, row(module.findViewById(R.id.recycler), 1).findViewById(R.id.future_tip).getVisibility());
    }

    @Test
    public void a6_editFromTheDetail_detailShowsTheChange() {
        JSONObject master = loggedIn("13800000601");
        long id = master.getLongValue("id");
        JSONObject article = published(id, topic(id).getLongValue("id"), "旧题");
        // Twelve comments make a first page of 10 and a second page of 2, matching the sizes
        // awaited below.
        for (int i = 1; i <= 12; i++) { // two pages of comments, both loaded before the edit
            JSONObject comment = new JSONObject();
            comment.put("articleid", article.getString("id"));
            comment.put("userid", id);
            comment.put("content", "评论" + i);
            comment.put("commentTime", "" + i);
            stub.backend.insert("comments", comment);
        }
        Intent open = new Intent().putExtra("articleid", article.getString("id")).putExtra("masterid", "" + id)
                .putExtra("editable", true).setClassName("com.briteria.pupu", ArticleDetailActivity.class.getName());
        ArticleDetailActivity detail = start(ArticleDetailActivity.class, open);
        RecyclerView comments = detail.findViewById(R.id.recycler);
        // Both the header title and the first 10 comments must be in before the scroll; scrolling
        // far down then asks for page 2.
        assertTrue(waitFor(() -> "旧题".equals(headTitle(comments)) && shown(comments).size() == 10));
        comments.scrollBy(0, 100_000);
        assertTrue(waitFor(() -> shown(comments).size() == 12));

        menu(detail, R.id.edit);
        ShadowActivity.IntentForResult request = shadowOf(detail).getNextStartedActivityForResult();
        // The request code ties the editor's result back to the detail's handler.
        assertEquals(ArticleDetailActivity.REQUESTCODE_EDIT, request.requestCode);
        EditActivity edit = start(EditActivity.class, request.intent);
        EditText title = edit.findViewById(R.id.edit_title);
        AREditText body = edit.findViewById(R.id.arEditText);
        assertEquals("旧题", title.getText().toString());
        // The editor is filled from the stored article, and the HTML paragraph shows as plain
        // text.
        assertEquals("旧题的正文", body.getText().toString());
        title.setText("新题");
        // A newline plus text makes a second paragraph, stored as its own <p>.
        type(body, "\n补记");
        menu(edit, R.id.issue);
        // Confirming the limits dialog without changing any choice saves the edit.
        dialogWith(R.id.article_limit_confirm).findViewById(R.id.article_limit_confirm).performClick();
        assertTrue(waitFor(edit::isFinishing));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // Still one row: the edit updates the existing article, and the JSONObject held in article
        // is that row, so it shows the new title and content.
        assertEquals(1, articles().size());
        assertEquals("新题", article.getString("title"));
        assertEquals("<p>旧题的正文</p><p>补记</p>", article.getString("content"));

        shadowOf(detail).receiveResult(request.intent, shadowOf(edit).getResultCode(), null);
        assertTrue(waitFor(() -> "新题".equals(headTitle(comments))));
        // The detail passes RESULT_OK on to its own caller after the edit.
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        // the comments start again from page 1, each shown once, and load more again
        settle();
        // Ten distinct contents equal to a size of 10 mean that no comment appears twice and that
        // the list restarted at page 1 instead of keeping all 12.
        assertEquals(10, shown(comments).stream().map(ArticleCommentBean::getContent).distinct().count());
        assertEquals(10, shown(comments).size());
        // Scrolling back to the top first makes the next scroll a fresh move to the bottom, which
        // asks for page 2 again.
        comments.scrollToPosition(0);
        waitFor(() -> comments.findViewHolderForAdapterPosition(0) != null);
        comments.scrollBy(0, 100_000);
        assertTrue(waitFor(() -> shown(comments).size() == 12));

        // a detail whose request failed has nothing to edit: edit opens no editor
        stub.backend.route("/pu/article/findArticle", r -> {
            throw new IllegalStateException("down");
        });
        ArticleDetailActivity failed = start(ArticleDetailActivity.class, open);
        settle();
        menu(failed, R.id.edit);
        // Null means no activity was started for a result.
        assertNull(shadowOf(failed).getNextStartedActivityForResult());
    }

    /** The mend: the last box of each group counts; and the content images go up as a list without a trailing comma. */
    @Test
    public void limits_hiddenFromAllAndNobodyComments_afterOtherChoices_andImageList() throws Exception {
        JSONObject master = loggedIn("13800000502");
        long id = master.getLongValue("id");
        EditActivity edit = newArticle(id, topic(id).getLongValue("id"));
        ((EditText) edit.findViewById(R.id.edit_title)).setText("内部");
        type(edit.findViewById(R.id.arEditText), "只给自己看\n");
        String url = pickImage(edit);
        menu(edit, R.id.issue);
        Dialog limits = dialogWith(R.id.article_limit_confirm);
        // In each group the later click is the disable box; the 4 stored for both fields below is
        // that box's value, not the value of the box clicked before it.
        limits.findViewById(R.id.article_limit_see_all).performClick();
        limits.findViewById(R.id.article_limit_disable_see_all).performClick();
        limits.findViewById(R.id.article_limit_comment_tag).performClick(); // the tag screen it opens is left unanswered
        limits.findViewById(R.id.article_limit_disable_comment_all).performClick();
        limits.findViewById(R.id.article_limit_confirm).performClick();
        assertTrue(waitFor(edit::isFinishing));
        JSONObject article = articles().get(0);
        assertEquals(4, article.getIntValue("ispublic"));
        assertEquals(4, article.getIntValue("iscomment"));
        // With one picture, img holds exactly its URL with nothing after it, and the cover in
        // image falls to that same picture.
        assertEquals(url, article.getString("img"));
        assertEquals(url, article.getString("image"));
    }

    @Test
    public void publish_refusedWithoutTitleOrBody_andForOthersThanTheMasterAndManagers() {
        // The topic belongs to this user, but the next login switches to another user who is
        // neither its master nor a manager.
        long id = user("13800000503", PASSWORD).getLongValue("id");
        long topic = topic(id).getLongValue("id");
        loggedIn("13800000504");
        EditActivity edit = newArticle(id, topic);
        menu(edit, R.id.issue);
        // The title is checked before the body; each refusal shows a toast and opens no dialog.
        assertEquals("请设置标题", ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.edit_title)).setText("越权");
        menu(edit, R.id.issue);
        assertEquals("请填写内容", ShadowToast.getTextOfLatestToast());
        // dialogWith returns null here because no dialog with that button is showing.
        assertNull(dialogWith(R.id.article_limit_confirm));

        type(edit.findViewById(R.id.arEditText), "正文");
        menu(edit, R.id.issue);
        // With a title and a body the dialog opens and is confirmed, but nothing is stored and the
        // editor stays open, since the user has no rights over the topic.
        dialogWith(R.id.article_limit_confirm).findViewById(R.id.article_limit_confirm).performClick();
        settle();
        assertTrue(articles().isEmpty());
        assertFalse(edit.isFinishing());
    }

    /** Taps the picture in the text, as a finger on it would. */
    private static void tap(AREditText body, AreImageSpan span) {
        // The picture's on-screen point is its horizontal offset plus its line's top, each shifted
        // by the text's padding; the extra 2 px put the touch just inside the picture.
        Layout layout = body.getLayout();
        int at = body.getText().getSpanStart(span);
        int line = layout.getLineForOffset(at);
        float x = body.getTotalPaddingLeft() + layout.getPrimaryHorizontal(at) + 2;
        float y = body.getTotalPaddingTop() + layout.getLineTop(line) + 2;
        long now = SystemClock.uptimeMillis();
        // DOWN, then UP 50 ms later at the same point, make a tap rather than a move.
        body.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        body.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Ticks the tag at `position` in the tag screen that the box opens, confirms, and hands its answer to the editor. */
    private static void chooseTag(EditActivity edit, View box, int position) {
        box.performClick();
        ShadowActivity.IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
        MasterTagActivity tags = start(MasterTagActivity.class, pick.intent);
        RecyclerView list = tags.findViewById(R.id.recycler);
        // The tag list loads asynchronously, so the row at position must exist before row() lays
        // it out.
        assertTrue(waitFor(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() > position));
        ((CheckBox) row(list, position).findViewById(R.id.tag_box)).setChecked(true);
        menu(tags, R.id.confirm);
        // The result is replayed with the same pick intent, so the editor matches it to the
        // request it made.
        shadowOf(edit).receiveResult(pick.intent, shadowOf(tags).getResultCode(), shadowOf(tags).getResultIntent());
    }

    /** A tag of the master as the tag screen keeps it; returns its id. */
    private String tag(long master, String name) {
        JSONObject label = new JSONObject();
        label.put("userid", master);
        label.put("labelbody", name);
        // Returns the id the stub assigned, as a String, the same form labelids and commentlabels
        // hold.
        return stub.backend.insert("labels", label).getString("id");
    }

    /** The drawable resource a tool item's icon shows. */
    private static int icon(View item) {
        // Robolectric's shadow drawable records the resource it was created from, so an icon's
        // state can be compared with resource ids.
        return shadowOf(((ImageView) item).getDrawable()).getCreatedFromResId();
    }

    @SuppressWarnings("unchecked")
    private static List<ArticleCommentBean> shown(RecyclerView comments) {
        // The cast assumes the adapter holds only comment beans.
        return (List<ArticleCommentBean>) ((BaseQuickAdapter<?, ?>) comments.getAdapter()).getData();
    }

    private static String headTitle(RecyclerView comments) {
        // The title is read from the adapter's header layout, not from the list items.
        View head = ((BaseQuickAdapter<?, ?>) comments.getAdapter()).getHeaderLayout();
        return ((TextView) head.findViewById(R.id.article_detail_title)).getText().toString();
    }
}
