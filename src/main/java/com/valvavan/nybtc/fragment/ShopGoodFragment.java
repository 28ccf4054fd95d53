/*
 * Shows a shop's goods in a paged single-column list, with four sort tabs and an add-to-cart
 * action on each item. The host ShopActivity, stored in onAttach, supplies the shop id;
 * onActivityCreated builds the list and adapter and selects the first tab, which loads page 1. Tab
 * clicks go through qiStyle into mLoad, which sends a GET request with the shop id, page and sort
 * type, then replaces or extends the shared goods list and toggles the empty view. Refresh and
 * load-more reuse the stored sort type and page counters, and a request sequence number makes
 * callbacks from superseded requests do nothing.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.abase.BaseFragment;
import com.valvavan.nybtc.activity.good.GoodDetailActivity;
import com.valvavan.nybtc.activity.home.ShopActivity;
import com.valvavan.nybtc.adapter.ShopHomeAdapter;
import com.valvavan.nybtc.constant.AppConfig;
import com.valvavan.nybtc.constant.URLAPI;
import com.valvavan.nybtc.myhelper.LoginHelper;
import com.valvavan.nybtc.myhttp.HttpActionImpl;
import com.valvavan.nybtc.myinterfaces.ResponseLoginListener;
import com.valvavan.nybtc.myinterfaces.ResponseSimpleListener;
import com.valvavan.nybtc.util.HYHUtil;
import com.valvavan.nybtc.util.JsonUtil;
import com.valvavan.nybtc.vo.ShopHomeGoodsBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.leefeng.lfrecyclerview.LFRecyclerView;

/**
 * 店铺商品
 */
public class ShopGoodFragment extends BaseFragment implements LFRecyclerView.LFRecyclerViewListener {


    /**
     * ButterKnife binds these views in onCreateView and clears them on unbind, which is why the
     * response callbacks check lfrv for null before touching views.
     */
    @BindView(R.id.lfrv)
    LFRecyclerView lfrv;
    Unbinder unbinder;
    @BindView(R.id.tv_good_evaluate)
    TextView tvGoodEvaluate;
    @BindView(R.id.tv_sale)
    TextView tvSale;
    @BindView(R.id.tv_new)
    TextView tvNew;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.rl_price)
    RelativeLayout rlPrice;
    @BindView(R.id.llChose)
    LinearLayout llChose;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;

    @BindView(R.id.tv_empty)
    TextView tvEmpty;

    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;

    /**
     * Set by the cast in onAttach, so the fragment can only be hosted by ShopActivity; it supplies
     * getShopid for both the list and cart requests.
     */
    private ShopActivity context;
    /**
     * The same list instance is handed to the adapter, so it is only cleared or appended in place
     * and then followed by notifyDataSetChanged.
     */
    private List<ShopHomeGoodsBean.DataBean.ListBean> homeRecommendData;
    private ShopHomeAdapter homeRecommendAdapter;

    private int currentposition = 0;    //0 综合 1销量 2 新品  3 价格
    /**
     * Page of the last request, overwritten by the server's currPage on a non-empty success;
     * totalpage bounds onLoadMore.
     */
    private int page = 1;
    private int totalpage = 0;
    /**
     * Last sort_type sent (tab 0 sends 6, tab 1 sends 1, tab 2 sends 2, the price tab sends 3 or
     * 4); refresh and load-more reuse it.
     */
    private int type = 6;
    /**
     * Incremented for every request; each callback compares it with the value it captured and
     * returns early if a newer request has started.
     */
    private int requestSeq = 0;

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
        // Throws ClassCastException if the host activity is not a ShopActivity.
        context = (ShopActivity) activity;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs here rather than in onCreateView because mInit needs both the bound views and the
        // context set in onAttach.
        mInit();
        mListener();
    }

    private void mInit() {
        llChose.setVisibility(View.VISIBLE);
        GridLayoutManager manager = new GridLayoutManager(context, 1);
        lfrv.setLayoutManager(manager);
        // Both gestures stay off until a first page returns goods, when onSuccess turns load-more
        // on.
        lfrv.setRefresh(false);
        lfrv.setLoadMore(false);

        homeRecommendData = new ArrayList<>();
        homeRecommendAdapter = new ShopHomeAdapter(context, (ArrayList) homeRecommendData);
        homeRecommendAdapter.setDoActionInterface(new ShopHomeAdapter.DoActionInterface() {
            @Override
            public void doChoseAction(int position) {
                Intent intent = new Intent(context, GoodDetailActivity.class);
                // The adapter position indexes homeRecommendData directly, since the adapter was
                // built on this list.
                intent.putExtra("good_id", homeRecommendData.get(position).getGoods_id());
                startActivity(intent);
            }

            @Override
            public void doAddAction(int position) {
                doAddCart(position);
            }
        });
        lfrv.setAdapter(homeRecommendAdapter);

        // With currentposition still 0 this deselects and reselects the first tab, then loads page
        // 1 with sort 6.
        qiStyle(0);
    }

    private void mListener() {
        lfrv.setLFRecyclerViewListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_shophome;
    }

    @Override
    @OnClick({R.id.tv_good_evaluate, R.id.tv_sale, R.id.tv_new, R.id.rl_price})
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_good_evaluate:
                qiStyle(0);
                break;
            case R.id.tv_sale:
                qiStyle(1);
                break;
            case R.id.tv_new:
                qiStyle(2);
                break;
            case R.id.rl_price:
                qiStyle(3);
                break;
        }
    }

    /**
     * Clears the highlight of the previous tab, records the new one, and always restarts loading
     * from page 1 with the tab's sort type.
     */
    private void qiStyle(int style) {
        switch (currentposition) {
            case 0:
                tvGoodEvaluate.setSelected(false);
                break;
            case 1:
                tvSale.setSelected(false);
                break;
            case 2:
                tvNew.setSelected(false);
                break;
            case 3:
                // Re-tapping the price tab keeps its state so the branch below can flip the
                // direction; leaving it resets both flags.
                if (currentposition != style) {
                    tvPrice.setSelected(false);
                    tvPrice.setEnabled(true);
                }
                break;
        }
        currentposition = style;
        switch (style) {
            case 0:
                tvGoodEvaluate.setSelected(true);
                mLoad(true, 6, true);
                break;
            case 1:
                tvSale.setSelected(true);
                mLoad(true, 1, true);
                break;
            case 2:
                tvNew.setSelected(true);
                mLoad(true, 2, true);
                break;
            case 3:
                // The enabled flag records the price direction: the first tap selects and enables
                // it and sends 4, the second sees selected and enabled, disables it and sends 3,
                // and a third falls into the else branch, re-enabling it and sending 4 again.
                if (tvPrice.isSelected() && tvPrice.isEnabled()) {
                    tvPrice.setEnabled(false);
                    mLoad(true, 3, true);
                } else {
                    tvPrice.setSelected(true);
                    tvPrice.setEnabled(true);
                    mLoad(true, 4, true);
                }
                break;
        }
    }

    private void mLoad(boolean isShow, int type, boolean reset) {
        if (isShow) {
            dialogShow();
        }
        this.type = type;
        // Only tab changes and refresh reset; onLoadMore increments page first and calls with
        // reset false.
        if (reset) {
            this.page = 1;
            totalpage = 0;
        }

        // The format fills the shop id, the current page and 30 into URLAPI.goods_page, then the
        // sort type is appended as a query parameter.
        String ul = String.format(URLAPI.goods_page, context.getShopid(), page, 30) +
                "&sort_type=" + type;
        final int seq = ++requestSeq;
        HttpActionImpl.getInstance().get_Action(context, ul, false, new ResponseSimpleListener() {
            @Override
            public void onSuccess(String response) {
                // A superseded response returns before dismissing the dialog, leaving that to the
                // newest request's callback.
                if (seq != requestSeq) {
                    return;
                }
                dialogDismiss();
                if (lfrv == null) {
                    return;
                }
                stopForLFRV(true);
                JsonUtil.getInstance();
                ShopHomeGoodsBean shopHomeGoodsBean = JsonUtil.jsonObj(response, ShopHomeGoodsBean.class);
                if (shopHomeGoodsBean != null && shopHomeGoodsBean.getData() != null &&
                        shopHomeGoodsBean.getData().getList() != null && shopHomeGoodsBean.getData().getList().size() > 0) {
                    // Page 1 replaces the list and enables load-more; later pages append.
                    page = shopHomeGoodsBean.getData().getCurrPage();
                    totalpage = shopHomeGoodsBean.getData().getTotalPage();
                    if (page == 1) {
                        if (homeRecommendData != null && homeRecommendData.size() > 0) {
                            homeRecommendData.clear();
                        }
                        lfrv.setLoadMore(true);
                    }
                    homeRecommendData.addAll(shopHomeGoodsBean.getData().getList());
                    homeRecommendAdapter.notifyDataSetChanged();
                } else {
                    // An empty first page empties the list and disables load-more; an empty later
                    // page leaves the existing items untouched.
                    if (page == 1) {
                        homeRecommendData.clear();
                        homeRecommendAdapter.notifyDataSetChanged();
                        lfrv.setLoadMore(false);
                    }
                }

                // The empty view follows the list after every response to the latest request,
                // whether it succeeds or fails.
                if (homeRecommendData == null || homeRecommendData.size() <= 0) {
                    llEmpty.setVisibility(View.VISIBLE);
                } else {
                    llEmpty.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(String e) {
                if (seq != requestSeq) {
                    return;
                }
                if (lfrv == null) {
                    dialogDismiss();
                    return;
                }
                // A failed first page shows no stale items from a previous sort.
                if (page == 1) {
                    homeRecommendData.clear();
                    homeRecommendAdapter.notifyDataSetChanged();
                    lfrv.setLoadMore(false);
                }
                // Called before page is rolled back, so it stops the indicator that matches the
                // page that failed.
                stopForLFRV(false);
                // Rolling back lets the next load-more retry the same page: if page 3 fails, page
                // becomes 2 and onLoadMore asks for 3 again.
                if (page > 1) {
                    page--;
                }
                dialogDismiss();
                displayMessage(e);
                if (homeRecommendData == null || homeRecommendData.size() <= 0) {
                    llEmpty.setVisibility(View.VISIBLE);
                } else {
                    llEmpty.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Page 1 requests come from tabs or pull-to-refresh, later pages from load-more, so the page
     * decides which indicator to stop.
     */
    private void stopForLFRV(boolean isSuccess) {
        if (page == 1) {
            lfrv.stopRefresh(isSuccess);
        } else {
            lfrv.stopLoadMore();
        }
    }

    @Override
    public void onRefresh() {
        page = 1;
        // Reloads page 1 with the current sort without showing the dialog, since the refresh
        // indicator is already visible.
        mLoad(false, type, true);
    }

    @Override
    public void onLoadMore() {
        // With page 2 of 3 this requests page 3; at page 3 of 3 it stops the footer and shows the
        // no-more text instead.
        if (page < totalpage) {
            page++;
            mLoad(false, type, false);
        } else {
            lfrv.stopLoadMore();
            lfrv.setFootText(getString(R.string.no_more));

        }

    }

    //加入购物车
    private void doAddCart(int position) {

        // Always adds a quantity of 1 to the cart of the current shop.
        Map<String, String> gouMap = new HashMap<>();
        gouMap.put("token", LoginHelper.getToken());
        gouMap.put("goods_id", homeRecommendData.get(position).getGoods_id());
        gouMap.put("store_id", context.getShopid());
        gouMap.put("goods_num", "1");
        // Uses the first entry of goods_spec_price; if that list is null or empty, or any call
        // throws, both values fall back to empty strings.
        try {
            gouMap.put("prom_id", homeRecommendData.get(position).getGoods_spec_price().get(0).getProm_id());
            gouMap.put("spec_key", homeRecommendData.get(position).getGoods_spec_price().get(0).getSpec_item_id());
        } catch (Exception e) {
            gouMap.put("prom_id", "");
            gouMap.put("spec_key", "");
        }

        dialogShow();
        // The token is sent both in the body map and as a query parameter.
        HttpActionImpl.getInstance().post_ActionLoginJson(getActivity(), URLAPI.cart_add_goods + "?token=" + LoginHelper.getToken(), gouMap, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String response) {
                dialogDismiss();
                // Sets the shared AppConfig.isHomeCart flag, which other screens can read.
                AppConfig.isHomeCart = true;
                displayMessage("添加到购物车成功!");
            }

            @Override
            public void onFailure(String e) {
                dialogDismiss();
                displayMessage(e);
            }

            @Override
            public void onLogin(String e) {
                dialogDismiss();
                // onLogin is the listener's separate path for login-related failures, and it
                // starts the login flow instead of showing a message.
                HYHUtil.initLoginSDKAndGoLogin(context);
            }
        });
    }
}
