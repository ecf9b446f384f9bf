// Stand-in for the maker's view library: a clickable row with a name on the left and a detail on the right (attrs nd_name, nd_detail).
package com.youyi.yyviewsdklibrary.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youyi.yyviewsdklibrary.R;

public class MyNameDetailView extends LinearLayout {
    private final TextView mTvDetail;

    public interface onItemClickListener {
        void onChecked(boolean isCheck);

        void onItemClick(View v);
    }

    public MyNameDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(pad, 0, pad, 0);
        setMinimumHeight(pad * 3);
        TextView name = new TextView(context);
        name.setTextSize(15);
        addView(name, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mTvDetail = new TextView(context);
        mTvDetail.setTextSize(13);
        mTvDetail.setTextColor(0xFF888888);
        addView(mTvDetail, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MyNameDetailView);
        name.setText(a.getString(R.styleable.MyNameDetailView_nd_name));
        mTvDetail.setText(a.getString(R.styleable.MyNameDetailView_nd_detail));
        a.recycle();
    }

    public void setDetail(String detail) {
        mTvDetail.setText(detail);
    }

    /** A click on the row calls onItemClick; the row has no check box, so onChecked is not called. */
    public void setOnItemClickListener(final onItemClickListener listener) {
        setOnClickListener(listener::onItemClick);
    }
}
