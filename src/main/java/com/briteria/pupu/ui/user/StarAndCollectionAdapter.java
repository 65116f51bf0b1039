/*
 * Binds favourite or collection records to rows of star_collection_layout, showing avatar, cover
 * image, name, time and the comment, like and share counts. setEditable shows or hides a checkbox
 * on each row that reflects the record's isNeedDelete flag. setIntentType chooses which timestamp
 * is shown and whether the like count gets star styling.
 */
package com.briteria.pupu.ui.user;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.CheckBox;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.briteria.pupu.R;
import com.briteria.pupu.bean.CollectionData;
import com.briteria.pupu.util.GildeUtil;
import com.briteria.pupu.util.TimeUtil;

/**
 * @note 喜欢 和 收藏 的adapter
 */
public class StarAndCollectionAdapter extends BaseQuickAdapter<CollectionData.Records.RecordsBean, BaseViewHolder> {
    /**
     * Used for image loading and for reading resources while binding.
     */
    private Context context;
    private boolean editable;
    private Drawable mStarDrawable;
    private int intentType;

    /**
     * Rebinds every row so each checkbox appears or disappears at once.
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
        notifyDataSetChanged();
    }

    /**
     * Does not rebind, so set it before data is shown. INTENT_STAR selects the favourite-time and
     * star styling.
     */
    public void setIntentType(int intentType) {
        this.intentType = intentType;
    }

    public StarAndCollectionAdapter(Context context) {
        super(R.layout.star_collection_layout);
        this.context = context;
        // Loaded once. Its bounds are set to the minimum size because setCompoundDrawables draws
        // nothing without bounds.
        mStarDrawable = context.getResources().getDrawable(R.mipmap.comment_star_on);
        mStarDrawable.setBounds(0, 0, mStarDrawable.getMinimumWidth(), mStarDrawable.getMinimumHeight());
    }

    @Override
    protected void convert(BaseViewHolder holder, CollectionData.Records.RecordsBean bean) {
        TextView likeCount = holder.findView(R.id.like_count);
        // Hides the divider on the last row only; with 5 items, position 4 equals size - 1.
        holder.setGone(R.id.divider, getData().size() - 1 == holder.getLayoutPosition());
        // The checkbox is gone unless editing, and its checked state always mirrors isNeedDelete.
        holder.setGone(R.id.box, !editable);
        CheckBox box = holder.findView(R.id.box);
        box.setChecked(bean.isNeedDelete());
        GildeUtil.loadCircle(context, bean.getAvatar(), holder.findView(R.id.star_collection_head));
        GildeUtil.loadRoundCorner(context, bean.getImage(), 20, holder.findView(R.id.star_collection_img));
        holder.setText(R.id.star_collection_name, "" + bean.getNickname());
        // Star lists show when the record was favourited; other lists show its creation time.
        holder.setText(R.id.star_collection_time,
                intentType == MyStarAndCollectionActivity.INTENT_STAR ? TimeUtil.getTime(bean.getFavoritetime()) :
                        TimeUtil.getTime(bean.getCreatetime()));
        if (intentType == MyStarAndCollectionActivity.INTENT_STAR) {
            likeCount.setTextColor(context.getResources().getColor(R.color.text_B6));
            likeCount.setCompoundDrawables(mStarDrawable, null, null, null);
        }
        holder.setText(R.id.comment_count, String.valueOf(bean.getComment()));
        // The like count fills both like_count and star_collection_star.
        holder.setText(R.id.like_count, String.valueOf(bean.getLikecount()));
        holder.setText(R.id.share_count, String.valueOf(bean.getForward()));
        holder.setText(R.id.star_collection_title, "" + bean.getTitle());
        holder.setText(R.id.star_collection_content, "" + bean.getSummary());
        holder.setText(R.id.star_collection_star, "" + bean.getLikecount());
    }
}
