/*
 * Renders one topic row in the article section list and handles its edit and delete actions.
 * convert shows the title and the comment, like and share counts, and shows or hides the parameter
 * panel and checkbox icon from the bean's expanded flag; the edit and delete buttons show only
 * when the bean allows editing. Editing opens a dialog and posts the new title with the bean's
 * ids, and deleting asks for confirmation and then sends a delete request. Each action posts a
 * SubjectEvent only when the server returns code 20000, using status 2 for a rename and 3 for a
 * delete. Tapping the row asks the adapter to expand or collapse that node.
 */
package com.briteria.pupu.ui.article;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.briteria.pupu.R;
import com.briteria.pupu.base.BaseBean;
import com.briteria.pupu.bean.ArticleTopicBean;
import com.briteria.pupu.events.SubjectEvent;
import com.briteria.pupu.params.article.DeleteSubjectParam;
import com.briteria.pupu.params.article.UpDateSubjectParam;
import com.briteria.pupu.util.MyDialog;
import com.briteria.pupu.util.ToastUtil;
import com.briteria.pupu.util.http.OkGoCallBack;
import com.briteria.pupu.util.http.OkGoUtils;
import com.lzy.okgo.model.HttpParams;

import org.greenrobot.eventbus.EventBus;

public class ArticleTopicProvider extends BaseNodeProvider {

    /**
     * Both fields hold views of the row bound most recently, since each convert call overwrites
     * them.
     */
    private View expandView;
    private TextView mBox;

    @Override
    public int getItemViewType() {
        // The adapter sends nodes of type ITEMTYPE_ARTICLE_TOP to this provider.
        return ArticleSectionAdapter.ITEMTYPE_ARTICLE_TOP;
    }

    @Override
    public int getLayoutId() {
        return R.layout.article_topic_layout;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, BaseNode baseNode) {
        ArticleTopicBean bean = (ArticleTopicBean) baseNode;
        // The divider is hidden only at layout position 0, so the first row shows none.
        baseViewHolder.setVisible(R.id.divider, baseViewHolder.getLayoutPosition() != 0);
        // Concatenating each count with an empty string turns it into text before it is passed to
        // setText.
        baseViewHolder.setText(R.id.article_topic_title, bean.getSpecial())
                .setText(R.id.article_top_comment_count, "" + bean.getCommentcount())
                .setText(R.id.article_top_star_count, "" + bean.getLikecount())
                .setText(R.id.article_top_share_count, "" + bean.getSharecount());
        expandView = baseViewHolder.findView(R.id.topic_param_layout);
        mBox = baseViewHolder.findView(R.id.checkbox);
        // The icon and the panel both follow isExpanded, so they always agree.
        mBox.setBackgroundResource(bean.isExpanded() ? R.mipmap.topic_checked : R.mipmap.topic_unchecked);
        expandView.setVisibility(bean.isExpanded() ? View.VISIBLE : View.GONE);


        // INVISIBLE, unlike GONE, keeps the buttons' space, so rows without edit rights keep the
        // same layout.
        baseViewHolder.findView(R.id.topic_edit).setVisibility(bean.isAllowEdit() ? View.VISIBLE : View.INVISIBLE);
        baseViewHolder.findView(R.id.topic_deleted).setVisibility(bean.isAllowEdit() ? View.VISIBLE : View.INVISIBLE);
        // The listeners are set again on every bind, so a recycled holder acts on the bean it now
        // shows.
        baseViewHolder.findView(R.id.topic_edit).setOnClickListener(v -> updateTitle(bean));
        baseViewHolder.findView(R.id.topic_deleted).setOnClickListener(v -> deleteSubject(bean));
    }

    /**
     * Shows a dialog filled with the current title; cancel closes it, and commit checks the text
     * and posts the update.
     */
    private void updateTitle(ArticleTopicBean bean) {
        MyDialog dialog = new MyDialog(getContext());
        // The layout is inflated without a parent, set on the dialog and shown before its child
        // views are looked up.
        View layout = dialog.getWindow().getLayoutInflater().inflate(R.layout.dialog_create_special, null);
        dialog.setView(layout).show();
        EditText mtitle = layout.findViewById(R.id.dialog_special_title);
        mtitle.setText(bean.getSpecial());
        layout.findViewById(R.id.dialog_special_cancel).setOnClickListener(v -> {
            dialog.cancel();
        });
        layout.findViewById(R.id.dialog_special_commit).setOnClickListener(v -> {
            // The check uses only the length, so a title of spaces passes.
            final int length = mtitle.getText().length();
            if (length <= 0) {
                ToastUtil.show("请设置标题");
                return;
            }
            // The bean gets the new title only once the server has stored it.
            String special = mtitle.getText().toString();

            // The request carries the bean's user, column, template and special ids together with
            // the new title.
            HttpParams params = new HttpParams();
            params.put("userid", bean.getUserid());
            params.put("columnid", bean.getColumnid());
            params.put("templateid", bean.getTemplateid());
            params.put("special", special);
            params.put("specialid", bean.getSpecialid());
            OkGoUtils.postParams(getContext(), new UpDateSubjectParam(), params, new OkGoCallBack<BaseBean>() {
                @Override
                protected void success(BaseBean body) {
                    // For any code other than 20000 the bean keeps its old title and the dialog
                    // stays open.
                    if (body.getCode() == 20000) {
                        bean.setSpecial(special);
                        final SubjectEvent event = new SubjectEvent();
                        // Status 2 tells SubjectEvent receivers that a title was changed.
                        event.setEventStatus(2);
                        event.msg = body.getMessage();
                        EventBus.getDefault().post(event);
                        if (dialog != null) dialog.cancel();
                    }
                }
            });
        });
    }

    /**
     * Asks for confirmation, then sends the user id and special id as a JSON delete request.
     */
    private void deleteSubject(ArticleTopicBean bean) {
        MyDialog dialog = new MyDialog(getContext());
        dialog.showTipDialog("是否删除专题?", new MyDialog.MyDialogListener() {
            @Override
            public void onConfirm() {
                DeleteSubjectParam param = new DeleteSubjectParam();
                param.setUserid(bean.getUserid());
                // The special id is sent as a string.
                param.setSpecialid("" + bean.getSpecialid());
                OkGoUtils.deleteJson(ArticleTopicProvider.this.getContext(), param, new OkGoCallBack<BaseBean>() {
                    @Override
                    protected void success(BaseBean body) {
                        // The server message is shown for every response, but the event is posted
                        // only on 20000, with status 3. The bean is not removed from the list
                        // here.
                        ToastUtil.show(body.getMessage());
                        if (body.getCode() == 20000) {
                            final SubjectEvent event = new SubjectEvent();
                            event.setEventStatus(3);
                            event.msg = body.getMessage();
                            EventBus.getDefault().post(event);
                        }
                    }
                });
            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Override
    public void onClick(BaseViewHolder helper, View view, BaseNode data, int position) {
        // The tapped position is toggled by the adapter, and the node's isExpanded flag then sets
        // the icon and the panel in convert.
        getAdapter().expandOrCollapse(position, true);
    }

    @Override
    public void onChildClick(BaseViewHolder helper, View view, BaseNode data, int position) {
        super.onChildClick(helper, view, data, position);
    }
}
