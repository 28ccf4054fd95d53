/*
 * Shows customized products as a single-column pull-to-refresh list with a banner header, fetching
 * them 30 per page from the custom goods endpoint and the banner entries from the banner endpoint.
 * onCreate builds the list and adapter first, then requests page 1 and the banner, because the
 * banner view and adapter only exist after mInit. The fields page and totalpage are shared by
 * refresh, load-more, the response handlers and stopForLFRV: refresh resets to page 1, load-more
 * advances while pages remain, and a failed load steps back. Adapter callbacks open a product's
 * detail screen or add one unit of it to the cart.
 */
package com.valvavan.nybtc.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.abase.BaseActivity;
import com.valvavan.nybtc.activity.search.HomeSearchActivity;
import com.valvavan.nybtc.adapter.CustomizedProductsAdapter;
import com.valvavan.nybtc.constant.URLAPI;
import com.valvavan.nybtc.fragment.HomeFragment;
import com.valvavan.nybtc.myhttp.HttpActionImpl;
import com.valvavan.nybtc.myinterfaces.ResponseLoginListener;
import com.valvavan.nybtc.myinterfaces.ResponseSimpleListener;
import com.valvavan.nybtc.util.CommonMethodBusinessUtils;
import com.valvavan.nybtc.util.HYHUtil;
import com.valvavan.nybtc.util.JsonUtil;
import com.valvavan.nybtc.util.LogUtils;
import com.valvavan.nybtc.vo.DingZhiBean;
import com.valvavan.nybtc.vo.GoodShopRecommendBean;
import com.valvavan.nybtc.vo.HomeBannerBean;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import me.leefeng.lfrecyclerview.LFRecyclerView;

public class CustomizedProducts extends BaseActivity implements LFRecyclerView.LFRecyclerViewListener {
    @BindView(R.id.lfrv)
    LFRecyclerView lfrv;

    @BindView(R.id.iv_empty)
    ImageView ivEmpty;

    @BindView(R.id.tv_empty)
    TextView tvEmpty;

    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;

    private List<GoodShopRecommendBean.DataBean.PageBean.ListBean> listd;

    private int modular = 0;
    /**
     * Page number, starting at 1, of the most recent request; overwritten by the server's current
     * page on success and used by stopForLFRV to tell refresh from load-more.
     */
    private int page = 1;
    /**
     * Page count reported by the server; stays 0 until the first successful response, so load-more
     * cannot advance before then.
     */
    private int totalpage = 0;
    private CustomizedProductsAdapter customizedProductsAdapter;
    /**
     * The same list instance is handed to the adapter, so it is cleared and appended in place and
     * followed by notifyDataSetChanged rather than replaced.
     */
    private List<DingZhiBean.DataBean.ListBean> homeRecommendData;
    private Banner banner;
    private String TAG =  CustomizedProducts.this.getClass().getSimpleName();
    /**
     * Filled by loadCustomedBanner and read by the banner click handler, which indexes into it by
     * the clicked slide position.
     */
    private List<HomeBannerBean.DataBean> customedBannerData = new ArrayList<>();
    @Override
    public int getLayoutId() {
        return R.layout.activity_customizedproducts;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText("定制产品");

    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
        finish();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mInit must come first: it assigns banner from the header view used by initBanner and
        // creates the adapter that mLoad fills.
        mInit();
        mLoad(true);
        initBanner();
        loadCustomedBanner();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Set up in onStart, so the title bar's search button is configured again each time the
        // screen becomes visible; the search screen receives fromtag 3.
        mImgRight.setVisibility(View.VISIBLE);
        mImgRight.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_search, 0, 0, 0);
        mImgRight.setText("搜索");
        mImgRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                Intent intent = new Intent(CustomizedProducts.this, HomeSearchActivity.class);
                intent.putExtra("fromtag", 3);
                startActivity(intent);
            }
        });
    }

    private void mInit() {
        // A span count of 1 makes the grid behave as a plain vertical list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this,1);
        lfrv.setLayoutManager(gridLayoutManager);
        lfrv.setRefresh(true);
        // Load-more stays off until a page 1 response with items turns it on.
        lfrv.setLoadMore(false);

        // The header is inflated without a parent and handed to the list; banner must be taken
        // from it here because no other code assigns it.
        View view = getLayoutInflater().inflate(R.layout.header_customizedproducts_item, null);
        banner = view.findViewById(R.id.banner);
        lfrv.setHeaderView(view);
        lfrv.setLFRecyclerViewListener(this);

        homeRecommendData = new ArrayList<>();

        customizedProductsAdapter = new CustomizedProductsAdapter(this, homeRecommendData);
        customizedProductsAdapter.setDoActionInterface(new CustomizedProductsAdapter.DoActionInterface() {
            @Override
            public void doChoseAction(int position) {
                CommonMethodBusinessUtils.toGoodsDetail(CustomizedProducts.this, "" + homeRecommendData.get(position).getGoods_id());
            }

            @Override
            public void doAddAction(int position) {
                // The first spec price entry supplies the spec id and promotion fields; if that
                // list is null or empty the call throws and the catch retries with empty strings,
                // still adding a quantity of "1".
                try {
                    CommonMethodBusinessUtils.doAddCart(CustomizedProducts.this,
                            "" + homeRecommendData.get(position).getGoods_id(),
                            "" + homeRecommendData.get(position).getStore_id(), "1"
                            , "" + homeRecommendData.get(position).getGoods_spec_price().get(0).getSpec_item_id()
                            , "" + homeRecommendData.get(position).getGoods_spec_price().get(0).getProm_type()
                            , "" + homeRecommendData.get(position).getGoods_spec_price().get(0).getProm_id());
                } catch (Exception e) {
                    CommonMethodBusinessUtils.doAddCart(CustomizedProducts.this,
                            "" + homeRecommendData.get(position).getGoods_id(),
                            "" + homeRecommendData.get(position).getStore_id(), "1"
                            , "", "", "");
                }
            }
        });
        lfrv.setAdapter(customizedProductsAdapter);
    }

    /**
     * The progress dialog is shown only when isLoading is true (the first load); refresh and
     * load-more use the list's own indicators instead.
     */
    private void mLoad(boolean isLoading) {
        if (isLoading) {
            dialogShow();
        }

        // Fills the page number and a page size of 30 into the endpoint template.
        String loadurl = String.format(URLAPI.custom_goods, Integer.valueOf(page), Integer.valueOf(30));
        HttpActionImpl.getInstance().get_ActionLogin(this, loadurl, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String jsonStr) {
                dialogDismiss();
                // Runs before page is replaced from the response, so the indicator that ends
                // matches the request that was sent.
                stopForLFRV(true);
                DingZhiBean dingZhiBean = JsonUtil.getInstance().jsonObj(jsonStr,DingZhiBean.class);

                if(dingZhiBean!=null && dingZhiBean.getData()!=null && dingZhiBean.getData().getList()!=null && dingZhiBean.getData().getList().size()>0){
                    llEmpty.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(llEmpty, View.GONE);
                    totalpage = dingZhiBean.getData().getTotalPage();
                    page = dingZhiBean.getData().getCurrPage();
                    // A first-page response replaces the list instead of appending: after
                    // refreshing with 60 items shown, page 1's 30 items leave 30, and load-more is
                    // switched back on.
                    if (page == 1) {
                        if (homeRecommendData != null && homeRecommendData.size() > 0) {
                            homeRecommendData.clear();
                        }

                        lfrv.setLoadMore(true);
                    }
                    homeRecommendData.addAll(dingZhiBean.getData().getList());
                    customizedProductsAdapter.notifyDataSetChanged();
                }else{
                    // An empty result on page 1 empties the list and turns load-more off; an empty
                    // result for a later page leaves the list as it is.
                    if (page == 1) {
                        homeRecommendData.clear();
                        customizedProductsAdapter.notifyDataSetChanged();
                        lfrv.setLoadMore(false);
                        //商品为空
                        if (listd == null || listd.size() <= 0) {
                            llEmpty.setVisibility(View.VISIBLE);
                            VdsAgent.onSetViewVisibility(llEmpty, View.VISIBLE);
                        }
                    }

                }

            }

            @Override
            public void onLogin(String msg) {
                dialogDismiss();
                displayMessage(msg);
                stopForLFRV(false);

            }

            @Override
            public void onFailure(String msg) {
                dialogDismiss();
                displayMessage(msg);
                stopForLFRV(false);
                // Undoes onLoadMore's increment so the next load-more retries the same page: page
                // 2 becomes 3 for the request, and a failure sets it back to 2.
                if (page > 1) {
                    page--;
                }

                //商品为空
                if (homeRecommendData != null && homeRecommendData.size()>0) {
                    llEmpty.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(llEmpty, View.GONE);
                }else{
                    llEmpty.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(llEmpty, View.VISIBLE);
                }
            }
        });
    }


    @Override
    public void onRefresh() {
        page = 1;
        mLoad(false);
    }

    @Override
    public void onLoadMore() {
        // Example: with page 2 and totalpage 3, page 3 is requested; at page 3 the footer shows
        // the no-more text and nothing is fetched.
        if (page < totalpage) {
            page++;
            mLoad(false);
        } else {
            lfrv.stopLoadMore();
            lfrv.setFootText(getString(R.string.no_more));
        }
    }

    private void stopForLFRV(boolean isSuccess) {
        // Page 1 can only come from the initial load or a pull-to-refresh, so any other page means
        // a load-more is in progress.
        if (page == 1) {
            lfrv.stopRefresh(isSuccess);
        } else {
            lfrv.stopLoadMore();
        }
    }

    /**
     * 定制产品轮播图
     */
    private void loadCustomedBanner() {
        String url = URLAPI.index_banner + "?type=103";//103为获取定制产品轮播图
        HttpActionImpl.getInstance().get_Action(this, url, false, new ResponseSimpleListener() {
            @Override
            public void onSuccess(String jsonStr) {
                LogUtils.e(TAG, "...banner:" + jsonStr);

                HomeBannerBean homeBannerBean = JsonUtil.getInstance().jsonObj(jsonStr, HomeBannerBean.class);

                // The list is cleared only when the response has data, and setBanner runs only
                // when at least one entry arrived.
                if (homeBannerBean != null && homeBannerBean.getData() != null) {
                    customedBannerData.clear();
                    if (homeBannerBean.getData().size() > 0) {
                        customedBannerData.addAll(homeBannerBean.getData());
                        setBanner();
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
            }
        });
    }

    private void initBanner() {
        // The click position is treated as starting at 1, so position 1 routes using the first
        // entry's inner type, inner id and link.
        banner.setOnBannerClickListener(position -> HYHUtil.bannerRouter(CustomizedProducts.this, customedBannerData.get(position - 1).getAdInnerType(), customedBannerData.get(position - 1).getAdInnerId(), customedBannerData.get(position - 1).getAdLink()));
    }

    public void setBanner() {
        // Style, scale type and indicator gravity are passed as the banner library's numeric
        // constants.
        banner.setBannerStyle(1);
        banner.setScaleType(7);
        //设置图片加载器
        banner.setImageLoader(new HomeFragment.BanGlideImageLoader());
        //设置图片集合
        banner.setImages(customedBannerData);
        //设置轮播时间
        banner.setDelayTime(5000);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(6);
        // Called last so the loader, images, delay and indicator settings are all in place when
        // the banner starts showing and cycling slides.
        banner.start();
    }
}
