/*
 * Checks launch and the main shell: the guide pager and its skip path, the bottom tabs with their
 * login gate and reselect events, recreation after several tab switches, and the in-app update
 * flow from version check to install intent. The test instance itself subscribes to EventBus, so
 * ReselectTabEvent positions collect in reselected in the order they were posted. Update tests
 * publish a version row, grant storage permissions wherever a download must succeed, and read the
 * downloaded file back through the content resolver to compare it byte for byte. Version
 * comparison is probed by starting MainActivity against several server version strings.
 */
package com.briteria.pupu.s;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.briteria.pupu.MainActivity;
import com.briteria.pupu.R;
import com.briteria.pupu.events.ReselectTabEvent;
import com.briteria.pupu.ui.login.GuideActivity;
import com.briteria.pupu.ui.login.LoginActivity;
import com.briteria.pupu.ui.main.MainFragment;
import com.briteria.pupu.ui.main.MainMasterFragment;
import com.briteria.pupu.ui.user.SettingActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** S1 guide, S2 bottom tabs, S3 update; the version comparison rule. */
public class StartTest extends STest {
    /**
     * Filled only after the test registers itself, and only by
     * s2_tabsLoginGateReselectAndMasterDroppedOnLogout. Its order is asserted.
     */
    private final List<Integer> reselected = new ArrayList<>();

    /**
     * With EventBus's default thread mode, the event is delivered on the thread that posts it, so
     * the list updates during the click.
     */
    @Subscribe
    public void onReselect(ReselectTabEvent event) {
        reselected.add(event.getPosition());
    }

    @Test
    public void s1_guidePagesIndicatorSkipAndEnter() {
        GuideActivity guide = start(GuideActivity.class, null);
        ViewPager pager = guide.findViewById(R.id.viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(View.VISIBLE, guide.findViewById(R.id.guide_scape).getVisibility());
        // a tap on the last circle of the indicator turns to the last page
        View circles = ((ViewGroup) guide.findViewById(R.id.indicator)).getChildAt(0);
        // DOWN and UP share one time and point. x = width - 1 keeps the touch just inside the
        // right edge of the first indicator child.
        long now = SystemClock.uptimeMillis();
        circles.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, circles.getWidth() - 1, 1, 0));
        circles.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, circles.getWidth() - 1, 1, 0));
        // Page 2 is the last of the three. The enter view is searched across the pager's children
        // because only the visible copy counts, and on this page the skip view turns INVISIBLE.
        assertTrue(waitFor(() -> pager.getCurrentItem() == 2 && pagerChildWith(pager, R.id.guide_in) != null));
        assertEquals(View.INVISIBLE, guide.findViewById(R.id.guide_scape).getVisibility());
        pagerChildWith(pager, R.id.guide_in).performClick();
        assertEquals(MainActivity.class.getName(), next(guide).getComponent().getClassName());
        assertTrue(guide.isFinishing());

        // A fresh guide checks the skip path on its own: skip goes straight to MainActivity and
        // finishes the guide.
        GuideActivity skipped = start(GuideActivity.class, null);
        click(skipped, R.id.guide_scape);
        assertEquals(MainActivity.class.getName(), next(skipped).getComponent().getClassName());
        assertTrue(skipped.isFinishing());
    }

    /**
     * Walks each pager child's subtree for the id and returns the first match that is VISIBLE, or
     * null when there is none. The same id can sit in more than one page.
     */
    private static View pagerChildWith(ViewPager pager, int id) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View in = pager.getChildAt(i).findViewById(id);
            if (in != null && in.getVisibility() == View.VISIBLE) {
                return in;
            }
        }
        return null;
    }

    @Test
    public void s2_tabsLoginGateReselectAndMasterDroppedOnLogout() {
        // A master with status "1", a follow row with status 1 from me to that master, and
        // pushSort set to the master's id give the home list a second tab after login.
        JSONObject me = user("13900000002", "secret2");
        JSONObject master = user("13900000012", "secret12");
        master.put("status", "1");
        master.put("pupunameb", "张氏总谱");
        JSONObject follow = new JSONObject();
        follow.put("userid", me.getLongValue("id"));
        follow.put("targetid", master.getLongValue("id"));
        follow.put("status", 1);
        stub.backend.insert("follows", follow);
        me.put("pushSort", master.getString("id"));

        MainActivity main = start(MainActivity.class, null);
        // Registered only after start. From here on every ReselectTabEvent lands in reselected.
        EventBus.getDefault().register(this);
        Fragment list = main.getSupportFragmentManager().findFragmentById(R.id.main_content_layout);
        assertTrue(list instanceof MainFragment && list.isVisible());
        // Before login, both the home and master tabs open LoginActivity and no MainMasterFragment
        // is created.
        click(main, R.id.main_tab_home);
        assertEquals(LoginActivity.class.getName(), next(main).getComponent().getClassName());
        click(main, R.id.main_tab_master);
        assertEquals(LoginActivity.class.getName(), next(main).getComponent().getClassName());
        assertNull(masterFragment(main));

        login(main, "13900000002", "secret2");
        ViewGroup tabs = (ViewGroup) ((ViewGroup) list.getView().findViewById(R.id.tabLayout)).getChildAt(0);
        // The tab strip is filled from a server reply, so its child count is polled until it
        // reaches two.
        assertTrue(waitFor(() -> tabs.getChildCount() == 2));
        tabs.getChildAt(1).performClick();
        assertEquals(View.VISIBLE, list.getView().findViewById(R.id.main_master_content).getVisibility());
        // tapping the shown list tab brings home back to its first tab
        click(main, R.id.main_tab_appointment);
        assertEquals(View.VISIBLE, list.getView().findViewById(R.id.viewpager).getVisibility());
        assertEquals(View.INVISIBLE, list.getView().findViewById(R.id.main_master_content).getVisibility());

        // The home tab shows the master page and hides the list, and the list's tab brings the
        // list back.
        click(main, R.id.main_tab_home);
        assertTrue(masterFragment(main).isVisible());
        assertFalse(list.isVisible());
        click(main, R.id.main_tab_home);
        click(main, R.id.main_tab_appointment);
        assertTrue(list.isVisible());
        // The two recorded positions match the two taps on a tab that was already shown, the list
        // tab and then home. Switching to another tab posted nothing.
        assertEquals(Arrays.asList(0, 1), reselected);

        // log out from the settings: the master tab's page is dropped, and the tab asks for login again
        SettingActivity setting = start(SettingActivity.class, null);
        click(setting, R.id.setting_login_out);
        // dialogWith returns the confirmation dialog that holds the commit button, which is then
        // clicked.
        dialogWith(R.id.dialog_save_commit).findViewById(R.id.dialog_save_commit).performClick();
        // settle lets the logout reach MainActivity before the fragment lookup.
        settle();
        assertNull(masterFragment(main));
        click(main, R.id.main_tab_home);
        assertEquals(LoginActivity.class.getName(), next(main).getComponent().getClassName());
    }

    /**
     * Returns the first MainMasterFragment among the activity's fragments, or null if none is
     * attached.
     */
    private static MainMasterFragment masterFragment(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MainMasterFragment) {
                return (MainMasterFragment) f;
            }
        }
        return null;
    }

    /** Recreated after the list (on a followed master's tab), master, me and list tabs: only the new list tab is in the
     * container, and the restored master page, which lost its master, asks nothing when the list shows again. */
    @Test
    public void s2_recreatedAfterSeveralTabs_onlyTheNewListTab() {
        JSONObject me = user("13900000003", "secret3");
        JSONObject master = user("13900000013", "secret13");
        master.put("status", "1");
        stub.backend.insert("follows", new JSONObject().fluentPut("userid", me.getLongValue("id"))
                .fluentPut("targetid", master.getLongValue("id")).fluentPut("status", 1));
        me.put("pushSort", master.getString("id"));
        // The controller is kept so that the same activity can be recreated with its saved state,
        // as on a configuration change.
        org.robolectric.android.controller.ActivityController<MainActivity> controller =
                org.robolectric.Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        login(main, "13900000003", "secret3");
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tabLayout)).getChildAt(0);
        assertTrue(waitFor(() -> tabs.getChildCount() == 2));
        tabs.getChildAt(1).performClick();
        click(main, R.id.main_tab_home);
        click(main, R.id.main_tab_master);
        click(main, R.id.main_tab_appointment);
        settle();

        MainActivity again = controller.recreate().get();
        settle();
        // Restored fragments and newly created ones must not pile up: exactly one fragment sits in
        // the content container.
        assertEquals(1, again.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getId() == R.id.main_content_layout).count());
        click(again, R.id.main_tab_master);
        click(again, R.id.main_tab_appointment); // the list shown again: RefreshColumnEvent
        settle();
        // stub.bodies holds the request bodies that were sent. None may carry userid "-1", the id
        // AppCacheInfo reports when no user is logged in.
        assertTrue(stub.bodies.stream().noneMatch(body -> body.contains("\"userid\":\"-1\"")));
    }

    @Test
    public void s3_updateAtStartDownloadsApkAndInstallsThroughFileProvider() throws Exception {
        // Filling with (byte) i repeats every 256 bytes. 70000 bytes take eight full 8192-byte
        // reads plus 4464 in readAll, so the download is checked across many chunks.
        byte[] apk = new byte[70000];
        for (int i = 0; i < apk.length; i++) {
            apk[i] = (byte) i;
        }
        // The third argument is 0 here and 1 in the forced-update test, where cancelling is
        // refused.
        stub.backend.publishVersion("1.0.1", "修复问题", 0, apk);
        // Storage permissions are granted before the download, as in every test that expects one
        // to succeed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = start(MainActivity.class, null);
        // MainActivity checks the version by itself at start; the dialog shows once the reply
        // arrives.
        assertTrue(waitFor(() -> dialogWith(R.id.version_content) != null));
        Dialog version = dialogWith(R.id.version_content);
        assertEquals("修复问题", ((TextView) version.findViewById(R.id.version_content)).getText().toString());
        version.findViewById(R.id.version_download).performClick();
        // The download click dismisses the version dialog; the download continues without it.
        assertFalse(version.isShowing());
        assertInstallsThroughFileProvider(main, apk);
    }

    /**
     * Waits for the activity's next started intent, checks that it is a VIEW of an APK served by
     * MyFileProvider under /pupu.apk, then reads the content back and compares it with the
     * published bytes.
     */
    private static void assertInstallsThroughFileProvider(Activity activity, byte[] apk) throws Exception {
        Intent[] install = new Intent[1];
        // A one-slot array lets the lambda store the intent it finds. next is polled because the
        // download completes asynchronously.
        assertTrue(waitFor(() -> (install[0] = next(activity)) != null));
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertEquals("com.briteria.pupu.util.MyFileProvider", install[0].getData().getAuthority());
        assertTrue(install[0].getData().getPath().endsWith("/pupu.apk"));
        try (InputStream in = activity.getContentResolver().openInputStream(install[0].getData())) {
            assertArrayEquals(apk, readAll(in));
        }
    }

    @Test
    public void s3_settingsNewestSaysSoForcedUpdateStaysOpenAndDownloads() throws Exception {
        // The settings screen checks the version only on click. Publishing "1.0.0", equal to the
        // local version, gives the toast and no dialog.
        SettingActivity setting = start(SettingActivity.class, null);
        stub.backend.publishVersion("1.0.0", "当前版本", 0, new byte[1]);
        click(setting, R.id.setting_about_check_version);
        assertTrue(waitFor(() -> "已经是最新版本了".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(dialogWith(R.id.version_content));

        // "2.0" with flag 1 is forced: cancel only shows a toast, and back leaves the dialog open.
        stub.backend.publishVersion("2.0", "大更新", 1, new byte[]{7, 8, 9});
        click(setting, R.id.setting_about_check_version);
        assertTrue(waitFor(() -> dialogWith(R.id.version_content) != null));
        Dialog version = dialogWith(R.id.version_content);
        version.findViewById(R.id.version_cancel).performClick();
        assertEquals("应用大更新，必须替换哦", ShadowToast.getTextOfLatestToast());
        version.onBackPressed();
        assertTrue(version.isShowing());
        // Permissions are granted only now, just before download is clicked.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        version.findViewById(R.id.version_download).performClick();
        assertInstallsThroughFileProvider(setting, new byte[]{7, 8, 9});
    }

    @Test
    public void s3_failedDownloadClosesTheLoadingDialogThenAgainDownloads() throws Exception {
        // The URL is broken with a suffix, so the first download fails. The loop then checks that
        // the loading dialog closes, restores the URL, and retries successfully.
        stub.backend.publishVersion("1.0.1", "修复问题", 0, new byte[]{4, 5});
        JSONObject version = stub.backend.first("version", v -> true);
        String url = version.getString("url");
        version.put("url", url + ".gone");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SettingActivity setting = start(SettingActivity.class, null);
        for (int i = 0; i < 2; i++) {
            click(setting, R.id.setting_about_check_version);
            assertTrue(waitFor(() -> dialogWith(R.id.version_content) != null));
            dialogWith(R.id.version_content).findViewById(R.id.version_download).performClick();
            // The latest dialog right after the download click is the loading dialog.
            Dialog loading = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            assertTrue(waitFor(() -> !loading.isShowing()));
            // Restored after the first pass, so the second pass downloads the real file. Setting
            // it again in the second pass changes nothing.
            version.put("url", url);
        }
        assertInstallsThroughFileProvider(setting, new byte[]{4, 5});
    }

    /** MainActivity's rule: server and local version compared part by part from the left (local 1.0.0); a server
     * version with more parts is newer, one that stops equal is not (a higher part: s3's update at start). */
    @Test
    public void versionRule_partByPartFromTheLeft() {
        startMainWithServerVersion("1.0.0.1");
        assertTrue(waitFor(() -> versionDialog("v1.0.0.1") != null));
        versionDialog("v1.0.0.1").dismiss();
        // "1.0.0" is equal, "1.0" stops while still equal, and "0.9.9" is lower at the first part,
        // so none of them shows a dialog. Each version string is the assertion message.
        for (String v : new String[]{"1.0.0", "1.0", "0.9.9"}) {
            startMainWithServerVersion(v);
            settle();
            assertNull(v, versionDialog("v" + v));
        }
    }

    /**
     * Each call publishes a new version whose dialog content is "v" plus the version, then starts
     * a fresh MainActivity. The content tells one start's dialog from another's.
     */
    private void startMainWithServerVersion(String version) {
        stub.backend.publishVersion(version, "v" + version, 0, new byte[1]);
        start(MainActivity.class, null);
    }

    /**
     * Returns the latest version dialog only while it is showing and its content text equals the
     * expected one, otherwise null.
     */
    private static Dialog versionDialog(String content) {
        Dialog dialog = dialogWith(R.id.version_content);
        return dialog != null && dialog.isShowing()
                && content.equals(((TextView) dialog.findViewById(R.id.version_content)).getText().toString()) ? dialog : null;
    }

    private static byte[] readAll(InputStream in) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // Reads until read returns -1 and writes only the n bytes actually read, so the last
        // partial chunk is not padded.
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
