/*
 * Shows a list of goods that can be sorted and paged, drawn from one of three queries picked by
 * the "fromType" extra: goods of a series, a search on the title, or a third-level category.
 * onCreate reads the extras and builds the adapter, then mLoad fetches the first page, and
 * mListener wires up the sort headers and the refresh and load-more gestures. The fields page,
 * sales_sum_orderby and goods_price_orderby together form the query. Each handler sets them first
 * and then calls mLoad, which reads them when it builds the URL. Each response is merged into
 * list, which the adapter shares.
 */
package com.valvavan.nybtc.activity.home;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.abase.BaseActivity;
import com.valvavan.nybtc.adapter.GoodsComRecyclerAdapter;
import com.valvavan.nybtc.constant.URLAPI;
import com.valvavan.nybtc.myhelper.AppInfoHelper;
import com.valvavan.nybtc.myhttp.HttpActionImpl;
import com.valvavan.nybtc.myinterfaces.ResponseSimpleListener;
import com.valvavan.nybtc.util.JsonUtil;
import com.valvavan.nybtc.util.SomeUtil;
import com.valvavan.nybtc.vo.CateBean;
import com.valvavan.nybtc.vo.GoodInfoBean;

import java.util.ArrayList;
import java.util.List;

import me.leefeng.lfrecyclerview.LFRecyclerView;

public class GoodListActivity extends BaseActivity {

    @BindView(R.id.iv_price)
    ImageView ivPrice;
    @BindView(R.id.ll_price)
    LinearLayout llPrice;
    @BindView(R.id.iv_sales)
    ImageView ivSales;
    @BindView(R.id.ll_sales)
    LinearLayout llSales;
    @BindView(R.id.ll_filter)
    LinearLayout llFilter;
    @BindView(R.id.rlv)
    LFRecyclerView rlv;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.tv_filter)
    TextView tvFilter;
    @BindView(R.id.tv_sales)
    TextView tvSales;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    private GoodsComRecyclerAdapter goodsComRecyclerAdapter;
    /**
     * Backing list owned here and handed to the adapter in mInit; mLoad changes it in place and
     * then notifies the adapter, so it must not be reassigned afterwards.
     */
    private List<GoodInfoBean> list;
    private CateBean cateBean;
    /**
     * One-based page number sent as "p"; onLoadMore raises it before loading and onFailure lowers
     * it again, so a failed load-more asks for the same page next time.
     */
    private int page = 1;
    private String sales_sum_orderby = "";//asc:小到大，desc:大到小
    /**
     * Price sort direction, where empty means unsorted; after any header click at most one of the
     * two sort fields is non-empty.
     */
    private String goods_price_orderby = "";
    /**
     * Shown in the title bar and, when fromType is "1", URI-encoded and sent as the search query.
     */
    private String title = "商品列表";
    private String id = "";
    private String fromType = "0";//0:商品系列列表
    /**
     * Square cell size built in mInit and passed to the adapter.
     */
    private LinearLayout.LayoutParams params;

    @Override
    public int getLayoutId() {
        return R.layout.activity_list_good;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText(title);
    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInit();
        mLoad();
        mListener();

    }

    private void mInit() {
        // These extras replace the field defaults above; SeriesListActivity, for one, passes all
        // three.
        title = getIntent().getStringExtra("title");
        id = getIntent().getStringExtra("id");
        fromType = getIntent().getStringExtra("fromType");

        list = new ArrayList<>();
        // A span count of 1 gives a single-column layout.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        rlv.setLayoutManager(layoutManager);
        // Load-more starts off and is switched on only once a response reports further pages.
        rlv.setLoadMore(false);
        rlv.setRefresh(true);
        // Half of the screen width less a gap, used for both width and height; for example a width
        // of 1080 with convertToDp returning 21 gives (1080 - 21) / 2 = 529 by integer division.
        params = new LinearLayout.LayoutParams((AppInfoHelper.getPhoneWidth(GoodListActivity.this) - SomeUtil.convertToDp(this, 7)) / 2, (AppInfoHelper.getPhoneWidth(GoodListActivity.this) - SomeUtil.convertToDp(this, 7)) / 2);
        goodsComRecyclerAdapter = new GoodsComRecyclerAdapter(this, list, params);
        rlv.setAdapter(goodsComRecyclerAdapter);


    }

    private void mLoad() {

        String url = "";
        // Picks the endpoint and its key parameter (a series id, the encoded title as search text,
        // or a third-level category id); any other value leaves url empty.
        switch (fromType) {
            case "0":
                url = URLAPI.category_goods + "&series_id=" + id;
                break;
            case "1":
                url = URLAPI.search + "&q=" + Uri.encode(title);
                break;
            case "2":
                url = URLAPI.hot_look_goods + "&cat_id3=" + id;
                break;
            default:
                break;
        }
        dialogShow();
        // Paging and both sort fields are always appended, even when empty, for example
        // "&p=2&sales_sum_orderby=asc&goods_price_orderby=".
        HttpActionImpl.getInstance().get_Action(this, url + "&p=" + page + "&sales_sum_orderby=" + sales_sum_orderby + "&goods_price_orderby=" + goods_price_orderby, false, new ResponseSimpleListener() {

            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                // Both indicators are stopped whichever gesture started the request.
                rlv.stopRefresh(true);
                rlv.stopLoadMore();
                cateBean = JsonUtil.getInstance().jsonObj(result, CateBean.class);
                // A null result only shows the empty view; list and the load-more state stay as
                // they were.
                if (cateBean.getResult() == null) {
                    llEmpty.setVisibility(View.VISIBLE);
                } else {
                    List<GoodInfoBean> mlist = cateBean.getResult().getGoods_list();

                    // An empty page still goes through the merge below, so a first page with no
                    // goods clears the old items.
                    if (mlist == null || mlist.size() == 0) {
                        mlist = new ArrayList<>();
                        llEmpty.setVisibility(View.VISIBLE);
                    } else {
                        llEmpty.setVisibility(View.GONE);
                    }
                    // Page 1 replaces the contents after a refresh or a new sort, and later pages
                    // are appended.
                    if (page == 1) {
                        list.clear();
                    }
                    list.addAll(mlist);
                    goodsComRecyclerAdapter.notifyDataSetChanged();
                    if (cateBean.getResult().getPage() != null) {
                        // Load-more stays on until nowPage equals totalPages; for example nowPage
                        // 3 of 3 turns it off, while 2 of 3 keeps it on.
                        if (cateBean.getResult().getPage().getTotalPages() == cateBean.getResult().getPage().getNowPage()) {
                            rlv.setLoadMore(false);
                        } else {
                            rlv.setLoadMore(true);
                        }
                    }
                }

            }

            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
                rlv.stopRefresh(false);
                rlv.stopLoadMore();
                // Undoes the increment made by onLoadMore so the next pull requests the same page
                // again; page 1 is never lowered to 0.
                if (page > 1) {
                    page--;
                }
                displayMessage(strMsg);
            }
        });
    }

    private void mListener() {
        llFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns to the default order by clearing both sort keys and fetching again from
                // page 1.
                page = 1;
                sales_sum_orderby = "";
                goods_price_orderby = "";
                mLoad();
                tvFilter.setTextColor(getResources().getColor(R.color.word_color1));
                tvSales.setTextColor(getResources().getColor(R.color.word_color3));
                tvPrice.setTextColor(getResources().getColor(R.color.word_color3));
                ivSales.setImageResource(R.mipmap.icon_filter);
                ivPrice.setImageResource(R.mipmap.icon_filter);
            }
        });
        llSales.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page = 1;
                // Clicks cycle from unsorted to "asc", then "desc", then back to "asc"; clearing
                // the price key below keeps only one sort active.
                if ("desc".equals(sales_sum_orderby)) {
                    sales_sum_orderby = "asc";
                    ivSales.setImageResource(R.mipmap.icon_filter_up);
                } else if ("asc".equals(sales_sum_orderby)) {
                    sales_sum_orderby = "desc";
                    ivSales.setImageResource(R.mipmap.icon_filter_down);
                } else {
                    sales_sum_orderby = "asc";
                    ivSales.setImageResource(R.mipmap.icon_filter_up);
                }
                goods_price_orderby = "";
                tvFilter.setTextColor(getResources().getColor(R.color.word_color3));
                tvSales.setTextColor(getResources().getColor(R.color.word_color1));
                tvPrice.setTextColor(getResources().getColor(R.color.word_color3));
                ivPrice.setImageResource(R.mipmap.icon_filter);
                mLoad();
            }
        });
        llPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page = 1;
                // Same cycle as the sales header, with the sales key cleared instead.
                if ("desc".equals(goods_price_orderby)) {
                    goods_price_orderby = "asc";
                    ivPrice.setImageResource(R.mipmap.icon_filter_up);
                } else if ("asc".equals(goods_price_orderby)) {
                    goods_price_orderby = "desc";
                    ivPrice.setImageResource(R.mipmap.icon_filter_down);
                } else {
                    goods_price_orderby = "asc";
                    ivPrice.setImageResource(R.mipmap.icon_filter_up);
                }
                sales_sum_orderby = "";
                tvFilter.setTextColor(getResources().getColor(R.color.word_color3));
                tvSales.setTextColor(getResources().getColor(R.color.word_color3));
                tvPrice.setTextColor(getResources().getColor(R.color.word_color1));
                ivSales.setImageResource(R.mipmap.icon_filter);
                mLoad();
            }
        });
        // 设置上拉刷新和监听
        rlv.setLFRecyclerViewListener(new LFRecyclerView.LFRecyclerViewListener() {

            @Override
            public void onRefresh() {
                // A refresh restarts at page 1 and keeps the current sort fields.
                page = 1;
                mLoad();
            }

            @Override
            public void onLoadMore() {
                // Raised before loading so that mLoad requests the next page and appends it.
                page++;
                mLoad();
            }
        });


    }


    @Override
    protected void onResume() {
        super.onResume();

    }

}
