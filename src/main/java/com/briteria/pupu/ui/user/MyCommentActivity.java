/*
 * Lists the current user's comments with pull-to-refresh. Comments can be deleted one at a time by
 * long-press, or in batches in edit mode. The toolbar edit item toggles edit mode, which shows the
 * select-all/delete bar and the adapter's checkboxes. Selection lives in each record's needDelete
 * flag, and checkCount tracks how many are marked so the delete label can show it. Each successful
 * reload resets the count and the select-all state.
 */
package com.briteria.pupu.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.briteria.pupu.R;
import com.briteria.pupu.app.AppCacheInfo;
import com.briteria.pupu.base.BaseBean;
import com.briteria.pupu.base.BaseRecyclerActivity;
import com.briteria.pupu.bean.UserCommentListData;
import com.briteria.pupu.params.article.DeleteCommentParam;
import com.briteria.pupu.params.user.UserCommentListParam;
import com.briteria.pupu.params.user.UserDeleteCommentListParam;
import com.briteria.pupu.ui.article.ArticleDetailActivity;
import com.briteria.pupu.util.MyDialog;
import com.briteria.pupu.util.http.OkGoCallBack;
import com.briteria.pupu.util.http.OkGoUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class MyCommentActivity extends BaseRecyclerActivity implements BaseRecyclerActivity.LoadAction, Toolbar.OnMenuItemClickListener {
    @BindView(R.id.refresher)
    SmartRefreshLayout mRefresher;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    CommentAdapter adapter;
    @BindView(R.id.tool_layout)
    View mToolLayout;
    @BindView(R.id.comment_select_all)
    TextView mSelectAll;
    @BindView(R.id.comment_delete)
    TextView mDelete;
    /**
     * Whether edit mode is on. It is toggled only by the edit menu item.
     */
    private boolean isEdit;
    /**
     * Decides whether the next select-all press clears or marks every row. It flips after each
     * press and goes back to false on reload.
     */
    private boolean isSelectAll;
    /**
     * The record list from the last successful load, the same one passed to setNewData. It stays
     * null until the first response arrives.
     */
    List<UserCommentListData.Record.RecordsBean> userCommentListBeans;
    /**
     * Number of marked rows, shown in the delete label as "删除(n)".
     */
    int checkCount = 0;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_comment);
        getToolBarHelper().showStatusBar(android.R.color.white).setTitle("我的评论").showBackIcon(v -> finish()).background(android.R.color.white)
                .setMenuItemClickListener(this);
    }

    @Override
    protected void init() {
        // Passing this as the LoadAction makes a pull gesture call refresh().
        bindRRViewLinear(mRefresher, mRecycler, this);
        // Load-more is off because getData always requests the first page.
        mRefresher.setEnableLoadMore(false);
        adapter = new CommentAdapter(this);
        mRecycler.setAdapter(adapter);
        adapter.setEmptyView(getEmptyView(R.mipmap.empty_comment, "您还没有做任何评论哦"));
        adapter.addFooterView(getLayoutInflater().inflate(R.layout.ihave_underline_foodview, null));
        // Starts the first refresh, which in turn calls getData.
        mRefresher.autoRefresh();
        mSelectAll.setOnClickListener(v -> {
            if (isSelectAll) {
                if (userCommentListBeans != null) {
                    for (int i = 0; i < userCommentListBeans.size(); i++) {
                        userCommentListBeans.get(i).setNeedDelete(false);
                        // Only a footer (no header) is added, so list index i equals adapter
                        // position i.
                        adapter.notifyItemChanged(i);
                    }
                }
                checkCount = 0;
                mSelectAll.setText("全选");
                mDelete.setText("删除(0)");
            } else {
                if (userCommentListBeans != null) {
                    for (int i = 0; i < userCommentListBeans.size(); i++) {
                        userCommentListBeans.get(i).setNeedDelete(true);
                        adapter.notifyItemChanged(i);
                    }
                }
                // The count becomes the full list size. For example, 7 comments gives "删除(7)".
                checkCount = userCommentListBeans == null ? 0 : userCommentListBeans.size();
                mSelectAll.setText("全不选");
                mDelete.setText("删除(" + checkCount + ")");
            }
            isSelectAll = !isSelectAll;
        });
        mDelete.setOnClickListener(v -> {
            // keys holds the marked beans for local removal, and ids holds their server ids. Both
            // are filled in list order. Before the list has loaded there is nothing to delete.
            if (userCommentListBeans == null) return;
            List<UserCommentListData.Record.RecordsBean> keys = new ArrayList<>();
            List<Long> ids = new ArrayList<>();
            for (int i = 0; i < userCommentListBeans.size(); i++) {
                UserCommentListData.Record.RecordsBean userCommentListBean = userCommentListBeans.get(i);
                if (userCommentListBean.isNeedDelete()) {
                    keys.add(userCommentListBean);
                    ids.add(Long.valueOf(userCommentListBean.getId()));
                }
            }
            // With nothing marked, no request is sent.
            if (ids.size() <= 0) return;
            UserDeleteCommentListParam param = new UserDeleteCommentListParam();
            param.setIds(ids);
            try {
                // A JSONException thrown while building this request is caught below and only
                // printed, and then no deletion happens.
                OkGoUtils.postJsonTypeJson(this, param, ids, new OkGoCallBack<BaseBean>(this) {
                    @Override
                    protected void success(BaseBean body) {
                        for (UserCommentListData.Record.RecordsBean key : keys) {
                            // Beans are removed by object, and all rows are redrawn at once
                            // afterwards.
                            userCommentListBeans.remove(key);
                        }
                        adapter.notifyDataSetChanged();
                        checkCount = 0;
                        mDelete.setText("删除(0)");
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
        // Registering the checkbox as a child click view routes taps on it to the child listener
        // below instead of the item click.
        adapter.addChildClickViewIds(R.id.box);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            UserCommentListData.Record.RecordsBean bean = (UserCommentListData.Record.RecordsBean) adapter.getItem(position);
            Intent intent = new Intent(this, ArticleDetailActivity.class);
            intent.putExtra("articleid", bean.getArticleid() + "");
            intent.putExtra("masterid", bean.getUserid() + "");
            startActivity(intent);
        });
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view instanceof CheckBox) {
                CheckBox box = (CheckBox) view;
                // CompoundButton toggles itself before its click listener runs, so isChecked() is
                // already the new state. The count moves by exactly one either way.
                userCommentListBeans.get(position).setNeedDelete(box.isChecked());
                if (box.isChecked())
                    checkCount++;
                if (!box.isChecked())
                    checkCount--;
                mDelete.setText("删除(" + checkCount + ")");
            }
        });
        // A long press asks for confirmation and then deletes just that comment. The id, the user
        // id and the position are all captured at press time.
        adapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                UserCommentListData.Record.RecordsBean item = (UserCommentListData.Record.RecordsBean) adapter.getItem(position);
                MyDialog dialog = new MyDialog(MyCommentActivity.this);
                dialog.showTipDialog("是否删除该条评论？", new MyDialog.MyDialogListener() {
                    @Override
                    public void onConfirm() {
                        deleteComment(item.getId(), item.getUserid(), position);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                // Returning true consumes the long press, so the item click does not also fire.
                return true;
            }
        });
    }

    /**
     * Deletes one comment on the server. On success it drops the row at the position captured when
     * the long press happened.
     */
    private void deleteComment(int id, long userid, int position) {
        DeleteCommentParam param = new DeleteCommentParam();
        param.setId(id);
        param.setUserid(userid);
        OkGoUtils.postJson(this, param, new OkGoCallBack<BaseBean>() {
            @Override
            protected void success(BaseBean body) {
                // A row marked for batch delete takes its mark out of the count.
                if (adapter.getItem(position).isNeedDelete()) {
                    checkCount--;
                    mDelete.setText("删除(" + checkCount + ")");
                }
                adapter.remove(position);
            }
        });
    }

    @Override
    public void refresh() {
        // Pull-to-refresh callback from the LoadAction interface.
        getData();
    }

    private void getData() {
        UserCommentListParam param = new UserCommentListParam();
        long userId = AppCacheInfo.getInstance().getUserId();
        // Only page 0 with up to 100 records is requested, so records beyond the first 100 are not
        // shown.
        param.setCurrent(0);
        param.setSize(100);
        param.setMasterid(userId);
        // The same user id is sent both as masterid and as userid.
        param.setUserid(userId + "");
        OkGoUtils.postJson(this, param, new OkGoCallBack<UserCommentListData>() {
            @Override
            protected void success(UserCommentListData body) {
                userCommentListBeans = body.getData().getRecords();
                adapter.setNewData(userCommentListBeans);
                // The selection count, the select-all state and both labels are reset to match the
                // fresh list.
                checkCount = 0;
                isSelectAll = false;
                mSelectAll.setText("全选");
                mDelete.setText("删除(0)");
                // The null check covers a response arriving after unbind has cleared the bound
                // views.
                if (mRefresher != null) mRefresher.finishRefresh(true);
            }
        });
    }

    @Override
    public void loadMore(int i) {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_edit, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Each press flips edit mode. The item title switches between "编辑" and "取消", and the
        // select/delete bar shows or hides to match.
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
        // Returning false leaves the click unconsumed.
        return false;
    }
}
