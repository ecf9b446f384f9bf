/*
 * Sets up the process when the app starts and keeps a handle to it. onCreate stores the instance
 * for the static getters, prepares ToastUtil and gives each of the six table helpers the
 * application context. It then registers lifecycle callbacks that add each activity when it is
 * created and drop it when it is destroyed, and exit() uses that list to finish the activities
 * still alive before ending the process.
 */
package com.zaltevik.shopenweb.AD;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.bumptech.glide.request.target.ViewTarget;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.zaltevik.shopenweb.R;
import com.zaltevik.shopenweb.JaveBean.SQL.DownBeanSqlUtil;
import com.zaltevik.shopenweb.JaveBean.SQL.FastBeanSqlUtil;
import com.zaltevik.shopenweb.JaveBean.SQL.HttpBeanSqlUtil;
import com.zaltevik.shopenweb.JaveBean.SQL.MarkBeanSqlUtil;
import com.zaltevik.shopenweb.JaveBean.SQL.SearchBeanSqlUtil;
import com.zaltevik.shopenweb.JaveBean.SQL.WebBeanSqlUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's start: opens every table, prepares the toasts and keeps the open activities so that
 * exit() can close them all.
 */
public class MyApp extends Application {
    /**
     * Null until onCreate runs, so getContext and getInstance return null before that point.
     */
    private static MyApp mInstance;
    /**
     * Turns true only after every setup step in onCreate has returned.
     */
    public boolean mHasInit;
    /**
     * Holds activities in creation order from their creation to their destruction, stopped ones
     * included; only the callbacks below change it, and exit reads it.
     */
    private final List<Activity> mActivityList = new ArrayList<>();

    static {
        // Glide 4.9 keeps its request in a view's plain tag, which the image list uses for its bitmaps
        ViewTarget.setTagId(R.id.glide_custom_view_target_tag);
    }

    public static Context getContext() {
        return mInstance;
    }

    public static MyApp getInstance() {
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first, so the static getters already return this instance during the
        // initialisation calls that follow.
        mInstance = this;
        ToastUtil.init(this);
        WebBeanSqlUtil.getInstance().initDbHelp(this);
        DownBeanSqlUtil.getInstance().initDbHelp(this);
        FastBeanSqlUtil.getInstance().initDbHelp(this);
        HttpBeanSqlUtil.getInstance().initDbHelp(this);
        MarkBeanSqlUtil.getInstance().initDbHelp(this);
        SearchBeanSqlUtil.getInstance().initDbHelp(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                mActivityList.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                mActivityList.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
        mHasInit = true;
    }

    /**
     * Finishes every open activity, then ends the process.
     */
    public void exit() {
        // Loops over a copy, so removals made by onActivityDestroyed cannot change the list while
        // it is being walked.
        for (Activity activity : new ArrayList<>(mActivityList)) {
            activity.finish();
        }
        // finish() only asks each activity to close; the kill runs straight after, without waiting
        // for them to be destroyed.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
