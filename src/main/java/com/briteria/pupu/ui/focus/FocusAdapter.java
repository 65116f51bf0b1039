/*
 * Binds a search result row: a round logo with a default image, the name, the introduction or a
 * fixed fallback text, and a follow button that is disabled once the person is followed.
 */
package com.briteria.pupu.ui.focus;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.briteria.pupu.R;
import com.briteria.pupu.bean.FocusBean;
import com.briteria.pupu.util.GildeUtil;
import com.briteria.pupu.util.MyUtil;

public class FocusAdapter extends BaseQuickAdapter<FocusBean.DataBean, BaseViewHolder> {

    /**
     * Kept for loading the round logo.
     */
    private Context context;

    public FocusAdapter(Context context) {
        super(R.layout.adapter_focus_layout);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, FocusBean.DataBean item) {
        GildeUtil.loadCircle(context, item.getLogo(), R.mipmap.default_logo, R.mipmap.default_logo, helper.getView(R.id.focus_adapter_head));
        TextView status = helper.findView(R.id.focus_adapter_focus);
        // A disabled view does not fire its click listener, so only rows that are not yet followed
        // react to the follow button.
        status.setEnabled(item.getStatus() != FocusBean.DataBean.FOCUS_STATUS_FOCUSED);
        helper.setText(R.id.focus_search_name, item.getPupunameb());
        // An empty introduction is replaced by fixed placeholder text.
        helper.setText(R.id.focus_search_signature, MyUtil.isEmpty(item.getIntroduce()) ? "谱主暂未设置简介。" : item.getIntroduce());
    }
}
