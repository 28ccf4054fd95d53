/*
 * Shows the phone or mail account being unbound, sends it a verification code and checks the code
 * the user types before moving on to the matching bind screen. Account type, account string and
 * access token arrive as intent extras written by createIntent. Both network calls run through
 * loadAsync, and the `then` callback handles both the result and the error. A successful check
 * hands the token to the bind screen and finishes this one. The lazily built handler is started
 * after a code is sent and released in onDestroy.
 */
package com.valtedor.user.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import com.valtedor.user.R
import com.valtedor.user.data.SMSType
import com.valtedor.user.data.checkMailCode
import com.valtedor.user.data.checkSmsCode
import com.valtedor.user.data.postMailCode
import com.valtedor.user.data.postSMSCode
import com.valtedor.user.util.SmsTimeHandler
import com.valtedor.user.util.bindETWithButton
import com.valtedor.user.util.bindLineWithEditText
import com.valtedor.user.util.decryptEmailName
import com.valtedor.user.util.getError
import com.valtedor.user.util.loadAsync
import com.valtedor.user.util.phoneCheck
import com.valtedor.user.util.then
import com.valtedor.user.util.toJsonObj

/**
 * 解绑手机或邮箱
 */
class UnBindActivity : BaseActivity() {

    private val phone by lazy { intent.getStringExtra("phone") }
    private val accessToken by lazy { intent.getStringExtra("accessToken") }

    private val handler by lazy {
        SmsTimeHandler(findViewById<Button>(R.id.btn_unbind_get_sms), resources, phone.phoneCheck())
    }

    /**
     * Stays -1 until onCreate runs. After that, only an extra equal to "phone" gives 0; any other
     * value, or a missing extra, gives 1.
     */
    private var accountType = -1 // 0是手机 1是邮箱

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.user_activity_unbind)

        accountType = if ("phone" == intent.getStringExtra("account_type")) {
            // 手机
            0
        } else {
            1
        }

        findViewById<TextView>(R.id.tv_unbind_account).text = if (accountType == 0) {
            // Keeps the first three characters and everything from index 9, so 13812345678 shows
            // as 138******678.
            phone.substring(0, 3) + "******" + phone.substring(9)
        } else {
            phone.decryptEmailName()
        }

        findViewById<TextView>(R.id.tv_unbind_title).text =
                if (accountType == 0) getString(R.string.unbind_phone_label_text) else getString(R.string.unbind_mail_label_text)


        bindLineWithEditText(arrayOf(findViewById<EditText>(R.id.et_unbind_sms)), arrayOf(findViewById(R.id.line_bind_sms)))

        bindETWithButton(findViewById<Button>(R.id.btn_unbind_submit), *arrayOf(findViewById(R.id.et_unbind_sms)))

        findViewById<TextView>(R.id.ibtn_back).setOnClickListener { onBackPressed() }

        findViewById<Button>(R.id.btn_unbind_get_sms).setOnClickListener {
            // 发送验证码
            requestSms()
        }

        findViewById<Button>(R.id.btn_unbind_submit).setOnClickListener {
            // 提交解绑
            submitUnbind()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Reading `handler` here builds the lazy handler even if no code was ever requested.
        handler.release()
    }

    private fun submitUnbind() {

        val code = findViewById<EditText>(R.id.et_unbind_sms).text.toString()

        // Codes shorter than four characters get a hint toast, and no request is sent.
        if (code.length < 4) {
            val hint = getString(R.string.user_sms_verify_hint)
            showToast(hint)
            return
        }
        loadAsync {
            if (accountType == 0) {
                checkSmsCode(phone, SMSType.UNBIND, code)
            } else {
                checkMailCode(phone, SMSType.UNBIND, code)
            }
        } then { json, error ->
            val res = json ?: error!!.toJsonObj()
            val err = res.getError()
            if (err != null) {
                showToast(err)
                return@then
            }
            if (accountType == 0) {
                startActivity(BindPhoneActivity.createIntent(this, true, accessToken))
            } else {
                startActivity(BindMailActivity.newIntent(this, true, accessToken))
            }
            // Finishing removes this screen, so going back from the bind screen skips the unbind
            // step.
            finish()
        }
    }

    private fun requestSms() {
        val smsBtn = findViewById<Button>(R.id.btn_unbind_get_sms)
        // Disabling the button blocks repeat taps while the request is pending. Only the error
        // path turns it back on; on success the handler takes over the button.
        smsBtn.isEnabled = false

        loadAsync {
            // Chooses SMS or mail by checking the account string's format, not by accountType.
            if (phone.phoneCheck()) {
                postSMSCode(phone, SMSType.UNBIND)
            } else {
                postMailCode(phone, SMSType.UNBIND)
            }
        } then { json, error ->
            val res = json ?: error!!.toJsonObj()
            val err = res.getError()
            if (err != null) {
                smsBtn.isEnabled = true
                showToast(err)
                return@then
            }
            // For a phone, the countdown length comes from the response's "delay" field; for mail
            // it is fixed at 60.
            handler.delay = if (phone.phoneCheck()) res.getInt("delay") else 60
            handler.start()

        }
    }

    companion object UnBindLauncher {

        /**
         * Pass type "phone" for phone mode. Any other string makes the screen treat the account as
         * mail.
         */
        fun createIntent(context: Context, type: String, phone: String?, token: String) =
                Intent(context, UnBindActivity::class.java).apply {
                    putExtra("account_type", type)
                    putExtra("phone", phone)
                    putExtra("accessToken", token)
                }
    }
}
