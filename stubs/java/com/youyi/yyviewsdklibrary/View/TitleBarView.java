// Stand-in for the maker's view library: a title bar with a back button, a title and a text menu (attrs tb_title, tb_menu).
package com.youyi.yyviewsdklibrary.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youyi.yyviewsdklibrary.R;

public class TitleBarView extends LinearLayout {
    private final TextView mTvTitle;
    private final TextView mTvMenu;
    private onItemClickListener mListener;

    public interface onItemClickListener {
        void onBackClick(View view);

        void onMenuClick(View view);

        void onTitleClick(View view);
    }

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setMinimumHeight(dp(48));
        TextView back = addText("<", 22, 0);
        mTvTitle = addText(null, 18, 1);
        mTvMenu = addText(null, 15, 0);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleBarView);
        mTvTitle.setText(a.getString(R.styleable.TitleBarView_tb_title));
        String menu = a.getString(R.styleable.TitleBarView_tb_menu);
        a.recycle();
        mTvMenu.setText(menu);
        showTvMenu(!TextUtils.isEmpty(menu));
        back.setOnClickListener(v -> {
            if (mListener != null) mListener.onBackClick(v);
        });
        mTvTitle.setOnClickListener(v -> {
            if (mListener != null) mListener.onTitleClick(v);
        });
        mTvMenu.setOnClickListener(v -> {
            if (mListener != null) mListener.onMenuClick(v);
        });
    }

    private TextView addText(String text, int sp, int weight) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setTextSize(sp);
        tv.setGravity(Gravity.CENTER);
        tv.setSingleLine(true);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        tv.setPadding(dp(14), 0, dp(14), 0);
        addView(tv, new LayoutParams(weight == 0 ? LayoutParams.WRAP_CONTENT : 0, LayoutParams.MATCH_PARENT, weight));
        return tv;
    }

    private int dp(int v) {
        return (int) (v * getResources().getDisplayMetrics().density);
    }

    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

    public void showTvMenu(boolean show) {
        mTvMenu.setVisibility(show ? VISIBLE : GONE);
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        mListener = listener;
    }
}
