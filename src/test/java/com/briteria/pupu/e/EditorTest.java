package com.briteria.pupu.e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.briteria.pupu.R;
import com.briteria.pupu.ui.appointment.AppointmentActivity;
import com.briteria.pupu.ui.article.ArticleActivity;
import com.briteria.pupu.ui.article.ArticleDetailActivity;
import com.briteria.pupu.ui.edit.EditActivity;
import com.briteria.pupu.ui.master.MasterTagActivity;
import com.chinalwb.are.AREditText;
import com.chinalwb.are.spans.AreImageSpan;
import com.haibin.calendarview.CalendarView;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A5 writing and publishing an article, A6 editing it from its detail, and the editor's rules. */
public class EditorTest extends EditorAreaTest {

    @Test
    public void a5_writeFormatPictureCoverTimeAndTags_publish_topicListShowsIt() throws Exception {
        JSONObject master = loggedIn("13800000501");
        long id = master.getLongValue("id");
        JSONObject topic = topic(id);
        EditActivity edit = newArticle(id, topic.getLongValue("id"));
        ((EditText) edit.findViewById(R.id.edit_title)).setText("修谱记");
        AREditText body = edit.findViewById(R.id.arEditText);
        tool(edit, BOLD);
        type(body, "粗体");
        tool(edit, BOLD);
        type(body, "\n");
        tool(edit, UNDERLINE);
        type(body, "下划线");
        tool(edit, UNDERLINE);
        type(body, "\n引用");
        tool(edit, QUOTE);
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
        tool(edit, HR);
        tool(edit, AT);
        type(body, "族长\n");
        String url = pickImage(edit);
        assertTrue(url, url.startsWith("http://203.0.113.10:9006/files/"));

        // the picture in the text becomes the cover
        tap(body, images(body)[0]);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.edit_face_img).performClick();
        assertEquals("替换成功", ShadowToast.getTextOfLatestToast());

        menu(edit, R.id.issue);
        Dialog limits = dialogWith(R.id.article_limit_confirm);
        // the publish time from the calendar: the 15th of next month
        limits.findViewById(R.id.article_limit_time_time).performClick();
        ShadowActivity.IntentForResult time = shadowOf(edit).getNextStartedActivityForResult();
        AppointmentActivity calendar = start(AppointmentActivity.class, time.intent);
        calendar.findViewById(R.id.calendar_month_right).performClick();
        text((CalendarView) calendar.findViewById(R.id.calendarView), "15").performClick();
        menu(calendar, R.id.confirm);
        long selected = shadowOf(calendar).getResultIntent().getLongExtra("selectTime", -1);
        shadowOf(edit).receiveResult(time.intent, shadowOf(calendar).getResultCode(), shadowOf(calendar).getResultIntent());
        // who may read and who may comment, by tags picked in MasterTagActivity
        limits.findViewById(R.id.article_limit_see_tag).performClick();
        Intent tags = answer(edit, Activity.RESULT_OK, new Intent().putExtra("tagids", "7,9"));
        assertEquals(MasterTagActivity.class.getName(), tags.getComponent().getClassName());
        assertEquals(id, tags.getLongExtra("MASTERID", -1));
        assertEquals(3, tags.getIntExtra("tagIntent", 0));
        limits.findViewById(R.id.article_limit_comment_tag).performClick();
        assertEquals(5, answer(edit, Activity.RESULT_OK, new Intent().putExtra("tagids", "9")).getIntExtra("tagIntent", 0));
        limits.findViewById(R.id.article_limit_confirm).performClick();

        assertTrue(waitFor(edit::isFinishing));
        assertEquals(1101, shadowOf(edit).getResultCode());
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        JSONObject article = articles().get(0);
        assertEquals("修谱记", article.getString("title"));
        assertEquals(0, article.getIntValue("drafts"));
        String html = article.getString("content");
        for (String part : new String[]{"<b>粗体</b>", "<u>下划线</u>", "<blockquote>引用</blockquote>", "<ul><li>条目</li></ul>",
                "<ol><li>第一</li></ol>", "<hr>", "@族长", "<img src=\"" + url + "\">"}) {
            assertTrue(part + " in " + html, html.contains(part));
        }
        assertEquals(url, article.getString("image"));
        assertEquals(selected, article.getLongValue("createtime"));
        assertEquals(1, article.getIntValue("ispublic"));
        assertEquals("7,9", article.getString("labelids"));
        assertEquals(1, article.getIntValue("iscomment"));
        assertEquals("9", article.getString("commentlabels"));
        assertTrue(article.getString("summary").startsWith("粗体\n下划线"));

        ArticleActivity list = start(ArticleActivity.class, new Intent().putExtra("columnid", "1").putExtra("masterid", id)
                .setClassName("com.briteria.pupu", ArticleActivity.class.getName()));
        assertTrue(waitFor(() -> topicTitles(list).contains("修谱记")));
    }

    @Test
    public void a6_editFromTheDetail_detailShowsTheChange() {
        JSONObject master = loggedIn("13800000601");
        long id = master.getLongValue("id");
        JSONObject article = published(id, topic(id).getLongValue("id"), "旧题");
        Intent open = new Intent().putExtra("articleid", article.getString("id")).putExtra("masterid", "" + id)
                .putExtra("editable", true).setClassName("com.briteria.pupu", ArticleDetailActivity.class.getName());
        ArticleDetailActivity detail = start(ArticleDetailActivity.class, open);
        RecyclerView comments = detail.findViewById(R.id.recycler);
        assertTrue(waitFor(() -> "旧题".equals(headTitle(comments))));

        menu(detail, R.id.edit);
        ShadowActivity.IntentForResult request = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(ArticleDetailActivity.REQUESTCODE_EDIT, request.requestCode);
        EditActivity edit = start(EditActivity.class, request.intent);
        EditText title = edit.findViewById(R.id.edit_title);
        AREditText body = edit.findViewById(R.id.arEditText);
        assertEquals("旧题", title.getText().toString());
        assertEquals("旧题的正文", body.getText().toString());
        title.setText("新题");
        type(body, "\n补记");
        menu(edit, R.id.issue);
        dialogWith(R.id.article_limit_confirm).findViewById(R.id.article_limit_confirm).performClick();
        assertTrue(waitFor(edit::isFinishing));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, articles().size());
        assertEquals("新题", article.getString("title"));
        assertEquals("<p>旧题的正文</p><p>补记</p>", article.getString("content"));

        shadowOf(detail).receiveResult(request.intent, shadowOf(edit).getResultCode(), null);
        assertTrue(waitFor(() -> "新题".equals(headTitle(comments))));
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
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
        limits.findViewById(R.id.article_limit_see_all).performClick();
        limits.findViewById(R.id.article_limit_disable_see_all).performClick();
        limits.findViewById(R.id.article_limit_comment_tag).performClick();
        answer(edit, Activity.RESULT_OK, new Intent().putExtra("tagids", "3"));
        limits.findViewById(R.id.article_limit_disable_comment_all).performClick();
        limits.findViewById(R.id.article_limit_confirm).performClick();
        assertTrue(waitFor(edit::isFinishing));
        JSONObject article = articles().get(0);
        assertEquals(4, article.getIntValue("ispublic"));
        assertEquals(4, article.getIntValue("iscomment"));
        assertEquals(url, article.getString("img"));
        assertEquals(url, article.getString("image"));
    }

    @Test
    public void publish_refusedWithoutTitleOrBody_andForOthersThanTheMasterAndManagers() {
        JSONObject master = user("13800000503", PASSWORD);
        long id = master.getLongValue("id");
        long topic = topic(id).getLongValue("id");
        long writer = loggedIn("13800000504").getLongValue("id");
        EditActivity edit = newArticle(id, topic);
        menu(edit, R.id.issue);
        assertEquals("请设置标题", ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.edit_title)).setText("越权");
        menu(edit, R.id.issue);
        assertEquals("请填写内容", ShadowToast.getTextOfLatestToast());
        assertFalse(showing(R.id.article_limit_confirm));

        type(edit.findViewById(R.id.arEditText), "正文");
        menu(edit, R.id.issue);
        dialogWith(R.id.article_limit_confirm).findViewById(R.id.article_limit_confirm).performClick();
        settle();
        assertTrue(articles().isEmpty());
        assertFalse(edit.isFinishing());

        // as the master's manager the same publish goes through, into the master's topic
        JSONObject follow = new JSONObject();
        follow.put("userid", writer);
        follow.put("targetid", id);
        follow.put("status", 1);
        follow.put("role", 1);
        stub.backend.insert("follows", follow);
        menu(edit, R.id.issue);
        dialogWith(R.id.article_limit_confirm).findViewById(R.id.article_limit_confirm).performClick();
        assertTrue(waitFor(edit::isFinishing));
        assertEquals("" + id, articles().get(0).getString("userid"));
    }

    /** Taps the picture in the text, as a finger on it would. */
    private static void tap(AREditText body, AreImageSpan span) {
        Layout layout = body.getLayout();
        int at = body.getText().getSpanStart(span);
        int line = layout.getLineForOffset(at);
        float x = body.getTotalPaddingLeft() + layout.getPrimaryHorizontal(at) + 2;
        float y = body.getTotalPaddingTop() + layout.getLineTop(line) + 2;
        long now = SystemClock.uptimeMillis();
        body.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        body.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static String headTitle(RecyclerView comments) {
        View head = row(comments, 0);
        return ((TextView) head.findViewById(R.id.article_detail_title)).getText().toString();
    }
}
