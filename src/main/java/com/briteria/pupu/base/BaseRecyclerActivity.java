/*
 * Adds pull-to-refresh and load-more paging on top of BaseActivity. A bind method sets up a
 * SmartRefreshLayout and RecyclerView through RRUtil with this activity as listener, and it stores
 * the LoadAction to call. A refresh resets the page to 1. Each load-more increments the page and
 * passes the new number, so the first load-more after a refresh asks for page 2.
 */
package com.briteria.pupu.base;

import androidx.recyclerview.widget.RecyclerView;

import com.briteria.pupu.util.RRUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public abstract class BaseRecyclerActivity extends BaseActivity implements OnRefreshLoadMoreListener {
    /**
     * Starts at 0, so a load-more before any refresh requests page 1.
     */
    private int mPage;
    private LoadAction mAction;

    private RecyclerView recyclerView;
    private SmartRefreshLayout layout;

    public void bindRRViewLinear(SmartRefreshLayout layout, RecyclerView recycler, LoadAction action) {
        RRUtil rrUtil = new RRUtil();
        rrUtil.initLinearRecycler(recycler, layout, this);
        recyclerView = recycler;
        this.layout = layout;
        mAction = action;
    }

    public void bindRRViewGird(SmartRefreshLayout layout, RecyclerView recycler, int span,LoadAction action) {
        RRUtil rrUtil = new RRUtil();
        // span is handed to RRUtil as the grid's column count.
        rrUtil.initGridRecycler(recycler, layout, span, this);
        recyclerView = recycler;
        this.layout = layout;
        mAction = action;
    }

    public interface LoadAction {
        void refresh();
        void loadMore(int page);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        mPage = 1;
        if (mAction != null)
            mAction.refresh();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        mPage++;
        if (mAction != null)
            mAction.loadMore(mPage);
    }

    public void onLoadResult(int size) {
        if (mPage == 1){

        }

    }

}
