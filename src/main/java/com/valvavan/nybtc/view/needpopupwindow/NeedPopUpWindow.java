/*
 * Shows a small popup with two choices from a layout, and passes a tap on either choice to one
 * registered callback. The constructor inflates and measures the content once and keeps its size,
 * so showUp can place the window above an anchor before the window has a size of its own. Each
 * click handler reads the listener field when the tap happens, so the listener can be set at any
 * time. With no listener set, taps do nothing. Touches outside the popup dismiss it.
 */
package com.valvavan.nybtc.view.needpopupwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.valvavan.nybtc.R;
import com.growingio.android.sdk.autoburry.VdsAgent;

public class NeedPopUpWindow extends PopupWindow {
    private final int popupHeight;
    private final int popupWidth;
    private OnClickListener listener;

    public NeedPopUpWindow(Context context) {
        super(context);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setFocusable(true);
        // A non-null transparent background lets outside touches dismiss the window without
        // drawing anything behind the layout.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        View view = LayoutInflater.from(context).inflate(R.layout.layout_popupwindow_choose_way, null, false);
        view.findViewById(R.id.tv_release_topic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (listener != null) {
                    listener.onTopicClick();
                }
            }
        });
        view.findViewById(R.id.tv_release_design).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (listener != null) {
                    listener.onDesignClick();
                }
            }
        });
        setContentView(view);
        // UNSPECIFIED lets the view report its natural size. These measured values are what showUp
        // positions with, because the window has no size until it is shown.
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        popupHeight = view.getMeasuredHeight();
        popupWidth = view.getMeasuredWidth();
    }

    /** Shows the popup horizontally centred above the anchor view. */
    public void showUp(View anchor) {
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // Centres the popup over the anchor. For example, an anchor at x=100 with width 200 and a
        // popup 120 wide gives 100 + 100 - 60 = 140.
        int x = location[0] + anchor.getWidth() / 2 - popupWidth / 2;
        // Puts the popup's bottom edge at the anchor's top edge. Nothing clamps y, so an anchor
        // near the top of the screen gives a value below zero.
        int y = location[1] - popupHeight;
        showAtLocation(anchor, Gravity.NO_GRAVITY,x,y);
        // Reports the same show, with the same position, to the tracking agent after the window is
        // already displayed.
        VdsAgent.showAtLocation((PopupWindow) this, anchor, Gravity.NO_GRAVITY, x, y);
    }

    /**
     * Replaces any earlier listener; passing null makes both choices do nothing.
     */
    public void setOnClickListener(OnClickListener onClickListener) {
        this.listener = onClickListener;
    }

    public interface OnClickListener {
        void onTopicClick();

        void onDesignClick();
    }
}
