/*
 * Counts down to a deadline, writing zero-padded hours, minutes and seconds into three separate
 * TextViews on each tick. When time runs out it sets all three to 00, then tells an optional
 * DoActionInterface listener, set through setDoActionInterface, to refresh.
 */
package com.valvavan.nybtc.myhelper;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 商品详情 倒计时
 */

public class GoodsDetailDownTimer extends CountDownTimer {

    private TextView tvHour;
    private TextView tvMinute;
    private TextView tvSecond;

    private Context context;

    public GoodsDetailDownTimer(long millisInFuture, long countDownInterval, Context context, TextView tvHour,
                                TextView tvMinute, TextView tvSecond) {
        super(millisInFuture, countDownInterval);
        this.context = context;
        this.tvHour = tvHour;
        this.tvMinute = tvMinute;
        this.tvSecond = tvSecond;
        // The three time fields are made non-clickable when the timer is built.
        tvHour.setClickable(false);
        tvMinute.setClickable(false);
        tvSecond.setClickable(false);
    }


    @Override
    public void onTick(long millisUntilFinished) {
        // Hours are not wrapped at 24. For example, 90061000 ms is 90061 s, giving hour 25, minute
        // 1501 % 60 = 1 and second 1, shown as 25, 01, 01.
        long hour = millisUntilFinished / 1000 / 60 / 60;
        long minute = millisUntilFinished / 1000 / 60 % 60;
        long second = millisUntilFinished / 1000 % 60;

        tvHour.setText(timeToStr(hour));
        tvMinute.setText(timeToStr(minute));
        tvSecond.setText(timeToStr(second));
    }

    /**
     * Pads one-digit values with a leading zero, so 5 becomes 05, while 12 and 100 stay as they
     * are.
     */
    private String timeToStr(long time) {
        String str = String.valueOf(time);
        if (str.length() <= 1) {
            str = "0" + str;
        }
        return str;
    }

    @Override
    public void onFinish() {
        tvHour.setText("00");
        tvMinute.setText("00");
        tvSecond.setText("00");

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
