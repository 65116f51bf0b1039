// Stand-in for RxTool's RxImageTool (com.vondear.rxtool): dp/px conversion with the density of RxTool's context.
package com.vondear.rxtool;

public class RxImageTool {

    public static int dp2px(float dpValue) {
        float scale = RxTool.context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2dp(float pxValue) {
        float scale = RxTool.context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }
}
