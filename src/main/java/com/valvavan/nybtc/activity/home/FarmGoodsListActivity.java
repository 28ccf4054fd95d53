/*
 * Shows a server-paged list of goods in a pull-to-refresh list, with a clickable banner image, a
 * row of four sort tabs and a side filter popup. onCreate runs mInit (reads intent extras, finds
 * views, builds the adapter over homeRecommendData), then mLoad (first page, banner, filter
 * options), then mListener (attaches click and refresh handlers to the views found in mInit). The
 * fields page and totalpage drive paging across loadProductData and the refresh listener.
 * filterPosition and isPrice track which tab is highlighted. The filter popup is rebuilt on every
 * opening from remembered fields such as prices, category position, expand flags and result_map,
 * and its callbacks write the user's choices back into those fields.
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
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import butterknife.BindView;
import me.leefeng.lfrecyclerview.LFRecyclerView;

/**
 * The ButterKnife fields lfrv, llEmpty and rootView are used in mInit right after super.onCreate
 * returns, so they must already be bound by then.
 */
public class FarmGoodsListActivity extends BaseActivity {

    /**
     * Log tag for every LogUtils line in this screen except the popup logs, which use their own
     * tag.
     */
    private String TAG = "homeGoodsListActivity";

    /**
     * Current 1-based page. Every refresh, tab change or filter change resets it to 1. A
     * successful response overwrites it with the server's current page, and onFailure steps it
     * back after a failed later page.
     */
    private int page = 1;
    private int pageSize = 10;

    /**
     * The adapter is given this same list instance, so the screen updates it by calling clear or
     * addAll and then notifyDataSetChanged. Adapter callback positions are indexes into this list.
     */
    private List<HomeRecommendBean.DataBean.ListBean> homeRecommendData = new ArrayList<>();
    private HomeRecommendAdapter homeRecommendAdapter;

    /**
     * Filled from the "title" intent extra, which may be absent and so null.
     */
    private String title = "";

    /**
     * Read from the "is_pregnant" extra (default 0) and sent in every list query. A value of 1
     * hides the tab row and selects banner type 11.
     */
    private int isPregnant = 0;
    /**
     * Read from the "from" extra. A value of 2 selects banner type 12, and this check runs before
     * the isPregnant check.
     */
    private int from = 0;
    private String bannerType = "";

    /**
     * Highlighted tab, 1 to 4, for llCompre, tvNum, tvNew and llPrice. A repeat click on tab 2 or
     * 3 is ignored, on tab 1 it opens the dropdown, and on tab 4 it flips the price direction.
     */
    private int filterPosition = 1;
    /**
     * Sort code set by the tabs: 0, 5 or 6 from the comprehensive dropdown, 1 for tvNum, 2 for
     * tvNew, and 4 or 3 for the two price directions.
     */
    private int filterType = 0;

    /**
     * Price direction flag. filterChangeColor resets it to false, so entering the price tab gives
     * type 4, the first repeat click gives type 3 and sets it true, and the next click goes back
     * to 4.
     */
    private boolean isPrice = false;

    /**
     * These order-by strings start empty. The tab handlers change currentItem and choseUrl only
     * when the matching string is non-empty.
     */
    private String orderby_sales_sum = "";
    private int currentItem = 0;
    private int positionItem = 0;
    /**
     * Four slots indexed by currentItem (the tabs use 0, 1 and 3). A slot holding 1 makes the
     * handlers pick the default order-by URL instead.
     */
    private int[] isShows;
    private String orderby_is_default = "";
    private String choseUrl = "";
    private String orderby_comment_count = "";
    private String orderby_price = "";

    private CateProductCompreWindow compreWindow;

    /**
     * Null until loadFilter succeeds. The filter tab uses null to decide between fetching first
     * and opening the popup directly.
     */
    private CateProductFilterBean cateProductFilterBean;
    private List<CateProductFilterBean.DataBean.CategoriesBean> cateData = new ArrayList<>();
    private List<CateProductFilterBean.DataBean.ProvinceCitiesBean> areaData = new ArrayList<>();
    /**
     * Built from the plain weight strings in the filter response, each wrapped in a WeightBean
     * that starts unselected.
     */
    private List<CateProductFilterBean.DataBean.WeightBean> weightData = new ArrayList<>();
    /**
     * -1 means no category has been chosen. The popup reports a new value through doChoseItem or
     * doSureItem.
     */
    private int catePosition = -1;
    private List<CateProductFilterBean.DataBean.ProvinceCitiesBean> sendData = new ArrayList<>();

    /**
     * Price bounds the user last confirmed, passed back into each new popup so it reopens with
     * them.
     */
    private String minPrice = "";
    private String maxPrice = "";

    /**
     * Section expand states the popup reports through doExpandItem, fed back into the next popup
     * so each section reopens as the user left it.
     */
    private boolean cateExpand = false;
    private boolean provinceExpand = false;
    private boolean weightExpand = false;
    private boolean sendExpand = false;

    private boolean isFilter = false;
    /**
     * Either empty or "min,max" built in doSureItem.
     */
    private String priceFilter = "";
    private String cateId = "";
    private String provinceStr;
    private String sendStr;
    private String weightStr;

    /**
     * Rebuilt on every showChosePopWindow call, after any open instance is dismissed.
     */
    private CateProductFilterWindow pw;
    /**
     * Total pages from the last successful response. Before the first one it is 0, so onLoadMore
     * only stops the footer.
     */
    private int totalpage = 0;

    /**
     * Handed to each filter popup as the same map instance. Its keys are comma-separated, with a
     * group code first and the value third, as parseSelectResult reads them.
     */
    private Map<String, Boolean> result_map = new HashMap<>();

    /**
     * Banner entries from the last successful banner request. Only the first is shown and routed.
     */
    private List<HomeBannerBean.DataBean> customedBannerData = new ArrayList<>();


    @Override
    protected void onBackClick() {
        // The base handling runs first, then the activity is closed.
        super.onBackClick();
        finish();
    }

    @Override
    public void initTitle() {
        super.initTitle();
        // The intent title is shown only when SomeUtil.isStrNormal returns false for it. Otherwise
        // a fixed default title is set.
        if (!SomeUtil.isStrNormal(title)) {
            mTvTitle.setText(title);
        } else {
            mTvTitle.setText("海优禾精选");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order is required. mInit finds the views and creates the adapter that mLoad's
        // callbacks update, and mListener attaches handlers to those same views.
        mInit();
        mLoad();
        mListener();
    }

    private void mInit() {
        isShows = new int[]{0, 0, 0, 0};
        title = getIntent().getStringExtra("title");
        isPregnant = getIntent().getIntExtra("is_pregnant", 0);
        from = getIntent().getIntExtra("from", 0);
        // A grid with a span count of 1 lays the goods out in a single column.
        GridLayoutManager manager = new GridLayoutManager(this, 1);
        lfrv.setLayoutManager(manager);
        lfrv.setRefresh(true);
        // Load-more starts off. loadProductData turns it on when a first page arrives and off
        // again when that page is also the last.
        lfrv.setLoadMore(false);
        View headerView = getLayoutInflater().inflate(R.layout.header_home_goods_list, null);
        llTopTab = (LinearLayout) findViewById(R.id.ll_top_tab);
        // An is_pregnant value of 1 hides the whole sort tab row, so these tab views stay wired
        // but unseen.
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
        homeRecommendAdapter = new HomeRecommendAdapter(FarmGoodsListActivity.this, homeRecommendData);
        // Item tap opens the detail screen with the goods id at that list position. The add button
        // adds one unit straight to the cart.
        homeRecommendAdapter.setDoActionInterface(new HomeRecommendAdapter.DoActionInterface() {

            @Override
            public void doChoseAction(int position) {
                Intent intent = new Intent(FarmGoodsListActivity.this, GoodDetailActivity.class);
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
        // Three independent requests start together. The product load and loadFilter both show the
        // progress dialog, and each callback dismisses it.
        loadProductData(true, true);
        loadCustomedBanner();
        loadFilter(0);
    }

    private void mListener() {
        lfrv.setLFRecyclerViewListener(new LFRecyclerView.LFRecyclerViewListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh always restarts at page 1 and scrolls to the top, without the
                // progress dialog.
                page = 1;
                loadProductData(false, true);
            }

            @Override
            public void onLoadMore() {
                // Example: with page 2 and totalpage 3, page becomes 3 and is requested. At page 3
                // the footer only switches to the no-more text. If the request fails, onFailure
                // steps page back so the next attempt retries the same page.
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
                // Only the first banner entry is routed, using its inner type, inner id and link.
                if (customedBannerData != null && customedBannerData.size() > 0) {
                    HYHUtil.bannerRouter(mContext, customedBannerData.get(0).getAdInnerType(), customedBannerData.get(0).getAdInnerId(), customedBannerData.get(0).getAdLink());
                }
            }
        });

        llCompre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the already active comprehensive tab opens its dropdown unless it is
                // already showing. The up icon is set here and restored by the window's dismiss
                // listener. From another tab, the tap switches back to type 0 and reloads page 1.
                if (filterPosition == 1) {
                    if (compreWindow == null ||
                            !compreWindow.isShowing()) {
                        ivCompre.setImageResource(R.mipmap.cate_product_compre_u);
                        showCompreWindow();
                    }
                } else {
                    filterPosition = 1;
                    filterType = 0;
                    filterChangeColor();
                    page = 1;
                    loadProductData(false, true);
                }
            }
        });

        tvNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A repeat click on an active tab does nothing, so the list is not reloaded twice.
                if (filterPosition == 2) {
                    return;
                }
                filterPosition = 2;
                filterChangeColor();
                filterType = 1;
                page = 1;
                loadProductData(false, true);
                // The reload has already started. The rest only records the previous item in
                // positionItem and chooses choseUrl, and it is skipped while the order-by string
                // is empty.
                if ("".equals(orderby_sales_sum)) {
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
                if ("".equals(orderby_comment_count)) {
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
                // Repeat clicks flip the direction. For example, after entering the tab (type 4,
                // up icon, isPrice false), the next click shows the down icon and sets type 3, and
                // the one after returns to type 4.
                if (filterPosition == 4){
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
                    // Entering the price tab starts at type 4. filterChangeColor sets the up icon
                    // and clears isPrice, which matches the branch above.
                    filterPosition = 4;
                    filterType = 4;
                    filterChangeColor();
                    page = 1;
                    loadProductData(false, true);
                    if ("".equals(orderby_price)) {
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
                // The filter options requested by mLoad may not have arrived yet. Fetching with
                // flag 1 makes the success callback open the popup.
                if (cateProductFilterBean == null) {
                    loadFilter(1);
                } else {
                    showChosePopWindow();
                }
            }
        });
    }

    // isScrollTop 刷新是否滚动到顶部
    private void loadProductData(boolean isProgress, boolean isScrollTop) {
        // Loads page `page` and either replaces the list (page 1) or appends to it. It also drives
        // the refresh and load-more indicators and the empty placeholder. isScrollTop jumps to the
        // top before the request goes out.
        if (isScrollTop) {
            lfrv.scrollToPosition(0);
        }
        // Only the page, isPregnant and the token vary; the other query values are fixed. For
        // example, page 2 with isPregnant 0 gives
        // "?is_index=1&is_pregnant=0&is_rand=1&page=2&pagesize=30&sort_type=1&token=" followed by
        // the token.
        String json = URLAPI.index_good_choose + "?is_index=1&is_pregnant=" + isPregnant + "&is_rand=1&page=" + page + "&pagesize=30&sort_type=1"
                + "&token=" + LoginHelper.getToken();
        LogUtils.e(TAG, "...json:" + json);
        // Only the first load from mLoad passes true. Refreshes, sorts and load-more rely on the
        // list's own indicators.
        if (isProgress) {
            dialogShow();
        }
        HttpActionImpl.getInstance().get_Action(FarmGoodsListActivity.this, json, false, new ResponseSimpleListener() {
            @Override
            public void onSuccess(String message) {
                dialogDismiss();
                LogUtils.e(TAG, "...product.list:" + message);
                // Both indicators are stopped, whichever gesture started the request.
                lfrv.stopRefresh(true);
                lfrv.stopLoadMore();
                dialogDismiss();
                JsonUtil.getInstance();
                HomeRecommendBean goodsListBean = JsonUtil.jsonObj(message, HomeRecommendBean.class);
                if (goodsListBean != null && goodsListBean.getData() != null) {
                    // The page number is taken from the server, so later load-more increments
                    // continue from what the server actually returned.
                    page = goodsListBean.getData().getCurrPage();
                    totalpage = goodsListBean.getData().getTotalPage();
                    List<HomeRecommendBean.DataBean.ListBean> list = goodsListBean.getData().getList();
                    // An empty or missing list shows the placeholder and is replaced by an empty
                    // list, so the addAll below never gets null.
                    if (list != null && list.size() != 0) {
                        llEmpty.setVisibility(View.GONE);
                    } else {
                        list = new ArrayList<>();
                        llEmpty.setVisibility(View.VISIBLE);
                    }
                    // Page 1 replaces the old rows and enables load-more. Any later page is
                    // appended to the rows already there.
                    if (page == 1) {
                        homeRecommendData.clear();
                        lfrv.setLoadMore(true);
                    }
                    homeRecommendData.addAll(list);
                    homeRecommendAdapter.notifyDataSetChanged();
                    // A current page equal to the total page count means this is the last page.
                    // For example, with total 1 and current 1, load-more is turned off; with total
                    // 3 and current 3, the footer shows the no-more text instead.
                    if (goodsListBean.getData().getTotalPage() == goodsListBean.getData().getCurrPage()) {
                        if (page == 1) {
                            lfrv.setLoadMore(false);
                        } else {
                            lfrv.setFootText(getString(R.string.no_more));
                        }
                    }
                } else {
                    // A response that fails to parse or has no data shows a message. On page 1 it
                    // also clears the list and turns off load-more, so stale rows are not left on
                    // screen.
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
                // This undoes the increment made in onLoadMore. For example, a failed page 3 sets
                // page back to 2, so the next load-more requests 3 again.
                if (page > 1) {
                    page--;
                }
                displayMessage(msg);
            }
        });
    }

    private void loadCustomedBanner() {
        String url;
        // from takes priority over isPregnant. For example, from 2 with isPregnant 1 still
        // requests type 12.
        if (from == 2) {
            url = URLAPI.index_banner + "?type=12";
        } else if (isPregnant == 1) {
            url = URLAPI.index_banner + "?type=11";
        } else {
            url = URLAPI.index_banner + "?type=5";
        }
        HttpActionImpl.getInstance().get_Action(FarmGoodsListActivity.this, url, false, new ResponseSimpleListener() {
            @Override
            public void onSuccess(String message) {
                LogUtils.e(TAG, "...热门定制banner:" + message);
                JsonUtil.getInstance();
                HomeBannerBean jsonBean = JsonUtil.jsonObj(message, HomeBannerBean.class);
                if (jsonBean != null && jsonBean.getData() != null) {
                    // The stored data is cleared before refilling. An empty result leaves no
                    // entries, so banner clicks then do nothing and the default icon is shown.
                    customedBannerData.clear();
                    if (jsonBean.getData().size() > 0) {
                        customedBannerData.addAll(jsonBean.getData());
                        GlideImageLoader.getInstance().displayImage(FarmGoodsListActivity.this,
                                jsonBean.getData().get(0).getAdCode(), ivBanner, false, 0, 0);
                    } else {
                        ivBanner.setImageResource(R.mipmap.icon_default);
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                // On a failed request, the default icon replaces the banner only while the product
                // list is still empty.
                if (homeRecommendData == null || homeRecommendData.size() == 0) {
                    ivBanner.setImageResource(R.mipmap.icon_default);
                }
            }
        });
    }


    //直接加入购物车
    private void doAddCart(int position) {
        // Builds the add-to-cart parameters from the row at `position`: goods, store and promotion
        // ids, with a fixed quantity of 1.
        Map<String, String> parmsMap = MyApplication.getInstance().getPostParms();
        parmsMap.put("goods_id", homeRecommendData.get(position).getGoodsId());
        parmsMap.put("store_id", homeRecommendData.get(position).getStoreId());
        parmsMap.put("goods_num", "1");
        parmsMap.put("prom_type", homeRecommendData.get(position).getPromType());
        parmsMap.put("prom_id", homeRecommendData.get(position).getPromId());
        // Uses the first spec price entry's item id. Any exception, such as a null or empty spec
        // list, sends an empty spec_key instead.
        try {
            parmsMap.put("spec_key",homeRecommendData.get(position).getGoods_spec_price().get(0).getSpec_item_id());
        } catch (Exception e) {
            parmsMap.put("spec_key", "");
        }
        dialogShow();
        // The token goes in the query string and the parameters go through post_ActionLoginJson.
        // The listener separates success, a login-required reply and other failures.
        HttpActionImpl.getInstance().post_ActionLoginJson(FarmGoodsListActivity.this, URLAPI.cart_add_goods
                + "?token=" + LoginHelper.getToken(), parmsMap, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String message) {
                dialogDismiss();
                // Success also sets the static flag AppConfig.isHomeCart to true.
                AppConfig.isHomeCart = true;
                LogUtils.e(TAG, "...添加购物车:" + message);
                displayMessage("添加到购物车成功!");
            }

            @Override
            public void onLogin(String noHandLog) {
                dialogDismiss();
                // A login-required reply dismisses the dialog and starts the login flow instead of
                // showing a message.
                HYHUtil.initLoginSDKAndGoLogin(mContext);
            }

            @Override
            public void onFailure(String msg) {
                dialogDismiss();
                displayMessage(msg);
            }
        });
    }

    private void showCompreWindow() {
        // The dropdown is created once and reused. Its item and dismiss listeners are set again on
        // every show.
        if (compreWindow == null) {
            compreWindow = new CateProductCompreWindow(FarmGoodsListActivity.this, getWindow());
        }
        compreWindow.setDoActionInterface(new CateProductCompreWindow.DoActionInterface() {
            @Override
            public void doChoseItem(int position) {
                LogUtils.e("kkk", "...选择了:" + position);
                ivCompre.setImageResource(R.mipmap.cate_product_compre_d);
                // Dropdown positions 1, 2 and 3 set filterType to 0, 5 and 6 and change the tab
                // label. Any other position leaves both unchanged but still reloads page 1.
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
        compreWindow.showAsDropDown(llTopTab);
        // The same drop-down call is also passed to VdsAgent with the same window and anchor.
        VdsAgent.showAsDropDown(compreWindow, llTopTab);
    }

    private void filterChangeColor() {
        // Highlights the tab in filterPosition and restores the other tabs' colours and icons.
        // Every case clears isPrice, so the price tab always restarts with the up icon and type 4.
        switch (filterPosition) {
            case 1:
                tvCompre.setTextColor(getResources().getColor(R.color.main));
                ivCompre.setImageResource(R.mipmap.cate_product_compre_d);
                tvNum.setTextColor(getResources().getColor(R.color.word_color1));
                tvNew.setTextColor(getResources().getColor(R.color.word_color1));
                tvPrice.setTextColor(getResources().getColor(R.color.word_color1));
                ivPrice.setImageResource(R.mipmap.cate_product_price);
                isPrice = false;
                break;
            case 2:
                tvCompre.setTextColor(getResources().getColor(R.color.word_color1));
                ivCompre.setImageResource(R.mipmap.cate_product_compre);
                tvNum.setTextColor(getResources().getColor(R.color.main));
                tvNew.setTextColor(getResources().getColor(R.color.word_color1));
                tvPrice.setTextColor(getResources().getColor(R.color.word_color1));
                ivPrice.setImageResource(R.mipmap.cate_product_price);
                isPrice = false;
                break;
            case 3:
                tvCompre.setTextColor(getResources().getColor(R.color.word_color1));
                ivCompre.setImageResource(R.mipmap.cate_product_compre);
                tvNum.setTextColor(getResources().getColor(R.color.word_color1));
                tvNew.setTextColor(getResources().getColor(R.color.main));
                tvPrice.setTextColor(getResources().getColor(R.color.word_color1));
                ivPrice.setImageResource(R.mipmap.cate_product_price);
                isPrice = false;
                break;
            case 4:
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

    //查询过滤器的信息
    // flag  1 true  0 false
    private void loadFilter(int flag) {
        // flag 1 means the user asked for the popup, so it opens once data arrives and a
        // missing-data message is shown. flag 0 from mLoad only caches the options.
        dialogShow();
        HttpActionImpl.getInstance().get_Action(FarmGoodsListActivity.this, URLAPI.cate_product_filter, false, new ResponseSimpleListener() {
            @Override
            public void onSuccess(String message) {
                dialogDismiss();
                LogUtils.e(TAG, "...filter:" + message);
                JsonUtil.getInstance();
                // The parsed bean is kept even when its data is null. Only a null bean is treated
                // as unparsable here.
                cateProductFilterBean = JsonUtil.jsonObj(message, CateProductFilterBean.class);
                if (cateProductFilterBean == null) {
                    displayMessage(getString(R.string.display_no_data));
                    return;
                }
                if (cateProductFilterBean.getData() != null) {

                    //分类
                    cateData.clear();
                    if (cateProductFilterBean.getData().getCategories() != null
                            && cateProductFilterBean.getData().getCategories().size() > 0) {
                        cateData.addAll(cateProductFilterBean.getData().getCategories());
                    }

                    //产地
                    areaData.clear();
                    if (cateProductFilterBean.getData().getProvinceCities() != null
                            && cateProductFilterBean.getData().getProvinceCities().size() > 0) {
                        areaData.addAll(cateProductFilterBean.getData().getProvinceCities());
                    }

                    //规格
                    weightData.clear();
                    if (cateProductFilterBean.getData().getWeight() != null
                            && cateProductFilterBean.getData().getWeight().size() > 0) {
                        // The server sends the weights as plain strings. Each one is wrapped in a
                        // new WeightBean at the same index and marked unselected, so a refetch
                        // resets the weight selections.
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

    private void showChosePopWindow() {
        // Any open popup is closed and discarded, so the new one always reflects the current
        // remembered fields.
        if (pw != null && pw.isShowing()) {
            pw.dismiss();
            pw = null;
        }
        // The window gets new list objects holding the same elements, so it can change its own
        // lists without changing cateData, areaData, weightData or sendData.
        List<CateProductFilterBean.DataBean.CategoriesBean> cateList = new ArrayList<>();
        List<CateProductFilterBean.DataBean.ProvinceCitiesBean> provinceList = new ArrayList<>();
        List<CateProductFilterBean.DataBean.WeightBean> weightList = new ArrayList<>();
        List<CateProductFilterBean.DataBean.ProvinceCitiesBean> sendList = new ArrayList<>();
        cateList.clear();
        provinceList.clear();
        weightList.clear();
        cateList.addAll(cateData);
        provinceList.addAll(areaData);
        weightList.addAll(weightData);
        sendList.addAll(sendData);

        LogUtils.e("kkk", "...cateDatass:" + cateData.size());

        // result_map is passed as the same instance. Selections the window stores in it stay in
        // the field across openings.
        pw = new CateProductFilterWindow(FarmGoodsListActivity.this, getWindow(),
                minPrice, maxPrice, cateList, provinceList, weightList, sendList, catePosition,
                cateExpand, provinceExpand, weightExpand, sendExpand, result_map);
        pw.setDoActionInterface(new CateProductFilterWindow.DoActionInterface() {

            @Override
            public void doCancelItem() {
            }

            @Override
            public void doSureItem(String minPrice, String maxPrice) {

            }

            // Nothing changes unless isChange is true. If isStrNormal returns true for both
            // prices, priceFilter is cleared. Otherwise the two are joined, so 10 and 50 give
            // "10,50". isNoFilter true clears isFilter, and page 1 is reloaded.
            @Override
            public void doSureItem(String minPrice_local, String maxPrice_local, int catePosition_local,
                                   Map<String, Boolean> result_map_local, boolean isChange, boolean isNoFilter) {
                if (isChange) {
                    minPrice = minPrice_local;
                    maxPrice = maxPrice_local;
                    if (SomeUtil.isStrNormal(minPrice) && SomeUtil.isStrNormal(maxPrice)) {
                        priceFilter = "";
                    } else {
                        priceFilter = minPrice + "," + maxPrice;
                    }
                    if (isNoFilter) {//isNoFilter  true 表示不过滤
                        isFilter = false;
                    } else {
                        isFilter = true;
                    }
                    catePosition = catePosition_local;
                    page = 1;
                    loadProductData(false, true);
                }
            }

            @Override
            public void doChoseItem(int position) {
                isFilter = true;
                catePosition = position;
            }

            @Override
            public void doExpandItem(boolean cateExpand_local, boolean provinceExpand_local,
                                     boolean weightExpand_local, boolean sendExpand_local) {
                cateExpand = cateExpand_local;
                provinceExpand = provinceExpand_local;
                weightExpand = weightExpand_local;
                sendExpand = sendExpand_local;
            }

        });
        // The popup is anchored to the root view's right edge. The same show call is also passed
        // to VdsAgent.
        pw.showAtLocation(rootView, Gravity.RIGHT, 0, rootView.getWidth());
        VdsAgent.showAtLocation(pw, rootView, Gravity.RIGHT, 0, rootView.getWidth());
    }

    // 解析Map结果
    private void parseSelectResult() {
        // Rebuilds three comma-joined strings from result_map's keys. Each key is split on commas,
        // its first part picks the group (2, 3 or 4) and its third part is appended. Keys in those
        // groups need at least three parts. For example, keys "2,7,A" and "2,9,B" give provinceStr
        // "A,B" in either order, since HashMap iteration order is not fixed.
        provinceStr = "";
        weightStr = "";
        sendStr = "";
        if (result_map != null && result_map.size() > 0) {
            // 创建keySet
            Set<String> st = result_map.keySet();
            // Obtain an Iterator for Set
            Iterator<String> it = st.iterator();
            while (it.hasNext()) {
                // 取得键
                String key = it.next();
                String[] arr = key.split(",");
                switch (arr[0] + ",") {
                    case "2,":// 省份
                        provinceStr += "," + arr[2];
                        break;
                    case "3,":// 到货地
                        sendStr += "," + arr[2];
                        break;
                    case "4,":// 规格
                        weightStr += "," + arr[2];
                        break;
                    default:
                        break;
                }
            }
            // substring(1) drops the leading comma. For a group with no keys the string is still
            // empty, so substring throws, the exception is caught, and the value stays "".
            try {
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

    @Override
    public int getLayoutId() {
        // Layout that holds the ButterKnife-bound views declared below.
        return R.layout.activity_farm_goods_list;
    }

    /**
     * These views are bound through ButterKnife annotations. The header and tab views after them
     * are looked up by hand in mInit.
     */
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.lfrv)
    LFRecyclerView lfrv;
    @BindView(R.id.root_view)
    LinearLayout rootView;
    /**
     * Hidden in mInit when is_pregnant is 1, and used as the anchor for the comprehensive
     * dropdown.
     */
    private LinearLayout llTopTab;

    private TextView tvCompre;
    private ImageView ivCompre;
    private LinearLayout llCompre;
    private TextView tvNum;
    private TextView tvNew;
    private TextView tvPrice;
    private ImageView ivPrice;
    private LinearLayout llPrice;
    private ImageView ivBanner;
    private TextView tvFilter;
}
