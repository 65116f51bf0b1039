/*
 * Binds each of the user's comment records into one comment_layout row. Each row shows the avatar,
 * the article image, the commenter name, the formatted time, the comment text and the article
 * summary. A title line starts with a tinted "@name：" span that opens that user's profile. The
 * owning screen calls setEditable to show or hide every row's checkbox. Each checkbox mirrors its
 * record's needDelete mark, so a selection survives row recycling.
 */
package com.briteria.pupu.ui.user;

import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.briteria.pupu.R;
import com.briteria.pupu.bean.UserCommentListData;
import com.briteria.pupu.ui.master.MasterFollowerInfoActivity;
import com.briteria.pupu.util.GildeUtil;
import com.briteria.pupu.util.MyUtil;
import com.briteria.pupu.util.SpanBuildMimi;
import com.briteria.pupu.util.TimeUtil;

public class CommentAdapter extends BaseQuickAdapter<UserCommentListData.Record.RecordsBean, BaseViewHolder> {
    /**
     * When false, the checkbox is gone on every row.
     */
    private boolean editable;
    private Context context;

    public void setEditable(boolean editable) {
        this.editable = editable;
        // Already-bound rows must rebind so that they pick up the new checkbox visibility.
        notifyDataSetChanged();
    }

    public CommentAdapter(Context context) {
        super(R.layout.comment_layout);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, UserCommentListData.Record.RecordsBean commentBean) {
        // The divider is hidden only on the last data row. For example, with 3 records the row at
        // layout position 2 hides its divider.
        holder.setGone(R.id.divider, getData().size() - 1 == holder.getLayoutPosition());
        holder.setGone(R.id.box, !editable);
        CheckBox box = holder.findView(R.id.box);
        // The check state is set from the bean on every bind. Without it, a recycled row would
        // show the previous record's check.
        box.setChecked(commentBean.isNeedDelete());
        GildeUtil.loadCircle(getContext(), commentBean.getAvatar(), holder.findView(R.id.comment_head));
        GildeUtil.load(getContext(), commentBean.getImage(), holder.findView(R.id.comment_article_img));
        TextView articleTitle = holder.findView(R.id.comment_article_title);
        // The click handler below reads the user id back from this tag when the name is tapped.
        articleTitle.setTag(String.valueOf(commentBean.getUserid()));
        SpanBuildMimi.getBuilder(context).appendForeground("@" + commentBean.getNickname() + "：", R.color.text_6387fd, v -> {
            // The tag was stored as a String, so the id travels as text into the masterid extra.
            String userid = (String) v.getTag();
            if (!MyUtil.isEmpty(userid)) {
                Intent intent = new Intent(getContext(), MasterFollowerInfoActivity.class);
                intent.putExtra("masterid", userid);
                getContext().startActivity(intent);
            }
        }).
                appenBlod(commentBean.getTitle()).into(articleTitle);
        holder.setText(R.id.comment_name, commentBean.getNickname())
                .setText(R.id.comment_time, TimeUtil.getTime(Long.parseLong(commentBean.getCommentTime())))
                .setText(R.id.comment_content, commentBean.getContent())
                .setText(R.id.comment_article_content, commentBean.getSummary());
    }
}
