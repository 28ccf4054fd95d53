/*
 * Shows a pull-to-refresh, paged recommendation list whose content is picked by the "modular"
 * intent extra. Value 0 loads brand shops 50 per page into GoodShopRecyclerAdapter2, and values 2
 * or 3 load goods 30 per page into HomeRecommendAdapter with detail and add-to-cart actions.
 * onCreate builds the list, then starts the first load and a banner load. The page and totalpage
 * fields are shared by mLoad, onRefresh, onLoadMore and stopForLFRV, and every successful response
 * overwrites page with the server's current page. Only modular 0 fetches banners, which are kept
 * in customedBannerData.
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
import com.valvavan.nybtc.adapter.GoodShopRecyclerAdapter2;
import com.valvavan.nybtc.adapter.HomeRecommendAdapter;
import com.valvavan.nybtc.constant.URLAPI;
import com.valvavan.nybtc.myhttp.HttpActionImpl;
import com.valvavan.nybtc.myinterfaces.ResponseLoginListener;
import com.valvavan.nybtc.myinterfaces.ResponseSimpleListener;
import com.valvavan.nybtc.util.CommonMethodBusinessUtils;
import com.valvavan.nybtc.util.JsonUtil;
import com.valvavan.nybtc.util.LogUtils;
import com.valvavan.nybtc.util.SomeUtil;
import com.valvavan.nybtc.vo.AutumnRecommendBean;
import com.valvavan.nybtc.vo.BrandShopRecommendBean;
import com.valvavan.nybtc.vo.HomeBannerBean;
import com.valvavan.nybtc.vo.HomeRecommendBean;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import me.leefeng.lfrecyclerview.LFRecyclerView;

public class GoodShopRecommendActivity extends BaseActivity implements LFRecyclerView.LFRecyclerViewListener {


    @BindView(R.id.lfrv)
    LFRecyclerView lfrv;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;


    /**
     * Rows for modular 0; the same list object is handed to goodShopRecyclerAdapter, so it is
     * changed in place and never replaced.
     */
    private List<BrandShopRecommendBean.DataBean.PageBean.ListBean> listd;
    private HomeRecommendAdapter homeRecommendAdapter;
    /**
     * Rows for modular 2 and 3, shared in the same way with homeRecommendAdapter and read by
     * position in its click callbacks.
     */
    private List<HomeRecommendBean.DataBean.ListBean> homeRecommendData;

    private GoodShopRecyclerAdapter2 goodShopRecyclerAdapter;
    private int modular = 0;   //0:好店推荐
    /**
     * Page number to request next; starts at 1, reset by onRefresh, raised by onLoadMore and
     * lowered again when a request fails.
     */
    private int page = 1;
    /**
     * Page count reported by the last non-empty response; 0 until then, so onLoadMore stops at
     * once before any data arrives.
     */
    private int totalpage = 0;
    /**
     * Passed into the modular 2/3 request URL; stays null if the caller sent no "operate_id"
     * extra.
     */
    private String operateId = "";
    private int isPregnent = 0;  //0:非备孕 1：备孕
    private String TAG = "goodShopRecommendActivity";
    /**
     * Filled only by loadCustomedBanner.
     */
    private List<HomeBannerBean.DataBean> customedBannerData = new ArrayList<>();

    @Override
    public void initTitle() {
        super.initTitle();
        // The title comes from the caller's "title" extra.
        mTvTitle.setText(getIntent().getStringExtra("title"));
    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mInit must run first, because mLoad and loadCustomedBanner branch on modular and the
        // adapters and lists it creates.
        mInit();
        mLoad(true);
        loadCustomedBanner();
    }

    private void mInit() {
        // A grid with one span lays items out as a single-column list.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        lfrv.setLayoutManager(layoutManager);
        lfrv.setRefresh(true);
        // Load-more stays off until a first page with data arrives, which switches it on in mLoad.
        lfrv.setLoadMore(false);    //用来设置是否加载更多更多的 FooterView
        lfrv.setLFRecyclerViewListener(this);
        Intent intent = getIntent();
        modular = intent.getIntExtra("modular", 0);
        operateId = intent.getStringExtra("operate_id");
        isPregnent = intent.getIntExtra("is_pregnant", 0);  //0:非备孕 1：备孕

        // Any modular value other than 0, 2 or 3 leaves both adapters unset, and mLoad then sends
        // no request.
        if (modular == 0) {

            listd = new ArrayList<>();
            goodShopRecyclerAdapter = new GoodShopRecyclerAdapter2(this, listd);
            lfrv.setAdapter(goodShopRecyclerAdapter);

        } else if (modular == 2 || modular == 3) {

            homeRecommendData = new ArrayList<>();
            homeRecommendAdapter = new HomeRecommendAdapter(this, homeRecommendData);
            homeRecommendAdapter.setDoActionInterface(new HomeRecommendAdapter.DoActionInterface() {
                @Override
                public void doChoseAction(int position) {

                    CommonMethodBusinessUtils.toGoodsDetail(GoodShopRecommendActivity.this, homeRecommendData.get(position).getGoodsId());
                }

                @Override
                public void doAddAction(int position) {
                    // Adds one unit using the first spec price entry of the item; a null or empty
                    // spec list throws and drops to the fallback below.
                    try {
                        CommonMethodBusinessUtils.doAddCart(GoodShopRecommendActivity.this, homeRecommendData.get(position).getGoodsId(), homeRecommendData.get(position).getStoreId(),
                                "1", homeRecommendData.get(position).getGoods_spec_price().get(0).getSpec_item_id(),
                                homeRecommendData.get(position).getGoods_spec_price().get(0).getProm_type(), homeRecommendData.get(position).getGoods_spec_price().get(0).getProm_id());

                    } catch (Exception e) {
                        // no spec price available: add without spec
                        CommonMethodBusinessUtils.doAddCart(GoodShopRecommendActivity.this, homeRecommendData.get(position).getGoodsId(), homeRecommendData.get(position).getStoreId(),
                                "1", "",
                                homeRecommendData.get(position).getPromType(), homeRecommendData.get(position).getPromId());
                    }
                }
            });
            lfrv.setAdapter(homeRecommendAdapter);
        }


    }

    /**
     * isAll only decides whether the blocking dialog is shown: true for the first load from
     * onCreate, false for refresh and load-more.
     */
    private void mLoad(final boolean isAll) {

        if (modular == 0) {

            if (isAll)
                dialogShow();
            // This request asks for the page held in the page field, with 50 items.
            // Page is then taken from the response's currPage.
            String url = URLAPI.brand_shop + "?page=" + page + "&pagesize=" +"50";
            HttpActionImpl.getInstance().get_ActionLogin(this, url, false, new ResponseLoginListener() {
                @Override
                public void onSuccess(String string) {
                    LogUtils.e("kkk", "...好店推荐:" + string);
                    dialogDismiss();
                    // Called before page is overwritten below, so the indicator stopped matches
                    // the page that was requested.
                    stopForLFRV(true);
                    BrandShopRecommendBean brandShopRecommendBean = JsonUtil.getInstance().jsonObj(string, BrandShopRecommendBean.class);
                    // A missing level anywhere in the response, or an empty list, counts as no
                    // data and takes the else branch.
                    if (brandShopRecommendBean != null && brandShopRecommendBean.getData() != null &&
                            brandShopRecommendBean.getData().getPage() != null && brandShopRecommendBean.getData().getPage().getList() != null
                            && brandShopRecommendBean.getData().getPage().getList().size() > 0) {
                        llEmpty.setVisibility(View.GONE);
                        totalpage = brandShopRecommendBean.getData().getPage().getTotalPage();
                        page = brandShopRecommendBean.getData().getPage().getCurrPage();
                        // When the server reports page 1 (first load or refresh), old rows are
                        // dropped before appending and load-more is switched on; for later pages
                        // rows are appended.
                        if (page == 1) {
                            if (listd != null && listd.size() > 0)
                                listd.clear();
                            lfrv.setLoadMore(true);
                        }
                        listd.addAll(brandShopRecommendBean.getData().getPage().getList());
                        goodShopRecyclerAdapter.notifyDataSetChanged();
                    } else {
                        // An empty later page leaves the list and footer untouched; an empty first
                        // page clears the rows, turns off load-more and shows the empty view.
                        if (page == 1) {
                            listd.clear();
                            goodShopRecyclerAdapter.notifyDataSetChanged();

                            lfrv.setLoadMore(false);

                            if (listd == null || listd.size() <= 0) {
                                llEmpty.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }

                @Override
                public void onLogin(String string) {
                    dialogDismiss();
                    displayMessage(string);
                    stopForLFRV(false);
                }

                @Override
                public void onFailure(String string) {
                    dialogDismiss();
                    displayMessage(string);
                    stopForLFRV(false);
                    // Undoes the increment from onLoadMore: if loading page 3 fails, page goes
                    // back to 2, so the next load-more asks for page 3 again.
                    if (page > 1)
                        page--;

                    // The empty view is shown only when no earlier rows remain on screen.
                    if (listd != null && listd.size() > 0) {
                        llEmpty.setVisibility(View.GONE);
                    } else {
                        llEmpty.setVisibility(View.VISIBLE);
                    }
                }
            });
        } else if (modular == 2 || modular == 3) {
            if (isAll)
                dialogShow();

            String url1 = "";
            // The is_pregnant query value follows the intent extra, 1 or 0; page and a size of 30
            // go into the format string.
            if (isPregnent == 1)
                url1 = String.format(URLAPI.index_autumn, page, 30, operateId) + "&is_pregnant=1";
            else
                url1 = String.format(URLAPI.index_autumn, page, 30, operateId) + "&is_pregnant=0";

            HttpActionImpl.getInstance().get_ActionLogin(GoodShopRecommendActivity.this, url1, false, new ResponseLoginListener() {
                @Override
                public void onSuccess(String string) {
                    dialogDismiss();
                    stopForLFRV(true);
                    AutumnRecommendBean autumnRecommendBean = JsonUtil.getInstance().jsonObj(string, AutumnRecommendBean.class);

                    if (autumnRecommendBean != null && autumnRecommendBean.getData() != null &&
                            autumnRecommendBean.getData().getPage() != null
                            && autumnRecommendBean.getData().getPage().getList() != null
                            && autumnRecommendBean.getData().getPage().getList().size() > 0) {
                        llEmpty.setVisibility(View.GONE);
                        totalpage = autumnRecommendBean.getData().getPage().getTotalPage();
                        // Same page handling as the brand shop branch: page 1 clears and enables
                        // load-more, later pages append.
                        page = autumnRecommendBean.getData().getPage().getCurrPage();
                        if (page == 1) {
                            if (homeRecommendData != null && homeRecommendData.size() > 0)
                                homeRecommendData.clear();
                            lfrv.setLoadMore(true);
                        }
                        homeRecommendData.addAll(autumnRecommendBean.getData().getPage().getList());
                        homeRecommendAdapter.notifyDataSetChanged();
                    } else {
                        if (page == 1) {
                            homeRecommendData.clear();
                            homeRecommendAdapter.notifyDataSetChanged();

                            lfrv.setLoadMore(false);

                            if (listd == null || listd.size() <= 0) {
                                llEmpty.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    // Runs whether or not the list had data.
                    if (autumnRecommendBean != null && autumnRecommendBean.getData() != null) {
                        SomeUtil.isStrNormal(autumnRecommendBean.getData().getActivity_banner());
                    }
                }

                @Override
                public void onLogin(String string) {
                    dialogDismiss();
                    displayMessage(string);
                    stopForLFRV(false);
                }

                @Override
                public void onFailure(String string) {
                    // Failure handling mirrors the brand shop branch, keyed on homeRecommendData.
                    dialogDismiss();
                    displayMessage(string);
                    stopForLFRV(false);
                    if (page > 1)
                        page--;

                    if (homeRecommendData != null && homeRecommendData.size() > 0) {
                        llEmpty.setVisibility(View.GONE);
                    } else {
                        llEmpty.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    @Override
    public void onRefresh() {
        // Restarting at page 1 makes the success handler clear the old rows instead of appending.
        page = 1;
        mLoad(false);
    }

    @Override
    public void onLoadMore() {
        // With page 2 and totalpage 3, page becomes 3 and is loaded; with page 3 and totalpage 3,
        // no request is sent and the footer shows the no-more text.
        if (page < totalpage) {
            page++;
            mLoad(false);
        } else {
            lfrv.stopLoadMore();
            lfrv.setFootText(getString(R.string.no_more));
        }
    }

    /**
     * Page 1 means the request came from a first load or refresh, so the refresh indicator is
     * stopped with the success flag; any later page stops the load-more footer.
     */
    private void stopForLFRV(boolean bool) {
        if (page == 1)
            lfrv.stopRefresh(bool);
        else
            lfrv.stopLoadMore();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_goodshoprecommend;
    }

    /**
     * Runs only for modular 0; the type query value is 14 when isPregnent is 1, else 10.
     */
    private void loadCustomedBanner() {
        if (modular == 0) {
            if (isPregnent == 1) {
                String url = URLAPI.index_banner + "?type=" + 14;
                HttpActionImpl.getInstance().get_Action(GoodShopRecommendActivity.this, url, false, new ResponseSimpleListener() {
                    @Override
                    public void onSuccess(String s) {
                        LogUtils.e(TAG, "...banner:" + s);
                        HomeBannerBean homeBannerBean = JsonUtil.getInstance().jsonObj(s, HomeBannerBean.class);
                        if (homeBannerBean != null && homeBannerBean.getData() != null) {
                            // The old banners are cleared only when the response parses with a
                            // data list, so a bad response keeps what was there.
                            customedBannerData.clear();
                            if (homeBannerBean.getData().size() > 0) {
                                customedBannerData.addAll(homeBannerBean.getData());
                            }
                        }
                    }


                    @Override
                    public void onFailure(String s) {
                        if (modular == 0) {
                            if (listd != null) {
                                listd.size();
                            }
                        } else if (homeRecommendData != null) {
                            homeRecommendData.size();
                        }
                    }
                });
            } else {
                String url = URLAPI.index_banner + "?type=" + 10;
                HttpActionImpl.getInstance().get_Action(GoodShopRecommendActivity.this, url, false, new ResponseSimpleListener() {
                    @Override
                    public void onSuccess(String s) {
                        LogUtils.e(TAG, "...banner:" + s);
                        HomeBannerBean homeBannerBean = JsonUtil.getInstance().jsonObj(s, HomeBannerBean.class);
                        if (homeBannerBean != null && homeBannerBean.getData() != null) {
                            customedBannerData.clear();
                            if (homeBannerBean.getData().size() > 0) {
                                customedBannerData.addAll(homeBannerBean.getData());
                            }
                        }
                    }


                    @Override
                    public void onFailure(String s) {
                        if (modular == 0) {
                            if (listd != null) {
                                listd.size();
                            }
                        } else if (homeRecommendData != null) {
                            homeRecommendData.size();
                        }
                    }
                });
            }
        }
    }

}
