/*
 * Shows a three-entry chooser. The first two entries report the string codes "1" and "2" to the
 * registered DoActionInterface before dismissing, and the third only dismisses. The popup dims the
 * host window to alpha 0.4 as soon as it is constructed and restores full brightness from its
 * dismiss listener, both through the shared lp and window fields.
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

public class SelectPhotoPopupWindow extends PopupWindow {
    private Activity context;
    private WindowManager.LayoutParams lp;
    private Window window;
    private View myView;
    private ImageView ivClose;
    private TextView mdTv1,mdTv2,mdTv3;
    private DoActionInterface doActionInterface;

    /**
     * Receives "1" or "2" as a string, one per entry; no other value is sent from this popup.
     */
    public interface DoActionInterface{
        void doChoseAction(String action);
    }

    public SelectPhotoPopupWindow(Activity context,Window window){
        super(context);
        this.context = context;
        this.window = window;
        initView();
    }

    private void initView(){
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        myView =  inflater.inflate(R.layout.popup_layout_select_photo,null);
        mdTv1 = myView.findViewById(R.id.md_tv1);
        mdTv2 = myView.findViewById(R.id.md_tv2);
        mdTv3 = myView.findViewById(R.id.md_tv3);
        // Both reporting entries call the callback without a null check, so setDoActionInterface
        // must be called before the popup can be tapped. The callback fires before dismiss.
        mdTv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                doActionInterface.doChoseAction("1");
                dismiss();
            }
        });
        mdTv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                doActionInterface.doChoseAction("2");
                dismiss();
            }
        });
        // Acts as cancel. Dismissing still triggers the dismiss listener, so brightness is
        // restored just as it is after a choice.
        mdTv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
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
        // lp is the host window's own attributes object. Dimming starts here at construction time
        // rather than on show, and touching outside or pressing back dismisses the popup and
        // undoes it.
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
     * Restores the host window from alpha 0.4 to 1.0 over 300 ms, writing each animated value into
     * lp and reapplying it to window.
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
     * Dims from 1.0 to 0.4 over 300 ms; halfway through the default eased curve the value is 0.7.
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
