/*
 * Shows the signed-in user's orders in six status tabs and handles the actions offered on each
 * order row. A tab change, pull-to-refresh, load-more, onResume, onRestart and the end of several
 * actions all call mLoad, which pages through the order list and fills the shared list that the
 * adapter shows. Row buttons reach mListener's DoOrderInterface, which opens a confirmation dialog
 * (disPlayTwoDialog then doItemBtn), the refund-reason popup (doRefund then postRefund then
 * doRefundAgree), the evaluate screen, payment (toPay) or the invoice page (getInvoice). page and
 * currentItem are shared by all of these and decide which slice of which status is requested next.
 */
package com.valvavan.nybtc.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.valtedor.paybase.PayBaseAPI;
import com.valvavan.nybtc.R;
import com.valvavan.nybtc.abase.BaseActivity;
import com.valvavan.nybtc.activity.browser.BrowserActivity;
import com.valvavan.nybtc.activity.minecomment.EvaluateActivity;
import com.valvavan.nybtc.adapter.MyOrderRecyclerAdapter;
import com.valvavan.nybtc.application.MyApplication;
import com.valvavan.nybtc.constant.DataCenter;
import com.valvavan.nybtc.constant.URLAPI;
import com.valvavan.nybtc.myhelper.LoginHelper;
import com.valvavan.nybtc.myhttp.HttpActionImpl;
import com.valvavan.nybtc.myinterfaces.ResponseLoginListener;
import com.valvavan.nybtc.photoview.HintWindowDialog;
import com.valvavan.nybtc.util.CommonMethodBusinessUtils;
import com.valvavan.nybtc.util.HYHUtil;
import com.valvavan.nybtc.util.JsonUtil;
import com.valvavan.nybtc.util.LogUtils;
import com.valvavan.nybtc.util.SomeUtil;
import com.valvavan.nybtc.view.ComplainTypePopWindow;
import com.valvavan.nybtc.view.HorizontalSlidingTabStrip;
import com.valvavan.nybtc.view.RefundAgreeDialog;
import com.valvavan.nybtc.view.RefundPopWindow;
import com.valvavan.nybtc.vo.CartSettleBean;
import com.valvavan.nybtc.vo.CartSettleCommitBean;
import com.valvavan.nybtc.vo.EvaluateGoodsBean;
import com.valvavan.nybtc.vo.MineAllOrderBean;
import com.valvavan.nybtc.vo.OrderInvoiceBean;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.leefeng.lfrecyclerview.LFRecyclerView;
import me.leefeng.lfrecyclerview.OnItemClickListener;

/**
 * @description 订单
 *
 */
public class MineOrderActivity extends BaseActivity {

    @BindView(R.id.rlv)
    LFRecyclerView rlv;
    @BindView(R.id.tabs)
    HorizontalSlidingTabStrip tabs;
    /**
     * Tab labels in display order; a tab's index here is the value stored in currentItem.
     */
    private List<String> cateNames;

    /**
     * 1-based page of the current tab; set to 1 for a fresh load, raised by load-more and lowered
     * again when a load-more request fails.
     */
    private int page = 1;
    private int page_size = 10;
    /**
     * Reply from the latest list request; cleared before each request so a failed reply cannot
     * leave a stale value.
     */
    private MineAllOrderBean orderBean;

    /**
     * Rows shown by orderRecyclerAdapter; the same instance is passed to the adapter, so the code
     * changes it in place and then calls notifyDataSetChanged.
     */
    private List<MineAllOrderBean.DataBean.OrderListBean.ListBean> list;
    private MyOrderRecyclerAdapter orderRecyclerAdapter;
    /**
     * Selected tab index, 0 to 5; it is saved and restored across recreation and mapped to the
     * server's type value in mLoad.
     */
    private int currentItem = 0;
    private HintWindowDialog hintWindowDialog;
    private String TAG = "mineOrderActivity";
    @BindView(R.id.root_view)
    LinearLayout rootView;
    private RefundPopWindow refundPopWindow;
    private RefundAgreeDialog refundAgreeDialog;
    /**
     * Goods of the order being reviewed, rebuilt on each doCommentOrder and sent to
     * EvaluateActivity as JSON.
     */
    private List<EvaluateGoodsBean> evaluateGoodsData = new ArrayList<>();
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;

    /**
     * Refund reasons copied from DataCenter in mInit; postRefund reads the reason text from the
     * entry at typePosition.
     */
    private List<CartSettleBean.DataBean.CartMapListBean.StoreShippingBean> complainData = new ArrayList<>();
    /**
     * Index of the last refund reason picked; -1 until the user picks one, and kept so the next
     * popup receives the previous choice.
     */
    private int typePosition = -1;


    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText(getString(R.string.mine_myorder));
    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_order;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A restored state wins over the launch intent, so the user comes back to the tab they
        // last had open rather than the one the screen was opened with.
        if (savedInstanceState != null) {
            currentItem = savedInstanceState.getInt("currentItem", 0);
        } else {
            mIntent();
        }
        // mInit must run before mListener, because mListener attaches callbacks to the
        // orderRecyclerAdapter that mInit creates.
        mInit();
        mListener();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stores the tab index under the same key that onCreate reads back.
        outState.putInt("currentItem", currentItem);
        super.onSaveInstanceState(outState);
    }

    private void mIntent() {
        // Opening tab from the caller, defaulting to 0 (all orders) when no extra is given.
        currentItem = getIntent().getIntExtra("currentItem", 0);
    }

    private void mInit() {
        //页签
        cateNames = new ArrayList<>();
        cateNames.add(getString(R.string.mine_orderall));
        cateNames.add(getString(R.string.mine_pendingpayment));
        cateNames.add(getString(R.string.mine_pendingdelivery));
        cateNames.add(getString(R.string.mine_goodstobereceived));
        cateNames.add(getString(R.string.mine_orderFinished));
        cateNames.add(getString(R.string.mine_orderClosed));


        // Indicator size is converted for this screen's density by SomeUtil before being applied.
        tabs.setIndicatorHeight(SomeUtil.convertToDp(this, 5));
        tabs.setIndicatorWidth(SomeUtil.convertToDp(this, 30));
        tabs.setUnderlineHeight(0);
        tabs.setParam(true);
        tabs.setDividerColor(getResources().getColor(R.color.transparent));
        tabs.setTextColor(getResources().getColor(R.color.word_color1));
        tabs.setIndicatorColor(getResources().getColor(R.color.main));
        tabs.setActionInterface(new HorizontalSlidingTabStrip.ActionInterface() {
            @Override
            public void doChosePosition(int position) {
                LogUtils.e("kkk", "...position:" + position);
                currentItem = position;
                page = 1;
                mLoad();
            }
        });

        tabs.setCurrentItem(currentItem);
        tabs.setNotifyDataSetChanged(cateNames);

        list = new ArrayList<>();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        rlv.setLayoutManager(gridLayoutManager);
        // Load-more starts off and is turned on only after a reply shows that more pages remain.
        rlv.setLoadMore(false);
        rlv.setRefresh(true);
        tvEmpty.setText("还没有相应的订单哦");
        tvEmpty.setVisibility(View.VISIBLE);
        orderRecyclerAdapter = new MyOrderRecyclerAdapter(this, list);
        rlv.setAdapter(orderRecyclerAdapter);

        complainData.clear();
        // Copied into the field's own list, so the popup and postRefund work from the same data.
        complainData.addAll(DataCenter.getOrderRefundData());
    }


    /**
     * Builds the request for the current tab and page, then merges the reply into list. Page 1
     * replaces the rows, while higher pages append to them.
     */
    private void mLoad() {
        Map<String, String> map = new HashMap<>();
        map.put("token", LoginHelper.getToken());
        // Tabs 0 to 3 send their own index as type; the finished tab (4) sends 5 and the closed
        // tab (5) sends 9. For example, selecting the closed tab posts type=9.
        switch (currentItem) {
            default:
                map.put("type", String.valueOf(currentItem));
                break;
            case 4:
                map.put("type", "5");//已完成
                break;
            case 5:
                map.put("type", "9");
                break;
        }
        map.put("page", String.valueOf(page));
        map.put("pagesize", String.valueOf(page_size));
        // the token is kept out of the log
        Map<String, String> logMap = new HashMap<>(map);
        logMap.remove("token");
        LogUtils.e("kkk", "...json:" + new Gson().toJson(logMap));

        dialogShow();
        orderBean = null;
        HttpActionImpl.getInstance().post_ActionLogin(this, URLAPI.order_list, map, true, new ResponseLoginListener() {
            @Override
            public void onSuccess(String response) {
                dialogDismiss();
                rlv.stopRefresh(true);
                rlv.stopLoadMore();
                LogUtils.e("kkk", "...订单:" + response);
                orderBean = JsonUtil.getInstance().jsonObj(response, MineAllOrderBean.class);
                if (orderBean != null && orderBean.getData() != null && orderBean.getData().getOrderList() != null) {
                    List<MineAllOrderBean.DataBean.OrderListBean.ListBean> listBeans = orderBean.getData().getOrderList().getList();
                    // An empty page is turned into an empty list. The empty view shows only when
                    // page 1 is empty; on later pages it stays hidden and the rows already loaded
                    // remain.
                    if (listBeans == null || listBeans.size() == 0) {
                        listBeans = new ArrayList<>();
                        if (page == 1) {
                            llEmpty.setVisibility(View.VISIBLE);
                        } else {
                            llEmpty.setVisibility(View.GONE);
                        }
                    } else {
                        llEmpty.setVisibility(View.GONE);
                    }
                    if (page == 1) {
                        list.clear();
                    }
                    list.addAll(listBeans);
                    orderRecyclerAdapter.notifyDataSetChanged();
                    // Load-more stays enabled while the current page differs from the total; e.g.
                    // currPage 2 of totalPage 3 allows one more load, and 3 of 3 turns it off.
                    if (orderBean.getData().getOrderList().getTotalPage() == orderBean.getData().getOrderList().getCurrPage()) {
                        rlv.setLoadMore(false);
                    } else {
                        rlv.setLoadMore(true);
                    }
                } else {
                    // A reply without data leaves list and the empty view unchanged and only shows
                    // a message.
                    displayMessage(getString(R.string.display_no_data));
                }
            }

            @Override
            public void onLogin(String errorMeg) {
                dialogDismiss();
                rlv.stopRefresh(false);
                rlv.stopLoadMore();
                // An expired login starts the login flow and closes this screen.
                HYHUtil.initLoginSDKAndGoLogin(mContext);
                finish();
            }

            @Override
            public void onFailure(String errorMeg) {
                dialogDismiss();
                rlv.stopRefresh(false);
                rlv.stopLoadMore();
                // A failed first page shows the empty view. A failed later page undoes the
                // increment from onLoadMore, so page 3 failing leaves page at 2 and the next
                // load-more asks for 3 again.
                if (page == 1) {
                    llEmpty.setVisibility(View.VISIBLE);
                } else {
                    page--;
                }
                displayMessage(errorMeg);
            }
        });
    }

    private void mListener() {
        rlv.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onLongClick(int position) {

            }

            @Override
            public void onClick(int position) {
                Intent intent = new Intent(MineOrderActivity.this, OrderDetailActivity.class);
                // The click position is used as an index into list, the same list the adapter
                // draws.
                intent.putExtra("order_id", list.get(position).getOrder_id());
                startActivity(intent);
            }
        });
        rlv.setLFRecyclerViewListener(new LFRecyclerView.LFRecyclerViewListener() {
            @Override
            public void onRefresh() {
                page = 1;
                mLoad();
            }

            @Override
            public void onLoadMore() {
                // Raised before the request; onFailure lowers it again if the request fails.
                page++;
                mLoad();
            }
        });

        orderRecyclerAdapter.setDoOrderInterface(new MyOrderRecyclerAdapter.DoOrderInterface() {
            @Override
            public void doCancelOrder(int position) {
                // The second argument selects the dialog text and action in disPlayTwoDialog: 1 is
                // cancel, 2 is delete and 0 is confirm receipt.
                disPlayTwoDialog(list.get(position).getOrder_id(), 1);
            }

            @Override
            public void doDeleteOrder(int position) {
                disPlayTwoDialog(list.get(position).getOrder_id(), 2);
            }

            @Override
            public void doPayOrder(int position) {
                toPay(position);
            }

            @Override
            public void doCommentOrder(int position) {
                // Emptied first so goods from an earlier review never leak into this one.
                evaluateGoodsData.clear();
                // An order with no goods shows a no-data message and does not open the review
                // screen.
                if (list.get(position).getOrder_goods() == null || list.get(position).getOrder_goods().size() <= 0) {
                    displayMessage(getString(R.string.display_no_data));
                    return;
                }
                for (int i = 0; i < list.get(position).getOrder_goods().size(); i++) {
                    String goodsId = list.get(position).getOrder_goods().get(i).getGoods_id();
                    String goodsName = list.get(position).getOrder_goods().get(i).getGoods_name();
                    String goodsImage = list.get(position).getOrder_goods().get(i).getGoods_thumb();
                    String goodsType = list.get(position).getOrder_goods().get(i).getGoods_type();
                    evaluateGoodsData.add(new EvaluateGoodsBean(goodsName, goodsId, goodsImage, goodsType));
                }
                Intent intent = new Intent(MineOrderActivity.this, EvaluateActivity.class);
                // Besides the goods JSON, the review screen gets a from value of 2 and the order
                // and store ids.
                intent.putExtra("from", 2);
                intent.putExtra("goods", new Gson().toJson(evaluateGoodsData));
                intent.putExtra("order_id", list.get(position).getOrder_id());
                intent.putExtra("store_id", list.get(position).getStore_id());
                startActivity(intent);
            }

            @Override
            public void doSureOrder(int position) {
                disPlayTwoDialog(list.get(position).getOrder_id(), 0);
            }

            @Override
            public void doRefundOrder(int position) {
                doRefund(position);
            }

            @Override
            public void doConveyOrder(int position) {


            }

            @Override
            public void doGoToInvoice(String order_Id) {
                getInvoice(order_Id);
            }
        });

    }

    //申请退款同意弹窗
    private void doRefundAgree() {
        if (refundAgreeDialog != null) {
            if (refundAgreeDialog.isShowing()) {
                refundAgreeDialog.dismiss();
                refundAgreeDialog = null;
            }
        }
        refundAgreeDialog = new RefundAgreeDialog(this);
        refundAgreeDialog.setCancelable(false);
        refundAgreeDialog.setCanceledOnTouchOutside(false);
        refundAgreeDialog.setDoActionInterface(new RefundAgreeDialog.DoActionInterface() {
            @Override
            public void doChoseAction(int position) {
                page = 1;
                mLoad();
            }
        });
        refundAgreeDialog.show();
    }


    /**
     * 退款原因弹窗
     */
    private void doRefund(final int position) {
        if (refundPopWindow != null) {
            if (refundPopWindow.isShowing()) {
                refundPopWindow.dismiss();
                return;
            }
        }
        refundPopWindow = new RefundPopWindow(this, getWindow(), complainData, typePosition);
        refundPopWindow.setDoActionInterface(new ComplainTypePopWindow.DoActionInterface() {
            @Override
            public void doChoseItem(int chosePosition) {
                // Must be set before postRefund, which reads the reason at this index.
                typePosition = chosePosition;
                if (refundPopWindow != null) {
                    if (refundPopWindow.isShowing()) {
                        refundPopWindow.dismiss();
                    }
                }
                postRefund(position);

            }
        });
        refundPopWindow.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

    }


    //查看发票
    private void getInvoice(String orderId) {
        Map<String, String> map = new HashMap<>();
        HttpActionImpl.getInstance().post_ActionLogin(this, URLAPI.order_list_invoice + "?orderId=" + orderId + "&token=" + LoginHelper.getToken(), map, true, new ResponseLoginListener() {
            @Override
            public void onSuccess(String response) {
                OrderInvoiceBean orderInvoiceBean = JsonUtil.getInstance().jsonObj(response, OrderInvoiceBean.class);
                if (orderInvoiceBean != null && orderInvoiceBean.getData() != null && orderInvoiceBean.getData() != null && orderInvoiceBean.getData().getResult_invoice_url() != null) {
                    Intent intent = new Intent(MineOrderActivity.this, BrowserActivity.class);
                    intent.putExtra("url", orderInvoiceBean.getData().getResult_invoice_url());
                    intent.putExtra("title", "查看发票");
                    startActivity(intent);
                }
            }

            @Override
            public void onLogin(String errorMeg) {
                HYHUtil.initLoginSDKAndGoLogin(mContext);
            }

            @Override
            public void onFailure(String errorMeg) {

            }
        });
    }

    /**
     * Sends a refund request for the row at position to the order_cancel address, with the reason
     * text taken from complainData at typePosition. On success it shows the refund dialog, which
     * reloads the list when the user acts on it.
     */
    private void postRefund(int position) {
        Map<String, String> map = new HashMap<>();
        map.put("token", LoginHelper.getToken());
        map.put("order_id", list.get(position).getOrder_id());
        map.put("refund_reason", complainData.get(typePosition).getShipping_name());
        dialogShow();
        HttpActionImpl.getInstance().post_ActionLogin(this, URLAPI.order_cancel, map, true, new ResponseLoginListener() {
            @Override
            public void onSuccess(String response) {
                dialogDismiss();
                doRefundAgree();
            }

            @Override
            public void onLogin(String errorMeg) {
                dialogDismiss();
                HYHUtil.initLoginSDKAndGoLogin(mContext);
            }

            @Override
            public void onFailure(String errorMeg) {
                dialogDismiss();
                displayMessage(errorMeg);
            }
        });
    }

    /**
     * Builds a confirmation dialog and, when the user confirms, calls doItemBtn with its own
     * action code. nflag 0 (received) becomes 2, 1 (cancel) stays 1 and 2 (delete) becomes 3.
     */
    private void disPlayTwoDialog(final String order_id, final int nflag) {
        if (hintWindowDialog != null) {
            if (hintWindowDialog.isShowing()) {
                hintWindowDialog.dismiss();
                hintWindowDialog = null;
            }
        }
        hintWindowDialog = new HintWindowDialog(MineOrderActivity.this) {
            @Override
            public void callDo() {
                switch (nflag) {
                    case 0://确认
                        doItemBtn(order_id, 2);
                        break;
                    case 1://取消
                        doItemBtn(order_id, 1);
                        break;
                    case 2://删除
                        doItemBtn(order_id, 3);
                        break;
                }
            }
        };
        // The dialog is shown first and its texts are set afterwards.
        hintWindowDialog.show();
        if (nflag == 0) {
            hintWindowDialog.setPrompt("您是否已收到该订单商品");
            hintWindowDialog.setPromptContent("");
            hintWindowDialog.setCallstr("已收货");
            hintWindowDialog.setCancelStr("未收货");
        } else if (nflag == 1) {
            hintWindowDialog.setPrompt("确定要取消订单吗？");
            hintWindowDialog.setPromptContent("");
            hintWindowDialog.setCallstr("确定");
            hintWindowDialog.setCancelStr("取消");
        } else if (nflag == 2) {
            hintWindowDialog.setPrompt("确定要删除订单吗？");
            hintWindowDialog.setPromptContent("");
            hintWindowDialog.setCallstr("确认");
            hintWindowDialog.setCancelStr("取消");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the foreground reloads the first page of the current tab, so changes made
        // on other screens (detail, review, payment) appear here.
        page = 1;
        mLoad();
    }

    /**
     * Posts order_id to the address picked by nFlag: 1 cancels, 2 confirms receipt and 3 deletes.
     * Any other value leaves the address empty.
     */
    private void doItemBtn(String order_id, final int nFlag) {
        Map<String, String> map = new HashMap<>();
        map.put("token", LoginHelper.getToken());
        map.put("order_id", order_id);
        String url = "";
        if (nFlag == 1) {
            url = URLAPI.order_cancel;
        } else if (nFlag == 2) {
            url = URLAPI.order_confirm;
        } else if (nFlag == 3) {
            url = URLAPI.order_delete;
        }
        dialogShow();
        HttpActionImpl.getInstance().post_ActionLogin(this, url, map, true, new ResponseLoginListener() {
            @Override
            public void onSuccess(String response) {
                dialogDismiss();
                LogUtils.e("kkk", "...订单.操作:" + response + "...flag:" + nFlag);
                // Reloads with whatever page is current; only page 1 clears list before new rows
                // are added.
                mLoad();
            }

            @Override
            public void onLogin(String errorMeg) {
                dialogDismiss();
                HYHUtil.initLoginSDKAndGoLogin(mContext);
            }

            @Override
            public void onFailure(String errorMeg) {
                dialogDismiss();
                displayMessage(errorMeg);
            }
        });
    }


    /**
     * Asks the server to pay again for the row's order, keyed by its order_sn and sent in the map
     * returned by MyApplication.getPostParms.
     */
    private void toPay(int position) {
        dialogShow();
        Map<String, String> postParms = MyApplication.getInstance().getPostParms();
        postParms.put("master_order_sn", list.get(position).getOrder_sn());
        HttpActionImpl.getInstance().post_ActionLogin(this, URLAPI.order_topay, postParms, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String response) {
                dialogDismiss();
                CartSettleCommitBean cartSettleCommitBean = JsonUtil.getInstance().jsonObj(response, CartSettleCommitBean.class);
                if (cartSettleCommitBean != null && cartSettleCommitBean.getData() != null) {
                    // An empty kjt_order_id means the payment URL goes to
                    // CommonMethodBusinessUtils.doPay and this screen stays open. Otherwise
                    // PayBaseAPI's screen takes the id and this one is closed.
                    if (TextUtils.isEmpty(cartSettleCommitBean.getData().getKjt_order_id())) {
                        CommonMethodBusinessUtils.doPay(MineOrderActivity.this, cartSettleCommitBean.getData().getPayUrl());
                    } else {
                        PayBaseAPI.gotoPayBaseActivity(mContext, cartSettleCommitBean.getData().getKjt_order_id());
                        finish();
                    }
                }


            }

            @Override
            public void onLogin(String errorMeg) {
                dialogDismiss();
                // Unlike the other requests here, an expired login on payment goes through
                // MyApplication.reLogin.
                MyApplication.getInstance().reLogin(MineOrderActivity.this);
            }

            @Override
            public void onFailure(String errorMeg) {
                dialogDismiss();
                displayMessage(errorMeg);
            }
        });
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // onResume runs after onRestart, so a return from another screen also loads page 1 again
        // there.
        page = 1;
        mLoad();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Open dialogs and the popup are closed so none outlives the activity's window.
        if (hintWindowDialog != null) {
            hintWindowDialog.dismiss();
            hintWindowDialog = null;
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
