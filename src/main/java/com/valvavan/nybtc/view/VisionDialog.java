/*
 * Abstract two-button prompt dialog: the cancel icon only dismisses it, while the other icon
 * dismisses it and then calls the subclass's callDo. The title, prompt and cancel-icon setters act
 * on views found in onCreate, so they have no effect before the dialog has been created.
 */
package com.valvavan.nybtc.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvavan.nybtc.R;
import com.growingio.android.sdk.autoburry.VdsAgent;

public abstract class VisionDialog extends Dialog implements View.OnClickListener {

    private TextView tv_name;
    private TextView tv_info;

    private ImageView iv_updata;

    private ImageView iv_cancle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_vision);
        initView();
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
    }

    private void initView() {
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_info = (TextView) findViewById(R.id.tv_info);

        iv_updata = (ImageView) findViewById(R.id.iv_updata);
        iv_updata.setOnClickListener(this);

        iv_cancle = (ImageView) findViewById(R.id.iv_cancle);
        iv_cancle.setOnClickListener(this);

        // Set here, during onCreate, so neither the back key nor an outside touch closes the
        // dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public VisionDialog(Context context) {
        super(context, R.style.MyDialog);
    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.iv_cancle:
                dismiss();
                break;
            case R.id.iv_updata:
                dismiss();
                // callDo runs after dismiss, so the subclass acts while this dialog is already
                // closing.
                callDo();
                break;
        }
    }

    /**
     * Overloads Dialog.setTitle(CharSequence) for String arguments; it returns silently if called
     * before onCreate has found tv_name.
     */
    public void setTitle(String str) {
        if (tv_name == null) {
            return;
        }
        tv_name.setText(str);
    }

    public void setPrompt(String str) {
        if (tv_info == null) {
            return;
        }
        tv_info.setText(str);

    }

    /**
     * type is passed straight to setVisibility, so it should be View.VISIBLE, INVISIBLE or GONE;
     * like the text setters, it is ignored before onCreate.
     */
    public void setShowStyle(int type) {
        if (iv_cancle == null) {
            return;
        }
        iv_cancle.setVisibility(type);
    }

    /**
     * 点击确定按钮时调用
     */
    public abstract void callDo();
}
