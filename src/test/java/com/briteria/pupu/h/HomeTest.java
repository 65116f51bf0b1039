/*
 * Drives MainActivity's home tab against masters, a viewer, follows and a saved pushSort set up
 * through HomeBase's calls, then checks the tab strip's order, the pager of master pages and which
 * area is visible for the selected tab. The guest tests check the toast shown when there are no
 * masters, the redirect to login and the tabs reloaded after login. swipeLeft sends a finger-like
 * gesture to a ViewPager, so the tests can check what a swipe past the last page opens.
 */
package com.briteria.pupu.h;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.briteria.pupu.MainActivity;
import com.briteria.pupu.R;
import com.briteria.pupu.ui.focus.MyFocusActivity;
import com.briteria.pupu.ui.login.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

/** H1 home tab: the pager of masters and the followed tabs; H5's swipe past the pager's last page. */
public class HomeTest extends HomeBase {

    @Test
    public void h1_homePagerAndFollowedTabsInPushOrder() {
        JSONObject li = master("13900000001", "李");
        // 王 is a master nobody follows, so it gets a page in the pager but never a tab.
        master("13900000002", "王");
        JSONObject zhang = master("13900000003", "张");
        JSONObject me = user("13900000009", PW);
        follow(me, li, zhang);
        me.put("pushSort", zhang.getString("id") + "," + li.getString("id")); // saved order, not follow order
        MainActivity main = home("13900000009");

        // The tab strip always starts with the fixed 我的总谱 tab, followed by the followed masters in
        // pushSort order.
        await(() -> tabs(main).equals(Arrays.asList("我的总谱", "张堂", "李堂")));
        ViewPager pager = main.findViewById(R.id.viewpager);
        // The pager holds a page for every master, followed or not, so all three names appear.
        // containsAll ignores their order.
        await(() -> texts(pager, R.id.main_text_company_sub).containsAll(Arrays.asList("李堂", "王堂", "张堂")));
        assertEquals(3, pager.getAdapter().getCount());

        View content = main.findViewById(R.id.main_master_content);
        // Tab 1 is the first followed tab, 张堂 after pushSort. Selecting it shows the single-master
        // content area and hides the pager with INVISIBLE, not GONE.
        clickTab(main, 1);
        assertEquals(View.VISIBLE, content.getVisibility());
        assertEquals(View.INVISIBLE, pager.getVisibility());
        await(() -> texts(content, R.id.main_text_company_sub).equals(Collections.singletonList("张堂")));
        clickTab(main, 2);
        await(() -> texts(content, R.id.main_text_company_sub).equals(Collections.singletonList("李堂")));
        // Returning to tab 0 makes the pager visible again.
        clickTab(main, 0);
        assertEquals(View.VISIBLE, pager.getVisibility());
    }

    @Test
    public void h1_guestWithoutMastersThenLogin() {
        MainActivity main = home(null);
        await(() -> ShadowToast.showedToast("暂无谱主可订阅"));
        assertEquals(Collections.singletonList("我的总谱"), tabs(main));
        // With no masters the pager is GONE, not merely INVISIBLE.
        assertEquals(View.GONE, main.findViewById(R.id.viewpager).getVisibility());
        // A guest tapping the more-follows button gets a toast and is sent to LoginActivity.
        click(main, R.id.main_focus_more);
        assertTrue(ShadowToast.showedToast("请先登录"));
        opened(main, LoginActivity.class);

        // The master and the follow are created after the home screen has loaded, so the 李堂 tab
        // can only appear if the login reloads the tabs.
        JSONObject li = master("13900000001", "李");
        follow(user("13900000009", PW), li);
        login(main, "13900000009", PW);
        await(() -> tabs(main).equals(Arrays.asList("我的总谱", "李堂"))
                && main.findViewById(R.id.viewpager).getVisibility() == View.VISIBLE);
    }

    /**
     * A single master: its page is the last one, so the swipe opens my follows (a guest gets the login);
     * a master certified before the login's reload makes the next page the last one.
     */
    @Test
    public void h5_swipePastLastPage() {
        master("13900000001", "李");
        user("13900000009", PW);
        MainActivity main = home(null);
        ViewPager pager = main.findViewById(R.id.viewpager);
        // With one master the pager has a single page, which is also its last page.
        await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 1);
        // For a guest, a swipe past the last page leads to login instead of the follows screen.
        swipeLeft(pager);
        opened(main, LoginActivity.class);

        // The second master exists before the login, so the reload gives the pager two pages and
        // page 0 is no longer the last one.
        master("13900000002", "王");
        login(main, "13900000009", PW);
        await(() -> pager.getAdapter().getCount() == 2);
        swipeLeft(pager);
        // From page 0 the swipe only turns the page, so no activity is started.
        assertNull(next(main));
        // Jumping to page 1 without animation makes the next swipe start on the last page, and a
        // logged-in viewer then gets MyFocusActivity.
        pager.setCurrentItem(1, false);
        swipeLeft(pager);
        opened(main, MyFocusActivity.class);
    }

    /** A left swipe over most of the screen width, as a finger makes it. */
    static void swipeLeft(View view) {
        // Positions are fractions of the display width. For a width of 1000 px, x runs 900, 800,
        // 700, 500, 300, 100 at a fixed y of 200.
        int w = view.getResources().getDisplayMetrics().widthPixels;
        long t = SystemClock.uptimeMillis();
        float[] xs = {0.9f, 0.8f, 0.7f, 0.5f, 0.3f, 0.1f};
        for (int i = 0; i < xs.length; i++) {
            // The first event is DOWN, the last is UP and the four in between are MOVE, so the
            // pager sees one continuous drag.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xs.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Every event shares the down time t and they are 10 ms apart, so the whole gesture
            // spans 50 ms.
            MotionEvent event = MotionEvent.obtain(t, t + i * 10, action, w * xs[i], 200, 0);
            view.dispatchTouchEvent(event);
            // MotionEvent.obtain takes events from a pool, so each one is returned with recycle
            // once it has been dispatched.
            event.recycle();
        }
    }
}
