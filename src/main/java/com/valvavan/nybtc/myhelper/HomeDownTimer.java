/*
 * Counts down to a deadline in one TextView as HH:MM:SS. At the end it shows 00:00:00 and then
 * calls the optional DoActionInterface listener so the caller can refresh.
 */
package com.valvavan.nybtc.myhelper;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 首页 倒计时
 */

public class HomeDownTimer extends CountDownTimer {

    private TextView textView = null;

    private Context context;

    public HomeDownTimer(long millisInFuture, long countDownInterval, Context context, TextView textView) {
        super(millisInFuture, countDownInterval);
        this.context = context;
        this.textView = textView;
        textView.setClickable(false);
    }


    @Override
    public void onTick(long millisUntilFinished) {
        // Example: 3725000 ms is 3725 s, so hour 1, minute 62 % 60 = 2 and second 5, displayed as
        // 01:02:05. Hours are not wrapped into days, and values above 99 show all their digits.
        long hour = millisUntilFinished / 1000 / 60 / 60;
        long minute = millisUntilFinished / 1000 / 60 % 60;
        long second = millisUntilFinished / 1000 % 60;

        textView.setText(timeToStr(hour) + ":" + timeToStr(minute) + ":" + timeToStr(second));
    }

    private String timeToStr(long time) {
        String str = String.valueOf(time);
        if (str.length() <= 1) {
            str = "0" + str;
        }
        return str;
    }

    @Override
    public void onFinish() {
        textView.setText("00:00:00");
        // With no listener set, finishing only resets the text.
        if (doActionInterface != null) {
            doActionInterface.doRefreshAction();
        }
    }

    private DoActionInterface doActionInterface;

    public void setDoActionInterface(DoActionInterface doActionInterface) {
        this.doActionInterface = doActionInterface;
    }

    public interface DoActionInterface {
        void doRefreshAction();
    }
}
