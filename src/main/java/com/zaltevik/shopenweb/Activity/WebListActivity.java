/*
 * Shows the URLs of one saved group as tabs over a ViewPager, with one WebListActivity_Fragment
 * per URL. The group id arrives in the "fastID" extra and is looked up through FastBeanSqlUtil,
 * and its URL list then drives the tab titles, the page fragments and mUrlBeanNow. All three
 * follow the order of mUrlList, so one position indexes each of them. The search_list button opens
 * AddFastActivity for the same group id.
 */
package com.zaltevik.shopenweb.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zaltevik.shopenweb.JaveBean.SQL.FastBean;
import com.zaltevik.shopenweb.JaveBean.SQL.FastBeanSqlUtil;
import com.zaltevik.shopenweb.JaveBean.SQL.UrlBean;
import com.zaltevik.shopenweb.R;
import com.youyi.tablayout.YYTabLayout;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

import java.util.ArrayList;
import java.util.List;

public class WebListActivity extends BaseActivity implements View.OnClickListener {
    private YYTabLayout mIdTbThree;
    private ImageView mSearchList;
    private ViewPager mIdViewPager;
    private LinearLayout mIdFragmentLayout;
    private TitleBarView mIdTitleBar;
    private Intent mIntent;

    private FastBean mFastBean;
    private List<UrlBean> mUrlList;
    private String[] mTitleArray;
    private UrlBean mUrlBeanNow;
    private List<WebListActivity_Fragment> mFragments;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ttt_web_list);

        Intent intent = getIntent();
        String fastID = intent.getStringExtra("fastID");
        // The database lookup runs only for a non-empty id.
        if (!TextUtils.isEmpty(fastID)){
            mFastBean= FastBeanSqlUtil.getInstance().searchByID(fastID);
            mUrlList= mFastBean.getUrlList();
        }
        initView();
        // The title can be set only after initView has found the title bar.
        mIdTitleBar.setTitle(mFastBean.getFastName());
        setViewPager();
    }

    private void setViewPager() {
        mFragments=new ArrayList<>();

        List<String> titleList = new ArrayList<>();
        // Titles and fragments are built in one loop, so index i of mTitleArray and mFragments
        // both belong to mUrlList.get(i), for example URLs [A, B] give titles [A's name, B's name]
        // and fragments for A then B.
        for (UrlBean bean:mUrlList){
            titleList.add(bean.getName());
            // Each fragment gets this activity and its UrlBean through the constructor.
            mFragments.add(new WebListActivity_Fragment(WebListActivity.this,bean));
        }
        mTitleArray = titleList.toArray(new String[titleList.size()]);


        // The adapter hands out the fragments built above, not new ones per call.
        mIdViewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));

        // Links the tab strip to the pager using mTitleArray, so it must run after the array is
        // built.
        setMethod(mIdViewPager, mIdTbThree);
        mIdViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Keeps mUrlBeanNow on the URL of the page now shown.
                mUrlBeanNow=mUrlList.get(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // onPageSelected does not fire for the initial page, so the first entry is set here; a set
        // with no pages has none.
        if (mUrlList.size() > 0) {
            mUrlBeanNow=mUrlList.get(0);
        }
        mIdViewPager.setCurrentItem(0);

    }

    private void setMethod(ViewPager viewPager, YYTabLayout yyTabLayout) {

        yyTabLayout.setData(mTitleArray, viewPager, new YYTabLayout.OnSelectListener() {
            @Override
            public void select(int position) {
            }

            @Override
            public void selectAgain(int position) {
            }
        });
    }

    /**
     * Page count and titles come from mFragments and mTitleArray, which have the same length
     * because they are filled in one loop.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitleArray[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }

    private void initView() {
        mIdTbThree = (YYTabLayout) findViewById(R.id.id_tb_three);
        mSearchList = (ImageView) findViewById(R.id.search_list);
        mIdViewPager = (ViewPager) findViewById(R.id.id_view_pager);
        mIdFragmentLayout = (LinearLayout) findViewById(R.id.id_fragment_layout);
        mIdTitleBar = (TitleBarView) findViewById(R.id.id_title_bar);

        // Clicks on the search_list button go to this activity's onClick.
        mSearchList.setOnClickListener(this);
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View view) {
                finish();
            }

            @Override
            public void onMenuClick(View view) {

            }

            @Override
            public void onTitleClick(View view) {

            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the search_list button is handled; it opens AddFastActivity with this group's
            // id.
            case R.id.search_list:
                mIntent = new Intent(WebListActivity.this, AddFastActivity.class);
                mIntent.putExtra("fastID",mFastBean.getFastID());
                startActivity(mIntent);
                break;
        }
    }

    /**
     * Lets code that holds this activity, which each page fragment receives in its constructor,
     * close it.
     */
    public void finistMethod() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
