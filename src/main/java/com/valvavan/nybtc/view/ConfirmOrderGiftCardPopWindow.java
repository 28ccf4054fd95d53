/*
 * Shows the order's gift cards in a popup as a one-column RecyclerView and reports a tapped card's
 * position to a caller-supplied DoActionInterface. Building the popup wires the adapter, the close
 * button and the add-gift-card link. It also starts fading the host window's alpha from 1.0 to
 * 0.40 through one shared WindowManager.LayoutParams, and dismissing fades it back to 1.0. The
 * adapter renders the caller's own list, so the caller edits that list and then calls
 * notifyAdapter. Taps have no effect until setDoActionInterface has been called.
 */
package com.valvavan.nybtc.view;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.valvavan.nybtc.activity.mine.giftcard.GiftCardActivity;
import com.valvavan.nybtc.adapter.ConfirmOrderGiftcardAdapter;
import com.valvavan.nybtc.vo.CartSettleBean;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.List;

public class ConfirmOrderGiftCardPopWindow extends PopupWindow {

    /**
     * Host activity: it inflates the layout, starts the gift card screen and is finished when the
     * add link is used.
     */
    private Activity context;
    private View myView;
    private RecyclerView recyclerView;
    private ConfirmOrderGiftcardAdapter voucherAdapter;
    private List<CartSettleBean.DataBean.GiftCardListBean> voucherData = new ArrayList<>();
    /**
     * Last position reported by either adapter callback; it stays -1 until a tap arrives while a
     * listener is set.
     */
    private int voucherPosition = -1;
    private Window window;
    /**
     * Attributes of window, fetched once and changed by both fade animators, which write them back
     * to the window on every frame.
     */
    private WindowManager.LayoutParams lp;
    private ImageView ivClose;
    private DoActionInterface doActionInterface;

    /**
     * The list is kept by reference, so the caller's later edits to it appear once notifyAdapter
     * runs.
     */
    public ConfirmOrderGiftCardPopWindow(Activity context, Window window, List<CartSettleBean.DataBean.GiftCardListBean> voucherData) {
        super(context);
        this.context = context;
        this.window = window;
        this.voucherData = voucherData;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        myView = inflater.inflate(R.layout.layout_confirm_order_giftcard_pop_window, null);
        recyclerView = myView.findViewById(R.id.recycler_view);
        ivClose = myView.findViewById(R.id.iv_close);
        // Dismissing first runs the dismiss listener, which restores the window's brightness; then
        // GiftCardActivity is opened and the host activity finished.
        myView.findViewById(R.id.tv_add_giftcard).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                dismiss();
                context.startActivity(new Intent(context, GiftCardActivity.class));
                context.finish();
            }
        });

        // A one-column grid acts as a vertical list, and with nested scrolling off the list does
        // not pass its scrolling to a parent.
        GridLayoutManager gridManager = new GridLayoutManager(context, 1);
        recyclerView.setLayoutManager(gridManager);
        recyclerView.setNestedScrollingEnabled(false);
        voucherAdapter = new ConfirmOrderGiftcardAdapter(context, voucherData);
        // The choose and receive callbacks both go to the same doChoseItem; with no listener set,
        // the tap is dropped and voucherPosition is left unchanged.
        voucherAdapter.setOnCommonInterface(new ConfirmOrderGiftcardAdapter.OnDoItemInterface() {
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
        // lp must be set before changeLight2Show, because that animator writes lp.alpha on each
        // frame; the dimming starts here at construction, not when the popup is shown.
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
     * Each frame copies the animated value, moving from 0.40 up to 1.0 over 300 ms, into lp.alpha
     * and applies lp to the window again.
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
     * The reverse of changeLight2close, going from 1.0 down to 0.40 over 300 ms; initView calls it
     * once.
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
     * Only redraws the rows; the caller must change the shared list before calling this.
     */
    public void notifyAdapter() {
        voucherAdapter.notifyDataSetChanged();
    }


    public void setDoActionInterface(DoActionInterface doActionInterface) {
        this.doActionInterface = doActionInterface;
    }

    public interface DoActionInterface {
        void doChoseItem(int position);
    }
}
