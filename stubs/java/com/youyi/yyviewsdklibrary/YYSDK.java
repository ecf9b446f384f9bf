// Stand-in for the maker's view library: menus, dialogs, the app picker, the signature check and the outside-library lists.
package com.youyi.yyviewsdklibrary;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.youyi.yyviewsdklibrary.Bean.AppBean;
import com.youyi.yyviewsdklibrary.Dialog.core.XDialog;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnSelectListener;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnViewBack;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;

import java.security.MessageDigest;
import java.util.List;

public class YYSDK {
    private static final YYSDK INSTANCE = new YYSDK();

    /** Outside libraries this app ships: name, provider, purpose. */
    private static final String[][] LIBS = {
            {"Android Support Library", "Google", "界面组件"},
            {"Glide", "Bumptech", "图片加载与缓存"},
            {"EventBus", "greenrobot", "应用内消息传递"},
            {"Gson", "Google", "JSON 解析"},
            {"OkHttp", "Square", "网络请求与文件下载"},
            {"greenDAO", "greenrobot", "本地数据库"},
            {"SwipeRecyclerView", "yanzhenjie", "列表侧滑菜单"}};

    public interface OnAppChoseListener {
        void result(boolean isSelect, AppBean appBean);
    }

    public static YYSDK getInstance() {
        return INSTANCE;
    }

    /** True only when the lower-case hex MD5 of this package's first signing certificate equals sign. */
    public boolean isRightSignString(String sign) {
        try {
            Context context = ToastUtil.getContext();
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            StringBuilder md5 = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(info.signatures[0].toByteArray())) {
                md5.append(String.format("%02x", b & 0xff));
            }
            return md5.toString().equals(sign);
        } catch (Exception e) {
            return false;
        }
    }

    public void showBottomListMenu(Context context, String title, final String[] items, final OnSelectListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title)
                .setItems(items, (d, which) -> listener.onSelect(which, items[which])).create();
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
    }

    public void showPopup(Activity activity, String[] items, int[] icons, View anchor, final OnSelectListener listener) {
        PopupMenu popup = new PopupMenu(activity, anchor);
        for (int i = 0; i < items.length; i++) {
            MenuItem item = popup.getMenu().add(Menu.NONE, i, i, items[i]);
            if (icons != null) {
                item.setIcon(icons[i]);
            }
        }
        popup.setOnMenuItemClickListener(item -> {
            listener.onSelect(item.getItemId(), item.getTitle().toString());
            return true;
        });
        popup.show();
    }

    /** Inflates layoutId into an XDialog (centred, or at the bottom when center is false) and hands both back. */
    public void showDefine(Context context, boolean center, boolean cancelable, int layoutId, OnViewBack onViewBack) {
        XDialog dialog = new XDialog(context);
        View view = LayoutInflater.from(context).inflate(layoutId, null);
        dialog.setContentView(view);
        dialog.setCancelable(cancelable);
        dialog.show();
        dialog.getWindow().setGravity(center ? Gravity.CENTER : Gravity.BOTTOM);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        onViewBack.result(dialog, view);
    }

    /** Full-screen image loaded by Glide, showing the small image meanwhile; a tap closes it when clickClose. */
    public void showBigImg(Activity activity, ImageView small, String url, boolean clickClose) {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView big = new ImageView(activity);
        big.setScaleType(ImageView.ScaleType.FIT_CENTER);
        dialog.setContentView(big);
        Glide.with(activity).load(url).apply(RequestOptions.placeholderOf(small.getDrawable())).into(big);
        if (clickClose) {
            big.setOnClickListener(v -> dialog.dismiss());
        }
        dialog.show();
    }

    /** Lists the launchable installed apps; a pick reports true with its icon, cancelling reports false. */
    public void choseAPP(Context context, String title, final OnAppChoseListener listener) {
        final PackageManager pm = context.getPackageManager();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        final List<ResolveInfo> apps = pm.queryIntentActivities(launcher, 0);
        String[] names = new String[apps.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = apps.get(i).loadLabel(pm).toString();
        }
        new AlertDialog.Builder(context).setTitle(title)
                .setItems(names, (d, which) -> listener.result(true, new AppBean(apps.get(which).loadIcon(pm))))
                .setOnCancelListener(d -> listener.result(false, null))
                .show();
    }

    public void jumpShareList(Activity activity) {
        showLibs(activity, "第三方信息共享清单", true);
    }

    public void jumpShareSDK(Activity activity) {
        showLibs(activity, "第三方SDK列表", false);
    }

    private void showLibs(Activity activity, String title, boolean share) {
        StringBuilder text = new StringBuilder();
        for (String[] lib : LIBS) {
            text.append(lib[0]).append("\n提供方：").append(lib[1]).append("\n用途：").append(lib[2]);
            if (share) {
                text.append("\n共享的个人信息：无（开源库，在本机运行，不向提供方发送信息）");
            }
            text.append("\n\n");
        }
        new AlertDialog.Builder(activity).setTitle(title).setMessage(text.toString().trim())
                .setPositiveButton("知道了", null).show();
    }
}
