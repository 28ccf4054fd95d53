/*
 * Lists one shop's goods page by page in a pull-to-refresh LFRecyclerView, filtered by optional
 * category ids and keywords taken from the launching Intent. mLoad builds a GET URL from those
 * filters and the shared page counter, then either replaces the list (page 1) or appends to it.
 * The refresh and load-more callbacks move page before calling mLoad, and a failed load moves it
 * back. Each item can open GoodDetailActivity or add one unit of its first spec to the cart, and
 * with keywords the title bar gives way to a search bar that reopens HomeSearchActivity.
 */
package com.valvavan.nybtc.activity.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.abase.BaseActivity;
import com.valvavan.nybtc.activity.good.GoodDetailActivity;
import com.valvavan.nybtc.activity.search.HomeSearchActivity;
import com.valvavan.nybtc.adapter.ShopHomeAdapter;
import com.valvavan.nybtc.constant.AppConfig;
import com.valvavan.nybtc.constant.URLAPI;
import com.valvavan.nybtc.myhelper.LoginHelper;
import com.valvavan.nybtc.myhttp.HttpActionImpl;
import com.valvavan.nybtc.myinterfaces.ResponseLoginListener;
import com.valvavan.nybtc.myinterfaces.ResponseSimpleListener;
import com.valvavan.nybtc.util.HYHUtil;
import com.valvavan.nybtc.util.JsonUtil;
import com.valvavan.nybtc.util.SomeUtil;
import com.valvavan.nybtc.vo.ShopHomeGoodsBean;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.leefeng.lfrecyclerview.LFRecyclerView;

public class ShopGoodsActivity extends BaseActivity implements LFRecyclerView.LFRecyclerViewListener {

    @BindView(R.id.lfrv)
    LFRecyclerView lfrv;
    ImageView ivBackSerach;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    ImageView ivEmpty;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    TextView tvEmpty;


    /**
     * One-based page number, overwritten by the server's currPage after each non-empty response;
     * totalpage stays 0 until the first successful load, which keeps load-more from advancing.
     */
    private int page = 1;
    private int totalpage = 0;

    private  String shopid;
    private  String keywords;


    /**
     * Optional category filters; store_selfcat2 is filled from the "store_cat_id2" extra, while
     * store_cat_id2 comes from "cat_id2".
     */
    private String store_cat_id1;
    private String store_cat_id2;
    private String store_selfcat2;

    /**
     * The adapter holds this same list, so it is cleared and appended in place and then announced
     * with notifyDataSetChanged.
     */
    private List<ShopHomeGoodsBean.DataBean.ListBean> homeRecommendData;


    private ShopHomeAdapter homeRecommendAdapter;


    @Override
    public int getLayoutId() {
        return R.layout.activity_shopgoods;
    }

    @Override
    public void initTitle() {
        super.initTitle();


        // With no keywords the plain title bar shows the "title" extra; with keywords the title
        // bar is hidden and the search bar shows the keywords instead.
        if (TextUtils.isEmpty(keywords)) {
            mRlTitleBar.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mRlTitleBar, View.VISIBLE);
            mTvTitle.setText(getIntent().getStringExtra("title"));
            llSearch.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(llSearch, View.GONE);
        } else {
            mRlTitleBar.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mRlTitleBar, View.GONE);
            llSearch.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(llSearch, View.VISIBLE);
            tvSearch.setText(keywords);
        }
    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInit();
        mListener();
        mLoad(true);
    }


    private void mInit() {


        shopid = getIntent().getStringExtra("shopid");


        store_cat_id1 = getIntent().getStringExtra("cat_id1");
        store_cat_id2 = getIntent().getStringExtra("cat_id2");
        store_selfcat2 = getIntent().getStringExtra("store_cat_id2");

        keywords = getIntent().getStringExtra("keywords");



        // A span count of 1 gives a single-column list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        lfrv.setLayoutManager(gridLayoutManager);
        lfrv.setRefresh(true);
        // Load-more stays off until page 1 returns at least one item.
        lfrv.setLoadMore(false);

        //首页推荐
        homeRecommendData = new ArrayList<>();
        homeRecommendAdapter = new ShopHomeAdapter(this, homeRecommendData);
        homeRecommendAdapter.setDoActionInterface(new ShopHomeAdapter.DoActionInterface() {
            @Override
            public void doChoseAction(int postion) {
                // The position indexes homeRecommendData, so it must match the list the adapter is
                // drawing.
                Intent intent = new Intent(ShopGoodsActivity.this, GoodDetailActivity.class);
                intent.putExtra("good_id", homeRecommendData.get(postion).getGoods_id());
                startActivity(intent);
            }

            @Override
            public void doAddAction(int postion) {
                doAddCart(postion);
            }
        });
        lfrv.setAdapter(homeRecommendAdapter);
    }

    private void mListener() {
        lfrv.setLFRecyclerViewListener(this);
    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back_serach:
                finish();
                break;
            case R.id.tv_search:
                // Search passes the shop id and current keywords along, and finish removes this
                // screen so the search result replaces it rather than stacking on it.
                Intent intent = new Intent(this, HomeSearchActivity.class);
                intent.putExtra("fromtag", 1);
                intent.putExtra("shopid", shopid);
                intent.putExtra("keywords", keywords);

                startActivity(intent);
                finish();
                break;
        }
    }

    private void mLoad(boolean isDialog) {
        if (isDialog) dialogShow();

        // Each optional parameter is appended only when SomeUtil.isStrNormal returns false for its
        // value; the token goes out only together with keywords.
        String tokenstr = "";
        if (!SomeUtil.isStrNormal(LoginHelper.getToken())) {
            tokenstr = "&token=" + LoginHelper.getToken();
        }
        String cat_id1str = "";
        if (!SomeUtil.isStrNormal(store_cat_id1)) {
            cat_id1str = "&store_cat_id1=" + store_cat_id1;
        }
        String cat_id2str = "";
        if (!SomeUtil.isStrNormal(store_cat_id2)) {
            cat_id2str = "&store_cat_id2=" + store_cat_id2;
        }
        String store_selfcat2str = "";
        if (!SomeUtil.isStrNormal(store_selfcat2)) {
            store_selfcat2str = "&store_selfcat2=" + store_selfcat2;
        }

        String keystr="";
        if (!SomeUtil.isStrNormal(keywords)) {
            // Uri.encode escapes the keywords, so "red shoes" is sent as "red%20shoes".
            keystr = "&keywords=" + Uri.encode(keywords)+tokenstr;
        }

        // The third format argument, 30, is passed as is; with page 2 and store_cat_id1 "5" the
        // formatted path is followed by "&store_cat_id1=5".
        String url = String.format(URLAPI.goods_page, shopid, page, 30) + cat_id1str+cat_id2str+store_selfcat2str+keystr;

        HttpActionImpl.getInstance().get_Action(this, url, false, new ResponseSimpleListener() {
            @Override
            public void onSuccess(String backInfo) {
                dialogDismiss();
                // This runs before page is updated from the response, so it ends the refresh or
                // load-more that matches the page that was requested.
                stopForLFRV(true);
                ShopHomeGoodsBean shopHomeBean = JsonUtil.getInstance().jsonObj(backInfo, ShopHomeGoodsBean.class);
                if (shopHomeBean != null && shopHomeBean.getData() != null && shopHomeBean.getData().getList() != null && shopHomeBean.getData().getList().size() > 0) {
                    page = shopHomeBean.getData().getCurrPage();
                    totalpage = shopHomeBean.getData().getTotalPage();
                    // Only a first page clears old items and turns load-more on; later pages are
                    // appended.
                    if (page == 1) {

                        if (homeRecommendData != null && homeRecommendData.size() > 0)
                            homeRecommendData.clear();
                        lfrv.setLoadMore(true);
                    }

                    homeRecommendData.addAll(shopHomeBean.getData().getList());
                    homeRecommendAdapter.notifyDataSetChanged();
                }

                // The empty view depends on the whole list, so an empty later page keeps the items
                // already shown.
                if (homeRecommendData != null && homeRecommendData.size() > 0) {
                    llEmpty.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(llEmpty, View.GONE);

                } else {
                    llEmpty.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(llEmpty, View.VISIBLE);
                }
            }

            @Override
            public void onFailure(String failInfo) {
                stopForLFRV(false);
                // Moving back one page means the next load-more asks for the failed page again; a
                // failure on page 3 sets page to 2, and onLoadMore raises it back to 3.
                if (page > 1) page--;
                dialogDismiss();
                displayMessage(failInfo);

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

    private void stopForLFRV(boolean isSuccess) {
        // Page 1 belongs to a pull-to-refresh, so only that case reports success or failure to the
        // view.
        if (page == 1) {
            lfrv.stopRefresh(isSuccess);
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
        // With totalpage 4, pages 1 to 3 each go on to the next page; at page 4 loading stops and
        // the footer shows the no-more text.
        if (page < totalpage) {
            page++;

            mLoad(false);
        } else {
            lfrv.stopLoadMore();
            lfrv.setFootText(getString(R.string.no_more));
        }
    }

    private void doAddCart(int postion) {

        Map<String, String> params = new HashMap<>();
        // The token is sent both in this JSON body and in the URL query string.
        params.put("token", LoginHelper.getToken());
        params.put("goods_id", homeRecommendData.get(postion).getGoods_id());//goods_id
        params.put("store_id", shopid);
        params.put("goods_num", "1");
        // Uses the first spec price entry; if that list is null or empty the exception is caught
        // and both values are sent as empty strings.
        try {
            params.put("prom_id", homeRecommendData.get(postion).getGoods_spec_price().get(0).getProm_id());
            params.put("spec_key", homeRecommendData.get(postion).getGoods_spec_price().get(0).getSpec_item_id());
        } catch (Exception e) {
            params.put("prom_id", "");
            params.put("spec_key", "");
        }
        dialogShow();
        HttpActionImpl.getInstance().post_ActionLoginJson(this, URLAPI.cart_add_goods + "?token=" + LoginHelper.getToken(), params, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String backInfo) {
                dialogDismiss();
                // Sets the shared AppConfig.isHomeCart flag after a successful add.
                AppConfig.isHomeCart = true;
                displayMessage("添加到购物车成功!");
            }

            @Override
            public void onLogin(String failInfo) {
                dialogDismiss();
                // A login-required reply does not show failInfo; it goes straight to HYHUtil's
                // login flow.
                HYHUtil.initLoginSDKAndGoLogin(mContext);
            }

            @Override
            public void onFailure(String failInfo) {
                dialogDismiss();
                displayMessage(failInfo);
            }
        });
    }

}
