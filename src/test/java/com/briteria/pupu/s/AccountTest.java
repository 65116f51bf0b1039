/*
 * Drives the login, register, password-reset and agreement screens through the shared helpers,
 * checking toasts, enabled states and what ends up in AppCacheInfo, SPUtil and the tables in
 * stub.backend. Replies arrive asynchronously, so results are awaited with waitFor. Activities
 * opened by a click are taken with next and started on their own. okGoCallBackRoutesCodes records
 * which OkGoCallBack hook each reply code reaches.
 */
package com.briteria.pupu.s;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.briteria.pupu.MainActivity;
import com.briteria.pupu.R;
import com.briteria.pupu.app.AppCacheInfo;
import com.briteria.pupu.base.BaseBean;
import com.briteria.pupu.params.login.LoginParam;
import com.briteria.pupu.params.login.RegisterCodeParam;
import com.briteria.pupu.params.main.UpdataSelectedFocusParam;
import com.briteria.pupu.params.setting.FeedbackParam;
import com.briteria.pupu.ui.login.AgreementActivity;
import com.briteria.pupu.ui.login.LoginActivity;
import com.briteria.pupu.ui.login.RegisterActivity;
import com.briteria.pupu.ui.user.SettingActivity;
import com.briteria.pupu.util.SPUtil;
import com.briteria.pupu.util.http.OkGoCallBack;
import com.briteria.pupu.util.http.OkGoUtils;
import com.lzy.okgo.model.HttpParams;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** S4 log in, S5 register, S6 reset password, S7 agreements; RegisterActivity's checks; OkGoCallBack's codes. */
public class AccountTest extends STest {

    @Test
    public void s4_loginWrongPasswordShowPasswordThenLogin() {
        // The returned record's id is what the cached user id and the token's owner must equal
        // once the login succeeds.
        JSONObject user = user("13900000004", "secret4");
        LoginActivity login = start(LoginActivity.class, null);
        EditText password = login.findViewById(R.id.login_edit_password);
        type(login, R.id.login_edit_phone, "13900000004");
        type(login, R.id.login_edit_password, "wrong44");
        // The checkbox is toggled twice to test both directions: the first click shows the
        // password as plain text and the second masks it again.
        click(login, R.id.login_checkbox);
        assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        click(login, R.id.login_checkbox);
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);

        // The button is enabled, so the wrong password is refused by the server's reply and not by
        // the form.
        assertTrue(login.findViewById(R.id.login_text_login).isEnabled());
        click(login, R.id.login_text_login);
        assertTrue(waitFor(() -> "账号或者密码错误".equals(ShadowToast.getTextOfLatestToast())));
        // A failed login must leave the screen open so the user can try again.
        assertFalse(login.isFinishing());

        type(login, R.id.login_edit_password, "secret4");
        click(login, R.id.login_text_login);
        assertTrue(waitFor(login::isFinishing));
        // On success the id and mobile are cached, the current request header maps to this user in
        // the backend's token table, and SPUtil returns the password as typed.
        assertEquals(user.getLongValue("id"), AppCacheInfo.getInstance().getUserId());
        assertEquals("13900000004", AppCacheInfo.getInstance().getBean().getMobile());
        assertEquals(user.getLong("id"), stub.backend.tokens.get(OkGoUtils.getHeader()));
        assertEquals("secret4", SPUtil.getInstance().getString("userWord"));
        // the preferences file holds only its cipher text
        assertFalse(login.getSharedPreferences("PUPU", 0).getString("userWord", "").contains("secret4"));
    }

    @Test
    public void s4_savedPhoneAndPasswordLogInAgainAtStart() {
        JSONObject user = user("13900000014", "secret14");
        // The saved phone and password, with loginState set to true, are what MainActivity uses to
        // log in on its own at start.
        SPUtil.getInstance().putString("userPhone", "13900000014");
        SPUtil.getInstance().putString("userWord", "secret14");
        SPUtil.getInstance().putBoolean("loginState", true);
        start(MainActivity.class, null);
        // That login is asynchronous, so the test waits until the cached id matches.
        assertTrue(waitFor(() -> AppCacheInfo.getInstance().getUserId() == user.getLongValue("id")));
        assertEquals(user.getLong("id"), stub.backend.tokens.get(OkGoUtils.getHeader()));
    }

    @Test
    public void s5_registerWithSmsCodeAndCountdown() {
        LoginActivity login = start(LoginActivity.class, null);
        login.findViewById(R.id.login_text_to_register).performClick();
        // The intent that the register link sent is taken with next and used to start the
        // RegisterActivity under test.
        RegisterActivity register = start(RegisterActivity.class, next(login));
        type(register, R.id.login_edit_phone, "13900000005");
        click(register, R.id.login_btn_get_code);
        TextView getCode = register.findViewById(R.id.login_btn_get_code);
        // The code button is disabled at once, before any reply, and its text then becomes a
        // countdown.
        assertFalse(getCode.isEnabled());
        assertTrue(waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(getCode.getText().toString().endsWith("秒"));
        // The code is read from the backend's smsCodes map, since no real message is sent.
        type(register, R.id.login_edit_code, stub.backend.smsCodes.get("13900000005"));
        type(register, R.id.login_edit_password, "secret5");
        type(register, R.id.login_edit_recheck_password, "secret6");
        // Mismatched passwords still enable the button, because the mismatch is only caught on
        // click. The toast appears at once, so no wait is needed.
        assertTrue(register.findViewById(R.id.login_text_register).isEnabled());
        click(register, R.id.login_text_register);
        assertEquals("密码不一致，请修改密码", ShadowToast.getTextOfLatestToast());

        type(register, R.id.login_edit_recheck_password, "secret5");
        click(register, R.id.login_text_register);
        assertTrue(waitFor(register::isFinishing));
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        // The backend stores the password as typed, in the users record found by mobile.
        assertEquals("secret5", stub.backend.first("users", u -> "13900000005".equals(u.getString("mobile"))).getString("password"));
        // back on the login screen the phone is filled in
        LoginActivity again = start(LoginActivity.class, null);
        assertEquals("13900000005", ((TextView) again.findViewById(R.id.login_edit_phone)).getText().toString());
    }

    @Test
    public void s6_resetPasswordThenTheNewOneLogsIn() {
        // Only the account's existence matters here; the old password is never used again.
        user("13900000006", "oldword6");
        LoginActivity login = start(LoginActivity.class, null);
        // Reset also uses RegisterActivity, started from the intent that the forget link sent.
        login.findViewById(R.id.login_text_forget).performClick();
        RegisterActivity reset = start(RegisterActivity.class, next(login));
        type(reset, R.id.login_edit_phone, "13900000006");
        click(reset, R.id.login_btn_get_code);
        // The test waits for the code to appear in the backend map rather than for a toast.
        assertTrue(waitFor(() -> stub.backend.smsCodes.containsKey("13900000006")));
        type(reset, R.id.login_edit_code, stub.backend.smsCodes.get("13900000006"));
        type(reset, R.id.login_edit_password, "newword6");
        type(reset, R.id.login_edit_recheck_password, "newword6");
        click(reset, R.id.login_text_register);
        assertTrue(waitFor(reset::isFinishing));

        LoginActivity again = start(LoginActivity.class, null);
        // The phone is not typed, so this login succeeds only if the screen filled in 13900000006
        // itself.
        type(again, R.id.login_edit_password, "newword6");
        click(again, R.id.login_text_login);
        assertTrue(waitFor(again::isFinishing));
        assertTrue(AppCacheInfo.getInstance().getUserId() > 0);
    }

    @Test
    public void s7_agreementsFromLoginRegisterAndSettings() {
        // Agreement 1 holds the service text and agreement 2 the privacy text, and each screen
        // must show the matching text.
        JSONObject terms = new JSONObject();
        terms.put("id", 1);
        terms.put("content", "服务协议正文");
        stub.backend.insert("agreements", terms);
        JSONObject privacy = new JSONObject();
        privacy.put("id", 2);
        privacy.put("content", "隐私协议正文");
        stub.backend.insert("agreements", privacy);

        List<Intent> opened = new ArrayList<>();
        LoginActivity login = start(LoginActivity.class, null);
        // On every screen the links are tapped service first, then privacy, which is what the
        // even/odd check below relies on.
        for (String link : new String[]{"《谱谱用户服务协议》", "《隐私协议》"}) {
            tapLink(login.findViewById(R.id.login_agreement), link);
            opened.add(next(login));
        }
        // ENTERINTENT_REGISTER starts the screen in register mode, whose agreement text carries
        // the same two links.
        RegisterActivity register = start(RegisterActivity.class, new Intent(RegisterActivity.ENTERINTENT_REGISTER));
        for (String link : new String[]{"《谱谱用户服务协议》", "《隐私协议》"}) {
            tapLink(register.findViewById(R.id.login_agreement), link);
            opened.add(next(register));
        }
        SettingActivity setting = start(SettingActivity.class, null);
        click(setting, R.id.setting_about_service_agreement);
        opened.add(next(setting));
        click(setting, R.id.setting_about_privacy_agreement);
        opened.add(next(setting));

        // There are six intents: indexes 0, 2 and 4 must show the service text and 1, 3 and 5 the
        // privacy text, once it has loaded.
        for (int i = 0; i < opened.size(); i++) {
            AgreementActivity agreement = start(AgreementActivity.class, opened.get(i));
            TextView text = agreement.findViewById(R.id.login_agreement);
            String expected = i % 2 == 0 ? "服务协议正文" : "隐私协议正文";
            assertTrue(expected, waitFor(() -> expected.equals(text.getText().toString())));
        }
    }

    /** The phone must be 1 and ten digits; both passwords 6 to 10 characters; only then may one register. */
    @Test
    public void registerRules_phoneAndPasswordChecks() {
        // The code is typed once, so only the phone and the passwords decide whether submit is
        // enabled.
        RegisterActivity register = start(RegisterActivity.class, new Intent(RegisterActivity.ENTERINTENT_REGISTER));
        TextView submit = register.findViewById(R.id.login_text_register);
        type(register, R.id.login_edit_code, "123456");
        // Each refused pair breaks one rule: a first digit of 2, only ten digits, a letter, five
        // characters, eleven characters.
        String[][] refused = {{"23900000007", "secret7"}, {"1390000007", "secret7"}, {"1390000000a", "secret7"},
                {"13900000007", "short"}, {"13900000007", "elevenchars"}};
        for (String[] c : refused) {
            type(register, R.id.login_edit_phone, c[0]);
            type(register, R.id.login_edit_password, c[1]);
            type(register, R.id.login_edit_recheck_password, c[1]);
            assertFalse(c[0] + "/" + c[1], submit.isEnabled());
        }
        // The last phone typed, 13900000007, is valid, so only the password changes here; six and
        // ten characters are the accepted bounds.
        for (String pw : new String[]{"sixsix", "tenletters"}) {
            type(register, R.id.login_edit_password, pw);
            type(register, R.id.login_edit_recheck_password, pw);
            assertTrue(pw, submit.isEnabled());
        }
        // A ten-digit phone starting with 2 is refused locally, with the right-phone toast, and
        // the button stays enabled.
        type(register, R.id.login_edit_phone, "2390000000");
        click(register, R.id.login_btn_get_code);
        assertEquals(register.getString(R.string.peleaceSetRightPhone), ShadowToast.getTextOfLatestToast());
        assertTrue(register.findViewById(R.id.login_btn_get_code).isEnabled());
        // After settle, an empty smsCodes map proves that no code request reached the backend.
        settle();
        assertTrue(stub.backend.smsCodes.isEmpty());
    }

    /** OkGoCallBack routes 20000 to success, 20001 to successFailed with the message, 20002 to the password toast,
     * 20003 to successError, and an HTTP error with body 20006 to the login-expired toast. */
    @Test
    public void okGoCallBackRoutesCodes() {
        user("13900000008", "secret8");
        Activity activity = start(LoginActivity.class, null);
        List<String> calls = new ArrayList<>();

        // A correct login replies 20000.
        OkGoUtils.postJson(activity, new LoginParam("13900000008", "secret8"), recorder(calls));
        assertTrue(waitFor(() -> calls.size() == 1));
        // Asking for a code for a number that is already registered replies 20001, and its message
        // is shown as a toast.
        OkGoUtils.postParams(activity, new RegisterCodeParam(), new HttpParams("mobile", "13900000008"), recorder(calls));
        assertTrue(waitFor(() -> calls.size() == 2));
        assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());
        // A wrong password replies 20002, which shows a toast but reaches no recorded hook, so
        // calls stays at two.
        OkGoUtils.postJson(activity, new LoginParam("13900000008", "wrong88"), recorder(calls));
        assertTrue(waitFor(() -> "账号或者密码错误".equals(ShadowToast.getTextOfLatestToast())));
        login(activity, "13900000008", "secret8");
        // Logged in as 13900000008, changing the order under another user's id replies 20003.
        UpdataSelectedFocusParam othersOrder = new UpdataSelectedFocusParam();
        othersOrder.setId(user("13900000018", "secret18").getLongValue("id"));
        othersOrder.setPushSort("");
        OkGoUtils.postJson(activity, othersOrder, recorder(calls));
        assertTrue(waitFor(() -> calls.size() == 3));
        // With the header cleared the feedback request carries no valid token, and the reply is
        // the HTTP error with 20006.
        OkGoUtils.setHeader("");
        FeedbackParam feedback = new FeedbackParam();
        feedback.setText("想法");
        OkGoUtils.postJson(activity, feedback, recorder(calls));
        assertTrue(waitFor(() -> calls.size() == 4));
        assertEquals("登录失效，请重新登录", ShadowToast.getTextOfLatestToast());
        // The list shows that each code reached exactly one hook and that 20002 reached none.
        assertEquals(Arrays.asList("success 20000", "failed 20001", "error 20003", "token 20006"), calls);
        // The refused feedback must not have been stored.
        assertNull(stub.backend.first("feedback", f -> true));
    }

    /**
     * Each hook records its kind and the reply code, so the order of replies can be compared as a
     * list.
     */
    private static OkGoCallBack<BaseBean> recorder(List<String> calls) {
        return new OkGoCallBack<BaseBean>() {
            @Override
            protected void success(BaseBean body) {
                calls.add("success " + body.getCode());
            }

            @Override
            public void successFailed(BaseBean body) {
                calls.add("failed " + body.getCode());
            }

            @Override
            public void successError(BaseBean body) {
                calls.add("error " + body.getCode());
            }

            @Override
            public void successTokenError(int code) {
                // super is called so that the login-expired toast still appears.
                super.successTokenError(code);
                calls.add("token " + code);
            }
        };
    }
}
