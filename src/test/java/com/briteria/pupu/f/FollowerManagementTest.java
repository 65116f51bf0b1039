/*
 * Robolectric tests of a master's follower management. They cover the settings list and its
 * per-row popup, the limited lists (no comment, no read, blacklist), managers, and the follower
 * picker with its search. They also cover new followers, a follower's profile and the
 * comment-limit screen. follower(m, mobile, name, role, control) seeds a follow of m, and tests
 * read the follow's role and control back through follows after acting on a screen. The picker
 * hands back its pick through AppCacheInfo's tag follower and its result code, which the calling
 * screen receives through receiveResult.
 */
package com.briteria.pupu.f;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.briteria.pupu.R;
import com.briteria.pupu.app.AppCacheInfo;
import com.briteria.pupu.ui.master.MasterCommentLimitActivity;
import com.briteria.pupu.ui.master.MasterFollowerActivity;
import com.briteria.pupu.ui.master.MasterFollowerInfoActivity;
import com.briteria.pupu.ui.master.MasterFollowerManagerActivity;
import com.briteria.pupu.ui.master.MasterLimitFollowerActivity;
import com.briteria.pupu.ui.master.MasterNewFriendActivity;
import com.briteria.pupu.ui.master.MasterFollowerSettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** F1–F6 and F11: follower management, limited lists, managers, the picker, new followers, a profile, comment limit. */
public class FollowerManagementTest extends FollowerTest {

    @Test
    public void f1_followerSettings() {
        JSONObject m = master("13900000001", "陇西堂");
        // Four plain followers (role 0, control 0) are added in this order; the list shows the
        // newest, d, first.
        JSONObject a = follower(m, "13900000002", "阿甲", 0, 0);
        JSONObject b = follower(m, "13900000003", "阿乙", 0, 0);
        JSONObject c = follower(m, "13900000004", "阿丙", 0, 0);
        JSONObject d = follower(m, "13900000005", "阿丁", 0, 0);
        loginAs(m);
        MasterFollowerSettingActivity screen = start(MasterFollowerSettingActivity.class, intent("MASTERID", id(m)));
        waitRows(screen, 4);
        // The footer counts all four followers.
        assertEquals("共有4位谱员", text(adapter(screen).getFooterLayout(), R.id.follower_food_count));
        // newest first; the divider shows under every row but the last (the header is not counted)
        assertEquals("阿丁", text(row(screen, 1), R.id.follower_name));
        // Rows 1–4 are the followers after the header at 0; only row 4, the last, hides its
        // divider.
        assertEquals(View.VISIBLE, row(screen, 3).findViewById(R.id.divider).getVisibility());
        assertEquals(View.INVISIBLE, row(screen, 4).findViewById(R.id.divider).getVisibility());

        // Each popup action removes the row, so row 1 is in turn d, then c, then b.
        clickIn(row(screen, 1), R.id.follower_setting);
        popup(screen, R.id.pop_disable_comment);
        waitRows(screen, 3);
        // Disabling comments sets control 2, disabling reading sets control 3, and blacklisting
        // sets role 4.
        assertEquals(2, follows(d, m).getIntValue("control"));
        clickIn(row(screen, 1), R.id.follower_setting);
        popup(screen, R.id.pop_disable_read);
        waitRows(screen, 2);
        assertEquals(3, follows(c, m).getIntValue("control"));
        clickIn(row(screen, 1), R.id.follower_setting);
        popup(screen, R.id.pop_black);
        waitRows(screen, 1);
        assertEquals(4, follows(b, m).getIntValue("role"));

        // Only a remains, at row 1; its profile gets a's id as a String extra.
        row(screen, 1).performClick();
        Intent profile = next(screen);
        assertEquals(MasterFollowerInfoActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(String.valueOf(id(a)), profile.getStringExtra("masterid"));
    }

    @Test
    public void f11_commentLimit() {
        JSONObject m = master("13900000001", "陇西堂");
        loginAs(m);
        MasterCommentLimitActivity screen = fromSettings(m, R.id.follower_setting_comment_limit, MasterCommentLimitActivity.class);
        assertEquals("点评权限", text(screen.findViewById(R.id.action_bar), R.id.title));
        // Saving with the untouched defaults still reports success.
        withText(screen.getWindow().getDecorView(), "保存").performClick();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void f2_limitedLists() {
        JSONObject m = master("13900000001", "陇西堂");
        // The seeds are a with control 2 (no comment), b with control 3 (no read), c with role 4
        // (blacklist) and d plain, so each limited list shows exactly one follower.
        JSONObject a = follower(m, "13900000002", "阿甲", 0, 2);
        follower(m, "13900000003", "阿乙", 0, 3);
        follower(m, "13900000004", "阿丙", 4, 0);
        JSONObject d = follower(m, "13900000005", "阿丁", 0, 0);
        loginAs(m);
        MasterLimitFollowerActivity read = fromSettings(m, R.id.follower_setting_disable_read, MasterLimitFollowerActivity.class);
        waitRows(read, 1);
        assertEquals("阿乙", text(row(read, 0), R.id.follower_name));
        MasterLimitFollowerActivity black = fromSettings(m, R.id.follower_setting_black, MasterLimitFollowerActivity.class);
        waitRows(black, 1);
        assertEquals("阿丙", text(row(black, 0), R.id.follower_name));

        MasterLimitFollowerActivity comment = fromSettings(m, R.id.follower_setting_disable_comment, MasterLimitFollowerActivity.class);
        waitRows(comment, 1);
        assertEquals("禁评名单", text(comment.findViewById(R.id.action_bar), R.id.title));
        // A list with one row hides that row's divider.
        assertEquals(View.INVISIBLE, row(comment, 0).findViewById(R.id.divider).getVisibility());
        clickIn(row(comment, 0), R.id.follower_remove);
        waitRows(comment, 0);
        // Removing a follower from the no-comment list resets control to 0.
        assertEquals(0, follows(a, m).getIntValue("control"));

        menu(comment, R.id.add);
        Intent pick = next(comment);
        // The no-comment list opens the picker with intentType 2; the manager screen uses 1.
        assertEquals(2, pick.getIntExtra("intentType", 0));
        MasterFollowerActivity picker = Robolectric.buildActivity(MasterFollowerActivity.class, pick).setup().get();
        // All four followers are listed in the picker.
        waitRows(picker, 4);
        ((CheckBox) row(picker, 0).findViewById(R.id.follower_box)).setChecked(true);
        menu(picker, R.id.confirm);
        assertTrue(picker.isFinishing());
        // The result data is null; the list reloads on the result code and then shows d with
        // control 2.
        shadowOf(comment).receiveResult(pick, shadowOf(picker).getResultCode(), null);
        waitRows(comment, 1);
        assertEquals("阿丁", text(row(comment, 0), R.id.follower_name));
        assertEquals(2, follows(d, m).getIntValue("control"));
    }

    @Test
    public void f3_managers() {
        JSONObject m = master("13900000001", "陇西堂");
        JSONObject a = follower(m, "13900000002", "阿甲", 1, 0);
        JSONObject b = follower(m, "13900000003", "阿乙", 0, 0);
        loginAs(m);
        MasterFollowerManagerActivity screen = start(MasterFollowerManagerActivity.class, intent("MASTERID", id(m)));
        waitRows(screen, 1);
        View row = row(screen, 0);
        assertEquals("阿甲", text(row, R.id.follower_name));
        // A long press switches the rows to delete mode, showing follower_delete.
        row.performLongClick();
        waitFor(() -> row(screen, 0).findViewById(R.id.follower_delete).getVisibility() == View.VISIBLE);
        clickIn(row(screen, 0), R.id.follower_delete);
        waitRows(screen, 0);
        // Deleting a manager sets the role back to 0.
        assertEquals(0, follows(a, m).getIntValue("role"));

        menu(screen, R.id.add);
        Intent pick = next(screen);
        assertEquals(1, pick.getIntExtra("intentType", 0));
        MasterFollowerActivity picker = Robolectric.buildActivity(MasterFollowerActivity.class, pick).setup().get();
        // There are two candidates: a, no longer a manager, and b; b is newer, so it is row 0.
        waitRows(picker, 2);
        assertEquals("阿乙", text(row(picker, 0), R.id.follower_name));
        ((CheckBox) row(picker, 0).findViewById(R.id.follower_box)).setChecked(true);
        menu(picker, R.id.confirm);
        waitFor(picker::isFinishing);
        // The role is already 1 before the result is replayed, so the picker stores the choice
        // itself.
        assertEquals(1, follows(b, m).getIntValue("role"));
        shadowOf(screen).receiveResult(pick, shadowOf(picker).getResultCode(), null);
        waitRows(screen, 1);
        assertEquals("阿乙", text(row(screen, 0), R.id.follower_name));
    }

    @Test
    public void f4_pickerSearch() {
        JSONObject m = master("13900000001", "陇西堂");
        JSONObject a = follower(m, "13900000002", "李小红", 0, 0);
        JSONObject b = follower(m, "13900000003", "李小明", 1, 0);
        follower(m, "13900000004", "王大", 0, 0);
        loginAs(m);
        MasterFollowerActivity picker = start(MasterFollowerActivity.class,
                intent("MASTERID", id(m), "intentType", 2, "ids", String.valueOf(id(a))));
        waitRows(picker, 3);
        // a tick on the first list picks nobody in the search results
        ((CheckBox) row(picker, 0).findViewById(R.id.follower_box)).setChecked(true);
        ((EditText) picker.findViewById(R.id.master_follower_search_edit)).setText("李小");
        click(picker, R.id.master_follower_search);
        waitRows(picker, 2);
        menu(picker, R.id.confirm);
        assertEquals("请选择一位谱员", ShadowToast.getTextOfLatestToast());
        // the one already listed can't be picked; a manager shows the mark
        assertFalse(row(picker, 1).findViewById(R.id.follower_box).isEnabled());
        assertEquals(View.VISIBLE, row(picker, 0).findViewById(R.id.follower_role).getVisibility());
        ((CheckBox) row(picker, 0).findViewById(R.id.follower_box)).setChecked(true);
        menu(picker, R.id.confirm);
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The picker stores its single pick in AppCacheInfo's tag follower, from which callers
        // read it.
        assertEquals(String.valueOf(id(b)), AppCacheInfo.getInstance().getTagFollowerBean().getUserid());
        assertEquals("李小明", AppCacheInfo.getInstance().getTagFollowerBean().getNickname());
    }

    @Test
    public void f5_newFollowers() {
        JSONObject m = master("13900000001", "陇西堂");
        JSONObject a = follower(m, "13900000002", "李小红", 0, 0);
        follower(m, "13900000003", "王大", 0, 0);
        loginAs(m);
        MasterNewFriendActivity screen = fromSettings(m, R.id.follower_setting_newfriend, MasterNewFriendActivity.class);
        waitRows(screen, 2);
        // Newest first, so the second follower added is row 0.
        assertEquals("王大", text(row(screen, 0), R.id.follower_name));
        ((EditText) screen.findViewById(R.id.follower_new_friend_edit)).setText("小红");
        click(screen, R.id.follower_new_friend_search);
        waitRows(screen, 1);
        row(screen, 0).performClick();
        assertEquals(String.valueOf(id(a)), next(screen).getStringExtra("masterid"));
        ((EditText) screen.findViewById(R.id.follower_new_friend_edit)).setText("");
        click(screen, R.id.follower_new_friend_search);
        waitRows(screen, 2);
    }

    @Test
    public void f6_followerProfile() {
        JSONObject m = master("13900000001", "陇西堂");
        JSONObject a = follower(m, "13900000002", "李小红", 0, 0);
        // a is the stub's live row, so the signature added after follower() is what the profile
        // loads.
        a.put("signature", "耕读传家");
        // One like by a gives the count of 1.
        stub.backend.insert("likes", new JSONObject().fluentPut("userid", id(a)).fluentPut("likeArticleid", 1));
        loginAs(m);
        MasterFollowerInfoActivity screen = start(MasterFollowerInfoActivity.class, intent("masterid", String.valueOf(id(a))));
        assertTrue(waitFor(() -> "李小红".equals(text(screen.getWindow().getDecorView(), R.id.follower_info_name))));
        assertEquals("耕读传家", text(screen.getWindow().getDecorView(), R.id.follower_info_sign));
        assertEquals("1\n点赞", text(screen.getWindow().getDecorView(), R.id.follower_info_good_count));
        assertEquals("未认证", text(screen.getWindow().getDecorView(), R.id.follower_info_auth_status));
        // The profile shows the puzhuid the stub assigned to a.
        assertEquals(a.getString("puzhuid"), text(screen.getWindow().getDecorView(), R.id.follower_info_pupuid));
    }

    @Test
    public void managersManageAndOthersSeeNothing() {
        JSONObject m = master("13900000001", "陇西堂");
        JSONObject manager = follower(m, "13900000002", "管家", 1, 0);
        JSONObject a = follower(m, "13900000003", "阿甲", 0, 0);
        loginAs(a);
        MasterFollowerSettingActivity refused = start(MasterFollowerSettingActivity.class, intent("MASTERID", id(m)));
        settle();
        // A plain follower gets an empty list for m's followers.
        assertEquals(0, data(refused).size());
        // a limited list that did not load still opens the picker
        MasterLimitFollowerActivity limits = start(MasterLimitFollowerActivity.class, intent("MASTERID", id(m), "limitType", 1));
        settle();
        menu(limits, R.id.add);
        // With no rows loaded, the ids extra is an empty string, not null.
        assertEquals("", next(limits).getStringExtra("ids"));

        loginAs(manager);
        MasterFollowerSettingActivity screen = start(MasterFollowerSettingActivity.class, intent("MASTERID", id(m)));
        waitRows(screen, 2);
        // The manager sees both followers; a, added last, is newest and so is row 1 after the
        // header.
        assertEquals("阿甲", text(row(screen, 1), R.id.follower_name));
        clickIn(row(screen, 1), R.id.follower_setting);
        popup(screen, R.id.pop_black);
        waitRows(screen, 1);
        assertEquals(4, follows(a, m).getIntValue("role"));
        assertEquals("已拉入黑名单", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pickerTickStaysWithItsRow() {
        JSONObject m = master("13900000001", "陇西堂");
        for (int i = 0; i < 10; i++) {
            // Ten followers are added, 谱员0 to 谱员9; newest first puts 谱员9 at row 0.
            follower(m, "1390000010" + i, "谱员" + i, 0, 0);
        }
        loginAs(m);
        MasterFollowerActivity picker = start(MasterFollowerActivity.class, intent("MASTERID", id(m), "intentType", 2));
        waitRows(picker, 10);
        ((CheckBox) row(picker, 0).findViewById(R.id.follower_box)).setChecked(true);
        RecyclerView rv = picker.findViewById(R.id.recycler);
        // Laying out later rows recycles the view holder that showed row 0; no other row may show
        // the tick, as it would if the check state stayed with the recycled view instead of its
        // item.
        for (int i = 1; i < 10; i++) {
            View box = row(picker, i).findViewById(R.id.follower_box);
            assertFalse("row " + i, ((CheckBox) box).isChecked());
        }
        // Row 0 no longer has a view holder, so its view has been recycled.
        assertTrue(rv.findViewHolderForAdapterPosition(0) == null);
        menu(picker, R.id.confirm);
        // The tick made on row 0 still counts after recycling: the pick is the newest follower.
        assertEquals("谱员9", AppCacheInfo.getInstance().getTagFollowerBean().getNickname());
    }
}
