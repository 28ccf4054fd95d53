/*
 * Shows the signed-in user's items on sale as a paged list with pull-to-refresh and load-more, and
 * cancels a sale after a confirmation dialog. onCreate wires the list view to one shared ArrayList
 * and installs the refresh listener. onResume, pull-to-refresh and a successful cancel all reset
 * page to 1 and call mLoad, while load-more advances page first. mLoad fetches one page, replaces
 * the rows on page 1 or appends them otherwise, and uses the response's page info to decide
 * whether load-more stays on. The onLogin callback of either request opens LoginActivity.
 */
package com.valvavan.nybtc.activity.mineordersale;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.abase.BaseActivity;
import com.valvavan.nybtc.activity.login.LoginActivity;
import com.valvavan.nybtc.adapter.MineSalesRecyclerAdapter;
import com.valvavan.nybtc.constant.URLAPI;
import com.valvavan.nybtc.myhelper.LoginHelper;
import com.valvavan.nybtc.myhttp.HttpActionImpl;
import com.valvavan.nybtc.myinterfaces.ResponseLoginListener;
import com.valvavan.nybtc.util.JsonUtil;
import com.valvavan.nybtc.vo.MineBuySaleBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.leefeng.lfrecyclerview.LFRecyclerView;

/**
 * Lists the items the user currently has on sale and lets a sale be cancelled.
 */

public class MineSalesActivity extends BaseActivity implements MineSalesRecyclerAdapter.DoActionInterface {

    @BindView(R.id.rlv)
    LFRecyclerView rlv;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;


    private MineSalesRecyclerAdapter mineSalesRecyclerAdapter;
    /**
     * Backing list handed to the adapter in mInit and only changed in place (clear, addAll), so
     * the adapter always draws from this same object and its row positions index straight into it.
     */
    private List<MineBuySaleBean.ResultBean.ListBean> list;

    /**
     * One-based page number sent as the p parameter; set back to 1 before every full reload and
     * raised only by load-more.
     */
    private int page = 1;

    private MineBuySaleBean mineBuySaleBean;

    @Override
    protected void onBackClick() {
        super.onBackClick();
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_common_list;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText("正在出售");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInit();
        mListener();
    }

    /**
     * One-column grid with load-more off until a response shows more pages. This must run before
     * the first mLoad, which comes from onResume, because mLoad writes into list and notifies the
     * adapter.
     */
    private void mInit() {
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        rlv.setLayoutManager(layoutManager);
        rlv.setLoadMore(false);
        rlv.setRefresh(true);

        list = new ArrayList<>();
        mineSalesRecyclerAdapter = new MineSalesRecyclerAdapter(this, list);
        mineSalesRecyclerAdapter.setDoActionInterface(this);

        rlv.setAdapter(mineSalesRecyclerAdapter);

    }

    private void mLoad() {
        dialogShow();
        String url = URLAPI.buying_list + "&token=" + LoginHelper.getToken() + "&type=1" + "&p=" + page;
        HttpActionImpl.getInstance().get_ActionLogin(this, url, true, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                // Both indicators are stopped whatever started the load, since refresh, load-more
                // and resume all share this callback.
                rlv.stopRefresh(true);
                rlv.stopLoadMore();
                mineBuySaleBean = JsonUtil.getInstance().jsonObj(result, MineBuySaleBean.class);
                List<MineBuySaleBean.ResultBean.ListBean> mList = mineBuySaleBean.getResult().getList();
                // A missing or empty page becomes an empty list so addAll below still works. The
                // empty view shows only for the first page: page 2 returning no rows hides it and
                // keeps the page 1 rows on screen.
                if (mList == null || mList.size() == 0) {
                    mList = new ArrayList<>();
                    if (page == 1) {
                        llEmpty.setVisibility(View.VISIBLE);
                    } else {
                        llEmpty.setVisibility(View.GONE);
                    }
                } else {
                    llEmpty.setVisibility(View.GONE);
                }

                // Page 1 replaces the rows and later pages append, so refresh and load-more go
                // through this one path.
                if (page == 1) {
                    list.clear();
                }

                list.addAll(mList);
                mineSalesRecyclerAdapter.notifyDataSetChanged();

                // Load-more stays on only while nowPage differs from totalPages: with totalPages 3
                // and nowPage 2 it stays on, the next scroll asks for p=3, and that response turns
                // it off. Without page info the previous setting is kept.
                if (mineBuySaleBean.getResult().getPage() != null) {
                    if (mineBuySaleBean.getResult().getPage().getTotalPages() == mineBuySaleBean.getResult().getPage().getNowPage()) {
                        rlv.setLoadMore(false);
                    } else {
                        rlv.setLoadMore(true);
                    }
                }

            }

            @Override
            public void onLogin(String result) {
                dialogDismiss();
                // On a login request the indicators stop, load-more goes off, and this screen
                // closes once LoginActivity has been started.
                rlv.stopRefresh(false);
                rlv.stopLoadMore();
                rlv.setLoadMore(false);
                startActivity(new Intent(MineSalesActivity.this, LoginActivity.class));
                finish();
            }

            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
                rlv.stopRefresh(false);
                rlv.stopLoadMore();
                // Load-more goes off after a failure, so only a refresh or a resume fetches again,
                // and both reset page to 1. The empty view appears only when the first page
                // failed.
                rlv.setLoadMore(false);
                if (page == 1) {
                    llEmpty.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * refresh and load-more listener
     */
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

    @Override
    protected void onResume() {
        super.onResume();
        // Loading runs on every resume, which includes the first display after onCreate, so
        // changes made on other screens show up on return. The list restarts from the first page.
        page = 1;
        mLoad();
    }

    /**
     * Called by the adapter with a row position; since the adapter shares list, that position
     * picks the id of the same item.
     */
    @Override
    public void doCancelAction(int position) {
        disPlayTwoDialog(list.get(position).getId());
    }

    /**
     * The dialog is shown first and then given its layout, and the text views are looked up only
     * after setContentView has put them in the window.
     */
    private void disPlayTwoDialog(final String id) {
        final Dialog myDialog = new Dialog(this, R.style.myDialogStyle);
        myDialog.show();
        myDialog.getWindow().setContentView(R.layout.mydialog_two_sim);
        TextView md_tv1 = (TextView) myDialog.getWindow().findViewById(R.id.md_tv1);
        final TextView md_tv2 = (TextView) myDialog.getWindow().findViewById(R.id.md_tv2);
        final TextView md_tv3 = (TextView) myDialog.getWindow().findViewById(R.id.md_tv3);


        md_tv1.setText("确定取消出售吗？您所支付的保证金将原路退回");

        md_tv3.setText(getResources().getString(R.string.sure));

        // md_tv2 only closes the dialog; md_tv3 sends the cancel for the captured id and then
        // closes it.
        md_tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });

        md_tv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoadCancel(id);
                myDialog.dismiss();
            }
        });
    }

    /**
     * Posts the token and the sale's id as vendor_id. On a login request LoginActivity opens but
     * this screen is not finished, so coming back to it runs onResume and a fresh page 1 load. A
     * failure shows the server message and leaves the list as it was.
     */
    private void mLoadCancel(String id) {
        dialogShow();
        Map<String, String> params = new HashMap<>();
        params.put("token", LoginHelper.getToken());
        params.put("vendor_id", id);
        HttpActionImpl.getInstance().post_ActionLogin(this, URLAPI.cancel_vendor, params, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                displayMessage("取消成功，保证金已原路返回！");
                // After a successful cancel the list is reloaded from the first page.
                page = 1;
                mLoad();
            }

            @Override
            public void onLogin(String result) {
                dialogDismiss();
                startActivity(new Intent(MineSalesActivity.this, LoginActivity.class));
            }

            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
                displayMessage(strMsg);
            }
        });
    }

}
