/*
 * Binds one cell of the followed-people grid. An item with id -1 shows an add icon and no name,
 * and every other item shows its logo and name.
 */
package com.briteria.pupu.ui.focus;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.briteria.pupu.R;
import com.briteria.pupu.bean.FocusBean;
import com.briteria.pupu.util.GildeUtil;

public class FocusGirdAdapter extends BaseQuickAdapter<FocusBean.DataBean, BaseViewHolder> {

    private Context context;

    public FocusGirdAdapter(Context context) {
        super(R.layout.adapter_focus_gird_layout);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, FocusBean.DataBean item) {
        // The name is made visible first because holders are reused. A holder that last showed the
        // add cell would otherwise keep its name hidden.
        helper.setGone(R.id.focus_adapter_name, false);
        if (item.getId() == -1) {
            GildeUtil.loadCircle(context, R.mipmap.focus_add, helper.getView(R.id.focus_adapter_head));
            helper.setGone(R.id.focus_adapter_name, true);
        } else {
            helper.setText(R.id.focus_adapter_name, item.getPupunameb());
            GildeUtil.loadCircle(context, item.getLogo(), helper.getView(R.id.focus_adapter_head));
        }
    }
}
