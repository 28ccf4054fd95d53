/*
 * Lets the user pick a shipping option for an order from a single-column list of StoreShippingBean
 * items. Tapping a row stores its index and highlights it in the adapter. Tapping commit sends the
 * stored index to the listener without closing the popup. The host window dims from construction
 * and brightens again on any dismissal.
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

public class ConfirmOrderDeliverPopWindow extends PopupWindow {
    private Activity context;
    private  View myView;
    private RecyclerView recyclerView;
    private TextView tvCommit;
    private ImageView ivClose;//关闭
    private ConfirmOrderDeliverAdapter deliverAdapter;
    //配送数据源
    private List<CartSettleBean.DataBean.CartMapListBean.StoreShippingBean> deleverData=new ArrayList<>();
    /**
     * The index sent on commit. It starts as the constructor argument, and row taps overwrite it.
     */
    private int deliverPosition=-1;
    private DoActionInterface doActionInterface;
    private Window mwindow;
    private WindowManager.LayoutParams lp;

    /**
     * deliverPosition is only stored. Unlike the complaint-type popup, it is never passed to
     * setSelect, so no row starts highlighted. It is also not corrected when negative, so with -1
     * and no tap, commit reports -1.
     */
    public ConfirmOrderDeliverPopWindow(Activity context, Window window,List<CartSettleBean.DataBean.CartMapListBean.StoreShippingBean> deleverData,int deliverPosition) {
        super(context);
        this.context=context;
        this.mwindow = window;
        this.deleverData=deleverData;
        this.deliverPosition=deliverPosition;
        initView();
    }
    /**
     * 初始化视图
     */
    private void initView() {
        LayoutInflater mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        myView=mInflater.inflate(R.layout.layout_confirm_order_deliver_pop_window, null);
        tvCommit=(TextView)myView.findViewById(R.id.tv_commit);
        recyclerView= (RecyclerView) myView.findViewById(R.id.recycler_view);
        ivClose=(ImageView)myView.findViewById(R.id.iv_close);
        //初始化数据
        GridLayoutManager manager=new GridLayoutManager(context,1);
        recyclerView.setLayoutManager(manager);
        // The list does not take part in nested scrolling with an enclosing scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
        deliverAdapter=new ConfirmOrderDeliverAdapter(context,deleverData);
        deliverAdapter.setOnCommonInterface(new ConfirmOrderDeliverAdapter.OnDoItemInterface() {
            @Override
            public void doChooseItem(int postion) {
                // Stores the tapped index for commit and marks that row in the adapter.
                deliverPosition=postion;
                deliverAdapter.setSelect(postion);
            }
        });
        recyclerView.setAdapter(deliverAdapter);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                dismiss();
            }
        });
        // Commit leaves the popup open. The caller must dismiss it, and the tap does nothing when
        // no listener is set.
        tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if (doActionInterface!=null){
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
        // The host window's LayoutParams object, which both alpha animators update and apply.
        lp = mwindow.getAttributes();
        // Dimming begins at construction, so build the popup right before showing it.
        changeLight2Show();
        // Any dismissal, including an outside touch or the close icon, restores alpha to 1.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                changeLight2close();
            }
        });
    }

    /**
         * 改变透明度为 close
         */
        public void changeLight2close() {
            // Animates window alpha from 0.4 to 1 over 300 ms and applies each value through lp.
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
            // Animates window alpha from 1 to 0.4 over 300 ms, the reverse of changeLight2close.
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
     * 接口实现
     */
    public interface DoActionInterface {
        /**
         * index is the value of deliverPosition at commit time, which may be -1 when nothing was
         * chosen.
         */
        void  doChoseItem(int index);
    }
    public void setDoActionInterface(DoActionInterface doActionInterface) {
        this.doActionInterface = doActionInterface;
    }

}
