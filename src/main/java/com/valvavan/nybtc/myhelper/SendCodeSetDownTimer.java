/*
 * Counts down on a TextView with no style changes: the constructor makes the view unclickable,
 * each tick shows the whole seconds left in a formatted message, and finishing restores the button
 * text and makes the view clickable.
 */
package com.valvavan.nybtc.myhelper;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.valvavan.nybtc.R;

public class SendCodeSetDownTimer extends CountDownTimer {
    private Context context;
    private TextView textView=null;

    public SendCodeSetDownTimer(long millisInFuture, long countDownInterval,Context context,TextView textView) {
        super(millisInFuture, countDownInterval);
        this.context=context;
        this.textView=textView;
        textView.setClickable(false);
    }

    @Override
    public void onTick(long l) {
        // Integer division truncates, so 2500 ms left shows as 2.
        long seconds = l/1000;
        textView.setText(String.format(context.getString(R.string.phone_re_code),String.valueOf(seconds)));
    }

    @Override
    public void onFinish() {
        textView.setText(context.getString(R.string.phone_re_code_btn));
        textView.setClickable(true);
    }
}
