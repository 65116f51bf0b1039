/*
 * Lists a master's tags and reuses one screen for several intents, chosen by the "tagIntent"
 * extra. In check mode each row shows a "more" marker and the menu offers creating a tag. In
 * select mode and all other modes the menu offers confirm. The allow/disallow see and comment
 * modes also show a checkbox per row, and confirming returns the checked ids as a comma-separated
 * "tagids" result. Rows come from a single page request triggered by autoRefresh. Creating a tag,
 * returning from the tag settings screen, or pulling to refresh each reload that list.
 */
package com.briteria.pupu.ui.master;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.briteria.pupu.R;
import com.briteria.pupu.app.AppCacheInfo;
import com.briteria.pupu.base.BaseActivity;
import com.briteria.pupu.base.BaseBean;
import com.briteria.pupu.bean.FollowerTagData;
import com.briteria.pupu.params.master.MasterTagParam;
import com.briteria.pupu.params.tag.UpdateTagParam;
import com.briteria.pupu.util.MyDialog;
import com.briteria.pupu.util.MyUtil;
import com.briteria.pupu.util.RRUtil;
import com.briteria.pupu.util.ToastUtil;
import com.briteria.pupu.util.http.OkGoCallBack;
import com.briteria.pupu.util.http.OkGoUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

public class MasterTagActivity extends BaseActivity implements Toolbar.OnMenuItemClickListener, OnRefreshLoadMoreListener {

    public static final String TAGIDS = "tagids";
    public static final String TAGINTENT = "tagIntent";
    /**
     * A missing extra yields this value, and the screen then closes with a toast.
     */
    private final int TAGINTENT_DEFAULT = -1;
    public static final int TAGINTENT_SELECT = 1;
    public static final int TAGINTENT_CHECK = 2;
    public static final int TAGINTENT_ALLOW_SEE = 3;
    public static final int TAGINTENT_DISALLOW_SEE = 4;
    public static final int TAGINTENT_ALLOW_COMMENT = 5;
    public static final int TAGINTENT_DISALLOW_COMMENT = 6;

    @BindView(R.id.recycler)
    RecyclerView mRecycler;

    @BindView(R.id.refresher)
    SmartRefreshLayout mRefresher;

    /**
     * True only for the see/comment modes (3–6); it decides whether rows show a checkbox or the
     * "more" marker.
     */
    private boolean mShowBox = false;
    private long masterid;
    /**
     * Replaced wholesale on every refresh and also handed to the adapter, so checkbox states
     * written here are the ones selectTagIds reads.
     */
    private List<FollowerTagData.FollowerTagBean> beans;
    private MyAdapter adapter;

    private int tagIntentType = TAGINTENT_DEFAULT;

    @Override
    public void beforeSetContentView() {
        masterid = finishIfNoMasterid();
        tagIntentType = getIntent().getIntExtra(TAGINTENT, TAGINTENT_DEFAULT);
        if (tagIntentType == TAGINTENT_DEFAULT) {
            ToastUtil.show("标签走丢啦");
            finish();
        } else if (tagIntentType != TAGINTENT_SELECT && tagIntentType != TAGINTENT_CHECK) {
            mShowBox = true;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_master_tag);

        getToolBarHelper()
                .showStatusBar(android.R.color.white)
                .background(android.R.color.white)
                .setTitle(tagIntentType == TAGINTENT_CHECK ? "标签" : (tagIntentType == TAGINTENT_SELECT ? "选择谱员" : "选择标签"))
                .showBackIcon(v -> finish())
                .setMenuItemClickListener(this);
    }

    @Override
    protected void init() {
        new RRUtil().initLinearRecycler(mRecycler, mRefresher, this);

        adapter = new MyAdapter();
        // Only one page is ever requested, so load-more stays off.
        mRefresher.setEnableLoadMore(false);
        mRecycler.setAdapter(adapter);
        adapter.setEmptyView(R.layout.empty_layout);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(MasterTagActivity.this, MasterTagSettingActivity.class);
                intent.putExtra(MasterTagSettingActivity.TAGID, beans.get(position).getId());
                intent.putExtra(MasterTagSettingActivity.MASTERID, masterid);
                intent.putExtra(MasterTagSettingActivity.TAGNAME, beans.get(position).getLabelbody());
                // Request code 1233 is not checked in onActivityResult; any return from the
                // settings screen triggers a reload.
                startActivityForResult(intent, 1233);
            }
        });

        mRefresher.autoRefresh();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (tagIntentType == TAGINTENT_SELECT) {
            getMenuInflater().inflate(R.menu.menu_confirm, menu);
        } else if (tagIntentType == TAGINTENT_CHECK) {
            // Only check mode offers creating a tag; select and all remaining modes inflate the
            // same confirm menu.
            getMenuInflater().inflate(R.menu.menu_create, menu);
        } else {
            getMenuInflater().inflate(R.menu.menu_confirm, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.create) {
            createTagDialog();
        } else if (item.getItemId() == R.id.confirm) {
            selectTagIds();
        }
        // Returning false leaves the click unconsumed.
        return false;
    }

    private void selectTagIds() {
        // Before the first load completes, beans is null and confirm does nothing.
        if (beans != null) {
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < beans.size(); i++) {
                FollowerTagData.FollowerTagBean bean = beans.get(i);
                if (bean.isSelect()) {
                    buffer.append(bean.getId());
                    buffer.append(",");
                }
            }
            // Example: tags 12 and 15 checked give "12,15,", which is trimmed to "12,15" and
            // returned with RESULT_OK. With nothing checked, a dialog asks whether to leave.
            // Confirming there returns RESULT_CANCELED; cancelling keeps the screen open.
            if (buffer.length() > 0) {
                String substring = buffer.substring(0, buffer.length() - 1);
                Intent intent = new Intent();
                intent.putExtra(TAGIDS, substring);
                setResult(Activity.RESULT_OK, intent);
                finish();
            } else {
                new MyDialog(this).showTipDialog("还未选择标签，是否退出？", new MyDialog.MyDialogListener() {
                    @Override
                    public void onConfirm() {
                        setResult(Activity.RESULT_CANCELED);
                        finish();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        }
    }

    private void createTagDialog() {
        MyDialog dialog = new MyDialog(this);
        // Outside touches are ignored while the back key can still dismiss, so a typed name is not
        // lost by a stray tap.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_create_tag, null);
        EditText title = dialogView.findViewById(R.id.create_tag_title);

        dialogView.findViewById(R.id.create_tag_cancel).setOnClickListener(view -> dialog.cancel());
        dialogView.findViewById(R.id.create_tag_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Editable text = title.getText();
                // An empty name only shows a toast and keeps the dialog open; whitespace-only text
                // passes this check.
                if (text.length() <= 0) {
                    ToastUtil.show("请设置标签名称");
                } else {
                    updateTag(dialog, text.toString());
                }
            }
        });

        dialog.setView(dialogView).show();
    }

    private void updateTag(MyDialog dialog, String tagName) {
        UpdateTagParam param = new UpdateTagParam();
        // The request carries id 0, the typed name and the master's id. On success the server
        // message is toasted and the list reloads before the dialog closes.
        param.setId(0);
        param.setLabelbody(tagName);
        param.setUserid(masterid);
        OkGoUtils.postJson(this, param, new OkGoCallBack<BaseBean>() {
            @Override
            protected void success(BaseBean body) {
                ToastUtil.show(body.getMessage());
                onRefresh(mRefresher);
                dialog.cancel();
            }
        });
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        MasterTagParam param = new MasterTagParam();
        // Asks for page 0 with 100 rows. The logged-in user's id is sent as masterid, and the
        // master id from the intent is sent as userid.
        param.setCurrent(0);
        param.setSize(100);
        param.setMasterid(AppCacheInfo.getInstance().getUserId());
        param.setUserid(masterid);
        OkGoUtils.postJson(this, param, new OkGoCallBack<FollowerTagData>(mRefresher) {
            @Override
            protected void success(FollowerTagData body) {
                // The adapter is given the same list object that selectTagIds and the checkbox
                // listeners work on.
                beans = body.getData().getRecords();
                adapter.setNewData(beans);
                refreshLayout.finishRefresh(true);
            }
        });
    }

    public void selectFromFollower(View view) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for every result code, so the list reloads even when the settings screen was
        // cancelled.
        mRefresher.autoRefresh();
    }

    private class MyAdapter extends BaseQuickAdapter<FollowerTagData.FollowerTagBean, BaseViewHolder> {

        public MyAdapter() {
            super(R.layout.follower_tag_layout);
        }

        @Override
        protected void convert(BaseViewHolder helper, FollowerTagData.FollowerTagBean item) {
            helper.setVisible(R.id.tag_more, !mShowBox);
            helper.setVisible(R.id.tag_box, mShowBox);

            ((CheckBox) helper.findView(R.id.tag_box)).setOnCheckedChangeListener(null);
            ((CheckBox) helper.findView(R.id.tag_box)).setChecked(item.isSelect());
            ((CheckBox) helper.findView(R.id.tag_box)).setOnCheckedChangeListener((compoundButton, b) -> beans.get(helper.getLayoutPosition()).setSelect(b));

            int num = 0;
            String rlabel = item.getRlabel();
            if (!MyUtil.isEmpty(rlabel)) {
                // The count shown next to the name is the number of comma-separated entries in
                // rlabel. Example: "3,7,9" shows "(3)", and an empty rlabel shows "(0)".
                String[] split = rlabel.split("\\,");
                num = split.length;
            }
            helper.setText(R.id.follower_tag_name, item.getLabelbody() + " (" + num + ")");
        }
    }
}
