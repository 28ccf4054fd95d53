/*
 * Counts down a pre-sale deadline across four TextViews. The day field shows only while at least
 * one whole day remains, and zero-padded hour, minute and second fields hold the time left within
 * that day. Each visibility change on the day field is also passed to
 * VdsAgent.onSetViewVisibility. On finish the day field is hidden, the rest read 00, and the
 * optional DoActionInterface listener is called.
 */
package com.valvavan.nybtc.myhelper;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;

/**
 * 预售 倒计时
 */

public class PreSalelDownTimer extends CountDownTimer {

    private TextView tvDay;
    private TextView tvHour;
    private TextView tvMinute;
    private TextView tvSecond;

    private Context context;

    public PreSalelDownTimer(long millisInFuture, long countDownInterval, Context context, TextView tvDay, TextView tvHour,
                             TextView tvMinute, TextView tvSecond) {
        super(millisInFuture, countDownInterval);
        this.context = context;
        this.tvDay = tvDay;
        this.tvHour = tvHour;
        this.tvMinute = tvMinute;
        this.tvSecond = tvSecond;
        // Only the hour, minute and second fields are made non-clickable here; the day field is
        // not touched.
        tvHour.setClickable(false);
        tvMinute.setClickable(false);
        tvSecond.setClickable(false);
    }


    @Override
    public void onTick(long millisUntilFinished) {
        // Example: 90061000 ms is 90061 s, or day 1, so 86400 s are removed, leaving 3661 s. That
        // is shown as day text 1天 and fields 01, 01, 01. With under a day left, day is 0 and the
        // full seconds feed the fields.
        long monotony = millisUntilFinished / 1000;
        long day = millisUntilFinished / 1000 / 60 / 60 / 24;
        long restDay = 0;
        if (day > 0) {
            restDay = day * 3600 * 24;
            monotony = millisUntilFinished / 1000 - restDay;   //减掉了已知天数，剩余的时间
        }

        long hour = monotony / 3600;
        long minute = monotony / 60 % 60;
        long second = monotony % 60;

        tvHour.setText(timeToStr(hour));
        tvMinute.setText(timeToStr(minute));
        tvSecond.setText(timeToStr(second));

        if (day > 0) {
            tvDay.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(tvDay, View.VISIBLE);
            tvDay.setText(day + "天");
        } else {
            tvDay.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(tvDay, View.GONE);
        }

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
        tvDay.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(tvDay, View.GONE);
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
