/*
 * Shows the payment-success screen, with its layout and title supplied through the base activity
 * hooks. onCreate reads the pay type, bond type, amount and order id from the starting intent into
 * fields. The listener step registers nothing, and back simply finishes the activity.
 */
package com.valvavan.nybtc.activity.pay;

import android.os.Bundle;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.abase.BaseActivity;

/**
 * 订单支付成功
 */
public class OrderPaySuccessActivity extends BaseActivity {
    private int payType = 0;
    private int bondType = 0;
    private String payables;
    private String order_id;


    @Override
    public int getLayoutId() {
        return R.layout.activity_order_pay_success;
    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
        finish();
    }

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText(getString(R.string.paySuccess));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInit();
        mListener();
    }


    private void mInit() {
        // Missing int extras default to 0, and missing string extras leave payables and order_id
        // null.
        payType = getIntent().getIntExtra("payType", 0);
        bondType = getIntent().getIntExtra("bondType", 0);
        payables = getIntent().getStringExtra("payMoney");
        order_id = getIntent().getStringExtra("order_id");
    }

    private void mListener() {

    }
}
