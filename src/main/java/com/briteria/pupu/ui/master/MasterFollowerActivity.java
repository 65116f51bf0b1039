/*
 * Lets the user pick one follower of a master, either to promote to manager or to add to a tag, as
 * chosen by the intentType extra. On start the first page of followers loads; a search replaces
 * the list. The adapter keeps at most one box ticked and records its row, which indexes into
 * beans, the list last shown. The confirm menu item then either posts a role change or caches the
 * pick as a tag follower, and both paths return RESULT_OK and close.
 */
package com.briteria.pupu.ui.master;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import com.briteria.pupu.bean.MasterFollowerData;
import com.briteria.pupu.bean.MasterFollowerSearchData;
import com.briteria.pupu.params.master.MasterFollowerParam;
import com.briteria.pupu.params.master.MasterFollowerSetRoleParam;
import com.briteria.pupu.params.search.FollowerSearchParam;
import com.briteria.pupu.util.GildeUtil;
import com.briteria.pupu.util.MyUtil;
import com.briteria.pupu.util.RRUtil;
import com.briteria.pupu.util.ToastUtil;
import com.briteria.pupu.util.http.OkGoCallBack;
import com.briteria.pupu.util.http.OkGoUtils;
import com.vondear.rxtool.RxKeyboardTool;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MasterFollowerActivity extends BaseActivity implements Toolbar.OnMenuItemClickListener {
    public static final String INTENTTYPE = "intentType";
    public static final String FOLLOWERID = "followerid";
    public static final int INTENTTYPE_MANAGER = 1;
    public static final int INTENTTYPE_TAG = 2;
    /**
     * Value of a missing intentType extra, which closes the screen.
     */
    public static final int INTENTTYPE_DEFAULT = -1;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.master_follower_search_layout)
    View mSearchLayout;
    @BindView(R.id.master_follower_search_edit)
    EditText mSearchText;
    private int intentType;
    /**
     * User ids already chosen, parsed from the ids extra; in tag mode their boxes are disabled.
     */
    List<String> ids;
    //全部的数据
    private List<MasterFollowerData.MasterFollowerBean> beans;

    private MyAdapter myAdapter;
    private long masterid;

    @Override
    public void beforeSetContentView() {
        intentType = getIntent().getIntExtra(INTENTTYPE, INTENTTYPE_DEFAULT);
        if (intentType == INTENTTYPE_DEFAULT) {
            ToastUtil.show("谱员突然走丢了");
            finish();
        }
        masterid = finishIfNoMasterid();
        //选用的id
        String idsString = getIntent().getStringExtra("ids");
        if (!MyUtil.isEmpty(idsString)) {
            // A comma list such as "12,34" becomes ["12","34"]; the escaped comma in the regex
            // matches a plain comma. Arrays.asList gives a fixed-size list, and it is only read
            // afterwards.
            String[] split = idsString.split("\\,");
            ids = Arrays.asList(split);
        } else {
            ids = new ArrayList<>();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_master_follower);
        getToolBarHelper()
                .showStatusBar(android.R.color.white)
                .setTitle(intentType == INTENTTYPE_MANAGER ? "添加管理员" : "添加到标签")
                .background(android.R.color.white)
                .showBackIcon(v -> finish())
                .setMenuItemClickListener(this);
    }

    @Override
    protected void init() {
        new RRUtil().initLinearRecycler(mRecycler, null, null);
        myAdapter = new MyAdapter();
        mRecycler.setAdapter(myAdapter);
        myAdapter.setEmptyView(R.layout.empty_layout);

        findViewById(R.id.master_follower_search).setOnClickListener(v -> {
            search();
        });
    }

    private void search() {
        RxKeyboardTool.hideSoftInput(this);
        String search = "";
        Editable editable = mSearchText.getText();
        // An empty field sends an empty search string rather than skipping the request.
        if (editable.length() > 0) {
            search = editable.toString();
        }
        FollowerSearchParam param = new FollowerSearchParam();
        param.setSeach(search);
        // The master id is sent as a string in userid.
        param.setUserid("" + masterid);
        OkGoUtils.postJson(this, param, new OkGoCallBack<MasterFollowerSearchData>() {
            @Override
            protected void success(MasterFollowerSearchData body) {
                // A tick made on the old list picks nobody in the new one.
                myAdapter.checkBoxPosition = -1;
                myAdapter.setNewData(body.getData());
                beans = body.getData();
            }
        });
    }

    @Override
    public void afterSetContentView() {
        MasterFollowerParam param = new MasterFollowerParam();
        param.setUserid(masterid);
        // The master's id goes in userid and the logged-in user's in masterid; only the first 10
        // followers load, with no paging.
        param.setMasterid(getUserid());
        param.setCurrent(0);
        param.setSize(10);
        OkGoUtils.postJson(this, param, new OkGoCallBack<MasterFollowerData>() {
            @Override
            protected void success(MasterFollowerData body) {
                MasterFollowerActivity.this.beans = body.getData().getRecords();
                myAdapter.setNewData(beans);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_confirm, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.confirm) {
            //如果是添加到标签
            if (intentType == INTENTTYPE_TAG) {
                addTagFollower();
            } else {
                addManager();
            }
        }
        // Returning false leaves the click unconsumed.
        return false;
    }

    private void addTagFollower() {
        //获取checkbox，得到position
        int checkBoxPosition = myAdapter.getCheckBoxPosition();
        if (checkBoxPosition == -1) {
            ToastUtil.show("请选择一位谱员");
        } else {
            //添加到标签
            MasterFollowerData.MasterFollowerBean bean = beans.get(checkBoxPosition);
            // The pick is returned as a new cached bean; setResult carries no data Intent.
            FollowerTagData.MasterTagFollowerBean tagFollowerBean = new FollowerTagData.MasterTagFollowerBean();
            AppCacheInfo.getInstance().setTagFollowerBean(tagFollowerBean);
            // The id is parsed from the user id string, so a non-numeric id throws
            // NumberFormatException.
            tagFollowerBean.setId(Integer.parseInt(bean.getUserid()));
            tagFollowerBean.setUserid(bean.getUserid());
            tagFollowerBean.setFollowid(bean.getUserid());
            tagFollowerBean.setAvatar(bean.getAvatar());
            tagFollowerBean.setNickname(bean.getNickname());
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    private void addManager() {
        int checkBoxPosition = myAdapter.getCheckBoxPosition();
        if (checkBoxPosition == -1) {
            ToastUtil.show("请选择一位成为管理员");
        } else {
            //粉丝的id
            String id = beans.get(checkBoxPosition).getUserid();
            long userId = AppCacheInfo.getInstance().getUserId();
            //设置角色接口
            MasterFollowerSetRoleParam param = new MasterFollowerSetRoleParam();
            // Role "1" is the value the adapter treats as manager when it shows the role badge and
            // disables boxes.
            param.setRole("1");
            // targetid carries the logged-in user's id and userid the picked follower's.
            param.setTargetid(userId + "");
            param.setUserid(id + "");

            OkGoUtils.postJson(this, param, new OkGoCallBack<BaseBean>() {
                @Override
                protected void success(BaseBean body) {
                    // The server's message is shown as is, then the caller gets RESULT_OK.
                    ToastUtil.show(body.getMessage());
                    setResult(Activity.RESULT_OK);
                    finish();
                }
            });
        }
    }

    /**
     * Single-choice list: checkBoxPosition holds the ticked row (-1 for none) and beforeBox the
     * CheckBox view showing it, so checking a new box can uncheck the old one.
     */
    private class MyAdapter extends BaseQuickAdapter<MasterFollowerData.MasterFollowerBean, BaseViewHolder> {

        private int checkBoxPosition = -1;

        public int getCheckBoxPosition() {
            return checkBoxPosition;
        }

        MyAdapter() {
            super(R.layout.master_follower_list_layout);
        }

        private CheckBox beforeBox;

        @Override
        protected void convert(BaseViewHolder vh, MasterFollowerData.MasterFollowerBean bean) {
            GildeUtil.loadCircle(getContext(), bean.getAvatar(), vh.findView(R.id.follower_head));
            vh.setText(R.id.follower_name, bean.getNickname());
            vh.setVisible(R.id.follower_box, true);
            vh.setVisible(R.id.follower_role, bean.getRole() == 1);
            CheckBox view = vh.findView(R.id.follower_box);
            // A recycled box shows the tick of the row it now holds.
            view.setOnCheckedChangeListener(null);
            // With the listener detached just before, this setChecked cannot reach a listener
            // bound for the row this view held earlier.
            view.setChecked(vh.getLayoutPosition() == checkBoxPosition);
            // beforeBox follows the view showing the tick; if this view held it for an earlier row
            // but now shows another, the reference is dropped so a later tick does not uncheck an
            // unrelated row.
            if (view.isChecked()) {
                beforeBox = view;
            } else if (view == beforeBox) {
                beforeBox = null;
            }
            //如果是添加管理员，则不允许选择已经是管理员的用户
            if (intentType == INTENTTYPE_MANAGER) {
                view.setEnabled(bean.getRole() == 1 ? false : true);
            } else {
                // Tag mode instead disables users whose id is already in ids.
                view.setEnabled(!ids.contains(bean.getUserid()));
            }
            view.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    //单选
                    if (isChecked) {
                        // Example: with row 2 ticked, ticking row 5 unchecks row 2's box here;
                        // that box's own listener sees it equals beforeBox and resets to null and
                        // -1, and then the lines below set beforeBox to row 5's box and the
                        // position to 5.
                        if (beforeBox != null) {
                            beforeBox.setChecked(false);
                        }
                        beforeBox = view;
                        // getLayoutPosition is read at tick time, so it reflects the row's current
                        // place in the list.
                        checkBoxPosition = vh.getLayoutPosition();
                    } else {
                        if (view == beforeBox) {
                            beforeBox = null;
                            checkBoxPosition = -1;
                        }
                    }
                }
            });
        }
    }
}
