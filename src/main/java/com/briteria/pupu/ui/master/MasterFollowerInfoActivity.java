/*
 * Shows the profile of the user whose id arrives as a String extra under MASTERID. beforeInit
 * reads the id, shows a toast and finishes if it is empty. init posts an introduction request with
 * the cached current user's id and that target id. The success callback hands the response data to
 * introduction, which fills the bound views. The view fields are package-private so that
 * MasterFollowerInfoActivity_ViewBinding can assign them.
 */
package com.briteria.pupu.ui.master;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.briteria.pupu.R;
import com.briteria.pupu.app.AppCacheInfo;
import com.briteria.pupu.base.BaseActivity;
import com.briteria.pupu.bean.IntroductionData;
import com.briteria.pupu.params.main.MainIntroductionParam;
import com.briteria.pupu.util.GildeUtil;
import com.briteria.pupu.util.MyUtil;
import com.briteria.pupu.util.ToastUtil;
import com.briteria.pupu.util.http.OkGoCallBack;
import com.briteria.pupu.util.http.OkGoUtils;

public class MasterFollowerInfoActivity extends BaseActivity {
    /**
     * Intent extra key. Callers must store the id as a String, because beforeInit reads it with
     * getStringExtra.
     */
    public static final String MASTERID = "masterid";
    @BindView(R.id.follower_info_head_top)
    ImageView mHeadTop;
    @BindView(R.id.follower_info_head)
    ImageView mHead;
    @BindView(R.id.follower_info_name)
    TextView mName;
    @BindView(R.id.follower_info_good_count)
    TextView mGoodCount;
    @BindView(R.id.follower_info_comment_count)
    TextView mCommentCount;
    @BindView(R.id.follower_info_get_point_count)
    TextView mGetGoodCount;
    @BindView(R.id.follower_info_auth_status)
    TextView mAuthStatus;
    @BindView(R.id.follower_info_pupuid)
    TextView mPupuid;
    @BindView(R.id.follower_info_sign)
    TextView mSign;
    private String masterId;

    @Override
    public void beforeInit() {
        masterId = getIntent().getStringExtra(MASTERID);
        // MyUtil.isEmpty decides whether the id counts as missing, for example a null extra.
        if (MyUtil.isEmpty(masterId)) {
            ToastUtil.show("谱主信息走丢啦");
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_master_follower_info);
        getToolBarHelper()
                .paddingTopStatusBarHeight()
                .cleanToolBarBackground()
                .showBackIcon(view -> finish());
    }


    @Override
    protected void init() {
        // The ids are sent as strings, so a cached user id of 42 goes out as "42".
        long userId = AppCacheInfo.getInstance().getUserId();
        MainIntroductionParam mainIntroductionParam = new MainIntroductionParam();
        mainIntroductionParam.setUserid(userId + "");
        mainIntroductionParam.setTargetid(masterId + "");
        OkGoUtils.postJson(this, mainIntroductionParam, new OkGoCallBack<IntroductionData>() {
            @Override
            protected void success(IntroductionData body) {
                // Only the inner data object is passed on, so introduction works on the bean
                // rather than the whole response.
                introduction(body.getData());
            }
        });
    }

    private void introduction(IntroductionData.IntroductionBean data) {
        //头背景图
        GildeUtil.load(MasterFollowerInfoActivity.this, data.getAvatar(), mHeadTop);
        // The same avatar URL is loaded twice: plainly into the header image and as a circle into
        // the head view.
        GildeUtil.loadCircle(MasterFollowerInfoActivity.this, data.getAvatar(), mHead);
        mName.setText(data.getNickname());
        // The count goes on the first line and the label on the second, so a like count of 12
        // shows "12", a newline, then the label.
        mGoodCount.setText(data.getLikeCount() + "\n点赞");
        mGetGoodCount.setText(data.getPraiseCount() + "\n获赞");
        mCommentCount.setText(data.getCommentCount() + "\n评论");
        // Only a realAuth of exactly 1 picks the first label and icon. Any other value, such as 0
        // or 2, picks the other pair.
        mAuthStatus.setText(data.getRealAuth() == 1 ? "已认证" : "未认证");
        Drawable drawable = getResources().getDrawable(data.getRealAuth() == 1 ? R.mipmap.user_info_authed : R.mipmap.user_info_unauthed);
        // setCompoundDrawables draws with the drawable's existing bounds. Without this step the
        // bounds stay empty and the icon is not visible.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mAuthStatus.setCompoundDrawables(null, null, drawable, null);
        // puzhuid is preferred. When it is empty, pupuid is shown as text, so an empty puzhuid
        // with a pupuid of 1005 displays "1005".
        mPupuid.setText(MyUtil.isEmpty(data.getPuzhuid()) ? (data.getPupuid() + "") : data.getPuzhuid());
        mSign.setText(data.getSignature());
    }
}
