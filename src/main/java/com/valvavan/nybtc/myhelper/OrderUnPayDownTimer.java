/*
 * Writes a countdown into one TextView in one of two formats chosen by flag. With flag 0 it shows
 * the hours and minutes left. With any other flag it shows days, hours and minutes plus a note
 * that receipt will be confirmed automatically. On finish it writes the matching zero text and
 * calls the optional DoActionInterface listener.
 */
package com.valvavan.nybtc.myhelper;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 未支付 倒计时
 */

public class OrderUnPayDownTimer extends CountDownTimer {

    private TextView tvTime;

    private Context context;

    private int flag = 0;    // flag=0  未支付，其他：收货

    public OrderUnPayDownTimer(long millisInFuture, long countDownInterval, Context context, TextView tvTime, int flag) {
        super(millisInFuture, countDownInterval);
        this.context = context;
        this.tvTime = tvTime;
        this.flag = flag;
        tvTime.setClickable(false);
    }


    @Override
    public void onTick(long millisUntilFinished) {
        // Here hours are not split into days, so 90061000 ms shows 剩余：25小时01分钟. Seconds are not
        // part of the text, so it changes only once per minute.
        if (flag == 0) {
            long hour = millisUntilFinished / 1000 / 60 / 60;
            long minute = millisUntilFinished / 1000 / 60 % 60;
            long second = millisUntilFinished / 1000 % 60;
            tvTime.setText("剩余：" + timeToStr(hour) + "小时" + timeToStr(minute) + "分钟");

        } else {

            // Whole days are taken off first so hour stays below 24. For example, 90061000 ms is
            // 90061 s, or day 1, leaving 3661 s, which is hour 1 and minute 1. That shows as
            // 剩余：1天01小时01分钟 plus the auto-confirm note, and with under one day left the day part
            // is left out.
            long monotony = millisUntilFinished / 1000;
            long day = millisUntilFinished / 1000 / 60 / 60 / 24;
            long restDay = 0;
            if (day > 0) {
                restDay = day * 3600 * 24;
                monotony = millisUntilFinished / 1000 - restDay;   //减掉了已知天数，剩余的时间
            }
            long minute = monotony / 60 % 60;
            long hour = monotony / 3600;
            long second = monotony % 60;
            if (day > 0) {
                tvTime.setText("剩余：" + day + "天" + timeToStr(hour) + "小时" + timeToStr(minute) + "分钟，系统将自动确认收货");
            } else {
                tvTime.setText("剩余：" + timeToStr(hour) + "小时" + timeToStr(minute) + "分钟，系统将自动确认收货");
            }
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

        if (flag == 0) {
            tvTime.setText("剩余：00小时00分钟");

        } else {
            // For flag other than 0, the finish text shows zero time remaining.
            tvTime.setText("剩余：00小时00分钟，系统将自动确认收货");
        }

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
