/*
 * A full-width dialog that collects a four-character code typed into an EditText and mirrors its
 * progress in four TextView cells. Typing flows from the TextWatcher callback onTextChanged into
 * changeText, which fills or clears cells by length. Once four characters are present, changeText
 * hands the stored string to the subclass through configPayPSW. The close icon dismisses the
 * dialog, and the resend text delegates to the subclass through forgetPayPSW. Subclasses must
 * implement both abstract methods, and setClickAble decides whether the back key and outside taps
 * may close the dialog.
 */
package com.valvavan.nybtc.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.myhelper.LoginHelper;
import com.valvavan.nybtc.util.SomeUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;

/**
 * 功能描述：输入支付密码
 */
public abstract class InputPSWDialog extends Dialog implements View.OnClickListener, TextWatcher {

    private Context mcontext;
    private ImageView iv_close;
    private TextView tv_psw0, tv_psw1, tv_psw2, tv_psw3,tv_psw4, tv_psw5;
    private EditText et_psw;
    private TextView tv_prompting,tv_resend;
    /**
     * Last complete four-character entry; it keeps that value even after characters are deleted
     * again.
     */
    private String pswstr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, since every findViewById there reads from it.
        setContentView(R.layout.dialog_inputpsw);
        initView();
        Window window = InputPSWDialog.this.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Only the width is changed, to the screen width; the height keeps what the window already
        // has.
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);

    }

    private void initView() {
        iv_close = findViewById(R.id.iv_close);
        iv_close.setOnClickListener(this);
        tv_psw0 = findViewById(R.id.tv_psw0);
        tv_psw1 = findViewById(R.id.tv_psw1);
        tv_psw2 = findViewById(R.id.tv_psw2);
        tv_psw3 = findViewById(R.id.tv_psw3);
        et_psw = findViewById(R.id.et_psw);
        et_psw.addTextChangedListener(this);
        tv_prompting = findViewById(R.id.tv_prompting);
        tv_resend = findViewById(R.id.tv_resend);
        tv_resend.setOnClickListener(this);


        // Without user info the prompt keeps whatever text the layout defines.
        if (LoginHelper.getUserInfo() != null) {
            tv_prompting.setText("已向您" + SomeUtil.anonymousMoble(LoginHelper.getUserInfo().getMobile()) + "的手机号发送验证码");
        }
    }

    public InputPSWDialog(Context context) {
        super(context, R.style.MyDialog);
        mcontext = context;
        // Both the back key and outside taps are ignored until setClickAble(true) is called.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int id = v.getId();
        switch (id) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_resend:
                forgetPayPSW(tv_resend);
                break;
            default:
                break;
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Empty input clears all four cells.
        if (TextUtils.isEmpty(s.toString())) {
            changeText(0);
        } else {
            // Input longer than four characters is ignored, so the cells and the reported code
            // stop at four; typing a fifth character after "1234" leaves everything as it was.
            if (s.toString().length() <= 4) {
                if (s.toString().length() == 4) {
                    pswstr = s.toString();
                }
                changeText(s.toString().length());
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Length n marks cell n-1 with the fixed text "1" and clears the cells after it, while earlier
     * cells keep what previous calls set. Typing "1234" marks cells 0 to 3 in turn and then
     * reports "1234".
     */
    private void changeText(int length) {
        switch (length) {
            case 0:
                tv_psw0.setText(null);
                tv_psw1.setText(null);
                tv_psw2.setText(null);
                tv_psw3.setText(null);
                break;
            case 1:
                tv_psw0.setText("1");
                tv_psw1.setText(null);
                tv_psw2.setText(null);
                tv_psw3.setText(null);
                break;
            case 2:
                tv_psw1.setText("1");
                tv_psw2.setText(null);
                tv_psw3.setText(null);
                break;
            case 3:
                tv_psw2.setText("1");
                tv_psw3.setText(null);
                break;
            case 4:
                tv_psw3.setText("1");
                // Fires on every return to length four, so deleting and retyping the last
                // character reports the code again.
                configPayPSW(tv_prompting, pswstr);
                break;
        }


    }

    /**
     * Receives the prompt TextView and the four-character string stored in pswstr.
     */
    public abstract void configPayPSW(TextView textView, String psw);

    public abstract void forgetPayPSW(TextView textView);

    /**
     * Toggles closing by the back key and by outside taps together.
     */
    public void setClickAble(boolean click) {
        setCancelable(click);
        setCanceledOnTouchOutside(click);
    }
}
