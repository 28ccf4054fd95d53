/*
 * A small transparent popup holding one action line; tapping it closes the popup and then calls
 * doChoseItem on the optional listener. The content is inflated once in the constructor. The
 * Window passed in is kept so that changeLight2Show and changeLight2close can fade its alpha
 * between 1 and 0.4 over 300 ms. Nothing in the class calls those two methods, so callers pair
 * them with show and dismiss themselves.
 */
package com.valvavan.nybtc.view;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valvavan.nybtc.R;
import com.growingio.android.sdk.autoburry.VdsAgent;

public class MsgClearPopWindow extends PopupWindow {

    private View myView;
    private Window window;
    private WindowManager.LayoutParams lp;
    private Activity context;
    private TextView tvLine1;
    private DoActionInterface doActionInterface;


    public MsgClearPopWindow(Activity context, Window window) {
        super(context);
        this.context = context;
        this.window = window;
        initView();
    }

    private void initView() {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent, so the popup size comes from the WRAP_CONTENT values below.
        myView = inflater.inflate(R.layout.popup_msg_clear, null);
        tvLine1 = myView.findViewById(R.id.tv_line1);

        tvLine1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
                if (doActionInterface != null) {
                    doActionInterface.doChoseItem();
                }
            }
        });

        setContentView(myView);

        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable together with outside-touchable lets a tap outside close the popup; color 0
        // makes the background fully transparent.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));

        // lp is one attributes object reused by every animation frame: each frame writes alpha
        // into it and pushes it back with setAttributes.
        lp = window.getAttributes();
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
    }


    public void changeLight2close() {
        // Goes from 0.4 back to full opacity; changeLight2Show runs the reverse range.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.4f, 1f);
        valueAnimator.setDuration(300);
        valueAnimator.start();
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                lp.alpha = (float) animation.getAnimatedValue();
                window.setAttributes(lp);
            }
        });
    }

    public void changeLight2Show() {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(1f, 0.4f);
        valueAnimator.setDuration(300);
        valueAnimator.start();
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                lp.alpha = (float) animation.getAnimatedValue();
                window.setAttributes(lp);
            }
        });
    }

    public void setDoActionInterface(DoActionInterface doActionInterface) {
        this.doActionInterface = doActionInterface;
    }


    public interface DoActionInterface {
        public void doChoseItem();
    }

}
