/*
 * Counts down a time limit across three TextViews that show hours, minutes and seconds as
 * two-digit fields. When the time runs out it zeros them and calls back a registered listener.
 * That listener must be set through setDoActionInterface before the timer finishes, because
 * onFinish calls it without a check.
 */
package com.valvavan.nybtc.myhelper;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

public class TimeLimitDownTimer extends CountDownTimer {
    private Context context;
    private TextView tvHour=null;
    private TextView tvMinute=null;
    private TextView tvSecond=null;

    private DoActionInterface doActionInterface;

    public TimeLimitDownTimer(long millisInFuture, long countDownInterval,Context context,TextView tvHour,TextView tvMinute,TextView tvSecond) {
        super(millisInFuture, countDownInterval);
        this.context=context;
        this.tvHour=tvHour;
        this.tvMinute=tvMinute;
        this.tvSecond=tvSecond;
        tvHour.setClickable(false);
        tvMinute.setClickable(false);
        tvSecond.setClickable(false);
    }

    @Override
    public void onTick(long l) {
        // For 3725000 ms left: 3725 s gives sec 5, then 62 minutes left, which gives minute 2 and
        // hour 1, shown as 01, 02, 05.
        long totalS = l/1000;
        long left=totalS;
        long sec= left%60;
        left=left/60;
        long minute=left%60;
        long hour=left/60;

        tvHour.setText(timeToStr(hour));
        tvMinute.setText(timeToStr(minute));
        tvSecond.setText(timeToStr(sec));
    }

    private String timeToStr(long time){
        String str=String.valueOf(time);
        // Only one-digit values are padded, so 100 hours shows as 100.
        if (str.length()<=1){
            str="0"+str;
        }
        return str;
    }

    @Override
    public void onFinish() {
        tvHour.setText("00");
        tvMinute.setText("00");
        tvSecond.setText("00");
        doActionInterface.doRefreshAction();
    }

    public interface DoActionInterface{
        void doRefreshAction();
    }

    public void setDoActionInterface(DoActionInterface doActionInterface){
        this.doActionInterface=doActionInterface;
    }
}
