/*
 * Shows one order the user bought and offers the actions its state allows. The order id comes from
 * the launching intent or from saved state. onResume calls mLoad, which fetches the order with the
 * login token; on success setOrderData fills in the address, the first item, timestamps, amounts,
 * progress icons and the two bottom buttons. The button click handlers read the stored detailBean
 * to choose between paying, cancelling, confirming receipt, viewing logistics and reminding the
 * seller to ship. Server-side actions go through postLoad, often after a confirm dialog. Unpaid
 * orders get a payment countdown timer, which onStop cancels and the next load rebuilds.
 */
package com.valvavan.nybtc.activity.mineorderbuy;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.abase.BaseActivity;
import com.valvavan.nybtc.activity.browser.BrowserActivity;
import com.valvavan.nybtc.activity.login.LoginActivity;
import com.valvavan.nybtc.activity.pay.OrderPayActivity;
import com.valvavan.nybtc.constant.URLAPI;
import com.valvavan.nybtc.imageloader.GlideImageLoader;
import com.valvavan.nybtc.myhelper.LoginHelper;
import com.valvavan.nybtc.myhelper.OrderPayCodeDownTimer;
import com.valvavan.nybtc.myhttp.HttpActionImpl;
import com.valvavan.nybtc.myinterfaces.ResponseLoginListener;
import com.valvavan.nybtc.util.JsonUtil;
import com.valvavan.nybtc.util.LogUtils;
import com.valvavan.nybtc.vo.MineOrderDetailBean;
import com.valvavan.nybtc.vo.ResultBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Screen class; it also serves as the countdown timer's refresh callback through
 * DoActionInterface, so the timer can trigger a reload.
 */
@RequiresApi(api = Build.VERSION_CODES.M)
public class OrderBuyDetailActivity extends BaseActivity implements OrderPayCodeDownTimer.DoActionInterface{

    @BindView(R.id.iv_question)
    TextView ivQuestion;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.iv_good)
    ImageView ivGood;
    @BindView(R.id.tv_good_name)
    TextView tvGoodName;
    @BindView(R.id.tv_good_price)
    TextView tvGoodPrice;
    @BindView(R.id.tv_good_num)
    TextView tvGoodNum;
    @BindView(R.id.tv_order_sn)
    TextView tvOrderSn;
    @BindView(R.id.tv_order_time_creat)
    TextView tvOrderTimeCreat;
    @BindView(R.id.tv_order_time_pay)
    TextView tvOrderTimePay;
    @BindView(R.id.tv_order_time_send)
    TextView tvOrderTimeSend;
    @BindView(R.id.tv_order_time_sure)
    TextView tvOrderTimeSure;
    @BindView(R.id.tv_order_status)
    TextView tvOrderStatus;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_price_b)
    TextView tvPriceB;
    @BindView(R.id.tv_pay_able)
    TextView tvPayAble;
    @BindView(R.id.tv_btn_0)
    TextView tvBtn0;
    @BindView(R.id.tv_btn_1)
    TextView tvBtn1;
    @BindView(R.id.tv_pay_rest)
    TextView tvPayRest;
    @BindView(R.id.rl_addr)
    RelativeLayout rlAddr;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.tv_key_name)
    TextView tvKeyName;
    @BindView(R.id.tv_key_name1)
    TextView tvKeyName1;
    /**
     * These connector views and icons form the order progress bar. setOrderData swaps in the
     * highlighted icon and main colour for each step the order has reached.
     */
    @BindView(R.id.v_wait_pay)
    View vWaitPay;
    @BindView(R.id.v_wait_send_seller)
    View vWaitSendSeller;
    @BindView(R.id.v_wait_received)
    View vWaitReceived;
    @BindView(R.id.v_wait_check)
    View vWaitCheck;
    @BindView(R.id.v_wait_send)
    View vWaitSend;
    @BindView(R.id.iv_wait_pay)
    ImageView ivWaitPay;
    @BindView(R.id.iv_wait_send_seller)
    ImageView ivWaitSendSeller;
    @BindView(R.id.iv_wait_received)
    ImageView ivWaitReceived;
    @BindView(R.id.iv_wait_check)
    ImageView ivWaitCheck;
    @BindView(R.id.iv_wait_send)
    ImageView ivWaitSend;
    @BindView(R.id.iv_order_finish)
    ImageView ivOrderFinish;

    /**
     * Key sent with every request from this screen. It is kept across recreation by
     * onSaveInstanceState.
     */
    private String order_id;
    private MineOrderDetailBean orderDetailBean;
    /**
     * Result of the last load that had at least one item. Both bottom-button handlers branch on
     * its order, pay and shipping status.
     */
    private MineOrderDetailBean.ResultBean detailBean;
    private List<MineOrderDetailBean.ResultBean.OrderGoodsBean> list;   //商品列表
    /**
     * Cached from the last load so the pay button can hand the order number and amount due to the
     * payment screen.
     */
    private String order_sn, mPay;
    /**
     * Non-null only while a countdown for an unpaid order is running. It is always cancelled
     * before being replaced or dropped.
     */
    private OrderPayCodeDownTimer payCodeDownTimer;
    /**
     * Seconds left to pay, as reported by the server; 0 means no countdown is shown.
     */
    private int downTime;


    @Override
    public int getLayoutId() {
        return R.layout.activity_order_buy_detail;
    }
    @Override
    public void initTitle() {
        super.initTitle();
        // The title reads "order details".
        mTvTitle.setText("订单详情");
    }
    @Override
    protected void onBackClick() {
        super.onBackClick();
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-null bundle means the activity is being recreated, so the id saved in
        // onSaveInstanceState takes precedence over the intent extra.
        if (savedInstanceState != null) {
            order_id = savedInstanceState.getString("order_id");
        } else {
            getIntentData();
        }
        // The list must exist before any load callback fills it. Loading is left to onResume,
        // which always follows onCreate, so the first fetch happens there.
        mInit();
        mListener();
    }
    private void getIntentData() {
        order_id = getIntent().getStringExtra("order_id");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saved before super so that a recreated screen can reload the same order.
        outState.putString("order_id", order_id);
        super.onSaveInstanceState(outState);
    }

    private void mInit() {
        list = new ArrayList<>();
    }
    /**
     * Fetches the order and redraws the screen. It is called on every resume, after confirm or
     * cancel, when a button is tapped in an unexpected state, and from the timer callback.
     */
    public void mLoad() {
        dialogShow();
        // order_id and token are appended to the endpoint as raw query parameters, without
        // encoding.
        String url = URLAPI.order_detail +"&order_id=" + order_id+"&token="+LoginHelper.getToken();
        LogUtils.e("kkk","...订单url:"+url);
        HttpActionImpl.getInstance().get_ActionLogin(this, url, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                orderDetailBean = JsonUtil.getInstance().jsonObj(result, MineOrderDetailBean.class);
                // If the JSON does not parse or has no result, only the progress dialog is
                // dismissed and the screen keeps its previous content.
                if (null != orderDetailBean && null != orderDetailBean.getResult()) {
                    List<MineOrderDetailBean.ResultBean.OrderGoodsBean> mList = orderDetailBean.getResult().getOrder_goods();
                    // Only the first item is displayed. An empty or missing item list shows an
                    // empty message and skips setOrderData, so detailBean keeps its earlier value,
                    // or stays null before any successful load.
                    if (null != mList && mList.size() != 0) {
                        list.clear();
                        list.addAll(mList);
                        //加载数据
                        GlideImageLoader.getInstance().displayImage(OrderBuyDetailActivity.this,
                                list.get(0).getOriginal_img(), ivGood, true, 0, 0);
                        tvGoodName.setText(list.get(0).getGoods_name());
                        tvGoodPrice.setText(String.format(getString(R.string.price_format), list.get(0).getGoods_price()));
                        tvGoodNum.setText("×" + list.get(0).getGoods_num());
                        tvKeyName.setText(list.get(0).getItem_name());
                        tvKeyName1.setText(list.get(0).getItem_name1());
                        // detailBean is assigned only here, right before setOrderData, which reads
                        // it.
                        detailBean = orderDetailBean.getResult();
                        setOrderData();
                    } else {
                        displayMessage("");
                    }
                }
            }

            @Override
            public void onLogin(String result) {
                dialogDismiss();
                startActivity(new Intent(OrderBuyDetailActivity.this, LoginActivity.class));
            }

            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
                displayMessage(strMsg);
            }
        });
    }

    /**
     * Renders every order field and picks buttons and progress icons from order_status, with
     * pay_status and shipping_status_store as sub-cases. The same branches are mirrored in the
     * click handlers in mListener.
     */
    private void setOrderData() {
        tvName.setText("收货人:" + detailBean.getConsignee());
        tvPhone.setText(detailBean.getMobile());
        tvAddress.setText(detailBean.getTotal_address());
        order_sn = detailBean.getOrder_sn();
        tvOrderSn.setText(order_sn);
        // A raw time of "0" means the step has not happened and leaves the label blank. For
        // example, an unshipped order has shipping_time "0", so the send time stays empty while
        // the create and pay times show their formatted strings.
        tvOrderTimeCreat.setText("0".equals(detailBean.getAdd_time()) ? "" : detailBean.getAdd_time_str());
        tvOrderTimePay.setText("0".equals(detailBean.getPay_time()) ? "" : detailBean.getPay_time_str());
        tvOrderTimeSend.setText("0".equals(detailBean.getShipping_time()) ? "" : detailBean.getShipping_time_str());
        tvOrderTimeSure.setText("0".equals(detailBean.getConfirm_time()) ? "" : detailBean.getConfirm_time_str());
        tvOrderStatus.setText(detailBean.getOrder_status_detail());
        // Reset to the normal colour each time, because statuses 3 and 9 turn the text red and a
        // reload may arrive in another state.
        tvOrderStatus.setTextColor(getResources().getColor(R.color.word_color1));
        // All buttons and the bottom bar are hidden first. Each case then shows only what it
        // needs, so a reload never leaves buttons from an earlier state visible.
        tvPayRest.setVisibility(View.GONE);
        tvBtn0.setVisibility(View.GONE);
        tvBtn1.setVisibility(View.GONE);
        llBottom.setVisibility(View.GONE);
        // The progress steps in order are pay, seller send, received, check and send; each case
        // highlights a prefix of them. Status values not listed change nothing beyond the reset
        // above.
        switch (detailBean.getOrder_status()) {
            case 0://待付款
                // Unpaid order: the left button reads "pay now" and the right button reads "cancel
                // order".
                if (detailBean.getPay_status() == 0) {
                    tvBtn0.setText("立即支付");
                    tvBtn0.setVisibility(View.VISIBLE);
                    tvBtn1.setText("取消订单");
                    tvBtn1.setVisibility(View.VISIBLE);
                    llBottom.setVisibility(View.VISIBLE);
                    //倒计时
                    downTime = detailBean.getReturn_semih();
                    if (downTime != 0) {
                        tvPayRest.setVisibility(View.VISIBLE);
                        // A previous timer is cancelled first so that a repeated load does not
                        // leave two countdowns writing into tvPayRest.
                        if (payCodeDownTimer != null) {
                            payCodeDownTimer.cancel();
                            payCodeDownTimer = null;
                        }
                        // The value is converted from seconds to milliseconds with a one-second
                        // tick. For example, a Return_semih of 900 gives a 900000 ms countdown
                        // that updates tvPayRest every 1000 ms.
                        payCodeDownTimer = new OrderPayCodeDownTimer(Long.valueOf(downTime) * 1000
                                , 1000, OrderBuyDetailActivity.this, tvPayRest);
                        payCodeDownTimer.setDoActionInterface(OrderBuyDetailActivity.this);
                        payCodeDownTimer.start();
                    }
                } else {
                    // Paid but still in status 0: only the payment step is lit, and the right
                    // button offers a shipment reminder.
                    ivWaitPay.setImageResource(R.mipmap.icon_wait_pay_s);
                    vWaitPay.setBackgroundColor(getResources().getColor(R.color.main));
                    tvBtn1.setText("提醒发货");
                    tvBtn1.setVisibility(View.VISIBLE);
                    llBottom.setVisibility(View.VISIBLE);
                }
                break;
            case 1://待收货
                //店铺是否发货
                if (detailBean.getShipping_status_store() == 1) {
                    tvBtn0.setText("确认收货");
                    tvBtn0.setVisibility(View.VISIBLE);
                    tvBtn1.setText("查看物流");
                    tvBtn1.setVisibility(View.VISIBLE);
                    llBottom.setVisibility(View.VISIBLE);
                    ivWaitPay.setImageResource(R.mipmap.icon_wait_pay_s);
                    vWaitPay.setBackgroundColor(getResources().getColor(R.color.main));
                    ivWaitSendSeller.setImageResource(R.mipmap.icon_wait_send_seller_s);
                    vWaitSendSeller.setBackgroundColor(getResources().getColor(R.color.main));
                    ivWaitReceived.setImageResource(R.mipmap.icon_wait_received_s);
                    vWaitReceived.setBackgroundColor(getResources().getColor(R.color.main));
                    ivWaitCheck.setImageResource(R.mipmap.icon_wait_check_s);
                    vWaitCheck.setBackgroundColor(getResources().getColor(R.color.main));
                    ivWaitSend.setImageResource(R.mipmap.icon_wait_send_s);
                    vWaitSend.setBackgroundColor(getResources().getColor(R.color.main));
                } else {
                    tvBtn1.setText("提醒发货");
                    tvBtn1.setVisibility(View.VISIBLE);
                    llBottom.setVisibility(View.VISIBLE);
                    ivWaitPay.setImageResource(R.mipmap.icon_wait_pay_s);
                    vWaitPay.setBackgroundColor(getResources().getColor(R.color.main));
                    ivWaitSendSeller.setImageResource(R.mipmap.icon_wait_send_seller_s);
                    vWaitSendSeller.setBackgroundColor(getResources().getColor(R.color.main));
                    ivWaitReceived.setImageResource(R.mipmap.icon_wait_received_s);
                    vWaitReceived.setBackgroundColor(getResources().getColor(R.color.main));
                    ivWaitCheck.setImageResource(R.mipmap.icon_wait_check_s);
                    vWaitCheck.setBackgroundColor(getResources().getColor(R.color.main));
                }
                break;
            // Statuses 2 and 4 share this branch: every step plus the finish icon is highlighted,
            // and no buttons are shown.
            case 2:
            case 4://订单完成
                ivWaitPay.setImageResource(R.mipmap.icon_wait_pay_s);
                vWaitPay.setBackgroundColor(getResources().getColor(R.color.main));
                ivWaitSendSeller.setImageResource(R.mipmap.icon_wait_send_seller_s);
                vWaitSendSeller.setBackgroundColor(getResources().getColor(R.color.main));
                ivWaitReceived.setImageResource(R.mipmap.icon_wait_received_s);
                vWaitReceived.setBackgroundColor(getResources().getColor(R.color.main));
                ivWaitCheck.setImageResource(R.mipmap.icon_wait_check_s);
                vWaitCheck.setBackgroundColor(getResources().getColor(R.color.main));
                ivWaitSend.setImageResource(R.mipmap.icon_wait_send_s);
                vWaitSend.setBackgroundColor(getResources().getColor(R.color.main));
                ivOrderFinish.setImageResource(R.mipmap.icon_order_finish_s);
                break;
            case 3:
                //支付状态
                if (detailBean.getPay_status() == 1) {
                    ivWaitPay.setImageResource(R.mipmap.icon_wait_pay_s);
                    vWaitPay.setBackgroundColor(getResources().getColor(R.color.main));
                    ivWaitSendSeller.setImageResource(R.mipmap.icon_wait_send_seller_n);
                    tvOrderStatus.setTextColor(getResources().getColor(R.color.colorRed));
                }
                break;
            // Status 6 lights the first three steps, 7 the first two and 8 the first four, with no
            // buttons.
            case 6:
                ivWaitPay.setImageResource(R.mipmap.icon_wait_pay_s);
                vWaitPay.setBackgroundColor(getResources().getColor(R.color.main));
                ivWaitSendSeller.setImageResource(R.mipmap.icon_wait_send_seller_s);
                vWaitSendSeller.setBackgroundColor(getResources().getColor(R.color.main));
                ivWaitReceived.setImageResource(R.mipmap.icon_wait_received_s);
                vWaitReceived.setBackgroundColor(getResources().getColor(R.color.main));
                break;
            case 7:
                ivWaitPay.setImageResource(R.mipmap.icon_wait_pay_s);
                vWaitPay.setBackgroundColor(getResources().getColor(R.color.main));
                ivWaitSendSeller.setImageResource(R.mipmap.icon_wait_send_seller_s);
                vWaitSendSeller.setBackgroundColor(getResources().getColor(R.color.main));
                break;
            case 8:
                ivWaitPay.setImageResource(R.mipmap.icon_wait_pay_s);
                vWaitPay.setBackgroundColor(getResources().getColor(R.color.main));
                ivWaitSendSeller.setImageResource(R.mipmap.icon_wait_send_seller_s);
                vWaitSendSeller.setBackgroundColor(getResources().getColor(R.color.main));
                ivWaitReceived.setImageResource(R.mipmap.icon_wait_received_s);
                vWaitReceived.setBackgroundColor(getResources().getColor(R.color.main));
                ivWaitCheck.setImageResource(R.mipmap.icon_wait_check_s);
                vWaitCheck.setBackgroundColor(getResources().getColor(R.color.main));
                break;
            // Status 9 lights three steps, sets the check step to its unhighlighted icon and turns
            // the status text red.
            case 9:
                ivWaitPay.setImageResource(R.mipmap.icon_wait_pay_s);
                vWaitPay.setBackgroundColor(getResources().getColor(R.color.main));
                ivWaitSendSeller.setImageResource(R.mipmap.icon_wait_send_seller_s);
                vWaitSendSeller.setBackgroundColor(getResources().getColor(R.color.main));
                ivWaitReceived.setImageResource(R.mipmap.icon_wait_received_s);
                vWaitReceived.setBackgroundColor(getResources().getColor(R.color.main));
                ivWaitCheck.setImageResource(R.mipmap.icon_wait_check_n);
                tvOrderStatus.setTextColor(getResources().getColor(R.color.colorRed));
                break;
            default:
                //其他状态
                break;
        }
        tvPrice.setText(String.format(getString(R.string.price_format), detailBean.getTotal_amount()));
        // The balance amount is shown with a leading minus because it is subtracted from the
        // total. The amount actually due is order_amount.
        tvPriceB.setText("-" + String.format(getString(R.string.price_format), detailBean.getUser_money()));
        // Kept as the raw server string so the payment screen receives it unformatted.
        mPay = detailBean.getOrder_amount();
        tvPayAble.setText(String.format(getString(R.string.price_format), detailBean.getOrder_amount()));

    }

    /**
     * Registers the click listeners once in onCreate. They read detailBean when tapped rather than
     * when registered, so they always act on the latest loaded state.
     */
    private void mListener() {
        ivQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OrderBuyDetailActivity.this, OrderBuyHelpActivity.class);
                // The help screen is told, through the extra value 1, that it was opened from
                // here.
                intent.putExtra("from",1);
                startActivity(intent);
            }
        });
        tvBtn0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // These branches mirror setOrderData's button setup, so each tap does what the
                // button's current label says. A paid order in status 0 does nothing here because
                // this button is hidden in that state.
                if (detailBean.getOrder_status() == 0) {
                    if (detailBean.getPay_status() == 0) {
                        Intent intent = new Intent(OrderBuyDetailActivity.this, OrderPayActivity.class);
                        intent.putExtra("order_id", order_id);
                        intent.putExtra("order_sn", order_sn);
                        intent.putExtra("payables", mPay);  //应付款
                        startActivity(intent);
                        // This screen is finished so the user does not come back to a stale unpaid
                        // view. The payment screen gets the order id, order number and amount due.
                        finish();
                    }
                } else if (detailBean.getOrder_status() == 1) {
                    //确认收货
                    //店铺是否发货
                    if (detailBean.getShipping_status_store() == 1) {
                        disPlayTwoDialog(0);    //确认收货
                    }
                } else {
                    displayMessage("无效操作,正在刷新订单...");
                    mLoad();
                }
            }
        });
        tvBtn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For an unpaid order this button is "cancel order" and goes through a confirm
                // dialog. Once paid, it sends a shipment reminder directly.
                if (detailBean.getOrder_status() == 0) {
                    if (detailBean.getPay_status() == 0) {
                        disPlayTwoDialog(1);
                    } else {
                        //提醒发货
                        postLoad(3);
                    }
                } else if (detailBean.getOrder_status() == 1) {
                    //查看物流,店铺是否已发货
                    if (detailBean.getShipping_status_store() == 1) {
                        Intent it = new Intent(OrderBuyDetailActivity.this, BrowserActivity.class);
                        it.putExtra("title", "物流详情");
                        // Logistics are shown in the in-app browser at the express endpoint
                        // followed by the order id.
                        it.putExtra("url", URLAPI.express + order_id);
                        startActivity(it);
                    } else {
                        //提醒发货
                        postLoad(3);
                    }
                } else {
                    displayMessage("无效操作,正在刷新订单...");
                    mLoad();
                }
            }
        });
    }

    /**
     * Posts one order action to the server. nflag selects the endpoint and the response handling:
     * -1 deletes, 0 confirms receipt, 1 cancels, 3 reminds the seller to ship. Only these four
     * values choose an endpoint.
     */
    private void postLoad(int nflag) {
        dialogShow();
        String url = "";
        switch (nflag) {
            /**
             * 删除订单
             */
            case -1:
                url = URLAPI.DEL_ORDER;
                break;
            /**
             * 确定收货
             */
            case 0:
                url = URLAPI.ORDER_CONFIRM;
                break;
            /**
             * 取消订单
             */
            case 1:
                url = URLAPI.ORDER_CANCE;
                break;
            case 3: //提醒发货
                url = URLAPI.ORDER_remindMsg;
                break;
        }
        // Every action sends the same two form fields, order_id and the login token.
        Map<String, String> params = new HashMap<>();
        params.put("order_id", order_id);
        params.put("token", LoginHelper.getToken());

        HttpActionImpl.getInstance().post_ActionLogin(this, url, params, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                // After a delete there is no order left to show, so the screen closes.
                if (nflag == -1) {
                    displayMessage("删除成功");
                    finish();
                } else if (nflag == 3) {
                    ResultBean resultBean = JsonUtil.getInstance().jsonObj(result, ResultBean.class);
                    displayMessage(resultBean.getMsg().toString());
                } else {
                    // For confirm, a blocking "receipt completed" dialog is shown. Both confirm
                    // and cancel then reload, so the buttons and progress bar reflect the new
                    // status.
                    if (nflag == 0) {    //收货完成
                        disPlayOneDialog();
                    }
                    mLoad();
                }
            }

            @Override
            public void onLogin(String result) {
                dialogDismiss();
                displayMessage(result);
                startActivity(new Intent(OrderBuyDetailActivity.this, LoginActivity.class));
                finish();
            }

            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
                displayMessage(strMsg);
            }
        });
    }

    /**
     * @param nflag -1——删除订单
     *              0——确认收货
     *              1——取消订单
     */
    private void disPlayTwoDialog(int nflag) {
        // Builds a two-button confirm dialog; the action runs only if the user taps the confirm
        // button.
        final Dialog myDialog = new Dialog(this, R.style.myDialogStyle);
        myDialog.show();
        // The content view is set after show(), and the dialog's views are looked up through its
        // window. The cancel label comes from the layout as is.
        myDialog.getWindow().setContentView(R.layout.mydialog_two_sim);
        TextView md_tv1 = (TextView) myDialog.getWindow().findViewById(R.id.md_tv1);
        TextView md_tv2 = (TextView) myDialog.getWindow().findViewById(R.id.md_tv2);
        TextView md_tv3 = (TextView) myDialog.getWindow().findViewById(R.id.md_tv3);
        // The prompt asks to delete, confirm receipt, or cancel the order, depending on nflag.
        switch (nflag) {
            case -1:
                md_tv1.setText("是否删除订单?");
                md_tv3.setText(getResources().getString(R.string.sure));
                break;
            case 0:
                md_tv1.setText("是否确定收货?");
                md_tv3.setText(getResources().getString(R.string.sure));
                break;
            case 1:
                md_tv1.setText("是否确定取消订单?");
                md_tv3.setText(getResources().getString(R.string.sure));
                break;
        }
        md_tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });
        md_tv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is started before the dialog is dismissed. The dialog itself is not
                // referenced by postLoad.
                postLoad(nflag);
                myDialog.dismiss();
            }
        });
    }

    /**
     * One-button notice shown after a successful receipt confirmation, while the reload runs
     * behind it.
     */
    private void disPlayOneDialog() {
        final Dialog myDialog = new Dialog(this, R.style.myDialogStyle);
        myDialog.show();
        // setCancelable(false) also blocks the back key, so the notice closes only through its own
        // button.
        myDialog.setCancelable(false);  //不可点击外部
        myDialog.getWindow().setContentView(R.layout.mydialog_one);
        TextView md_tv1 = (TextView) myDialog.getWindow().findViewById(R.id.md_tv1);
        TextView md_tv2 = (TextView) myDialog.getWindow().findViewById(R.id.md_tv2);
        md_tv1.setText("已收货完成");
        md_tv2.setText(getResources().getString(R.string.know));
        md_tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });
    }

    /**
     * Reloads on every return to the foreground. Together with onStop cancelling the timer, this
     * restarts the countdown from the server's current remaining time, so it does not drift.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mLoad();
    }

    /**
     * The timer is cancelled and dropped so it does not keep ticking into tvPayRest while the
     * screen is not visible.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (payCodeDownTimer != null) {
            payCodeDownTimer.cancel();
            payCodeDownTimer = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
    /**
     * Registered on the countdown timer through setDoActionInterface. When called, it refetches
     * the order so the screen shows the server's current state.
     */
    @Override
    public void doRefreshAction() {
        mLoad();
    }
}
