/*
 * Shows a refreshable, paged, single-column list of goods with a banner, a row of sort tabs and a
 * side filter panel, loading every page from the server. onCreate runs mInit (extras, views,
 * adapter), then mLoad (first page, banner, filter data), then mListener (paging, tab, banner and
 * filter clicks). Tabs and filter panel write shared fields such as page, filterType,
 * catePosition, priceFilter, isFilter and result_map, and loadProductData reads those fields to
 * build its query URL. A confirmed tab or filter change sets page to 1 and reloads. Item taps open
 * a detail screen or post an add-to-cart request.
 */
package com.valvavan.nybtc.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.abase.BaseActivity;
import com.valvavan.nybtc.activity.good.GoodDetailActivity;
import com.valvavan.nybtc.adapter.HomeRecommendAdapter;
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
import com.valvavan.nybtc.view.CateProductCompreWindow;
import com.valvavan.nybtc.view.CateProductFilterWindow;
import com.valvavan.nybtc.vo.CateProductFilterBean;
import com.valvavan.nybtc.vo.HomeBannerBean;
import com.valvavan.nybtc.vo.HomeRecommendBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.leefeng.lfrecyclerview.LFRecyclerView;

public class HomeGoodsListActivity extends BaseActivity {

    private String TAG="homeGoodsListActivity";

    /**
     * Runs the base back handling, then finishes this activity.
     */
    @Override
    protected void onBackClick() {
        super.onBackClick();
        finish();
    }

    @Override
    public void initTitle() {
        super.initTitle();
        // When SomeUtil.isStrNormal reports true, this class treats the string as absent, so a
        // missing "title" extra falls back to the fixed default title.
        if (!SomeUtil.isStrNormal(title)) {
            mTvTitle.setText(title);
        } else {
            mTvTitle.setText("海优禾精选");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_home_goods_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: mLoad uses lfrv and the adapter created in mInit, and mListener attaches
        // to views that mInit looks up.
        mInit();
        mLoad();
        mListener();
    }

    @BindView(R.id.lfrv)
    LFRecyclerView lfrv;
    private ImageView ivBanner;

    @BindView(R.id.root_view)
    LinearLayout rootView;
    private LinearLayout llCompre, llPrice, llTopTab;
    private ImageView ivCompre, ivPrice;
    private TextView tvCompre, tvNum, tvNew, tvPrice, tvFilter;
    private CateProductCompreWindow compreWindow;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    TextView tvEmpty;
    ImageView ivEmpty;

    private void mInit() {
        // Four flags indexed by currentItem; the tab handlers use indexes 0, 1 and 3.
        isShows = new int[]{0, 0, 0, 0};
        title = getIntent().getStringExtra("title");
        // is_pregnant == 1 hides the tab row and adds is_pregnant=1 to the product query, and from
        // == 2 switches both product and banner requests to their own fixed queries.
        isPregnant = getIntent().getIntExtra("is_pregnant", 0);
        from = getIntent().getIntExtra("from", 0);

        // A span count of 1 gives a one-column grid.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        lfrv.setLayoutManager(gridLayoutManager);

        lfrv.setRefresh(true);
        // Load-more stays off until a first-page response in loadProductData turns it on.
        lfrv.setLoadMore(false);

        View headerView = getLayoutInflater().inflate(R.layout.header_home_goods_list, null);
        llTopTab = (LinearLayout) findViewById(R.id.ll_top_tab);
        if (isPregnant == 1) {
            llTopTab.setVisibility(View.GONE);
        }
        tvCompre = (TextView) findViewById(R.id.tv_compre);
        ivCompre = (ImageView) findViewById(R.id.iv_compre);
        llCompre = (LinearLayout) findViewById(R.id.ll_compre);

        tvNum = (TextView) findViewById(R.id.tv_num);
        tvNew = (TextView) findViewById(R.id.tv_new);

        tvPrice = (TextView) findViewById(R.id.tv_price);
        ivPrice = (ImageView) findViewById(R.id.iv_price);
        llPrice = (LinearLayout) findViewById(R.id.ll_price);

        tvFilter = (TextView) findViewById(R.id.tv_filter);

        ivBanner = (ImageView) findViewById(R.id.iv);

        lfrv.setHeaderView(headerView);
        // The adapter is given homeRecommendData, which loadProductData clears and appends to
        // before calling notifyDataSetChanged.
        homeRecommendAdapter = new HomeRecommendAdapter(this, homeRecommendData);
        homeRecommendAdapter.setDoActionInterface(new HomeRecommendAdapter.DoActionInterface() {
            @Override
            public void doChoseAction(int position) {
                Intent intent = new Intent(HomeGoodsListActivity.this, GoodDetailActivity.class);
                // The position indexes homeRecommendData, so it must match the list the adapter is
                // showing.
                intent.putExtra("good_id", homeRecommendData.get(position).getGoodsId());
                startActivity(intent);
            }

            @Override
            public void doAddAction(int position) {
                doAddCart(position);
            }
        });
        lfrv.setAdapter(homeRecommendAdapter);
    }

    private void mLoad() {
        // The first load shows the progress dialog and scrolls to the top; later reloads pass
        // false for the dialog.
        loadProductData(true, true);

        loadCustomedBanner();

        // Flag 0 only prefetches the filter data, so the later filter tap can open the panel
        // without waiting.
        loadFilter(0);
    }

    /**
     * One-based page index; each successful response overwrites it with the server's current page.
     */
    private int page = 1;
    private int pageSize = 10;
    private List<HomeRecommendBean.DataBean.ListBean> homeRecommendData = new ArrayList<>();
    private HomeRecommendAdapter homeRecommendAdapter;

    private void mListener() {
        lfrv.setLFRecyclerViewListener(new LFRecyclerView.LFRecyclerViewListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts from page 1 with the current sort and filters, keeping
                // the progress dialog hidden.
                page = 1;
                loadProductData(false, true);
            }

            @Override
            public void onLoadMore() {
                // With totalpage 3 and page 2, a load-more asks for page 3; at page 3 it stops and
                // shows the no-more footer without a request.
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
            public void onClick(View view) {
                // Routes using only the first banner's inner type, inner id and link; taps before
                // the banner loads do nothing.
                if (customedBannerData != null && customedBannerData.size() > 0) {
                    HYHUtil.bannerRouter(mContext, customedBannerData.get(0).getAdInnerType(), customedBannerData.get(0).getAdInnerId(), customedBannerData.get(0).getAdLink());
                }
            }
        });

        llCompre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap on the already active compre tab opens its dropdown of sort options, and a
                // tap from any other tab switches back to compre sorting with filterType 0 and
                // reloads.
                switch (filterPosition) {
                    case 1:
                        if (compreWindow == null || !compreWindow.isShowing()) {
                            ivCompre.setImageResource(R.mipmap.cate_product_compre_u);
                            showCompreWindow();
                        }
                        break;
                    default:
                        filterPosition = 1;
                        filterType = 0;
                        filterChangeColor();

                        page = 1;
                        loadProductData(false, true);
                        break;
                }
            }
        });

        tvNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returning early on the active tab avoids reloading the same page for repeated
                // taps.
                if (filterPosition == 2) {
                    return;
                }

                filterPosition = 2;
                filterChangeColor();
                filterType = 1;
                page = 1;
                loadProductData(false, true);


                // The remaining steps, which record the previous item and choose choseUrl, run
                // only when orderby_sales_sum is non-empty.
                if (orderby_sales_sum.equals("")) {
                    return;
                }
                positionItem = currentItem;
                currentItem = 1;
                if (isShows[currentItem] == 1) {
                    choseUrl = URLAPI.URL + orderby_is_default;
                } else {
                    choseUrl = URLAPI.URL + orderby_sales_sum;
                }
            }
        });
        tvNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (filterPosition == 3) {
                    return;
                }

                filterPosition = 3;
                filterChangeColor();
                filterType = 2;
                page = 1;
                loadProductData(false, true);


                if (orderby_comment_count.equals("")) {
                    return;
                }
                positionItem = currentItem;
                currentItem = 0;
                if (isShows[currentItem] == 1) {
                    choseUrl = URLAPI.URL + orderby_is_default;
                } else {
                    choseUrl = URLAPI.URL + orderby_comment_count;
                }
            }
        });
        llPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Repeated taps on the active price tab alternate the sort: the first tap gives
                // filterType 4 with the up icon, the next gives 3 with the down icon, then 4
                // again.
                if (filterPosition == 4) {
                    if (isPrice) {
                        ivPrice.setImageResource(R.mipmap.cate_product_price_u);
                        isPrice = false;
                        filterType = 4;
                        page = 1;
                        loadProductData(false, true);
                    } else {
                        ivPrice.setImageResource(R.mipmap.cate_product_price_d);
                        isPrice = true;
                        filterType = 3;
                        page = 1;
                        loadProductData(false, true);
                    }
                } else {
                    // Entering the price tab always starts at filterType 4; filterChangeColor
                    // resets isPrice to false so the next tap switches to 3.
                    filterPosition = 4;
                    filterType = 4;
                    filterChangeColor();
                    page = 1;
                    loadProductData(false, true);

                    if (orderby_price.equals("")) {
                        return;
                    }
                    positionItem = currentItem;
                    currentItem = 3;
                    choseUrl = URLAPI.URL + orderby_price;
                }
            }
        });
        tvFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no filter data yet, loadFilter(1) fetches it and opens the panel on
                // success.
                if (cateProductFilterBean == null) {
                    loadFilter(1);
                } else {
                    showChosePopWindow();
                }
            }
        });
    }

    private CateProductFilterBean cateProductFilterBean;
    /**
     * Filter options copied from the last filter response; showChosePopWindow hands copies of
     * these lists to the panel.
     */
    private List<CateProductFilterBean.DataBean.CategoriesBean> cateData = new ArrayList<>();
    private List<CateProductFilterBean.DataBean.ProvinceCitiesBean> areaData = new ArrayList<>();
    private List<CateProductFilterBean.DataBean.WeightBean> weightData = new ArrayList<>();
    private List<CateProductFilterBean.DataBean.ProvinceCitiesBean> sendData = new ArrayList<>();

    private String minPrice = "";
    private String maxPrice = "";
    /**
     * The same map instance is passed to every filter panel, and parseSelectResult reads its keys
     * to build province and weight parameters.
     */
    private Map<String, Boolean> result_map = new HashMap<>();

    private CateProductFilterWindow pw;

    private int from = 0;
    private int isPregnant = 0;//是不是要约备孕的商品
    ////////////////////////////////////////////加载商品数据///////////////////////////////
    private boolean isFilter = false;
    private String priceFilter = "";
    private String cateId = "";

    /**
     * Index into cateData of the chosen category, or -1 to send cateId instead.
     */
    private int catePosition = -1;
    private String provinceStr;
    private String weightStr;
    private String sendStr;
    private String bannerType = "";
    /**
     * Active tab, 1 to 4 (compre, sales, new, price), which filterChangeColor uses to pick
     * highlight colours.
     */
    private int filterPosition = 1;
    /**
     * Sent unchanged as the sort_type query parameter.
     */
    private int filterType = 0;
    private String title = "";
    private List<HomeBannerBean.DataBean> customedBannerData = new ArrayList<>();
    /**
     * Last total page count from the server; onLoadMore compares page against it.
     */
    private int totalpage = 0;

    /**
     * flag shows the progress dialog and isScroll jumps the list to the top before the request;
     * the URL is rebuilt from the current fields on every call.
     */
    private void loadProductData(boolean flag, boolean isScroll) {
        if (isScroll) {
            lfrv.scrollToPosition(0);
        }

        String json = "";
        // The from == 2 query fixes free-shipping and is_pregnant flags and ignores sort, category
        // and filter fields.
        if (from == 2) {
            String paramsStr = "?page=" + page + "&pagesize=" + pageSize;
            paramsStr = paramsStr + "&is_free_shipping=1" + "&is_pregnant=1";
            json = URLAPI.index_good_choose + paramsStr;
        } else {
            String paramsStr = "";
            if (isPregnant == 1) {
                // A chosen category index takes its id from cateData; example: page 1,
                // catePosition -1, cateId "" gives
                // "?page=1&pagesize=10&cat_id3=&is_index=1&is_rand=1".
                paramsStr = "?page=" + page + "&pagesize=" + pageSize + "&cat_id3=" + (catePosition >= 0 ? cateData.get(catePosition).getId() : cateId) + "&is_pregnant=1" + "&is_index=1&is_rand=1";
            } else {
                paramsStr = "?page=" + page + "&pagesize=" + pageSize + "&cat_id3=" + (catePosition >= 0 ? cateData.get(catePosition).getId() : cateId) + "&is_index=1&is_rand=1";
            }

            // priceFilter is set by the filter panel as "min,max", so "10,50" becomes
            // "&price_section=10,50".
            String price_section = SomeUtil.isStrNormal(priceFilter) ? "" : "&price_section=" + priceFilter;
            if (isFilter) {
                // parseSelectResult must run first because it refills provinceStr and weightStr
                // from result_map.
                parseSelectResult();
                String provinceStr1 = SomeUtil.isStrNormal(provinceStr) ? "" : "&province_id=" + provinceStr;
                String weightStr1 = SomeUtil.isStrNormal(weightStr) ? "" : "&logic_weight=" + weightStr;
                json = URLAPI.index_good_choose +
                        paramsStr + "&sort_type=" + filterType +
                        price_section + provinceStr1 + weightStr1;
            } else {
                // Without filters only the sort is appended, e.g.
                // "...&is_index=1&is_rand=1&sort_type=0".
                json = URLAPI.index_good_choose + paramsStr + "&sort_type=" + filterType;
            }
        }

        LogUtils.e(TAG, "...json:" + json);
        if (flag) {
            dialogShow();
        }
        HttpActionImpl.getInstance().get_Action(this, json, false, new ResponseSimpleListener() {
            @Override
            public void onSuccess(String json) {

                dialogDismiss();
                LogUtils.e(TAG, "...product.list:" + json);
                lfrv.stopRefresh(true);
                lfrv.stopLoadMore();
                dialogDismiss();
                HomeRecommendBean homeRecommendBean = JsonUtil.getInstance().jsonObj(json, HomeRecommendBean.class);
                if (homeRecommendBean != null && homeRecommendBean.getData() != null) {
                    // Trusting the server's current page keeps page and totalpage in step with
                    // what was really returned.
                    page = homeRecommendBean.getData().getCurrPage();
                    totalpage = homeRecommendBean.getData().getTotalPage();


                    List<HomeRecommendBean.DataBean.ListBean> listBeans = homeRecommendBean.getData().getList();
                    // An empty or missing list shows the empty view and is replaced by an empty
                    // list so addAll below still works.
                    if (listBeans == null || listBeans.size() == 0) {
                        listBeans = new ArrayList<>();
                        llEmpty.setVisibility(View.VISIBLE);
                    } else {
                        llEmpty.setVisibility(View.GONE);
                    }
                    // Page 1 replaces the list (refresh or new sort) and turns load-more back on;
                    // later pages append.
                    if (page == 1) {
                        homeRecommendData.clear();
                        lfrv.setLoadMore(true);
                    }

                    homeRecommendData.addAll(listBeans);
                    homeRecommendAdapter.notifyDataSetChanged();

                    // On the last page, a single-page result turns load-more off, while a
                    // multi-page result keeps it and shows the no-more footer.
                    if (homeRecommendBean.getData().getTotalPage() == homeRecommendBean.getData().getCurrPage()) {
                        if (page == 1) {
                            lfrv.setLoadMore(false);
                        } else {
                            lfrv.setFootText(getString(R.string.no_more));
                        }
                    }
                } else {
                    // On an unparsable response only a first-page load empties the list; appended
                    // pages stay visible.
                    displayMessage(getString(R.string.display_no_data));
                    if (page == 1) {
                        homeRecommendData.clear();
                        homeRecommendAdapter.notifyDataSetChanged();
                        lfrv.setLoadMore(false);
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                dialogDismiss();
                lfrv.stopRefresh(false);
                lfrv.stopLoadMore();
                // Undoes the increment from onLoadMore so the next load-more asks for the same
                // page again; example: page 3 fails, page returns to 2.
                if (page > 1) {
                    page--;
                }
                displayMessage(msg);
            }
        });
    }

    ////////////////////////////////////////////加载热门banner///////////////////////////////

    private void loadCustomedBanner() {
        String json = "";
        // The banner type sent depends on the same from and is_pregnant extras as the product
        // query.
        if (from == 2) {
            json = URLAPI.index_banner + "?type=12";
        } else {
            if (isPregnant == 1) {
                json = URLAPI.index_banner + "?type=11";
            } else {
                json = URLAPI.index_banner + "?type=5";
            }
        }
        HttpActionImpl.getInstance().get_Action(this, json, false, new ResponseSimpleListener() {
            @Override
            public void onSuccess(String json) {
                LogUtils.e(TAG, "...热门定制banner:" + json);
                HomeBannerBean homeBannerBean = JsonUtil.getInstance().jsonObj(json, HomeBannerBean.class);
                // The banner list is replaced only on a parsable response; only the first entry's
                // image is shown.
                if (homeBannerBean != null && homeBannerBean.getData() != null) {
                    customedBannerData.clear();
                    if (homeBannerBean.getData().size() > 0) {
                        customedBannerData.addAll(homeBannerBean.getData());
                        GlideImageLoader.getInstance().displayImage(HomeGoodsListActivity.this, homeBannerBean.getData().get(0).getAdCode(), ivBanner, false, 0, 0);
                    } else {
                        ivBanner.setImageResource(R.mipmap.icon_default);
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                // On failure the default image is set only while no products are loaded.
                if (homeRecommendData == null || homeRecommendData.size() == 0) {
                    ivBanner.setImageResource(R.mipmap.icon_default);
                }
            }
        });
    }

    private int[] isShows;
    private void doAddCart(int position) {
        // Builds the cart request on the application's base post parameters, always adding one
        // unit of the item at position.
        Map<String, String> params = MyApplication.getInstance().getPostParms();
        params.put("goods_id", homeRecommendData.get(position).getGoodsId());
        params.put("store_id", homeRecommendData.get(position).getStoreId());
        params.put("goods_num", "1");
        params.put("prom_type", homeRecommendData.get(position).getPromType());
        params.put("prom_id", homeRecommendData.get(position).getPromId());
        // Uses the first spec's item id; when the spec list is missing or empty, the exception is
        // caught and an empty spec_key is sent.
        try {
            params.put("spec_key", homeRecommendData.get(position).getGoods_spec_price().get(0).getSpec_item_id());
        } catch (Exception e) {
            params.put("spec_key", "");
        }
        dialogShow();
        // The login token goes in the query string and the listener separates success, a
        // login-required answer and failure.
        HttpActionImpl.getInstance().post_ActionLoginJson(this, URLAPI.cart_add_goods + "?token=" + LoginHelper.getToken(), params, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String json) {
                dialogDismiss();
                AppConfig.isHomeCart = true;
                LogUtils.e(TAG, "...添加购物车:" + json);
                displayMessage("添加到购物车成功!");
            }

            // A login-required answer starts the login flow instead of showing an error.
            @Override
            public void onLogin(String json) {
                dialogDismiss();
                HYHUtil.initLoginSDKAndGoLogin(mContext);
            }

            @Override
            public void onFailure(String msg) {
                dialogDismiss();
                displayMessage(msg);
            }
        });
    }

    //////////////////////////////筛选框//////////////////////////////////////////////////


    //显示综合
    private void showCompreWindow() {
        // The window is created once and reused; its listeners are set again on each show.
        if (compreWindow == null) {
            compreWindow = new CateProductCompreWindow(this, getWindow());
        }
        compreWindow.setDoActionInterface(new CateProductCompreWindow.DoActionInterface() {
            @Override
            public void doChoseItem(int position) {
                LogUtils.e("kkk", "...选择了:" + position);
                ivCompre.setImageResource(R.mipmap.cate_product_compre_d);
                // Options 1 to 3 set filterType 0, 5 or 6 and the tab label; any other position
                // keeps the current filterType but still reloads page 1.
                switch (position) {
                    case 1:
                        filterType = 0;
                        tvCompre.setText("综合");
                        break;
                    case 2:
                        filterType = 5;
                        tvCompre.setText("定制");
                        break;
                    case 3:
                        filterType = 6;
                        tvCompre.setText("评论");
                        break;
                }
                page = 1;
                loadProductData(false, true);
            }
        });
        compreWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ivCompre.setImageResource(R.mipmap.cate_product_compre_d);
            }
        });
        // Drops the window below the tab row; the icon shows the open state until a pick or
        // dismiss resets it.
        compreWindow.showAsDropDown(llTopTab);
    }
    //修改筛选框颜色
    private void filterChangeColor() {
        // Highlights the active tab in the main colour, sets the others to word_color1, swaps the
        // compre and price icons, and resets isPrice to false in each case.
        switch (filterPosition) {
            case 1://综合
                tvCompre.setTextColor(getResources().getColor(R.color.main));
                ivCompre.setImageResource(R.mipmap.cate_product_compre_d);
                tvNum.setTextColor(getResources().getColor(R.color.word_color1));
                tvNew.setTextColor(getResources().getColor(R.color.word_color1));
                tvPrice.setTextColor(getResources().getColor(R.color.word_color1));
                ivPrice.setImageResource(R.mipmap.cate_product_price);

                isPrice = false;
                break;
            case 2://销量
                tvCompre.setTextColor(getResources().getColor(R.color.word_color1));
                ivCompre.setImageResource(R.mipmap.cate_product_compre);
                tvNum.setTextColor(getResources().getColor(R.color.main));
                tvNew.setTextColor(getResources().getColor(R.color.word_color1));
                tvPrice.setTextColor(getResources().getColor(R.color.word_color1));
                ivPrice.setImageResource(R.mipmap.cate_product_price);

                isPrice = false;
                break;
            case 3://最新
                tvCompre.setTextColor(getResources().getColor(R.color.word_color1));
                ivCompre.setImageResource(R.mipmap.cate_product_compre);
                tvNum.setTextColor(getResources().getColor(R.color.word_color1));
                tvNew.setTextColor(getResources().getColor(R.color.main));
                tvPrice.setTextColor(getResources().getColor(R.color.word_color1));
                ivPrice.setImageResource(R.mipmap.cate_product_price);


                isPrice = false;
                break;
            case 4://价格
                tvCompre.setTextColor(getResources().getColor(R.color.word_color1));
                ivCompre.setImageResource(R.mipmap.cate_product_compre);
                tvNum.setTextColor(getResources().getColor(R.color.word_color1));
                tvNew.setTextColor(getResources().getColor(R.color.word_color1));
                tvPrice.setTextColor(getResources().getColor(R.color.main));
                ivPrice.setImageResource(R.mipmap.cate_product_price_u);

                isPrice = false;
                break;
        }
    }

    /**
     * True after a price tap that chose filterType 3, so the next tap switches back to 4.
     */
    private boolean isPrice = false;

    private String orderby_sales_sum = "";
    private String orderby_is_default = "";
    private String orderby_comment_count = "";
    private String orderby_price = "";

    /**
     * currentItem is the index into isShows for the active sort; positionItem keeps the previous
     * value.
     */
    private int currentItem = 0;
    private int positionItem = 0;

    private String choseUrl = "";

    ////////////////////加载筛选框数据//////////////////
    private void loadFilter(int flag) {
        // flag 1 opens the filter panel on success; flag 0 only refreshes the cached lists. The
        // progress dialog is shown in both cases.
        dialogShow();
        HttpActionImpl.getInstance().get_Action(this, URLAPI.cate_product_filter, false, new ResponseSimpleListener() {
            @Override
            public void onSuccess(String json) {
                dialogDismiss();
                LogUtils.e(TAG, "...filter:" + json);

                cateProductFilterBean = JsonUtil.getInstance().jsonObj(json, CateProductFilterBean.class);


                // A null parse leaves cateProductFilterBean null, so the next filter tap tries
                // loadFilter(1) again.
                if (cateProductFilterBean == null) {
                    displayMessage(getString(R.string.display_no_data));
                    return;
                }
                if (cateProductFilterBean.getData() != null) {
                    cateData.clear();
                    if (cateProductFilterBean.getData().getCategories() != null && cateProductFilterBean.getData().getCategories().size() > 0) {
                        cateData.addAll(cateProductFilterBean.getData().getCategories());
                    }
                    areaData.clear();
                    if (cateProductFilterBean.getData().getProvinceCities() != null && cateProductFilterBean.getData().getProvinceCities().size() > 0) {
                        areaData.addAll(cateProductFilterBean.getData().getProvinceCities());
                    }
                    weightData.clear();
                    if (cateProductFilterBean.getData().getWeight() != null && cateProductFilterBean.getData().getWeight().size() > 0) {
                        // The server sends weights as plain names; each one is wrapped in a new
                        // WeightBean that starts unselected.
                        for (int i = 0; i < cateProductFilterBean.getData().getWeight().size(); i++) {
                            weightData.add(new CateProductFilterBean.DataBean.WeightBean());
                            weightData.get(i).setName(cateProductFilterBean.getData().getWeight().get(i));
                            weightData.get(i).setSelect(false);
                        }
                    }

                    if (flag == 1) {
                        showChosePopWindow();
                    }
                } else {
                    if (flag == 1) {
                        displayMessage(getString(R.string.display_no_data));
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                dialogDismiss();
                displayMessage(msg);
            }
        });
    }

    ////////////////////////////////////////////显示popWindow/////////////////////////////////////////////////////
    private boolean cateExpand = false;
    private boolean provinceExpand = false;
    private boolean weightExpand = false;
    private boolean sendExpand = false;

    private void showChosePopWindow() {
        // A panel that is showing is closed and dropped before a new one is built from the current
        // state.
        if (pw != null) {
            if (pw.isShowing()) {
                pw.dismiss();
                pw = null;
            }
        }
        List<CateProductFilterBean.DataBean.CategoriesBean> cateDatas = new ArrayList<>();
        List<CateProductFilterBean.DataBean.ProvinceCitiesBean> areaDatas = new ArrayList<>();
        List<CateProductFilterBean.DataBean.WeightBean> weightDatas = new ArrayList<>();
        List<CateProductFilterBean.DataBean.ProvinceCitiesBean> sendDatas = new ArrayList<>();
        cateDatas.clear();
        areaDatas.clear();
        weightDatas.clear();
        // The panel gets its own list objects, so it does not change the lists of this activity,
        // though the list elements are still shared.
        cateDatas.addAll(cateData);
        areaDatas.addAll(areaData);
        weightDatas.addAll(weightData);
        sendDatas.addAll(sendData);
        LogUtils.e("kkk", "...cateDatass:" + cateData.size());
        // Previous price bounds, category index, expanded sections and selections are passed in so
        // the panel reopens with the last choices.
        pw = new CateProductFilterWindow(this, getWindow(), minPrice, maxPrice, cateDatas, areaDatas, weightDatas, sendDatas, catePosition, cateExpand, provinceExpand, weightExpand, sendExpand, result_map);
        pw.setDoActionInterface(new CateProductFilterWindow.DoActionInterface() {

            // Choosing a category only records it and enables filtering; the reload waits for
            // confirmation.
            @Override
            public void doChoseItem(int position) {
                isFilter = true;
                catePosition = position;
            }

            @Override
            public void doSureItem(String min, String max, int flag, Map<String, Boolean> result_maps, boolean from, boolean oper) {
                // Only a confirmation with from set applies; oper true turns filtering off while
                // keeping the chosen values.
                if (from) {
                    minPrice = min;
                    maxPrice = max;
                    // Both bounds absent gives an empty priceFilter; otherwise they are joined,
                    // e.g. "10" and "" give "10,".
                    priceFilter = (SomeUtil.isStrNormal(minPrice) && SomeUtil.isStrNormal(maxPrice)) ? "" : (minPrice + "," + maxPrice);
                    isFilter = !oper;

                    catePosition = flag;
                    page = 1;
                    loadProductData(false, true);
                }
            }

            @Override
            public void doSureItem(String min, String max) {


            }

            @Override
            public void doCancelItem() {


            }

            @Override
            public void doExpandItem(boolean cateOpen, boolean provinceOpen, boolean weightOpen, boolean sendOpen) {
                cateExpand = cateOpen;
                provinceExpand = provinceOpen;
                weightExpand = weightOpen;
                sendExpand = sendOpen;
            }
        });
        // Shows the panel at the right edge of the root view.
        pw.showAtLocation(rootView, Gravity.RIGHT, 0, rootView.getWidth());
    }

    // Keys of result_map look like "group,...,id": group 2 is province, 3 is send, 4 is weight.
    private void parseSelectResult() {
        // The three strings are rebuilt from scratch on every call, so deselected entries drop
        // out.
        provinceStr = "";
        weightStr = "";
        sendStr = "";
        if (result_map != null && result_map.size() > 0) {
            for (String key : result_map.keySet()) {
                String[] keyParts = key.split(",");
                // The third key part is the id; example: keys "2,a,7" and "2,b,9" build ",7,9" in
                // map iteration order, which may differ between calls.
                switch (keyParts[0] + ",") {
                    case "2,":
                        provinceStr = provinceStr + "," + keyParts[2];
                        break;
                    case "3,":
                        sendStr = sendStr + "," + keyParts[2];
                        break;
                    case "4,":
                        weightStr = weightStr + "," + keyParts[2];
                        break;
                }
            }
            // drop the leading comma
            try {
                // With no selections in a group the string is empty, substring(1) throws, and the
                // catch leaves it empty.
                provinceStr = provinceStr.substring(1);
            } catch (Exception e) {
            }
            try {
                sendStr = sendStr.substring(1);
            } catch (Exception e) {
            }
            try {
                weightStr = weightStr.substring(1);
            } catch (Exception e) {
            }
        }
    }

}
