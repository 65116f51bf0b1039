/*
 * A themed dialog whose show methods each inflate a layout, fill its texts, hook its buttons to an
 * optional MyDialogListener, install the view with setView and display it. Each show call replaces
 * the content view of the same instance, so one MyDialog holds one prompt at a time. The tip
 * overloads that take only a message close the dialog after a button press. showVersionDialog and
 * the four-argument showTipDialog leave closing to the caller, and showCleanDialog closes itself
 * after its timer.
 */
package com.briteria.pupu.util;

import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.briteria.pupu.R;

public class MyDialog extends Dialog {

    public MyDialog(Context context) {
        super(context, R.style.DialogStyleNormal);
    }
    //设置View
    public MyDialog setView(View view){
        // Returns this so calls can be chained; each call replaces the previous content view.
        super.setContentView(view);
        return this;
    }

    public MyDialog setView(int viewId){
        super.setContentView(viewId);
        return this;
    }

    /**
     * 显示升级版本提示
     */
    public void showVersionDialog(String remoteVersion, boolean isForceUp, MyDialogListener listener) {
        // Inflated with a null parent, so layout_ attributes on the layout's root are ignored.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_version, null);
        TextView contentMsg = view.findViewById(R.id.version_content);
        contentMsg.setText(remoteVersion);
        View download = view.findViewById(R.id.version_download);
        // Neither button closes the dialog; the listener decides what happens, and with a null
        // listener both buttons do nothing.
        download.setOnClickListener(v -> {
            if (listener != null) {
                listener.onConfirm();
            }
        });
        View cancel = view.findViewById(R.id.version_cancel);
        cancel.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCancel();
            }
        });
        setView(view);
        // A forced update can't be closed with the back key or a tap outside either.
        setCancelable(!isForceUp);
        show();
    }
    /**
     * 是或否提示框
     */
    public void showTipDialog(String msgTip, String yesStr, String noStr, MyDialogListener listener) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_tip_layout, null);
        TextView mTitle = view.findViewById(R.id.dialog_tip_title);
        TextView mCommit = view.findViewById(R.id.dialog_tip_commit);
        TextView mCancel = view.findViewById(R.id.dialog_tip_cancel);
        // TextUtils.isEmpty treats both null and "" as empty, so either one gets the built-in
        // default text; a string of spaces is shown as is.
        mTitle.setText(TextUtils.isEmpty(msgTip) ? "是否退出？" : msgTip);
        mCommit.setText(TextUtils.isEmpty(yesStr) ? "是" : yesStr);
        mCancel.setText(TextUtils.isEmpty(noStr) ? "否" : noStr);
        // Unlike the two-argument overloads, these buttons do not close the dialog.
        mCommit.setOnClickListener(view1 -> {
            if (listener != null) {
                listener.onConfirm();
            }
        });
        mCancel.setOnClickListener(view1 -> {
            if (listener != null) {
                listener.onCancel();
            }
        });
        setView(view);
        show();
    }
    /**
     * 是或否提示框
     */
    public void showTipDialog(String msgTip, MyDialogListener listener) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_tip_layout, null);
        TextView mTitle = view.findViewById(R.id.dialog_tip_title);
        TextView mCommit = view.findViewById(R.id.dialog_tip_commit);
        TextView mCancel = view.findViewById(R.id.dialog_tip_cancel);
        // Unlike the four-argument overload, no default title is substituted, and a null msgTip
        // shows as empty text.
        mTitle.setText(msgTip);
        mCommit.setText("是");
        mCancel.setText("否");
        mCommit.setOnClickListener(view1 -> {
            if (listener != null) {
                listener.onConfirm();
            }
            // cancel() runs after the listener and, unlike dismiss(), also fires any
            // OnCancelListener set on this dialog.
            cancel();
        });
        mCancel.setOnClickListener(view1 -> {
            if (listener != null) {
                listener.onCancel();
            }
            cancel();
        });
        setView(view);
        show();
    }
    /**
     * 是或否提示框
     */
    public void showTipDialog(SpannableStringBuilder msgTip, MyDialogListener listener) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_tip_layout, null);
        TextView mTitle = view.findViewById(R.id.dialog_tip_title);
        TextView mCommit = view.findViewById(R.id.dialog_tip_commit);
        TextView mCancel = view.findViewById(R.id.dialog_tip_cancel);
        // A SpannableStringBuilder keeps its spans, so styled parts of the message keep their
        // styling in the title.
        mTitle.setText(msgTip);
        mCommit.setText("是");
        mCancel.setText("否");
        mCommit.setOnClickListener(view1 -> {
            if (listener != null) {
                listener.onConfirm();
            }
            cancel();
        });
        mCancel.setOnClickListener(view1 -> {
            if (listener != null) {
                listener.onCancel();
            }
            cancel();
        });
        setView(view);
        show();
    }
    /**
     * 清理中动画提示框，完成后自动关闭
     */
    public void showCleanDialog() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_clean_garbage_to_finish, null);
        ImageView img = view.findViewById(R.id.clean_img);
        TextView tip = view.findViewById(R.id.clean_tip);
        String[] tips = {"正在清理...", "正在清理..", "正在清理.", "正在清理"};
        new CountDownTimer(4500, 300) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The index is (ms left / 300) % 4: about 4200 ms gives 14 % 4 = 2, 3900 gives 1,
                // 3600 gives 0, then 3, so the four tips cycle in reverse array order every 300 ms
                // of the 4500 ms countdown.
                tip.setText(tips[(int) ((millisUntilFinished / 300) % 4)]);
            }

            @Override
            public void onFinish() {
                // At the end of the countdown the image and text switch to the finished state, and
                // the dialog cancels itself one second later, about 5.5 s after the start.
                img.setImageResource(R.mipmap.clean_finish);
                tip.setText("清理完成啦");
                tip.postDelayed(() -> {
                    MyDialog.this.cancel();
                }, 1000);
            }
        }.start();
        setView(view);
        show();
    }

    /**
     * Button callbacks, called from click handlers on the main thread; callers may pass null to
     * ignore the clicks.
     */
    public  interface MyDialogListener {
        void onConfirm();

        void onCancel();
    }

}
