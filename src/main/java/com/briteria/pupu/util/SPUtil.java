package com.briteria.pupu.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

/**
 * @Title: SharedPreferences工具类
 */
public class SPUtil {

    private static SPUtil instance;
    private static Context context;
    private static final String SP_VALUE_NAME = "PUPU";
    private static final String SP_FIRST_USER = "firstUser";//首次进入大神
    private static final String SP_DRAFTS_KEY = "drafts";//草稿
    private static final String SP_FIRST_COLLECT = "firstCollect";//首次收藏
    public static final String SP_FIRST_LOGIN = "firstLogin";//首次登录


    public static void init(Context contex) {
        context = contex;
    }

    public static SPUtil getInstance() {
        if (instance == null) {
            synchronized (SPUtil.class) {
                instance = new SPUtil();
            }
        }
        return instance;
    }

    /**
     * 获取保存对象
     */
    private SharedPreferences getSpEdit() {
        try {
            SharedPreferences sp = context.getSharedPreferences(SP_VALUE_NAME, Context.MODE_PRIVATE);
            return sp;
        } catch (NullPointerException e) {
            Log.e("SPUtil", "context is null,please init first");
            return null;
        }
    }

    public void putString(String key, String value) {
        getSpEdit().edit().putString(key, value).apply();
    }

    public String getString(String key) {
        return getSpEdit().getString(key, "");
    }


    public void putInt(String key, int value) {
        getSpEdit().edit().putInt(key, value).apply();
    }

    public int getInt(String key) {
        return getSpEdit().getInt(key, -1);
    }

    public void putBoolean(String key, boolean value) {
        getSpEdit().edit().putBoolean(key, value).apply();

    }

    public boolean getBoolean(String key) {
        return getSpEdit().getBoolean(key, false);
    }


    public void setFirstUser() {
        putBoolean(SP_FIRST_USER, false);
    }

    public boolean isFirstUser() {
        return getSpEdit().getBoolean(SP_FIRST_USER, true);
    }

    public void setSpFirstCollect() {
        putBoolean(SP_FIRST_COLLECT, false);
    }

    public boolean isFristCollect() {
        return getSpEdit().getBoolean(SP_FIRST_COLLECT, true);
    }

}
