/*
 * Lists the followers of one master and lets the user search among them. init needs the master id
 * and closes the screen without it; otherwise it builds the recycler, wires the row taps, the
 * setting button and the search button, and starts the first load through onRefresh. Both
 * onRefresh and search post a JSON request and, on success, put the returned list in beans and
 * hand it to the adapter. An empty search box falls back to onRefresh. Only one page of ten is
 * ever requested, and load-more is switched off.
 */
package com.briteria.pupu.ui.master;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.briteria.pupu.R;
import com.briteria.pupu.base.BaseActivity;
import com.briteria.pupu.bean.MasterFollowerData;
import com.briteria.pupu.bean.MasterFollowerSearchData;
import com.briteria.pupu.params.master.MasterFollowerParam;
import com.briteria.pupu.params.search.FollowerSearchParam;
import com.briteria.pupu.util.GildeUtil;
import com.briteria.pupu.util.PopupUtil;
import com.briteria.pupu.util.RRUtil;
import com.briteria.pupu.util.ToastUtil;
import com.briteria.pupu.util.http.OkGoCallBack;
import com.briteria.pupu.util.http.OkGoUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class MasterNewFriendActivity extends BaseActivity implements OnRefreshLoadMoreListener {
    @BindView(R.id.refresher)
    SmartRefreshLayout mRefresher;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.follower_new_friend_edit)
    EditText mSearchContent;
    private MyAdapter adapter;
    /**
     * Replaced as a whole by each successful refresh or search, never appended to.
     */
    private List<MasterFollowerData.MasterFollowerBean> beans;
    /**
     * Set in init before any request is made; both refresh and search send it.
     */
    private long masterid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_master_new_frined);
        getToolBarHelper().showStatusBar(android.R.color.white).showBackIcon(view -> finish());
    }

    private void search() {
        Editable text = mSearchContent.getText();
        // An empty box means no filter, so the unfiltered first page is reloaded instead.
        if (text.length() > 0) {
            FollowerSearchParam param = new FollowerSearchParam();
            param.setSeach(text.toString());
            param.setUserid("" + masterid);
            OkGoUtils.postJson(this, param, new OkGoCallBack<MasterFollowerSearchData>() {
                @Override
                protected void success(MasterFollowerSearchData body) {
                    // Unlike onRefresh, this callback gets no refresher, so it finishes none.
                    beans = body.getData();
                    adapter.setNewData(beans);
                }
            });
        } else {
            onRefresh(mRefresher);
        }
    }

    @Override
    protected void init() {
        // Without a master id the screen closes and nothing below runs.
        if (!haveMasterid()) {
            ToastUtil.show("\u8c31\u4e3b\u8d70\u4e22\u4e86");
            finish();
            return;
        }
        // Read only after the check above, so it always holds a real id from here on.
        masterid = getMasterid();
        //初始化刷新
        new RRUtil().initLinearRecycler(mRecycler, mRefresher, this);
        adapter = new MyAdapter();
        // Paging is unused because onRefresh always asks for page 0 of size 10.
        mRefresher.setEnableLoadMore(false);
        mRecycler.setAdapter(adapter);
        adapter.setEmptyView(R.layout.empty_layout);
        // The id must be registered for the child-click listener below to receive taps on that
        // view.
        adapter.addChildClickViewIds(R.id.follower_setting);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                showPop(view, position);
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item comes from the adapter's current data, which is the last refresh or
                // search result.
                MasterFollowerData.MasterFollowerBean bean = (MasterFollowerData.MasterFollowerBean) adapter.getItem(position);
                Intent intent = new Intent(MasterNewFriendActivity.this, MasterFollowerInfoActivity.class);
                // The follower's own user id goes under the info screen's MASTERID key.
                intent.putExtra(MasterFollowerInfoActivity.MASTERID, bean.getUserid());
                startActivity(intent);
            }
        });
        // Starts empty so beans is not null before the first reply arrives.
        beans = new ArrayList<>();
        findViewById(R.id.follower_new_friend_search).setOnClickListener(view -> search());
        onRefresh(mRefresher);
    }

    /**
     * Shows the follower-setting popup anchored to the tapped button, with the row position
     * captured for the callbacks.
     */
    private void showPop(View view, final int position) {
        PopupUtil.showPopupFollowerSetting(this, view, new PopupUtil.OnFollowerSettingListener() {
            @Override
            public void onDisableComment() {
                ToastUtil.show(position + "");
            }

            @Override
            public void onDisableRead() {

            }

            @Override
            public void onBlack() {

            }
        });
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Load-more is disabled, but if it fires anyway it ends at once so the footer does not
        // stay open.
        mRefresher.finishLoadMore(true);
    }

    @Override
    public void onRefresh(final RefreshLayout refreshLayout) {
        MasterFollowerParam param = new MasterFollowerParam();
        param.setUserid(masterid);
        // userid carries the master id, while masterid carries the current user's id.
        param.setMasterid(getUserid());
        // Always the first page: current 0 with size 10, so at most ten followers show.
        param.setCurrent(0);
        param.setSize(10);
        // Given the refresher, the callback also finishes the refresh when the request fails.
        OkGoUtils.postJson(this, param, new OkGoCallBack<MasterFollowerData>(mRefresher) {
            @Override
            protected void success(MasterFollowerData body) {
                refreshLayout.finishRefresh(true);
                // The list sits under data.records, unlike the search reply, which returns its
                // list directly under data.
                beans = body.getData().getRecords();
                adapter.setNewData(beans);
            }
        });
    }

    /**
     * Draws each follower row as a circular avatar plus the nickname.
     */
    private class MyAdapter extends BaseQuickAdapter<MasterFollowerData.MasterFollowerBean, BaseViewHolder> {
        public MyAdapter() {
            super(R.layout.follower_setting_follower);
        }

        @Override
        protected void convert(BaseViewHolder helper, MasterFollowerData.MasterFollowerBean item) {
            GildeUtil.loadCircle(getContext(), item.getAvatar(), helper.findView(R.id.follower_head));
            helper.setText(R.id.follower_name, item.getNickname());
        }
    }
}
