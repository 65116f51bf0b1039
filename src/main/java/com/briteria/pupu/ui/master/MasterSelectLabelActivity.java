/*
 * Shows a label editor for the user's followed items. Two requests run in a chain: the selected
 * list, reordered by the cached push order, and then the full list. Once both arrive, they seed a
 * LabelSelectionFragment. When editing finishes, the new order goes back to the server as a
 * comma-separated id string. Only after the server accepts it is the cached user updated and a
 * refresh event posted. While the fragment is in edit mode, the back arrow and the back key first
 * cancel the edit instead of closing the screen.
 */
package com.briteria.pupu.ui.master;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.briteria.pupu.R;
import com.briteria.pupu.app.AppCacheInfo;
import com.briteria.pupu.base.BaseActivity;
import com.briteria.pupu.base.BaseBean;
import com.briteria.pupu.bean.SelectedFocusSimpleData;
import com.briteria.pupu.bean.UserInfoBean;
import com.briteria.pupu.events.RefreshFocusSelectedChangeEvent;
import com.briteria.pupu.params.main.AllFocusListParam;
import com.briteria.pupu.params.main.SelectedFocusListParam;
import com.briteria.pupu.params.main.UpdataSelectedFocusParam;
import com.briteria.pupu.util.MyUtil;
import com.briteria.pupu.util.http.OkGoCallBack;
import com.briteria.pupu.util.http.OkGoUtils;
import com.talriren.labelselection.Label;
import com.talriren.labelselection.LabelSelectionFragment;
import com.talriren.labelselection.OnEditFinishListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MasterSelectLabelActivity extends BaseActivity implements OnEditFinishListener {
    /**
     * Items the user has already selected. The list is replaced by sortData with a new list
     * ordered by push_sort, so keep no outside reference to the old one.
     */
    private List<SelectedFocusSimpleData.SelectedFocusSimpleBean> mSelectedBean;
    /**
     * Every item the server offers, including the selected ones; createFragment removes the
     * selected ones again.
     */
    private List<SelectedFocusSimpleData.SelectedFocusSimpleBean> mAllBean;

    @BindView(R.id.label_content)
    FrameLayout mContent;

    /**
     * Stays null until both requests have succeeded, which is why both back paths check for null
     * before asking it to cancel an edit.
     */
    private LabelSelectionFragment labelSelectionFragment;

    public MasterSelectLabelActivity() {
        mSelectedBean = new ArrayList<>();
        mAllBean = new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_master_select_label);

        getToolBarHelper()
                .showStatusBar()
                .background(android.R.color.white)
                .setTitle("总谱")
                .showBackIcon(v -> toFinish());
    }

    private void toFinish() {
        // cancelEdit returning true means an edit was in progress and has now been dropped, so the
        // screen stays open.
        if (labelSelectionFragment != null && labelSelectionFragment.cancelEdit()) {
            return;
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the activity does not finish on the same press
        // that ended editing.
        if (keyCode == KeyEvent.KEYCODE_BACK && labelSelectionFragment != null && labelSelectionFragment.cancelEdit()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void init() {
        // Starts the request chain; the full list is fetched only after the selected list has
        // succeeded.
        getSelectedBean();
    }

    private void getSelectedBean() {
        long userId = AppCacheInfo.getInstance().getUserId();
        SelectedFocusListParam param = new SelectedFocusListParam();
        param.setUserid(userId);
        OkGoUtils.postJson(this, param, new OkGoCallBack<SelectedFocusSimpleData>() {
            @Override
            protected void success(SelectedFocusSimpleData body) {
                mSelectedBean.clear();
                mSelectedBean.addAll(body.getData());
                // Must run before getAllBean, because createFragment reads mSelectedBean in its
                // sorted order.
                sortData();
                getAllBean();
            }
        });
    }

    /**
     * 把已选的数据按 push_sort 排序
     */
    private void sortData() {
        UserInfoBean.UserBean bean = AppCacheInfo.getInstance().getBean();
        // With no cached user, the selected list keeps the order the server returned.
        if (bean == null) {
            return;
        }
        String pushSort = bean.getPushSort();
        // Empty segments, such as one from a trailing comma, are skipped below. Each id keeps only
        // its first match. Example: push_sort "5,2," with selected ids 2, 5, 8 gives [5, 2]; id 8
        // is absent from push_sort and is left out.
        String[] split = pushSort.split(",");
        ArrayList<SelectedFocusSimpleData.SelectedFocusSimpleBean> sort = new ArrayList<>();
        for (int i = 0; i < split.length; i++) {
            if (MyUtil.isEmpty(split[i])) {
                continue;
            }
            int id = Integer.parseInt(split[i]);
            for (SelectedFocusSimpleData.SelectedFocusSimpleBean tab : mSelectedBean) {
                if (id == tab.getId()) {
                    sort.add(tab);
                    break;
                }
            }
        }
        mSelectedBean = sort;
    }

    private void getAllBean() {
        AllFocusListParam param = new AllFocusListParam();
        param.setUserid(AppCacheInfo.getInstance().getUserId());
        OkGoUtils.postJson(this, param, new OkGoCallBack<SelectedFocusSimpleData>() {
            @Override
            protected void success(SelectedFocusSimpleData body) {
                mAllBean.clear();
                mAllBean.addAll(body.getData());
                createFragment();
            }
        });
    }

    private void createFragment() {

        // 总是选中
        ArrayList<Label> alwaySelectedLabels = new ArrayList<>();
        // A fixed label with id 1, passed to the fragment as always selected.
        alwaySelectedLabels.add(new Label(1L, "我的关注"));

        // 已选的数据
        ArrayList<Label> selectedLabels = new ArrayList<>();
        for (int i = 0; i < mSelectedBean.size(); i++) {
            SelectedFocusSimpleData.SelectedFocusSimpleBean bean = mSelectedBean.get(i);
            selectedLabels.add(new Label(bean.getId(), bean.getPupunameb()));
        }

        // 全部数据
        ArrayList<Label> unselectedLabels = new ArrayList<>();
        for (int i = 0; i < mAllBean.size(); i++) {
            SelectedFocusSimpleData.SelectedFocusSimpleBean bean = mAllBean.get(i);
            unselectedLabels.add(new Label(bean.getId(), bean.getPupunameb()));
        }

        // Removes each selected id from the candidate list so no label appears twice. Example: all
        // ids 1–4 with ids 2 and 4 selected leaves 1 and 3 unselected.
        for (int i = 0; i < selectedLabels.size(); i++) {
            Label label = selectedLabels.get(i);
            for (int j = 0; j < unselectedLabels.size(); j++) {
                Label unselectedLabel = unselectedLabels.get(j);
                if (label.getId() == unselectedLabel.getId()) {
                    unselectedLabels.remove(j);
                    break;
                }
            }
        }

        labelSelectionFragment = LabelSelectionFragment.newInstance(selectedLabels, unselectedLabels, alwaySelectedLabels);

        // replace rather than add, so that a second call swaps out the earlier fragment instead of
        // stacking another one.
        getSupportFragmentManager().beginTransaction().replace(R.id.label_content, labelSelectionFragment).commit();
    }

    @Override
    public void onEditFinish(ArrayList<Label> selectedLabels, ArrayList<Label> unselectedLabel, ArrayList<Label> alwaySelectedLabels) {
        StringBuffer buffer = new StringBuffer();
        for (Label label : selectedLabels) {
            // Builds "id," for each label in the fragment's final order. Example: labels 5 and 2
            // give "5,2,", which is trimmed to "5,2"; an empty selection gives "".
            buffer.append(label.getId() + "");
            buffer.append(",");
        }
        String substring = "";
        if (!MyUtil.isEmpty(buffer.toString())) {
            substring = buffer.substring(0, buffer.length() - 1);
        }
        // A separate final copy is needed because substring is reassigned above and cannot be
        // captured by the anonymous callback.
        final String sort = substring;

        UpdataSelectedFocusParam param = new UpdataSelectedFocusParam();
        param.setId(AppCacheInfo.getInstance().getUserId());
        param.setPushSort(substring);
        OkGoUtils.postJson(this, param, new OkGoCallBack<BaseBean>() {
            @Override
            protected void success(BaseBean body) {
                // 将推送顺序保存
                UserInfoBean.UserBean bean = AppCacheInfo.getInstance().getBean();
                if (bean != null) {
                    bean.setPushSort(sort);
                }
                // 发送关注标签数据变化通知
                EventBus.getDefault().post(new RefreshFocusSelectedChangeEvent());
            }
        });
    }
}
