/*
 * Keeps two settings in one private preferences file: a first-run flag that reads true until it is
 * set, and a user ID that reads as empty until it is stored.
 */
package com.zaltevik.shopenweb.Util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's small settings, in the preferences file "DataUtil_1" (YYWebView keeps its user agent
 * there too).
 */
public class DataUtil {
    private static final String NAME = "DataUtil_1";

    private static SharedPreferences get(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static boolean getFisrtData(Context context) {
        return get(context).getBoolean("FisrtData", true);
    }

    /**
     * commit writes to disk on the calling thread before it returns, so the value is stored even
     * if the process ends right after.
     */
    public static void setFisrtData(Context context, boolean fisrt) {
        get(context).edit().putBoolean("FisrtData", fisrt).commit();
    }

    public static String getUserID(Context context) {
        return get(context).getString("UserID", "");
    }

    public static void setUserID(Context context, String userID) {
        get(context).edit().putString("UserID", userID).commit();
    }
}
