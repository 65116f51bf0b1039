/*
 * Provider for the tile that creates a special. A tap opens a title dialog, and commit posts that
 * title with the tile bean's userid, columnid, templateid and style; on code 20000 a SubjectEvent
 * is posted on the default EventBus and the dialog closes.
 */
package com.briteria.pupu.ui.article;

import android.view.View;
import android.widget.EditText;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.briteria.pupu.R;
import com.briteria.pupu.base.BaseBean;
import com.briteria.pupu.bean.ArticleTopicAddBean;
import com.briteria.pupu.events.SubjectEvent;
import com.briteria.pupu.params.article.UpDateSubjectParam;
import com.briteria.pupu.util.MyDialog;
import com.briteria.pupu.util.ToastUtil;
import com.briteria.pupu.util.http.OkGoCallBack;
import com.briteria.pupu.util.http.OkGoUtils;
import com.lzy.okgo.model.HttpParams;

import org.greenrobot.eventbus.EventBus;

public class ArticleTopicAddProvider extends BaseNodeProvider {

    @Override
    public int getItemViewType() {
        return ArticleSectionAdapter.ITEMTYPE_ARTICLE_TOP_ADD;
    }

    @Override
    public int getLayoutId() {
        return R.layout.article_topic_add_layout;
    }

    @Override
    public void convert(BaseViewHolder helper, BaseNode item) {

    }

    /**
     * The dialog is shown before its views are looked up; cancel only dismisses it and sends
     * nothing.
     */
    @Override
    public void onClick(BaseViewHolder helper, View view, BaseNode data, int position) {
        ArticleTopicAddBean bean = (ArticleTopicAddBean) data;
        MyDialog dialog = new MyDialog(getContext());
        View layout = dialog.getWindow().getLayoutInflater().inflate(R.layout.dialog_create_special, null);
        dialog.setView(layout).show();
        EditText mtitle = layout.findViewById(R.id.dialog_special_title);
        layout.findViewById(R.id.dialog_special_cancel).setOnClickListener(v -> dialog.cancel());
        layout.findViewById(R.id.dialog_special_commit).setOnClickListener(v -> {
            // Only the length is checked, so an empty title shows a toast and keeps the dialog
            // open while any non-empty text, spaces included, passes.
            int len = mtitle.getText().length();
            if (len<=0){
                ToastUtil.show("请设置标题");
                return;
            }
            // The title is stored on the tile's bean first, and the request reads it back from
            // there as special.
            bean.setSpecial(mtitle.getText().toString());
            HttpParams params  =new HttpParams();
            params.put("userid", bean.getUserid());
            params.put("columnid", bean.getColumnid());
            params.put("templateid", bean.getTemplateid());
            params.put("style", bean.getStyle());
            params.put("special", bean.getSpecial());
            OkGoUtils.postParams(getContext(), new UpDateSubjectParam(), params, new OkGoCallBack<BaseBean>() {
                @Override
                protected void success(BaseBean body) {
                    // Only code 20000 posts the event, with status 1 and the server message as
                    // msg, and closes the dialog; any other code leaves the dialog open with the
                    // typed title.
                    if (body.getCode() == 20000) {
                        SubjectEvent event = new SubjectEvent();
                        event.setEventStatus(1);
                        event.msg = body.getMessage();
                        EventBus.getDefault().post(event);
                        if (dialog != null) {
                            dialog.cancel();
                        }
                    }
                }
            });

    });

    }

    /**
     * Only defers to the base class; this provider adds no child-click handling.
     */
    @Override
    public void onChildClick(BaseViewHolder helper, View view, BaseNode data, int position) {
        super.onChildClick(helper, view, data, position);
    }

}
