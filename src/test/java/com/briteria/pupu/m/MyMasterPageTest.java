/*
 * Tests MainActivity's master tab for a logged-in user. An uncertified user sees the certification
 * panel, while a certified one, with status "1" and two names, sees the master page with its 谱谱
 * and 管理谱 tabs. Certification goes through the OCR token, the storage permission, the picker's
 * camera and the submit. Modify mode edits the banner, logo, column, names and introduction
 * through dialogs, and the writes are checked on the backend rows. Further tests cover managed
 * masters' nested pages, MasterActivity for oneself and for another master, and failed loads.
 */
package com.briteria.pupu.m;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.briteria.pupu.MainActivity;
import com.briteria.pupu.R;
import com.briteria.pupu.StandInTest;
import com.briteria.pupu.app.AppCacheInfo;
import com.briteria.pupu.ui.focus.FocusSelectActivity;
import com.briteria.pupu.ui.main.MainMasterFragment;
import com.briteria.pupu.ui.master.MasterActivity;
import com.briteria.pupu.ui.master.MasterFollowerManagerActivity;
import com.briteria.pupu.ui.master.MasterFollowerSettingActivity;
import com.briteria.pupu.ui.master.MasterFragment;
import com.briteria.pupu.ui.master.MasterMarketApplyActivity;
import com.lzy.imagepicker.ui.ImageGridActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** M1–M5: the master tab, certification, modify mode, managed pages and the master detail screen. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyMasterPageTest extends StandInTest {
    /**
     * Every user in this class shares this password, which openMasterTab logs in with.
     */
    private static final String PW = "123456";

    @Test
    public void m1_masterTab_panelForUncertified_pageWithTabsForCertified() {
        user("13900000001", PW);
        // A plain user whose status was never set to "1".
        MainActivity plain = openMasterTab("13900000001");
        MainMasterFragment tab = fragment(plain, MainMasterFragment.class);
        // The uncertified tab shows the certification container and hides the refresher.
        assertEquals(View.VISIBLE, tab.getView().findViewById(R.id.master_auth_fragment_layout).getVisibility());
        assertEquals(View.GONE, tab.getView().findViewById(R.id.refresher).getVisibility());
        assertEquals(View.VISIBLE, plain.findViewById(R.id.master_upload_idcard).getVisibility());

        master("13900000002", "李氏", "陇西堂");
        MainActivity certified = openMasterTab("13900000002");
        View page = fragment(certified, MainMasterFragment.class).getView();
        assertEquals(View.VISIBLE, page.findViewById(R.id.refresher).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.master_auth_fragment_layout).getVisibility());
        // The tab strip's first child holds one TextView per tab, in tab order.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) page.findViewById(R.id.tabLayout)).getChildAt(0);
        assertEquals("谱谱", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("管理谱", ((TextView) tabs.getChildAt(1)).getText().toString());
        assertTrue(waitFor(() -> "陇西堂".equals(text(page, R.id.main_text_company_sub))));
        // M4 with no managed pages: the empty view.
        assertTrue(waitFor(() -> page.findViewById(R.id.empty_manager).getVisibility() == View.VISIBLE));
        // The corner cells answer their taps (the binding follows the @OnClick ids).
        page.findViewById(R.id.master_article_img_bottom_left).performClick();
        assertEquals("待开发区", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void m2_certification_tokenPhotoOcrSubmit_thenThePageShows() throws Exception {
        JSONObject me = user("13900000011", PW);
        // The camera card's QR carries the name and number fields that must appear in the form
        // after the pick.
        cameraCard("{\"姓名\":\"张三\",\"公民身份号码\":\"110101199001011234\"}");
        MainActivity main = openMasterTab("13900000011");
        View auth = fragment(main, MasterFragment.class).getView();
        auth.findViewById(R.id.master_upload_idcard).performClick();
        // The token comes back, then storage is asked for; the user grants it and the picker's camera takes the card.
        assertTrue(waitFor(() -> shadowOf(main).getLastRequestedPermission() != null));
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        shadowOf(main.getApplication()).grantPermissions(asked.requestedPermissions);
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // Row 0 is the picker's camera row, and pick skips the tap when the picker has already
        // finished.
        pick(main, 0);
        assertTrue(waitFor(() -> "110101199001011234".equals(text(auth, R.id.master_auth_number))));
        assertEquals("张三", text(auth, R.id.master_auth_name));
        // The status text changes once the card has been read.
        assertEquals("已上传", text(auth, R.id.master_auth_status));

        ((EditText) auth.findViewById(R.id.master_auth_email)).setText("zhang.san@example.com");
        auth.findViewById(R.id.commit).performClick();
        // A successful submit sets the row's status to "1" and copies the name, number and email
        // from the form.
        assertTrue(waitFor(() -> "1".equals(me.getString("status"))));
        assertEquals("张三", me.getString("personname"));
        assertEquals("110101199001011234", me.getString("idCard"));
        assertEquals("zhang.san@example.com", me.getString("email"));
        assertTrue(waitFor(() -> "认证提交成功".equals(ShadowToast.getTextOfLatestToast())));
        // The cached user bean also gets status "1", and the same tab now shows the master page
        // instead of the panel.
        assertEquals("1", AppCacheInfo.getInstance().getBean().getStatus());
        View page = fragment(main, MainMasterFragment.class).getView();
        assertEquals(View.VISIBLE, page.findViewById(R.id.refresher).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.master_auth_fragment_layout).getVisibility());
    }

    @Test
    public void m2_unknownOcrTokenAndBadEmail_areRefused() throws Exception {
        JSONObject me = user("13900000021", PW);
        cameraCard("{\"姓名\":\"张三\",\"公民身份号码\":\"110101199001011234\"}");
        // Storage is granted up front so no permission request comes between the upload tap and
        // the picker.
        grantStorage();
        MainActivity main = openMasterTab("13900000021");
        View auth = fragment(main, MasterFragment.class).getView();
        auth.findViewById(R.id.master_upload_idcard).performClick();
        // The picker's start is awaited before the tokens are cleared, so the app already holds
        // its token.
        assertTrue(waitFor(() -> shadowOf(main).peekNextStartedActivity() != null));
        // The OCR service reads a card only with a token it handed out: the app's token is one it no longer knows.
        stub.backend.ocrTokens.clear();
        pick(main, 0);
        assertTrue(waitFor(() -> "识别错误，请重新识别".equals(ShadowToast.getTextOfLatestToast())));
        // After the OCR refusal the name field stays empty.
        assertEquals("", text(auth, R.id.master_auth_name));

        ((EditText) auth.findViewById(R.id.master_auth_name)).setText("张三");
        ((EditText) auth.findViewById(R.id.master_auth_number)).setText("110101199001011234");
        ((EditText) auth.findViewById(R.id.master_auth_email)).setText("zhang@example");
        auth.findViewById(R.id.commit).performClick();
        // The bad email is refused at once on the tap, and after settling the row's status is
        // still "0".
        assertEquals("请输入正确的邮箱", ShadowToast.getTextOfLatestToast());
        settle();
        assertEquals("0", me.getString("status"));
    }

    @Test
    public void m3_modifyMode_bannerColumnNamesIntroductionLogo() throws Exception {
        JSONObject me = master("13900000031", "李氏", "陇西堂");
        // cameraCard(null) puts a card without a code in the camera folder for the image slots,
        // and pictures() puts a solid photo in Pictures.
        cameraCard(null);
        pictures();
        grantStorage();
        MainActivity main = openMasterTab("13900000031");
        View page = fragment(main, MainMasterFragment.class).getView();
        assertTrue(waitFor(() -> "陇西堂".equals(text(page, R.id.main_text_company_sub))));
        // Modify mode turns taps on the page's cells into edit dialogs.
        page.findViewById(R.id.master_company_modify).performClick();

        // Banner slot: image from the camera, text, upload.
        ViewPager banner = page.findViewById(R.id.bannerViewPager);
        // The banner needs a child view to tap, even though this master has no banner rows yet.
        assertTrue(waitFor(() -> banner.getChildCount() > 0));
        banner.getChildAt(0).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_master_add_img).performClick();
        // pick runs the picker that the dialog's add-image button started, and row 0 takes the
        // camera photo.
        pick(main, 0);
        ((EditText) dialog.findViewById(R.id.dialog_master_title)).setText("祠堂");
        dialog.findViewById(R.id.dialog_master_commit).performClick();
        // The banner row is found by a userid equal to the master's id.
        assertTrue(waitFor(() -> !stub.backend.where("banners", o -> o.getLongValue("userid") == me.getLongValue("id")).isEmpty()));
        JSONObject bannerRow = stub.backend.first("banners", o -> o.getLongValue("userid") == me.getLongValue("id"));
        assertEquals("祠堂", bannerRow.getString("text"));
        // homepageimg holds the upload's file URL, not the local path.
        assertTrue(bannerRow.getString("homepageimg").startsWith("http://203.0.113.1:9006/files/"));

        // Logo, right after the banner edit: the picked image goes to the logo, whose new URL comes back in message.
        page.findViewById(R.id.company_logo).performClick();
        Dialog logo = ShadowDialog.getLatestDialog();
        logo.findViewById(R.id.dialog_logo).performClick();
        pick(main, 0);
        logo.findViewById(R.id.dialog_logo_change).performClick();
        // The dialog closes only after the save, and by then the logo field holds the new URL.
        assertTrue(waitFor(() -> me.getString("logo") != null && !logo.isShowing()));
        assertTrue(me.getString("logo").startsWith("http://203.0.113.1:9006/files/"));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        // Column slot 0: image and title.
        page.findViewById(R.id.master_article_layout_top_left).performClick();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_master_add_img).performClick();
        pick(main, 0);
        ((EditText) dialog.findViewById(R.id.dialog_master_title)).setText("家训");
        dialog.findViewById(R.id.dialog_master_commit).performClick();
        assertTrue(waitFor(() -> "家训".equals(text(page, R.id.master_article_title_top_left))));
        assertEquals("专栏创建成功", ShadowToast.getTextOfLatestToast());
        JSONObject column = stub.backend.first("columns", o -> o.getLongValue("userid") == me.getLongValue("id"));
        // The top-left cell creates the column numbered 0.
        assertEquals(0, column.getIntValue("number"));
        assertNotNull(column.getString("columnimg"));

        // Names: "总谱" is refused, another name is saved.
        page.findViewById(R.id.company_name_layout).performClick();
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_company_title_sub)).setText("李氏总谱");
        dialog.findViewById(R.id.dialog_company_commit).performClick();
        // The name check runs on the tap itself, so the toast can be read straight after the
        // click.
        assertEquals("谱谱名称不能包含\"总谱\"二字", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.dialog_company_title_sub)).setText("敦煌堂");
        dialog.findViewById(R.id.dialog_company_commit).performClick();
        // The new name is saved to pupunameb and the page header follows it.
        assertTrue(waitFor(() -> "敦煌堂".equals(me.getString("pupunameb"))));
        assertTrue(waitFor(() -> "敦煌堂".equals(text(page, R.id.main_text_company_sub))));

        // Introduction.
        page.findViewById(R.id.company_introduction).performClick();
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.intro_intro)).setText("陇西李氏族谱");
        dialog.findViewById(R.id.intro_save).performClick();
        // The introduction is saved to the row's introduce field.
        assertTrue(waitFor(() -> "陇西李氏族谱".equals(me.getString("introduce"))));
    }

    /** The page's info and column requests fail: a column cell and the names in modify mode answer with a message. */
    @Test
    public void m3_infoAndColumnsFailed_tapsAnswerWithAMessage() {
        master("13900000051", "郑氏", "荥阳堂");
        // Every request to the two routes is refused with FAILED, so the page gets neither the
        // master's info nor its columns.
        com.briteria.pupu.stub.Backend.Handler fails = r -> {
            throw com.briteria.pupu.stub.Backend.refuse(com.briteria.pupu.stub.Backend.FAILED, "加载失败");
        };
        stub.backend.route("/pu/home/introduction", fails);
        stub.backend.route("/pu/home/findByUserId", fails);
        grantStorage();
        MainActivity main = openMasterTab("13900000051");
        // Settling lets both failed loads finish before the taps.
        settle();
        click(main, R.id.master_article_layout_top_left);
        // With no columns loaded, the cell asks for a column to be created first.
        assertEquals("请先创建专栏", ShadowToast.getTextOfLatestToast());
        click(main, R.id.master_company_modify);
        click(main, R.id.company_name_layout);
        // With no master info, the name tap in modify mode answers with this toast.
        assertEquals("谱主信息走丢了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void m4_managedPages_nestedPagesOfTheMastersIManage() {
        JSONObject me = master("13900000041", "张氏", "清河堂");
        JSONObject managed = master("13900000042", "赵氏", "天水堂");
        // A follow row with status 1 and role 1 from me to the other master, after which the
        // managed pager holds one page.
        JSONObject follow = new JSONObject();
        follow.put("userid", me.getLongValue("id"));
        follow.put("targetid", managed.getLongValue("id"));
        follow.put("status", 1);
        follow.put("role", 1);
        stub.backend.insert("follows", follow);
        MainActivity main = openMasterTab("13900000041");
        View page = fragment(main, MainMasterFragment.class).getView();
        ViewPager pager = page.findViewById(R.id.viewpager);
        assertTrue(waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 1));
        ((ViewGroup) ((ViewGroup) page.findViewById(R.id.tabLayout)).getChildAt(0)).getChildAt(1).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.viewpager_layout).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.empty_manager).getVisibility());
        assertTrue(waitFor(() -> pager.getChildCount() > 0 && "天水堂".equals(text(pager.getChildAt(0), R.id.main_text_company_sub))));
        View nested = pager.getChildAt(0);
        // The nested page hides its own tab strip.
        assertEquals(View.GONE, nested.findViewById(R.id.tab_content_layout).getVisibility());
        // The nested page keeps its certification panel in its own page, not in the outer page's container.
        assertEquals(1, ((ViewGroup) page.findViewById(R.id.master_auth_fragment_layout)).getChildCount());
        // A manager edits the managed page: the stand-in lets the role-1 follower change its names.
        grantStorage();
        nested.findViewById(R.id.master_company_modify).performClick();
        nested.findViewById(R.id.company_name_layout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_company_title_sub)).setText("南阳堂");
        dialog.findViewById(R.id.dialog_company_commit).performClick();
        // The name edit from the nested page lands on the managed master's row, not on mine.
        assertTrue(waitFor(() -> "南阳堂".equals(managed.getString("pupunameb"))));
    }

    @Test
    public void m5_masterActivity_ownAndAnotherMaster() {
        JSONObject me = master("13900000061", "周氏", "汝南堂");
        // The profile fields are set so the detail screen has a name, number and introduction to
        // show.
        me.put("personname", "周六");
        me.put("idCard", "110101199001016666");
        me.put("email", "zhou@example.com");
        me.put("introduce", "汝南周氏");
        JSONObject other = master("13900000062", "吴氏", "延陵堂");
        // Two followers with status 1 give 谱员：2 in the introduction dialog.
        for (String follower : new String[]{"13900000063", "13900000064"}) {
            stub.backend.insert("follows", new JSONObject().fluentPut("userid", user(follower, PW).getLongValue("id"))
                    .fluentPut("targetid", me.getLongValue("id")).fluentPut("status", 1));
        }
        // One article with drafts 0 gives 原创：1.
        stub.backend.insert("articles", new JSONObject().fluentPut("userid", me.getString("id")).fluentPut("drafts", 0));
        MainActivity main = openMasterTab("13900000061");
        View page = fragment(main, MainMasterFragment.class).getView();
        // Outside modify mode, tapping the name cell on one's own page opens MasterActivity.
        page.findViewById(R.id.company_name_layout).performClick();
        Intent open = next(main);
        assertEquals(MasterActivity.class.getName(), open.getComponent().getClassName());

        MasterActivity own = start(MasterActivity.class, open);
        assertEquals("已认证", text(own, R.id.master_auth_status));
        assertEquals("周六", text(own, R.id.master_auth_name));
        assertEquals("110101199001016666", text(own, R.id.master_auth_number));
        assertEquals("汝南堂", text(own, R.id.main_text_company_sub));
        click(own, R.id.company_introduction);
        assertEquals("汝南周氏", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.intro_intro)).getText().toString());
        assertEquals("原创：1\t\t谱员：2", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.intro_count)).getText().toString());
        click(own, R.id.company_code);
        assertNotNull(((ImageView) ShadowDialog.getLatestDialog().findViewById(R.id.rcode)).getDrawable());
        click(own, R.id.company_logo);
        assertNotNull(dialogWith(R.id.dialog_logo));
        assertStarts(own, R.id.master_follower, MasterFollowerManagerActivity.class);
        assertStarts(own, R.id.master_follower_manager, MasterFollowerSettingActivity.class);
        Intent apply = assertStarts(own, R.id.master_article_culture, MasterMarketApplyActivity.class);
        // The culture cell starts the market application with applyType 0.
        assertEquals(0, apply.getIntExtra("applyType", -1));
        assertStarts(own, R.id.company_search, FocusSelectActivity.class);

        // MasterActivity with a MASTERID shows that master instead of the logged-in one.
        MasterActivity another = start(MasterActivity.class, new Intent().putExtra("MASTERID", other.getLongValue("id")));
        assertTrue(waitFor(() -> "延陵堂".equals(text(another, R.id.main_text_company_sub))));
        // Another master's real name is shown masked.
        assertEquals("******", text(another, R.id.master_auth_name));
        click(another, R.id.master_follower);
        // The follower list is refused here, but the follower settings screen still opens.
        assertEquals("谱主才能进入哦！", ShadowToast.getTextOfLatestToast());
        assertStarts(another, R.id.master_follower_manager, MasterFollowerSettingActivity.class);
    }

    /** M5 recreated (a rotation) holds one detail of the same master; a master whose info never comes opens no dialog. */
    @Test
    public void m5_masterActivity_recreatedAndInfoMissing() {
        JSONObject other = master("13900000072", "郑氏", "荥阳堂");
        // Logs in on a bare activity, so MasterActivity starts as a logged-in user.
        login(Robolectric.buildActivity(Activity.class).setup().get(), user("13900000071", PW).getString("mobile"), PW);
        MasterActivity page = Robolectric.buildActivity(MasterActivity.class,
                new Intent().putExtra("MASTERID", other.getLongValue("id"))).setup().recreate().get();
        assertTrue(waitFor(() -> "荥阳堂".equals(text(page, R.id.main_text_company_sub))));
        // After recreate, exactly one MasterFragment exists.
        assertEquals(1, page.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof MasterFragment).count());

        // An id 100 above the master's points to no master row, so the screen never gets the
        // master's info.
        MasterActivity gone = start(MasterActivity.class, new Intent().putExtra("MASTERID", other.getLongValue("id") + 100));
        settle();
        for (int id : new int[]{R.id.company_code, R.id.company_logo, R.id.company_introduction}) {
            click(gone, id);
        }
        // None of the code, logo or introduction taps opened their dialog.
        assertTrue(dialogWith(R.id.rcode) == null && dialogWith(R.id.dialog_logo) == null && dialogWith(R.id.intro_intro) == null);
    }

    // ---- helpers

    private JSONObject master(String mobile, String nameA, String nameB) {
        JSONObject u = user(mobile, PW);
        // Status is stored as the string "1", the value the certified checks read.
        u.put("status", "1");
        u.put("pupunamea", nameA);
        u.put("pupunameb", nameB);
        return u;
    }

    private MainActivity openMasterTab(String mobile) {
        // Logged in first: MainActivity logs in again at start with the saved phone and password.
        login(Robolectric.buildActivity(Activity.class).setup().get(), mobile, PW);
        MainActivity main = start(MainActivity.class, new Intent());
        click(main, R.id.main_tab_home);
        // Waits for MainMasterFragment and its view, and for MasterFragment, so callers can use
        // either of them at once.
        assertTrue(waitFor(() -> fragment(main, MainMasterFragment.class) != null
                && fragment(main, MainMasterFragment.class).getView() != null && fragment(main, MasterFragment.class) != null));
        return main;
    }

    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        return fragment(activity.getSupportFragmentManager(), type);
    }

    /** The first fragment of the type, the fragments' own (child) fragments included. */
    private static <T extends Fragment> T fragment(androidx.fragment.app.FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            // Depth-first search: a fragment is checked before its own children, and earlier
            // fragments before later ones. null means no match anywhere.
            T found = type.isInstance(f) ? type.cast(f) : fragment(f.getChildFragmentManager(), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String text(Activity activity, int id) {
        // Reads from the window's decor view, so the views of dialogs are not searched.
        return text(activity.getWindow().getDecorView(), id);
    }

    private static Intent assertStarts(Activity activity, int id, Class<?> target) {
        click(activity, id);
        // Checks the class of the next started intent and returns the intent so callers can check
        // its extras.
        Intent intent = next(activity);
        assertEquals(target.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** A card photo in the camera folder, with a QR code of the given text (none when null). */
    private static void cameraCard(String qr) throws Exception {
        // The card is saved as Camera/card.jpg under DCIM, in JPEG through save.
        save(qrCard(qr), new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera/card.jpg"));
    }

    /** A photo in the pictures folder for the album picker. */
    private static void pictures() throws Exception {
        // A 600 by 600 photo filled with one solid colour.
        Bitmap photo = Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(160, 40, 40));
        save(photo, new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "logo.jpg"));
    }

    private static void save(Bitmap bitmap, File file) throws Exception {
        // The test fails if the parent folder neither exists nor can be created.
        assertTrue(file.getParentFile().isDirectory() || file.getParentFile().mkdirs());
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Always JPEG at quality 95, whatever the file name says.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
    }

    /** Runs the picker the host started: taps a row unless it took the camera at once, and hands its result back. */
    private static void pick(Activity host, int row) {
        Intent intent = next(host);
        assertEquals(ImageGridActivity.class.getName(), intent.getComponent().getClassName());
        ImageGridActivity grid = Robolectric.buildActivity(ImageGridActivity.class, intent).setup().get();
        // A picker that finished during setup has already taken the camera photo, and then there
        // is no list to tap.
        if (!grid.isFinishing()) {
            ListView list = (ListView) ((ViewGroup) ((ViewGroup) grid.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
            list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        }
        // The picker's result code and intent are handed back to the host exactly as the picker
        // set them.
        shadowOf(host).receiveResult(intent, shadowOf(grid).getResultCode(), shadowOf(grid).getResultIntent());
    }
}
