/*
 * The Builder gathers the listener and the colours. setPicker stores three lists that share their
 * indexes and resets the remembered positions. Each show() builds a new Dialog with a button bar,
 * a divider line and three NumberPickers. The value listeners refill the lower wheels, so each
 * lower wheel's value always indexes into the list chosen by the wheels above it. Submit stores
 * the three values in selected1..3, so the next show opens at the last submitted choice, and
 * passes them to the listener with the tapped view.
 */
package com.valvavan.nybtc.view.pickview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.vo.CityTreeBean.DataBean;
import com.valvavan.nybtc.vo.CityTreeBean.DataBean.ChildListBeanX;
import com.valvavan.nybtc.vo.CityTreeBean.DataBean.ChildListBeanX.ChildListBean;

import java.util.List;

/**
 * The province / city / district picker: a dialog at the bottom of the screen with cancel and
 * submit above three linked wheels (turning the province fills the cities, turning the city fills
 * the districts). Submit reports the three chosen positions.
 */
public class MyOptionsPickerView {
    private final Context context;
    private final OnOptionsSelectListener listener;
    /**
     * Copied from the Builder once, so changing the Builder later does not affect this picker.
     */
    private final int cancelColor, submitColor, dividerColor, textColorCenter;
    private List<DataBean> options1;
    private List<List<ChildListBeanX>> options2;
    private List<List<List<ChildListBean>>> options3;
    /**
     * The last submitted indexes, used as starting positions by show(); reset to 0 by setPicker.
     */
    private int selected1, selected2, selected3;

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    private MyOptionsPickerView(Builder builder) {
        context = builder.context;
        listener = builder.listener;
        cancelColor = builder.cancelColor;
        submitColor = builder.submitColor;
        dividerColor = builder.dividerColor;
        textColorCenter = builder.textColorCenter;
    }

    /** The provinces, each province's cities and each city's districts, by the same indexes. */
    public void setPicker(List<DataBean> options1, List<List<ChildListBeanX>> options2, List<List<List<ChildListBean>>> options3) {
        this.options1 = options1;
        this.options2 = options2;
        this.options3 = options3;
        // Without this reset, a new tree would open at indexes taken from the old one.
        selected1 = selected2 = selected3 = 0;
    }

    public void show() {
        // Every call makes a new dialog and new wheels, so no views are kept between shows.
        final Dialog dialog = new Dialog(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(context);
        TextView cancel = button(R.string.cancel, cancelColor);
        TextView submit = button(R.string.sure, submitColor);
        submit.setGravity(Gravity.END);
        bar.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(bar);
        View divider = new View(context);
        divider.setBackgroundColor(dividerColor);
        root.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout wheels = new LinearLayout(context);
        final NumberPicker wheel1 = wheel(wheels);
        final NumberPicker wheel2 = wheel(wheels);
        final NumberPicker wheel3 = wheel(wheels);
        root.addView(wheels);
        // Order matters: wheel1 is filled first so its value can choose the cities, and wheel2's
        // value then chooses the districts. fill clamps the remembered index, so an index past the
        // end of a list lands on its last entry.
        fill(wheel1, names1(), selected1);
        fill(wheel2, names2(wheel1.getValue()), selected2);
        fill(wheel3, names3(wheel1.getValue(), wheel2.getValue()), selected3);
        wheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // A new province shows its cities from the first one, and the districts of that
                // first city.
                fill(wheel2, names2(newVal), 0);
                fill(wheel3, names3(newVal, 0), 0);
            }
        });
        wheel2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fill(wheel3, names3(wheel1.getValue(), newVal), 0);
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // With no provinces the wheels show one blank entry, and submit only closes the
                // dialog.
                if (options1 == null || options1.isEmpty()) return;
                selected1 = wheel1.getValue();
                selected2 = wheel2.getValue();
                selected3 = wheel3.getValue();
                // Reports the wheel values, so a level with no entries reports 0.
                if (listener != null) listener.onOptionsSelect(selected1, selected2, selected3, v);
            }
        });
        // Has to come before setContentView, because Android does not accept window features
        // requested after content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            // Places the dialog at the bottom of the screen, full width and as tall as its
            // content.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    private String[] names1() {
        String[] names = new String[options1 == null ? 0 : options1.size()];
        for (int i = 0; i < names.length; i++) names[i] = options1.get(i).getName();
        return names;
    }

    private String[] names2(int i1) {
        // A missing list or an index past its end gives an empty array, and fill shows that as a
        // single blank entry; for example, 3 provinces with i1 = 5 gives a blank city wheel.
        List<ChildListBeanX> cities = options2 != null && i1 < options2.size() ? options2.get(i1) : null;
        String[] names = new String[cities == null ? 0 : cities.size()];
        for (int i = 0; i < names.length; i++) names[i] = cities.get(i).getName();
        return names;
    }

    private String[] names3(int i1, int i2) {
        List<ChildListBean> areas = options3 != null && i1 < options3.size() && i2 < options3.get(i1).size() ? options3.get(i1).get(i2) : null;
        String[] names = new String[areas == null ? 0 : areas.size()];
        for (int i = 0; i < names.length; i++) names[i] = areas.get(i).getName();
        return names;
    }

    private NumberPicker wheel(LinearLayout wheels) {
        NumberPicker wheel = new NumberPicker(context);
        // Blocks focus on the picker's inner text field, so names cannot be typed over and the
        // keyboard does not open.
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // Stops the wheel from wrapping from its last entry to its first.
        wheel.setWrapSelectorWheel(false);
        // NumberPicker.setTextColor exists only from API 29, so older systems keep their default
        // text colour.
        if (Build.VERSION.SDK_INT >= 29) wheel.setTextColor(textColorCenter);
        wheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    /** Puts names on the wheel (an empty name for none) and turns it to selected. */
    private void fill(NumberPicker wheel, String[] names, int selected) {
        // A NumberPicker needs a max of at least its min, so an empty list becomes one blank
        // entry, and null names become "".
        if (names.length == 0) names = new String[]{""};
        for (int i = 0; i < names.length; i++) if (names[i] == null) names[i] = "";
        // While the old array is still set, raising the max past its length would index beyond it;
        // clearing it first lets the range change safely.
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(names.length - 1);
        wheel.setDisplayedValues(names);
        // Keeps the value in range: 7 with 4 names gives 3, and a negative index gives 0.
        wheel.setValue(Math.max(0, Math.min(selected, names.length - 1)));
    }

    private TextView button(int text, int color) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // 14 dp of padding on every side gives each button a larger tap area.
        int padding = (int) (14 * context.getResources().getDisplayMetrics().density);
        button.setPadding(padding, padding, padding, padding);
        return button;
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        /**
         * Defaults: dark grey text and buttons and a light grey divider; each setter returns the
         * Builder, so calls can be chained.
         */
        private int cancelColor = 0xFF333333;
        private int submitColor = 0xFF333333;
        private int dividerColor = 0xFFE5E5E5;
        private int textColorCenter = 0xFF333333;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setCancelColor(int color) {
            cancelColor = color;
            return this;
        }

        public Builder setSubmitColor(int color) {
            submitColor = color;
            return this;
        }

        /** Colour of the line between the buttons and the wheels. */
        public Builder setDividerColor(int color) {
            dividerColor = color;
            return this;
        }

        /** Colour of the wheels' text (from Android 10). */
        public Builder setTextColorCenter(int color) {
            textColorCenter = color;
            return this;
        }

        public MyOptionsPickerView build() {
            return new MyOptionsPickerView(this);
        }
    }
}
