/*
 * Selectable tile for a withdrawal method: a FrameLayout stacking the method's image with a small
 * check badge in the top-right corner. setWayImage supplies the method image, and setSelected
 * swaps the badge between its selected and unselected drawables, which are looked up by resource
 * name on each call.
 */
package com.rm.gsdk.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.rm.gsdk.util.DensityUtil;
import com.rm.gsdk.util.ResourceIdUtils;

public class ExtractWayView extends FrameLayout {

    private ImageView wayIV;
    private ImageView selIV;
    private Context mContext;

    public ExtractWayView(Context context) {
        this(context, null);
    }

    public ExtractWayView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExtractWayView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init() {
        //提现方式
        wayIV = new ImageView(mContext);
        FrameLayout.LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        wayIV.setLayoutParams(params);
        addView(wayIV);

        //选中
        selIV = new ImageView(mContext);
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Gravity RIGHT with 3dp top and right margins pins the badge inside the top-right corner,
        // and it is drawn over the method image because it is added second.
        params.gravity = Gravity.RIGHT;
        int margin = DensityUtil.dp2px(mContext, 3);
        params.setMargins(0, margin, margin, 0);
        selIV.setLayoutParams(params);
        // The tile starts unselected until setSelected(true) is called.
        selIV.setImageResource(ResourceIdUtils.getDrawableId(mContext, "rm_icon_sel_false"));
        addView(selIV);
    }

    @Override
    public void setSelected(boolean selected) {
        if (selected) {
            selIV.setImageResource(ResourceIdUtils.getDrawableId(mContext, "rm_icon_sel_true"));
        } else {
            selIV.setImageResource(ResourceIdUtils.getDrawableId(mContext, "rm_icon_sel_false"));
        }
    }

    public void setWayImage(int resourceId) {
        wayIV.setImageResource(resourceId);
    }
}
