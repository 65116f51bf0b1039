/*
 * Shows an article's comments in a list whose own scrolling stays off until the enclosing scroll
 * view reports, through onScrolling, that it has reached the bottom. The comments come from the
 * list given to setData or, when that list is null, from a request to the server. Each load and
 * each deletion posts a RefreshCommentCountEvent on EventBus with the new count. Tapping a row's
 * avatar opens MasterFollowerInfoActivity for the commenter, and tapping its delete icon sends a
 * delete request. initView must run before setData, because setData and the request callbacks use
 * the adapter it builds.
 */
package com.briteria.pupu.ui.article;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.briteria.pupu.R;
import com.briteria.pupu.app.AppCacheInfo;
import com.briteria.pupu.base.BaseBean;
import com.briteria.pupu.base.BaseFragment;
import com.briteria.pupu.bean.ArticleCommentDataV1;
import com.briteria.pupu.bean.ArticleDetailData;
import com.briteria.pupu.events.RefreshCommentCountEvent;
import com.briteria.pupu.params.article.ArticleCommentListParam;
import com.briteria.pupu.params.article.DeleteCommentParam;
import com.briteria.pupu.ui.master.MasterFollowerInfoActivity;
import com.briteria.pupu.util.GildeUtil;
import com.briteria.pupu.util.MyUtil;
import com.briteria.pupu.util.TimeUtil;
import com.briteria.pupu.util.ToastUtil;
import com.briteria.pupu.util.http.OkGoCallBack;
import com.briteria.pupu.util.http.OkGoUtils;
import com.briteria.pupu.view.FullyLinearLayoutManager;
import com.briteria.pupu.view.MyScrollView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ArticleDetailCommentFragment extends BaseFragment implements MyScrollView.OnScrollViewChangeListener {

    /**
     * Last comment page loaded by getCommentData; its total is the server count, which
     * deleteComment lowers by one per deletion. It stays null when setData supplied the list.
     */
    private ArticleCommentDataV1.Record data;
    @BindView(R.id.recyclerComment)
    RecyclerView mRecyclerComment;

    private ArticleDetailCommentAdapter adapter;
    private FullyLinearLayoutManager manager;
    /**
     * Last atBottom value acted on, so onScrolling changes the manager only when the state flips.
     */
    private boolean isBottom = false;
    /**
     * Article author's id: passed to the adapter to mark the author's comments, and sent as userid
     * in the list request. It stays 0 when the no-argument constructor is used.
     */
    private long mArticleMasterId;

    /**
     * The system recreates the fragment after rotation or a restore with this constructor.
     */
    public ArticleDetailCommentFragment() {
    }

    public ArticleDetailCommentFragment(long masterid) {
        mArticleMasterId = masterid;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_article_detail_comment;
    }

    @Override
    protected void initView(View view) {
        // The list starts with its own scrolling off; onScrolling turns it on only once the host
        // reports the bottom.
        manager = new FullyLinearLayoutManager(getContext());
        manager.setScrollEnabled(false);
        mRecyclerComment.setLayoutManager(manager);
        adapter = new ArticleDetailCommentAdapter(mArticleMasterId);
        mRecyclerComment.setAdapter(adapter);
        adapter.setEmptyView(R.layout.empty_layout_article_cpmment);
        View footView = getLayoutInflater().inflate(R.layout.ihave_underline_foodview, null);
        adapter.addFooterView(footView);
        // Only these two child ids reach the listener below, so any click that is not on
        // comment_head is handled as a delete.
        adapter.addChildClickViewIds(R.id.comment_delete, R.id.comment_head);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ArticleDetailData.ArticleDetailBean.ArticleCommentBean bean = (ArticleDetailData.ArticleDetailBean.ArticleCommentBean) adapter.getItem(position);
                if (view.getId() == R.id.comment_head) {
                    Intent intent = new Intent(getContext(), MasterFollowerInfoActivity.class);
                    // The commenter's numeric id goes out as a String extra under "masterid"; for
                    // example, 42 becomes "42".
                    String masterid = String.valueOf(bean.getUserid());
                    intent.putExtra("masterid", masterid);
                    startActivity(intent);
                } else {
                    int id = bean.getId();
                    long userid = bean.getUserid();
                    deleteComment(id, userid, position);
                }
            }

        });
    }

    /**
     * The row and the count change only inside success, so a failed request leaves the list as it
     * was. The row is the one at the position captured at click time; it is removed wherever it
     * then sits, and the new last row is redrawn without its divider.
     */
    private void deleteComment(int id, long userid, int position) {
        // The request names the comment by its id together with the commenter's user id.
        DeleteCommentParam param = new DeleteCommentParam();
        param.setId(id);
        param.setUserid(userid);
        ArticleDetailData.ArticleDetailBean.ArticleCommentBean row = adapter.getItem(position);
        OkGoUtils.postJson(getContext(), param, new OkGoCallBack<BaseBean>() {
            @Override
            protected void success(BaseBean body) {
                ToastUtil.show("删除成功");
                adapter.remove(row);
                adapter.notifyItemChanged(adapter.getData().size() - 1);
                //刷新评论数
                RefreshCommentCountEvent event = new RefreshCommentCountEvent();
                // data is only loaded when the comments were not handed in by setData
                int count = data != null ? data.getTotal() - 1 : adapter.getData().size();
                // Example: with a loaded total of 15, the event carries 14; with a list from
                // setData and 3 rows left after the removal, it carries 3.
                event.setCount(count);
                // Storing the lowered total makes a second deletion report 13 rather than 14
                // again.
                if (data != null) {
                    data.setTotal(count);
                }
                EventBus.getDefault().post(event);
            }
        });
    }

    /**
     * A null list triggers the request; any other list, even an empty one, is shown as given.
     * articleId is kept for that request.
     */
    public void setData(List<ArticleDetailData.ArticleDetailBean.ArticleCommentBean> beans, String articleId) {
        mArticleId = articleId;
        if (beans == null) {
            getCommentData();
        } else {
            adapter.setNewData(beans);
        }
    }

    /**
     * Requests current 0 and size 100 for mArticleId, sending the signed-in user's public id and
     * the author's id. The posted count is the server total, which can exceed the rows shown.
     */
    private void getCommentData() {
        ArticleCommentListParam param = new ArticleCommentListParam();
        param.setArticleid(mArticleId);
        param.setCurrent(0);
        param.setSize(100);
        param.setMasterid(AppCacheInfo.getInstance().getUserIdPublic());
        param.setUserid(mArticleMasterId);
        OkGoUtils.postJson(getContext(), param, new OkGoCallBack<ArticleCommentDataV1>() {

            @Override
            protected void success(ArticleCommentDataV1 body) {
                data = body.getData();
                adapter.setNewData(data.getRecords());
                //刷新评论数
                RefreshCommentCountEvent event = new RefreshCommentCountEvent();
                event.setCount(data.getTotal());
                EventBus.getDefault().post(event);
            }
        });
    }

    @Override
    public void onScrolling(int scrollY, boolean atBottom) {
        // Repeated callbacks on the same side leave the manager untouched; reaching the bottom
        // switches list scrolling on, and leaving it switches scrolling off.
        if (atBottom && !isBottom) {
            isBottom = true;
            manager.setScrollEnabled(true);
            mRecyclerComment.setLayoutManager(manager);
        } else if (!atBottom && isBottom) {
            isBottom = false;
            manager.setScrollEnabled(false);
            mRecyclerComment.setLayoutManager(manager);
        }
    }

    private String mArticleId;


    /**
     * Row adapter. mUserId is the signed-in user, read once when the adapter is built.
     */
    protected static class ArticleDetailCommentAdapter extends BaseQuickAdapter<ArticleDetailData.ArticleDetailBean.ArticleCommentBean, BaseViewHolder> {


        /**
         * Compared with each comment's userid, so the delete icon appears only on the viewer's own
         * comments, the rows the listener treats as deletable.
         */
        private long mUserId = AppCacheInfo.getInstance().getUserId();
        /**
         * Comments whose userid equals this id get the comment_belong tag and a different name
         * color.
         */
        private long articleMasterId;

        public ArticleDetailCommentAdapter(long articleMasterId) {
            super(R.layout.article_detail_comment_list_layout);
            this.articleMasterId = articleMasterId;
        }

        @Override
        protected void convert(BaseViewHolder holder, ArticleDetailData.ArticleDetailBean.ArticleCommentBean bean) {
            // The divider is hidden only on the last data row; for example, with 3 comments the
            // row at layout position 2 has none.
            holder.setVisible(R.id.divider, getData().size() - 1 != holder.getLayoutPosition());

            GildeUtil.loadCircle(getContext(), bean.getAvatar(), holder.findView(R.id.comment_head));
            holder.setVisible(R.id.comment_delete, bean.getUserid() == mUserId);
            holder.setVisible(R.id.comment_sttop, false);
            // commentTime must hold a long as text, because Long.parseLong throws
            // NumberFormatException otherwise. The like count and the content become text through
            // string concatenation.
            holder.setText(R.id.comment_name, bean.getNickname())
                    .setVisible(R.id.comment_belong, bean.getUserid() == articleMasterId)
                    .setTextColorRes(R.id.comment_name, bean.getUserid() == articleMasterId ? R.color.text_E09048 : R.color.text_6387fd)
                    .setText(R.id.comment_time, TimeUtil.getTime(Long.parseLong(bean.getCommentTime())))
                    .setText(R.id.comment_good, bean.getLikecount() + "")
                    .setText(R.id.comment_content, bean.getContent() + "");
            // The image is loaded only when the comment carries one; without one the image view is
            // hidden, so a recycled row does not keep another comment's picture.
            String commentImg = bean.getCommentImg();
            holder.setGone(R.id.comment_img, MyUtil.isEmpty(commentImg));
            if (!MyUtil.isEmpty(commentImg)) {
                GildeUtil.load(getContext(), bean.getCommentImg(), holder.findView(R.id.comment_img));
            }
        }
    }
}
