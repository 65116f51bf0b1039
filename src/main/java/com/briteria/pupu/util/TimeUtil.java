/*
 * Formats millisecond timestamps as text in the device's default time zone, using the caller's
 * pattern or a default one.
 */
package com.briteria.pupu.util;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * @Description: 时间处理的工具类
 */
public class TimeUtil {

    private final static String FORMAT = "yyyy-MM-dd HH:mm";

    /**
     * 时间转为字符串
     *
     * @param time   时间值
     * @param format 格式  不传默认yyyy-MM-dd HH:mm
     * @return 返回String
     */
    public static String getTime(long time, String format) {
        // A null or empty format falls back to yyyy-MM-dd HH:mm; for example, time 0 in a UTC zone
        // gives 1970-01-01 00:00.
        if (TextUtils.isEmpty(format))
            format = FORMAT;
        // A new formatter is made per call, since a SimpleDateFormat can't be shared across
        // threads.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(new Date(time));
    }

    /**
     * 时间转为字符串
     *
     * @param time 时间值
     * @return 返回String
     */
    public static String getTime(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat(FORMAT);
        return sdf.format(new Date(time));
    }
}
