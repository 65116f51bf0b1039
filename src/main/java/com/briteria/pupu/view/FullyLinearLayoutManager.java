/*
 * Lets the holder turn vertical scrolling off through setScrollEnabled, after which
 * canScrollVertically reports false and the RecyclerView no longer scrolls by itself; with the
 * flag on, which is the default, LinearLayoutManager's own answer is kept.
 */
package com.briteria.pupu.view;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * A vertical LinearLayoutManager for a list inside a scroll view: with wrap_content the list
 * measures all its rows (RecyclerView's auto-measure), and its own scrolling can be switched off.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {
    private boolean isScrollEnabled = true;

    public FullyLinearLayoutManager(Context context) {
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
