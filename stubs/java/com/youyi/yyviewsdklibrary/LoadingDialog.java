// Stand-in for the maker's view library: one spinning progress dialog at a time, shown and hidden statically.
package com.youyi.yyviewsdklibrary;

import android.app.Activity;
import android.app.ProgressDialog;

public class LoadingDialog {
    public enum DialogType { CENTER }

    private static ProgressDialog sDialog;

    public static void show(Activity activity, DialogType type, boolean cancelable, String msg) {
        hidden();
        sDialog = ProgressDialog.show(activity, null, msg, true, cancelable);
    }

    public static void hidden() {
        if (sDialog != null) {
            if (sDialog.isShowing()) {
                sDialog.dismiss();
            }
            sDialog = null;
        }
    }
}
