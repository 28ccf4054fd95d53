/*
 * Requests an SMS verification code for the logged-in mobile number, then shows a non-cancelable
 * dialog where the user types the six-digit code into one hidden field mirrored across six boxes,
 * with a 59-second countdown on the resend button. When six digits are present, the code goes to
 * the DoActionInterface set by the caller, so setDoActionInterface has to be called before the
 * user finishes typing. The fields keep the latest dialog and countdown, and cancel() stops the
 * countdown and dismisses that dialog.
 */
package com.valvavan.nybtc.util;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.constant.URLAPI;
import com.valvavan.nybtc.myhelper.LoginHelper;
import com.valvavan.nybtc.myhelper.SendCodeDialogDownTimer;
import com.valvavan.nybtc.myhttp.HttpActionImpl;
import com.valvavan.nybtc.myinterfaces.ResponseSimpleListener;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.HashMap;
import java.util.Map;

public class CertificationDialogUtil  {
    /**
     * Countdown bound to the resend text view; replaced each time the dialog is displayed.
     */
    public SendCodeDialogDownTimer codeDownTimer;
    /**
     * 59000 ms with 1000 ms ticks gives a countdown of about 59 steps.
     */
    public long millisFinish=59000;
    public long countDownInterval=1000;
    /**
     * The most recently displayed dialog; each disPlayCertificationDialog call overwrites it, and
     * cancel() dismisses only this one.
     */
    Dialog myDialog;

    /**
     * The scene is sent with the mobile number; the dialog opens on success and also when the
     * failure text contains "重复发送" (repeat send), since a code was already sent.
     */
    public void smsSendCode(final Context context, final String scene) {
        Map<String, String> map = new HashMap<>();
        map.put("mobile", LoginHelper.getMobile());
        map.put("scene", scene);
        HttpActionImpl.getInstance().post_Action(context, URLAPI.login_register_vertify, map, false, new ResponseSimpleListener() {
            @Override
            public void onSuccess(String data) {
                disPlayCertificationDialog(context);
            }

            @Override
            public void onFailure(String response) {
                if (response.contains("重复发送")){
                    disPlayCertificationDialog(context);
                }
            }
        });
    }



    //重新发送验证码
    public void smsSendAgain(final Context context, String scene) {
        Map<String, String> map = new HashMap<>();
        map.put("mobile", LoginHelper.getMobile());
        map.put("scene", scene);
        HttpActionImpl.getInstance().post_Action(context, URLAPI.login_register_vertify, map, false, new ResponseSimpleListener() {
            @Override
            public void onSuccess(String data) {

            }

            @Override
            public void onFailure(String response) {
                if (response.contains("重复发送")) {
                }
            }
        });
    }

    public void disPlayCertificationDialog(final Context context) {
        myDialog = new Dialog(context, R.style.myDialogStyle);
        // A local copy lets the close icon dismiss this exact dialog even after myDialog is
        // reassigned or cleared.
        final Dialog shownDialog = myDialog;
        myDialog.show();
        VdsAgent.showDialog(myDialog);
        // With cancelable off, the back key and outside taps do not close it; only the close icon
        // or cancel() does.
        myDialog.setCancelable(false);
        // The content view is set after show(), and the findViewById calls below depend on this
        // layout.
        myDialog.getWindow().setContentView(R.layout.mydialog_verification_sms);
        ImageView iv_close = (ImageView) myDialog.getWindow().findViewById(R.id.iv_close);
        final EditText edit_code = (EditText) myDialog.getWindow().findViewById(R.id.edit_code);
        final TextView tv_code_1 = (TextView) myDialog.getWindow().findViewById(R.id.tv_code_1);
        final TextView tv_code_2 = (TextView) myDialog.getWindow().findViewById(R.id.tv_code_2);
        final TextView tv_code_3 = (TextView) myDialog.getWindow().findViewById(R.id.tv_code_3);
        final TextView tv_code_4 = (TextView) myDialog.getWindow().findViewById(R.id.tv_code_4);
        final TextView tv_code_5 = (TextView) myDialog.getWindow().findViewById(R.id.tv_code_5);
        final TextView tv_code_6 = (TextView) myDialog.getWindow().findViewById(R.id.tv_code_6);
        TextView tv_mark = (TextView) myDialog.getWindow().findViewById(R.id.tv_mark);
        TextView tv_send = (TextView) myDialog.getWindow().findViewById(R.id.tv_send);
        // The timer receives tv_send so it can update the resend button while counting down.
        final SendCodeDialogDownTimer codeDialogDownTimer = new SendCodeDialogDownTimer(millisFinish,countDownInterval, context, tv_send);
        codeDownTimer = codeDialogDownTimer;
        codeDownTimer.start();
        edit_code.requestFocus();
        // The prompt shows the mobile number after it passes through SomeUtil.anonymousMoble.
        tv_mark.setText("已向您" + SomeUtil.anonymousMoble(LoginHelper.getMobile())+"的手机号发送验证码");
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                shownDialog.dismiss();
            }
        });
        //发送验证码
        tv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Resends always use scene "10", whatever scene the first request used.
                smsSendAgain(context, "10");
            }
        });
        edit_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // More than one character changed at once, as with a paste, so all six boxes are
                // refilled from the whole text. Example: pasting "123456" gives count 6, boxes get
                // "1" to "6", and length 6 submits; pasting "12" fills two boxes and clears the
                // other four.
                if (count > 1) {
                    String code = s.toString();
                    TextView[] boxes = {tv_code_1, tv_code_2, tv_code_3, tv_code_4, tv_code_5, tv_code_6};
                    for (int i = 0; i < boxes.length; i++) {
                        boxes[i].setText(i < code.length() ? code.substring(i, i + 1) : "");
                    }
                    if (code.length() == 6) {
                        doActionInterface.doCertificationAction(code.trim());
                    }
                    return;
                }
                // For a single-character edit, start is the changed position, and the box at that
                // index shows the text from there on. Typing the third digit gives start 2 and s
                // "123", so box 3 shows "3"; deleting it gives s "12", substring(2) is "", and box
                // 3 clears.
                switch (start) {
                    case 0:
                        tv_code_1.setText(s.toString());
                        break;
                    case 1:
                        tv_code_2.setText(s.toString().substring(1));
                        break;
                    case 2:
                        tv_code_3.setText(s.toString().substring(2));
                        break;
                    case 3:
                        tv_code_4.setText(s.toString().substring(3));
                        break;
                    case 4:
                        tv_code_5.setText(s.toString().substring(4));
                        break;
                    case 5:
                        tv_code_6.setText(s.toString().substring(5));
                        // before == 0 means a digit was inserted, not deleted, so deleting or
                        // replacing the sixth digit does not submit the code again.
                        if (before==0){
                            doActionInterface.doCertificationAction(s.toString().trim());
                        }
                        break;
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * Stops the countdown before dismissing, so it does not keep updating the resend view of a
     * closed dialog, then drops both references.
     */
    public void cancel() {
        if (codeDownTimer != null) {
            codeDownTimer.cancel();
            codeDownTimer = null;
        }
        if (codeDownTimer != null) {
            codeDownTimer.cancel();
            codeDownTimer = null;
        }
        if (myDialog != null) {
            myDialog.dismiss();
            myDialog = null;
        }

    }

    /**
     * Receives the trimmed code once six digits have been entered.
     */
    public interface DoActionInterface{
        void doCertificationAction(String code);
    }

    public DoActionInterface doActionInterface;

    public void setDoActionInterface(DoActionInterface doActionInterface) {
        this.doActionInterface = doActionInterface;
    }
}
