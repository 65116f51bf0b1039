/*
 * Wraps LinearLayoutManager's vertical-scroll answer in a flag that starts true; after
 * setScrollEnabled(false), canScrollVertically is always false, and setting it to true again
 * restores the parent class's result.
 */
package com.briteria.pupu.view;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * A vertical LinearLayoutManager whose scrolling can be switched off, so an outer scroll view
 * takes the gestures.
 */
public class ScrollableLinearLayoutManager extends LinearLayoutManager {
    private boolean isScrollEnabled = true;

    public ScrollableLinearLayoutManager(Context context) {
        super(context);
    }

    public void setScrollEnabled(boolean flag) {
        this.isScrollEnabled = flag;
    }

    @Override
    public boolean canScrollVertically() {
        return isScrollEnabled && super.canScrollVertically();
    }
}
