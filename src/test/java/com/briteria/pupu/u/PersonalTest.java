/*
 * Robolectric tests of the personal-info screen (PersonalActivity) and the identity certification
 * screen (PersonalAuthActivity), driven by taps, typed text, the toolbar back icon and menu items.
 * Each test first logs in a new user with loggedIn and keeps the JSONObject it returns, then reads
 * that same object after a save to see what was stored. Results are checked in toasts, dialogs,
 * the screens' own fields and AppCacheInfo's cached bean. Pictures are written to external storage
 * before pick runs the image picker and hands its result back to the screen. Checks that depend on
 * a request use waitFor, while refusals that come before any request are asserted at once.
 */
package com.briteria.pupu.u;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.briteria.pupu.MainActivity;
import com.briteria.pupu.R;
import com.briteria.pupu.app.AppCacheInfo;
import com.briteria.pupu.ui.user.PersonalActivity;
import com.briteria.pupu.ui.user.PersonalAuthActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URL;

/** U2 personal info, U3 identity certification. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PersonalTest extends UserAreaTest {

    /**
     * Sets the text in one call rather than by key events; setText still notifies the field's text
     * watchers, so the screen sees the edit as a change.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void u2_avatarPickedAndCropped_fieldsSaved_unsavedChangesPrompt() throws Exception {
        JSONObject me = loggedIn("13600000001");
        // An 800x600 picture, so the 600x600 avatar checked after the save shows it was cut to a
        // square of its shorter side.
        Bitmap photo = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        // Pictures is the public album folder, where the picker can find this file.
        picture(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "me.png", photo);

        PersonalActivity screen = start(PersonalActivity.class, new Intent());
        assertEquals(me.getString("puzhuid"), text(screen, R.id.user_personal_number));
        assertEquals("谱谱用户0001", text(screen, R.id.user_personal_nickname));
        click(screen, R.id.user_info_head_layout);
        // Taps the picker's first row and passes the picker's result back to the screen.
        pick(screen, 0);
        type(screen, R.id.user_personal_nickname, "李氏宗亲");
        type(screen, R.id.user_personal_sign, "寻根问祖");
        type(screen, R.id.user_personal_phone, "13600000009");

        // leaving with unsaved changes asks first; cancel stays
        back(screen);
        // With changes pending, back opens a save prompt; its cancel button must leave the screen
        // open.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_save_cancel).performClick();
        assertFalse(screen.isFinishing());

        menu(screen, R.id.save);
        // The toast is awaited because it appears only once the save's request has returned.
        assertTrue(waitFor(() -> ShadowToast.showedToast("修改成功")));
        // These read the JSONObject kept from loggedIn, so they pass only if the backend's update
        // shows up in that same object.
        assertEquals("李氏宗亲", me.getString("nickname"));
        assertEquals("寻根问祖", me.getString("signature"));
        assertEquals("13600000009", me.getString("mobile"));
        // Downloads the uploaded avatar from its stored URL and decodes it to check its size.
        Bitmap avatar = BitmapFactory.decodeStream(new URL(me.getString("avatar")).openStream());
        assertEquals(600, avatar.getWidth()); // cropped to the round picker's square
        assertEquals(600, avatar.getHeight());
        // The cached user bean must be updated as well as the stored record.
        assertEquals("李氏宗亲", AppCacheInfo.getInstance().getBean().getNickname());

        // saved: back leaves at once
        back(screen);
        // Once saved, nothing is pending, so back finishes the screen without asking.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void u2_numberChangedOnce_shortOneRefused_thenNotEditable() {
        JSONObject me = loggedIn("13600000002");
        PersonalActivity screen = start(PersonalActivity.class, new Intent());
        click(screen, R.id.user_personal_numb_layout);
        // The number dialog's input field; the same field is reused for both attempts below.
        EditText numb = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_pupu_numb);
        // Seven characters, which is one short of the eight the refusal toast asks for.
        numb.setText("1234567");
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_pupu_commit).performClick();
        // Asserted without waiting, because the refusal happens before any request is sent.
        assertTrue(ShadowToast.showedToast("谱谱号不能小于8位"));

        // Nine characters, long enough to be accepted and sent.
        numb.setText("lishi2024");
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_pupu_commit).performClick();
        assertTrue(waitFor(() -> "lishi2024".equals(text(screen, R.id.user_personal_number))));
        assertEquals("lishi2024", me.getString("puzhuid"));
        // After the one allowed change, idstate becomes 1, which is what makes the number
        // read-only from then on.
        assertEquals(1, me.getIntValue("idstate"));
        // The edit icon beside the number is hidden once the number has been changed.
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.user_personal_numb_icon).getVisibility());

        // no second change: the row no longer opens the dialog
        assertFalse(screen.findViewById(R.id.user_personal_numb_layout).hasOnClickListeners());

        // the changed number counts as an edit: back asks, and confirming leaves without saving
        back(screen);
        // The confirm button of the save prompt leaves the screen without saving the other fields.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_save_commit).performClick();
        assertTrue(screen.isFinishing());

        // opened again, the number is no longer editable
        PersonalActivity again = start(PersonalActivity.class, new Intent());
        // A new screen reads the number back from the stored record and also refuses a second
        // change.
        assertEquals("lishi2024", text(again, R.id.user_personal_number));
        assertFalse(again.findViewById(R.id.user_personal_numb_layout).hasOnClickListeners());
    }

    @Test
    public void u2_saveRefusedOrFailed_userTold_nothingCached() {
        // Registers the number first, so that the logged-in user's change to it collides.
        user("13600000011", PASSWORD);
        loggedIn("13600000010");
        PersonalActivity screen = start(PersonalActivity.class, new Intent());
        type(screen, R.id.user_personal_phone, "13600000011"); // another user's number
        menu(screen, R.id.save);
        // The backend refuses the duplicate number, so neither the success toast nor a change to
        // the cached mobile may follow.
        assertTrue(waitFor(() -> ShadowToast.showedToast("该手机号已注册")));
        assertFalse(ShadowToast.showedToast("修改成功"));
        assertEquals("13600000010", AppCacheInfo.getInstance().getBean().getMobile());

        // Makes the backend's /pu/center/head route throw, so the next save fails on the request
        // rather than being refused by the backend.
        stub.backend.route("/pu/center/head", r -> { throw new IllegalStateException("down"); });
        menu(screen, R.id.save);
        assertTrue(waitFor(() -> ShadowToast.showedToast("修改失败")));
    }

    /**
     * Grants both storage permissions to the application, then returns the DCIM/Camera folder that
     * the picture helper describes as the camera's.
     */
    private static File camera() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
    }

    @Test
    public void u3_identity_tokenPhotoOcrSubmit_certifiedStateShown() throws Exception {
        JSONObject me = loggedIn("13600000003");
        // A card picture made by qrCard that carries the name and ID number as JSON, which the
        // screen is expected to recognize.
        picture(camera(), "card.png", qrCard("{\"姓名\":\"李四\",\"公民身份号码\":\"110101199003070019\"}"));
        MainActivity main = start(MainActivity.class, new Intent());
        click(main, R.id.main_tab_master);
        // The auth row exists only after the master tab has loaded, so it is awaited before it is
        // tapped.
        assertTrue(waitFor(() -> main.findViewById(R.id.user_auth_layout) != null));
        click(main, R.id.user_auth_layout);
        // Opens the auth screen with the intent that the tap on main started, taken with
        // next(main).
        PersonalAuthActivity screen = start(PersonalAuthActivity.class, next(main));
        assertEquals("您还未认证哦", text(screen, R.id.personal_auth_status));

        click(screen, R.id.personal_idCord_upload); // token, then the camera
        pick(screen, 0); // the picker's "拍照" row
        // Recognition is asynchronous: the name field fills in only after the photo has been read.
        assertTrue(waitFor(() -> "李四".equals(text(screen, R.id.user_personal_name))));
        assertEquals("110101199003070019", text(screen, R.id.user_personal_idCord_numb));
        assertEquals("已上传", text(screen, R.id.personal_auth_upload_status));

        menu(screen, R.id.commit);
        // A successful submit closes the screen, so its finishing is awaited before the toast and
        // the record are checked.
        assertTrue(waitFor(screen::isFinishing));
        assertTrue(ShadowToast.showedToast("认证提交成功"));
        assertEquals("110101199003070019", me.getString("idCard"));
        assertEquals("李四", me.getString("personname"));
        // The main screen's auth label must update to the certified text without being reopened.
        assertTrue(waitFor(() -> "已认证".equals(text(main, R.id.user_auth_state))));

        // A fresh screen started with an empty intent must take the certified state from the
        // user's data and hide the upload button.
        PersonalAuthActivity again = start(PersonalAuthActivity.class, new Intent());
        assertEquals("您已认证成功啦！", text(again, R.id.personal_auth_status));
        assertEquals("李四", text(again, R.id.user_personal_name));
        assertEquals(View.INVISIBLE, again.findViewById(R.id.personal_idCord_upload).getVisibility());
    }

    @Test
    public void u3_photoWithoutCardCode_notRecognized_submitWithoutPhotoRefused() throws Exception {
        JSONObject me = loggedIn("13600000004");
        PersonalAuthActivity screen = start(PersonalAuthActivity.class, new Intent());
        menu(screen, R.id.commit); // nothing recognized or typed: refused before any request
        // Asserted without waiting because the empty-name check refuses before any request is
        // sent.
        assertTrue(ShadowToast.showedToast("请填写真实姓名"));
        type(screen, R.id.user_personal_name, "李四");
        type(screen, R.id.user_personal_idCord_numb, "110101199003070019");
        menu(screen, R.id.commit); // typed, but no photo
        // With a name and number typed but no photo, the refusal is awaited.
        assertTrue(waitFor(() -> ShadowToast.showedToast("请上传身份证照片")));

        // qrCard(null) gives a card picture with no data, so recognition must fail.
        picture(camera(), "blank.png", qrCard(null));
        click(screen, R.id.personal_idCord_upload);
        pick(screen, 0);
        assertTrue(waitFor(() -> ShadowToast.showedToast("识别错误，请重新识别")));
        // A failed recognition leaves the typed name in place and stores no ID number.
        assertEquals("李四", text(screen, R.id.user_personal_name));
        assertNull(me.getString("idCard"));
    }
}
