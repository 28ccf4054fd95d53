/*
 * Shows the signed-in user's coupons for one category in a single-column pull-to-refresh list, 30
 * items per page. The category comes from the "position" argument. onActivityCreated sets up the
 * list and its tap handler, then loads page 1 with a progress dialog. Later loads come from
 * onRefresh, which resets page to 1, and onLoadMore, which advances it. Each response sets page
 * and totalpage from the server, replaces or extends the shared listd, and toggles the empty view
 * and the load-more footer. A login-required reply starts a new login and closes the host
 * activity.
 */
package com.valvavan.nybtc.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.abase.BaseFragment;
import com.valvavan.nybtc.adapter.MineCouponsRecyclerAdapter;
import com.valvavan.nybtc.application.MyApplication;
import com.valvavan.nybtc.constant.URLAPI;
import com.valvavan.nybtc.myhelper.LoginHelper;
import com.valvavan.nybtc.myhttp.HttpActionImpl;
import com.valvavan.nybtc.myinterfaces.ResponseLoginListener;
import com.valvavan.nybtc.util.CommonMethodBusinessUtils;
import com.valvavan.nybtc.util.JsonUtil;
import com.valvavan.nybtc.util.LogUtils;
import com.valvavan.nybtc.vo.MyCouponsBean;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.List;

import me.leefeng.lfrecyclerview.LFRecyclerView;

/**
 * 我的优惠券
 */
public class MyCouponsFragment extends BaseFragment implements LFRecyclerView.LFRecyclerViewListener {
    private Activity activity;
    LFRecyclerView lfrv;
    LinearLayout llEmpty;
    ImageView ivEmpty;
    TextView tvEmpty;
    LinearLayout llTop;

    /**
     * Backing list given to the adapter. The tap handler reads it at the position the adapter
     * reports, so it is only changed in place and never reassigned after mInit.
     */
    private List<MyCouponsBean.DataBean.ListBean> listd;
    private MineCouponsRecyclerAdapter mineCouponsRecyclerAdapter;

    /**
     * Coupon category from the "position" argument, sent as the last value of the coupon URL. It
     * stays 0 when no arguments were set.
     */
    private int position = 0;
    /**
     * Page last requested, or last confirmed by the server. A value of 1 marks a refresh or the
     * first load, which stopForLFRV and both response handlers use to pick their branch.
     */
    private int page = 1;
    /**
     * Total pages from the last non-empty response. It is 0 until one arrives, so until then
     * onLoadMore only stops the indicator.
     */
    private int totalpage = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Keeps the category in the fragment arguments so it is restored when the fragment is
     * re-created; onCreate reads it back.
     */
    public static MyCouponsFragment newInstance(int position){
        MyCouponsFragment fragment = new MyCouponsFragment();
        Bundle args = new Bundle();
        args.putInt("position",position);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            position = args.getInt("position");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_interactivetopic;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mInit();
        mListener();
        mLoad(true);
    }

    private void mInit() {
        llTop.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(llTop, View.GONE);
        lfrv.setPadding(0,0,0,0);
        // Refresh is on from the start, but load-more stays off until page 1 returns coupons, so
        // an empty or failed first load never offers the footer.
        lfrv.setRefresh(true);
        lfrv.setLoadMore(false);
        // A grid with one span lays the coupons out as a single column.
        GridLayoutManager layoutManager=new GridLayoutManager(activity,1);
        lfrv.setLayoutManager(layoutManager);
        listd=new ArrayList<>();
        // The raw cast holds because listd was just created as an ArrayList. The handlers below
        // change this same list object and then call notifyDataSetChanged.
        mineCouponsRecyclerAdapter=new MineCouponsRecyclerAdapter(activity,(ArrayList)listd);
        lfrv.setAdapter(mineCouponsRecyclerAdapter);

        ivEmpty.setImageResource(R.mipmap.empty_mine_coupon);
        tvEmpty.setText("优惠券为空");
    }

    private void mListener() {
        lfrv.setLFRecyclerViewListener(this);
        mineCouponsRecyclerAdapter.setDoActionInterface(new MineCouponsRecyclerAdapter.DoActionInterface() {
            @Override
            public void doChoseAction(int p) {
                // Opens the store of the tapped coupon, found by the adapter position in listd.
                CommonMethodBusinessUtils.toStore(activity,listd.get(p).getStore_id());
            }
        });
    }

    private void mLoad(boolean isShow) {
        if(isShow)dialogShow();
        // The format fills token, page, the fixed page size 30 and the category, in that order, so
        // page must be set before this call.
        HttpActionImpl.getInstance().get_ActionLogin(activity, String.format(URLAPI.get_mycoupon, LoginHelper.getToken(),page,
                30,position), false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e("kkk", "..." + "result:" + result);
                dialogDismiss();
                stopForLFRV(true);
                JsonUtil jsonUtil = JsonUtil.getInstance();
                MyCouponsBean bean = jsonUtil.jsonObj(result, MyCouponsBean.class);
                if (bean != null && bean.getData() != null && bean.getData().getList() != null
                        && bean.getData().getList().size() > 0) {
                    // The server's page numbers replace the local ones. Example: after onLoadMore
                    // asks for page 3 of 3, page stays 3 and the footer below switches to the
                    // no-more text.
                    page = bean.getData().getCurrPage();
                    totalpage = bean.getData().getTotalPage();
                    // A first page replaces everything shown, which is how a refresh drops stale
                    // coupons.
                    if(page==1){
                        if(listd!=null&&listd.size()>0)listd.clear();
                        lfrv.setLoadMore(true);
                    }
                    llEmpty.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(llEmpty, View.GONE);
                    if(totalpage==page){
                        lfrv.setFootText(getString(R.string.no_more));
                    }
                    listd.addAll(bean.getData().getList());
                    mineCouponsRecyclerAdapter.notifyDataSetChanged();
                } else {
                    // An empty first page means no coupons in this category, so the list is
                    // cleared and the empty view shown. An empty later page keeps what is already
                    // listed.
                    if(page==1){
                        listd.clear();
                        mineCouponsRecyclerAdapter.notifyDataSetChanged();
                        lfrv.setLoadMore(false);
                        llEmpty.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(llEmpty, View.VISIBLE);
                    }else{
                        llEmpty.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(llEmpty, View.GONE);
                    }
                }
            }

            @Override
            public void onLogin(String result) {
                dialogDismiss();
                stopForLFRV(false);
                MyApplication.getInstance().reLogin(activity);
                activity.finish();
            }

            @Override
            public void onFailure(String result) {
                dialogDismiss();
                stopForLFRV(false);
                displayMessage(result);
                // A failed first load shows the empty view. A failed later page lowers the counter
                // so the next load-more asks for that page again. stopForLFRV runs before the
                // decrement, so it still ends the load-more indicator of the page that failed.
                if (page == 1) {
                    llEmpty.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(llEmpty, View.VISIBLE);
                } else {
                    page--;
                }
            }
        });
    }

    @Override
    public void onRefresh() {
            // Restarts from page 1; the success handler then clears listd before adding the fresh
            // page.
            page=1;
            mLoad(false);
    }

    @Override
    public void onLoadMore() {
        // Example: at page 2 of 3, page 3 is requested. At page 3 of 3 no request is sent, the
        // footer says no more and the indicator stops.
        if (page < totalpage) {
            page++;
            mLoad(false);
        }else{
            lfrv.setFootText(getString(R.string.no_more));
            lfrv.stopLoadMore();
        }
    }

    /**
     * Ends the indicator that started the request: page 1 means the refresh header, any higher
     * page the load-more footer. onSuccess tells the header whether the load succeeded.
     */
    private void stopForLFRV(boolean onSuccess) {
        if (page == 1) {
            lfrv.stopRefresh(onSuccess);
        } else {
            lfrv.stopLoadMore();
        }
    }


}
