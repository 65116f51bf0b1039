/*
 * Shows and edits one of three restriction lists for a master: users barred from commenting, users
 * barred from reading, or blacklisted users, chosen by the limitType intent extra. beforeInit
 * checks the extra and sets the title, and init sets up the list and starts a refresh. onRefresh
 * posts a list request built for the current type and replaces beans and the adapter data with the
 * returned records. Removing a row posts a role change that lifts the restriction. The add menu
 * opens a follower picker; its choice is read from AppCacheInfo and posted as a new restriction,
 * and then the list is reloaded.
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
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.briteria.pupu.R;
import com.briteria.pupu.app.AppCacheInfo;
import com.briteria.pupu.base.BaseActivity;
import com.briteria.pupu.base.BaseBean;
import com.briteria.pupu.base.BaseParams;
import com.briteria.pupu.bean.MasterFollowerData;
import com.briteria.pupu.params.master.MasterBlackParam;
import com.briteria.pupu.params.master.MasterFollowerSetRoleParam;
import com.briteria.pupu.params.master.MasterUnCommentParam;
import com.briteria.pupu.params.master.MasterUnReadParam;
import com.briteria.pupu.util.GildeUtil;
import com.briteria.pupu.util.RRUtil;
import com.briteria.pupu.util.ToastUtil;
import com.briteria.pupu.util.http.OkGoCallBack;
import com.briteria.pupu.util.http.OkGoUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class MasterLimitFollowerActivity extends BaseActivity implements Toolbar.OnMenuItemClickListener, OnRefreshLoadMoreListener {
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.refresher)
    SmartRefreshLayout mRefresher;

    private MyAdapter adapter;
    /**
     * Id of the master whose list is shown; it is sent as targetid in role changes and as userid
     * in list requests.
     */
    private long masterid;
    /**
     * Replaced as a whole on each successful refresh; it starts empty, so getIds returns an empty
     * string before the first load.
     */
    private List<MasterFollowerData.MasterFollowerBean> beans = new ArrayList<>();

    /**
     * Sentinel meaning that no limitType extra was passed.
     */
    private int LIMIT_DEFAULT = -1;
    /**
     * Intent key and values that callers use to choose the list; beforeInit finishes the activity
     * for any other value.
     */
    public static final String LIMITTYPE = "limitType";
    public static final int LIMIT_COMMENT = 1;
    public static final int LIMIT_READ = 2;
    public static final int LIMIT_BLACK = 3;

    //权限类型
    private int limitType = LIMIT_DEFAULT;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_master_limit_follower);

        getToolBarHelper().showStatusBar(android.R.color.white)
                .showBackIcon((view) -> finish())
                .background(android.R.color.white)
                .setMenuItemClickListener(this);
    }

    @Override
    public void beforeInit() {
        masterid = finishIfNoMasterid();
        // A missing type shows a toast and finishes, and the return skips the title setup.
        limitType = getIntent().getIntExtra(LIMITTYPE, LIMIT_DEFAULT);
        if (LIMIT_DEFAULT == limitType) {
            ToastUtil.show("名单突然走丢啦");
            finish();
            return;
        }
        if (limitType == LIMIT_COMMENT)
            getToolBarHelper().setTitle("禁评名单");
        else if (limitType == LIMIT_READ)
            getToolBarHelper().setTitle("禁阅名单");
        else if (limitType == LIMIT_BLACK)
            getToolBarHelper().setTitle("黑名单");
        else {
            // An unknown value other than the default, for example 5, also finishes the activity.
            ToastUtil.show("参数出错");
            finish();
        }
    }

    @Override
    protected void init() {
        new RRUtil().initLinearRecycler(mRecycler, mRefresher, this);
        adapter = new MyAdapter();
        // Load more is off because each refresh asks for a single page of up to 100 records.
        mRefresher.setEnableLoadMore(false);
        mRecycler.setAdapter(adapter);
        adapter.setEmptyView(R.layout.empty_layout);
        // Any reported child click is treated as a removal of that row.
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                removeFollower(position);
            }
        });
        adapter.addChildClickViewIds(R.id.follower_remove);
        // A row tap opens that user's info page, passing the user id under that page's MASTERID
        // key.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MasterFollowerData.MasterFollowerBean bean = (MasterFollowerData.MasterFollowerBean) adapter.getItem(position);
                Intent intent = new Intent(MasterLimitFollowerActivity.this, MasterFollowerInfoActivity.class);
                intent.putExtra(MasterFollowerInfoActivity.MASTERID, bean.getUserid());
                startActivity(intent);
            }
        });
        // beans is filled only by this refresh, and removeFollower and getIds read it.
        mRefresher.autoRefresh();
    }

    /**
     * The removal is posted at once, and on success only the local row is dropped, without
     * refetching.
     */
    private void removeFollower(int position) {
        // The user id is taken from beans at the clicked position.
        String targetid = beans.get(position).getUserid();
        MasterFollowerSetRoleParam params = new MasterFollowerSetRoleParam();
        params.setUserid(targetid);
        params.setTargetid(masterid + "");
        // Comment and read restrictions are both lifted with control 0, while the blacklist is
        // lifted by setting role to "0"; the other field stays unset.
        if (limitType == LIMIT_COMMENT) {
            params.setControl(0);
        } else if (limitType == LIMIT_READ) {
            params.setControl(0);
        } else if (limitType == LIMIT_BLACK) {
            params.setRole("0");
        } else {
            // No request is posted for an unknown type.
            ToastUtil.show("设置出错");
            return;
        }
        OkGoUtils.postJson(this, params, new OkGoCallBack<BaseBean>(this) {
            @Override
            protected void success(BaseBean body) {
                adapter.remove(position);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Supplies the menu with the add item that onMenuItemClick handles.
        getMenuInflater().inflate(R.menu.menu_add, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.add) {
            // The picker opens in tag mode with the master id and the ids already on this list,
            // and its answer returns to onActivityResult under request code 1002.
            Intent intent = new Intent(this, MasterFollowerActivity.class);
            intent.putExtra(MasterFollowerActivity.INTENTTYPE, MasterFollowerActivity.INTENTTYPE_TAG);
            intent.putExtra("MASTERID", masterid);
            intent.putExtra("ids", getIds());
            startActivityForResult(intent, 1002);
        }
        // Returning false reports the click as not consumed.
        return false;
    }

    /**
     * Joins the user ids in beans with commas, for example ids 7, 9 and 12 give "7,9,12"; the
     * trailing comma is cut, and an empty list gives "".
     */
    private String getIds() {
        StringBuffer sb = new StringBuffer();
        for (MasterFollowerData.MasterFollowerBean bean : beans) {
            sb.append(bean.getUserid());
            sb.append(",");
        }
        if (sb.length() > 0)
            return sb.substring(0, sb.length() - 1);
        else return "";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 1002) {
            // The chosen follower is not in the result Intent; it is read from the shared
            // AppCacheInfo tag bean, so that bean has to hold the choice when RESULT_OK arrives.
            String followid = AppCacheInfo.getInstance().getTagFollowerBean().getUserid();
            MasterFollowerSetRoleParam params = new MasterFollowerSetRoleParam();
            params.setUserid(followid);
            params.setTargetid(masterid + "");
            if (limitType == LIMIT_COMMENT) {
                // Long.parseLong throws NumberFormatException on a non-numeric id; choosing the
                // master's own id, say 42 when masterid is 42, shows a toast and sends nothing.
                if (Long.parseLong(followid) == masterid) {
                    ToastUtil.show("不能设置自己为禁评");
                    return;
                }
                // Adding uses control 2 for no-comment, control 3 for no-read and role "4" for the
                // blacklist, against the 0 values sent on removal.
                params.setControl(2);
            } else if (limitType == LIMIT_READ) {
                if (Long.parseLong(followid) == masterid) {
                    ToastUtil.show("不能设置自己为禁阅");
                    return;
                }
                params.setControl(3);
            } else if (limitType == LIMIT_BLACK) {
                if (Long.parseLong(followid) == masterid) {
                    ToastUtil.show("不能设置自己为黑名单");
                    return;
                }
                params.setRole("4");
            } else
                return;//不可能为其他选项

            OkGoUtils.postJson(this, params, new OkGoCallBack<BaseBean>() {
                @Override
                protected void success(BaseBean body) {
                    // Success reloads the whole list instead of inserting a row, so the new entry
                    // shows with server data.
                    onRefresh(mRefresher);
                }
            });
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Load more is disabled in init; this only closes any load-more state as successful.
        refreshLayout.finishLoadMore(true);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // All three request types get the same fields: userid is the shown master, masterid is
        // getUserid(), and the page is current 0 with size 100, so at most 100 entries are listed.
        BaseParams params;
        if (limitType == LIMIT_COMMENT) {
            params = new MasterUnCommentParam();
            ((MasterUnCommentParam) params).setUserid(masterid);
            ((MasterUnCommentParam) params).setCurrent(0);
            ((MasterUnCommentParam) params).setMasterid(getUserid());
            ((MasterUnCommentParam) params).setSize(100);
        } else if (limitType == LIMIT_READ) {
            params = new MasterUnReadParam();
            ((MasterUnReadParam) params).setUserid(masterid);
            ((MasterUnReadParam) params).setSize(100);
            ((MasterUnReadParam) params).setMasterid(getUserid());
            ((MasterUnReadParam) params).setCurrent(0);
        } else if (limitType == LIMIT_BLACK) {
            params = new MasterBlackParam();
            ((MasterBlackParam) params).setUserid(masterid);
            ((MasterBlackParam) params).setCurrent(0);
            ((MasterBlackParam) params).setMasterid(getUserid());
            ((MasterBlackParam) params).setSize(100);
        } else {
            ToastUtil.show("设置出错");
            return;//不可能为其他选项
        }
        // mRefresher is passed to the callback, and success also ends the refresh explicitly.
        OkGoUtils.postJson(this, params, new OkGoCallBack<MasterFollowerData>(mRefresher) {
            @Override
            protected void success(MasterFollowerData body) {
                // This replaces beans with the server records, so positions in removeFollower
                // match the rows shown.
                beans = body.getData().getRecords();
                adapter.setNewData(beans);
                refreshLayout.finishRefresh(true);
            }
        });
    }

    private class MyAdapter extends BaseQuickAdapter<MasterFollowerData.MasterFollowerBean, BaseViewHolder> {
        public MyAdapter() {
            super(R.layout.follower_setting_follower);
        }

        @Override
        protected void convert(BaseViewHolder vh, MasterFollowerData.MasterFollowerBean bean) {
            // The remove button is shown on every row.
            vh.setVisible(R.id.follower_remove, true);
            // The divider is hidden only on the last row.
            vh.setVisible(R.id.divider, vh.getLayoutPosition() != getData().size() - 1);
            GildeUtil.loadCircle(getContext(), bean.getAvatar(), vh.findView(R.id.follower_head));
            vh.setText(R.id.follower_name, bean.getNickname());
            addChildClickViewIds(R.id.follower_setting);
        }
    }
}
