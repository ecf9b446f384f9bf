/*
 * A singleton that shows a "more" dialog for a YYWebView, with a grid of the MoreEnum actions it
 * is given, and runs the one tapped. Each tap closes the dialog and goes to clickMore. That method
 * opens the history or download screen, collects the page's images into the static mImgList for
 * W_SearchSaveImgListActivity, shares the current URL as text, switches the user agent, or
 * captures the page as a bitmap. The bitmap can be saved as a PNG to a chosen folder, or saved as
 * a JPG in app storage and shared, with an optional crop first. Images are shared through a
 * FileProvider URI on Android N and later.
 */
package com.zaltevik.shopenweb.MyWeb;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zaltevik.shopenweb.AD.MyApp;
import com.zaltevik.shopenweb.Activity.W_DownHistoryListActivity;
import com.zaltevik.shopenweb.Activity.W_SearchSaveImgListActivity;
import com.zaltevik.shopenweb.Activity.W_SearchWebHistoryListActivity;
import com.zaltevik.shopenweb.MyWeb.SDK.UAEnum;
import com.zaltevik.shopenweb.MyWeb.SDK.YYWebView;
import com.zaltevik.shopenweb.R;
import com.zaltevik.shopenweb.Util.ActivityUtil;
import com.zaltevik.shopenweb.Util.ImgUtil;
import com.zaltevik.shopenweb.Util.TimeUtils;
import com.youyi.yycutsdklibrary.SDK.YYCutSDK;
import com.youyi.yyfilepickerlibrary.SDK.YYPickSDK;
import com.youyi.yypermissionlibrary.SDK.OnPerListener;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.Dialog.core.XDialog;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnSelectListener;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnViewBack;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.YYSDK;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class MoreUtils {
    private static final MoreUtils ourInstance = new MoreUtils();

    public static MoreUtils getInstance() {
        return ourInstance;
    }

    private MoreUtils() {
    }

    /**
     * Replaced each time showMoreDialog runs, so it refers only to the most recently opened
     * dialog.
     */
    private CommonAdapter mCommonAdapter;

    public void showMoreDialog(final Context context, final YYWebView yyWebView, final MoreEnum... moreEnums) {
        YYSDK.getInstance().showDefine(context, false, true, R.layout.ddd_web_more, new OnViewBack() {
            @Override
            public void result(final XDialog xDialog, View view) {
                GridView gridView = (GridView) view.findViewById(R.id.id_gridview);
                // Copies the varargs in the given order, so the grid shows actions in that order.
                // An empty call gives an empty grid.
                List<MoreEnum> mMoreEnumList = new ArrayList<>();
                for (MoreEnum moreEnum : moreEnums) {
                    mMoreEnumList.add(moreEnum);
                }
                mCommonAdapter = new CommonAdapter<MoreEnum>(context, R.layout.ttt_more, mMoreEnumList) {
                    @Override
                    protected void convert(ViewHolder viewHolder, final MoreEnum moreEnum, int i) {
                        LinearLayout id_main_layout = (LinearLayout) viewHolder.getView(R.id.id_main_layout);
                        ImageView id_img = (ImageView) viewHolder.getView(R.id.id_img);
                        TextView id_name = (TextView) viewHolder.getView(R.id.id_name);
                        Glide.with(context).load(moreEnum.getImg()).into(id_img);
                        id_name.setText(moreEnum.getName());
                        id_main_layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The dialog closes before the action runs, so any new screen or
                                // menu opens without it.
                                xDialog.dismiss();
                                clickMore(context, moreEnum, yyWebView);
                            }
                        });
                    }

                };
                gridView.setAdapter(mCommonAdapter);
            }
        });
    }


    private void clickMore(Context context, MoreEnum moreEnum, YYWebView yyWebView) {

        switch (moreEnum) {
            case History:
                ActivityUtil.skipActivity(context, W_SearchWebHistoryListActivity.class);
                break;
            case Down:
                ActivityUtil.skipActivity(context, W_DownHistoryListActivity.class);
                break;
            case Img:
                getAllImg(context, yyWebView);
                break;
            // Shares the web view's current URL as plain text.
            case Share:
                String url = yyWebView.getUrl();
                shareText(context, url);
                break;
            case UA:
                // The menu is built from UAEnum.values() in declaration order, so the chosen index
                // maps straight back to that array: choosing position 2 applies uaEnums[2].
                final UAEnum[] uaEnums = UAEnum.values();
                List<String> mStringList = new ArrayList<>();
                for (UAEnum uaEnum : uaEnums) {
                    mStringList.add(uaEnum.getName());
                }
                String[] strings = mStringList.toArray(new String[mStringList.size()]);
                YYSDK.getInstance().showBottomListMenu(context, null, strings, new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String text) {
                        UAEnum uaEnum = uaEnums[position];
                        if (yyWebView != null) {
                            yyWebView.setUA(uaEnum);
                        }
                    }
                });
                break;
            case ToPng:
                // Captures the page as a bitmap and hands it to the save-or-share menu.
                Bitmap bitmap = yyWebView.getBitmap();
                shareBtimapMethod(context, bitmap);
                break;
            // Any other MoreEnum value does nothing.
            default:
                break;

        }
    }

    /**
     * Static so W_SearchSaveImgListActivity can read the images collected by getAllImg. Each call
     * replaces the list, whose order follows the set's iteration order.
     */
    public static List<String> mImgList;

    public void getAllImg(Context context, YYWebView yyWebView) {

        // The set from the web view is copied into the list before the activity starts, so the
        // list is ready when that screen opens.
        Set<String> mSet = yyWebView.getAllImg();
        mImgList = new ArrayList<>();
        for (String img : mSet) {
            mImgList.add(img);
        }
        ActivityUtil.skipActivity(context, W_SearchSaveImgListActivity.class);
    }


    /**
     * Menu indices: 0 saves a PNG to a folder the user picks, 1 writes a JPG into app storage and
     * shares it, and 2 writes a JPG, lets the user crop it to a rectangle, then writes and shares
     * the cropped result. IOException from the file setup is only printed.
     */
    public void shareBtimapMethod(final Context context, final Bitmap bitmap) {
        try {
            File mFile = new File(MyApp.getContext().getFilesDir(), TimeUtils.createID() + ".png");
            if (!mFile.exists()) {
                File file = new File(mFile.getParent());
                file.mkdirs();
                mFile.createNewFile();
            }
            String[] mStrings = new String[]{"保存到本地", "直接分享图片", "裁剪后再分享"};
            YYSDK.getInstance().showBottomListMenu(context, null, mStrings, new OnSelectListener() {
                @Override
                public void onSelect(int position, String text) {
                    switch (position) {
                        case 0:
                            saveToLocal(context, bitmap);
                            break;
                        case 1:
                            String s = ImgUtil.saveBitmpToAPPFileJPG(bitmap, TimeUtils.createID());
                            share(s);
                            break;
                        case 2:

                            String s2 = ImgUtil.saveBitmpToAPPFileJPG(bitmap, TimeUtils.createID());
                            // The crop callback runs only after the user finishes. Nothing is
                            // shared when ok is false.
                            YYCutSDK.getInstance(context).cut(s2, true,YYCutSDK.CutShape.Rect, new YYCutSDK.OnYYCutListener() {
                                @Override
                                public void result(boolean ok, String msg, Bitmap mBitmap) {
                                    if (ok) {
                                        // Saves and shares the cropped mBitmap from the callback.
                                        String s3 = ImgUtil.saveBitmpToAPPFileJPG(mBitmap, TimeUtils.createID());
                                        share(s3);
                                    }
                                }
                            });
                            break;
                    }
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * An empty path shows the share-failed toast and starts nothing.
     */
    private void share(String s) {
        if (TextUtils.isEmpty(s)) {
            ToastUtil.err("分享失败！");
        } else {
            Uri uri = Uri.fromFile(new File(s));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(MyApp.getContext(), MyApp.getContext().getPackageName() + ".fileprovider", new File(s));
            }
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);// 设置分享行为
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);// 添加分享内容
            shareIntent.setType("image/*");
            // The intent is started from the application context rather than an Activity, which
            // requires FLAG_ACTIVITY_NEW_TASK. The flag is added again to the chooser because
            // createChooser returns a new intent.
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            shareIntent = Intent.createChooser(shareIntent, "分享到");
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            MyApp.getContext().startActivity(shareIntent);
        }
    }

    /**
     * Storage permission is requested first, with explanatory text. Only if it is granted is the
     * folder picker shown.
     */
    private void saveToLocal(final Context context, final Bitmap bitmap) {
        String mText = "本地存储权限申请目的：\n读取本地文件、文件分享、文件保存";

        YYPerUtils.sdThree(context, mText, new OnPerListener() {
            @Override
            public void result(boolean ok, String msg) {
                if (ok) {
                    YYPickSDK.getInstance(context).choseFolder( new YYPickSDK.OnFolderListener() {
                        @Override
                        public void result(boolean ok, String msg, String folder) {
                            if (ok) {
                                try {
                                    // The file name comes from TimeUtils.createID() plus ".png".
                                    // Missing folders and the empty file are created before the
                                    // bitmap is written, and any failure shows the save-failed
                                    // toast.
                                    File mFile = new File(folder, TimeUtils.createID() + ".png");
                                    if (!mFile.exists()) {
                                        File file = new File(mFile.getParent());
                                        file.mkdirs();
                                        mFile.createNewFile();
                                    }
                                    ImgUtil.saveBitmpToFilePng(bitmap, mFile);
                                    ToastUtil.success("保存成功！");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    ToastUtil.err("保存失败！");
                                }
                            }
                        }
                    });
                }
            }
        });
    }

    //分享文字
    private void shareText(Context context, String text) {
        // Starts the chooser through the caller's context, so no new-task flag is added here,
        // unlike in share.
        Intent textIntent = new Intent(Intent.ACTION_SEND);
        textIntent.setAction(Intent.ACTION_SEND);// 设置分享行为
        textIntent.putExtra(Intent.EXTRA_TEXT, text);// 添加分享内容
        textIntent.setType("text/plain");
        context.startActivity(Intent.createChooser(textIntent, "分享到"));
    }
}
