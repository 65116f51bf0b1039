/*
 * Shows the signed-in user's profile card and acts as a menu of links to the account screens.
 * Profile data arrives through PublicCodeUtil.getUserInfo on first load and on login or refresh
 * events, and setInfo pushes it into the bound views. A logout event resets those same views to
 * placeholder text. Each menu tap must pass a login check before its screen opens. Only the
 * personal screen and the QR scanner report back, and onActivityResult either re-reads the cached
 * user or turns a scanned code into a master page.
 */
package com.briteria.pupu.ui.main;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.briteria.pupu.R;
import com.briteria.pupu.app.AppCacheInfo;
import com.briteria.pupu.base.BaseFragment;
import com.briteria.pupu.base.RequestPermissionResult;
import com.briteria.pupu.bean.UserInfoBean;
import com.briteria.pupu.events.LoginEvent;
import com.briteria.pupu.events.RefreshUserInfoEvent;
import com.briteria.pupu.ui.focus.MyFocusActivity;
import com.briteria.pupu.ui.master.MasterActivity;
import com.briteria.pupu.ui.master.MasterPageActivity;
import com.briteria.pupu.ui.user.DraftsActivity;
import com.briteria.pupu.ui.user.FeedbackActivity;
import com.briteria.pupu.ui.user.MyCommentActivity;
import com.briteria.pupu.ui.user.MyInterestActivity;
import com.briteria.pupu.ui.user.MyStarAndCollectionActivity;
import com.briteria.pupu.ui.user.PersonalActivity;
import com.briteria.pupu.ui.user.PersonalAuthActivity;
import com.briteria.pupu.ui.user.ScanActivity;
import com.briteria.pupu.ui.user.SettingActivity;
import com.briteria.pupu.util.GildeUtil;
import com.briteria.pupu.util.MyUtil;
import com.briteria.pupu.util.PublicCodeUtil;
import com.briteria.pupu.util.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

/*我的界面*/

public class UserInfoFragment extends BaseFragment {
    @BindView(R.id.user_head_img)
    ImageView mHeadImg;
    @BindView(R.id.user_name)
    TextView mName;
    @BindView(R.id.user_pupu_numb)
    TextView mPupuNumb;
    @BindView(R.id.user_star_count)
    TextView mStarCount;
    @BindView(R.id.user_auth_state)
    TextView mStateInfo;
    @BindView(R.id.master_auth_state)
    TextView mMasterStatus;
    @BindView(R.id.refresher)
    SmartRefreshLayout mRefresher;
    /**
     * Written only when the personal screen returns; setInfo and the fetch callbacks use their own
     * parameter of the same name, not this field.
     */
    private UserInfoBean.UserBean bean;
    /**
     * Request code for the scanner activity, kept apart from 1222, which is passed to the camera
     * permission request, and from 1001, which is used for the personal screen.
     */
    private final int REQUESTCODE_SCAN = 1221;

    @Override
    public void onEventBusPost(Object o) {
        if (o instanceof LoginEvent) {
            // A login fetches fresh data. Otherwise every view that setInfo writes is reset to
            // placeholders and the unauthenticated icon, so nothing from the previous account
            // stays on screen.
            if (((LoginEvent) o).isLoginIn()) {
                PublicCodeUtil.getUserInfo(getActivity(), bean -> setInfo(bean));
            } else {
                //未登录
                mHeadImg.setImageResource(R.mipmap.default_logo);
                mName.setText("昵称");
                mPupuNumb.setText("谱谱号：");
                mStarCount.setText("点赞：0   获赞：0   评论：0");
                mStateInfo.setText("未认证");
                // setCompoundDrawables draws the drawable at its current bounds, so the bounds are
                // set first; without setBounds it would have zero size and not appear.
                Drawable drawable = getResources().getDrawable(R.mipmap.user_info_unauthed);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mStateInfo.setCompoundDrawables(null, null, drawable, null);
                mMasterStatus.setText("未认证");
                Drawable drawableMaster = getResources().getDrawable(R.mipmap.user_info_unauthed);
                drawableMaster.setBounds(0, 0, drawableMaster.getMinimumWidth(), drawableMaster.getMinimumHeight());
                mMasterStatus.setCompoundDrawables(null, null, drawableMaster, null);
            }
        } else if (o instanceof RefreshUserInfoEvent) {
            // Same fetch as on login, for when another screen has changed the profile.
            PublicCodeUtil.getUserInfo(getActivity(), bean -> setInfo(bean));
        }
    }

    /**
     * Initial fill of the card; the fetched record goes straight to setInfo.
     */
    @Override
    protected void loadData() {
        //获取用户详细信息
        PublicCodeUtil.getUserInfo(getActivity(), bean -> {
            setInfo(bean);
        });
    }

    /**
     * Fills every profile view from one user record. The nickname falls back to a default when
     * empty, and each authentication row picks its text and icon from the same test, so the two
     * never disagree.
     */
    private void setInfo(UserInfoBean.UserBean bean) {
        GildeUtil.loadCircle(getContext(), bean.getAvatar(), R.mipmap.default_logo, R.mipmap.default_logo, mHeadImg);
        mName.setText(MyUtil.isEmpty(bean.getNickname()) ? "谱谱用户" : bean.getNickname());
        mPupuNumb.setText("谱谱号：" + bean.getPuzhuid());
        // If MyUtil.formatCount throws for any of the three counts, the whole line is rebuilt from
        // the raw values, with two-space separators instead of three, and a toast reports the
        // failure.
        try {
            mStarCount.setText("点赞：" + MyUtil.formatCount(bean.getLikeCount()) +
                    "   获赞：" + MyUtil.formatCount(bean.getPraiseCount()) +
                    "   评论：" + MyUtil.formatCount(bean.getCommentCount()));
        } catch (Exception e) {
            ToastUtil.show("获赞数格式化失败");
            mStarCount.setText("点赞：" + bean.getLikeCount() +
                    "  获赞：" + bean.getPraiseCount() +
                    "  评论：" + bean.getCommentCount());
        }
        // Identity authentication is judged only by whether the ID card field is empty; an empty
        // value shows the unauthenticated text and icon.
        mStateInfo.setText(MyUtil.isEmpty(bean.getIdCard()) ? "未认证" : "已认证");
        Drawable drawable = getResources().getDrawable(MyUtil.isEmpty(bean.getIdCard()) ? R.mipmap.user_info_unauthed : R.mipmap.user_info_authed);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mStateInfo.setCompoundDrawables(null, null, drawable, null);
        //状态为 "1" 时已认证，其余为未认证
        mMasterStatus.setText("1".equals(bean.getStatus()) ? "已认证" : "未认证");
        // "1".equals(...) is used so that a null status counts as unauthenticated instead of
        // throwing.
        Drawable drawableMaster = getResources().getDrawable("1".equals(bean.getStatus()) ? R.mipmap.user_info_authed : R.mipmap.user_info_unauthed);
        drawableMaster.setBounds(0, 0, drawableMaster.getMinimumWidth(), drawableMaster.getMinimumHeight());
        mMasterStatus.setCompoundDrawables(null, null, drawableMaster, null);

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_user_info;
    }

    /**
     * The refresh layout is used only for its over-scroll bounce: pull-to-refresh and load-more
     * are both off, so no refresh callbacks are expected.
     */
    @Override
    protected void initView(View view) {
        mRefresher.setEnableRefresh(false);
        mRefresher.setEnableLoadMore(false);
        mRefresher.setEnableOverScrollDrag(true);
    }


    /**
     * Single handler for all twelve menu entries, dispatched on the view id. The login check runs
     * before anything else, so when PublicCodeUtil.isLogin returns false no screen opens and no
     * permission is asked for.
     */
    @OnClick({R.id.user_setting_layout, R.id.user_auth_layout, R.id.user_interest_layout, R.id.master_auth_layout,
            R.id.user_comment_layout, R.id.user_collection_layout, R.id.user_focus_layout, R.id.user_personal_layout,
            R.id.user_draft_layout, R.id.user_suggest_layout, R.id.user_star_layout, R.id.user_auth_scan})
    public void toMoreInfo(View view) {
        if (!PublicCodeUtil.isLogin(getActivity())) return;
        // intent stays null for the scan entry, which starts its own activity from the permission
        // callback, so the final start call is skipped there.
        Intent intent = null;
        // A negative request code means no result comes back; only the personal screen sets 1001,
        // and that code is handled in onActivityResult.
        int requestCode = -1;
        switch (view.getId()) {
            case R.id.user_personal_layout:
                intent = new Intent(getContext(), PersonalActivity.class);
                requestCode = 1001;
                break;
            case R.id.master_auth_layout:
                intent = new Intent(getContext(), MasterActivity.class);
                // The master screen is opened for the current user's own id, taken from the
                // app-wide cache.
                intent.putExtra("MASTERID", AppCacheInfo.getInstance().getUserId());
                break;
            case R.id.user_auth_layout:
                intent = new Intent(getContext(), PersonalAuthActivity.class);
                break;
            case R.id.user_interest_layout:
                intent = new Intent(getContext(), MyInterestActivity.class);
                break;
            case R.id.user_star_layout:
                intent = new Intent(getContext(), MyStarAndCollectionActivity.class);
                // The same activity serves both entries. INTENT_STAR here and INTENT_COLLECT for
                // collections tell it which one to show.
                intent.putExtra(MyStarAndCollectionActivity.STARORCOLLECT, MyStarAndCollectionActivity.INTENT_STAR);
                break;
            case R.id.user_draft_layout:
                intent = new Intent(getContext(), DraftsActivity.class);
                break;
            case R.id.user_comment_layout:
                intent = new Intent(getContext(), MyCommentActivity.class);
                break;
            case R.id.user_collection_layout:
                intent = new Intent(getContext(), MyStarAndCollectionActivity.class);
                intent.putExtra(MyStarAndCollectionActivity.STARORCOLLECT, MyStarAndCollectionActivity.INTENT_COLLECT);
                break;
            case R.id.user_focus_layout:
                intent = new Intent(getContext(), MyFocusActivity.class);
                break;
            case R.id.user_setting_layout:
                intent = new Intent(getContext(), SettingActivity.class);
                break;
            case R.id.user_suggest_layout:
                intent = new Intent(getContext(), FeedbackActivity.class);
                break;
            case R.id.user_auth_scan:
                // Camera permission is requested with code 1222. On grant the scanner starts with
                // REQUESTCODE_SCAN so its result reaches onActivityResult; on denial only a toast
                // is shown.
                requestPermission( "扫描需要相机权限", 1222,
                        new String[]{Manifest.permission.CAMERA}
                        , new RequestPermissionResult() {
                            @Override
                            public void onPermissionsGrantedBase(int requestCode, List<String> perms) {
                                Intent intent = new Intent(getContext(), ScanActivity.class);
                                startActivityForResult(intent, REQUESTCODE_SCAN);
                            }

                            @Override
                            public void onPermissionsDeniedBase(int requestCode, List<String> perms) {
                                ToastUtil.show("权限被取消，请到应用设置处开启权限");
                            }
                        });
                break;
        }
        if (intent != null)
            startActivityForResult(intent, requestCode);
    }

    /**
     * The result code is not checked in either branch, so a personal screen that was backed out of
     * still triggers a reload from the cache.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1001) {
            // Reads the user record held by AppCacheInfo instead of fetching again. Unlike
            // setInfo, it refreshes only the avatar, nickname and number, and the avatar load
            // passes no placeholder images.
            bean = AppCacheInfo.getInstance().getBean();
            GildeUtil.loadCircle(getContext(), bean.getAvatar(), mHeadImg);
            mName.setText(bean.getNickname());
            mPupuNumb.setText("谱谱号：" + bean.getPuzhuid());
        } else if (requestCode == REQUESTCODE_SCAN) {
            // Returns quietly when the scanner sent no data or no extras.
            if (data == null) return;
            Bundle bundle = data.getExtras();
            if (bundle == null) return;
            //result_type：1 解析成功，2 解析失败
            if (bundle.getInt("result_type") == 1) {
                // result_type 1 means the code was decoded, and the text must parse as a long id.
                // For example, "10086" opens the master page with MASTERID 10086, while "abc" or a
                // missing string shows the failure toast, since parseLong(null) also throws
                // NumberFormatException.
                String result = bundle.getString("result_string");
                long masterId;
                try {
                    masterId = Long.parseLong(result);
                } catch (NumberFormatException e) {
                    ToastUtil.show("解析二维码失败");
                    return;
                }
                //跳转到主页面
                Intent intent = new Intent(getContext(), MasterPageActivity.class);
                intent.putExtra("MASTERID", masterId);
                startActivity(intent);
            } else if (bundle.getInt("result_type") == 2) {
                // Type 2 is a decode failure; any other type falls through with no feedback.
                ToastUtil.show("解析二维码失败");
            }
        }
    }
}
