/*
 * Lists entries returned for a master, filtered by the search box, and lets the master send an
 * invite from each row. onRefresh is the only loader. It is handed to RRUtil as the refresh
 * listener, and the search button and a RESULT_OK from MasterPageActivity also call it. Each call
 * sends the box's current text with the master id. A tap on a row's market_focus button posts an
 * invite and, on success, sets that row's status to 1, which convert shows as a disabled button. A
 * tap elsewhere on the row opens that master's page for a result.
 */
package com.briteria.pupu.ui.master;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.briteria.pupu.R;
import com.briteria.pupu.base.BaseActivity;
import com.briteria.pupu.base.BaseBean;
import com.briteria.pupu.bean.FocusBean;
import com.briteria.pupu.params.culture.InviteOrDeleteParam;
import com.briteria.pupu.params.master.MasterSelectParam;
import com.briteria.pupu.util.GildeUtil;
import com.briteria.pupu.util.RRUtil;
import com.briteria.pupu.util.ToastUtil;
import com.briteria.pupu.util.http.OkGoCallBack;
import com.briteria.pupu.util.http.OkGoUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

public class MasterSelectActivity extends BaseActivity implements OnRefreshLoadMoreListener {
    @BindView(R.id.refresher)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.focus_edit_search)
    EditText mSearch;
    MyAdapter mAdapter;
    /**
     * The last loaded list; an invite success edits it by row position.
     */
    private ArrayList<FocusBean.DataBean> beans;
    private long masterid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_master);
        getToolBarHelper().showStatusBar(android.R.color.white);
    }

    @Override
    protected void init() {
        // Every request on this screen sends this id as the user id.
        masterid = finishIfNoMasterid();
        /*
         * 初始化
         */
        new RRUtil().initLinearRecycler(mRecycler, mRefreshLayout, this);
        mRefreshLayout.setEnableRefresh(true);
        // Refresh only: one reply fills the whole list, and onLoadMore does nothing.
        mRefreshLayout.setEnableLoadMore(false);
        findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //搜索
                onRefresh(mRefreshLayout);
            }
        });
        mAdapter = new MyAdapter(this);
        mAdapter.addChildClickViewIds(R.id.market_focus);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                FocusBean.DataBean bean = (FocusBean.DataBean) adapter.getItem(position);
                Intent intent = new Intent(MasterSelectActivity.this, MasterPageActivity.class);
                // The row's id goes under the key MASTERID. onActivityResult checks only the
                // result code, not request code 11.
                intent.putExtra("MASTERID", bean.getId());
                startActivityForResult(intent, 11);
            }
        });
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(final BaseQuickAdapter adapter, View view, final int position) {
                //邀请
                FocusBean.DataBean bean = (FocusBean.DataBean) adapter.getItem(position);
                InviteOrDeleteParam param = new InviteOrDeleteParam();
                // The master is the inviter and the tapped row's id is the target.
                param.setUserid(masterid);
                param.setTargetid(bean.getId());
                OkGoUtils.postJson(MasterSelectActivity.this, param, new OkGoCallBack<BaseBean>() {
                    @Override
                    protected void success(BaseBean body) {
                        // The position is the one captured at tap time; status 1 makes convert
                        // disable the button when notifyItemChanged redraws the row.
                        beans.get(position).setStatus(1);
                        adapter.notifyItemChanged(position);
                        ToastUtil.show(body.getMessage());
                    }
                });
            }
        });
        mRecycler.setAdapter(mAdapter);
        mAdapter.setEmptyView(R.layout.empty_layout);

    }


    @Override
    public void onRefresh(final RefreshLayout refreshLayout) {
        //获得关注列表
        MasterSelectParam param = new MasterSelectParam();
        param.setUserid("" + masterid);
        // Sends the current text; an empty box sends an empty string rather than nothing.
        param.setSearch(mSearch.getText().toString());
        OkGoUtils.postJson(this, param, new OkGoCallBack<FocusBean>(mRefreshLayout) {
            @Override
            protected void success(FocusBean body) {
                // Replaces the previous list wholesale with the reply's data.
                beans = body.data;
                mAdapter.setNewData(beans);
                refreshLayout.finishRefresh(true);
            }
        });
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {

    }

    /**
     * Its signature fits an XML onClick handler; it only closes the screen.
     */
    public void finish(View view) {
        finish();
    }


    /**
     * Draws each row's circular logo, name and introduction, and enables or disables the invite
     * button.
     */
    private class MyAdapter extends BaseQuickAdapter<FocusBean.DataBean, BaseViewHolder> {
        private Context context;

        public MyAdapter(Context context) {
            super(R.layout.adapter_master_layout);
            this.context = context;
        }

        @Override
        protected void convert(BaseViewHolder helper, FocusBean.DataBean item) {
            GildeUtil.loadCircle(context, item.getLogo(), helper.getView(R.id.focus_adapter_head));
            TextView status = helper.findView(R.id.market_focus);
            // Status 1, which a successful invite sets, disables the button; any other value
            // leaves it enabled.
            status.setEnabled(item.getStatus() != 1);
            helper.setText(R.id.focus_search_name, item.getPupunameb());
            helper.setText(R.id.focus_search_signature, item.getIntroduce());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result of OK, whatever the request code, triggers a reload so follow changes made on
        // the master page show here.
        if (resultCode == RESULT_OK) {
            //关注状态有变化
            onRefresh(mRefreshLayout);
        }
    }
}
