/*
 * Lets a user set a new password after proving they own the phone number or email address passed
 * in the "phone" extra. On creation it masks that account for display and binds the fields to
 * their underlines and to the submit button. It also disables the resend button and starts its
 * countdown straight away, using the "sms_delay" extra. requestSms sends a new code by SMS or mail
 * and restarts the same countdown. resetPassword checks both password entries and the code, then
 * sends the encrypted password. The shared handler is created lazily on first use and released in
 * onDestroy.
 */
package com.valtedor.user.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import com.valtedor.user.R
import com.valtedor.user.data.SMSType
import com.valtedor.user.data.resetPassword
import com.valtedor.user.data.postMailCode
import com.valtedor.user.data.postSMSCode
import com.valtedor.user.util.Aes
import com.valtedor.user.util.SmsTimeHandler
import com.valtedor.user.util.bindETWithButton
import com.valtedor.user.util.bindLineWithEditText
import com.valtedor.user.util.changePasswordVisible
import com.valtedor.user.util.checkPwd
import com.valtedor.user.util.emailCheck
import com.valtedor.user.util.getError
import com.valtedor.user.util.handleEmailName
import com.valtedor.user.util.loadAsync
import com.valtedor.user.util.phoneCheck
import com.valtedor.user.util.then
import com.valtedor.user.util.toJsonObj

/**
 *
 * 修改密码
 * 两种方式
 * 1.手机号
 * 2.邮箱
 */
class ResetPWDActivity : BaseActivity() {
    /**
     * Read as a nullable String; it holds either a phone number or an email address, and each
     * branch below picks its path with phoneCheck or emailCheck.
     */
    private val phone by lazy { intent.getStringExtra("phone") }
    /**
     * Used only for the first countdown; falls back to 60 when the extra is absent.
     */
    private val delay by lazy { intent.getIntExtra("sms_delay", 60) }
    /**
     * Created on first access, which is the posted block in onCreate, so the button it is given
     * must already be in the layout.
     */
    private val handler by lazy {
        SmsTimeHandler(findViewById(R.id.btn_get_sms), resources, phone.phoneCheck())
    }

    /**
     * Each password field keeps its own flag, and both start hidden.
     */
    private var passwordVisible = false
    private var password2Visible = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.user_activity_reset_pwd)

        findViewById<TextView>(R.id.btn_back).setOnClickListener {
            onBackPressed()
        }

        bindLineWithEditText(
            arrayOf(
                findViewById(R.id.et_reset_pwd),
                findViewById(R.id.et_reset_pwd2),
                findViewById(R.id.et_sms)
            ),
            arrayOf(
                findViewById(R.id.line_pwd),
                findViewById(R.id.line_pwd2),
                findViewById(R.id.line_sms)
            )
        )
        bindETWithButton(
            findViewById(R.id.btn_submit),
            *arrayOf(
                findViewById(R.id.et_reset_pwd),
                findViewById(R.id.et_reset_pwd2),
                findViewById(R.id.et_sms)
            )
        )

        findViewById<TextView>(R.id.iv_pwd_visible).setOnClickListener {
            passwordVisible = !passwordVisible
            applyPasswordVisibility(findViewById(R.id.et_reset_pwd), passwordVisible)
        }
        findViewById<TextView>(R.id.iv_pwd2_visible).setOnClickListener {
            password2Visible = !password2Visible
            applyPasswordVisibility(findViewById(R.id.et_reset_pwd2), password2Visible)
        }

        // Phone numbers are masked by keeping the first three characters and everything from index
        // 9 on; "13812345678" becomes "138******78".
        if (phone.phoneCheck()) {
            findViewById<TextView>(R.id.tv_phone).text =
                phone.substring(0, 3) + "******" + phone.substring(9)
        } else if (phone.emailCheck()) {
            findViewById<TextView>(R.id.tv_phone).text = phone.handleEmailName()
        }
        findViewById<Button>(R.id.btn_submit).setOnClickListener {
            resetPassword()
        }
        findViewById<Button>(R.id.btn_get_sms).setOnClickListener {
            requestSms()
        }
        // Queued on the button's message queue, so the button is disabled and the countdown starts
        // after onCreate returns.
        findViewById<Button>(R.id.btn_get_sms).post {
            findViewById<Button>(R.id.btn_get_sms).isEnabled = false
            handler.delay = delay
            handler.start()
        }
    }


    /**
     * The handler is released before super.onDestroy.
     */
    override fun onDestroy() {
        handler.release()
        super.onDestroy()
    }

    /**
     * request verification code by sms or mail
     * 发送短信或邮件验证码
     */
    private fun requestSms() {
        // Disabled so repeat taps cannot send requests while one is in flight; only the error
        // branch re-enables it, and on success the countdown handler takes over.
        findViewById<Button>(R.id.btn_get_sms).isEnabled = false
        loadAsync {
            if (phone.phoneCheck()) {
                postSMSCode(phone, SMSType.GET_BACK)
            } else {
                postMailCode(phone, SMSType.GET_BACK)
            }
        }.then { result, exception ->
            val json = result ?: exception!!.toJsonObj()
            val error = json.getError()
            error?.apply {
                findViewById<Button>(R.id.btn_get_sms).isEnabled = true
                showToast(this)
            } ?: kotlin.run {
                // SMS uses the server's "delay" value, while mail always waits 60 seconds.
                handler.delay = if (phone.phoneCheck()) json.getInt("delay") else 60
                handler.start()
            }
        }
    }

    private fun resetPassword() {
        val storePassword = findViewById<EditText>(R.id.et_reset_pwd).text.toString()
        // The first entry must pass checkPwd before the two entries are compared.
        if (!storePassword.checkPwd()) {
            showToast(R.string.user_account_not_register_des1)
            return
        }
        val anotherPassword = findViewById<EditText>(R.id.et_reset_pwd2).text.toString()
        if (storePassword != anotherPassword) {
            showToast(getString(R.string.user_different_password))
            return
        }
        val smsCode = findViewById<EditText>(R.id.et_sms).text.toString()
        // Codes shorter than two characters, such as "7", are rejected before any request is made.
        if (smsCode.length < 2) {
            showToast(getString(R.string.user_sms_verify_hint))
            return
        }
        showProgressDialog()
        // Only the password goes through Aes.encrypt; the account and the code are sent as typed.
        loadAsync { resetPassword(phone, Aes.encrypt(storePassword), smsCode) }.then { result, exception ->
            val error = (result ?: exception!!.toJsonObj()).getError()
            // Dismissed before branching, so the dialog closes on both failure and success.
            dismissProgressDialog()
            error?.let {
                showToast(it)
            } ?: kotlin.run {
                showToast(R.string.user_reset_pwd_success)
                finish()
            }
        }
    }

    /**
     * apply password visibility
     * 应用密码显示或者隐藏
     */
    private fun applyPasswordVisibility(et: EditText, visible: Boolean) {
        // Dispatches by view id, so an EditText with any other id is left unchanged.
        when (et.id) {
            R.id.et_reset_pwd -> {
                et.changePasswordVisible(visible)
                // Moves the cursor to the end of the text after the visibility toggle.
                findViewById<EditText>(R.id.et_reset_pwd).setSelection(findViewById<EditText>(R.id.et_reset_pwd).text.length)
                findViewById<TextView>(R.id.iv_pwd_visible).setCompoundDrawablesWithIntrinsicBounds(if (visible) R.drawable.ic_user_visible else R.drawable.ic_user_invisible, 0, 0, 0)
            }
            R.id.et_reset_pwd2 -> {
                et.changePasswordVisible(visible)
                findViewById<EditText>(R.id.et_reset_pwd2).setSelection(
                    findViewById<EditText>(R.id.et_reset_pwd2).text.length
                )
                findViewById<TextView>(R.id.iv_pwd2_visible).setCompoundDrawablesWithIntrinsicBounds(if (visible) R.drawable.ic_user_visible else R.drawable.ic_user_invisible, 0, 0, 0)
            }
        }
    }

    companion object {
        /**
         * These extra keys must match the ones read by the phone and delay properties.
         */
        fun createIntent(context: Context, phone: String, delay: Int): Intent {
            return Intent(context, ResetPWDActivity::class.java).apply {
                putExtra("phone", phone)
                putExtra("sms_delay", delay)
            }
        }
    }
}
