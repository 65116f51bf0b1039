/*
 * Drives the settings and feedback screens under Robolectric against the backend reached through
 * stub.backend. Each test creates an account, starts the activity, logs in through the inherited
 * helpers, then clicks and types before checking toasts, dialogs and backend rows. Outcomes that
 * wait on a server reply are polled with waitFor, while local reactions are asserted at once. The
 * tests read the process-wide singletons AppCacheInfo and SPUtil, whose logged-out values (user id
 * -1, loginState false, empty userWord) are what the logout paths assert.
 */
package com.briteria.pupu.s;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.briteria.pupu.R;
import com.briteria.pupu.app.AppCacheInfo;
import com.briteria.pupu.ui.login.LoginActivity;
import com.briteria.pupu.ui.user.FeedbackActivity;
import com.briteria.pupu.ui.user.SettingActivity;
import com.briteria.pupu.util.SPUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** S8 settings, S9 feedback. */
public class SettingTest extends STest {

    @Test
    public void s8_changePasswordBackToLoginLoggedOut() {
        // The account row must exist in the backend before login, so that the login request finds
        // a matching mobile and password.
        user("13900000018", "secret18");
        SettingActivity setting = start(SettingActivity.class, null);
        login(setting, "13900000018", "secret18");
        click(setting, R.id.setting_change_word);
        assertEquals(View.VISIBLE, setting.findViewById(R.id.setting_change_word_layout).getVisibility());
        assertEquals("修改密码", ((TextView) setting.findViewById(R.id.title)).getText().toString());
        // With both fields empty the click is refused locally: the toast is already there after
        // the click, with no polling.
        click(setting, R.id.setting_update_word);
        assertEquals("请输入旧密码", ShadowToast.getTextOfLatestToast());
        type(setting, R.id.setting_old_password, "wrong18");
        type(setting, R.id.setting_new_password, "newword18");
        click(setting, R.id.setting_update_word);
        // A wrong old password is refused by the server reply, so the toast is polled. The screen
        // stays open so that the same fields can be typed into again below.
        assertTrue(waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(setting.isFinishing());

        // Only the old password is typed again; the new-password field still holds the earlier
        // text, and that text is what the backend ends up storing.
        type(setting, R.id.setting_old_password, "secret18");
        click(setting, R.id.setting_update_word);
        // On success the screen finishes, the next intent goes to login, and the session is
        // cleared both in the cache and in the stored login flag.
        assertTrue(waitFor(setting::isFinishing));
        assertEquals(LoginActivity.class.getName(), next(setting).getComponent().getClassName());
        assertEquals(-1, AppCacheInfo.getInstance().getUserId());
        assertFalse(SPUtil.getInstance().getBoolean("loginState"));
        assertEquals("newword18", stub.backend.first("users", u -> "13900000018".equals(u.getString("mobile"))).getString("password"));
    }

    @Test
    public void s8_panelsAboutCleanCacheAndLogout() {
        user("13900000028", "secret28");
        SettingActivity setting = start(SettingActivity.class, null);
        login(setting, "13900000028", "secret28");
        click(setting, R.id.setting_about);
        assertEquals(View.VISIBLE, setting.findViewById(R.id.setting_about_layout).getVisibility());
        assertEquals(View.GONE, setting.findViewById(R.id.setting_base_layout).getVisibility());
        assertEquals("谱谱 1.0.0", ((TextView) setting.findViewById(R.id.setting_about_version)).getText().toString());
        // Back on the about panel swaps the panels back and restores the title instead of closing
        // the activity.
        setting.onBackPressed();
        assertEquals(View.VISIBLE, setting.findViewById(R.id.setting_base_layout).getVisibility());
        assertEquals("我的设置", ((TextView) setting.findViewById(R.id.title)).getText().toString());

        click(setting, R.id.setting_clean_cash);
        // Dialogs are located by a view id they contain. Confirming the first one dismisses it
        // before the cleaning dialog is shown.
        Dialog ask = dialogWith(R.id.dialog_master_title);
        assertEquals("是否清除缓存？", ((TextView) ask.findViewById(R.id.dialog_master_title)).getText().toString());
        ask.findViewById(R.id.dialog_save_commit).performClick();
        assertFalse(ask.isShowing());
        Dialog clean = dialogWith(R.id.clean_tip);
        assertTrue(clean.isShowing());
        // Idling the main looper for six seconds runs its delayed tasks. Within that time the tip
        // text changes and the dialog closes itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals("清理完成啦", ((TextView) clean.findViewById(R.id.clean_tip)).getText().toString());
        assertFalse(clean.isShowing());

        click(setting, R.id.setting_login_out);
        Dialog logout = dialogWith(R.id.dialog_master_title);
        assertEquals("您确定要退出登录吗？", ((TextView) logout.findViewById(R.id.dialog_master_title)).getText().toString());
        // Logout acts without polling: the toast, finishing, and the cleared user id, bean and
        // stored password all hold right after the click.
        logout.findViewById(R.id.dialog_save_commit).performClick();
        assertEquals("退出成功", ShadowToast.getTextOfLatestToast());
        assertTrue(setting.isFinishing());
        assertEquals(-1, AppCacheInfo.getInstance().getUserId());
        assertNull(AppCacheInfo.getInstance().getBean());
        assertEquals("", SPUtil.getInstance().getString("userWord"));
    }

    @Test
    public void s9_feedbackSentEmptyRefused() {
        user("13900000009", "secret9");
        FeedbackActivity feedback = start(FeedbackActivity.class, null);
        login(feedback, "13900000009", "secret9");
        // Empty feedback is refused with a toast. settle drains pending work, so the null lookup
        // proves that no feedback row was sent.
        click(feedback, R.id.feedback_commit);
        assertEquals("写下您的想法，在线期待", ShadowToast.getTextOfLatestToast());
        settle();
        assertNull(stub.backend.first("feedback", f -> true));

        type(feedback, R.id.feedback_edit, "希望增加夜间模式");
        click(feedback, R.id.feedback_commit);
        // The thank-you dialog appears only after the backend has stored the row. Its userid field
        // is the string form of the cached numeric id.
        assertTrue(waitFor(() -> dialogWith(R.id.commit) != null));
        assertEquals("希望增加夜间模式", stub.backend.first("feedback", f -> true).getString("text"));
        assertEquals(String.valueOf(AppCacheInfo.getInstance().getUserId()), stub.backend.first("feedback", f -> true).getString("userid"));
        Dialog thanks = dialogWith(R.id.commit);
        thanks.findViewById(R.id.commit).performClick();
        assertFalse(thanks.isShowing());
    }
}
