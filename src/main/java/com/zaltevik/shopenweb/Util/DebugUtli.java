/*
 * Reports whether the installed app is debuggable by testing the FLAG_DEBUGGABLE bit in its
 * ApplicationInfo; on any exception it returns false.
 */
package com.zaltevik.shopenweb.Util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class DebugUtli {

    /**
     * 判断是否调试版本
     *
     * @param context
     * @return
     */
    public static boolean isDebugVersion(Context context) {
        try {
            ApplicationInfo info = context.getApplicationInfo();
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }
}
