/*
 * An abstract full-width prompt dialog with a title, body text, a cancel button, a divider and a
 * confirm button, whose confirm action is supplied by a subclass through callDo. The views are
 * bound only in onCreate, which runs on the first show(), so each null-guarded setter silently
 * does nothing if called before then, and setShowStyle touches the views directly and must wait
 * until they exist. Both buttons route to the single onClick, which dismisses the dialog and, for
 * confirm, then runs callDo.
 */
package com.valvavan.nybtc.photoview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.valvavan.nybtc.R;
import com.growingio.android.sdk.autoburry.VdsAgent;

public abstract class HintWindowDialog extends Dialog implements View.OnClickListener {
    private TextView tv_prompt;
    private TextView tv_promptcontent;
    private TextView tv_cancel;
    private View v_diver;
    private TextView tv_call;

    private boolean isneed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_hintwindow);

        // initView must follow setContentView, because findViewById can only find views from the
        // layout once it is inflated.
        initView();
        //动态设置
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Only the width is changed, so the window spans the screen horizontally while the height
        // keeps the value already in the attributes.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度可设置具体大小
        dialogWindow.setAttributes(lp);
    }


    private void initView() {
        tv_prompt = (TextView) findViewById(R.id.tv_prompt);
        tv_promptcontent = (TextView) findViewById(R.id.tv_promptcontent);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        // The dialog itself is the listener for both buttons, and onClick tells them apart by view
        // id.
        tv_cancel.setOnClickListener(this);
        v_diver = findViewById(R.id.v_diver);
        tv_call = (TextView) findViewById(R.id.tv_call);
        tv_call.setOnClickListener(this);

    }

    public HintWindowDialog(Context context) {
        super(context, R.style.MyDialog);
    }


    @Override
    public void onClick(View v) {
        // Reports the click to the GrowingIO SDK before the dialog handles it.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_call:
                // Dismissing first means callDo runs with the dialog already closing, so a
                // subclass can open another screen or dialog without this one on top.
                dismiss();
                callDo();
                break;
        }
    }

    public abstract void callDo();

    public void setPrompt(String str){
        // A null view means onCreate has not run yet, so the text is dropped, not stored for
        // later.
        if (tv_prompt==null){
            return;
        }
        tv_prompt.setText(str);
    }
    public void setPromptContent(String str){
        if (tv_promptcontent==null){
            return;
        }
        tv_promptcontent.setText(str);
    }
    public void setCancelStr(String str){
        if (tv_cancel==null){
            return;
        }
        tv_cancel.setText(str);
    }
    /**
     * Expects View.VISIBLE, View.INVISIBLE or View.GONE.
     */
    public void setCancelStyle(int visibility){
        if (tv_cancel==null){
            return;
        }
        tv_cancel.setVisibility(visibility);
        VdsAgent.onSetViewVisibility((View) tv_cancel, visibility);
    }
    public void setDivierSytle(int visibility){
        if (v_diver==null){
            return;
        }
        v_diver.setVisibility(visibility);
        VdsAgent.onSetViewVisibility(v_diver, visibility);
    }
    public void setCallstr(String str){
        if (tv_call==null){
            return;
        }
        tv_call.setText(str);
    }
    /**
     * Passing true hides both the cancel button and the divider, leaving only the confirm button;
     * passing false changes nothing and does not make them visible again.
     */
    public void setShowStyle(boolean isneed){
        this.isneed=isneed;
        if (isneed){
            tv_cancel.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility((View) tv_cancel, View.GONE);
            v_diver.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(v_diver, View.GONE);
        }
    }




}
