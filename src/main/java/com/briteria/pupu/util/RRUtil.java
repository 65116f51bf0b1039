/*
 * Gives a RecyclerView a vertical linear or grid layout manager and, when a SmartRefreshLayout is
 * supplied, attaches its refresh and load-more listener.
 */
package com.briteria.pupu.util;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class RRUtil {


    public void initLinearRecycler(RecyclerView recyclerView, SmartRefreshLayout refreshLayout, OnRefreshLoadMoreListener listener) {
        // A null refreshLayout is allowed; then only the layout manager and the over-scroll mode
        // are set.
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        if (refreshLayout != null)
            refreshLayout.setOnRefreshLoadMoreListener(listener);
        if (refreshLayout != null)
            refreshLayout.setEnableOverScrollDrag(true);
        // The list's own over-scroll effect is turned off, while over-scroll drag on the refresh
        // layout is turned on.
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    public void initGridRecycler(RecyclerView recyclerView, SmartRefreshLayout refreshLayout, int spanCount, OnRefreshLoadMoreListener listener) {
        // spanCount sets the number of columns per row; with 3, items 0 to 2 fill the first row.
        recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), spanCount));
        if (refreshLayout != null)
            refreshLayout.setOnRefreshLoadMoreListener(listener);
        if (refreshLayout != null)
            refreshLayout.setEnableOverScrollDrag(true);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }
}
