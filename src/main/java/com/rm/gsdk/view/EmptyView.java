/*
 * Placeholder shown when a list has no records: a centered vertical stack of an icon and a gray
 * single-line message on a white background, built in code at construction. Callers may link a
 * data view with setDataView, after which show and hide swap visibility between this placeholder
 * and that view, so that after either call exactly one of the two is visible.
 */
package com.rm.gsdk.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rm.gsdk.util.DensityUtil;

public class EmptyView extends LinearLayout {

    private ImageView emptyIV;
    private TextView emptyTV;
    private View dataView;

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addView(context);
    }

    /**
     * Every constructor funnels here; the two-argument addView calls below go to ViewGroup's
     * addView, not to this one-argument helper.
     */
    private void addView(Context context) {
        setGravity(Gravity.CENTER);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.parseColor("#ffffff"));
        emptyIV = new ImageView(context);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        addView(emptyIV, params);

        emptyTV = new TextView(context);
        emptyTV.setSingleLine(true);
        // The unit is raw pixels because sp2px has already converted the 16sp value.
        emptyTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.sp2px(getContext(), 16));
        emptyTV.setTextColor(Color.parseColor("#999999"));
        LayoutParams params2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        int topMargin = DensityUtil.dp2px(getContext(), 20);
        // The same 20dp margin goes above and below the text, spacing it from the icon and from
        // the bottom edge.
        params2.setMargins(0, topMargin, 0, topMargin);
        addView(emptyTV, params2);
        emptyTV.setText("暂无记录");
    }

    //替换icon
    public void setEmptyIcon(int resId) {
        if (emptyIV != null) {
            emptyIV.setImageResource(resId);
        }
    }

    //替换提示文字
    public void setEmptyText(String msg) {
        // A null message is ignored, so the current text stays in place.
        if (msg == null) return;
        if (emptyTV != null) {
            emptyTV.setText(msg);
        }
    }

    public void setHeightMatchParent() {
        // getLayoutParams is only non-null once the view has been added to a parent or given
        // params, so call this after that.
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.height = LayoutParams.MATCH_PARENT;
        setLayoutParams(layoutParams);
    }

    public void setHeightWrapContent() {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.height = LayoutParams.WRAP_CONTENT;
        setLayoutParams(layoutParams);
    }

    public ImageView getEmptyIV() {
        return emptyIV;
    }

    public TextView getEmptyTV() {
        return emptyTV;
    }

    public void setDataView(View v) {
        dataView = v;
    }

    public void hide() {
        setVisibility(GONE);
        if (dataView != null) {
            dataView.setVisibility(VISIBLE);
        }
    }

    public void show() {
        setVisibility(VISIBLE);
        if (dataView != null) {
            dataView.setVisibility(GONE);
        }
    }

    /**
     * Hides only the placeholder; unlike hide, it leaves the linked data view's visibility as it
     * was.
     */
    public void hideEmpty() { setVisibility(GONE); }
}
