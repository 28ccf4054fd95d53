/*
 * Shows the signed-in user's bought orders under five status tabs, paging the selected tab's
 * results into one list, and lets the user confirm receipt, cancel or pay for an order. The
 * selected tab index comes from the launching intent or from saved state. getTypeStr maps it to an
 * order_status value, which mLoad combines with the page and token into each GET request. Choosing
 * a tab, pulling to refresh and onResume reset the page to 1, and load-more advances it. Row
 * actions arrive through DoOrderInterface as positions into list; confirm and cancel go through a
 * two-button dialog to postLoad, which posts to an endpoint chosen by a numeric flag.
 */
package com.valvavan.nybtc.activity.mineorderbuy;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.abase.BaseActivity;
import com.valvavan.nybtc.activity.login.LoginActivity;
import com.valvavan.nybtc.activity.pay.OrderPayActivity;
import com.valvavan.nybtc.adapter.MyOrderRecyclerAdapter;
import com.valvavan.nybtc.constant.URLAPI;
import com.valvavan.nybtc.myhelper.AppInfoHelper;
import com.valvavan.nybtc.myhelper.LoginHelper;
import com.valvavan.nybtc.myhttp.HttpActionImpl;
import com.valvavan.nybtc.myinterfaces.ResponseLoginListener;
import com.valvavan.nybtc.util.JsonUtil;
import com.valvavan.nybtc.util.SomeUtil;
import com.valvavan.nybtc.view.HorizontalSlidingTabStrip;
import com.valvavan.nybtc.vo.MineOrderBean;
import com.valvavan.nybtc.vo.ResultBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.leefeng.lfrecyclerview.LFRecyclerView;

/**
 * 功能：买单页
 */
public class MineOrderBuyActivity extends BaseActivity implements MyOrderRecyclerAdapter.DoOrderInterface {
    /**
     * Holds only the latest parsed response, because mLoad clears it before each request.
     */
    private MineOrderBean orderBean;
    private List<String> cateNames;
    /**
     * Rows gathered across loaded pages. Positions passed to the DoOrderInterface callbacks are
     * used as indexes into this list.
     */
    private List<MineOrderBean.ResultBean.OrderListBean> list;

    /**
     * 显示数据的recyclerView
     */
    @BindView(R.id.rlv)
    LFRecyclerView rlv;
    @BindView(R.id.tabs)
    HorizontalSlidingTabStrip tabs;

    /**
     * Page number sent as p, counting from 1. It is stepped back when a later page fails, so the
     * next load-more asks for that page again.
     */
    private int page = 1;
    private int page_size = 10;
    /**
     * Index of the selected tab, 0 to 4 in the order of cateNames. It picks the order_status
     * filter and is saved across recreation.
     */
    private int currentItem = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_order;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText("已购买");
    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated activity restores the tab it was on, and only a fresh start reads the tab
        // from the intent, so recreation does not jump back to the tab first requested.
        if (savedInstanceState != null) {
            currentItem = savedInstanceState.getInt("currentItem", 0);
        } else {
            mIntent();
        }
        mInit();
        mListener();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt("currentItem", currentItem);
        super.onSaveInstanceState(outState);
    }

    private void mIntent() {
        currentItem = getIntent().getIntExtra("currentItem", 0);
    }

    private void mInit() {
        // Tab titles are all, awaiting payment, awaiting shipment, awaiting receipt and completed.
        // Their positions must match the cases in getTypeStr.
        cateNames = new ArrayList<>();
        cateNames.add("全部");
        cateNames.add("待支付");
        cateNames.add("待发货");
        cateNames.add("待收货");
        cateNames.add("已完成");

        tabs.setPhoneWidth(AppInfoHelper.getPhoneWidth(this));
        tabs.setIndicatorHeight(SomeUtil.convertToDp(this, 3));
        tabs.setUnderlineHeight(0);
        tabs.setParam(true);
        tabs.setDividerColor(getResources().getColor(R.color.transparent));
        tabs.setTextColor(getResources().getColor(R.color.word_color3));
        tabs.setIndicatorColor(getResources().getColor(R.color.word_color1));
        // Choosing a tab stores its index and reloads from page 1 with the new status filter.
        tabs.setActionInterface(new HorizontalSlidingTabStrip.ActionInterface() {
            @Override
            public void doChosePosition(int position) {
                currentItem = position;
                page = 1;
                mLoad();
            }
        });
        tabs.setCurrentItem(currentItem);
        tabs.setNotifyDataSetChanged(cateNames);

        list = new ArrayList<>();
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        rlv.setLayoutManager(layoutManager);
        // 设置加载更多的样式（可选）
        rlv.setLoadMore(false);
        // Load-more starts off, and the placeholder text is set once here; mLoad only toggles
        // llEmpty around it.
        rlv.setRefresh(true);
        //设置没有数据时显示的内容
        tvEmpty.setText("还没有相应的订单哦");
        tvEmpty.setVisibility(View.VISIBLE);
    }

    /**
     * For tab 1 and page 2 this requests my_buy_list + "&order_status=WAITPAY&token=...&p=2". Page
     * 1 replaces the list and later pages are appended to it.
     */
    private void mLoad() {
        dialogShow();
        final String url = URLAPI.my_buy_list + "&order_status=" + getTypeStr(currentItem) + "&token=" + LoginHelper.getToken() + "&p=" + page;
        orderBean = null;
        HttpActionImpl.getInstance().get_ActionLogin(this, url, true, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                rlv.stopRefresh(true);
                rlv.stopLoadMore();
                // Load-more is switched on first and turned off below only when the response says
                // this is the last page. With no page info, or no order_list, it stays on.
                rlv.setLoadMore(true);
                orderBean = JsonUtil.getInstance().jsonObj(result, MineOrderBean.class);
                // A response that fails to parse or has no order_list shows the no-data message
                // and leaves list as it was.
                if (orderBean != null && orderBean.getResult().getOrder_list() != null) {
                    List<MineOrderBean.ResultBean.OrderListBean> mList = orderBean.getResult().getOrder_list();
                    llEmpty.setVisibility(View.GONE);
                    // Only an empty first page shows the placeholder; an empty later page keeps
                    // earlier rows visible.
                    if (mList == null || mList.size() == 0) {
                        mList = new ArrayList<>();
                        if (page == 1) {
                            llEmpty.setVisibility(View.VISIBLE);
                        } else {
                            llEmpty.setVisibility(View.GONE);
                        }
                    }
                    if (page == 1) {
                        list.clear();
                    }
                    list.addAll(mList);
                    if (orderBean.getResult().getPage() != null) {
                        // For example, nowPage 5 of totalPages 5 turns load-more off, while 4 of 5
                        // leaves it on.
                        if (orderBean.getResult().getPage().getTotalPages() == orderBean.getResult().getPage().getNowPage()) {
                            rlv.setLoadMore(false);
                        } else {
                            rlv.setLoadMore(true);
                        }
                    }
                } else {
                    displayMessage(getString(R.string.display_no_data));
                }
            }

            @Override
            public void onLogin(String result) {
                dialogDismiss();
                rlv.stopRefresh(false);
                rlv.stopLoadMore();
                startActivity(new Intent(MineOrderBuyActivity.this, LoginActivity.class));
                finish();
            }

            // On page 1 the placeholder is shown. On a later page the counter steps back, so a
            // failed page 3 sets page to 2 and the next load-more asks for 3 again.
            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
                rlv.stopRefresh(false);
                rlv.stopLoadMore();
                if (page == 1) {
                    llEmpty.setVisibility(View.VISIBLE);
                } else {
                    page--;
                }
            }
        });
    }

    /**
     * Tab indexes 1 to 4 map to the status codes below. Index 0, and any index outside 0 to 4,
     * sends an empty order_status value.
     */
    private String getTypeStr(int type) {
        String typeStr = "";
        switch (type) {
            case 0:
                typeStr = "";
                break;
            case 1:
                typeStr = "WAITPAY";
                break;
            case 2:
                typeStr = "WAITSEND";
                break;
            case 3:
                typeStr = "ADMIN_SUCCESS";
                break;
            case 4:
                typeStr = "FINISH";
                break;
        }
        return typeStr;
    }

    private void mListener() {
        rlv.setLFRecyclerViewListener(new LFRecyclerView.LFRecyclerViewListener() {
            @Override
            public void onRefresh() {
                page = 1;
                mLoad();
            }

            @Override
            public void onLoadMore() {
                page++;
                mLoad();
            }
        });
    }

    /**
     * 根据nflag 分别请求对应的接口地址
     *
     * @param order_id
     * @param nflag
     */
    private void postLoad(String order_id, final int nflag) {
        dialogShow();
        String url = "";
        // Flag 0 confirms receipt, 1 cancels, 2 deletes and 3 posts to ORDER_remindMsg. Any other
        // flag leaves url empty.
        switch (nflag) {
            case 0:
                url = URLAPI.ORDER_CONFIRM;
                break;
            case 1:
                //订单取消接口
                url = URLAPI.ORDER_CANCE;
                break;
            case 2:
                //订单删除接口
                url = URLAPI.DEL_ORDER;
                break;
            case 3:
                url = URLAPI.ORDER_remindMsg;
                break;
        }

        Map<String, String> params = new HashMap<>();
        params.put("order_id", order_id);
        params.put("token", LoginHelper.getToken());
        HttpActionImpl.getInstance().post_ActionLogin(this, url, params, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                // Flag 3 only shows the msg field of the response. The other flags call mLoad
                // again with the current tab and page so the changed order is fetched again.
                if (nflag == 3) {
                    ResultBean resultBean = JsonUtil.getInstance().jsonObj(result, ResultBean.class);
                    displayMessage(resultBean.getMsg().toString());
                } else {
                    mLoad();
                }
            }

            @Override
            public void onLogin(String result) {
                startActivity(new Intent(MineOrderBuyActivity.this, LoginActivity.class));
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
    public void doCancelOrder(int position) {
        // Flag 1 asks for confirmation before cancelling the order at this position.
        disPlayTwoDialog(list.get(position).getOrder_id(), 1);
    }

    @Override
    public void doDeleteOrder(int position) {
    }

    /**
     * 支付
     *
     * @param position
     */
    @Override
    public void doPayOrder(int position) {
        //getOrder_sn() 订单编号
        //getOrder_id() 订单id
        //getOrder_amount() 支付金额
        Intent intent = new Intent(this, OrderPayActivity.class);
        intent.putExtra("order_id", list.get(position).getOrder_id());
        intent.putExtra("order_sn", list.get(position).getOrder_sn());
        intent.putExtra("payables", list.get(position).getOrder_amount());
        startActivity(intent);
    }

    @Override
    public void doCommentOrder(int position) {
    }

    /**
     * Flag 0 asks for confirmation before confirming receipt of the order at this position.
     */
    @Override
    public void doSureOrder(int position) {
        //确认收货
        disPlayTwoDialog(list.get(position).getOrder_id(), 0);
    }

    @Override
    public void doConveyOrder(int position) {
    }

    @Override
    public void doRefundOrder(int position) {
    }

    @Override
    public void doGoToInvoice(String order_id) {
    }

    /**
     * nflag picks the message for 0 to 2, and any other flag leaves md_tv1 with its layout text.
     * Confirm forwards only flags 0, 1 and 2 to postLoad and closes the dialog in every case.
     */
    private void disPlayTwoDialog(final String order_id, final int nflag) {
        final Dialog myDialog = new Dialog(this, R.style.myDialogStyle);
        myDialog.show();
        myDialog.getWindow().setContentView(R.layout.mydialog_two_sim);
        TextView md_tv1 = (TextView) myDialog.getWindow().findViewById(R.id.md_tv1);
        TextView md_tv2 = (TextView) myDialog.getWindow().findViewById(R.id.md_tv2);
        TextView md_tv3 = (TextView) myDialog.getWindow().findViewById(R.id.md_tv3);
        switch (nflag) {
            case 0:
                md_tv1.setText("是否确定收货?");
                break;
            case 1:
                md_tv1.setText("是否取消订单?");
                break;
            case 2:
                md_tv1.setText("是否删除订单?");
                break;
        }
        md_tv2.setText(getResources().getString(R.string.cancel));
        md_tv3.setText(getResources().getString(R.string.sure));
        md_tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });
        md_tv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (nflag) {
                    case 0:
                        postLoad(order_id, nflag);
                        break;
                    case 1:
                        postLoad(order_id, nflag);
                        break;
                    case 2:
                        postLoad(order_id, nflag);
                        break;
                }
                myDialog.dismiss();
            }
        });
    }

    /**
     * Every return to this screen, including the first after onCreate, reloads the selected tab
     * from page 1.
     */
    @Override
    protected void onResume() {
        super.onResume();
        page = 1;
        mLoad();
    }

    /**
     * 其他页面为空的提示信息
     */
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    /**
     * Its text is set in mInit, and it shows or hides together with llEmpty.
     */
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
}
