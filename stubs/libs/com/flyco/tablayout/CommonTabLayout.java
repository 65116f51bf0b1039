// Stands in for CommonTabLayout of FlycoTabLayout (com.flyco.tablayout; the served 3.0.0 lacks showDelete(boolean), which
// ArticleActivity calls): a FrameLayout whose child 0 is the strip, a LinearLayout of TextViews (icon left of the title),
// with an indicator line under the selected tab. In delete mode each tab shows a red "×" after its title; a tap then
// still reaches the OnTabSelectListener, where the caller opens its edit/delete dialog.
package com.flyco.tablayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

public class CommonTabLayout extends FrameLayout {
    private static final int COLOR_SELECTED = 0xFF333333;
    private static final int COLOR_UNSELECTED = 0xFF999999;
    private static final int COLOR_DELETE = 0xFFE53935;

    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    private OnTabSelectListener listener;
    private int currentTab;
    private boolean indicatorAnimEnable = true;
    private boolean showDelete;
    private float indicatorLeft;
    private float indicatorRight;
    private ValueAnimator animator;

    /**
     * Only the FrameLayout's own attributes take effect here; colours, text size and indicator
     * shape are fixed, whereas FlycoTabLayout reads its tl_ attributes from attrs.
     */
    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicatorPaint.setColor(COLOR_SELECTED);
    }

    /**
     * An empty list just leaves the strip empty here, whereas FlycoTabLayout throws
     * IllegalStateException for an empty tab list.
     */
    public void setTabData(ArrayList<CustomTabEntity> tabEntities) {
        this.tabEntities.clear();
        this.tabEntities.addAll(tabEntities);
        tabsContainer.removeAllViews();
        for (int i = 0; i < tabEntities.size(); i++) {
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(15);
            tab.setCompoundDrawablePadding(dp(4));
            tab.setPadding(dp(10), 0, dp(10), 0);
            int position = i;
            tab.setOnClickListener(v -> {
                if (position == currentTab) {
                    if (listener != null)
                        listener.onTabReselect(position);
                } else {
                    setCurrentTab(position);
                    if (listener != null)
                        listener.onTabSelect(position);
                }
            });
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        updateTabs();
        requestLayout();
    }

    /** Shows (or hides) the delete mark on every tab. */
    public void showDelete(boolean show) {
        showDelete = show;
        updateTabs();
    }

    public void setCurrentTab(int currentTab) {
        int old = this.currentTab;
        this.currentTab = currentTab;
        updateTabs();
        if (indicatorAnimEnable && old != currentTab && old < tabsContainer.getChildCount() && currentTab < tabsContainer.getChildCount()) {
            View from = tabsContainer.getChildAt(old);
            View to = tabsContainer.getChildAt(currentTab);
            if (animator != null)
                animator.cancel();
            animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setDuration(250);
            animator.addUpdateListener(a -> {
                float f = (float) a.getAnimatedValue();
                indicatorLeft = from.getLeft() + (to.getLeft() - from.getLeft()) * f;
                indicatorRight = from.getRight() + (to.getRight() - from.getRight()) * f;
                invalidate();
            });
            animator.start();
        } else {
            invalidate();
        }
    }

    public void setIndicatorAnimEnable(boolean indicatorAnimEnable) {
        this.indicatorAnimEnable = indicatorAnimEnable;
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    private void updateTabs() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            CustomTabEntity entity = tabEntities.get(i);
            boolean selected = i == currentTab;
            String title = entity.getTabTitle();
            if (showDelete) {
                SpannableString text = new SpannableString(title + " ×");
                text.setSpan(new ForegroundColorSpan(COLOR_DELETE), text.length() - 1, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tab.setText(text);
            } else {
                tab.setText(title);
            }
            tab.setTextColor(selected ? COLOR_SELECTED : COLOR_UNSELECTED);
            tab.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            tab.setCompoundDrawablesWithIntrinsicBounds(selected ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon(), 0, 0, 0);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (currentTab >= tabsContainer.getChildCount())
            return;
        if (animator == null || !animator.isRunning()) {
            View tab = tabsContainer.getChildAt(currentTab);
            indicatorLeft = tab.getLeft();
            indicatorRight = tab.getRight();
        }
        float inset = dp(10);
        canvas.drawRect(indicatorLeft + inset, getHeight() - dp(2), indicatorRight - inset, getHeight(), indicatorPaint);
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
