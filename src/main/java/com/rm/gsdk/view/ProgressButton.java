/*
 * Custom button that draws its own progress bar: a rounded background, a foreground bar whose
 * width is progress out of max of the view width, and centered text over both. setProgress stores
 * the value and schedules a redraw, and onDraw recomputes every shape from the current fields. The
 * other setters only store values, so their changes appear at the next redraw. Defaults come from
 * init, including 15sp white text and a 25dp corner radius.
 */
package com.rm.gsdk.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.rm.gsdk.util.DensityUtil;

/**
 * 描述：带进度显示的按钮
 */
public class ProgressButton extends View {
    private Paint paint;                        // 绘图画笔
    private int backgroundColor;                // 按钮的背景色
    private int foreground;                     // 按钮的前景色（进度颜色）
    private int textColor = Color.WHITE;         // 按钮的文字颜色
    private String text;                        // 按钮上显示的文字
    private int max = 100;                      // 进度的最大值
    private int progress = 0;                   // 按钮的当前进度
    private float textSize = 10;                // 按钮上文字的大小
    private int corner = 0;                     // 按钮圆角弧度设置

    private Paint.FontMetrics fm;


    public ProgressButton(Context context) {
        this(context, null);
    }

    public ProgressButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        backgroundColor = Color.parseColor("#EAEAEA");
        foreground = Color.parseColor("#FD8822");
        textColor = Color.WHITE;
        text = "下载中";
        textSize = DensityUtil.sp2px(context, 15);
        corner = DensityUtil.dp2px(context, 25);
    }

    public int getMax() {
        return this.max;
    }

    public int getProgress() {
        return this.progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        paint = new Paint();
        // 绘制按钮背景
        paint.setAntiAlias(true);

        RectF background = new RectF(0, 0, getWidth(), getHeight());
        paint.setColor(backgroundColor);
        canvas.drawRoundRect(background, corner, corner, paint);

        // 绘制按钮前景（就是滚动条的效果）
        paint.setColor(foreground);

        RectF frontGround;

        // While progress is no larger than the corner radius in pixels, the bar is inset
        // vertically by corner - progress at top and bottom and rounded by progress, so a short
        // bar starts as a small pill; e.g. corner 50 and progress 10 give top 40, bottom height -
        // 40 and radius 10.
        if(progress <= corner) {
            frontGround = new RectF(0, corner - progress,
                    ((progress) * getWidth()) / max, getHeight() - corner + progress);
            canvas.drawRoundRect(frontGround, progress, progress, paint);
        } else {
            // Bar width uses integer arithmetic, progress * width / max; e.g. width 300, max 100
            // and progress 40 give 120 pixels.
            frontGround = new RectF(0, 0,
                    ((progress) * getWidth()) / max, getHeight());
            canvas.drawRoundRect(frontGround, corner, corner, paint);
        }

        if(TextUtils.isEmpty(text)) {
            return;
        }

        paint.setTextSize(textSize);
        fm = paint.getFontMetrics();
        paint.setColor(textColor);

        // 绘制按钮文字
        float y = getHeight() / 2 - fm.descent + (fm.descent - fm.ascent) / 2;
        canvas.drawText(text, (getMeasuredWidth() - paint.measureText(text)) / 2, y, paint);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setForeground(int color) {
        this.foreground = color;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public void setProgress(int progress) {
        // Values above max are ignored and the previous progress is kept; the redraw is posted, so
        // this can be called from a background thread.
        if(progress > this.max) {
            return;
        }

        this.progress = progress;
        postInvalidate();
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public interface OnProgressButtonClickListener {
        void onClickListener();
    }
}
