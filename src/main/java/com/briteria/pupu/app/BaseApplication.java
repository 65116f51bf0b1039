package com.briteria.pupu.app;

import android.app.Application;

import com.briteria.pupu.util.LoggerUtil;
import com.briteria.pupu.util.SPUtil;

public class BaseApplication extends Application {

    public static BaseApplication mInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        SPUtil.init(this);
        LoggerUtil.format();
    }
}
