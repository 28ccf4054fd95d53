/*
 * Shows a farm's detail screen: the farm's H5 page in a WebView, a header for the owning store
 * with a follow toggle, and a one-column list of the farm's goods. onCreate reads farm_id,
 * store_id and title from the Intent, sets up the WebView and the list, queues the page load, then
 * requests the farm data. The response refills homeRecommendData, the list the adapter draws, and
 * fills the store header. List taps open a goods detail or add one unit to the cart, and the
 * header buttons follow the store or open its shop screen. Each request shows a progress dialog,
 * and every callback dismisses it.
 */
package com.valvavan.nybtc.activity.home;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.abase.BaseActivity;
import com.valvavan.nybtc.activity.good.GoodDetailActivity;
import com.valvavan.nybtc.adapter.ShopHomeAdapter;
import com.valvavan.nybtc.application.MyApplication;
import com.valvavan.nybtc.constant.AppConfig;
import com.valvavan.nybtc.constant.URLAPI;
import com.valvavan.nybtc.imageloader.GlideImageLoader;
import com.valvavan.nybtc.myhelper.LoginHelper;
import com.valvavan.nybtc.myhttp.HttpActionImpl;
import com.valvavan.nybtc.myinterfaces.ResponseLoginListener;
import com.valvavan.nybtc.util.HYHUtil;
import com.valvavan.nybtc.util.JsonUtil;
import com.valvavan.nybtc.util.LogUtils;
import com.valvavan.nybtc.util.SomeUtil;
import com.valvavan.nybtc.vo.FarmDetailBean;
import com.valvavan.nybtc.vo.ShopHomeGoodsBean;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.leefeng.lfrecyclerview.LFRecyclerView;

public class FarmDetailActivity extends BaseActivity {
    @BindView(R.id.lf_comment)
    LFRecyclerView lfComment;
    @BindView(R.id.iv_shop_logo)
    ImageView ivShopLogo;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.tv_shop_focus)
    TextView tvShopFocus;
    @BindView(R.id.tv_collect)
    TextView tvCollect;
    @BindView(R.id.tv_enter_shop)
    TextView tvEnterShop;
    @BindView(R.id.web_detail)
    WebView webDetail;
    @BindView(R.id.ll_farm)
    LinearLayout llFarm;
    private String farmId;
    private String storeId;
    /**
     * Set in iniWebView to farm_detail_h5 followed by farmId.
     */
    private String articleUrl = "";
    private String title;
    private String TAG = "farmDetailActivity";
    private ShopHomeAdapter homeRecommendAdapter; //首页商品推荐展示
    private boolean isCollect = false;
    /**
     * Shared with ShopHomeAdapter, so an adapter position indexes straight into this list in the
     * click callbacks and in doAddCart.
     */
    private List<ShopHomeGoodsBean.DataBean.ListBean> homeRecommendData = new ArrayList<>();
    /**
     * Set true when the page finishes loading; a later farm-data response then makes llFarm
     * visible and resets it to false.
     */
    private boolean isDisplay = false;

    @Override
    public void initTitle() {
        super.initTitle();
        // The fixed heading is used when SomeUtil.isStrNormal returns true for title; otherwise
        // the title passed in the Intent is shown.
        if (SomeUtil.isStrNormal(title)) {
            mTvTitle.setText("农场详情");
        } else {
            mTvTitle.setText(title);
        }
    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_farm_detail;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mInit must run first because it reads farmId, which loadFarmData sends, and it attaches
        // the adapter that the response updates.
        mInit();
        mLoad();
        mListener();
    }

    private void mInit() {
        farmId = getIntent().getStringExtra("farm_id");
        storeId = getIntent().getStringExtra("store_id");
        title = getIntent().getStringExtra("title");
        iniWebView();
        // A span count of 1 gives a single-column list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        lfComment.setLayoutManager(gridLayoutManager);
        // Paging and pull-to-refresh are off because one response carries the whole goods list;
        // the listeners set in mListener are empty.
        lfComment.setLoadMore(false);
        lfComment.setRefresh(false);
        lfComment.setNoDateShow("已没有更多数据");
        homeRecommendAdapter = new ShopHomeAdapter(this, homeRecommendData);
        homeRecommendAdapter.setDoActionInterface(new ShopHomeAdapter.DoActionInterface() {
            @Override
            public void doChoseAction(int position) {
                Intent intent = new Intent(FarmDetailActivity.this, GoodDetailActivity.class);
                // position indexes homeRecommendData, the same list the adapter shows.
                intent.putExtra("good_id", homeRecommendData.get(position).getGoods_id());
                startActivity(intent);
            }

            @Override
            public void doAddAction(int position) {
                doAddCart(position);
            }
        });
        lfComment.setAdapter(homeRecommendAdapter);
    }

    private void mLoad() {
        loadFarmData();
    }

    private void mListener() {
        tvCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                followShop();
            }
        });
        tvEnterShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Nothing happens when isStrNormal returns true for storeId.
                if (SomeUtil.isStrNormal(storeId)) {
                    return;
                }
                // When isStrNormal returns true for the token, the user is sent to login instead
                // of ShopActivity.
                if (SomeUtil.isStrNormal(LoginHelper.getToken())) {
                    HYHUtil.initLoginSDKAndGoLogin(mContext);
                    return;
                }
                Intent intent = new Intent(FarmDetailActivity.this, ShopActivity.class);
                intent.putExtra("shop_id", storeId);
                startActivity(intent);
            }
        });
        lfComment.setLFRecyclerViewListener(new LFRecyclerView.LFRecyclerViewListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
            }
        });
    }

    private void iniWebView() {
        // farmId is appended with no separator, so farmId "12" gives farm_detail_h5 followed
        // directly by "12".
        articleUrl = URLAPI.farm_detail_h5 + farmId;
        LogUtils.e("kkk", "...articleUrl:" + articleUrl);
        final WebSettings settings = webDetail.getSettings();
        webDetail.setVerticalScrollBarEnabled(true);
        settings.setDefaultTextEncodingName("utf-8"); //设置网页编码
        settings.setJavaScriptEnabled(true);//支持js
        settings.setSupportZoom(true); //支持缩放
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true); //适应分辨率
        settings.setDomStorageEnabled(true);
        webDetail.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the new URL in this same view and returning true keeps link navigation
                // inside the WebView.
                view.loadUrl(url);  //在当前的webview中跳转到新的url
                VdsAgent.loadUrl((View) view, url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Whichever comes first, this page finish or the farm-data response, can reveal
                // llFarm; the flag lets the response also show it.
                isDisplay = true;
                if (llFarm.getVisibility() != View.VISIBLE) {
                    llFarm.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility((View) llFarm, View.VISIBLE);
                }
            }
        });
        //自适应屏幕
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR_MR1) {
            // This runs only on API 7 and above; together with the wide viewport, overview mode
            // zooms the page out to fit the screen width.
            new Object() {
                public void setLoadWithOverviewMode(boolean overview) {
                    settings.setLoadWithOverviewMode(overview);
                }
            }.setLoadWithOverviewMode(true);
        }
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // Posting defers loadUrl until after onCreate returns, so the farm-data request from mLoad
        // is issued before the page starts loading.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                webDetail.loadUrl(articleUrl);
                VdsAgent.loadUrl((View) webDetail, articleUrl);
            }
        });
    }

    /**
     * 农场详情查询
     */
    private void loadFarmData() {
        Map<String, String> stringStringMap = new HashMap<>();
        stringStringMap.put("farm_id", farmId);
        // The token is sent only when isStrNormal returns false for it; otherwise the request
        // carries only farm_id.
        if (!SomeUtil.isStrNormal(LoginHelper.getToken())) {
            stringStringMap.put("token", LoginHelper.getToken());
        }
        LogUtils.e("kkk", "...farmId:" + farmId);
        dialogShow();
        HttpActionImpl.getInstance().post_ActionLogin(this, URLAPI.index_farm_detail,
                stringStringMap, false, new ResponseLoginListener() {
                    @Override
                    public void onSuccess(String result) {
                        dialogDismiss();
                        LogUtils.e("kkk", "...农场详情:" + result);
                        FarmDetailBean itemDetail = JsonUtil.getInstance().jsonObj(result, FarmDetailBean.class);
                        // A null bean or null data leaves the screen unchanged, apart from the
                        // dismissed dialog.
                        if (itemDetail != null && itemDetail.getData() != null) {
                            if (isDisplay) {
                                llFarm.setVisibility(View.VISIBLE);
                                VdsAgent.onSetViewVisibility((View) llFarm, View.VISIBLE);
                                isDisplay = false;
                            }
                            // Clearing before the refill stops repeated loads from stacking
                            // duplicates; a null or empty goods_list leaves the list empty, and
                            // setType(1) is skipped.
                            homeRecommendData.clear();
                            if (itemDetail.getData().getGoods_list() != null && itemDetail.getData().getGoods_list().size() > 0) {
                                homeRecommendData.addAll(itemDetail.getData().getGoods_list());
                                homeRecommendAdapter.setType(1);
                            }
                            homeRecommendAdapter.notifyDataSetChanged();
                            if (itemDetail.getData().getStore_info() != null) {
                                // The avatar is loaded through Glide when isStrNormal returns
                                // false for it; otherwise the default icon is shown.
                                if (!SomeUtil.isStrNormal(itemDetail.getData().getStore_info().getStore_avatar())) {
                                    GlideImageLoader.getInstance().displayImage(FarmDetailActivity.this, itemDetail.getData().getStore_info().getStore_avatar()
                                            , ivShopLogo, false, 0, 0);
                                } else {
                                    ivShopLogo.setImageResource(R.mipmap.icon_default);
                                }
                                tvShopName.setText(itemDetail.getData().getStore_info().getStore_name());
                                // For example, a focus count of 25 displays as "25人关注".
                                tvShopFocus.setText(itemDetail.getData().getStore_info().getStore_focus_on() + "人关注");
                                // Only the string "1" marks the store as followed; any other
                                // value, including null, shows it as not followed.
                                if ("1".equals(itemDetail.getData().getStore_info().getIs_focus())) {
                                    followStatus(true);
                                } else {
                                    followStatus(false);
                                }
                            }
                        }
                    }

                    @Override
                    public void onLogin(String err) {
                        dialogDismiss();
                        HYHUtil.initLoginSDKAndGoLogin(mContext);
                    }

                    @Override
                    public void onFailure(String result) {
                        dialogDismiss();
                        displayMessage(result);
                    }
                });

    }

    private void doAddCart(int position) {
        // The shared base parameters are extended with a fixed quantity of 1 and zero promotion
        // type and id.
        Map<String, String> stringStringMap = MyApplication.getInstance().getPostParms();
        stringStringMap.put("goods_id", homeRecommendData.get(position).getGoods_id());
        stringStringMap.put("store_id", storeId);
        stringStringMap.put("goods_num", "1");
        stringStringMap.put("prom_type", "0");
        stringStringMap.put("prom_id", "0");
        // The first spec entry's item id is the spec key; any exception, such as from a null or
        // empty spec list, falls back to an empty key.
        try {
            stringStringMap.put("spec_key", homeRecommendData.get(position).getGoods_spec_price().get(0).getSpec_item_id());
        } catch (Exception e) {
            stringStringMap.put("spec_key", "");
        }
        dialogShow();
        // The token travels in the query string appended to cart_add_goods, not in the parameter
        // map.
        HttpActionImpl.getInstance().post_ActionLoginJson(this, URLAPI.cart_add_goods + "?token=" + LoginHelper.getToken()
                , stringStringMap, false, new ResponseLoginListener() {
                    @Override
                    public void onSuccess(String result) {
                        dialogDismiss();
                        AppConfig.isHomeCart = true;
                        LogUtils.e(TAG, "...添加购物车:" + result);
                        displayMessage("添加到购物车成功!");
                    }

                    @Override
                    public void onLogin(String err) {
                        dialogDismiss();
                        HYHUtil.initLoginSDKAndGoLogin(mContext);
                    }

                    @Override
                    public void onFailure(String result) {
                        dialogDismiss();
                        displayMessage(result);
                    }
                });
    }

    /**
     * The selected state doubles as the current follow state, which followShop reads to decide
     * which way to flip.
     */
    private void followStatus(boolean b) {
        if (b) {
            tvCollect.setSelected(true);
            tvCollect.setText("已收藏");
        } else {
            tvCollect.setSelected(false);
            tvCollect.setText("收藏店铺");
        }

    }

    private void followShop() {
        dialogShow();
        Map<String, String> stringStringMap = MyApplication.getInstance().getPostParms();
        stringStringMap.put("store_id", storeId);
        HttpActionImpl.getInstance().post_ActionLogin(this, URLAPI.store_collect_click, stringStringMap,
                false, new ResponseLoginListener() {
                    @Override
                    public void onSuccess(String result) {
                        dialogDismiss();
                        // The response body is not inspected; the state flips from the button's
                        // current selection, so a selected button changes to "收藏店铺".
                        if (tvCollect.isSelected()) {
                            followStatus(false);
                        } else {
                            followStatus(true);
                        }
                    }

                    @Override
                    public void onLogin(String err) {
                        dialogDismiss();
                        // This handler differs from the other requests: it shows err and calls
                        // MyApplication.reLogin instead of HYHUtil.initLoginSDKAndGoLogin.
                        displayMessage(err);
                        MyApplication.getInstance().reLogin(FarmDetailActivity.this);
                    }

                    @Override
                    public void onFailure(String result) {
                        dialogDismiss();
                        displayMessage(result);
                    }
                });
    }
}
