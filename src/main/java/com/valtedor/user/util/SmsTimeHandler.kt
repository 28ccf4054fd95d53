/*
 * Runs a cooldown countdown on a button. start() posts a start message that records the time and
 * disables the button. Every handled message then schedules a counting message 500 ms later, which
 * shows the seconds left. When the delay runs out, the counting message re-enables the button and
 * restores its label. release() clears the button and resources so that pending messages end the
 * loop.
 */
package com.valtedor.user.util

import android.content.res.Resources
import android.os.Handler
import android.os.Message
import android.widget.Button
import com.valtedor.user.R

class SmsTimeHandler(private var btn:Button?, private var resources: Resources?,private var isSms:Boolean): Handler() {

    var delay:Int = 60

    private var startTime:Long = 0

    companion object {

        const val FLAG_START_STOPWATCH = 1
        const val FLAG_COUNTING_STOPWATCH = 2
    }

    override fun handleMessage(msg: Message) {

        if (btn == null || resources == null) return

        when(msg.what) {

            FLAG_START_STOPWATCH ->{

                startTime = System.currentTimeMillis()
                        btn!!.isEnabled = false
            }

            FLAG_COUNTING_STOPWATCH -> {

                // seconds left until the button is enabled again
                val stopwatch = delay - (System.currentTimeMillis() - startTime) / 1000
                // Integer division truncates. With delay 60 and 12.3 s elapsed, the text shows 60
                // - 12 = 48. Returning here skips scheduling the next tick.
                if (stopwatch <= 0) {

                    btn!!.isEnabled = true
                    if (isSms)
                        btn!!.setText(R.string.user_get_sms_code)
                    else
                        btn!!.setText(R.string.user_request_mail)
                    return
                }

                with(resources!!) {

                    btn!!.text = this.getString(R.string.user_get_sms_format, stopwatch.toInt())
                }
            }
        }

        // Reached after either message, so polling continues every 500 ms until the count ends or
        // release() nulls the fields.
        val rawMsg = Message.obtain()
        rawMsg.what = FLAG_COUNTING_STOPWATCH
        sendMessageDelayed(rawMsg, 500)
    }

    fun release() {

        btn = null
        resources = null
    }

    fun start() {

        with (Message.obtain()) {

            what = FLAG_START_STOPWATCH
            sendMessage(this)
        }
    }
}
