/*
 * Cashier screen that reads a pay URL, an order id and a pay type label from the intent and offers
 * several payment options. The quick option opens the URL in BrowserActivity and closes. The CCB
 * option either pays directly with stored params or first fetches them from order_pay; both routes
 * report through one shared listener. Leaving through the title back button or the back key shows
 * a confirm dialog whose confirm action opens the order list on item 1. The WeChat, Alipay and
 * Visa handlers only set payType, log or show a toast.
 */
package com.valvavan.nybtc.activity.pay;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ccb.ccbnetpay.message.CcbPayResultListener;
import com.ccb.ccbnetpay.platform.CcbPayPlatform;
import com.ccb.ccbnetpay.platform.Platform;
import com.valvavan.nybtc.R;
import com.valvavan.nybtc.abase.BaseActivity;
import com.valvavan.nybtc.activity.MainActivity;
import com.valvavan.nybtc.activity.browser.BrowserActivity;
import com.valvavan.nybtc.activity.mine.MineOrderActivity;
import com.valvavan.nybtc.constant.URLAPI;
import com.valvavan.nybtc.myhelper.LoginHelper;
import com.valvavan.nybtc.myhttp.HttpActionImpl;
import com.valvavan.nybtc.myinterfaces.ResponseLoginListener;
import com.valvavan.nybtc.util.HYHUtil;
import com.valvavan.nybtc.util.JsonUtil;
import com.valvavan.nybtc.util.LogUtils;
import com.valvavan.nybtc.util.SomeUtil;
import com.valvavan.nybtc.view.HintNoTitleDialog;
import com.valvavan.nybtc.vo.OrderPayBean;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.Map;

public class OrderPayActivity extends BaseActivity {


    LinearLayout llQuick;
    TextView tvMoney;
    LinearLayout llVisa;
    LinearLayout llAlipay;
    LinearLayout llWeixin;
    LinearLayout llCcb;


    /**
     * Holds the last tapped option; it is set before each handler acts, for example 5 just before
     * a CCB payment starts.
     */
    private int payType = 0;//3支付宝 4visa 5建行
    private int currentIndex = 0;
    private int beforeIndex = 0;
    private String TAG = "orderPayActivity";

    /**
     * Stays empty until doPay stores the server's data here; the value then remains for later
     * taps.
     */
    private String params = "";//ccb支付参数
    private String phoneIp = "";//本机ip
    private String orderId = "";//订单id
    private String paytype;//支付类型
    private String payurl;//支付链接
    private String payPrice = "";
    private boolean turnPaySuccess = false;

    /**
     * The title back button runs the base handling first, then always shows the leave prompt.
     */
    @Override
    protected void onBackClick() {
        super.onBackClick();
        qiClosePrompt();
    }

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText(getString(R.string.cashier));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIint();
        mListener();
    }

    /**
     * @Description: 初始化
     */
    private void mIint() {
        // Extras absent from the intent leave these fields null.
        payurl = getIntent().getStringExtra("payurl");
        orderId = getIntent().getStringExtra("kjt_order_id");
        paytype = getIntent().getStringExtra("paytype");
    }

    /**
     * @Description: 监听
     */
    private void mListener() {

        llQuick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The browser receives the pay URL plus the paytype string as its page title, and
                // the cashier closes as soon as it opens.
                Intent intent = new Intent(OrderPayActivity.this, BrowserActivity.class);
                intent.putExtra("url", payurl);
                intent.putExtra("title", paytype);
                startActivity(intent);
                finish();
            }
        });

        llWeixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                doWechatPay();
            }
        });

        llAlipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                payType = 3;
                doAliPay();
            }
        });

        llVisa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                payType = 4;
                displayMessage("银联支付");
            }
        });

        llCcb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                payType = 5;
                //根据订单id选择支付方式
                if (!SomeUtil.isStrNormal(orderId) && !SomeUtil.isStrNormal(params)) {
                    doNewPay();
                } else {
                    doPay();
                }
            }
        });

    }

    /**
     * 使用已有参数直接发起建行支付
     */
    private void doNewPay() {
        CcbPayPlatform platform = new CcbPayPlatform.Builder()
                .setActivity(this)//设置你上下文环境
                .setListener(listener)//传入你创建的监听器
                .setParams(params)
                .setPayStyle(Platform.PayStyle.APP_OR_H5_PAY)
                .build();
        platform.pay();
    }

    /**
     * 去支付
     */
    private void doPay() {
        LogUtils.e("kkk", "...本机ip:" + phoneIp);
        dialogShow();
        // The only argument added to the request is the login token as a query string. The loading
        // dialog is dismissed first in each callback.
        HttpActionImpl.getInstance().get_ActionLogin(this, URLAPI.order_pay + "?token=" + LoginHelper.getToken(), true, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                OrderPayBean obj = JsonUtil.getInstance().jsonObj(result, OrderPayBean.class);
                // The fetched data is stored in params before the SDK is launched, so the listener
                // and later taps see the same value.
                if (!SomeUtil.isStrNormal(obj.getData())) {
                    params = obj.getData();
                    LogUtils.e("kkk", "...params:" + params);

                    CcbPayPlatform platform = new CcbPayPlatform.Builder()
                            .setActivity(OrderPayActivity.this)//设置你上下文环境
                            .setListener(listener)//传入你创建的监听器
                            .setParams(params)
                            .setPayStyle(Platform.PayStyle.APP_OR_H5_PAY)
                            .build();
                    platform.pay();
                }
            }

            @Override
            public void onLogin(String error) {
                dialogDismiss();
                // A login error sends the user to the login flow without showing the error text.
                HYHUtil.initLoginSDKAndGoLogin(mContext);
            }

            @Override
            public void onFailure(String error) {
                dialogDismiss();
                displayMessage(error);
            }
        });
    }


    /**
     * 支付结果监听器
     */
    CcbPayResultListener listener = new CcbPayResultListener() {

        @Override
        public void onSuccess(Map<String, String> result) {
            //在此处理成功回调的逻辑
            LogUtils.e(TAG, "接口请求成功 --" + result);
            // Every entry is logged, but only the SUCCESS key decides the outcome. A Boolean true
            // or the string "Y" both count. Example: SUCCESS=Y shows a success toast and finishes;
            // SUCCESS=N shows a failure toast and keeps the cashier open so another option can be
            // chosen.
            for (Map.Entry entry : result.entrySet()) {
                LogUtils.e(TAG, "key --" + entry.getKey() + "  value --" + entry.getValue());
                if ("SUCCESS".equals(entry.getKey())){
                    if ((entry.getValue() instanceof Boolean && (boolean) entry.getValue())
                            || "Y".equals(entry.getValue())) {
                        displayMessage("支付成功");
                        finish();
                    } else {
                        displayMessage("支付失败");
                    }
                }
            }
        }

        // Unlike the success path, a failure only shows the SDK's message and leaves the cashier
        // open.
        @Override
        public void onFailed(String result) {
            //在此处理失败回调的逻辑
            LogUtils.e(TAG, "接口请求失败 --" + result);
            displayMessage(result);
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        mLoad();
    }

    /**
     * @Description: 加载
     */
    private void mLoad() {

    }

    /**
     * Created lazily by qiClosePrompt. onDestroy dismisses it and drops the reference so the
     * dialog is not left attached to the destroyed activity.
     */
    private HintNoTitleDialog hintWindowDialog;

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (hintWindowDialog != null) {
            hintWindowDialog.dismiss();
            hintWindowDialog = null;
        }
    }

    /**
     * The dialog is built once. Its confirm action opens MineOrderActivity with currentItem 1 and
     * closes the cashier; cancel only closes the dialog, so the user keeps paying. The button
     * texts are set after show() on every call.
     */
    private void qiClosePrompt() {
        if (hintWindowDialog == null) {
            hintWindowDialog = new HintNoTitleDialog(this) {
                @Override
                public void callDo() {
                    Intent intent = new Intent(OrderPayActivity.this, MineOrderActivity.class);
                    intent.putExtra("currentItem", 1);
                    startActivity(intent);
                    finish();
                }
            };
        }


        hintWindowDialog.show();
        VdsAgent.showDialog((Dialog) hintWindowDialog);
        hintWindowDialog.setPrompt(getString(R.string.outCashier_PromptTitle));

        hintWindowDialog.setCancelStr(getString(R.string.outCashier_continuePay));
        hintWindowDialog.setCallstr(getString(R.string.outCashier_leave));

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key shows the prompt and returns without calling super, so the base class's
        // back handling is not started from here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            qiClosePrompt();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 微信支付
     */
    private void doWechatPay() {
        Log.d("qtest","进入：OrderPayActivity，发起微信支付");

    }


    /**
     * 支付宝支付
     */
    private void doAliPay() {


        Log.d("qtest","进入：OrderPayActivity，发起支付宝支付");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // When turnPaySuccess is set, returning to this screen sets MainActivity.turnPage to 3
        // before opening MainActivity, then closes the cashier.
        if (turnPaySuccess) {
            MainActivity.turnPage = 3;
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_pay;
    }
}
