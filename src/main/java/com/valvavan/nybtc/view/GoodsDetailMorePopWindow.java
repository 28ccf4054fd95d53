/*
 * Builds a "more" popup for the goods detail page whose five text rows each dismiss it and open
 * another screen. Rows 1 and 3 reopen MainActivity on tab index 0 or 2, row 2 opens search, row 4
 * opens messages, and row 5 opens the footprint screen or the login flow depending on a token
 * check. The constructor runs initView once to inflate the layout, wire every row and configure
 * the popup. The host window's attribute object is cached in lp, and the two changeLight methods
 * animate its alpha between 1.0 and 0.4 to dim or restore the page behind. This class never calls
 * those methods itself, so dimming happens only when the caller invokes them around show and
 * dismiss.
 */
package com.valvavan.nybtc.view;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.activity.MainActivity;
import com.valvavan.nybtc.activity.mine.FootPrintActivity;
import com.valvavan.nybtc.activity.msg.MsgActivity;
import com.valvavan.nybtc.activity.search.HomeSearchActivity;
import com.valvavan.nybtc.myhelper.LoginHelper;
import com.valvavan.nybtc.util.HYHUtil;
import com.valvavan.nybtc.util.SomeUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;

/**
 * 页面功能： 商品详情页 - 更多 PopWindow
 */

public class GoodsDetailMorePopWindow extends PopupWindow {
    /**
     * Hosting activity, used for inflation, for starting the next screens and for finishing itself
     * after rows 2, 4 and 5.
     */
    private Activity context;
    /**
     * Window whose alpha the changeLight methods animate.
     */
    private Window window;
    private DoActionInterface doActionInterface;


    private View myView;
    private TextView tvLine1,tvLine2,tvLine3,tvLine4,tvLine5;

    /**
     * Attribute object of window, fetched once in initView and changed on every animation frame
     * before being written back.
     */
    WindowManager.LayoutParams lp;
    public GoodsDetailMorePopWindow(Activity context, Window window){
        super(context);
        this.context = context;
        this.window = window;
        initView();
    }

    private void initView() {
        // Inflated with a null parent, so the root's XML layout params are not applied; the size
        // comes from setWidth and setHeight below.
        myView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_goods_detail_more_pop_window,null);
        tvLine1 = myView.findViewById(R.id.tv_line1);
        tvLine2 = myView.findViewById(R.id.tv_line2);
        tvLine3 = myView.findViewById(R.id.tv_line3);
        tvLine4 = myView.findViewById(R.id.tv_line4);
        tvLine5 = myView.findViewById(R.id.tv_line5);

        tvLine1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the click to the GrowingIO VdsAgent hook before handling it; every row
                // does the same.
                VdsAgent.onClick(this, v);
                // Dismissed first so the popup does not stay attached to the window while the next
                // screen starts.
                dismiss();
                Intent toMainPage = new Intent(context, MainActivity.class);
                // currentIndex 0 selects MainActivity's first tab and row 3 sends 2. Unlike rows
                // 2, 4 and 5, the detail activity is not finished here.
                toMainPage.putExtra("currentIndex", 0);
                context.startActivity(toMainPage);
            }
        });

        tvLine2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
                Intent  toSearch = new Intent(context, HomeSearchActivity.class);
                // fromtag 3 tells the search screen that this popup opened it.
                toSearch.putExtra("fromtag", 3);
                context.startActivity(toSearch);
                // Finishing removes the detail page from the back stack, so pressing back from
                // search does not return to it.
                context.finish();
            }
        });

        tvLine3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
                Intent toMainPage = new Intent(context, MainActivity.class);
                toMainPage.putExtra("currentIndex", 2);
                context.startActivity(toMainPage);
            }
        });
        tvLine4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
                Intent toMsg = new Intent(context, MsgActivity.class);
                context.startActivity(toMsg);
                context.finish();
            }
        });

        tvLine5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
                // The branch depends on SomeUtil.isStrNormal applied to the stored login token.
                // When it returns false, the footprint screen opens and this page finishes.
                // Otherwise the login SDK is initialised and its login flow starts, and the detail
                // page stays.
                if(!SomeUtil.isStrNormal(LoginHelper.getToken())){
                    Intent toFootPrint = new Intent(context, FootPrintActivity.class);
                    context.startActivity(toFootPrint);
                    context.finish();
                }else {
                    HYHUtil.initLoginSDKAndGoLogin(context);
                }
            }
        });
        setContentView(myView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置可触
        setFocusable(true);
        setOutsideTouchable(true);
        //设置透明背景
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // This is the window's own attribute instance, so writing alpha into it and calling
        // setAttributes changes the whole page's opacity.
        lp = window.getAttributes();

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
    }

    public void changeLight2close() {
        // Animates from the dimmed 0.4 back to 1.0 over 300 ms. Each frame copies the animated
        // value into lp.alpha and pushes it to the window, so halfway through alpha is about 0.7.
        ValueAnimator animator = ValueAnimator.ofFloat(0.4f,1.0f);
        animator.setDuration(300);
        animator.start();
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                lp.alpha = (float)animation.getAnimatedValue();
                window.setAttributes(lp);
            }
        });
    }

    public void changeLight2Show() {
        // The reverse of changeLight2close: 1.0 down to 0.4 over 300 ms, written to the window
        // frame by frame.
        ValueAnimator animator = ValueAnimator.ofFloat(1.0f,0.4f);
        animator.setDuration(300);
        animator.start();
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                lp.alpha = (float)animation.getAnimatedValue();
                window.setAttributes(lp);
            }
        });
    }

    public interface DoActionInterface{
        void doChoseItem(int position);
    }
    public void setDoActionInterface(DoActionInterface doActionInterface){
        this.doActionInterface = doActionInterface;
    }
}
