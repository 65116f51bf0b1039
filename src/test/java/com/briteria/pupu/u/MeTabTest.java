/*
 * Covers the me tab inside MainActivity: the profile text, the like and comment counts, the
 * certification labels, the target of every entry, and the logged-out view. meTab starts
 * MainActivity, switches to the tab that hosts the user views, and waits for them; each test sets
 * up its login through inherited helpers before calling it. Rows are inserted straight into
 * backend tables so that the counts shown come from them. Logout goes through SettingActivity's
 * confirmation dialog, after which the still-open main screen must reset its labels.
 */
package com.briteria.pupu.u;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.briteria.pupu.MainActivity;
import com.briteria.pupu.R;
import com.briteria.pupu.app.AppCacheInfo;
import com.briteria.pupu.ui.focus.MyFocusActivity;
import com.briteria.pupu.ui.login.LoginActivity;
import com.briteria.pupu.ui.master.MasterActivity;
import com.briteria.pupu.ui.user.DraftsActivity;
import com.briteria.pupu.ui.user.FeedbackActivity;
import com.briteria.pupu.ui.user.MyCommentActivity;
import com.briteria.pupu.ui.user.MyInterestActivity;
import com.briteria.pupu.ui.user.MyStarAndCollectionActivity;
import com.briteria.pupu.ui.user.PersonalActivity;
import com.briteria.pupu.ui.user.PersonalAuthActivity;
import com.briteria.pupu.ui.user.ScanActivity;
import com.briteria.pupu.ui.user.SettingActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** U1 the me tab, U6 my interests. */
public class MeTabTest extends UserAreaTest {

    /**
     * The user views are not there right after the tab click, so the name view's existence is
     * polled before returning.
     */
    private MainActivity meTab() {
        MainActivity main = start(MainActivity.class, new Intent());
        click(main, R.id.main_tab_master);
        assertTrue(waitFor(() -> main.findViewById(R.id.user_name) != null));
        return main;
    }

    @Test
    public void u1_meTab_profileCountsCertificationsAndEveryEntry() {
        JSONObject me = user("13700000001", PASSWORD);
        me.put("nickname", "张家谱");
        // With an idCard and status "1", both the personal and master certifications show as done.
        me.put("idCard", "110101199003070019");
        me.put("status", "1");
        // The counts come from the stand-in's tables: one like and two comments by me, ten thousand likes on my article.
        JSONObject author = user("13700000009", PASSWORD);
        // liked belongs to the author and receives my like and one comment; mine is my article,
        // which receives the author's 10000 like rows.
        JSONObject liked = article(author, "家训"), mine = article(me, "祠堂");
        stub.backend.insert("likes", new JSONObject().fluentPut("userid", me.get("id")).fluentPut("likeArticleid", liked.get("id")));
        for (JSONObject commented : new JSONObject[]{liked, article(author, "族规")}) {
            stub.backend.insert("comments", new JSONObject().fluentPut("userid", me.get("id")).fluentPut("articleid", commented.get("id")));
        }
        for (int i = 0; i < 10000; i++) {
            stub.backend.insert("likes", new JSONObject().fluentPut("userid", author.get("id")).fluentPut("likeArticleid", mine.get("id")));
        }
        // All 10000 of the author's like rows target one article, and getPraiseCount reports 1 for
        // him. My own line shows the received likes as "1万".
        loggedIn(author);
        assertEquals(1, AppCacheInfo.getInstance().getBean().getPraiseCount());
        loggedIn(me);
        MainActivity main = meTab();
        assertTrue(waitFor(() -> "张家谱".equals(text(main, R.id.user_name))));
        assertEquals("谱谱号：" + me.getString("puzhuid"), text(main, R.id.user_pupu_numb));
        assertEquals("点赞：1   获赞：1万   评论：2", text(main, R.id.user_star_count));
        assertEquals("已认证", text(main, R.id.user_auth_state));
        assertEquals("已认证", text(main, R.id.master_auth_state));

        // Granted before the loop, so the scan entry, the last in the table, reaches ScanActivity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Each pair is an entry view and the activity it must start. The star and collection
        // entries share one activity and differ by the STARORCOLLECT extra; the master entry
        // carries MASTERID equal to my id.
        Object[][] entries = {
                {R.id.user_personal_layout, PersonalActivity.class}, {R.id.master_auth_layout, MasterActivity.class},
                {R.id.user_auth_layout, PersonalAuthActivity.class}, {R.id.user_interest_layout, MyInterestActivity.class},
                {R.id.user_star_layout, MyStarAndCollectionActivity.class}, {R.id.user_draft_layout, DraftsActivity.class},
                {R.id.user_comment_layout, MyCommentActivity.class}, {R.id.user_collection_layout, MyStarAndCollectionActivity.class},
                {R.id.user_focus_layout, MyFocusActivity.class}, {R.id.user_setting_layout, SettingActivity.class},
                {R.id.user_suggest_layout, FeedbackActivity.class}, {R.id.user_auth_scan, ScanActivity.class}};
        for (Object[] entry : entries) {
            click(main, (Integer) entry[0]);
            Intent intent = next(main);
            // The class name as the message shows which entry started nothing.
            assertNotNull(((Class<?>) entry[1]).getName(), intent);
            assertEquals(((Class<?>) entry[1]).getName(), intent.getComponent().getClassName());
            if ((Integer) entry[0] == R.id.user_star_layout) {
                assertEquals(MyStarAndCollectionActivity.INTENT_STAR, intent.getIntExtra(MyStarAndCollectionActivity.STARORCOLLECT, 0));
            } else if ((Integer) entry[0] == R.id.user_collection_layout) {
                assertEquals(MyStarAndCollectionActivity.INTENT_COLLECT, intent.getIntExtra(MyStarAndCollectionActivity.STARORCOLLECT, 0));
            } else if ((Integer) entry[0] == R.id.master_auth_layout) {
                assertEquals(me.getLongValue("id"), intent.getLongExtra("MASTERID", 0));
            }
        }

        // logged out: both certifications show as not certified
        SettingActivity settings = start(SettingActivity.class, null);
        // Logout happens in a separate settings activity while main stays open. Main's name view
        // is polled until it falls back to the placeholder.
        click(settings, R.id.setting_login_out);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_save_commit).performClick();
        assertTrue(waitFor(() -> "昵称".equals(text(main, R.id.user_name))));
        assertEquals("未认证", text(main, R.id.user_auth_state));
        assertEquals("未认证", text(main, R.id.master_auth_state));
    }

    @Test
    public void u1_uncertifiedUser_thenLoggedOutView_entriesAskForLogin() {
        loggedIn("13700000002");
        MainActivity main = meTab();
        // The expected default name ends with the mobile's last four digits, as does the author
        // name in MyListsTest.
        assertTrue(waitFor(() -> "谱谱用户0002".equals(text(main, R.id.user_name))));
        assertEquals("点赞：0   获赞：0   评论：0", text(main, R.id.user_star_count));
        assertEquals("未认证", text(main, R.id.user_auth_state));
        assertEquals("未认证", text(main, R.id.master_auth_state));

        // log out from the settings
        click(main, R.id.user_setting_layout);
        // The intent the settings entry produced is the one used to start SettingActivity.
        SettingActivity settings = start(SettingActivity.class, next(main));
        click(settings, R.id.setting_login_out);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_save_commit).performClick();
        assertTrue(waitFor(() -> "昵称".equals(text(main, R.id.user_name))));
        assertEquals("谱谱号：", text(main, R.id.user_pupu_numb));
        assertEquals("未认证", text(main, R.id.user_auth_state));

        // Once logged out, the entries open LoginActivity instead of their screens.
        click(main, R.id.user_comment_layout);
        assertEquals(LoginActivity.class.getName(), next(main).getComponent().getClassName());
    }

    @Test
    public void u6_myInterests_opens() {
        loggedIn("13700000003");
        MainActivity main = meTab();
        click(main, R.id.user_interest_layout);
        MyInterestActivity interests = start(MyInterestActivity.class, next(main));
        assertEquals("我的兴趣", text(interests, R.id.title));
    }
}
