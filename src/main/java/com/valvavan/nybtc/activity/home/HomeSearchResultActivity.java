/*
 * Shows keyword search results in two tabs, goods and stores, each with its own LFRecyclerView,
 * adapter, backing list and page counter. onCreate reads the keywords and is_pregnant extras, sets
 * up both lists, requests the first goods page and then wires the listeners. Every load goes
 * through loadResult, which builds a GET URL from collectType, the matching page counter and the
 * keywords, then routes the reply into goodsData or storeData, the shared empty view and that
 * list's load-more switch. Tapping a goods item opens GoodDetailActivity, its add action posts the
 * item to the cart, and tapping the search text returns to HomeSearchActivity.
 */
package com.valvavan.nybtc.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.abase.BaseActivity;
import com.valvavan.nybtc.activity.good.GoodDetailActivity;
import com.valvavan.nybtc.activity.search.HomeSearchActivity;
import com.valvavan.nybtc.adapter.GoodShopRecyclerAdapter;
import com.valvavan.nybtc.adapter.HomeRecommendAdapter;
import com.valvavan.nybtc.application.MyApplication;
import com.valvavan.nybtc.constant.AppConfig;
import com.valvavan.nybtc.constant.URLAPI;
import com.valvavan.nybtc.myhelper.LoginHelper;
import com.valvavan.nybtc.myhttp.HttpActionImpl;
import com.valvavan.nybtc.myinterfaces.ResponseLoginListener;
import com.valvavan.nybtc.util.HYHUtil;
import com.valvavan.nybtc.util.JsonUtil;
import com.valvavan.nybtc.util.LogUtils;
import com.valvavan.nybtc.util.SomeUtil;
import com.valvavan.nybtc.vo.GoodShopRecommendBean;
import com.valvavan.nybtc.vo.HomeRecommendBean;
import com.valvavan.nybtc.vo.HomeSearchStoreBean;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.BindView;
import me.leefeng.lfrecyclerview.LFRecyclerView;
import me.leefeng.lfrecyclerview.OnItemClickListener;

public class HomeSearchResultActivity extends BaseActivity {


    @BindView(R.id.iv_back)
    TextView ivBack;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.tv_goods)
    TextView tvGoods;
    @BindView(R.id.view_goods_indicator)
    View view0;
    @BindView(R.id.rl_goods)
    RelativeLayout rlGoods;
    @BindView(R.id.tv_store)
    TextView tvStore;
    @BindView(R.id.view_store_indicator)
    View view1;
    @BindView(R.id.rl_store)
    RelativeLayout rlStore;
    @BindView(R.id.rl_shop_container)
    RelativeLayout rlShopContainer;
    @BindView(R.id.lf_store)
    LFRecyclerView lfStore;
    @BindView(R.id.rl_store_container)
    RelativeLayout rlStoreContainer;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.lf_shop)
    LFRecyclerView lfShop;
    private HomeRecommendAdapter goodsAdapter;
    /**
     * Goods and stores keep separate page counters, so paging one tab never moves the other; a
     * refresh resets the counter to 1.
     */
    private int goodsPage = 1;
    private int goodsPageSize = 10;
    private int storePage = 1;
    private int storePageSize = 10;
    /**
     * Selects the active tab: 1 is goods and 2 is stores. loadResult and its callbacks send every
     * value other than 1 to the store branch.
     */
    private int collectType = 1;
    private String TAG = "homeSearchResultActivity";
    /**
     * Both adapters are built on these list objects, so they are only cleared and refilled, never
     * replaced, so that notifyDataSetChanged sees the new rows.
     */
    private List<HomeRecommendBean.DataBean.ListBean> goodsData = new ArrayList<>();
    private GoodShopRecyclerAdapter storeAdapter;
    private List<GoodShopRecommendBean.DataBean.PageBean.ListBean> storeData = new ArrayList<>();
    private String keyWords = "";
    //孕妈搜索的标识
    private int isPregnant = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_home_search_result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mInit must run before mLoad, because it reads the keywords and attaches the adapters
        // that the load callbacks notify.
        mInit();
        mLoad();
        mListener();
    }

    private void mInit() {
        keyWords = getIntent().getStringExtra("keywords");
        isPregnant = getIntent().getIntExtra("is_pregnant", 0);
        tvSearch.setText(keyWords);
        //初始化界面
        GridLayoutManager shopManager = new GridLayoutManager(HomeSearchResultActivity.this, 1);
        lfShop.setLayoutManager(shopManager);
        // Load more starts off; the success callback turns it on only when the reply reports more
        // pages.
        lfShop.setLoadMore(false);
        lfShop.setRefresh(true);
        goodsAdapter = new HomeRecommendAdapter(HomeSearchResultActivity.this, goodsData);
        lfShop.setAdapter(goodsAdapter);
        GridLayoutManager shopManager2 = new GridLayoutManager(HomeSearchResultActivity.this, 1);
        lfStore.setLayoutManager(shopManager2);
        lfStore.setLoadMore(false);
        lfStore.setRefresh(true);
        storeAdapter = new GoodShopRecyclerAdapter(HomeSearchResultActivity.this, storeData);
        lfStore.setAdapter(storeAdapter);
        storeAdapter.setType(1);
        // The screen opens on the goods tab, matching the initial collectType of 1, so the store
        // container is hidden and the goods indicator and label are selected.
        rlStoreContainer.setVisibility(View.GONE);
        view0.setSelected(true);
        tvGoods.setSelected(true);
        tvEmpty.setText("数据为空");

    }

    private void mLoad() {
        loadResult();
    }

    private void mListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        lfShop.setLFRecyclerViewListener(new LFRecyclerView.LFRecyclerViewListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 makes the success callback clear goodsData before adding, so
                // a refresh replaces the list instead of appending to it.
                goodsPage = 1;
                mLoad();
            }

            @Override
            public void onLoadMore() {
                // The page is advanced before the request and is rolled back if the request fails.
                goodsPage++;
                mLoad();
            }
        });
        lfStore.setLFRecyclerViewListener(new LFRecyclerView.LFRecyclerViewListener() {
            @Override
            public void onRefresh() {
                // mLoad builds its URL from collectType, not from the list that fired, so this
                // refresh and the store load more below fetch stores only while the store tab is
                // selected.
                storePage = 1;
                mLoad();
            }

            @Override
            public void onLoadMore() {
                storePage++;
                mLoad();
            }
        });
        rlGoods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the tab that is already active does nothing, which avoids reloading it.
                if (collectType == 1) {
                    return;
                }
                collectType = 1;
                tvGoods.setTextColor(getResources().getColor(R.color.main));
                tvStore.setTextColor(getResources().getColor(R.color.word_color1));
                view0.setSelected(true);
                view1.setSelected(false);
                rlShopContainer.setVisibility(View.VISIBLE);
                rlStoreContainer.setVisibility(View.GONE);
                // A tab is fetched only the first time it is shown empty; when it already holds
                // rows, the shared empty view, which may still be showing for the other tab, is
                // hidden instead.
                if (goodsData == null || goodsData.size() <= 0) {
                    mLoad();
                } else {
                    if (llEmpty.getVisibility() == View.VISIBLE) {
                        llEmpty.setVisibility(View.GONE);
                    }
                }

            }
        });
        rlStore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (collectType == 2) {
                    return;
                }
                collectType = 2;
                tvGoods.setTextColor(getResources().getColor(R.color.word_color1));
                tvStore.setTextColor(getResources().getColor(R.color.main));
                view0.setSelected(false);
                view1.setSelected(true);
                rlShopContainer.setVisibility(View.GONE);
                rlStoreContainer.setVisibility(View.VISIBLE);
                // Same rule as the goods tab: load only if storeData is empty, otherwise just hide
                // the shared empty view.
                if (storeData == null || storeData.size() <= 0) {
                    mLoad();
                } else {
                    if (llEmpty.getVisibility() == View.VISIBLE) {
                        llEmpty.setVisibility(View.GONE);
                    }
                }

            }
        });
        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomeSearchResultActivity.this, HomeSearchActivity.class);
                //怀孕了的进入 设置fromtag=5
                if (isPregnant == 1) {
                    intent.putExtra("fromtag", 5);
                } else {
                    intent.putExtra("fromtag", 3);
                }
                intent.putExtra("keywords", keyWords);
                startActivity(intent);
                // Finishing here removes this result screen from the back stack, so the search
                // screen takes its place.
                finish();
            }
        });
        //搜索结果条目点击
        lfStore.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(int i) {

            }

            @Override
            public void onLongClick(int i) {

            }
        });
        goodsAdapter.setDoActionInterface(new HomeRecommendAdapter.DoActionInterface() {
            @Override
            public void doChoseAction(int position) {
                //商品详情
                Intent intent = new Intent(HomeSearchResultActivity.this, GoodDetailActivity.class);
                // position indexes goodsData directly, which works because goodsAdapter was built
                // on this same list.
                intent.putExtra("good_id", goodsData.get(position).getGoodsId());//goods_id
                intent.putExtra("store_id", goodsData.get(position).getStoreId());//store_id
                startActivity(intent);
            }

            @Override
            public void doAddAction(int position) {
                doAddCart(position);
            }
        });
    }

    /**
     * 对查询参数进行URL编码
     */
    private String encodeParam(String value) {
        // A null value stays null instead of being encoded.
        if (value == null) {
            return null;
        }
        try {
            // UTF-8 is always supported, so the catch branch only satisfies the checked exception.
            // Example: "a b&c" encodes to "a+b%26c".
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    private void loadResult() {
        //所有搜索
        HashMap<String, String> params = new HashMap<>();
        params.put("token", LoginHelper.getToken());
        // When SomeUtil.isStrNormal reports true for the token, the token fragment is empty;
        // otherwise it is "&token=" plus the token.
        String token = SomeUtil.isStrNormal(LoginHelper.getToken()) ? "" : "&token=" + LoginHelper.getToken();
        // The token fragment is appended inside the keyword fragment, so it reaches the goods URL
        // only when this fragment is non-empty; the store URLs use neither fragment.
        String keyword = SomeUtil.isStrNormal(keyWords) ? "" : "&keywords=" + encodeParam(keyWords) + token;
        String url = "";
        switch (collectType) {
            case 1:
                if (isPregnant == 1) {
                    //怀孕了的 传标志位is_pregnant=1
                    url = URLAPI.search_result_goods + "?page=" + goodsPage + "&pagesize=" + goodsPageSize + keyword + "&is_pregnant=" + 1;
                } else {
                    url = URLAPI.search_result_goods + "?page=" + goodsPage + "&pagesize=" + goodsPageSize + keyword;
                }
                break;
            default:
                if (isPregnant == 1) {
                    url = URLAPI.search_result_store + "?page=" + storePage + "&pagesize=" + storePageSize + "&keywords=" + encodeParam(keyWords);
                } else {
                    url = URLAPI.search_result_store + "?page=" + storePage + "&pagesize=" + storePageSize + "&keywords=" + encodeParam(keyWords);
                }
                break;
        }
        // The token fragment is stripped from the logged URL; when that fragment is empty,
        // replace("", "") leaves the URL unchanged.
        LogUtils.e(TAG, "...url:" + url.replace(token, ""));
        // A final local is needed for the anonymous listener to read the tab, and it freezes the
        // value at send time while collectType may change before the reply arrives.
        final int requestType = collectType;
        // Every callback below dismisses this dialog first, so it never stays up after any
        // outcome.
        dialogShow();
        HttpActionImpl.getInstance().get_ActionLogin(HomeSearchResultActivity.this, url, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String msg) {
                LogUtils.e(TAG, "...关键词结果:" + msg);
                dialogDismiss();
                // The response is routed by the tab that sent the request, not the tab selected
                // now.
                switch (requestType) {
                    case 1:
                        // Refresh and load-more indicators are stopped before parsing, so they
                        // also stop when the reply cannot be parsed and the method returns early.
                        lfShop.stopRefresh(true);
                        lfShop.stopLoadMore();
                        HomeRecommendBean gsb = JsonUtil.getInstance().jsonObj(msg, HomeRecommendBean.class);
                        // An unparseable reply or one without data shows a message and leaves
                        // goodsData, the empty view and the load-more state as they were.
                        if (gsb == null || gsb.getData() == null) {
                            displayMessage(getString(R.string.display_no_data));
                            return;
                        }
                        List<HomeRecommendBean.DataBean.ListBean> list = gsb.getData().getList();
                        // An empty or missing list is swapped for an empty one so addAll does not
                        // get null. The shared empty view is shown only when the first page is
                        // empty.
                        if (list == null || list.size() == 0) {
                            list = new ArrayList<>();
                            if (goodsPage == 1) {
                                llEmpty.setVisibility(View.VISIBLE);
                            }
                        } else {
                            llEmpty.setVisibility(View.GONE);
                        }
                        // Page 1 (first load or refresh) replaces the list; later pages append to
                        // it.
                        if (goodsPage == 1) {
                            goodsData.clear();
                        }
                        goodsData.addAll(list);
                        goodsAdapter.notifyDataSetChanged();

                        // Example: totalPage 3 and currPage 3 turn load more off, while currPage 2
                        // keeps it on; any unequal pair leaves it on.
                        if (gsb.getData().getTotalPage() == gsb.getData().getCurrPage()) {
                            lfShop.setLoadMore(false);
                        } else {
                            lfShop.setLoadMore(true);
                        }
                        break;
                    default:
                        lfStore.stopRefresh(true);
                        lfStore.stopLoadMore();
                        // The store reply has its own wrapper type, but its list items are the
                        // same GoodShopRecommendBean rows that storeData and storeAdapter hold.
                        HomeSearchStoreBean sb = JsonUtil.getInstance().jsonObj(msg, HomeSearchStoreBean.class);
                        if (sb == null || sb.getData() == null) {
                            displayMessage(getString(R.string.display_no_data));
                            return;
                        }
                        HomeSearchStoreBean.DataBean data = sb.getData();
                        List<GoodShopRecommendBean.DataBean.PageBean.ListBean> mList = data.getList();
                        if (mList == null || mList.size() == 0) {
                            mList = new ArrayList<>();
                            if (storePage == 1) {
                                llEmpty.setVisibility(View.VISIBLE);
                            }
                        } else {
                            llEmpty.setVisibility(View.GONE);
                        }
                        if (storePage == 1) {
                            storeData.clear();
                        }
                        storeData.addAll(mList);
                        storeAdapter.notifyDataSetChanged();

                        // Same end-of-pages rule as the goods branch, applied to the store list's
                        // switch.
                        if (data.getTotalPage() == data.getCurrPage()) {
                            lfStore.setLoadMore(false);
                        } else {
                            lfStore.setLoadMore(true);
                        }
                        break;
                }
            }

            @Override
            public void onLogin(String msg) {
                dialogDismiss();
                switch (requestType) {
                    case 1:
                        // On a login reply, load more is also switched off for the sending tab
                        // before the login screen is launched.
                        lfShop.stopRefresh(false);
                        lfShop.stopLoadMore();
                        lfShop.setLoadMore(false);
                        break;
                    default:
                        lfStore.stopRefresh(false);
                        lfStore.stopLoadMore();
                        lfStore.setLoadMore(false);
                        break;
                }
                //登录sdk并跳转到登录页面
                HYHUtil.initLoginSDKAndGoLogin(mContext);
            }

            @Override
            public void onFailure(String return_info) {
                dialogDismiss();
                displayMessage(return_info);
                switch (requestType) {
                    case 1:
                        lfShop.stopRefresh(false);
                        lfShop.stopLoadMore();
                        // Only the load-more advance is undone; the guard keeps the counter at 1
                        // or more. Example: load more moves page 2 to 3, the request fails, and
                        // the counter returns to 2 so the next attempt asks for page 3 again.
                        if (goodsPage > 1) {
                            goodsPage--;
                        }
                        break;
                    default:
                        lfStore.stopRefresh(false);
                        lfStore.stopLoadMore();
                        if (storePage > 1) {
                            storePage--;
                        }
                        break;
                }
            }
        });
    }

    /**
     * 添加到购物车
     *
     * @param position 商品位置
     */
    private void doAddCart(int position) {
        // When SomeUtil.isStrNormal reports true for the item's store id, no cart request is sent.
        if (SomeUtil.isStrNormal(goodsData.get(position).getStoreId())) {
            return;
        }
        Map<String, String> params = MyApplication.getInstance().getPostParms();
        params.put("goods_id", goodsData.get(position).getGoodsId());//商品ID
        params.put("store_id", goodsData.get(position).getStoreId());//商家ID
        // Each tap adds exactly one unit.
        params.put("goods_num", "1");
        try {
            // The promotion and spec values come from the first spec price entry; if reading it
            // throws, for example on a null or empty spec price list, the catch puts an empty
            // spec_key and the item's own promotion fields, overwriting any values already put.
            params.put("prom_type", goodsData.get(position).getGoods_spec_price().get(0).getProm_type());
            params.put("prom_id", goodsData.get(position).getGoods_spec_price().get(0).getProm_id());
            params.put("spec_key", goodsData.get(position).getGoods_spec_price().get(0).getSpec_item_id());
        } catch (Exception e) {
            params.put("spec_key", "");
            params.put("prom_type", goodsData.get(position).getPromType());
            params.put("prom_id", goodsData.get(position).getPromId());

        }
        dialogShow();
        HttpActionImpl.getInstance().post_ActionLoginJson(HomeSearchResultActivity.this,
                URLAPI.cart_add_goods + "?token=" + LoginHelper.getToken(), params, false, new ResponseLoginListener() {
                    @Override
                    public void onSuccess(String msg) {
                        dialogDismiss();
                        AppConfig.isHomeCart = true;
                        LogUtils.e(TAG, "...添加购物车:" + msg);
                        displayMessage("添加到购物车成功!");
                    }

                    @Override
                    public void onLogin(String msg) {
                        dialogDismiss();
                        //登录sdk并跳转到登录页面
                        HYHUtil.initLoginSDKAndGoLogin(mContext);
                    }

                    @Override
                    public void onFailure(String return_info) {
                        dialogDismiss();
                        displayMessage(return_info);
                    }
                });
    }
}
