// Stand-in for the maker's YYTabLayout: the design library's TabLayout tied to a ViewPager, one tab per title.
package com.youyi.tablayout;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class YYTabLayout extends TabLayout {
    private OnTabSelectedListener mTabListener;

    public YYTabLayout(Context context) {
        super(context);
    }

    public YYTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YYTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setData(String[] titles, ViewPager viewPager, final OnSelectListener listener) {
        setTabMode(MODE_SCROLLABLE);
        setupWithViewPager(viewPager);
        for (int i = 0; i < titles.length && i < getTabCount(); i++) {
            getTabAt(i).setText(titles[i]);
        }
        if (mTabListener != null) {
            removeOnTabSelectedListener(mTabListener);
        }
        mTabListener = new OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                listener.select(tab.getPosition());
            }

            @Override
            public void onTabUnselected(Tab tab) {
            }

            @Override
            public void onTabReselected(Tab tab) {
                listener.selectAgain(tab.getPosition());
            }
        };
        addOnTabSelectedListener(mTabListener);
    }

    public interface OnSelectListener {
        void select(int position);

        void selectAgain(int position);
    }
}
