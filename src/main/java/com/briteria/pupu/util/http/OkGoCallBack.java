/*
 * Parses a successful string response into the subclass's declared type with fastjson and routes
 * it by its BaseBean code to success, successError or successFailed, showing toasts for other
 * codes. Failed requests go through onError, which treats a raw body of exactly 20006 or 20007 as
 * an expired login and otherwise falls back to error. When built with a SmartRefreshLayout, the
 * callback also ends that layout's refresh: true after a handled response, false after an
 * exception or error.
 */
package com.briteria.pupu.util.http;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.briteria.pupu.base.BaseBean;
import com.briteria.pupu.util.ToastUtil;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class OkGoCallBack<T> extends DialogCallBack {

    private SmartRefreshLayout mLayout;

    /**
     * Implicitly calls the no-argument DialogCallBack constructor, so a callback used with a
     * refresh layout never shows a loading dialog.
     */
    public OkGoCallBack(SmartRefreshLayout layout) {
        this.mLayout = layout;
    }

    public OkGoCallBack() {
        super(null);
    }

    public OkGoCallBack(Activity context) {
        super(context);
    }

    public OkGoCallBack(Activity context, boolean isShowMessage) {
        super(context, isShowMessage);
    }


    @Override
    public void onSuccess(Response<String> response) {
        try {
            // 取子类声明的泛型类型，用于解析返回的 json
            Type genType = getClass().getGenericSuperclass();
            Type[] params = ((ParameterizedType) genType).getActualTypeArguments();
            Type type = params[0];
            T t = JSON.parseObject(response.body(), type);
            if (t instanceof BaseBean) {
                int code = ((BaseBean) t).getCode();
                // For example, a body with code 20001 and message "x" calls successFailed and then
                // toasts "x", while an unlisted code 20010 with message "abc" toasts "20010abc".
                // In every branch the refresh still finishes as successful.
                switch (code) {
                    case 20000:
                        success(t);
                        break;
                    case 20003:
                        successError(t);
                        break;
                    case 20001:
                        successFailed(t);
                        ToastUtil.show(((BaseBean) t).getMessage());
                        break;
                    case 20002:
                        ToastUtil.show("账号或者密码错误");
                        break;
                    default:
                        ToastUtil.show(code + ((BaseBean) t).getMessage());
                        break;
                }
            } else {
                // A declared type that is not a BaseBean always ends up in error, even though the
                // request itself succeeded.
                if (null == t) {
                    ToastUtil.show("response body is null,please check the result");
                }
                error(response);
            }
            if (null != mLayout) {
                mLayout.finishRefresh(true);
            }
        } catch (Exception e) {
            /** 这里一般是json解析异常 */
            ToastUtil.show(e.getLocalizedMessage());
            if (null != mLayout) {
                mLayout.finishRefresh(false);
            }
        }
    }

    /**
     * code==20000;成功
     *
     * @param t
     */
    protected abstract void success(T t);

    /**
     * code==20001;失败
     *
     * @param t
     */
    public void successFailed(T t) {

    }

    /**
     * code==20003
     *
     * @param t
     */
    public void successError(T t) {

    }

    /**
     * 请求失败或返回内容不是 BaseBean 时调用
     *
     * @param response
     */
    public void error(Response<String> response) {
        if (response == null) {
            ToastUtil.show("error _ response == null");
            return;
        }
        Throwable exception = response.getException();
        if (exception != null) {
            ToastUtil.show("网络超时，请检查网络或者稍后重试");
        }
        Type genType = getClass().getGenericSuperclass();
        Type[] params = ((ParameterizedType) genType).getActualTypeArguments();
        Type type = params[0];
        T t = JSON.parseObject(response.body(), type);
        if (t instanceof BaseBean) {
            int code = ((BaseBean) t).getCode();
            switch (code) {
                case 20005:
                    break;
                case 20002:
                    ToastUtil.show(((BaseBean) t).getMessage());
                    break;

                default:
                    ToastUtil.show(((BaseBean) t).getMessage());
                    break;
            }
        }
    }


    @Override
    public void onError(Response<String> response) {
        super.onError(response);
        try {
            okhttp3.Response rawResponse = response.getRawResponse();
            // The raw body is compared as one whole string, so "20007" matches but " 20007" or a
            // JSON object holding that code does not. Any exception here, including a missing raw
            // response or body, falls back to error.
            String msg = rawResponse.body().string();
            if (String.valueOf(20007).equals(msg)) {
                successTokenError(20007);
            } else if (String.valueOf(20006).equals(msg)) {
                successTokenError(20006);
            } else {
                ToastUtil.show(msg);
                error(response);
            }
        } catch (Exception e) {
            error(response);
        }
        if (null != mLayout) {
            mLayout.finishRefresh(false);
        }
    }

    //登录失效
    public void successTokenError(int code) {
        // Subclasses can override this to react to codes 20006 and 20007; the default only shows a
        // toast.
        if (code == 20006 || code == 20007) {
            ToastUtil.show("登录失效，请重新登录");
        }
    }

}
