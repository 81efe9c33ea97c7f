/*
 * ListView that measures itself tall enough for every row, so it can be nested in a ScrollView
 * that does the scrolling; postInvalidate is overridden only to call through.
 */
package com.rm.gsdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class NoScrollListView extends ListView {

    public NoScrollListView(Context context) {
        super(context);
    }

    public NoScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 重写该方法，达到使ListView适应ScrollView的效果
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The limit is the largest size a MeasureSpec can hold, and AT_MOST mode makes
            // ListView add up the heights of all rows instead of filling a bounded space.
            int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
            super.onMeasure(widthMeasureSpec, expandSpec);
    }

    @Override
    public void postInvalidate() {
        super.postInvalidate();
    }

}
