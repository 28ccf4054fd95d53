/*
 * Shows the signed-in user's browsing history of goods in a pull-to-refresh list that loads thirty
 * items per page, and lets the user clear the whole history or delete one entry. onCreate sets up
 * the list and adapter, then mLoad fetches the page held in the page field. Refresh resets page to
 * 1 and load-more advances it up to totalpage, and both paths feed rows into goodsData, the list
 * the adapter draws from. The adapter reports delete, open and add-to-cart taps by row position
 * through DoActionInterface. clearAll posts one history id to the delete endpoint, and an empty id
 * is handled locally as clear-all.
 */
package com.valvavan.nybtc.activity.mine;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.abase.BaseActivity;
import com.valvavan.nybtc.adapter.MineCollectsGoodsAdapter;
import com.valvavan.nybtc.application.MyApplication;
import com.valvavan.nybtc.constant.URLAPI;
import com.valvavan.nybtc.myhelper.LoginHelper;
import com.valvavan.nybtc.myhttp.HttpActionImpl;
import com.valvavan.nybtc.myinterfaces.ResponseLoginListener;
import com.valvavan.nybtc.util.CommonMethodBusinessUtils;
import com.valvavan.nybtc.util.JsonUtil;
import com.valvavan.nybtc.vo.HomeRecommendBean;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import butterknife.BindView;
import me.leefeng.lfrecyclerview.LFRecyclerView;

public class FootPrintActivity extends BaseActivity implements MineCollectsGoodsAdapter.DoActionInterface,
        LFRecyclerView.LFRecyclerViewListener {
    @BindView(R.id.lfrv)
    LFRecyclerView lfrv;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;

    private MineCollectsGoodsAdapter mineCollectsGoodsAdapter;

    /**
     * The adapter is given this same list in mInit, so the code changes it in place and then calls
     * notifyDataSetChanged; the field is never reassigned.
     */
    private List<HomeRecommendBean.DataBean.ListBean> goodsData = new ArrayList<>();//商品数据
    /**
     * Holds the page being requested, and after a non-empty success it is overwritten with the
     * server's current page.
     */
    private int page = 1;//页码
    /**
     * Stays 0 until a non-empty page arrives, so onLoadMore does not request more before then.
     */
    private int totalpage = 0;//总页码

    @Override
    public int getLayoutId() {
        return R.layout.activity_footprint;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText(getString(R.string.mine_footprint));
        mTvRight.setText(getString(R.string.clearall));
        mTvRight.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(mTvRight, View.VISIBLE);
    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
        finish();
    }

    @Override
    protected void onTvRClick() {
        super.onTvRClick();
        // A clear-all request is sent only when at least one row is shown.
        if (goodsData != null) {
            if (goodsData.size() > 0) {
                clearAll("");
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInit();
        mListener();
        mLoad(true);
    }

    private void mInit() {
        lfrv.setRefresh(true);
        // Load-more starts off and is turned on only once a first page with rows has arrived.
        lfrv.setLoadMore(false);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        lfrv.setLayoutManager(gridLayoutManager);
        mineCollectsGoodsAdapter = new MineCollectsGoodsAdapter(this, goodsData);
        lfrv.setAdapter(mineCollectsGoodsAdapter);
    }

    private void mListener() {
        mineCollectsGoodsAdapter.setDoActionInterface(this);
        lfrv.setLFRecyclerViewListener(this);
    }

    private void mLoad(boolean isShowLoading) {
        if (isShowLoading) {
            dialogShow();
        }
        // Fills the URL template with the token, the current page and a fixed page size of 30.
        String url = String.format(URLAPI.my_goods_history, LoginHelper.getToken(), page, 30);
        HttpActionImpl.getInstance().get_ActionLogin(this, url, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                // Runs before page is updated, so it stops the indicator that belongs to the
                // request's own page.
                stopForLFRV(true);
                llEmpty.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(llEmpty, View.GONE);
                HomeRecommendBean homeRecommendBean = JsonUtil.getInstance().jsonObj(result, HomeRecommendBean.class);
                if (homeRecommendBean != null && homeRecommendBean.getData() != null
                        && homeRecommendBean.getData().getList() != null
                        && homeRecommendBean.getData().getList().size() > 0) {
                    page = homeRecommendBean.getData().getCurrPage();
                    totalpage = homeRecommendBean.getData().getTotalPage();
                    // Page 1 means a fresh load, so old rows are dropped before the new ones are
                    // added and a refresh does not duplicate them.
                    if (page == 1) {
                        if (goodsData != null) {
                            if (goodsData.size() > 0) {
                                goodsData.clear();
                            }
                        }
                        lfrv.setLoadMore(true);
                    }
                    // For example, currPage 3 with totalPage 3 shows the no-more footer.
                    if (page == totalpage) {
                        lfrv.setFootText(getString(R.string.no_more));
                    }
                    goodsData.addAll(homeRecommendBean.getData().getList());
                    mineCollectsGoodsAdapter.notifyDataSetChanged();
                } else if (page == 1 && goodsData != null) {
                    // nothing on page 1: any rows go and the empty view shows
                    goodsData.clear();
                    mineCollectsGoodsAdapter.notifyDataSetChanged();
                    llEmpty.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(llEmpty, View.VISIBLE);
                }
            }

            @Override
            public void onLogin(String result) {
                dialogDismiss();
                stopForLFRV(false);
                MyApplication.getInstance().reLogin(FootPrintActivity.this);
                // When the session has expired the screen closes only if it has no rows; otherwise
                // it stays open with the rows it already shows.
                if (goodsData == null || goodsData.size() == 0) {
                    finish();
                }
            }

            @Override
            public void onFailure(String result) {
                dialogDismiss();
                stopForLFRV(false);
                // Rolls page back so the next load-more asks for the same page again: a failed
                // page 3 leaves page at 2, and the next onLoadMore requests 3.
                if (page > 1) {
                    page--;
                }
                displayMessage(result);
            }
        });
    }

    /**
     * On success, an empty or null id clears the local list and shows the empty view without
     * reloading. Any other id resets page to 1 and reloads quietly, and the dialog opened here is
     * left for mLoad's callbacks to dismiss.
     */
    private void clearAll(String historyId) {
        dialogShow();
        Map<String, String> map = MyApplication.getInstance().getPostParms();
        map.put("historyId", historyId);
        HttpActionImpl.getInstance().post_ActionLogin(this, URLAPI.del_goods_history, map, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                if (TextUtils.isEmpty(historyId)) {
                    goodsData.clear();
                    mineCollectsGoodsAdapter.notifyDataSetChanged();
                    llEmpty.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(llEmpty, View.VISIBLE);
                    dialogDismiss();
                } else {
                    page = 1;
                    mLoad(false);
                }
            }

            @Override
            public void onLogin(String result) {
                dialogDismiss();
                MyApplication.getInstance().reLogin(FootPrintActivity.this);
            }

            @Override
            public void onFailure(String result) {
                dialogDismiss();
                displayMessage(result);
            }
        });
    }

    @Override
    public void doDeleteAction(int position) {
        // Sends the row's history id; if that id is null or empty, the success branch in clearAll
        // handles it the same way as clear-all.
        clearAll(goodsData.get(position).getHistory_id());
    }

    @Override
    public void doChoseAction(int position) {
        // A missing or empty sale flag lets the action through; any value other than "1" shows the
        // off-sale message and stops.
        if (!TextUtils.isEmpty(goodsData.get(position).getIs_on_sale())) {
            if (!"1".equals(goodsData.get(position).getIs_on_sale())) {//判断是否下架
                displayMessage(getString(R.string.goods_xiajia));
                return;
            }
        }
        CommonMethodBusinessUtils.toGoodsDetail(this, goodsData.get(position).getGoodsId());
    }

    @Override
    public void doAddCartAction(int position) {
        if (!TextUtils.isEmpty(goodsData.get(position).getIs_on_sale())) {
            if (!"1".equals(goodsData.get(position).getIs_on_sale())) {//判断是否下架
                displayMessage(getString(R.string.goods_xiajia));
                return;
            }
        }
        // Adds one unit using the first spec price entry. If that list is missing or empty, get(0)
        // throws and the catch repeats the call with an empty spec id and the item's own prom type
        // and prom id.
        try {
            CommonMethodBusinessUtils.doAddCart(this, goodsData.get(position).getGoodsId(),
                    goodsData.get(position).getStoreId(), "1",
                    goodsData.get(position).getGoods_spec_price().get(0).getSpec_item_id(),
                    goodsData.get(position).getGoods_spec_price().get(0).getProm_type(),
                    goodsData.get(position).getGoods_spec_price().get(0).getProm_id());
        } catch (Exception ex) {
            CommonMethodBusinessUtils.doAddCart(this, goodsData.get(position).getGoodsId(),
                    goodsData.get(position).getStoreId(), "1", "",
                    goodsData.get(position).getPromType(),
                    goodsData.get(position).getPromId());
        }
    }

    @Override
    public void onRefresh() {
        page = 1;
        mLoad(false);
    }

    @Override
    public void onLoadMore() {
        // Asks for the next page only while pages remain; otherwise it stops the indicator and
        // shows the no-more footer.
        if (page < totalpage) {
            page++;
            mLoad(false);
        } else {
            lfrv.stopLoadMore();
            lfrv.setFootText(getString(R.string.no_more));
        }
    }

    /**
     * Page 1 belongs to the refresh indicator and any other page to the load-more indicator, so
     * only the one that is running gets stopped.
     */
    private void stopForLFRV(boolean isSuccess) {
        if (page == 1) {
            lfrv.stopRefresh(isSuccess);
        } else {
            lfrv.stopLoadMore();
        }
    }
}
