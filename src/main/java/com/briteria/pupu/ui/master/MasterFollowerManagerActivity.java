/*
 * Shows a refreshable list of followers tied to a master and lets the user change their role or
 * add new ones. onRefresh posts a single page request for up to 100 records and replaces the
 * adapter's data with the result. Long-pressing a row toggles its delete button. Tapping that
 * button posts a set-role request with role "0" and refreshes on success. The add menu item opens
 * MasterFollowerActivity in manager mode, and a RESULT_OK from it triggers another refresh.
 */
package com.briteria.pupu.ui.master;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.briteria.pupu.R;
import com.briteria.pupu.base.BaseActivity;
import com.briteria.pupu.base.BaseBean;
import com.briteria.pupu.bean.MasterFollowerData;
import com.briteria.pupu.params.master.MasterFollowerManagerParam;
import com.briteria.pupu.params.master.MasterFollowerSetRoleParam;
import com.briteria.pupu.util.GildeUtil;
import com.briteria.pupu.util.RRUtil;
import com.briteria.pupu.util.ToastUtil;
import com.briteria.pupu.util.http.OkGoCallBack;
import com.briteria.pupu.util.http.OkGoUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class MasterFollowerManagerActivity extends BaseActivity implements Toolbar.OnMenuItemClickListener, OnRefreshLoadMoreListener {

    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.refresher)
    SmartRefreshLayout mRefresher;
    /**
     * Created in init. onRefresh and the click handlers read it.
     */
    private MyAdapter myAdapter;
    /**
     * Master id from the long "MASTERID" extra. -1 marks it as missing.
     */
    private long masterid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_master_follower_manager);
        getToolBarHelper()
                .showStatusBar(android.R.color.white)
                .setTitle("管理员")
                .background(android.R.color.white)
                .showBackIcon(view -> finish())
                .setMenuItemClickListener(this)
        ;

    }

    @Override
    protected void init() {
        // getLongExtra returns the default -1 when no long is stored under this key. A String
        // extra under this key therefore also counts as missing.
        masterid = getIntent().getLongExtra("MASTERID", -1);
        if (masterid == -1) {
            ToastUtil.show("谱主走丢了");
            finish();
            // Returning skips the list setup below while the activity is finishing.
            return;
        }
        // Passes this activity in, which implements the refresh and load-more listener.
        new RRUtil().initLinearRecycler(mRecycler, mRefresher, this);
        // Load-more is turned off because onRefresh always fetches page 0 with a size of 100, so
        // there is no further page to request.
        mRefresher.setEnableLoadMore(false);
        myAdapter = new MyAdapter();
        // BaseQuickAdapter dispatches child clicks only for ids registered here. Without this step
        // the delete button's taps would never reach the listener below.
        myAdapter.addChildClickViewIds(R.id.follower_delete);
        myAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                MasterFollowerData.MasterFollowerBean item = (MasterFollowerData.MasterFollowerBean) adapter.getItem(position);
                // The tapped row's user is the one whose role changes. The master id goes in as
                // the target.
                String id = item.getUserid();
                MasterFollowerSetRoleParam masterFollowerSetRoleParam = new MasterFollowerSetRoleParam();
                masterFollowerSetRoleParam.setUserid(id + "");
                masterFollowerSetRoleParam.setTargetid(masterid + "");
                masterFollowerSetRoleParam.setRole("0");
                OkGoUtils.postJson(MasterFollowerManagerActivity.this, masterFollowerSetRoleParam, new OkGoCallBack<BaseBean>() {
                    @Override
                    protected void success(BaseBean body) {
                        ToastUtil.show(body.getMessage());
                        // Reloading from the server, instead of removing the row locally, keeps
                        // the list matching the server's state.
                        onRefresh(mRefresher);
                    }
                });
            }
        });
        myAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                MasterFollowerData.MasterFollowerBean item = (MasterFollowerData.MasterFollowerBean) adapter.getItem(position);
                // Flips the row's flag, and setData rebinds that position so convert shows or
                // hides the button. A second long press hides it again.
                item.setShowDelete(!item.isShowDelete());
                adapter.setData(position, item);
                return false;
            }
        });
        mRecycler.setAdapter(myAdapter);
        // The empty layout is shown whenever the adapter holds no items, for example when a
        // refresh returns no records.
        myAdapter.setEmptyView(R.layout.empty_layout);
    }

    @Override
    public void afterSetContentView() {
        // Loads the list for the first time.
        onRefresh(mRefresher);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.add) {
            Intent intent = new Intent(MasterFollowerManagerActivity.this, MasterFollowerActivity.class);
            // The picker is opened in manager mode with this master's id. Request code 10012 must
            // match the one checked in onActivityResult.
            intent.putExtra(MasterFollowerActivity.INTENTTYPE, MasterFollowerActivity.INTENTTYPE_MANAGER);
            intent.putExtra("MASTERID", masterid);
            // The request code 10012 ties the picker's result to the check in onActivityResult.
            startActivityForResult(intent, 10012);
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list reloads only when the picker returns RESULT_OK with the matching request code.
        // Cancelling leaves it unchanged.
        if (resultCode == RESULT_OK && requestCode == 10012) {
            onRefresh(mRefresher);
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Ends any load-more gesture at once as successful, since there is nothing more to fetch.
        mRefresher.finishLoadMore(true);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        MasterFollowerManagerParam managerParam = new MasterFollowerManagerParam();
        // Page 0 with a size of 100 means records beyond the first 100 are never requested.
        managerParam.setCurrent(0);
        managerParam.setSize(100);
        managerParam.setMasterid(getUserid());
        managerParam.setUserid(masterid);
        OkGoUtils.postJson(this, managerParam, new OkGoCallBack<MasterFollowerData>(mRefresher) {
            @Override
            protected void success(MasterFollowerData body) {
                // setNewData replaces the whole list, so rows that were added or demoted show up
                // correctly after each refresh.
                myAdapter.setNewData(body.getData().getRecords());
            }
        });
    }

    private class MyAdapter extends BaseQuickAdapter<MasterFollowerData.MasterFollowerBean, BaseViewHolder> {

        MyAdapter() {
            super(R.layout.master_follower_list_layout);
        }

        @Override
        protected void convert(BaseViewHolder holder, MasterFollowerData.MasterFollowerBean item) {
            // Visibility comes from the item's own flag, so a revealed delete button survives
            // rebinding and recycling.
            holder.setVisible(R.id.follower_delete, item.isShowDelete());
            GildeUtil.loadCircle(getContext(), item.getAvatar(), holder.findView(R.id.follower_head));
            holder.setText(R.id.follower_name, item.getNickname());
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Supplies the add item that onMenuItemClick checks for by R.id.add.
        getMenuInflater().inflate(R.menu.menu_add, menu);
        return super.onCreateOptionsMenu(menu);
    }
}
