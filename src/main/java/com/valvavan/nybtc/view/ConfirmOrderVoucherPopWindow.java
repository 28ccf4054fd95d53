/*
 * Lists the order's coupons in a popup as a one-column RecyclerView through
 * GoodsDetailVoucherAdapter and passes a tapped coupon's position to a caller-supplied
 * DoActionInterface. The constructor builds the view and immediately fades the host window's alpha
 * from 1.0 to 0.40 through shared WindowManager.LayoutParams, and dismissing fades it back. The
 * position from the last tap is kept so that notifyAdapter can mark that coupon in the caller's
 * list and redraw. setDoActionInterface must be called first, both for taps to be forwarded and
 * for a position to be recorded.
 */
package com.valvavan.nybtc.view;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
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

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.adapter.GoodsDetailVoucherAdapter;
import com.valvavan.nybtc.vo.CartSettleBean;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.List;

public class ConfirmOrderVoucherPopWindow extends PopupWindow {

    private Activity context;
    private View myView;
    private RecyclerView recyclerView;
    private GoodsDetailVoucherAdapter voucherAdapter;
    /**
     * Holds the caller's list itself, not a copy, so notifyAdapter's edit is visible to the caller
     * too.
     */
    private List<CartSettleBean.DataBean.CouponListBean> voucherData = new ArrayList<>();
    /**
     * Index of the last tapped coupon; the -1 start value is not a valid index until a callback
     * replaces it.
     */
    private int voucherPosition = -1;
    private Window window;
    /**
     * Shared by both fade animators, which set alpha on it and apply it to window on every frame.
     */
    private WindowManager.LayoutParams lp;
    private ImageView ivClose;
    private DoActionInterface doActionInterface;

    public ConfirmOrderVoucherPopWindow(Activity context, Window window, List<CartSettleBean.DataBean.CouponListBean> voucherData) {
        super(context);
        this.context = context;
        this.window = window;
        this.voucherData = voucherData;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        myView = inflater.inflate(R.layout.layout_confirm_order_voucher_pop_window, null);
        recyclerView = myView.findViewById(R.id.recycler_view);
        ivClose = myView.findViewById(R.id.iv_close);

        // A one-column grid acts as a vertical list, and nested scrolling is off so the list does
        // not pass its scrolling to a parent.
        GridLayoutManager gridManager = new GridLayoutManager(context, 1);
        recyclerView.setLayoutManager(gridManager);
        recyclerView.setNestedScrollingEnabled(false);
        voucherAdapter = new GoodsDetailVoucherAdapter(context, null, null, voucherData,3);
        // Choose and receive taps both record the position and call the same doChoseItem, but only
        // when a listener is set.
        voucherAdapter.setOnCommonInterface(new GoodsDetailVoucherAdapter.OnDoItemInterface() {
            @Override
            public void doChooseItem(int position) {
                if (doActionInterface != null) {
                    voucherPosition = position;
                    doActionInterface.doChoseItem(position);
                }
            }

            @Override
            public void doReceiveItem(int position) {
                if (doActionInterface != null) {
                    voucherPosition = position;
                    doActionInterface.doChoseItem(position);
                }
            }
        });
        recyclerView.setAdapter(voucherAdapter);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                dismiss();
            }
        });

        setContentView(myView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A transparent background together with outside-touchable lets a touch outside the popup
        // close it.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setAnimationStyle(R.style.popwindow_anim_style);
        // lp has to exist before changeLight2Show starts writing alpha; the dimming starts during
        // construction.
        lp = window.getAttributes();
        changeLight2Show();
        setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                changeLight2close();
            }
        });
    }


    /**
     * Brings alpha from 0.40 back to 1.0 over 300 ms; the dismiss listener runs it.
     */
    public void changeLight2close() {
        ValueAnimator animator = ValueAnimator.ofFloat(0.40f, 1.0f);
        animator.setDuration(300);
        animator.start();
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                lp.alpha = (float) animation.getAnimatedValue();
                window.setAttributes(lp);
            }
        });
    }

    /**
     * Dims alpha from 1.0 to 0.40 over 300 ms; initView calls it once.
     */
    public void changeLight2Show() {
        ValueAnimator animator = ValueAnimator.ofFloat(1.0f, 0.40f);
        animator.setDuration(300);
        animator.start();
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                lp.alpha = (float) animation.getAnimatedValue();
                window.setAttributes(lp);
            }
        });
    }

    /**
     * Requires an earlier choose or receive callback: with the initial voucherPosition of -1, get
     * has no valid element. The chosen coupon's is_receive is set to "0" and then every row is
     * redrawn.
     */
    public void notifyAdapter() {
        voucherData.get(voucherPosition).setIs_receive("0");
        voucherAdapter.notifyDataSetChanged();
    }


    public void setDoActionInterface(DoActionInterface doActionInterface) {
        this.doActionInterface = doActionInterface;
    }

    public interface DoActionInterface {
        void doChoseItem(int position);
    }
}
