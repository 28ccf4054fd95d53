/*
 * Bottom action sheet for a community item that offers delete, report, reply and cancel, and dims
 * the host window while it is open. controlShow must run before the sheet is shown: it stores
 * fromclick and picks which rows appear from the login state and the item's uid. Each action row
 * calls the listener with fromclick and then dismisses. Any dismissal animates the window alpha
 * back to 1. Dimming starts in the constructor, so an instance should be built just before it is
 * shown.
 */
package com.valvavan.nybtc.view;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.myhelper.LoginHelper;
import com.growingio.android.sdk.autoburry.VdsAgent;

public class CommunityModePW extends PopupWindow {
    private Activity context;
    private LinearLayout ll_pw_del,ll_pw_report,ll_pw_reply;
    private TextView tv_pw_cancel;
    private Window mwindow;
    private DoActionInterface doActionInterface;
    private WindowManager.LayoutParams lp;
    /**
     * Set by controlShow and handed back unchanged to every callback. The value 2 also hides the
     * reply row.
     */
    private int fromclick=0;//从那个控件点击的
    /**
     * Each callback receives the fromclick value from the last controlShow call.
     */
    public  interface DoActionInterface{
        void doDel(int fromclick);
        void doReport(int fromclick);
        void doreply(int fromclick);
    }
    public CommunityModePW(Activity context, Window window){
        super(context);
        this.context=context;
        this.mwindow=window;
        initView();
    }

    private void initView() {
        LayoutInflater mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View myView=mInflater.inflate(R.layout.popup_layout_community_mode, null);
        ll_pw_del=myView.findViewById(R.id.ll_pw_del);
        ll_pw_report=myView.findViewById(R.id.ll_pw_report);
        ll_pw_reply=myView.findViewById(R.id.ll_pw_reply);
        tv_pw_cancel=myView.findViewById(R.id.tv_pw_cancel);
        ll_pw_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // doActionInterface is used without a null check, so setDoActionInterface must be
                // called before any action row can be tapped.
                doActionInterface.doDel(fromclick);
                dismiss();
            }
        });
        ll_pw_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                doActionInterface.doReport(fromclick);
                dismiss();
            }
        });
        ll_pw_reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                doActionInterface.doreply(fromclick);
                dismiss();
            }
        });
        // Cancel only dismisses. No callback runs, but the dismiss listener still restores
        // brightness.
        tv_pw_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                dismiss();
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
        // lp is the host window's LayoutParams object. Both animators write its alpha and push it
        // back with setAttributes.
        lp = mwindow.getAttributes();
        // The dim animation starts here, at construction time, not when showAtLocation or a
        // similar call shows the popup.
        changeLight2Show();
        // Outside taps, cancel and the action rows all end in dismiss, so brightness is restored
        // on every path.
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
        // Animates window alpha from 0.4 back to 1 over 300 ms, writing each frame's value into
        // lp.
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
        // Animates window alpha from 1 down to 0.4 over 300 ms, the reverse of changeLight2close.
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
    public void setDoActionInterface(DoActionInterface doActionInterface){
        this.doActionInterface=doActionInterface;
    }
    /**
     * Picks visible rows in three cases. With an empty uid, no login or no user info, report is
     * shown and delete is hidden. When uid matches the logged-in user's id, delete is shown and
     * report is hidden. For any other uid, report is shown and delete is hidden. In every case
     * reply is hidden only when fromclick is 2. For example, controlShow(2, ownId) shows delete
     * only.
     */
    public void controlShow(int fromclick, String uid){
        this.fromclick=fromclick;
        // The || chain returns early whenever getUserInfo() is null, so the dereference below
        // always has user info and a non-empty uid.
        if (TextUtils.isEmpty(uid)||!LoginHelper.isLogin()||LoginHelper.getUserInfo()==null){
            ll_pw_del.setVisibility(View.GONE);
            // Each visibility change is also passed to VdsAgent with the same view and value.
            VdsAgent.onSetViewVisibility(ll_pw_del, View.GONE);
            ll_pw_report.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(ll_pw_report, View.VISIBLE);
            if (fromclick==2){
                ll_pw_reply.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(ll_pw_reply, View.GONE);
            }else {
                ll_pw_reply.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(ll_pw_reply, View.VISIBLE);
            }
            return;
        }
        // uid is known to be non-empty here, so calling equals on it cannot hit a null.
        if (uid.equals(LoginHelper.getUserInfo().getUserId())){//自己的内容
            ll_pw_del.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(ll_pw_del, View.VISIBLE);
            ll_pw_report.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(ll_pw_report, View.GONE);
            if (fromclick==2){
                ll_pw_reply.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(ll_pw_reply, View.GONE);
            }else {
                ll_pw_reply.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(ll_pw_reply, View.VISIBLE);
            }
        }
        else {
            ll_pw_del.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(ll_pw_del, View.GONE);
            ll_pw_report.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(ll_pw_report, View.VISIBLE);
            if (fromclick==2){
                ll_pw_reply.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(ll_pw_reply, View.GONE);
            }else {
                ll_pw_reply.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(ll_pw_reply, View.VISIBLE);
            }
        }
    }
}
