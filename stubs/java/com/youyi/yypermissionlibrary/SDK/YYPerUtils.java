// Stand-in for the maker's permission library: explain the reason in a dialog, then ask for storage or camera permission.
package com.youyi.yypermissionlibrary.SDK;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class YYPerUtils {
    private static final String[] SD = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final String[] CAMERA = {Manifest.permission.CAMERA};

    public static void sdThree(Context context, String reason, OnPerListener listener) {
        ask(context, reason, SD, listener);
    }

    public static void sdMIThree(Context context, String reason, OnPerListener listener) {
        ask(context, reason, SD, listener);
    }

    public static void cameraThree(Context context, String reason, OnPerListener listener) {
        ask(context, reason, CAMERA, listener);
    }

    public static boolean hasSD() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    private static boolean granted(Context context, String[] permissions) {
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** The system's answer arrives later in the Activity; the state right after asking is what gets reported. */
    private static void ask(final Context context, String reason, final String[] permissions, final OnPerListener listener) {
        if (granted(context, permissions)) {
            listener.result(true, "已授权");
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle("权限申请")
                .setMessage(reason)
                .setPositiveButton("确定", (d, w) -> {
                    if (context instanceof Activity) {
                        ActivityCompat.requestPermissions((Activity) context, permissions, 1);
                    }
                    boolean ok = granted(context, permissions);
                    listener.result(ok, ok ? "已授权" : "未授权");
                })
                .setNegativeButton("取消", (d, w) -> listener.result(false, "取消"))
                .setOnCancelListener(d -> listener.result(false, "取消"))
                .show();
    }
}
