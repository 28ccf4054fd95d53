/*
 * Cashier screen for one payment code. It requests the payable channels, lets the user pick Alipay
 * or WeChat Pay, and asks the server for a pay token with a signed form post. After the user
 * returns from the payment app, it polls the server for the result. Each signature is the MD5 of
 * the parameters in alphabetical order with the configured key appended, then upper-cased.
 * waitingForPay links the steps: a payment launch sets it, onResume then starts polling on a
 * background HandlerThread, and a settled result opens PayResultActivity and closes this screen.
 */
package com.valtedor.paybase.ui;

import app.callback.BillResponseListener;
import app.callback.TokenResponseListener;
import app.countdown.CountdownHandler;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.valtedor.paybase.R;
import com.valtedor.paybase.config.PayBaseConfig;
import com.valtedor.paybase.util.OKHttp3Util;
import com.valtedor.paybase.util.PayBaseUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.kjtpay.sdk.aggregate.KjtOnAlipayCallback;
import com.kjtpay.sdk.aggregate.KjtPayManager;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class PayBaseActivity extends BaseActivity {

    //测试环境URL
    public static final Map<String, String> TEST_API_URLS = new HashMap<>();

    //生产环境URL
    public static final Map<String, String> PROD_API_URLS = new HashMap<>();

    //支付渠道
    public static final String[] CHANNELS = new String[]{"ALIPAY-APP", "WECHATPAY-APP"};

    static {
        // The test and production maps hold the same paths; the environment difference comes only
        // from the /pay/test or /pay/prod suffix that getHost adds.
        TEST_API_URLS.put("payment_bill", "/api/paymentBill/findCashierPaymentAndMethod");
        TEST_API_URLS.put("get_token", "/api/payment/jhqbPay");
        TEST_API_URLS.put("query_status", "/api/payment/checkPayResultBySign");
        PROD_API_URLS.put("payment_bill", "/api/paymentBill/findCashierPaymentAndMethod");
        PROD_API_URLS.put("get_token", "/api/payment/jhqbPay");
        PROD_API_URLS.put("query_status", "/api/payment/checkPayResultBySign");
    }

    // 支付倒计时句柄
    public CountdownHandler payHandler;

    // 订单号
    public String paymentCode;

    // 支付金额
    public String amount;

    // UI
    public Context context2;
    public TextView backView, amountView, orderIdView, paymentIdView, nameView, productView, timeView;
    public Button submitButton;
    public RadioGroup typeGroup;
    public RadioButton alipayRadio, wechatRadio;

    // 已选择的支付渠道
    public String selectedChannel = null;

    // 收银台支持的支付渠道编码
    public List<String> supportedCodes = new ArrayList<>();

    /**
     * 查询支付结果的Handler
     */
    public class PollHandler extends Handler {
        public PollHandler(Looper value) {
            super(value);
        }

        @Override
        public void handleMessage(Message msg) {
            // Message 1 is the only poll request. It runs queryPayResult on this handler's looper
            // thread, which is why that method can make a blocking network call.
            switch (msg.what) {
                case 1:  // 通过查询支付结果接口来验证交易结果
                    // 发送查询支付结果请求
                    queryPayResult(paymentCode);
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    }

    // 工作线程，支付结果轮询时用
    public PollHandler pollHandler;

    public static Intent createIntent(Context context, String paymentCode) {
        Intent intent = new Intent(context, PayBaseActivity.class);
        // onCreate reads the payment code back from this PAYMENT_CODE extra. If the extra is
        // missing, paymentCode is null and is still sent and signed in the bill request.
        intent.putExtra("PAYMENT_CODE", paymentCode);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_base);

        Intent intent = getIntent();
        paymentCode = intent.getStringExtra("PAYMENT_CODE");
        context2 = this;

        backView = findViewById(R.id.tv_back);
        amountView = findViewById(R.id.tv_amount);
        orderIdView = findViewById(R.id.tv_order_id);
        paymentIdView = findViewById(R.id.tv_payment_id);
        nameView = findViewById(R.id.tv_name);
        productView = findViewById(R.id.tv_product);
        timeView = findViewById(R.id.tv_time);
        submitButton = findViewById(R.id.btn_submit);
        typeGroup = findViewById(R.id.rg_type);
        alipayRadio = findViewById(R.id.rb_alipay);
        wechatRadio = findViewById(R.id.rb_weChat);

        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                onBackPressed();
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // 停止正在进行的支付结果轮询
                if (waitingForPay) {
                    // Drops any queued or delayed poll from an earlier attempt before a new token
                    // request starts.
                    pollHandler.removeMessages(1);
                }

                String uri;
                // Same environment rule as the other requests: urlType 1 uses the production path
                // under getHost(1); anything else uses the test path.
                if (PayBaseConfig.getInstance().getUrlType() == 1) {
                    uri = PayBaseConfig.getHost(1) + PROD_API_URLS.get("get_token");
                } else {
                    uri = PayBaseConfig.getHost(0) + TEST_API_URLS.get("get_token");
                }

                String paymentCode = PayBaseActivity.this.paymentCode;
                String channel = selectedChannel;

                // A missing selection only shows a toast. When checkSupport returns false for the
                // chosen channel, no request is sent and the confirm_install text is shown
                // instead.
                if (selectedChannel == null) {
                    Toast toast = Toast.makeText(PayBaseActivity.this, "请选择支付方式", Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                } else if (PayBaseUtil.checkSupport(PayBaseActivity.this, channel)) {
                    Map<String, Object> params = new HashMap<>();
                    params.put("paymentCode", paymentCode);
                    params.put("channel", channel);
                    params.put("appKey", PayBaseConfig.getInstance().getAppKey());
                    // For appKey 5, channel ALIPAY-APP and code P1, the signed text is
                    // "appKey=5&channel=ALIPAY-APP&paymentCode=P1&key=" followed by the key. Its
                    // MD5 is upper-cased before sending.
                    params.put("secret", PayBaseUtil.md5Encode(
                            "appKey=" + PayBaseConfig.getInstance().getAppKey()
                                    + "&channel=" + channel
                                    + "&paymentCode=" + paymentCode
                                    + "&key=" + PayBaseConfig.getInstance().getKey()).toUpperCase());

                    // The reply goes to TokenResponseListener, which is given the request uri and
                    // the payment code.
                    OKHttp3Util.getInstance().postUrlEncodeAsync(uri, params, new TokenResponseListener(PayBaseActivity.this, uri, paymentCode));
                } else {
                    Toast toast = Toast.makeText(PayBaseActivity.this, getResources().getString(R.string.confirm_install), Toast.LENGTH_LONG);
                    toast.show();
                    VdsAgent.showToast(toast);
                }
            }
        });

        typeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                VdsAgent.onCheckedChanged(this, group, checkedId);
                // Index 0 of CHANNELS goes with the Alipay radio and index 1 with WeChat. For an
                // amount of 12.00, the button reads the channel label followed by "￥12.00".
                if (checkedId == R.id.rb_alipay) {
                    selectedChannel = CHANNELS[0];
                    submitButton.setText(getResources().getString(R.string.ali_pay) + "￥" + amount);
                } else if (checkedId == R.id.rb_weChat) {
                    selectedChannel = CHANNELS[1];
                    submitButton.setText(getResources().getString(R.string.wechat_pay) + "￥" + amount);
                }
            }
        });

        // 支付结果查询后台处理线程
        HandlerThread pollThread = new HandlerThread("NonUIThread");
        // The thread must be started before getLooper is called. It lives until onDestroy quits
        // its looper, and because PollHandler runs on it, blocking result queries stay off the UI
        // thread.
        pollThread.start();
        pollHandler = new PollHandler(pollThread.getLooper());

        loadSupportedCodes(paymentCode);
    }

    private void loadSupportedCodes(String paymentCode) {
        supportedCodes.clear();
        Map<String, Object> map = new HashMap<>();
        map.put("paymentCode", paymentCode);
        // cashierId is fixed at 2 and is also written literally into the signed text below, so the
        // two must change together.
        map.put("cashierId", 2L);
        map.put("appKey", PayBaseConfig.getInstance().getAppKey());
        map.put("secret", PayBaseUtil.md5Encode(
                "appKey=" + PayBaseConfig.getInstance().getAppKey()
                        + "&cashierId=2&paymentCode=" + paymentCode
                        + "&key=" + PayBaseConfig.getInstance().getKey()
        ).toUpperCase());

        String uri;
        if (PayBaseConfig.getInstance().getUrlType() == 1) {
            uri = PayBaseConfig.getHost(1) + PROD_API_URLS.get("payment_bill");
        } else {
            uri = PayBaseConfig.getHost(0) + TEST_API_URLS.get("payment_bill");
        }

        // The bill reply is handled by BillResponseListener on this activity.
        OKHttp3Util.getInstance().postUrlEncodeAsync(uri, map, new BillResponseListener(PayBaseActivity.this));
    }


    /**
     * 收集支持的支付渠道编码
     *
     * @param array 支付渠道列表
     */
    public final void loadSupportedCodes(JSONArray array) {
        try {
            // Each code is added once, in arrival order. An entry that is not an object or has no
            // code field throws, which ends the loop but keeps the codes already added. This
            // method does not clear the list; the request overload clears it before fetching.
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                String code = object.getString("code");
                if (!supportedCodes.contains(code)) {
                    supportedCodes.add(code);
                }
            }
        } catch (Exception e) {
            Log.e("paybase", "load supported codes exception:  " + e.getMessage());
        }
    }

    // 是否等待支付结果
    public boolean waitingForPay = false;

    @Override
    public void onDestroy() {
        super.onDestroy();

        //结束时关闭等待框
        hideLoadingDialog();

        // Clearing the flag and the retry count along with the handlers leaves no poll state
        // behind this screen.
        waitingForPay = false;

        // 支付倒计时句柄
        if (payHandler != null) {
            // Detaches the countdown handler's timeView and drops its queued message 1 before
            // releasing the handler.
            payHandler.timeView = null;
            payHandler.removeMessages(1);
            payHandler = null;
        }
        queryRetries = 0;
        if (pollHandler != null) {
            pollHandler.removeMessages(1);
            // Quitting the looper ends the HandlerThread started in onCreate. A pending delayed
            // poll holds this inner handler and, through it, the activity.
            pollHandler.getLooper().quit();
        }
        pollHandler = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Polling starts only after a payment launch has set waitingForPay. Resetting queryRetries
        // gives each return to this screen a full set of attempts. The flag stays true until
        // onDestroy, so every later resume starts a new round.
        if (waitingForPay) {
            showLoadingDialog();
            queryRetries = 0;
            pollHandler.sendEmptyMessage(1);
        }
    }

    public int queryRetries = 0;

    /**
     * 查询支付结果
     */
    public final void queryPayResult(final String paymentCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("paymentCode", paymentCode);
        params.put("appKey", PayBaseConfig.getInstance().getAppKey());
        params.put("secret", PayBaseUtil.md5Encode(
                "appKey=" + PayBaseConfig.getInstance().getAppKey()
                        + "&paymentCode=" + paymentCode
                        + "&key=" + PayBaseConfig.getInstance().getKey()).toUpperCase());

        //请求支付结果
        String uri;
        if (PayBaseConfig.getInstance().getUrlType() == 1) {
            uri = PayBaseConfig.getHost(1) + PROD_API_URLS.get("query_status");
        } else {
            uri = PayBaseConfig.getHost(0) + TEST_API_URLS.get("query_status");
        }

        // The request is made synchronously on the poll thread. A null response ends polling and
        // hides the dialog.
        Response response = OKHttp3Util.getInstance().postUrlEncodeExcute(uri, params);
        if (response != null) {
            JSONObject jsonObject;
            try {
                String result = response.body().string();
                jsonObject = new JSONObject(result);
                // The reply must carry isSuccess. Its data holds JSON text that is parsed a second
                // time to read payResult.
                if (jsonObject.getBoolean("isSuccess")) {
                    String data = jsonObject.getString("data");
                    jsonObject = new JSONObject(data);
                    final int payResult = jsonObject.getInt("payResult");
                    if (payResult == PayBaseUtil.WAITING_PAY_STATUS) {
                        // Trace of a payment that stays pending: the first query sees retries 0
                        // and moves it to 1, the second moves 1 to 2, the third moves 2 to 3, and
                        // the fourth sees 3 and hides the dialog. That makes four queries, 3000 ms
                        // apart.
                        if (queryRetries <= 2) {
                            queryRetries++;
                            pollHandler.sendEmptyMessageDelayed(1, 3000);
                        } else {
                            hideLoadingDialog();
                        }
                    } else {
                        // Any status other than waiting counts as settled. The dialog is hidden,
                        // and on the UI thread the result screen opens with this status and this
                        // screen finishes.
                        hideLoadingDialog();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                //显示支付结果
                                Intent payResultIntent = PayResultActivity.createIntent(getApplicationContext(), payResult, paymentCode);
                                startActivity(payResultIntent);
                                finish();
                            }
                        });
                    }
                } else {
                    // A reply with isSuccess false ends polling with the dialog hidden, without a
                    // retry.
                    Log.w("paybase", "query pay result isSuccess: false!!! ");
                    hideLoadingDialog();
                }
            } catch (Exception e) {
                // A parse error or a missing field also ends polling.
                Log.e("paybase", "exception:  " + e.getMessage());
                hideLoadingDialog();
            }
        } else {
            hideLoadingDialog();
        }
    }

    /**
     * open mini program
     */
    public final void launchMiniProgram(boolean half, String token, String paymentCode) {
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "<MINI_PROGRAM_ORIGINAL_ID>";  //小程序原始 ID
        // For token T1, code P1 and half true, the path is
        // "pages/payBase/pay?token=T1&paymentCode=P1". With half false, the page is
        // pages/payBaseApi/pay. The values are joined without URL encoding.
        req.path = half ? "pages/payBase/pay?token=" + token + "&paymentCode=" + paymentCode
                : "pages/payBaseApi/pay?token=" + token + "&paymentCode=" + paymentCode;  //拉起小程序页面的可带参路径
        req.miniprogramType = 0;
        // This requires initPayBaseConfig to have been given a non-empty wxAppId, because getWXApi
        // is otherwise null. The waiting flag is set right after sending, so the next onResume
        // polls.
        PayBaseConfig.getInstance().getWXApi().sendReq(req);

        // 置为轮询状态
        waitingForPay = true;
    }

    /**
     * 调用支付宝支付
     */
    public final void payWithAlipay(String payInfo, String url) {
        // When url equals the test-environment token address, the openAlipay overload that takes
        // the extra 0L argument is used; any other url uses the shorter overload.
        if ((PayBaseConfig.getHost(0) + TEST_API_URLS.get("get_token")).equals(url)) {
            KjtPayManager.getInstance().openAlipay(PayBaseActivity.this, payInfo, 0L, new KjtOnAlipayCallback() {
                @Override
                public void onSuccess() {
                    // Only a successful launch arms polling. onError in both branches just logs,
                    // so no result query follows a failed launch.
                    waitingForPay = true;
                    Log.i("KjtOnAlipayCallback", "call alipay success ");
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    Log.e("KjtOnAlipayCallback", "error " + errorMessage);
                }
            });

        } else {
            KjtPayManager.getInstance().openAlipay(PayBaseActivity.this, payInfo, new KjtOnAlipayCallback() {
                @Override
                public void onSuccess() {
                    waitingForPay = true;
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    Log.e("paybase", "error " + errorCode);
                }
            });
        }
    }

}
