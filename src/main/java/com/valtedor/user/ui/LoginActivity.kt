/*
 * Runs a sign-in screen that offers account and password login with an optional captcha, plus
 * Weibo, WeChat and QQ sign-in through UserCenterAPI. Each successful path sends a local
 * "UUC_USER_LOGIN" broadcast carrying the server JSON, then finishes the activity. Third-party
 * credentials are exchanged through loginByOpenId. A "social_bind_required" error opens
 * BindToUUCActivity with request code 1000, and its OK result goes back into loginByOpenId from
 * onActivityResult. WeChat results arrive as a local broadcast, while Weibo and QQ results are
 * routed through onActivityResult by the loginType that each button sets before its flow starts.
 */
package com.valtedor.user.ui

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.support.v4.content.LocalBroadcastManager
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.Toast
import com.valtedor.user.R
import com.valtedor.user.UserCenterAPI
import com.valtedor.user.data.LoginType
import com.valtedor.user.data.getCaptcha
import com.valtedor.user.data.getDbHelper
import com.valtedor.user.data.getWeixinAccessToken
import com.valtedor.user.data.loginByOpenId
import com.valtedor.user.data.loginByPassword
import com.valtedor.user.util.Aes
import com.valtedor.user.util.BaseUiListener
import com.valtedor.user.util.SelfWbAuthListener
import com.valtedor.user.util.base642Bitmap
import com.valtedor.user.util.bindETWithButton
import com.valtedor.user.util.bindETWithDelete
import com.valtedor.user.util.bindLineWithEditText
import com.valtedor.user.util.changePasswordVisible
import com.valtedor.user.util.emailCheck
import com.valtedor.user.util.getError
import com.valtedor.user.util.ioAsync
import com.valtedor.user.util.loadAsync
import com.valtedor.user.util.phoneCheck
import com.valtedor.user.util.then
import com.valtedor.user.util.toJsonObj
import com.valtedor.user.view.DropDownListPopupWindow
import com.sina.weibo.sdk.auth.Oauth2AccessToken
import com.sina.weibo.sdk.auth.WbConnectErrorMessage
import com.tencent.connect.UnionInfo
import com.tencent.connect.auth.QQToken
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.tauth.IUiListener
import com.tencent.tauth.UiError
import kotlinx.android.synthetic.main.user_activity_login.*
import org.json.JSONException
import org.json.JSONObject

class LoginActivity : BaseActivity() {

    companion object

    /**
     * Set in showHistory before the popup is shown, and the same list is passed to the popup, so
     * the selected position indexes straight into it.
     */
    private lateinit var historyAccounts: List<String>
    private var passwordVisible = false

    private var loginType = -1 // 0:微博登录 1:微信登录 2:QQ登录

    /**
     * Created on first use in loginWithWeibo.
     */
    private val weiboListener by lazy {

        object : SelfWbAuthListener() {

            override fun cancel() {
                super.cancel()
            }

            override fun onFailure(e: WbConnectErrorMessage) {
                Log.e(javaClass.simpleName, e.errorMessage)
            }

            /**
             * The Weibo uid is used as the unionId. The bind screen gets empty strings for appId
             * and openId.
             */
            override fun onSuccess(token: Oauth2AccessToken) {
                loadAsync {
                    loginByOpenId(LoginType.SINA_WEIBO.value, token.uid, token.token)
                }.then { result, e ->
                    val json = result ?: e!!.toJsonObj()
                    if (json.getError() != null) {
                        // Only this error leads anywhere; any other error ends the callback with
                        // no message.
                        if ("social_bind_required" == json.getString("error")) {
                            startBindToUuc(LoginType.SINA_WEIBO.value, "", token.uid, "", token.token)
                        }
                        return@then
                    }

                    val intent = Intent("UUC_USER_LOGIN")
                    intent.putExtra("data", json.toString())
                    LocalBroadcastManager.getInstance(this@LoginActivity).sendBroadcast(intent)
                    finish()
                }
            }
        }
    }

    /**
     * Receives the "WX_LOGIN_BROADCAST" registered in onCreate. A missing "result" extra reads as
     * -1, so only an explicit 0 continues.
     */
    private val wxPayReceiver by lazy {

        object : BroadcastReceiver() {

            override fun onReceive(context: Context, intent: Intent) {
                val errCode = intent.getIntExtra("result", -1)
                if(errCode != 0){
                    return
                }
                // Exchanges the authorization code for WeChat tokens off the main thread. A reply
                // with "errcode" shows its "errmsg" and stops.
                ioAsync {getWeixinAccessToken(UserCenterAPI.getWXAppId(), intent.getStringExtra("code"))}.then { result, e ->
                    val getTokenResultJson = result ?: e!!.toJsonObj()
                    if (getTokenResultJson.has("errcode")) {
                        val errMsg = getTokenResultJson.getString("errmsg")
                        errMsg?.also {
                            showToast(it)
                            return@then
                        }
                    }
                    val openId = getTokenResultJson.getString("openid")
                    val accessToken = getTokenResultJson.getString("access_token")
                    val expiresIn = getTokenResultJson.getString("expires_in")
                    val unionid = getTokenResultJson.getString("unionid")
                    // WeChat's unionid becomes the unionId and its openid the openId; appId is
                    // empty for WeChat.
                    loginWithThirdParty(LoginType.WETCHAT.value, "", unionid, openId, accessToken)
                }

            }
        }
    }

    /**
     * Used both by mTencent.login and by handleResultData in onActivityResult. onComplete expects
     * the response to be a JSONObject.
     */
    private val qqListener by lazy {
        object : BaseUiListener() {

            override fun onCancel() {
                super.onCancel()
            }

            override fun onComplete(response: Any) {
                super.onComplete(response)
                handleQqLoginJson(response as JSONObject)
            }

            override fun onError(e: UiError) {
                super.onError(e)
                Log.e(javaClass.simpleName, e.errorMessage)
            }
        }
    }

    /**
     * Anchored under line_account and built with no items; showHistory supplies the items each
     * time it opens.
     */
    private val popupWindow: DropDownListPopupWindow by lazy {
        val popup = DropDownListPopupWindow(line_account, emptyList())
        //点击回调
        popup.setSelectListener(object : DropDownListPopupWindow.OnItemSelectListener {
            override fun onItemSelected(position: Int) {
                et_account.setText(historyAccounts[position])
                // Moves the cursor to the end of the chosen account.
                et_account.setSelection(et_account.text.length)
                popup.dismiss()
            }
        })
        popup
    }

    /**
     * Fetches a new captcha image and replaces captchaToken, so the next submitLogin sends the
     * token matching the image shown. It is wired to iv_verify only after the server first asks
     * for a captcha.
     */
    private fun refreshCaptcha() {
        loadAsync {
            getCaptcha()
        }.then { result, e ->
            val json = result ?: e!!.toJsonObj()
            json.getError()?.also {
                showToast(it)
                return@then
            }
            iv_verify.setImageBitmap(base642Bitmap(json.getString("captcha_image")))
            captchaToken = json.getString("captcha_token")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        // Code 1000 with RESULT_OK comes from BindToUUCActivity. Its "type", "unionId" and
        // "accessToken" extras are retried through loginByOpenId, and data!! relies on that result
        // carrying an intent.
        if (resultCode == Activity.RESULT_OK && requestCode == 1000) {
            loadAsync {
                loginByOpenId(data!!.getStringExtra("type"), data.getStringExtra("unionId"), data.getStringExtra("accessToken"))
            }.then { result, e ->
                val json = result ?: e!!.toJsonObj()
                json.getError()?.also {
                    showToast(it)
                    return@then
                }
                val intent = Intent("UUC_USER_LOGIN")
                intent.putExtra("data", json.toString())
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
                finish()
            }
        }
        else when (loginType) {
            0 -> {
                UserCenterAPI.getInstance().ssoHandler.authorizeCallBack(requestCode, resultCode, data)
            }

            // WeChat reports back through wxPayReceiver, not through an activity result.
            1 -> {
            }

            2 -> {
                // Only request code 11101 is forwarded to the Tencent object, but handleResultData
                // runs for any result while loginType is 2.
                if (requestCode == 11101) {
                    UserCenterAPI.getInstance().getmTencent().onActivityResult(requestCode, resultCode, data)
                }
                UserCenterAPI.getInstance().handleResultData(data, qqListener)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.user_activity_login)
        // Runs again from onRestoreInstanceState. Setting the same visibility twice gives the same
        // state.
        restoreState(savedInstanceState)

        // Must run before any button handler reaches ssoHandler, wxApi or mTencent.
        UserCenterAPI.getInstance().init3rdPartyLoginAPI(this)
        //注册广播接收器
        val filter = IntentFilter("WX_LOGIN_BROADCAST")
        // Paired with the unregister call in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(wxPayReceiver, filter)
        iv_visible.setOnClickListener {
            passwordVisible = !passwordVisible
            togglePasswordVisibility()
        }

        iv_to.setImageResource(UserCenterAPI.LOGO_ID)

        bindLineWithEditText(arrayOf(et_account, et_password, et_verify_code), arrayOf(line_account, line_password, line_verify_code))

        bindETWithButton(btn_submit, et_account, et_password)
        bindETWithDelete(et_account, iv_delete)

        btn_quick_login.setOnClickListener {
            startActivity(Intent(it.context, QuickLoginActivity::class.java))
            finish()
        }

        btn_back.setOnClickListener {
            onBackPressed()
        }

        btn_forget_password.setOnClickListener {
            val account = et_account.text.toString()
            // Passes the typed account only when it looks like a phone number or an email address,
            // otherwise null.
            startActivity(ResetPhoneActivity.createIntent(this, account.takeIf { it.phoneCheck() || it.emailCheck() }))
        }

        btn_submit.setOnClickListener {
            submitLogin()
        }

        iv_history.setOnClickListener {
            showHistory()
        }

        iv_delete.setOnClickListener {
            et_account.setText("")
        }

        ibtn_tencent.setOnClickListener {
            // Each third-party button sets loginType first, so onActivityResult knows which SDK
            // should receive the callback.
            loginType = 2
            loginWithQq(this)
        }

        ibtn_wechat.setOnClickListener {
            loginType = 1
            loginWithWechat()
        }
        ibtn_weibo.setOnClickListener {
            loginType = 0
            loginWithWeibo()
        }
    }

    private fun loginWithWeibo() {
        val ssoHandle = UserCenterAPI.getInstance().ssoHandler
        // Without the Weibo app installed, a toast is shown and authorization never starts.
        if (!ssoHandle.isWbAppInstalled){
            showToast(R.string.confirm_install_weibo)
            return
        }
        UserCenterAPI.getInstance().ssoHandler.authorize(weiboListener)
    }

    override fun onDestroy() {
        super.onDestroy()

        LocalBroadcastManager.getInstance(this).unregisterReceiver(wxPayReceiver)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        restoreState(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Read back under the same key in restoreState.
        outState.putBoolean("is_show", passwordVisible)
    }

    private fun showHistory() {
        // Re-read from the database on every tap. An empty list leaves the popup closed.
        historyAccounts = getDbHelper().getTop5Account()
        if (historyAccounts.isEmpty()) {
            return
        }
        popupWindow.setItems(historyAccounts)
        popupWindow.show()
    }

    /**
     * Checks the account, then the password, then the captcha only in captcha mode, stopping at
     * the first empty field with a toast. The password is sent encrypted with Aes, together with
     * the current captchaToken, which is null until the server has asked for a captcha.
     */
    private fun submitLogin() {
        val account = et_account.text.toString()
        if (TextUtils.isEmpty(account)) {
            showToast(getString(R.string.user_account_hint))
            return
        }
        val password = et_password.text.toString()
        if (TextUtils.isEmpty(password)) {
            showToast(getString(R.string.user_require_c_pwd))
            return
        }

        // The visibility of line_verify_code acts as the captcha-mode flag. It becomes visible
        // only after an error response that contains "captcha_image".
        val verifyCode = if (line_verify_code.visibility == View.VISIBLE) {
            val verifyCode = et_verify_code.text.toString()
            if (TextUtils.isEmpty(verifyCode)) {
                showToast(getString(R.string.user_verify_hint))
                return
            }
            verifyCode
        } else null


        showProgressDialog()

        loadAsync { loginByPassword(account, Aes.encrypt(password), verifyCode, captchaToken) }.then { result, e ->
            dismissProgressDialog()
            val json = result ?: e!!.toJsonObj()
            json.getError()?.also {
                // An error that carries a captcha switches the form into captcha mode: it shows
                // the fields, image and token and lets a tap on the image fetch a new one. Any
                // other error is shown as a toast.
                if (json.has("captcha_image")) {
                    ll_verify_code.visibility = View.VISIBLE

                    line_verify_code.visibility = View.VISIBLE

                    iv_verify.setImageBitmap(base642Bitmap(json.getString("captcha_image")))
                    captchaToken = json.getString("captcha_token")

                    showToast(R.string.user_wrong_password_captcha)

                    iv_verify.setOnClickListener {
                        refreshCaptcha()
                    }
                }
                else {
                    showToast(it)
                }
                return@then
            }

            // Only accounts that logged in with a password are added to the history used by
            // showHistory.
            getDbHelper().insertAccount(account)

            val intent = Intent("UUC_USER_LOGIN")
            intent.putExtra("data", json.toString())
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent)

            // Cleared after success, so a reused instance would not send a stale token.
            captchaToken = null
            finish()
        }
    }

    /**
     * Shared by submitLogin and refreshCaptcha.
     */
    private var captchaToken: String? = null

    /**
     * Sends a SendAuth request with the user-info scope. The reply comes back later as the local
     * broadcast handled by wxPayReceiver.
     */
    private fun loginWithWechat() {

        val wxapi: IWXAPI = UserCenterAPI.getInstance().wxApi
        if (!wxapi.isWXAppInstalled){
            showToast(R.string.confirm_install_weixin)
            return
        }
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = "wechat_sdk_demo"
        UserCenterAPI.getInstance().wxApi.sendReq(req)
    }

    /**
     * The server call uses only type, unionId and accessToken. appId and openId are passed along
     * only to the bind screen.
     */
    private fun loginWithThirdParty(type: String, appId: String, unionId: String, openId: String, accessToken: String) {
        loadAsync {
            loginByOpenId(type, unionId, accessToken)
        }.then { result, e ->
            val json = result ?: e!!.toJsonObj()
            if (json.getError() != null) {
                if ("social_bind_required" == json.getString("error")) {
                    startBindToUuc(type, appId, unionId, openId, accessToken)
                }
                return@then
            }

            val intent = Intent("UUC_USER_LOGIN")
            intent.putExtra("data", json.toString())
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
            finish()
        }
    }

    /**
     * Request code 1000 is the one matched in onActivityResult. A missing activity is logged and
     * the flow ends.
     */
    private fun startBindToUuc(type: String, appId: String, unionId: String, openId: String, accessToken: String) {
        try {
            startActivityForResult(BindToUUCActivity.createIntent(this, type, appId, unionId, openId, accessToken), 1000)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }

    }

    /**
     * Stores the QQ openid and token on the Tencent object so that its qqToken reflects them, then
     * asks for the unionId. A missing key throws JSONException, which is logged, and the login
     * stops there.
     */
    private fun handleQqLoginJson(response: JSONObject) {
        try {
            val openId = response.getString("openid")
            val accessToken = response.getString("access_token")
            val expiresIn = response.getString("expires_in")

            //将用户信息和相关token设置到mTencent对象中
            UserCenterAPI.getInstance().getmTencent().setOpenId(openId)
            UserCenterAPI.getInstance().getmTencent().setAccessToken(accessToken, expiresIn)

            val qqtoken = UserCenterAPI.getInstance().getmTencent().qqToken
            //用登录获得的 token 获取 unionId
            requestUnionId(qqtoken, accessToken, openId)

        } catch (e: JSONException) {
            Log.e(LoginActivity::class.java.simpleName, e.message.toString())
        }
    }

    /**
     * QQ login goes on only from a non-null onComplete, which reads "unionid" and calls
     * loginWithThirdParty with the Tencent app id. Cancel, error and null responses are only
     * logged.
     */
    private fun requestUnionId(mToken: QQToken, accessToken: String, openId: String) {
        var unionId = "init"
        if (UserCenterAPI.getInstance().getmTencent() != null) {
            val listener = object : IUiListener {
                override fun onCancel() {
                    Log.d(javaClass.simpleName, "onCancel")
                }

                override fun onComplete(response: Any?) {
                    if (response != null) {
                        val json: JSONObject = response as JSONObject
                        unionId = json.getString("unionid")
                        loginWithThirdParty(LoginType.TENCENT.value, UserCenterAPI.getTencentAppId(), unionId, openId, accessToken)

                    } else {
                        Log.e(javaClass.simpleName, "on unionid")
                        unionId = "on unionid"
                    }
                }

                override fun onError(e: UiError) {
                    unionId = "error"

                    Log.e(javaClass.simpleName, "onError")
                }
            }
            UnionInfo(this, mToken).getUnionId(listener)
        } else {
            Toast.makeText(this, "mTencent is null!", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * context is cast to Activity, which holds because onCreate passes this.
     */
    private fun loginWithQq(context: Context){
        if (!UserCenterAPI.getInstance().getmTencent().isQQInstalled(context)){
            showToast(R.string.confirm_install_tencent)
            return
        }
        UserCenterAPI.getInstance().getmTencent().login(context as Activity, "get_user_info", qqListener)
    }

    private fun restoreState(savedInstanceState: Bundle?) {
        // The bundle is null on a first launch, and then the default hidden state is kept.
        savedInstanceState ?: return

        passwordVisible = savedInstanceState.getBoolean("is_show")
        togglePasswordVisibility()
    }

    /**
     * Applies passwordVisible to the password field, keeps the cursor at the end and swaps the eye
     * icon to match.
     */
    private fun togglePasswordVisibility() {
        et_password.changePasswordVisible(passwordVisible)
        et_password.setSelection(et_password.text.length)
        iv_visible.setCompoundDrawablesWithIntrinsicBounds(if (passwordVisible) R.drawable.ic_user_visible else R.drawable.ic_user_invisible, 0, 0, 0)
    }
}
