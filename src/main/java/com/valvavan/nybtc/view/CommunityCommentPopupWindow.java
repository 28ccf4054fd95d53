/*
 * Shows a full-width popup with a text field and a send button, and passes the trimmed comment to
 * a listener the caller sets. The view is inflated once in the constructor, so the same EditText
 * and its text stay in place each time the popup is shown again. The soft-input mode lets the
 * window resize for the keyboard.
 */
package com.valvavan.nybtc.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valvavan.nybtc.R;
import com.growingio.android.sdk.autoburry.VdsAgent;

/**
 * 用途：评论输入弹窗
 */
public class CommunityCommentPopupWindow extends PopupWindow {

    /**
     * The host activity, used only to get the layout inflater.
     */
    private Activity context;
    private EditText et_input_pw;
    private TextView tv_send_pw;
    private DoActionInterface doActionInterface;

    public CommunityCommentPopupWindow(Activity context){
        super(context);
        this.context=context;
        initView();
    }

    /**
     * Builds the content view and wires the send button, then sets the window options. It runs
     * once, from the constructor.
     */
    private void initView() {
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View myView=mInflater.inflate(R.layout.popup_topic_comment, null);
        et_input_pw=myView.findViewById(R.id.et_input_pw);
        tv_send_pw=myView.findViewById(R.id.tv_send_pw);
        tv_send_pw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // The check uses the trimmed text, so input made only of spaces is ignored.
                if (TextUtils.isEmpty(et_input_pw.getText().toString().trim())){
                    return;
                }
                // The popup is dismissed before the listener runs, so the listener can open other
                // UI without this popup on top. With no listener set, send only closes the popup.
                dismiss();
                if (doActionInterface!=null){
                    doActionInterface.doChoseAction(et_input_pw.getText().toString().trim());
                }
            }
        });
        setContentView(myView); // 设置View
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT); // 设置弹出窗口的宽

        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT); // 设置弹出窗口的高

        // Focusability lets the EditText take keyboard input while the popup is shown.
        setFocusable(true); // 设置弹出窗口可获取焦点

        setOutsideTouchable(true); // 设置弹出窗口外可点击

        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // ADJUST_RESIZE resizes the window when the keyboard opens, so the input row is not hidden
        // behind it.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

    }

    /**
     * 接口回调
     */
    public interface DoActionInterface{
        void doChoseAction(String content);
    }
    /**
     * Optional. The field may be null, and the send handler checks for null.
     */
    public void setDoActionInterface(DoActionInterface doActionInterface){
        this.doActionInterface=doActionInterface;
    }

    /**
     * Exposes the field so the caller can prefill, clear or focus it. The text is not cleared
     * after sending.
     */
    public EditText getEt_input_pw() {
        return et_input_pw;
    }
}
