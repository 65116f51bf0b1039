/*
 * A GridLayoutManager with a flag, on by default, that setCanScrollable(false) clears so that
 * canScrollVertically always reports false and the RecyclerView stops scrolling vertically;
 * turning the flag back on restores the grid's own answer.
 */
package com.briteria.pupu.view;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * A GridLayoutManager whose scrolling can be switched off.
 */
public class ScrollableGridLayoutManager extends GridLayoutManager {
    private boolean canScrollable = true;

    public ScrollableGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public void setCanScrollable(boolean canScrollable) {
        this.canScrollable = canScrollable;
    }

    @Override
    public boolean canScrollVertically() {
        return canScrollable && super.canScrollVertically();
    }
}
