/*
 * Shows a paginated list of featured goods under a banner header, and lets the user open a good's
 * detail page or add it to the cart. onCreate runs mInit (intent extras, recycler, header, adapter
 * callbacks), then mLoad (first page and banner requests), then mListener (refresh, load-more and
 * banner click). The fields page and totalpage are shared by the load-more listener and the list
 * response handler, which overwrites page with the page the server reports. The banner response
 * fills customedBannerData, and the banner click handler routes using its first entry.
 */
package com.valvavan.nybtc.activity.home;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.abase.BaseActivity;
import com.valvavan.nybtc.activity.good.GoodDetailActivity;
import com.valvavan.nybtc.adapter.TopTenAdapter;
import com.valvavan.nybtc.application.MyApplication;
import com.valvavan.nybtc.constant.AppConfig;
import com.valvavan.nybtc.constant.URLAPI;
import com.valvavan.nybtc.imageloader.GlideImageLoader;
import com.valvavan.nybtc.myhelper.LoginHelper;
import com.valvavan.nybtc.myhttp.HttpActionImpl;
import com.valvavan.nybtc.myinterfaces.ResponseLoginListener;
import com.valvavan.nybtc.myinterfaces.ResponseSimpleListener;
import com.valvavan.nybtc.util.HYHUtil;
import com.valvavan.nybtc.util.JsonUtil;
import com.valvavan.nybtc.util.LogUtils;
import com.valvavan.nybtc.util.SomeUtil;
import com.valvavan.nybtc.view.CateProductFilterWindow;
import com.valvavan.nybtc.vo.CateProductFilterBean;
import com.valvavan.nybtc.vo.HomeBannerBean;
import com.valvavan.nybtc.vo.TopTenBean;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.BindView;
import me.leefeng.lfrecyclerview.LFRecyclerView;

/**
 * 精选
 */
public class TopTenActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_home_top_ten;
    }


    /**
     * Log tag for the list and banner responses.
     */
    private String TAG = "homeGoodsListActivity";

    @BindView(R.id.lfrv)
    LFRecyclerView lfrv;

    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.root_view)
    LinearLayout rootView;
    /** 商品列表数据 */
    private int page =1;
    /**
     * Sent as the pagesize query parameter; page starts at 1 and is reset to 1 on pull-to-refresh.
     */
    private int pageSize =10;

    private TopTenAdapter homeRecommendAdapter;
    /**
     * The adapter is built on this same list, so clearing or appending here and then calling
     * notifyDataSetChanged updates the rows.
     */
    private List<TopTenBean.DataBean.ListBean> homeRecommendData = new ArrayList<>();
    private String title ="";
    /**
     * Read from the intent in mInit and used only to pick the banner type query.
     */
    private int isPregnant = 0;
    private int from = 0;
    private String bannerType = "";
    private ImageView ivBanner;
    private int[] isShows;

    private CateProductFilterBean cateProductFilterBean;
    private String provinceStr;
    private CateProductFilterWindow pw;
    private String sendStr;
    private String weightStr;
    private int filterPosition = 1;
    private int filterType = 0;
    private boolean isPrice = false;
    private int currentItem = 0;
    private int positionItem = 0;
    private String orderby_is_default = "";
    private String choseUrl = "";
    private String orderby_comment_count = "";
    private String orderby_price = "";
    private List<CateProductFilterBean.DataBean.ProvinceCitiesBean> areaData = new ArrayList<>();
    private List<CateProductFilterBean.DataBean.WeightBean> weightData = new ArrayList<>();
    private int catePosition = -1;
    private List<CateProductFilterBean.DataBean.ProvinceCitiesBean> sendData = new ArrayList<>();
    private String minPrice = "";
    private String maxPrice = "";
    private boolean cateExpand = false;
    private boolean provinceExpand = false;
    private boolean weightExpand = false;
    private boolean sendExpand = false;
    private boolean isFilter = false;
    private String priceFilter = "";
    private String cateId = "";
    /**
     * Set from each successful list response; it stays 0 until then, so a load-more before any
     * response takes the no-more branch.
     */
    private int totalpage = 0;
    private Map<String, Boolean> result_map = new HashMap<>();

    @Override
    protected void onBackClick() {
        super.onBackClick();
        // Closes the screen after the base class's own back handling.
        finish();
    }

    @Override
    public void initTitle() {
        super.initTitle();
        if(SomeUtil.isStrNormal(title)){
            mTvTitle.setText("示例精选");
        }else {
            mTvTitle.setText(title);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mInit must come first, because the loaders and listeners use lfrv, the adapter and
        // ivBanner, which it assigns.
        mInit();
        mLoad();
        mListener();
    }

    private void mInit() {
        // Four zeros by default.
        isShows = new int[]{0, 0, 0, 0};
        title = getIntent().getStringExtra("title");
        isPregnant = getIntent().getIntExtra("is_pregnant", 0);
        from = getIntent().getIntExtra("from", 0);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        lfrv.setLayoutManager(gridLayoutManager);
        lfrv.setRefresh(true);
        // Load-more stays off until the first page arrives; the response handler turns it on when
        // page is 1.
        lfrv.setLoadMore(false);

        /** 商品列表上方的view */
        View inflate = getLayoutInflater().inflate(R.layout.header_home_goods_list, null);
        ivBanner = (ImageView)findViewById(R.id.iv);
        // The inflated header sits above the goods rows.
        lfrv.setHeaderView(inflate);
        homeRecommendAdapter = new TopTenAdapter(TopTenActivity.this, homeRecommendData);
        homeRecommendAdapter.setDoActionInterface(new TopTenAdapter.DoActionInterface() {
            @Override
            public void doChoseAction(int position) {
                // The adapter's position indexes homeRecommendData; both ids are turned into
                // strings by concatenating an empty string.
                GoodDetailActivity.toActivity(mContext, homeRecommendData.get(position).getGoodsId() + "", homeRecommendData.get(position).getStoreId() + "");
            }

            @Override
            public void doAddAction(int position) {
                doAddCart(position);
            }
        });
        lfrv.setAdapter(homeRecommendAdapter);
    }

    private void mLoad() {
        loadProductData(true, true);
        loadCustomedBanner();
    }


    private void mListener() {
        lfrv.setLFRecyclerViewListener(new LFRecyclerView.LFRecyclerViewListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads from page 1 and scrolls to the top, without the loading
                // dialog.
                page = 1;
                loadProductData(false, true);
            }

            @Override
            public void onLoadMore() {
                // With totalpage 3 and page 2, page becomes 3 and is requested; once page reaches
                // 3, the footer shows the no-more text instead.
                if (page < totalpage) {
                    page++;
                    loadProductData(false, false);
                } else {
                    lfrv.stopLoadMore();
                    lfrv.setFootText(getString(R.string.no_more));
                }
            }
        });

        ivBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The click does nothing until a banner response has filled the list.
                if (customedBannerData != null && customedBannerData.size() > 0) {
                    HYHUtil.bannerRouter(mContext, customedBannerData.get(0).getAdInnerType(), customedBannerData.get(0).getAdInnerId(), customedBannerData.get(0).getAdLink());
                }

            }
        });

    }


    private String orderby_sales_sum = "";

    /**
     * Fetches one page for the current page value; the first load passes (true, true), refresh
     * passes (false, true) and load-more passes (false, false).
     */
    private void loadProductData(boolean isShowLoading, boolean isScroll2Top) {
        if (isScroll2Top) {
            lfrv.scrollToPosition(0);
        }
        if (isShowLoading) {
            dialogShow();
        }


        // The page and page size go into the query string; this is a GET with no body.
        HttpActionImpl.getInstance().get_Action(TopTenActivity.this, URLAPI.get_jingxuan_youpin + "?page=" + page + "&pagesize=" + pageSize, false, new ResponseSimpleListener() {
            @Override
            public void onSuccess(String data) {
                dialogDismiss();
                LogUtils.e(TAG, "...product.list:" + data);
                lfrv.stopRefresh(true);
                lfrv.stopLoadMore();
                dialogDismiss();
                TopTenBean categoryIdBean = JsonUtil.getInstance().jsonObj(data, TopTenBean.class);
                if (categoryIdBean != null && categoryIdBean.getData() != null) {
                    // The server's current page replaces the local one, so later load-more steps
                    // count from what was actually returned.
                    page = categoryIdBean.getData().getCurrPage();
                    totalpage = categoryIdBean.getData().getTotalPage();
                    List<TopTenBean.DataBean.ListBean> tempjsonList = categoryIdBean.getData().getList();
                    /** 为空时显示缺省页 */
                    if (tempjsonList == null || tempjsonList != null && tempjsonList.size() == 0) {
                        tempjsonList = new ArrayList<>();
                        llEmpty.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(llEmpty, View.VISIBLE);
                    } else {
                        llEmpty.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(llEmpty, View.GONE);
                    }
                    // Page 1 replaces the rows; any later page is appended to them.
                    if (page == 1) {
                        homeRecommendData.clear();
                        lfrv.setLoadMore(true);
                    }
                    homeRecommendData.addAll(tempjsonList);
                    homeRecommendAdapter.notifyDataSetChanged();
                    // On the last page, a single-page result turns load-more off; a later page
                    // keeps it on and only shows the no-more footer.
                    if (categoryIdBean.getData().getTotalPage() == categoryIdBean.getData().getCurrPage()) {
                        if (page == 1) {
                            lfrv.setLoadMore(false);
                        } else {
                            lfrv.setFootText(getString(R.string.no_more));
                        }
                    }
                } else {
                    // Reached when the body does not parse or has no data; rows are cleared only
                    // if this was a page-1 request.
                    displayMessage(getString(R.string.display_no_data));
                    if (page == 1) {
                        homeRecommendData.clear();
                        homeRecommendAdapter.notifyDataSetChanged();
                        lfrv.setLoadMore(false);
                    }
                }
            }

            @Override
            public void onFailure(String e) {
                dialogDismiss();
                lfrv.stopRefresh(false);
                lfrv.stopLoadMore();
                // Undoes the increment made in onLoadMore: if page 3 fails, page goes back to 2
                // and the next load-more asks for 3 again, while a failed page-1 request leaves
                // page at 1.
                if (page > 1) {
                    page--;
                }
                displayMessage(e);
            }
        });
    }

    private List<CateProductFilterBean.DataBean.CategoriesBean> cateData = new ArrayList<>();


    private List<HomeBannerBean.DataBean> customedBannerData = new ArrayList<>();

    /**
     * Requests the header banner, picks its type from the intent extras and shows the first
     * entry's image.
     */
    private void loadCustomedBanner() {
        String type = URLAPI.index_banner;
        // from is checked before isPregnant, so from 2 with isPregnant 1 still sends type 12.
        if (from == 2) {
            type += "?type=" + 12;
        } else if (isPregnant == 1) {
            type += "?type=" + 11;
        } else {
            type += "?type=" + 5;
        }

        HttpActionImpl.getInstance().get_Action(TopTenActivity.this, type, false, new ResponseSimpleListener() {
            @Override
            public void onSuccess(String data) {
                LogUtils.e(TAG, "...热门定制banner:" + data);
                HomeBannerBean homeBannerBean = JsonUtil.getInstance().jsonObj(data, HomeBannerBean.class);
                if (homeBannerBean != null && homeBannerBean.getData() != null) {
                    // Each successful response replaces the stored banners; only the first entry
                    // is drawn and used on click.
                    customedBannerData.clear();
                    if (homeBannerBean.getData().size() > 0) {
                        customedBannerData.addAll(homeBannerBean.getData());
                        GlideImageLoader.getInstance().displayImage(TopTenActivity.this, customedBannerData.get(0).getAdCode(), ivBanner, false, 0, 0);
                    } else {
                        // An empty banner list shows the default icon.
                        ivBanner.setImageResource(R.mipmap.icon_default);
                    }
                }
            }

            @Override
            public void onFailure(String e) {
                // On failure the default icon is set only while no banner is loaded.
                if (customedBannerData == null || customedBannerData.size() == 0) {
                    ivBanner.setImageResource(R.mipmap.icon_default);
                }
            }
        });
    }


    /**
     * Adds one unit of the good at position to the cart, using the first entry of its spec price
     * list for the promotion and spec fields.
     */
    private void doAddCart(int position) {
        // Starts from the shared base parameter map and adds the cart fields to it.
        Map<String, String> paramMap = MyApplication.getInstance().getPostParms();
        paramMap.put("goods_id", homeRecommendData.get(position).getGoodsId() + "");
        paramMap.put("store_id", homeRecommendData.get(position).getStoreId() + "");
        paramMap.put("goods_num", "1");
        paramMap.put("prom_type", homeRecommendData.get(position).getGoodsSpecPrices().get(0).getPromType() + "");
        paramMap.put("prom_id", homeRecommendData.get(position).getGoodsSpecPrices().get(0).getPromId() + "");
        // If reading the spec item id throws, spec_key is sent as an empty string instead of
        // aborting the request.
        try {
            paramMap.put("spec_key", homeRecommendData.get(position).getGoodsSpecPrices().get(0).getSpecItemId());
        } catch (Exception e) {
            paramMap.put("spec_key", "");
        }
        dialogShow();
        // The login token goes in the query string, while the cart fields go in the request body.
        HttpActionImpl.getInstance().post_ActionLoginJson(this, URLAPI.cart_add_goods + "?token=" + LoginHelper.getToken(), paramMap, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String data) {
                dialogDismiss();
                // Sets the static flag before showing the success message.
                AppConfig.isHomeCart = true;
                LogUtils.e(TAG, "...添加购物车:" + data);
                displayMessage("添加到购物车成功!");
            }

            // Called when the request needs a logged-in user; it closes the dialog and starts the
            // login flow rather than showing an error.
            @Override
            public void onLogin(String e) {
                dialogDismiss();
                HYHUtil.initLoginSDKAndGoLogin(mContext);
            }

            @Override
            public void onFailure(String e) {
                dialogDismiss();
                displayMessage(e);
            }
        });
    }

}
