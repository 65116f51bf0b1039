/*
 * Lists the users who forwarded an article, separating rows with a divider of size 1 and a 20 dp
 * margin. The rows come only from setData, which hands its list straight to the adapter; this
 * fragment makes no request and does not use articleId. As in the comment tab, the list's own
 * scrolling stays off until onScrolling reports that the enclosing scroll view is at the bottom.
 * initView must run before setData, which relies on the adapter it creates.
 */
package com.briteria.pupu.ui.article;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.briteria.pupu.R;
import com.briteria.pupu.base.BaseFragment;
import com.briteria.pupu.bean.ArticleDetailData;
import com.briteria.pupu.util.GildeUtil;
import com.briteria.pupu.util.TimeUtil;
import com.briteria.pupu.view.HorizontalDividerItemDecoration;
import com.briteria.pupu.view.MyScrollView;
import com.briteria.pupu.view.ScrollableLinearLayoutManager;
import com.vondear.rxtool.RxImageTool;

import java.util.List;

public class ArticleDetailShareFragment extends BaseFragment implements MyScrollView.OnScrollViewChangeListener {

    @BindView(R.id.recyclerShare)
    RecyclerView mRecyclerShare;
    private ArticleDetailShareMyAdapter adapter;
    private ScrollableLinearLayoutManager manager;
    /**
     * Last atBottom value acted on; the manager changes only when this flips.
     */
    private boolean isBottom = false;

    @Override
    protected void loadData() {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_article_detail_share;
    }

    @Override
    protected void initView(View view) {
        manager = new ScrollableLinearLayoutManager(getContext());
        // Starts with list scrolling off until the host reports the bottom.
        manager.setScrollEnabled(false);
        mRecyclerShare.setLayoutManager(manager);
        adapter = new ArticleDetailShareMyAdapter();
        mRecyclerShare.setAdapter(adapter);
        adapter.setEmptyView(R.layout.empty_layout_article_cpmment);
        HorizontalDividerItemDecoration.Builder builder = new HorizontalDividerItemDecoration.Builder(getContext());
        builder.size(1);
        // The margin is converted from 20 dp to pixels for the device's density.
        builder.margin(RxImageTool.dp2px(20));
        builder.color(R.color.text_f2);
        mRecyclerShare.addItemDecoration(builder.build());

    }

    /**
     * articleId is accepted but unused; the list replaces the adapter's data as given.
     */
    public void setData(List<ArticleDetailData.ArticleDetailBean.ArticleForwardBean> beans, String articleId) {
        adapter.setNewData(beans);
    }

    @Override
    public void onScrolling(int scrollY, boolean atBottom) {
        // The null checks let this run before initView has created the manager, or after unbind
        // has cleared mRecyclerShare, without throwing.
        if (atBottom && !isBottom) {
            isBottom = true;
            if (manager != null) {
                manager.setScrollEnabled(true);
            }
            if (mRecyclerShare != null) {
                mRecyclerShare.setLayoutManager(manager);
            }
        } else if (!atBottom && isBottom) {
            isBottom = false;
            if (manager != null) {
                manager.setScrollEnabled(false);
            }
            if (mRecyclerShare != null) {
                mRecyclerShare.setLayoutManager(manager);
            }
        }
    }

    protected class ArticleDetailShareMyAdapter extends BaseQuickAdapter<ArticleDetailData.ArticleDetailBean.ArticleForwardBean, BaseViewHolder> {

        public ArticleDetailShareMyAdapter() {
            super(R.layout.article_detail_share_list_layout);
        }

        @Override
        protected void convert(BaseViewHolder holder, ArticleDetailData.ArticleDetailBean.ArticleForwardBean bean) {
            // commentTime must be a long written as text, because Long.parseLong throws on
            // anything else.
            GildeUtil.loadCircle(getContext(), bean.getAvatar(), holder.findView(R.id.share_head));
            holder.setText(R.id.share_name, bean.getNickname())
                    .setText(R.id.share_time, TimeUtil.getTime(Long.parseLong(bean.getCommentTime())))
                    .setText(R.id.share_content, bean.getContent());
        }
    }
}
