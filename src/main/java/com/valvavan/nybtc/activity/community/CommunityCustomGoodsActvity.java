/*
 * Lists the goods of one topic in a single-column pull-to-refresh list, fetching pages of 30 from
 * the select_topic_goods endpoint. onCreate reads the topic id, sets up the list and adapter,
 * registers listeners, then loads page 1 with a progress dialog. The page counter is shared state:
 * onRefresh resets it to 1, onLoadMore advances it, the success callback replaces it with the
 * server's current page and the failure callback steps it back. Adapter callbacks open a goods
 * detail screen or add one unit of the tapped item to the cart.
 */
package com.valvavan.nybtc.activity.community;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;

import butterknife.BindView;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.abase.BaseActivity;
import com.valvavan.nybtc.activity.good.GoodDetailActivity;
import com.valvavan.nybtc.adapter.CommunityGoodsAdapter;
import com.valvavan.nybtc.constant.URLAPI;
import com.valvavan.nybtc.myhttp.HttpActionImpl;
import com.valvavan.nybtc.myinterfaces.ResponseSimpleListener;
import com.valvavan.nybtc.util.CommonMethodBusinessUtils;
import com.valvavan.nybtc.util.JsonUtil;
import com.valvavan.nybtc.vo.CommunityDetailGoodsBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.leefeng.lfrecyclerview.LFRecyclerView;

/**
 * 类描述：定制商品
 */
public class CommunityCustomGoodsActvity extends BaseActivity implements LFRecyclerView.LFRecyclerViewListener {
    @BindView(R.id.lfrv)
    LFRecyclerView lfrv;

    /**
     * totalpage stays 0 until a non-empty response arrives, so until then onLoadMore makes no
     * request.
     */
    private int page = 1;
    private int totalpage = 0;
    private List<CommunityDetailGoodsBean.DataBean.ListBean> listd;
    private CommunityGoodsAdapter communityGoodsAdapter;
    private String topc_id;

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText(getString(R.string.commounity_detail_custom));
    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_shopgoods;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInit();
        mListener();
        mLoad(true);
    }

    private void mInit() {
        topc_id = getIntent().getStringExtra("topc_id");
        // Load more starts off and is switched on only after a non-empty first page arrives.
        lfrv.setRefresh(true);
        lfrv.setLoadMore(false);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        lfrv.setLayoutManager(gridLayoutManager);

        listd = new ArrayList<>();
        communityGoodsAdapter = new CommunityGoodsAdapter(this, listd);
        lfrv.setAdapter(communityGoodsAdapter);
    }

    private void mListener() {
        lfrv.setLFRecyclerViewListener(this);
        communityGoodsAdapter.setDoActionInterface(new CommunityGoodsAdapter.DoActionInterface() {
            @Override
            public void doChoseAction(int position) {
                Intent intent = new Intent(CommunityCustomGoodsActvity.this, GoodDetailActivity.class);
                intent.putExtra("good_id", listd.get(position).getGoods_id());
                startActivity(intent);

            }

            @Override
            public void doAddAction(int position) {
                // Goods with spec prices are added with the first spec's item id and promotion;
                // otherwise an empty spec id and the goods-level promotion are sent, and the
                // quantity is "1" either way.
                if (listd.get(position).getGoods_spec_price() != null && listd.get(position).getGoods_spec_price().size() > 0) {
                    CommonMethodBusinessUtils.doAddCart(CommunityCustomGoodsActvity.this,
                            listd.get(position).getGoods_id(),
                            listd.get(position).getStore_id(),
                            "1",
                            listd.get(position).getGoods_spec_price().get(0).getSpec_item_id(),
                            listd.get(position).getGoods_spec_price().get(0).getProm_type(),
                            listd.get(position).getGoods_spec_price().get(0).getProm_id());
                } else {
                    CommonMethodBusinessUtils.doAddCart(CommunityCustomGoodsActvity.this,
                            listd.get(position).getGoods_id(),
                            listd.get(position).getStore_id(),
                            "1",
                            "",
                            listd.get(position).getProm_type(),
                            listd.get(position).getProm_id());
                }
            }
        });
    }

    private void mLoad(boolean isLoad) {
        // Only the initial load shows the dialog; refresh and load more rely on the list's own
        // indicators.
        if (isLoad) {
            dialogShow();
        }
        Map<String, String> map = new HashMap<>();
        map.put("topic_id", topc_id);
        map.put("page", "" + page);
        map.put("pagesize", "30");
        HttpActionImpl.getInstance().post_Action(this, URLAPI.select_topic_goods, map, false, new ResponseSimpleListener() {
            @Override
            public void onSuccess(String s) {
                dialogDismiss();
                // Stops the indicator before page is overwritten, so it matches the page that was
                // requested.
                stopForLFRV(true);
                CommunityDetailGoodsBean communityDetailGoodsBean = JsonUtil.getInstance().jsonObj(s, CommunityDetailGoodsBean.class);
                // A response that is null, has no data or has an empty list changes nothing: page,
                // totalpage and the items stay as they were.
                if (communityDetailGoodsBean != null && communityDetailGoodsBean.getData() != null && communityDetailGoodsBean.getData().getList() != null && communityDetailGoodsBean.getData().getList().size() > 0) {
                    page = communityDetailGoodsBean.getData().getCurrPage();
                    totalpage = communityDetailGoodsBean.getData().getTotalPage();
                    // On page 1 the old items are cleared first, so a refresh replaces the list
                    // instead of appending to it.
                    if (page == 1) {
                        if (listd != null && listd.size() > 0) {
                            listd.clear();
                        }
                        if (totalpage <= 1) {
                            lfrv.setFootText(getString(R.string.no_more));
                        }
                        lfrv.setLoadMore(true);
                    }
                    listd.addAll(communityDetailGoodsBean.getData().getList());
                    communityGoodsAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(String message) {
                dialogDismiss();
                stopForLFRV(false);
                // Steps back so the next load more asks for the same page again; for example, a
                // failed request for page 3 leaves page at 2. stopForLFRV ran before this, so it
                // still stopped load more rather than refresh.
                if (page > 1) {
                    page--;
                }
                displayMessage(message);
            }
        });
    }

    private void stopForLFRV(boolean isSucess) {
        // Page 1 means the first load or a refresh, so only that path reports success or failure
        // through stopRefresh.
        if (page == 1) {
            lfrv.stopRefresh(isSucess);
        } else {
            lfrv.stopLoadMore();
        }
    }

    @Override
    public void onRefresh() {
        this.page = 1;
        mLoad(false);
    }

    @Override
    public void onLoadMore() {
        // Example: with totalpage 3 and page 3, no request is made, and the footer shows the
        // no-more text.
        if (page < totalpage) {
            page++;
            mLoad(false);
        } else {
            lfrv.stopLoadMore();
            lfrv.setFootText(getString(R.string.no_more));
        }
    }
}
