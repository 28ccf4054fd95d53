/*
 * Shows a payment outcome passed in by intent. When the outcome is still pending, it re-queries
 * the server a few times on a CountDownTimer and updates the icon and text as answers arrive. The
 * timer, tickCount and polling share state: onCreate starts the timer only for the waiting status,
 * showResult resets the count once a result is settled, and onDestroy cancels the timer. Queries
 * are asynchronous, and their results are applied on the UI thread.
 */
package com.valtedor.paybase.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.valtedor.paybase.R;
import com.valtedor.paybase.config.PayBaseConfig;
import com.valtedor.paybase.util.OKHttp3Util;
import com.valtedor.paybase.util.PayBaseUtil;
import com.valtedor.paybase.util.ResponseListener;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

import org.json.JSONObject;

/**
 * 支付结果显示画面
 */
public class PayResultActivity extends AppCompatActivity {
    public TextView finishView, resultText;
    public ImageView resultImage;

    /**
     * 1 means paid, 0 means failed, and WAITING_PAY_STATUS means pending; showResult displays any
     * other value as pending.
     */
    public int payResult;
    public String paymentCode;

    public boolean polling = false;  // 是否是支付结果轮询状态

    // 定时器计数
    public int tickCount =0;

    // 定时查询支付结果
    public CountDownTimer pollTimer = new CountDownTimer(6000, 3000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // The first tick arrives right after start while tickCount is still 0, so it sends no
            // query. Later ticks query only while tickCount is 1 to 3, so one run of the timer can
            // make at most three queries.
            if( tickCount > 0 && tickCount < 4 ){
                queryPayResult(paymentCode);
            }
            tickCount++;
        }

        @Override
        public void onFinish() {
            // Resets the count so a later start of the timer again skips its first tick.
            tickCount = 0;
        }
    };

    public static Intent createIntent(Context context, int payResult, String paymentCode) {
        Intent intent = new Intent(context, PayResultActivity.class);
        intent.putExtra("PAY_RESULT", payResult);
        intent.putExtra("PAYMENT_CODE", paymentCode);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_result);

        Intent intent = getIntent();
        // A missing PAY_RESULT extra falls back to 0, so the failure screen is shown.
        payResult = intent.getIntExtra("PAY_RESULT", 0);
        paymentCode = intent.getStringExtra("PAYMENT_CODE");

        finishView = findViewById(R.id.tv_finish);
        resultImage = findViewById(R.id.iv_pay_result);
        resultText = findViewById(R.id.tv_pay_result);

        showResult(payResult);

        // 待支付时开始轮询支付结果
        if (payResult == PayBaseUtil.WAITING_PAY_STATUS) {
            // Only the waiting status starts the timer; a settled result is shown once, with no
            // network call.
            polling = true;
            pollTimer.start();
        }

        //'完成'点击事件：退出支付界面
        finishView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (pollTimer != null) {
            // Cancelling stops further ticks, so no query is sent after the screen is gone.
            pollTimer.cancel();
            polling = false;
            tickCount = 0;
        }
    }

    public final void showResult(final int payResult) {
        int resultStringId;
        int resultImageId;
        // WAITING_PAY_STATUS shares the default branch, so unknown values get the same pending
        // icon and text.
        switch (payResult) {
            case 1:  // 支付成功
                resultStringId = R.string.text_paid_success;
                resultImageId = R.drawable.ic_paid_success;
                break;
            case 0:  // 支付失败
                resultStringId = R.string.text_paid_failed;
                resultImageId = R.drawable.ic_paid_fail;
                break;
            case PayBaseUtil.WAITING_PAY_STATUS:  // 待支付
            default:  // 额外值
                resultStringId = R.string.text_paid_waited;
                resultImageId = R.drawable.ic_pay_wait;
        }
        resultImage.setImageResource(resultImageId);
        resultText.setText(resultStringId);

        // 结果已确定时重置轮询计数
        if (payResult != PayBaseUtil.WAITING_PAY_STATUS && polling) {
            // Setting the count back to 0 makes the next tick skip its query, because a query
            // needs tickCount above 0.
            tickCount = 0;
        }
    }

    /**
     * 支付结果查询接口
     */
    public final void queryPayResult(String paymentCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("paymentCode", paymentCode);
        params.put("appKey", PayBaseConfig.getInstance().getAppKey());
        // The signed text has the same alphabetical form as the cashier screen's result query:
        // appKey, then paymentCode, then the key.
        params.put("secret", PayBaseUtil.md5Encode(
                "appKey=" + PayBaseConfig.getInstance().getAppKey()
                        + "&paymentCode=" + paymentCode
                        + "&key=" + PayBaseConfig.getInstance().getKey()).toUpperCase());

        //从服务器端查询支付结果
        String uri;
        if (PayBaseConfig.getInstance().getUrlType() == 1) {
            // The paths come from PayBaseActivity's maps, so both screens query the same endpoint
            // for each environment.
            uri = PayBaseConfig.getHost(1) + PayBaseActivity.PROD_API_URLS.get("query_status");
        } else {
            uri = PayBaseConfig.getHost(0) + PayBaseActivity.TEST_API_URLS.get("query_status");
        }
        OKHttp3Util.getInstance().postUrlEncodeAsync(uri, params, new ResponseListener() {
            @Override
            public void callBack(Response response, IOException e) {
                if (e == null) {
                    JSONObject jsonObject;
                    try {
                        String result = response.body().string();
                        jsonObject = new JSONObject(result);
                        // A reply with isSuccess false is ignored without a message, and the shown
                        // result stays as it was.
                        if (jsonObject.getBoolean("isSuccess")) {
                            String data = jsonObject.getString("data");
                            jsonObject = new JSONObject(data);
                            final int payResult = jsonObject.getInt("payResult");
                            // The view update is posted to the UI thread, because this callback is
                            // not assumed to run there.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showResult(payResult);
                                }
                            });
                        }
                    } catch (Exception e2) {
                        Log.e("paybase", "exception:  " + e2.getMessage());
                    }
                } else {
                    // On an IOException, only its message is shown, as a short toast.
                    final String message = e.getMessage();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast toast = Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT);
                            toast.show();
                            VdsAgent.showToast(toast);
                        }
                    });
                }

            }
        });
    }
}
