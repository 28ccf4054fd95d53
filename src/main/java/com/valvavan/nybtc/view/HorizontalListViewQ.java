package com.valvavan.nybtc.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The horizontal list of the flash-sale strips and the shop's coupons: a HorizontalListView.
 */
public class HorizontalListViewQ extends HorizontalListView {

    public HorizontalListViewQ(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
