/*
 * Shows a bottom dialog where the user enters a name and a URL, then hands a UrlBean to an
 * optional listener. A non-null bean switches it to edit mode: the fields are prefilled and the
 * same object is updated. A null bean means add mode, where a new bean is built. The confirm
 * button checks the trimmed input, closes the dialog and then reports the bean; closing also hides
 * the keyboard.
 */
package com.zaltevik.shopenweb.Util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zaltevik.shopenweb.JaveBean.SQL.UrlBean;
import com.zaltevik.shopenweb.R;
import com.youyi.yyviewsdklibrary.Dialog.util.KeyboardUtils;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.MyEditView;

public class UrlUtils {
    /**
     * Created eagerly; the private constructor keeps this the only instance.
     */
    private static final UrlUtils ourInstance = new UrlUtils();

    public static UrlUtils getInstance() {
        return ourInstance;
    }

    private UrlUtils() {
    }

    public void addUrl(Context context, UrlBean urlBena, OnUrlBeanListener onUrlBeanListener) {
        Dialog dialog = LayoutDialogUtil.createBottomDailog(context, R.layout.ddd_add_url);
        MyEditView name = dialog.findViewById(R.id.id_name);
        MyEditView url = dialog.findViewById(R.id.id_url);
        TextView tv_cancel = dialog.findViewById(R.id.tv_cancel);
        TextView tv_sure = dialog.findViewById(R.id.tv_sure);
        // Runs on every dismissal, by either button or otherwise, so the soft keyboard never
        // outlives the dialog.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                KeyboardUtils.hideSoftInput(name);
            }
        });

        if (urlBena != null) {
            name.setText(urlBena.getName());
            url.setText(urlBena.getUrl());
        }

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes whitespace-only input count as empty, which keeps the dialog open
                // with a warning.
                String nameText = name.getText().toString().trim();
                String urlText = url.getText().toString().trim();
                if (TextUtils.isEmpty(nameText)) {
                    ToastUtil.warning("名称不能为空！");
                    return;
                }
                if (TextUtils.isEmpty(urlText)) {
                    ToastUtil.warning("网址不能为空！");
                    return;
                }
                // The dialog closes only after both checks pass.
                dialog.dismiss();
                // Edit mode changes the caller's own bean, so the listener gets back that same
                // object.
                if (urlBena != null) {
                    urlBena.setName(nameText);
                    urlBena.setUrl(urlText);
                    ToastUtil.success("保存成功！");
                    if (onUrlBeanListener != null) {
                        onUrlBeanListener.result(urlBena);
                    }
                } else {
                    // The constructor takes the URL before the name; the other two arguments are
                    // an empty string and 0.
                    UrlBean urlBean = new UrlBean(urlText, nameText, "", 0);
                    ToastUtil.success("添加成功！");
                    if (onUrlBeanListener != null) {
                        onUrlBeanListener.result(urlBean);
                    }
                }
            }
        });
    }

    /**
     * Called once per successful confirm; nothing is reported when the listener is null.
     */
    public interface OnUrlBeanListener {
        void result(UrlBean t);
    }
}
