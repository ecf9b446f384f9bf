/*
 * Shows the saved web history records in a list with a live text filter, and lets the user open,
 * copy or delete each entry. Each resume reloads every record from WebBeanSqlUtil into
 * mWebBeanList and builds a fresh adapter over that list. The search view's change callback then
 * points the adapter at either that same list or a filtered copy, so the adapter's list may or may
 * not be the master list. Row deletes remove the record from the database and from both lists,
 * while the title-bar menu deletes every record and reloads. Tapping a row opens
 * W_SearchWebViewActivity with the entry's name as "title" and its URL as "url".
 */
package com.zaltevik.shopenweb.Activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltevik.shopenweb.AD.MyApp;
import com.zaltevik.shopenweb.JaveBean.SQL.WebBean;
import com.zaltevik.shopenweb.JaveBean.SQL.WebBeanSqlUtil;
import com.zaltevik.shopenweb.R;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.MySearchView;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class W_SearchWebHistoryListActivity extends BaseActivity {


    TitleBarView mIdTitleBar;
    LinearLayout mIdEmpty;
    MySearchView mIdSearchView;
    ListView mIdListview;
    /**
     * Last text typed in the search view; it is only read inside the change callback.
     */
    private String mSearcName;
    private MyAdater mMyAdater;
    /**
     * Master list of all records, replaced by a new list from the database on every showListView
     * call.
     */
    private List<WebBean> mWebBeanList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ttt_history_web);
        // The views must be looked up before setTitle and setEdit attach listeners to them.
        initView();
        setTitle();
        setEdit();
    }

    private void setEdit() {
        mIdSearchView.setOnTextChangeListener(new MySearchView.OnTextChangeListener() {
            @Override
            public void onclick(String text) {

            }

            @Override
            public void change(String text) {
                // An empty query passes the master list itself, so a later row delete sees mList
                // == mWebBeanList and removes the bean only once.
                mSearcName = text;
                if (TextUtils.isEmpty(mSearcName)) {
                    mMyAdater.setData(mWebBeanList);
                } else {
                    // The filtered result is a separate list holding the same bean objects, so
                    // deleting a row must also update the master list.
                    List<WebBean> list = new ArrayList<>();
                    for (WebBean bean : mWebBeanList) {
                        String webName = bean.getWebName();
                        // Null or empty names and URLs become "" so that contains() cannot throw
                        // on a missing field.
                        if (TextUtils.isEmpty(webName)) {
                            webName = "";
                        }
                        String donwUrl = bean.getDonwUrl();
                        if (TextUtils.isEmpty(donwUrl)) {
                            donwUrl = "";
                        }
                        if (webName.contains(mSearcName) || donwUrl.contains(mSearcName)) {
                            list.add(bean);
                        }
                    }
                    mMyAdater.setData(list);
                }

            }
        });
    }

    private void setTitle() {
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View view) {
                finish();
            }

            @Override
            public void onMenuClick(View view) {
                // Deletes every record, then reloads, so the list comes back empty, the menu is
                // hidden and the empty view is shown.
                WebBeanSqlUtil.getInstance().delAll();
                showListView();
            }

            @Override
            public void onTitleClick(View view) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here picks up records saved while this screen was in the background, and the
        // new adapter starts on the full list.
        showListView();
    }

    private void showListView() {
        mWebBeanList = WebBeanSqlUtil.getInstance().searchAll();
        // The clear-all menu is shown only when at least one record exists, and the empty
        // placeholder only when none do.
        if (mWebBeanList.size() > 0) {
            mIdTitleBar.showTvMenu(true);
            mIdEmpty.setVisibility(View.GONE);

        } else {
            mIdTitleBar.showTvMenu(false);
            mIdEmpty.setVisibility(View.VISIBLE);
        }
        mMyAdater = new MyAdater(mWebBeanList);
        mIdListview.setAdapter(mMyAdater);
    }


    private void initView() {
        mIdTitleBar = (TitleBarView) findViewById(R.id.id_title_bar);
        mIdEmpty = (LinearLayout) findViewById(R.id.id_empty);
        mIdSearchView = (MySearchView) findViewById(R.id.id_search_view);
        mIdListview = (ListView) findViewById(R.id.id_listview);
    }

    //复制
    public void setCopyText(Context context, String str) {
        // Puts str on the clipboard as plain text under the label "Label"; any exception is
        // printed and swallowed, so the caller gets no error.
        try {
            ClipboardManager clip = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData data = ClipData.newPlainText("Label", str);
            clip.setPrimaryClip(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * List adapter over mList; each row shows a bean's name, URL and time, with open, copy and
     * delete actions bound to that bean.
     */
    private class MyAdater extends BaseAdapter {
        private List<WebBean> mList;

        public MyAdater(List<WebBean> list) {
            mList = list;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = View.inflate(W_SearchWebHistoryListActivity.this, R.layout.ttt_web, null);
            TextView tv_name = (TextView) view.findViewById(R.id.id_name);
            TextView tv_detail = (TextView) view.findViewById(R.id.id_detail);
            TextView tv_time = (TextView) view.findViewById(R.id.id_time);
            ImageView img_copy = (ImageView) view.findViewById(R.id.id_copy);
            ImageView img_del = (ImageView) view.findViewById(R.id.id_del);
            final LinearLayout layout = (LinearLayout) view.findViewById(R.id.id_main_layout);
            // The bean is captured as final so each click handler acts on the record of its own
            // row, even after the list changes.
            final WebBean webBean = mList.get(position);
            tv_name.setText(webBean.getWebName());
            tv_detail.setText(webBean.getDonwUrl());
            tv_time.setText(webBean.getTime());

            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Started from the application context, so FLAG_ACTIVITY_NEW_TASK is required;
                    // CLEAR_TOP reuses an existing W_SearchWebViewActivity in the task.
                    Intent webViewIntent = new Intent(MyApp.getInstance(), W_SearchWebViewActivity.class);
                    webViewIntent.putExtra("title", webBean.getWebName());
                    webViewIntent.putExtra("url", webBean.getDonwUrl());
                    webViewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    MyApp.getContext().startActivity(webViewIntent);


                }
            });
            img_copy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Copies the entry's URL, not its name, and always reports success because
                    // setCopyText swallows failures.
                    setCopyText(W_SearchWebHistoryListActivity.this, webBean.getDonwUrl());
                    ToastUtil.success("复制成功！");
                }
            });


            img_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The shown list may be a filtered copy, so remove the bean itself from both lists
                    WebBeanSqlUtil.getInstance().delByID(webBean.getWebID());
                    mWebBeanList.remove(webBean);
                    if (mList != mWebBeanList) {
                        mList.remove(webBean);
                    }
                    // Redraws the rows from mList after the removal.
                    notifyDataSetChanged();
                }
            });
            return view;
        }

        public void setData(List<WebBean> list) {
            // Keeps the passed list by reference; later changes to it show up on the next redraw.
            mList = list;
            notifyDataSetChanged();
        }
    }


    /**
     * 实现分享
     *
     * @param path
     */
    private void share(String path) {
        // An empty or null path gets an error toast and no share intent.
        if (TextUtils.isEmpty(path)) {
            ToastUtil.err("分享失败！");
        } else {

            Uri data = Uri.fromFile(new File(path));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                data = FileProvider.getUriForFile(MyApp.getContext(), MyApp.getContext().getPackageName() + ".fileprovider"
                        , new File(path));
            }

            Intent intent = new Intent();
            //Intent.ACTION_SEND 发送数据，可以让用户选择一个合适的APP进行发送
            intent.setAction(Intent.ACTION_SEND);
            //内容URI格式数据，文件数据
            //EXTRA_STREAM标识要发送出去的数据URI
            intent.putExtra(Intent.EXTRA_STREAM, data);
            //发送数据类型为*/*
            intent.setType("*/*");
            // Both intents need FLAG_ACTIVITY_NEW_TASK because they are started from the
            // application context, not from this activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            //可选的弹出框标题，用于操作系统的底层选择器弹出窗口
            Intent chooser = Intent.createChooser(intent, "分享到");
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            MyApp.getContext().startActivity(chooser);
        }
    }


}
