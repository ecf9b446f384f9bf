/*
 * Starts an activity by class. When the context is MyApp, it adds FLAG_ACTIVITY_NEW_TASK, which
 * Android requires for starting an activity from outside an activity.
 */
package com.zaltevik.shopenweb.Util;

import android.content.Context;
import android.content.Intent;

import com.zaltevik.shopenweb.AD.MyApp;

public class ActivityUtil {
    public static void skipActivity(final Context context, Class<?> c) {
        Intent intent = new Intent(context, c);
        if (context instanceof MyApp) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

}
