/*
 * Static helpers for views and the in-app update: an empty-text check, a show-password toggle, a
 * compact count formatter, and launching the package installer on the downloaded APK.
 */
package com.briteria.pupu.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.core.content.FileProvider;

import com.briteria.pupu.app.Constants;

import java.io.File;
import java.math.RoundingMode;
import java.text.DecimalFormat;

public class MyUtil {
    /**
     * 判断是否是空字符串
     * @param str String类
     * @return true, 是空字符串; false, 不是空字符串.
     */
    public static boolean  isEmpty(String str){
        // Besides null and "", the literal texts "NULL" and "null" count as empty; other casings
        // and strings of only spaces do not.
        if(str == null){
            return true;
        } else if(str.length() <= 0){
            return true;
        } else if("NULL".equals(str)){
            return true;
        } else if("null".equals(str)){
            return true;
        }
        return false;
    }

    /**
     * 设置密码显示隐藏
     * @param showpwd
     * @param password
     */
    public static void isPasswordShowListener(CheckBox showpwd, EditText password) {
        showpwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // When checked the password shows as plain text, and when unchecked it is masked.
                if(isChecked){
                    password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }else {
                    password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Moves the cursor back to the end of the text after the display mode changes.
                password.setSelection(password.getText().length());
            }
        });
    }

    /**
     * 阅读数转换
     */
    public static String formatCount(int num) {
        // From 10000 up, the count is shown in units of 10000 with at most one decimal, rounded
        // half up: 12345 gives 1.2345 and then "1.2", and 120000 gives "12" because the pattern
        // drops a zero decimal; smaller and negative values are returned unchanged.
        if (num >= 10000) {
            DecimalFormat df = new DecimalFormat("###.#");
            df.setRoundingMode(RoundingMode.HALF_UP);
            String format = df.format(num / 10000.0);
            return format + "万";
        }
        return num + "";
    }
    public static void installApk(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // FLAG_ACTIVITY_NEW_TASK starts the installer in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        String type = "application/vnd.android.package-archive";
        Uri data;
        // 判断版本大于等于7.0
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // 生成文件,通过FileProvider创建一个content类型的Uri
             data = FileProvider.getUriForFile(activity, "com.briteria.pupu.util.MyFileProvider", getApkFile());
            // The read grant lets the installer open the content Uri; the authority string above
            // must match the provider's manifest entry, or getUriForFile throws.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            data = Uri.fromFile(getApkFile());
        }
        intent.setDataAndType(data, type);
        activity.startActivity(intent);
    }

    /**
     * Both kinds of Uri point at this one fixed file name in Constants.DOWNLOADPATH.
     */
    private static File getApkFile() {
        String fileName = "pupu.apk";
        return new File(Constants.DOWNLOADPATH, fileName);
    }
}
