/*
 * Builds the shop home screen: a refreshable LFRecyclerView whose header, inflated from one
 * layout, holds two banners, category shortcuts, a news flipper, a flash-sale strip with a
 * countdown, two product grids and a tab strip of goods tags, while the list body shows paged
 * goods for the selected tag. onActivityCreated runs mInit to find header views and tie each
 * adapter to a list field, then mLoad fires the requests for every section, then mListener
 * attaches clicks and refresh handling. Each response callback refills its list field in place and
 * notifies the adapter already holding that list, so those list objects must never be replaced.
 * Pull-to-refresh resets the page and reruns mLoad, while load-more pages only the tag goods.
 * Add-to-cart taps from all three product lists go through doAddCart, which posts to the cart API
 * and signals the host activity's handler.
 */
package com.valvavan.nybtc.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alley.flipper.AlleyFlipperView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.valvavan.nybtc.R;
import com.valvavan.nybtc.abase.BaseFragment;
import com.valvavan.nybtc.activity.MainActivity;
import com.valvavan.nybtc.activity.browser.BrowserActivity;
import com.valvavan.nybtc.activity.cart.CartActivity;
import com.valvavan.nybtc.activity.good.GoodDetailActivity;
import com.valvavan.nybtc.activity.home.CustomizedProducts;
import com.valvavan.nybtc.activity.home.GoodShopRecommendActivity;
import com.valvavan.nybtc.activity.home.HomeGoodsListActivity;
import com.valvavan.nybtc.activity.home.TimeLimitActivity;
import com.valvavan.nybtc.activity.pregnant.PregnantActivity;
import com.valvavan.nybtc.activity.search.HomeSearchActivity;
import com.valvavan.nybtc.adapter.HomeBannerPageAdapter;
import com.valvavan.nybtc.adapter.HomeCateAdapter;
import com.valvavan.nybtc.adapter.HomeCustomAdapter;
import com.valvavan.nybtc.adapter.HomeCustomedAdapter;
import com.valvavan.nybtc.adapter.HomeFlipperAdapter;
import com.valvavan.nybtc.adapter.HomeLimitTimeAdapter;
import com.valvavan.nybtc.adapter.HomeTopicAdapter;
import com.valvavan.nybtc.adapter.YouPinProductCommonAdapter;
import com.valvavan.nybtc.adapter.HomeRecommendAdapter;
import com.valvavan.nybtc.application.MyApplication;
import com.valvavan.nybtc.constant.AppConfig;
import com.valvavan.nybtc.constant.DataCenter;
import com.valvavan.nybtc.constant.URLAPI;
import com.valvavan.nybtc.imageloader.GlideImageLoader;
import com.valvavan.nybtc.myhelper.AppInfoHelper;
import com.valvavan.nybtc.myhelper.HomeDownTimer;
import com.valvavan.nybtc.myhelper.LoginHelper;
import com.valvavan.nybtc.myhttp.HttpActionImpl;
import com.valvavan.nybtc.myinterfaces.ResponseLoginListener;
import com.valvavan.nybtc.myinterfaces.ResponseSimpleListener;
import com.valvavan.nybtc.newpage.F;
import com.valvavan.nybtc.newpage.bean.response.BaseResponse;
import com.valvavan.nybtc.newpage.module.old.CateActivity;
import com.valvavan.nybtc.newpage.util.RetrofitUtil;
import com.valvavan.nybtc.util.CommonMethodBusinessUtils;
import com.valvavan.nybtc.util.CommonUtil;
import com.valvavan.nybtc.util.HYHUtil;
import com.valvavan.nybtc.util.JsonUtil;
import com.valvavan.nybtc.util.LogUtils;
import com.valvavan.nybtc.util.SomeUtil;
import com.valvavan.nybtc.util.StatusBarutils;
import com.valvavan.nybtc.util.glide.RoundBannerGlideImageLoader;
import com.valvavan.nybtc.view.HorizontalListViewQ;
import com.valvavan.nybtc.view.HorizontalSlidingTabStrip;
import com.valvavan.nybtc.view.MGridView;
import com.valvavan.nybtc.view.homecommontitleview.HomeCommonTitleView;
import com.valvavan.nybtc.vo.HomeBannerBean;
import com.valvavan.nybtc.vo.HomeCateBean;
import com.valvavan.nybtc.vo.HomeCustomedBean;
import com.valvavan.nybtc.vo.HomeFlipperBean;
import com.valvavan.nybtc.vo.HomeHotCustomBean;
import com.valvavan.nybtc.vo.HomeLimitTimesBean;
import com.valvavan.nybtc.vo.HomeRecommendBean;
import com.valvavan.nybtc.vo.HomeTopicBean;
import com.valvavan.nybtc.vo.IndexCartNumBean;
import com.valvavan.nybtc.vo.YouPinTop10Bean;
import com.valvavan.nybtc.vo.YouPinTypeBean;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerClickListener;
import com.youth.banner.loader.ImageLoader;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.leefeng.lfrecyclerview.LFRecyclerView;

public class HomeFragment extends BaseFragment {
    /**
     * These view fields are never assigned in this class body, yet mInit and mListener dereference
     * them without null checks, so they must already hold views by the time onActivityCreated
     * runs.
     */
    View vStatusbarh;
    View ivSearch;
    LFRecyclerView rlv;
    RelativeLayout rlSearchBg;
    TextView vPrompt;
    LinearLayout rlTitleBg;
    RelativeLayout rlMsg;
    Unbinder unbinder;

    /**
     * Host activity kept from onAttach; it is used for intents, inflation, sizing and the cast to
     * MainActivity, so it must be set before mInit runs.
     */
    private Activity context;

    private int cn0 = 0;

    private String cateId = "";

    //当前选中的分类 用于刷新优品精选数据
    private int currentItem = 0;

    private int cn1 = 0;

    private String TAG = "homeFragment";
    /**
     * Page count reported by the last goods response; onLoadMore compares page against it to
     * decide whether another page exists.
     */
    private int totalpage = 0;

    private RecyclerView rv_top;
    private RecyclerView rv_food;
    /**
     * Both grids use the same adapter class over different lists, so the type code given to
     * doAddCart is what tells them apart.
     */
    private YouPinProductCommonAdapter youPinProductCommonAdapter;
    private YouPinProductCommonAdapter shilingAdapter;
    private RelativeLayout rlBanner;
    /**
     * Backing lists of the two grid adapters; loaders clear and refill them in place so the
     * adapters keep pointing at the same objects.
     */
    List<YouPinTop10Bean.DataBean.ListBean> youPinTop10 = new ArrayList<>();
    List<YouPinTop10Bean.DataBean.ListBean> shilingList = new ArrayList<>();
    /**
     * Type codes for doAddCart: 0 reads youPinTop10, 1 reads shilingList, and any other value,
     * such as bottomList (888), reads homeRecommendData.
     */
    int TYPE_YOUPIN_TOP10 = 0;
    int TYPE_FRIUT = 1;

    /**
     * 轮播图
     */
    private Banner banner;
    private Banner banner_youpin;
    /**
     * Image codes for the top banner, rebuilt in the same order as homeBannerTopList so a banner
     * index maps back to the bean holding its link.
     */
    private List<String> images;
    private LinearLayout llTopRecommend1;
    private LinearLayout llTopRecommend2;
    private LinearLayout llTopRecommend3;
    private LinearLayout llTopRecommend4;

    private MGridView mgvCate;
    private AlleyFlipperView mFlipperView;
    private TextView tvLimitTimeLeft;
    private TextView tvLimitTimeRight;
    private HorizontalListViewQ mgvLimitTime;
    private HorizontalSlidingTabStrip rsts;
    private HomeCateAdapter homeCateAdapter;
    private HomeFlipperAdapter homeFlipperAdapter;
    private HomeLimitTimeAdapter homeLimitTimeAdapter;
    private HomeTopicAdapter homeTopicAdapter;
    private HomeCustomAdapter homeCustomAdapter;
    private HomeRecommendAdapter homeRecommendAdapter;
    private List<HomeCateBean> homeCateData = new ArrayList<>();
    /**
     * Titles only, handed to the flipper adapter; homeFlipperDatas below keeps the full beans at
     * matching indexes so a click position can find its article id.
     */
    private List<Object> homeFlipperData = new ArrayList<>();
    private List<HomeFlipperBean.DataBean> homeFlipperDatas = new ArrayList<>();
    /**
     * Seconds left in the current flash-sale session; the default is overwritten by the server
     * value before any timer is built from it.
     */
    private int downTime = 4500;
    private List<HomeLimitTimesBean.DataBean.LimitGoodsBean> homeLimitTimeData = new ArrayList<>();
    private List<HomeTopicBean.DataBean> homeTopicData = new ArrayList<>();
    private List<HomeRecommendBean.DataBean.ListBean> homeRecommendData = new ArrayList<>();
    private View mheader;
    private LinearLayout llLimitTime;
    private ImageView homeBannerPageDot;
    private List<View> homeBannerPageList = new ArrayList<>();
    private List<ImageView> homeBannerPageDotData = new ArrayList<>();
    private HomeBannerPageAdapter homeBannerPageAdapter;
    private List<HomeCateBean> homeCenterBannerData = new ArrayList<>();
    private HomeCustomedAdapter homeCustomedAdapter;
    private List<View> homeCustomedList = new ArrayList<>();
    private List<ImageView> homeCustomedDotData = new ArrayList<>();
    private ImageView homeCustomedDot;
    private List<HomeCustomedBean> homeCustomedData = new ArrayList<>();
    //轮播图
    private List<HomeBannerBean.DataBean> homeBannerTopList = new ArrayList<>();
    private List<HomeHotCustomBean.DataBean.ListBean> homeCustomData = new ArrayList<>();
    /**
     * Borrowed from MainActivity in mInit; doAddCart sends it message 1 after a successful add.
     */
    private Handler handler;

    //优品精选分类名称
    private List<String> cateNames;
    /**
     * Last tag-list response; tab positions index its data to get the tag id, so the strip and
     * this list must stay in the same order.
     */
    private YouPinTypeBean youPinTypeBean;
    ImageView ivNotice;
    TextView ivScan;
    private HomeDownTimer homeDownTimer;
    /**
     * Id of the selected tag as a string; load-more and refresh reuse it to fetch more goods for
     * the same tab.
     */
    private String currentType;
    LinearLayout llReturnTop;


    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, super.onCreateView(inflater, container, savedInstanceState));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Runs on every start, so the cart badge is re-read each time the fragment comes back on
     * screen.
     */
    @Override
    public void onStart() {
        super.onStart();
        mRefreshCart();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        /**初始化**/
        mInit();
        /**加载数据**/
        mLoad();
        /**监听**/
        mListener();

        super.onActivityCreated(savedInstanceState);
    }

    private void mInit() {
        // 设置控件高度为statusbar的高度
        int statusH = StatusBarutils.getStatusBarH(new SoftReference<>(context));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                0, statusH);
        vStatusbarh.setLayoutParams(params);

        images = new ArrayList<>();
        LayoutInflater layoutInflater = context.getLayoutInflater();
        // The header is inflated with no parent and later handed to rlv.setHeaderView, so every
        // header section scrolls together with the goods list.
        mheader = layoutInflater.inflate(R.layout.header_youpin_home_item, null);
        rlBanner = mheader.findViewById(R.id.rl_banner);
        cv_hot_goods = mheader.findViewById(R.id.cv_hot_goods);

        banner = (Banner) mheader.findViewById(R.id.banner);

        banner_youpin = (Banner) mheader.findViewById(R.id.banner_youpin);

        llTopRecommend1 = mheader.findViewById(R.id.ll_top_recommend1);
        llTopRecommend2 = mheader.findViewById(R.id.ll_top_recommend2);
        llTopRecommend3 = mheader.findViewById(R.id.ll_top_recommend3);
        llTopRecommend4 = mheader.findViewById(R.id.ll_top_recommend4);

        mgvCate = mheader.findViewById(R.id.mgv_cate);

        mFlipperView = mheader.findViewById(R.id.mFlipperView);
        tvLimitTimeLeft = mheader.findViewById(R.id.tv_limit_time_left);
        tvLimitTimeRight = mheader.findViewById(R.id.tv_limit_time_right);
        mgvLimitTime = mheader.findViewById(R.id.mgv_limit_time);

        rv_top = mheader.findViewById(R.id.rv_top);
        rv_food = mheader.findViewById(R.id.rv_food);
        rsts = mheader.findViewById(R.id.rsts);
        cateNames = new ArrayList<>();
        // Indicator and underline are given zero size, so the selected tab is shown only by its
        // colour and the bold typeface set below.
        rsts.setIndicatorHeight(SomeUtil.convertToDp(getActivity(), 0));
        rsts.setIndicatorWidth(SomeUtil.convertToDp(getActivity(), 0));
        rsts.setUnderlineHeight(0);
        rsts.setParam(true);
        rsts.setDividerColor(getResources().getColor(R.color.transparent));
        rsts.setTextColor(getResources().getColor(R.color.selector_unselected));
        rsts.setIndicatorColor(getResources().getColor(R.color.selector_selected));
        // Tapping the tab already selected does nothing; a new tab resets paging to 1 and loads
        // that tag's goods, storing its id in currentType for later pages.
        rsts.setActionInterface(position -> {
            if (currentItem != position) {
                currentItem = position;
                page = 1;
                loadRecommend(currentType=youPinTypeBean.getData().get(position).getId() + "");
            }
        });
        rsts.setTypefaceForSelect(null, Typeface.BOLD);

        // Both product grids lay out two items per row.
        rv_top.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        rv_food.setLayoutManager(new GridLayoutManager(getActivity(), 2));

        //Adapter
        youPinProductCommonAdapter = new YouPinProductCommonAdapter(R.layout.item_youpin_products, youPinTop10);
        shilingAdapter = new YouPinProductCommonAdapter(R.layout.item_youpin_products, shilingList);
        // Top-10 items open details through GoodDetailActivity.toActivity, while the second grid
        // builds the intent itself with good_id and store_id extras.
        youPinProductCommonAdapter.setOnItemClickListener((adapter, view, position) -> {
            GoodDetailActivity.toActivity(context, youPinTop10.get(position).getGoodsId() + "","");
        });
        shilingAdapter.setOnItemClickListener((adapter, view, position) -> {

            Intent intent = new Intent(context, GoodDetailActivity.class);
            intent.putExtra("good_id", shilingList.get(position).getGoodsId() + "");
            intent.putExtra("store_id", shilingList.get(position).getStoreId() + "");
            startActivity(intent);
        });

        // Child-view clicks inside an item add that item to the cart; the type code tells
        // doAddCart which list the position belongs to.
        youPinProductCommonAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            doAddCart(position, TYPE_YOUPIN_TOP10);
        });
        shilingAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            doAddCart(position, TYPE_FRIUT);
        });

        rv_top.setAdapter(youPinProductCommonAdapter);
        rv_food.setAdapter(shilingAdapter);
        llLimitTime = mheader.findViewById(R.id.ll_limit_time);

        //分类
        LinearLayout.LayoutParams cateParams = new LinearLayout.LayoutParams(AppInfoHelper.getPhoneWidth(context) * 40 / 375,
                AppInfoHelper.getPhoneWidth(context) * 40 / 375);
        homeCateAdapter = new HomeCateAdapter(context, homeCateData, cateParams);
        homeCateAdapter.setDoActionInterface(new HomeCateAdapter.DoActionInterface() {
            @Override
            public void doChoseAction(int pos) {
                // Positions 0 to 4 each open a fixed screen; any other position falls through the
                // switch and does nothing.
                switch (pos) {
                    case 0://农场优品
                        Intent goodsListIntent = new Intent(context, HomeGoodsListActivity.class);
                        goodsListIntent.putExtra("title", "农场优品");
                        goodsListIntent.putExtra("is_pregnant", 0);
                        startActivity(goodsListIntent);
                        break;
                    case 1://孕婴专区
                        Intent pregnantIntent = new Intent(context, PregnantActivity.class);
                        pregnantIntent.putExtra("title", "孕婴专区");
                        startActivity(pregnantIntent);
                        break;
                    case 2://定制产品
                        Intent customIntent = new Intent(context, CustomizedProducts.class);
                        startActivity(customIntent);
                        break;
                    case 3://品牌商家
                        Intent goodStoreIntent = new Intent(context, GoodShopRecommendActivity.class);
                        goodStoreIntent.putExtra("title", "品牌商家");
                        startActivity(goodStoreIntent);
                        break;
                    case 4://全部分类
                        Intent cate = new Intent(getContext(), CateActivity.class);
                        startActivity(cate);
                        break;
                }
            }
        });
        mgvCate.setAdapter(homeCateAdapter);

        //限时抢购
        int itemWidth = CommonUtil.getWidthForScreen(new SoftReference<>(context),
                new SoftReference<>(18F),
                new SoftReference<>(2F),
                new SoftReference<>(7F));
        int itemHeight = CommonUtil.dip2px(new SoftReference<>(context), new SoftReference<>(18F + 54F));

        LinearLayout.LayoutParams limitTimeParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, itemWidth + itemHeight);
        mgvLimitTime.setLayoutParams(limitTimeParams);

        homeLimitTimeAdapter = new HomeLimitTimeAdapter(context, homeLimitTimeData);
        mgvLimitTime.setAdapter(homeLimitTimeAdapter);

        //话题
        LinearLayout.LayoutParams topicParams = new LinearLayout.LayoutParams(AppInfoHelper.getPhoneWidth(context) * 130 / 375,
                AppInfoHelper.getPhoneWidth(context) * 130 / 375);
        homeTopicAdapter = new HomeTopicAdapter(context, homeTopicData, topicParams);
        homeTopicAdapter.setDoActionInterface(new HomeTopicAdapter.DoActionInterface() {
            @Override
            public void doChoseAction(int pos) {
            }
        });

        //热门定制
        int width = CommonUtil.getWidthForScreen(new SoftReference<>(context),
                new SoftReference<>(15F),
                new SoftReference<>(2F),
                new SoftReference<>(7F));

        LinearLayout.LayoutParams customParams = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        RelativeLayout.LayoutParams paramsBg = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, width);
        homeCustomAdapter = new HomeCustomAdapter(context, homeCustomData,
                customParams, paramsBg);

        int height = CommonUtil.dip2px(new SoftReference<>(context), new SoftReference<>((float) (50 + 15 + 1)));
        LinearLayout.LayoutParams customLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, width + height);

        // A one-column grid; the span lookup is used only as a hook that sees which positions are
        // being laid out.
        GridLayoutManager mLayoutManager = new GridLayoutManager(context, 1);
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Positions 0 and 1 hide the back-to-top button and any later position shows it,
                // so it appears once the list is laid out past its first two rows; the span is
                // always 1.
                if (position <= 1) {
                    llReturnTop.setVisibility(View.GONE);
                } else {
                    llReturnTop.setVisibility(View.VISIBLE);
                }
                return 1;
            }
        });

        rlv.setLayoutManager(mLayoutManager);

        // Load-more stays off until the first page of goods reports more than one page in
        // loadRecommend.
        rlv.setLoadMore(false);
        rlv.setRefresh(true);
        rlv.setNoDateShow("已没有更多数据");
        homeRecommendAdapter = new HomeRecommendAdapter(context, homeRecommendData);
        homeRecommendAdapter.setIshome(true);
        homeRecommendAdapter.setDoActionInterface(new HomeRecommendAdapter.DoActionInterface() {
            @Override
            public void doChoseAction(int pos) {
                // The recommendation beans already hold ids as strings, so they go into the extras
                // unchanged.
                Intent intent = new Intent(context, GoodDetailActivity.class);
                intent.putExtra("good_id", homeRecommendData.get(pos).getGoodsId());
                intent.putExtra("store_id", homeRecommendData.get(pos).getStoreId());
                startActivity(intent);
            }

            @Override
            public void doAddAction(int pos) {
                // bottomList is not 0 or 1, so doAddCart reads this position from
                // homeRecommendData.
                doAddCart(pos, bottomList);
            }


        });
        rlv.setAdapter(homeRecommendAdapter);

        //轮播图

        homeBannerPageAdapter = new HomeBannerPageAdapter(homeBannerPageList);
        // Clicks on the center banner pages only log the image of the matching entry.
        homeBannerPageAdapter.setDoHomeBannerPage(new HomeBannerPageAdapter.DoHomeBannerPage() {
            @Override
            public void doChooseItem(int position) {
                LogUtils.e("kkk", "...点击:" + homeCenterBannerData.get(position).getImage());
            }
        });

        homeCustomedAdapter = new HomeCustomedAdapter(homeCustomedList);
        // Each of the four slot clicks logs that slot's title only when the page index is inside
        // homeCustomedData.
        homeCustomedAdapter.setDoHomeBannerPage(new HomeCustomedAdapter.DoHomeCustomedPage() {
            @Override
            public void doClick1(int position) {
                if (homeCustomedData != null && homeCustomedData.size() > position) {
                    LogUtils.e("kkk", "...1:" + homeCustomedData.get(position).getTitle1());
                }
            }

            @Override
            public void doClick2(int position) {
                if (homeCustomedData != null && homeCustomedData.size() > position) {
                    LogUtils.e("kkk", "...1:" + homeCustomedData.get(position).getTitle2());
                }
            }

            @Override
            public void doClick3(int position) {
                if (homeCustomedData != null && homeCustomedData.size() > position) {
                    LogUtils.e("kkk", "...1:" + homeCustomedData.get(position).getTitle3());
                }
            }

            @Override
            public void doClick4(int position) {
                if (homeCustomedData != null && homeCustomedData.size() > position) {
                    LogUtils.e("kkk", "...1:" + homeCustomedData.get(position).getTitle4());
                }
            }

            @Override
            public void doChooseItem(int position) {
            }
        });


        // Banner height is 180/375 of screen width, for example 1080 * 180 / 375 = 518 px,
        // matching the design ratio.
        LinearLayout.LayoutParams layoutParamsBanner = new LinearLayout.LayoutParams(
                AppInfoHelper.getPhoneWidth(context), AppInfoHelper.getPhoneWidth(context) * 180 / 375);

        rlBanner.setLayoutParams(layoutParamsBanner);
        rlv.setHeaderView(mheader);


        // 添加购物车后通知主界面刷新
        handler = ((MainActivity) context).handler;
    }

    /**
     * Adds one unit of the tapped item to the cart, choosing the source list by type and taking
     * promotion and spec data from the item's first spec price entry.
     */
    private void doAddCart(int position, int type) {
        // A logged-out user is sent to login and no request is made.
        if (!LoginHelper.isLogin()) {
            HYHUtil.initLoginSDKAndGoLogin(getActivity());

            return;
        }
        // Request fields are written into the map returned by MyApplication.getPostParms and the
        // whole map is posted.
        Map<String, String> params = MyApplication.getInstance().getPostParms();
        if (type == TYPE_YOUPIN_TOP10) {
            params.put("goods_id", youPinTop10.get(position).getGoodsId() + "");
            params.put("store_id", youPinTop10.get(position).getStoreId() + "");
            params.put("goods_num", "1");
            // The first spec price entry supplies the promotion type and id, so items are added
            // with their first spec.
            params.put("prom_type", youPinTop10.get(position).getGoodsSpecPrices().get(0).getPromType() + "");
            params.put("prom_id", youPinTop10.get(position).getGoodsSpecPrices().get(0).getPromId() + "");
            // If the spec id cannot be read, spec_key is sent as an empty string instead of
            // failing the add.
            try {
                params.put("spec_key", youPinTop10.get(position).getGoodsSpecPrices().get(0).getSpecItemId());
            } catch (Exception e) {
                params.put("spec_key", "");
            }
        } else if (type == TYPE_FRIUT) {
            params.put("goods_id", shilingList.get(position).getGoodsId() + "");
            params.put("store_id", shilingList.get(position).getStoreId() + "");
            params.put("goods_num", "1");
            params.put("prom_type", shilingList.get(position).getGoodsSpecPrices().get(0).getPromType() + "");
            params.put("prom_id", shilingList.get(position).getGoodsSpecPrices().get(0).getPromId() + "");
            try {
                params.put("spec_key", shilingList.get(position).getGoodsSpecPrices().get(0).getSpecItemId());
            } catch (Exception e) {
                params.put("spec_key", "");
            }
        } else {
            //底部
            params.put("goods_id", homeRecommendData.get(position).getGoodsId());
            params.put("store_id", homeRecommendData.get(position).getStoreId());
            params.put("goods_num", "1");
            params.put("prom_type", homeRecommendData.get(position).getPromType());
            params.put("prom_id", homeRecommendData.get(position).getPromId());
            try {
                params.put("spec_key", homeRecommendData.get(position).getGoods_spec_price().get(0).getSpec_item_id());
            } catch (Exception e) {
                params.put("spec_key", "");
            }
        }
        // The progress dialog opened here is closed in each of the three callbacks.
        dialogShow();
        // The login token travels as a query parameter on the cart URL.
        HttpActionImpl.getInstance().post_ActionLoginJson(getActivity(), URLAPI.cart_add_goods + "?token=" + LoginHelper.getToken(),
                params, false, new ResponseLoginListener() {
                    @Override
                    public void onSuccess(String result) {
                        dialogDismiss();
                        // The flag and message 1 to MainActivity's handler let the host refresh
                        // after a home-screen add.
                        AppConfig.isHomeCart = true;
                        LogUtils.e(TAG, "...添加购物车:" + result);
                        displayMessage("添加到购物车成功!");
                        handler.sendEmptyMessage(1);
                    }

                    @Override
                    public void onLogin(String msg) {
                        //去登录
                        dialogDismiss();
                        HYHUtil.initLoginSDKAndGoLogin(context);


                    }

                    @Override
                    public void onFailure(String e) {
                        dialogDismiss();
                        displayMessage(e);
                    }
                });
    }

    private void mLoad() {
        // Pending requests tagged with this activity are cancelled first, so a refresh starts a
        // fresh set of section loads.
        HttpActionImpl.getInstance().cancelHttp(getActivity());
        /**加载轮播图**/
        loadBanner();
        //优品精选轮播图
        loadYoupinImage();
        loadYouPinTop10();
        loadShiLinXianPin();

        /**加载分类**/
        loadCate();
        /**加载滚动资讯**/
        loadFlipper();
        /**加载限时抢购**/
        loadLimitTime();
        /**加载热门定制**/
        loadHotCustomed();


        /**获取优选type*/
        getTopicType();


    }

    /**
     * 优品精选的轮播图加载
     */
    private void loadYoupinImage() {
        // Fetches the second banner's items through Retrofit, unwraps the response data and
        // delivers it on the main thread.
        RetrofitUtil.getService()
                .getBanner("104")
                .map(BaseResponse::getData)
                .compose(F.ioToMain())
                .subscribe(new Observer<List<com.valvavan.nybtc.newpage.bean.data.Banner>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<com.valvavan.nybtc.newpage.bean.data.Banner> list) {
                        // A null or empty list leaves the second banner as it was.
                        if (list != null) {
                            if (list.size() > 0) {
                                setBanner(list);
                            }
                        }
                    }

                    // Errors are swallowed, so a failed load leaves the second banner unchanged.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }

                });
    }

    private void loadBanner() {
        //banner
        HttpActionImpl.getInstance().get_Action(getActivity(), URLAPI.index_banner + "?type=" + 1, false,
                new ResponseSimpleListener() {
                    @Override
                    public void onSuccess(String result) {
                        LogUtils.e(TAG, "...banner:" + result);
                        HomeBannerBean homeBannerBean = JsonUtil.getInstance().jsonObj(result, HomeBannerBean.class);
                        // Only a non-empty response replaces homeBannerTopList; otherwise the
                        // earlier list is kept.
                        if (homeBannerBean != null && homeBannerBean.getData() != null && homeBannerBean.getData().size() != 0) {
                            homeBannerTopList.clear();
                            homeBannerTopList.addAll(homeBannerBean.getData());
                        }
                        // An empty response keeps the list and returns before images is rebuilt,
                        // so the banner keeps showing its earlier pictures and their links.
                        if (homeBannerTopList == null || homeBannerTopList.size() == 0) {
                            return;
                        }

                        images.clear();
                        for (HomeBannerBean.DataBean bean : homeBannerTopList) {
                            images.add(bean.getAdCode());
                        }
                        banner.setBannerStyle(1);
                        banner.setScaleType(6);
                        banner.setImageLoader(new RoundBannerGlideImageLoader());
                        banner.setImages(images);
                        // Pages advance every 5000 ms.
                        banner.setDelayTime(5000);
                        banner.setIndicatorGravity(6);
                        banner.start();

                    }

                    @Override
                    public void onFailure(String e) {
                    }
                });
    }

    private void loadHotCustomed() {
        // Counts calls to this method for the log line only.
        loadCount++;
        // Entries come from local DataCenter data, and the pages and dots are rebuilt from scratch
        // on every call, including pull-to-refresh.
        homeCustomedData.clear();
        LogUtils.e("kkk", "...loadCount:" + loadCount);
        homeCustomedData.addAll(DataCenter.getHomeCustomedBanner3());
        homeCustomedList.clear();
        homeCustomedDotData.clear();

        View view1 = LayoutInflater.from(context).inflate(R.layout.layout_home_customed, null);
        RelativeLayout rl11 = view1.findViewById(R.id.rl1);
        ImageView iv11 = view1.findViewById(R.id.iv_img1);
        TextView tv11 = view1.findViewById(R.id.tv_title1);
        RelativeLayout rl21 = view1.findViewById(R.id.rl2);
        ImageView iv21 = view1.findViewById(R.id.iv_img2);
        TextView tv21 = view1.findViewById(R.id.tv_title2);
        RelativeLayout rl31 = view1.findViewById(R.id.rl3);
        ImageView iv31 = view1.findViewById(R.id.iv_img3);
        TextView tv31 = view1.findViewById(R.id.tv_title3);
        RelativeLayout rl41 = view1.findViewById(R.id.rl4);
        ImageView iv41 = view1.findViewById(R.id.iv_img4);
        TextView tv41 = view1.findViewById(R.id.tv_title4);

        if (homeCustomedData != null && homeCustomedData.size() > 0) {
            // One inflated page per entry, each filling four image-and-title slots from that
            // entry's fields 1 to 4.
            for (int i = 0; i < homeCustomedData.size(); i++) {
                //通过LayoutInflater的inflate方法创建布局
                View view = LayoutInflater.from(context).inflate(R.layout.layout_home_customed, null);
                ImageView iv1 = view.findViewById(R.id.iv_img1);
                TextView tv1 = view.findViewById(R.id.tv_title1);
                ImageView iv2 = view.findViewById(R.id.iv_img2);
                TextView tv2 = view.findViewById(R.id.tv_title2);
                ImageView iv3 = view.findViewById(R.id.iv_img3);
                TextView tv3 = view.findViewById(R.id.tv_title3);
                ImageView iv4 = view.findViewById(R.id.iv_img4);
                TextView tv4 = view.findViewById(R.id.tv_title4);
                tv1.setText(homeCustomedData.get(i).getTitle1());

                // When SomeUtil.isStrNormal rejects the image string, it is loaded as a URL
                // through GlideImageLoader; otherwise the entry's local drawable resource is
                // shown.
                if (!SomeUtil.isStrNormal(homeCustomedData.get(i).getImg1())) {
                    GlideImageLoader.getInstance().displayImage(context,homeCustomedData.get(i).getImg1(),iv1, false, 0, 0);
                }else {
                    iv1.setImageResource(homeCustomedData.get(i).getPhoto1());
                }
                tv2.setText(homeCustomedData.get(i).getTitle2());

                if (!SomeUtil.isStrNormal(homeCustomedData.get(i).getImg2())) {
                    GlideImageLoader.getInstance().displayImage(context,homeCustomedData.get(i).getImg2(),iv2, false, 0, 0);
                }else {
                    iv2.setImageResource(homeCustomedData.get(i).getPhoto2());
                }
                tv3.setText(homeCustomedData.get(i).getTitle3());
                if (!SomeUtil.isStrNormal(homeCustomedData.get(i).getImg3())) {
                    GlideImageLoader.getInstance().displayImage(context,homeCustomedData.get(i).getImg3(),iv3, false, 0, 0);
                }else {
                    iv3.setImageResource(homeCustomedData.get(i).getPhoto3());
                }
                tv4.setText(homeCustomedData.get(i).getTitle4());
                if (!SomeUtil.isStrNormal(homeCustomedData.get(i).getImg4())) {
                    GlideImageLoader.getInstance().displayImage(context,homeCustomedData.get(i).getImg4(),iv4, false, 0, 0);
                }else {
                    iv4.setImageResource(homeCustomedData.get(i).getPhoto4());
                }

                //将布局加载到当前viewpager里面
                homeCustomedList.add(view);
                // One dot per page; only the first starts with the selected drawable, sized 23 by
                // 6 px with 5 px side margins.
                homeCustomedDot = new ImageView(context);
                if (i == 0) {
                    homeCustomedDot.setBackgroundResource(R.drawable.shape_index_banner_customed_s);
                } else {
                    homeCustomedDot.setBackgroundResource(R.drawable.shape_index_banner_top_h);
                }
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(23, 6);
                lp.setMargins(5, 0, 5, 0);
                homeCustomedDot.setLayoutParams(lp);
                homeCustomedDotData.add(homeCustomedDot);
            }
        }


        int cSize = CommonUtil.getWidthForScreen(new SoftReference<>(context), null, null, null);
        int cSize2 = cSize / 2;

        // Notified after both page and dot lists are rebuilt, so the pager sees the new pages
        // together.
        homeCustomedAdapter.notifyDataSetChanged();

        LogUtils.e("kkk", "...热门定制:" + URLAPI.index_customed + "?page=1&pagesize=5");
        // Hot customs load only the first page of 5 items.
        HttpActionImpl.getInstance().get_Action(getActivity(), URLAPI.index_customed + "?page=1&pagesize=5",
                false, new ResponseSimpleListener() {
                    @Override
                    public void onSuccess(String result) {
                        LogUtils.e(TAG, "...热门定制:" + result);

                        HomeHotCustomBean homeHotCustomBean =
                                JsonUtil.getInstance().jsonObj(result, HomeHotCustomBean.class);
                        // A null bean or null data keeps the old items; non-null data with an
                        // empty list clears them.
                        HomeHotCustomBean.DataBean hcData = homeHotCustomBean == null ? null : homeHotCustomBean.getData();
                        if (homeHotCustomBean == null || hcData == null) {
                            return;
                        }
                        homeCustomData.clear();
                        if (hcData.getList() != null && hcData.getList().size() > 0) {
                            homeCustomData.addAll(hcData.getList());
                        }
                        homeCustomAdapter.notifyDataSetChanged();


                    }

                    @Override
                    public void onFailure(String e) {
                    }
                });
    }

    private void loadYouPinTop10() {
        // Fills the top-10 grid from its own endpoint.
        HttpActionImpl.getInstance().get_Action(getActivity(), URLAPI.get_youpin_top10, false,
                new ResponseSimpleListener() {
                    @Override
                    public void onSuccess(String result) {
                        LogUtils.e(TAG, "...get_youpin_top10:" + result);
                        YouPinTop10Bean youPinTop10Bean =
                                JsonUtil.getInstance().jsonObj(result, YouPinTop10Bean.class);
                        // Only a non-empty list replaces the grid, so an empty response keeps
                        // earlier items visible.
                        if (youPinTop10Bean.getData() != null) {
                            List<YouPinTop10Bean.DataBean.ListBean> list = youPinTop10Bean.getData().getList();
                            if (list != null && list.size() > 0) {
                                youPinTop10.clear();
                                youPinTop10.addAll(list);
                                youPinProductCommonAdapter.notifyDataSetChanged();
                            }

                        }


                    }

                    @Override
                    public void onFailure(String e) {
                    }
                });
    }

    private void loadShiLinXianPin() {

        // Uses the same response bean as the top-10 load but fills the second grid.
        HttpActionImpl.getInstance().get_Action(getActivity(), URLAPI.get_shiling_xianpin, false,
                new ResponseSimpleListener() {
                    @Override
                    public void onSuccess(String result) {
                        LogUtils.e(TAG, "...get_shiling_xianpin:" + result);
                        YouPinTop10Bean youPinTop10Bean =
                                JsonUtil.getInstance().jsonObj(result, YouPinTop10Bean.class);
                        if (youPinTop10Bean.getData() != null) {
                            List<YouPinTop10Bean.DataBean.ListBean> list = youPinTop10Bean.getData().getList();
                            // As with the top-10 grid, an empty list leaves the current items in
                            // place.
                            if (list != null && list.size() > 0) {
                                shilingList.clear();
                                shilingList.addAll(list);

                                shilingAdapter.notifyDataSetChanged();
                            }

                        }


                    }

                    @Override
                    public void onFailure(String e) {
                    }
                });
    }

    /**
     * Loads one page of goods for a tag using the page and pageSize fields; page 1 replaces the
     * list body and later pages append to it.
     */
    private void loadRecommend(String goodsTags) {
        dialogShow();

        HttpActionImpl.getInstance().get_ActionLogin(getActivity(),
                URLAPI.youpin_goods_page + "?page=" + page + "&pagesize=" + pageSize + "&goods_tags=" + goodsTags,
                false, new ResponseLoginListener() {
                    @Override
                    public void onSuccess(String result) {
                        // Spinners are stopped before parsing, so they stop even when the response
                        // cannot be used.
                        rlv.stopRefresh(true);
                        rlv.stopLoadMore();
                        dialogDismiss();
                        LogUtils.e(TAG, "...推荐:" + result);

                        HomeRecommendBean homeRecommendBean =
                                JsonUtil.getInstance().jsonObj(result, HomeRecommendBean.class);
                        if (homeRecommendBean == null || homeRecommendBean.getData() == null) {
                            return;
                        }
                        // page and totalpage follow the server's reported values, not the
                        // requested ones.
                        page = homeRecommendBean.getData().getCurrPage();
                        totalpage = homeRecommendBean.getData().getTotalPage();
                        List<HomeRecommendBean.DataBean.ListBean> list
                                = homeRecommendBean.getData().getList();
                        // A missing list is treated as empty so addAll below still runs.
                        if (list == null || list.size() == 0) {
                            list = new ArrayList<>();
                        }
                        // Example: totalpage 3 and page 1 clears the old goods and enables
                        // load-more; a later onLoadMore asks for page 2, which is appended.
                        if (page == 1) {
                            homeRecommendData.clear();
                            if (totalpage > page) {
                                rlv.setLoadMore(true);
                            }
                        }
                        homeRecommendData.addAll(list);
                        homeRecommendAdapter.notifyDataSetChanged();

                    }

                    @Override
                    public void onFailure(String e) {
                        dialogDismiss();

                        rlv.stopRefresh(false);
                        rlv.stopLoadMore();
                        // Undoes the increment from onLoadMore, so a failed page 3 request leaves
                        // page at 2 and the next load-more asks for 3 again.
                        if (page > 1) page--;
                    }

                    // Login is required for this request; spinners stop and page is left as it
                    // was.
                    @Override
                    public void onLogin(String msg) {
                        dialogDismiss();
                        rlv.stopRefresh(false);
                        rlv.stopLoadMore();
                    }
                });

    }

    private void loadLimitTime() {

        // Requests flash-sale goods with is_pregnant set to 0.
        HttpActionImpl.getInstance().get_Action(getActivity(), URLAPI.index_limit_time2 + "?is_pregnant=" + 0, false,
                new ResponseSimpleListener() {
                    @Override
                    public void onSuccess(String result) {
                        LogUtils.e(TAG, "...限时:" + result);
                        HomeLimitTimesBean homeLimitTimesBean =
                                JsonUtil.getInstance().jsonObj(result, HomeLimitTimesBean.class);
                        if (homeLimitTimesBean == null || homeLimitTimesBean.getData() == null) {
                            return;
                        }

                        // The left label shows the session's start hour from the response.
                        tvLimitTimeLeft.setText(homeLimitTimesBean.getData().getSession_start() + "点场");
                        downTime = homeLimitTimesBean.getData().getTime();

                        // Example: a time of 3600 builds a 3,600,000 ms timer ticking every 1000
                        // ms on the right label.
                        if (downTime > 0) {
                            tvLimitTimeRight.setVisibility(View.VISIBLE);
                            // Any earlier timer is cancelled first so two timers never drive the
                            // same label.
                            if (homeDownTimer != null) {
                                homeDownTimer.cancel();
                                homeDownTimer = null;
                            }
                            homeDownTimer = new HomeDownTimer(downTime * 1000L,
                                    1000, context, tvLimitTimeRight);
                            // When the timer asks for a refresh, the whole load runs again and
                            // starts the next session's timer.
                            homeDownTimer.setDoActionInterface(new HomeDownTimer.DoActionInterface() {
                                @Override
                                public void doRefreshAction() {
                                    loadLimitTime();
                                }
                            });
                            homeDownTimer.start();
                        } else {
                            // Zero or negative time shows a zeroed clock and no timer is started.
                            tvLimitTimeRight.setText("00:00:00");
                        }
                        //限时抢购条目最多10条
                        homeLimitTimeData.clear();
                        if (homeLimitTimesBean.getData().getLimit_goods() != null
                                && homeLimitTimesBean.getData().getLimit_goods().size() > 0) {
                            int count;
                            // Example: 14 goods from the server show 10; 6 goods show all 6.
                            if (homeLimitTimesBean.getData().getLimit_goods().size() > 10) {
                                count = 10;
                            } else {
                                count = homeLimitTimesBean.getData().getLimit_goods().size();
                            }
                            for (int i = 0; i < count; i++) {
                                homeLimitTimeData.add(homeLimitTimesBean.getData().getLimit_goods().get(i));
                            }
                            if (llLimitTime.getVisibility() != View.VISIBLE) {
                                llLimitTime.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // With no goods the whole flash-sale section is hidden; it is shown
                            // again once goods arrive.
                            llLimitTime.setVisibility(View.GONE);
                        }
                        // The click action is an empty callback and is set again on every
                        // response.
                        homeLimitTimeAdapter.setDoActionInterface(new HomeLimitTimeAdapter.DoActionInterface() {
                            @Override
                            public void doChoseAction(int pos) {
                            }
                        });
                        homeLimitTimeAdapter.notifyDataSetChanged();

                    }

                    @Override
                    public void onFailure(String e) {
                    }
                });
    }

    private void loadFlipper() {

        HttpActionImpl.getInstance().get_Action(getActivity(), URLAPI.index_flipper, false, new ResponseSimpleListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e(TAG, "...flipper:" + result);

                HomeFlipperBean homeFlipperBean =
                        JsonUtil.getInstance().jsonObj(result, HomeFlipperBean.class);

                // Both lists are cleared on every successful response, so an empty response
                // empties the flipper.
                homeFlipperData.clear();
                homeFlipperDatas.clear();
                if (homeFlipperBean.getData() != null && homeFlipperBean.getData().size() > 0) {
                    homeFlipperDatas.addAll(homeFlipperBean.getData());
                    for (int i = 0; i < homeFlipperBean.getData().size(); i++) {
                        homeFlipperData.add(homeFlipperBean.getData().get(i).getTitle());
                    }
                }

                // setFlipperView builds a fresh adapter each time rather than notifying the old
                // one.
                setFlipperView();
            }

            @Override
            public void onFailure(String e) {
            }
        });
    }

    private void loadCate() {
        //分类
        homeCateData.clear();
        homeCateData.addAll(DataCenter.getHomeCateData());
        homeCateAdapter.notifyDataSetChanged();

    }

    private void setFlipperView() {

        // Row height is 32/375 of screen width, for example 1080 * 32 / 375 = 92 px.
        LinearLayout.LayoutParams flipperParams = new LinearLayout.LayoutParams(AppInfoHelper.getPhoneWidth(context),
                AppInfoHelper.getPhoneWidth(context) * 32 / 375);

        homeFlipperAdapter = new HomeFlipperAdapter(context, homeFlipperData, flipperParams);
        mFlipperView.setAdapter(homeFlipperAdapter);
        // Items flip every 3000 ms with the push-from-bottom animations.
        mFlipperView.setFlipInterval(3000);
        mFlipperView.setInAnimation(context, R.anim.push_bottom_in);
        mFlipperView.setOutAnimation(context, R.anim.push_bottom_out);
        mFlipperView.setOnFlipperViewItemClickListener(new AlleyFlipperView.OnFlipperViewItemClickListener() {
            @Override
            public void onItemClick(int position, Object data) {
                // Items whose article id is rejected by SomeUtil.isStrNormal do nothing; the rest
                // open the article page in BrowserActivity.
                if (SomeUtil.isStrNormal(homeFlipperDatas.get(position).getArticleId())) {
                    return;
                }
                Intent intent = new Intent(context, BrowserActivity.class);
                intent.putExtra("title", homeFlipperDatas.get(position).getTitle());
                intent.putExtra("url", URLAPI.index_article_detail + homeFlipperDatas.get(position).getArticleId());
                startActivity(intent);
            }
        });
    }

    private void mListener() {
        // The position is reduced by one before reading homeBannerTopList, so the listener's
        // positions are treated as starting at 1.
        banner.setOnBannerClickListener(new OnBannerClickListener() {
            @Override
            public void OnBannerClick(int position) {
                LogUtils.e("kkk", "...banner:" + homeBannerTopList.get(position - 1).getAdLink());
                HYHUtil.bannerRouter(context, homeBannerTopList.get(position - 1).getAdInnerType(),
                        homeBannerTopList.get(position - 1).getAdInnerId(), homeBannerTopList.get(position - 1).getAdLink());
            }
        });


        //刷新和加载更多
        rlv.setLFRecyclerViewListener(new LFRecyclerView.LFRecyclerViewListener() {

            @Override
            public void onRefresh() {
                // Refresh resets paging and reruns every section load, so the tag goods come back
                // at page 1 through getTopicType.
                page = 1;//刷新之后就会变成第一页
                mLoad();
            }

            @Override
            public void onLoadMore() {
                // Example: at page 2 of 3 this asks for page 3; at page 3 of 3 it only shows the
                // no-more-data text.
                if (page < totalpage) {
                    page++;

                    loadRecommend(currentType);
                } else {
                    rlv.setNoDateShow("已没有更多数据");
                }
            }
        });

        // The search bar and the search icon open the same search screen with fromtag 3.
        rlSearchBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, HomeSearchActivity.class);
                intent.putExtra("fromtag", 3);
                startActivity(intent);
            }
        });
        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, HomeSearchActivity.class);
                intent.putExtra("fromtag", 3);
                startActivity(intent);

            }
        });
        // QR scanning is handled by MainActivity, so this also needs the host to be MainActivity.
        ivScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) context).mQRCode();

            }
        });

        // The message area opens the cart screen.
        rlMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), CartActivity.class);
                startActivity(intent);
            }
        });

        llReturnTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moveTop();
            }
        });
        // The four top blocks share one listener that tells them apart by view id.
        llTopRecommend1.setOnClickListener(listener);
        llTopRecommend2.setOnClickListener(listener);
        llTopRecommend3.setOnClickListener(listener);
        llTopRecommend4.setOnClickListener(listener);
        // Both flash-sale labels are routed to this fragment's onClick.
        tvLimitTimeLeft.setOnClickListener(this);
        tvLimitTimeRight.setOnClickListener(this);
        mgvLimitTime.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A position equal to the list size, one past the last goods item, opens the full
                // flash-sale list; other positions open that item's details with its spec id.
                if (position == homeLimitTimeData.size()) {
                    Intent intent = new Intent(context, TimeLimitActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(context, GoodDetailActivity.class);
                    intent.putExtra("good_id", homeLimitTimeData.get(position).getGoods_id());
                    intent.putExtra("store_id", homeLimitTimeData.get(position).getStore_id());
                    intent.putExtra("spec_item_id", homeLimitTimeData.get(position).getSpec_item_id());
                    startActivity(intent);
                }
            }
        });

    }

    /**
     * Loads the tag list for the tab strip, then loads goods for the first tag. On refresh it only
     * reloads the selected tag's goods when the strip already holds as many names as the loaded
     * types, so the selected tab is kept.
     */
    private void getTopicType() {
        // The strip already holds names and their count matches the loaded types, so only the
        // selected tag's goods are reloaded, for example 3 names and 3 types.
        if (cateNames != null && cateNames.size() != 0) {
            if (youPinTypeBean != null) {
                if (youPinTypeBean.getData() != null) {
                    if (youPinTypeBean.getData().size() == cateNames.size()) {
                        loadRecommend(currentType);
                        return;
                    }
                }
            }

        }
        HttpActionImpl.getInstance().get_Action(getActivity(), URLAPI.query_goods_tags_list, false,
                new ResponseSimpleListener() {
                    @Override
                    public void onSuccess(String result) {
                        youPinTypeBean = JsonUtil.getInstance().jsonObj(result, YouPinTypeBean.class);

                        if (youPinTypeBean != null) {
                            if (youPinTypeBean.getData() != null && youPinTypeBean.getData().size() > 0) {
                                if (cateNames != null && cateNames.size() > 0) {
                                    // Old names are cleared before refilling so the strip does not
                                    // show duplicates after a reload.
                                    cateNames.clear();
                                }
                                for (int j = 0; j < youPinTypeBean.getData().size(); j++) {
                                    cateNames.add(youPinTypeBean.getData().get(j).getName());
                                }
                                //根据cateName的集合刷新adapter视图
                                rsts.setNotifyDataSetChanged(cateNames);
                                // A new tag list always resets the selection to the first tab and
                                // loads its goods.
                                currentItem = 0;
                                rsts.setCurrentItem(currentItem);
                                //导航条第一页的数据请求
                                loadRecommend(currentType = youPinTypeBean.getData().get(0).getId() + "");

                            }
                        }

                    }

                    @Override
                    public void onFailure(String e) {
                        // Only the dialog is closed on failure; the strip keeps whatever names it
                        // had.
                        dialogDismiss();
                    }
                });
    }

    public void moveTop() {
        // Scrolls back to position 0, where the header sits.
        rlv.smoothScrollToPosition(0);
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    public void msgStyle(int i, String s) {
    }

    public void onShow() {
    }


    @Override
    public void onResume() {
        super.onResume();
        onShow();
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_limit_time_left:
            case R.id.tv_limit_time_right:
                // The labels open the full flash-sale list only while at least one flash-sale item
                // is loaded.
                if (homeLimitTimeData != null && homeLimitTimeData.size() > 0) {
                    Intent intent = new Intent(context, TimeLimitActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Auto-play is stopped and the countdown cancelled so neither keeps running or calls back
        // after the fragment is destroyed.
        if (banner != null) {
            banner.stopAutoPlay();
        }
        if (homeDownTimer != null) {
            homeDownTimer.cancel();
            homeDownTimer = null;
        }
    }


    /**
     * Current goods page; onLoadMore raises it, a failed request lowers it again, and each
     * response overwrites it with the server's page.
     */
    private int page = 1;
    /**
     * Goods are requested 100 per page.
     */
    private int pageSize = 100;
    private HomeCommonTitleView cv_hot_goods;
    private int loadCount = 0;
    /**
     * Type code for the recommendation list in doAddCart; any value other than 0 and 1 selects
     * that list.
     */
    int bottomList = 888;
    /**
     * Each of the four top blocks opens BrowserActivity on the same recommend URL with ids 0 to 3.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_top_recommend1:
                    Intent intent = new Intent(context, BrowserActivity.class);
                    intent.putExtra("title", "海优禾");
                    intent.putExtra("url", URLAPI.index_top_recomment + "?id=0");
                    startActivity(intent);
                    break;
                case R.id.ll_top_recommend2:
                    Intent intent1 = new Intent(context, BrowserActivity.class);
                    intent1.putExtra("title", "海优禾");
                    intent1.putExtra("url", URLAPI.index_top_recomment + "?id=1");
                    startActivity(intent1);

                    break;
                case R.id.ll_top_recommend3:
                    Intent intent2 = new Intent(context, BrowserActivity.class);
                    intent2.putExtra("title", "海优禾");
                    intent2.putExtra("url", URLAPI.index_top_recomment + "?id=2");
                    startActivity(intent2);
                    break;
                case R.id.ll_top_recommend4:
                    Intent intent3 = new Intent(context, BrowserActivity.class);
                    intent3.putExtra("title", "海优禾");
                    intent3.putExtra("url", URLAPI.index_top_recomment + "?id=3");
                    startActivity(intent3);
                    break;
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife binding made in onCreateView.
        unbinder.unbind();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment is shown again, message state is refreshed through
        // CommonMethodBusinessUtils.
        if (!hidden) {
            CommonMethodBusinessUtils.refreshMsg(getContext());
        }
    }

    /**
     * Updates the cart badge: when SomeUtil.isStrNormal accepts the token the badge is hidden
     * without a request; otherwise the cart count is fetched.
     */
    public void mRefreshCart() {
        if (SomeUtil.isStrNormal(LoginHelper.getToken())) {
            vPrompt.setVisibility(View.GONE);
        } else {
            HttpActionImpl.getInstance().get_ActionLogin(context, URLAPI.index_cart_num + "?token=" + LoginHelper.getToken(), false, new ResponseLoginListener() {
                @Override
                public void onSuccess(String info) {
                    JsonUtil.getInstance();
                    IndexCartNumBean indexCartNumBean = JsonUtil.jsonObj(info, IndexCartNumBean.class);
                    if (indexCartNumBean == null) {
                        vPrompt.setVisibility(View.GONE);
                        return;
                    }
                    // The count is parsed with 0 as the fallback, so "3" shows 3 while a
                    // non-number or 0 hides the badge.
                    int num = SomeUtil.strToInt(indexCartNumBean.getData(), 0);
                    if (num > 0) {
                        vPrompt.setText(String.valueOf(num));
                        vPrompt.setVisibility(View.VISIBLE);
                    } else {
                        vPrompt.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onLogin(String e) {
                    // A login-required answer hides the badge, while a plain failure leaves it as
                    // it was.
                    vPrompt.setVisibility(View.GONE);
                }

                @Override
                public void onFailure(String e) {

                }
            });
        }
    }

    /*
     * banner
     *
     * */
    public static class BanGlideImageLoader extends ImageLoader {

        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // Each item given to setImages arrives here as path, and its toString() is what Glide
            // loads, so list items must render as an image address.
            Glide.with(context).load(path.toString()).centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.mipmap.icon_default)
                    .crossFade().into(imageView);
        }
    }

    /**
     * Shows the second banner from the given list, turning every 5000 ms.
     */
    public void setBanner(List<com.valvavan.nybtc.newpage.bean.data.Banner> list) {
        banner_youpin.setBannerStyle(1);
        banner_youpin.setScaleType(7);
        banner_youpin.setImageLoader(new BanGlideImageLoader());
        banner_youpin.setImages(list);
        banner_youpin.setDelayTime(5000);
        banner_youpin.setIndicatorGravity(6);
        banner_youpin.start();
        // As with the top banner, the position is reduced by one before indexing list, so
        // positions are treated as starting at 1.
        banner_youpin.setOnBannerClickListener(position -> {
            HYHUtil.bannerRouter(getContext(), list.get(position - 1).getAdInnerType(),
                    list.get(position - 1).getAdInnerId(), list.get(position - 1).getAdLink());
        });
    }
}
