// Stand-in for the maker's photo picker: images under external storage in a multi-choice dialog; no camera here.
package com.youyi.yychosesdk.SDK;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Environment;
import android.widget.Toast;

import com.youyi.yychosesdk.models.album.entity.Photo;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class YYChoseSDK {
    private final Context mContext;

    private YYChoseSDK(Context context) {
        mContext = context;
    }

    public static YYChoseSDK getInstance(Context context) {
        return new YYChoseSDK(context);
    }

    /** Up to max images may be ticked; confirming with none ticked, or cancelling, calls onCancel(). The boolean is not used. */
    public void chosePic(boolean unused, final int max, final OnSelectListener listener) {
        final File root = Environment.getExternalStorageDirectory();
        final List<File> found = new ArrayList<>();
        scan(root, found);
        if (found.isEmpty()) {
            Toast.makeText(mContext, "没有找到图片", Toast.LENGTH_SHORT).show();
            listener.onCancel();
            return;
        }
        String[] items = new String[found.size()];
        for (int i = 0; i < items.length; i++) {
            items[i] = found.get(i).getAbsolutePath().substring(root.getAbsolutePath().length());
        }
        final boolean[] checked = new boolean[items.length];
        new AlertDialog.Builder(mContext)
                .setTitle("请选择图片（最多" + max + "张）")
                .setMultiChoiceItems(items, checked, (d, which, isChecked) -> {
                    checked[which] = isChecked;
                    int n = 0;
                    for (boolean b : checked) {
                        if (b) n++;
                    }
                    if (isChecked && n > max) {
                        checked[which] = false;
                        ((AlertDialog) d).getListView().setItemChecked(which, false);
                        Toast.makeText(mContext, "最多选择" + max + "张", Toast.LENGTH_SHORT).show();
                    }
                })
                .setPositiveButton("确定", (d, w) -> {
                    ArrayList<Photo> photos = new ArrayList<>();
                    for (int i = 0; i < checked.length; i++) {
                        if (checked[i]) {
                            photos.add(new Photo(found.get(i).getAbsolutePath()));
                        }
                    }
                    if (photos.isEmpty()) {
                        listener.onCancel();
                    } else {
                        listener.onResult(photos, true);
                    }
                })
                .setNegativeButton("取消", (d, w) -> listener.onCancel())
                .setOnCancelListener(d -> listener.onCancel())
                .show();
    }

    public void camera(OnSelectListener listener) {
        Toast.makeText(mContext, "此设备没有可用的相机", Toast.LENGTH_SHORT).show();
        listener.onCancel();
    }

    private static void scan(File dir, List<File> out) {
        File[] files = dir.listFiles();
        if (files == null) return;
        Arrays.sort(files);
        for (File f : files) {
            String name = f.getName().toLowerCase();
            if (name.startsWith(".")) continue;
            if (f.isDirectory()) {
                scan(f, out);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
                    || name.endsWith(".webp") || name.endsWith(".gif")) {
                out.add(f);
            }
        }
    }

    public interface OnSelectListener {
        void onResult(ArrayList<Photo> photos, boolean isChosePic);

        void onCancel();
    }
}
