/*
 * Runs a login screen that signs a user in with a phone number and SMS code, or through Weibo,
 * WeChat or QQ authorization. A successful login sends the server's JSON reply as a local
 * "UUC_USER_LOGIN" broadcast and closes the screen. Each third-party path ends in loginByOpenId. A
 * reply whose "error" is "social_bind_required" opens BindToUUCActivity under request code 1001,
 * and a successful bind result is sent to loginByOpenId again in onActivityResult. loginPlatform,
 * set by the three social buttons, decides which SDK receives every other activity result, and the
 * WeChat code arrives through a local receiver that is registered in onCreate and unregistered in
 * onDestroy.
 */
package com.valtedor.user.ui

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Paint
import android.os.Bundle
import android.support.v4.content.LocalBroadcastManager
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.valtedor.user.R
import com.valtedor.user.UserCenterAPI
import com.valtedor.user.data.LoginType
import com.valtedor.user.data.SMSType
import com.valtedor.user.data.getWeixinAccessToken
import com.valtedor.user.data.loginByOpenId
import com.valtedor.user.data.loginBySms
import com.valtedor.user.data.postSMSCode
import com.valtedor.user.util.BaseUiListener
import com.valtedor.user.util.SelfWbAuthListener
import com.valtedor.user.util.SmsTimeHandler
import com.valtedor.user.util.bindETWithButton
import com.valtedor.user.util.bindETWithDelete
import com.valtedor.user.util.bindLineWithEditText
import com.valtedor.user.util.getError
import com.valtedor.user.util.ioAsync
import com.valtedor.user.util.loadAsync
import com.valtedor.user.util.phoneCheck
import com.valtedor.user.util.then
import com.valtedor.user.util.toJsonObj
import com.sina.weibo.sdk.auth.Oauth2AccessToken
import com.sina.weibo.sdk.auth.WbConnectErrorMessage
import com.tencent.connect.UnionInfo
import com.tencent.connect.auth.QQToken
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.tauth.IUiListener
import com.tencent.tauth.UiError
import org.json.JSONException
import org.json.JSONObject

class QuickLoginActivity : BaseActivity() {
    // 0: Weibo, 1: WeChat, 2: QQ
    private var loginPlatform = -1

    /**
     * Built lazily on the first Weibo authorize. It sends the Weibo uid and token to
     * loginByOpenId. On success it broadcasts and finishes. On bind-required it opens the bind
     * screen with empty appId and openId. Any other error leaves the screen unchanged.
     */
    private val selfWbAuthListener by lazy {
        object : SelfWbAuthListener() {
            override fun onFailure(message: WbConnectErrorMessage) {
                Log.e(javaClass.simpleName, message.errorMessage)
            }

            override fun onSuccess(token: Oauth2AccessToken) {
                loadAsync {
                    loginByOpenId(LoginType.SINA_WEIBO.value, token.uid, token.token)
                }.then { result, error ->
                    val json = result ?: error!!.toJsonObj()
                    if (json.getError() == null) {
                        LocalBroadcastManager.getInstance(this@QuickLoginActivity).sendBroadcast(
                            Intent("UUC_USER_LOGIN").apply { putExtra("data", json.toString()) }
                        )
                        finish()
                    } else if ("social_bind_required" == json.getString("error")) {
                        startBindActivity(LoginType.SINA_WEIBO.value, "", token.uid, "", token.token)
                    }
                }
            }
        }
    }

    /**
     * Registered for "WX_LOGIN_BROADCAST". Only an intent whose "result" extra is 0 goes on, and a
     * missing extra defaults to -1 and is ignored. The "code" extra is exchanged on the IO helper
     * for WeChat token data.
     */
    private val wxPayReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.getIntExtra("result", -1) != 0) return
            ioAsync {
                getWeixinAccessToken(UserCenterAPI.getWXAppId(), intent.getStringExtra("code"))
            }.then { result, error ->
                val json = result ?: error!!.toJsonObj()
                // A reply that carries "errcode" is shown to the user through its "errmsg" text,
                // and the login stops there.
                if (json.has("errcode")) {
                    json.getString("errmsg")?.let {
                        showToast(it)
                        return@then
                    }
                }
                val openId = json.getString("openid")
                val accessToken = json.getString("access_token")
                json.getString("expires_in")
                val unionId = json.getString("unionid")
                // The appId is empty for WeChat. loginWithThirdParty sends only the unionId and
                // the access token to the server and keeps the openId for a possible bind.
                loginWithThirdParty(
                    LoginType.WETCHAT.value, "", unionId, openId,
                    accessToken
                )
            }
        }
    }

    /**
     * QQ UI listener shared by startQqLogin and handleResultData in onActivityResult. A completed
     * response is cast to JSONObject, so any other response type would throw.
     */
    private val listener by lazy {
        object : BaseUiListener() {
            override fun onCancel() {
                super.onCancel()
            }

            override fun onComplete(response: Any) {
                super.onComplete(response)
                handleQqLoginResult(response as JSONObject)
            }

            override fun onError(uiError: UiError) {
                super.onError(uiError)
                Log.e(javaClass.simpleName, uiError.errorMessage)
            }
        }
    }

    /**
     * Countdown helper tied to btn_get_sms. It is created on first use, which includes the release
     * call in onDestroy.
     */
    private val handler by lazy { SmsTimeHandler(findViewById(R.id.btn_get_sms), resources, true) }

    /**
     * Validates the phone number and disables the SMS button while the request is in flight, so a
     * second tap cannot send a duplicate request. On success the server's "delay" value drives the
     * countdown. On error the button is re-enabled and the message is shown.
     */
    private fun sendSmsCode() {
        val phone = findViewById<EditText>(R.id.et_phone).text.toString()
        if (phone.phoneCheck()) {
            findViewById<Button>(R.id.btn_get_sms).isEnabled = false
            loadAsync {
                postSMSCode(phone, SMSType.LOGIN, null, null)
            }.then { result, error ->
                val json = result ?: error!!.toJsonObj()
                val errorMessage = json.getError()
                if (errorMessage == null) {
                    handler.delay = json.getInt("delay")
                    handler.start()
                } else {
                    findViewById<Button>(R.id.btn_get_sms).isEnabled = true
                    showToast(errorMessage)
                }
            }
        } else
            showToast(getString(R.string.user_require_right_phone))
    }

    /**
     * Checks the phone number first, then the SMS code, and only then shows the progress dialog.
     * Because of this order, no validation failure leaves the dialog open. Both reply branches
     * dismiss the dialog.
     */
    private fun submitPhoneLogin() {
        val phone = findViewById<EditText>(R.id.et_phone).text.toString()
        if (!phone.phoneCheck()) {
            showToast(getString(R.string.user_require_right_phone))
            return
        }
        val sms = findViewById<EditText>(R.id.et_sms).text.toString()
        // The only check on the code is its length: "1" is rejected and "12" is accepted. The
        // server decides whether the code is correct.
        if (sms.length < 2) {
            showToast(getString(R.string.user_quick_login_sms_verify_hint))
            return
        }
        showProgressDialog()
        loadAsync {
            loginBySms(phone, sms)
        }.then { result, error ->
            val json = result ?: error!!.toJsonObj()
            val errorMessage = json.getError()
            if (errorMessage == null) {
                dismissProgressDialog()
                LocalBroadcastManager.getInstance(this@QuickLoginActivity).sendBroadcast(
                    Intent("UUC_USER_LOGIN").apply { putExtra("data", json.toString()) }
                )
                finish()
            } else {
                dismissProgressDialog()
                showToast(errorMessage)
            }
        }
    }

    /**
     * Stops with a toast if WeChat is not installed. Otherwise it sends an auth request with
     * user-info scope. wxPayReceiver handles the code delivered in WX_LOGIN_BROADCAST, and
     * onActivityResult does nothing for platform 1.
     */
    private fun startWechatLogin() {
        val api: IWXAPI = UserCenterAPI.getInstance().wxApi
        if (!api.isWXAppInstalled) {
            showToast(R.string.confirm_install_weixin)
            return
        }
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = "wechat_sdk_demo"
        UserCenterAPI.getInstance().wxApi.sendReq(req)
    }

    /**
     * Stops with a toast if Weibo is not installed. The authorize result comes back through
     * onActivityResult, where platform 0 passes it to authorizeCallBack, which then calls
     * selfWbAuthListener.
     */
    private fun startWeiboLogin() {
        val ssoHandler = UserCenterAPI.getInstance().ssoHandler
        if (!ssoHandler.isWbAppInstalled) {
            showToast(R.string.confirm_install_weibo)
            return
        }
        UserCenterAPI.getInstance().ssoHandler.authorize(selfWbAuthListener)
    }

    /**
     * Handles two kinds of result. A RESULT_OK result under 1001 comes from the bind screen, and
     * its type, unionId and accessToken extras are retried with loginByOpenId. Any other result,
     * including a cancelled bind, goes to the SDK that matches loginPlatform.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == 1001) {
            loadAsync {
                loginByOpenId(
                    data!!.getStringExtra("type"),
                    data.getStringExtra("unionId"),
                    data.getStringExtra("accessToken")
                )
            }.then { result, error ->
                val json = result ?: error!!.toJsonObj()
                val errorMessage = json.getError()
                if (errorMessage == null) {
                    LocalBroadcastManager.getInstance(this).sendBroadcast(
                        Intent("UUC_USER_LOGIN").apply { putExtra("data", json.toString()) }
                    )
                    finish()
                } else {
                    showToast(errorMessage)
                }
            }
        } else {
            when (loginPlatform) {
                0 -> UserCenterAPI.getInstance().ssoHandler.authorizeCallBack(
                    requestCode,
                    resultCode,
                    data
                )
                1 -> return
                // The Tencent instance receives only results for the QQ request code.
                // handleResultData is still called with the shared listener for every result while
                // platform 2 is active.
                2 -> {
                    // QQ login request code
                    if (requestCode == 11101) {
                        UserCenterAPI.getInstance().getmTencent()
                            .onActivityResult(requestCode, resultCode, data)
                    }
                    UserCenterAPI.getInstance().handleResultData(data, listener)
                }
            }
        }
    }

    /**
     * Initializes the third-party login APIs before any button can call the SDK handlers. It also
     * registers the WeChat receiver, which onDestroy must unregister.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.user_activity_quick_login)
        UserCenterAPI.getInstance().init3rdPartyLoginAPI(this)
        findViewById<ImageView>(R.id.iv_to_quick).setImageResource(UserCenterAPI.LOGO_ID)

        LocalBroadcastManager.getInstance(this).registerReceiver(
            wxPayReceiver,
            IntentFilter("WX_LOGIN_BROADCAST")
        )

        // The edit texts and their underline views are passed in matching order: phone with
        // line_phone, SMS with line_sms.
        bindLineWithEditText(
            arrayOf<EditText>(findViewById(R.id.et_phone), findViewById(R.id.et_sms)),
            arrayOf<View>(findViewById(R.id.line_phone), findViewById(R.id.line_sms))
        )

        bindETWithButton(
            findViewById(R.id.btn_submit),
            findViewById(R.id.et_phone),
            findViewById(R.id.et_sms)
        )

        bindETWithDelete(findViewById(R.id.et_phone), findViewById(R.id.iv_phone_delete))

        findViewById<TextView>(R.id.iv_phone_delete).setOnClickListener {
            findViewById<EditText>(R.id.et_phone).setText("")
        }

        findViewById<Button>(R.id.btn_get_sms).setOnClickListener {
            sendSmsCode()
        }

        findViewById<View>(R.id.btn_back).setOnClickListener { onBackPressed() }

        findViewById<Button>(R.id.btn_submit).setOnClickListener { submitPhoneLogin() }

        // Finishes after opening LoginActivity, so pressing back does not return to this screen.
        findViewById<TextView>(R.id.tv_account_login).setOnClickListener {
            startActivity(Intent(it.context, LoginActivity::class.java))
            finish()
        }

        findViewById<TextView>(R.id.tv_register_account).setOnClickListener {
            startActivity(RegisterActivity.LAUNCHER.createIntent(it.context))
        }

        findViewById<View>(R.id.ibtn_qucik_login_tencent).setOnClickListener {
            loginPlatform = 2
            startQqLogin(this@QuickLoginActivity)
        }
        findViewById<View>(R.id.ibtn_qucik_login_wechat).setOnClickListener {
            loginPlatform = 1
            startWechatLogin()
        }
        findViewById<View>(R.id.ibtn_qucik_login_weibo).setOnClickListener {
            loginPlatform = 0
            startWeiboLogin()
        }

        findViewById<TextView>(R.id.tv_cosmo_protocol).paint.flags = Paint.UNDERLINE_TEXT_FLAG
        findViewById<TextView>(R.id.tv_cosmo_protocol).setOnClickListener {
            // openWebPage joins UUC_HOST with the string resource to build the full address.
            openWebPage(R.string.web_user_protocol_title, R.string.cosmo_account_url)
        }

        findViewById<TextView>(R.id.tv_cosmo_privacy_protocol).paint.flags =
            Paint.UNDERLINE_TEXT_FLAG
        findViewById<TextView>(R.id.tv_cosmo_privacy_protocol).setOnClickListener {
            openWebPage(R.string.web_privacy_protocol_title, R.string.cosmo_privacy_url)
        }
    }

    /**
     * Releases the SMS countdown and unregisters the WeChat receiver before the base class tears
     * down the activity.
     */
    override fun onDestroy() {
        handler.release()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(wxPayReceiver)
        super.onDestroy()
    }

    /**
     * The appId and openId are not sent to the server. They are passed only to startBindActivity
     * when the reply asks for a social bind. Other errors produce no message.
     */
    private fun loginWithThirdParty(type: String, appId: String, unionId: String, openId: String, accessToken: String) {
        loadAsync {
            loginByOpenId(type, unionId, accessToken)
        }.then { result, error ->
            val json = result ?: error!!.toJsonObj()
            if (json.getError() == null) {
                LocalBroadcastManager.getInstance(this).sendBroadcast(
                    Intent("UUC_USER_LOGIN").apply { putExtra("data", json.toString()) }
                )
                finish()
            } else if ("social_bind_required" == json.getString("error")) {
                startBindActivity(type, appId, unionId, openId, accessToken)
            }
        }
    }

    /**
     * Request code 1001 must match the check in onActivityResult. If the bind activity cannot be
     * found, the exception is only printed and the login stops.
     */
    private fun startBindActivity(type: String, appId: String, unionId: String, openId: String, accessToken: String) {
        try {
            startActivityForResult(
                BindToUUCActivity.createIntent(
                    this, type, appId, unionId, openId,
                    accessToken
                ), 1001
            )
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }

    /**
     * Stores the openid and token on the shared Tencent instance, so that its qqToken carries them
     * before the union id is requested. A missing key throws JSONException, which is logged, and
     * the login stops.
     */
    private fun handleQqLoginResult(`object`: JSONObject) {
        try {
            val openId = `object`.getString("openid")
            val accessToken = `object`.getString("access_token")
            val expires = `object`.getString("expires_in")
            UserCenterAPI.getInstance().getmTencent().openId = openId
            UserCenterAPI.getInstance().getmTencent().setAccessToken(accessToken, expires)
            val qqToken = UserCenterAPI.getInstance().getmTencent().qqToken
            getUnionId(qqToken, accessToken, openId)
        } catch (e: JSONException) {
            Log.e(QuickLoginActivity::class.java.simpleName, e.toString())
        }

    }

    /**
     * Asynchronous. Login goes on only from onComplete with a non-null response, which supplies
     * the "unionid" passed to loginWithThirdParty together with the QQ app id. An error, a null
     * response or a cancel only logs, and a missing Tencent instance shows a toast.
     */
    private fun getUnionId(qqToken: QQToken, accessToken: String, openId: String) {
        var unionId = "init"
        if (UserCenterAPI.getInstance().getmTencent() != null) {
            val unionInfo = UnionInfo(this, qqToken)
            unionInfo.getUnionId(object : IUiListener {

                override fun onError(e: UiError) {
                    unionId = "error"
                    Log.e(javaClass.simpleName, e.errorMessage)
                }

                override fun onComplete(response: Any?) {
                    if (response != null) {
                        unionId = (response as JSONObject).getString("unionid")
                        loginWithThirdParty(
                            LoginType.TENCENT.value,
                            UserCenterAPI.getTencentAppId(), unionId, openId, accessToken
                        )
                    } else {
                        Log.e(javaClass.simpleName, "on unionid")
                        unionId = "on unionid"
                    }
                }

                override fun onCancel() {
                    Log.e(javaClass.simpleName, "onCancel")
                }
            })
        } else {
            Toast.makeText(this, "mTencent is null!", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * For example, a host ending in "/" followed by a path resource gives one URL, with no
     * separator added here.
     */
    private fun openWebPage(titleId: Int, urlId: Int) {
        startActivity(
            WebViewActivity.createIntent(
                this,
                getString(titleId),
                UserCenterAPI.UUC_HOST + getString(urlId)
            )
        )
    }

    /**
     * The context must be an Activity because of the cast. Login asks for "get_user_info" scope.
     * Results reach the shared listener, partly through onActivityResult while loginPlatform is 2.
     */
    private fun startQqLogin(context: Context?) {
        if (!UserCenterAPI.getInstance().getmTencent().isQQInstalled(context)) {
            showToast(R.string.confirm_install_tencent)
            return
        }
        UserCenterAPI.getInstance().getmTencent().login((context as Activity), "get_user_info", listener)
    }
}
