// Stand-in for Android-PickerView 4.x's TimePickerView (the library is not served): a dialog with
// a wheel for each shown field (year, month, day, hour, minute, second), each followed by its
// label, kept inside the date range; submit reports the chosen date.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final OnTimeSelectListener listener;
    private final boolean[] type;
    private final String[] labels;
    private final int[] offsets;
    private final Calendar start;
    private final Calendar end;
    private final Calendar date = Calendar.getInstance();
    private final NumberPicker[] wheels = new NumberPicker[6];

    public TimePickerView(Context context, OnTimeSelectListener listener, int cancelColor, int submitColor, int textSize,
                          boolean[] type, String[] labels, int[] offsets, Calendar start, Calendar end) {
        super(context, cancelColor, submitColor, textSize);
        this.listener = listener;
        this.type = type;
        this.labels = labels;
        this.offsets = offsets;
        this.start = start != null ? start : new GregorianCalendar(1900, Calendar.JANUARY, 1);
        this.end = end != null ? end : new GregorianCalendar(2100, Calendar.DECEMBER, 31, 23, 59, 59);
        clamp();
    }

    public void setDate(Calendar date) {
        this.date.setTimeInMillis(date.getTimeInMillis());
        clamp();
    }

    private void clamp() {
        if (date.before(start)) date.setTimeInMillis(start.getTimeInMillis());
        if (date.after(end)) date.setTimeInMillis(end.getTimeInMillis());
    }

    @Override
    protected View makeWheels() {
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        for (int i = 0; i < 6; i++) {
            wheels[i] = null;
            if (!type[i]) continue;
            NumberPicker wheel = new NumberPicker(context);
            wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            wheel.setWrapSelectorWheel(false);
            wheel.setTranslationX(offsets[i]);
            wheel.setOnValueChangedListener((picker, oldValue, newValue) -> readWheels());
            wheels[i] = wheel;
            row.addView(wheel);
            TextView label = new TextView(context);
            label.setText(labels[i]);
            label.setTranslationX(offsets[i]);
            row.addView(label);
        }
        showDate();
        return row;
    }

    /** Takes the wheels' values into date, keeps it in range and shows it again. */
    private void readWheels() {
        Calendar chosen = (Calendar) date.clone();
        chosen.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < 6; i++) {
            if (wheels[i] != null && i != 2) chosen.set(FIELDS[i], wheels[i].getValue() - (i == 1 ? 1 : 0));
        }
        int day = wheels[2] != null ? wheels[2].getValue() : date.get(Calendar.DAY_OF_MONTH);
        chosen.set(Calendar.DAY_OF_MONTH, Math.min(day, chosen.getActualMaximum(Calendar.DAY_OF_MONTH)));
        date.setTimeInMillis(chosen.getTimeInMillis());
        clamp();
        showDate();
    }

    /** Sets each wheel's range (narrowed at the ends of the date range) and value from date. */
    private void showDate() {
        for (int i = 0; i < 6; i++) {
            if (wheels[i] == null) continue;
            int field = FIELDS[i];
            int min = date.getActualMinimum(field);
            int max = date.getActualMaximum(field);
            // for the year both hold: its wheel runs from the start year to the end year
            if (sameUpTo(start, i)) min = start.get(field);
            if (sameUpTo(end, i)) max = end.get(field);
            int shift = i == 1 ? 1 : 0;
            wheels[i].setMinValue(min + shift);
            wheels[i].setMaxValue(max + shift);
            wheels[i].setValue(date.get(field) + shift);
        }
    }

    /** Whether bound has the same fields as date above field index i. */
    private boolean sameUpTo(Calendar bound, int i) {
        for (int j = 0; j < i; j++) {
            if (bound.get(FIELDS[j]) != date.get(FIELDS[j])) return false;
        }
        return true;
    }

    @Override
    protected void submit(View v) {
        if (listener != null) listener.onTimeSelect(date.getTime(), v);
    }
}
