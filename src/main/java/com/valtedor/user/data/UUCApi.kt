/*
 * Wraps the user-center HTTP endpoints under UserCenterAPI.UUC_HOST. Each internal function builds
 * a form map and sends it through OKHttp3Util, then turns the reply into a JSONObject with
 * toJsonObj, doing no threading itself. Calls made for a signed-in user pass an access token to
 * the AddedHeader helpers. The UUCApi companion runs token refresh and logout through ioAsync. It
 * announces the outcome by local broadcast, using the reply or, on failure, the exception
 * converted to JSON.
 */
package com.valtedor.user.data

import android.content.Context
import android.content.Intent
import android.support.v4.content.LocalBroadcastManager
import com.valtedor.user.UserCenterAPI
import com.valtedor.user.util.OKHttp3Util
import com.valtedor.user.util.ioAsync
import com.valtedor.user.util.then
import com.valtedor.user.util.toJsonObj
import org.json.JSONObject

class UUCApi {
    companion object {
        @JvmStatic
        fun refreshToken(context: Context, refreshToken: String) {
            ioAsync { refreshAccessToken(refreshToken) }.then { data, e ->
                val json = data ?: e!!.toJsonObj()
                val intent = Intent("UUC_USER_REFRESH").apply { putExtra("data", json.toString()) }
                // LocalBroadcastManager keeps the "UUC_USER_REFRESH" intent inside this app's
                // process.
                LocalBroadcastManager.getInstance(context.applicationContext).sendBroadcast(intent)
            }
        }

        fun logout(context: Context) {
            // Same flow as refreshToken, but the top-level logout runs and the intent action is
            // "UUC_USER_LOGOUT".
            ioAsync { logout() }.then { data, e ->
                val json = data ?: e!!.toJsonObj()
                val intent = Intent("UUC_USER_LOGOUT").apply { putExtra("data", json.toString()) }
                LocalBroadcastManager.getInstance(context.applicationContext).sendBroadcast(intent)
            }
        }
    }
}

/**
 * The phone number is sent as the username field of the signup form.
 */
internal fun signUpByPhone(phone:String,password:String,sms:String):JSONObject{
    return OKHttp3Util.postUrlEncode(
        UserCenterAPI.UUC_HOST + "/service/uuc/v1/signup", mapOf(
            "password" to password,
            "username" to phone,
            "verificationCode" to sms
        )
    ).toJsonObj()
}

internal fun resetPassword(account: String, password: String, sms: String):JSONObject{
    return OKHttp3Util.postUrlEncode(
        UserCenterAPI.UUC_HOST + "/service/uuc/v1/back-password", mapOf(
            "username" to account,
            "newPassword" to password,
            "verificationCode" to sms
        )
    ).toJsonObj()
}

/**
 * The scenario is the enum's string, so SMSType.LOGIN sends "login".
 */
internal fun checkSmsCode(
    phone: String,
    type: SMSType,
    sms: String
):JSONObject{
    return OKHttp3Util.postUrlEncode(
        UserCenterAPI.UUC_HOST + "/service/uuc/v1/check-sms-code", mapOf(
            "phone" to phone,
            "scenario" to type.value,
            "verificationCode" to sms
        )
    ).toJsonObj()
}

/**
 * Uses the password grant on the token endpoint, with auth_type "sms" and the SMS code placed in
 * the password field.
 */
internal fun loginBySms(phone:String,sms:String):JSONObject{
    return OKHttp3Util.postUrlEncode(
        UserCenterAPI.UUC_HOST + "/service/oauth/token", mapOf(
            "client_id" to UserCenterAPI.CLIENT_ID,
            "client_secret" to UserCenterAPI.SECRET_KEY,
            "grant_type" to "password",
            "auth_type" to "sms",
            "username" to phone,
            "password" to sms
        )
    ).toJsonObj()
}

/**
 * @param phone 手机号
 * @param type 验证码类型 register-注册 login-登录
 * @param captchaAnswer 答案  点击透明标 则不用穿answer和token
 * @param captchaToken 滑动验证码的token
 * 发送短信验证码接口
 */
internal fun postSMSCode(
    phone: String,
    type: SMSType,
    captchaAnswer: String? = null,
    captchaToken: String? = null
):JSONObject{
    // Without captchaAnswer, only scenario and phone are sent and any captchaToken is ignored.
    // With an answer, the token is required, and a NullPointerException is thrown before any
    // request if it is missing.
    val mapData = mutableMapOf("scenario" to type.value, "phone" to phone)

    if (captchaAnswer != null) {
        if (captchaToken == null) {
            throw NullPointerException()
        }
        mapData["captchaToken"] = captchaToken
        mapData["captchaAnswer"] = captchaAnswer
    }
    return  OKHttp3Util.postUrlEncode(UserCenterAPI.UUC_HOST + "/service/uuc/v1/sms-verification-code", mapData).toJsonObj()
}

internal fun getCaptcha():JSONObject{
    // Posts an empty form.
    return OKHttp3Util.postUrlEncode(UserCenterAPI.UUC_HOST + "/service/uuc/v1/captcha", mapOf()).toJsonObj()
}

/**
 * token保存在返回值里 password -> smsCode/password
 * authType vc-验证码 password-密码 sms-短信验证码登录
 */
internal fun loginByPassword(
    phone: String,
    password: String,
    vcCode:String? = null,
    vcToken:String? =null
):JSONObject{
    val mapData =  mutableMapOf(
            "client_id" to UserCenterAPI.CLIENT_ID,
            "client_secret" to UserCenterAPI.SECRET_KEY,
            "grant_type" to "password",
            "username" to phone,
            "password" to password
        )
    // Passing vcCode switches auth_type to "vc" and makes vcToken required; a missing token throws
    // NullPointerException before the request, so nothing is sent.
    if(vcCode!=null){
        mapData["vc_code"] = vcCode
        mapData["auth_type"] = "vc"
        if(vcToken!=null){
            mapData["vc_token"] = vcToken!!
        }else{
            throw NullPointerException()
        }
    }
    return OKHttp3Util.postUrlEncode(
        UserCenterAPI.UUC_HOST + "/service/oauth/token",mapData
    ).toJsonObj()
}

/**
 *  登出
 */
internal fun logout():JSONObject{
    return OKHttp3Util.postUrlEncode(UserCenterAPI.UUC_HOST + "/service/logout", mapOf()).toJsonObj()
}

internal fun refreshAccessToken(refreshToken:String):JSONObject{
    // Same token endpoint as the logins, with grant_type "refresh_token" instead of "password".
    return OKHttp3Util.postUrlEncode(
        UserCenterAPI.UUC_HOST + "/service/oauth/token", mapOf(
            "client_id" to UserCenterAPI.CLIENT_ID,
            "client_secret" to UserCenterAPI.SECRET_KEY,
            "grant_type" to "refresh_token",
            "refresh_token" to refreshToken
        )
    ).toJsonObj()
}

internal fun bindPhone(accessToken:String,phone:String,verificationCode:String):JSONObject{
    val mapData =  mutableMapOf(
        "phone" to phone,
        "verificationCode" to verificationCode,
    )
    // The access token goes to the header-adding post helper rather than into the form.
    return OKHttp3Util.postUrlEncodeAddedHeader(accessToken,
        UserCenterAPI.UUC_HOST + "/service/api/v1/phone/bind",mapData
    ).toJsonObj()
}

internal fun bindMail(accessToken:String,mail:String,verificationCode:String):JSONObject{
    val mapData =  mutableMapOf(
        "mail" to mail,
        "verificationCode" to verificationCode,
    )
    return OKHttp3Util.postUrlEncodeAddedHeader(accessToken,
        UserCenterAPI.UUC_HOST + "/service/api/v1/mail/bind",mapData
    ).toJsonObj()
}

/**
 * @param type 当前业务的场景值，注册-signup，绑定-bind ，修改-modify
 * @param mail 邮箱
 * @param captchaAnswer 答案
 * @param captchaToken 滑动验证码的token
 * 发送验证码
 */
internal fun postMailCode(
    mail: String,
    type: SMSType,
    captchaAnswer: String? = null,
    captchaToken: String? = null
):JSONObject {
    // Same captcha rule as postSMSCode: an answer without a token throws NullPointerException, and
    // a token without an answer is dropped.
    val mapData =  mutableMapOf(
        "scenario" to type.value,
        "mail" to mail)
    if (captchaAnswer != null) {
        if (captchaToken == null) {
            throw NullPointerException()
        }
        mapData["captchaToken"] = captchaToken!!
        mapData["captchaAnswer"] = captchaAnswer!!
    }

    return OKHttp3Util.postUrlEncode(UserCenterAPI.UUC_HOST + "/service/uuc/v1/mail-verification-code",mapData
    ).toJsonObj()
}

internal fun checkMailCode(
    mail: String,
    type: SMSType,
    code: String
):JSONObject{
    // Mail counterpart of checkSmsCode, reusing SMSType for the scenario value.
    return OKHttp3Util.postUrlEncode(
        UserCenterAPI.UUC_HOST + "/service/uuc/v1/check-mail-code", mapOf(
            "mail" to mail,
            "scenario" to type.value,
            "verificationCode" to code
        )
    ).toJsonObj()
}

internal fun loginByOpenId(
    authType: String,
    unionId: String,
    accessToken: String
):JSONObject{
    // Signs in with a social provider's union id and access token instead of a password, on the
    // oauth/openid endpoint.
    val mapData =  mutableMapOf(
        "client_id" to UserCenterAPI.CLIENT_ID,
        "client_secret" to UserCenterAPI.SECRET_KEY,
        "auth_type" to authType,
        "social_union_id" to unionId,
        "social_access_token" to accessToken
    )
    return   OKHttp3Util.postUrlEncode(
        UserCenterAPI.UUC_HOST + "/service/oauth/openid",
        mapData
    ).toJsonObj()
}

internal  fun getWeixinAccessToken(appid:String,code:String):JSONObject{
    // Sends the appid and code to the server's weixin access-token endpoint and returns its reply
    // unchanged.
    return OKHttp3Util.postUrlEncode(UserCenterAPI.UUC_HOST + "/service/social/v1/weixin/accesstoken", mapOf(
        "appid" to appid,
        "code" to code
    )).toJsonObj()
}

internal fun getUserInfo(accessToken: String): JSONObject{
    // A query call with no parameters; only the access token identifies the user.
    return OKHttp3Util.getQueryAddedHeader(accessToken,
        UserCenterAPI.UUC_HOST + "/service/api/v1/userinfo",
    ).toJsonObj()
}

internal fun unbindSocial(accessToken: String,providerType:String): JSONObject{
    // The provider type is sent as providerId.
    val mapData =  mutableMapOf("providerId" to providerType)
    return OKHttp3Util.postUrlEncodeAddedHeader(accessToken,
        UserCenterAPI.UUC_HOST + "/service/social/v1/unconnect",mapData
    ).toJsonObj()
}

internal fun bindSocialAccount(
    providerType:String,
    providerAppId: String,
    providerUnionId:String,
    providerOpenId:String,
    providerToken:String,
    username:String,
    verificationCode:String
):JSONObject{
    // Sends no access token; the account is named by username and proven by verificationCode, with
    // a fixed clientId.
    val mapData =  mutableMapOf(
        "clientId" to "appcosmoplat",
        "providerId" to providerType,
        "providerAppId" to providerAppId,
        "providerUnionId" to providerUnionId,
        "providerOpenId" to providerOpenId,
        "providerToken" to providerToken,
        "username" to username,
        "verificationCode" to verificationCode
    )
    return  OKHttp3Util.postUrlEncode(
        UserCenterAPI.UUC_HOST + "/service/social/v2/bind",
        mapData
    ).toJsonObj()
}

internal fun connectSocial(
    accessToken: String,
    providerType:String,
    providerToken:String,
    providerUnionId:String,
    providerOpenId:String,
    providerAppId:String
):JSONObject{
    // Unlike bindSocialAccount, this acts for the signed-in user identified by accessToken and
    // sends no username or code.
    val mapData =  mutableMapOf(
        "providerId" to providerType,
        "providerToken" to providerToken,
        "providerUnionId" to providerUnionId,
        "providerOpenId" to providerOpenId,
        "providerAppId" to providerAppId
    )
    return   OKHttp3Util.postUrlEncodeAddedHeader(accessToken,
        UserCenterAPI.UUC_HOST + "/service/social/v1/connect",mapData
    ).toJsonObj()
}
