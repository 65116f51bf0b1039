/*
 * Shows the current user's saved drafts and opens a tapped draft in the editor. init sets up the
 * list, its empty view and its footer, then posts a request for the drafts; a successful response
 * replaces the adapter's data. Tapping a row hands the article to EditActivity and waits for a
 * result. On return, this screen sets its own result for its caller and reloads the list after a
 * short delay.
 */
package com.briteria.pupu.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.briteria.pupu.R;
import com.briteria.pupu.app.AppCacheInfo;
import com.briteria.pupu.base.BaseActivity;
import com.briteria.pupu.bean.ArticleDetailData;
import com.briteria.pupu.bean.DraftsBean;
import com.briteria.pupu.params.user.UserDraftsParam;
import com.briteria.pupu.ui.edit.EditActivity;
import com.briteria.pupu.util.GildeUtil;
import com.briteria.pupu.util.RRUtil;
import com.briteria.pupu.util.TimeUtil;
import com.briteria.pupu.util.http.OkGoCallBack;
import com.briteria.pupu.util.http.OkGoUtils;

public class DraftsActivity extends BaseActivity {

    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    /**
     * This result code is set whenever the editor returns, so the screen that opened the drafts
     * can tell that they may have changed.
     */
    public static final int RESULTCODE_DRAFTS=1333;
    DraftsAdapter mAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drafts);
        getToolBarHelper().setTitle("草稿箱").showStatusBar().background(android.R.color.white).showBackIcon(v -> finish());
    }

    @Override
    protected void init() {
        new RRUtil().initLinearRecycler(mRecycler,null,null);
        mAdapter=new DraftsAdapter();
        mRecycler.setAdapter(mAdapter);
        // Shown in place of rows while the adapter's data is empty.
        mAdapter.setEmptyView(getEmptyView(R.mipmap.empty_drafts,"您还没有草稿哦"));
        mAdapter.addFooterView(getLayoutInflater().inflate(R.layout.ihave_underline_foodview,null));
        mAdapter.setOnItemClickListener((adapter, view, position) ->{
            // The cast relies on every item being an ArticleDetailBean, which is the adapter's
            // element type.
            ArticleDetailData.ArticleDetailBean item = (ArticleDetailData.ArticleDetailBean) adapter.getItem(position);
            Intent intent=new Intent(this,EditActivity.class);
            intent.putExtra("specialid",item.getSpecialid());
            // userid is a string parsed to a long, and a non-numeric id throws
            // NumberFormatException.
            intent.putExtra("masterid",Long.parseLong(item.getUserid()));
            // Only the ids go into the intent. The full article is handed over through the
            // AppCacheInfo singleton.
            AppCacheInfo.getInstance().setmArticle(item);
            // 1112 is the request code matched in onActivityResult.
            startActivityForResult(intent,1112);
        });
        getDrafts();
    }

    private void getDrafts() {
        // The query carries only the cached user id.
        UserDraftsParam param=new UserDraftsParam();
        param.setUserid(AppCacheInfo.getInstance().getUserId());
        OkGoUtils.postJson(this, param, new OkGoCallBack<DraftsBean>() {
            @Override
            protected void success(DraftsBean body) {
                // setNewData replaces the whole list, so the adapter shows the empty view if the
                // response holds no drafts.
                mAdapter.setNewData(body.getData());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code is checked, so the list reloads whatever result the editor
        // returned. The reload is posted 500 ms later, and the caller is told to reload too.
        if(requestCode==1112){
            setResult(RESULTCODE_DRAFTS);
            // onActivityResult runs on the main thread, so this Handler posts the reload back to
            // the main looper.
            new Handler().postDelayed(() ->{
                getDrafts();
            },500);
        }
    }

    /**
     * Static nested adapter, so it holds no reference to the enclosing activity.
     */
    public static class DraftsAdapter extends BaseQuickAdapter<ArticleDetailData.ArticleDetailBean, BaseViewHolder> {
        public DraftsAdapter() {
            super(R.layout.drafts_layout);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, ArticleDetailData.ArticleDetailBean articleDetailBean) {
            GildeUtil.load(getContext(),articleDetailBean.getImage(),baseViewHolder.findView(R.id.drafts_img));
            baseViewHolder.setText(R.id.drafts_title,articleDetailBean.getTitle())
                    .setText(R.id.drafts_time, TimeUtil.getTime(articleDetailBean.getCreatetime()));
        }
    }


}
