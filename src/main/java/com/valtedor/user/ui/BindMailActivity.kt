/*
 * Binds an email address to the account using an emailed verification code. The caller passes the
 * binded flag and access token through newIntent, and the flag only changes the submit button's
 * label. Requesting a code disables its button and, on success, starts a 60-second SmsTimeHandler
 * countdown. Submitting sends the token, address and code, and finishes the activity when the
 * response reports success.
 */
package com.valtedor.user.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton

import com.valtedor.user.R
import com.valtedor.user.data.SMSType
import com.valtedor.user.data.bindMail
import com.valtedor.user.data.postMailCode
import com.valtedor.user.util.SmsTimeHandler
import com.valtedor.user.util.bindETWithButton
import com.valtedor.user.util.bindLineWithEditText
import com.valtedor.user.util.emailCheck
import com.valtedor.user.util.getError
import com.valtedor.user.util.loadAsync
import com.valtedor.user.util.then
import com.valtedor.user.util.toJsonObj
import com.valtedor.user.view.ConfirmDialog

class BindMailActivity : BaseActivity() {


    companion object {
        fun newIntent(context: Context, isBinded: Boolean, accessToken: String): Intent {
            return Intent(context, BindMailActivity::class.java).apply {
                putExtra("is_binded", isBinded)
                putExtra("accessToken", accessToken)
            }
        }
    }

    private lateinit var accessToken: String
    /**
     * Created lazily on first use, which comes after setContentView, so the button lookup finds
     * the inflated view.
     */
    private val handler: SmsTimeHandler by lazy {
        SmsTimeHandler(findViewById<Button>(R.id.btn_get_mail_code), resources, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.user_activity_bind_mail)

        findViewById<Button>(R.id.btn_submit).text = if (intent.getBooleanExtra("is_binded", false)) {
            getString(R.string.confirm_bind)
        } else {
            getString(R.string.btn_set_pwd_text)
        }

        bindLineWithEditText(arrayOf<EditText>(
                findViewById(R.id.et_mail),
                findViewById(R.id.et_verify_code)
        ), arrayOf(
                findViewById<View>(R.id.line_mail),
                findViewById<View>(R.id.line_verify_code)
        ))

        bindETWithButton(findViewById<Button>(R.id.btn_submit),
                findViewById<EditText>(R.id.et_mail),
                findViewById<EditText>(R.id.et_verify_code)
        )

        /* 绑定邮箱返回键 */
        findViewById<View>(R.id.ibtn_bind_mail_back).setOnClickListener {
            // Going back asks for confirmation first; the lambda passed to the dialog calls
            // onBackPressed.
            ConfirmDialog(this, getString(R.string.abandon_bind_mail), null, false, {
                onBackPressed()
            }).show()
        }

        /* 点击获取验证码按钮 */
        findViewById<Button>(R.id.btn_get_mail_code).setOnClickListener {
            val mail = findViewById<EditText>(R.id.et_mail).text.toString()
            if (mail.emailCheck()) {
                // Disabled before the request so repeated taps cannot send duplicate codes; only
                // the error path below re-enables it.
                findViewById<Button>(R.id.btn_get_mail_code).isEnabled = false
                        loadAsync {
                            postMailCode(mail, SMSType.BIND, null, null)
                        }.then(
                        { json, error ->
                            (json ?: error!!.toJsonObj()).getError()?.let {
                                // A failed request has no json, so the error is converted with
                                // toJsonObj and checked by the same getError call; any message
                                // re-enables the button so the user can retry.
                                findViewById<Button>(R.id.btn_get_mail_code).isEnabled = true
                                showToast(it)
                                return@then
                            }
                            // The countdown length is set to 60 just before each start.
                            handler.delay = 60
                            handler.start()
                        })
            } else {
                showToast(getString(R.string.user_require_c_mail))
            }
        }

        /* 提交按钮 */
        findViewById<Button>(R.id.btn_submit).setOnClickListener {
            // Reads the fields when the request is built and uses accessToken, which is assigned
            // at the end of onCreate before any click can happen.
            loadAsync {
                bindMail(accessToken,
                        findViewById<EditText>(R.id.et_mail).text.toString(),
                        findViewById<EditText>(R.id.et_verify_code).text.toString())
            }.then({ json, error ->
                val result = json ?: error!!.toJsonObj()
                val errorMsg = result.getError()
                dismissProgressDialog()
                errorMsg?.let {
                    showToast(it)
                    return@then
                }
                // With no error message, the activity finishes only when success is true;
                // otherwise the screen stays with no message.
                if (result.getBoolean("success")) {
                    showToast("邮箱绑定成功")
                    finish()
                }
            })
        }

        accessToken = intent.getStringExtra("accessToken")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the countdown handler; because it is lazy, this creates it if no code was ever
        // requested.
        handler.release()
    }

}
