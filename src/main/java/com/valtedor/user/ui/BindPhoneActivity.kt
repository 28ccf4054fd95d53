/*
 * Screen for binding a phone number to an account: the user enters a number, requests an SMS code,
 * then submits the number and the code together with an access token. The launching intent
 * supplies the token and a flag that switches the titles, button text and description. Both
 * network calls run through loadAsync and then, and a null result falls back to the exception
 * turned into JSON, so one error check covers failures and server errors. A timer handler is
 * started from the server's delay after a code is sent and released when the activity is
 * destroyed.
 */
package com.valtedor.user.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import com.valtedor.user.R
import com.valtedor.user.data.SMSType
import com.valtedor.user.data.bindPhone
import com.valtedor.user.data.postSMSCode
import com.valtedor.user.util.bindETWithButton
import com.valtedor.user.util.bindETWithDelete
import com.valtedor.user.util.bindLineWithEditText
import com.valtedor.user.util.getError
import com.valtedor.user.util.loadAsync
import com.valtedor.user.util.phoneCheck
import com.valtedor.user.util.then
import com.valtedor.user.util.toJsonObj
import com.valtedor.user.util.SmsTimeHandler
import com.valtedor.user.view.ConfirmDialog

class BindPhoneActivity : BaseActivity() {
    companion object {
        /**
         * Builds the intent with the two extras that onCreate reads back under the same keys.
         */
        fun createIntent(context: Context, isBinded : Boolean, accessToken: String): Intent {
            return Intent(context, BindPhoneActivity::class.java).apply {
                putExtra("is_binded", isBinded)
                putExtra("accessToken", accessToken)
            }
        }

    }

    /**
     * Defaults to false when the extra is absent, which shows the unbound titles and the
     * description text.
     */
    private val isBindedd by lazy { intent.getBooleanExtra("is_binded", false) }
    /**
     * Assigned at the end of onCreate, before any click listener can run; a missing extra throws
     * there.
     */
    private lateinit var accessToken: String
    private val handler by lazy {
        SmsTimeHandler(findViewById(R.id.btn_get_sms), resources, true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.user_activity_bind_phone_or_mail)

        findViewById<TextView>(R.id.tv_bind_phone).text =
            if (isBindedd) getString(R.string.bind_phone_title1) else getString(R.string.bind_phone_title)
        findViewById<Button>(R.id.btn_submit).text =
            if (isBindedd) getString(R.string.confirm_bind) else getString(R.string.btn_set_pwd_text)
        findViewById<TextView>(R.id.tv_des).visibility = if (isBindedd) View.INVISIBLE else View.VISIBLE

        arrayOf(
            findViewById<EditText>(R.id.et_bind_phone),
            findViewById<EditText>(R.id.et_verify_code)
        ).apply {
            // The field and line arrays pair by position, so their order (phone, then code) has to
            // match.
            bindLineWithEditText(this, arrayOf(
                findViewById(R.id.line_phone),
                findViewById(R.id.line_verify_code)
            ))
            bindETWithButton(findViewById(R.id.btn_submit),
                *this
            )
        }


        bindETWithDelete(findViewById(R.id.et_bind_phone), findViewById(R.id.iv_bind_phone_delete))

        findViewById<TextView>(R.id.ibtn_bind_phone_back).setOnClickListener {
            // onBackPressed runs only from the dialog's callback, so leaving needs confirmation.
            ConfirmDialog(
                this,
                getString(R.string.abandon_bind_phone),
                null,
                false,
                { onBackPressed() }
            ).show()
        }
        findViewById<TextView>(R.id.iv_bind_phone_delete).setOnClickListener {
            findViewById<EditText>(R.id.et_bind_phone).setText("")
        }
        findViewById<Button>(R.id.btn_get_sms).setOnClickListener {
            // 发送验证码
            var phone = findViewById<EditText>(R.id.et_bind_phone).text.toString()
            if (phone.phoneCheck()) {
                // Disabled before the request so repeated taps send no duplicate SMS; an error
                // turns it back on.
                findViewById<Button>(R.id.btn_get_sms).isEnabled = false
                loadAsync {
                    postSMSCode(phone, SMSType.BIND, null, null)
                }.then { json, exception ->
                    val body = json ?: exception!!.toJsonObj()
                    val error = body.getError()
                    if (error != null) {
                        findViewById<Button>(R.id.btn_get_sms).isEnabled = true
                        showToast(error)
                        return@then
                    }
                    // The wait time comes from the response and is handed to the handler before it
                    // starts.
                    handler.delay = body.getInt("delay")
                    handler.start()
                }
            } else {
                // An invalid number shows a hint and sends no request.
                showToast(getString(R.string.user_require_right_phone))
            }
        }

        findViewById<Button>(R.id.btn_submit).setOnClickListener {
            // 绑定手机
            loadAsync {
                bindPhone(
                    accessToken,
                    findViewById<EditText>(R.id.et_bind_phone).text.toString(),
                    findViewById<EditText>(R.id.et_verify_code).text.toString()
                )
            }.then { json, exception ->
                val body = json ?: exception!!.toJsonObj()
                val error = body.getError()
                // Dismissed before branching so the dialog closes on both the error and the
                // success path.
                dismissProgressDialog()
                if (error != null) {
                    showToast(error)
                    return@then
                }
                // A body with no error and success false leaves the screen open with no message.
                if (body.getBoolean("success")) {
                    showToast("绑定成功")
                    finish()
                }
            }
        }

        accessToken = intent.getStringExtra("accessToken")!!
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the SMS timer handler when the activity is destroyed.
        handler.release()
    }
}
