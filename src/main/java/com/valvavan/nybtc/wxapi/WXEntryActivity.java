/*
 * Receives WeChat SDK callbacks: onCreate and onNewIntent hand the launching intent to
 * IWXAPI.handleIntent, which calls onReq or onResp. onResp turns the authorization outcome into a
 * local WX_LOGIN_BROADCAST and then closes the activity.
 */
package com.valvavan.nybtc.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.valvavan.nybtc.constant.Constants;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {


    public static final String WX_LOGIN_BROADCAST = "WX_LOGIN_BROADCAST";

    private IWXAPI api;

    @Override

    protected void onCreate(Bundle savedInstanceState)

    {

        super.onCreate(savedInstanceState);

        api = WXAPIFactory.createWXAPI(this, Constants.AppID_WEIXIN, false);

        api.handleIntent(getIntent(),this);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);

        // Replaces the stored intent so later getIntent calls see the new one.
        setIntent(intent);

        api.handleIntent(intent, this);

    }

    @Override

    public void onReq(BaseReq baseReq) {

    }

    @Override

    public void onResp(BaseResp baseResp) {


        // The defaults of -1 and "--default--" remain for any error code not listed below.
        int result=-1;
        String code = "--default--";
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK: //用户同意
                // Only on success does code hold the authorization code returned by WeChat; every
                // other branch stores a marker string.
                code=((SendAuth.Resp) baseResp).code;
                result=0;
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED: //用户拒绝授权
                code="--denied---";
                result=2;
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:  //用户取消
                code="--cancel---";
                result=1;
                break;
            case BaseResp.ErrCode.ERR_UNSUPPORT:
                code="--unsupport--";
                result=3;
                break;
            default:
                break;
        }
        //发送本地广播通知授权结果
        Intent wxIntent = new Intent(WX_LOGIN_BROADCAST);
        // Receivers read result as 0 for success, 1 cancelled, 2 denied, 3 unsupported or -1
        // other, with code alongside.
        wxIntent.putExtra("result", result);
        wxIntent.putExtra("code", code);
        LocalBroadcastManager.getInstance(this).sendBroadcast(wxIntent);

        // Finishes after each response so the activity does not stay on the back stack.
        finish();
    }


}
