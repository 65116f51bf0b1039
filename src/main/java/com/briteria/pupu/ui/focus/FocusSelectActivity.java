/*
 * Lets a user search for people and follow them. onRefresh posts the user id and the search text,
 * replaces the list and shows the empty layout when no result comes back. It runs when the search
 * button is tapped, when a RefreshRelationshipEvent arrives, and when a started activity returns
 * RESULT_OK. Tapping a row opens MasterPageActivity, and tapping the follow button needs a login,
 * then marks the row followed and posts RefreshFocusListEvent so the followed grid reloads.
 */
package com.briteria.pupu.ui.focus;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.briteria.pupu.R;
import com.briteria.pupu.app.AppCacheInfo;
import com.briteria.pupu.base.BaseActivity;
import com.briteria.pupu.bean.FocusBean;
import com.briteria.pupu.events.RefreshFocusListEvent;
import com.briteria.pupu.events.RefreshRelationshipEvent;
import com.briteria.pupu.params.focus.FocusSelectParam;
import com.briteria.pupu.ui.master.MasterPageActivity;
import com.briteria.pupu.util.PublicCodeUtil;
import com.briteria.pupu.util.RRUtil;
import com.briteria.pupu.util.http.OkGoCallBack;
import com.briteria.pupu.util.http.OkGoUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

public class FocusSelectActivity extends BaseActivity implements OnRefreshLoadMoreListener {

    @BindView(R.id.refresher)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;

    @BindView(R.id.focus_edit_search)
    EditText mSearch;
    @BindView(R.id.empty_layout)
    View mEmptyLayout;

    FocusAdapter mAdapter;

    /**
     * Holds the last search result. It is null until the first search finishes, and the follow
     * callback writes into it.
     */
    ArrayList<FocusBean.DataBean> beans;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_focus);
        getToolBarHelper().showStatusBar(android.R.color.white);
    }

    @Override
    public void onEventBusReceiver(Object event) {
        if (event instanceof RefreshRelationshipEvent) {
            onRefresh(mRefreshLayout);
        }
    }

    @Override
    protected void init() {
        // RRUtil wires the recycler and refresher to this listener, and both gestures are then
        // turned off, so loads come only from the code in this class.
        new RRUtil().initLinearRecycler(mRecycler, mRefreshLayout, this);
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);
        findViewById(R.id.search).setOnClickListener(view -> {
            onRefresh(mRefreshLayout);
        });
        mAdapter = new FocusAdapter(this);
        // Registers the follow button for child clicks. FocusAdapter disables it on rows already
        // followed.
        mAdapter.addChildClickViewIds(R.id.focus_adapter_focus);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            FocusBean.DataBean bean = (FocusBean.DataBean) adapter.getItem(position);
            Intent intent = new Intent(FocusSelectActivity.this, MasterPageActivity.class);
            intent.putExtra("MASTERID", bean.getId());
            // Request code 11 is not checked when the result comes back; any RESULT_OK reloads the
            // search.
            startActivityForResult(intent, 11);
        });

        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (!PublicCodeUtil.isLogin(this)) return;
            FocusBean.DataBean bean = (FocusBean.DataBean) adapter.getItem(position);
            long userId = AppCacheInfo.getInstance().getUserId();
            PublicCodeUtil.focus(FocusSelectActivity.this, userId, bean.getId(), new PublicCodeUtil.OnFocusChangeListener() {
                @Override
                public void onFocus(String msg) {
                    // After a follow succeeds, the row is rebound, so convert disables its button.
                    bean.setStatus(FocusBean.DataBean.FOCUS_STATUS_FOCUSED);
                    beans.set(position, bean);
                    adapter.notifyItemChanged(position);
                    // MyFocusActivity reloads its grid when it receives this event.
                    EventBus.getDefault().post(new RefreshFocusListEvent());
                }
            });
        });
        mRecycler.setAdapter(mAdapter);

        mSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing hides the empty layout until the next search result decides again.
                if (mEmptyLayout.getVisibility() != View.GONE) mEmptyLayout.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The text is sent as typed, and an empty string is allowed.
        String s = mSearch.getText().toString();
        FocusSelectParam param = new FocusSelectParam();
        param.setUserid(AppCacheInfo.getInstance().getUserId() + "");
        param.setSearch(s);
        OkGoUtils.postJson(this, param, new OkGoCallBack<FocusBean>(mRefreshLayout) {
            @Override
            protected void success(FocusBean body) {
                beans = body.data;
                mAdapter.setNewData(beans);
                // The empty layout is shown when the result has no entries.
                mEmptyLayout.setVisibility(beans.size() > 0 ? View.GONE : View.VISIBLE);
            }
        });
    }

    /**
     * Left empty because load-more is turned off in init.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {

    }

    /**
     * Takes a View so it can serve as a click handler, and ignores that view.
     */
    public void finish(View view) {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK from a started activity reruns the current search.
        if (resultCode == RESULT_OK) onRefresh(mRefreshLayout);
    }
}
