// Stand-in for Android-PickerView 4.x's OnOptionsSelectListener (the library is not served).
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    /** options1 is the chosen entry; the stand-in has one column, so options2 and options3 are 0. */
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
