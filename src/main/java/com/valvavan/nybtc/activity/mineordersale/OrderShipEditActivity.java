/*
 * Lets a seller ship a sold order by entering a waybill number. onCreate reads order_id from the
 * intent and calls mLoad, which fetches the return address and the remaining time; the address
 * fills the top fields and the time starts an OrderPayCodeDownTimer shown in tvSendRest. Pressing
 * commit runs doCommit, which posts the trimmed number with the same order_id. A successful submit
 * and the timer running out both set Constants.ORDER_SHIP_EDIT_REFRESH and close the screen, and a
 * login request from either call opens LoginActivity and closes it.
 */
package com.valvavan.nybtc.activity.mineordersale;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.abase.BaseActivity;
import com.valvavan.nybtc.activity.login.LoginActivity;
import com.valvavan.nybtc.constant.Constants;
import com.valvavan.nybtc.constant.URLAPI;
import com.valvavan.nybtc.myhelper.LoginHelper;
import com.valvavan.nybtc.myhelper.OrderPayCodeDownTimer;
import com.valvavan.nybtc.myhttp.HttpActionImpl;
import com.valvavan.nybtc.myinterfaces.ResponseLoginListener;
import com.valvavan.nybtc.util.JsonUtil;
import com.valvavan.nybtc.util.LogUtils;
import com.valvavan.nybtc.util.SomeUtil;
import com.valvavan.nybtc.vo.OrderShipGoodsBean;

import java.util.HashMap;
import java.util.Map;

/**
 * Ships a sold order by submitting its waybill number.
 */

public class OrderShipEditActivity extends BaseActivity {

    @BindView(R.id.tv_address_name)
    TextView tvAddressName;
    @BindView(R.id.tv_address_phone)
    TextView tvAddressPhone;
    @BindView(R.id.tv_address_receive)
    TextView tvAddressReceive;
    @BindView(R.id.ll_item_address)
    LinearLayout llItemAddress;
    @BindView(R.id.ll_address)
    LinearLayout llAddress;
    @BindView(R.id.md_et)
    EditText mdEt;
    @BindView(R.id.btn_commit)
    Button btnCommit;
    @BindView(R.id.md_tv1)
    TextView mdTv1;
    @BindView(R.id.tv_send_rest)
    TextView tvSendRest;
    @BindView(R.id.ll_send_rest)
    LinearLayout llSendRest;


    /**
     * Created only after a successful load that carries a remaining time; otherwise it stays null,
     * which onDestroy allows for.
     */
    private OrderPayCodeDownTimer payCodeDownTimer;
    /**
     * downTime is the remaining time as the server sent it, in seconds. order_id starts empty but
     * is overwritten in initData, and it becomes null if the intent carries no "order_id" extra.
     */
    private String downTime = "", order_id = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_sale_ship_edit;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText("发货");
    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        mListener();
    }

    private void mListener() {
        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doCommit();
            }
        });
    }

    /**
     * order_id must be read before mLoad, because mLoad puts it into the request; both steps run
     * once, from onCreate.
     */
    private void initData() {
        order_id = getIntent().getStringExtra("order_id");
        mLoad();
    }

    private void doCommit() {
        // Surrounding spaces are trimmed before sending. When SomeUtil.isStrNormal returns true
        // for the text, the user is prompted and no request is made.
        String mdStr = mdEt.getText().toString().trim();
        if (SomeUtil.isStrNormal(mdStr)) {
            displayMessage("请填写顺丰运单号");
            return;
        }
        dialogShow();
        Map<String, String> params = new HashMap<>();
        params.put("order_id", order_id);
        params.put("token", LoginHelper.getToken());
        params.put("invoice_no", mdStr);
        HttpActionImpl.getInstance().post_ActionLogin(this, URLAPI.vendor_send_order, params, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                displayMessage("操作成功");
                // The static flag is raised before finish, so it is already set when this screen
                // closes; the timer path in mLoad sets the same flag.
                Constants.ORDER_SHIP_EDIT_REFRESH = true;
                finish();
            }

            @Override
            public void onLogin(String result) {
                dialogDismiss();
                startActivity(new Intent(OrderShipEditActivity.this, LoginActivity.class));
                finish();
            }

            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
                displayMessage(strMsg);
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer runs on while the screen is in the background and is cancelled only here,
        // because only mLoad creates a timer and mLoad runs from onCreate.
        if (payCodeDownTimer != null) {
            payCodeDownTimer.cancel();
            payCodeDownTimer = null;
        }
    }


    private void mLoad() {
        dialogShow();
        Map<String, String> params = new HashMap<>();
        params.put("order_id", order_id);
        params.put("token", LoginHelper.getToken());

        HttpActionImpl.getInstance().post_ActionLogin(this, URLAPI.order_sale_addr, params, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e("kkk", "...result:" + result);
                dialogDismiss();
                OrderShipGoodsBean resultBean = JsonUtil.getInstance().jsonObj(result, OrderShipGoodsBean.class);
                // With no result object nothing on screen changes: no timer starts and the address
                // fields keep their layout text.
                if (resultBean.getResult() != null) {
                    if (!SomeUtil.isStrNormal(resultBean.getResult().getReturn_semih())) {
                        downTime = resultBean.getResult().getReturn_semih();

                        if (!SomeUtil.isStrNormal(downTime)) {
                            // countdown in seconds; when it runs out the order list is refreshed
                            payCodeDownTimer = new OrderPayCodeDownTimer((Long.valueOf(downTime)) * 1000L, 1000L, OrderShipEditActivity.this, tvSendRest);
                            payCodeDownTimer.setDoActionInterface(new OrderPayCodeDownTimer.DoActionInterface() {
                                @Override
                                public void doRefreshAction() {
                                    // Time running out ends the screen the same way a successful
                                    // commit does.
                                    Constants.ORDER_SHIP_EDIT_REFRESH = true;
                                    finish();
                                }
                            });
                            payCodeDownTimer.start();
                        } else {
                            tvSendRest.setText("剩余时间");
                        }
                    }
                    // A missing admin address blanks the address fields through the same method.
                    if (resultBean.getResult().getAdmin_address() != null) {
                        upadateUI(resultBean.getResult().getAdmin_address());
                    } else {
                        upadateUI(null);
                    }
                }
            }

            @Override
            public void onLogin(String result) {
                dialogDismiss();
                startActivity(new Intent(OrderShipEditActivity.this, LoginActivity.class));
                finish();
            }

            @Override
            public void onFailure(String strMsg) {
                // On failure the server message is shown and the address fields are blanked; no
                // timer is started.
                dialogDismiss();
                displayMessage(strMsg);
                upadateUI(null);
            }
        });
    }

    /**
     * A null address clears the phone and address text and keeps only the recipient label;
     * otherwise contact, mobile and address_info are shown as received.
     */
    private void upadateUI(OrderShipGoodsBean.ResultBean.AdminAddressBean result) {
        if (result != null) {
            //address
            tvAddressName.setText("收货人:" + result.getContact());
            tvAddressPhone.setText(result.getMobile());
            tvAddressReceive.setText(result.getAddress_info());
        } else {
            //address
            tvAddressName.setText("收货人:");
            tvAddressPhone.setText("");
            tvAddressReceive.setText("");
        }

    }


}
