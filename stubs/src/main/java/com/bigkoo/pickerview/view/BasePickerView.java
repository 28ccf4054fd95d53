// Stand-in for Android-PickerView 4.x's picker dialog base (the library is not served): a dialog
// at the bottom of the screen with a cancel and a submit button above the wheels.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

public abstract class BasePickerView {
    protected final Context context;
    private final int cancelColor;
    private final int submitColor;
    private final int textSize;

    protected BasePickerView(Context context, int cancelColor, int submitColor, int textSize) {
        this.context = context;
        this.cancelColor = cancelColor;
        this.submitColor = submitColor;
        this.textSize = textSize;
    }

    /** The wheels between the buttons, made afresh for each show. */
    protected abstract View makeWheels();

    /** Called when submit is pressed; v is the submit button. */
    protected abstract void submit(View v);

    public void show() {
        // This stub always shows the picker in a Dialog, whereas Android-PickerView 4.x by default
        // adds its view to the activity's decor view and uses a dialog only when asked to.
        final Dialog dialog = new Dialog(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(context);
        TextView cancel = button("取消", cancelColor);
        TextView ok = button("确定", submitColor);
        bar.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(ok, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        ok.setGravity(Gravity.END);
        root.addView(bar);
        root.addView(makeWheels());
        cancel.setOnClickListener(v -> dialog.dismiss());
        ok.setOnClickListener(v -> {
            dialog.dismiss();
            submit(v);
        });
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    private TextView button(String text, int color) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        int padding = (int) (14 * context.getResources().getDisplayMetrics().density);
        button.setPadding(padding, padding, padding, padding);
        return button;
    }

    /**
     * Each column here is a platform NumberPicker, unlike Android-PickerView, which draws its own
     * WheelView.
     */
    protected NumberPicker wheel(String[] values, int selected) {
        NumberPicker wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        wheel.setMinValue(0);
        wheel.setMaxValue(values.length - 1);
        wheel.setDisplayedValues(values);
        wheel.setWrapSelectorWheel(false);
        wheel.setValue(Math.max(0, Math.min(selected, values.length - 1)));
        return wheel;
    }
}
