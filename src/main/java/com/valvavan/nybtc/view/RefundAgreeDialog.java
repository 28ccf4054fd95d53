/*
 * A confirm/cancel dialog sized to its content that reports the choice to an optional
 * DoActionInterface. Either button dismisses the dialog first and then calls doChoseAction, with 1
 * for confirm or 0 for cancel.
 */
package com.valvavan.nybtc.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.valvavan.nybtc.R;
import com.growingio.android.sdk.autoburry.VdsAgent;

public class RefundAgreeDialog extends Dialog {

    private Activity context;
    private TextView tv_cancel, tv_sure, tv_title;
    private DoActionInterface doActionInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_refund_agree);
        Window window = RefundAgreeDialog.this.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // WRAP_CONTENT keeps the dialog only as wide as its layout.
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        // initView runs after setContentView because it looks up views in that layout.
        initView();
    }

    public RefundAgreeDialog(Activity ctx) {
        super(ctx, R.style.MyDialog);
        context = ctx;

    }

    private void initView() {
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_sure = findViewById(R.id.tv_sure);
        tv_title = findViewById(R.id.tv_title);


        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
                if (doActionInterface != null) {
                    doActionInterface.doChoseAction(1);
                }
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
                if (doActionInterface != null) {
                    doActionInterface.doChoseAction(0);
                }
            }
        });

        // Outside taps close the dialog, and in that case neither button callback runs.
        setCanceledOnTouchOutside(true);

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
    }



    public void setDoActionInterface(DoActionInterface doActionInterface) {
        this.doActionInterface = doActionInterface;
    }


    public interface DoActionInterface {
        /**
         * choose is 1 for confirm and 0 for cancel.
         */
        public void doChoseAction(int choose);
    }

}
