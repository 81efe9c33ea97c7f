/*
 * Title bar that always reports 12dp of horizontal padding on each side, converted to pixels for
 * the screen density, through its getPaddingLeft and getPaddingRight overrides, whatever padding
 * the view was given.
 */
package com.rm.gsdk.view;

import android.content.Context;
import android.util.AttributeSet;

import com.rm.gsdk.util.DensityUtil;

public class CommonTitleBar2 extends CommonTitleBarBase {

    public CommonTitleBar2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getPaddingLeft() {
        return DensityUtil.dp2px(getContext(), 12);
    }

    @Override
    public int getPaddingRight() {
        return DensityUtil.dp2px(getContext(), 12);
    }
}
