/*
 * Binds the add-article cell of the list layout, which has nothing to fill in convert. A click
 * opens EditActivity with the cell's specialid and masterid. When the host is ArticleActivity, the
 * editor is started for a result with request code 4; otherwise it is started plainly and no
 * result comes back.
 */
package com.briteria.pupu.ui.article;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.briteria.pupu.R;
import com.briteria.pupu.bean.ArticleListChildAddBean;
import com.briteria.pupu.ui.edit.EditActivity;

import org.jetbrains.annotations.NotNull;

public class ArticleListAddProvider extends BaseNodeProvider {
    @Override
    public int getItemViewType() {
        return ArticleSectionAdapter.ITEMTYPE_ARTICLE_LIST_ADD;
    }

    @Override
    public int getLayoutId() {
        return R.layout.article_list_add_layout;
    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, BaseNode baseNode) {

    }

    @Override
    public void onClick(@NonNull BaseViewHolder helper, @NonNull View view, BaseNode data, int position) {
        ArticleListChildAddBean bean = (ArticleListChildAddBean) data;
        Intent intent = new Intent(getContext(), EditActivity.class);
        // specialid is sent as text, while masterid is passed in whatever type the bean returns.
        intent.putExtra("specialid", "" + bean.getSpecialid());
        intent.putExtra("masterid", bean.getMasterid());
        Context context = getContext();
        if (context instanceof ArticleActivity) {
            ((ArticleActivity) context).startActivityForResult(intent, 4);
        } else {
            context.startActivity(intent);
        }
    }
}
