/*
 * Provider for the add tile of the square section. It binds nothing and, on tap, opens
 * EditActivity with the tile's specialid and masterid.
 */
package com.briteria.pupu.ui.article;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.briteria.pupu.R;
import com.briteria.pupu.bean.ArticleSquareChildAddBean;
import com.briteria.pupu.ui.edit.EditActivity;

public class ArticleSquareAddProvider extends BaseNodeProvider {

    @Override
    public int getItemViewType() {
        return ArticleSectionAdapter.ITEMTYPE_ARTICLE_SQUARE_ADD;
    }

    @Override
    public int getLayoutId() {
        return R.layout.article_square_add_layout;
    }

    /**
     * Nothing to bind; the tile's layout shows fixed content.
     */
    @Override
    public void convert(BaseViewHolder helper, BaseNode item) {

    }

    /**
     * specialid becomes a String through concatenation, so a numeric id 12 arrives as "12". Only
     * ArticleActivity starts it for a result, with request code 3; other contexts start it
     * plainly.
     */
    @Override
    public void onClick(BaseViewHolder helper, View view, BaseNode data, int position) {
        ArticleSquareChildAddBean bean = (ArticleSquareChildAddBean) data;
        Intent intent = new Intent(getContext(), EditActivity.class);
        intent.putExtra("specialid", bean.getSpecialid()+"");
        intent.putExtra("masterid", bean.getMasterid());
        Context context = getContext();
        if (context instanceof ArticleActivity){
                ((ArticleActivity) context).startActivityForResult(intent, 3);
        }else {
            context.startActivity(intent);
        }
    }
}
