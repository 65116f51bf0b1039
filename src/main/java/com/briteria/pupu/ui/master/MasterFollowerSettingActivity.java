/*
 * Shows a master's followers in a refreshable list, with a header of shortcut buttons and a footer
 * that shows the follower total, and lets the master restrict a follower from a popup on that
 * follower's row. init wires up the header, footer, row clicks and search, then starts an
 * automatic refresh. onRefresh posts a query for the first page and passes the result through
 * rebuildData into MyAdapter. Each popup action posts a role or control change and, on success,
 * removes that row from the adapter. The beans and adapter fields are package-visible and are
 * shared with MasterFollowerRecordCallBack, which can also replace the list.
 */
package com.briteria.pupu.ui.master;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.briteria.pupu.R;
import com.briteria.pupu.app.AppCacheInfo;
import com.briteria.pupu.base.BaseActivity;
import com.briteria.pupu.base.BaseBean;
import com.briteria.pupu.bean.MasterFollowerData;
import com.briteria.pupu.params.master.MasterFollowerParam;
import com.briteria.pupu.params.master.MasterFollowerSetRoleParam;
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

// 粉丝管理功能
public class MasterFollowerSettingActivity extends BaseActivity implements OnRefreshLoadMoreListener, View.OnClickListener {
    /**
     * The records exactly as the server last returned them, before filtering, so after a refresh
     * the adapter may show fewer rows than this list holds.
     */
    List<MasterFollowerData.MasterFollowerBean> beans;
    /**
     * Package-visible so that MasterFollowerRecordCallBack can push new data into it.
     */
    MyAdapter adapter;
    @BindView(R.id.refresher)
    SmartRefreshLayout mRefresher;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    /**
     * A footer label that shows the server's total count; only a successful refresh updates it.
     */
    private TextView mFooterCount;
    /**
     * masterid is the master whose followers are listed and is read through finishIfNoMasterid;
     * userid is the signed-in user's id from AppCacheInfo.
     */
    private long userid, masterid;
    @BindView(R.id.follower_setting_edit)
    EditText mSearchContent;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_master_follower_setting);
        // Sets a white status bar and a white toolbar; the back icon closes the screen.
        getToolBarHelper().showStatusBar(android.R.color.white).background(android.R.color.white).showBackIcon(v -> finish());
    }

    @Override
    protected void init() {
        masterid = finishIfNoMasterid();
        userid = AppCacheInfo.getInstance().getUserId();

        // RRUtil receives this activity as the listener for both refresh and load-more.
        new RRUtil().initLinearRecycler(mRecycler, mRefresher, this);
        adapter = new MyAdapter();

        // 1. 不使用 refresher 的加载更多功能
        mRefresher.setEnableLoadMore(false);

        // 2. 使用 recycler 的headview 功能
        View headview = getLayoutInflater().inflate(R.layout.follower_setting_headview, null);
        // All eight header entries send their clicks to onClick, which branches on the view id.
        headview.findViewById(R.id.follower_setting_newfriend).setOnClickListener(this);
        headview.findViewById(R.id.follower_setting_tag).setOnClickListener(this);
        headview.findViewById(R.id.follower_setting_disable_comment).setOnClickListener(this);
        headview.findViewById(R.id.follower_setting_disable_read).setOnClickListener(this);
        headview.findViewById(R.id.follower_setting_black).setOnClickListener(this);
        headview.findViewById(R.id.follower_setting_comment_limit).setOnClickListener(this);
        headview.findViewById(R.id.follower_setting_more).setOnClickListener(this);
        headview.findViewById(R.id.follower_setting_market).setOnClickListener(this);
        adapter.addHeaderView(headview);

        // 3. 使用 recycler 的footview 功能
        View footerView = getLayoutInflater().inflate(R.layout.follower_setting_foodview, null);
        mFooterCount = footerView.findViewById(R.id.follower_food_count);
        adapter.addFooterView(footerView);

        // 4. 使用 recycler 的子view
        adapter.setOnItemChildClickListener((adapter1, view, position) -> showPop(view, position));
        // Only taps on the follower_setting view inside a row open the restriction popup; a tap
        // elsewhere on the row goes to the item click listener below.
        adapter.addChildClickViewIds(R.id.follower_setting);

        // 5. 使用 recycler 的 item click monitor
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            // Opens the follower's info screen and passes the follower's userid under the MASTERID
            // key.
            MasterFollowerData.MasterFollowerBean item = (MasterFollowerData.MasterFollowerBean) adapter1.getItem(position);
            Intent intent = new Intent(this, MasterFollowerInfoActivity.class);
            intent.putExtra(MasterFollowerInfoActivity.MASTERID, item.getUserid());
            startActivity(intent);
        });
        mRecycler.setAdapter(adapter);

        // 6 . 设置搜索功能
        findViewById(R.id.follower_search).setOnClickListener(v -> {
            search();
        });

        // 7. 主动刷新数据
        mRefresher.autoRefresh();
    }

    private void search() {
        ToastUtil.show("搜索功能正在更新中...");
    }

    private void showPop(View view, int position) {
        // 取适配器中展示的条目，与被移除的位置保持一致
        MasterFollowerData.MasterFollowerBean bean = adapter.getItem(position);
        // Each action parses targetid with Long.parseLong, so an id that is not numeric throws
        // NumberFormatException there.
        String targetid = bean.getUserid();
        PopupUtil.showPopupFollowerSetting(this, view, new PopupUtil.OnFollowerSettingListener() {
            @Override
            public void onDisableComment() {
                // An id equal to masterid is the master; in that case no request is sent and only
                // a toast is shown.
                if (Long.parseLong(targetid) == masterid) {
                    ToastUtil.show("不能设置自己为禁评");
                    return;
                }

                MasterFollowerSetRoleParam param = new MasterFollowerSetRoleParam();
                // The reader's id goes in userid and the master's id in targetid, both as strings.
                param.setUserid("" + targetid);// 读者
                param.setTargetid("" + masterid);// 主
                // Control 2 is one of the codes that rebuildData drops, so the reader also stays
                // out of this list after the next refresh.
                param.setControl(2);// 禁评
                OkGoUtils.postJson(MasterFollowerSettingActivity.this, param, new OkGoCallBack<BaseBean>() {
                    @Override
                    protected void success(BaseBean o) {
                        // On success only this row is removed from the adapter; beans and the
                        // footer total keep their old values until the next refresh.
                        adapter.remove(position);
                        ToastUtil.show(o.getMessage());
                    }
                });
            }

            @Override
            public void onDisableRead() {
                if (Long.parseLong(targetid) == masterid) {
                    ToastUtil.show("不能设置自己为禁阅");
                    return;
                }

                MasterFollowerSetRoleParam param = new MasterFollowerSetRoleParam();
                param.setUserid("" + targetid);// 读者
                param.setTargetid("" + masterid);// 主
                // Control 3 is also dropped by rebuildData.
                param.setControl(3);// 禁阅
                OkGoUtils.postJson(MasterFollowerSettingActivity.this, param, new OkGoCallBack<BaseBean>() {
                    @Override
                    protected void success(BaseBean o) {
                        adapter.remove(position);
                        ToastUtil.show(o.getMessage());
                    }
                });
            }

            @Override
            public void onBlack() {
                if (Long.parseLong(targetid) == masterid) {
                    ToastUtil.show("不能设置自己为黑名单");
                    return;
                }

                MasterFollowerSetRoleParam param = new MasterFollowerSetRoleParam();
                param.setUserid("" + targetid);// 读者
                param.setTargetid("" + masterid);// 主
                // Blacklisting sets the role, not the control, using the string "4"; rebuildData
                // drops any row whose getRole() is 4.
                param.setRole("4");// 黑名单
                OkGoUtils.postJson(MasterFollowerSettingActivity.this, param, new OkGoCallBack<BaseBean>() {
                    @Override
                    protected void success(BaseBean o) {
                        adapter.remove(position);
                        ToastUtil.show(o.getMessage());
                    }
                });
            }
        });
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {//加载事件
        // Load-more is turned off in init, so this only ends any load-more state straight away and
        // reports success.
        refreshLayout.finishLoadMore(true);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {//刷新事件
        MasterFollowerParam param = new MasterFollowerParam();
        // The master id is sent as userid and the cached user id as masterid.
        param.setUserid(masterid);
        param.setMasterid(userid);
        // Only the first page (current 0, size 10) is requested and load-more is off, so at most
        // 10 records arrive while the footer can report a larger total, for example 25 followers
        // with 10 or fewer listed.
        param.setCurrent(0);
        param.setSize(10);
        OkGoUtils.postJson(this, param, new OkGoCallBack<MasterFollowerData>(mRefresher) {
            @Override
            protected void success(MasterFollowerData body) {
                // The refresh indicator is stopped before the data check, so it also stops when
                // data is null.
                refreshLayout.finishRefresh(true);

                MasterFollowerData.Record data = body.getData();
                if (data != null) {
                    beans = data.getRecords();
                    // setNewData replaces the whole list, so rows from earlier refreshes and
                    // earlier removals are not carried over.
                    adapter.setNewData(rebuildData(beans));
                    mFooterCount.setText("共有" + data.getTotal() + "位谱员");
                } else {
                    ToastUtil.show("刷新失败");
                }
            }
        });

    }

    /**
     * 过滤掉禁评，禁阅，以及黑名单的功能
     */
    private List<MasterFollowerData.MasterFollowerBean> rebuildData(List<MasterFollowerData.MasterFollowerBean> data) {
        // Builds a new list and leaves the input unchanged. For example, records with control 0,
        // control 3 and role 4 give a list holding only the first one. A null input throws
        // NullPointerException in the loop.
        List<MasterFollowerData.MasterFollowerBean> beans = new ArrayList<>();
        for (MasterFollowerData.MasterFollowerBean bean : data) {
            if (bean.getControl() == 2 || bean.getControl() == 3 || bean.getRole() == 4) {
                continue;
            }
            beans.add(bean);
        }
        return beans;
    }

    // recycler view adapter
    class MyAdapter extends BaseQuickAdapter<MasterFollowerData.MasterFollowerBean, BaseViewHolder> {

        public MyAdapter() {
            // Each row is inflated from follower_setting_follower.
            super(R.layout.follower_setting_follower);
        }

        @Override
        protected void convert(BaseViewHolder holder, MasterFollowerData.MasterFollowerBean bean) {
            // Makes the popup trigger visible on every row that is bound.
            holder.setVisible(R.id.follower_setting, true);
            GildeUtil.loadCircle(getContext(), bean.getAvatar(), holder.findView(R.id.follower_head));
            holder.setText(R.id.follower_name, bean.getNickname());

            int size = getData().size();
            // The layout position counts the header, so the header count is subtracted to get the
            // data index. For example, with one header and 3 followers the last row has layout
            // position 3, which gives index 2, equal to size - 1, so its divider is hidden.
            int layoutPosition = holder.getLayoutPosition() - getHeaderLayoutCount();
            holder.setVisible(R.id.divider, layoutPosition != size - 1);
        }
    }

    @Override
    public void onClick(View v) {
        // 各项功能
        switch (v.getId()) {
            case R.id.follower_setting_newfriend:// 新朋友
                Intent intentNewFriend = new Intent(this, MasterNewFriendActivity.class);
                // The screens started here receive masterid as a long under the literal key
                // "MASTERID".
                intentNewFriend.putExtra("MASTERID", masterid);
                startActivity(intentNewFriend);
                break;
            case R.id.follower_setting_comment_limit:// 评论限制
                // Unlike the other entries, the comment-limit screen gets no masterid extra.
                startActivity(new Intent(this, MasterCommentLimitActivity.class));
                break;
            case R.id.follower_setting_tag:// 标签
                Intent intent = new Intent(this, MasterTagActivity.class);
                intent.putExtra(MasterTagActivity.TAGINTENT, MasterTagActivity.TAGINTENT_CHECK);
                intent.putExtra("MASTERID", masterid);
                startActivity(intent);
                break;
            case R.id.follower_setting_more:// 任命版主
                // The moderator entry has a click listener, but this case does nothing.
                break;
            case R.id.follower_setting_market:// 市场处理
                Intent intentApply = new Intent(this, MasterMarketApplyActivity.class);
                intentApply.putExtra(MasterMarketApplyActivity.APPLYTYPE, MasterMarketApplyActivity.APPLY_TYPE_FORME);
                intentApply.putExtra("MASTERID", masterid);
                startActivity(intentApply);
                break;
            case R.id.follower_setting_disable_comment:// 禁评
                // The disable-comment, disable-read and blacklist entries all open
                // MasterLimitFollowerActivity and differ only in the LIMITTYPE extra.
                Intent intentComment = new Intent(this, MasterLimitFollowerActivity.class);
                intentComment.putExtra("MASTERID", masterid);
                // The limit types are not the control and role codes sent in showPop.
                intentComment.putExtra(MasterLimitFollowerActivity.LIMITTYPE, MasterLimitFollowerActivity.LIMIT_COMMENT);
                startActivity(intentComment);
                break;
            case R.id.follower_setting_disable_read:// 禁阅
                Intent intentRead = new Intent(this, MasterLimitFollowerActivity.class);
                intentRead.putExtra("MASTERID", masterid);
                intentRead.putExtra(MasterLimitFollowerActivity.LIMITTYPE, MasterLimitFollowerActivity.LIMIT_READ);
                startActivity(intentRead);
                break;
            case R.id.follower_setting_black:// 黑名单
                Intent intentBlack = new Intent(this, MasterLimitFollowerActivity.class);
                intentBlack.putExtra("MASTERID", masterid);
                intentBlack.putExtra(MasterLimitFollowerActivity.LIMITTYPE, MasterLimitFollowerActivity.LIMIT_BLACK);
                startActivity(intentBlack);
                break;
        }
    }
}
