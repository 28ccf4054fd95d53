/*
 * Shows a paged product list for a category or a keyword, with sort tabs, a sort dropdown, a side
 * filter popup and add-to-cart from each row. Intent extras and user choices are kept in fields,
 * and loadProductData turns them into one query URL for URLAPI.search_result_goods. The response
 * fills homeRecommendData, the list shared with HomeRecommendAdapter. Filter options come from
 * URLAPI.cate_product_filter into cateData, areaData, weightData and sendData, which are handed to
 * CateProductFilterWindow. Its confirm callback writes the price range, catePosition and
 * result_map back, and parseSelectResult reads them on the next load. Each sort or filter change
 * sets page to 1 before loading, while pull-to-refresh and load-more set page themselves.
 */
package com.valvavan.nybtc.activity.cate;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.abase.BaseActivity;
import com.valvavan.nybtc.activity.good.GoodDetailActivity;
import com.valvavan.nybtc.activity.search.HomeSearchActivity;
import com.valvavan.nybtc.adapter.HomeRecommendAdapter;
import com.valvavan.nybtc.constant.AppConfig;
import com.valvavan.nybtc.constant.URLAPI;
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
import com.valvavan.nybtc.vo.HomeRecommendBean;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.BindView;
import me.leefeng.lfrecyclerview.LFRecyclerView;

public class CateProductListActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    TextView ivBack;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.et_new_search)
    TextView etSearch;
    @BindView(R.id.tv_compre)
    TextView tvCompre;
    @BindView(R.id.iv_compre)
    ImageView ivCompre;
    @BindView(R.id.ll_compre)
    LinearLayout llCompre;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_new)
    TextView tvNew;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.iv_price)
    ImageView ivPrice;
    @BindView(R.id.ll_price)
    LinearLayout llPrice;
    @BindView(R.id.tv_filter)
    TextView tvFilter;
    @BindView(R.id.rlv)
    LFRecyclerView rlv;
    @BindView(R.id.rootView)
    LinearLayout rootView;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.ll_top_tab)
    LinearLayout llTopTab;
    @BindView(R.id.ll_list)
    LinearLayout llList;


    /**
     * Tab labels in the order new, sales, filter, price; mInit fills this list together with
     * isShows.
     */
    private List<TextView> textViews;

    private int[] isShows;

    private int currentItem = 0;

    private int positionItem = 0;

    private String orderby_is_default = "";
    private String orderby_is_new = "";
    private String orderby_sales_sum = "";
    private String orderby_comment_count = "";
    private String orderby_price = "";

    /**
     * mIntent sets this to 0 before anything reads it, so onCreate loads products and mInit shows
     * the list.
     */
    private int isSearch = 0;
    private String choseUrl = "";
    private String words = "";
    private String minPrice = "";
    private String maxPrice = "";

    private CateProductFilterWindow pw;

    private String TAG = "cateProductListActivity";

    private HomeRecommendAdapter homeRecommendAdapter;

    /**
     * The adapter's data list: loadProductData clears it on page 1 and appends to it otherwise,
     * and the item callbacks index into it by adapter position.
     */
    private List<HomeRecommendBean.DataBean.ListBean> homeRecommendData = new ArrayList<>();
    /**
     * Page numbers start at 1; sorting, filtering and refreshing reset page to 1, and load-more
     * increments it before loading.
     */
    private int page = 1;
    private int pageSize = 10;

    /**
     * Sent as cat_id3 when no category is picked in the filter window; an incoming id of "-1" is
     * turned into an empty string.
     */
    private String cateId = "";
    /**
     * Shown in the search box, passed on to the search screen, and sent as keywords when from is
     * 1.
     */
    private String cateTitle = "";

    private int from = 0;   //1=带关键词搜索

    private int filterType = 0;   //0=综合，1=销量，2=新品，3、4=价格，5=定制，6=评论
    private int filterPosition = 1;   //1=综合，2=销量，3=新品，4=价格
    /**
     * Holds "min,max" for the price_section parameter, or an empty string when no range applies.
     */
    private String priceFilter = "";
    /**
     * When true, loadProductData adds the price and the region and weight selections; a confirm
     * with choseAll clears it.
     */
    private boolean isFilter = false;
    private int isPregnant = 0;   //0=不是，1=是

    private CateProductFilterBean cateProductFilterBean;
    /**
     * Filter window selections keyed by comma-separated strings; parseSelectResult reads the first
     * part as the group (2 province, 3 deliver province, 4 weight) and the third part as the id.
     */
    private Map<String, Boolean> result_map = new HashMap<>();
    private List<CateProductFilterBean.DataBean.CategoriesBean> cateData = new ArrayList<>();
    private List<CateProductFilterBean.DataBean.ProvinceCitiesBean> areaData = new ArrayList<>();
    private List<CateProductFilterBean.DataBean.WeightBean> weightData = new ArrayList<>();
    /**
     * Index into cateData of the category picked in the filter window, or -1 for none, in which
     * case cateId is sent instead.
     */
    private int catePosition = -1;
    private List<CateProductFilterBean.DataBean.ProvinceCitiesBean> sendData = new ArrayList<>();
    private String provinceStr;
    private String weightStr;
    private String sendStr;

    /**
     * The expanded or collapsed state of each filter section, passed to every new filter window so
     * it opens as it was left.
     */
    private boolean cateExpand = false;
    private boolean provinceExpand = false;
    private boolean weightExpand = false;
    private boolean sendExpand = false;

    private CateProductCompreWindow compreWindow;


    @Override
    public int getLayoutId() {
        return R.layout.activity_cate_product_list;
    }
    /**
     * Direction toggle for the price tab: false goes with filterType 4 and true with 3;
     * filterChangeColor resets it to false.
     */
    private boolean isPrice = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Extras are read first because mInit and the first load depend on cateTitle, cateId, from
        // and isPregnant.
        mIntent();
        mInit();
        // mIntent has just set isSearch to 0, so the else branch runs and the first page is
        // loaded.
        if (isSearch == 1) {

        } else {
            mLoad();
        }
        // Position 0 only caches the filter options, so the filter tab can later open its window
        // without another request.
        loadFilter(0);   //加载筛选条件
        // Listeners are attached after mInit because mListener registers a callback on the adapter
        // that mInit creates.
        mListener();
    }

    private void mIntent() {
        isSearch = 0;
        cateId = getIntent().getStringExtra("id");
        // "-1" stands for no category; turning it into an empty string leaves cat_id3 empty in the
        // query.
        if("-1".equals(cateId)){
            cateId = "";
        }
        cateTitle = getIntent().getStringExtra("title");
        // from 1 selects keyword mode: loadProductData then sends keywords and token and leaves
        // out the price and region parameters.
        from = getIntent().getIntExtra("from", 0);
        isPregnant = getIntent().getIntExtra("is_pregnant", 0);
        // Style 1 shows the icon back button and hides the text one.
        changeStyle(1);
        LogUtils.e(TAG, "...cateId:" + cateId);
    }

    public void mInit() {
        textViews = new ArrayList<>();
        textViews.add(tvNew);
        textViews.add(tvNum);
        textViews.add(tvFilter);
        textViews.add(tvPrice);
        isShows = new int[]{0, 0, 0, 0};
        //设置RecyclerView类型
        GridLayoutManager manager = new GridLayoutManager(this, 1);
        // With a span count of 1 the grid manager lays the items out as a single column.
        rlv.setLayoutManager(manager);
        // Load-more starts off; loadProductData turns it on only when the response's current page
        // differs from its total page count.
        rlv.setLoadMore(false);
        rlv.setRefresh(true);
        ivEmpty.setImageResource(R.mipmap.icon_thing_no_com);
        tvEmpty.setText("没有搜索到结果哦");
        // The adapter gets the same list object that loadProductData changes, so
        // notifyDataSetChanged is enough to refresh it.
        homeRecommendAdapter = new HomeRecommendAdapter(this, homeRecommendData);
        rlv.setAdapter(homeRecommendAdapter);
        if (isSearch == 0) {
            llList.setVisibility(View.VISIBLE);
        } else {
            llList.setVisibility(View.GONE);
        }
        // The title goes into the search box only when SomeUtil.isStrNormal returns false for it,
        // the same test loadProductData uses before sending keywords.
        if (!SomeUtil.isStrNormal(cateTitle)) {
            etSearch.setText(cateTitle);
        }
        // filterPosition starts at 1, so the compre tab is the one highlighted at first.
        filterChangeColor();
    }

    private void mLoad() {
        loadProductData();
    }

    /**
     * position 1 means the filter tab asked for the data, so the window opens once it arrives;
     * with 0 the data is only cached, and an empty response shows no message.
     */
    private void loadFilter(int position) {
        dialogShow();
        HttpActionImpl.getInstance().get_Action(this, URLAPI.cate_product_filter, false, new ResponseSimpleListener() {
            @Override
            public void onSuccess(String json) {
                dialogDismiss();
                LogUtils.e(TAG, "...filter:" + json);
                cateProductFilterBean = JsonUtil.getInstance().jsonObj(json, CateProductFilterBean.class);
                if (cateProductFilterBean == null) {
                    displayMessage(getString(R.string.display_no_data));
                    return;
                }
                // Each list is cleared before refilling so that a repeated call does not add
                // duplicate entries.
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
                        // Weights arrive as plain names and are wrapped in new WeightBean objects,
                        // each starting unselected.
                        for (int i = 0; i < cateProductFilterBean.getData().getWeight().size(); i++) {
                            weightData.add(new CateProductFilterBean.DataBean.WeightBean());
                            weightData.get(i).setName(cateProductFilterBean.getData().getWeight().get(i));
                            weightData.get(i).setSelect(false);
                        }
                    }

                    // Parsing the JSON a second time gives sendData its own result object instead
                    // of the one areaData was filled from, so the province list and the deliver
                    // list are filled separately.
                    CateProductFilterBean bean = JsonUtil.getInstance().jsonObj(json, CateProductFilterBean.class);
                    sendData.clear();
                    if (bean.getData().getProvinceCities() != null && bean.getData().getProvinceCities().size() > 0) {
                        sendData.addAll(bean.getData().getProvinceCities());
                    }
                    // Only a request from the filter tab opens the window; the startup request
                    // just stores the data.
                    if (position == 1) {
                        showChosePopWindow();
                    }
                } else {
                    if (position == 1) {
                        displayMessage(getString(R.string.display_no_data));
                    }
                }
            }

            @Override
            public void onFailure(String message) {
                dialogDismiss();
                displayMessage(message);
            }
        });
    }

    private void showCompreWindow() {
        // The dropdown is created once and reused; its callbacks are set again each time it opens.
        if (compreWindow == null) {
            compreWindow = new CateProductCompreWindow(this, getWindow());
        }
        compreWindow.setDoActionInterface(new CateProductCompreWindow.DoActionInterface() {
            @Override
            public void doChoseItem(int position) {
                LogUtils.e("kkk", "...选择了:" + position);
                ivCompre.setImageResource(R.mipmap.cate_product_compre_d);
                // Menu positions 1, 2 and 3 map to filterType 0, 5 and 6 and relabel the tab; any
                // other position keeps the current filterType but still reloads.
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
                // A new sort order restarts from the first page.
                page = 1;
                loadProductData();
            }
        });
        compreWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Closing the dropdown in any way puts the arrow back in its down state.
                ivCompre.setImageResource(R.mipmap.cate_product_compre_d);
            }
        });
        // Anchored under the sort bar so the menu drops down from the tabs.
        compreWindow.showAsDropDown(llTopTab);
    }

    private void showChosePopWindow() {
        // An open window is closed before a new one is built with the current data.
        if (pw != null && pw.isShowing()) {
            pw.dismiss();
            pw = null;
        }
        List<CateProductFilterBean.DataBean.CategoriesBean> cates = new ArrayList<>();
        List<CateProductFilterBean.DataBean.ProvinceCitiesBean> areas = new ArrayList<>();
        List<CateProductFilterBean.DataBean.WeightBean> weights = new ArrayList<>();
        List<CateProductFilterBean.DataBean.ProvinceCitiesBean> sends = new ArrayList<>();
        cates.clear();
        areas.clear();
        weights.clear();
        // The window receives new list objects holding the same elements, so it can change its
        // lists without touching the cached ones.
        cates.addAll(cateData);
        areas.addAll(areaData);
        weights.addAll(weightData);
        sends.addAll(sendData);
        LogUtils.e("kkk", "...cateDatass:" + cateData.size());
        // The previous price range, chosen category, expand flags and selections are passed in so
        // the reopened window shows the earlier choices.
        pw = new CateProductFilterWindow(this, getWindow(), minPrice, maxPrice, cates, areas, weights, sends, catePosition, cateExpand, provinceExpand, weightExpand, sendExpand, result_map);
        pw.setDoActionInterface(new CateProductFilterWindow.DoActionInterface() {
            @Override
            public void doCancelItem() {

            }

            @Override
            public void doSureItem(String min, String max, int cateChose, Map<String, Boolean> mapResult, boolean price, boolean choseAll) {
                // Only a confirm with price set to true applies anything; otherwise the window's
                // choices are not stored and no reload happens.
                if (price) {
                    minPrice = min;
                    maxPrice = max;
                    // For example, min "10" and max "50" give priceFilter "10,50", which becomes
                    // price_section=10,50; when isStrNormal accepts both, no range is sent.
                    if (SomeUtil.isStrNormal(minPrice) && SomeUtil.isStrNormal(maxPrice)) {
                        priceFilter = "";
                    } else {
                        priceFilter = minPrice + "," + maxPrice;
                    }
                    // Choosing everything counts as no filter, so loadProductData skips the price
                    // and region parameters.
                    if (choseAll) {
                        isFilter = false;
                    } else {
                        isFilter = true;
                    }
                    // The window's map replaces the stored one, and parseSelectResult rebuilds the
                    // id strings from it on the next load.
                    result_map = mapResult;
                    catePosition = cateChose;
                    page = 1;
                    mLoad();
                }
            }

            @Override
            public void doChoseItem(int position) {
                // Picking a category only records it and switches filtering on; the list reloads
                // only when the window is confirmed.
                isFilter = true;
                catePosition = position;
            }

            @Override
            public void doExpandItem(boolean cate, boolean province, boolean weight, boolean send) {
                // Stored so the next window built by showChosePopWindow opens its sections in the
                // same state.
                cateExpand = cate;
                provinceExpand = province;
                weightExpand = weight;
                sendExpand = send;
            }

            @Override
            public void doSureItem(String minPrice, String maxPrice) {

            }
        });
        // Shown at the right edge of the root view as a side panel.
        pw.showAtLocation(rootView, Gravity.RIGHT, 0, rootView.getWidth());
    }

    private void mListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        etSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The search screen gets a fromtag of 6 for pregnant mode and 4 otherwise, plus
                // the current keywords and category.
                Intent intent = new Intent(CateProductListActivity.this, HomeSearchActivity.class);
                if (isPregnant == 1) {
                    intent.putExtra("fromtag", 6);
                } else {
                    intent.putExtra("fromtag", 4);
                }
                intent.putExtra("keywords", cateTitle);
                intent.putExtra("cate_id", cateId);
                startActivity(intent);
            }
        });
        //综合
        llCompre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap on the tab that is already active opens the sort dropdown unless it is
                // showing; from any other tab it switches back to the default order (filterType 0)
                // and reloads.
                if (filterPosition == 1) {
                    if (compreWindow != null && compreWindow.isShowing()) {

                    } else {
                        ivCompre.setImageResource(R.mipmap.cate_product_compre_u);
                        showCompreWindow();
                    }
                } else {
                    filterPosition = 1;
                    filterType = 0;
                    filterChangeColor();
                    page = 1;
                    loadProductData();
                }
            }
        });
        //销量
        tvNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A repeat tap does nothing; otherwise the list reloads sorted with filterType 1.
                if (filterPosition == 2) {
                    return;
                }
                filterPosition = 2;
                filterChangeColor();
                filterType = 1;
                page = 1;
                loadProductData();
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
        //新品
        tvNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A repeat tap does nothing; otherwise the list reloads sorted with filterType 2.
                if (filterPosition == 3) {
                    return;
                }
                filterPosition = 3;
                filterChangeColor();
                filterType = 2;
                page = 1;
                loadProductData();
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
                page = 1;
                // A repeat tap flips the direction. Entering the tab sets filterType 4 and isPrice
                // false (through filterChangeColor); the next tap gives 3 and true, the tap after
                // that 4 and false again, and each tap reloads page 1.
                if (filterPosition == 4) {
                    if(isPrice){
                        ivPrice.setImageResource(R.mipmap.cate_product_price_u);
                        isPrice = false;
                        filterType = 4;
                        loadProductData();
                    }else{
                        ivPrice.setImageResource(R.mipmap.cate_product_price_d);
                        isPrice = true;
                        filterType = 3;
                        loadProductData();
                    }
                }else{
                    filterPosition = 4;
                    filterType = 4;
                    filterChangeColor();
                    loadProductData();
                    if ("".equals(orderby_price)) {
                        return;
                    }
                    positionItem = currentItem;
                    currentItem = 3;
                    choseUrl = URLAPI.URL + orderby_price;
                }
            }
        });
        //筛选
        tvFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If the startup filter request has not delivered data, the options are fetched
                // again and the window opens when they arrive.
                if (cateProductFilterBean == null) {
                    loadFilter(1);
                } else {
                    showChosePopWindow();
                }
            }
        });
        rlv.setLFRecyclerViewListener(new LFRecyclerView.LFRecyclerViewListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads the first page, which replaces the list.
                page = 1;
                mLoad();
            }

            @Override
            public void onLoadMore() {
                // page is increased before loading, so the response is appended to the list.
                page++;
                mLoad();
            }
        });
        homeRecommendAdapter.setDoActionInterface(new HomeRecommendAdapter.DoActionInterface() {
            @Override
            public void doChoseAction(int position) {
                // Opens the product detail for the tapped row, using its goods and store ids.
                Intent intent = new Intent(CateProductListActivity.this, GoodDetailActivity.class);
                intent.putExtra("good_id", homeRecommendData.get(position).getGoodsId());
                intent.putExtra("store_id", homeRecommendData.get(position).getStoreId());
                startActivity(intent);
            }

            @Override
            public void doAddAction(int position) {
                doAddCart(position);
            }
        });
    }

    /**
     * 高亮当前排序项，其余变为灰色
     */
    private void filterChangeColor() {
        // Each case shows one tab in R.color.main, greys the others and resets isPrice to false,
        // so entering the price tab always starts with the icon that goes with filterType 4.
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

    /**
     * @param style 1=显示图标返回键，其他=显示文字返回键
     */
    private void changeStyle(int style) {
        // 1 shows the icon back button; any other value shows the text one.
        if (style == 1) {
            tvBack.setVisibility(View.GONE);
            ivBack.setVisibility(View.VISIBLE);
        } else {
            tvBack.setVisibility(View.VISIBLE);
            ivBack.setVisibility(View.GONE);
        }
    }

    private void doAddCart(int position) {
        Map map = new HashMap<>();
        map.put("token", LoginHelper.getToken());
        map.put("goods_id", homeRecommendData.get(position).getGoodsId());
        map.put("store_id", homeRecommendData.get(position).getStoreId());
        // The quantity is always 1 when adding from the list.
        map.put("goods_num", "1");
        // The promotion and spec come from the first spec entry; if the spec list is missing or
        // empty, the exception is caught and both are sent as empty strings.
        try {
            map.put("prom_id", homeRecommendData.get(position).getGoods_spec_price().get(0).getProm_id());
            map.put("spec_key", homeRecommendData.get(position).getGoods_spec_price().get(0).getSpec_item_id());
        } catch (Exception e) {
            map.put("prom_id", "");
            map.put("spec_key", "");
        }
        LogUtils.e(TAG, "...json:" + new Gson().toJson(map));
        dialogShow();
        // The token is sent both in the JSON body and in the query string.
        HttpActionImpl.getInstance().post_ActionLoginJson(this, URLAPI.cart_add_goods + "?token=" + LoginHelper.getToken(), map, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String json) {
                dialogDismiss();
                // After a successful add, AppConfig.isHomeCart is set to true for other screens to
                // read.
                AppConfig.isHomeCart = true;
                LogUtils.e(TAG, "...添加购物车:" + json);
                displayMessage("添加到购物车成功!");
            }

            @Override
            public void onFailure(String message) {
                dialogDismiss();
                displayMessage(message);
            }

            @Override
            public void onLogin(String message) {
                dialogDismiss();
                // A login-required response starts the login flow instead of showing an error.
                HYHUtil.initLoginSDKAndGoLogin(mContext);
            }
        });
    }

    private void loadProductData() {
        String json = "";
        // For example, page 2, pageSize 10, no picked category and cateId "12" give
        // "?page=2&pagesize=10&cat_id3=12", with "&is_pregnant=1" added in pregnant mode.
        if (isPregnant == 1) {
            json = "?page=" + page + "&pagesize=" + pageSize + "&cat_id3=" + (catePosition >= 0 ? cateData.get(catePosition).getId() : cateId) + "&is_pregnant=1";
        } else {
            json = "?page=" + page + "&pagesize=" + pageSize + "&cat_id3=" + (catePosition >= 0 ? cateData.get(catePosition).getId() : cateId);
        }
        // Each optional parameter is an empty string when SomeUtil.isStrNormal accepts its value,
        // so it drops out of the URL.
        String price = SomeUtil.isStrNormal(priceFilter) ? "" : "&price_section=" + priceFilter;
        String token = SomeUtil.isStrNormal(LoginHelper.getToken()) ? "" : "&token=" + LoginHelper.getToken();
        // The token is only attached together with the keywords, so it is sent only in the from-1
        // branches.
        String keywords = SomeUtil.isStrNormal(cateTitle) ? "" : "&keywords=" + Uri.encode(cateTitle) + token;
        String province = "";
        String weight = "";
        String send = "";
        String url = "";
        // In keyword mode (from 1) the URL always carries sort_type and keywords and leaves out
        // the price and region filters; otherwise the filters are added only while isFilter is
        // true.
        if (isFilter) {
            // Rebuilds provinceStr, weightStr and sendStr from result_map before they are read
            // below.
            parseSelectResult();
            province = SomeUtil.isStrNormal(provinceStr) ? "" : "&province_id=" + provinceStr;
            weight = SomeUtil.isStrNormal(weightStr) ? "" : "&logic_weight=" + weightStr;
            send = SomeUtil.isStrNormal(sendStr) ? "" : "&deliver_province_id=" + sendStr;
            if (from == 1) {
                url = URLAPI.search_result_goods + json + "&sort_type=" + filterType + keywords;
            } else {
                url = URLAPI.search_result_goods + json + "&sort_type=" + filterType + price + province + weight + send;
            }
        } else {
            if (from == 1) {
                url = URLAPI.search_result_goods + json + "&sort_type=" + filterType + keywords;
            } else {
                // Without filters, sort_type is left out for the default order 0, so for example
                // filterType 1 adds "&sort_type=1" and filterType 0 adds nothing.
                if (filterType > 0) {
                    url = URLAPI.search_result_goods + json + "&sort_type=" + filterType;
                } else {
                    url = URLAPI.search_result_goods + json;
                }
            }
        }
        LogUtils.e(TAG, "...json:" + url);
        dialogShow();
        HttpActionImpl.getInstance().get_Action(this, url, false, new ResponseSimpleListener() {
            @Override
            public void onSuccess(String json) {
                dialogDismiss();
                LogUtils.e(TAG, "...product.list:" + json);
                // Refresh and load-more spinners are stopped before parsing, so they also stop
                // when the response has no data.
                rlv.stopRefresh(true);
                rlv.stopLoadMore();
                dialogDismiss();
                HomeRecommendBean homeRecommendBean = JsonUtil.getInstance().jsonObj(json, HomeRecommendBean.class);
                List<HomeRecommendBean.DataBean.ListBean> listTemp;
                // An unparseable response or one without data leaves the current list as it is.
                if (homeRecommendBean == null || homeRecommendBean.getData() == null) {
                    displayMessage(getString(R.string.display_no_data));
                    return;
                }
                listTemp = homeRecommendBean.getData().getList();
                // An empty page is treated as an empty list, so the code below still runs and the
                // empty view is shown.
                if (listTemp == null || listTemp.size() == 0) {
                    listTemp = new ArrayList<>();
                    llEmpty.setVisibility(View.VISIBLE);
                } else {
                    llEmpty.setVisibility(View.GONE);
                }
                // Page 1 replaces the list; later pages are appended.
                if (page == 1) {
                    homeRecommendData.clear();
                }
                homeRecommendData.addAll(listTemp);
                homeRecommendAdapter.notifyDataSetChanged();

                // After the first page loads, the list scrolls back to the top so a new sort does
                // not keep the old scroll position.
                if (homeRecommendData != null && homeRecommendData.size() > 0 && page == 1) {
                    rlv.smoothScrollToPosition(0);      //回到首页
                }
                // Load-more stays on only while the current page differs from the total page
                // count, so a single-page result turns it off.
                if (homeRecommendBean.getData().getTotalPage() == homeRecommendBean.getData().getCurrPage()) {
                    rlv.setLoadMore(false);
                } else {
                    rlv.setLoadMore(true);
                }
            }

            @Override
            public void onFailure(String message) {
                dialogDismiss();
                displayMessage(message);
            }
        });
    }

    private void parseSelectResult() {
        // The strings are reset on every call, so a removed selection does not carry over.
        provinceStr = "";
        weightStr = "";
        sendStr = "";
        if (result_map != null && result_map.size() > 0) {
            for (String id : result_map.keySet()) {
                String[] split = id.split(",");
                // The group number decides which string gets the id from the third part of the
                // key.
                switch (split[0] + ",") {
                    case "2,":
                        provinceStr = provinceStr + "," + split[2];
                        break;
                    case "3,":
                        sendStr = sendStr + "," + split[2];
                        break;
                    case "4,":
                        weightStr = weightStr + "," + split[2];
                        break;

                }
            }
            // 去掉开头多余的逗号
            try {
                // Each id was added with a leading comma, so keys "2,a,11" and "2,b,15" give
                // ",11,15" and then "11,15"; a group with no ids stays "" because substring(1) on
                // an empty string throws and the exception is ignored.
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
    protected void onDestroy() {
        super.onDestroy();
        // The filter popup is dismissed if it is still showing so it is not left attached to the
        // destroyed activity's window.
        if (pw != null && pw.isShowing()) {
            pw.dismiss();
            pw = null;
        }
    }
}
