/*
 * Presents a two-option chooser that reports the ints 1 and 2 through DoActionInterface, plus a
 * close icon; each of these three taps ends in dismiss. Constructing it immediately animates the
 * host window down to alpha 0.4, and the dismiss listener animates it back to 1.0, with lp and
 * window shared between the two animations.
 */
package com.valvavan.nybtc.view;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valvavan.nybtc.R;
import com.growingio.android.sdk.autoburry.VdsAgent;

public class SelectSexPopupWindow extends PopupWindow {
    private Activity context;
    private WindowManager.LayoutParams lp;
    private Window window;
    private View myView;
    private ImageView ivClose;
    private TextView mdTv1,mdTv2,mdTv3;
    private DoActionInterface doActionInterface;

    public interface DoActionInterface{
        /**
         * Receives 1 or 2 from the two option rows; the close icon reports nothing.
         */
        void doChoseAction(int sex);
    }

    public SelectSexPopupWindow(Activity context, Window window){
        super(context);
        this.context = context;
        this.window = window;
        initView();
    }

    private void initView(){
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        myView =  inflater.inflate(R.layout.popup_layout_select_sex,null);
        ivClose = myView.findViewById(R.id.iv_close);
        mdTv1 = myView.findViewById(R.id.md_tv1);
        mdTv2 = myView.findViewById(R.id.md_tv2);
        mdTv3 = myView.findViewById(R.id.md_tv3);
        // Closing without a choice still fires the dismiss listener, so brightness is restored on
        // this exit path too.
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });
        // The option rows invoke the callback without a null check, so setDoActionInterface must
        // be called before the popup is tapped. The callback runs before dismiss starts the
        // brightness restore.
        mdTv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                doActionInterface.doChoseAction(1);
                dismiss();
            }
        });
        mdTv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                doActionInterface.doChoseAction(2);
                dismiss();
            }
        });

        this.setContentView(myView);
        // 设置弹出窗体的宽
        this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // 点back键和其他地方使其消失,设置了这个才能触发OnDismisslistener ，设置其他控件变化等操作
        this.setBackgroundDrawable(dw);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.popwindow_anim_style);//动画设置
        // Captures the host window's attributes object that both animators modify. The dim
        // therefore starts during construction, before any call that shows the popup.
        lp = window.getAttributes();
        changeLight2Show();

        this.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                // 设置Windows属性
                changeLight2close();
            }
        });
    }


    /**
     * Runs from 0.4 to 1.0 over 300 ms. Every frame copies the animated float into lp.alpha and
     * calls setAttributes so the change becomes visible.
     */
    public void changeLight2close() {
        ValueAnimator va = ValueAnimator.ofFloat(0.4f, 1.0f);
        va.setDuration(300);
        va.start();
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                lp.alpha = (float) animation.getAnimatedValue();
                window.setAttributes(lp);
            }
        });
    }

    /**
     * Runs from 1.0 to 0.4 over 300 ms, so with the default easing the window passes alpha 0.7 at
     * 150 ms.
     */
    public void changeLight2Show() {
        ValueAnimator va = ValueAnimator.ofFloat(1.0f, 0.4f);
        va.setDuration(300);
        va.start();
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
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
}
