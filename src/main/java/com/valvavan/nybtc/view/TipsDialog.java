/*
 * Modal dialog that shows a caller-supplied HTML fragment in a WebView, with a close icon. The
 * text is fixed at construction and loaded when onCreate first builds the views. The dialog starts
 * out closable neither by the back key nor by an outside touch, until setClickAble changes both.
 */
package com.valvavan.nybtc.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;

import com.valvavan.nybtc.R;
import com.growingio.android.sdk.autoburry.VdsAgent;

public class TipsDialog extends Dialog {
    private Context mcontext;
    private ImageView iv_close;
    private WebView tv_tips;
    private final String tips;
    private EditText et_psw;
    private String pswstr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up its views; the window is then widened to
        // match its parent's width.
        setContentView(R.layout.dialog_new_hand_tips);
        initView();
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
    }

    private void initView() {
        iv_close = (ImageView) findViewById(R.id.iv_close);
        tv_tips = (WebView) findViewById(R.id.tv_tips);

        // A null tips value is concatenated into the page as the text null.
        tv_tips.loadDataWithBaseURL(null, getHtmlData(tips), "text/html", "utf-8", null);
        VdsAgent.loadDataWithBaseURL((View) tv_tips, null, getHtmlData(tips), "text/html", "utf-8", null);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });
    }

    private String getHtmlData(String bodyHTML) {
        // The viewport meta fits the page to the device width, and the img rule caps images at the
        // page width while keeping their aspect ratio.
        String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto!important;}</style></head><body>";
        return head + bodyHTML + "</body></html>";
    }


    public TipsDialog(Context context, String tips) {
        super(context, R.style.MyDialog);
        this.mcontext = context;
        this.tips = tips;
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
    /**
     * Turns back-key cancel and outside-touch cancel on or off together.
     */
    public void setClickAble(boolean clickAble) {
        setCancelable(clickAble);
        setCanceledOnTouchOutside(clickAble);
    }
    @Override
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        super.setOnDismissListener(listener);

    }
}
