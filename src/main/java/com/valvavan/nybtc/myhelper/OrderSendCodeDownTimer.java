/*
 * Writes the same countdown text as the payment timer but prefixed 剩余时间. Each tick writes the
 * remaining hours, minutes and seconds with the time_hour, time_minute and time_second strings.
 * Finishing writes 订单已取消 and calls the optional refresh listener.
 */
package com.valvavan.nybtc.myhelper;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.valvavan.nybtc.R;

/**
 * 订单 倒计时
 */

public class OrderSendCodeDownTimer extends CountDownTimer {

    private TextView textView = null;

    private Context context;

    public OrderSendCodeDownTimer(long millisInFuture, long countDownInterval, Context context, TextView textView) {
        super(millisInFuture, countDownInterval);
        this.context = context;
        this.textView = textView;
        textView.setClickable(false);
    }


    @Override
    public void onTick(long millisUntilFinished) {
        long hour = millisUntilFinished / 1000 / 60 / 60;
        long minute = millisUntilFinished / 1000 / 60 % 60;
        long second = millisUntilFinished / 1000 % 60;

        // Units are picked by size. Under one minute only seconds show, so 42000 ms reads 42 and
        // the second label; under one hour, minutes and seconds show; otherwise all three. Values
        // are unpadded.
        if (hour == 0) {
            if (minute == 0) {
                textView.setText("剩余时间：" + second + " " + context.getString(R.string.time_second));
            } else {
                textView.setText("剩余时间：" + minute + " " + context.getString(R.string.time_minute) + " " + second + " " + context.getString(R.string.time_second));
            }
        } else {
            textView.setText("剩余时间：" + hour + " " + context.getString(R.string.time_hour) + " " + minute + " " + context.getString(R.string.time_minute) + " " + second + " " + context.getString(R.string.time_second));
        }

    }

    @Override
    public void onFinish() {
        // The listener runs after the text is set, so a refresh it triggers can overwrite 订单已取消.
        textView.setText("订单已取消");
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
