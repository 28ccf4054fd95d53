/*
 * Shows a pageable, single-column list of recommended goods for the category currently held in
 * GoodsFragment's static fields, requesting ten items per page. onActivityCreated sets up the list
 * and adapter, requests the first page and then attaches refresh and load-more listeners. Those
 * listeners, like each time the fragment becomes visible, set or advance the page counter and call
 * loadRecommend. On success, loadRecommend either replaces the item list (page 1) or appends to
 * it, and then turns load-more on or off. Tapping an item opens its detail screen, and the add
 * action puts one unit of the item's first spec into the cart.
 */
package com.valvavan.nybtc.fragment.goods;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.abase.BaseActivity;
import com.valvavan.nybtc.abase.BaseFragment;
import com.valvavan.nybtc.activity.good.GoodDetailActivity;
import com.valvavan.nybtc.adapter.HomeRecommendAdapter;
import com.valvavan.nybtc.constant.URLAPI;
import com.valvavan.nybtc.myhttp.HttpActionImpl;
import com.valvavan.nybtc.myinterfaces.ResponseSimpleListener;
import com.valvavan.nybtc.util.CommonMethodBusinessUtils;
import com.valvavan.nybtc.util.JsonUtil;
import com.valvavan.nybtc.util.LogUtils;
import com.valvavan.nybtc.util.SomeUtil;
import com.valvavan.nybtc.vo.HomeRecommendBean;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.List;

import me.leefeng.lfrecyclerview.LFRecyclerView;

/**
 * 商品推荐
 */

public class GoodsRecommendFragment extends BaseFragment {
    @BindView(R.id.lf_recommend)
    LFRecyclerView lfRecommend;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    ImageView ivEmpty;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;

    private Activity context;
    private String TAG="goodsRecommendFragment";

    private HomeRecommendAdapter homeRecommendAdapter;
    /**
     * The list handed to the adapter. loadRecommend clears it or appends to it and then notifies
     * the adapter, and both click handlers index into it by position.
     */
    private List<HomeRecommendBean.DataBean.ListBean> homeRecommendData = new ArrayList<>();

    /**
     * The page to request next, starting at 1. Refresh resets it to 1, load-more increments it
     * before requesting, and a failed request on a later page steps it back.
     */
    private int page = 1;
    private int pageSize = 10;

    /**
     * Overwritten from GoodsFragment at the start of every load, so these fields hold the values
     * used by the most recent request.
     */
    private String cate1Id="";
    private String goodsType="";//1:孕婴

    public GoodsRecommendFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // mInit must run before mLoad, because loadRecommend uses lfRecommend, llEmpty and the
        // adapter that mInit configures. The listeners are attached only after the first request
        // has been sent.
        mInit();
        mLoad();
        mListener();
        super.onActivityCreated(savedInstanceState);
    }

    private void mLoad() {
        loadRecommend();
    }


    private void mListener() {
        lfRecommend.setLFRecyclerViewListener(new LFRecyclerView.LFRecyclerViewListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadRecommend();
            }

            @Override
            public void onLoadMore() {
                page++;
                loadRecommend();
            }
        });

    }


    private void mInit() {
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(getActivity(), 1);
        lfRecommend.setLayoutManager(mGridLayoutManager);
        // Load-more starts off. It is switched on only after a successful response whose current
        // page differs from its total page count.
        lfRecommend.setLoadMore(false);
        lfRecommend.setRefresh(true);
        lfRecommend.setNoDateShow("已没有更多数据");

        homeRecommendAdapter = new HomeRecommendAdapter(getActivity(), homeRecommendData);
        homeRecommendAdapter.setDoActionInterface(new HomeRecommendAdapter.DoActionInterface() {
            @Override
            public void doChoseAction(int pos) {
                //跳转商品详情页
                Intent intent = new Intent(getActivity(), GoodDetailActivity.class);
                // pos indexes homeRecommendData directly, so it must be a valid index in that list
                // when the click arrives.
                intent.putExtra("good_id",homeRecommendData.get(pos).getGoodsId());
                startActivity(intent);
            }

            @Override
            public void doAddAction(int pos) {
                //加入购物车 先添加默认的规格
                CommonMethodBusinessUtils.doAddCart((BaseActivity) getActivity(), homeRecommendData.get(pos).getGoodsId(),
                        homeRecommendData.get(pos).getStoreId(),"1",
                        homeRecommendData.get(pos).getGoods_spec_price().get(0).getSpec_item_id(),
                        homeRecommendData.get(pos).getGoods_spec_price().get(0).getProm_type(),
                        homeRecommendData.get(pos).getGoods_spec_price().get(0).getProm_id());
            }
        });

        lfRecommend.setAdapter(homeRecommendAdapter);

        tvEmpty.setText("暂无推荐内容");
    }

    //加载商品推荐数据
    private void loadRecommend() {
        // The category and type are read from static fields of GoodsFragment on every call, so
        // they follow whatever that class last stored there.
        cate1Id=GoodsFragment.cate1Id;
        goodsType=GoodsFragment.goodsType;
        LogUtils.e("kkk","...cate1Id:"+cate1Id);
        // When SomeUtil.isStrNormal returns true for the category id, no request is sent: the
        // empty view is shown and both loading indicators are stopped, so a pull or load-more
        // gesture does not stay spinning.
        if(SomeUtil.isStrNormal(cate1Id)){
            llEmpty.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(llEmpty, View.VISIBLE);
            lfRecommend.stopRefresh(true);
            lfRecommend.stopLoadMore();
            return;
        }
        String json="";
        // For example, page 2, pageSize 10, category "5" and goodsType "1" give
        // goods_detail_recommend + "?page=2&pagesize=10&cat_id1=5&is_pregnant=1". Any other
        // goodsType leaves off the last parameter.
        if("1".equals(goodsType)){
            json= URLAPI.goods_detail_recommend+"?page="+page+"&pagesize="+pageSize+"&cat_id1="+cate1Id+"&is_pregnant=1";
        }else{
            json= URLAPI.goods_detail_recommend+"?page="+page+"&pagesize="+pageSize+"&cat_id1="+cate1Id;
        }

        LogUtils.e("kkk","..json:"+json);

        // The progress dialog opened here is closed in both onSuccess and onFailure.
        dialogShow();
        HttpActionImpl.getInstance().get_Action(getActivity(), json, false, new ResponseSimpleListener() {
            @Override
            public void onSuccess(String values) {
                lfRecommend.stopRefresh(true);
                lfRecommend.stopLoadMore();
                dialogDismiss();

                LogUtils.e(TAG, "...推荐:" + values);

                JsonUtil.getInstance();
                HomeRecommendBean homeRecommendBean = JsonUtil.jsonObj(values, HomeRecommendBean.class);
                // If the body does not parse to an object with data, only a message is shown. The
                // list, the page counter and the load-more setting stay as they were.
                if (null != homeRecommendBean && null != homeRecommendBean.getData()) {
                    List<HomeRecommendBean.DataBean.ListBean> recommends = homeRecommendBean.getData().getList();
                    // An empty or missing list is replaced with an empty one so the code below can
                    // run. The empty view is shown only on page 1 or when nothing is held yet, so
                    // an empty later page keeps the items already shown.
                    if (recommends == null || recommends.size() == 0) {
                        recommends = new ArrayList<>();
                        if (page == 1 || homeRecommendData.isEmpty()) {
                            llEmpty.setVisibility(View.VISIBLE);
                            VdsAgent.onSetViewVisibility(llEmpty, View.VISIBLE);
                        }
                    } else {
                        llEmpty.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(llEmpty, View.GONE);
                    }

                    // Clearing only on page 1 makes refresh replace the list, while later pages
                    // append to it.
                    if (page == 1) homeRecommendData.clear();
                    homeRecommendData.addAll(recommends);
                    homeRecommendAdapter.notifyDataSetChanged();

                    // For example, totalPage 3 and currPage 3 turn load-more off, while totalPage
                    // 3 and currPage 2 leave it on for another page. Only exact equality turns it
                    // off.
                    if (homeRecommendBean.getData().getTotalPage() == homeRecommendBean.getData().getCurrPage()) {
                        lfRecommend.setLoadMore(false);
                    } else {
                        lfRecommend.setLoadMore(true);
                    }
                } else {
                    displayMessage(getString(R.string.display_no_data));
                }
            }

            @Override
            public void onFailure(String errors) {
                dialogDismiss();
                displayMessage(errors);
                lfRecommend.stopRefresh(false);
                lfRecommend.stopLoadMore();
                // Stepping back lets the next load-more retry the same page. For example, if page
                // 3 fails, the counter drops to 2, and the next onLoadMore raises it to 3 again.
                // Page 1 is never lowered.
                if (page > 1) page--;

                // The empty view is shown only when no items are held, so a failure after some
                // pages have loaded leaves those items on screen.
                if(homeRecommendData.size()<=0){
                    llEmpty.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(llEmpty, View.VISIBLE);
                }
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the fragment becomes visible after its views are set up, page 1 is requested again.
        if (isVisibleToUser && lfRecommend != null && llEmpty != null) {
            // Resetting to page 1 means a successful response clears and refills the list instead
            // of appending to it.
            page = 1;
            loadRecommend();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_goods_recommend;
    }
}
