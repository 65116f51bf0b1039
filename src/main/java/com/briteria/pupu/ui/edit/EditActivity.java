/*
 * Lets a user write or edit an article in a rich-text editor, set who may see and comment on it,
 * and post it with a cover and an image list as form parameters. Intent extras supply the target
 * ids in onCreate, and init either starts empty or loads an article cached in AppCacheInfo, which
 * onDestroy clears. Images picked through PhotoUtil are fed back to the editor toolbar and
 * uploaded by UploadImgStrategy, and the returned addresses are collected in imgpath for the final
 * post. Publishing goes from the menu to the limit dialog to uploadArticle. Leaving after body
 * changes offers saveAsDraft, which posts the same way with drafts set.
 */
package com.briteria.pupu.ui.edit;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.chinalwb.are.AREditText;
import com.chinalwb.are.spans.AreImageSpan;
import com.chinalwb.are.strategies.ImageStrategy;
import com.chinalwb.are.styles.IARE_Style;
import com.chinalwb.are.styles.toolbar.ARE_ToolbarDefault;
import com.chinalwb.are.styles.toolitems.ARE_ToolItem_At;
import com.chinalwb.are.styles.toolitems.ARE_ToolItem_Bold;
import com.chinalwb.are.styles.toolitems.ARE_ToolItem_Hr;
import com.chinalwb.are.styles.toolitems.ARE_ToolItem_Image;
import com.chinalwb.are.styles.toolitems.ARE_ToolItem_ListBullet;
import com.chinalwb.are.styles.toolitems.ARE_ToolItem_ListNumber;
import com.chinalwb.are.styles.toolitems.ARE_ToolItem_Quote;
import com.chinalwb.are.styles.toolitems.ARE_ToolItem_Underline;
import com.chinalwb.are.styles.toolitems.IARE_ToolItem;
import com.chinalwb.are.styles.toolitems.styles.ARE_Style_Image;
import com.briteria.pupu.R;
import com.briteria.pupu.app.AppCacheInfo;
import com.briteria.pupu.base.BaseActivity;
import com.briteria.pupu.base.BaseBean;
import com.briteria.pupu.bean.ArticleDetailData;
import com.briteria.pupu.params.article.ArticleDeleteParam;
import com.briteria.pupu.params.article.ArticleUploadImgParam;
import com.briteria.pupu.params.article.ArticleUploadParam;
import com.briteria.pupu.ui.appointment.AppointmentActivity;
import com.briteria.pupu.ui.article.ArticleDetailActivity;
import com.briteria.pupu.ui.master.MasterTagActivity;
import com.briteria.pupu.util.MyDialog;
import com.briteria.pupu.util.MyUtil;
import com.briteria.pupu.util.PhotoUtil;
import com.briteria.pupu.util.PopupUtil;
import com.briteria.pupu.util.ToastUtil;
import com.briteria.pupu.util.http.OkGoCallBack;
import com.briteria.pupu.util.http.OkGoUtils;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.upload.UploadListener;
import com.orhanobut.logger.Logger;
import com.vondear.rxtool.RxBarTool;
import com.vondear.rxtool.RxKeyboardTool;
import com.xiasuhuei321.loadingdialog.view.LoadingDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Also acts as the toolbar's menu listener, so both the publish and delete items are routed
 * through onMenuItemClick.
 */
public class EditActivity extends BaseActivity implements Toolbar.OnMenuItemClickListener {

    /**
     * Intent extra key for the special id string; onCreate finishes the screen when it is empty.
     */
    public static final String SPECIALID = "specialid";
    /**
     * Intent extra key for the long master id, read with -1 as the missing value.
     */
    public static final String MASTERID = "masterid";
    public static final String TYPE = "type";

    /**
     * Request code for the time picker opened by the scheduled-publish box; onActivityResult
     * copies the chosen time into mIssueTime.
     */
    public static final int REQUEST_CODE_SELECTTIME = 1001;

    /**
     * 工具条
     */
    @BindView(R.id.edit_tool_layout)
    ARE_ToolbarDefault mToolbar;

    /**
     * 编辑框
     */
    @BindView(R.id.arEditText)
    AREditText mEditText;

    /** 标题 */
    @BindView(R.id.edit_title)
    EditText mEditTitle;

    /** 封面图片 */
    private String homeImg;

    /** 可见方式 */
    private int publicStatus;
    /** 评论方式 */
    private int commentStatus;

    /**
     * Publish time in milliseconds, sent as createtime. It is set to now in onCreate, by the limit
     * dialog's time boxes and by saveAsDraft, and is replaced by the picked time when the picker
     * returns.
     */
    private long mIssueTime;

    /** 若不为空，表示修改内容 */
    private ArticleDetailData.ArticleDetailBean mArticle;
    /** 是否更改内容标志 */
    private boolean isChange;
    /** 旧的内容图片 */
    private ArrayList<String> oldImgPath = new ArrayList<>();

    /**
     * Created once in init and shown while an article post or image upload is running.
     */
    private LoadingDialog loadingDialog;

    /** 文章上传前需要判断图片是否被移除，移除不上传 */
    private List<String> imgpath = new ArrayList<>();

    /**
     * User id sent with posts, deletes, tag lookups and image uploads; -1 when the extra is
     * absent.
     */
    private long mMasterid;
    private String mSpecialid;

    /**
     * Sent as drafts. It stays 0 for a normal publish and becomes 1 only in saveAsDraft.
     */
    private int isDraft;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_edit);

        RxBarTool.setStatusBarColor(this, android.R.color.white);
        getmBaseView().setFitsSystemWindows(true);

        getToolBarHelper().setTitle("内容编辑").showBackIcon(v -> {
            showNeedSaveAsDraftDialog(true);
        }).background(android.R.color.white).setMenuItemClickListener(this);

        mSpecialid = getIntent().getStringExtra(SPECIALID);
        mMasterid = getIntent().getLongExtra(MASTERID, -1);

        if (MyUtil.isEmpty(mSpecialid)) {
            ToastUtil.show("文章突然走丢了！");
            finish();
        }
        if (mMasterid == -1) {
            ToastUtil.show("编辑权限失效，请重新登录或者联系谱主。");
            finish();
        }

        // The default publish time is the moment the screen opens, used if the limit dialog never
        // changes it.
        mIssueTime = System.currentTimeMillis();

        // Only body edits set isChange. The title has no watcher, so changing just the title does
        // not bring up the draft prompt.
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                isChange = true;
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The system back key goes through the same draft check as the toolbar back icon, passing
        // false so Activity's default back handling is used on exit.
        showNeedSaveAsDraftDialog(false);
    }

    /**
     * isActionBarBack picks how the screen closes: finish() for the toolbar icon, or Activity's
     * default back handling for the back key. The prompt appears only when the body changed and is
     * not close to empty.
     */
    private void showNeedSaveAsDraftDialog(boolean isActionBarBack) {
        //未更改内容不询问，直接退出
        if (!isChange) {
            if (isActionBarBack) {
                finish();
            } else {
                super.onBackPressed();
            }
            return;
        }

        // An empty title with a body of at most one character counts as nothing worth saving, so
        // the screen closes without asking.
        if (mEditTitle.getText().length() <= 0 && mEditText.getText().toString().length() <= 1) {
            if (isActionBarBack) {
                finish();
            } else {
                super.onBackPressed();
            }
            return;
        }

        // Both answers close the screen; only confirm posts a draft first.
        MyDialog dialog = new MyDialog(this);
        dialog.showTipDialog("是否保存为草稿？", new MyDialog.MyDialogListener() {
            @Override
            public void onConfirm() {
                // saveAsDraft only starts the asynchronous post, and the close that follows does
                // not wait for its reply.
                saveAsDraft();
                if (isActionBarBack) {
                    finish();
                } else {
                    // This calls Activity's own back handling rather than this class's override,
                    // which would only show the dialog again. The same applies to the other
                    // super.onBackPressed calls in this method.
                    EditActivity.super.onBackPressed();
                }
            }

            @Override
            public void onCancel() {
                if (isActionBarBack) {
                    finish();
                } else {
                    EditActivity.super.onBackPressed();
                }
            }
        });
    }

    /**
     * A draft post resets both the visibility and comment modes to 0 and stamps the current time,
     * ignoring any choices made in the limit dialog.
     */
    private void saveAsDraft() {
        mIssueTime = System.currentTimeMillis();

        publicStatus = 0;
        commentStatus = 0;

        isDraft = 1;

        uploadArticle();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the cached article here keeps a later visit from reopening this one for
        // editing.
        AppCacheInfo.getInstance().cleanArticle();
    }

    @Override
    protected void init() {
        // Replaces the editor's default image handling, so an inserted picture is uploaded first
        // and then inserted by its returned address.
        UploadImgStrategy imgStrategy = new UploadImgStrategy();

        IARE_ToolItem ar_image = new ARE_ToolItem_Image();
        IARE_ToolItem ar_bold = new ARE_ToolItem_Bold();
        IARE_ToolItem ar_underline = new ARE_ToolItem_Underline();
        IARE_ToolItem ar_quote = new ARE_ToolItem_Quote();
        IARE_ToolItem ar_listbullet = new ARE_ToolItem_ListBullet();
        IARE_ToolItem ar_listnumber = new ARE_ToolItem_ListNumber();
        IARE_ToolItem ar_hr = new ARE_ToolItem_Hr();
        IARE_ToolItem ar_at = new ARE_ToolItem_At();

        // Buttons appear on the toolbar in the order they are added.
        mToolbar.addToolbarItem(ar_image);
        mToolbar.addToolbarItem(ar_bold);
        mToolbar.addToolbarItem(ar_underline);
        mToolbar.addToolbarItem(ar_quote);
        mToolbar.addToolbarItem(ar_listbullet);
        mToolbar.addToolbarItem(ar_listnumber);
        mToolbar.addToolbarItem(ar_hr);
        mToolbar.addToolbarItem(ar_at);

        mEditText = findViewById(R.id.arEditText);
        mEditText.setToolbar(mToolbar);
        mEditText.setImageStrategy(imgStrategy);

        // The formatting toolbar is shown only while the body has focus.
        mEditText.setOnFocusChangeListener((view, b) -> {
            mToolbar.setVisibility(b ? View.VISIBLE : View.GONE);
        });
        // Tapping an inserted image opens the popup that can make it the cover.
        mEditText.setListener((source, spanImg) -> {
            createSetImgDialog(source, spanImg);
        });

        IARE_Style imageItemStyle = ar_image.getStyle();
        // The image tool's picker is swapped for PhotoUtil, which returns under request code 1104.
        // onActivityResult forwards that result to the toolbar as if it came from the editor's own
        // picker.
        if (imageItemStyle instanceof ARE_Style_Image) {
            ARE_Style_Image imageStyle = (ARE_Style_Image) imageItemStyle;

            imageStyle.setSelector(() -> PhotoUtil.startPhotoCameraNoCrop(this, 1104, true));
        }

        // The loading dialog has no success or failure animation and no text; it only signals that
        // work is in progress.
        if (loadingDialog == null) {
            /* 进度条弹框 */
            loadingDialog = new LoadingDialog(this);
            loadingDialog.closeFailedAnim();
            loadingDialog.closeSuccessAnim();
            loadingDialog.setLoadStyle(1);
            loadingDialog.setTextSize(0);
        }

        mArticle = AppCacheInfo.getInstance().getmArticle();
        // In editing mode both image lists are filled from the article's comma-separated img
        // field, so "a.jpg,b.jpg" gives two entries. The existing cover is kept, so uploadArticle
        // does not pick a new one.
        if (mArticle != null) {//  进入内容编辑
            if (!MyUtil.isEmpty(mArticle.getImg())) {
                Collections.addAll(imgpath, mArticle.getImg().split(","));
            }
            if (!MyUtil.isEmpty(mArticle.getImg())) {
                Collections.addAll(oldImgPath, mArticle.getImg().split(","));
            }
            // 标题
            mEditTitle.setText(mArticle.getTitle());
            // 内容
            mEditText.fromHtml(mArticle.getContent());
            homeImg = mArticle.getImage();
        }
    }

    @Override
    public void onEventBusReceiver(Object event) {
        // A String event is treated as HTML and replaces the whole body.
        if (event instanceof String) {
            mEditText.fromHtml((String) event);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reapplied on every start, so the white status bar returns after other screens.
        RxBarTool.setStatusBarColor(this, android.R.color.white);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_issue, menu);

        // The delete item is hidden each time this menu is built.
        MenuItem deleteItem = menu.findItem(R.id.delete);
        if (deleteItem != null) {
            deleteItem.setVisible(false);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Publishing needs a non-empty title and body before the limit dialog opens; the handler
        // returns false on every path.
        if (item.getItemId() == R.id.issue) {

            Editable title = mEditTitle.getText();
            if (title == null || title.length() <= 0) {
                ToastUtil.show("请设置标题");
                mEditTitle.requestFocus();
                loadingDialog.close();
                return false;
            }
            Editable content = mEditText.getText();
            if (content == null || content.length() <= 0) {
                ToastUtil.show("请填写内容");
                loadingDialog.close();
                return false;
            }
            //设置标签弹框（可查看谁，可评论谁，定时发布）
            createArticleLimitDialog();
        } else if (item.getItemId() == R.id.delete) {
            createDeleteDialog();
        }
        return false;
    }

    // ****************************************************
    // 设置标签
    // ****************************************************

    // 查看权限标签
    private String mPublicIDs;
    private String mHideIDs;
    /**
     * Tag ids sent as labelids. Both see-tag results write here, so it holds whichever arrived
     * last.
     */
    private String seeIds;

    // 评论权限标签
    private String mCommentIDs;
    private String mDisableCommentIDs;
    /**
     * Tag ids sent as commentlabels, written by both comment-tag results, last one winning.
     */
    private String commentIds;

    private boolean mIsPublicAll; // 全部可见
    private boolean mIsHideAll; // 全部不可见

    private boolean mIsCommentAll; // 公开评论
    private boolean mIsDisableCommentAll; // 全部禁止评论

    /**
     * The last checked box of each group, which changeSeeSelected and changeCommentSelected
     * uncheck when another box is chosen.
     */
    private CheckBox mBeforeSeeCheckedBox;
    private CheckBox mBeforeCommentCheckedBox;

    /**
     * Builds the publish-settings dialog each time it is called. Its boxes drive the flags and id
     * fields above, and confirm maps them to publicStatus and commentStatus before posting.
     */
    private void createArticleLimitDialog() {
        View limitView = getLayoutInflater().inflate(R.layout.dialog_article_limit, null);
        MyDialog dialog = new MyDialog(this);
        dialog.setView(limitView).setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        CheckBox mBoxTimeNow = limitView.findViewById(R.id.article_limit_time_now);
        CheckBox mBoxTimeTime = limitView.findViewById(R.id.article_limit_time_time);

        // "Now" resets the time whether it is checked or unchecked, and it unchecks the scheduled
        // box, so at most one time option stays checked.
        mBoxTimeNow.setOnCheckedChangeListener((compoundButton, b) -> {
            mIssueTime = System.currentTimeMillis();
            if (mBoxTimeTime.isChecked() && b) {
                mBoxTimeTime.setChecked(false);
            }
        });
        mBoxTimeTime.setOnCheckedChangeListener((button, b) -> {
            if (mBoxTimeNow.isChecked() && b) {
                mBoxTimeNow.setChecked(false);
            }
            mIssueTime = System.currentTimeMillis();
            // Checking the scheduled box opens the time picker. Its result, under
            // REQUEST_CODE_SELECTTIME, replaces mIssueTime.
            if (b) {
                Intent intent = new Intent(this, AppointmentActivity.class);
                startActivityForResult(intent, REQUEST_CODE_SELECTTIME);
            }
        });

        CheckBox mBoxSeeAll = limitView.findViewById(R.id.article_limit_see_all);
        CheckBox mBoxSeeTag = limitView.findViewById(R.id.article_limit_see_tag);
        CheckBox mBoxDisableSeeAll = limitView.findViewById(R.id.article_limit_disable_see_all);
        CheckBox mBoxDisableSeeTag = limitView.findViewById(R.id.article_limit_disable_see_tag);

        // Each see box sets its flag, clears the opposite all-flag and hands itself to
        // changeSeeSelected. When checked, the tag boxes open MasterTagActivity with request 3
        // (visible to tags) or 4 (hidden from tags); when unchecked, they drop their ids.
        mBoxSeeAll.setOnCheckedChangeListener((button, b) -> {
            mIsPublicAll = b;
            mIsHideAll = false;
            changeSeeSelected(mBoxSeeAll);
        });
        mBoxSeeTag.setOnCheckedChangeListener((button, b) -> {
            mIsPublicAll = false;
            if (!b) {
                mPublicIDs = null;
            }
            mIsHideAll = false;
            changeSeeSelected(mBoxSeeTag);
            if (b) {
                selectTagIds(3);
            }
        });
        mBoxDisableSeeAll.setOnCheckedChangeListener((button, b) -> {
            changeSeeSelected(mBoxDisableSeeAll);
            mIsHideAll = b;
            mIsPublicAll = false;
        });
        mBoxDisableSeeTag.setOnCheckedChangeListener((button, b) -> {
            mIsHideAll = false;
            if (!b) {
                mHideIDs = null;
            }
            mIsPublicAll = false;
            changeSeeSelected(mBoxDisableSeeTag);
            if (b) {
                selectTagIds(4);
            }
        });

        CheckBox mBoxCommentAll = limitView.findViewById(R.id.article_limit_comment_all);
        CheckBox mBoxCommentTag = limitView.findViewById(R.id.article_limit_comment_tag);
        CheckBox mBoxDisCommentAll = limitView.findViewById(R.id.article_limit_disable_comment_all);
        CheckBox mBoxDisCommentTag = limitView.findViewById(R.id.article_limit_disable_comment_tag);

        // The comment boxes mirror the see boxes, with request 5 for tags allowed to comment and 6
        // for tags barred from commenting.
        mBoxCommentAll.setOnCheckedChangeListener((button, b) -> {
            mIsCommentAll = b;
            mIsDisableCommentAll = false;
            changeCommentSelected(mBoxCommentAll);
        });
        mBoxCommentTag.setOnCheckedChangeListener((button, b) -> {
            if (!b) {
                mCommentIDs = null;
            }
            mIsCommentAll = false;
            mIsDisableCommentAll = false;
            changeCommentSelected(mBoxCommentTag);
            if (b) {
                selectTagIds(5);
            }
        });
        mBoxDisCommentAll.setOnCheckedChangeListener((button, b) -> {
            changeCommentSelected(mBoxDisCommentAll);
            mIsDisableCommentAll = b;
            mIsCommentAll = false;
        });
        mBoxDisCommentTag.setOnCheckedChangeListener((button, b) -> {
            mIsDisableCommentAll = false;
            if (!b) {
                mDisableCommentIDs = null;
            }
            mIsCommentAll = false;
            changeCommentSelected(mBoxDisCommentTag);
            if (b) {
                selectTagIds(6);
            }
        });

        // Visibility mapping: all-visible or nothing chosen gives 0, visible-to-tags with ids
        // gives 1, hidden-from-tags with ids gives 2, and hidden-from-all gives 4. For example,
        // checking the visible-tag box and picking "7,9" leaves mIsPublicAll false and mPublicIDs
        // set, so publicStatus becomes 1.
        limitView.findViewById(R.id.article_limit_confirm).setOnClickListener(v -> {
            if (!mIsPublicAll && MyUtil.isEmpty(mPublicIDs)) {
                if (!mIsHideAll && MyUtil.isEmpty(mHideIDs)) {
                    publicStatus = 0; // 默认文章返回给后台为“全部可见“
                } else if (!mIsHideAll) {
                    publicStatus = 2;
                } else {
                    publicStatus = 4;
                }
            } else if (!mIsPublicAll) {
                publicStatus = 1; // 文章返回给后台为“指定谁可见“
            } else {
                publicStatus = 0; // 文章返回给后台为“全部可见“
            }
            // Comment mode uses the same mapping: 1 for tags allowed to comment, 2 for tags
            // barred, 4 when barred for all, and 0 otherwise.
            if (!mIsCommentAll && MyUtil.isEmpty(mCommentIDs)) {
                if (!mIsDisableCommentAll && MyUtil.isEmpty(mDisableCommentIDs)) {
                    commentStatus = 0; // 默认文章返回给后台为“全部可以评论“
                } else if (!mIsDisableCommentAll) {
                    commentStatus = 2;
                } else {
                    commentStatus = 4;
                }
            } else if (!mIsCommentAll) {
                commentStatus = 1; // 文章返回给后台为“指定谁可以评论“
            } else {
                commentStatus = 0; // 文章返回给后台为“全部可以评论“
            }
            // The dialog closes right after the post starts, without waiting for its reply.
            uploadArticle();
            dialog.cancel();
        });

        limitView.findViewById(R.id.article_limit_cancel).setOnClickListener(v -> {
            dialog.cancel();
        });
    }

    /**
     * Keeps at most one checked box in the comment group. Unchecking the previous box runs that
     * box's own listener before this call returns, so its flags and IDs change in between; the
     * "nobody may comment" listener therefore calls this before setting its flag.
     */
    private void changeCommentSelected(CheckBox checkBox) {
        if (checkBox.isChecked()) {
            if (mBeforeCommentCheckedBox != null) {
                if (mBeforeCommentCheckedBox.isChecked()) {
                    mBeforeCommentCheckedBox.setChecked(false);
                }
            }
            mBeforeCommentCheckedBox = checkBox;
        } else {
            // Unchecking the current box leaves no remembered box, so the next check has nothing
            // to uncheck.
            mBeforeCommentCheckedBox = null;
        }
    }

    /**
     * Keeps at most one checked box in the visibility group. Unchecking the previous box runs that
     * box's own listener first, which may clear its IDs and reset mIsPublicAll or mIsHideAll; the
     * "hidden from all" listener therefore calls this before setting its flag.
     */
    private void changeSeeSelected(CheckBox checkBox) {
        if (checkBox.isChecked()) {
            if (mBeforeSeeCheckedBox != null) {
                if (mBeforeSeeCheckedBox.isChecked()) {
                    mBeforeSeeCheckedBox.setChecked(false);
                }
            }
            mBeforeSeeCheckedBox = checkBox;
        } else {
            // Same reset as in the comment group: nothing remembered means nothing to uncheck
            // later.
            mBeforeSeeCheckedBox = null;
        }
    }

    // ****************************************************
    // 设置标签 end.
    // ****************************************************

    /**
     * 弹出标签选择列表
     * 可见、不可见、可评论、不可评论
     */
    private void selectTagIds(int requestCode) {
        // MasterTagActivity receives the master id and the same code under tagIntent. Its tagids
        // result comes back through onActivityResult, sorted by requestCode.
        Intent intent = new Intent(this, MasterTagActivity.class);
        intent.putExtra("MASTERID", mMasterid);
        intent.putExtra("tagIntent", requestCode);
        startActivityForResult(intent, requestCode);
    }

    private void createSetImgDialog(String source, AreImageSpan spanImg) {

        // The keyboard is hidden first so it does not cover the popup.
        RxKeyboardTool.hideSoftInput(this);

        PopupUtil.showPopupEdit(this, source, mEditText, new PopupUtil.OnPopupListener() {
            @Override
            public void onSquare() {
                // The square option makes this image's source the cover, sent later as image.
                homeImg = source;
                ToastUtil.show("替换成功");
            }

            @Override
            public void onList() {
            }
        });
    }

    /**
     * 删除文章弹框
     */
    private void createDeleteDialog() {
        View deleteView = getLayoutInflater().inflate(R.layout.dialog_delete_article, null);
        MyDialog deleteDialog = new MyDialog(this);
        deleteDialog.setView(deleteView).setCancelable(false);
        deleteDialog.setCanceledOnTouchOutside(false);
        deleteDialog.show();
        deleteView.findViewById(R.id.dialog_save_commit).setOnClickListener(v -> {
            //删除文章
            deleteArticle();
        });
        deleteView.findViewById(R.id.dialog_save_cancel).setOnClickListener(view -> {
            deleteDialog.cancel();
        });
    }

    //删除文章
    private void deleteArticle() {
        // Requires mArticle, which is set only when editing a cached article. On success the
        // delete result code tells the caller the article is gone.
        ArticleDeleteParam param = new ArticleDeleteParam();
        param.setUserid(mMasterid + "");
        param.setArticleid(mArticle.getId());
        OkGoUtils.postJson(this, param, new OkGoCallBack<BaseBean>() {
            @Override
            protected void success(BaseBean data) {
                ToastUtil.show(data.getMessage());
                EditActivity.this.setResult(ArticleDetailActivity.RESULTCODE_DELETE);
                EditActivity.this.finish();
            }
        });
    }

    private void uploadArticle() {
        // Shown here and closed only in the success callback below.
        loadingDialog.show();
        String title = mEditTitle.getText().toString();
        Editable content = mEditText.getText();
        String html = mEditText.getHtml();

        // The summary is the first 30 characters of the plain body text: a 45-character body
        // yields characters 0 to 29, and a shorter one is sent whole.
        String summary = "";
        if (content.length() > 0) {
            summary = content.toString();
        }
        if (!MyUtil.isEmpty(summary) && summary.length() >= 30) {
            summary = summary.substring(0, 30);
        }

        //移除未保存的图片
        if (imgpath != null && imgpath.size() > 0) {
            // Drops uploaded images that no longer appear in the html. Walking from the end keeps
            // the indices of unvisited entries valid after each removal.
            for (int i = imgpath.size() - 1; i >= 0; i--) {
                String s = imgpath.get(i);
                if (!html.contains(s)) {
                    imgpath.remove(s);
                }
            }
        }

        // img is filled only when no cover is set. In that case the first remaining image becomes
        // the cover, and all remaining images are joined with commas.
        StringBuffer imgStr = new StringBuffer();
        //没有封面
        if (MyUtil.isEmpty(homeImg)) {
            if (imgpath != null && imgpath.size() > 0) {
                //如果列表图为空，列表图第一张为内容中第一张图片
                homeImg = imgpath.get(0);
                //如果内容有多张图片，图片路径之间用“，”分隔开
                for (int i = 0; i < imgpath.size(); i++) {
                    if (html.contains(imgpath.get(i))) {
                        imgStr.append(imgpath.get(i)).append(",");
                    }
                }
                // Every entry left after the removal pass appears in the html, so at least one
                // path and comma were appended; cutting the last character turns "a,b," into
                // "a,b".
                imgStr.setLength(imgStr.length() - 1);
            }
        }

        HttpParams params = new HttpParams();
        if (mArticle != null) {
            // 编辑文章时传文章id
            params.put("id", mArticle.getId());
        }
        params.put("userid", mMasterid);
        params.put("specialid", mSpecialid);
        params.put("title", title);
        params.put("content", html);
        params.put("summary", summary);
        params.put("image", homeImg);
        params.put("createtime", mIssueTime);
        params.put("ispublic", publicStatus);
        params.put("iscomment", commentStatus);
        params.put("img", imgStr.toString());
        params.put("labelids", seeIds);
        params.put("commentlabels", commentIds);
        // 是否保存草稿
        params.put("drafts", isDraft);

        // On success the loading dialog closes, the caller gets the edit result code and the
        // screen finishes.
        OkGoUtils.postParams(this, new ArticleUploadParam(), params, new OkGoCallBack<BaseBean>() {
            @Override
            protected void success(BaseBean data) {
                loadingDialog.close();

                EditActivity.this.setResult(ArticleDetailActivity.RESULTCODE_EDIT);
                ToastUtil.show(data.getMessage());
                EditActivity.this.finish();
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Tag and time results are taken only with RESULT_OK and an intent. Codes 3 and 4 fill the
        // see ids, 5 and 6 the comment ids, and the picker time falls back to now if its extra is
        // absent.
        if (resultCode == Activity.RESULT_OK && data != null) {
            String tagIds = data.getStringExtra("tagids");
            if (requestCode == 3) {
                mPublicIDs = tagIds;
                seeIds = tagIds;
            } else if (requestCode == 4) {
                mHideIDs = tagIds;
                seeIds = tagIds;
            } else if (requestCode == 5) {
                mCommentIDs = tagIds;
                commentIds = tagIds;
            } else if (requestCode == 6) {
                mDisableCommentIDs = tagIds;
                commentIds = tagIds;
            } else if (requestCode == REQUEST_CODE_SELECTTIME) {
                mIssueTime = data.getLongExtra(AppointmentActivity.SELECTTIME, System.currentTimeMillis());
            }
        }

        // Photo results are matched by request code alone and passed to PhotoUtil whatever the
        // result code.
        if (requestCode == 1104) {
            PhotoUtil.onActivityResult(requestCode, resultCode, data, new PhotoUtil.OnSelectedListener() {
                @Override
                public void onSelectedOne(ImageItem imageItem) {
                    Logger.e(imageItem.path);
                    // The picked path becomes the returned intent's data and is passed to the
                    // toolbar under ARE_Style_Image's code, so the editor's image style handles it
                    // as its own pick.
                    data.setData(Uri.parse(imageItem.path));
                    mToolbar.onActivityResult(ARE_Style_Image.REQUEST_CODE, Activity.RESULT_OK, data);
                }
            });
        } else if (requestCode == PhotoUtil.REQUEST_CODE_MORE) {
            PhotoUtil.onActivityResult(requestCode, resultCode, data, new PhotoUtil.OnSelectedListener() {
                @Override
                public void onSelectedMore(ArrayList<ImageItem> mImages) {
                    // For multiple picks the same intent is reused, with its data overwritten
                    // before each forward, so each image is handed over in turn.
                    for (ImageItem imageItem : mImages) {
                        Logger.e(imageItem.path);
                        data.setData(Uri.parse(imageItem.path));
                        mToolbar.onActivityResult(ARE_Style_Image.REQUEST_CODE, Activity.RESULT_OK, data);
                    }
                }
            });
        }
    }


    /**
     * Plugged into the editor in init. It uploads a picked image with the user and pupu ids, then
     * inserts the image by the address the server returns.
     */
    class UploadImgStrategy implements ImageStrategy {

        @Override
        public void uploadAndInsertImage(Uri uri, ARE_Style_Image areStyleImage) {
            // The pupu id comes from the user bean cached in AppCacheInfo.
            String pupuid = AppCacheInfo.getInstance().getBean().getPupuid();
            HttpParams httpParams = new HttpParams();
            httpParams.put("userid", mMasterid + "");
            httpParams.put("pupuid", pupuid);
            // The uri's string form is passed as the file to upload, under the form field "file".
            OkGoUtils.uploadFile(EditActivity.this, new ArticleUploadImgParam().getAPI_NAME(), "file", String.valueOf(uri), httpParams, new UploadListener<String>(EditActivity.this) {
                @Override
                public void onStart(Progress progress) {
                    // The loading dialog stays up from start until finish, error or removal.
                    if (loadingDialog != null) {
                        loadingDialog.show();
                    }
                }

                @Override
                public void onProgress(Progress progress) {
                }

                @Override
                public void onError(Progress progress) {
                    if (loadingDialog != null) {
                        loadingDialog.close();
                    }
                }

                @Override
                public void onFinish(String s, Progress progress) {
                    if (loadingDialog != null) {
                        loadingDialog.close();
                    }
                    // The reply is read as a BaseBean whose message holds the uploaded image
                    // address. It is recorded in imgpath, so uploadArticle can list or drop it,
                    // then inserted as a URL image; nothing is inserted if the message is missing.
                    BaseBean bean = JSON.parseObject(s, BaseBean.class);
                    if (areStyleImage != null && bean != null && bean.getMessage() != null) {
                        imgpath.add(bean.getMessage());
                        areStyleImage.insertImage(bean.getMessage(), AreImageSpan.ImageType.URL);
                    }
                }

                @Override
                public void onRemove(Progress progress) {
                    if (loadingDialog != null) {
                        loadingDialog.close();
                    }
                }
            });
        }
    }
}
