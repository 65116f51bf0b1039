// Stand-in for RxTool's RxDeviceTool (com.vondear.rxtool): screen width and the app's version name, over the Android framework.
package com.vondear.rxtool;

import android.content.Context;
import android.content.pm.PackageManager;

public class RxDeviceTool {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * The versionName of this package, or null if the package manager does not know it.
     */
    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
