/*
 * Lists complaint types in a single-column list, reusing the delivery-choice layout and
 * ConfirmOrderDeliverAdapter with the title replaced. Tapping a row records its index in
 * deliverPosition and highlights it. Tapping commit hands that index to the listener but leaves
 * the popup open, so the caller decides when to dismiss. The host window dims as soon as the
 * object is built and brightens again on any dismissal.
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
import com.valvavan.nybtc.adapter.ConfirmOrderDeliverAdapter;
import com.valvavan.nybtc.vo.CartSettleBean;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.List;

public class ComplainTypePopWindow extends PopupWindow {
    private Activity context;
    private View myView;
    private RecyclerView recyclerView;
    private TextView tvCommit;
    private TextView tvTitle;
    private ImageView ivClose;//关闭
    private ConfirmOrderDeliverAdapter deliverAdapter;
    //配送数据源
    private List<CartSettleBean.DataBean.CartMapListBean.StoreShippingBean> deleverData = new ArrayList<>();
    /**
     * The index reported on commit. It starts at 0 and is replaced by the constructor argument and
     * then by row taps.
     */
    private int deliverPosition = 0;
    private DoActionInterface doActionInterface;
    private Window mwindow;
    private WindowManager.LayoutParams lp;

    public interface DoActionInterface {
        void doChoseItem(int postion);
    }

    /**
     * A negative deliverPosition means nothing is preselected, and initView turns it into 0.
     */
    public ComplainTypePopWindow(Activity context, Window window, List<CartSettleBean.DataBean.CartMapListBean.StoreShippingBean> deleverData, int deliverPosition) {
        super(context);
        this.context = context;
        this.mwindow = window;
        this.deleverData = deleverData;
        this.deliverPosition = deliverPosition;
        initView();
    }

    private void initView() {
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        myView = mInflater.inflate(R.layout.layout_confirm_order_deliver_pop_window, null);
        tvCommit = (TextView) myView.findViewById(R.id.tv_commit);
        recyclerView = (RecyclerView) myView.findViewById(R.id.recycler_view);
        ivClose = (ImageView) myView.findViewById(R.id.iv_close);
        tvTitle = (TextView) myView.findViewById(R.id.tv_title);
        tvTitle.setText("投诉类型");
        //初始化数据
        GridLayoutManager manager = new GridLayoutManager(context, 1);
        recyclerView.setLayoutManager(manager);
        // Nested scrolling is turned off, so the list scrolls by itself and not together with an
        // enclosing scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
        deliverAdapter = new ConfirmOrderDeliverAdapter(context, deleverData);
        deliverAdapter.setOnCommonInterface(new ConfirmOrderDeliverAdapter.OnDoItemInterface() {
            @Override
            public void doChooseItem(int postion) {
                deliverPosition = postion;
                deliverAdapter.setSelect(postion);
            }
        });
        // With deliverPosition 2, row 2 is highlighted and commit reports 2 until another row is
        // tapped. With -1, no row is highlighted, but deliverPosition becomes 0, so commit without
        // a tap reports 0.
        if (deliverPosition >= 0) {
            deliverAdapter.setSelect(deliverPosition);
        } else {//提供默认值
            deliverPosition = 0;
        }
        recyclerView.setAdapter(deliverAdapter);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                dismiss();
            }
        });
        // Commit does not dismiss. With no listener set, the tap does nothing.
        tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if (doActionInterface != null) {
                    doActionInterface.doChoseItem(deliverPosition);
                }
            }
        });
        //配置弹框
        setContentView(myView); // 设置View
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT); // 设置弹出窗口的宽
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT); // 设置弹出窗口的高
        setFocusable(true); // 设置弹出窗口可获取焦点
        setOutsideTouchable(true); // 设置弹出窗口外可点击
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setAnimationStyle(R.style.popwindow_anim_style);  //设置动画
        // lp is the host window's LayoutParams, shared by both alpha animators below.
        lp = mwindow.getAttributes();
        // The dim starts here, during construction, not when the popup is shown.
        changeLight2Show();
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Every dismissal path, including outside touch and the close icon, restores full
                // brightness.
                changeLight2close();
            }
        });
    }

    /**
     * 改变透明度为 close
     */
    public void changeLight2close() {
        // Fades window alpha from 0.4 up to 1 over 300 ms, writing each frame into lp and applying
        // it.
        ValueAnimator lightAnimator = ValueAnimator.ofFloat(0.4f, 1f);
        lightAnimator.setDuration(300);
        lightAnimator.start();
        lightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                lp.alpha = (float) animation.getAnimatedValue();
                mwindow.setAttributes(lp);

            }
        });
    }

    /**
     * 改变透明度为 show
     */
    public void changeLight2Show() {
        // Fades window alpha from 1 down to 0.4 over 300 ms, the inverse of changeLight2close.
        ValueAnimator lightAnimator = ValueAnimator.ofFloat(1f, 0.4f);
        lightAnimator.setDuration(300);
        lightAnimator.start();
        lightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                lp.alpha = (float) animation.getAnimatedValue();
                mwindow.setAttributes(lp);

            }
        });
    }

    /**
     * Optional. The commit handler skips the callback when this is null.
     */
    public void setDoActionInterface(DoActionInterface doActionInterface) {
        this.doActionInterface = doActionInterface;
    }
}
