/*
 * Starts account recovery: the user enters a phone number or email plus an image captcha code.
 * onCreate prefills the field from the intent, wires the buttons and loads the first captcha.
 * Tapping the image reloads it. submitPhone picks SMS or mail by the ID's format and sends the
 * code with captchaToken, which only refreshCaptcha sets. On success it opens ResetPWDActivity and
 * closes this screen.
 */
package com.valtedor.user.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.valtedor.user.R
import com.valtedor.user.data.SMSType
import com.valtedor.user.data.getCaptcha
import com.valtedor.user.data.postMailCode
import com.valtedor.user.data.postSMSCode
import com.valtedor.user.util.base642Bitmap
import com.valtedor.user.util.bindETWithButton
import com.valtedor.user.util.bindLineWithEditText
import com.valtedor.user.util.emailCheck
import com.valtedor.user.util.getError
import com.valtedor.user.util.loadAsync
import com.valtedor.user.util.phoneCheck
import com.valtedor.user.util.then
import com.valtedor.user.util.toJsonObj
import kotlinx.android.synthetic.main.user_activity_reset_phone.*

class ResetPhoneActivity : BaseActivity() {

    // Set in submitPhone and read again in its async callback to choose where the delay comes
    // from.
    private var accountType = -1 // 0:手机号注册 | 1:邮箱注册
    private lateinit var captchaToken: String //图片验证码 token

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.user_activity_reset_phone)

        btn_back.setOnClickListener { onBackPressed() }
        bindLineWithEditText(arrayOf(et_phone, et_verify_code), arrayOf(line_phone, line_verify_code))
        bindETWithButton(btn_submit, et_phone)

        if (intent.hasExtra("phone")) {
            et_phone.setText(intent.getStringExtra("phone"))
            et_phone.setSelection(et_phone.text.length)
        }

        btn_submit.setOnClickListener { submitPhone() }
        iv_verify.setOnClickListener { refreshCaptcha() }
        // Posting queues the first load to run after onCreate returns, on the UI thread.
        iv_verify.post { refreshCaptcha() }
    }

    private fun submitPhone() {
        val accountID = et_phone.text.toString()

        //判断账户类型
        if (accountID.phoneCheck()) {
            accountType = 0
        } else {
            if (accountID.emailCheck()) {
                accountType = 1
            } else {
                accountType = -1
                showToast(R.string.user_require_c_phone)
                return
            }
        }

        val code = et_verify_code.text.toString()
        // Only length is checked: "123" is rejected, "1234" is sent.
        if (code.length < 4) {
            showToast(getString(R.string.user_verify_hint))
            return
        }

        showProgressDialog()
        loadAsync {
            if (accountType == 0) postSMSCode(accountID, SMSType.GET_BACK, code, captchaToken)
            else postMailCode(accountID, SMSType.GET_BACK, code, captchaToken)
        }.then { json, e ->
            val js = json ?: e!!.toJsonObj()
            val error = js.getError()
            dismissProgressDialog()
            if (error != null) {
                showToast(error)
                // A failed attempt gets a new image and token for the next try.
                refreshCaptcha()
            } else {
                // The SMS response carries its own delay, while email always uses 60.
                val delay = if (accountType == 0) js.getInt("delay") else 60
                startActivity(ResetPWDActivity.createIntent(this, accountID, delay)) //id=手机号或邮箱
                finish()
            }
        }
    }

    companion object {

        fun createIntent(context: Context, phone: String?): Intent {
            val intent = Intent(context, ResetPhoneActivity::class.java)
            // With a null phone no extra is added, so onCreate leaves the field empty.
            if (phone != null) intent.putExtra("phone", phone)
            return intent
        }
    }

    private fun refreshCaptcha() {
        //刷新图片验证码
        loadAsync { getCaptcha() }.then { json, e ->
            val js = json ?: e!!.toJsonObj()
            val error = js.getError()
            if (error != null) {
                showToast(error)
            } else {
                iv_verify.setImageBitmap(base642Bitmap(js.getString("captcha_image")))
                // The token is stored only after a successful load, and submitPhone sends it with
                // the typed code.
                captchaToken = js.getString("captcha_token")
            }
        }
    }
}
