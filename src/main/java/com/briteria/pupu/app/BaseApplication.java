/*
 * Sets up process-wide state once at app start: it keeps a static reference to itself, then
 * initialises preferences, logging, the OkGo HTTP client and RxTool before any screen runs.
 */
package com.briteria.pupu.app;

import android.app.Application;

import com.briteria.pupu.util.LoggerUtil;
import com.briteria.pupu.util.SPUtil;
import com.lzy.okgo.OkGo;
import com.vondear.rxtool.RxTool;

public class BaseApplication extends Application {

    /**
     * Null until onCreate runs and never reset afterwards.
     */
    public static BaseApplication mInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        SPUtil.init(this);
        LoggerUtil.format();
        OkGo.getInstance().init(this);
        RxTool.init(this);
    }
}
