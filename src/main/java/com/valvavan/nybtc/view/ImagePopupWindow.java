/*
 * Builds a full-width pop-up around one ImageView that Glide loads the given path or address into,
 * and dims the host window while it shows. Dimming is done on the Window passed in, not on the
 * pop-up: its alpha drops to 0.4 when the pop-up is built and goes back to 1 in the dismiss
 * listener. A tap on the picture dismisses it the same way as an outside touch or the back key
 * does.
 */
package com.valvavan.nybtc.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.bumptech.glide.Glide;

/**
 * Shows one picture (a local path or an address) across the screen over the dimmed host window;
 * a tap on it, outside it or the back key closes it.
 */
public class ImagePopupWindow extends PopupWindow {
    private final Window window;

    public ImagePopupWindow(Activity context, Window window, String url) {
        super(context);
        this.window = window;
        ImageView imageView = new ImageView(context);
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Glide.with(context).load(url).fitCenter().into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(imageView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable so the back key reaches the pop-up; together with outside touch and a
        // background drawable, a touch outside dismisses it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setAlpha(0.4f);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Undoes the dimming; without this the host window would stay at 0.4 after the
                // pop-up closes.
                setAlpha(1f);
            }
        });
    }

    /**
     * Window attributes take effect only when passed back through setAttributes, so the copy is
     * read, changed and written back.
     */
    private void setAlpha(float alpha) {
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = alpha;
        window.setAttributes(lp);
    }
}
