package com.zaltevik.shopenweb.Util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
    private static long mLastID;

    public static String getCurrentTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
    }

    /**
     * A time stamp to the millisecond; calls within one millisecond take the next ones, so every
     * call gets a new ID.
     */
    public static synchronized String createID() {
        mLastID = Math.max(System.currentTimeMillis(), mLastID + 1);
        return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.getDefault()).format(new Date(mLastID));
    }
}
