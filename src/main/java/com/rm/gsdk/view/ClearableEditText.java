/*
 * Text field that draws a clear icon as its right compound drawable. updateClearIcon recomputes
 * the icon after every text change, on focus change and once at construction. The left, top and
 * bottom drawables are left as they are. onTouchEvent checks the icon's area when the finger is
 * released.
 */
package com.rm.gsdk.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.rm.gsdk.util.ResourceValues;

/**
 * EditText with a clear icon at its right end. The icon shows while the field is focused, enabled
 * and not empty; tapping it empties the field.
 */
public class ClearableEditText extends EditText {

    private Drawable clearIcon;

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The drawable must exist; its intrinsic size becomes its bounds, which both drawing and
        // the touch test use.
        clearIcon = ResourceValues.getDrawableValue(context, "rm_icon_edit_clear");
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateClearIcon();
            }
        });
        // At construction the field is not focused, so it starts with no icon.
        updateClearIcon();
    }

    private void updateClearIcon() {
        boolean show = isFocused() && isEnabled() && length() > 0;
        Drawable[] drawables = getCompoundDrawables();
        // getCompoundDrawables orders left, top, right, bottom; only slot 2 changes.
        setCompoundDrawables(drawables[0], drawables[1], show ? clearIcon : null, drawables[3]);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    /**
     * A tap released over the icon clears the text; the field then handles the tap as usual.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getPaddingRight() - clearIcon.getBounds().width()) {
            // This triggers afterTextChanged, which hides the icon again.
            setText("");
        }
        return super.onTouchEvent(event);
    }
}
