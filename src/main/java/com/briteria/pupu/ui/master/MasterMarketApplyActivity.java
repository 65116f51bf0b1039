/*
 * Lists culture market applications for a master in one of two directions chosen by the applyType
 * extra. APPLY_TYPE_METO shows the applicant list and APPLY_TYPE_FORME shows the respondent list,
 * both from the same ApplyParam request. A refresh reloads the list through getData. The search
 * button runs a keyword search that replaces the list, or falls back to getData when the box is
 * empty. In FORME mode the pass button posts an approval and then reloads.
 */
package com.briteria.pupu.ui.master;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.briteria.pupu.R;
import com.briteria.pupu.base.BaseActivity;
import com.briteria.pupu.base.BaseBean;
import com.briteria.pupu.bean.MarketApplyData;
import com.briteria.pupu.bean.MarketCultureData;
import com.briteria.pupu.bean.MarketCultureSearchData;
import com.briteria.pupu.params.culture.ApplyParam;
import com.briteria.pupu.params.culture.PassOrRefuseParam;
import com.briteria.pupu.params.culture.SearchCultureParam;
import com.briteria.pupu.util.GildeUtil;
import com.briteria.pupu.util.MyUtil;
import com.briteria.pupu.util.RRUtil;
import com.briteria.pupu.util.ToastUtil;
import com.briteria.pupu.util.http.OkGoCallBack;
import com.briteria.pupu.util.http.OkGoUtils;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.vondear.rxtool.RxKeyboardTool;

import java.util.ArrayList;

public class MasterMarketApplyActivity extends BaseActivity implements OnRefreshLoadMoreListener {
    /**
     * Values of the applyType extra; a missing extra reads as -1 and closes the activity, while
     * other values are not checked.
     */
    public static final int APPLY_TYPE_METO = 1;
    public static final int APPLY_TYPE_FORME = 0;
    public static final String APPLYTYPE = "applyType";

    @BindView(R.id.market_apply_edit)
    EditText mSearch;
    @BindView(R.id.refresher)
    SmartRefreshLayout mRefresher;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;

    private int applyType;
    private MyAdapter adapter;
    private long masterid;

    @Override
    public void beforeSetContentView() {
        // Read before the layout is set so that the adapter built in init gets the type; finish
        // does not end this method, so masterid is still read after a bad type.
        applyType = getIntent().getIntExtra(APPLYTYPE, -1);
        if (applyType == -1) {
            ToastUtil.show("请求类型错误");
            finish();
        }
        masterid = finishIfNoMasterid();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_master_market_apply);

        getToolBarHelper()
                .showStatusBar()
                .background(android.R.color.white)
                .showBackIcon(view -> finish());
    }

    @Override
    protected void init() {
        new RRUtil().initLinearRecycler(mRecycler, mRefresher, this);
        mRefresher.setEnableLoadMore(false);
        adapter = new MyAdapter(applyType);
        mRecycler.setAdapter(adapter);
        adapter.setEmptyView(R.layout.empty_layout);

        // The search button reuses getSearchData, so an empty box just reloads the full list.
        findViewById(R.id.market_apply_search).setOnClickListener((view) -> getSearchData());
        // Only apply_pass reports child clicks. In FORME mode it is disabled once an entry is
        // passed, so it cannot be sent twice; in METO mode it only shows the status of a sent
        // application, which is not this master's to pass.
        adapter.addChildClickViewIds(R.id.apply_pass);
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            if (applyType == APPLY_TYPE_METO) return;
            MarketCultureData.MarketCultureBean bean = (MarketCultureData.MarketCultureBean) adapter1.getItem(position);
            passTheRequest(bean.getUserid());
        });
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            // A row tap opens that user's master page under the MASTERID extra, in both modes.
            MarketCultureData.MarketCultureBean bean = (MarketCultureData.MarketCultureBean) adapter1.getItem(position);
            Intent intent = new Intent(this, MasterPageActivity.class);
            intent.putExtra("MASTERID", bean.getUserid());
            startActivity(intent);
        });
        mRefresher.autoRefresh();
    }

    /**
     * Posts status 1 with this master as target and the applicant as user, then reloads through
     * getSearchData so any keyword in the box is kept.
     */
    private void passTheRequest(long applicantId) {
        PassOrRefuseParam param = new PassOrRefuseParam();
        param.setStatus(1);
        param.setTargetid(masterid);
        param.setUserid(applicantId);
        OkGoUtils.postJson(this, param, new OkGoCallBack<BaseBean>() {
            @Override
            protected void success(BaseBean body) {
                getSearchData();
            }
        });
    }

    private void getSearchData() {
        // The keyboard is hidden first because this also runs from the search button.
        RxKeyboardTool.hideSoftInput(this);
        String keyword = mSearch.getText().toString();
        if (MyUtil.isEmpty(keyword)) {
            getData();
        } else {
            SearchCultureParam param = new SearchCultureParam();
            param.setSearch(keyword);
            param.setUserid(masterid);
            OkGoUtils.postJson(this, param, new OkGoCallBack<MarketCultureSearchData>() {
                @Override
                protected void success(MarketCultureSearchData body) {
                    // A null body gives an empty list; the search request carries no applyType, so
                    // both modes get the same results and differ only in rendering.
                    if (body != null)
                        adapter.setNewData(body.getData());
                    else
                        adapter.setNewData(new ArrayList<>());
                }
            });
        }
    }

    private void getData() {
        ApplyParam paramApply = new ApplyParam();
        paramApply.setUserid(masterid);
        OkGoUtils.postJson(this, paramApply, new OkGoCallBack<MarketApplyData>() {
            @Override
            protected void success(MarketApplyData body) {
                // The refresher is ended on success and in each failure callback below, so the
                // refresh indicator does not stay on after a reply or error.
                mRefresher.finishRefresh(true);
                // A missing data object clears the list instead of keeping stale rows.
                if (body.getData() != null) {
                    if (applyType == APPLY_TYPE_METO)
                        adapter.setNewData(body.getData().getApplicantDTO());
                    else
                        adapter.setNewData(body.getData().getRespondentDTOS());
                } else
                    adapter.setNewData(new ArrayList<>());
            }

            @Override
            public void successFailed(MarketApplyData body) {
                mRefresher.finishRefresh(false);
            }

            @Override
            public void successError(MarketApplyData body) {
                mRefresher.finishRefresh(false);
            }

            @Override
            public void onError(Response<String> response) {
                mRefresher.finishRefresh(false);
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

    private class MyAdapter extends BaseQuickAdapter<MarketCultureData.MarketCultureBean, BaseViewHolder> {
        /**
         * Set from applyType so that row rendering follows the activity's mode.
         */
        private int type;

        public MyAdapter(int type) {
            super(R.layout.market_apply);
            this.type = type;
        }

        @Override
        protected void convert(BaseViewHolder vh, MarketCultureData.MarketCultureBean bean) {
            GildeUtil.loadCircle(getContext(), bean.getLogo(), vh.findView(R.id.apply_head));
            vh.setText(R.id.apply_name, bean.getPupunameb());
            TextView status = vh.findView(R.id.apply_pass);
            // In METO mode the button is a status label: 0 shows pending, 1 shows passed, and any
            // other value shows refused.
            if (type == APPLY_TYPE_METO) {
                status.setBackgroundResource(R.mipmap.dialog_cancel_background);
                status.setText(bean.getStatus() == 0 ? "待通过" :
                        (bean.getStatus() == 1 ? "已通过" : "已拒绝"));
            } else if (type == APPLY_TYPE_FORME) {
                // In FORME mode a passed entry (status 1) disables the button, and any other
                // status, such as 0, enables it again, since rows are recycled.
                status.setEnabled(bean.getStatus() != 1);
            }
        }
    }
}
