/*
 * Shows one article with its author header, HTML body and a paged comment list, and lets the
 * reader follow the author, comment, delete their own comments, like and collect. init checks the
 * intent extras and builds the list with a header and a footer, then getArticleDetail loads the
 * article. Its success path calls showArticle, which fills the header and starts getCommentData at
 * page 1, so comments are requested only after the detail. Like and collect taps only change local
 * fields and icons; onDestroy compares those fields with the loaded mArticle and sends at most one
 * like request and one collection request. The keyboard and the comment input layout are hidden
 * together from back, the toolbar back icon, taps on the body and touches no view consumed.
 */
package com.briteria.pupu.ui.article;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chinalwb.are.render.AreTextView;
import com.briteria.pupu.R;
import com.briteria.pupu.app.AppCacheInfo;
import com.briteria.pupu.base.BaseActivity;
import com.briteria.pupu.base.BaseBean;
import com.briteria.pupu.bean.ArticleCommentDataV1;
import com.briteria.pupu.bean.ArticleDetailData;
import com.briteria.pupu.bean.ArticleDetailIssueCommentData;
import com.briteria.pupu.bean.UserInfoBean;
import com.briteria.pupu.events.RefreshFocusListEvent;
import com.briteria.pupu.params.article.ArticleCommentListParam;
import com.briteria.pupu.params.article.ArticleDetailParam;
import com.briteria.pupu.params.article.DeleteCommentParam;
import com.briteria.pupu.params.article.UserToCancelLikeParam;
import com.briteria.pupu.params.article.UserToCommentParam;
import com.briteria.pupu.params.article.UserToLikeParam;
import com.briteria.pupu.params.article.UsertoCancelCollectionParam;
import com.briteria.pupu.params.article.UsertoCollectionParam;
import com.briteria.pupu.ui.edit.EditActivity;
import com.briteria.pupu.ui.master.MasterFollowerInfoActivity;
import com.briteria.pupu.util.GildeUtil;
import com.briteria.pupu.util.MyDialog;
import com.briteria.pupu.util.MyUtil;
import com.briteria.pupu.util.PublicCodeUtil;
import com.briteria.pupu.util.RRUtil;
import com.briteria.pupu.util.SPUtil;
import com.briteria.pupu.util.TimeUtil;
import com.briteria.pupu.util.ToastUtil;
import com.briteria.pupu.util.http.OkGoCallBack;
import com.briteria.pupu.util.http.OkGoUtils;
import com.lzy.okgo.model.HttpParams;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tamsiree.rxui.view.likeview.RxShineButton;
import com.vondear.rxtool.RxBarTool;
import com.vondear.rxtool.RxKeyboardTool;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ArticleDetailActivity extends BaseActivity implements Toolbar.OnMenuItemClickListener {
    /**
     * Intent extra keys read in init; ARTICLEID and MASTERID are both required, and EDITABLE
     * defaults to false.
     */
    public static final String EDITABLE = "editable";
    public static final String ARTICLEID = "articleid";
    public static final String MASTERID = "masterid";
    /**
     * Request code for EditActivity; onActivityResult acts on the two result codes below only
     * under this request code.
     */
    public static final int REQUESTCODE_EDIT = 1002;
    public static final int RESULTCODE_EDIT = 1101;
    public static final int RESULTCODE_DELETE = 1102;
    /**
     * Checkbox read when a comment is posted; its state picks the commentStatus value sent with
     * the comment, and the tip label beside it toggles it.
     */
    @BindView(R.id.article_detail_checkbox)
    CheckBox mBox;
    /**
     * Like icon in the bottom tool bar; after the first tap it shows starStatus rather than the
     * server state.
     */
    @BindView(R.id.article_detail_tool_good)
    ImageView mGoodStatus;
    @BindView(R.id.article_detail_tool_collection)
    ImageView mCollectionStatus;
    @BindView(R.id.article_detail_comment_layout)
    View mCommentLayout;
    @BindView(R.id.article_detail_comment_edit)
    EditText mCommentEdit;
    /**
     * Layout that wraps the list; only load-more is used, since init turns pull-to-refresh off.
     */
    @BindView(R.id.scrollView)
    SmartRefreshLayout mRefresher;
    /**
     * Made visible when the detail request succeeds without data; the edit menu item checks it.
     */
    @BindView(R.id.be_delete_tip_layout)
    View mDeletedTip;
    /**
     * Header views are looked up from the separately inflated header layout in init rather than
     * bound, because that header lives inside the adapter and not in the activity layout.
     */
    ImageView mHead;
    TextView mName;
    TextView mTime;
    TextView mReadCount;
    TextView mTitle;
    AreTextView mContent;
    TextView mFocusStatus;
    @BindView(R.id.article_detail_good_count)
    TextView mGoodCount;
    @BindView(R.id.article_detail_comment_count)
    TextView mCommentCount;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.po_image1)
    RxShineButton mStar;

    /**
     * Both ids arrive from the intent as strings; masterid is parsed to long in several places, so
     * it must be numeric.
     */
    private String articleId;
    private String masterid;
    private boolean mEditable;
    /**
     * Two parallel resource arrays in the same order: comment, good, share, in selected and
     * unselected form.
     */
    private int[] drawableSelect = new int[]{R.mipmap.icon_article_detail_comment_select, R.mipmap.icon_article_detail_good_select, R.mipmap.icon_article_detail_share_select};
    private int[] drawableUnSelect = new int[]{R.mipmap.icon_article_detail_comment_unselect, R.mipmap.icon_article_detail_good_unselect, R.mipmap.icon_article_detail_share_unselect};
    /**
     * Local like count; the tool button adds or subtracts one per tap, so the number follows the
     * icon without a request.
     */
    private int likecount;
    /**
     * Last loaded article; it stays null until a detail request returns data, and onDestroy and
     * the edit item test for that.
     */
    private ArticleDetailData.ArticleDetailBean mArticle;
    private ArticleDetailCommentAdapter adapter;
    /**
     * Collect and like state as currently shown. Both are set from the loaded article, flipped by
     * each tap, and compared with mArticle in onDestroy to decide which request to send.
     */
    private boolean collectionStatus;
    private boolean starStatus;
    /**
     * Last comment page response; its total is the count shown, and deleteComment decrements it.
     */
    private ArticleCommentDataV1.Record data;
    /**
     * Cleared when the detail request reports an error; toClick then ignores every tool tap while
     * the screen closes.
     */
    private boolean havePower = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_detail);
        getmBaseView().setFitsSystemWindows(true);
        RxBarTool.setStatusBarColor(this, android.R.color.white);
        // The back icon follows the same rule as onBackPressed: with the keyboard up it only
        // closes the comment input, otherwise it finishes.
        getToolBarHelper()
                .setTitle("谱谱")
                .showBackIcon(view -> {
                    if (getKeybordStatus()) {
                        mCommentEdit.clearFocus();
                        RxKeyboardTool.hideSoftInput(ArticleDetailActivity.this);
                        mCommentLayout.setVisibility(View.GONE);
                    } else {
                        finish();
                    }
                })
                .setMenuItemClickListener(this)
                .background(android.R.color.white)
                .hideNavigationBar();
    }

    @Override
    public void onBackPressed() {
        // Back first dismisses the comment input and keyboard when the keyboard is up; only a
        // later back leaves the screen.
        if (getKeybordStatus()) {
            mCommentEdit.clearFocus();
            RxKeyboardTool.hideSoftInput(ArticleDetailActivity.this);
            mCommentLayout.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.edit) {
            // The deleted tip is the only deleted-state check. Before the detail has loaded, or
            // after it failed, there is no mArticle to edit yet.
            if (mDeletedTip.getVisibility() == View.VISIBLE) {
                ToastUtil.show("文章已被删除，无法编辑喽");
                return true;
            }
            if (mArticle == null) {
                return true;
            }
            // The article reaches EditActivity through the AppCacheInfo singleton, while only the
            // special id and the author id as a long travel as extras; a non-numeric userid makes
            // parseLong throw here.
            Intent intent = new Intent(this, EditActivity.class);

            intent.putExtra("specialid", mArticle.getSpecialid());
            intent.putExtra("masterid", Long.parseLong(mArticle.getUserid()));
            AppCacheInfo.getInstance().setmArticle(mArticle);
            startActivityForResult(intent, REQUESTCODE_EDIT);
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On delete, RESULT_OK is passed back to the caller and this screen closes, since the
        // article is gone.
        if (requestCode == REQUESTCODE_EDIT) {
            if (resultCode == RESULTCODE_DELETE) {
                setResult(RESULT_OK);
                finish();
            } else if (resultCode == RESULTCODE_EDIT) {
                // After an edit the detail is reloaded, which also reloads comments through
                // showArticle.
                getArticleDetail();
                setResult(RESULT_OK);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The edit menu is inflated only when the caller set EDITABLE, so otherwise
        // onMenuItemClick never receives the edit id.
        if (mEditable)
            getMenuInflater().inflate(R.menu.menu_edit, menu);
        return super.onCreateOptionsMenu(menu);

    }

    @Override
    protected void init() {
        // Extras are read first; a missing article id or author id shows a toast and finishes
        // before any view is set up or any request is sent.
        articleId = getIntent().getStringExtra(ARTICLEID);
        masterid = getIntent().getStringExtra(MASTERID);
        mEditable = getIntent().getBooleanExtra(EDITABLE, false);
        // The empty listener makes the comment layout clickable, so taps on it are consumed
        // instead of falling through to onTouchEvent, which would hide it.
        mCommentLayout.setOnClickListener(v -> {
        });
        if (MyUtil.isEmpty(articleId) || MyUtil.isEmpty(masterid)) {
            ToastUtil.show("无文章内容");
            finish();
            return;
        }

        mStar.init(this);

        // Only paging is wanted: load-more drives getCommentData with the next page, and refresh
        // stays off, its callback just closing the refresh state.
        mRefresher.setEnableLoadMore(true);
        mRefresher.setEnableRefresh(false);

        new RRUtil().initLinearRecycler(mRecycler, mRefresher, new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Pre-increment: after page 1, the first load-more requests page 2 and leaves
                // nextPageCurrent at 2.
                getCommentData(false, ++nextPageCurrent);

            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshLayout.finishRefresh(true);
            }
        });

        // The header layout is inflated without a parent and added as the adapter's header, so the
        // first comment sits at adapter position 1.
        adapter = new ArticleDetailCommentAdapter(Long.parseLong(masterid));
        View headerView = getLayoutInflater().inflate(R.layout.article_detail_head_layout, null);
        mTitle = headerView.findViewById(R.id.article_detail_title);
        mHead = headerView.findViewById(R.id.article_detail_head);
        mName = headerView.findViewById(R.id.article_detail_name);
        mTime = headerView.findViewById(R.id.article_detail_time);
        mContent = headerView.findViewById(R.id.article_detail_content);
        mFocusStatus = headerView.findViewById(R.id.article_detail_focus);
        mReadCount = headerView.findViewById(R.id.article_detail_read_count);

        // the author cannot follow themselves
        try {
            // Compares the cached user id with the author id; if parsing fails the exception is
            // swallowed and the button keeps its layout visibility.
            mFocusStatus.setVisibility(AppCacheInfo.getInstance().getUserId() == Long.parseLong(masterid) ? View.INVISIBLE : View.VISIBLE);
        } catch (Exception e) {

        }

        // Tapping the article body closes the comment input.
        mContent.setOnClickListener(v -> hideKeyBoard());
        adapter.addHeaderView(headerView);

        // The footer holds the paging hint; getCommentData rewrites its text after each page.
        View footview = getLayoutInflater().inflate(R.layout.ihave_underline_foodview, null);
        mFootTip = footview.findViewById(R.id.follower_food_count);
        mFootTip.setText("上拉加载更多");
        adapter.addFooterView(footview);

        mRecycler.setAdapter(adapter);

        // Only the delete icon and the avatar in a row report child clicks; the avatar opens the
        // commenter's profile, and any other registered id deletes.
        adapter.addChildClickViewIds(R.id.comment_delete, R.id.comment_head);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ArticleDetailData.ArticleDetailBean.ArticleCommentBean item = (ArticleDetailData.ArticleDetailBean.ArticleCommentBean) adapter.getItem(position);
                if (view.getId() == R.id.comment_head) {
                    Intent intent = new Intent(getBaseContext(), MasterFollowerInfoActivity.class);
                    // The commenter's user id goes to the profile screen as a string extra.
                    intent.putExtra("masterid", String.valueOf(item.getUserid()));
                    startActivity(intent);

                } else {
                    // Comment id, owner id and position are passed on; convert shows the delete
                    // icon only on the current user's own comments.
                    int id = item.getId();
                    long userid = item.getUserid();
                    deleteComment(id, userid, position);
                }

            }
        });

        // First load; comments are requested only from its success path.
        getArticleDetail();
    }

    /**
     * Sends the delete request for one comment. On success it removes the row, redraws the new
     * last row and lowers the total in data and in the count view. Example: total 12, three rows
     * and one header; after success two rows remain, adapter position 2 is redrawn, and the count
     * shows 11.
     */
    private void deleteComment(int id, long userid, int position) {
        DeleteCommentParam param = new DeleteCommentParam();
        param.setId(id);
        param.setUserid(userid);
        // The row is removed wherever it sits when the answer comes, and the new last row is
        // redrawn without its divider.
        ArticleDetailData.ArticleDetailBean.ArticleCommentBean row = adapter.getItem(position);
        OkGoUtils.postJson(this, param, new OkGoCallBack<BaseBean>() {
            @Override
            protected void success(BaseBean body) {
                ToastUtil.show("删除成功");
                adapter.remove(row);
                // Adapter position of the last data row: size minus one plus the header count, so
                // with one header and two rows it is 2; convert then hides that row's divider.
                adapter.notifyItemChanged(adapter.getData().size() - 1 + adapter.getHeaderLayoutCount());
                int total = data.getTotal() - 1;
                data.setTotal(total);
                mCommentCount.setText(String.valueOf(total));
            }
        });
    }

    /**
     * Requests the article, sending the author id as userid and the current user's id as masterid.
     * successError means no access; success with null data means the article was deleted.
     */
    private void getArticleDetail() {
        long user = AppCacheInfo.getInstance().getUserId();
        ArticleDetailParam param = new ArticleDetailParam();
        param.setArticleid(articleId);
        param.setUserid(masterid + "");
        param.setMasterid(user + "");
        OkGoUtils.postJson(this, param, new OkGoCallBack<ArticleDetailData>() {
            @Override
            public void successError(ArticleDetailData body) {
                ToastUtil.show("您没有权限查阅此文章");
                havePower = false;
                // The screen closes half a second later so the toast shows first; havePower blocks
                // tool taps until then.
                new Handler().postDelayed(() -> finish(), 500);
            }

            @Override
            protected void success(ArticleDetailData body) {
                if (body != null) {
                    if (body.getData() == null){
                        mDeletedTip.setVisibility(View.VISIBLE);
                    } else {
                        // mArticle keeps the server's like and favorite state; starStatus and
                        // collectionStatus start as copies, and only they change afterwards.
                        mArticle = body.getData();
                        starStatus = mArticle.getStatus() == 1;
                        collectionStatus = body.getData().getFavoriteStatus() == 1;
                        showArticle(body.getData());
                    }

                } else {
                    ToastUtil.show("文章没内容");
                }
            }
        });

    }


    /**
     * Fills the header from the article, sets up the follow button, the like and collect icons and
     * the like count, then starts the comment list from page 1.
     */
    private void showArticle(ArticleDetailData.ArticleDetailBean data) {
        mTitle.setText(data.getTitle());
        GildeUtil.loadCircle(this, data.getAvatar(), mHead);
        int puRole = data.getPuRole();
        // Role 1 gets the manager badge and any other role the master badge, placed to the right
        // of the nickname.
        int res = R.mipmap.article_auth_master;
        if (1 == puRole) {
            res = R.mipmap.article_manager;
        }
        Drawable drawable = getResources().getDrawable(res);
        // setCompoundDrawables draws with the drawable's own bounds, so the intrinsic size is set
        // first; with empty bounds the badge would not be drawn.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mName.setCompoundDrawables(null, null, drawable, null);
        mName.setText(data.getNickname());
        mTime.setText(TimeUtil.getTime(data.getCreatetime(), "yyyy.MM.dd HH:mm"));
        // The body is HTML rendered by AreTextView.
        mContent.fromHtml(data.getContent());
        mReadCount.setText(data.getVisits() + "阅读");
        likecount = data.getLikecount();
        mGoodCount.setText(String.valueOf(likecount));

        ArticleDetailData.ArticleDetailBean.Follows follows = data.getFollows();
        // When not followed (no follows object or status 0), the button starts as follow and gets
        // one listener that branches on the isFocus field, so the same listener follows and later
        // unfollows. Login is checked on each tap.
        if (follows == null || follows.getStatus() == 0) {
            isFocus = false;
            long userId = AppCacheInfo.getInstance().getUserId();
            mFocusStatus.setText("关注");
            mFocusStatus.setBackgroundResource(R.mipmap.intro_unfocused);
            mFocusStatus.setOnClickListener(v -> {
                if (!PublicCodeUtil.isLogin(this)) {
                    return;
                }
                if (isFocus) {
                    // On success the button returns to follow and a RefreshFocusListEvent is
                    // posted on the default EventBus.
                    PublicCodeUtil.cancelFocus(this, Long.parseLong(masterid), userId, new PublicCodeUtil.OnFocusChangeListener() {
                        @Override
                        public void onCancel(String message) {
                            isFocus = false;
                            mFocusStatus.setText("关注");
                            mFocusStatus.setBackgroundResource(R.mipmap.intro_unfocused);
                            EventBus.getDefault().post(new RefreshFocusListEvent());
                        }
                    });
                } else {
                    // On success isFocus becomes true, the button shows followed, and the same
                    // event is posted.
                    PublicCodeUtil.focus(this, userId, Long.parseLong(masterid), new PublicCodeUtil.OnFocusChangeListener() {
                        @Override
                        public void onFocus(String message) {
                            isFocus = true;
                            mFocusStatus.setText("已关注");
                            mFocusStatus.setBackgroundResource(R.mipmap.intro_focused);
                            EventBus.getDefault().post(new RefreshFocusListEvent());

                        }
                    });
                }
            });
        } else {
            // Any non-zero status is shown as followed, and this branch attaches no click
            // listener.
            isFocus = true;
            if (follows.getStatus() == 1) {
                mFocusStatus.setBackgroundResource(R.mipmap.intro_focused);
                mFocusStatus.setText("已关注");
            } else {
                mFocusStatus.setBackgroundResource(R.mipmap.intro_focused);
                mFocusStatus.setText("已关注");
            }
        }

        // Icons come from the loaded article; getArticleDetail has set starStatus and
        // collectionStatus to the same values just before, so a reload after an edit resets both
        // together.
        mGoodStatus.setImageResource(mArticle.getStatus() == 1 ? R.mipmap.article_detail_star_on : R.mipmap.article_detail_star);
        mCollectionStatus.setImageResource(data.getFavoriteStatus() == 1 ? R.mipmap.article_detail_collection_on : R.mipmap.article_detail_collection);

        // Comments are requested only after the article header has been filled, from page 1.
        nextPageCurrent = 1;
        mRefresher.setEnableLoadMore(true);
        getCommentData(false, nextPageCurrent);

    }

    /**
     * Loads one page of ten comments. Page 1 replaces the list and later pages append;
     * needScrollToTop is true only after posting a comment, and then a non-empty first page
     * scrolls the first comment to the top.
     */
    private void getCommentData(boolean needScrollToTop, final int current) {
        ArticleCommentListParam param = new ArticleCommentListParam();
        param.setArticleid(articleId);
        param.setCurrent(current);
        param.setSize(10);
        param.setMasterid(AppCacheInfo.getInstance().getUserIdPublic());
        param.setUserid(Long.parseLong(masterid));
        OkGoUtils.postJson(this, param, new OkGoCallBack<ArticleCommentDataV1>() {
            @Override
            protected void success(ArticleCommentDataV1 body) {
                mRefresher.finishLoadMore(true);
                // The count shows the server total, not the number of rows loaded so far.
                mCommentCount.setText(String.valueOf(body.getData().getTotal()));

                // Every page response replaces data, and deleteComment decrements the total on
                // this object.
                data = body.getData();

                if (current == 1) {
                    // Page 1 replaces all rows, so rows inserted locally are dropped.
                    adapter.setNewData(data.getRecords());
                } else {
                    adapter.addData(data.getRecords());
                }

                // A short page means the last page has been reached. Load-more stays off until page
                // 1 is loaded again (after a new comment or an edit).
                if (data.getRecords().size() < 10) {
                    mFootTip.setText("没有更多数据了~~");
                    mRefresher.setEnableLoadMore(false);
                } else {
                    mFootTip.setText("上拉加载更多");
                }

                if (needScrollToTop){
                    if (current == 1) {
                        if (data.getRecords().size() > 0) {
                            TopSmoothScroller smoothScroller = new TopSmoothScroller(getBaseContext());
                            // Position 1 is the first comment, because position 0 is the header.
                            smoothScroller.setTargetPosition(1);
                            mRecycler.getLayoutManager().startSmoothScroll(smoothScroller);
                        }
                    }

                }

            }
        });
    }

    /**
     * Activity.onTouchEvent runs only for touches that no view consumed. If any view holds focus,
     * the comment input is closed and the result of hiding the keyboard is returned instead of the
     * default handling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View focus = getCurrentFocus();
        if (focus != null) {
            mCommentEdit.clearFocus();
            mCommentLayout.setVisibility(View.GONE);
            InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            return mInputMethodManager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
        return super.onTouchEvent(event);

    }

    /**
     * Puts a comment at the head of the list with the cached user's avatar and nickname, then
     * scrolls to it; data index 0 is adapter position 1 after the header.
     */
    private void addCommentToAdapter(ArticleDetailData.ArticleDetailBean.ArticleCommentBean comment) {
        UserInfoBean.UserBean bean = AppCacheInfo.getInstance().getBean();
        comment.setAvatar(bean.getAvatar());
        comment.setNickname(bean.getNickname());
        adapter.addData(0, comment);

        TopSmoothScroller smoothScroller = new TopSmoothScroller(getBaseContext());
        smoothScroller.setTargetPosition(1);
        mRecycler.getLayoutManager().startSmoothScroll(smoothScroller);
    }

    /**
     * One handler for the bottom tools and the comment bar; every tap is dropped when access was
     * denied or the user is not logged in.
     */
    @OnClick({R.id.article_detail_tool_comment_show,
            R.id.article_detail_comment_issue,
            R.id.article_detail_tool_good,
            R.id.article_detail_tool_collection,
            R.id.article_detail_tool_share,
            R.id.article_detail_to_comment_layout,
            R.id.article_detail_checkbox_tip
    })
    public void toClick(View view) {
        if (!havePower) {
            return;
        }
        if (!PublicCodeUtil.isLogin(this)) {
            return;
        }
        switch (view.getId()) {
            case R.id.article_detail_tool_comment_show:
                // Scrolls to the first comment only when there are comments.
                if (adapter.getData().size() > 0) {
                    TopSmoothScroller smoothScroller = new TopSmoothScroller(getBaseContext());
                    smoothScroller.setTargetPosition(1);
                    mRecycler.getLayoutManager().startSmoothScroll(smoothScroller);
                }
                break;
            case R.id.article_detail_comment_issue:
                // Empty text shows a toast; otherwise the text and the checkbox state go to
                // userToIssue.
                String comment = mCommentEdit.getText().toString();
                if (MyUtil.isEmpty(comment)) {
                    ToastUtil.show("请填写内容");
                } else {
                    boolean checked = mBox.isChecked();
                    userToIssue(comment, checked);
                }
                break;
            // Like changes only local state: the count moves by one, the icon swaps and a custom
            // toast shows; the request is sent from onDestroy. Example: count 7 and not liked, one
            // tap gives 8 and liked, a second tap returns to 7.
            case R.id.article_detail_tool_good:
                if (starStatus) {
                    --likecount;
                    mGoodCount.setText(String.valueOf(likecount));
                    mGoodStatus.setImageResource(R.mipmap.article_detail_star);

                    View view1 = getLayoutInflater().inflate(R.layout.toast_collection_success, null);
                    ((TextView) view1.findViewById(R.id.toast_text)).setText("取消点赞");
                    ToastUtil.show(view1);


                } else {
                    ++likecount;
                    mGoodCount.setText(String.valueOf(likecount));
                    mGoodStatus.setImageResource(R.mipmap.article_detail_star_on);
                    View view1 = getLayoutInflater().inflate(R.layout.toast_collection_success, null);
                    ((TextView) view1.findViewById(R.id.toast_text)).setText("点赞成功");
                    ToastUtil.show(view1);
                }
                starStatus = !starStatus;
                break;
            // Collect also flips only local state. Turning it on while SPUtil reports a first
            // collect shows the tip dialog instead of the toast.
            case R.id.article_detail_tool_collection:
                if (collectionStatus) {
                    View view1 = getLayoutInflater().inflate(R.layout.toast_collection_success, null);
                    ((TextView) view1.findViewById(R.id.toast_text)).setText("取消收藏");
                    ToastUtil.show(view1);
                    mCollectionStatus.setImageResource(R.mipmap.article_detail_collection);
                } else {
                    mCollectionStatus.setImageResource(R.mipmap.article_detail_collection_on);
                    if (SPUtil.getInstance().isFristCollect()) {
                        showTipDialog();
                    } else {
                        View view1 = getLayoutInflater().inflate(R.layout.toast_collection_success, null);
                        ((TextView) view1.findViewById(R.id.toast_text)).setText("收藏成功");
                        ToastUtil.show(view1);
                    }

                }
                collectionStatus = !collectionStatus;
                break;
            case R.id.article_detail_tool_share:
                userToShare();
                break;
            case R.id.article_detail_to_comment_layout:
                // Opens the comment input: focus, visible layout, then the keyboard.
                mCommentEdit.requestFocus();
                mCommentLayout.setVisibility(View.VISIBLE);
                RxKeyboardTool.showSoftInput(this, mCommentEdit);
                break;
            case R.id.article_detail_checkbox_tip:
                // The label next to the checkbox toggles it.
                mBox.setChecked(!mBox.isChecked());
                break;
        }
    }

    /**
     * Hides the keyboard only when it is up, but always hides the comment layout.
     */
    private void hideKeyBoard() {
        if (getKeybordStatus()) RxKeyboardTool.hideKeyboard(this, mCommentEdit);
        mCommentLayout.setVisibility(View.GONE);
    }

    /**
     * Sends like and collection changes once, when the screen is destroyed, and nothing if no
     * article loaded. For each pair a request goes only when the local state differs from
     * mArticle. Example: loaded as liked (status 1) and tapped once, starStatus is false, so
     * userToCancelGood runs; tapped twice, no like request is sent.
     */
    @Override
    protected void onDestroy() {
        if (mArticle == null) {
            super.onDestroy();
            return;
        }

        if (starStatus && mArticle.getStatus() != 1) {
            userToGood();
        } else if (!starStatus && mArticle.getStatus() == 1) {
            userToCancelGood();
        }

        if (collectionStatus && mArticle.getFavoriteStatus() != 1) {
            userToCollection();
        } else if (!collectionStatus && mArticle.getFavoriteStatus() == 1) {
            userToCancelCollection();
        }
        super.onDestroy();
    }

    /**
     * Each of these four requests has an empty success callback, so replies are not used.
     */
    private void userToCancelGood() {
        UserToCancelLikeParam param = new UserToCancelLikeParam();
        param.setUserid(AppCacheInfo.getInstance().getUserId() + "");
        param.setLikeArticleid(articleId);
        OkGoUtils.postJson(ArticleDetailActivity.this, param, new OkGoCallBack<BaseBean>() {
            @Override
            protected void success(BaseBean body) {

            }
        });
    }


    private void userToGood() {
        UserToLikeParam param = new UserToLikeParam();
        param.setLikeArticleid(articleId);
        param.setUserid(AppCacheInfo.getInstance().getUserId() + "");
        OkGoUtils.postJson(ArticleDetailActivity.this, param, new OkGoCallBack<BaseBean>() {
            @Override
            protected void success(BaseBean body) {

            }
        });
    }

    /**
     * The uncollect request goes through deleteJson; the other three use postJson.
     */
    private void userToCancelCollection() {
        UsertoCancelCollectionParam param = new UsertoCancelCollectionParam();
        param.setUserid(AppCacheInfo.getInstance().getUserId() + "");
        param.setArticleid(articleId);
        OkGoUtils.deleteJson(ArticleDetailActivity.this, param, new OkGoCallBack<BaseBean>() {
            @Override
            protected void success(BaseBean body) {

            }
        });

    }

    private void userToCollection() {
        UsertoCollectionParam collectionParam = new UsertoCollectionParam();
        collectionParam.setArticleid(articleId);
        collectionParam.setUserid(AppCacheInfo.getInstance().getUserId() + "");
        OkGoUtils.postJson(ArticleDetailActivity.this, collectionParam, new OkGoCallBack<BaseBean>() {
            @Override
            protected void success(BaseBean body) {

            }
        });
    }

    /**
     * Only shows a toast.
     */
    private void userToShare() {
        ToastUtil.show("分享功能正在上线中...");

    }

    /**
     * Posts a comment as form parameters whose keys come from the UserToCommentParam fields;
     * commentStatus takes one of two values from the checkbox. The input is cleared before the
     * request is sent, so the text is not kept if the request fails.
     */
    private void userToIssue(String content, boolean share) {
        hideKeyBoard();
        mCommentEdit.setText("");
        UserToCommentParam param = new UserToCommentParam();
        HttpParams params = new HttpParams();
        params.put(param.userid, AppCacheInfo.getInstance().getUserId());
        params.put(param.articleid, articleId);
        params.put(param.content, content);
        params.put(param.commentStatus, share ? param.shareStatus_share : param.shareStarus_unShare);
        OkGoUtils.postParams(this, param, params, new OkGoCallBack<ArticleDetailIssueCommentData>() {
            @Override
            public void successError(ArticleDetailIssueCommentData body) {
                MyDialog myDialog = new MyDialog(ArticleDetailActivity.this);
                View view = getLayoutInflater().inflate(R.layout.dialog_no_power_comment, null);
                ((TextView) view.findViewById(R.id.power_message)).setText("您没有评论权限哦");
                myDialog.setView(view);
                myDialog.setCancelable(true);
                myDialog.setCanceledOnTouchOutside(true);
                myDialog.show();
            }

            @Override
            protected void success(ArticleDetailIssueCommentData body) {
                ToastUtil.show("评论成功");

                //获取最新的数据
                nextPageCurrent = 1;
                mRefresher.setEnableLoadMore(true);
                getCommentData(true,nextPageCurrent);

            }
        });
    }

    /**
     * Follow state, toggled by the follow button listener set in showArticle.
     */
    boolean isFocus;
    private TextView mFootTip;
    /**
     * Last requested comment page; showArticle and a posted comment reset it to 1, and load-more
     * raises it.
     */
    private int nextPageCurrent = 1;

    @Override
    public void onEventBusReceiver(Object o) {

    }

    /**
     * Binds comment rows. The current user id is read once when the adapter is created and decides
     * which rows show a delete icon.
     */
    protected static class ArticleDetailCommentAdapter extends BaseQuickAdapter<ArticleDetailData.ArticleDetailBean.ArticleCommentBean, BaseViewHolder> {
        private long currentUserId = AppCacheInfo.getInstance().getUserId();
        private long articleMasterId;

        public ArticleDetailCommentAdapter(long articleMasterId) {
            super(R.layout.article_detail_comment_list_layout);
            this.articleMasterId = articleMasterId;
        }

        @Override
        protected void convert(BaseViewHolder holder, ArticleDetailData.ArticleDetailBean.ArticleCommentBean item) {
            // The divider is hidden on the last data row; layout position minus header count gives
            // the data index. Example: five rows and one header, the row at layout position 5 has
            // index 4, equal to size minus one, so it has no divider.
            holder.setVisible(R.id.divider, getData().size() - 1 != holder.getLayoutPosition() - getHeaderLayoutCount());
            GildeUtil.loadCircle(getContext(), item.getAvatar(), (ImageView) holder.findView(R.id.comment_head));
            holder.setVisible(R.id.comment_delete, item.getUserid() == currentUserId);
            holder.setVisible(R.id.comment_sttop, false);
            ImageView tipView = holder.findView(R.id.comment_belong);
            // Role 1 uses the manager badge and colour, role 2 the master badge and its colour;
            // other roles hide the badge and use the default colour.
            int role = item.getPuRole();
            int res = R.mipmap.article_auth_master;
            if (role == 1) {
                res = R.mipmap.article_manager;
            }
            tipView.setImageResource(res);
            tipView.setVisibility(role == 2 || role == 1 ? View.VISIBLE : View.GONE);
            holder.setText(R.id.comment_name, item.getNickname())
                    .setTextColorRes(R.id.comment_name, role == 2 ? R.color.text_E09048 : role == 1 ? R.color.manager_color : R.color.text_6387fd)
                    .setText(R.id.comment_time, TimeUtil.getTime(Long.parseLong(item.getCommentTime())))
                    .setText(R.id.comment_good, item.getLikecount() + "");
            holder.setText(R.id.comment_content, item.getContent());
            // The comment image is loaded only when a URL is present; without one the image view
            // is hidden, so a recycled row does not keep another comment's picture.
            holder.setGone(R.id.comment_img, MyUtil.isEmpty(item.getCommentImg()));
            if (!MyUtil.isEmpty(item.getCommentImg())) {
                GildeUtil.load(getContext(), item.getCommentImg(), (ImageView) holder.findView(R.id.comment_img));
            }
        }
    }

    /**
     * Pager adapter over a fixed fragment list; a null list counts as zero pages, and getItem
     * reads the list by position.
     */
    class ArticleDetailViewPagerAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragments;

        public ArticleDetailViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return fragments == null ? 0 : fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }


    }


    /**
     * The first-collect tip cannot be dismissed by back or an outside tap, only by tapping the
     * tip, which cancels the dialog; the cancel listener then calls setSpFirstCollect on SPUtil.
     */
    private void showTipDialog() {
        MyDialog myDialog = new MyDialog(this);
        View tipView = getLayoutInflater().inflate(R.layout.collection_first_tip, null);
        tipView.setOnClickListener(v -> {
            myDialog.cancel();
        });
        myDialog.setCancelable(false);
        myDialog.setCanceledOnTouchOutside(false);
        myDialog.setView(tipView);
        myDialog.show();
        myDialog.setOnCancelListener(dialog -> {
            SPUtil.getInstance().setSpFirstCollect();
        });
    }

    /**
     * Snaps the target item to the start of the list, so scrolling to position 1 puts the first
     * comment at the top instead of stopping once it is just in view.
     */
    public class TopSmoothScroller extends LinearSmoothScroller {

        TopSmoothScroller(Context context) {
            super(context);
        }

        @Override
        protected int getHorizontalSnapPreference() {
            return SNAP_TO_START;
        }

        @Override
        protected int getVerticalSnapPreference() {
            return SNAP_TO_START;
        }
    }
}
