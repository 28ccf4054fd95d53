/*
 * Runs a countdown on a TextView that acts as a button. The constructor applies a waiting style
 * chosen by type and makes the view unclickable. Each tick writes the whole seconds left into a
 * formatted string resource. Finishing puts back the button text and an idle style for the same
 * type, makes the view clickable again and cancels the timer; the caller still has to call
 * start().
 */
package com.valvavan.nybtc.myhelper;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.valvavan.nybtc.R;

public class SendCodeDownTimer extends CountDownTimer {
    private Context context;
    private TextView textView;
    /**
     * Read by all three callbacks: 1 changes both text color and background, 2 changes only the
     * background, and any other value changes only the text color; only 2 uses its own tick
     * message.
     */
    private int type=1;

    public SendCodeDownTimer(long millisInFuture, long countDownInterval,Context context,TextView textView,int type) {
        super(millisInFuture, countDownInterval);
        this.context=context;
        this.textView=textView;
        this.type=type;
        if (type==1){
            textView.setTextColor(context.getResources().getColor(R.color.word_color3));
            textView.setBackgroundResource(R.drawable.shape_login_code_h);
        }else if (type==2){
            textView.setBackgroundResource(R.drawable.shape_mine_vertify_n);
        }else{
            textView.setTextColor(context.getResources().getColor(R.color.word_color3));
        }
        textView.setClickable(false);
    }

    @Override
    public void onTick(long l) {
        // Integer division drops the fraction, so 4999 ms left shows as 4.
        long seconds = l/1000;
        if (type==2){
            textView.setText(String.format(context.getString(R.string.phone_re_mine_code),String.valueOf(seconds)));
        }else {
            textView.setText(String.format(context.getString(R.string.phone_re_code),String.valueOf(seconds)));
        }

    }

    @Override
    public void onFinish() {
        if (type==1){
            textView.setTextColor(context.getResources().getColor(R.color.main));
            textView.setText(context.getString(R.string.phone_re_code_btn));
            textView.setBackgroundResource(R.drawable.shape_login_code_l);
        }else if (type==2){
            textView.setText(context.getString(R.string.phone_re_code_btn));
            textView.setBackgroundResource(R.drawable.shape_mine_vertify_s);
        }else{
            textView.setText(context.getString(R.string.phone_re_code_btn));
            textView.setTextColor(context.getResources().getColor(R.color.word_color3));
        }

        textView.setClickable(true);
        cancel();
    }
}
