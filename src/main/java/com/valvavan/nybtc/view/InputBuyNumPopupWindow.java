/*
 * Bottom popup for typing a purchase quantity, with cancel and confirm buttons. The constructor
 * builds the view once. The input gets filters from ETFilterUtils with bounds 1 and 999, setNum
 * can prefill it, and confirm hands the raw text to the DoActionInterface listener. Construction
 * immediately dims the host window to 0.4 alpha over 300 ms, and every dismissal animates it back
 * to 1.0 through the shared lp attribute object.
 */
package com.valvavan.nybtc.view;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.util.ETFilterUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;

public class InputBuyNumPopupWindow extends PopupWindow {
    private Activity context;
    private Window window;
    private DoActionInterface doActionInterface;


    private View myView;
    /**
     * Host window's attribute object, changed by both alpha animations and written back each
     * frame.
     */
    WindowManager.LayoutParams lp;
    private EditText et_num;
    private TextView tv_cancel,tv_call;
    private ImageView ivClose;

    public InputBuyNumPopupWindow(Activity context, Window window){
        super(context);
        this.context = context;
        this.window = window;
        initView();
    }

    private void initView() {
        myView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popup_layout_input_buynum,null);
        et_num = myView.findViewById(R.id.et_num);
        // Filters are built by ETFilterUtils from the bounds 1 and 999; the exact input rules are
        // defined there.
        et_num.setFilters(ETFilterUtils.forAnalogInputChannelUnit(1,999));
        tv_cancel = myView.findViewById(R.id.tv_cancel);
        tv_call = myView.findViewById(R.id.tv_call);
        tv_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Passes the text as typed, which may be empty, and leaves the popup open, so
                // closing after confirm is up to the listener. The listener must be set beforehand
                // because it is called without a null check.
                doActionInterface.doChoseAction(et_num.getText().toString());
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Cancel only dismisses; the dismiss listener then restores the page's brightness.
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
        // Dimming begins at construction, not at show, so building and showing the popup go
        // together.
        changeLight2Show();
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs on every dismissal, including outside taps and the back key, so the dimming
                // always lifts.
                changeLight2close();
            }
        });
    }

    public void changeLight2close() {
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
        // Goes from 1.0 to 0.4 over 300 ms; each frame writes the value into lp.alpha and calls
        // setAttributes.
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
        void doChoseAction(String num);
    }
    public void setDoActionInterface(DoActionInterface doActionInterface){
        this.doActionInterface = doActionInterface;
    }

    public void setNum(String num){
        if (et_num != null){
            et_num.setText(num);
            // Moves the cursor to the end of the new text; for example, "12" puts it at 2. num
            // must be non-null because its length is read.
            et_num.setSelection(num.length());
        }
    }
}
