/*
 * Lets an activity draw under the status bar. immersive makes the bar transparent and lays the
 * content beneath it, and setPadding then pushes one chosen view down by the bar's height so its
 * content is not covered.
 */
package com.zaltevik.shopenweb.Util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

public class StateBarUtil {

    /**
     * Lays the screen under a transparent status bar.
     */
    public static void immersive(Activity activity) {
        // From Lollipop on, setStatusBarColor only takes effect once the translucent flag is
        // cleared and the window draws the system bar backgrounds itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
            // LAYOUT_FULLSCREEN lets the content extend under the bar, and LAYOUT_STABLE keeps the
            // layout insets steady when the bars change.
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else {
            // Older releases cannot set a bar colour, so only the translucent-status flag is used.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * Moves the view's content below the status bar.
     */
    public static void setPadding(Activity activity, View view) {
        int height = 0;
        // Asks the platform for its status_bar_height dimension; an id of 0 means none was found,
        // so the height stays 0 and the padding is unchanged.
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            height = activity.getResources().getDimensionPixelSize(id);
        }
        // Adds to the current top padding instead of replacing it, so calling this twice on one
        // view moves it down by twice the bar height.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + height, view.getPaddingRight(), view.getPaddingBottom());
    }
}
