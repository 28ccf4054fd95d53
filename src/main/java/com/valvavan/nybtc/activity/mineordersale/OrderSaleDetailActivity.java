/*
 * Shows a seller's view of one sale order and drives the actions allowed in its current state. The
 * order_id comes from the launching Intent or the saved state and keys every request. mLoad
 * fetches the order, fills the goods, consignee and timestamps, then hands detailBean to
 * setOrderData, which picks progress icons, amounts and up to two buttons from order_status,
 * pay_status and shipping_status. The click listeners read the same fields at click time to choose
 * an endpoint, a confirmation dialog or another screen, and each successful action reloads the
 * order. A countdown of the remaining shipping time can call back into doRefreshAction, and onStop
 * cancels it.
 */
package com.valvavan.nybtc.activity.mineordersale;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.abase.BaseActivity;
import com.valvavan.nybtc.activity.browser.BrowserActivity;
import com.valvavan.nybtc.activity.login.LoginActivity;
import com.valvavan.nybtc.activity.mineorderbuy.OrderBuyHelpActivity;
import com.valvavan.nybtc.constant.Constants;
import com.valvavan.nybtc.constant.URLAPI;
import com.valvavan.nybtc.imageloader.GlideImageLoader;
import com.valvavan.nybtc.myhelper.LoginHelper;
import com.valvavan.nybtc.myhelper.OrderSendCodeDownTimer;
import com.valvavan.nybtc.myhttp.HttpActionImpl;
import com.valvavan.nybtc.myinterfaces.ResponseLoginListener;
import com.valvavan.nybtc.util.JsonUtil;
import com.valvavan.nybtc.util.SomeUtil;
import com.valvavan.nybtc.vo.MineOrderDetailBean;
import com.valvavan.nybtc.vo.ResultBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 售卖订单详情
 */
@RequiresApi(api = Build.VERSION_CODES.M)
public class OrderSaleDetailActivity extends BaseActivity implements OrderSendCodeDownTimer.DoActionInterface {

  @BindView(R.id.iv_good)
  ImageView ivGood;
  @BindView(R.id.tv_good_name)
  TextView tvGoodName;
  @BindView(R.id.tv_key_name)
  TextView tvKeyName;
  @BindView(R.id.tv_key_name1)
  TextView tvKeyName1;
  @BindView(R.id.tv_good_price)
  TextView tvGoodPrice;
  @BindView(R.id.tv_good_num)
  TextView tvGoodNum;
  @BindView(R.id.tv_name)
  TextView tvName;
  @BindView(R.id.tv_phone)
  TextView tvPhone;
  @BindView(R.id.tv_address)
  TextView tvAddress;
  @BindView(R.id.tv_order_status)
  TextView tvOrderStatus;
  @BindView(R.id.tv_btn_0)
  TextView tvBtn0;
  @BindView(R.id.tv_btn_1)
  TextView tvBtn1;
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
  @BindView(R.id.ll_bottom)
  LinearLayout llBottom;

  @BindView(R.id.tv_price)
  TextView tvPrice;
  @BindView(R.id.tv_get_able)
  TextView tvGetAble;

  @BindView(R.id.tv_send_rest)
  TextView tvSendRest;
  @BindView(R.id.ll_send_rest)
  LinearLayout llSendRest;

  /**
   * setOrderData only ever switches these to the selected icon or main colour and never restores
   * them, so the layout's defaults are the unselected look.
   */
  @BindView(R.id.v_wait_pay)
  View vWaitPay;
  @BindView(R.id.v_wait_received)
  View vWaitReceived;
  @BindView(R.id.v_wait_send_seller)
  View vWaitSendSeller;

  @BindView(R.id.iv_wait_pay)
  ImageView ivWaitPay;
  @BindView(R.id.iv_wait_received)
  ImageView ivWaitReceived;
  @BindView(R.id.iv_wait_send_seller)
  ImageView ivWaitSendSeller;
  @BindView(R.id.iv_order_finish)
  ImageView ivOrderFinish;
  /**
   * Filled with order_action's action_note; llResultCheck is shown only when that note is
   * non-blank.
   */
  @BindView(R.id.tv_check_str)
  TextView tvCheckStr;
  @BindView(R.id.ll_result_check)
  LinearLayout llResultCheck;

  /**
   * Both show the platform fee from vendor_info: the percentage in brackets and the amount with a
   * leading minus sign. They are set only when vendor_info is present.
   */
  @BindView(R.id.tv_handling_rate)
  TextView tvHandlingRate;
  @BindView(R.id.tv_price_b)
  TextView tvPriceB;
  @BindView(R.id.rl_addr)
  RelativeLayout rlAddr;


  /**
   * Key for every request in this screen; it is saved and restored in the instance state so a
   * recreated activity reloads the same order.
   */
  private String order_id;
  /**
   * Replaced by each successful parse in mLoad, even when the response carries no goods.
   */
  private MineOrderDetailBean orderDetailBean;
  /**
   * Holds a copy of order_goods from the last load that had goods; only its first element is
   * displayed.
   */
  private List<MineOrderDetailBean.ResultBean.OrderGoodsBean> list;
  /**
   * Remaining shipping time in seconds, from return_semih; zero means no countdown is started.
   */
  private int downTime;
  /**
   * At most one timer is kept: it is cancelled before a replacement is created and again in
   * onStop.
   */
  private OrderSendCodeDownTimer sendCodeDownTimer;
  /**
   * Stays null until a load returns a non-empty goods list. The button listeners dereference it,
   * so they need a prior successful load.
   */
  private MineOrderDetailBean.ResultBean detailBean;
  private String order_sn;
  /**
   * Opens OrderBuyHelpActivity with extra from=2.
   */
  @BindView(R.id.iv_question)
  TextView ivQuestion;

  @Override
  public int getLayoutId() {
    return R.layout.activity_order_sale_detail;
  }

  @Override
  public void initTitle() {
    super.initTitle();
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
    // A saved order_id takes precedence over the Intent, matching the key written in
    // onSaveInstanceState.
    if (savedInstanceState != null) {
      order_id = savedInstanceState.getString("order_id");
    } else {
      getIntentData();
    }
    // The list must exist before the first load, because onSuccess clears it. That load comes from
    // onResume, which runs after onCreate.
    mInit();
    mListener();
  }

  private void getIntentData() {
    order_id = getIntent().getStringExtra("order_id");
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    outState.putString("order_id", order_id);
    super.onSaveInstanceState(outState);
  }

  private void mInit() {
    list = new ArrayList<>();
  }

  /**
   * Issues a GET for the order and shows the progress dialog until a callback arrives. On success
   * it parses the JSON and fills the screen only when order_goods is non-empty; a null parse or a
   * missing result leaves the screen unchanged. onLogin opens LoginActivity without finishing, so
   * onResume reloads on return.
   */
  public void mLoad() {
    dialogShow();

    // The parameters start with '&' and are appended as raw text, so they only parse as query
    // parameters if the base URL already has a '?' part.
    String url = URLAPI.sell_order_detail + "&order_id=" + order_id + "&token=" + LoginHelper.getToken();
    HttpActionImpl.getInstance().get_ActionLogin(this, url, false, new ResponseLoginListener() {
      @Override
      public void onSuccess(String result) {
        dialogDismiss();
        orderDetailBean = JsonUtil.getInstance()
            .jsonObj(result, MineOrderDetailBean.class);

        if (orderDetailBean != null && orderDetailBean.getResult() != null) {
          List<MineOrderDetailBean.ResultBean.OrderGoodsBean> mList = orderDetailBean.getResult()
              .getOrder_goods();
          if (mList != null && mList.size() != 0) {
            list.clear();
            list.addAll(mList);

            // Only the first goods line is rendered; for an order with two goods lines, the second
            // is ignored.
            GlideImageLoader.getInstance()
                .displayImage(OrderSaleDetailActivity.this, list.get(0)
                    .getOriginal_img(), ivGood, true,
                    0, 0);
            tvGoodName.setText(list.get(0)
                .getGoods_name());
            tvGoodPrice.setText(String.format(getString(R.string.price_format), list.get(0)
                .getGoods_price()));
            tvGoodNum.setText("×" + list.get(0)
                .getGoods_num());
            tvKeyName.setText(list.get(0)
                .getItem_name());
            tvKeyName1.setText(list.get(0)
                .getItem_name1());
            // detailBean is assigned only on this path. A response with an empty goods list keeps
            // the previous detailBean, and the buttons act on that older state.
            detailBean = orderDetailBean.getResult();
            setOrderData();

            // The review-result block is hidden when there is no order_action or when its note is
            // blank.
            if (orderDetailBean.getResult()
                .getOrder_action() == null ||
                SomeUtil.isStrNull(orderDetailBean.getResult()
                    .getOrder_action()
                    .getAction_note())) {
              llResultCheck.setVisibility(View.GONE);
            } else {
              llResultCheck.setVisibility(View.VISIBLE);

              tvCheckStr.setText(orderDetailBean.getResult()
                  .getOrder_action()
                  .getAction_note());
            }
          } else {
            displayMessage("");
          }
        }
      }

      @Override
      public void onLogin(String result) {
        dialogDismiss();
        startActivity(new Intent(OrderSaleDetailActivity.this, LoginActivity.class));
      }

      @Override
      public void onFailure(String strMsg) {
        dialogDismiss();
        displayMessage(strMsg);
      }
    });

  }

  /**
   * Renders detailBean's state. First it resets the status colour, the countdown row and both
   * buttons to hidden, then one switch case re-enables only what that status needs. This way a
   * reload into a state with fewer actions does not leave stale buttons visible.
   */
  private void setOrderData() {
    tvName.setText("收货人:" + detailBean.getConsignee());
    tvPhone.setText(detailBean.getMobile());
    tvAddress.setText(detailBean.getTotal_address());
    order_sn = detailBean.getOrder_sn();
    tvOrderSn.setText(order_sn);
    // A raw timestamp of "0" means the step has not happened and shows as empty; otherwise the
    // server's preformatted *_str text is shown.
    tvOrderTimeCreat.setText("0".equals(detailBean.getAdd_time()) ? "" : detailBean.getAdd_time_str());
    tvOrderTimePay.setText("0".equals(detailBean.getPay_time()) ? "" : detailBean.getPay_time_str());
    tvOrderTimeSend.setText("0".equals(detailBean.getShipping_time()) ? "" : detailBean.getShipping_time_str());
    tvOrderTimeSure.setText("0".equals(detailBean.getConfirm_time()) ? "" : detailBean.getConfirm_time_str());
    tvOrderStatus.setText(detailBean.getOrder_status_detail());
    tvOrderStatus.setTextColor(getResources().getColor(R.color.word_color1));
    llSendRest.setVisibility(View.GONE);
    tvBtn0.setVisibility(View.GONE);
    tvBtn1.setVisibility(View.GONE);
    llBottom.setVisibility(View.GONE);

    // Handled statuses are 0, 1, 2, 3, 4, 6, 7 and 9. Any other value leaves both buttons hidden,
    // the progress icons as they were and the server's status text in black.
    switch (detailBean.getOrder_status()) {
      case 0: {//待支付
        // Unpaid orders get a single button, the pay reminder, which tvBtn0's listener maps to
        // postLoad(3).
        if (detailBean.getPay_status() == 0) {//未支付
          tvBtn0.setText("提醒支付");
          tvBtn0.setVisibility(View.VISIBLE);
          llBottom.setVisibility(View.VISIBLE);
        } else {//已支付,
          // Once paid, tvBtn1 becomes "ship" and tvBtn0 becomes "cancel sale". The listeners
          // branch on the same status fields, so labels and actions stay in step.
          tvBtn1.setText("去发货");
          tvBtn1.setVisibility(View.VISIBLE);
          tvBtn0.setText("取消出售");
          tvBtn0.setVisibility(View.VISIBLE);
          llBottom.setVisibility(View.VISIBLE);
          //发货剩余时间：
          downTime = detailBean.getReturn_semih();
          if (downTime != 0) {
            llSendRest.setVisibility(View.VISIBLE);
            // Each reload passes through here, so any earlier timer is cancelled first; otherwise
            // two timers would write to tvSendRest.
            if (sendCodeDownTimer != null) {
              sendCodeDownTimer.cancel();
              sendCodeDownTimer = null;
            }
            sendCodeDownTimer = new OrderSendCodeDownTimer(Long.valueOf(downTime) * 1000, 1 * 1000, this, tvSendRest);
            sendCodeDownTimer.setDoActionInterface(this);
            sendCodeDownTimer.start();
          }

          ivWaitPay.setImageResource(R.mipmap.icon_wait_pay_s);
          vWaitPay.setBackgroundColor(getResources().getColor(R.color.main));
        }
      }
      break;
      // Statuses 1, 2 and 4 light all four steps and replace the server's status text with the
      // fixed "platform appraisal passed" text.
      case 1: {
        ivWaitPay.setImageResource(R.mipmap.icon_wait_pay_s);
        vWaitPay.setBackgroundColor(getResources().getColor(R.color.main));

        ivWaitSendSeller.setImageResource(R.mipmap.icon_wait_send_seller_s);
        vWaitSendSeller.setBackgroundColor(getResources().getColor(R.color.main));

        ivWaitReceived.setImageResource(R.mipmap.icon_wait_received_s);
        vWaitReceived.setBackgroundColor(getResources().getColor(R.color.main));

        ivOrderFinish.setImageResource(R.mipmap.icon_order_sure_s);
        tvOrderStatus.setText("平台鉴定通过");


      }
      break;
      case 2: {
        ivWaitPay.setImageResource(R.mipmap.icon_wait_pay_s);
        vWaitPay.setBackgroundColor(getResources().getColor(R.color.main));

        ivWaitSendSeller.setImageResource(R.mipmap.icon_wait_send_seller_s);
        vWaitSendSeller.setBackgroundColor(getResources().getColor(R.color.main));

        ivWaitReceived.setImageResource(R.mipmap.icon_wait_received_s);
        vWaitReceived.setBackgroundColor(getResources().getColor(R.color.main));

        ivOrderFinish.setImageResource(R.mipmap.icon_order_sure_s);
        tvOrderStatus.setText("平台鉴定通过");

      }
      break;
      // Only when pay_status is 1 does this light the pay step, set the seller-shipping icon to
      // its unselected image and turn the status text red. Any other pay_status changes nothing.
      case 3: {//平台鉴定
        if (detailBean.getPay_status() == 1) {
          ivWaitPay.setImageResource(R.mipmap.icon_wait_pay_s);
          vWaitPay.setBackgroundColor(getResources().getColor(R.color.main));

          ivWaitSendSeller.setImageResource(R.mipmap.icon_wait_send_seller_n);

          tvOrderStatus.setTextColor(getResources().getColor(R.color.colorRed));
        }

      }
      break;
      case 4: {//平台鉴定通过
        ivWaitPay.setImageResource(R.mipmap.icon_wait_pay_s);
        vWaitPay.setBackgroundColor(getResources().getColor(R.color.main));

        ivWaitSendSeller.setImageResource(R.mipmap.icon_wait_send_seller_s);
        vWaitSendSeller.setBackgroundColor(getResources().getColor(R.color.main));

        ivWaitReceived.setImageResource(R.mipmap.icon_wait_received_s);
        vWaitReceived.setBackgroundColor(getResources().getColor(R.color.main));

        ivOrderFinish.setImageResource(R.mipmap.icon_order_sure_s);
        tvOrderStatus.setText("平台鉴定通过");
      }
      break;
      // Lights the first three steps, leaves the finish icon untouched and keeps the server's
      // status text.
      case 6: {
        ivWaitPay.setImageResource(R.mipmap.icon_wait_pay_s);
        vWaitPay.setBackgroundColor(getResources().getColor(R.color.main));

        ivWaitSendSeller.setImageResource(R.mipmap.icon_wait_send_seller_s);
        vWaitSendSeller.setBackgroundColor(getResources().getColor(R.color.main));

        ivWaitReceived.setImageResource(R.mipmap.icon_wait_received_s);
        vWaitReceived.setBackgroundColor(getResources().getColor(R.color.main));
      }
      break;
      // Once shipped, a single "view logistics" button is shown. Unshipped orders get the same two
      // buttons as a paid status-0 order, but no countdown is started here.
      case 7: {//待收货
        if (detailBean.getShipping_status() == 1) {//已发货
          tvBtn0.setText("查看物流");
          tvBtn0.setVisibility(View.VISIBLE);
          llBottom.setVisibility(View.VISIBLE);

          ivWaitPay.setImageResource(R.mipmap.icon_wait_pay_s);
          vWaitPay.setBackgroundColor(getResources().getColor(R.color.main));

          ivWaitSendSeller.setImageResource(R.mipmap.icon_wait_send_seller_s);
          vWaitSendSeller.setBackgroundColor(getResources().getColor(R.color.main));
        } else {//未發貨
          tvBtn1.setText("去发货");
          tvBtn1.setVisibility(View.VISIBLE);
          tvBtn0.setText("取消出售");
          tvBtn0.setVisibility(View.VISIBLE);
          llBottom.setVisibility(View.VISIBLE);

          ivWaitPay.setImageResource(R.mipmap.icon_wait_pay_s);
          vWaitPay.setBackgroundColor(getResources().getColor(R.color.main));


        }
      }
      break;
      // Lights three steps, sets the finish icon to its _n image and colours the status text red.
      case 9: {//已完成
        ivWaitPay.setImageResource(R.mipmap.icon_wait_pay_s);
        vWaitPay.setBackgroundColor(getResources().getColor(R.color.main));

        ivWaitSendSeller.setImageResource(R.mipmap.icon_wait_send_seller_s);
        vWaitSendSeller.setBackgroundColor(getResources().getColor(R.color.main));

        ivWaitReceived.setImageResource(R.mipmap.icon_wait_received_s);
        vWaitReceived.setBackgroundColor(getResources().getColor(R.color.main));

        ivOrderFinish.setImageResource(R.mipmap.icon_order_sure_n);

        tvOrderStatus.setTextColor(getResources().getColor(R.color.colorRed));
      }
      break;
    }

    // Amounts are formatted through the price_format string resource.
    tvPrice.setText(String.format(getString(R.string.price_format), detailBean.getTotal_amount()));

    detailBean.getVendor_info();

    // Without vendor_info, both fee views keep the text from the layout or from an earlier load.
    if (detailBean.getVendor_info() != null) {
      tvHandlingRate.setText("(" + detailBean.getVendor_info().getFee_money_pro() + "%)");
      tvPriceB.setText("-" + String.format(getString(R.string.price_format), detailBean.getVendor_info().getFee_money()));
    }

    mPay = detailBean.getAmount_money();
    tvGetAble.setText(String.format(getString(R.string.price_format), detailBean.getAmount_money()));

  }

  /**
   * Holds the amount_money of the last setOrderData run.
   */
  private String mPay;

  /**
   * The listeners read detailBean when clicked, not when attached, so they act on the latest
   * successful load.
   */
  private void mListener() {
    ivQuestion.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent(OrderSaleDetailActivity.this, OrderBuyHelpActivity.class);
        intent.putExtra("from", 2);
        startActivity(intent);
      }
    });

    // Mirrors setOrderData's labels. For status 0, unpaid sends the reminder and paid asks to
    // confirm the cancellation. For status 7, unshipped asks to confirm the cancellation and
    // shipped opens the logistics page.
    tvBtn0.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (detailBean.getOrder_status() == 0) {//待支付
          if (detailBean.getPay_status() == 0) {//未支付
            //提醒支付
            postLoad(3);
          } else {//已支付
            //取消出售
            disPlayTwoDialog(1);
          }
        } else if (detailBean.getOrder_status() == 7) {//待收貨
          if (detailBean.getShipping_status() == 0) {//待发货
            //取消出售
            disPlayTwoDialog(1);
          } else {//已發貨
            //查看物流
            Intent it = new Intent(OrderSaleDetailActivity.this, BrowserActivity.class);
            it.putExtra("title", "物流详情");
            // The order id is appended directly to the express URL, so URLAPI.express must end
            // where an id can follow.
            it.putExtra("url", URLAPI.express + order_id);
            startActivity(it);
          }
        } else {
          // In any other status this button should be hidden. A click shows a notice and reloads
          // so the view catches up with the server.
          displayMessage("无效操作,正在刷新订单...");
          mLoad();
        }
      }
    });

    // Shipping has two routes. A paid status-0 order opens OrderShipEditActivity, whose result
    // comes back through the onRestart flag. An unshipped status-7 order asks for a waybill number
    // in a dialog and posts it through postSendLoad.
    tvBtn1.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (detailBean.getOrder_status() == 0) {//待支付
          if (detailBean.getPay_status() == 1) {//已支付
            //去发货
            Intent intent = new Intent(OrderSaleDetailActivity.this, OrderShipEditActivity.class);
            intent.putExtra("order_id", order_id);
            startActivity(intent);
          }
        } else if (detailBean.getOrder_status() == 7) {//待收貨
          if (detailBean.getShipping_status() == 0) {//待发货
            //快递
            disPlaySendDialog();
          }
        } else {
          displayMessage("无效操作,正在刷新订单...");
          mLoad();
        }
      }
    });
  }

  /**
   * Written by the send dialog's TextWatcher after each edit, already trimmed. It is a field, so
   * it outlives the dialog that filled it.
   */
  String invoice_no = "";

  /**
   * POSTs order_id, token and the waybill number to vendor_send_order. Success reloads the order;
   * a login response opens LoginActivity and finishes this screen.
   */
  private void postSendLoad(String invoice_no) {
    dialogShow();

    Map<String, String> params = new HashMap<>();
    params.put("order_id", order_id);
    params.put("token", LoginHelper.getToken());
    params.put("invoice_no", invoice_no);

    HttpActionImpl.getInstance().post_ActionLogin(this, URLAPI.vendor_send_order, params, false, new ResponseLoginListener() {
      @Override
      public void onSuccess(String result) {
        dialogDismiss();
        mLoad();
      }

      @Override
      public void onLogin(String result) {
        dialogDismiss();
        startActivity(new Intent(OrderSaleDetailActivity.this, LoginActivity.class));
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
   * nflag selects the endpoint: -1 deletes, 0 confirms receipt, 1 cancels the sale, 3 reminds the
   * buyer to pay, 5 marks a vendor shipment. Any other value leaves url empty. All requests send
   * only order_id and token.
   */
  private void postLoad(final int nflag) {
    dialogShow();
    String url = "";
    switch (nflag) {
      case -1://删除订单
        url = URLAPI.DEL_ORDER;
        break;
      case 0://确认收货
        url = URLAPI.ORDER_CONFIRM;
        break;
      case 1://取消出售,取消发货
        url = URLAPI.order_cancel_send;
        break;
      case 3://提醒支付
        url = URLAPI.remind_pay;
        break;
      case 5://供应商手动發货
        url = URLAPI.vendor_send_order;
        break;
    }

    Map<String, String> params = new HashMap<>();
    params.put("order_id", order_id);
    params.put("token", LoginHelper.getToken());

    HttpActionImpl.getInstance().post_ActionLogin(this, url, params, false, new ResponseLoginListener() {

      @Override
      public void onSuccess(String result) {
        dialogDismiss();

        // On success, a delete finishes the screen. A reminder shows the server's msg and does not
        // reload, because the order state does not change. The other actions reload, and a receipt
        // confirmation first shows the completion dialog.
        if (nflag == -1) {
          displayMessage("删除成功");
          finish();
        } else if (nflag == 3) {
          ResultBean resultBean = JsonUtil.getInstance()
              .jsonObj(result, ResultBean.class);
          displayMessage(resultBean.getMsg().toString());
        } else {

          if (nflag == 0) {
            disPlayOneDialog();
          }

          mLoad();
        }
      }

      @Override
      public void onLogin(String result) {
        dialogDismiss();
        // Unlike mLoad's login path, this one shows the server text first and then finishes the
        // activity.
        displayMessage(result);
        startActivity(new Intent(OrderSaleDetailActivity.this, LoginActivity.class));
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
   * Asks for a waybill number. md_tv2 only dismisses. md_tv3 posts the number through postSendLoad
   * and dismisses, but only when the trimmed text is non-blank.
   */
  private void disPlaySendDialog() {
    final Dialog myDialog = new Dialog(this, R.style.myDialogStyle);
    myDialog.show();
    myDialog.getWindow()
        .setContentView(R.layout.mydialog_two_edit);

    // Child views are looked up through the dialog window, so these lookups must come after
    // setContentView on that window.
    TextView view1 = (TextView) myDialog.getWindow()
        .findViewById(R.id.md_tv1);
    final EditText md_et = (EditText) myDialog.getWindow()
        .findViewById(R.id.md_et);
    TextView md_tv2 = (TextView) myDialog.getWindow()
        .findViewById(R.id.md_tv2);
    TextView md_tv3 = (TextView) myDialog.getWindow()
        .findViewById(R.id.md_tv3);
    md_tv3.setText(getResources().getString(R.string.sure));

    md_et.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        invoice_no = s.toString()
            .trim();
      }
    });

    md_tv2.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        myDialog.dismiss();
      }
    });
    md_tv3.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // With a blank entry the prompt is shown and the dialog stays open for another try.
        if (SomeUtil.isStrNull(invoice_no)) {
          displayMessage("请填写顺丰运单号");
        } else {
          postSendLoad(invoice_no);

          myDialog.dismiss();
        }
      }
    });
  }

  /**
   * Generic confirmation dialog. nflag picks the question text, and confirming passes the same
   * nflag to postLoad before dismissing. For nflag 1 the text warns that the paid deposit will not
   * be refunded.
   */
  private void disPlayTwoDialog(final int nflag) {
    final Dialog myDialog = new Dialog(this, R.style.myDialogStyle);
    myDialog.show();
    myDialog.getWindow()
        .setContentView(R.layout.mydialog_two_sim);
    TextView md_tv1 = (TextView) myDialog.getWindow()
        .findViewById(R.id.md_tv1);
    TextView md_tv2 = (TextView) myDialog.getWindow()
        .findViewById(R.id.md_tv2);
    TextView md_tv3 = (TextView) myDialog.getWindow()
        .findViewById(R.id.md_tv3);

    switch (nflag) {
      case -1:
        md_tv1.setText("是否删除订单?");
        md_tv3.setText(getResources().getString(R.string.sure));
        break;
      case 0:
        md_tv1.setText("是否确定收货吗?");
        md_tv3.setText(getResources().getString(R.string.sure));
        break;
      case 1:
        md_tv1.setText("确定取消出售吗？您所支付的保证金将不会退回。");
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
        postLoad(nflag);

        myDialog.dismiss();
      }
    });
  }

  /**
   * Notice shown after a receipt confirmation. setCancelable(false) blocks the back button and
   * outside taps, so only its single button closes it.
   */
  private void disPlayOneDialog() {
    final Dialog myDialog = new Dialog(this, R.style.myDialogStyle);
    myDialog.show();
    myDialog.setCancelable(false);
    myDialog.getWindow()
        .setContentView(R.layout.mydialog_one);
    TextView md_tv1 = (TextView) myDialog.getWindow()
        .findViewById(R.id.md_tv1);
    TextView md_tv2 = (TextView) myDialog.getWindow()
        .findViewById(R.id.md_tv2);
    md_tv1.setText("已收货完成");
    md_tv2.setText(getResources().getString(R.string.know));

    md_tv2.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        myDialog.dismiss();
      }
    });
  }

  @Override
  protected void onResume() {
    super.onResume();

    // Reloads every time the screen becomes visible, including the first start and returns from
    // login, shipping edit or the browser.
    mLoad();
  }

  @Override
  protected void onStop() {
    super.onStop();

    // Stops the countdown while the screen is hidden; the reload in onResume recreates it if the
    // order is still waiting to ship.
    if (sendCodeDownTimer != null) {
      sendCodeDownTimer.cancel();
      sendCodeDownTimer = null;
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  /**
   * Called through DoActionInterface, the hook registered on the countdown timer; it simply
   * reloads the order.
   */
  @Override
  public void doRefreshAction() {
    mLoad();
  }

  @Override
  protected void onRestart() {
    super.onRestart();

    // Shared static flag, cleared here before loading so that one set flag triggers a single
    // onRestart reload rather than one on every later restart.
    if (Constants.ORDER_SHIP_EDIT_REFRESH) {
      Constants.ORDER_SHIP_EDIT_REFRESH = false;

      mLoad();
    }

  }
}
