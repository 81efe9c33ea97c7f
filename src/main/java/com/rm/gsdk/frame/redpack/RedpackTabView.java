/*
 * Tab header built in code: a vertical LinearLayout with a label that takes the remaining height
 * and a thin underline indicator below it. setSelected toggles the indicator and the text colour.
 * setTabText sizes the indicator to 70% of the measured text width.
 */
package com.rm.gsdk.frame.redpack;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rm.gsdk.util.DensityUtil;
import com.rm.gsdk.util.ResourceIdUtils;

public class RedpackTabView extends LinearLayout {

    private TextView tabText;
    private View indicator;

    public RedpackTabView(Context context) {
        this(context, null);
    }

    public RedpackTabView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RedpackTabView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every constructor chains into this one, so the child views always exist.
        initViews(context);
    }


    private void initViews(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);

        //text
        tabText = new TextView(context);
        // A height of 0 with weight 1 makes the label fill whatever height is left after the
        // indicator's fixed 2.5dp.
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        0, 1f);
        tabText.setLayoutParams(layoutParams);
        tabText.setTextColor(Color.parseColor(""));
        // sp is converted to px and set in COMPLEX_UNIT_PX, so the size is not scaled a second
        // time.
        tabText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.sp2px(context, 15f));
        tabText.getPaint().setFakeBoldText(true);
        tabText.setGravity(Gravity.CENTER);
        addView(tabText);

        //indicator
        indicator = new View(context);
        LinearLayout.LayoutParams indicatorParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        DensityUtil.dp2px(context, 2.5f));
        indicator.setLayoutParams(indicatorParams);
        indicator.setBackgroundResource(
                ResourceIdUtils.getDrawableId(context, "rm_shape_orange_corner_dp2_bg"));
        // INVISIBLE keeps the indicator's space, so the label does not shift when the tab becomes
        // selected.
        indicator.setVisibility(View.INVISIBLE);
        addView(indicator);
    }

    @Override
    public void setSelected(boolean isSelected) {
        // This override only switches the indicator's visibility and the label colour.
        if (isSelected) {
            indicator.setVisibility(View.VISIBLE);
            tabText.setTextColor(Color.parseColor(""));
        } else {
            indicator.setVisibility(View.INVISIBLE);
            tabText.setTextColor(Color.parseColor(""));
        }
    }


    public void setTabText(String text) {
        tabText.setText(text);
        // A fresh Paint with the label's pixel text size measures the width as drawn. Example:
        // text measuring 120 px gives an 84 px indicator.
        Paint paint = new Paint();
        paint.setTextSize(tabText.getTextSize());
        float totalLength = paint.measureText(text);
        int indicatorLength = (int) (totalLength * 0.7f);
        LinearLayout.LayoutParams indicatorParams =
                new LinearLayout.LayoutParams(indicatorLength, DensityUtil.dp2px(getContext(), 2.5f));
        indicator.setLayoutParams(indicatorParams);
    }

}
