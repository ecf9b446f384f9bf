package com.zaltevik.shopenweb.AD;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.app.AlertDialog;

/**
 * The app's wrapper of its ad service. The ad itself is a plain stand-in: a dialog in place of the
 * ad, shown at most once in 24 hours; the agreement pages are the app's own assets.
 */
public class ADSDK {
    public static String HOST = "file:///android_asset";
    public static boolean mIsGDT = false;
    public static String markFile = "mark";
    public static String appFlag = "_sow";

    /**
     * 24 * 60 * 60 is int arithmetic (86,400); the final 1000L makes the product a long of
     * 86,400,000 ms.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;
    private static final ADSDK ourInstance = new ADSDK();

    public static ADSDK getInstance() {
        return ourInstance;
    }

    private ADSDK() {
    }

    /**
     * False when there is no connectivity service or no active network, and when the active
     * network is not connected.
     */
    public boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Within 24 hours of the last ad the action runs at once; otherwise the ad stands first: its
     * left button gives up, its right one goes on and starts a new 24 hours.
     */
    public void showADWith24HourCheck(final Activity activity, final OnADActionListener listener) {
        final android.content.SharedPreferences preferences = activity.getSharedPreferences("ADSDK", Context.MODE_PRIVATE);
        // A first run has no "lastAD", so the default 0 makes the gap far longer than a day and
        // the ad shows.
        if (System.currentTimeMillis() - preferences.getLong("lastAD", 0) < DAY) {
            listener.onActionExecute(true);
            return;
        }
        // setCancelable(false) blocks back and outside taps, so the dialog ends only by a button
        // and the listener is called once.
        new AlertDialog.Builder(activity)
                .setTitle("广告")
                .setMessage("此处为广告位")
                .setCancelable(false)
                .setNegativeButton("关闭", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onActionExecute(false);
                    }
                })
                .setPositiveButton("继续", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only "continue" stores the time. Closing keeps the old stamp, so the
                        // next call shows the ad again.
                        preferences.edit().putLong("lastAD", System.currentTimeMillis()).apply();
                        listener.onActionExecute(true);
                    }
                })
                .show();
    }

    public interface OnADActionListener {
        /**
         * True also when the ad was skipped inside the 24 hours.
         */
        void onActionExecute(boolean isClickRightBtn);
    }
}
