package com.valvavan.nybtc.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The list of the shop's custom categories pop-up: like MListView, all rows measured, no scrolling
 * of its own.
 */
public class NoScrollListView extends MListView {

    public NoScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
