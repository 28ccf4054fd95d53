/*
 * Shows one shop's home tab: a header holding a coupon strip and a banner, above a list of the
 * shop's goods fetched from the server 30 per page. onActivityCreated builds the views and
 * adapters, attaches listeners, then makes the first load with a progress dialog. Pull-to-refresh
 * and load-more change page and call mLoad, whose callbacks replace or append goods and toggle the
 * empty view. The host ShopActivity supplies the shop id and pushes coupon and banner data in
 * through initBannerAndCoupons. Taps open goods details, add a goods item to the cart, open a
 * banner link or claim a coupon.
 */
package com.valvavan.nybtc.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.valvavan.nybtc.R;
import com.valvavan.nybtc.abase.BaseFragment;
import com.valvavan.nybtc.activity.browser.BrowserActivity;
import com.valvavan.nybtc.activity.good.GoodDetailActivity;
import com.valvavan.nybtc.activity.home.ShopActivity;
import com.valvavan.nybtc.adapter.ShopCouponsAdapter;
import com.valvavan.nybtc.adapter.ShopHomeAdapter;
import com.valvavan.nybtc.application.MyApplication;
import com.valvavan.nybtc.constant.AppConfig;
import com.valvavan.nybtc.constant.URLAPI;
import com.valvavan.nybtc.myhelper.LoginHelper;
import com.valvavan.nybtc.myhttp.HttpActionImpl;
import com.valvavan.nybtc.myinterfaces.ResponseLoginListener;
import com.valvavan.nybtc.myinterfaces.ResponseSimpleListener;
import com.valvavan.nybtc.util.CommonUtil;
import com.valvavan.nybtc.util.HYHUtil;
import com.valvavan.nybtc.util.JsonUtil;
import com.valvavan.nybtc.util.LogUtils;
import com.valvavan.nybtc.view.HorizontalListView;
import com.valvavan.nybtc.view.HorizontalListViewQ;
import com.valvavan.nybtc.vo.ShopDetailBean;
import com.valvavan.nybtc.vo.ShopHomeGoodsBean;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerClickListener;
import com.youth.banner.loader.ImageLoader;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.leefeng.lfrecyclerview.LFRecyclerView;

/**
 * Registers itself as the list's listener, so LFRecyclerView's refresh and load-more gestures
 * arrive in onRefresh and onLoadMore.
 */
public class ShopHomeFragment extends BaseFragment implements LFRecyclerView.LFRecyclerViewListener {

    /**
     * This field and the three empty-view fields below are filled by ShopHomeFragment_ViewBinding
     * in onCreateView and nulled again in onDestroyView.
     */
    LFRecyclerView lfrv;

    /**
     * Set in onAttach by casting the host, so a host that is not a ShopActivity throws
     * ClassCastException there.
     */
    private ShopActivity context;
    private ShopHomeAdapter homeRecommendAdapter;
    /**
     * Backing list shared with homeRecommendAdapter; it is cleared and appended in place and never
     * reassigned, otherwise the adapter would keep showing a stale list.
     */
    private List<ShopHomeGoodsBean.DataBean.ListBean> homeRecommendData;
    /**
     * page holds the page last requested, the page the server reports after a successful load, or
     * the one before after a failed load-more.
     * totalpage stays 0 until a load returns goods, so load-more stops at once before that.
     */
    private int page = 1, totalpage = 0;
    ImageView ivEmpty;
    TextView tvEmpty;
    LinearLayout llEmpty;
    Unbinder unbinder;
    private ShopCouponsAdapter shopCouponsAdapter;
    private Banner banner;
    private HorizontalListView hlv;
    private HorizontalListViewQ hlvq;
    /**
     * Shared with shopCouponsAdapter in the same way, and also indexed by tap position in the
     * click listener and doGetCoupons.
     */
    private List<ShopDetailBean.DataBean.CouponListBean> listd;
    private List<String> images;
    private LinearLayout ll_chose;
    /**
     * Stays null until initBannerAndCoupons receives a non-empty list; the banner click listener
     * indexes into it.
     */
    private List<ShopDetailBean.DataBean.StoreMobileBannerBean> bannerdata;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_shophome;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding runs after super.onCreateView has inflated the layout; the returned Unbinder is
        // kept for onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = (ShopActivity) activity;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The order matters: mListener attaches to hlvq and banner, which mInit creates, and
        // mLoad's callbacks use the adapter and empty view set up before it.
        mInit();
        mListener();

        mLoad(true);
    }

    private void mInit() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 1);
        lfrv.setLayoutManager(gridLayoutManager);

        // Both gestures start off; load-more is switched on only when a first page comes back with
        // goods.
        lfrv.setRefresh(false);
        lfrv.setLoadMore(false);

        // The header is inflated without a parent and attached to the list by setHeaderView below.
        View view=getLayoutInflater().inflate(R.layout.header_shop_home_item, null);
        /**优惠券**/
        hlvq = (HorizontalListViewQ)view. findViewById(R.id.hlvq);
        hlvq.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(hlvq, View.VISIBLE);
        listd = new ArrayList<ShopDetailBean.DataBean.CouponListBean>();
        shopCouponsAdapter = new ShopCouponsAdapter(context, listd);
        hlvq.setAdapter(shopCouponsAdapter);

        /**banner**/
        banner = (Banner) view.findViewById(R.id.banner);

        int bannerHeight = CommonUtil.getWidthForScreen(new SoftReference<Context>(context), null,
                new SoftReference<Float>(155.0f), new SoftReference<Float>(375.0f));
        int margin_bottom = CommonUtil.dip2px(new SoftReference<Context>(context), new SoftReference<Float>(10.0f));
        // The banner spans the full width, with its height taken from CommonUtil.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, bannerHeight);
        params.setMargins(0, 0, 0, margin_bottom);
        banner.setLayoutParams(params);
        images = new ArrayList<String>();

        lfrv.setHeaderView(view);


        homeRecommendData = new ArrayList<>();
        homeRecommendAdapter = new ShopHomeAdapter(context, homeRecommendData);
        homeRecommendAdapter.setDoActionInterface(new ShopHomeAdapter.DoActionInterface() {
            @Override
            public void doChoseAction(int position) {
                Intent intent = new Intent(context, GoodDetailActivity.class);
                // The tapped position is used directly as an index into homeRecommendData, the
                // same list the adapter displays.
                intent.putExtra("good_id", homeRecommendData.get(position).getGoods_id());
                startActivity(intent);
            }

            @Override
            public void doAddAction(int position) {
                doAddCart(position);
            }
        });
        lfrv.setAdapter(homeRecommendAdapter);
    }

    private void mListener() {
        lfrv.setLFRecyclerViewListener(this);
        /**图片轮播**/
        banner.setOnBannerClickListener(new OnBannerClickListener() {
            @Override
            public void OnBannerClick(int position) {
                Intent intent = new Intent(context, BrowserActivity.class);
                // The listener's position is offset by one from bannerdata's index: position 1
                // maps to element 0.
                intent.putExtra("url", bannerdata.get(position-1).getBanner_url());
                startActivity(intent);
            }
        });
        hlvq.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                //优惠券
                if(!"1".equals(listd.get(position).getIs_receive())) {
                    doGetCoupons( position);
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // Resetting to page 1 makes the success path clear the old goods before adding the new
        // ones.
        page = 1;
        mLoad(false);
    }

    @Override
    public void onLoadMore() {
        // Example: page 2 of totalpage 3 advances to page 3 and loads; at page 3 of 3 the spinner
        // stops and the no-more footer is shown.
        if (page < totalpage) {
            page += 1;
            mLoad(false);
        } else {
            lfrv.stopLoadMore();
            lfrv.setFootText(getString(R.string.no_more));
        }
    }

    private void mLoad(boolean dialog) {
        if (dialog) {
            dialogShow();
        }

        // Asks for the current page at 30 items for the host's shop id; only the first load shows
        // the blocking dialog.
        HttpActionImpl.getInstance().get_Action(context, String.format(URLAPI.goods_page,
                context.getShopid(), page, 30), false, new ResponseSimpleListener() {
            @Override
            public void onSuccess(String data) {
                LogUtils.e("kkk", "...店铺result:" + data);
                dialogDismiss();
                // Runs before page is overwritten, so the spinner it stops matches the page that
                // was requested.
                stopForLFRV(true);
                ShopHomeGoodsBean bean = JsonUtil.getInstance().jsonObj(data, ShopHomeGoodsBean.class);
                if (bean != null && bean.getData() != null && bean.getData().getList() != null && bean.getData().getList().size() > 0) {
                    // The server's page numbers replace the local ones, so later load-more steps
                    // count from what the server reports.
                    page = bean.getData().getCurrPage();
                    totalpage = bean.getData().getTotalPage();
                    // A first page replaces the list and enables load-more; any later page is
                    // appended after the existing goods.
                    if (page == 1) {
                        if (homeRecommendData != null && homeRecommendData.size() > 0) {
                            homeRecommendData.clear();
                        }
                        lfrv.setLoadMore(true);
                    }
                    homeRecommendData.addAll(bean.getData().getList());
                    homeRecommendAdapter.notifyDataSetChanged();

                } else {
                    // An empty reply for page 1 empties the list and turns load-more off; an empty
                    // reply for a later page leaves the list as it is.
                    if (page == 1) {
                        homeRecommendData.clear();
                        homeRecommendAdapter.notifyDataSetChanged();
                        lfrv.setLoadMore(false);
                    }
                }
                // The empty view is shown exactly when no goods remain after the update.
                if (homeRecommendData != null && homeRecommendData.size() > 0) {
                    llEmpty.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(llEmpty, View.GONE);
                } else {
                    llEmpty.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(llEmpty, View.VISIBLE);
                }
            }

            @Override
            public void onFailure(String data) {
                stopForLFRV(false);
                // Rolls back the increment made in onLoadMore so the next load-more asks for the
                // same page again; page 1 is never lowered.
                if (page > 1) {
                    page -= 1;
                }
                dialogDismiss();
                displayMessage(data);

                if (homeRecommendData != null && homeRecommendData.size() > 0) {
                    llEmpty.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(llEmpty, View.GONE);
                } else {
                    llEmpty.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(llEmpty, View.VISIBLE);
                }
            }
        });
    }

    /**
     * Page 1 means a refresh, which is stopped with the success flag; any other page stops the
     * load-more footer.
     */
    private void stopForLFRV(boolean isScc) {
        if (page == 1) {
            lfrv.stopRefresh(isScc);
        } else {
            lfrv.stopLoadMore();
        }
    }
    /**
     * Public entry for the host's shop data. Non-empty coupons replace listd and show the strip;
     * otherwise the strip is hidden while listd keeps its old entries. Non-empty banners rebuild
     * the image list from each entry's banner_img, configure the banner and start it; otherwise
     * the banner is hidden.
     */
    public void initBannerAndCoupons(List<ShopDetailBean.DataBean.CouponListBean> coupons,List<ShopDetailBean.DataBean.StoreMobileBannerBean> bannerdata){
        if (coupons!=null&&coupons.size()>0){
            listd.clear();
            hlvq.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(hlvq, View.VISIBLE);
            listd.addAll(coupons);
            shopCouponsAdapter.notifyDataSetChanged();
        }else{
            hlvq.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(hlvq, View.GONE);
        }
        if (bannerdata!=null&&bannerdata.size()>0){
            // Keeps the caller's list itself, not a copy, and the click listener reads from it.
            this.bannerdata=bannerdata;
            banner.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(banner, View.VISIBLE);
            if(images.size()>0){
                images.clear();
            }
            for (int i=0;i<bannerdata.size();i++){
                images.add(bannerdata.get(i).getBanner_img());
            }
            //设置banner样式
            banner.setBannerStyle(1);
            banner.setScaleType(7);
            //设置图片加载器
            banner.setImageLoader(new BanGlideImageLoader());
            //设置图片集合
            banner.setImages(images);
            //设置轮播时间
            banner.setDelayTime(5000);
            //设置指示器位置（当banner模式中有指示器时）
            banner.setIndicatorGravity(6);
            //banner设置方法全部调用完毕时最后调用
            banner.start();
        }else{
            banner.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(banner, View.GONE);
        }
    }

    /**
     * Banner image loader that sets FIT_XY on the view, then lets Glide center-crop the image,
     * cache it on disk and show the default icon while loading and on error.
     */
    public class BanGlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            Glide.with(context)
                    .load(path)
                    .centerCrop().placeholder(R.mipmap.icon_def_rect)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.mipmap.icon_def_rect)
                    .crossFade()
                    .into(imageView);
        }
    }
    /**
     * Adds one unit of the tapped goods to the cart, sending the token in both the body and the
     * query string.
     */
    private void doAddCart(final int position) {
        Map<String, String> parms = new HashMap<>();
        parms.put("token", LoginHelper.getToken());
        parms.put("goods_id", homeRecommendData.get(position).getGoods_id());
        parms.put("store_id", context.getShopid());
        parms.put("goods_num", "1");
        // prom_id and spec_key come from the first spec-price entry. If anything in that chain
        // throws, for example an empty spec list failing at get(0), both are sent as empty
        // strings, even if prom_id was already filled.
        try {
            parms.put("prom_id", homeRecommendData.get(position).getGoods_spec_price().get(0).getProm_id());
            parms.put("spec_key", homeRecommendData.get(position).getGoods_spec_price().get(0).getSpec_item_id());
        } catch (Exception e) {
            parms.put("prom_id", "");
            parms.put("spec_key", "");
        }

        dialogShow();
        HttpActionImpl.getInstance().post_ActionLoginJson(getActivity(), URLAPI.cart_add_goods + "?token=" + LoginHelper.getToken(), parms, false,
                new ResponseLoginListener() {
                    @Override
                    public void onSuccess(String data) {
                        dialogDismiss();
                        AppConfig.isHomeCart = true;
                        displayMessage("添加到购物车成功!");
                    }

                    @Override
                    public void onLogin(String data) {
                        dialogDismiss();
                        HYHUtil.initLoginSDKAndGoLogin(context);
                    }

                    @Override
                    public void onFailure(String data) {
                        dialogDismiss();
                        displayMessage(data);
                    }
                });
    }
    /**
     * Claims the tapped coupon, adding the store id and coupon id to the parameter map from
     * MyApplication.getPostParms.
     */
    private void doGetCoupons(final int position) {
        dialogShow();
        Map<String, String> parms = MyApplication.getInstance().getPostParms();
        parms.put("store_id", context.getShopid());
        parms.put("coupon_id", listd.get(position).getCoupon_id());

        HttpActionImpl.getInstance().post_ActionLogin(context, URLAPI.cart_voucher_receive, parms, false,
                new ResponseLoginListener() {
                    @Override
                    public void onSuccess(String data) {
                        // Marks the coupon as received locally, so the check in mListener ignores
                        // further taps on it without reloading from the server.
                        listd.get(position).setIs_receive("1");
                        shopCouponsAdapter.notifyDataSetChanged();
                        dialogDismiss();
                    }

                    @Override
                    public void onLogin(String data) {
                        dialogDismiss();
                        MyApplication.getInstance().reLogin(context);
                    }

                    @Override
                    public void onFailure(String data) {
                        dialogDismiss();
                        displayMessage(data);
                    }
                });

    }
}
