/*
 * Shows the signed-in user's liked or collected articles in a refreshable list, and lets the user
 * mark entries and cancel them on the server. Which of the two it shows depends on an int extra
 * read in beforeInit, and onCreate needs it already set to pick the title. A refresh, started
 * automatically in init, sends one request, and its success callback replaces the shared list and
 * resets the selection state. The checkbox clicks, the select-all toggle and the delete button all
 * change the same records' needDelete flags and the checkCount counter behind the delete label.
 * The toolbar edit item shows or hides the tool layout and switches the adapter's editable mode.
 */
package com.briteria.pupu.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.briteria.pupu.R;
import com.briteria.pupu.app.AppCacheInfo;
import com.briteria.pupu.base.BaseActivity;
import com.briteria.pupu.base.BaseBean;
import com.briteria.pupu.bean.CollectionData;
import com.briteria.pupu.params.article.UserToCancelLikeParam;
import com.briteria.pupu.params.article.UsertoCancelCollectionParam;
import com.briteria.pupu.params.user.UserCollectionParam;
import com.briteria.pupu.params.user.UserStarParam;
import com.briteria.pupu.ui.article.ArticleDetailActivity;
import com.briteria.pupu.util.RRUtil;
import com.briteria.pupu.util.http.OkGoCallBack;
import com.briteria.pupu.util.http.OkGoUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class MyStarAndCollectionActivity extends BaseActivity implements OnRefreshLoadMoreListener, Toolbar.OnMenuItemClickListener {
    /**
     * The two accepted values of the STARORCOLLECT extra.
     */
    public static final int INTENT_STAR = 1001;//点赞
    /**
     * Any value other than INTENT_COLLECT is handled like INTENT_STAR for requests, deletes and
     * the empty view, even though the title then shows the error text.
     */
    private int intentType;//我的点赞INTENT_STAR,我的收藏INTENT_COLLECT
    public static final int INTENT_COLLECT = 1002;//收藏
    public static final String STARORCOLLECT = "starOrCollect";
    @BindView(R.id.refresher)
    SmartRefreshLayout mRefresher;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.tool_layout)
    View mToolLayout;
    @BindView(R.id.collection_select_all)
    TextView mSelectAll;
    @BindView(R.id.collection_delete)
    TextView mDelete;
    /**
     * Stays null until the first successful load, and each load replaces it. Adapter positions
     * index straight into it.
     */
    List<CollectionData.Records.RecordsBean> list;
    private boolean isEdit;
    private boolean isSelectAll;
    /**
     * The number of marked records as tracked by the click handlers. It is only ever shown in the
     * delete label.
     */
    private int checkCount = 0;
    StarAndCollectionAdapter adapter;

    @Override
    public void beforeInit() {
        // Falls back to -1 when the extra is absent, which selects the error title below.
        intentType = getIntent().getIntExtra(STARORCOLLECT, -1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_star_and_colection);
        String title;
        if (intentType == INTENT_STAR) {
            title = "我的点赞";
        } else if (INTENT_COLLECT == intentType) {
            title = "我的收藏";
        } else {
            title = "错误参数";
        }
        getToolBarHelper().showStatusBar(android.R.color.white)
                .showBackIcon(view -> finish())
                .background(android.R.color.white)
                .setMenuItemClickListener(this)
                .setTitle(title);
    }


    @Override
    protected void init() {
        new RRUtil().initLinearRecycler(mRecycler, mRefresher, this);
        // Load-more is off because a single request fetches up to 100 records, so onLoadMore does
        // nothing.
        mRefresher.setEnableLoadMore(false);
        mRefresher.setEnableRefresh(true);
        createAdapter();
        // Triggers onRefresh, which picks the star or collection request.
        mRefresher.autoRefresh();
        mSelectAll.setOnClickListener(view -> {
            // Acts as a toggle, because isSelectAll flips at the end. With 3 records, the first
            // tap marks all three, shows "删除(3)" and relabels the button "全不选". The second tap
            // clears them and shows "删除(0)".
            if (isSelectAll) {
                // 取消全选
                if (list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setNeedDelete(false);
                        adapter.notifyItemChanged(i);
                    }
                }
                checkCount = 0;
                mSelectAll.setText("全选");
                mDelete.setText("删除(0)");
            } else {
                // 选择全部
                if (list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setNeedDelete(true);
                        adapter.notifyItemChanged(i);
                    }
                }
                // The list is still null before the first load, so the count falls back to 0.
                checkCount = list != null ? list.size() : 0;
                mSelectAll.setText("全不选");
                mDelete.setText("删除(" + checkCount + ")");
            }
            isSelectAll = !isSelectAll;
        });

        mDelete.setOnClickListener(v -> {
            // Flagged records are gathered first, and each one gets its own request. A record
            // leaves the list only in that request's success callback. Before the list has loaded
            // there is nothing to delete.
            if (list == null) {
                return;
            }
            List<CollectionData.Records.RecordsBean> keys = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                CollectionData.Records.RecordsBean collectionBean = list.get(i);
                if (collectionBean.isNeedDelete()) {
                    keys.add(collectionBean);
                    // Unmarked at once, so a record whose request fails stays unmarked like the
                    // counter below.
                    collectionBean.setNeedDelete(false);
                }
            }
            // If nothing is marked, no request is sent.
            if (keys.size() <= 0) {
                return;
            }
            // Removal uses the record object rather than its index, so responses arriving in any
            // order each remove the right entry.
            for (CollectionData.Records.RecordsBean key : keys) {
                // A collection is cancelled with a DELETE keyed by article id. A like is cancelled
                // with a POST keyed by the like's article id.
                if (intentType == INTENT_COLLECT) {
                    UsertoCancelCollectionParam usertoCancelCollectionParam = new UsertoCancelCollectionParam();
                    usertoCancelCollectionParam.setUserid(AppCacheInfo.getInstance().getUserId() + "");
                    usertoCancelCollectionParam.setArticleid(key.getArticleid());
                    OkGoUtils.deleteJson(this, usertoCancelCollectionParam, new OkGoCallBack<BaseBean>() {
                        @Override
                        protected void success(BaseBean bean) {
                            list.remove(key);
                            adapter.notifyDataSetChanged();
                        }
                    });
                } else {
                    UserToCancelLikeParam like = new UserToCancelLikeParam();
                    like.setUserid(AppCacheInfo.getInstance().getUserId() + "");
                    like.setLikeArticleid(key.getLikeArticleid());
                    OkGoUtils.postJson(this, like, new OkGoCallBack<BaseBean>() {
                        @Override
                        protected void success(BaseBean bean) {
                            list.remove(key);
                            adapter.notifyDataSetChanged();
                        }
                    });
                }
            }
            // The counter and checkboxes are reset at once, before any response arrives. A failed
            // request therefore leaves its record listed but unmarked.
            checkCount = 0;
            mDelete.setText("删除(0)");
            adapter.notifyDataSetChanged();
        });
    }


    // ----------------------------------- 数据请求 ----------------------------------------
    private void requestCollectionData() {
        long masterid = AppCacheInfo.getInstance().getUserId();
        UserCollectionParam param = new UserCollectionParam();
        // Only the first page of up to 100 records is ever requested, and masterid also serves as
        // the user id.
        param.setCurrent(0);
        param.setSize(100);
        param.setMasterid(masterid);
        param.setUserid(masterid + "");

        OkGoUtils.postJson(this, param, new OkGoCallBack<CollectionData>(mRefresher) {
            @Override
            protected void success(CollectionData body) {
                // A fresh list invalidates every earlier mark, so the counter, the toggle and both
                // labels go back to their starting state.
                list = body.getData().getRecords();
                adapter.setNewData(list);
                checkCount = 0;
                isSelectAll = false;
                mSelectAll.setText("全选");
                mDelete.setText("删除(0)");
            }
        });
    }

    /**
     * This mirrors requestCollectionData, but sends UserStarParam. The response is parsed into the
     * same CollectionData shape.
     */
    private void requestStarData() {
        long masterid = AppCacheInfo.getInstance().getUserId();
        UserStarParam param = new UserStarParam();
        param.setCurrent(0);
        param.setSize(100);
        param.setMasterid(masterid);
        param.setUserid(masterid + "");

        OkGoUtils.postJson(this, param, new OkGoCallBack<CollectionData>(mRefresher) {
            @Override
            protected void success(CollectionData body) {
                list = body.getData().getRecords();
                adapter.setNewData(list);
                checkCount = 0;
                isSelectAll = false;
                mSelectAll.setText("全选");
                mDelete.setText("删除(0)");
            }
        });

    }

    private void createAdapter() {
        // The existing adapter is reused if there is one. Its type, empty view and listeners are
        // still set on every call.
        if (adapter == null) {
            adapter = new StarAndCollectionAdapter(this);
        }
        adapter.setIntentType(intentType);
        mRecycler.setAdapter(adapter);
        if (INTENT_COLLECT == intentType) {
            adapter.setEmptyView(getEmptyView(R.mipmap.empty_collection, "您还没有做任何收藏哦"));
        } else {
            adapter.setEmptyView(getEmptyView(R.mipmap.empty_good, "您还没有做任何点赞哦"));
        }
        // Registering the box id routes checkbox taps to the child-click listener below instead of
        // the item click.
        adapter.addChildClickViewIds(R.id.box);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            CollectionData.Records.RecordsBean bean = list.get(position);
            String articleid;
            // Liked records carry their article under likeArticleid and collected ones under
            // articleid. Both ids are passed as strings.
            if (intentType == INTENT_STAR) {
                articleid = bean.getLikeArticleid();
            } else {
                articleid = bean.getArticleid();
            }
            Intent intent = new Intent(this, ArticleDetailActivity.class);
            intent.putExtra("articleid", "" + articleid);
            intent.putExtra("masterid", "" + bean.getUserid());
            startActivity(intent);
        });
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view instanceof CheckBox) {
                CheckBox check = (CheckBox) view;
                // The counter moves by one per tap, using the checkbox's state after the tap. For
                // example, two ticked boxes give 2, and unticking one gives 1.
                list.get(position).setNeedDelete(check.isChecked());
                if (check.isChecked()) {
                    checkCount++;
                }
                if (!check.isChecked()) {
                    checkCount--;
                }
                mDelete.setText("删除(" + checkCount + ")");
            }
        });
        // The footer is inflated without a parent and appended after the list rows.
        adapter.addFooterView(getLayoutInflater().inflate(R.layout.ihave_underline_foodview, null));
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        if (INTENT_COLLECT == intentType) {
            requestCollectionData();
        } else {
            requestStarData();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_edit, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Each tap on the edit item flips edit mode. It relabels the item and shows or hides the
        // select-all/delete bar to match.
        if (item.getItemId() == R.id.edit) {
            if (isEdit) {
                isEdit = false;
                item.setTitle("编辑");
                mToolLayout.setVisibility(View.GONE);
            } else {
                isEdit = true;
                item.setTitle("取消");
                mToolLayout.setVisibility(View.VISIBLE);
            }
            adapter.setEditable(isEdit);
        }
        // Returns false, so the click is reported as not handled.
        return false;
    }
}
