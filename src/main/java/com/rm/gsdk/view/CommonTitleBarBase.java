/*
 * Builds a title bar from an inflated layout and sends clicks on its buttons to one listener. The
 * constructor does all the setup in a fixed order: inflate, look up the four text views, set the
 * side margins from this view's padding, fill in the XML attributes, then register click handlers.
 * Clicks on the back, right and close views all arrive in onClick. It turns the clicked view into
 * an action constant and passes it, with the view's current text, to whatever listener setListener
 * stored last.
 */
package com.rm.gsdk.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rm.gsdk.util.ResourceIdUtils;

/**
 * Title bar with a back button on the left, a title in the middle and, on the right, an optional
 * text button and a close button. The layout attributes rm_tb_title, rm_tb_right_text,
 * rm_tb_show_back and rm_tb_show_close fill it. The side buttons are inset by getPaddingLeft() and
 * getPaddingRight(), which the subclasses fix.
 */
public class CommonTitleBarBase extends RelativeLayout implements View.OnClickListener {

    /**
     * The values an OnTitleBarListener receives as its action argument; onClick picks one of them
     * based on which view was clicked.
     */
    public static final int ACTION_BACK = 2;
    public static final int ACTION_RIGHT = 3;
    public static final int ACTION_CLOSE = 4;

    private TextView leftBackTv;
    private TextView centerTv;
    private TextView rightTv;
    private TextView closeTv;
    private OnTitleBarListener listener;

    public CommonTitleBarBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflation has to come first, because the four lookups below search the views it adds to
        // this layout.
        inflate(context, ResourceIdUtils.getLayoutId(context, "rm_common_title_bar"), this);
        leftBackTv = (TextView) findViewById(ResourceIdUtils.getViewId(context, "title_back_tv"));
        centerTv = (TextView) findViewById(ResourceIdUtils.getViewId(context, "title_center_tv"));
        rightTv = (TextView) findViewById(ResourceIdUtils.getViewId(context, "title_right_tv"));
        closeTv = (TextView) findViewById(ResourceIdUtils.getViewId(context, "title_close_tv"));

        ((MarginLayoutParams) leftBackTv.getLayoutParams()).leftMargin = getPaddingLeft();
        ((MarginLayoutParams) closeTv.getLayoutParams()).rightMargin = getPaddingRight();
        ((MarginLayoutParams) rightTv.getLayoutParams()).rightMargin = getPaddingRight();

        // A missing title attribute gives a null string, and setText shows that as empty.
        centerTv.setText(readString(context, attrs, "rm_tb_title"));
        String rightText = readString(context, attrs, "rm_tb_right_text");
        rightTv.setText(rightText);
        // The right button takes up space only when it has text; a missing or empty attribute
        // makes it GONE.
        rightTv.setVisibility(TextUtils.isEmpty(rightText) ? GONE : VISIBLE);
        // Both flags default to false, so the back and close buttons stay hidden unless the layout
        // turns them on.
        showLeftBackBtn(readBoolean(context, attrs, "rm_tb_show_back"));
        closeTv.setVisibility(readBoolean(context, attrs, "rm_tb_show_close") ? VISIBLE : GONE);

        leftBackTv.setOnClickListener(this);
        rightTv.setOnClickListener(this);
        closeTv.setOnClickListener(this);
    }

    /**
     * Takes index 0 of the array that ResourceIdUtils returns for the one named attribute, then
     * recycles the array before returning the value. Each attribute therefore gets its own lookup.
     */
    private static String readString(Context context, AttributeSet attrs, String name) {
        TypedArray array = ResourceIdUtils.getStyledAttributes(context, name, attrs);
        String value = array.getString(0);
        array.recycle();
        return value;
    }

    /**
     * Same pattern as readString; an absent attribute reads as false.
     */
    private static boolean readBoolean(Context context, AttributeSet attrs, String name) {
        TypedArray array = ResourceIdUtils.getStyledAttributes(context, name, attrs);
        boolean value = array.getBoolean(0, false);
        array.recycle();
        return value;
    }

    public void showLeftBackBtn(boolean show) {
        leftBackTv.setVisibility(show ? VISIBLE : GONE);
    }

    public TextView getCenterTextView() {
        return centerTv;
    }

    /**
     * One listener at a time; a later call replaces it.
     */
    public void setListener(OnTitleBarListener listener) {
        this.listener = listener;
    }

    /**
     * Reports the button's action with its text as extra. Without a listener a click does nothing.
     */
    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }
        // Close is the fallback, so the close view, and any view that is neither back nor right,
        // reports ACTION_CLOSE.
        int action = ACTION_CLOSE;
        if (v == leftBackTv) {
            action = ACTION_BACK;
        } else if (v == rightTv) {
            action = ACTION_RIGHT;
        }
        // The cast holds because only the three TextViews register this listener. The extra is the
        // label at click time, for example the right button's current text.
        listener.onClicked(v, action, ((TextView) v).getText().toString());
    }

    public interface OnTitleBarListener {
        /**
         * @param action ACTION_BACK, ACTION_RIGHT (the right text button) or ACTION_CLOSE
         */
        void onClicked(View v, int action, String extra);
    }
}
