/*
 * Lists the signed-in user's current purchase requests page by page and lets the user cancel one
 * after a confirmation dialog. The first load comes from onResume at page 1. Pull-to-refresh
 * resets to page 1, and load-more moves to the next page. Each response is parsed into
 * MineBuySaleBean and either replaces (page 1) or extends the list that the adapter renders. The
 * adapter reports a cancel tap through doCancelAction, which opens a dialog whose confirm button
 * posts the cancellation and then reloads from page 1.
 */
package com.valvavan.nybtc.activity.mineorderbuy;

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
import com.valvavan.nybtc.adapter.MineBuysRecyclerAdapter;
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
 * 正在购买
 */
public class MineBuysActivity extends BaseActivity implements MineBuysRecyclerAdapter.DoActionInterface {
    @BindView(R.id.rlv)
    LFRecyclerView rlv;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;

    /**
     * Page number sent as the p parameter, counting from 1. It is set to 1 on resume, on refresh
     * and after a cancel, and goes up by one on each load-more.
     */
    private int page = 1;
    private MineBuysRecyclerAdapter mineBuysRecyclerAdapter;
    /**
     * The adapter is given this same instance in mInit, so it must be changed in place with clear
     * and addAll and never reassigned, or the adapter would keep showing the old rows.
     */
    private List<MineBuySaleBean.ResultBean.ListBean> list;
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
        mTvTitle.setText("正在购买");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInit();
        mListener();
    }

    /**
     * Load-more starts off and is switched on only when a response reports further pages.
     * Pull-to-refresh is enabled. No request is made here; the first load happens in onResume,
     * which runs after onCreate.
     */
    private void mInit() {
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        rlv.setLayoutManager(layoutManager);
        // 设置加载更多的样式（可选）
        rlv.setLoadMore(false);
        rlv.setRefresh(true);
        list = new ArrayList<>();
        mineBuysRecyclerAdapter = new MineBuysRecyclerAdapter(this, list);
        mineBuysRecyclerAdapter.setDoActionInterface(this);
        rlv.setAdapter(mineBuysRecyclerAdapter);
    }

    /**
     * Builds the GET URL from buying_list with the token, a fixed type of 0 and the current page;
     * for page 2 it ends in &type=0&p=2. The progress dialog stays up until one of the three
     * callbacks runs.
     */
    private void mLoad() {
        dialogShow();
        final String url = URLAPI.buying_list + "&token=" + LoginHelper.getToken() + "&type=" + 0 + "&p=" + page;
        HttpActionImpl.getInstance().get_ActionLogin(this, url, true, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                rlv.stopRefresh(true);
                rlv.stopLoadMore();
                mineBuySaleBean = JsonUtil.getInstance().jsonObj(result, MineBuySaleBean.class);
                List<MineBuySaleBean.ResultBean.ListBean> mList = mineBuySaleBean.getResult().getList();
                // A missing or empty page becomes an empty list so the addAll below always gets a
                // list. The empty placeholder appears only when page 1 has nothing; an empty later
                // page keeps the rows already shown.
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
                // Page 1 replaces the rows and later pages append to them, then
                // notifyDataSetChanged redraws from the shared list.
                if (page == 1) {
                    list.clear();
                }
                list.addAll(mList);
                mineBuysRecyclerAdapter.notifyDataSetChanged();
                // Load-more stays on while the reported current page differs from the total. For
                // example, nowPage 2 of totalPages 3 keeps it on, while 3 of 3 turns it off. With
                // no page info the previous setting is kept.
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
                rlv.stopRefresh(false);
                rlv.stopLoadMore();
                rlv.setLoadMore(false);
                startActivity(new Intent(MineBuysActivity.this, LoginActivity.class));
                finish();
            }

            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
                rlv.stopRefresh(false);
                rlv.stopLoadMore();
                rlv.setLoadMore(false);
                if (page == 1) {
                    llEmpty.setVisibility(View.VISIBLE);
                }
            }
        });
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

    @Override
    protected void onResume() {
        super.onResume();
        page = 1;
        mLoad();
    }

    /**
     * The position indexes the shared list, so the listing id comes from the tapped row.
     */
    @Override
    public void doCancelAction(int position) {
        //弹出确认取消的对话框
        disPlayTwoDialog(list.get(position).getId());
    }

    /**
     * Only the message and the confirm text are set here; md_tv2 keeps its text from the layout
     * and just dismisses. Confirm starts the cancel request and then dismisses.
     */
    private void disPlayTwoDialog(final String id) {
        final Dialog myDialog = new Dialog(this, R.style.myDialogStyle);
        myDialog.show();
        myDialog.getWindow().setContentView(R.layout.mydialog_two_sim);
        TextView md_tv1 = (TextView) myDialog.getWindow().findViewById(R.id.md_tv1);
        TextView md_tv2 = (TextView) myDialog.getWindow().findViewById(R.id.md_tv2);
        TextView md_tv3 = (TextView) myDialog.getWindow().findViewById(R.id.md_tv3);
        //设置提示内容
        md_tv1.setText("确定取消求购吗？您所支付的保证金将原路退回");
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
                mLoadCancel(id);
                myDialog.dismiss();
            }
        });

    }

    /**
     * The listing id is sent as vendor_id. On success the list is reloaded from page 1.
     */
    private void mLoadCancel(String id) {
        dialogShow();
        Map<String, String> params = new HashMap<>();
        params.put("token", LoginHelper.getToken());
        params.put("vendor_id", id);
        // When the session has expired, the login screen opens but this screen stays open, unlike
        // in mLoad. On failure the server's message is shown and the list is left unchanged.
        HttpActionImpl.getInstance().post_ActionLogin(this, URLAPI.cancel_buy, params, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                displayMessage("取消成功，保证金已原路返回！");
                page = 1;
                mLoad();
            }

            @Override
            public void onLogin(String result) {
                dialogDismiss();
                startActivity(new Intent(MineBuysActivity.this, LoginActivity.class));
            }

            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
                displayMessage(strMsg);
            }
        });
    }
}
