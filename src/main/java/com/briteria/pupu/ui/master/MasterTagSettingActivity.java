/*
 * Shows and edits one tag's member grid for a given master user. onCreate reads the tag id, master
 * id and tag name from the intent, wires a button that deletes the tag on the server, and starts
 * paging members in through getData; refreshData then appends a trailing add cell and hands the
 * list to the grid adapter. The toolbar menu item switches between view and edit mode, which
 * unlocks the name field and the per-cell remove buttons. New members come back from
 * MasterFollowerActivity through onActivityResult, and saving posts the name plus the comma-joined
 * member ids. The shared beans list is read by the click handlers, getIds and refreshData.
 */
package com.briteria.pupu.ui.master;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.briteria.pupu.R;
import com.briteria.pupu.app.AppCacheInfo;
import com.briteria.pupu.base.BaseActivity;
import com.briteria.pupu.base.BaseBean;
import com.briteria.pupu.bean.FollowerTagData;
import com.briteria.pupu.bean.FollowerTagData.DataAddBean;
import com.briteria.pupu.bean.FollowerTagData.DataDeleteBean;
import com.briteria.pupu.bean.FollowerTagData.MasterTagFollowerBean;
import com.briteria.pupu.bean.TagFollowerData;
import com.briteria.pupu.params.master.MasterDeleteTagParam;
import com.briteria.pupu.params.tag.TagFollowerParam;
import com.briteria.pupu.params.tag.UpdateTagParam;
import com.briteria.pupu.util.GildeUtil;
import com.briteria.pupu.util.MyDialog;
import com.briteria.pupu.util.MyUtil;
import com.briteria.pupu.util.RRUtil;
import com.briteria.pupu.util.ToastUtil;
import com.briteria.pupu.util.http.OkGoCallBack;
import com.briteria.pupu.util.http.OkGoUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class MasterTagSettingActivity extends BaseActivity implements Toolbar.OnMenuItemClickListener, OnRefreshLoadMoreListener {

    /**
     * Intent extra keys; MASTERID is also reused when opening MasterFollowerInfoActivity, where it
     * carries a member's user id.
     */
    public static final String TAGID = "tagid";
    public static final String MASTERID = "masterid";
    public static final String TAGNAME = "tagname";
    /**
     * Marks a missing tag id; onCreate closes the screen when it is seen.
     */
    private final int TAGID_DEFAULT = -1;
    /**
     * Request code for the add-member flow that onActivityResult handles.
     */
    private final int requestCode_tag = 1001;
    @BindView(R.id.master_tag_name)
    EditText mName;
    @BindView(R.id.refresher)
    SmartRefreshLayout mRefresher;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    private MenuItem mMenuItem;
    private MyAdapter mAdapter;
    private int tagId;
    private long masterId;
    private String tagName;
    /**
     * True while in edit mode; it decides whether the menu item saves or enters editing.
     */
    private boolean isSave;
    /**
     * Flipped by tapping a delete cell (id -2), separately from isSave.
     */
    private boolean isDeleteEdit = false;

    /**
     * Loaded members plus one trailing add cell from refreshData; changed in place by paging,
     * removals and additions.
     */
    private List<FollowerTagData.MasterTagFollowerBean> beans;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_master_tag_setting);
        getToolBarHelper().showStatusBar(android.R.color.white).showBackIcon(view ->
                finish()).setTitle("保存标签").setMenuItemClickListener(this);

        // Both ids must be present; a missing one (-1) shows a toast and finishes before any views
        // are wired or any request is sent.
        tagId = getIntent().getIntExtra(TAGID, TAGID_DEFAULT);
        masterId = getIntent().getLongExtra(MASTERID, -1);
        tagName = getIntent().getStringExtra(TAGNAME);
        if (TAGID_DEFAULT == tagId || masterId == -1) {
            ToastUtil.show("标签突然走丢啦");
            finish();
            return;
        }
        if (!MyUtil.isEmpty(tagName)) {
            mName.setText(tagName);
        }
        // The name stays read-only until edit mode is entered from the menu or by adding a member.
        mName.setEnabled(false);

        // Deletion asks for no confirmation; on success RESULT_OK is set before the screen closes.
        findViewById(R.id.master_tag_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MasterDeleteTagParam param = new MasterDeleteTagParam();
                param.setId(tagId + "");
                param.setUserid(masterId + "");
                OkGoUtils.deleteJson(MasterTagSettingActivity.this, param, new OkGoCallBack<BaseBean>() {
                    @Override
                    protected void success(BaseBean body) {
                        ToastUtil.show(body.getMessage());
                        setResult(RESULT_OK);
                        finish();
                    }
                });
            }
        });
        getData(1);
    }

    /**
     * current is a 1-based page index: page 1 replaces beans, and later pages append to it.
     */
    private void getData(int current) {
        TagFollowerParam param = new TagFollowerParam();
        param.setId(tagId);
        // Pages of up to 100 members are fetched one after another until a shorter one, so the
        // whole member list that saveEdit sends is loaded; onLoadMore never asks for more.
        param.setCurrent(current);
        param.setMasterid(AppCacheInfo.getInstance().getUserId());
        param.setUserid(masterId);
        param.setSize(100);

        OkGoUtils.postJson(this, param, new OkGoCallBack<TagFollowerData>(mRefresher) {
            @Override
            protected void success(TagFollowerData body) {
                TagFollowerData.Records data = body.getData();
                // A null payload gives an empty list, so refreshData still shows the add cell.
                if (data == null) {
                    beans = new ArrayList<>();
                } else if (current == 1) {
                    beans = data.getRecords();
                } else {
                    beans.addAll(data.getRecords());
                }
                // Example: 230 members load as pages of 100, 100 and 30, and the short third page
                // ends the chain. A page of exactly 100 always triggers one more request, even if
                // that page turns out empty.
                if (data != null && data.getRecords().size() == 100) {
                    getData(current + 1);
                }
                // Runs after every page, so the grid redraws as each page arrives.
                refreshData();
            }
        });
    }

    /**
     * Leaves exactly one add cell at the end, whatever pages or edits came before.
     */
    private void refreshData() {
        if (beans.size() > 0) {
            // Walks backward so that removals do not shift the indices still to be visited.
            for (int i = beans.size(); i > 0; i--) {
                MasterTagFollowerBean bean = beans.get(i - 1);
                if (bean instanceof DataAddBean) {
                    beans.remove(i - 1);
                }
            }
        } else {
            beans = new ArrayList<>();
        }
        DataAddBean addBean = new DataAddBean();
        // convert draws the add icon for id -1.
        addBean.setId(-1);
        beans.add(addBean);
        mAdapter.setNewData(beans);
    }

    @Override
    protected void init() {
        // Five-column grid; this activity receives the refresh and load-more events.
        new RRUtil().initGridRecycler(mRecycler, mRefresher, 5, this);
        mAdapter = new MyAdapter();
        mRecycler.setAdapter(mAdapter);
        // Only the per-cell remove view fires the child click listener.
        mAdapter.addChildClickViewIds(R.id.master_tag_remove);
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // position indexes beans directly; convert hides the add cell's remove view, so the
            // add cell cannot be removed here. A removal stays local until saveEdit sends the
            // remaining ids.
            beans.remove(position);
            mAdapter.notifyDataSetChanged();
        });
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            MasterTagFollowerBean dataBean = beans.get(position);
            // The add cell opens the follower picker and passes the current member ids as "ids".
            if (dataBean instanceof DataAddBean) {
                Intent intent = new Intent(this, MasterFollowerActivity.class);
                intent.putExtra(MasterFollowerActivity.INTENTTYPE, MasterFollowerActivity.INTENTTYPE_TAG);
                intent.putExtra("MASTERID", masterId);
                intent.putExtra("ids", getIds());
                startActivityForResult(intent, requestCode_tag);
            } else if (dataBean instanceof DataDeleteBean) {
                // A delete cell switches the remove buttons on and off.
                isDeleteEdit = !isDeleteEdit;
                mAdapter.setEdit(isDeleteEdit);
                mAdapter.notifyDataSetChanged();
            } else {
                // Any other cell opens that member's profile by user id.
                MasterTagFollowerBean bean = (MasterTagFollowerBean) adapter.getItem(position);
                Intent intent = new Intent(this, MasterFollowerInfoActivity.class);
                intent.putExtra(MASTERID, bean.getUserid());
                startActivity(intent);
            }
        });
    }

    /*-1代表是添加的Item  -2代表是删除的Item*/

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                //来自于标签添加
                case requestCode_tag:
                    // The picked member is read from AppCacheInfo, not from the result intent; a
                    // user id that parses to zero or less is reported as a failed transfer.
                    // Long.parseLong throws on a non-numeric id.
                    if (Long.parseLong(AppCacheInfo.getInstance().getTagFollowerBean().getUserid()) > 0) {
                        MasterTagFollowerBean tagFollowerBean = AppCacheInfo.getInstance().getTagFollowerBean();
                        // Inserted at the front so that the add cell stays last, and edit mode is
                        // entered so that the change can be saved.
                        beans.add(0, tagFollowerBean);
                        mAdapter.notifyDataSetChanged();
                        mMenuItem.setTitle("保存");
                        mName.setEnabled(true);
                        mAdapter.setEdit(true);
                        isSave = true;
                    } else {
                        ToastUtil.show("添加失败 ID传输出错啦");
                    }
                    break;
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_edit, menu);
        // Only the first item is kept; its title switches between 保存 and 编辑 with the mode.
        mMenuItem = menu.getItem(0);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.edit) {
            // In edit mode a click saves once the name is non-empty; otherwise it enters edit
            // mode. Both paths return false, leaving the event unconsumed.
            if (isSave) {
                String name = mName.getText().toString();
                if (MyUtil.isEmpty(name)) {
                    ToastUtil.show("请设置标签名");
                    return false;
                }
                createSaveDialog();
            } else {
                mMenuItem.setTitle("保存");
                mName.setEnabled(true);
                mAdapter.setEdit(true);
                isSave = true;
            }
        }
        return false;
    }

    private void createSaveDialog() {
        View view = getLayoutInflater().inflate(R.layout.dialog_save_tag, null);
        MyDialog dialog = new MyDialog(this);
        // Cannot be dismissed by back or outside taps, only through its own buttons or a
        // successful save.
        dialog.setView(view).setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        view.findViewById(R.id.dialog_save_commit).setOnClickListener(v -> {
            saveEdit(dialog);
        });
        view.findViewById(R.id.dialog_save_cancel).setOnClickListener(v -> {
            dialog.cancel();
        });
    }

    /**
     * Sends the full edited state: tag id, owner, name and every member id. On success edit mode
     * ends and RESULT_OK is set without finishing the screen. The dialog is only closed on
     * success.
     */
    private void saveEdit(MyDialog dialog) {
        UpdateTagParam param = new UpdateTagParam();
        param.setId(tagId);
        param.setUserid(masterId);
        param.setLabelbody(mName.getText().toString());
        param.setRlabel(getIds());
        OkGoUtils.postJson(this, param, new OkGoCallBack<BaseBean>() {
            @Override
            protected void success(BaseBean body) {
                ToastUtil.show("保存成功");
                mMenuItem.setTitle("编辑");
                mName.setEnabled(false);
                isSave = false;
                mAdapter.setEdit(false);
                setResult(RESULT_OK);
                if (dialog != null) {
                    dialog.cancel();
                }
            }
        });
    }

    /**
     * Joins the ids of every non-add entry with commas; for example ids 7, 12 and 30 become
     * "7,12,30", and a null or empty list gives "".
     */
    private String getIds() {
        StringBuffer sb = new StringBuffer();
        if (beans != null) {
            for (MasterTagFollowerBean bean : beans) {
                if (bean instanceof DataAddBean) {
                    continue;
                }
                sb.append(bean.getId());
                sb.append(",");
            }
        }
        if (sb.length() > 0) {
            // Drops the comma left by the last append.
            return sb.substring(0, sb.length() - 1);
        }
        return "";
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Ends the load-more spinner at once, since getData already fetches every page.
        mRefresher.finishLoadMore(true);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Pull-to-refresh reloads from page 1, which replaces beans and discards unsaved local
        // edits.
        getData(1);
    }

    /**
     * Grid adapter whose isEdit flag controls the remove buttons on member cells.
     */
    private class MyAdapter extends BaseQuickAdapter<FollowerTagData.MasterTagFollowerBean, BaseViewHolder> {
        private boolean isEdit;

        public MyAdapter() {
            super(R.layout.adapter_master_tag_gird_layout);
        }

        public void setEdit(boolean isEdit) {
            this.isEdit = isEdit;
            notifyDataSetChanged();
        }

        @Override
        protected void convert(BaseViewHolder holder, FollowerTagData.MasterTagFollowerBean bean) {
            // Set for every cell first, then forced hidden for the -1 and -2 marker cells below.
            holder.setVisible(R.id.master_tag_remove, isEdit);
            if (bean.getId() == -1) {
                GildeUtil.loadCircle(getContext(), R.mipmap.focus_add, holder.getView(R.id.focus_adapter_head));
                holder.setVisible(R.id.focus_adapter_name, false);
                holder.setVisible(R.id.master_tag_remove, false);
            } else if (bean.getId() == -2) {
                GildeUtil.loadCircle(getContext(), R.mipmap.focus_delete, holder.getView(R.id.focus_adapter_head));
                holder.setVisible(R.id.focus_adapter_name, false);
                holder.setVisible(R.id.master_tag_remove, false);
            } else {
                GildeUtil.loadCircle(getContext(), bean.getAvatar(), holder.getView(R.id.focus_adapter_head));
                holder.setText(R.id.focus_adapter_name, bean.getNickname());
                holder.setVisible(R.id.focus_adapter_name, true);
            }
        }
    }
}
