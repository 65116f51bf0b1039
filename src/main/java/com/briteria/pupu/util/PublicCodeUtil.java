/*
 * Keeps the app's login session and sends follow and unfollow requests. It also builds default
 * placeholder lists and shows a one-time dialog. login and getUserInfo both post a LoginParam
 * through OkGoUtils. login also opens the returned token into the request header and records the
 * credentials, the login state, the user bean and the user id. Three singletons hold the shared
 * state: SPUtil for persisted flags and credentials, AppCacheInfo for the in-memory user and id,
 * and EventBus for the login broadcast. isLogin treats any user id of zero or below as logged out,
 * and the error paths set exactly that.
 */
package com.briteria.pupu.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.briteria.pupu.R;
import com.briteria.pupu.app.AppCacheInfo;
import com.briteria.pupu.base.BaseBean;
import com.briteria.pupu.bean.IntroductionData;
import com.briteria.pupu.bean.MainMasterBannerBean;
import com.briteria.pupu.bean.MainMasterColumnBean;
import com.briteria.pupu.bean.UserInfoBean;
import com.briteria.pupu.events.LoginEvent;
import com.briteria.pupu.params.focus.FocusOneParam;
import com.briteria.pupu.params.login.LoginParam;
import com.briteria.pupu.params.main.MainIntroductionParam;
import com.briteria.pupu.ui.login.LoginActivity;
import com.briteria.pupu.util.http.OkGoCallBack;
import com.briteria.pupu.util.http.OkGoUtils;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description: 常规公用方法
 */
public class PublicCodeUtil {

    /**
     * Id stamped on every placeholder column that gtDefaultColumnData builds.
     */
    private static final int COLUMN_DEFAULT = 0;
    /**
     * Number of placeholder banners that getDefaultBannerData returns.
     */
    private static final int BANNER_SIZE = 6;
    /**
     * Key text handed to RSAUtils.decryptByPublicKey to open the token that the login response
     * carries.
     */
    private static final String PUPU_PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAnsjh0nqVIKdZsPbGlSP9Sb6BjhcgWXahHj/jifbxGEqVIMSFj81ofgIVIITOwV/0cQ142HGICaAl99zJmhxre8WGySVvj04KVpW9oC6bTtkX6tLygbVYCFVJejGKwnFPPGQpLT8ZoSoZ94sbVUdR5WejAs/e1wgSbyhiL9CqgvI+HlxefbpgOMKABSIw1BMdskQ4yM6DAfHJfvZzw2pSTxR01OT1ujZK96Icnw5Hk9aJgqLfGOb1oI9785HuwwRLfk7ay+zNDkAX8viU9wVXZYcIwrwjNOuXq5RN+0F8XSd7ED+48DxySjd00kqcZ/Gc3sNysZ/15tfSvsJ/qUQQzQIDAQAB";

    /**
     * 封装登录功能
     */
    public static void login(Activity activity, String userPhone, String userWord) {

        // A missing phone or password sends the user to LoginActivity and posts no request;
        // nothing in SPUtil or AppCacheInfo is touched.
        if (MyUtil.isEmpty(userPhone) || MyUtil.isEmpty(userWord)) {
            activity.startActivity(new Intent(activity, LoginActivity.class));
            return;
        }

        LoginParam param = new LoginParam(userPhone, userWord);
        OkGoUtils.postJson(activity, param, new OkGoCallBack<UserInfoBean>(activity) {
            @Override
            protected void success(UserInfoBean bean) {
                UserInfoBean.UserBean data = bean.getData();
                // A null token object or an empty token string stops here with loginState false,
                // before any credentials are stored; the user id in AppCacheInfo keeps its old
                // value.
                if (data.getUserToken() == null || MyUtil.isEmpty(data.getUserToken().getToken())) {
                    ToastUtil.show("该账户Token不存在，无法使用！");
                    SPUtil.getInstance().putBoolean("loginState", false);
                    return;
                }

                //设置token
                try {
                    // The token becomes a request header only after RSAUtils opens it with the key
                    // constant; any exception ends the login the same way as a missing token.
                    String token = RSAUtils.decryptByPublicKey(data.getUserToken().getToken(), PUPU_PUBLIC_KEY);
                    OkGoUtils.setHeader(token);
                } catch (Exception e) {
                    ToastUtil.show("token 异常，无法使用");
                    SPUtil.getInstance().putBoolean("loginState", false);
                    return;
                }
                //存储登录状态
                SPUtil.getInstance().putString("userPhone", userPhone);
                // SPUtil.putString seals this key itself, so the plain password is passed in.
                // Where sealing fails, no password is kept, and a later getUserInfo re-login sends
                // an empty password.
                SPUtil.getInstance().putString("userWord", userWord);//SPUtil 只存其密文

                // loginState, then the bean, then the id are stored only after the header is set,
                // so isLogin sees the new id only once everything else is in place.
                SPUtil.getInstance().putBoolean("loginState", true);
                //缓存用户信息
                AppCacheInfo.getInstance().setBean(data);
                //缓存用户id
                AppCacheInfo.getInstance().setUserId(data.getId());

                //发送登录成功消息
                LoginEvent event = new LoginEvent();
                event.setLoginIn(true);
                // Subscribers to LoginEvent hear of the login only after every cache above is
                // filled.
                EventBus.getDefault().post(event);

            }

            @Override
            public void onError(Response<String> response) {
                // After the callback's own error handling, the session is marked as logged out:
                // user id -1 makes the next isLogin call return false and open LoginActivity.
                super.onError(response);
                SPUtil.getInstance().putBoolean("loginState", false);
                AppCacheInfo.getInstance().setUserId(-1);
            }
        });

    }

    /**
     * 是否登录
     */
    public static boolean isLogin(Activity activity) {
        //缓存用户id
        long userId = AppCacheInfo.getInstance().getUserId();
        // Zero or negative ids count as logged out, which covers both the -1 set on errors and a
        // cache that was never filled. The login screen opens as a side effect, so callers only
        // need to act on true.
        if (userId <= 0) {
            activity.startActivity(new Intent(activity, LoginActivity.class));
            return false;
        } else {
            return true;
        }
    }

    /**
     * 获取登录用户信息
     */
    public static void getUserInfo(Activity activity, OnUserInfoResult result) {
        //先尝试获取内存缓存
        UserInfoBean.UserBean bean = AppCacheInfo.getInstance().getBean();
        // A cached bean answers at once without any request.
        if (bean != null) {
            result.onResult(bean);
            return;
        }

        //尝试登录
        //判断是否登录
        if (isLogin(activity)) {
            //读取SP缓存
            String userPhone = SPUtil.getInstance().getString("userPhone");
            // SPUtil returns the password already decrypted, or an empty string when it can't be
            // opened.
            String userWord = SPUtil.getInstance().getString("userWord");
            //登录
            LoginParam param = new LoginParam(userPhone, userWord);
            // This re-login caches only the bean; it sets neither the token header nor the user
            // id. result is called only on success, so when isLogin fails or the request errors,
            // the caller gets no callback.
            OkGoUtils.postJson(activity, param, new OkGoCallBack<UserInfoBean>(activity) {
                @Override
                protected void success(UserInfoBean bean) {
                    UserInfoBean.UserBean data = bean.getData();
                    AppCacheInfo.getInstance().setBean(data);
                    result.onResult(data);
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    SPUtil.getInstance().putBoolean("loginState", false);
                    AppCacheInfo.getInstance().setUserId(-1);
                }
            });
        }

    }

    /**
     * 关注
     */
    public static void focus(Context context, long userid, long masterid, OnFocusChangeListener listener) {

        // The follow is sent as form fields: the target is masterid and the user is userid. STATUS
        // is sent as 1 here and is left out by cancelFocus.
        FocusOneParam param = new FocusOneParam();
        HttpParams p = new HttpParams();
        p.put(param.TARGETID, masterid);
        p.put(param.USERID, userid);
        p.put(param.STATUS, 1);
        OkGoUtils.postParams(context, param, p, new OkGoCallBack<BaseBean>() {
            @Override
            protected void success(BaseBean bean) {
                // A null listener is allowed; the request still runs and its message is dropped.
                if (listener != null) {
                    listener.onFocus(bean.getMessage());
                }
            }
        });
    }

    /**
     * 取消关注
     */
    public static void cancelFocus(Context context, long masterid, long userid, OnFocusChangeListener listener) {
        //获取Follows id
        MainIntroductionParam params = new MainIntroductionParam();
        // Here masterid comes before userid, the reverse of focus. Unfollowing needs the id of the
        // follow record, so a first request fetches the introduction data for this user and target
        // pair.
        params.setUserid("" + userid);
        params.setTargetid("" + masterid);
        OkGoUtils.postJson(context, params, new OkGoCallBack<IntroductionData>() {
            @Override
            protected void success(IntroductionData bean) {
                //取消关注
                if (bean.getData().getFollows() == null) {
                    // No follow record means there is nothing to cancel: onError is reported and
                    // the second request is never sent.
                    if (listener != null)
                        listener.onError();
                    return;
                }
                int id = bean.getData().getFollows().getId();

                FocusOneParam param = new FocusOneParam();
                HttpParams p = new HttpParams();
                // The record id from the first response, plus both user ids, make up the unfollow
                // request.
                p.put(param.ID, id);
                p.put(param.TARGETID, masterid);
                p.put(param.USERID, userid);
                OkGoUtils.postParams(context, param, p, new OkGoCallBack<BaseBean>() {
                    @Override
                    protected void success(BaseBean bean) {
                        if (listener != null) {
                            listener.onCancel(bean.getMessage());
                        }
                    }
                });
            }
        });
    }

    /**
     * 设置默认banner
     */
    public static List<MainMasterBannerBean.MainBannerBean> getDefaultBannerData(long masterid, String defaultStr) {
        ArrayList<MainMasterBannerBean.MainBannerBean> list = new ArrayList<>();
        // Builds BANNER_SIZE (6) identical placeholders. Each reads pupuid from the user bean in
        // AppCacheInfo, and getBean() is used without a null check, so a user bean must already be
        // cached.
        for (int i = 0; i < BANNER_SIZE; i++) {
            MainMasterBannerBean.MainBannerBean bean = new MainMasterBannerBean.MainBannerBean();
            bean.setText(defaultStr);
            bean.setUserid(String.valueOf(masterid));
            bean.setPupuid(AppCacheInfo.getInstance().getBean().getPupuid());
            list.add(bean);
        }
        return list;
    }

    /**
     * 设置默认专栏
     */
    public static List<MainMasterColumnBean.MainColumnBean> gtDefaultColumnData(long masterid, String defaultStr) {
        List<MainMasterColumnBean.MainColumnBean> data = new ArrayList<>();
        // Six placeholder columns, numbered 0 to 5, each with id COLUMN_DEFAULT and the same body
        // text.
        for (int i = 0; i < 6; i++) {
            MainMasterColumnBean.MainColumnBean bean = new MainMasterColumnBean.MainColumnBean();
            bean.setUserid(String.valueOf(masterid));
            bean.setColumnbody(defaultStr);
            bean.setNumber(i);
            bean.setId(COLUMN_DEFAULT);

            // The image follows the index: 0 to 3 use column_default_1 to column_default_4, 4 uses
            // article_culture_default, and 5 falls through to column_default_6. For example, i = 2
            // picks column_default_3.
            int defaultImgId =
                    i == 0 ? R.mipmap.column_default_1 :
                            i == 1 ? R.mipmap.column_default_2 :
                                    i == 2 ? R.mipmap.column_default_3 :
                                            i == 3 ? R.mipmap.column_default_4 :
                                                    i == 4 ? R.mipmap.article_culture_default :
                                                            R.mipmap.column_default_6;
            bean.setDefaultImg(defaultImgId);
            data.add(bean);

        }
        return data;
    }

    public static void showFirstInMasterPager(Activity context) {
        // Masters skip the tip; for everyone else, isFirstUser reads true until the confirm button
        // clears it.
        if (AppCacheInfo.getInstance().isMaster()) return;//大神

        if (SPUtil.getInstance().isFirstUser()) {
            final MyDialog dialog = new MyDialog(context);
            View view = context.getLayoutInflater().inflate(R.layout.dialog_auth_master_tip, null);
            // Back presses and outside taps can't close the dialog, so confirm is the only way out
            // and the only place the flag is cleared; until then, every call shows the dialog
            // again.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setView(view);
            dialog.show();
            view.findViewById(R.id.confirm).setOnClickListener(v -> {
                SPUtil.getInstance().setFirstUser();
                dialog.cancel();
            });

        }
    }

    /**
     * Receives the user bean, either from the memory cache or from a fresh login.
     */
    public interface OnUserInfoResult {
        void onResult(UserInfoBean.UserBean userBean);
    }

    /**
     * The empty default methods let callers override only the outcomes they need; onError is
     * called only by cancelFocus, when no follow record exists.
     */
    public static abstract class OnFocusChangeListener {
        public void onFocus(String result) {
        }

        public void onCancel(String result) {
        }

        public void onError() {
        }
    }
}
