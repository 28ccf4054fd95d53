/*
 * Sends one payment request on start, shows only a dialog layout, and mostly closes itself once
 * the server replies. onCreate reads the pay way, order type and other extras from the intent.
 * doPayment then posts to URLAPI.PAY_WAY in one of two ways: a recharge carrying the member id
 * when isRepaid is set, or an order payment carrying the order serial number otherwise. Each
 * request includes the LoginHelper token. Most callback paths end with finish(), and failures show
 * a toast first.
 */
package com.valvavan.nybtc.activity.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.constant.URLAPI;
import com.valvavan.nybtc.myhelper.LoginHelper;
import com.valvavan.nybtc.myhttp.HttpActionImpl;
import com.valvavan.nybtc.myinterfaces.ResponseLoginListener;
import com.valvavan.nybtc.util.JsonUtil;
import com.valvavan.nybtc.vo.ResultBean;

import java.util.HashMap;
import java.util.Map;

public class PaymentActivity extends Activity {
    private int pay_way;
    private boolean isRepaid = false;
    private int order_type = 0;
    private String code;
    private String order_sn;
    private String is_member = "0";
    private String vip_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_dialog);
        mInit();
    }

    private void mInit() {
        Intent intent = getIntent();
        // With no intent there is nothing to pay for, so the user sees a generic failure toast and
        // the screen closes.
        if (intent == null) {
            Toast.makeText(this, "操作失败,请稍后再试", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            // The -1 default detects a missing pay_way extra, which closes the screen before any
            // request is sent.
            pay_way = getIntent().getIntExtra("pay_way", -1);
            order_type = getIntent().getIntExtra("order_type", 0);
            if (pay_way == -1) {
                finish();
            } else {
                isRepaid = intent.getBooleanExtra("isRepaid", false);
                code = intent.getStringExtra("code");
                vip_id = intent.getStringExtra("vip_id");
                // This re-read cannot fall back to 3, because a missing pay_way was already caught
                // above.
                pay_way = intent.getIntExtra("pay_way", 3);
                order_sn = intent.getStringExtra("order_sn");
                doPayment();
            }
        }
    }


    /**
     * isRepaid selects recharge or order payment; both post to the same PAY_WAY endpoint but with
     * different parameters.
     */
    private void doPayment() {
        if (isRepaid) {
            doRepaid();
        } else {
            doConfirmPay();
        }
    }

    /**
     * 点击充值方法
     */
    private void doRepaid() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", LoginHelper.getToken());
        params.put("type", String.valueOf(pay_way));
        // A recharge always sends orderType 2 and does not use the order_type read from the
        // intent.
        params.put("orderType", "2");
        params.put("member_id", vip_id);// 会员id
        HttpActionImpl.getInstance().post_ActionLogin(this, URLAPI.PAY_WAY, params, false, new ResponseLoginListener() {

            @Override
            public void onSuccess(String result) {
                // Only pay way 3 closes the screen on success; for any other value the activity
                // stays open.
                switch (pay_way) {
                    case 3:
                        finish();
                        break;
                }
            }

            @Override
            public void onLogin(String result) {
                finish();
            }

            @Override
            public void onFailure(String strMsg) {
                // A failure message equal to the captcha text closes the screen quietly, without a
                // toast.
                if ("验证码".equals(strMsg)) {
                    finish();
                } else {
                    // is_member keeps its initial "0" throughout this class, so the generic
                    // recharge-failure toast is the one shown.
                    if ("0".equals(is_member)) {
                        Toast.makeText(PaymentActivity.this, "充值失败!请稍后重试.", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(PaymentActivity.this, strMsg, Toast.LENGTH_SHORT).show();
                    }
                    finish();
                }
            }
        });
    }

    private void doConfirmPay() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", LoginHelper.getToken());
        params.put("order_type", String.valueOf(order_type));
        params.put("type", String.valueOf(pay_way));
        params.put("order_sn", order_sn);
        params.put("trade_type", "APP");
        HttpActionImpl.getInstance().post_ActionLogin(this, URLAPI.PAY_WAY, params, false, new ResponseLoginListener() {

            @Override
            public void onSuccess(String result) {
                JsonUtil jsonUtil;
                ResultBean bean = null;
                jsonUtil = JsonUtil.getInstance();
                bean = jsonUtil.jsonObj(result, ResultBean.class);
                // Code 4035 finishes the activity but does not return, so the switch below still
                // runs.
                if (bean.getCode() == 4035) {
                    finish();
                }

                switch (pay_way) {
                    case 3:
                        finish();
                        break;
                    // For pay way 4 the response is parsed a second time and its data read as a
                    // String; this path does not finish the activity.
                    case 4:
                        jsonUtil = JsonUtil.getInstance();
                        ResultBean aliBean = jsonUtil.jsonObj(result, ResultBean.class);
                        String data = (String) aliBean.getData();


                        break;
                }

            }

            @Override
            public void onLogin(String result) {
                finish();
            }

            @Override
            public void onFailure(String strMsg) {
                Toast.makeText(PaymentActivity.this, strMsg, Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }
}
