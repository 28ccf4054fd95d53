/*
 * Builds a payment chooser popup. The constructor inflates the layout, shows the order amount, and
 * wires the row clicks so that each row only records a payment code in type. Nothing is reported
 * until the action button is clicked, which passes the last recorded code to the registered
 * DoActionInterface and dismisses. While the popup exists, the host window's alpha is animated
 * down to 0.4, and the dismiss listener animates it back to 1.0, so both animations work through
 * the same lp and window fields.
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

public class SelectPayPopupWindow extends PopupWindow {
    private Activity context;
    private WindowManager.LayoutParams lp;
    private Window window;
    private View myView;
    private ImageView ivClose;
    private TextView tvPrice, tvAction;
    private LinearLayout llWeixin, llAlipay, llVisa;
    private String order_amount;
    /**
     * Payment code sent on confirm. It starts at 1, so confirming without touching a row sends 1;
     * the rows set 1, 2 or 4, and the last tap wins.
     */
    private int type = 1;
    private DoActionInterface doActionInterface;

    public interface DoActionInterface {
        void doChosePayAction(int type);
    }

    /**
     * window should be the host activity's window, since its attributes are the ones dimmed;
     * order_amount is only formatted into the price text.
     */
    public SelectPayPopupWindow(Activity context, Window window, String order_amount) {
        super(context);
        this.context = context;
        this.window = window;
        this.order_amount = order_amount;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        myView = inflater.inflate(R.layout.popup_layout_type_pay, null);
        ivClose = myView.findViewById(R.id.iv_close);
        tvPrice = myView.findViewById(R.id.tv_price);
        llWeixin = myView.findViewById(R.id.ll_weixin);
        llAlipay = myView.findViewById(R.id.ll_alipay);
        llVisa = myView.findViewById(R.id.ll_visa);
        tvAction = myView.findViewById(R.id.tv_action);
        tvPrice.setText(String.format(context.getString(R.string.price_format), order_amount));
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });
        llWeixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                type = 1;
            }
        });
        llAlipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                type = 2;
            }
        });
        llVisa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                type = 4;
            }
        });
        // setDoActionInterface must be called before this button is clicked, as the callback is
        // invoked without a null check. The callback runs before dismiss, so the brightness
        // restore starts after it returns.
        tvAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                doActionInterface.doChosePayAction(type);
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
        // Keeps the window's own LayoutParams object, which the animators change and push back
        // with setAttributes on each frame. Dimming therefore begins here at construction, not
        // when the popup is shown.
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
     * Animates the host window alpha from 0.4 back to 1.0 over 300 ms. The update listener is
     * attached right after start(), and each frame writes the current value into lp and reapplies
     * it to window.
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
     * Mirrors changeLight2close, going from 1.0 to 0.4 over 300 ms; at the midpoint of the default
     * eased curve the window sits at alpha 0.7.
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
