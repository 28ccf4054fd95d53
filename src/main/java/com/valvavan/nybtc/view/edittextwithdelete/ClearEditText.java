/*
 * Keeps the right compound drawable in step with focus and text. updateClearIcon runs at
 * construction, on every text change and on every focus change, and leaves the left, top and
 * bottom drawables as they are. A touch that ends within the icon's strip at the right clears the
 * text, and the watcher then hides the icon again.
 */
package com.valvavan.nybtc.view.edittextwithdelete;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.valvavan.nybtc.R;

/**
 * An EditText with a delete icon at its right end while it has focus and text; a tap on the icon
 * clears the text.
 */
public class ClearEditText extends EditText {
    private final Drawable clearDrawable;

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        clearDrawable = ContextCompat.getDrawable(context, R.drawable.ic_account_delete);
        int size = (int) (16 * getResources().getDisplayMetrics().density);
        // A fixed 16 dp square; setCompoundDrawables uses these bounds as given, and onTouchEvent
        // uses their width as the tap area.
        clearDrawable.setBounds(0, 0, size, size);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateClearIcon();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        updateClearIcon();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, android.graphics.Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    private void updateClearIcon() {
        Drawable[] drawables = getCompoundDrawables();
        boolean show = isFocused() && length() > 0;
        setCompoundDrawables(drawables[0], drawables[1], show ? clearDrawable : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Counts only while the icon is shown: with width 600, right padding 20 and an icon 32 px
        // wide, a release at x of 548 or more clears the text.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getPaddingRight() - clearDrawable.getBounds().width()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
