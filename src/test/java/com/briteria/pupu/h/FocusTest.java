/*
 * Tests the master search screen and the my-follows grid against masters built by HomeBase.master,
 * whose shown name is the name plus a suffix and whose signature is the introduction. Each test
 * types into the search box, clicks search, then polls row texts with await until the results are
 * laid out. It checks both the follow buttons' enabled state and the follows rows in stub.backend.
 * The last test reaches MyFocusActivity by a swipe on the home pager, follows a second master from
 * the search screen that opens, and checks that the grid picks up the new follow.
 */
package com.briteria.pupu.h;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.briteria.pupu.MainActivity;
import com.briteria.pupu.R;
import com.briteria.pupu.ui.focus.FocusSelectActivity;
import com.briteria.pupu.ui.focus.MyFocusActivity;
import com.briteria.pupu.ui.login.LoginActivity;
import com.briteria.pupu.ui.master.MasterPageActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.Collections;

/** H4 search masters and follow from the results; H5 my follows with the add cell, reached by the home swipe. */
public class FocusTest extends HomeBase {

    /**
     * Setting the text alone does not search; the click on the search button does.
     */
    static void search(FocusSelectActivity screen, String text) {
        ((EditText) screen.findViewById(R.id.focus_edit_search)).setText(text);
        click(screen, R.id.search);
    }

    /**
     * Neither scrolls nor waits: the holder must already be bound or this throws
     * NullPointerException, so callers await row texts first.
     */
    static View row(RecyclerView recycler, int position) {
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    static View followButton(RecyclerView recycler, int position) {
        return row(recycler, position).findViewById(R.id.focus_adapter_focus);
    }

    @Test
    public void h4_searchFollowAndOpenMaster() {
        JSONObject li = master("13900000001", "李");
        master("13900000002", "王");
        JSONObject me = user("13900000009", PW);
        FocusSelectActivity screen = start(FocusSelectActivity.class, new Intent());
        login(screen, "13900000009", PW);
        RecyclerView recycler = screen.findViewById(R.id.recycler);

        search(screen, "李");
        // Only the 李 master matches, and the name shown comes from pupunameb, hence "李堂".
        await(() -> texts(recycler, R.id.focus_search_name).equals(Collections.singletonList("李堂")));
        assertEquals("李氏家谱简介", texts(recycler, R.id.focus_search_signature).get(0));
        assertTrue(followButton(recycler, 0).isEnabled());
        press(followButton(recycler, 0));
        // Both must change: a follows row for me and li exists, and the button turns disabled.
        await(() -> followRow(me, li) != null && !followButton(recycler, 0).isEnabled());

        // An empty search lists every master, here in insertion order, and the button of the
        // master already followed stays disabled.
        search(screen, "");
        await(() -> texts(recycler, R.id.focus_search_name).equals(Arrays.asList("李堂", "王堂")));
        assertFalse(followButton(recycler, 0).isEnabled());
        assertTrue(followButton(recycler, 1).isEnabled());

        press(row(recycler, 0));
        ShadowActivity.IntentForResult open = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(MasterPageActivity.class.getName(), open.intent.getComponent().getClassName());
        assertEquals(li.getLongValue("id"), open.intent.getLongExtra("MASTERID", -1));
        // The master page is started for a result with request code 11 and the master id as a long
        // extra.
        assertEquals(11, open.requestCode);
    }

    @Test
    public void h4_noMatchShowsEmptyAndGuestFollowAsksLogin() {
        master("13900000001", "李");
        FocusSelectActivity screen = start(FocusSelectActivity.class, new Intent());
        View empty = screen.findViewById(R.id.empty_layout);
        search(screen, "赵");
        await(() -> empty.getVisibility() == View.VISIBLE);
        ((EditText) screen.findViewById(R.id.focus_edit_search)).setText("李");
        // Editing the text hides the empty layout at once, before any new search runs.
        assertEquals(View.GONE, empty.getVisibility());
        click(screen, R.id.search);
        RecyclerView recycler = screen.findViewById(R.id.recycler);
        await(() -> texts(recycler, R.id.focus_search_name).size() == 1);
        // No one is logged in, so following opens the login screen and writes no follows row.
        press(followButton(recycler, 0));
        opened(screen, LoginActivity.class);
        assertTrue(stub.backend.table("follows").isEmpty());
    }

    @Test
    public void h5_myFollowsFromHomeSwipeWithAddCell() {
        JSONObject li = master("13900000001", "李");
        master("13900000002", "王");
        // me follows only li, so the grid should hold one master and the add cell.
        follow(user("13900000009", PW), li);
        MainActivity main = home("13900000009");
        ViewPager pager = main.findViewById(R.id.viewpager);
        await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
        // Page 1 is the last of two pages; a further left swipe from there starts MyFocusActivity.
        pager.setCurrentItem(1, false);
        HomeTest.swipeLeft(pager);
        Intent intent = opened(main, MyFocusActivity.class);

        MyFocusActivity mine = start(MyFocusActivity.class, intent);
        RecyclerView grid = mine.findViewById(R.id.recycler);
        // Waits for both the adapter count and the laid-out children, so that row(grid, 1) is
        // bound.
        await(() -> grid.getAdapter().getItemCount() == 2 && grid.getChildCount() == 2);
        assertEquals("李堂", texts(grid, R.id.focus_adapter_name).get(0));
        // The add cell's name view is GONE, though texts() still collects it.
        assertEquals(View.GONE, row(grid, 1).findViewById(R.id.focus_adapter_name).getVisibility());

        press(row(grid, 0));
        Intent open = opened(mine, MasterPageActivity.class);
        assertEquals(li.getLongValue("id"), open.getLongExtra("MASTERID", -1));

        press(row(grid, 1));
        ShadowActivity.IntentForResult add = shadowOf(mine).getNextStartedActivityForResult();
        assertEquals(FocusSelectActivity.class.getName(), add.intent.getComponent().getClassName());
        // The add cell starts the search screen for a result with request code 1002.
        assertEquals(1002, add.requestCode);
        FocusSelectActivity screen = start(FocusSelectActivity.class, add.intent);
        search(screen, "王");
        RecyclerView results = screen.findViewById(R.id.recycler);
        await(() -> texts(results, R.id.focus_search_name).equals(Collections.singletonList("王堂")));
        press(followButton(results, 0));
        // After the follow, the grid shows both masters; subList drops the add cell's hidden name,
        // which texts() also returns.
        await(() -> texts(grid, R.id.focus_adapter_name).subList(0, 2).equals(Arrays.asList("李堂", "王堂")));
    }
}
