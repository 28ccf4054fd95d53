/*
 * Runs the resend countdown on a verification-code button. At construction it turns the text white
 * and non-clickable, and each tick shows the seconds left through the phone_re_code format string.
 * On finish it restores the phone_re_code_btn text and makes the view clickable again.
 */
package com.valvavan.nybtc.myhelper;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.valvavan.nybtc.R;

/**
 * 发送验证码 倒计时
 */

public class SendCodeDialogDownTimer extends CountDownTimer {

    private TextView textView;

    private Context context;

    public SendCodeDialogDownTimer(long millisInFuture, long countDownInterval, Context context, TextView textView) {
        super(millisInFuture, countDownInterval);
        this.context = context;
        this.textView = textView;
        textView.setTextColor(context.getResources().getColor(R.color.colorWhite));
        textView.setClickable(false);
    }


    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division drops the fraction, so 59999 ms shows 59.
        long second = millisUntilFinished / 1000;

        textView.setText(String.format(context.getString(R.string.phone_re_code), String.valueOf(second)));
    }


    @Override
    public void onFinish() {
        textView.setText(context.getString(R.string.phone_re_code_btn));
        textView.setClickable(true);
    }

}
