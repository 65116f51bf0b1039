/*
 * Shows one master's culture market as a four-column, non-scrolling grid of member masters under a
 * header with the cached logo and two counters. Ids come from the intent in beforeSetContentView;
 * init wires the grid and starts a refresh, whose onRefresh calls getData to load up to 100
 * members and the apply counts. With showEdit on, a trailing add cell opens MasterSelectActivity
 * and an edit menu item toggles delete buttons, whose confirmed removal posts a status-4 request
 * and drops the row. Tapping a member opens its MasterPageActivity.
 */
package com.briteria.pupu.ui.master;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.briteria.pupu.R;
import com.briteria.pupu.app.AppCacheInfo;
import com.briteria.pupu.base.BaseActivity;
import com.briteria.pupu.base.BaseBean;
import com.briteria.pupu.bean.MarketApplyData;
import com.briteria.pupu.bean.MarketCultureData;
import com.briteria.pupu.params.culture.ApplyParam;
import com.briteria.pupu.params.culture.CultureMarketParam;
import com.briteria.pupu.params.culture.InviteOrDeleteParam;
import com.briteria.pupu.util.GildeUtil;
import com.briteria.pupu.util.MyDialog;
import com.briteria.pupu.util.RRUtil;
import com.briteria.pupu.util.ToastUtil;
import com.briteria.pupu.util.http.OkGoCallBack;
import com.briteria.pupu.util.http.OkGoUtils;
import com.briteria.pupu.view.ScrollableGridLayoutManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

public class MasterCultureMarketActivity extends BaseActivity implements OnRefreshLoadMoreListener, Toolbar.OnMenuItemClickListener {
    /**
     * Intent extra keys; SHOWEDIT decides whether the add cell and the edit menu appear.
     */
    public static final String MASTERID = "masterid";
    public static final String SHOWEDIT = "showEdit";
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.refresher)
    SmartRefreshLayout mRefresher;
    ImageView mHead;
    TextView mApplyForMe;
    TextView mMyApply;
    private long masterid;
    private MyAdapter mAdapter;
    private List<MarketCultureData.MarketCultureBean> mData;
    private boolean showEdit;
    MenuItem mMenuItem;
    /**
     * True while delete buttons are shown; toggled by the edit menu item and pushed into the
     * adapter.
     */
    private boolean isEdit;

    @Override
    public void beforeSetContentView() {
        masterid = getIntent().getLongExtra(MASTERID, -1);
        showEdit = getIntent().getBooleanExtra(SHOWEDIT, false);
        // Only the exact default -1 triggers this; other values such as 0 pass the check.
        if (masterid == -1) {
            ToastUtil.show("谱主走丢啦");
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_master_culture_market);
        getToolBarHelper()
                .paddingTopStatusBarHeight()
                .setTitle("文化超市")
                .setMenuItemClickListener(this)
                .showBackIcon(v -> finish());
    }

    @Override
    protected void init() {
        //设置背景颜色
        mRecycler.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        // The layout manager set just after this replaces any that RRUtil installs on the
        // recycler.
        new RRUtil().initGridRecycler(mRecycler, mRefresher, 4, this);
        ScrollableGridLayoutManager manager = new ScrollableGridLayoutManager(this, 4);
        //不可以滚动
        manager.setCanScrollable(false);
        mRecycler.setLayoutManager(manager);
        // Load more stays off, as getData always asks for page 0 with size 100 and onLoadMore does
        // nothing.
        mRefresher.setEnableLoadMore(false);
        mAdapter = new MyAdapter();
        //头部
        View view = getLayoutInflater().inflate(R.layout.cultuer_market_adapter_head, null);
        mAdapter.addHeaderView(view);
        mHead = view.findViewById(R.id.culture_market_head);
        // The header shows the logo of the cached bean, not one from the market response.
        String url = AppCacheInfo.getInstance().getBean().getLogo();
        GildeUtil.loadCircle(this, url, mHead);
        mApplyForMe = view.findViewById(R.id.culture_market_apply_for_me);
        mMyApply = view.findViewById(R.id.culture_market_apply_my_apply);
        mRecycler.setAdapter(mAdapter);
        //请求数据
        mRefresher.autoRefresh();

        mAdapter.addChildClickViewIds(R.id.delete);
        mAdapter.setOnItemChildClickListener((adapter, view1, position) -> {
            //删除
            MarketCultureData.MarketCultureBean bean =
                    (MarketCultureData.MarketCultureBean) adapter.getItem(position);
            // The delete button is hidden on the add cell, so the item here is a member bean.
            createDeleteCultureMasterDialog(position, bean.getTargetid());
        });

        mAdapter.setOnItemClickListener((adapter, view1, position) -> {
            //加号的处理
            Object item = adapter.getItem(position);
            // The add cell, present only when showEdit is set, is the last item; any other item is
            // a member.
            if (item instanceof MarketCultureData.MarketCultureAddBean) {
                Intent intent = new Intent(this, MasterSelectActivity.class);
                intent.putExtra("MASTERID", masterid);
                // Request code 1001 tags the reply from member selection.
                startActivityForResult(intent, 1001);
            } else {
                //查看当前谱主谱页
                MarketCultureData.MarketCultureBean bean =
                        (MarketCultureData.MarketCultureBean) item;
                Intent intent = new Intent(this, MasterPageActivity.class);
                intent.putExtra("MASTERID", bean.getTargetid());
                startActivity(intent);
            }
        });

    }

    /**
     * Asks for confirmation, then posts an InviteOrDeleteParam with status 4 for the target and
     * the logged-in user; on success the row at the position captured at tap time is removed from
     * the adapter.
     */
    private void createDeleteCultureMasterDialog(int position, long targetid) {
        long userId = AppCacheInfo.getInstance().getUserId();
        MyDialog dialog = new MyDialog(this);
        dialog.showTipDialog("是否将该谱主移除超市？", new MyDialog.MyDialogListener() {
            @Override
            public void onConfirm() {
                InviteOrDeleteParam param = new InviteOrDeleteParam();
                param.setStatus(4);
                param.setTargetid(targetid);
                param.setUserid(userId);
                OkGoUtils.postJson(MasterCultureMarketActivity.this, param, new OkGoCallBack<BaseBean>() {
                    @Override
                    protected void success(BaseBean body) {
                        ToastUtil.show("移出成功");
                        //移除列表并刷新
                        mAdapter.remove(position);
                    }
                });
            }

            @Override
            public void onCancel() {

            }
        });

    }

    private void getData() {
        //获取文化超市数据
        CultureMarketParam param = new CultureMarketParam();
        long userId = AppCacheInfo.getInstance().getUserId();
        // Loads a single page of up to 100 members. The market owner's id goes into userid and the
        // logged-in user's id into masterid.
        param.setCurrent(0);
        param.setSize(100);
        //超市的节点id
        param.setUserid(masterid);
        param.setMasterid(userId);
        OkGoUtils.postJson(this, param, new OkGoCallBack<MarketCultureData>(mRefresher) {
            @Override
            protected void success(MarketCultureData body) {
                // finishRefresh(true) ends the pull animation started by autoRefresh.
                if (mRefresher != null) {
                    mRefresher.finishRefresh(true);
                }
                mData = body.getData().getRecords();
                //可编辑时显示添加谱主选项
                if (showEdit) {
                    MarketCultureData.MarketCultureAddBean bean = new MarketCultureData.MarketCultureAddBean();
                    bean.setPupunameb("添加");
                    // The add cell is appended to the response's own list, so it always sits after
                    // the members.
                    mData.add(bean);
                }
                mAdapter.setNewData(mData);
            }
        });

        //获取申请数量
        ApplyParam paramApply = new ApplyParam();
        paramApply.setUserid(userId);
        OkGoUtils.postJson(this, paramApply, new OkGoCallBack<MarketApplyData>() {
            @Override
            protected void success(MarketApplyData body) {
                int applyForMe = 0;
                int myApply = 0;
                if (body.getData() != null) {
                    // The respondent list size goes to mApplyForMe and the applicant list size to
                    // mMyApply; with no data block both show 0.
                    applyForMe = body.getData().getRespondentDTOS().size();
                    myApply = body.getData().getApplicantDTO().size();
                }
                mMyApply.setText(myApply + "\n申请数量");
                mApplyForMe.setText(applyForMe + "\n超市数量");
            }
        });
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        getData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (showEdit) {
            getMenuInflater().inflate(R.menu.menu_edit, menu);
            // mMenuItem is only set when showEdit is true. Only then does the edit item exist to be
            // clicked.
            mMenuItem = menu.getItem(0);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.edit) {
            // The title is set from the old state before flipping: from not editing it becomes the
            // done title and delete buttons appear; tapping again restores the edit title and
            // hides them.
            mMenuItem.setTitle(isEdit ? "编辑" : "完成");
            isEdit = !isEdit;
            mAdapter.setShowDelete(isEdit);
            // A full notify makes every visible cell rerun convert with the new showDelete.
            mAdapter.notifyDataSetChanged();
        }
        // Returning false reports the click as not consumed.
        return false;
    }

    /**
     * Renders both member cells and the add cell, which is a subclass of the member bean; convert
     * tells them apart with instanceof.
     */
    private class MyAdapter extends BaseQuickAdapter<MarketCultureData.MarketCultureBean, BaseViewHolder> {

        private boolean showDelete;

        public void setShowDelete(boolean showDelete) {
            this.showDelete = showDelete;
        }

        public MyAdapter() {
            super(R.layout.culture_market_adapter_layout);
        }

        @Override
        protected void convert(BaseViewHolder vh, MarketCultureData.MarketCultureBean bean) {
            // Delete is hidden first so a recycled holder that showed it for a member does not
            // keep it on the add cell.
            vh.setVisible(R.id.delete, false);
            //如果是add
            if (bean instanceof MarketCultureData.MarketCultureAddBean) {
                vh.setImageResource(R.id.culture_market_adapter_head, R.mipmap.focus_add);
            } else {
                vh.setVisible(R.id.delete, showDelete);
                GildeUtil.loadCircle(getContext(), bean.getLogo(), vh.findView(R.id.culture_market_adapter_head));
            }
            vh.setText(R.id.culture_market_adapter_name, bean.getPupunameb());
        }
    }
}
