/*
 * Tests the followed-tab editor MasterSelectLabelActivity. openLabels follows three masters but
 * puts only two in pushSort, then opens the editor from the home screen's more button. Tests tap,
 * drag and toggle labels through helpers that walk the label grid's views, and read the results
 * back from the viewer's pushSort and from the home tab strip. The helpers expect the grid
 * RecyclerView to be the first child of label_content, with each label a direct TextView child of
 * that grid.
 */
package com.briteria.pupu.h;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.briteria.pupu.MainActivity;
import com.briteria.pupu.R;
import com.briteria.pupu.ui.master.MasterSelectLabelActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** H6 order of the followed tabs: LabelSelectionFragment, saved as pushSort, read back by the home tabs. */
public class LabelTest extends HomeBase {
    /**
     * These fields are filled by openLabels and read by the tests: pushSort from me, and the tab
     * strip from main after the editor saves.
     */
    JSONObject li, wang, zhang, me;
    MainActivity main;

    MasterSelectLabelActivity openLabels() {
        li = master("13900000001", "李");
        wang = master("13900000002", "王");
        zhang = master("13900000003", "张");
        me = user("13900000009", PW);
        follow(me, li, wang, zhang);
        // Only 李 and 王 are in pushSort, so 张, though followed, starts under the other-labels
        // header.
        me.put("pushSort", li.getString("id") + "," + wang.getString("id"));
        main = home("13900000009");
        await(() -> tabs(main).equals(Arrays.asList("我的总谱", "李堂", "王堂")));
        click(main, R.id.main_focus_more);
        Intent intent = opened(main, MasterSelectLabelActivity.class);
        // The captured intent is started by hand, so the editor runs as its own activity with the
        // extras the home screen put in.
        MasterSelectLabelActivity labels = start(MasterSelectLabelActivity.class, intent);
        // The grid lists the selected header and its toggle, the fixed 我的关注 entry, the selected
        // labels in pushSort order, then the other header and the unselected labels.
        await(() -> labels(labels).equals(Arrays.asList("已选标签", "编辑", "我的关注", "李堂", "王堂", "其他标签", "张堂")));
        return labels;
    }

    /** The visible texts of the label grid in layout order (headers with their toggle, then labels). */
    static List<String> labels(MasterSelectLabelActivity screen) {
        List<String> out = new ArrayList<>();
        // A null target never matches a text, so collect walks the whole tree and taps nothing.
        collect(screen.findViewById(R.id.label_content), out, null);
        return out;
    }

    /** Collects the visible texts; with a target text, taps the first TextView showing it instead. */
    static boolean collect(View view, List<String> out, String target) {
        // A TextView that is not VISIBLE is skipped, since it is not a ViewGroup either.
        // ViewGroups are descended into whatever their own visibility is.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.add(((TextView) view).getText().toString());
            // The text is added before the match test, so out also ends with the tapped label.
            // Returning true stops the walk at the first match in depth-first order.
            if (((TextView) view).getText().toString().equals(target)) {
                press(view);
                return true;
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (collect(((ViewGroup) view).getChildAt(i), out, target)) {
                    return true;
                }
            }
        }
        return false;
    }

    static void tap(MasterSelectLabelActivity screen, String text) {
        // collect's true result is the await condition, so the press happens only once a visible
        // label shows the text. The list from each pass is discarded.
        await(() -> collect(screen.findViewById(R.id.label_content), new ArrayList<>(), text));
        RecyclerView grid = (RecyclerView) ((ViewGroup) screen.findViewById(R.id.label_content)).getChildAt(0);
        // Waiting for the grid to finish its layout and pending adapter updates lets the next
        // labels() or tap see the moved items instead of stale children.
        waitFor(() -> !grid.isComputingLayout() && !grid.hasPendingAdapterUpdates());
    }

    /** A long press on a label, a finger moving it just past the left edge of a label to its left, then lifted. */
    static void drag(MasterSelectLabelActivity screen, String from, String to) {
        RecyclerView grid = (RecyclerView) ((ViewGroup) screen.findViewById(R.id.label_content)).getChildAt(0);
        // label searches only the grid's attached children, so both labels must be on screen.
        View a = label(grid, from), b = label(grid, to);
        float x = a.getLeft() + a.getWidth() / 2f, y = a.getTop() + a.getHeight() / 2f;
        // The finger ends 10 px left of b's left edge, and dy lines up the rows. For example, with
        // a at left 300 and b at left 0, dx is −310, so a's centre moves 310 px left.
        float dx = b.getLeft() - a.getLeft() - 10, dy = b.getTop() - a.getTop();
        long t = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The long click after DOWN starts the drag. Each of the five MOVE steps covers a fifth of
        // the distance, and idling the main looper lets the grid handle each step before the next.
        a.performLongClick();
        for (int i = 1; i <= 5; i++) {
            grid.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x + dx * i / 5, y + dy * i / 5, 0));
            shadowOf(Looper.getMainLooper()).idle();
        }
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    static View label(RecyclerView grid, String text) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            View child = grid.getChildAt(i);
            if (child instanceof TextView && ((TextView) child).getText().toString().equals(text)) {
                return child;
            }
        }
        // A missing label fails the test instead of returning null.
        throw new AssertionError("no label " + text);
    }

    @Test
    public void h6_moveAddRemoveSavedAndHomeTabsFollow() {
        MasterSelectLabelActivity labels = openLabels();
        // Edit mode changes the header texts and turns the toggle into 完成. Tapping 张堂 adds it
        // after 王堂, and tapping 李堂 moves it down to the other labels.
        tap(labels, "编辑");
        tap(labels, "张堂");
        tap(labels, "李堂");
        await(() -> labels(labels).equals(Arrays.asList("已选标签（拖动排序，点击移除）", "完成", "我的关注", "王堂", "张堂", "其他标签（点击添加）", "李堂")));
        // Dragging 张堂 onto 王堂's place puts it first, so saving writes 张's id, then 王's.
        drag(labels, "张堂", "王堂");
        tap(labels, "完成");
        await(() -> (zhang.getString("id") + "," + wang.getString("id")).equals(me.getString("pushSort")));
        await(() -> tabs(main).equals(Arrays.asList("我的总谱", "张堂", "王堂")));
    }

    @Test
    public void h6_cancelledEditAndEmptySelection() {
        MasterSelectLabelActivity labels = openLabels();
        tap(labels, "编辑");
        tap(labels, "李堂");
        // Back during edit mode is consumed: the activity stays open and the edit is undone, which
        // brings 李堂 back to the selected labels.
        labels.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(labels.isFinishing());
        await(() -> labels(labels).equals(Arrays.asList("已选标签", "编辑", "我的关注", "李堂", "王堂", "其他标签", "张堂")));

        tap(labels, "编辑");
        // Removing both selected labels and saving leaves pushSort as an empty string, and the
        // home strip then keeps only the fixed tab.
        tap(labels, "李堂");
        tap(labels, "王堂");
        tap(labels, "完成");
        await(() -> "".equals(me.getString("pushSort")));
        await(() -> tabs(main).equals(Collections.singletonList("我的总谱")));
        settle();
        // After settling, no toast may report a number-parse failure on an empty string, so the
        // empty pushSort must not be parsed as an id.
        assertFalse(ShadowToast.showedToast("For input string: \"\""));
    }
}
