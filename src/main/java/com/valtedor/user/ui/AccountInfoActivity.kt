/*
 * Shows the signed-in user's phone, mail, password state and linked WeChat, Weibo and QQ accounts,
 * and lets the user bind or unbind each of them. onCreate wires the row clicks and calls
 * loadAccountInfo, whose async result fills phone, mail and passwordExisting and overwrites each
 * social row's text with the linked nickname. A social row's text doubles as its state: while it
 * equals bind_to_uuc a click starts that SDK's login, otherwise it asks for confirmation and calls
 * unbindProvider. Each SDK login ends in bindProvider, reached through the Weibo listener, the
 * WeChat local broadcast receiver, or the QQ listener followed by a union-id lookup.
 */
package com.valtedor.user.ui

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.support.v4.content.LocalBroadcastManager
import android.util.Log
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast
import com.valtedor.user.R
import com.valtedor.user.UserCenterAPI
import com.valtedor.user.data.LoginType
import com.valtedor.user.data.getUserInfo
import com.valtedor.user.data.getWeixinAccessToken
import com.valtedor.user.data.thirdPartyType
import com.valtedor.user.data.connectSocial
import com.valtedor.user.data.unbindSocial
import com.valtedor.user.util.BaseUiListener
import com.valtedor.user.util.SelfWbAuthListener
import com.valtedor.user.util.checkNull
import com.valtedor.user.util.decryptEmailName
import com.valtedor.user.util.getError
import com.valtedor.user.util.ioAsync
import com.valtedor.user.util.loadAsync
import com.valtedor.user.util.then
import com.valtedor.user.util.toJsonObj
import com.valtedor.user.view.ConfirmDialog
import com.growingio.android.sdk.autoburry.VdsAgent
import com.sina.weibo.sdk.auth.Oauth2AccessToken
import com.sina.weibo.sdk.auth.WbConnectErrorMessage
import com.tencent.connect.UnionInfo
import com.tencent.connect.auth.QQToken
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.tauth.IUiListener
import com.tencent.tauth.UiError
import org.json.JSONException
import org.json.JSONObject

class AccountInfoActivity : BaseActivity() {

    companion object {
        /**
         * The token stored under "accessToken" is read in onCreate into the lateinit field, so
         * every caller must supply it through this intent.
         */
        fun createIntent(context: Context, accessToken: String): Intent {
            val intent = Intent(context, AccountInfoActivity::class.java)
            intent.putExtra("accessToken", accessToken)
            return intent
        }
    }

    /**
     * Set from the intent extra in onCreate and used by onResume reloads, bindProvider and every
     * unbind confirmation.
     */
    private lateinit var accessToken: String
    private var passwordExisting: Boolean = false
    /**
     * Becomes true only after a successful profile load, so onResume refreshes only once a first
     * load has succeeded; normally the onResume that follows onCreate still finds it false and
     * skips a duplicate request.
     */
    private var loggedIn: Boolean = false
    /**
     * phone and mail stay null until loadAccountInfo parses them, and the phone, mail and password
     * rows ignore clicks until then.
     */
    private var phone: String? = null
    private var mail: String? = null
    // Third-party SDK whose result is expected in onActivityResult
    private var requestType = -1

    /**
     * Lazy, so the listener object is built only when loginWeibo first authorizes.
     */
    private val selfWbAuthListener by lazy {
        object : SelfWbAuthListener() {
            override fun cancel() {
                super.cancel()
            }

            override fun onFailure(wbConnectErrorMessage: WbConnectErrorMessage) {
                Log.e(javaClass.simpleName, wbConnectErrorMessage.errorMessage)
            }

            override fun onSuccess(oauth2AccessToken: Oauth2AccessToken) {
                showToast(oauth2AccessToken.token)
                // Weibo binds with its uid in the uid slot and the token as cphone, following
                // bindProvider's parameter note.
                bindProvider(LoginType.SINA_WEIBO.value,
                        "",
                        oauth2AccessToken.uid,
                        "",
                        oauth2AccessToken.token)
            }
        }
    }

    /**
     * Registered for the local action WX_LOGIN_BROADCAST in onCreate and unregistered in
     * onDestroy. It finishes the WeChat flow that loginWechat starts, since that flow's answer is
     * not handled in onActivityResult here.
     */
    private val wxPayReceiver by lazy {
        object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Only result 0 proceeds. Any other value, including the -1 default when the extra
                // is absent, ends the receive silently.
                if (intent.getIntExtra("result", -1) == 0) {
                    ioAsync {
                        // The code from the broadcast is exchanged on the io path for a WeChat
                        // token response, using the app id from UserCenterAPI.
                        getWeixinAccessToken(UserCenterAPI.getWXAppId(), intent.getStringExtra("code"))
                    } then { data, exception ->
                        val json = data ?: exception!!.toJsonObj()
                        // A response carrying errcode stops here when errmsg is present, so no
                        // bind is attempted.
                        if (json.has("errcode")) {
                            json.getString("errmsg")?.let {
                                showToast(it)
                                return@then
                            }
                        }
                        val openId = json.getString("openid")
                        val accessToken = json.getString("access_token")
                        json.getString("expires_in")
                        val oauth = json.getString("unionid")
                        // unionid goes into the uid slot and openid into cemail, matching how the
                        // QQ path fills them.
                        bindProvider(LoginType.WETCHAT.value, "", oauth, openId, accessToken)
                    }
                } else {
                    return
                }
            }

        }
    }
    /**
     * Shared by loginTencent and the handleResultData call in onActivityResult, so both routes of
     * a QQ login end in bindQq.
     */
    private val baseUiListener by lazy {
        object : BaseUiListener() {
            override fun onCancel() {
                super.onCancel()
            }

            override fun onComplete(any: Any) {
                super.onComplete(any)
                // The completed payload is cast to JSONObject; bindQq then reads openid,
                // access_token and expires_in from it.
                bindQq(any as JSONObject)
            }

            override fun onError(uiError: UiError) {
                super.onError(uiError)
                Log.e(javaClass.simpleName, uiError.errorMessage)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Dispatch is by requestType, which each row's click handler sets before its login starts,
        // not by requestCode. Branch 0 hands the result to the Weibo SSO handler, branch 2 to the
        // Tencent SDK, and branch 1 ignores it, so the value set must match the SDK whose login
        // was last started.
        when (requestType) {
            0 ->
                UserCenterAPI.getInstance().ssoHandler.authorizeCallBack(requestCode, resultCode, data)
            1 -> return
            2 -> {
                // The Tencent SDK's own onActivityResult is called only for request code 11101,
                // while handleResultData runs for every result in this branch.
                if (requestCode == 11101) {
                    UserCenterAPI.getInstance().getmTencent().onActivityResult(requestCode, resultCode, data)
                }
                UserCenterAPI.getInstance().handleResultData(data, baseUiListener)
            }

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.user_activity_account_info)

        // Initialises the third-party login APIs that loginWechat, loginWeibo and loginTencent
        // later fetch from UserCenterAPI.getInstance().
        UserCenterAPI.getInstance().init3rdPartyLoginAPI(this)
        val intentFilter = IntentFilter("WX_LOGIN_BROADCAST")
        LocalBroadcastManager.getInstance(this).registerReceiver(wxPayReceiver, intentFilter)
        findViewById<TextView>(R.id.ibtn_back).setOnClickListener { onBackPressed() }

        findViewById<TextView>(R.id.tv_bind_phone).setOnClickListener {
            // Example: before loading, phone is null and the click does nothing. Once loaded,
            // checkNull on the value picks BindPhoneActivity when true, otherwise UnBindActivity
            // with the current phone.
            if (phone == null) return@setOnClickListener
            startActivity(if(phone!!.checkNull()) BindPhoneActivity.createIntent(this, false,
                accessToken)
            else   UnBindActivity.createIntent(this, "phone", phone, accessToken))
        }

        findViewById<TextView>(R.id.tv_bind_mail).setOnClickListener {
            if (mail == null) return@setOnClickListener
            startActivity(if(mail!!.checkNull())  BindMailActivity.newIntent(this, false, accessToken) else
        UnBindActivity.createIntent(this, "mail", mail, accessToken))
        }

        findViewById<TextView>(R.id.tv_set_password).setOnClickListener {
            if (phone == null) return@setOnClickListener
            // Only phone is checked for null. The account passed is the phone when checkNull is
            // false for it, otherwise the mail, together with whether a password already exists.
            startActivity(SetPWDActivity.createIntent(this, if(!phone!!.checkNull()) phone else mail, passwordExisting, 60))
        }

        findViewById<TextView>(R.id.tv_bind_webo).setOnClickListener {
            // A row text equal to bind_to_uuc means unlinked, so requestType is set first and
            // onActivityResult can route the answer. Any other text, such as a nickname, means
            // linked and leads to an unbind confirmation.
            if (getString(R.string.bind_to_uuc) == findViewById<TextView>(R.id.tv_bind_webo).text) {
                requestType = thirdPartyType.WEIBO.value
                loginWeibo()
            } else {
                ConfirmDialog(this, getString(R.string.title_unbind_to_uuc)
                        , getString(R.string.unbind_weibo_content), false
                ) { unbindProvider(accessToken, LoginType.SINA_WEIBO.value) }.show()
            }
        }

        findViewById<TextView>(R.id.tv_bind_wechat).setOnClickListener {
            if (getString(R.string.bind_to_uuc) == findViewById<TextView>(R.id.tv_bind_wechat).text) {
                requestType = thirdPartyType.WETCHAT.value
                loginWechat()
            } else {
                ConfirmDialog(this, getString(R.string.title_unbind_to_uuc)
                        , getString(R.string.unbind_weixin_content), false
                ) { unbindProvider(accessToken, LoginType.WETCHAT.value) }.show()
            }
        }

        findViewById<TextView>(R.id.tv_bind_tencent).setOnClickListener {
            if (getString(R.string.bind_to_uuc) == findViewById<TextView>(R.id.tv_bind_tencent).text) {
                requestType = thirdPartyType.TENCENT.value
                loginTencent(this)
            } else {
                ConfirmDialog(this, getString(R.string.title_unbind_to_uuc)
                        , getString(R.string.unbind_tencent_content), false
                ) { unbindProvider(accessToken, LoginType.TENCENT.value) }.show()
            }
        }

        // loadAccountInfo takes the extra directly, so it does not depend on the field assigned on
        // the next line.
        loadAccountInfo(intent.getStringExtra("accessToken"))
        accessToken = intent.getStringExtra("accessToken")

    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onCreate; LocalBroadcastManager otherwise keeps the
        // receiver registered.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(wxPayReceiver)
    }

    override fun onResume() {
        super.onResume()
        // Refreshes after returning from the bind, unbind or password screens, so the rows show
        // the server's current state.
        if (loggedIn) {
            loadAccountInfo(accessToken)
        }
    }

    private fun loginWechat() {
        val api = UserCenterAPI.getInstance().wxApi

        // Without the WeChat app installed, a toast is shown and no request is sent.
        if (!api.isWXAppInstalled) {
            showToast(R.string.confirm_install_weixin)
            return
        }
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = "wechat_sdk_demo"
        // The granted code comes back through wxPayReceiver rather than through a callback here.
        UserCenterAPI.getInstance().wxApi.sendReq(req)
    }

    private fun loginWeibo() {
        if (!UserCenterAPI.getInstance().ssoHandler.isWbAppInstalled) {
            showToast(R.string.confirm_install_weibo)
            return
        }
        UserCenterAPI.getInstance().ssoHandler.authorize(selfWbAuthListener)
    }

    /**
     * The progress dialog is dismissed on both the error and the success path before anything else
     * is shown.
     */
    private fun loadAccountInfo(accessToken: String) {
        showProgressDialog()
        loadAsync { getUserInfo(accessToken) } then { data, exception ->
            val json = data ?: exception!!.toJsonObj()
            // Either a normal response or an exception converted by toJsonObj is checked here, so
            // a failed request surfaces as a toast.
            json.getError()?.let {
                dismissProgressDialog()
                showToast(it)
                return@then
            }

            dismissProgressDialog()
            loggedIn = true
            try {
                phone = json.getString("phone")
                // Masking keeps the first 3 characters and everything from index 9 on. For the
                // 11-digit number 13812345678 the row shows 138******78. A length above 9 ensures
                // substring(9) is not empty.
                if (phone != null && phone!!.length > 9) {
                    findViewById<TextView>(R.id.tv_bind_phone).setText(StringBuilder().append(phone!!.substring(0, 3)).append("******").append(phone!!.substring(9)).toString())
                }
                passwordExisting = json.getBoolean("existPassword")
                mail = json.getString("mail")
                // Addresses of 4 characters or fewer leave the mail row's text unchanged.
                if (mail != null && mail!!.length > 4) {
                    findViewById<TextView>(R.id.tv_bind_mail).text = mail!!.decryptEmailName()
                }
                findViewById<TextView>(R.id.tv_set_password).text = if (passwordExisting) getString(R.string.modify_pwd) else getString(R.string.set_pwd)
                // Each entry whose providerId is weixin, weibo or qq writes its nickname into that
                // row, which flips the row into its unbind state. Other providers are ignored.
                val socialUserInfoList = json.getJSONArray("socialUserInfoList")
                if (socialUserInfoList != null && socialUserInfoList.length() > 0) {
                    val len = socialUserInfoList.length()
                    for (i in 0 until len) {
                        when (socialUserInfoList.getJSONObject(i).getString("providerId")) {
                            "weixin" -> findViewById<TextView>(R.id.tv_bind_wechat).text = socialUserInfoList.getJSONObject(i).getString("nickname")
                            "weibo" -> findViewById<TextView>(R.id.tv_bind_webo).text = socialUserInfoList.getJSONObject(i).getString("nickname")
                            "qq" -> findViewById<TextView>(R.id.tv_bind_tencent).text = socialUserInfoList.getJSONObject(i).getString("nickname")
                        }
                    }
                }

            } catch (e: JSONException) {
                // A missing or mistyped field ends parsing here, so the fields after it keep their
                // previous values and the rows keep their previous text.
                Log.e(AccountInfoActivity::class.java.simpleName, e.message.toString())
            }
        }
    }

    /**
     * The parameter slots are reused per provider: WeChat and QQ pass the openid as cemail and the
     * provider access token as cphone, while Weibo passes the token as cphone and empty strings
     * elsewhere. The order here differs from connectSocial's order.
     */
    private fun bindProvider(type: String, name: String, uid: String, cemail: String, cphone: String) {

        // The positional reorder into connectSocial is where the slot meanings from the doc
        // comment take effect.
        loadAsync {
            connectSocial(accessToken, type, cphone, uid, cemail, name)
        } then { data, exception ->
            val json = data ?: exception!!.toJsonObj()
            json.getError()?.let {
                showToast(it)
                return@then
            }
            showToast(json.toString())
            try {
                // Only when success is true does the row for the bound type get the displayname
                // from userconnect, which makes its next click an unbind.
                if (json.getBoolean("success")) {
                    showToast(resources.getString(R.string.bind_success))
                    val nick = json.getJSONObject("userconnect").getString("displayname")

                    when (type) {
                        LoginType.SINA_WEIBO.value -> findViewById<TextView>(R.id.tv_bind_webo).text = nick
                        LoginType.TENCENT.value -> findViewById<TextView>(R.id.tv_bind_tencent).text = nick
                        LoginType.WETCHAT.value -> findViewById<TextView>(R.id.tv_bind_wechat).text = nick
                    }
                }
            } catch (e: JSONException) {
                Log.e(AccountInfoActivity::class.java.simpleName, e.message.toString())
            }
        }
    }

    /**
     * Any missing key is logged and ends the method, so no bind happens.
     */
    private fun bindQq(`object`: JSONObject) {

        try {
            val openId = `object`.getString("openid")
            val accessToken = `object`.getString("access_token")
            val expires = `object`.getString("expires_in")
            // openid and the token are set on the Tencent instance before qqToken is read, so the
            // token passed to UnionInfo carries them.
            UserCenterAPI.getInstance().getmTencent().setOpenId(openId)
            UserCenterAPI.getInstance().getmTencent().setAccessToken(accessToken, expires)
            val qQToken = UserCenterAPI.getInstance().getmTencent().qqToken
            getUnionId(qQToken, accessToken, openId)
        } catch (e: JSONException) {
            Log.e(AccountInfoActivity::class.java.simpleName, e.message.toString())
        }
    }

    private fun getUnionId(token: QQToken, qqAccessToken: String, openId: String) {
        // A one-element array lets the anonymous listener record the outcome: the unionid, or "on
        // unionid" or "error" on failure.
        val oauth = arrayOf("init")
        val uInfo: UnionInfo

        if (UserCenterAPI.getInstance().getmTencent() != null) {
            uInfo = UnionInfo(this, token)
            val listener = object : IUiListener {
                override fun onCancel() {
                    Log.d(javaClass.simpleName, "onCancel")
                }

                override fun onComplete(value: Any?) {
                    if (value != null) {
                        val json = value as JSONObject
                        oauth[0] = json.getString("unionid")
                        // The QQ bind puts the Tencent app id in the name slot, the unionid in
                        // uid, openid in cemail and the QQ token in cphone.
                        bindProvider(LoginType.TENCENT.value,
                                UserCenterAPI.getTencentAppId(),
                                oauth[0],
                                openId,
                                qqAccessToken)
                    } else {
                        Log.e(javaClass.simpleName, "on unionid")
                        oauth[0] = "on unionid"
                    }
                }

                override fun onError(e: UiError) {
                    oauth[0] = "error"
                    Log.e(javaClass.simpleName, "onError")
                }
            }
            uInfo.getUnionId(listener)
        } else {
            val toast = Toast.makeText(this, "mTencent is null!", Toast.LENGTH_LONG)
            toast.show()
            VdsAgent.showToast(toast)
        }
    }

    private fun loginTencent(context: Context) {
        // Without QQ installed, a toast is shown and login is not started. The context is cast to
        // Activity for the SDK login, so callers must pass an Activity.
        if (!UserCenterAPI.getInstance().getmTencent().isQQInstalled(context)) {
            showToast(R.string.confirm_install_tencent)
            return
        }
        UserCenterAPI.getInstance().getmTencent().login(context as Activity, "get_user_info", baseUiListener)
    }

    private fun unbindProvider(token :String, type: String) {
        loadAsync { unbindSocial(token, type) } then { data, exception ->
            val json = data ?: exception!!.toJsonObj()
            json.getError()?.let {
                showToast(it)
                return@then
            }
            // On success the row text returns to bind_to_uuc, so the next click on it starts that
            // provider's login again.
            if (json.getBoolean("success")) {
                showToast("解除绑定")
                when (type) {
                    LoginType.TENCENT.value -> findViewById<TextView>(R.id.tv_bind_tencent).text = getString(R.string.bind_to_uuc)
                    LoginType.SINA_WEIBO.value -> findViewById<TextView>(R.id.tv_bind_webo).text = getString(R.string.bind_to_uuc)
                    LoginType.WETCHAT.value -> findViewById<TextView>(R.id.tv_bind_wechat).text = getString(R.string.bind_to_uuc)
                }

            }
        }
    }
}
