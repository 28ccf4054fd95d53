/*
 * Shows seasonal products by category: a horizontal tab strip lists the categories, a banner image
 * sits above, and a paged pull-to-refresh list shows the goods of the selected tab. mLoad fetches
 * the categories, rebuilds the tabs, selects the first one and then calls mLoadGoods, which
 * requests one page of goods for listBean.get(currentItem). Tab taps, refresh and load-more all
 * lead back to mLoadGoods after setting currentItem and page, and each successful goods response
 * overwrites page and totalpage with the server's values. The from intent extra picks the
 * is_pregnant query flag, and the adapter's callbacks either open a goods detail screen or add one
 * unit to the cart.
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
import com.valvavan.nybtc.activity.good.GoodDetailActivity;
import com.valvavan.nybtc.adapter.HomeRecommendAdapter;
import com.valvavan.nybtc.constant.URLAPI;
import com.valvavan.nybtc.imageloader.GlideImageLoader;
import com.valvavan.nybtc.myhttp.HttpActionImpl;
import com.valvavan.nybtc.myinterfaces.ResponseSimpleListener;
import com.valvavan.nybtc.util.CommonMethodBusinessUtils;
import com.valvavan.nybtc.util.JsonUtil;
import com.valvavan.nybtc.util.LogUtils;
import com.valvavan.nybtc.util.SomeUtil;
import com.valvavan.nybtc.view.HorizontalSlidingTabStrip;
import com.valvavan.nybtc.vo.HomeRecommendBean;
import com.valvavan.nybtc.vo.SeasonFoodTypeBean;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import me.leefeng.lfrecyclerview.LFRecyclerView;

/**
 * 应季产品
 */
public class SeasonFoodActivity extends BaseActivity implements LFRecyclerView.LFRecyclerViewListener   {
    @Override
    public int getLayoutId() {
        return R.layout.activity_seasonfood;
    }
    @Override
    public void initTitle() {
        super.initTitle();
        // The screen title comes from the caller's "title" intent extra.
        mTvTitle.setText(getIntent().getStringExtra("title"));
    }
    @Override
    protected void onBackClick() {
        super.onBackClick();
        finish();
    }
    @BindView(R.id.tabs)
    HorizontalSlidingTabStrip tabs;
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.lfrv)
    LFRecyclerView lfrv;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    /**
     * Categories from the last successful mLoad; while null or empty, mLoadGoods makes no request
     * and only stops the list indicators.
     */
    private List<SeasonFoodTypeBean.DataBean.PageBean.ListBean> listBean;
    private List<String> cateNames;
    private HomeRecommendAdapter homeRecommendAdapter;
    private List<HomeRecommendBean.DataBean.ListBean> homeRecommendData;
    /**
     * Position of the selected tab, used as the index into listBean.
     */
    private int currentItem = 0;//标识当前的 分类
    //当前页
    private int page = 1;
    //总页数
    private int totalpage = 0;

    /**
     * Read from the "from" extra with default 0; only the value 1 requests is_pregnant=1, every
     * other value requests 0.
     */
    private int from = 0;
    private String TAG = "seasonFoodActivity";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInit();
        mLoad();
        mListener();
    }
    private void mInit() {
        from = getIntent().getIntExtra("from",0);
        cateNames = new ArrayList<>();
        // Indicator size is given as 4 by 38 and converted by SomeUtil.convertToDp before being
        // applied.
        tabs.setIndicatorHeight(SomeUtil.convertToDp(SeasonFoodActivity.this, 4));
        tabs.setIndicatorWidth(SomeUtil.convertToDp(SeasonFoodActivity.this, 38));
        tabs.setUnderlineHeight(0);
        tabs.setParam(true);
        tabs.setDividerColor(getResources().getColor(R.color.transparent));
        tabs.setTextColor(getResources().getColor(R.color.word_color1));
        tabs.setIndicatorColor(getResources().getColor(R.color.main));
        tabs.setActionInterface(new HorizontalSlidingTabStrip.ActionInterface() {
            @Override
            public void doChosePosition(int position) {
                // A tab switch restarts at page 1, so the response replaces the previous
                // category's goods instead of appending to them.
                currentItem = position;
                page = 1;
                mLoadGoods();
            }
        });
        GridLayoutManager gridLayoutManager = new GridLayoutManager(SeasonFoodActivity.this, 1);
        lfrv.setLayoutManager(gridLayoutManager);
        lfrv.setRefresh(true);
        // Load-more is enabled only after a non-empty page-1 goods response.
        lfrv.setLoadMore(false);
        homeRecommendData = new ArrayList<>();
        homeRecommendAdapter = new HomeRecommendAdapter(this, homeRecommendData);
        homeRecommendAdapter.setDoActionInterface(new HomeRecommendAdapter.DoActionInterface() {
            @Override
            public void doChoseAction(int position) {
                Intent intent = new Intent(SeasonFoodActivity.this, GoodDetailActivity.class);
                // The detail screen gets the goods id and store id of the tapped row.
                intent.putExtra("good_id", homeRecommendData.get(position).getGoodsId());
                intent.putExtra("store_id", homeRecommendData.get(position).getStoreId());
                startActivity(intent);
            }

            @Override
            public void doAddAction(int position) {
                // Adds one unit using the first entry of goods_spec_price; if reading it throws,
                // for example on an empty list, the catch retries with an empty spec id and the
                // item's own promotion type and id.
                try {
                    CommonMethodBusinessUtils.doAddCart(SeasonFoodActivity.this, homeRecommendData.get(position).getGoodsId(),
                            homeRecommendData.get(position).getStoreId(), "1", homeRecommendData.get(position).getGoods_spec_price().get(0).getSpec_item_id(), homeRecommendData.get(position).getGoods_spec_price().get(0).getProm_type(), homeRecommendData.get(position).getGoods_spec_price().get(0).getProm_id());
                } catch (Exception e) {
                    CommonMethodBusinessUtils.doAddCart(SeasonFoodActivity.this, homeRecommendData.get(position).getGoodsId(),
                            homeRecommendData.get(position).getStoreId(), "1", "", homeRecommendData.get(position).getPromType(), homeRecommendData.get(position).getPromId());
                }
            }
        });
        lfrv.setAdapter(homeRecommendAdapter);
    }

    private void mListener() {
        lfrv.setLFRecyclerViewListener(this);
    }
    private void mLoad() {
        // The dialog is closed either in the else branch below or by mLoadGoods' callbacks, so it
        // stays up across both requests.
        dialogShow();
        HttpActionImpl.getInstance().get_Action(SeasonFoodActivity.this, URLAPI.season_food, false, new ResponseSimpleListener() {
            @Override
            public void onSuccess(String data) {
                SeasonFoodTypeBean seasonFoodTypeBean = JsonUtil.getInstance().jsonObj(data, SeasonFoodTypeBean.class);
                // Only a non-empty category list rebuilds the tabs and loads goods; anything else
                // just closes the dialog.
                if (seasonFoodTypeBean != null && seasonFoodTypeBean.getData() != null && seasonFoodTypeBean.getData().getPage() != null && seasonFoodTypeBean.getData().getPage().getList() != null && seasonFoodTypeBean.getData().getPage().getList().size()>0){
                    listBean = seasonFoodTypeBean.getData().getPage().getList();
                    // The list is cleared in place rather than replaced, so the tab strip and this
                    // field keep sharing the same instance.
                    if (cateNames != null && cateNames.size()>0){
                        cateNames.clear();
                    }
                    for (int i=0;i<listBean.size();i++){
                        cateNames.add(listBean.get(i).getCat_name());
                    }
                    // Selection returns to the first tab before the strip is given the new names,
                    // and goods are then loaded for category 0.
                    currentItem = 0;
                    tabs.setCurrentItem(currentItem);
                    tabs.setNotifyDataSetChanged(cateNames);
                    // The banner URL comes from the same response, with R.mipmap.icon_def_rect as
                    // the default image.
                    GlideImageLoader.getInstance().displayImageSetDefImg(SeasonFoodActivity.this, seasonFoodTypeBean.getData().getActivity_banner(), iv, false, R.mipmap.icon_def_rect);
                    if (listBean != null && listBean.size()>=0){
                        llEmpty.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility((View) llEmpty, View.GONE);
                    }else {
                        llEmpty.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility((View) llEmpty, View.VISIBLE);
                    }
                    mLoadGoods();
                } else {
                    dialogDismiss();
                }
            }
            @Override
            public void onFailure(String message) {
                dialogDismiss();
                if (listBean == null || listBean.size()<=0){
                    llEmpty.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility((View) llEmpty, View.VISIBLE);
                }
            }
        });

    }
    private void mLoadGoods() {
        if (listBean!=null && listBean.size()!=0) {
            String urlGoods;
            // String.format fills page, a page size of 30 and the category id into the URL pattern
            // in that order; from == 1 appends "&is_pregnant=1", any other value "&is_pregnant=0".
            if (from == 1) {
                urlGoods = String.format(URLAPI.season_food_goods, page, 30, listBean.get(currentItem).getCat_id())+"&is_pregnant=1";
            } else {
                urlGoods = String.format(URLAPI.season_food_goods, page, 30, listBean.get(currentItem).getCat_id())+"&is_pregnant=0";
            }
            LogUtils.e(TAG,"...商品url："+urlGoods);
            HttpActionImpl.getInstance().get_Action(SeasonFoodActivity.this, urlGoods, false, new ResponseSimpleListener() {
                @Override
                public void onSuccess(String data) {
                    dialogDismiss();
                    // Called before page is overwritten, so it stops the refresh or load-more
                    // indicator of this request.
                    stopForLFRV(true);
                    HomeRecommendBean homeRecommendBean = JsonUtil.getInstance().jsonObj(data, HomeRecommendBean.class);
                    if (homeRecommendBean != null && homeRecommendBean.getData() != null && homeRecommendBean.getData().getList() != null && homeRecommendBean.getData().getList().size() > 0) {
                        llEmpty.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility((View) llEmpty, View.GONE);
                        page = homeRecommendBean.getData().getCurrPage();
                        totalpage = homeRecommendBean.getData().getTotalPage();
                        // Page 1 replaces the old rows and enables load-more; later pages are
                        // appended.
                        if (page == 1) {
                            if (homeRecommendData != null && homeRecommendData.size() > 0) {
                                homeRecommendData.clear();
                            }
                            lfrv.setLoadMore(true);
                        }
                        // With totalpage 3 the footer shows no-more once page reaches 3 or more.
                        if (page >= totalpage) {
                            lfrv.setFootText(getString(R.string.no_more));
                        }
                        homeRecommendData.addAll(homeRecommendBean.getData().getList());
                        homeRecommendAdapter.notifyDataSetChanged();
                    } else {
                        // An empty first page clears the rows, disables load-more and shows the
                        // empty view; an empty later page keeps what is already shown.
                        if (page == 1) {
                            homeRecommendData.clear();
                            homeRecommendAdapter.notifyDataSetChanged();
                            lfrv.setLoadMore(false);
                            if (homeRecommendData == null || homeRecommendData.size() <= 0) {
                                llEmpty.setVisibility(View.VISIBLE);
                                VdsAgent.onSetViewVisibility((View) llEmpty, View.VISIBLE);
                            }
                        }
                    }
                }
                @Override
                public void onFailure(String message) {
                    dialogDismiss();
                    stopForLFRV(false);
                    // A failed first page also drops the old rows, so goods from a previous tab
                    // never stay under a newly selected tab.
                    if (page == 1) {
                        homeRecommendData.clear();
                        homeRecommendAdapter.notifyDataSetChanged();
                        lfrv.setLoadMore(false);
                    }
                    // Undoes onLoadMore's increment, so the next load-more retries the same page
                    // number.
                    if (page > 1) {
                        page -= 1;
                    }
                    // The empty view follows whether any rows are left after the failure.
                    if (homeRecommendData != null && homeRecommendData.size() > 0) {
                        llEmpty.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility((View) llEmpty, View.GONE);
                    } else {
                        llEmpty.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility((View) llEmpty, View.VISIBLE);
                    }
                }
            });
        }else {
            // Without categories there is nothing to request, so only the indicators are stopped.
            stopForLFRV(false);
        }
    }
    private void stopForLFRV(boolean flag) {
        // Page 1 means a refresh is in progress; any other page means a load-more is.
        if (page == 1) {
            lfrv.stopRefresh(flag);
        } else {
            lfrv.stopLoadMore();
        }
    }
    @Override
    public void onRefresh() {
        // Refresh reloads the current category from page 1 without fetching the categories again.
        page = 1;
        mLoadGoods();
    }
    @Override
    public void onLoadMore() {
        // From page 1 of 2 this requests page 2; at the last page it shows the no-more footer
        // instead of sending a request.
        if (page < totalpage) {
            page += 1;
            mLoadGoods();
        } else {
            lfrv.stopLoadMore();
            lfrv.setFootText(getString(R.string.no_more));
        }
    }
}
