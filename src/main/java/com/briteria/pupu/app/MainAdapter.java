/*
 * Binds every BaseBean row to item_layout, writing fixed text plus the row's adapter position into
 * text1, showing text2 and setting text3, without reading the item.
 */
package com.briteria.pupu.app;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.briteria.pupu.R;
import com.briteria.pupu.base.BaseBean;

import java.util.List;

public class MainAdapter extends BaseQuickAdapter<BaseBean, BaseViewHolder> {


    public MainAdapter(List<BaseBean> data) {
        super(R.layout.item_layout, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, BaseBean item) {
        // For the third row this reads the position 2, since adapter positions start at 0.
        helper.setText(R.id.text1, "设置文字 + 位置在" + helper.getAdapterPosition())
                .setVisible(R.id.text2, true)
                .setText(R.id.text3, "文字第三个可点击");
    }
}
