/*
 * Lays out its children like a RelativeLayout but measures its height with the same constraint as
 * its width, so a given width also sets the height.
 */
package com.zaltevik.shopenweb.MyWeb;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareLayout extends RelativeLayout {
    public SquareLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareLayout(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is passed in as the height spec. With an exact width of 300px, the height
        // is also measured as exactly 300px.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
