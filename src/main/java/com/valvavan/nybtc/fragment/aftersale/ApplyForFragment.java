/*
 * Shows the signed-in user's after-sale records as a paged list, with one status tab per instance
 * picked by the "position" argument. onActivityCreated builds the list and adapter, wires the
 * listeners, then loads page 1 behind a dialog. Refresh, load-more and re-showing the fragment all
 * go through mLoad, whose callback either replaces or appends rows using the current and total
 * page numbers from the server. The same listd instance is shared with the adapter and only
 * mutated in place. Tapping a row opens a screen that depends on the tab.
 */
package com.valvavan.nybtc.fragment.aftersale;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.abase.BaseFragment;
import com.valvavan.nybtc.activity.aftersale.AfterSaleDetailActivity;
import com.valvavan.nybtc.activity.aftersale.ApplyAfterSaleOneStepActivity;
import com.valvavan.nybtc.adapter.AfterSaleRecyclerAdapter;
import com.valvavan.nybtc.application.MyApplication;
import com.valvavan.nybtc.constant.URLAPI;
import com.valvavan.nybtc.myhelper.LoginHelper;
import com.valvavan.nybtc.myhttp.HttpActionImpl;
import com.valvavan.nybtc.myinterfaces.ResponseLoginListener;
import com.valvavan.nybtc.util.JsonUtil;
import com.valvavan.nybtc.util.LogUtils;
import com.valvavan.nybtc.vo.AfterSaleBean;

import java.util.ArrayList;
import java.util.List;

import me.leefeng.lfrecyclerview.LFRecyclerView;

/**
 * 售后记录列表
 */

public class ApplyForFragment extends BaseFragment implements AfterSaleRecyclerAdapter.DoOrderInterface, LFRecyclerView.LFRecyclerViewListener {

    /**
     * These views are bound in onCreateView and released in onDestroyView, so a network callback
     * arriving after the view is gone finds lfrv null.
     */
    @BindView(R.id.lfrv)
    LFRecyclerView lfrv;//列表
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;//空布局
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.ll_top)
    LinearLayout llTop;//显示整个话题布局

    Unbinder unbinder;
    private Activity activity;
    /**
     * Tab index from the arguments, passed as the request's second format value and used by
     * doSomeThing to choose the screen a row opens.
     */
    private int position = 0;
    private AfterSaleRecyclerAdapter afterSaleRecyclerAdapter;
    /**
     * Holds the requested page until a success overwrites it with the server's current page; a
     * failed load-more steps it back.
     */
    private int page = 1;//页码 默认为1
    private int totalpage = 0;//总页数
    /**
     * Same list object the adapter renders, so it is cleared and filled in place and never
     * reassigned after mInit.
     */
    private List<AfterSaleBean.DataBean.DatelistBean.ListBean> listd;//所有数据

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    public static ApplyForFragment newInstance(int position) {
        ApplyForFragment fragment = new ApplyForFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (null != bundle) {
            position = bundle.getInt("position");
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    /**
     * mInit must run first because mListener and mLoad use the adapter and lfrv it creates.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mInit();
        mListener();
        mLoad(true);
    }

    private void mInit() {
        llTop.setVisibility(View.GONE);
        lfrv.setRefresh(true);//设置刷新和加载更多
        // Load-more stays off until the first page-1 success turns it on.
        lfrv.setLoadMore(false);
        GridLayoutManager manager = new GridLayoutManager(activity, 1);
        lfrv.setLayoutManager(manager);
        // The raw list is assigned to the typed field and handed to the adapter as the same
        // instance.
        ArrayList list = new ArrayList();
        listd = list;
        afterSaleRecyclerAdapter = new AfterSaleRecyclerAdapter(activity, listd, position);
        lfrv.setAdapter(afterSaleRecyclerAdapter);
    }

    private void mListener() {
        afterSaleRecyclerAdapter.setDoOrderInterface(this);
        lfrv.setLFRecyclerViewListener(this);
    }

    /**
     * Without a login, reLogin is started and no dialog or request is made.
     */
    public void mLoad(boolean isdialogShow) {
        //加载
        if (!LoginHelper.isLogin()) {
            MyApplication.getInstance().reLogin(activity);
            return;
        }
        if (isdialogShow) {
            dialogShow();
        }
        HttpActionImpl.getInstance().get_ActionLogin(activity, String.format(URLAPI.order_service, LoginHelper.getToken(), position, page, 30), false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String json) {
                LogUtils.e("kkk", "...售后记录：" + json);
                dialogDismiss();
                // The view may already be destroyed when the response arrives; the dialog is
                // dismissed first so it never stays up.
                if (lfrv == null) return;
                stopForLFRV(true);
                AfterSaleBean afterSaleBean = JsonUtil.getInstance().jsonObj(json, AfterSaleBean.class);
                // Any missing level or an empty list counts as empty: every shown row is cleared,
                // whatever page was asked for, and the empty layout is shown.
                if (afterSaleBean == null
                        || afterSaleBean.getData() == null
                        || afterSaleBean.getData().getDatelist() == null
                        || afterSaleBean.getData().getDatelist().getList() == null
                        || afterSaleBean.getData().getDatelist().getList().size() <= 0) {
                    // 空数据
                    listd.clear();
                    afterSaleRecyclerAdapter.notifyDataSetChanged();
                    if (listd == null || listd.size() != 0) return;

                    llEmpty.setVisibility(View.VISIBLE);

                } else {
                    // Passes the response's close_after_sales value to the adapter for its rows.
                    afterSaleRecyclerAdapter.setTimeout(afterSaleBean.getData().getClose_after_sales());
                    llEmpty.setVisibility(View.GONE);
                    // Server values win over the local counter, e.g. asking for page 2 and getting
                    // currPage 2 with totalPage 2 sets the "no more" footer below.
                    page = afterSaleBean.getData().getDatelist().getCurrPage();//当前页页码
                    totalpage = afterSaleBean.getData().getDatelist().getTotalPage();//总页数
                    // A page-1 result replaces the list instead of appending, and enables
                    // load-more.
                    if (page == 1) {
                        if (listd != null && listd.size() > 0)
                            listd.clear();//页码为1清空数据
                        lfrv.setLoadMore(true);
                    }
                    if (totalpage == page) {
                        lfrv.setFootText(getString(R.string.no_more));
                    }
                    listd.addAll(afterSaleBean.getData().getDatelist().getList());
                    afterSaleRecyclerAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onLogin(String r) {
                ApplyForFragment.this.dialogDismiss();
                ApplyForFragment.this.stopForLFRV(false);
                MyApplication.getInstance().reLogin(activity);
            }

            @Override
            public void onFailure(String status) {
                ApplyForFragment.this.dialogDismiss();
                ApplyForFragment.this.stopForLFRV(false);
                // Undoes the increment made by onLoadMore, e.g. page 3 fails and returns to 2, so
                // the next pull retries page 3.
                if (page > 1) page--;
                ApplyForFragment.this.displayMessage(status);
            }
        });
    }

    @Override
    public void doSomeThing(int index) {
        Intent intent = new Intent();
        switch (position) {
            case 0:
                intent.setClass(activity, ApplyAfterSaleOneStepActivity.class);
                intent.putExtra("data", listd.get(index));
                startActivity(intent);
                break;
            case 1:
            case 2:
                intent.setClass(activity, AfterSaleDetailActivity.class);
                intent.putExtra("after_sales_id", listd.get(index).getAfter_sales_id());
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onRefresh() {
        page = 1;//刷新，页码设置默认值
        mLoad(false);
    }

    @Override
    public void onLoadMore() {
        // With page 2 of totalpage 2 the request is skipped and only the footer and spinner
        // change.
        if (page < totalpage) {
            page++;
            mLoad(false);
        } else {
            lfrv.setFootText(getString(R.string.no_more));//没有更多数据...
            lfrv.stopLoadMore();
        }
    }

    /**
     * 停止刷新状态
     */
    private void stopForLFRV(boolean isLoadSuccess) {
        if (lfrv == null) return;
        if (page == 1) {
            lfrv.stopRefresh(isLoadSuccess);
        } else {
            lfrv.stopLoadMore();
        }
    }

    /**
     * Lets a caller choose the page that the next mLoad requests.
     */
    public void setPage(int page) {
        this.page = page;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            page = 1;
            mLoad(true);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_interactivetopic;
    }
}
