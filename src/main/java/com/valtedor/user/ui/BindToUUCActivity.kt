/*
 * Binds a social login account to a phone number that the user verifies by SMS code, then hands
 * the result back to the launching screen. createIntent packs five provider values into the launch
 * intent. The SMS button calls getThemeRes, which asks the server for a code and starts the shared
 * countdown handler with the returned delay. The submit button reads the provider extras back and
 * calls submitBind, which sends them with the phone and code. On success it sets the activity
 * result and finishes. The handler is released in onDestroy.
 */
package com.valtedor.user.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import com.valtedor.user.R
import com.valtedor.user.data.SMSType
import com.valtedor.user.data.bindSocialAccount
import com.valtedor.user.data.postSMSCode
import com.valtedor.user.util.SmsTimeHandler
import com.valtedor.user.util.bindETWithButton
import com.valtedor.user.util.bindLineWithEditText
import com.valtedor.user.util.getError
import com.valtedor.user.util.loadAsync
import com.valtedor.user.util.phoneCheck
import com.valtedor.user.util.then
import com.valtedor.user.util.toJsonObj

class BindToUUCActivity : BaseActivity() {

    /**
     * Checks the phone first, then disables the button so repeated taps cannot send a second
     * request. The button is re-enabled only on error; on success the countdown handler takes it
     * over.
     */
    private fun getThemeRes () {
        val editText = findViewById<EditText>(R.id.et_bind_phone)
        val phone = editText.text.toString()
        if (phone.phoneCheck()) {
            findViewById<Button>(R.id.btn_bind_get_sms).isEnabled = false
            loadAsync {
                postSMSCode(phone, SMSType.SOCIAL_BIND, null, null)
            }.then { result, ex ->
                val json = result ?: ex!!.toJsonObj()
                // A failure is turned into JSON by toJsonObj, so success and failure are both
                // judged by getError alone.
                val error = json.getError()
                if (error != null) {
                    findViewById<Button>(R.id.btn_bind_get_sms).isEnabled = true
                    showToast(error)
                }else{
                    // The server's "delay" value sets the countdown length, and it must be set
                    // before start.
                    handler.delay = json.getInt("delay")
                    handler.start()
                }
            }
        }else showToast(getString(R.string.user_require_right_phone))
    }

    /**
     * Lazy so that findViewById runs only after setContentView. The one instance is shared by the
     * SMS request and onDestroy.
     */
    private val handler by lazy {
        SmsTimeHandler(findViewById(R.id.btn_bind_get_sms),resources,true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.user_activity_bind_to_uuc)

        // Edit texts and underline views are paired by array position, so both arrays must keep
        // the same order.
        bindLineWithEditText(arrayOf(findViewById<EditText>(R.id.et_bind_phone),findViewById<EditText>(R.id.et_bind_sms)),arrayOf(findViewById<View>(R.id.line_bind_phone),findViewById<View>(R.id.line_bind_sms)))

        bindETWithButton(findViewById<Button>(R.id.btn_bind_submit), *arrayOf(findViewById<EditText>(R.id.et_bind_phone),findViewById<EditText>(R.id.et_bind_sms)))

        findViewById<Button>(R.id.btn_bind_get_sms).setOnClickListener { this.getThemeRes() }
        findViewById<View>(R.id.ibtn_bind_back).setOnClickListener {
            this@BindToUUCActivity.onBackPressed()
        }

        findViewById<Button>(R.id.btn_bind_submit).setOnClickListener {
            // These keys are written by createIntent; if any extra is absent, !! throws when
            // submit is tapped.
            val providerId = intent.getStringExtra("providerId")!!
            val providerAppId = intent.getStringExtra("providerAppId")!!
            val providerUnionId = intent.getStringExtra("providerUnionId")!!
            val providerOpenId = intent.getStringExtra("providerOpenId")!!
            val providerToken = intent.getStringExtra("providerToken")!!

            submitBind(providerId, providerAppId, providerUnionId, providerOpenId, providerToken)
        }
    }

    override fun onDestroy() {
        handler.release()
        super.onDestroy()
    }

    private fun submitBind(
        providerId:String,
        providerAppId:String,
        providerUnionId:String,
        providerOpenId:String,
        providerToken:String) {

        val editText = findViewById<EditText>(R.id.et_bind_phone)
        val phone = editText.text.toString()

        val smsWidget = findViewById<EditText>(R.id.et_bind_sms)
        val sms = smsWidget.text.toString()

        // Codes shorter than two characters are rejected before the progress dialog appears, so no
        // dismiss is needed on this path.
        if (sms.length < 2) {
            showToast(getString(R.string.user_sms_verify_hint))
            return
        }

        showProgressDialog()
        if (phone.phoneCheck()) {
            loadAsync {
                bindSocialAccount(
                    providerId,
                    providerAppId,
                    providerUnionId,
                    providerOpenId,
                    providerToken,
                    phone,
                    sms
                )
            }.then { result, ex ->
                val json = result ?: ex!!.toJsonObj()
                val error = json.getError()
                dismissProgressDialog()
                if (error != null) {
                    showToast(error)
                } else if (json.getBoolean("success")) {
                    showToast(json.getString("message"))
                    // The result is set before finish so that the caller receives it.
                    setBindResult(providerId, providerUnionId, providerToken)
                    finish()
                }
            }
        }else {
            // The dialog was shown before the phone check, so this branch must dismiss it too.
            dismissProgressDialog()
            showToast(getString(R.string.user_require_right_phone))
        }
    }

    /**
     * The caller gets providerId under "type"; the app id and open id are not passed back.
     */
    private fun setBindResult(type:String, unionId:String, accessToken:String) {
        val intent = Intent().apply {
            putExtra("type", type)
            putExtra("unionId", unionId)
            putExtra("accessToken", accessToken)
        }
        setResult(Activity.RESULT_OK, intent)
    }

    companion object {
        /**
         * The keys here must match the ones read in the submit listener in onCreate.
         */
        fun createIntent(context:Context, providerId:String, providerAppId:String,
                         providerUnionId:String, providerOpenId:String, providerToken:String): Intent {
            return Intent(context, BindToUUCActivity::class.java).apply {
                putExtra("providerId", providerId)
                putExtra("providerAppId", providerAppId)
                putExtra("providerUnionId", providerUnionId)
                putExtra("providerOpenId", providerOpenId)
                putExtra("providerToken", providerToken)
            }
        }
    }

}
