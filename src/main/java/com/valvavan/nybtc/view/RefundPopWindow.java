/*
 * A popup listing selectable StoreShippingBean entries, titled as a required refund-reason choice.
 * The constructor stores the list and the starting index. initView then builds a one-column
 * RecyclerView with ConfirmOrderDeliverAdapter, wires close and commit, and starts dimming the
 * given Window straight away. Item taps update deliverPosition and the adapter's selection, and
 * commit passes deliverPosition to the listener without closing the popup. Any dismissal runs
 * changeLight2close, restoring full opacity.
 */
package com.valvavan.nybtc.view;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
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

public class RefundPopWindow extends PopupWindow {

    private View myView;
    private Window window;
    private WindowManager.LayoutParams lp;
    private Activity context;
    /**
     * Typed as ComplainTypePopWindow.DoActionInterface; commit calls its doChoseItem(int).
     */
    private ComplainTypePopWindow.DoActionInterface doActionInterface;
    private RecyclerView recyclerView;
    private ConfirmOrderDeliverAdapter deliverAdapter;
    private TextView tvCommit;
    private ImageView ivClose;
    private TextView tvTitle;
    private List<CartSettleBean.DataBean.CartMapListBean.StoreShippingBean> deleverData = new ArrayList<>();
    /**
     * Index of the selected item; it defaults to 0 and is the value commit reports.
     */
    private int deliverPosition = 0;


    public RefundPopWindow(Activity context, Window window, List<CartSettleBean.DataBean.CartMapListBean.StoreShippingBean> deleverData, int position) {
        super(context);
        this.context = context;
        this.window = window;
        // The list reference is stored as given and passed on to the adapter.
        this.deleverData = deleverData;
        this.deliverPosition = position;
        initView();
    }

    private void initView() {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        myView = inflater.inflate(R.layout.layout_confirm_order_deliver_pop_window, null);
        tvCommit = myView.findViewById(R.id.tv_commit);
        recyclerView = myView.findViewById(R.id.recycler_view);
        ivClose = myView.findViewById(R.id.iv_close);
        tvTitle = myView.findViewById(R.id.tv_title);
        tvTitle.setText("请选择退款原因（必选）");

        // A GridLayoutManager with a span count of 1 lays the items out in a single column.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 1);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);

        deliverAdapter = new ConfirmOrderDeliverAdapter(context, deleverData);
        deliverAdapter.setOnCommonInterface(new ConfirmOrderDeliverAdapter.OnDoItemInterface() {
            @Override
            public void doChooseItem(int position) {
                deliverPosition = position;
                deliverAdapter.setSelect(position);
            }
        });

        // A negative starting index leaves nothing highlighted but resets deliverPosition to 0.
        // For example, starting at -1 and committing without a tap reports 0.
        if (deliverPosition >= 0) {
            deliverAdapter.setSelect(deliverPosition);
        } else {
            deliverPosition = 0;
        }

        recyclerView.setAdapter(deliverAdapter);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });
        tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The popup stays open after commit; it closes only through the close icon, an
                // outside tap or a dismiss call by the caller.
                if (doActionInterface != null) {
                    doActionInterface.doChoseItem(deliverPosition);
                }
            }
        });

        setContentView(myView);
        // Full width and content height; color 0 gives a transparent background, and outside taps
        // close the popup.
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));

        setAnimationStyle(R.style.popwindow_anim_style);
        lp = window.getAttributes();
        // Dimming starts when the popup is constructed, not when it is shown.
        changeLight2Show();
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores the window to full opacity after any dismissal, including outside taps.
                changeLight2close();
            }
        });
    }

    public void changeLight2close() {
        // Runs from 0.4 to 1 in 300 ms, and each frame writes the value into lp and reapplies it
        // to the window.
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
        // The reverse range, 1 to 0.4, dims the window behind the popup.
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

    public void setDoActionInterface(ComplainTypePopWindow.DoActionInterface doActionInterface) {
        this.doActionInterface = doActionInterface;
    }


    public interface DoActionInterface {
        public void doChoseItem(int position);
    }

}
