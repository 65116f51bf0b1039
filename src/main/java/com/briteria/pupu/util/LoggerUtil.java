package com.briteria.pupu.util;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.FormatStrategy;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;

public class LoggerUtil {
    private static FormatStrategy formatStrategy;

    /**
     * Call once: each call adds another adapter, and every message is then printed once per
     * adapter.
     */
    public static void format() {
        formatStrategy = PrettyFormatStrategy.newBuilder()
                .showThreadInfo(false)  // (Optional) Whether to show thread info or not
                .methodCount(2)         // (Optional) How many method line to show
                .methodOffset(5)        // (Optional) Hides internal method calls up to offset
                .tag("checkTag")        // (Optional) Global tag for every log
                .build();
        Logger.addLogAdapter(new AndroidLogAdapter(formatStrategy));
    }
}
