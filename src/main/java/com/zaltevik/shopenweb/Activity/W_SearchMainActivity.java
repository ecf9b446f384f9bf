/*
 * Search screen with one pager tab per search engine marked as shown in HttpBeanSqlUtil; each tab
 * is a W_SearchMainActivity_Fragment given its engine and the keyword. The first keyword comes
 * from the "keyword" intent extra. Later searches are saved to the SearchBeanSqlUtil history and
 * passed to the existing fragments instead of rebuilding them. The top bar's icon and hint follow
 * the selected engine, held in mHttpBeanNow. When the number of shown engines changes between
 * onCreate and a later onResume, mFragments is cleared and the tabs are rebuilt.
 */
package com.zaltevik.shopenweb.Activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltevik.shopenweb.JaveBean.SQL.HttpBean;
import com.zaltevik.shopenweb.JaveBean.SQL.HttpBeanSqlUtil;
import com.zaltevik.shopenweb.JaveBean.SQL.SearchBean;
import com.zaltevik.shopenweb.JaveBean.SQL.SearchBeanSqlUtil;
import com.zaltevik.shopenweb.R;
import com.zaltevik.shopenweb.Util.ActivityUtil;
import com.zaltevik.shopenweb.Util.ImgUtil;
import com.zaltevik.shopenweb.Util.KeyBordUtils;
import com.zaltevik.shopenweb.Util.StateBarUtil;
import com.zaltevik.shopenweb.Util.TimeUtils;
import com.youyi.tablayout.YYTabLayout;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class W_SearchMainActivity extends BaseActivity implements View.OnClickListener {
    LinearLayout mIdTopRemain;
    RoundedImageView mIdSearchIcon;
    EditText mBtSearchEdit;
    ImageView mBtSearchClear;
    ImageView mBtSearchCamera;
    TextView mBtSearch;
    LinearLayout mIdSearchLayout;
    YYTabLayout mIdTbThree;
    ImageView mSearchList;
    ViewPager mIdViewPager;
    LinearLayout mIdFragmentLayout;
    /**
     * null means the tabs are not built. setViewPager builds them in that case and otherwise
     * passes the keyword to the existing fragments.
     */
    private List<W_SearchMainActivity_Fragment> mFragments;
    private String[] mTitleArray;
    private String mKeyword;
    /**
     * Same order as mFragments and mTitleArray, so one index picks a tab, its page and its engine.
     */
    private List<HttpBean> mShowHttpList;
    private HttpBean mHttpBeanNow;
    /**
     * Shown engines at the last build. onResume compares only the size of this list.
     */
    private List<HttpBean> mHttpBeanListOld;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a recreation the system brings back the pages of the tabs built before. They hold
        // no engine and the tabs are built anew below, so they are dropped before they make views.
        FragmentTransaction restored = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            restored.remove(fragment);
        }
        // commitNow removes the pages at once, before the layout and the new pager adapter are set
        // up.
        restored.commitNow();
        setContentView(R.layout.ttt_search_main);
        initView();

        StateBarUtil.immersive(this);
        StateBarUtil.setPadding(this, mIdTopRemain);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23, hence the version check; it
            // draws dark status bar icons on a light background.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        //设置UI
        setEdit();

        //页面刷新
        mKeyword = getIntent().getStringExtra("keyword");
        // setEdit has to run before setText so that its TextWatcher already shows the clear button
        // for a non-empty keyword.
        setViewPager(mKeyword);
        mBtSearchEdit.setText(mKeyword);

        mHttpBeanListOld = HttpBeanSqlUtil.getInstance().searchAllShow(true);

    }

    @Override
    public void onResume() {
        super.onResume();
        List<HttpBean> httpBeans = HttpBeanSqlUtil.getInstance().searchAllShow(true);
        // Only counts are compared. For example, 3 shown engines before and 3 now leave the tabs
        // as they are even if the engines differ, while going from 3 to 2 rebuilds them.
        if (httpBeans.size() != mHttpBeanListOld.size()) {
            // Clearing the list sends setViewPager down its build path, with the latest mKeyword.
            mFragments = null;
            setViewPager(mKeyword);
            mHttpBeanListOld = HttpBeanSqlUtil.getInstance().searchAllShow(true);
        }
    }

    /**
     * 绘制fragment
     * mKeyword
     */
    private void setViewPager(String keyword) {
        try {

            if (mFragments == null) {

                mFragments = new ArrayList<>();
                List<String> stringList = new ArrayList<>();
                //1、显示的listBean
                mShowHttpList = HttpBeanSqlUtil.getInstance().searchAllShow(true);
                // With no shown engine it shows "请先配置至少一个搜索引擎！" ("configure at least one search
                // engine first") and finishes the activity.
                if (mShowHttpList.size() == 0) {
                    ToastUtil.err("请先配置至少一个搜索引擎！");
                    finish();
                }
                for (HttpBean httpBean : mShowHttpList) {
                    //标题
                    stringList.add(httpBean.getHttpName());
                    W_SearchMainActivity_Fragment dataFragment = new W_SearchMainActivity_Fragment(this, httpBean, keyword);
                    mFragments.add(dataFragment);
                }
                // Titles are collected in the loop above in the same order as the fragments, so
                // tab i is labelled with engine i.
                mTitleArray = stringList.toArray(new String[stringList.size()]);

                mIdViewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
                setMethod(mIdViewPager, mIdTbThree);


                //监听
                mIdViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        //1、修改数据
                        mHttpBeanNow = mShowHttpList.get(position);
                        //2、修改top界面
                        setTop();
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
                // setCurrentItem(0) on a pager already at page 0 may not fire onPageSelected, so
                // the first engine and the top bar are set here directly.
                mHttpBeanNow = mShowHttpList.get(0);
                //更新top
                setTop();
                //tabLayout
                mIdViewPager.setCurrentItem(0);

            } else {
                // A new keyword on built tabs is passed to every fragment through searchKeyWord,
                // which keeps their pages.
                for (W_SearchMainActivity_Fragment fragment : mFragments) {
                    if (fragment != null) {
                        fragment.searchKeyWord(keyword);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception while building or updating the tabs is only printed, so the screen
            // stays up.
            e.printStackTrace();
        }
    }

    private void setTop() {
        ImgUtil.showIcon(mIdSearchIcon, mHttpBeanNow.getImg());
        // The hint reads "使用<engine>进行搜索" ("search with <engine>").
        mBtSearchEdit.setHint("使用" + mHttpBeanNow.getHttpName() + "进行搜索");
    }

    /**
     * 绑定标题栏与ViewPager
     *
     * @param id_view_pager
     * @param id_tb_three
     */
    private void setMethod(ViewPager id_view_pager, YYTabLayout id_tb_three) {
        // setData links the titles to the pager. The select callbacks are empty, so tab taps only
        // change pages.
        id_tb_three.setData(mTitleArray, id_view_pager, new YYTabLayout.OnSelectListener() {
            @Override
            public void select(int position) {

            }

            @Override
            public void selectAgain(int position) {

            }
        });
    }


    /**
     * Public way to close this screen from outside the activity.
     */
    public void finistMethod() {
        finish();
    }


    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitleArray[position];
        }


        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        // Rebuilt tabs get new ids, so the pager does not reuse the old engines' fragments.
        @Override
        public long getItemId(int position) {
            return mFragments.get(position).hashCode();
        }
    }


    private void initView() {
        mIdTopRemain = (LinearLayout) findViewById(R.id.id_top_remain);
        mIdSearchIcon = (RoundedImageView) findViewById(R.id.id_search_icon);
        mBtSearchEdit = (EditText) findViewById(R.id.bt_search_edit);
        mBtSearchClear = (ImageView) findViewById(R.id.bt_search_clear);
        mBtSearchCamera = (ImageView) findViewById(R.id.bt_search_camera);
        mBtSearch = (TextView) findViewById(R.id.bt_search);
        mIdSearchLayout = (LinearLayout) findViewById(R.id.id_search_layout);
        mIdTbThree = (YYTabLayout) findViewById(R.id.id_tb_three);
        mSearchList = (ImageView) findViewById(R.id.search_list);
        mIdViewPager = (ViewPager) findViewById(R.id.id_view_pager);
        mIdFragmentLayout = (LinearLayout) findViewById(R.id.id_fragment_layout);

        // The engine icon and the list button both open WebListSetActivity. Coming back runs
        // onResume, which rebuilds the tabs if the shown engine count changed.
        mIdSearchIcon.setOnClickListener(this);
        mBtSearchClear.setOnClickListener(this);
        mBtSearch.setOnClickListener(this);
        mSearchList.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_search_icon:
                ActivityUtil.skipActivity(this, WebListSetActivity.class);
                break;
            case R.id.bt_search_clear:
                mBtSearchEdit.setText("");
                break;
            case R.id.bt_search:
                // Text is trimmed, so input made only of spaces counts as empty and gets the
                // warning "搜索内容不能为空！" ("search content can't be empty").
                String trim = mBtSearchEdit.getText().toString().trim();
                if (TextUtils.isEmpty(trim)) {
                    ToastUtil.warning("搜索内容不能为空！");
                    return;
                } else {
                    // The keyboard is closed before the search so that it does not cover the
                    // results.
                    KeyBordUtils.closeKeybord(mBtSearchEdit);
                    searchKeyWord(trim);
                }
                break;
            case R.id.search_list:
                ActivityUtil.skipActivity(this, WebListSetActivity.class);
                break;
        }
    }

    private void setEdit() {
        mBtSearchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // The clear button is visible only while the box holds text, including text set by
                // code.
                String text = s.toString();
                if (TextUtils.isEmpty(text)) {
                    mBtSearchClear.setVisibility(View.GONE);
                } else {
                    mBtSearchClear.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    private void searchKeyWord(String keyword) {
        // Engines are re-read here, so one turned off elsewhere is taken into account. With none
        // shown, the user is sent to WebListSetActivity and no history entry is saved.
        List<HttpBean> httpBeans = HttpBeanSqlUtil.getInstance().searchAllShow(true);
        if (httpBeans.size() == 0) {
            ToastUtil.warning("请先选择一个引擎！");
            ActivityUtil.skipActivity(this, WebListSetActivity.class);
        } else {
            //添加缓存
            SearchBeanSqlUtil.getInstance()
                    .add(new SearchBean(null,keyword,
                            "",
                            "",
                            TimeUtils.getCurrentTime()));

            mIdFragmentLayout.setVisibility(View.VISIBLE);
            // mKeyword is stored so that an onResume rebuild searches with the latest keyword, not
            // the intent's.
            mKeyword = keyword;
            setViewPager(keyword);
        }
    }

    //--------其他运算--------
    /**
     * 设置系统粘贴板
     *
     * @param context
     * @param copyMessage
     */
    public void setCopyText(Context context, String copyMessage) {
        try {
            // Puts copyMessage on the clipboard as plain text labelled "Label". Any failure, such
            // as a missing clipboard service, is only printed.
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context
                    .CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Label", copyMessage);
            clipboard.setPrimaryClip(clip);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
