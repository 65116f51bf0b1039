/*
 * Wraps OkGo's string callback with an optional loading dialog that opens when a request starts
 * and closes when it finishes. It also stamps every request with the saved token header in
 * onStart. The dialog exists only when a live, non-finishing Activity reached the constructor, so
 * callers without one still send the header but see no dialog.
 */
package com.briteria.pupu.util.http;

import android.app.Activity;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.base.Request;
import com.xiasuhuei321.loadingdialog.view.LoadingDialog;

public abstract class DialogCallBack extends StringCallback {

    /**
     * Null when no usable Activity was given, which is why both lifecycle hooks check it before
     * use.
     */
    private LoadingDialog loadingDialog;
    protected boolean isShowMessage;

    public DialogCallBack() {
        initDialog(null);
    }

    public DialogCallBack(Activity context) {
        initDialog(context);
    }

    public DialogCallBack(Activity context, boolean isShowMessage) {
        this.isShowMessage = isShowMessage;
        initDialog(context);
    }

    private void initDialog(Activity context) {
        /**
         * 没有可用的 Activity 时不显示加载框
         */
        if (context == null || context.isFinishing()) {

            return;
        }
        loadingDialog = new LoadingDialog(context);
        loadingDialog.closeFailedAnim();
        loadingDialog.closeSuccessAnim();

        loadingDialog.setInterceptBack(false);
        loadingDialog.setLoadStyle(1);

        loadingDialog.setTextSize(0);
    }

    @Override
    public void onStart(Request<String, ? extends Request> request) {
        if (loadingDialog != null) {
            loadingDialog.show();
        }
        // The header is read at start time, so the token current when each request begins is the
        // one sent; before any login it is the empty string.
        request.headers(OkGoUtils.TOKEN, OkGoUtils.getHeader());
    }

    @Override
    public void onFinish() {
        if (loadingDialog != null) {
            loadingDialog.close();
        }
    }

}
