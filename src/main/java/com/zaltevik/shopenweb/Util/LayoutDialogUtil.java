package com.zaltevik.shopenweb.Util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltevik.shopenweb.R;

import java.util.List;

/**
 * The app's plain dialogs: a bottom sheet for any layout, a two-button confirm dialog, a bottom
 * menu of icon + title rows and a one-field edit dialog.
 */
public class LayoutDialogUtil {
    /**
     * Created eagerly. Only buttomMenuDialog and edit need this instance; the other dialogs are
     * static.
     */
    private static final LayoutDialogUtil ourInstance = new LayoutDialogUtil();

    public static LayoutDialogUtil getInstance() {
        return ourInstance;
    }

    private LayoutDialogUtil() {
    }

    /**
     * Shows the layout full width at the bottom of the screen and returns the shown dialog, so the
     * caller can find its views.
     */
    public static Dialog createBottomDailog(Context context, int layoutId) {
        // Returned already showing, so the caller can look up its views and wire them straight
        // away.
        Dialog dialog = createDialog(context, layoutId, Gravity.BOTTOM);
        dialog.show();
        return dialog;
    }

    private static Dialog createDialog(Context context, int layoutId, int gravity) {
        Dialog dialog = new Dialog(context);
        // This must come before setContentView, because requestWindowFeature throws once content
        // has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layoutId);
        Window window = dialog.getWindow();
        // Replaces the default window background, so only the layout's own background is drawn.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(gravity);
        // Full width so a bottom dialog spans the screen; the height follows the content.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialog;
    }

    /**
     * Both buttons always show: cancel reports false, sure reports true, and either one closes
     * the dialog. The booleans only shape the look: whether back / outside touch closes it
     * (without a result), and whether the title and the message are centred.
     */
    public static void showSureDialog(Context context, boolean cancelable, String title, String msg, boolean titleCenter, boolean msgCenter, String cancelText, String sureText, final OnResultClickListener onResultClickListener) {
        final Dialog dialog = createDialog(context, R.layout.dialog_sure, Gravity.CENTER);
        // With false, only the two buttons close the dialog, and back or an outside touch does
        // nothing.
        dialog.setCancelable(cancelable);
        TextView tvTitle = dialog.findViewById(R.id.dialog_title);
        TextView tvMsg = dialog.findViewById(R.id.dialog_msg);
        TextView tvCancel = dialog.findViewById(R.id.dialog_cancel);
        TextView tvSure = dialog.findViewById(R.id.dialog_sure);
        tvTitle.setText(title);
        tvTitle.setGravity(titleCenter ? Gravity.CENTER : Gravity.START);
        tvMsg.setText(msg);
        tvMsg.setGravity(msgCenter ? Gravity.CENTER : Gravity.START);
        tvCancel.setText(cancelText);
        tvSure.setText(sureText);
        // Each button dismisses before reporting, so a listener can open another dialog without
        // this one left on top.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (onResultClickListener != null) {
                    onResultClickListener.result(false);
                }
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (onResultClickListener != null) {
                    onResultClickListener.result(true);
                }
            }
        });
        dialog.show();
    }

    /**
     * A bottom menu: one icon + title row per MenuBean (the detail too when showDetail), and a
     * cancel row. Picking a row closes the menu and reports its index.
     */
    public void buttomMenuDialog(Context context, List<MenuBean> list, final OnMenuClickListener onMenuClickListener, boolean showDetail) {
        final Dialog dialog = createDialog(context, R.layout.dialog_menu, Gravity.BOTTOM);
        LinearLayout menuList = dialog.findViewById(R.id.dialog_menu_list);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Each row reports its list position. An empty list leaves only the cancel row.
        for (int i = 0; i < list.size(); i++) {
            MenuBean bean = list.get(i);
            // The row is inflated against the list with attachToRoot false, so it gets the list's
            // layout params; addView below attaches it once.
            View row = inflater.inflate(R.layout.item_dialog_menu, menuList, false);
            ((ImageView) row.findViewById(R.id.dialog_item_img)).setImageResource(bean.img);
            ((TextView) row.findViewById(R.id.dialog_item_title)).setText(bean.title);
            TextView detail = row.findViewById(R.id.dialog_item_detail);
            // Without showDetail, or with an empty detail, the detail view keeps the visibility
            // set in the layout.
            if (showDetail && !TextUtils.isEmpty(bean.detail)) {
                detail.setText(bean.detail);
                detail.setVisibility(View.VISIBLE);
            }
            // The loop variable is copied into a final local so each listener reports its own row.
            final int index = i;
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (onMenuClickListener != null) {
                        onMenuClickListener.click(index);
                    }
                }
            });
            menuList.addView(row);
        }
        // Cancel only closes the menu; the listener is not called.
        dialog.findViewById(R.id.dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * One-field edit dialog; inputType is an android.text.InputType value (1 = plain text).
     * Confirming closes it and reports the trimmed text.
     */
    public void edit(Context context, int inputType, String title, String hint, String value, final EditMethod editMethod) {
        final Dialog dialog = createDialog(context, R.layout.dialog_edit, Gravity.CENTER);
        final EditText editText = dialog.findViewById(R.id.dialog_edit);
        ((TextView) dialog.findViewById(R.id.dialog_title)).setText(title);
        editText.setInputType(inputType);
        editText.setHint(hint);
        // With null the field stays empty and the hint shows. Otherwise the cursor goes after the
        // last character of the value.
        if (value != null) {
            editText.setText(value);
            editText.setSelection(value.length());
        }
        dialog.findViewById(R.id.dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.dialog_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (editMethod != null) {
                    // The trimmed text may be empty; the listener has to handle that.
                    editMethod.edit(editText.getText().toString().trim());
                }
            }
        });
        dialog.show();
    }

    /**
     * The fields are private, yet the outer class reads them directly, which Java allows for
     * nested classes.
     */
    public static class MenuBean {
        private int img;
        private String title;
        private String detail;

        public MenuBean(int img, String title, String detail) {
            this.img = img;
            this.title = title;
            this.detail = detail;
        }
    }

    /**
     * Gets true for the sure button and false for cancel. It is not called when back or an outside
     * touch closes the dialog.
     */
    public interface OnResultClickListener {
        void result(boolean whether);
    }

    public interface OnMenuClickListener {
        void click(int which);
    }

    public interface EditMethod {
        void edit(String text);
    }
}
