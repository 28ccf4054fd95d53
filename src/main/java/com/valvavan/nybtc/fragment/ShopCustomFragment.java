/*
 * Shows the current shop's customized goods in a single-column paged list, sorted by whichever of
 * four tabs is selected. Tapping a tab runs qiStyle, which moves the selection and calls mLoad
 * with a sort type; mLoad rebuilds the page URL and fills or clears the shared list. Load-more
 * reuses the stored type and page counters, and the server's page numbers replace them on each
 * non-empty reply. An item's add button posts one unit to the cart, and its row click opens the
 * goods detail screen.
 */
package com.valvavan.nybtc.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.abase.BaseFragment;
import com.valvavan.nybtc.activity.good.GoodDetailActivity;
import com.valvavan.nybtc.activity.home.ShopActivity;
import com.valvavan.nybtc.adapter.ShopHomeAdapter;
import com.valvavan.nybtc.constant.AppConfig;
import com.valvavan.nybtc.constant.URLAPI;
import com.valvavan.nybtc.myhelper.LoginHelper;
import com.valvavan.nybtc.myhttp.HttpActionImpl;
import com.valvavan.nybtc.myinterfaces.ResponseLoginListener;
import com.valvavan.nybtc.myinterfaces.ResponseSimpleListener;
import com.valvavan.nybtc.util.HYHUtil;
import com.valvavan.nybtc.util.JsonUtil;
import com.valvavan.nybtc.vo.ShopHomeGoodsBean;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.leefeng.lfrecyclerview.LFRecyclerView;

public class ShopCustomFragment extends BaseFragment implements LFRecyclerView.LFRecyclerViewListener {

    @BindView(R.id.ll_chose)
    LinearLayout llChose;
    @BindView(R.id.tv_good_evaluate)
    TextView tvGoodEvaluate;
    @BindView(R.id.tv_sale)
    TextView tvSale;
    @BindView(R.id.tv_new)
    TextView tvNew;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.rl_price)
    RelativeLayout rlPrice;
    @BindView(R.id.lfrv)
    LFRecyclerView lfrv;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;


    /**
     * Index of the selected tab, 0 to 3, in the order evaluate, sale, new, price; qiStyle reads it
     * to clear the old tab before setting it.
     */
    private int currentposition=0;
    /**
     * Last sort type sent, reused unchanged by onRefresh and onLoadMore.
     */
    private int type=6;
    private int page=1;
    /**
     * Stays 0 after a refresh until a non-empty reply sets it, so load-more before then only shows
     * the no-more footer.
     */
    private int totalpage=0;

    private ShopHomeAdapter homeRecommendAdapter;
    /**
     * The adapter holds this list, so it is cleared and filled in place and never replaced.
     */
    private List<ShopHomeGoodsBean.DataBean.ListBean> homeRecommendData;

    Unbinder unbinder;
    private ShopActivity context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the annotated fields to the view from BaseFragment; they stay usable until
        // onDestroyView unbinds them.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_shophome;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Casts the host, so this fragment only works inside a ShopActivity, whose getShopid
        // supplies the store id for every request.
        context= (ShopActivity) activity;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // mInit must run first because it creates the list and adapter and its qiStyle(0) call
        // sends the first request.
        mInit();
        mListener();
    }

    private void mInit(){
        llChose.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(llChose, View.VISIBLE);

        // A span count of 1 gives a single-column list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 1);
        lfrv.setLayoutManager(gridLayoutManager);
        // Pull-to-refresh is switched off and is not turned on anywhere in this class; load-more
        // is enabled only after page 1 returns items.
        lfrv.setRefresh(false);
        lfrv.setLoadMore(false);

        homeRecommendData=new ArrayList<>();
        homeRecommendAdapter = new ShopHomeAdapter(context, homeRecommendData);
        homeRecommendAdapter.setDoActionInterface(new ShopHomeAdapter.DoActionInterface() {
            @Override
            public void doChoseAction(int position) {
                Intent intent = new Intent(context, GoodDetailActivity.class);
                // The goods id is passed under the extra key good_id.
                intent.putExtra("good_id",homeRecommendData.get(position).getGoods_id());
                startActivity(intent);
            }

            @Override
            public void doAddAction(int position) {
                doAddCart(position);
            }
        });
        lfrv.setAdapter(homeRecommendAdapter);

        // Starts on the evaluate tab with sort type 6.
        qiStyle(0);
    }

    private void mListener(){
        lfrv.setLFRecyclerViewListener(this);
    }

    @Override
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        super.onClick(view);
        switch (view.getId()){
            // Each tab maps to one qiStyle position; other ids fall through to nothing here.
            case R.id.tv_good_evaluate:
                qiStyle(0);
                break;
            case R.id.tv_sale:
                qiStyle(1);
                break;
            case R.id.tv_new:
                qiStyle(2);
                break;
            case R.id.rl_price:
                qiStyle(3);
                break;
        }
    }

    // Switches the selected sort tab; tapping price again toggles between sort types 3 and 4
    private void qiStyle(int turn){
        switch (currentposition){
            case 0:
                tvGoodEvaluate.setSelected(false);
                break;
            case 1:
                tvSale.setSelected(false);
                break;
            case 2:
                tvNew.setSelected(false);
                break;
            case 3:
                // The price tab is reset only when leaving it, so a repeat tap keeps its selected
                // and enabled flags for the toggle below.
                if (currentposition != turn) {
                    tvPrice.setSelected(false);
                    tvPrice.setEnabled(true);
                }
                break;
        }
        currentposition=turn;
        switch (currentposition){
            case 0:
                tvGoodEvaluate.setSelected(true);
                mLoad(true,6,true);
                break;
            case 1:
                tvSale.setSelected(true);
                mLoad(true,1,true);
                break;
            case 2:
                tvNew.setSelected(true);
                mLoad(true,2,true);
                break;
            case 3:
                // The enabled flag records which price direction is active; for example, coming
                // from another tab sends type 4, a second tap sends 3 and disables the view, and a
                // third re-enables it and sends 4.
                if (tvPrice.isSelected() && tvPrice.isEnabled()) {
                    tvPrice.setEnabled(false);
                    mLoad(true,3,true);
                } else {
                    tvPrice.setSelected(true);
                    tvPrice.setEnabled(true);
                    mLoad(true,4,true);
                }
                break;
        }
    }

    /**
     * isloading shows the blocking dialog only for tab changes; isrefresh resets paging so the
     * reply replaces the list instead of appending.
     */
    private void mLoad(boolean isloading,int type,boolean isrefresh){
        if (isloading){
            dialogShow();
        }
        this.type=type;
        if (isrefresh){
            page=1;
            totalpage=0;
        }
        // Requests 30 items per page for the current shop, limited to customized goods.
        String url= String.format(URLAPI.goods_page,context.getShopid(),page,30)+"&sort_type="+type+"&is_customization=1";
        HttpActionImpl.getInstance().get_Action(context, url, false, new ResponseSimpleListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                // Runs before page is updated from the reply, so it stops the indicator that
                // matches the page that was asked for.
                stopForLFRV(true);
                JsonUtil.getInstance();
                ShopHomeGoodsBean shopHomeGoodsBean= JsonUtil.jsonObj(result,ShopHomeGoodsBean.class);
                if (shopHomeGoodsBean!=null && shopHomeGoodsBean.getData()!=null && shopHomeGoodsBean.getData().getList()!=null && shopHomeGoodsBean.getData().getList().size()>0){
                    page=shopHomeGoodsBean.getData().getCurrPage();
                    totalpage=shopHomeGoodsBean.getData().getTotalPage();
                    // The server's current page decides whether to replace or append; page 1
                    // replaces the list and turns load-more on.
                    if (page==1){
                        if (homeRecommendData!=null && homeRecommendData.size()>0){
                            homeRecommendData.clear();
                        }
                        lfrv.setLoadMore(true);
                    }
                    homeRecommendData.addAll(shopHomeGoodsBean.getData().getList());
                    homeRecommendAdapter.notifyDataSetChanged();
                }else {
                    // An empty reply clears the list only on page 1; an empty later page leaves
                    // the loaded items in place.
                    if (page==1){
                        homeRecommendData.clear();
                        homeRecommendAdapter.notifyDataSetChanged();
                        lfrv.setLoadMore(false);
                    }
                }
                // The empty view follows the list size, so it also shows when a first page returns
                // no items.
                if (homeRecommendData!=null && homeRecommendData.size()>0){
                    llEmpty.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(llEmpty, View.GONE);
                }else {
                    llEmpty.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(llEmpty, View.VISIBLE);
                }
            }

            @Override
            public void onFailure(String erromsg) {
                // A failed first page empties the list so items from another sort do not stay on
                // screen.
                if (page==1){
                    homeRecommendData.clear();
                    homeRecommendAdapter.notifyDataSetChanged();
                    lfrv.setLoadMore(false);
                }
                // Called before the decrement so page still names the failed request.
                stopForLFRV(false);
                if (page>1){
                    // Rolling page back lets the next load-more retry the same page; for example,
                    // a failed page 3 sets page to 2.
                    page--;
                }
                dialogDismiss();
                displayMessage(erromsg);
                if (homeRecommendData!=null && homeRecommendData.size()>0){
                    llEmpty.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(llEmpty, View.GONE);
                }else {
                    llEmpty.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(llEmpty, View.VISIBLE);
                }
            }
        });
    }

    private void stopForLFRV(boolean b){
        // Page 1 was a refresh or tab change, any higher page was a load-more, and each has its
        // own indicator to stop.
        if (page==1){
            lfrv.stopRefresh(b);
        }else {
            lfrv.stopLoadMore();
        }
    }

    @Override
    public void onRefresh() {
        // mLoad with isrefresh also resets page and totalpage, and it keeps the current sort type.
        page=1;
        mLoad(false,type,true);
    }

    @Override
    public void onLoadMore() {
        // For example, page 2 of 3 loads page 3; on page 3 of 3 the footer shows the no-more text
        // instead.
        if (page<totalpage){
            page++;
            mLoad(false,type,false);
        }else {
            lfrv.stopLoadMore();
            lfrv.setFootText(getString(R.string.no_more));
        }
    }

    // Adds one unit of the chosen goods to the cart, using its first spec if present
    private void doAddCart(int position) {
        Map<String, String> params = new HashMap<>();
        params.put("token", LoginHelper.getToken());
        // Index position comes from the adapter callback, so it must still be valid in
        // homeRecommendData.
        params.put("goods_id", homeRecommendData.get(position).getGoods_id());
        params.put("store_id", context.getShopid());
        params.put("goods_num", "1");
        // An item with a null or empty spec list throws here and is sent with empty prom_id and
        // spec_key.
        try {
            params.put("prom_id",homeRecommendData.get(position).getGoods_spec_price().get(0).getProm_id());
            params.put("spec_key",homeRecommendData.get(position).getGoods_spec_price().get(0).getSpec_item_id());
        } catch (Exception e) {
            params.put("prom_id", "");
            params.put("spec_key", "");
        }
        dialogShow();
        // The token goes both in the body and in the query string.
        HttpActionImpl.getInstance().post_ActionLoginJson(getActivity(), URLAPI.cart_add_goods + "?token=" + LoginHelper.getToken(), params, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                // Sets the shared AppConfig.isHomeCart flag after a successful add.
                AppConfig.isHomeCart = true;
                displayMessage("\u6dfb\u52a0\u5230\u8d2d\u7269\u8f66\u6210\u529f!");
            }

            @Override
            public void onLogin(String erromsg) {
                dialogDismiss();
                // When the request calls for login, the login flow starts instead of showing an
                // error message.
                HYHUtil.initLoginSDKAndGoLogin(context);
            }

            @Override
            public void onFailure(String erromsg) {
                dialogDismiss();
                displayMessage(erromsg);
            }
        });
    }
}
