/*
 * Lists the saved download records from the DownBeanSqlUtil store. Each row shows an icon picked
 * from the file's extension, the name and the path, with buttons to open, share or delete the
 * file. The list and a new adapter are rebuilt by showListView on every onResume and after the
 * title bar menu clears the store. Sharing sends the path to a system chooser, using a
 * FileProvider content Uri from Android 7 on.
 */
package com.zaltevik.shopenweb.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zaltevik.shopenweb.AD.MyApp;
import com.zaltevik.shopenweb.JaveBean.SQL.DownBean;
import com.zaltevik.shopenweb.JaveBean.SQL.DownBeanSqlUtil;
import com.zaltevik.shopenweb.R;
import com.zaltevik.shopenweb.Util.MyIntent;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.io.File;
import java.util.List;

public class W_DownHistoryListActivity extends BaseActivity {
    TitleBarView mIdTitleBar;
    LinearLayout mIdEmpty;
    ListView mIdListview;

    private CommonAdapter<DownBean> mCommonAdapter;
    /**
     * The adapter is built over this same list object, so a removal here shows in the list once
     * notifyDataSetChanged runs.
     */
    private List<DownBean> mDownBeanList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView has to run after the layout is set, because findViewById only looks in the
        // current layout, and setTitle needs mIdTitleBar from initView.
        setContentView(R.layout.ttt_down_list);
        initView();
        setTitle();
    }

    private void setTitle() {
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View view) {
                finish();
            }

            @Override
            public void onMenuClick(View view) {
                // Clears every record, then reloads the empty result so the empty view shows.
                DownBeanSqlUtil.getInstance().delAll();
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
        // onResume also covers the first showing after onCreate, so onCreate does not load the
        // list itself.
        showListView();
    }

    private void showListView() {
        // Each call replaces both the list and the adapter instead of updating the old ones.
        mDownBeanList = DownBeanSqlUtil.getInstance().searchAll();
        if (mDownBeanList.size() > 0) {
            mIdEmpty.setVisibility(View.GONE);
        } else {
            mIdEmpty.setVisibility(View.VISIBLE);
        }
        mCommonAdapter = new CommonAdapter<DownBean>(this, R.layout.ttt_down, mDownBeanList) {
            @Override
            protected void convert(ViewHolder viewHolder, DownBean downBean, int position) {
                ImageView IdImg = (ImageView) viewHolder.getView(R.id.id_img);
                TextView IdName = (TextView) viewHolder.getView(R.id.id_name);
                TextView IdDetail = (TextView) viewHolder.getView(R.id.id_detail);
                TextView IdOpen = (TextView) viewHolder.getView(R.id.id_open);
                ImageView IdShare = (ImageView) viewHolder.getView(R.id.id_share);
                ImageView IdDel = (ImageView) viewHolder.getView(R.id.id_del);

                // The icon depends only on the text after the last dot in the path.
                setImg(downBean.getDownPath(), IdImg);
                IdName.setText(downBean.getDownName());
                IdDetail.setText(downBean.getDownPath());

                IdOpen.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the file at its stored path; the row does not check that the file
                        // still exists.
                        MyIntent.openFile(downBean.getDownPath());
                    }
                });
                IdShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        share(downBean.getDownPath());
                    }
                });

                IdDel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes the row from the store and from the in-memory list; the empty
                        // view shows once the last row is gone.
                        DownBeanSqlUtil.getInstance().delByID(downBean.getDownID());
                        mDownBeanList.remove(position);
                        notifyDataSetChanged();
                        if (mDownBeanList.isEmpty()) {
                            mIdEmpty.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        };
        mIdListview.setAdapter(mCommonAdapter);
    }

    private void share(String downPath) {
        // A null or empty path only shows the toast "分享失败！" ("share failed") and starts nothing.
        if (TextUtils.isEmpty(downPath)) {
            ToastUtil.err("分享失败！");
        } else {
            Uri uri = Uri.fromFile(new File(downPath));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                //支持7.0
                uri = FileProvider.getUriForFile(MyApp.getContext(), MyApp.getContext().getPackageName() + ".fileprovider", new File(downPath));
            }
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            shareIntent.setType("*/*");
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            Intent intent = Intent.createChooser(shareIntent, "分享到");
            // NEW_TASK is needed because the chooser is started from the application context, not
            // from this activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            MyApp.getContext().startActivity(intent);
        }

    }


    private void setImg(String downPath, ImageView IdImg) {

        // The extension is the last piece after splitting on dots, for example
        // "/sdcard/a.b/song.mp3" gives "mp3". A path with no dot yields the whole path and gets
        // the generic icon, as does "archive.tar.gz", which gives "gz".
        String[] split = downPath.split("\\.");
        String type = split[split.length - 1];
        // Matching is case-sensitive, so "PHOTO.JPG" gives "JPG", which matches no branch and gets
        // the generic icon.
        if (type.equals("txt")) {
            Glide.with(this).load(R.drawable.aicon_file_txt).into(IdImg);
        } else if (type.equals("jpg") | type.equals("png") | type.equals("jpeg") | type.equals("gif") | type.equals("bmp")) {
            Glide.with(this).load(R.drawable.aicon_file_photo).into(IdImg);
        } else if (type.equals("pdf")) {
            Glide.with(this).load(R.drawable.aicon_file_pdf).into(IdImg);
        } else if (type.equals("doc")) {
            Glide.with(this).load(R.drawable.aicon_file_word).into(IdImg);
        } else if (type.equals("xls")) {
            Glide.with(this).load(R.drawable.aicon_file_excel).into(IdImg);
        } else if (type.equals("zip") | type.equals("rar")) {
            Glide.with(this).load(R.drawable.aicon_file_zip).into(IdImg);
        } else if (type.equals("mp3")) {
            Glide.with(this).load(R.drawable.aicon_file_music).into(IdImg);
        } else if (type.equals("mp4") | type.equals("rmvb") | type.equals("avi")) {
            Glide.with(this).load(R.drawable.aicon_file_video).into(IdImg);
        } else if (type.equals("apk")) {
            Glide.with(this).load(R.drawable.aicon_file_apk).into(IdImg);
        } else {
            Glide.with(this).load(R.drawable.aicon_file).into(IdImg);
        }
    }


    private void initView() {
        // The casts must fit the view types declared in ttt_down_list, or they throw
        // ClassCastException.
        mIdTitleBar = (TitleBarView) findViewById(R.id.id_title_bar);
        mIdEmpty = (LinearLayout) findViewById(R.id.id_empty);
        mIdListview = (ListView) findViewById(R.id.id_listview);
    }
}
