/*
 * Handles the token response, but only when the request raised no IOException. On isSuccess it
 * takes the token from the nested data string and routes it by the activity's selectedChannel: to
 * payWithAlipay with the stored tradeNo, or to launchMiniProgram with the stored notifyUrl. A
 * false isSuccess logs the error field.
 */
package app.callback;

import android.util.Log;

import com.valtedor.paybase.config.PayBaseConfig;
import com.valtedor.paybase.ui.PayBaseActivity;
import com.valtedor.paybase.util.ResponseListener;

import java.io.IOException;

import okhttp3.Response;

import org.json.JSONObject;

public class TokenResponseListener implements ResponseListener {

    public final PayBaseActivity activity;
    public final String tradeNo;
    public final String notifyUrl;

    public TokenResponseListener(PayBaseActivity activity, String tradeNo, String notifyUrl) {
        this.activity = activity;
        this.tradeNo = tradeNo;
        this.notifyUrl = notifyUrl;
    }

    @Override
    public void callBack(Response response, IOException e) {
        // 回调的方法执行在子线程。
        if (null == e) {
            try {
                JSONObject jsonObject = new JSONObject(response.body().string());
                boolean isSuccess = jsonObject.getBoolean("isSuccess");
                if (isSuccess) {
                    String dataStr = jsonObject.getString("data");
                    JSONObject data = new JSONObject(dataStr);
                    String token = data.getString("token");
                    Log.i("alipay", "token received");
                    // selectedChannel is read when the response arrives, not when the request was
                    // made, and a value matching neither channel does nothing. Both calls run on
                    // the callback's background thread.
                    if (PayBaseActivity.CHANNELS[0].equals(activity.selectedChannel)) {
                        activity.payWithAlipay(token, tradeNo);
                    } else if (PayBaseActivity.CHANNELS[1].equals(activity.selectedChannel)) {
                        activity.launchMiniProgram(PayBaseConfig.getInstance().getUrlType() == 1, token, notifyUrl);
                    }
                } else {
                    String error = jsonObject.getString("error");
                    Log.d("paybase", "request token failed :" + error);
                }

            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }
}
