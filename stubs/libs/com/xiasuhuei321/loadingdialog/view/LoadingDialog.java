// Stand-in for LoadingDialog (com.xiasuhuei321.loadingdialog.view): a framework Dialog with a ProgressBar and a
// line of text, built in code.
package com.xiasuhuei321.loadingdialog.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class LoadingDialog {

    private final Dialog dialog;
    private final TextView text;

    public LoadingDialog(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (20 * density);

        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(8 * density);
        box.setBackground(background);

        box.addView(new ProgressBar(context));
        text = new TextView(context);
        text.setTextColor(Color.WHITE);
        text.setText("加载中...");
        box.addView(text);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(box);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
    }

    public void setLoadingText(String loadingText) {
        text.setText(loadingText);
    }

    /**
     * In sp; 0 leaves only the spinner to be seen.
     */
    public void setTextSize(float size) {
        text.setTextSize(size);
    }

    /**
     * true: the back key does not close the dialog.
     */
    public void setInterceptBack(boolean interceptBack) {
        dialog.setCancelable(!interceptBack);
    }

    /**
     * There is one spinner style here.
     */
    public void setLoadStyle(int style) {
    }

    /**
     * close() plays no success animation here, so there is nothing to switch off.
     */
    public void closeSuccessAnim() {
    }

    /**
     * Nor a failure animation.
     */
    public void closeFailedAnim() {
    }

    public void show() {
        dialog.show();
    }

    public void close() {
        dialog.dismiss();
    }
}
