/*
 * Clipboard, media-scan and share helpers that catch and print their own exceptions instead of
 * passing them on.
 */
package com.zaltevik.shopenweb.Util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.zaltevik.shopenweb.AD.MyApp;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;

import java.io.File;

public class ToolUtils {

    private ToolUtils() {
    }

    private static final ToolUtils ourInstance = new ToolUtils();

    public static ToolUtils getInstance() {
        return ourInstance;
    }


    //设置剪切板
    public void setCopyText(Context context, String text) {
        // Places the text on the system clipboard as plain text labelled "Label". Any failure is
        // only printed.
        try {
            // 获取系统剪贴板
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // 创建一个剪贴数据集，包含一个普通文本数据条目（需要复制的数据）
            ClipData clipData = ClipData.newPlainText("Label", text);
            // 把数据集设置（复制）到剪贴板
            clipboard.setPrimaryClip(clipData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 功　　能:通知系统媒体库更新
     */
    public static void noticSystem(String filePath) {
        // 通知图库更新
        try {
            File file = new File(filePath);
            // This inner try lets the scan broadcast below still run when the MediaStore insert
            // fails. insertImage adds the image to the MediaStore images collection, using the
            // file name as its title.
            try {
                MediaStore.Images.Media.insertImage(MyApp.getContext().getContentResolver(), file.getAbsolutePath(), file.getName(), null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            MyApp.getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 功　　能:根据文件路径分享图片
     */
    public void shareImg(Context context, String path) {
        try {
            if (!TextUtils.isEmpty(path)) {
                Uri uri = Uri.fromFile(new File(path));
                Uri contentUri;
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                    contentUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path));
                } else {
                    contentUri = uri;
                }
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
                shareIntent.setType("*/*");
                // The new-task flag is added only when the context is the MyApp application
                // object, because starting an activity from a non-activity context requires it.
                // Activity contexts open the chooser in their own task.
                if (context instanceof MyApp) {
                    shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                Intent chooser = Intent.createChooser(shareIntent, "分享到");
                if (context instanceof MyApp) {
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(chooser);
            } else {
                ToastUtil.err("分享失败！");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
