/*
 * Shows short toasts from the application context, either as plain text or as a centred custom
 * view. Each kind cancels its previous toast, so quick repeated calls replace each other instead
 * of queueing. A single isShow flag is shared by both kinds.
 */
package com.briteria.pupu.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.briteria.pupu.app.BaseApplication;

public class ToastUtil {

    private static Toast toast;
    private static boolean isShow = true;
    private static Toast toastView;

    public static void show(String string) {

        if (toast != null && isShow) {
            toast.cancel();
            isShow = false;
        }
        // The application context lets callers without an Activity show a toast.
        toast = Toast.makeText(BaseApplication.mInstance, string, Toast.LENGTH_SHORT);
        toast.show();
        isShow = true;
    }


    public static void show(View view) {
        if (toastView != null && isShow) {
            toastView.cancel();
            isShow = false;
        }
        toastView = new Toast(BaseApplication.mInstance);
        toastView.setGravity(Gravity.CENTER, 0, 0);
        toastView.setDuration(Toast.LENGTH_SHORT);
        toastView.setView(view);
        toastView.show();
        isShow = true;
    }
    public static void show(int resId) {
        if (toastView != null && isShow) {
            toastView.cancel();
            isShow = false;
        }
        toastView = new Toast(BaseApplication.mInstance);
        toastView.setGravity(Gravity.CENTER, 0, 0);
        toastView.setDuration(Toast.LENGTH_SHORT);
        // resId is a layout resource; it is inflated without a parent and becomes the toast's
        // whole view.
        View layout = ((LayoutInflater) BaseApplication.mInstance.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(resId, null);
        toastView.setView(layout);
        toastView.show();
        isShow = true;
    }


}
