/*
 * Shows the user's followed people in a grid and lets them open a profile or find more people to
 * follow. refresh posts the user id, appends a DataAddBean after the server's list and hands the
 * list to FocusGirdAdapter. It runs from init and again whenever a RefreshFocusListEvent arrives,
 * for example after a follow on the search screen. A cell with id -1 opens FocusSelectActivity,
 * and any other cell opens MasterPageActivity with its id.
 */
package com.briteria.pupu.ui.focus;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.briteria.pupu.R;
import com.briteria.pupu.app.AppCacheInfo;
import com.briteria.pupu.base.BaseRecyclerActivity;
import com.briteria.pupu.bean.FocusBean;
import com.briteria.pupu.events.RefreshFocusListEvent;
import com.briteria.pupu.params.focus.FocusParam;
import com.briteria.pupu.ui.master.MasterPageActivity;
import com.briteria.pupu.util.http.OkGoCallBack;
import com.briteria.pupu.util.http.OkGoUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

public class MyFocusActivity extends BaseRecyclerActivity implements BaseRecyclerActivity.LoadAction, View.OnClickListener {

    @BindView(R.id.recycler)
    RecyclerView mRecycler;

    @BindView(R.id.refresher)
    SmartRefreshLayout mRefreshLayout;

    FocusGirdAdapter adapter;
    /**
     * This is the same list given to the adapter, including the appended cell, so the click
     * handler can index it by position.
     */
    private ArrayList<FocusBean.DataBean> beans;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_focus);
        getToolBarHelper().background(android.R.color.white).showStatusBar(android.R.color.white);
        getToolBarHelper().showBackIcon(this);
        getToolBarHelper().setTitle("我的关注");
    }

    @Override
    protected void init() {
        bindRRViewGird(mRefreshLayout, mRecycler, 5, this);
        mRefreshLayout.setEnableLoadMore(false);
        // Pull-to-refresh and load-more are both off, so only refresh calls reload the grid.
        mRefreshLayout.setEnableRefresh(false);
        adapter = new FocusGirdAdapter(this);
        mRecycler.setAdapter(adapter);
        getEmptyView(R.mipmap.empty_focus, "您还没有做任何关注哦");
        adapter.setOnItemClickListener((itemAdapter, view, position) -> {
            // Positions match beans one to one, because the adapter was given this list.
            FocusBean.DataBean dataBean = beans.get(position);
            if (dataBean.getId() == -1) {
                // The grid reloads through RefreshFocusListEvent when a follow happens on that
                // screen.
                startActivityForResult(new Intent(this, FocusSelectActivity.class), 1002);
            } else {
                Intent intent = new Intent(this, MasterPageActivity.class);
                intent.putExtra("MASTERID", dataBean.getId());
                startActivity(intent);
            }
        });
        refresh();
    }

    @Override
    public void onEventBusReceiver(Object event) {
        if (event instanceof RefreshFocusListEvent) {
            refresh();
        }
    }

    @Override
    public void refresh() {
        FocusParam params = new FocusParam();
        params.setUserid(AppCacheInfo.getInstance().getUserId() + "");
        OkGoUtils.postJson(this, params, new OkGoCallBack<FocusBean>(this.mRefreshLayout) {
            @Override
            protected void success(FocusBean body) {
                beans = body.data;
                // The DataAddBean is appended after the server's entries, so it is always the last
                // cell. It is added to the returned list itself.
                beans.add(new FocusBean.DataAddBean());
                refreshAdapter();
            }
        });
    }

    private void refreshAdapter() {
        adapter.setNewData(beans);
        // The refresh state is ended here after the new data has been set.
        mRefreshLayout.finishRefresh(true);
    }

    @Override
    public void loadMore(int page) {
        // There is no paging, so this only ends the load-more state.
        mRefreshLayout.finishLoadMore(true);
    }

    public void finish(View view) {
        finish();
    }


    /**
     * The activity passes itself to showBackIcon, so tapping the back icon closes the screen.
     */
    @Override
    public void onClick(View v) {
        finish();
    }
}
