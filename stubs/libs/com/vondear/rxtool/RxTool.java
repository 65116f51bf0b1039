// Stand-in for RxTool's RxTool (com.vondear.rxtool): keeps the context for the other Rx tools, and the button
// count-down, over the Android framework.
package com.vondear.rxtool;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

public class RxTool {

    static Context context;

    public static void init(Context context) {
        RxTool.context = context;
    }

    /**
     * Disables the view and shows the seconds left every interval; at the end enables it again
     * with the given text.
     */
    public static void countDown(final TextView textView, long waitTime, long interval, final String hint) {
        textView.setEnabled(false);
        new CountDownTimer(waitTime, interval) {
            @Override
            public void onTick(long millisUntilFinished) {
                textView.setText(millisUntilFinished / 1000 + "秒");
            }

            @Override
            public void onFinish() {
                textView.setEnabled(true);
                textView.setText(hint);
            }
        }.start();
    }
}
