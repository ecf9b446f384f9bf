/*
 * Builds and launches Android VIEW intents that open a local file in another app, choosing the
 * MIME type from the file extension, and hands APK files to the system package installer. openFile
 * picks one of the getXxxFileIntent builders, adds FLAG_ACTIVITY_NEW_TASK and starts the intent
 * from the application context that MyApp.getContext returns. On Android N and later each builder
 * turns the path into a content Uri from the app's FileProvider and grants the receiving app read
 * access; on older releases it uses a plain file Uri. installApk also checks the
 * install-unknown-apps permission on Android O and later, and confirms that an installer activity
 * exists before starting it.
 */
package com.zaltevik.shopenweb.Util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.FileProvider;

import com.zaltevik.shopenweb.AD.MyApp;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;

import java.io.File;

public class MyIntent {


    /**
     * 功能:打开文件
     */
    public static void openFile(String filePath) {
        Intent intent = new Intent();
        // Only the text after the last dot is compared, and the match is case-sensitive. For
        // "/sdcard/Download/report.pdf" the last part is "pdf" and a PDF viewer opens, but
        // "report.PDF" falls through to the unsupported toast. A path with no dot gives the whole
        // path as the last part, which also ends at that toast.
        String[] fileParts = filePath.split("\\.");
        int cnt = fileParts.length;
        // split returns an empty array only when the path is made of nothing but dots, such as "."
        // or "..", and that case reaches the outer else toast.
        if (cnt > 0) {
            String s = fileParts[cnt - 1];
            if (s.equals("txt")) {
                intent = getTextFileIntent(filePath);
                // Android requires the new-task flag when an activity is started from a
                // non-activity context such as the application. If no installed app handles the
                // type, startActivity throws ActivityNotFoundException to the caller.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                MyApp.getContext().startActivity(intent);
            }else if ((s.equals("jpg") | s.equals("png")) || s.equals("jpeg")
                    || s.equals("gif") || s.equals("bmp")) {
                intent = getImageFileIntent(filePath);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                MyApp.getContext().startActivity(intent);
            } else if (s.equals("pdf")) {
                intent = getPdfFileIntent(filePath);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                MyApp.getContext().startActivity(intent);
            } else if (s.equals("doc")) {
                intent = getWordFileIntent(filePath);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                MyApp.getContext().startActivity(intent);
            } else if (s.equals("xls")) {
                intent = getExcelFileIntent(filePath);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                MyApp.getContext().startActivity(intent);
            } else if (s.equals("zip") || s.equals("rar")) {
                intent = getZipFileIntent(filePath);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                MyApp.getContext().startActivity(intent);
            } else if (s.equals("mp3")) {
                intent = getAudioFileIntent(filePath);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                MyApp.getContext().startActivity(intent);
            } else if (s.equals("mp4") || s.equals("rmvb") || s.equals("avi")) {
                intent = getVideoFileIntent(filePath);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                MyApp.getContext().startActivity(intent);
            } else if (s.equals("apk")) {
                // APKs skip the intent builders and go through installApk, which handles its own
                // flags and permission check and returns quietly if the file does not exist.
                installApk(MyApp.getContext(), filePath);
            } else {
                ToastUtil.err("不支持此文件");
            }
        } else {
            ToastUtil.err("不支持此文件");
        }
    }


    /**
     * Launches the system installer for an existing APK path, and returns with no message if the
     * file is missing. On Android O and later the app must be allowed to install unknown apps. If
     * it is, the APK is shared through the FileProvider with read permission. If not, the user is
     * sent to this app's unknown-sources settings screen and nothing is installed in this call, so
     * the method has to be called again after the user allows it.
     */
    private static void installApk(Context context, String file) {
        File apkFile = new File(file);
        if (!apkFile.exists()) {
            return;
        }

        /* 调用系统安装程序 */
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            boolean b = context.getPackageManager().canRequestPackageInstalls();
            if (b) {
                intent.setDataAndType(FileProvider.getUriForFile(context.getApplicationContext(), context.getPackageName() + ".file_provider",
                        apkFile), "application/vnd.android.package-archive");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件
                // queryIntentActivities keeps the code from starting an intent that no activity
                // can handle, which would throw. When the list is empty the call does nothing.
                if (context.getPackageManager().queryIntentActivities(intent, 0).size() > 0) {
                    context.startActivity(intent);
                }
            } else {//没有权限，跳转设置页面
                //引导用户到设置页面手动授权
                Uri packageURI = Uri.parse("package:" + context.getPackageName());
                Intent permissionIntent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
                permissionIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(permissionIntent);
            }

        } else {
            // Only API 24 and 25 reach this branch, since 26 and up were handled above. They still
            // need a content Uri because exposing file Uris to other apps throws
            // FileUriExposedException from N onward.
            if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.M) {
                intent.setDataAndType(FileProvider.getUriForFile(context.getApplicationContext(), context.getPackageName() + ".file_provider",
                        apkFile), "application/vnd.android.package-archive");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件
            } else {
                intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");//调用安装
            }
            if (context.getPackageManager().queryIntentActivities(intent, 0).size() > 0) {
                context.startActivity(intent);
            }
        }
    }

    // Android 获取一个用于打开图片文件的intent
    public static Intent getImageFileIntent(String param) {

        // The DEFAULT category and the new-task flag let the intent be started from a non-activity
        // context. The other document builders repeat this pattern; the audio and video builders
        // do not.
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The file Uri is computed on every call but used only on releases below N.
        Uri uri = Uri.fromFile(new File(param));
        Uri contentUri;
        // The authority is the package name plus ".fileprovider" and must match a provider
        // declared for this app. getUriForFile throws IllegalArgumentException when the file lies
        // outside that provider's shared paths.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            // As in installApk, the viewer is granted read access to the content Uri.
            contentUri = FileProvider.getUriForFile(MyApp.getContext(), MyApp.getContext().getPackageName() + ".fileprovider", new File(param));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            contentUri = uri;
        }
        intent.setDataAndType(contentUri, "image/*");

        return intent;
    }

    // Android 获取一个用于打开 PDF 文件的intent
    public static Intent getPdfFileIntent(String param) {

        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = Uri.fromFile(new File(param));
        Uri contentUri;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            contentUri = FileProvider.getUriForFile(MyApp.getContext(), MyApp.getContext().getPackageName() + ".fileprovider", new File(param));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            contentUri = uri;
        }
        // The Uri handling is the same as in the image builder and only the MIME type differs, so
        // an app that registers application/pdf is chosen.
        intent.setDataAndType(contentUri, "application/pdf");
        return intent;
    }

    // Android 获取一个用于打开文本文件的intent
    public static Intent getTextFileIntent(String param) {

        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = Uri.fromFile(new File(param));
        Uri contentUri;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            contentUri = FileProvider.getUriForFile(MyApp.getContext(), MyApp.getContext().getPackageName() + ".fileprovider", new File(param));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            contentUri = uri;
        }
        // text/plain is used here for the "txt" extension routed from openFile.
        intent.setDataAndType(contentUri, "text/plain");
        return intent;
    }

    // Android 获取一个用于打开音频文件的intent
    public static Intent getAudioFileIntent(String param) {

        // Unlike the document builders, this one sets FLAG_ACTIVITY_CLEAR_TOP and no DEFAULT
        // category. openFile adds the new-task flag before starting it.
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("oneshot", 0);
        intent.putExtra("configchange", 0);
        Uri uri = Uri.fromFile(new File(param));
        Uri contentUri;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            contentUri = FileProvider.getUriForFile(MyApp.getContext(), MyApp.getContext().getPackageName() + ".fileprovider", new File(param));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            contentUri = uri;
        }
        intent.setDataAndType(contentUri, "audio/*");
        return intent;
    }

    // Android 获取一个用于打开视频文件的intent
    public static Intent getVideoFileIntent(String param) {

        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("oneshot", 0);
        intent.putExtra("configchange", 0);
        Uri uri = Uri.fromFile(new File(param));
        Uri contentUri;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            contentUri = FileProvider.getUriForFile(MyApp.getContext(), MyApp.getContext().getPackageName() + ".fileprovider", new File(param));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            contentUri = uri;
        }
        intent.setDataAndType(contentUri, "video/*");
        return intent;
    }

    // Android 获取一个用于打开CHM文件的intent
    public static Intent getChmFileIntent(String param) {

        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = Uri.fromFile(new File(param));
        Uri contentUri;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            contentUri = FileProvider.getUriForFile(MyApp.getContext(), MyApp.getContext().getPackageName() + ".fileprovider", new File(param));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            contentUri = uri;
        }
        // application/x-chm is set as the type, with the same FileProvider and file Uri switch as
        // the other builders.
        intent.setDataAndType(contentUri, "application/x-chm");
        return intent;
    }

    // Android 获取一个用于打开Word文件的intent
    public static Intent getWordFileIntent(String param) {

        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = Uri.fromFile(new File(param));
        Uri contentUri;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            contentUri = FileProvider.getUriForFile(MyApp.getContext(), MyApp.getContext().getPackageName() + ".fileprovider", new File(param));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            contentUri = uri;
        }
        // application/msword is the legacy Word type. openFile routes only "doc" here, so "docx"
        // ends at the unsupported toast.
        intent.setDataAndType(contentUri, "application/msword");
        return intent;
    }

    // Android 获取一个用于打开Excel文件的intent
    public static Intent getExcelFileIntent(String param) {

        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = Uri.fromFile(new File(param));
        Uri contentUri;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            contentUri = FileProvider.getUriForFile(MyApp.getContext(), MyApp.getContext().getPackageName() + ".fileprovider", new File(param));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            contentUri = uri;
        }
        // Likewise only "xls" reaches this Excel type, and "xlsx" does not.
        intent.setDataAndType(contentUri, "application/vnd.ms-excel");
        return intent;
    }

    // Android 获取一个用于打开压缩包的intent
    public static Intent getZipFileIntent(String param) {

        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = Uri.fromFile(new File(param));
        Uri contentUri;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            contentUri = FileProvider.getUriForFile(MyApp.getContext(), MyApp.getContext().getPackageName() + ".fileprovider", new File(param));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            contentUri = uri;
        }
        // Both "zip" and "rar" from openFile get application/x-gzip, so the handler chosen is
        // whichever app registers that type.
        intent.setDataAndType(contentUri, "application/x-gzip");
        return intent;
    }

    // Android 获取一个用于打开PPT文件的intent
    public static Intent getPptFileIntent(String param) {

        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = Uri.fromFile(new File(param));
        Uri contentUri;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            contentUri = FileProvider.getUriForFile(MyApp.getContext(), MyApp.getContext().getPackageName() + ".fileprovider", new File(param));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            contentUri = uri;
        }
        // application/vnd.ms-powerpoint is the legacy PowerPoint type. The Uri handling matches
        // the other document builders.
        intent.setDataAndType(contentUri, "application/vnd.ms-powerpoint");
        return intent;
    }


}
