/*
 * Runs the home screen of a browser-style app: a search box tied to the first visible search
 * engine, a grid of saved quick-open groups, a grid of bookmarks, and a side drawer with policy
 * pages, feedback, sharing and exit. On first launch a background task seeds the engine table from
 * SearchEnum, four bookmarks and one sample quick-open group. It then posts FreshData so the
 * EventBus subscriber rebuilds the quick-open grid on the main thread. onResume re-reads the
 * database each time the screen returns. Opening a group, the add tile or the camera button first
 * checks the network and, unless ADSDK.mIsGDT is set, passes through ADSDK's 24-hour ad check.
 */
package com.zaltevik.shopenweb.Activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zaltevik.shopenweb.AD.ADSDK;
import com.zaltevik.shopenweb.AD.FreshData;
import com.zaltevik.shopenweb.AD.MyApp;
import com.zaltevik.shopenweb.JaveBean.SQL.FastBean;
import com.zaltevik.shopenweb.JaveBean.SQL.FastBeanSqlUtil;
import com.zaltevik.shopenweb.JaveBean.SQL.HttpBean;
import com.zaltevik.shopenweb.JaveBean.SQL.HttpBeanSqlUtil;
import com.zaltevik.shopenweb.JaveBean.SQL.MarkBean;
import com.zaltevik.shopenweb.JaveBean.SQL.MarkBeanSqlUtil;
import com.zaltevik.shopenweb.JaveBean.SQL.SearchBean;
import com.zaltevik.shopenweb.JaveBean.SQL.SearchBeanSqlUtil;
import com.zaltevik.shopenweb.JaveBean.SQL.UrlBean;
import com.zaltevik.shopenweb.MyWeb.MarkAdatper;
import com.zaltevik.shopenweb.MyWeb.SearchEnum;
import com.zaltevik.shopenweb.R;
import com.zaltevik.shopenweb.Util.ActivityUtil;
import com.zaltevik.shopenweb.Util.DataUtil;
import com.zaltevik.shopenweb.Util.DebugUtli;
import com.zaltevik.shopenweb.Util.ImgUtil;
import com.zaltevik.shopenweb.Util.KeyBordUtils;
import com.zaltevik.shopenweb.Util.LayoutDialogUtil;
import com.zaltevik.shopenweb.Util.PhoneUtil;
import com.zaltevik.shopenweb.Util.TimeUtils;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnSelectListener;
import com.youyi.yyviewsdklibrary.Dialog.util.BackgroundExecutor;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.MyNameDetailView;
import com.youyi.yyviewsdklibrary.View.roundedimageview.RoundedImageView;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own click listener: onClick dispatches on the view id for the top bar, search row,
 * exit button and share rows. The drawer's MyNameDetailView rows get their own item listeners in
 * initView.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Shared by the drawer and quick-open handlers; each one assigns a new Intent just before
     * starting it, so extras from an earlier tap never carry over.
     */
    private Intent mIntent;
    //顶部栏
    private ImageView mTopLeft;
    private ImageView mTopWeb;
    private ImageView mTopHistory;
    //搜索
    private RoundedImageView mIdSearchIcon;
    private EditText mBtSearchEdit;
    private ImageView mBtSearchClear;
    private ImageView mBtSearchCamera;
    private TextView mBtSearch;
    private GridView mIdGridview;
    private GridView mIdMarkGridview;
    //侧边栏
    private RoundedImageView mIdLogo;
    private MyNameDetailView mIdBtQuetion;
    private MyNameDetailView mIdBtUpdate;
    private MyNameDetailView mIdBtShare;
    private MyNameDetailView mIdServer;
    private View mIdServerLine;
    private MyNameDetailView mIdPrivate;
    private TextView mIdBtExit;
    private LinearLayout mIdLeft;
    private DrawerLayout mIdDrawlayout;

    private MyNameDetailView mBtShareList;
    private MyNameDetailView mBtShareSDK;

    /**
     * Order matters here: initView must bind the views before initFirstData, the version text and
     * setEdit use them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ttt_main);
        initView();
        initFirstData();

        mIdBtUpdate.setDetail("当前版本：" + PhoneUtil.getAPPVersion());
        // The guard avoids registering twice if the check runs on an already registered instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setEdit();

        // Outside a debug build the app exits unless YYSDK's signature check accepts the fixed
        // string; a debug build skips the check.
        if (DebugUtli.isDebugVersion(MyApp.getContext()) || YYSDK.getInstance().isRightSignString("2c2f7441b196cb9205285e775e52ebcc")) {
        } else {
            MyApp.getInstance().exit();
        }
        //调试工具
        if (DebugUtli.isDebugVersion(MyApp.getContext())) {
            // Only debug builds get this hidden long press on the version row, which opens
            // xinglangwebBaseSetActivity001.
            mIdBtUpdate.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    ActivityUtil.skipActivity(MainActivity.this, xinglangwebBaseSetActivity001.class);
                    return true;
                }
            });
        }
    }


    /**
     * Runs for each FreshData event, including the one initNormalData posts after seeding;
     * ThreadMode.MAIN lets it replace the grid adapter even though the seeding ran on a background
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FreshData freshData) {
        showFastListView();
    }

    private void initFirstData() {
        // The check runs on a BackgroundExecutor thread so bitmap decoding and database writes
        // stay off the UI thread; the first-run flag is cleared only after initNormalData returns.
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (DataUtil.getFisrtData(MainActivity.this)) {
                    initNormalData();
                    DataUtil.setFisrtData(MainActivity.this, false);
                }
            }
        });
    }

    /**
     * Writes one HttpBean per SearchEnum constant, with its constant name as key and both boolean
     * flags true; the order field is the row count before the insert, so the first constant gets
     * 0, the next 1, and so on.
     */
    private void initNormalData() {
        for (SearchEnum h : SearchEnum.values()) {
            String img = "";
            // A constant whose image id is 0 keeps an empty image string; otherwise its drawable
            // is scaled to 100 px wide and encoded as a string by ImgUtil.
            if (h.getImg() != 0) {
                img = ImgUtil.bitmapToString(ImgUtil.zoomImgWidth(BitmapFactory.decodeResource(MyApp.getContext().getResources(), h.getImg()), 100));
            }
            HttpBeanSqlUtil.getInstance().add(new HttpBean(null, h.toString(), h.getName(), h.getDetail(), h.getUrl(), img, HttpBeanSqlUtil.getInstance().searchAll().size(), true, true, TimeUtils.getCurrentTime()));
        }
        // Seeds four default bookmarks; each AddMark call takes its order from the current mark
        // count, so on an empty table they land as 0 to 3.
        AddMark("百度", "https://www.baidu.com", R.drawable.aicon_m_bd);
        AddMark("百度新闻", "http://news.baidu.com", R.drawable.aicon_m_xin);
        AddMark("腾讯新闻", "https://www.qq.com", R.drawable.aicon_m_tx);
        AddMark("Ha0123", "http://www.hao123.com", R.drawable.aicon_m_hao);

        // The sample quick-open group holds the same four addresses as UrlBean entries, stored in
        // one FastBean with a fresh ID from TimeUtils.createID.
        List<UrlBean> b = new ArrayList<>();
        b.add(new UrlBean("https://www.baidu.com", "百度", "", 0));
        b.add(new UrlBean("http://news.baidu.com", "百度新闻", "", 0));
        b.add(new UrlBean("https://www.qq.com", "腾讯新闻", "", 0));
        b.add(new UrlBean("http://www.hao123.com", "Ha0123", "", 0));
        FastBeanSqlUtil.getInstance().add(new FastBean(null, TimeUtils.createID(), "批量打开示例", "", TimeUtils.getCurrentTime(), 0, b));
        // Makes the subscriber rebuild the quick-open grid, since onResume may already have drawn
        // it from the still-empty table.
        EventBus.getDefault().post(new FreshData(true));
    }

    /**
     * Scales the drawable to 100 px wide, encodes it with bitmapToStringWhite and stores a
     * MarkBean whose order is the mark count before the insert. Any exception, such as a failed
     * decode, is printed and that bookmark is skipped.
     */
    private void AddMark(String markTitle, String markUrl, int img) {
        try {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), img);//放入本地图片
            Bitmap b = ImgUtil.zoomImgWidth(bitmap, 100);
            String image = ImgUtil.bitmapToStringWhite(b);
            MarkBeanSqlUtil.getInstance().add(new MarkBean(null, markUrl, markTitle, "", image, TimeUtils.getCurrentTime(), MarkBeanSqlUtil.getInstance().searchAll().size()));
            // Both bitmaps are recycled only after the encoded string has been stored.
            bitmap.recycle();
            b.recycle();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Treats the first shown engine as the current one: its icon goes on the engine button, the
     * box is cleared and the hint names the engine. With no shown engine, the icon, text and hint
     * stay as they were. Both grids are rebuilt from the database on every resume, so edits made
     * in other screens show up.
     */
    @Override
    public void onResume() {
        super.onResume();
        //显示当前搜索引擎
        List<HttpBean> list = HttpBeanSqlUtil.getInstance().searchAllShow(true);
        if (list.size() > 0) {
            HttpBean h = list.get(0);
            ImgUtil.showIcon(mIdSearchIcon, h.getImg());
            mBtSearchEdit.setText("");
            mBtSearchEdit.setHint("使用" + h.getHttpName() + "进行搜索");
        }
        showFastListView();
        mIdMarkGridview.setAdapter(new MarkAdatper(this, MarkBeanSqlUtil.getInstance().searchAll()));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Registered in onCreate; a finished screen gets no more events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Builds a fresh MyAdapter over all FastBean rows; both onResume and onMessageEvent call it.
     */
    private void showFastListView() {
        List<FastBean> list = FastBeanSqlUtil.getInstance().searchAll();
        mIdGridview.setAdapter(new MyAdapter(list));
    }

    /**
     * Binds the views by id and wires click handling. The policy rows open W_SearchWebViewActivity
     * with a title and a page under ADSDK.HOST, feedback calls sendMail, share calls shareapk, and
     * the update row only shows a toast. The onChecked callbacks are left empty.
     */
    private void initView() {
        mTopLeft = (ImageView) findViewById(R.id.top_left);
        mTopWeb = (ImageView) findViewById(R.id.top_web);
        mTopHistory = (ImageView) findViewById(R.id.top_history);

        mIdSearchIcon = (RoundedImageView) findViewById(R.id.id_search_icon);
        mBtSearchEdit = (EditText) findViewById(R.id.bt_search_edit);
        mBtSearchClear = (ImageView) findViewById(R.id.bt_search_clear);
        mBtSearchCamera = (ImageView) findViewById(R.id.bt_search_camera);
        mBtSearch = (TextView) findViewById(R.id.bt_search);
        mIdGridview = (GridView) findViewById(R.id.id_gridview);
        mIdMarkGridview = (GridView) findViewById(R.id.id_mark_gridview);

        mIdLogo = (RoundedImageView) findViewById(R.id.id_logo);
        mIdBtQuetion = (MyNameDetailView) findViewById(R.id.id_bt_quetion);
        mIdBtUpdate = (MyNameDetailView) findViewById(R.id.id_bt_update);
        mIdBtShare = (MyNameDetailView) findViewById(R.id.id_bt_share);
        mIdServer = (MyNameDetailView) findViewById(R.id.id_server);
        mIdServerLine = findViewById(R.id.id_server_line);
        mIdPrivate = (MyNameDetailView) findViewById(R.id.id_private);
        mIdBtExit = (TextView) findViewById(R.id.id_bt_exit);
        mIdLeft = (LinearLayout) findViewById(R.id.id_left);
        mIdDrawlayout = (DrawerLayout) findViewById(R.id.id_drawlayout);

        mIdSearchIcon.setOnClickListener(this);
        mBtSearchClear.setOnClickListener(this);
        mBtSearch.setOnClickListener(this);
        mBtSearchCamera.setOnClickListener(this);
        mIdBtExit.setOnClickListener(this);
        mTopLeft.setOnClickListener(this);
        mTopWeb.setOnClickListener(this);
        mTopHistory.setOnClickListener(this);

        mIdServer.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onChecked(boolean isCheck) {

            }

            @Override
            public void onItemClick(View v) {
                mIntent = new Intent(MainActivity.this, W_SearchWebViewActivity.class);
                mIntent.putExtra("title", "《服务协议》");
                mIntent.putExtra("url", ADSDK.HOST + "/server.html");
                startActivity(mIntent);
            }
        });
        mIdPrivate.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onChecked(boolean isCheck) {
            }

            @Override
            public void onItemClick(View v) {
                mIntent = new Intent(MainActivity.this, W_SearchWebViewActivity.class);
                mIntent.putExtra("title", "《隐私政策》");
                mIntent.putExtra("url", ADSDK.HOST + "/private.html");
                startActivity(mIntent);
            }
        });

        mIdBtUpdate.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onChecked(boolean isCheck) {
            }

            @Override
            public void onItemClick(View v) {
                ToastUtil.success("已经是最新版本");
            }
        });
        mIdBtQuetion.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onChecked(boolean isCheck) {
            }

            @Override
            public void onItemClick(View v) {
                sendMail();
            }
        });

        mIdBtShare.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onChecked(boolean isCheck) {
            }

            @Override
            public void onItemClick(View v) {
                shareapk();
            }
        });

        mBtShareList = (MyNameDetailView) findViewById(R.id.bt_share_list);
        mBtShareSDK = (MyNameDetailView) findViewById(R.id.bt_share_sdk);
        mBtShareList.setOnClickListener(this);
        mBtShareSDK.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both the top web button and the engine icon open WebListSetActivity, the same screen
            // searchKeyWord sends the user to when no engine is shown.
            case R.id.top_left:
                mIdDrawlayout.openDrawer(Gravity.START);
                break;
            case R.id.top_web:
                ActivityUtil.skipActivity(MainActivity.this, WebListSetActivity.class);
                break;
            case R.id.top_history:
                ActivityUtil.skipActivity(MainActivity.this, W_SearchWebHistoryListActivity.class);
                break;
            case R.id.id_search_icon:
                ActivityUtil.skipActivity(MainActivity.this, WebListSetActivity.class);
                break;
            case R.id.bt_search_clear:
                mBtSearchEdit.setText("");
                break;
            // The camera button also leads to WebListSetActivity, but only with a network
            // connection. When ADSDK.mIsGDT is false, the ad check runs first and the screen opens
            // only if the callback reports isClickRightBtn true.
            case R.id.bt_search_camera:

                if (!ADSDK.getInstance().isNetworkConnected(MyApp.getContext())) {
                    ToastUtil.warning("请先打开网络");
                    return;
                }
                if (ADSDK.mIsGDT) {
                    ActivityUtil.skipActivity(MainActivity.this, WebListSetActivity.class);
                } else {
                    ADSDK.getInstance().showADWith24HourCheck(MainActivity.this, new ADSDK.OnADActionListener() {
                        @Override
                        public void onActionExecute(boolean isClickRightBtn) {
                            if (isClickRightBtn) {
                                ActivityUtil.skipActivity(MainActivity.this, WebListSetActivity.class);
                            }
                        }
                    });
                }
                break;
            case R.id.bt_search:
                // Whitespace-only input trims to empty and is rejected before the keyboard closes.
                String keyWord = mBtSearchEdit.getText().toString().trim();
                if (TextUtils.isEmpty(keyWord)) {
                    ToastUtil.warning("搜索内容不能为空！");
                    return;
                }
                KeyBordUtils.closeKeybord(mBtSearchEdit);
                searchKeyWord(keyWord);
                break;

            case R.id.id_bt_exit:
                // Exit goes through a confirm dialog; only a confirmed result ends the app through
                // MyApp.exit.
                LayoutDialogUtil.showSureDialog(MainActivity.this, true, "温馨提示", "您是否要退出APP?", true, true, "取消", "确定", new LayoutDialogUtil.OnResultClickListener() {
                    @Override
                    public void result(boolean Ok) {
                        if (Ok) {
                            MyApp.getInstance().exit();
                        }
                    }
                });
                break;
            case R.id.bt_share_list:
                YYSDK.getInstance().jumpShareList(this);
                break;
            case R.id.bt_share_sdk:
                YYSDK.getInstance().jumpShareSDK(this);
                break;
        }
    }

    /**
     * Shows the clear button only while the box has text; setText("") from onResume or the clear
     * button triggers the same callback and hides it again.
     */
    private void setEdit() {
        mBtSearchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s.toString())) {
                    mBtSearchClear.setVisibility(View.GONE);
                } else {
                    mBtSearchClear.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Refuses to search with no shown engine and sends the user to WebListSetActivity instead.
     * Otherwise the keyword is saved as a SearchBean history row before W_SearchMainActivity opens
     * with it in the "keyword" extra.
     */
    private void searchKeyWord(String key) {
        if (HttpBeanSqlUtil.getInstance().searchAllShow(true).size() == 0) {
            ToastUtil.warning("请先选择一个引擎！");
            ActivityUtil.skipActivity(this, WebListSetActivity.class);
            return;
        }
        SearchBeanSqlUtil.getInstance().add(new SearchBean(null, key, "", "", TimeUtils.getCurrentTime()));
        Intent intent = new Intent(MyApp.getInstance(), W_SearchMainActivity.class);
        intent.putExtra("keyword", key);
        startActivity(intent);
    }

    /**
     * Puts the text on the system clipboard as a plain-text clip; any exception is printed and
     * otherwise ignored.
     */
    public void setCopyText(Context context, String text) {
        try {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Label", text);
            clipboard.setPrimaryClip(clip);//粘贴到粘贴板
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 打开应用商店
    public void openByMarket(Context mContext, String packageName) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Uses ACTION_SENDTO with a mailto URI so only mail apps are offered. The body lists brand,
     * model, Android version and the value PhoneUtil.getIMEI returns, framed by string resources,
     * and the subject appends getVersion's result. If starting fails, the R.string.pnsp warning
     * toast is shown.
     */
    private void sendMail() {
        try {
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            String info = getString(R.string.pbb) + PhoneUtil.getBrand() + "\n" +
                    getString(R.string.pdn) + PhoneUtil.getModel() + "\n" +
                    "【手机版本】: Android" + PhoneUtil.getSystemVersion() + "\n" +
                    "【用户信息】:" + PhoneUtil.getIMEI(MyApp.getContext()) + "\n" +
                    getString(R.string.qsn);
            intent.setData(Uri.parse("mailto:feedback@mail.example"));
            intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.bmd) + getVersion());

            intent.putExtra(Intent.EXTRA_TEXT, info);
            startActivity(intent);
        } catch (Exception e) {
            ToastUtil.warning(getString(R.string.pnsp));
            e.printStackTrace();
        }
    }

    /**
     * Shares a plain-text store-page link built from this app's package name; createChooser makes
     * the system show the share picker each time instead of reusing a default app.
     */
    private void shareapk() {
        Intent intent = new Intent();
        final String url = "https://sj.qq.com/myapp/detail.htm?apkName=" + getPackageName();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, url);
        intent.setType("text/plain");//纯文本
        Intent i = Intent.createChooser(intent, getString(R.string.share_to));
        startActivity(i);
    }

    /**
     * Returns the installed versionName, or an empty string if the package lookup throws.
     */
    private String getVersion() {
        try {
            String pkName = getPackageName();
            String versionName = getPackageManager().getPackageInfo(pkName, 0).versionName;
            return versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    //************************快速打开页面****************************************
    private class MyAdapter extends BaseAdapter {
        /**
         * Groups shown in the quick-open grid; the add tile is not part of this list.
         */
        private List<FastBean> mList;

        public MyAdapter(List<FastBean> mList) {
            this.mList = mList;
        }

        /**
         * One extra slot holds the add tile: with 3 groups getCount is 4 and position 3 is the add
         * tile, and an empty list still shows the add tile alone.
         */
        @Override
        public int getCount() {
            return mList.size() + 1;
        }

        /**
         * Placeholder values; tiles read mList directly by position instead.
         */
        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            // A new item view is inflated on every call and the recycled view is ignored, so no
            // tile keeps visibility or listeners from an earlier position.
            View v = View.inflate(MainActivity.this, R.layout.item_fast, null);
            RelativeLayout mainLayout = (RelativeLayout) v.findViewById(R.id.id_main_layout);
            RoundedImageView img = (RoundedImageView) v.findViewById(R.id.id_img);
            TextView title = (TextView) v.findViewById(R.id.id_name);
            RelativeLayout addLayout = (RelativeLayout) v.findViewById(R.id.id_add_layout);
            //设置值
            if (position == mList.size()) {//增加功能
                // The add tile hides the group layout and opens AddFastActivity with no extra,
                // behind the same network and ad checks as opening a group.
                mainLayout.setVisibility(View.GONE);
                addLayout.setVisibility(View.VISIBLE);
                addLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (!ADSDK.getInstance().isNetworkConnected(MyApp.getContext())) {
                            ToastUtil.warning("请先打开网络");
                            return;
                        }
                        if (ADSDK.mIsGDT) {
                            ActivityUtil.skipActivity(MainActivity.this, AddFastActivity.class);
                        } else {
                            ADSDK.getInstance().showADWith24HourCheck(MainActivity.this, new ADSDK.OnADActionListener() {
                                @Override
                                public void onActionExecute(boolean isClickRightBtn) {
                                    if (isClickRightBtn) {
                                        ActivityUtil.skipActivity(MainActivity.this, AddFastActivity.class);
                                    }
                                }
                            });
                        }
                    }
                });
            } else {
                // Kept final so the tap, long-press and delete callbacks all act on the group this
                // tile was built for.
                final FastBean f = mList.get(position);

                String imgData = f.getImg();
                // A stored image string is turned back into a Bitmap for Glide; an empty string
                // falls back to the app icon drawable.
                if (!TextUtils.isEmpty(imgData)) {
                    Bitmap bitmap = ImgUtil.stringToBitMap(imgData);
                    Glide.with(MainActivity.this).load(bitmap).into(img);
                } else {
                    Glide.with(MainActivity.this).load(R.drawable.icon).into(img);
                }
                title.setText(f.getFastName());
                mainLayout.setVisibility(View.VISIBLE);
                addLayout.setVisibility(View.GONE);
                // A tap opens the group through openWeb after the network check, and after the ad
                // check unless ADSDK.mIsGDT is set.
                mainLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!ADSDK.getInstance().isNetworkConnected(MyApp.getContext())) {
                            ToastUtil.warning("请先打开网络");
                            return;
                        }
                        if (ADSDK.mIsGDT) {
                            openWeb(f);
                        } else {
                            ADSDK.getInstance().showADWith24HourCheck(MainActivity.this, new ADSDK.OnADActionListener() {
                                @Override
                                public void onActionExecute(boolean isClickRightBtn) {
                                    if (isClickRightBtn) {
                                        openWeb(f);
                                    }
                                }
                            });
                        }
                    }
                });
                // A long press shows an edit/delete popup; returning true consumes the press so
                // the tap listener does not also fire.
                mainLayout.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v1) {
                        String[] list = {"编辑", "删除"};
                        YYSDK.getInstance().showPopup(MainActivity.this, list, null, v1, new OnSelectListener() {
                            @Override
                            public void onSelect(int position1, String lable) {
                                switch (position1) {
                                    case 0:
                                        // Edit reopens AddFastActivity with the group's fastID,
                                        // the same extra that openWeb sends to WebListActivity.
                                        mIntent = new Intent(MainActivity.this, AddFastActivity.class);
                                        mIntent.putExtra("fastID", f.getFastID());
                                        startActivity(mIntent);
                                        break;
                                    case 1:
                                        LayoutDialogUtil.showSureDialog(MainActivity.this, true, "温馨提示", "您是否要删除该条内容?", true, true, "取消", "确定", new LayoutDialogUtil.OnResultClickListener() {
                                            @Override
                                            public void result(boolean Ok) {
                                                if (Ok) {
                                                    // Deletes the row, then removes the same position
                                                    // from the in-memory list and invalidates the grid,
                                                    // so getCount shrinks and the add tile moves up
                                                    // without reloading from the database.
                                                    FastBeanSqlUtil.getInstance().delByID(f.getFastID());
                                                    mList.remove(position);
                                                    notifyDataSetInvalidated();
                                                }
                                            }
                                        });
                                        break;
                                }
                            }
                        });
                        return true;
                    }
                });
            }

            return v;
        }
    }

    /**
     * Starts WebListActivity for one group, passing only its fastID rather than the group's URLs.
     */
    private void openWeb(FastBean f) {
        mIntent = new Intent(MainActivity.this, WebListActivity.class);
        mIntent.putExtra("fastID", f.getFastID());
        startActivity(mIntent);
    }
}
