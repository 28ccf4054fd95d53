/*
 * Shows one order's details, fetched by the order_id extra, and offers the actions that fit the
 * order's current status. Every onResume calls loadOrder. The parsed response goes to updateUI,
 * which fills the views, refills the goods list shared with the adapter, and stores orderStatus,
 * orderSn, storeId and total_amount for later clicks. The two bottom buttons go through doLeft and
 * doRight, which switch on the stored status to cancel, delete, confirm receipt, pay, request a
 * refund or open evaluation; confirmation dialogs or the refund popup sit in front of each network
 * call. Cancel, confirm, the countdown's refresh callback and the refund dialog's choice reload
 * the order, while delete closes the screen. One countdown timer is kept at a time, and it and the
 * dialogs are released in onDestroy.
 */
package com.valvavan.nybtc.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valtedor.paybase.PayBaseAPI;
import com.valvavan.nybtc.R;
import com.valvavan.nybtc.abase.BaseActivity;
import com.valvavan.nybtc.activity.minecomment.EvaluateActivity;
import com.valvavan.nybtc.adapter.MyOrderItemAdapter;
import com.valvavan.nybtc.application.MyApplication;
import com.valvavan.nybtc.constant.DataCenter;
import com.valvavan.nybtc.constant.URLAPI;
import com.valvavan.nybtc.myhelper.AppInfoHelper;
import com.valvavan.nybtc.myhelper.LoginHelper;
import com.valvavan.nybtc.myhelper.OrderUnPayDownTimer;
import com.valvavan.nybtc.myhttp.HttpActionImpl;
import com.valvavan.nybtc.myinterfaces.ResponseLoginListener;
import com.valvavan.nybtc.newpage.module.order.LogisticsInfoActivity;
import com.valvavan.nybtc.photoview.HintWindowDialog;
import com.valvavan.nybtc.util.CommonMethodBusinessUtils;
import com.valvavan.nybtc.util.HYHUtil;
import com.valvavan.nybtc.util.JsonUtil;
import com.valvavan.nybtc.util.LogUtils;
import com.valvavan.nybtc.util.SomeUtil;
import com.valvavan.nybtc.util.StartActivityManger;
import com.valvavan.nybtc.view.ComplainTypePopWindow;
import com.valvavan.nybtc.view.MListView;
import com.valvavan.nybtc.view.RefundAgreeDialog;
import com.valvavan.nybtc.view.RefundPopWindow;
import com.valvavan.nybtc.vo.CartSettleBean;
import com.valvavan.nybtc.vo.CartSettleCommitBean;
import com.valvavan.nybtc.vo.EvaluateGoodsBean;
import com.valvavan.nybtc.vo.MineAllOrderBean;
import com.valvavan.nybtc.vo.OrderDetailBean;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Relies on its superclass for mTvTitle, mContext, dialogShow, dialogDismiss and displayMessage,
 * none of which are declared here; click handling happens in the onClick override, keyed by the
 * layout ids below.
 */
public class OrderDetailActivity extends BaseActivity {
    @BindView(R.id.rootView)
    LinearLayout rootView;
    @BindView(R.id.tv_copy)
    TextView tvCopy;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_remainingtime)
    TextView tvRemainingtime;
    @BindView(R.id.tv_amountpayment)
    TextView tvAmountpayment;
    @BindView(R.id.tvRemainingEliverytime)
    TextView tvRemainingEliverytime;
    @BindView(R.id.ll_payWay)
    LinearLayout llPayWay;
    @BindView(R.id.ll_latestLogistics)
    LinearLayout llLatestLogistics;
    @BindView(R.id.tv_latestLogistics)
    TextView tvLatestLogistics;
    @BindView(R.id.tvLookLogistics)
    TextView tvLookLogistics;
    @BindView(R.id.tv_buyername)
    TextView tvBuyername;
    @BindView(R.id.tv_buyerphone)
    TextView tvBuyerphone;
    @BindView(R.id.tv_buyeraddress)
    TextView tvBuyeraddress;
    @BindView(R.id.tv_shopname)
    TextView tvShopname;
    @BindView(R.id.ll_talk)
    LinearLayout llTalk;
    @BindView(R.id.mlv)
    MListView mlv;
    @BindView(R.id.tvPreMoneyStatus)
    TextView tvPreMoneyStatus;
    @BindView(R.id.tvPreMoney)
    TextView tvPreMoney;
    @BindView(R.id.llPreSale)
    LinearLayout llPreSale;
    @BindView(R.id.tvSurplusMoney)
    TextView tvSurplusMoney;
    @BindView(R.id.tvSurplusMoneystatus)
    TextView tvSurplusMoneystatus;
    @BindView(R.id.tv_commodityPrice)
    TextView tvCommodityPrice;
    @BindView(R.id.tv_coupondeduction)
    TextView tvCoupondeduction;
    @BindView(R.id.tv_reducePrice)
    TextView tvReducePrice;
    @BindView(R.id.ll_mark)
    LinearLayout llMark;
    @BindView(R.id.tv_mark)
    TextView tvMark;
    @BindView(R.id.tv_paymoney)
    TextView tvPaymoney;
    @BindView(R.id.tv_ordernumber)
    TextView tvOrdernumber;
    @BindView(R.id.tv_ordertime)
    TextView tvOrdertime;
    @BindView(R.id.tv_freight)
    TextView tvFreight;
    @BindView(R.id.tv_distributionmode)
    TextView tvDistributionmode;
    @BindView(R.id.tv_invoicetype)
    TextView tvInvoicetype;
    @BindView(R.id.tv_invoicesraised)
    TextView tvInvoicesraised;
    @BindView(R.id.tv_invoicecontent)
    TextView tvInvoicecontent;
    @BindView(R.id.ll_complain)
    LinearLayout llComplain;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.ll_invoice)
    LinearLayout llInvoice;
    /**
     * Last parsed detail response. loadOrder sets it to null before every request, so it is null
     * while a load is pending and stays null after a failed or unparsable one; toPay and the
     * latest-logistics click both depend on it.
     */
    private OrderDetailBean orderBean;
    /**
     * orderId comes from the launching intent and goes with every request. The other three start
     * empty and are filled only by updateUI, so contact-store does nothing until a load has set
     * storeId.
     */
    private String orderId = "", orderSn = "", orderStatus = "", storeId = "";
    private MyOrderItemAdapter myOrderItemAdapter;
    /**
     * Backing list handed to myOrderItemAdapter in mInit. updateUI clears and refills this same
     * instance before notifying, so it must never be replaced by a new list. doRight also reads it
     * to build the evaluation payload.
     */
    private List<MineAllOrderBean.DataBean.OrderListBean.ListBean.OrderGoodsBean> list;
    /**
     * A single timer field serves both the awaiting-payment and the awaiting-receipt countdowns;
     * doDownTime cancels whatever is here before creating a new one.
     */
    private OrderUnPayDownTimer unpayDownTimer;
    /**
     * Remaining-time values for the two countdowns. updateUI overwrites each from auto_end_time
     * before calling doDownTime, so the initial values are not what the timer receives.
     */
    private Long unpayTime = 4500L, unSendTime = 4500L;
    private HintWindowDialog hintWindowDialog;
    /**
     * Order amount from the last load, kept so the awaiting-payment branch can build its
     * amount-due text.
     */
    private String total_amount;
    /**
     * Refund reason options, copied from DataCenter in mInit; postRefund reads the entry at
     * typePosition.
     */
    private List<CartSettleBean.DataBean.CartMapListBean.StoreShippingBean> complainData = new ArrayList<>();
    /**
     * Index of the chosen refund reason, -1 before any choice. It is passed to each new
     * RefundPopWindow and updated from the popup's callback.
     */
    private int typePosition = -1;
    private RefundPopWindow refundPopWindow;
    private RefundAgreeDialog refundAgreeDialog;
    /**
     * Rebuilt from list on every evaluate tap, then serialized with Gson into the intent for
     * EvaluateActivity.
     */
    private List<EvaluateGoodsBean> evaluateGoodsData = new ArrayList<>();

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText(getString(R.string.mine_orderDetail));
    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must happen before mInit, because mInit sets the adapter on the bound mlv. No
        // load starts here: onResume follows onCreate and makes the first request.
        ButterKnife.bind(this);
        mInit();
        mListener();
    }

    private void mInit() {
        orderId = getIntent().getStringExtra("order_id");

        // The adapter and its list are created once. Later loads only change the list's contents,
        // so the adapter never has to be replaced.
        list = new ArrayList<>();
        myOrderItemAdapter = new MyOrderItemAdapter(this, list);
        mlv.setAdapter(myOrderItemAdapter);

        // addAll copies DataCenter's entries into this activity's own list, which the refund popup
        // and postRefund then read.
        complainData.clear();
        complainData.addAll(DataCenter.getOrderRefundData());
    }

    private void mListener() {
        // Taps on goods rows are accepted but trigger nothing.
        mlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_orderdetail;
    }

    @Override
    public void onClick(View v) {
        // The base class sees the click first. Each case below acts on whatever state the last
        // updateUI left behind.
        super.onClick(v);

        switch (v.getId()) {
            case R.id.tv_copy:
                //复制
                if (!SomeUtil.isStrNormal(orderSn)) {
                    // Copies the order number only when isStrNormal is false for orderSn, which is
                    // set by a successful load.
                    AppInfoHelper.copyText(OrderDetailActivity.this, orderSn);
                    displayMessage("复制成功");
                }
                break;
            case R.id.ll_latestLogistics:
                //最新物流
                try {
                    // orderBean, or its latest-shipment part, can be null before a load finishes
                    // or after one fails. The catch turns the resulting exception into a printed
                    // stack trace, so the tap does nothing instead of crashing.
                    StartActivityManger.startCheckExpressActivity(mContext, orderBean.getLastestShip().getShip_no(), orderBean.getLastestShip().getLogistics_name(), orderBean.getData().getShipping_status());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.ll_talk:
                //联系店铺
                if (!TextUtils.isEmpty(storeId)) {
                    // Contacting the store needs the storeId stored by updateUI; the third
                    // argument is passed as null.
                    CommonMethodBusinessUtils.doChart(OrderDetailActivity.this, storeId, null);
                }
                break;
            case R.id.ll_complain:
                //投诉
                Intent intent = new Intent(OrderDetailActivity.this, ComplainActivity.class);
                // The complaint screen gets the same order_id and store_id keys that
                // EvaluateActivity receives from doRight.
                intent.putExtra("order_id", orderId);
                intent.putExtra("store_id", storeId);
                startActivity(intent);
                break;
            case R.id.tvLookLogistics:
                //查看物流状态
                LogisticsInfoActivity.toActivity(OrderDetailActivity.this, orderId);
                break;

            case R.id.tv_left:
                doLeft();
                break;
            case R.id.tv_right:
                doRight();
                break;
        }
    }

    private void doLeft() {
        // The left button's meaning follows orderStatus. Status 1 (awaiting payment) asks to
        // cancel, 2 (awaiting shipment) opens the refund reason popup, and 5, 6 and 9 (completed,
        // cancelled, closed) ask to delete. Any other status does nothing. The labels set in
        // updateUI must stay in step with this switch.
        if (!SomeUtil.isStrNormal(orderStatus)) {
            switch (orderStatus) {
                case "1":
                    showCancelWindow(1);
                    break;
                case "2":
                    doRefund();
                    break;
                case "5":
                case "6":
                case "9":
                    showCancelWindow(2);
                    break;
            }
        }
    }

    private void doRight() {
        // The right button pays for status 1, asks to confirm receipt for 3, and opens evaluation
        // for 5. updateUI hides this button for statuses 2, 6, 9 and unknown ones, which matches
        // the cases handled here.
        if (!SomeUtil.isStrNormal(orderStatus)) {
            switch (orderStatus) {
                case "1":
                    toPay();
                    break;
                case "3":
                    //确认收货
                    showCancelWindow(3);
                    break;
                case "5":
                    //评价
                    evaluateGoodsData.clear();
                    if (list != null && list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            String goodId = list.get(i).getGoods_id();
                            String goodName = list.get(i).getGoods_name();
                            String goodimgurl = list.get(i).getGoods_thumb();
                            String specification = list.get(i).getGoods_type();
                            evaluateGoodsData.add(new EvaluateGoodsBean(goodName, goodId, goodimgurl, specification));
                        }
                        Intent intent = new Intent(OrderDetailActivity.this, EvaluateActivity.class);
                        intent.putExtra("from", 2);
                        intent.putExtra("goods", new Gson().toJson(evaluateGoodsData));
                        intent.putExtra("order_id", orderId);
                        intent.putExtra("store_id", storeId);
                        startActivity(intent);
                    } else {
                        displayMessage(getString(R.string.display_no_data));
                    }
                    break;
            }
        }
    }

    private void showCancelWindow(final int flag) {
        // Any dialog still showing is dismissed and dropped first, so only one confirmation is
        // ever open. flag chooses both the prompt texts and the action run on confirm: 1 cancels,
        // 2 deletes, 3 confirms receipt.
        if (hintWindowDialog != null && hintWindowDialog.isShowing()) {
            hintWindowDialog.dismiss();
            hintWindowDialog = null;
        }
        hintWindowDialog = new HintWindowDialog(this) {
            @Override
            public void callDo() {
                if (flag == 1) {
                    //取消订单
                    doCancel();
                } else if (flag == 2) {
                    //删除订单
                    doDelete();
                } else if (flag == 3) {
                    //确认收货
                    doConfirm();
                }
            }
        };
        // The prompt and button texts are applied after show(). An unknown flag shows the dialog
        // without calling any of these setters, and its confirm then does nothing.
        hintWindowDialog.show();
        if (flag == 1) {
            hintWindowDialog.setPrompt("确定要取消订单吗？");
            hintWindowDialog.setPromptContent("");
            hintWindowDialog.setCallstr("确定");
            hintWindowDialog.setCancelStr("取消");
        } else if (flag == 2) {
            hintWindowDialog.setPrompt("确定要删除订单吗？");
            hintWindowDialog.setPromptContent("");
            hintWindowDialog.setCallstr("确认");
            hintWindowDialog.setCancelStr("取消");
        } else if (flag == 3) {
            hintWindowDialog.setPrompt("您是否已收到该订单商品");
            hintWindowDialog.setPromptContent("");
            hintWindowDialog.setCallstr("已收货");
            hintWindowDialog.setCancelStr("未收货");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloading on every resume also refreshes the status when the user comes back from
        // payment, evaluation, complaint or logistics screens.
        loadOrder();
    }

    /**
     * Posts the login token and orderId to the detail endpoint, with the progress dialog shown
     * until a callback arrives. Success passes the parsed bean to updateUI.
     */
    private void loadOrder() {
        Map<String, String> parms = new HashMap<>();
        parms.put("token", LoginHelper.getToken());
        parms.put("order_id", orderId);
        dialogShow();
        // Cleared before the request so toPay cannot act on the previous response while this one
        // is pending, and so a failed load leaves no order behind.
        orderBean = null;
        HttpActionImpl.getInstance().post_ActionLogin(this, URLAPI.order_detail, parms, true, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();

                LogUtils.e("kkk", "...订单详情:" + result);
                orderBean = JsonUtil.getInstance().jsonObj(result, OrderDetailBean.class);
                // A response that parses to null or has no data only shows the no-data message.
                // updateUI is not called, so the views keep what the previous load put there.
                if (orderBean == null || orderBean.getData() == null) {
                    displayMessage(getString(R.string.display_no_data));
                    return;
                }
                updateUI(orderBean);
            }

            @Override
            public void onLogin(String result) {
                // The server asked for login: start the login flow, empty the goods list through
                // updateUI(null), and close this screen.
                dialogDismiss();

                HYHUtil.initLoginSDKAndGoLogin(mContext);
                updateUI(null);
                finish();
            }

            @Override
            public void onFailure(String errorMsg) {
                // Shows the error and empties the goods list. All other fields keep their last
                // values, because updateUI(null) touches only the list.
                dialogDismiss();
                displayMessage(errorMsg);
                updateUI(null);
            }
        });

    }

    private void updateUI(OrderDetailBean orderDetailBean) {
        // A null bean or a bean without data falls through to the else branch, which only empties
        // the goods list. Otherwise every view is filled, and the status switch near the end
        // decides which buttons, countdowns and logistics rows are visible.
        OrderDetailBean.DataBean data = orderDetailBean != null ? orderDetailBean.getData() : null;
        if (data != null) {
            orderStatus = data.getOrder_status();
            myOrderItemAdapter.setStorename(data.getStore_name());
            // Only status 5 turns on the adapter's setCanSaleAfter flag; every other status turns
            // it off, so a reload after a status change resets it.
            if ("5".equals(orderStatus)) {
                myOrderItemAdapter.setCanSaleAfter(true);
            } else {
                myOrderItemAdapter.setCanSaleAfter(false);
            }

            // The list is cleared and refilled in place because the adapter holds this instance; a
            // missing or empty goods array leaves it empty.
            list.clear();
            if (data.getOrder_goods() != null && data.getOrder_goods().size() > 0) {
                list.addAll(data.getOrder_goods());
            }
            myOrderItemAdapter.notifyDataSetChanged();

            if (data.getOrder_address() != null) {
                tvBuyername.setText(data.getOrder_address().getConsignee());
                tvBuyerphone.setText(SomeUtil.anonymousMoble(data.getOrder_address().getPhone()));
                tvBuyeraddress.setText(SomeUtil.getAddrStr(
                        data.getOrder_address().getProvince_name(), data.getOrder_address().getCity_name(),
                        data.getOrder_address().getCounty_name(), data.getOrder_address().getStreet()));
            }

            tvShopname.setText(data.getStore_name());
            tvCommodityPrice.setText(getString(R.string.price_format, data.getGoods_total_price()));
            tvCoupondeduction.setText("-¥" + data.getCoupon_price());
            String discount = data.getDiscount();
            // When isStrNormal reports true for the discount, the row shows -¥0.00 instead of the
            // raw value.
            if (SomeUtil.isStrNormal(discount)) {
                discount = "0.00";
            }
            tvReducePrice.setText("-¥" + discount);
            // Stored before the status switch, because the awaiting-payment branch reads it for
            // the amount-due text.
            total_amount = data.getOrder_amount();
            tvPaymoney.setText(getString(R.string.mine_payMoney, data.getOrder_amount()));


            orderSn = data.getOrder_sn();
            tvOrdernumber.setText(data.getOrder_sn());
            tvOrdertime.setText(data.getAdd_time());
            // Only the part of the shipping name before the first comma is shown; see splitComma.
            tvDistributionmode.setText(splitComma(data.getShipping_name()));

            // Invoice types 1 and 2 show the title and description under different labels. Any
            // other type, or no invoice object, shows the no-invoice label and clears the title
            // and description, so values from an earlier load cannot linger.
            if (data.getOrder_invoice() != null) {
                if ("1".equals(data.getOrder_invoice().getInvoice_type())) {
                    tvInvoicetype.setText("普通发票");
                    tvInvoicesraised.setText(data.getOrder_invoice().getInvoice_title());
                    tvInvoicecontent.setText(data.getOrder_invoice().getInvoice_desc());
                } else if ("2".equals(data.getOrder_invoice().getInvoice_type())) {
                    tvInvoicetype.setText("增值税发票");
                    tvInvoicesraised.setText(data.getOrder_invoice().getInvoice_title());
                    tvInvoicecontent.setText(data.getOrder_invoice().getInvoice_desc());
                } else {
                    tvInvoicetype.setText("不开发票");
                    tvInvoicesraised.setText("");
                    tvInvoicecontent.setText("");
                }

            } else {
                tvInvoicetype.setText("不开发票");
                tvInvoicesraised.setText("");
                tvInvoicecontent.setText("");
            }


            storeId = data.getStore_id();

            // 是否是预售订单
            if ("1".equals(data.getIs_presale())) {
                // Presale orders show the deposit and final amounts. Each is marked paid only when
                // its pay status is the string 1; any other value, including null, reads as
                // unpaid.
                llPreSale.setVisibility(View.VISIBLE);
                tvPreMoney.setText(getString(R.string.price_format, data.getDeposit_price()));
                tvSurplusMoney.setText(getString(R.string.price_format, data.getFinal_price()));
                if ("1".equals(data.getDeposit_pay_status())) {
                    tvPreMoneyStatus.setText("已付款");
                } else {
                    tvPreMoneyStatus.setText("待付款");
                }

                if ("1".equals(data.getFinal_pay_status())) {
                    tvSurplusMoneystatus.setText("已付款");
                } else {
                    tvSurplusMoneystatus.setText("待付款");
                }

            } else {
                llPreSale.setVisibility(View.GONE);
            }

            // The remark row is shown only when isStrNormal is false for the remark, and hidden
            // otherwise.
            if (!SomeUtil.isStrNormal(data.getUser_remark())) {
                llMark.setVisibility(View.VISIBLE);
                tvMark.setText(data.getUser_remark());
            } else {
                llMark.setVisibility(View.GONE);
            }

            String shippingPrice = data.getShipping_price();
            // Freight falls back to 0.00 under the same isStrNormal check used for the discount.
            if (SomeUtil.isStrNormal(shippingPrice)) {
                shippingPrice = "0.00";
                tvFreight.setText(getString(R.string.mine_sendMoney, shippingPrice));
            } else {
                tvFreight.setText(getString(R.string.mine_sendMoney, data.getShipping_price()));
            }

            // This reads the same getter as at the top of the method, so orderStatus is unchanged
            // here.
            orderStatus = data.getOrder_status();
            LogUtils.e("kkk", "...orderStatus:" + orderStatus);
            if (!SomeUtil.isStrNormal(data.getOrder_status())) {
                switch (data.getOrder_status()) {
                    case "1":
                        //待付款
                        tvStatus.setText("等待买家付款");
                        llPayWay.setVisibility(View.GONE);
                        tvRemainingtime.setVisibility(View.VISIBLE);
                        tvAmountpayment.setVisibility(View.VISIBLE);
                        tvAmountpayment.setText("需支付：¥" + total_amount);
                        tvRemainingEliverytime.setVisibility(View.GONE);
                        llLatestLogistics.setVisibility(View.GONE);

                        tvLeft.setText("取消订单");
                        tvRight.setVisibility(View.VISIBLE);
                        llComplain.setVisibility(View.GONE);

                        // Presale buttons depend on which parts are paid. Deposit unpaid shows
                        // both cancel and pay. Deposit paid but final unpaid shows only pay. Both
                        // paid shows only cancel. A non-presale unpaid order shows both buttons.
                        if ("1".equals(data.getIs_presale())) {
                            if ("1".equals(data.getDeposit_pay_status())) {
                                if ("1".equals(data.getFinal_pay_status())) {
                                    tvLeft.setVisibility(View.VISIBLE);
                                    tvRight.setVisibility(View.GONE);
                                } else {
                                    tvLeft.setVisibility(View.GONE);
                                    tvRight.setVisibility(View.VISIBLE);
                                }
                            } else {
                                tvLeft.setVisibility(View.VISIBLE);
                                tvRight.setVisibility(View.VISIBLE);
                            }
                        } else {
                            tvLeft.setVisibility(View.VISIBLE);
                            tvRight.setVisibility(View.VISIBLE);
                        }
                        // strToLong is given 0 as its second argument. doDownTime multiplies the
                        // result by 1000, so "90" becomes 90000; a value of 0 or less starts no
                        // timer.
                        unpayTime = SomeUtil.strToLong(data.getAuto_end_time(), 0);
                        doDownTime(0);
                        break;
                    case "2":
                        // 等待卖家发货
                        tvStatus.setText("等待卖家发货");
                        llPayWay.setVisibility(View.VISIBLE);
                        tvRemainingtime.setVisibility(View.GONE);
                        tvAmountpayment.setVisibility(View.GONE);
                        tvRemainingEliverytime.setVisibility(View.GONE);
                        llLatestLogistics.setVisibility(View.GONE);

                        tvLeft.setVisibility(View.VISIBLE);
                        tvLeft.setText(getString(R.string.mine_applyPay));
                        tvRight.setVisibility(View.GONE);
                        llComplain.setVisibility(View.GONE);
                        // With shipping code ziti, the view-logistics link keeps whatever
                        // visibility it already had; any other code shows it.
                        if (!data.getShipping_code().equals("ziti")) {
                            tvLookLogistics.setVisibility(View.VISIBLE);
                        }

                        break;
                    case "3":
                        //等待收货
                        tvStatus.setText("等待收货");
                        llPayWay.setVisibility(View.VISIBLE);
                        tvRemainingtime.setVisibility(View.GONE);
                        tvAmountpayment.setVisibility(View.GONE);
                        tvRemainingEliverytime.setVisibility(View.VISIBLE);
                        llLatestLogistics.setVisibility(View.VISIBLE);
                        tvLatestLogistics.setText("请点击查看详情");
                        tvLeft.setVisibility(View.GONE);
                        tvRight.setVisibility(View.VISIBLE);
                        tvRight.setText("确认收货");
                        llComplain.setVisibility(View.GONE);
                        if (!data.getShipping_code().equals("ziti")) {
                            tvLookLogistics.setVisibility(View.VISIBLE);
                        }
                        // Same conversion as in the awaiting-payment case, but it feeds the
                        // awaiting-receipt countdown drawn into tvRemainingEliverytime via flag 1.
                        unSendTime = SomeUtil.strToLong(data.getAuto_end_time(), 0);
                        doDownTime(1);
                        break;
                    case "5":
                        //已完成
                        tvStatus.setText("已完成");
                        llPayWay.setVisibility(View.VISIBLE);
                        tvRemainingtime.setVisibility(View.GONE);
                        tvAmountpayment.setVisibility(View.GONE);
                        tvRemainingEliverytime.setVisibility(View.GONE);
                        tvRemainingEliverytime.setText("订单已完成，欢迎下次光临！");

                        llLatestLogistics.setVisibility(View.VISIBLE);
                        tvLatestLogistics.setText("请点击查看详情");

                        tvLeft.setVisibility(View.VISIBLE);
                        tvLeft.setText("删除");
                        llComplain.setVisibility(View.VISIBLE);
                        // The evaluate button appears only while is_comment is not the string 1,
                        // so an order that has already been rated shows no right button.
                        if ("1".equals(data.getIs_comment())) {
                            tvRight.setVisibility(View.GONE);
                        } else {
                            tvRight.setVisibility(View.VISIBLE);
                            tvRight.setText("评价");
                        }
                        if (!data.getShipping_code().equals("ziti")) {
                            tvLookLogistics.setVisibility(View.VISIBLE);
                        }
                        break;
                    case "6":
                        //已取消
                        tvStatus.setText("订单已取消");
                        llPayWay.setVisibility(View.VISIBLE);
                        tvRemainingtime.setVisibility(View.GONE);
                        tvAmountpayment.setVisibility(View.GONE);
                        tvRemainingEliverytime.setVisibility(View.VISIBLE);
                        tvRemainingEliverytime.setText("欢迎下次光临！");


                        llLatestLogistics.setVisibility(View.GONE);


                        tvLeft.setVisibility(View.VISIBLE);
                        tvLeft.setText("删除");
                        tvRight.setVisibility(View.GONE);
                        llComplain.setVisibility(View.GONE);
                        break;
                    case "9":
                        //已关闭
                        tvStatus.setText("订单已关闭");
                        llPayWay.setVisibility(View.VISIBLE);
                        tvRemainingtime.setVisibility(View.GONE);
                        tvAmountpayment.setVisibility(View.GONE);
                        tvRemainingEliverytime.setVisibility(View.VISIBLE);
                        tvRemainingEliverytime.setText("欢迎下次光临！");


                        llLatestLogistics.setVisibility(View.GONE);


                        tvLeft.setVisibility(View.VISIBLE);
                        tvLeft.setText("删除");
                        tvRight.setVisibility(View.GONE);
                        llComplain.setVisibility(View.GONE);
                        break;
                    default:
                        // Unknown statuses hide both buttons and leave every other row as the
                        // previous load set it.
                        tvLeft.setVisibility(View.GONE);
                        tvRight.setVisibility(View.GONE);
                        break;
                }
            }
        } else {
            list.clear();
            myOrderItemAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Cancels the order, then reloads on success so the screen switches to the new status and
     * buttons. A login response starts login but keeps the screen open, unlike loadOrder.
     */
    private void doCancel() {
        Map<String, String> parms = new HashMap<>();
        parms.put("token", LoginHelper.getToken());
        parms.put("order_id", orderId);
        dialogShow();
        HttpActionImpl.getInstance().post_ActionLogin(this, URLAPI.order_cancel, parms, true, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();

                LogUtils.e("kkk", "...订单.取消:" + result);
                loadOrder();
            }

            @Override
            public void onLogin(String result) {
                dialogDismiss();

                HYHUtil.initLoginSDKAndGoLogin(mContext);

            }

            @Override
            public void onFailure(String errorMsg) {
                dialogDismiss();
                displayMessage(errorMsg);
            }
        });
    }

    /**
     * After a successful delete there is nothing left to show, so this shows a message and closes
     * instead of reloading.
     */
    private void doDelete() {
        Map<String, String> parms = new HashMap<>();
        parms.put("token", LoginHelper.getToken());
        parms.put("order_id", orderId);
        dialogShow();
        HttpActionImpl.getInstance().post_ActionLogin(this, URLAPI.order_delete, parms, true, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();

                LogUtils.e("kkk", "...订单.删除:" + result);
                displayMessage("删除成功!");
                finish();
            }

            @Override
            public void onLogin(String result) {
                dialogDismiss();

                HYHUtil.initLoginSDKAndGoLogin(mContext);

            }

            @Override
            public void onFailure(String errorMsg) {
                dialogDismiss();
                displayMessage(errorMsg);
            }
        });
    }

    /**
     * Confirms receipt, then reloads so the status text and buttons move past the awaiting-receipt
     * state.
     */
    private void doConfirm() {
        Map<String, String> parms = new HashMap<>();
        parms.put("token", LoginHelper.getToken());
        parms.put("order_id", orderId);
        dialogShow();
        HttpActionImpl.getInstance().post_ActionLogin(this, URLAPI.order_confirm, parms, true, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();

                LogUtils.e("kkk", "...订单.确认收货:" + result);
                loadOrder();
            }

            @Override
            public void onLogin(String result) {
                dialogDismiss();

                HYHUtil.initLoginSDKAndGoLogin(mContext);

            }

            @Override
            public void onFailure(String errorMsg) {
                dialogDismiss();
                displayMessage(errorMsg);
            }
        });
    }

    private void toPay() {
        // Does nothing until a load has succeeded, since orderBean is null before and during each
        // load.
        if (orderBean == null || orderBean.getData() == null) {
            return;
        }
        dialogShow();
        // Starts from MyApplication's base parameters rather than a new map with the token, and
        // sends the order number under master_order_sn.
        Map<String, String> parms = MyApplication.getInstance().getPostParms();
        parms.put("master_order_sn", orderBean.getData().getOrder_sn());
        HttpActionImpl.getInstance().post_ActionLogin(this, URLAPI.order_topay, parms, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e("kkk", "...订单详情支付result:" + result);
                dialogDismiss();
                CartSettleCommitBean bean = JsonUtil.getInstance().jsonObj(result, CartSettleCommitBean.class);
                if (bean == null || bean.getData() == null) {
                    return;
                }
                // With no kjt_order_id, payment opens from payUrl and this screen stays. With one,
                // the PayBase screen is opened and this activity finishes.
                if(TextUtils.isEmpty(bean.getData().getKjt_order_id())){
                    CommonMethodBusinessUtils.doPay(OrderDetailActivity.this, bean.getData().getPayUrl());
                }else{
                    PayBaseAPI.gotoPayBaseActivity(mContext,bean.getData().getKjt_order_id());
                    finish();
                }
            }

            @Override
            public void onLogin(String result) {
                dialogDismiss();

                // Login problems here go through MyApplication.reLogin, while the other requests
                // in this class call HYHUtil.initLoginSDKAndGoLogin.
                MyApplication.getInstance().reLogin(OrderDetailActivity.this);
            }

            @Override
            public void onFailure(String errorMsg) {
                dialogDismiss();
                displayMessage(errorMsg);
            }
        });
    }

    private void doDownTime(int flag) {
        // The previous timer is cancelled first, so a reload or a status change never leaves two
        // timers writing to the screen.
        if (unpayDownTimer != null) {
            unpayDownTimer.cancel();
            unpayDownTimer = null;
        }
        if (flag == 0) {
            //待付款
            if (unpayTime > 0) {
                // flag 0 drives tvRemainingtime from unpayTime. The value is multiplied by 1000
                // (e.g. 1800 becomes 1800000), 1000 is passed as the second argument, and flag is
                // forwarded to the timer. Its refresh callback reloads the order.
                unpayDownTimer = new OrderUnPayDownTimer(unpayTime * 1000, 1000, this, tvRemainingtime, flag);
                unpayDownTimer.setDoActionInterface(new OrderUnPayDownTimer.DoActionInterface() {
                    @Override
                    public void doRefreshAction() {
                        loadOrder();
                    }
                });
                unpayDownTimer.start();
            }

        } else {
            //待收货
            if (unSendTime > 0) {
                // Any non-zero flag uses unSendTime and tvRemainingEliverytime, with the same
                // multiplication and the same reload callback.
                unpayDownTimer = new OrderUnPayDownTimer(unSendTime * 1000, 1000, this, tvRemainingEliverytime, flag);
                unpayDownTimer.setDoActionInterface(new OrderUnPayDownTimer.DoActionInterface() {
                    @Override
                    public void doRefreshAction() {
                        loadOrder();
                    }
                });
                unpayDownTimer.start();
            }
        }
    }

    private void doRefundAgree() {
        // Shown after a refund request succeeds. Any earlier instance still showing is dismissed
        // first.
        if (refundAgreeDialog != null && refundAgreeDialog.isShowing()) {
            refundAgreeDialog.dismiss();
            refundAgreeDialog = null;
        }

        refundAgreeDialog = new RefundAgreeDialog(this);
        // Back and outside taps cannot close it, so the user has to choose. Every choice reloads
        // the order, whatever flag the dialog passes.
        refundAgreeDialog.setCancelable(false);
        refundAgreeDialog.setCanceledOnTouchOutside(false);
        refundAgreeDialog.setDoActionInterface(new RefundAgreeDialog.DoActionInterface() {
            @Override
            public void doChoseAction(int flag) {
                loadOrder();
            }
        });
        refundAgreeDialog.show();
    }

    private void doRefund() {
        // Works as a toggle: a tap while the popup is open only closes it, with no request.
        if (refundPopWindow != null && refundPopWindow.isShowing()) {
            refundPopWindow.dismiss();
            return;
        }
        // typePosition is passed in so the new popup receives the previous choice.
        refundPopWindow = new RefundPopWindow(OrderDetailActivity.this, getWindow(), complainData, typePosition);
        refundPopWindow.setDoActionInterface(new ComplainTypePopWindow.DoActionInterface() {
            @Override
            public void doChoseItem(int flag) {
                // The chosen index is stored before postRefund runs, because postRefund reads
                // typePosition rather than taking a parameter.
                typePosition = flag;
                if (refundPopWindow != null && refundPopWindow.isShowing()) {
                    refundPopWindow.dismiss();
                }
                postRefund();
            }
        });
        refundPopWindow.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);//显示popupWindow
    }

    private void postRefund() {
        Map<String, String> parms = new HashMap<>();
        parms.put("token", LoginHelper.getToken());
        parms.put("order_id", orderId);
        // typePosition must already be set by the popup callback. The entry's getShipping_name
        // value is sent as refund_id.
        parms.put("refund_id", complainData.get(typePosition).getShipping_name());
        dialogShow();
        HttpActionImpl.getInstance().post_ActionLogin(this, URLAPI.order_cancel, parms, true, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();

                LogUtils.e("kkk", "...申请退款:" + result);
                doRefundAgree();
            }

            @Override
            public void onLogin(String result) {
                dialogDismiss();

                HYHUtil.initLoginSDKAndGoLogin(mContext);

            }

            @Override
            public void onFailure(String errorMsg) {
                dialogDismiss();
                displayMessage(errorMsg);
            }
        });
    }

    private String splitComma(String str) {
        // Only a split into more than one part is shortened. So "a,b" becomes "a", while "a,"
        // splits into one part and is returned unchanged. When isStrNormal reports true, the
        // result is an empty string.
        if (!SomeUtil.isStrNormal(str)) {
            String[] split = str.split(",");
            if (split != null && split.length > 1) {
                str = split[0];
            }
        } else {
            str = "";
        }
        return str;
    }

    @Override
    protected void onDestroy() {
        // Dismisses every dialog and popup and cancels the countdown, so the timer's refresh
        // callback cannot call loadOrder after the activity is destroyed.
        super.onDestroy();
        if (hintWindowDialog != null) {
            hintWindowDialog.dismiss();
            hintWindowDialog = null;
        }
        if (unpayDownTimer != null) {
            unpayDownTimer.cancel();
            unpayDownTimer = null;
        }
        if (refundPopWindow != null) {
            refundPopWindow.dismiss();
            refundPopWindow = null;
        }
        if (refundAgreeDialog != null) {
            refundAgreeDialog.dismiss();
            refundAgreeDialog = null;
        }
    }
}
