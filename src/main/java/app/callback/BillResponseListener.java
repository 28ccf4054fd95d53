/*
 * Handles the bill response by parsing the JSON body and, when isSuccess is true, unpacking the
 * nested data string. It stores the total on the activity and passes the method list to the
 * activity. It then moves to the UI thread to reveal the radio of each supported channel, fill the
 * order text views and, for a positive expireDate, start a CountdownHandler on the time view and
 * submit button. A false isSuccess is only logged. Any exception thrown before the UI block is
 * posted is caught and logged, leaving the screen as it was.
 */
package app.callback;

import android.util.Log;
import android.view.View;

import app.countdown.CountdownHandler;

import com.valtedor.paybase.ui.PayBaseActivity;
import com.valtedor.paybase.util.ResponseListener;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.io.IOException;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class BillResponseListener implements ResponseListener {

    public final PayBaseActivity activity;

    public BillResponseListener(PayBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callBack(Response response, IOException e) {
        // 回调的方法执行在子线程。
        try {
            // The IOException argument is not read here, so a call without a usable response ends
            // in the catch below.
            JSONObject jsonObject = new JSONObject(response.body().string());
            boolean isSuccess = jsonObject.getBoolean("isSuccess");
            if (isSuccess) {
                String dataStr = jsonObject.getString("data");
                // data arrives as a JSON-encoded string rather than an object, so it is parsed a
                // second time.
                JSONObject data = new JSONObject(dataStr);

                final String totalAmount = data.getString("totalAmount");
                // amount is assigned before the remaining keys are read, so it can change even
                // when a later missing key throws and skips the UI block.
                activity.amount = totalAmount;
                final String outTradeNos = data.getString("outTradeNos");
                final String sellerNames = data.getString("sellerNames");
                final String paymentCode = data.getString("paymentCode");
                final String productNames = data.getString("productNames");
                final Long expireDate = data.getLong("expireDate");
                JSONArray methods = data.getJSONArray("methodList");
                // Runs on this background thread, before the Runnable that reads
                // activity.supportedCodes is posted.
                activity.loadSupportedCodes(methods);

                // Views may only be touched on the UI thread, which is why the values were
                // captured as final locals for this Runnable.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (activity.supportedCodes.size() > 0) {
                            for (String s : activity.supportedCodes) {
                                // Only CHANNELS[0] and CHANNELS[1] map to a radio, and other codes
                                // are ignored. Radios are only made visible here, never hidden.
                                if (PayBaseActivity.CHANNELS[0].equals(s)) {
                                    activity.alipayRadio.setVisibility(View.VISIBLE);
                                    VdsAgent.onSetViewVisibility(activity.alipayRadio, View.VISIBLE);
                                } else {
                                    if (PayBaseActivity.CHANNELS[1].equals(s)) {
                                        activity.wechatRadio.setVisibility(View.VISIBLE);
                                        VdsAgent.onSetViewVisibility(activity.wechatRadio, View.VISIBLE);
                                    }
                                }
                            }
                        }

                        activity.amountView.setText(totalAmount);
                        activity.orderIdView.setText(outTradeNos);
                        activity.nameView.setText(sellerNames);
                        activity.paymentIdView.setText(paymentCode);
                        activity.productView.setText(productNames);
                        // expireDate becomes the countdown's remaining seconds. Zero or less
                        // starts no countdown, and since this listener enables the submit button
                        // only through start(), the button then stays as it was.
                        if (expireDate > 0) {
                            // Built inside this Runnable, the handler binds to the main thread's
                            // Looper, so its ticks also run on the UI thread.
                            activity.payHandler = new CountdownHandler(activity.context,
                                    activity.timeView, activity.getResources(),
                                    activity.submitButton, expireDate);
                            activity.payHandler.start();
                        }
                    }
                });
            } else {
                Log.d("paybase", "request bill failed");
            }

        } catch (Exception e2) {
            Log.e("paybase", "request bill failed", e2);
        }
    }
}
