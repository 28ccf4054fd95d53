/*
 * Screen for setting or changing a password, authorised by a verification code sent by SMS or
 * email to the account in the launching intent. onCreate sets up the input underlines, enables
 * submit from the three inputs, wires the visibility toggles, masks the account and attaches both
 * buttons. requestSms disables the code button and requests a code in the background. On success
 * it gives the countdown handler its delay; on failure it re-enables the button. submitPassword
 * checks the inputs and sends the AES-encrypted password with the code. On success it closes the
 * screen.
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
import org.json.JSONObject

class SetPWDActivity : BaseActivity() {

    companion object Launcher {
        /**
         * The extra keys here must match the lazy reads below, which fall back to false and 60
         * when an extra is absent.
         */
        fun createIntent(context: Context, phone: String?, isSetPwd:Boolean, delay: Int): Intent = Intent(context, SetPWDActivity::class.java).apply {
            putExtra("phone", phone)
            putExtra("is_set_pwd", isSetPwd)
            putExtra("sms_delay", delay)
        }

    }


    //手机号
    private val phone: String by lazy { intent.getStringExtra("phone") }
    //是否为修改密码
    private val isSetPWD: Boolean by lazy { intent.getBooleanExtra("is_set_pwd", false) }
    //重新获取短信倒计时
    private val delay: Int by lazy { intent.getIntExtra("sms_delay", 60) }

    /**
     * Created lazily on first use, which is after a successful code request or in onDestroy. It
     * receives the code button and whether the account is a phone number.
     */
    private val handler by lazy { SmsTimeHandler(findViewById<Button>(R.id.btn_get_sms), resources, phone.phoneCheck()) }


    //点击可见
    private var pwdVisible = false
    /**
     * Each tap flips the flag, and the new value is passed to setEditVisible.
     */
    private var pwd2Visible = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.user_activity_set_pwd)
        // The title depends on the mode, and the description is hidden when modifying an existing
        // password.
        findViewById<TextView>(R.id.tv_pwd_title).text = if (isSetPWD) getString(R.string.user_modify_pwd_title) else getString(R.string.user_set_pwd_title)
        findViewById<TextView>(R.id.set_pwd_des).visibility = if (isSetPWD) View.GONE else View.VISIBLE
        findViewById<TextView>(R.id.btn_back).setOnClickListener { onBackPressed() }

        //输入框的下划线处理
        bindLineWithEditText(arrayOf(findViewById(R.id.et_set_pwd), findViewById(R.id.et_set_pwd2),findViewById(R.id.et_sms)),
            arrayOf(findViewById<View>(R.id.line_pwd), findViewById<View>(R.id.line_pwd2), findViewById<View>(R.id.line_sms)))
        //提交按钮
        bindETWithButton(findViewById<Button>(R.id.btn_submit), *arrayOf(findViewById(R.id.et_set_pwd), findViewById(R.id.et_set_pwd2),findViewById(R.id.et_sms)))
        findViewById<TextView>(R.id.iv_pwd_visible).setOnClickListener {
            pwdVisible = !pwdVisible
            setEditVisible(findViewById(R.id.et_set_pwd), pwdVisible)
        }
        findViewById<TextView>(R.id.iv_pwd2_visible).setOnClickListener {
            pwd2Visible = !pwd2Visible
            setEditVisible(findViewById(R.id.et_set_pwd2), pwd2Visible)
        }
        // Mask example: "13812345678" becomes "138" + "******" + "78". substring(9) needs the
        // account to be at least nine characters long.
        if (phone.phoneCheck()) {
            findViewById<TextView>(R.id.tv_phone).text = phone.substring(0, 3) + "******" + phone.substring(9)
        } else if (phone.emailCheck()) {
            findViewById<TextView>(R.id.tv_phone).text = phone.handleEmailName()
        }

        findViewById<Button>(R.id.btn_submit).setOnClickListener { submitPassword() }
        findViewById<Button>(R.id.btn_get_sms).setOnClickListener { requestSms() }

    }

    override fun onDestroy() {
        // Releases the countdown handler before the activity is torn down.
        handler.release()
        super.onDestroy()
    }

    /**
     * Picks the matching field and icon by view id, and does nothing for any other id. The
     * selection call puts the cursor after the last character once the visibility changes.
     */
    private fun setEditVisible(edit: EditText, isShowPwd: Boolean) {
        if (edit.id == R.id.et_set_pwd) {
            findViewById<EditText>(R.id.et_set_pwd).changePasswordVisible(isShowPwd)
            findViewById<EditText>(R.id.et_set_pwd).setSelection(findViewById<EditText>(R.id.et_set_pwd).text.length)
            findViewById<TextView>(R.id.iv_pwd_visible).setCompoundDrawablesWithIntrinsicBounds(if (isShowPwd) R.drawable.ic_user_visible else R.drawable.ic_user_invisible, 0, 0, 0)
        } else if (edit.id == R.id.et_set_pwd2) {
            findViewById<EditText>(R.id.et_set_pwd2).changePasswordVisible(isShowPwd)
            findViewById<EditText>(R.id.et_set_pwd2).setSelection(findViewById<EditText>(R.id.et_set_pwd2).text.length)
            findViewById<TextView>(R.id.iv_pwd2_visible).setCompoundDrawablesWithIntrinsicBounds(if (isShowPwd) R.drawable.ic_user_visible else R.drawable.ic_user_invisible, 0, 0, 0)
        }
    }

    private fun submitPassword() {
        val newPassword = findViewById<EditText>(R.id.et_set_pwd).text.toString()

        // Checks run in order: password format, then that both entries match, then the code
        // length. The first failure shows its toast and stops.
        if (!newPassword.checkPwd()) {
            showToast(R.string.user_account_not_register_des1)
            return
        }
        val newPassword2 = findViewById<EditText>(R.id.et_set_pwd2).text.toString()
        if(newPassword != newPassword2){
            showToast(getString(R.string.user_different_password))
            return
        }
        val sms = findViewById<EditText>(R.id.et_sms).text.toString()
        // Only the code's length is checked locally, so "12" passes and "" or "1" is rejected.
        if(sms.length < 2){
            showToast(getString(R.string.user_sms_verify_hint))
            return
        }
        showProgressDialog()
        loadAsync {
            // The plain password never leaves this method; only the Aes.encrypt output is sent
            // with the account and code.
            resetPassword(phone, Aes.encrypt(newPassword),sms)
        }.then { result, error ->
            val json = result ?: error!!.toJsonObj()
            val errorCode = json.getError()
            // The dialog is dismissed before branching, so it closes on both success and error.
            dismissProgressDialog()
            when {
                errorCode != null -> showToast(errorCode)
                else -> {
                    showToast(R.string.user_reset_pwd_success)
                    finish()
                }
            }

        }
    }

    private fun requestSms() {
        // Disabled at once so repeated taps cannot start overlapping requests while one is
        // pending.
        findViewById<Button>(R.id.btn_get_sms).isEnabled = false
        loadAsync {
            if (phone.phoneCheck()) {
                postSMSCode(phone, SMSType.GET_BACK)
            } else {
                // Any account that fails phoneCheck is treated as an email address.
                postMailCode(phone, SMSType.GET_BACK)
            }
        }.then { result, error ->
            val json = result ?: error!!.toJsonObj()
            val errorCode = json.getError()
            if (errorCode != null) {
                findViewById<Button>(R.id.btn_get_sms).isEnabled = true
                showToast(errorCode)
            } else {
                // Phone accounts take the countdown from the response's "delay" field, and getInt
                // throws if it is missing. Email accounts always use 60.
                handler.delay = if (phone.phoneCheck()) json.getInt("delay") else 60
                handler.start()
            }
        }
    }
}
