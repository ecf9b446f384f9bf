/*
 * Shows a bottom dialog for adding or editing a bookmark-style MarkBean with an icon, a name and a
 * URL, and saves the result through MarkBeanSqlUtil. addMarkBean wires up the dialog views and
 * fills them in when it is given an existing bean. Tapping the icon opens ImgUtil's picker, whose
 * callback updates the shared icon field. The Sure handler checks the trimmed fields, dismisses
 * the dialog, then either changes the passed bean or builds a new one, stores it and notifies the
 * listener.
 */
package com.zaltevik.shopenweb.Util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zaltevik.shopenweb.JaveBean.SQL.MarkBean;
import com.zaltevik.shopenweb.JaveBean.SQL.MarkBeanSqlUtil;
import com.zaltevik.shopenweb.R;
import com.youyi.yyviewsdklibrary.Dialog.util.KeyboardUtils;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.roundedimageview.RoundedImageView;

public class MarBeanUtils {

    /**
     * Icon chosen in the current dialog. It lives on the singleton, so each addMarkBean call
     * resets it, and the Sure handler saves whatever it holds when tapped.
     */
    private String mIconString;

    private MarBeanUtils() {
    }

    private static final MarBeanUtils ourInstance = new MarBeanUtils();

    public static MarBeanUtils getInstance() {
        return ourInstance;
    }

    /**
     * A null markBean means add mode with empty fields. A non-null one is edited in place, and
     * that same instance is passed to the listener, which may be null.
     */
    public void addMarkBean(final Context context, final MarkBean markBean, final MarBeanUtils.OnMarkBeanListener onMarkBeanListener) {
        final Dialog dialog = LayoutDialogUtil.createBottomDailog(context, R.layout.ddd_add_mark);
        final RoundedImageView iconView = dialog.findViewById(R.id.id_icon_img);
        final EditText mEtName = dialog.findViewById(R.id.id_name);
        final EditText mEtUrl = dialog.findViewById(R.id.id_url);
        TextView mTvCancel = dialog.findViewById(R.id.tv_cancel);
        TextView mTvSure = dialog.findViewById(R.id.tv_sure);
        // Hides the keyboard however the dialog closes, including back or a tap outside, not only
        // through the two buttons.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                KeyboardUtils.hideSoftInput(mEtName);
            }
        });
        // Cleared first so an icon picked in an earlier dialog does not carry over into this one.
        mIconString = "";
        if (markBean != null) {
            mIconString = markBean.getImg();
            // An edited bean with no icon shows a default drawable while mIconString stays null or
            // empty, so saving keeps the bean without an icon.
            if (!TextUtils.isEmpty(mIconString)) {
                ImgUtil.showIcon(iconView, mIconString);
            } else {
                Glide.with(context).load(R.drawable.ssa_circle_accent).into(iconView);

            }
            mEtName.setText(markBean.getMarkName());
            mEtUrl.setText(markBean.getMarkUrl());
        }

        KeyBordUtils.openKeybord(context, mEtName);

        iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback overwrites mIconString, so the last pick made before Sure is the
                // one that gets stored.
                ImgUtil.setIcon(context, "", new ImgUtil.OnIconStringListener() {
                    @Override
                    public void result(String iconString) {
                        mIconString = iconString;
                        ImgUtil.showIcon(iconView, mIconString);
                    }
                });

            }
        });
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeyBordUtils.closeKeybord(mEtName);
                dialog.dismiss();
            }
        });
        mTvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimmed before the checks, so a name made only of spaces counts as empty and
                // keeps the dialog open with a warning.
                String markName = mEtName.getText().toString().trim();
                String markUrl = mEtUrl.getText().toString().trim();
                if (TextUtils.isEmpty(markName)) {
                    ToastUtil.warning("名称不能为空！");
                    return;
                }
                if (TextUtils.isEmpty(markUrl)) {
                    ToastUtil.warning("网址不能为空！");
                    return;
                }
                // Reached only when both fields are non-empty. The name is checked before the URL,
                // so at most one warning shows per tap.
                dialog.dismiss();
                KeyBordUtils.closeKeybord(mEtName);
                if (markBean != null) {
                    markBean.setMarkName(markName);
                    markBean.setMarkUrl(markUrl);
                    markBean.setImg(mIconString);

                    MarkBeanSqlUtil.getInstance().add(markBean);
                    ToastUtil.success("保存成功！");

                    if (onMarkBeanListener != null) {
                        onMarkBeanListener.result(markBean);
                    }
                } else {
                    // The last argument is the number of stored marks at save time, for example 5
                    // when five already exist. The creation time comes from
                    // TimeUtils.getCurrentTime.
                    MarkBean markBean = new MarkBean(null,
                            markUrl,
                            markName, "",
                            mIconString,
                            TimeUtils.getCurrentTime(),
                            MarkBeanSqlUtil.getInstance().searchAll().size());
                    MarkBeanSqlUtil.getInstance().add(markBean);
                    ToastUtil.success("添加成功！");

                    if (onMarkBeanListener != null) {
                        onMarkBeanListener.result(markBean);
                    }
                }


            }
        });
    }

    /**
     * Called after a successful save with the stored bean, either the edited instance or the newly
     * built one.
     */
    public interface OnMarkBeanListener {
        void result(MarkBean markBean);
    }
}
