/*
 * Tests the lists of my comments, likes and favorites. Rows go straight into backend tables with
 * explicit times; each screen loads them, and the tests check ordering, row text, the article a
 * row opens, and both ways to delete: one row by long press or box, or every marked row in edit
 * mode. comment, like and favorite build field-ordered rows with the user and article ids, and
 * mine counts one user's rows in a table. Deletions are therefore checked in the backend as well
 * as in the RecyclerView. Another user's rows are added alongside to show that only the logged-in
 * user's rows are listed and removed.
 */
package com.briteria.pupu.u;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.briteria.pupu.R;
import com.briteria.pupu.ui.article.ArticleDetailActivity;
import com.briteria.pupu.ui.user.MyCommentActivity;
import com.briteria.pupu.ui.user.MyStarAndCollectionActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** U4 my comments, U5 my likes and collections. */
public class MyListsTest extends UserAreaTest {

    /**
     * JSONObject(true) keeps fields in insertion order. commentTime is stored as a string, unlike
     * the numeric times of likes and favorites. The inserted row is returned so that tests can use
     * its id.
     */
    private JSONObject comment(JSONObject user, JSONObject article, String content, long time) {
        JSONObject row = new JSONObject(true);
        row.put("userid", user.getLongValue("id"));
        row.put("articleid", article.getLongValue("id"));
        row.put("content", content);
        row.put("commentTime", String.valueOf(time));
        return stub.backend.insert("comments", row);
    }

    /**
     * Counts the table's rows whose userid equals me's id, ignoring everyone else's.
     */
    private int mine(String table, JSONObject me) {
        return stub.backend.where(table, r -> r.getLongValue("userid") == me.getLongValue("id")).size();
    }

    @Test
    public void u4_myComments_listOpenDeleteOneThenDeleteMarked() {
        JSONObject me = loggedIn("13900000001");
        JSONObject author = user("13900000002", PASSWORD);
        JSONObject article = article(author, "家谱溯源");
        // Times one second apart; the list shows them newest first.
        comment(me, article, "第一条", 1600000001000L);
        comment(me, article, "第二条", 1600000002000L);
        comment(me, article, "第三条", 1600000003000L);
        comment(author, article, "作者的评论", 1600000004000L);

        MyCommentActivity screen = start(MyCommentActivity.class, new Intent());
        RecyclerView list = screen.findViewById(R.id.recycler);
        // Only my three comments are listed; the author's comment on the same article is left out.
        assertTrue(waitFor(() -> rows(list) == 3));
        View first = row(list, 0);
        assertEquals("第三条", ((TextView) first.findViewById(R.id.comment_content)).getText().toString());
        assertEquals("@谱谱用户0002：家谱溯源", ((TextView) first.findViewById(R.id.comment_article_title)).getText().toString());

        // open the article: its id and its author
        first.performClick();
        Intent open = next(screen);
        assertEquals(ArticleDetailActivity.class.getName(), open.getComponent().getClassName());
        // Both extras are strings, so they are compared with the rows' ids read as strings.
        assertEquals(article.getString("id"), open.getStringExtra("articleid"));
        assertEquals(author.getString("id"), open.getStringExtra("masterid"));

        // long press, confirm: that comment goes
        row(list, 0).performLongClick();
        // The tip dialog's commit confirms deletion of the long-pressed row, the newest one.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tip_commit).performClick();
        // Both the backend and the list are polled, since the list refreshes only after the delete
        // request returns.
        assertTrue(waitFor(() -> mine("comments", me) == 2));
        assertTrue(waitFor(() -> rows(list) == 2));

        // edit mode, select all, delete the marked
        menu(screen, R.id.edit);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tool_layout).getVisibility());
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.box).getVisibility());
        click(screen, R.id.comment_select_all);
        // Select all marks the two remaining rows, so the delete label counts 2.
        assertEquals("删除(2)", ((TextView) screen.findViewById(R.id.comment_delete)).getText().toString());
        click(screen, R.id.comment_delete);
        assertTrue(waitFor(() -> mine("comments", me) == 0));
        assertTrue(waitFor(() -> rows(list) == 0));
        assertEquals(1, stub.backend.table("comments").size()); // the author's stays
    }

    @Test
    public void u4_markOneByBox_onlyTheMarkedGoes() {
        JSONObject me = loggedIn("13900000011");
        JSONObject other = user("13900000012", PASSWORD);
        JSONObject article = article(other, "字辈");
        JSONObject keep = comment(me, article, "留着", 1600000001000L);
        comment(me, article, "删掉", 1600000002000L);
        JSONObject foreign = comment(other, article, "别人的", 1600000003000L);

        MyCommentActivity screen = start(MyCommentActivity.class, new Intent());
        RecyclerView list = screen.findViewById(R.id.recycler);
        assertTrue(waitFor(() -> rows(list) == 2));
        menu(screen, R.id.edit);
        row(list, 0).findViewById(R.id.box).performClick();
        assertEquals("删除(1)", ((TextView) screen.findViewById(R.id.comment_delete)).getText().toString());
        click(screen, R.id.comment_delete);
        assertTrue(waitFor(() -> mine("comments", me) == 1));
        // The kept comment and the other user's comment are both still stored.
        assertNotNull(stub.backend.get("comments", keep.getLongValue("id")));
        assertNotNull(stub.backend.get("comments", foreign.getLongValue("id")));
        assertTrue(waitFor(() -> rows(list) == 1));
    }

    private void like(JSONObject user, JSONObject article, long time) {
        JSONObject row = new JSONObject(true);
        row.put("userid", user.getLongValue("id"));
        row.put("likeArticleid", article.getLongValue("id"));
        row.put("createtime", time);
        stub.backend.insert("likes", row);
    }

    private void favorite(JSONObject user, JSONObject article, long time) {
        JSONObject row = new JSONObject(true);
        row.put("userid", user.getLongValue("id"));
        row.put("articleid", article.getLongValue("id"));
        row.put("favoritetime", time);
        stub.backend.insert("favorites", row);
    }

    @Test
    public void u5_myLikes_listOpenAndCancelMarked() {
        JSONObject me = loggedIn("13900000021");
        JSONObject author = user("13900000022", PASSWORD);
        JSONObject a1 = article(author, "祠堂");
        JSONObject a2 = article(author, "族谱");
        like(me, a1, 1600000001000L);
        like(me, a2, 1600000002000L);
        // The author's like on a2 is not listed, but it counts in a2's like_count, which shows 2.
        like(author, a2, 1600000003000L);

        MyStarAndCollectionActivity screen = start(MyStarAndCollectionActivity.class,
                new Intent().putExtra(MyStarAndCollectionActivity.STARORCOLLECT, MyStarAndCollectionActivity.INTENT_STAR));
        assertEquals("我的点赞", ((TextView) screen.findViewById(R.id.title)).getText().toString());
        RecyclerView list = screen.findViewById(R.id.recycler);
        assertTrue(waitFor(() -> rows(list) == 2));
        View first = row(list, 0);
        // a2 was liked later, so it is the first row.
        assertEquals("族谱", ((TextView) first.findViewById(R.id.star_collection_title)).getText().toString());
        assertEquals("2", ((TextView) first.findViewById(R.id.like_count)).getText().toString());

        first.performClick();
        Intent open = next(screen);
        assertEquals(ArticleDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(a2.getString("id"), open.getStringExtra("articleid"));
        assertEquals(author.getString("id"), open.getStringExtra("masterid"));

        menu(screen, R.id.edit);
        click(screen, R.id.collection_select_all);
        assertEquals("删除(2)", ((TextView) screen.findViewById(R.id.collection_delete)).getText().toString());
        click(screen, R.id.collection_delete);
        assertTrue(waitFor(() -> mine("likes", me) == 0));
        assertTrue(waitFor(() -> rows(list) == 0));
        // Only the author's like row remains after both of mine are removed.
        assertEquals(1, stub.backend.table("likes").size());
    }

    @Test
    public void u5_myCollections_listOpenAndCancelMarked() {
        JSONObject me = loggedIn("13900000031");
        JSONObject author = user("13900000032", PASSWORD);
        JSONObject a1 = article(author, "迁徙");
        JSONObject a2 = article(author, "堂号");
        favorite(me, a1, 1600000001000L);
        favorite(me, a2, 1600000002000L);

        MyStarAndCollectionActivity screen = start(MyStarAndCollectionActivity.class,
                new Intent().putExtra(MyStarAndCollectionActivity.STARORCOLLECT, MyStarAndCollectionActivity.INTENT_COLLECT));
        assertEquals("我的收藏", ((TextView) screen.findViewById(R.id.title)).getText().toString());
        RecyclerView list = screen.findViewById(R.id.recycler);
        assertTrue(waitFor(() -> rows(list) == 2));

        // With newest first, row 1 is a1, the older favorite.
        row(list, 1).performClick();
        Intent open = next(screen);
        assertEquals(a1.getString("id"), open.getStringExtra("articleid"));

        menu(screen, R.id.edit);
        // Marking row 1 removes only the a1 favorite; a2 stays.
        row(list, 1).findViewById(R.id.box).performClick();
        click(screen, R.id.collection_delete);
        assertTrue(waitFor(() -> mine("favorites", me) == 1));
        assertNull(stub.backend.first("favorites", f -> f.getLongValue("articleid") == a1.getLongValue("id")));
        assertTrue(waitFor(() -> rows(list) == 1));
    }

    @Test
    public void u4_u5_listNotLoaded_deleteInEditModeDoesNothing() {
        loggedIn("13900000041");
        // route sends both list requests to handlers that throw, so nothing loads. Deleting in
        // edit mode with no rows leaves the label at 0 and sends nothing.
        stub.backend.route("/v1/pu/center/findMyCommentList", r -> { throw new IllegalStateException("down"); });
        stub.backend.route("/v1/pu/center/findMyLike", r -> { throw new IllegalStateException("down"); });

        MyCommentActivity comments = start(MyCommentActivity.class, new Intent());
        settle();
        menu(comments, R.id.edit);
        click(comments, R.id.comment_delete);
        assertEquals("删除(0)", text(comments, R.id.comment_delete));

        MyStarAndCollectionActivity likes = start(MyStarAndCollectionActivity.class,
                new Intent().putExtra(MyStarAndCollectionActivity.STARORCOLLECT, MyStarAndCollectionActivity.INTENT_STAR));
        settle();
        menu(likes, R.id.edit);
        click(likes, R.id.collection_delete);
        assertEquals("删除(0)", text(likes, R.id.collection_delete));
    }
}
