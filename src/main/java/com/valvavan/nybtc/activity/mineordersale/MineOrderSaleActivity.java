/*
 * Shows the signed-in user's sold orders as a list, filtered by five status tabs and fetched page
 * by page from the server. mLoad builds the request from the shared fields currentItem (the tab)
 * and page. It runs on a tab change, pull-to-refresh, load-more and every onResume. A response
 * replaces the rows when page is 1 and appends them otherwise. The adapter reports row actions
 * through DoOrderInterface: cancel asks for confirmation and then posts, remind posts at once, and
 * ship opens OrderShipEditActivity. A successful cancel calls mLoad again, while a login response
 * from any request except the send post moves to LoginActivity and closes this screen.
 */
package com.valvavan.nybtc.activity.mineordersale;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.abase.BaseActivity;
import com.valvavan.nybtc.activity.login.LoginActivity;
import com.valvavan.nybtc.adapter.MyOrderSaleRecyclerAdapter;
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
 * Adapter callbacks pass a row position, which indexes the same list instance that was handed to
 * the adapter.
 */
public class MineOrderSaleActivity extends BaseActivity
        implements MyOrderSaleRecyclerAdapter.DoOrderInterface {
    @BindView(R.id.tabs)
    HorizontalSlidingTabStrip tabs;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.rlv)
    LFRecyclerView rlv;

    /**
     * Tab labels in order; a label's index is the value stored in currentItem and mapped to a
     * status by getTypeStr.
     */
    private List<String> cateNames;
    /**
     * Backing list shared with the adapter; it is cleared and filled in place so the adapter sees
     * each change after notifyDataSetChanged.
     */
    private List<MineOrderBean.ResultBean.OrderListBean> list;
    private MyOrderSaleRecyclerAdapter orderRecyclerAdapter;
    private MineOrderBean orderBean;
    /**
     * One-based page number sent as "p". Tab changes, refresh and onResume set it to 1, load-more
     * increments it, and a failed later page steps it back.
     */
    private int page = 1;
    private int page_size = 10;

    /**
     * Selected tab index, 0 to 4.
     */
    private int currentItem = 0;
    /**
     * Holds the latest trimmed text typed into the send dialog's field.
     */
    String invoice_no = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_order;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText("已出售");
    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // After recreation the saved tab wins; on a fresh start the launching intent's
        // "currentItem" extra picks the tab, defaulting to 0.
        if(savedInstanceState!=null){
            currentItem = savedInstanceState.getInt("currentItem", 0);
        }else{
            mIntent();
        }

        // No load happens here; the first request comes from onResume, which runs after onCreate,
        // so list and adapter already exist when it arrives.
        mInit();
        mListener();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Keeps the selected tab across recreation; onCreate reads it back under the same key.
        outState.putInt("currentItem",currentItem);
        super.onSaveInstanceState(outState);
    }

    private void mIntent() {
        currentItem = getIntent().getIntExtra("currentItem", 0);
    }

    private void mInit() {
        cateNames = new ArrayList<String>();
        cateNames.add("全部");
        cateNames.add("待支付");
        cateNames.add("待发货");
        cateNames.add("已发货");
        cateNames.add("已完成");

        tabs.setPhoneWidth(AppInfoHelper.getPhoneWidth(MineOrderSaleActivity.this));
        tabs.setIndicatorHeight(SomeUtil.convertToDp(MineOrderSaleActivity.this, 3));
        tabs.setUnderlineHeight(0);

        tabs.setParam(true);
        tabs.setDividerColor(getResources().getColor(R.color.transparent));
        tabs.setTextColor(getResources().getColor(R.color.word_color3));
        tabs.setIndicatorColor(getResources().getColor(R.color.word_color1));
        // Selecting a tab resets to page 1 so the new status's rows replace the old ones rather
        // than being appended.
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
        // Load-more starts off; a successful response turns it on, and it is turned off again once
        // the last page is reached.
        rlv.setLoadMore(false);
        rlv.setRefresh(true);

        tvEmpty.setText("还没有相应的订单哦");
        tvEmpty.setVisibility(View.VISIBLE);

        orderRecyclerAdapter = new MyOrderSaleRecyclerAdapter(this, list);
        orderRecyclerAdapter.setDoOrderInterface(this);
        rlv.setAdapter(orderRecyclerAdapter);
    }

    private void mLoad() {
        dialogShow();
        // For example, tab 2 on page 3 appends "&order_status=WAITSEND&token=…&p=3", and tab 0
        // sends an empty order_status.
        String url = URLAPI.my_sell_list + "&order_status=" + getTypeStr(currentItem)
                + "&token=" + LoginHelper.getToken() + "&p=" + page;
        // Cleared so that a response which fails to parse leaves orderBean null and takes the
        // no-data branch.
        orderBean = null;
        HttpActionImpl.getInstance().get_ActionLogin(this, url, true, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                // Spinners are stopped and load-more is enabled first; the page check further down
                // may disable it again.
                rlv.stopRefresh(true);
                rlv.stopLoadMore();
                rlv.setLoadMore(true);
                orderBean = JsonUtil.getInstance().jsonObj(result, MineOrderBean.class);
                // A null bean or a null order list shows the no-data message and leaves the
                // current rows untouched.
                if (orderBean != null && orderBean.getResult().getOrder_list() != null) {
                    List<MineOrderBean.ResultBean.OrderListBean> mList = orderBean.getResult().getOrder_list();
                    llEmpty.setVisibility(View.GONE);
                    // An empty page shows the empty view only on page 1; on a later page the rows
                    // already loaded stay and the empty view stays hidden.
                    if (mList == null || mList.size() == 0) {
                        mList = new ArrayList<>();
                        if (page == 1) {
                            llEmpty.setVisibility(View.VISIBLE);
                        } else {
                            llEmpty.setVisibility(View.GONE);
                        }
                    }
                    // Page 1 replaces the rows and later pages append to them.
                    if (page == 1) {
                        list.clear();
                    }
                    list.addAll(mList);

                    orderRecyclerAdapter.notifyDataSetChanged();


                    if (orderBean.getResult().getPage() != null) {
                        // Load-more is switched off when nowPage equals totalPages, e.g. nowPage 3
                        // of 3; without page info the earlier setLoadMore(true) stands.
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


                // A login response means the session is not usable, so the user is sent to log in
                // and this screen is closed.
                startActivity(new Intent(MineOrderSaleActivity.this, LoginActivity.class));
                finish();
            }

            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
                rlv.stopRefresh(false);
                rlv.stopLoadMore();
                // After a failed later page, the rows already loaded stay visible. The empty view
                // is shown only when the first page fails, and a failed later page is requested
                // again on the next load-more.
                if (page == 1) {
                    llEmpty.setVisibility(View.VISIBLE);
                } else {
                    page--;
                }
            }
        });
    }

    /**
     * 返回标签位置对应的订单状态参数（全部、待支付、待发货、已发货、已完成）
     */
    private String getTypeStr(int type) {
        String typeStr = "";
        // Any index outside 0 to 4 falls through with the empty string, the same value tab 0
        // sends.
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
                typeStr = "PASTSEND";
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
                // A refresh always goes back to page 1, so the result replaces the rows.
                page = 1;
                mLoad();
            }

            @Override
            public void onLoadMore() {
                // Requests the next page; if it fails, onFailure steps page back so the same page
                // is asked for again.
                page++;
                mLoad();
            }
        });
    }


    /**
     * nflag chooses the endpoint: 0 confirm, 1 cancel sending, 2 delete, 3 remind to pay; any
     * other value leaves the url empty. The body carries order_id and token.
     */
    private void postLoad(String order_id, int nflag) {
        dialogShow();
        String url = "";
        switch (nflag) {
            case 0:
                url = URLAPI.ORDER_CONFIRM;
                break;
            case 1:
                url = URLAPI.order_cancel_send;
                break;
            case 2:
                url = URLAPI.DEL_ORDER;
                break;
            case 3:
                url = URLAPI.remind_pay;
                break;
        }
        Map<String, String> params = new HashMap<>();
        params.put("order_id", order_id);
        params.put("token", LoginHelper.getToken());
        HttpActionImpl.getInstance().post_ActionLogin(this, url, params, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                // A reminder does not change the order, so its result is only shown as the
                // server's message; the other actions reload the current tab and page.
                if (nflag == 3) {
                    ResultBean resultBean = JsonUtil.getInstance().jsonObj(result, ResultBean.class);
                    displayMessage(resultBean.getMsg().toString());
                } else {
                    mLoad();
                }
            }

            @Override
            public void onLogin(String result) {
                // Same login handling as the list load: open LoginActivity and close this screen.
                startActivity(new Intent(MineOrderSaleActivity.this, LoginActivity.class));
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
        // Cancelling goes through a confirmation dialog with flag 1 and is posted only if the user
        // confirms.
        disPlayTwoDialog(list.get(position).getOrder_id(), 1);
    }

    @Override
    public void doShipOrder(int position) {
        // The edit screen receives only the order id; when the user comes back, onResume reloads
        // page 1 of the current tab.
        Intent intent = new Intent(MineOrderSaleActivity.this, OrderShipEditActivity.class);
        intent.putExtra("order_id", list.get(position).getOrder_id());
        startActivity(intent);
    }

    @Override
    public void doRemindOrder(int position) {
        // Reminders are posted at once, without a confirmation dialog.
        postLoad(list.get(position).getOrder_id(), 3);
    }

    /**
     * Confirmation dialog whose message is chosen by nflag 0 to 2. The cancel button only
     * dismisses it, and the confirm button posts the action through postLoad.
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
                md_tv1.setText("确定取消出售吗？您所支付的保证金将不会退回");
                break;
            case 2:
                md_tv1.setText("确定删除订单?");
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

                // Only flags 0 to 2 send a request; any other value just closes the dialog.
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
                    default:
                        break;
                }
                myDialog.dismiss();
            }
        });
    }

    /**
     * Dialog asking for a waybill number. The text watcher copies each edit into the invoice_no
     * field, and confirming with an empty value shows a prompt and keeps the dialog open.
     */
    private void disPlaySendDialog(final String order_id) {
        final Dialog myDialog = new Dialog(this, R.style.myDialogStyle);
        myDialog.show();
        myDialog.getWindow().setContentView(R.layout.mydialog_two_edit);
        TextView view = (TextView) myDialog.getWindow().findViewById(R.id.md_tv1);
        EditText md_et = (EditText) myDialog.getWindow().findViewById(R.id.md_et);
        TextView md_tv2 = (TextView) myDialog.getWindow().findViewById(R.id.md_tv2);
        TextView md_tv3 = (TextView) myDialog.getWindow().findViewById(R.id.md_tv3);
        md_tv3.setText(getResources().getString(R.string.sure));

        md_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Trimming stores an entry made only of spaces as an empty string.
                invoice_no = editable.toString().trim();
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

                if (SomeUtil.isStrNull(invoice_no)) {
                    displayMessage("请填写顺丰运单号");
                } else {
                    // The request is sent and the dialog is closed only when a number was entered.
                    postSendLoad(order_id, invoice_no);
                    myDialog.dismiss();
                }


            }
        });
    }

    /**
     * Posts order_id, token and the waybill number to the vendor send endpoint and reloads the
     * list with mLoad on success.
     */
    private void postSendLoad(String order_id, String invoice_no) {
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
                startActivity(new Intent(MineOrderSaleActivity.this, LoginActivity.class));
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
    protected void onResume() {
        super.onResume();
        // Each time the screen comes to the front, including the first start and a return from
        // OrderShipEditActivity, page 1 of the current tab is fetched again.
        page = 1;
        mLoad();
    }
}
