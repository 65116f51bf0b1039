/*
 * Shows a column's templates as a tab strip over a pager of article pages, for the column and
 * owner ids passed in the intent. getTemplate fetches the template list, keeps it in mData and
 * hands it to createTemplate, which builds the tabs through updateTab and feeds the pager adapter.
 * When the edit extra is set, the user can add a template, switch the tabs into edit mode and then
 * tap a tab to rename or delete it. Each successful add, rename or delete, and each result from
 * the drafts page, calls getTemplate again, so the tabs are always rebuilt from the server's list.
 */
package com.briteria.pupu.ui.article;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.briteria.pupu.R;
import com.briteria.pupu.app.AppCacheInfo;
import com.briteria.pupu.base.BaseActivity;
import com.briteria.pupu.base.BaseBean;
import com.briteria.pupu.bean.TemplateData;
import com.briteria.pupu.events.RefreshArticleListEvent;
import com.briteria.pupu.params.article.TemplateAddUpdateParam;
import com.briteria.pupu.params.article.TemplateDeleteParam;
import com.briteria.pupu.params.article.TemplateParam;
import com.briteria.pupu.params.master.MasterRefreshCountParam;
import com.briteria.pupu.ui.user.DraftsActivity;
import com.briteria.pupu.util.MyDialog;
import com.briteria.pupu.util.MyUtil;
import com.briteria.pupu.util.ToastUtil;
import com.briteria.pupu.util.http.OkGoCallBack;
import com.briteria.pupu.util.http.OkGoUtils;
import com.briteria.pupu.view.TabEntity;
import com.lzy.okgo.model.HttpParams;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.vondear.rxtool.RxImageTool;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ArticleActivity extends BaseActivity {

    /**
     * Intent extra keys: the edit flag defaults to false, and the owner id defaults to -1, which
     * init treats as missing.
     */
    public static final String COLUMNID = "columnid";
    public static final String EDITINTENT = "editIntent";
    public static final String MASTERID = "masterid";
    /**
     * Read once from the intent; it controls the drafts button, the edit tab layout, the extra
     * right padding and whether the adapter's pages are editable.
     */
    private boolean canEditer;
    /**
     * Toggled by the edit button; while true, tapping a tab opens the edit dialog instead of
     * switching pages, and the tabs show their delete marks.
     */
    private boolean editTab;
    private long masterid;

    private ArticleFragmentAdapter adapter;

    private String mColumnId;
    /**
     * When true, the next updateTab scrolls the tab strip fully to the right once and then resets
     * the flag.
     */
    private boolean scrollToEnd;

    @BindView(R.id.btn_back)
    ImageView mBack;
    @BindView(R.id.article_drafts)
    ImageView mDrafts;
    @BindView(R.id.scrollView)
    HorizontalScrollView mScrollView;
    @BindView(R.id.tabLayout)
    CommonTabLayout mComTabLayout;
    @BindView(R.id.scrollViewPager)
    ViewPager mViewPager;
    @BindView(R.id.refresher)
    SmartRefreshLayout mRefresher;
    @BindView(R.id.edit_tab_layout)
    View mEditTabLayout;

    /**
     * Lets onActivityResult tell a result from the drafts page apart from other results.
     */
    private final int REQUEST_CODE_DRAFTS = 1033;

    /**
     * Tab i gets the icon at i % 5, so with 7 templates tabs use icons 1–5, then 1 and 2 again.
     */
    private Integer[] iconsSelected = {
            R.mipmap.article_model_1_selected,
            R.mipmap.article_model_2_selected,
            R.mipmap.article_model_3_selected,
            R.mipmap.article_model_4_selected,
            R.mipmap.article_model_5_selected
    };

    private Integer[] iconsUnSelected = {
            R.mipmap.article_model_1_unselected,
            R.mipmap.article_model_2_unselected,
            R.mipmap.article_model_3_unselected,
            R.mipmap.article_model_4_unselected,
            R.mipmap.article_model_5_unselected
    };
    private ArrayList<String> titles;
    private ArrayList<Integer> titleImgSelect;
    private ArrayList<Integer> titleImgUnSelect;
    private ArrayList<CustomTabEntity> mTabEntities;
    /**
     * The last list returned by the server; it is null until the first load succeeds, and
     * changeTabEditMode rebuilds the tabs from it without a new request.
     */
    List<TemplateData.TemplateBean> mData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article);
        getToolBarHelper().showStatusBar(android.R.color.white);
    }

    @Override
    protected void init() {
        // Both ids are checked before any view is set up; on failure the page shows a toast,
        // finishes and returns, so no listener or request is started.
        canEditer = getIntent().getBooleanExtra(EDITINTENT, false);
        mColumnId = getIntent().getStringExtra(COLUMNID);
        masterid = getIntent().getLongExtra(MASTERID, -1);

        if (MyUtil.isEmpty(mColumnId)) {
            ToastUtil.show("column id is not exist,page finish.");
            finish();
            return;
        }

        if (masterid == -1) {
            ToastUtil.show("谱主走丢了");
            finish();
            return;
        }

        mDrafts.setOnClickListener(v -> {
            startActivityForResult(new Intent(ArticleActivity.this, DraftsActivity.class), REQUEST_CODE_DRAFTS);
        });
        mDrafts.setVisibility(canEditer ? View.VISIBLE : View.GONE);

        mEditTabLayout.setVisibility(canEditer ? View.VISIBLE : View.GONE);
        mRefresher.setEnableLoadMore(false);
        mRefresher.setEnableOverScrollDrag(true);
        // The refresh animation ends at once without waiting for the count request to answer, and
        // the templates are not reloaded here.
        mRefresher.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshMasterCount();
                mRefresher.finishRefresh(true);
            }
        });
        // Only the right padding changes (60 dp); the other three paddings are kept as they are.
        if (canEditer)
            mScrollView.setPadding(mScrollView.getPaddingLeft(), mScrollView.getPaddingTop(),
                    (int) RxImageTool.dp2px(60), mScrollView.getPaddingBottom());
        getTemplate();
    }

    /**
     * Sends the owner id as a string; the response body is ignored.
     */
    private void refreshMasterCount() {
        MasterRefreshCountParam param = new MasterRefreshCountParam();
        param.setUserid(masterid + "");
        OkGoUtils.postJson(ArticleActivity.this, param, new OkGoCallBack<Object>() {
            @Override
            protected void success(Object body) {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // These results refresh the article list; a result from the drafts page reloads the templates
        if (resultCode == RESULT_OK
                || resultCode == ArticleDetailActivity.RESULTCODE_EDIT
                || resultCode == ArticleDetailActivity.RESULTCODE_DELETE) {
            EventBus.getDefault().post(new RefreshArticleListEvent());
        } else if (requestCode == REQUEST_CODE_DRAFTS && resultCode == DraftsActivity.RESULTCODE_DRAFTS) {
            getTemplate();
        }
    }

    /**
     * Share and search only show toasts; add opens the dialog with a null template, which puts it
     * in create mode.
     */
    @OnClick({R.id.btn_back, R.id.article_share, R.id.article_search, R.id.edit_tab_add, R.id.edit_tab_edit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.article_share:
                ToastUtil.show("正在紧急开发中......");
                break;
            case R.id.article_search:
                ToastUtil.show("搜索");
                break;
            case R.id.edit_tab_add:
                showEditTabDialog(null);
                break;
            case R.id.edit_tab_edit:
                changeTabEditMode((TextView) view);
                break;
        }
    }

    /**
     * The button background shows which mode is active. If mData is null or empty, updateTab
     * clears the tab views instead of building tabs.
     */
    private void changeTabEditMode(TextView view) {
        editTab = !editTab;
        if (editTab) {
            view.setBackgroundResource(R.mipmap.article_save);
        } else {
            view.setBackgroundResource(R.mipmap.btn_back_gray);
        }
        updateTab(editTab, mData);
    }

    /**
     * Called from init, after a drafts result and after each add, rename or delete; on success it
     * replaces mData before the tabs are rebuilt.
     */
    final void getTemplate() {
        TemplateParam param = new TemplateParam();
        param.setColumnid(mColumnId);
        param.setUserid(masterid + "");
        OkGoUtils.postJson(ArticleActivity.this, param, new OkGoCallBack<TemplateData>() {
            @Override
            protected void success(TemplateData body) {
                mData = body.getData();
                createTemplate(body.getData());
            }
        });
    }

    private void createTemplate(List<TemplateData.TemplateBean> data) {
        mComTabLayout.setIndicatorAnimEnable(false);
        // Also ends any pull-to-refresh animation that is still running.
        mRefresher.finishRefresh(true);
        // With data, the tabs are rebuilt, the first tab and the first page are selected and the
        // listener is replaced to capture this list. With null or empty data, the tab views are
        // cleared and the adapter gets an empty list.
        if (data != null && data.size() > 0) {
            updateTab(editTab, data);
            mComTabLayout.setCurrentTab(0);
            // data.get(position) is valid because updateTab adds one tab per list entry in list
            // order, so tab positions match list indices.
            mComTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {
                    if (editTab)
                        showEditTabDialog(data.get(position));
                    else
                        mViewPager.setCurrentItem(position, true);
                }

                @Override
                public void onTabReselect(int position) {
                    if (editTab)
                        showEditTabDialog(data.get(position));
                    else
                        mViewPager.setCurrentItem(position, true);
                }
            });
            if (adapter == null) {
                // The adapter is created only on the first non-empty load; later loads only call
                // setData on it.
                adapter = new ArticleFragmentAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
                adapter.setEditable(canEditer);
                adapter.setMasterid(masterid);
                // ViewPager raises any limit below 1 to 1, so one page on each side is still kept.
                mViewPager.setOffscreenPageLimit(0);
                mViewPager.setAdapter(adapter);
            }
            adapter.setData(data);
            // Goes back to the first page after every load, matching setCurrentTab(0) above.
            mViewPager.setCurrentItem(0);
        } else {

            ViewGroup childAt = (ViewGroup) mComTabLayout.getChildAt(0);
            if (childAt != null)
                childAt.removeAllViews();
            if (adapter != null) {
                adapter.setData(new ArrayList<>());
            }

            long userId = AppCacheInfo.getInstance().getUserId();

            // The toast is shown only when the page belongs to someone else; on the user's own
            // page an empty list stays silent.
            if (masterid != userId) {
                ToastUtil.show("谱主还没有添加模块哦");
            }
        }
    }

    /**
     * Builds three parallel lists (titles, selected icons, unselected icons), then one TabEntity
     * per index from them, so all three lists must have the same length.
     */
    private void updateTab(boolean isEditMode, List<TemplateData.TemplateBean> data) {
        if (data != null && data.size() > 0) {
            titles = new ArrayList<>();
            titleImgSelect = new ArrayList<>();
            titleImgUnSelect = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                TemplateData.TemplateBean templateBean = data.get(i);
                titles.add(templateBean.getTemplate());
                titleImgSelect.add(iconsSelected[i % iconsSelected.length]);
                titleImgUnSelect.add(iconsUnSelected[i % iconsUnSelected.length]);
            }

            mTabEntities = new ArrayList<>();
            for (int i = 0; i < titles.size(); i++) {
                mTabEntities.add(new TabEntity(titles.get(i), titleImgSelect.get(i), titleImgUnSelect.get(i)));
            }
            mComTabLayout.setTabData(mTabEntities);
            mComTabLayout.showDelete(isEditMode);
            if (scrollToEnd) {
                // Posting the scroll lets it run after the new tabs have been laid out, so
                // fullScroll can reach their real end.
                mScrollView.post(() -> {
                    mScrollView.fullScroll(View.FOCUS_RIGHT);
                    scrollToEnd = false;
                });
            }
        } else {
            ViewGroup childAt = (ViewGroup) mComTabLayout.getChildAt(0);
            if (childAt != null)
                childAt.removeAllViews();
        }
    }

    /**
     * A null template means create: the title is empty and the left button closes the dialog. A
     * non-null template means edit: its title is filled in, and the left button keeps its label
     * from the layout and deletes that template.
     */
    private void showEditTabDialog(TemplateData.TemplateBean bean) {
        View view = getLayoutInflater().inflate(R.layout.dialog_edit_template, null);
        MyDialog dialog = new MyDialog(this);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setView(view).show();

        EditText mTitle = view.findViewById(R.id.dialog_template_title);
        if (bean != null)
            mTitle.setText(bean.getTemplate());
        TextView cancel = view.findViewById(R.id.dialog_template_cancel);
        if (bean == null)
            cancel.setText("取消");
        cancel.setOnClickListener(v -> {
            if (bean == null) {
                dialog.cancel();
            } else {
                // The delete request sends the owner id and template id as strings; on success it
                // shows the server's message, closes the dialog and reloads the tabs.
                TemplateDeleteParam param = new TemplateDeleteParam();
                param.setUserid(masterid + "");
                param.setTemplateid(bean.getId() + "");
                OkGoUtils.deleteJson(this, param, new OkGoCallBack<BaseBean>() {
                    @Override
                    protected void success(BaseBean body) {
                        ToastUtil.show(body.getMessage());
                        dialog.cancel();
                        getTemplate();
                    }
                });
            }
        });
        view.findViewById(R.id.dialog_template_commit).setOnClickListener(v -> {
            // Only the length is checked, so any non-empty title, even one made only of spaces, is
            // sent.
            int length = mTitle.getText().length();
            if (length <= 0) {
                ToastUtil.show("请设置模块名称");
            } else {
                String title = mTitle.getText().toString();
                HttpParams params = new HttpParams();
                // The id is sent only for an existing template; a new one is posted without it to
                // the same add/update request.
                if (bean != null)
                    params.put("id", bean.getId());
                params.put("userid", masterid);
                params.put("columnid", mColumnId);
                params.put("template", title);

                OkGoUtils.postParams(this, new TemplateAddUpdateParam(), params, new OkGoCallBack<BaseBean>() {
                    @Override
                    protected void success(BaseBean body) {
                        if (body == null) return;
                        // Only code 20000 closes the dialog and reloads the tabs; any other code
                        // leaves the dialog open and shows nothing.
                        if (body.getCode() == 20000) {
                            ToastUtil.show(body.getMessage() + "");
                            dialog.cancel();
                            getTemplate();
                        }
                    }
                });
            }
        });
    }
}
