// Stand-in for Android-PickerView 4.x's OptionsPickerView (the library is not served): a dialog
// with one wheel of the given entries (shown by toString()); submit reports the chosen index.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final OnOptionsSelectListener listener;
    private List<T> items = new ArrayList<>();
    private int selected;
    private NumberPicker wheel;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, int cancelColor, int submitColor, int textSize) {
        super(context, cancelColor, submitColor, textSize);
        this.listener = listener;
    }

    /** The entries; the list is read again at each show. */
    public void setPicker(List<T> items) {
        this.items = items == null ? new ArrayList<T>() : items;
    }

    public void setSelectOptions(int option1) {
        selected = option1;
    }

    @Override
    protected View makeWheels() {
        String[] values = new String[Math.max(1, items.size())];
        values[0] = "";
        for (int i = 0; i < items.size(); i++) values[i] = String.valueOf(items.get(i));
        wheel = wheel(values, selected);
        return wheel;
    }

    @Override
    protected void submit(View v) {
        if (items.isEmpty()) return;
        selected = wheel.getValue();
        if (listener != null) listener.onOptionsSelect(selected, 0, 0, v);
    }
}
