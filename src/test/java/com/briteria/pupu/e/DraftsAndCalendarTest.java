/*
 * Robolectric tests of drafts and the publish-time calendar, built on EditorAreaTest's helpers for
 * signing in, making topics, opening the editor and reading the articles table. The draft test
 * passes results along by hand. Each screen is started from the intent its parent issued, and its
 * result code is handed back with `receiveResult`, so the chain editor → drafts list → module
 * screen is checked end to end. The calendar test drives AppointmentActivity's month arrows, its
 * today button and its year picker.
 */
package com.briteria.pupu.e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.briteria.pupu.R;
import com.briteria.pupu.ui.appointment.AppointmentActivity;
import com.briteria.pupu.ui.article.ArticleActivity;
import com.briteria.pupu.ui.edit.EditActivity;
import com.briteria.pupu.ui.user.DraftsActivity;
import com.chinalwb.are.AREditText;
import com.haibin.calendarview.CalendarView;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.Calendar;

/** A7 drafts and A8 the publish-time calendar. */
public class DraftsAndCalendarTest extends EditorAreaTest {

    @Test
    public void a7_leavingSavesADraft_draftsListOpensIt_publishingRemovesIt_moduleScreenReloads() {
        JSONObject master = loggedIn("13800000701");
        long id = master.getLongValue("id");
        long topic = topic(id).getLongValue("id");
        EditActivity edit = newArticle(id, topic);
        ((EditText) edit.findViewById(R.id.edit_title)).setText("草稿标题");
        type(edit.findViewById(R.id.arEditText), "还没写完");
        edit.onBackPressed();
        // Leaving with a written body asks whether to keep a draft; commit keeps it.
        dialogWith(R.id.dialog_tip_commit).findViewById(R.id.dialog_tip_commit).performClick();
        assertTrue(edit.isFinishing());
        assertTrue(waitFor(() -> articles().size() == 1));
        JSONObject draft = articles().get(0);
        // `drafts` is 1 for an unpublished draft.
        assertEquals(1, draft.getIntValue("drafts"));
        assertEquals("草稿标题", draft.getString("title"));
        // A published article alongside lets the module screen show one title while the draft
        // stays out of it.
        published(id, topic, "已发布");

        // The intent is built without a context, so `setClassName` supplies its component.
        ArticleActivity module = start(ArticleActivity.class, new Intent().putExtra("editIntent", true).putExtra("columnid", "1")
                .putExtra("masterid", id).setClassName("com.briteria.pupu", ArticleActivity.class.getName()));
        assertTrue(waitFor(() -> topicTitles(module).contains("已发布")));
        assertEquals(1, topicTitles(module).size());
        click(module, R.id.article_drafts);
        // Drafts is opened for a result, so its result can later be handed back to the module
        // screen.
        ShadowActivity.IntentForResult openDrafts = shadowOf(module).getNextStartedActivityForResult();
        DraftsActivity drafts = start(DraftsActivity.class, openDrafts.intent);
        RecyclerView list = drafts.findViewById(R.id.recycler);
        DraftsActivity.DraftsAdapter adapter = (DraftsActivity.DraftsAdapter) list.getAdapter();
        assertTrue(waitFor(() -> adapter.getData().size() == 1));
        View row = row(list, 0);
        assertEquals("草稿标题", ((TextView) row.findViewById(R.id.drafts_title)).getText().toString());

        row.performClick();
        ShadowActivity.IntentForResult openDraft = shadowOf(drafts).getNextStartedActivityForResult();
        EditActivity again = start(EditActivity.class, openDraft.intent);
        assertEquals("草稿标题", ((EditText) again.findViewById(R.id.edit_title)).getText().toString());
        assertEquals("还没写完", ((AREditText) again.findViewById(R.id.arEditText)).getText().toString());
        menu(again, R.id.issue);
        // Publishing goes through a confirm dialog.
        dialogWith(R.id.article_limit_confirm).findViewById(R.id.article_limit_confirm).performClick();
        assertTrue(waitFor(again::isFinishing));
        // Publishing clears `drafts` on the same row; the table still holds two articles, this one
        // and the one published earlier.
        assertEquals(0, draft.getIntValue("drafts"));
        assertEquals(2, articles().size());

        // Hands the editor's result code to the drafts screen, as if the editor had returned.
        shadowOf(drafts).receiveResult(openDraft.intent, shadowOf(again).getResultCode(), null);
        // Lets 600 ms of main-looper time pass so the drafts screen can finish handling the
        // result.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(waitFor(() -> adapter.getData().isEmpty()));
        // The drafts screen sets RESULTCODE_DRAFTS, which is then passed on to the module screen.
        assertEquals(DraftsActivity.RESULTCODE_DRAFTS, shadowOf(drafts).getResultCode());
        shadowOf(module).receiveResult(openDrafts.intent, shadowOf(drafts).getResultCode(), null);
        // The reloaded module screen now lists the published draft's title.
        assertTrue(waitFor(() -> topicTitles(module).contains("草稿标题")));
    }

    /** Leaving asks about a draft only when the body was written (more than one character); "否" saves nothing. */
    @Test
    public void leaving_withoutContentOrRefusingTheDraft_savesNothing() {
        long id = loggedIn("13800000704").getLongValue("id");
        long topic = topic(id).getLongValue("id");
        EditActivity untouched = newArticle(id, topic);
        ((EditText) untouched.findViewById(R.id.edit_title)).setText("只有标题");
        // With a title but no body, back closes the editor at once.
        untouched.onBackPressed();
        assertTrue(untouched.isFinishing());
        EditActivity oneChar = newArticle(id, topic);
        // A one-character body is still not enough to offer a draft.
        type(oneChar.findViewById(R.id.arEditText), "a");
        oneChar.onBackPressed();
        assertTrue(oneChar.isFinishing());
        // Neither editor showed a dialog with a commit button.
        assertNull(dialogWith(R.id.dialog_tip_commit));

        EditActivity written = newArticle(id, topic);
        type(written.findViewById(R.id.arEditText), "写了又不要");
        written.onBackPressed();
        // Cancel, the "否" button, declines the draft.
        dialogWith(R.id.dialog_tip_cancel).findViewById(R.id.dialog_tip_cancel).performClick();
        assertTrue(written.isFinishing());
        // The backend is given time to settle, so a save in flight would have landed before the
        // check.
        settle();
        assertTrue(articles().isEmpty());
    }

    @Test
    public void a8_monthsTodayYearPicker_pickedDayReturnedAsSelectTime() {
        AppointmentActivity screen = start(AppointmentActivity.class, null);
        TextView year = screen.findViewById(R.id.calendar_year);
        TextView month = screen.findViewById(R.id.calendar_month);
        // Expected values come from the device clock, so the test holds in any month.
        Calendar now = Calendar.getInstance();
        int thisYear = now.get(Calendar.YEAR);
        int thisMonth = now.get(Calendar.MONTH) + 1;
        assertEquals("" + thisYear, year.getText().toString());
        assertEquals(thisMonth + "月", month.getText().toString());
        assertEquals("" + now.get(Calendar.DAY_OF_MONTH), ((TextView) screen.findViewById(R.id.calendar_current_day)).getText().toString());

        click(screen, R.id.calendar_month_right);
        // `thisMonth % 12 + 1` wraps December to January: for 12 it gives 12 % 12 + 1 = 1.
        assertEquals(thisMonth % 12 + 1 + "月", month.getText().toString());
        click(screen, R.id.calendar_month_left);
        click(screen, R.id.calendar_month_left);
        // Two steps back from next month is last month: `(thisMonth + 10) % 12 + 1` gives 12 for
        // January (11 + 1) and 5 for June (4 + 1).
        assertEquals((thisMonth + 10) % 12 + 1 + "月", month.getText().toString());
        // The today button returns to the current month and year.
        click(screen, R.id.calendar_current_day);
        assertEquals(thisMonth + "月", month.getText().toString());
        assertEquals("" + thisYear, year.getText().toString());

        // the year picker: next year, March, the 15th
        click(screen, R.id.calendar_month);
        CalendarView grid = screen.findViewById(R.id.calendarView);
        // "›" moves the picker one year ahead.
        text(grid, "›").performClick();
        assertEquals("" + (thisYear + 1), year.getText().toString());
        text(grid, "3月").performClick();
        assertEquals("3月", month.getText().toString());
        text(grid, "15").performClick();
        // Confirm closes the screen with RESULT_OK and the picked day.
        menu(screen, R.id.confirm);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Calendar picked = Calendar.getInstance();
        // `clear()` zeroes all fields, so the expected value is local midnight of the 15th of
        // March next year.
        picked.clear();
        picked.set(thisYear + 1, Calendar.MARCH, 15);
        assertEquals(picked.getTimeInMillis(), shadowOf(screen).getResultIntent().getLongExtra("selectTime", -1));
    }
}
