/*
 * Sectioned article adapter that registers six node providers, one per item type, and routes each
 * node to a provider by its bean class. Topic and topic-add providers are added as full-span, so
 * in a grid they take a whole row; square, list and their add tiles are ordinary cells. The
 * fragment passed in goes to the square and list providers, which start the cover crop from it.
 */
package com.briteria.pupu.ui.article;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.briteria.pupu.base.BaseFragment;
import com.briteria.pupu.bean.ArticleListChildAddBean;
import com.briteria.pupu.bean.ArticleListChildBean;
import com.briteria.pupu.bean.ArticleSquareChildAddBean;
import com.briteria.pupu.bean.ArticleSquareChildBean;
import com.briteria.pupu.bean.ArticleTopicAddBean;
import com.briteria.pupu.bean.ArticleTopicBean;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ArticleSectionAdapter extends BaseNodeAdapter {
    /**
     * Item type constants shared with each provider's getItemViewType; getItemType must return
     * these same values for a node to reach the matching provider.
     */
    public static final int ITEMTYPE_ARTICLE_TOP = 0;
    public static final int ITEMTYPE_ARTICLE_SQUARE = 1;
    public static final int ITEMTYPE_ARTICLE_LIST = 2;
    public static final int ITEMTYPE_ARTICLE_SQUARE_ADD = 3;
    public static final int ITEMTYPE_ARTICLE_LIST_ADD = 4;
    public static final int ITEMTYPE_ARTICLE_TOP_ADD = 5;
    BaseFragment fragment;
    public ArticleSectionAdapter(Fragment fragment) {
        addFullSpanNodeProvider(new ArticleTopicProvider());
        addFullSpanNodeProvider(new ArticleTopicAddProvider());
        addNodeProvider(new ArticleSquareProvider(fragment));
        addNodeProvider(new ArticleSquareAddProvider());
        addNodeProvider(new ArticleListProvider(fragment));
        addNodeProvider(new ArticleListAddProvider());

    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // The cover providers registered on the EventBus when they were built; they stop with
        // their list.
        EventBus.getDefault().unregister(getItemProvider(ITEMTYPE_ARTICLE_SQUARE));
        EventBus.getDefault().unregister(getItemProvider(ITEMTYPE_ARTICLE_LIST));
    }

    /**
     * Maps a node to its type by class, checked in the order shown. A negative position is
     * returned unchanged, and a node of any other class gets -1, for which no provider is
     * registered here.
     */
    @Override
    protected int getItemType(List<? extends BaseNode> data, int position) {
        if (position < 0) {
            return position;
        }
        BaseNode node = data.get(position);
        if (node instanceof ArticleTopicBean) {
            return ITEMTYPE_ARTICLE_TOP;
        } else if (node instanceof ArticleSquareChildBean) {
            return ITEMTYPE_ARTICLE_SQUARE;
        }else if (node instanceof ArticleListChildBean) {
            return ITEMTYPE_ARTICLE_LIST;
        }else if (node instanceof ArticleSquareChildAddBean) {
            return ITEMTYPE_ARTICLE_SQUARE_ADD;
        }else if (node instanceof ArticleListChildAddBean) {
            return ITEMTYPE_ARTICLE_LIST_ADD;
        }else if (node instanceof ArticleTopicAddBean) {
            return ITEMTYPE_ARTICLE_TOP_ADD;
        }

        return -1;
    }
}
