// Stand-in for the maker's file picker: AlertDialogs to browse to a folder, or pick files of one extension, under external storage.
package com.youyi.yyfilepickerlibrary.SDK;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Environment;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class YYPickSDK {
    private final Context mContext;

    private YYPickSDK(Context context) {
        mContext = context;
    }

    public static YYPickSDK getInstance(Context context) {
        return new YYPickSDK(context);
    }

    /** Tap a folder to enter it, ".." to go up; "选择此文件夹" picks the folder shown in the title. */
    public void choseFolder(final OnFolderListener listener) {
        final File root = Environment.getExternalStorageDirectory();
        final File[] current = {root};
        final List<String> names = new ArrayList<>();
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, names);
        ListView listView = new ListView(mContext);
        listView.setAdapter(adapter);
        final AlertDialog dialog = new AlertDialog.Builder(mContext)
                .setView(listView)
                .setPositiveButton("选择此文件夹", (d, w) -> listener.result(true, current[0].getName(), current[0].getAbsolutePath()))
                .setNegativeButton("取消", (d, w) -> listener.result(false, "取消", null))
                .setOnCancelListener(d -> listener.result(false, "取消", null))
                .create();
        final Runnable refresh = () -> {
            names.clear();
            if (!current[0].equals(root)) {
                names.add("..");
            }
            File[] files = current[0].listFiles();
            if (files != null) {
                Arrays.sort(files);
                for (File f : files) {
                    if (f.isDirectory() && !f.getName().startsWith(".")) {
                        names.add(f.getName());
                    }
                }
            }
            adapter.notifyDataSetChanged();
            dialog.setTitle(current[0].getAbsolutePath());
        };
        listView.setOnItemClickListener((parent, view, position, id) -> {
            String name = names.get(position);
            current[0] = "..".equals(name) ? current[0].getParentFile() : new File(current[0], name);
            refresh.run();
        });
        refresh.run();
        dialog.show();
    }

    /** Lists every file under external storage ending in "." + extension; up to max may be ticked. The boolean is not used. */
    public void choseFile(String extension, final int max, boolean unused, final OnPickListener listener) {
        final File root = Environment.getExternalStorageDirectory();
        final List<File> found = new ArrayList<>();
        scan(root, "." + extension.toLowerCase(), found);
        if (found.isEmpty()) {
            Toast.makeText(mContext, "没有找到." + extension + "文件", Toast.LENGTH_SHORT).show();
            listener.result(false, "没有找到文件", new ArrayList<String>());
            return;
        }
        String[] items = new String[found.size()];
        for (int i = 0; i < items.length; i++) {
            items[i] = found.get(i).getAbsolutePath().substring(root.getAbsolutePath().length());
        }
        final boolean[] checked = new boolean[items.length];
        new AlertDialog.Builder(mContext)
                .setTitle("请选择文件（最多" + max + "个）")
                .setMultiChoiceItems(items, checked, (d, which, isChecked) -> {
                    checked[which] = isChecked;
                    if (isChecked && countChecked(checked) > max) {
                        checked[which] = false;
                        ((AlertDialog) d).getListView().setItemChecked(which, false);
                        Toast.makeText(mContext, "最多选择" + max + "个", Toast.LENGTH_SHORT).show();
                    }
                })
                .setPositiveButton("确定", (d, w) -> {
                    List<String> paths = new ArrayList<>();
                    for (int i = 0; i < checked.length; i++) {
                        if (checked[i]) {
                            paths.add(found.get(i).getAbsolutePath());
                        }
                    }
                    listener.result(!paths.isEmpty(), paths.isEmpty() ? "未选择文件" : "选择成功", paths);
                })
                .setNegativeButton("取消", (d, w) -> listener.result(false, "取消", new ArrayList<String>()))
                .setOnCancelListener(d -> listener.result(false, "取消", new ArrayList<String>()))
                .show();
    }

    private static int countChecked(boolean[] checked) {
        int n = 0;
        for (boolean b : checked) {
            if (b) n++;
        }
        return n;
    }

    private static void scan(File dir, String suffix, List<File> out) {
        File[] files = dir.listFiles();
        if (files == null) return;
        Arrays.sort(files);
        for (File f : files) {
            if (f.getName().startsWith(".")) continue;
            if (f.isDirectory()) {
                scan(f, suffix, out);
            } else if (f.getName().toLowerCase().endsWith(suffix)) {
                out.add(f);
            }
        }
    }

    public interface OnFolderListener {
        void result(boolean isChose, String folderName, String folderPath);
    }

    public interface OnPickListener {
        void result(boolean isOK, String msg, List<String> pickFiles);
    }
}
