/*
 * Lists the new goods of the shop whose id the host ShopActivity supplies, 30 per page. Tapping an
 * item opens its detail screen, and its add button puts one unit in the cart. onActivityCreated
 * sets up the list and loads page 1 with a progress dialog. Later pages come only from onLoadMore,
 * since pull-to-refresh is switched off here. Each response sets page and totalpage from the
 * server, replaces or extends homeRecommendData, and shows the empty view whenever that list is
 * empty. Adding to the cart posts the item with the login token and reports the result as a
 * message.
 */
package com.valvavan.nybtc.fragment;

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

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.abase.BaseFragment;
import com.valvavan.nybtc.activity.good.GoodDetailActivity;
import com.valvavan.nybtc.activity.home.ShopActivity;
import com.valvavan.nybtc.adapter.ShopNewGoodRecyclerAdapter;
import com.valvavan.nybtc.constant.AppConfig;
import com.valvavan.nybtc.constant.URLAPI;
import com.valvavan.nybtc.myhelper.LoginHelper;
import com.valvavan.nybtc.myhttp.HttpActionImpl;
import com.valvavan.nybtc.myinterfaces.ResponseLoginListener;
import com.valvavan.nybtc.myinterfaces.ResponseSimpleListener;
import com.valvavan.nybtc.util.HYHUtil;
import com.valvavan.nybtc.util.JsonUtil;
import com.valvavan.nybtc.vo.ShopHomeGoodsBean;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.leefeng.lfrecyclerview.LFRecyclerView;

/**
 * 新品上市
 */
public class ShopAddNewFragment extends BaseFragment implements LFRecyclerView.LFRecyclerViewListener {

    LFRecyclerView lfrv;
    LinearLayout llEmpty;
    TextView tvEmpty;
    ImageView ivEmpty;

    /**
     * Backing list given to the adapter. Detail and cart taps read it at the adapter position, so
     * it is only changed in place.
     */
    private List<ShopHomeGoodsBean.DataBean.ListBean>  homeRecommendData;
    private ShopNewGoodRecyclerAdapter homeRecommendAdapter;

    /**
     * Current page. A value of 1 marks the first load, which decides how stopForLFRV ends the
     * request and whether a success replaces the list.
     */
    private int page = 1;
    private int totalpage = 0;
    /**
     * Host activity, which supplies the shop id for both the list URL and the cart request.
     */
    private ShopActivity context;
    Unbinder unbinder;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_shophome;
    }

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

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a ShopActivity; any other activity makes this cast throw.
        this.context = (ShopActivity) activity;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mInit();
        mListener();
        mLoad(true);
    }

    private void mInit() {
        GridLayoutManager layoutManager=new GridLayoutManager(context,1);
        lfrv.setLayoutManager(layoutManager);
        // Refresh stays off for good; load-more is turned on only when page 1 returns goods.
        lfrv.setRefresh(false);
        lfrv.setLoadMore(false);

        homeRecommendData=new ArrayList<>();
        homeRecommendAdapter = new ShopNewGoodRecyclerAdapter(context, (ArrayList) homeRecommendData);
        // A tap opens the detail screen with the tapped item's goods_id; an add button passes the
        // same index to doAddCart.
        homeRecommendAdapter.setDoActionInterface(new ShopNewGoodRecyclerAdapter.DoActionInterface() {
            @Override
            public void doChoseAction(int i) {
                Intent intent=new Intent(context, GoodDetailActivity.class);
                intent.putExtra("good_id",homeRecommendData.get(i).getGoods_id());
                startActivity(intent);
            }

            @Override
            public void doAddAction(int i) {
                doAddCart(i);
            }
        });
        lfrv.setAdapter(homeRecommendAdapter);
    }

    private void mListener() {
        lfrv.setLFRecyclerViewListener(this);
    }


    private void mLoad(boolean isShow) {
        if (isShow) dialogShow();
        // The format fills shop id, page and page size 30, and is_new=1 is appended after them.
        String url = String.format(URLAPI.goods_page,context.getShopid(), page, 30)+"&is_new=1";
        HttpActionImpl.getInstance().get_Action(context, url, false, new ResponseSimpleListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                stopForLFRV(true);
                JsonUtil jsonUtil = JsonUtil.getInstance();
                ShopHomeGoodsBean bean = jsonUtil.jsonObj(result, ShopHomeGoodsBean.class);
                if (bean != null && bean.getData() != null && bean.getData().getList() != null
                        && bean.getData().getList().size() > 0) {
                    // The server's page numbers replace the local ones, and a page 1 reply clears
                    // the old goods first.
                    page = bean.getData().getCurrPage();
                    totalpage = bean.getData().getTotalPage();
                    if (page == 1){
                        if(homeRecommendData !=null&& homeRecommendData.size()>0)
                            homeRecommendData.clear();
                        lfrv.setLoadMore(true);
                    }
                    homeRecommendData.addAll(bean.getData().getList());
                    homeRecommendAdapter.notifyDataSetChanged();

                } else {
                    // An empty first page clears the list and keeps load-more off; an empty later
                    // page changes nothing.
                    if (page == 1) {
                        homeRecommendData.clear();
                        homeRecommendAdapter.notifyDataSetChanged();
                        lfrv.setLoadMore(false);
                    }
                }
                // The empty view follows the list itself, so an empty or failed later page never
                // hides goods already shown.
                if (homeRecommendData != null && homeRecommendData.size() > 0) {
                    llEmpty.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(llEmpty, View.GONE);
                } else {
                    llEmpty.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(llEmpty, View.VISIBLE);
                }

            }

            @Override
            public void onFailure(String result) {
                stopForLFRV(false);
                // stopForLFRV has already ended the indicator for the failed page. Stepping back
                // lets the next load-more ask for that page again; for example, a failed page 3
                // sets page back to 2. Page 1 is never lowered.
                if (page > 1) page--;
                dialogDismiss();
                displayMessage(result);
                if (homeRecommendData != null && homeRecommendData.size() > 0) {
                    llEmpty.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(llEmpty, View.GONE);
                } else {
                    llEmpty.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(llEmpty, View.VISIBLE);
                }

            }
        });
    }


    /**
     * Refresh is disabled here, so page 1 can only mean the first load; stopRefresh still receives
     * the success flag.
     */
    private void stopForLFRV(boolean onSuccess) {
        if (page == 1) {
            lfrv.stopRefresh(onSuccess);

        } else {
            lfrv.stopLoadMore();
        }
    }

    @Override
    public void onRefresh() {
        page = 1;
        mLoad(false);
    }

    @Override
    public void onLoadMore() {
        // Example: at page 1 of 4, page 2 is requested. Once page equals totalpage, no request is
        // sent and the footer shows no more.
        if (page < totalpage) {
            page++;
            mLoad(false);
        } else {
            lfrv.stopLoadMore();
            lfrv.setFootText(getResources().getString(R.string.no_more));
        }
    }

    /**
     * Builds the cart request for one unit of the goods at index p, in this shop.
     */
    private void doAddCart(int p) {
        Map<String, String> maphy = new HashMap<>();
        maphy.put("token", LoginHelper.getToken());
        maphy.put("goods_id", homeRecommendData.get(p).getGoods_id());
        maphy.put("store_id", context.getShopid());
        maphy.put("goods_num", "1");
        // prom_id and spec_key come from the first entry of the item's spec price list. If that
        // list is missing or empty, or any call here throws, both are sent as empty strings.
        try {
            maphy.put("prom_id", homeRecommendData.get(p).getGoods_spec_price().get(0).getProm_id());
            maphy.put("spec_key", homeRecommendData.get(p).getGoods_spec_price().get(0).getSpec_item_id());
        } catch (Exception e) {
            maphy.put("prom_id", "");
            maphy.put("spec_key", "");
        }

        dialogShow();
        // The token goes both in the query string and in the JSON body.
        HttpActionImpl.getInstance().post_ActionLoginJson(getActivity(), URLAPI.cart_add_goods+"?token="+ LoginHelper.getToken(), maphy, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                AppConfig.isHomeCart = true;
                displayMessage("添加到购物车成功!");
            }

            @Override
            public void onLogin(String result) {
                dialogDismiss();
                HYHUtil.initLoginSDKAndGoLogin(context);
            }

            @Override
            public void onFailure(String result) {
                dialogDismiss();
                displayMessage(result);
            }
        });
    }

}
