/*
 * Runs phone-number sign-up: the user enters a phone number, a password twice and an SMS code, and
 * the screen sends them to the server. requestSms and validateAndRegister check input locally,
 * then run the network call through loadAsync and handle the outcome in then. In both, a missing
 * result is replaced by the error's JSON, so one getError check covers both paths. The protocol
 * dialog is shown on every onCreate, and this activity's onClick handles the ids tv_p1, tv_p2,
 * btn_pos and btn_nag. The lazily built smsHandler and protocolDialog are shared between the click
 * paths and onDestroy.
 */
package com.valtedor.user.ui

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.view.View.OnClickListener
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import com.valtedor.user.R
import com.valtedor.user.UserCenterAPI
import com.valtedor.user.data.SMSType
import com.valtedor.user.data.postSMSCode
import com.valtedor.user.data.signUpByPhone
import com.valtedor.user.util.Aes
import com.valtedor.user.util.SmsTimeHandler
import com.valtedor.user.util.bindETWithButton
import com.valtedor.user.util.bindLineWithEditText
import com.valtedor.user.util.changePasswordVisible
import com.valtedor.user.util.checkPwd
import com.valtedor.user.util.getError
import com.valtedor.user.util.loadAsync
import com.valtedor.user.util.phoneCheck
import com.valtedor.user.util.then
import com.valtedor.user.util.toJsonObj
import com.valtedor.user.view.ProtocolProgressDialog
import com.growingio.android.sdk.autoburry.VdsAgent

class RegisterActivity : BaseActivity(), OnClickListener {
    /**
     * Built on first access, which is either a successful SMS request or onDestroy. It drives
     * btn_get_sms using the activity resources.
     */
    private val smsHandler by lazy {
        SmsTimeHandler(findViewById(R.id.btn_get_sms), resources, true)
    }
    /**
     * The activity is passed to the dialog twice. onCreate forces creation by showing the dialog.
     */
    private val protocolDialog by lazy { ProtocolProgressDialog(this, this) }
    /**
     * Both flags start false, and each eye tap flips one of them and passes it to
     * updatePasswordVisibility.
     */
    private var passwordVisible = false
    private var password2Visible = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.user_activity_register)
        findViewById<TextView>(R.id.btn_back)
            .setOnClickListener(object :
                OnClickListener {
                override fun onClick(v: View) {
                    VdsAgent.onClick(this, v)
                    onBackPressed()
                }
            })
        // Fields and lines are paired by array position, so et_phone goes with line_phone, and so
        // on. Both arrays must keep the same order.
        bindLineWithEditText(
            arrayOf(
                findViewById(R.id.et_phone),
                findViewById(R.id.et_pwd),
                findViewById(R.id.et_pwd2),
                findViewById(R.id.et_sms)
            ),
            arrayOf(
                findViewById(R.id.line_phone),
                findViewById(R.id.line_pwd),
                findViewById(R.id.line_pwd2),
                findViewById(R.id.line_sms)
            )
        )
        // The spread operator passes the four fields as varargs after btn_submit.
        bindETWithButton(
            findViewById(R.id.btn_submit),
            *arrayOf(
                findViewById(R.id.et_phone),
                findViewById(R.id.et_pwd),
                findViewById(R.id.et_pwd2),
                findViewById(R.id.et_sms)
            )
        )
        // The eye control is looked up as a TextView because its icon is a compound drawable that
        // updatePasswordVisibility replaces.
        findViewById<TextView>(R.id.iv_pwd_visible)
            .setOnClickListener(object :
                OnClickListener {
                override fun onClick(v: View) {
                    VdsAgent.onClick(this, v)
                    passwordVisible = !passwordVisible
                    updatePasswordVisibility(findViewById(R.id.et_pwd), passwordVisible)
                }
            })

        findViewById<TextView>(R.id.iv_pwd2_visible)
            .setOnClickListener(object :
                OnClickListener {
                override fun onClick(v: View) {
                    VdsAgent.onClick(this, v)
                    password2Visible = !password2Visible
                    updatePasswordVisibility(findViewById(R.id.et_pwd2), password2Visible)
                }
            })

        findViewById<Button>(R.id.btn_get_sms)
            .setOnClickListener(object :
                OnClickListener {
                override fun onClick(v: View) {
                    VdsAgent.onClick(this, v)
                    requestSms()
                }
            })
        findViewById<Button>(R.id.btn_submit)
            .setOnClickListener(object :
                OnClickListener {
                override fun onClick(v: View) {
                    VdsAgent.onClick(this, v)
                    validateAndRegister()
                }
            })
        // Finishing after starting the login screen keeps this screen from staying underneath it
        // on the back stack.
        findViewById<TextView>(R.id.tv_login).setOnClickListener(object :
            OnClickListener {
            override fun onClick(v: View) {
                VdsAgent.onClick(this, v)
                startActivity(Intent(v.context, LoginActivity::class.java))
                finish()
            }
        })

        findViewById<TextView>(R.id.tv_register_protocol).setOnClickListener(object :
            OnClickListener {
            override fun onClick(v: View) {
                VdsAgent.onClick(this, v)
                showProtocolPage(R.string.web_user_protocol_title, R.string.cosmo_account_url)
            }
        })
        findViewById<TextView>(R.id.tv_register_privacy_protocol)
            .setOnClickListener(object : OnClickListener {
                override fun onClick(v: View) {
                    VdsAgent.onClick(this, v)
                    showProtocolPage(R.string.web_privacy_protocol_title, R.string.cosmo_privacy_url)
                }
            })
        // OR-ing the flag keeps the paint's existing flags and only adds the underline.
        findViewById<TextView>(R.id.tv_register_privacy_protocol).paint
            .apply { flags = flags or Paint.UNDERLINE_TEXT_FLAG }
        findViewById<TextView>(R.id.tv_register_protocol).paint
            .apply { flags = flags or Paint.UNDERLINE_TEXT_FLAG }
        // The dialog appears each time the activity is created, including recreation, and VdsAgent
        // is told after show.
        val dialog: Dialog = protocolDialog
        dialog.show()
        VdsAgent.showDialog(dialog)
    }

    /**
     * The handler is released and the dialog dismissed before super.onDestroy, so neither outlives
     * the activity's window.
     */
    override fun onDestroy() {
        smsHandler.release()
        protocolDialog.dismiss()
        super.onDestroy()
    }

    private fun requestSms() {
        val phone = findViewById<EditText>(R.id.et_phone).text.toString()
        // The button is disabled before the request so repeated taps send nothing more. Only the
        // error branch turns it back on; on success, control of the button passes to smsHandler.
        if (phone.phoneCheck()) {
            findViewById<Button>(R.id.btn_get_sms).isEnabled = false
            loadAsync {
                postSMSCode(phone, SMSType.REGISTRATION, null, null)
            }.then { result, err ->
                val json = result ?: err!!.toJsonObj()
                // When result is null, err is assumed non-null and is turned into JSON. A non-null
                // getError means failure.
                val error = json.getError()
                if (null != error) {
                    findViewById<Button>(R.id.btn_get_sms).isEnabled = true
                    showToast(error)
                } else {
                    // The server's "delay" value is set on the handler before start, so the
                    // countdown uses it.
                    smsHandler.delay = json.getInt("delay")
                    smsHandler.start()
                }
            }
        } else {
            showToast(getString(R.string.user_require_right_phone))
        }
    }

    /**
     * Only et_pwd and et_pwd2 are handled; any other EditText is ignored. After the input type
     * changes, the cursor is moved to the end, so for "abc" it goes to index 3.
     */
    private fun updatePasswordVisibility(editText: EditText, visible: Boolean) {
        if (editText.id == R.id.et_pwd) {
            findViewById<EditText>(R.id.et_pwd).changePasswordVisible(visible)
            findViewById<EditText>(R.id.et_pwd).setSelection(
                findViewById<EditText>(R.id.et_pwd).text.length
            )
            findViewById<TextView>(R.id.iv_pwd_visible).setCompoundDrawablesWithIntrinsicBounds(
                if (visible) R.drawable.ic_user_visible else R.drawable.ic_user_invisible, 0, 0, 0
            )
        } else if (editText.id == R.id.et_pwd2) {
            findViewById<EditText>(R.id.et_pwd2).changePasswordVisible(visible)
            findViewById<EditText>(R.id.et_pwd2).setSelection(
                findViewById<EditText>(R.id.et_pwd2).text.length
            )
            findViewById<TextView>(R.id.iv_pwd2_visible).setCompoundDrawablesWithIntrinsicBounds(
                if (visible) R.drawable.ic_user_visible else R.drawable.ic_user_invisible, 0, 0, 0
            )
        }
    }

    /**
     * Checks run in order and the first failure shows its toast and stops. For example, a valid
     * phone with matching valid passwords and SMS "7" (length 1) gets the SMS hint, and no request
     * is sent.
     */
    private fun validateAndRegister() {
        val phone = findViewById<EditText>(R.id.et_phone).text.toString()
        if (phone.phoneCheck().not()) {
            showToast(getString(R.string.user_register_phone))
            return
        }
        val pwd = findViewById<EditText>(R.id.et_pwd).text.toString()
        if (pwd.checkPwd().not()) {
            showToast(getString(R.string.user_account_not_register_des1))
            return
        }
        val pwd2 = findViewById<EditText>(R.id.et_pwd2).text.toString()
        if (pwd != pwd2) {
            showToast(getString(R.string.user_different_password))
            return
        }
        val sms = findViewById<EditText>(R.id.et_sms).text.toString()
        if (sms.length < 2) {
            showToast(getString(R.string.user_sms_verify_hint))
            return
        }
        // The progress dialog is dismissed in the callback before the error check, so it closes on
        // both success and failure.
        showProgressDialog()
        loadAsync {
            // Only the password goes through Aes.encrypt; the phone number and SMS code are sent
            // as typed.
            signUpByPhone(phone, Aes.encrypt(pwd), sms)
        }.then { result, err ->
            val json = result ?: err!!.toJsonObj()
            val error = json.getError()
            dismissProgressDialog()
            if (null != error) {
                showToast(error)
                return@then
            }
            // On success the screen closes itself and returns to whatever launched it.
            showToast(R.string.user_sign_up_success)
            finish()
        }
    }

    /**
     * title and url are string resource ids. The page address is UserCenterAPI.UUC_HOST followed
     * directly by the url string, with no separator added.
     */
    private fun showProtocolPage(title: Int, url: Int) {
        startActivity(
            WebViewActivity.createIntent(
                this,
                getString(title),
                UserCenterAPI.UUC_HOST + getString(url)
            )
        )
    }

    /**
     * btn_pos only dismisses the dialog, while btn_nag also finishes the activity, so declining
     * leaves registration. tv_p1 and tv_p2 open the same pages as the two underlined links.
     */
    override fun onClick(v: View) {
        VdsAgent.onClick(this, v)
        when (v.id) {
            R.id.tv_p1 -> showProtocolPage(
                R.string.web_user_protocol_title,
                R.string.cosmo_account_url
            )

            R.id.tv_p2 -> showProtocolPage(
                R.string.web_privacy_protocol_title,
                R.string.cosmo_privacy_url
            )

            R.id.btn_pos -> protocolDialog.dismiss()
            R.id.btn_nag -> {
                protocolDialog.dismiss()
                finish()
            }
        }
    }

    /**
     * The companion is named LAUNCHER; createIntent returns an explicit intent for this screen
     * with no extras.
     */
    companion object LAUNCHER {
        fun createIntent(context: Context) = Intent(context, RegisterActivity::class.java)
    }
}
