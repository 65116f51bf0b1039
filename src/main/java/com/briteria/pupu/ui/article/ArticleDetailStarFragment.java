/*
 * Lists the users who liked an article and keeps the like count shown elsewhere in step by posting
 * RefreshLikeCountEvent on EventBus. The rows come from setData or, when its list is null, from a
 * request to the server whose total becomes the count. addData and removeData change the list in
 * place for the signed-in user's like, and each of them posts the number of rows now held. The
 * list's own scrolling is switched on only while onScrolling reports the enclosing view at its
 * bottom. initView must come first, because every other method uses the adapter.
 */
package com.briteria.pupu.ui.article;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.briteria.pupu.R;
import com.briteria.pupu.app.AppCacheInfo;
import com.briteria.pupu.base.BaseFragment;
import com.briteria.pupu.bean.ArticleDetailData;
import com.briteria.pupu.bean.ArticleLikeDataV1;
import com.briteria.pupu.bean.UserInfoBean;
import com.briteria.pupu.events.RefreshLikeCountEvent;
import com.briteria.pupu.params.article.DetailLikeParam;
import com.briteria.pupu.util.GildeUtil;
import com.briteria.pupu.util.http.OkGoCallBack;
import com.briteria.pupu.util.http.OkGoUtils;
import com.briteria.pupu.view.HorizontalDividerItemDecoration;
import com.briteria.pupu.view.MyScrollView;
import com.briteria.pupu.view.ScrollableLinearLayoutManager;
import com.vondear.rxtool.RxImageTool;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ArticleDetailStarFragment extends BaseFragment implements MyScrollView.OnScrollViewChangeListener {

    @BindView(R.id.recyclerStar)
    RecyclerView mRecyclerStar;
    private LikeAdapter mLikeAdapter;
    private ScrollableLinearLayoutManager manager;
    private boolean isBottom = false;
    /**
     * Set only by getLikeData; its records fill the list and its total is posted. removeData's
     * local list of the same name shadows it.
     */
    private ArticleLikeDataV1.Record data;
    /**
     * Sent as userid in the like request; it stays 0 when the no-argument constructor is used.
     */
    private long mArticleMasterId;

    /**
     * The system recreates the fragment after rotation or a restore with this constructor.
     */
    public ArticleDetailStarFragment() {
    }

    public ArticleDetailStarFragment(long masterid) {
        mArticleMasterId = masterid;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_article_detail_star;
    }

    @Override
    protected void initView(View view) {
        manager = new ScrollableLinearLayoutManager(getContext());
        manager.setScrollEnabled(false);
        mRecyclerStar.setLayoutManager(manager);
        mLikeAdapter = new LikeAdapter();
        mRecyclerStar.setAdapter(mLikeAdapter);
        mLikeAdapter.setEmptyView(R.layout.empty_layout_article_cpmment);
        HorizontalDividerItemDecoration.Builder builder = new HorizontalDividerItemDecoration.Builder(getContext());
        builder.size(1);
        builder.margin(RxImageTool.dp2px(20));
        builder.color(R.color.text_f2);
        mRecyclerStar.addItemDecoration(builder.build());
    }

    /**
     * A null list triggers getLikeData; any other list, even an empty one, is shown as given.
     * articleId is stored for that request.
     */
    public void setData(List<ArticleDetailData.ArticleDetailBean.ArticleLikeListBean> beans, String articleId) {
        mArticleId = articleId;
        if (beans == null) {
            getLikeData();
        } else {
            mLikeAdapter.setNewData(beans);
        }
    }

    /**
     * Requests current 0 and size 100, sending the signed-in user's public id and the author's id.
     * The posted count is the server total, which can be larger than the rows shown.
     */
    private void getLikeData() {
        DetailLikeParam param = new DetailLikeParam();
        param.setArticleid(mArticleId);
        param.setCurrent(0);
        param.setSize(100);
        param.setMasterid(AppCacheInfo.getInstance().getUserIdPublic());
        param.setUserid(mArticleMasterId);
        OkGoUtils.postJson(getContext(), param, new OkGoCallBack<ArticleLikeDataV1>() {
            @Override
            protected void success(ArticleLikeDataV1 body) {
                data = body.getData();
                mLikeAdapter.setNewData(data.getRecords());
                RefreshLikeCountEvent event = new RefreshLikeCountEvent();
                event.setCount(data.getTotal());
                EventBus.getDefault().post(event);
            }
        });
    }

    /**
     * Appends a row built from the cached signed-in user's avatar, nickname and id. Nothing checks
     * for an existing row by that user, so each call adds one, and the posted count is the new row
     * count; for example, 5 rows become 6.
     */
    public void addData() {
        UserInfoBean.UserBean user = AppCacheInfo.getInstance().getBean();
        ArticleDetailData.ArticleDetailBean.ArticleLikeListBean bean=new ArticleDetailData.ArticleDetailBean.ArticleLikeListBean();
        bean.setAvatar(user.getAvatar());
        bean.setNickname(user.getNickname());
        bean.setUserid(user.getUserid());
        mLikeAdapter.addData(bean);
        RefreshLikeCountEvent event = new RefreshLikeCountEvent();
        event.setCount(mLikeAdapter.getData().size());
        EventBus.getDefault().post(event);
    }

    /**
     * Removes the first row whose userid matches, then posts the row count. If none matches,
     * nothing is removed and the count is still posted; for example, 4 rows report 4.
     */
    public void removeData(long userid) {
        List<ArticleDetailData.ArticleDetailBean.ArticleLikeListBean> data = mLikeAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getUserid() == userid) {
                // Breaking right after removal stops the loop before the shifted indexes are read,
                // so at most one row is removed.
                mLikeAdapter.remove(i);
                break;
            }
        }
        RefreshLikeCountEvent event = new RefreshLikeCountEvent();
        event.setCount(mLikeAdapter.getData().size());
        EventBus.getDefault().post(event);
    }

    /**
     * Written by setData and read by getLikeData for the request.
     */
    private String mArticleId;

    @Override
    public void onScrolling(int scrollY, boolean atBottom) {
        // Acts only on a change of atBottom; the null checks cover calls before initView or after
        // unbind.
        if (atBottom && !isBottom) {
            isBottom = true;
            if (manager != null) {
                manager.setScrollEnabled(true);
            }
            if (mRecyclerStar != null) {
                mRecyclerStar.setLayoutManager(manager);
            }
        } else if (!atBottom && isBottom) {
            isBottom = false;
            if (manager != null) {
                manager.setScrollEnabled(false);
            }
            if (mRecyclerStar != null) {
                mRecyclerStar.setLayoutManager(manager);
            }
        }
    }

    protected class LikeAdapter extends BaseQuickAdapter<ArticleDetailData.ArticleDetailBean.ArticleLikeListBean, BaseViewHolder> {

        public LikeAdapter() {
            super(R.layout.article_detail_like_list_layout);
        }

        @Override
        protected void convert(BaseViewHolder holder, ArticleDetailData.ArticleDetailBean.ArticleLikeListBean bean) {
            GildeUtil.loadCircle(getContext(), bean.getAvatar(), holder.findView(R.id.like_head));
            holder.setText(R.id.like_name, bean.getNickname());
        }
    }
}
