/*
 * Base class for Robolectric tests that run the app against a local StubServer. Before each test
 * it starts the server as the HTTP proxy and installs KeyStoreStandIn. It also resets the state
 * the app keeps in statics across tests: pooled connections, ButterKnife's click switch, the
 * cached user and article, and the request header. After each test it closes the server and drops
 * EventBus's default instance. The helpers below drive screens and run pending main-looper work,
 * so asynchronous answers get delivered.
 */
package com.briteria.pupu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.alibaba.fastjson.JSONObject;
import com.briteria.pupu.app.AppCacheInfo;
import com.briteria.pupu.stub.KeyStoreStandIn;
import com.briteria.pupu.stub.Screens;
import com.briteria.pupu.stub.StubServer;
import com.briteria.pupu.util.PublicCodeUtil;
import com.briteria.pupu.util.http.OkGoUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lzy.okgo.OkGo;

import butterknife.internal.DebouncingOnClickListener;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The one shared helper of the jobs' tests: starts the stand-in backend as the app's proxy, makes users,
 * logs in through the app's own login, and waits on the main looper for the answers.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StandInTest {
    protected StubServer stub;

    @Before
    public void startStandIn() throws Exception {
        stub = StubServer.start(0).useAsHttpProxy();
        KeyStoreStandIn.install();
        // Kept-alive connections lead to the last test's stand-in.
        OkGo.getInstance().getOkHttpClient().connectionPool().evictAll();
        // A test that ended right after a ButterKnife click left its clicks off (the re-enabling message was dropped).
        Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
        // The field is static, so reflection sets it on null; this runs before any click, so the
        // test's first click is not dropped.
        clicks.setAccessible(true);
        clicks.set(null, true);
        // The backend takes its code length from the app's own resource, so both sides use the
        // same length.
        stub.backend.codeLength = RuntimeEnvironment.getApplication().getResources().getInteger(R.integer.codeLength);
        // Clears the logged-in user so one test's login cannot carry into the next; login() then
        // waits for this bean to be set again.
        AppCacheInfo.getInstance().setBean(null);
        AppCacheInfo.getInstance().setUserId(-1);
        AppCacheInfo.getInstance().cleanArticle();
        // Resets the header that OkGoUtils sends with requests.
        OkGoUtils.setHeader("");
    }

    @After
    public void stopStandIn() throws Exception {
        stub.close();
        // The app's activities stay registered on the default bus; the next test starts with a new bus.
        Field field = EventBus.class.getDeclaredField("defaultInstance");
        field.setAccessible(true);
        // EventBus.getDefault() builds a new instance the next time it finds this field null.
        field.set(null, null);
    }

    /** A user made on the stand-in (as registering would), returned as the server keeps it. */
    protected JSONObject user(String mobile, String password) {
        return stub.backend.newUser(mobile, password);
    }

    /** Logs in through the app's own login and waits until this user is the cached one. */
    protected void login(Activity activity, String mobile, String password) {
        PublicCodeUtil.login(activity, mobile, password);
        // Matches on the mobile number rather than on any non-null bean. If the login never
        // completes, the wait ends after 10 s and the method returns without failing.
        waitFor(() -> AppCacheInfo.getInstance().getBean() != null && mobile.equals(AppCacheInfo.getInstance().getBean().getMobile()));
    }

    /** Idles the main looper until the condition holds (at most 10 s); returns the condition. */
    protected static boolean waitFor(BooleanSupplier condition) {
        try {
            // A condition that never holds shows up as false for the caller to assert; an
            // interruption becomes a test failure.
            return Screens.idleUntil(condition, 10_000);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Lets pending answers arrive (for checks that something did not happen). */
    protected static void settle() {
        try {
            // The condition never holds, so this always idles the full 800 ms.
            Screens.idleUntil(() -> false, 800);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start, post-create, resume and visible, so
        // its views and listeners are ready.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        // ButterKnife drops further clicks until the main looper runs its re-enabling message.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps the toolbar's menu item the way the action view does. */
    protected static void menu(Activity activity, int id) {
        Toolbar bar = activity.findViewById(R.id.action_bar);
        // Waits for the item to exist, because the toolbar's menu can be filled after the activity
        // has started.
        waitFor(() -> bar.getMenu().findItem(id) != null);
        bar.getMenu().performIdentifierAction(id, 0);
    }

    /** The newest showing dialog that holds the view, or null. */
    protected static Dialog dialogWith(int id) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Walks from the most recently shown dialog backwards and skips dismissed ones, so the
        // newest match wins.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing() && dialogs.get(i).findViewById(id) != null) {
                return dialogs.get(i);
            }
        }
        return null;
    }

    /** A white card photo with a QR code of the text on it (none when null), as the scanner and the OCR stand-in read it. */
    protected static Bitmap qrCard(String text) throws Exception {
        // A 640×400 white card; the 300×300 code goes at x 170 to 469 and y 50 to 349, centred
        // horizontally because 170 + 300 + 170 = 640.
        Bitmap card = Bitmap.createBitmap(640, 400, Bitmap.Config.ARGB_8888);
        card.eraseColor(Color.WHITE);
        if (text != null) {
            // The UTF-8 hint keeps non-ASCII text intact in the code.
            BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300,
                    Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
            for (int x = 0; x < 300; x++) {
                for (int y = 0; y < 300; y++) {
                    // Each matrix cell becomes one pixel: set cells are black and the rest white.
                    card.setPixel(170 + x, 50 + y, code.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
        }
        return card;
    }

    protected static Intent next(Activity activity) {
        // Takes the next intent the activity started off the shadow's list, or null when there is
        // none.
        return shadowOf(activity).getNextStartedActivity();
    }
}
