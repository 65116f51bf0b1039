/*
 * Robolectric tests of the article detail screen. Each test seeds users, an article and comments
 * into `stub`'s backend, then opens ArticleDetailActivity with the article id, the master id and
 * the editable flag. It then waits on the comment list, its header and the bottom bar, and
 * compares them with the stored rows. The first test follows one reader through paging,
 * commenting, deleting, following and like/collect. The second scrolls over rows whose comment
 * images differ. The third covers a refused article, closed comments and a removed article.
 */
package com.briteria.pupu.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.briteria.pupu.R;
import com.briteria.pupu.bean.ArticleDetailData.ArticleDetailBean.ArticleCommentBean;
import com.briteria.pupu.ui.article.ArticleDetailActivity;
import com.briteria.pupu.ui.master.MasterFollowerInfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/** A4: the article detail as a reader and as its master use it, and the reading and commenting rules behind it. */
public class ArticleDetailTest extends ArticleBase {

    /** `count` comments by `writer`, the newest last. */
    void comments(JSONObject article, long writer, int count) {
        // Comment i is dated (count - i) minutes back. With count 12, comment 1 is 11 minutes old
        // and comment 12 is current, which is why the list's index 0 holds "评论12".
        for (int i = 1; i <= count; i++) {
            row("comments", "articleid", article.getString("id"), "userid", writer, "content", "评论" + i,
                    "commentTime", String.valueOf(System.currentTimeMillis() - 60_000 * (count - i)), "likecount", 0);
        }
    }

    /**
     * `setup()` runs create, start and resume, so the screen has started its first load when this
     * returns.
     */
    static ActivityController<ArticleDetailActivity> detail(JSONObject article, boolean editable) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleDetailActivity.class)
                .putExtra("articleid", article.getString("id")).putExtra("masterid", article.getString("userid"))
                .putExtra("editable", editable);
        return Robolectric.buildActivity(ArticleDetailActivity.class, intent).setup();
    }

    @SuppressWarnings("unchecked")
    static List<ArticleCommentBean> shown(RecyclerView list) {
        // The data list excludes the header, so data index i is adapter position i + 1 on this
        // screen.
        return (List<ArticleCommentBean>) adapter(list).getData();
    }

    @Test
    public void a4_readComment_deleteOwn_likeCollect_followAuthor() {
        long master = master("13900000201");
        long writer = reader("13900000202");
        long me = reader("13900000203");
        signIn("13900000203");
        JSONObject article = article(master, 1, "家训");
        comments(article, writer, 12);

        ActivityController<ArticleDetailActivity> controller = detail(article, false);
        ArticleDetailActivity screen = controller.get();
        RecyclerView list = screen.findViewById(R.id.recycler);
        // Ten of the twelve comments arrive first: the first page holds ten.
        assertTrue(waitFor(() -> shown(list).size() == 10));
        View head = adapter(list).getHeaderLayout();
        assertEquals("家训", text(head, R.id.article_detail_title));
        // The article was stored with 0 visits, so opening it once shows one read.
        assertEquals("1阅读", text(head, R.id.article_detail_read_count));
        assertEquals("12", text(screen.getWindow().getDecorView(), R.id.article_detail_comment_count));
        assertEquals("评论12", shown(list).get(0).getContent());

        // Load-more appends the second page; the last comment has no divider, the one above it has one.
        list.scrollBy(0, 100_000);
        assertTrue(waitFor(() -> shown(list).size() == 12));
        assertEquals("评论1", shown(list).get(11).getContent());
        // Position 12 is the twelfth comment, because position 0 is the header.
        list.scrollToPosition(12);
        assertEquals(View.VISIBLE, item(list, 11).findViewById(R.id.divider).getVisibility());
        assertNotEquals(View.VISIBLE, item(list, 12).findViewById(R.id.divider).getVisibility());
        assertTrue(text(adapter(list).getFooterLayout(), R.id.follower_food_count).startsWith("没有更多数据了"));

        // The avatar on the last row opens the profile of its writer, not of the article's master.
        item(list, 12).findViewById(R.id.comment_head).performClick();
        Intent profile = next(screen);
        assertEquals(MasterFollowerInfoActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(String.valueOf(writer), profile.getStringExtra("masterid"));

        click(screen, R.id.article_detail_to_comment_layout);
        ((EditText) screen.findViewById(R.id.article_detail_comment_edit)).setText("我来了");
        click(screen, R.id.article_detail_comment_issue);
        // After sending, the list is back to ten rows with the new comment first, and the count
        // rises from 12 to 13.
        assertTrue(waitFor(() -> "我来了".equals(shown(list).get(0).getContent())));
        assertEquals(10, shown(list).size());
        assertEquals("13", text(screen.getWindow().getDecorView(), R.id.article_detail_comment_count));

        ((LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(1, 0);
        // Position 1 is the reader's own new comment, the only row with a delete button; position
        // 2 is the writer's.
        assertEquals(View.VISIBLE, item(list, 1).findViewById(R.id.comment_delete).getVisibility());
        assertNotEquals(View.VISIBLE, item(list, 2).findViewById(R.id.comment_delete).getVisibility());
        item(list, 1).findViewById(R.id.comment_delete).performClick();
        // Thirteen stored comments minus the deleted one leave 12, and the shown list drops from
        // ten to nine.
        assertTrue(waitFor(() -> stub.backend.table("comments").size() == 12 && shown(list).size() == 9));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());

        head.findViewById(R.id.article_detail_focus).performClick();
        assertTrue(waitFor(() -> "已关注".equals(text(head, R.id.article_detail_focus))));
        // The follow row is stored under the signed-in reader's id.
        assertTrue(stub.backend.first("follows", f -> f.getLongValue("userid") == me) != null);

        // Like and collect change the screen at once and reach the server when it closes.
        click(screen, R.id.article_detail_tool_good);
        click(screen, R.id.article_detail_tool_collection);
        assertEquals("1", text(screen.getWindow().getDecorView(), R.id.article_detail_good_count));
        // Nothing is stored yet: the tap changed only the screen.
        assertTrue(stub.backend.table("likes").isEmpty());
        // Destroying the screen is what sends the like and the collect.
        controller.pause().stop().destroy();
        assertTrue(waitFor(() -> stub.backend.table("likes").size() == 1 && stub.backend.table("favorites").size() == 1));

        // Next visit: both shown as set; undoing them is sent on closing too.
        ActivityController<ArticleDetailActivity> again = detail(article, false);
        // A second controller opens a new screen, whose good count starts at 1 from the stored
        // like.
        View bar = again.get().getWindow().getDecorView();
        assertTrue(waitFor(() -> "1".equals(text(bar, R.id.article_detail_good_count))));
        click(again.get(), R.id.article_detail_tool_good);
        click(again.get(), R.id.article_detail_tool_collection);
        assertEquals("0", text(bar, R.id.article_detail_good_count));
        again.pause().stop().destroy();
        // Both rows are removed only after this second screen closes.
        assertTrue(waitFor(() -> stub.backend.table("likes").isEmpty() && stub.backend.table("favorites").isEmpty()));
    }

    @Test
    public void a4_scrolledRowsShowOnlyTheirOwnCommentImages() {
        long master = master("13900000221");
        signIn("13900000221");
        JSONObject article = article(master, 1, "家训");
        comments(article, master, 10);
        // Stores a one-byte file and returns its URL for the comments to point at.
        String img = stub.backend.putFile("http://203.0.113.10:9006", "c.jpg", new byte[]{1});
        // Only comments 3, 6 and 9 get the image and the rest get null, so recycled rows can show
        // a leftover image.
        stub.backend.table("comments").values().forEach(c -> c.put("commentImg", c.getString("content").matches("评论[369]") ? img : null));
        RecyclerView list = detail(article, false).get().findViewById(R.id.recycler);
        assertTrue(waitFor(() -> shown(list).size() == 10));
        // Three scrolls down and three back up force rows to be recycled and rebound. Idling the
        // main looper after each lets binding and image loading finish.
        for (int step : new int[]{500, 500, 500, -500, -500, -500}) {
            list.scrollBy(0, step);
            shadowOf(Looper.getMainLooper()).idle();
            // Positions 1 to 10 are the comments; position 0 is the header, hence `p - 1` as the
            // data index.
            for (int p = 1; p <= 10; p++) {
                RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(p);
                // Rows off screen have no holder and are skipped.
                if (row != null && shown(list).get(p - 1).getCommentImg() == null) {
                    ImageView image = row.itemView.findViewById(R.id.comment_img);
                    // Fails when a row whose comment has no image still shows a drawable left from
                    // an earlier binding.
                    assertFalse(image.isShown() && image.getDrawable() != null);
                }
            }
        }
    }

    @Test
    public void a4_noPermission_noCommentRights_deletedArticle() {
        long master = master("13900000211");
        reader("13900000212");
        signIn("13900000212");

        // An article hidden from all: refused, and the screen closes.
        ArticleDetailActivity refused = detail(article(master, 1, "隐藏", "ispublic", 4), false).get();
        assertTrue(waitFor(() -> "您没有权限查阅此文章".equals(ShadowToast.getTextOfLatestToast())));
        // Advancing 600 ms of main-looper time lets the delayed finish run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(refused.isFinishing());

        // Comments closed to all: the no-rights dialog, nothing stored.
        ArticleDetailActivity shown = detail(article(master, 1, "不可评论", "iscomment", 4), false).get();
        RecyclerView list = shown.findViewById(R.id.recycler);
        // Waiting for the header title makes sure the article has loaded before commenting is
        // tried.
        assertTrue(waitFor(() -> "不可评论".equals(text(adapter(list).getHeaderLayout(), R.id.article_detail_title))));
        click(shown, R.id.article_detail_to_comment_layout);
        ((EditText) shown.findViewById(R.id.article_detail_comment_edit)).setText("我来了");
        click(shown, R.id.article_detail_comment_issue);
        assertTrue(waitFor(() -> dialogView(R.id.power_message) != null));
        assertEquals("您没有评论权限哦", ((TextView) dialogView(R.id.power_message)).getText().toString());
        // Refused comments never reach the backend.
        assertTrue(stub.backend.table("comments").isEmpty());

        JSONObject gone = article(master, 1, "已删");
        // The `gone` object keeps its id, so the screen is opened for an id the backend no longer
        // has.
        stub.backend.table("articles").remove(gone.getLongValue("id"));
        ArticleDetailActivity deleted = detail(gone, false).get();
        assertTrue(waitFor(() -> deleted.findViewById(R.id.be_delete_tip_layout).getVisibility() == View.VISIBLE));
    }
}
