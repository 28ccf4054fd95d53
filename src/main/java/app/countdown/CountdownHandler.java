/*
 * Drives a once-per-second countdown through its own message queue. start() posts the initial
 * seconds and enables the button. Each message with what 1 shows one second less as hours, minutes
 * and seconds, then reposts itself after 1000 ms. At zero it disables the button and shows a
 * ConfirmDialog2 without a cancel button.
 */
package app.countdown;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;
import android.widget.TextView;

import app.ui.ConfirmDialog2;

import com.valtedor.paybase.R;
import com.growingio.android.sdk.autoburry.VdsAgent;

public class CountdownHandler extends Handler {

    public Context context;
    public TextView timeView;
    public Resources resources;
    public Button button;
    public Long remainingSeconds;

    public CountdownHandler(Context context, TextView timeView, Resources resources, Button button, Long remainingSeconds) {
        this.context = context;
        this.timeView = timeView;
        this.resources = resources;
        this.button = button;
        this.remainingSeconds = remainingSeconds;
    }

    public void start() {
        Message msg = Message.obtain();
        msg.what = 1;
        msg.obj = remainingSeconds;
        sendMessage(msg);
        button.setEnabled(true);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        // A null timeView drops the message without reposting, which ends the loop.
        if (null == timeView) {
            return;
        }

        if (msg.what == 1) {

            // For remain 3725, now is 3724: 3724 / 3600 gives 1 hour, and the 124 left give 2
            // minutes and 4 seconds.
            Long remain = (Long) msg.obj;
            Message nextMsg = Message.obtain();
            nextMsg.what = 1;
            nextMsg.obj = remain - 1;

            Long now = remain - 1;
            Long hour = now / 3600;
            Long left = now % 3600;
            Long min = left / 60;
            Long sec = left % 60;

            timeView.setText(resources.getString(R.string.hour, hour)
                    + resources.getString(R.string.minute, min)
                    + resources.getString(R.string.second, sec));

            if (now > 0) {
                sendMessageDelayed(nextMsg, 1000);
            } else {
                button.setEnabled(false);
                ConfirmDialog2 dialog = new ConfirmDialog2(context, true,
                        resources.getString(R.string.out_of_time_title),
                        resources.getString(R.string.out_of_time_msg));
                // ConfirmDialog2 only dismisses on confirm when a listener is set, so this empty
                // listener is what lets the confirm button close the dialog.
                dialog.listener = new CountdownListener() {
                    @Override
                    public void onConfirm() {

                    }
                };
                dialog.show();
                VdsAgent.showDialog((Dialog) dialog);
            }
        }
    }
}
