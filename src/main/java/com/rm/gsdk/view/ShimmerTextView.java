/*
 * TextView whose glyphs are painted with a sliding horizontal gradient, giving a light sweep.
 * onSizeChanged builds the gradient and matrix once, at the first nonzero width. onDraw then
 * shifts the gradient by a fifth of that width per frame and schedules the next frame 100 ms
 * later, so the sweep runs as long as the view keeps being drawn.
 */
package com.rm.gsdk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

public class ShimmerTextView extends TextView{

    private Paint mPaint = null;

    // textview的宽度
    private int mViewWidth = 0;

    // 扫光用到的线性渐变
    private LinearGradient mLinearGradient;

    // 扫光的动画
    private Matrix mGradientMatrix;

    // 扫光每次向右移动，超过两倍宽度后退回到最左边再次向右移动
    // mTranslate 就是水平方向的偏移量
    private int mTranslate = 0;

    public ShimmerTextView(Context context) {
        super(context);
    }

    public ShimmerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShimmerTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mGradientMatrix != null) {
            // With width 500 the offset goes 100, 200, ... 1000; then 1100 exceeds 1000 and it
            // jumps back to -500, restarting the sweep from beyond the left edge.
            mTranslate += mViewWidth / 5;

            if (mTranslate > 2 * mViewWidth) {
                mTranslate = -mViewWidth;
            }
            mGradientMatrix.setTranslate(mTranslate, 0);
            mLinearGradient.setLocalMatrix(mGradientMatrix);
            postInvalidateDelayed(100);
        }
    }

    //当这个view的宽高被修改时该方法被调用。
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The width is captured only the first time, so later size changes keep the original
        // gradient and step size.
        if (mViewWidth == 0) {
            mViewWidth = getMeasuredWidth();
            if (mViewWidth > 0) {
                mPaint = getPaint();
                mLinearGradient = new LinearGradient(0, 0, mViewWidth, 0,
                        new int[] { 0xFFFD8822, 0xFFFFFFFF, 0xFFFD8822 }, null,
                        Shader.TileMode.CLAMP);
                mPaint.setShader(mLinearGradient);
                mGradientMatrix = new Matrix();
            }
        }
    }
}
