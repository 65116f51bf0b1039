/*
 * Renders article rows in the list section and handles taps on them. convert binds the title, the
 * delete marker, a tip for future-dated articles and a rounded cover image. onClick opens the
 * article's detail screen, or, when the row is in delete mode, a dialog that edits the title and
 * cover. That dialog shares its cover image and chosen path with onEventBusReceiver: tapping the
 * image starts a camera/crop flow through the fragment, a PostListCoverEvent later supplies the
 * path, and save uploads that path with the title. The provider registers on the default EventBus
 * when built, and ArticleSectionAdapter unregisters it on detach.
 */
package com.briteria.pupu.ui.article;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.briteria.pupu.R;
import com.briteria.pupu.app.AppCacheInfo;
import com.briteria.pupu.base.BaseBean;
import com.briteria.pupu.bean.ArticleListChildBean;
import com.briteria.pupu.events.PostListCoverEvent;
import com.briteria.pupu.params.article.UpdateCoverparam;
import com.briteria.pupu.util.GildeUtil;
import com.briteria.pupu.util.MyDialog;
import com.briteria.pupu.util.MyUtil;
import com.briteria.pupu.util.PhotoUtil;
import com.briteria.pupu.util.ToastUtil;
import com.briteria.pupu.util.http.OkGoUtils;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.upload.UploadListener;
import com.vondear.rxtool.RxDeviceTool;
import com.xiasuhuei321.loadingdialog.view.LoadingDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ArticleListProvider extends BaseNodeProvider {
    /**
     * Fragment handed to PhotoUtil as the host of the camera/crop request started from the dialog.
     */
    Fragment fragment;
    /**
     * Built anew on each save and kept in a field so the upload callbacks can show and close it.
     */
    LoadingDialog loadingDialog;
    public ArticleListProvider(Fragment fragment){
        this.fragment = fragment;
        // Pairs with the unregister in ArticleSectionAdapter.onDetachedFromRecyclerView; without
        // this registration the cover event would never reach this provider.
        EventBus.getDefault().register(this);
    }

    /**
     * The parameter is Object, so any event posted on the bus arrives here on the main thread and
     * only PostListCoverEvent is acted on. Its path is stored for the next save and shown in the
     * open dialog's image.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusReceiver(Object event) {
        if (event instanceof PostListCoverEvent){
            mCoverUrl = ((PostListCoverEvent)event).getIngUrl();
            GildeUtil.loadRoundCornerTop(getContext(), mCoverUrl, 10, mCoverImg);
        }
    }

    @Override
    public int getItemViewType() {
        return ArticleSectionAdapter.ITEMTYPE_ARTICLE_LIST;
    }

    @Override
    public int getLayoutId() {
        return R.layout.article_list_layout;
    }

    /**
     * Visibility is set from the bean on every bind because holders are reused. For the tip, a
     * createtime of now plus 60000 ms is in the future, so future_tip shows; once the clock passes
     * it, the next bind hides it.
     */
    @Override
    public void convert(BaseViewHolder helper, BaseNode item) {
        ArticleListChildBean bean = (ArticleListChildBean) item;
        helper.setText(R.id.title, bean.getTitle());
        helper.setVisible(R.id.article_list_delete, bean.isShowDelete());
        helper.setVisible(R.id.future_tip, bean.getBeanBase().getCreatetime()>System.currentTimeMillis());
        GildeUtil.loadRoundCornerCroup(getContext(), bean.getImg(), 10, (ImageView) helper.findView(R.id.article_topic_img));
    }

    /**
     * Rows in delete mode open the edit dialog instead of navigating. Otherwise the detail screen
     * receives the article id, the author id as masterid and the edit flag.
     */
    @Override
    public void onClick(BaseViewHolder helper, View view, BaseNode data, int position) {
        ArticleListChildBean bean = (ArticleListChildBean) data;
        if (bean.isShowDelete()){
            showUpdateArticleDialog(position, bean);
        }else {
            Intent intent = new Intent(getContext(), ArticleDetailActivity.class);
            intent.putExtra("articleid", bean.getBeanBase().getId());
            intent.putExtra("masterid", bean.getBeanBase().getUserid());
            intent.putExtra("editable", bean.isShowEdit());
            Context context = getContext();
            // Only ArticleActivity is asked for a result, with request code 2 (square rows use 1,
            // the square add tile 3); any other context starts the detail screen with no result.
            if (context instanceof ArticleActivity){
                ((ArticleActivity) context).startActivityForResult(intent, 2);
            }else {
                context.startActivity(intent);
            }
        }

    }

    /**
     * mCoverImg and mCoverUrl are reset each time a dialog opens. mCoverUrl is then set only by the
     * cover event, and it is the path that save uploads.
     */
    ImageView mCoverImg;
    String mCoverUrl;
    /**
     * Builds a cancelable dialog prefilled with the row's cover and title. Clearing mCoverUrl
     * first keeps a path chosen in an earlier dialog from being uploaded for this row. position is
     * the adapter index that is overwritten with the updated bean after upload.
     */
    private void showUpdateArticleDialog(int position, ArticleListChildBean bean) {
        MyDialog dialog = new MyDialog(getContext());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_change_cover, null);
        mCoverImg = view.findViewById(R.id.article_topic_img);
        mCoverUrl = null;
        TextView titleTv = view.findViewById(R.id.title);
        GildeUtil.loadRoundCornerTop(getContext(), bean.getImg(), 10, mCoverImg);
        titleTv.setText(bean.getTitle());
        mCoverImg.setOnClickListener(v -> {
            // The crop is 80% of the screen width wide and 52% of that high; on a 1080 px wide
            // screen that is 864 by 449 after the int casts.
            int width = RxDeviceTool.getScreenWidth(getContext());
                PhotoUtil.startPhotoCameraCrop(fragment, (int) (width*0.8), (int) (width*0.8*0.52), PhotoUtil.REQUEST_CODE_PHOTO_CAMERA_CROP);
        });
        view.findViewById(R.id.save).setOnClickListener(v1 -> {
            // An empty title stops the save with a toast asking for a title and leaves the dialog
            // open.
            if (MyUtil.isEmpty(titleTv.getText().toString())) {
                ToastUtil.show("请设置标题");
                return;
            }
            // The edit dialog closes before the upload starts. The loading dialog has no success
            // or failure animation and zero text size, and it is shown only from onStart.
            dialog.cancel();
            loadingDialog = new LoadingDialog(getContext());
            loadingDialog.closeFailedAnim();
            loadingDialog.closeSuccessAnim();
            loadingDialog.setLoadStyle(1);
            loadingDialog.setTextSize(0);
            // The request carries the row's id and userid, the edited title and the pupuid from
            // AppCacheInfo; the file at mCoverUrl is sent as the "file" part.
            UpdateCoverparam param  =new UpdateCoverparam();
            param.put(param.id, bean.getBeanBase().getId());
            param.put(param.userid, bean.getBeanBase().getUserid());
            param.put(param.title, titleTv.getText().toString());
            param.put(param.pupuid, AppCacheInfo.getInstance().getBean().getPupuid());

            OkGoUtils.uploadFile((Activity) getContext(), param.getAPI_NAME(), "file", mCoverUrl, param, new UploadListener<String>(this) {
                @Override
                public void onStart(Progress progress) {
                    if (loadingDialog!=null){
                        loadingDialog.show();
                    }
                }

                @Override
                public void onProgress(Progress progress) {
                }

                // On error or removal only the loading dialog closes, and the row keeps its old
                // title and image.
                @Override
                public void onError(Progress progress) {
                    if (loadingDialog!=null){
                        loadingDialog.close();
                    }
                }

                @Override
                public void onFinish(String s, Progress progress) {
                    if (loadingDialog!=null){
                        loadingDialog.close();
                    }
                    // If the message equals the fixed success text, the row keeps its image. Any
                    // other non-null message is taken as the new image URL.
                    BaseBean result = JSON.parseObject(s, BaseBean.class);
                    if (result!=null&&result.getMessage()!=null){
                        // Image and title are written into the same bean, then its list slot is
                        // replaced and the whole list redrawn so the row shows the new values.
                        bean.setImg("修改成功".equals(result.getMessage())?bean.getImg():result.getMessage());
                        bean.setTitle(titleTv.getText().toString());
                        getAdapter().getData().set(position, bean);
                        getAdapter().notifyDataSetChanged();
                    }
                }

                @Override
                public void onRemove(Progress progress) {
                    if (loadingDialog!=null){
                        loadingDialog.close();
                    }
                }
            });

        });
        // Back or a tap outside dismisses the dialog without saving.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setView(view).show();

    }

}
