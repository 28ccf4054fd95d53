/*
 * Shows a full-width bottom popup listing goods-detail vouchers or cart-store coupons through
 * GoodsDetailVoucherAdapter, in a one-column grid. The constructor stores both lists, a selected
 * position and a flag, then initView builds the view and hands the lists and the flag to the
 * adapter. initView also starts dimming the host window to 0.4 alpha right away, and any dismissal
 * animates it back to 1.0. A receive tap in the adapter is forwarded by position to the
 * DoActionInterface listener. notifyCartAdapter and doGetCoupons rebind the list after coupon data
 * changes.
 */
package com.valvavan.nybtc.view;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.adapter.GoodsDetailVoucherAdapter;
import com.valvavan.nybtc.vo.CartListBean;
import com.valvavan.nybtc.vo.GoodsDetailBean;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面功能： 商品详情页面 - 优惠券
 */

public class GoodsDetailVoucherPopWindow extends PopupWindow {
    // data
    private List<GoodsDetailBean.DataBean.GoodsVoucherBean> voucherData = new ArrayList<>();
    /**
     * Cart coupon list; notifyCartAdapter refills this same object rather than replacing the
     * field, so it stays the list given to the adapter constructor.
     */
    private List<CartListBean.DataBean.CartStoreListBean.CouponListBean> voucherCarData = new ArrayList<>();
    private int secPosition = -1;
    /**
     * Passed unchanged to the adapter.
     */
    private int flag = 1;
    // UI
    private Activity context;
    private Window window;
    /**
     * Host window's attribute object, captured in initView and reused by both alpha animations.
     */
    private WindowManager.LayoutParams lp;
    private DoActionInterface doActionInterface;
    // var
    private View myView;
    private TextView tvPrice;
    private RecyclerView recyclerView;
    private ImageView ivClose;
    private GoodsDetailVoucherAdapter voucherAdapter;
    public GoodsDetailVoucherPopWindow(Activity context, Window window,List<GoodsDetailBean.DataBean.GoodsVoucherBean> voucherData,int secPosition,List<CartListBean.DataBean.CartStoreListBean.CouponListBean> voucherCarData,int flag){
        super(context);
        this.context = context;
        this.window = window;
        this.voucherData = voucherData;
        this.secPosition = secPosition;
        this.voucherCarData = voucherCarData;
        this.flag = flag;
        initView();
    }

    private void initView() {
        myView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_goods_detail_voucher_pop_window,null);
        tvPrice = myView.findViewById(R.id.tv_price);
        recyclerView = myView.findViewById(R.id.recycler_view);
        ivClose = myView.findViewById(R.id.iv_close);
        // A span count of 1 makes the grid a plain vertical list.
        GridLayoutManager gl = new GridLayoutManager(context,1);
        recyclerView.setLayoutManager(gl);
        // With nested scrolling off, this list does not pass scroll deltas to an enclosing
        // scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
        voucherAdapter = new GoodsDetailVoucherAdapter(context, voucherData,voucherCarData,null,flag);
        voucherAdapter.setOnCommonInterface(new GoodsDetailVoucherAdapter.OnDoItemInterface() {
            @Override
            public void doChooseItem(int position) {

            }

            @Override
            public void doReceiveItem(int position) {
                // The listener is optional; with none set, receive taps are ignored here. The
                // adapter's position is passed on unchanged.
                if (doActionInterface != null){
                    doActionInterface.doChoseItem(position);
                }
            }
        });
        recyclerView.setAdapter(voucherAdapter);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });
        setContentView(myView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置可触
        setFocusable(true);
        setOutsideTouchable(true);
        //设置透明背景
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //设置弹出动画
        setAnimationStyle(R.style.popwindow_anim_style);
        lp = window.getAttributes();
        // Dimming starts when the popup is built, not when it is shown, so building and showing it
        // go together; the dismiss listener below undoes the dimming.
        changeLight2Show();
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Every way of dismissing (close icon, outside tap or back key) ends here and
                // restores full opacity over 300 ms.
                changeLight2close();
            }
        });
    }

    public void changeLight2close() {
        // Goes from 0.4 to 1.0 over 300 ms; each frame is written into lp.alpha and pushed to the
        // window.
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
    public void notifyCartAdapter(List<CartListBean.DataBean.CartStoreListBean.CouponListBean> voucherCarData){
        // The reference check covers a caller passing in the held list itself. In that case
        // clear() would empty the source too and addAll would copy nothing, leaving the list
        // blank.
        if (this.voucherCarData != voucherCarData) {
            this.voucherCarData.clear();
            this.voucherCarData.addAll(voucherCarData);
        }
        // Runs even when the same list object was passed, because its contents may have been
        // changed in place by the caller.
        voucherAdapter.notifyDataSetChanged();
    }

    public interface DoActionInterface{
        void doChoseItem(int position);
    }
    public void setDoActionInterface(DoActionInterface doActionInterface){
        this.doActionInterface = doActionInterface;
    }

    public void doGetCoupons(){
        // Rebinds rows from the lists already held, so changes the caller made to their contents
        // become visible.
        if (voucherAdapter != null){
            voucherAdapter.notifyDataSetChanged();
        }
    }
}
