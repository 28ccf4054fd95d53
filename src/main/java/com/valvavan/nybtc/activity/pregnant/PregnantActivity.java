/*
 * Builds a scrolling shop screen whose header holds a top carousel, a five-entry category grid,
 * four promotion tiles, a flash-sale strip with a countdown and a paged middle banner, above a
 * paged list of recommended goods. onCreate runs mInit, then mLoad, then mListener. mInit inflates
 * the header and wires adapters to lists owned by the activity. mLoad fills those lists, and all
 * but the category loader do it through asynchronous GET callbacks that may finish in any order.
 * Pull-to-refresh resets the page counter and reruns every loader. Load-more fetches only the next
 * recommendation page. Each request that filters by section adds is_pregnant=1, and tapping a
 * goods row's add button posts it to the cart.
 */
package com.valvavan.nybtc.activity.pregnant;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.valvavan.nybtc.R;
import com.valvavan.nybtc.abase.BaseActivity;
import com.valvavan.nybtc.activity.good.GoodDetailActivity;
import com.valvavan.nybtc.activity.home.GoodShopRecommendActivity;
import com.valvavan.nybtc.activity.home.HomeGoodsListActivity;
import com.valvavan.nybtc.activity.home.SeasonFoodActivity;
import com.valvavan.nybtc.activity.home.TimeLimitActivity;
import com.valvavan.nybtc.activity.home.VoucherCenterActivity;
import com.valvavan.nybtc.activity.search.HomeSearchActivity;
import com.valvavan.nybtc.adapter.HomeBannerPageAdapter;
import com.valvavan.nybtc.adapter.HomeCateAdapter;
import com.valvavan.nybtc.adapter.HomeLimitTimeAdapter;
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
import com.valvavan.nybtc.util.CommonUtil;
import com.valvavan.nybtc.util.HYHUtil;
import com.valvavan.nybtc.util.JsonUtil;
import com.valvavan.nybtc.util.LogUtils;
import com.valvavan.nybtc.util.SomeUtil;
import com.valvavan.nybtc.util.StatusBarutils;
import com.valvavan.nybtc.view.HomeCenterBannerTransformer;
import com.valvavan.nybtc.view.HorizontalListViewQ;
import com.valvavan.nybtc.view.MGridView;
import com.valvavan.nybtc.vo.HomeBannerBean;
import com.valvavan.nybtc.vo.HomeCateBean;
import com.valvavan.nybtc.vo.HomeFourBean;
import com.valvavan.nybtc.vo.HomeLimitTimesBean;
import com.valvavan.nybtc.vo.HomeRecommendBean;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerClickListener;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.leefeng.lfrecyclerview.LFRecyclerView;

/**
 * Activity whose views are bound by ButterKnife from getLayoutId's layout. The header views are
 * looked up by hand in mInit because they live in a separately inflated layout handed to the
 * recycler view as its header.
 */
public class PregnantActivity extends BaseActivity {

    /**
     * Log tag passed to every LogUtils call that dumps a raw server response.
     */
    private String TAG = "pregnantActivity";

    @BindView(R.id.rlv)
    LFRecyclerView rlv;
    @BindView(R.id.iv_back)
    TextView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_title)
    LinearLayout ivTitle;
    @BindView(R.id.ll_return_top)
    LinearLayout llReturnTop;
    @BindView(R.id.rl_title)
    LinearLayout rlTitle;
    LinearLayout llEmpty;
    ImageView ivEmpty;
    TextView tvEmpty;
    @BindView(R.id.v_statusbarh)
    View vStatusbarh;
    //头部
    private View headView;
    private RelativeLayout rlBanner;
    private Banner banner;//banner
    private RelativeLayout rlSearch;//搜索
    //运营活动
    private TextView tvRecommend1Title;
    private TextView tvRecommend1Tips;
    private ImageView ivRecommend1Img1;
    private ImageView ivRecommend1Img2;
    private LinearLayout llRecommend1;

    private TextView tvRecommend2Title;
    private TextView tvRecommend2Tips;
    private ImageView ivRecommend2Img1;
    private ImageView ivRecommend2Img2;
    private LinearLayout llRecommend2;

    private TextView tvRecommend3Title;
    private TextView tvRecommend3Tips;
    private ImageView ivRecommend3Img1;
    private ImageView ivRecommend3Img2;
    private LinearLayout llRecommend3;

    private TextView tvRecommend4Title;
    private TextView tvRecommend4Tips;
    private ImageView ivRecommend4Img1;
    private ImageView ivRecommend4Img2;
    private LinearLayout llRecommend4;

    private LinearLayout llRecommend;

    private MGridView mgvCate;//分类
    private HomeCateAdapter homeCateAdapter;
    /**
     * Backing list shared with homeCateAdapter; loadCate replaces its contents and notifies the
     * adapter.
     */
    private List<HomeCateBean> homeCateData = new ArrayList<>();

    //限时抢购
    private TextView tvLimitTimeLeft;
    private TextView tvLimitTimeRight;
    private HorizontalListViewQ mgvLimitTime;
    /**
     * The running countdown for the current flash-sale session; loadLimitTime cancels any previous
     * one before creating the next, and onDestroy cancels it too.
     */
    private HomeDownTimer homeDownTimer;
    /**
     * Seconds left in the flash-sale session; the initial value is always overwritten by the
     * server's time before any timer uses it.
     */
    private int downTime = 4500;
    private HomeLimitTimeAdapter homeLimitTimeAdapter;
    /**
     * Flash-sale goods shown in the horizontal strip, capped at ten entries by loadLimitTime.
     */
    private List<HomeLimitTimesBean.DataBean.LimitGoodsBean> homeLimitTimeData = new ArrayList<>();

    //中间banner
    private List<View> homeBannerPageList = new ArrayList<>();
    private HomeBannerPageAdapter homeBannerPageAdapter;
    private List<ImageView> homeBannerPageDotData = new ArrayList<>();
    private ImageView homeBannerPageDot;

    //热门定制
    private MGridView mgvTopic;//定制专区
    private LinearLayout llCustomizedMore;//更多定制
    private LinearLayout llTopicMore;//更多专题
    private ViewPager vpCustomizedBanner;//定制banner图ViewPage
    private LinearLayout llCustomizedPoint;

    private ViewPager vpCenterBanner;//定制banner图ViewPage
    private LinearLayout llCenterPoint;
    private LinearLayout llFiveCate;

    /**
     * Middle-banner entries in page order; the page click callback indexes it with the tapped page
     * number.
     */
    private List<HomeBannerBean.DataBean> homeCenterBannerData = new ArrayList<>();
    /**
     * Top carousel entries; images holds their ad codes in the same order, which the Banner
     * displays.
     */
    private List<HomeBannerBean.DataBean> homeBannerTopList = new ArrayList<>();
    private List<String> images = new ArrayList<>();
    private List<Integer> imageInt = new ArrayList<>();

    private List<HomeRecommendBean.DataBean.ListBean> homeRecommendData = new ArrayList<>();
    private HomeRecommendAdapter homeRecommendAdapter;
    private LinearLayout llLimitTime;
    /**
     * Recommendation page to request next; reset to 1 on refresh, raised by load-more, and lowered
     * again when a load-more request fails.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * Activity ids for promotion tiles 3 and 4, stored by loadFour and sent as operate_id when
     * those tiles are tapped.
     */
    private String operate3Id = "";
    private String operate4Id = "";
    /**
     * Appended as is_pregnant to the promotion and recommendation queries.
     */
    private int isPregnant = 1;

    /**
     * Window Y of the title bar's bottom edge, recomputed on every scroll event.
     */
    private int titleBottomY = 0;

    /**
     * Window Y of the header's category row, recomputed on every scroll event and compared with
     * titleBottomY.
     */
    private int cateTopY = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: mLoad's callbacks write into adapters and views created in mInit, and
        // mListener attaches handlers to header views that only exist after mInit.
        super.onCreate(savedInstanceState);
        mInit();
        mLoad();
        mListener();
    }


    /**
     * Builds the header, sizes its parts relative to the screen width, and connects every adapter
     * and callback to its backing list before any data arrives.
     */
    private void mInit() {
        int h = StatusBarutils.getStatusBarH(new SoftReference<Context>(this));
        //状态栏高度设置
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, h);
        vStatusbarh.setLayoutParams(layoutParams);
        headView = getLayoutInflater().inflate(R.layout.header_pregnant, null);
        rlBanner = (RelativeLayout) headView.findViewById(R.id.rl_banner);
        banner = (Banner) headView.findViewById(R.id.banner);
        rlSearch = (RelativeLayout) headView.findViewById(R.id.rl_search);
        tvRecommend1Title = (TextView) headView.findViewById(R.id.tv_recommend1_title);
        tvRecommend1Tips = (TextView) headView.findViewById(R.id.tv_recommend1_tips);
        ivRecommend1Img1 = (ImageView) headView.findViewById(R.id.iv_recommend1_img1);
        ivRecommend1Img2 = (ImageView) headView.findViewById(R.id.iv_recommend1_img2);
        llRecommend1 = (LinearLayout) headView.findViewById(R.id.ll_recommend1);

        tvRecommend2Title = (TextView) headView.findViewById(R.id.tv_recommend2_title);
        tvRecommend2Tips = (TextView) headView.findViewById(R.id.tv_recommend2_tips);
        ivRecommend2Img1 = (ImageView) headView.findViewById(R.id.iv_recommend2_img1);
        ivRecommend2Img2 = (ImageView) headView.findViewById(R.id.iv_recommend2_img2);
        llRecommend2 = (LinearLayout) headView.findViewById(R.id.ll_recommend2);

        tvRecommend3Title = (TextView) headView.findViewById(R.id.tv_recommend3_title);
        tvRecommend3Tips = (TextView) headView.findViewById(R.id.tv_recommend3_tips);
        ivRecommend3Img1 = (ImageView) headView.findViewById(R.id.iv_recommend3_img1);
        ivRecommend3Img2 = (ImageView) headView.findViewById(R.id.iv_recommend3_img2);
        llRecommend3 = (LinearLayout) headView.findViewById(R.id.ll_recommend3);

        tvRecommend4Title = (TextView) headView.findViewById(R.id.tv_recommend4_title);
        tvRecommend4Tips = (TextView) headView.findViewById(R.id.tv_recommend4_tips);
        ivRecommend4Img1 = (ImageView) headView.findViewById(R.id.iv_recommend4_img1);
        ivRecommend4Img2 = (ImageView) headView.findViewById(R.id.iv_recommend4_img2);
        llRecommend4 = (LinearLayout) headView.findViewById(R.id.ll_recommend4);

        llRecommend = (LinearLayout) headView.findViewById(R.id.ll_recommend);
        mgvCate = (MGridView) headView.findViewById(R.id.mgv_cate);
        tvLimitTimeLeft = (TextView) headView.findViewById(R.id.tv_limit_time_left);
        tvLimitTimeRight = (TextView) headView.findViewById(R.id.tv_limit_time_right);
        mgvLimitTime = (HorizontalListViewQ) headView.findViewById(R.id.mgv_limit_time);
        //热门定制
        mgvTopic = (MGridView) headView.findViewById(R.id.mgv_topic);
        llCustomizedMore = (LinearLayout) headView.findViewById(R.id.ll_customized_more);
        llTopicMore = (LinearLayout) headView.findViewById(R.id.ll_topic_more);
        llFiveCate = (LinearLayout) headView.findViewById(R.id.ll_five_cate);

        vpCenterBanner = (ViewPager) headView.findViewById(R.id.vp_center_banner);
        vpCustomizedBanner = (ViewPager) headView.findViewById(R.id.vp_customized_banner);
        llCenterPoint = (LinearLayout) headView.findViewById(R.id.ll_center_point);
        llCustomizedPoint = (LinearLayout) headView.findViewById(R.id.ll_customized_point);
        llLimitTime = (LinearLayout) headView.findViewById(R.id.ll_limit_time);

        // Category icons are square and scaled to 40/375 of the screen width; on a 1080 px wide
        // screen, 1080 * 40 / 375 = 115 px after integer division.
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(AppInfoHelper.getPhoneWidth(PregnantActivity.this) * 40 / 375, AppInfoHelper.getPhoneWidth(PregnantActivity.this) * 40 / 375);
        homeCateAdapter = new HomeCateAdapter(PregnantActivity.this, homeCateData, layoutParams1);
        homeCateAdapter.setDoActionInterface(new HomeCateAdapter.DoActionInterface() {
            @Override
            public void doChoseAction(int num) {
                switch (num) {
                    case 0://精选专区
                        Intent intent = new Intent(PregnantActivity.this, HomeGoodsListActivity.class);
                        intent.putExtra("title", "精选专区");
                        intent.putExtra("is_pregnant", 1);
                        startActivity(intent);
                        break;
                    case 1://当季美食
                        Intent intent1 = new Intent(PregnantActivity.this, SeasonFoodActivity.class);
                        intent1.putExtra("title", homeCateData.get(num).getName());
                        intent1.putExtra("from", 1);
                        startActivity(intent1);
                        break;
                    case 2://包邮专区
                        Intent intent2 = new Intent(PregnantActivity.this, HomeGoodsListActivity.class);
                        intent2.putExtra("title", "包邮专区");
                        intent2.putExtra("from", 2);
                        intent2.putExtra("is_pregnant", 1);
                        startActivity(intent2);
                        break;
                    case 3://领券中心
                        Intent intent3 = new Intent(PregnantActivity.this, VoucherCenterActivity.class);
                        intent3.putExtra("from", 1);
                        startActivity(intent3);
                        break;
                    case 4://分类
                        Intent intent4 = new Intent(PregnantActivity.this, PregnantCateActivity.class);
                        startActivity(intent4);
                        break;
                }
            }
        });
        mgvCate.setAdapter(homeCateAdapter);

        // Strip height is an item width computed by CommonUtil from the screen plus 72 dp
        // converted to pixels, so one row of goods fits without clipping.
        int width = CommonUtil.getWidthForScreen(new SoftReference<Context>(PregnantActivity.this), new SoftReference<Float>(18f), new SoftReference<Float>(2f), new SoftReference<Float>(7f));
        int height = CommonUtil.dip2px(new SoftReference<Context>(PregnantActivity.this), new SoftReference<Float>(72f));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, width + height);
        mgvLimitTime.setLayoutParams(params);
        homeLimitTimeAdapter = new HomeLimitTimeAdapter(PregnantActivity.this, homeLimitTimeData);
        mgvLimitTime.setAdapter(homeLimitTimeAdapter);

        //中间banner初始化
        homeBannerPageAdapter = new HomeBannerPageAdapter(homeBannerPageList);
        vpCenterBanner.setAdapter(homeBannerPageAdapter);
        //从pager的当前页两边,开始预加载加载View的数量
        vpCenterBanner.setOffscreenPageLimit(3);
        vpCenterBanner.setPageTransformer(true, new HomeCenterBannerTransformer());
        homeBannerPageAdapter.setDoHomeBannerPage(new HomeBannerPageAdapter.DoHomeBannerPage() {
            @Override
            public void doChooseItem(int num) {
                LogUtils.e("kkk", "...点击:" + homeCenterBannerData.get(num).getAdName());
                if (homeCenterBannerData != null && homeCenterBannerData.size() > 0) {
                    HYHUtil.bannerRouter(mContext, homeCenterBannerData.get(num).getAdInnerType(), homeCenterBannerData.get(num).getAdInnerId(), homeCenterBannerData.get(num).getAdLink());
                }
            }
        });
        vpCenterBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                int imageIndex = position;
                int size = homeBannerPageDotData.size();
                for (int i = 0; i < size; i++) {
                    homeBannerPageDotData.get(i).setBackgroundResource(R.drawable.shape_index_banner_top_s);
                    if (imageIndex != i) {
                        homeBannerPageDotData.get(i).setBackgroundResource(R.drawable.shape_index_banner_top);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // The top banner is full screen width with a 375:140 aspect; a 1080 px width gives 1080 *
        // 140 / 375 = 403 px height.
        LinearLayout.LayoutParams bannerParam = new LinearLayout.LayoutParams(AppInfoHelper.getPhoneWidth(PregnantActivity.this), AppInfoHelper.getPhoneWidth(PregnantActivity.this) * 140 / 375);
        rlBanner.setLayoutParams(bannerParam);


        // A one-column grid; the span lookup always returns 1, so it lays items out as a plain
        // list.
        GridLayoutManager manager = new GridLayoutManager(this, 1);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position <= 1) {
                    llReturnTop.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(llReturnTop, View.GONE);
                } else {
                    llReturnTop.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(llReturnTop, View.VISIBLE);
                }
                return 1;
            }
        });
        rlv.setLayoutManager(manager);
        // Load-more starts off and is switched on only by loadRecommend once the server reports
        // more pages.
        rlv.setLoadMore(false);
        rlv.setRefresh(true);
        rlv.setNoDateShow("已没有更多数据");

        // The adapter reads homeRecommendData directly, so both callbacks index that list with the
        // row number they receive.
        homeRecommendAdapter = new HomeRecommendAdapter(PregnantActivity.this, homeRecommendData, 2);
        homeRecommendAdapter.setDoActionInterface(new HomeRecommendAdapter.DoActionInterface() {
            @Override
            public void doChoseAction(int num) {
                Intent intent = new Intent(PregnantActivity.this, GoodDetailActivity.class);
                intent.putExtra("good_id", homeRecommendData.get(num).getGoodsId());
                intent.putExtra("store_id", homeRecommendData.get(num).getStoreId());
                startActivity(intent);
            }

            @Override
            public void doAddAction(int num) {
                doAddCart(num);
            }
        });
        rlv.setAdapter(homeRecommendAdapter);
        rlv.setHeaderView(headView);

    }


    /**
     * Fires every section loader; the network ones return asynchronously, and only loadRecommend
     * uses page, so the caller sets page first.
     */
    private void mLoad() {
        loadBanner();
        loadCate();
        loadLimitTime();
        loadCenterBanner();
        loadRecommend();
        loadFour();
    }


    /**
     * Attaches all user-interaction handlers; it runs after mInit because every view it touches is
     * created there.
     */
    private void mListener() {

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
        banner.setOnBannerClickListener(new OnBannerClickListener() {
            @Override
            public void OnBannerClick(int position) {
                HYHUtil.bannerRouter(mContext, homeBannerTopList.get(position - 1).getAdInnerType(), homeBannerTopList.get(position - 1).getAdInnerId(), homeBannerTopList.get(position - 1).getAdLink());
            }
        });
        rlv.setLFRecyclerViewListener(new LFRecyclerView.LFRecyclerViewListener() {
            @Override
            public void onRefresh() {
                page = 1;
                mLoad();
            }

            @Override
            public void onLoadMore() {
                page += 1;
                loadRecommend();
            }
        });
        rlv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int[] location1 = new int[2];
                rlTitle.getLocationInWindow(location1);
                titleBottomY = location1[1] + rlTitle.getHeight();

                int[] location2 = new int[2];
                llFiveCate.getLocationInWindow(location2);
                cateTopY = location2[1];

                if (cateTopY < titleBottomY) {
                    ivTitle.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(ivTitle, View.GONE);
                    tvTitle.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(tvTitle, View.VISIBLE);
                } else {
                    ivTitle.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(ivTitle, View.VISIBLE);
                    tvTitle.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(tvTitle, View.GONE);
                }

            }
        });

        rlSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Intent intent = new Intent(PregnantActivity.this, HomeSearchActivity.class);
                intent.putExtra("fromtag", 5);
                startActivity(intent);
            }
        });

        llReturnTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                moveTop();
            }
        });

        // The four promotion rows are handled by this activity's onClick override, which switches
        // on the view id.
        llRecommend1.setOnClickListener(this);
        llRecommend2.setOnClickListener(this);
        llRecommend3.setOnClickListener(this);
        llRecommend4.setOnClickListener(this);

        mgvLimitTime.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                if (position == homeLimitTimeData.size()) {
                    Intent intent = new Intent(PregnantActivity.this, TimeLimitActivity.class);
                    intent.putExtra("is_pregnant", 1);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(PregnantActivity.this, GoodDetailActivity.class);
                    intent.putExtra("good_id", homeLimitTimeData.get(position).getGoods_id());
                    intent.putExtra("store_id", homeLimitTimeData.get(position).getStore_id());
                    intent.putExtra("isSecKill", 1);
                    startActivity(intent);
                }
            }
        });

    }

    /**
     * Smoothly scrolls the recycler view back to its first position, the header.
     */
    public void moveTop() {
        rlv.smoothScrollToPosition(0);
    }

    @Override
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        super.onClick(view);
        Intent intent;
        switch (view.getId()) {
            case R.id.ll_recommend1:
                intent = new Intent(PregnantActivity.this, GoodShopRecommendActivity.class);
                intent.putExtra("title", tvRecommend1Title.getText().toString());
                intent.putExtra("is_pregnant", 1);
                startActivity(intent);
                break;
            case R.id.ll_recommend2:
                intent = new Intent(PregnantActivity.this, SeasonFoodActivity.class);
                intent.putExtra("title", tvRecommend2Title.getText().toString());
                intent.putExtra("from", 1);
                startActivity(intent);

                break;
            case R.id.ll_recommend3:
                if (!SomeUtil.isStrNormal(operate3Id)) {
                    intent = new Intent(PregnantActivity.this, GoodShopRecommendActivity.class);
                    intent.putExtra("title", tvRecommend3Title.getText().toString());
                    intent.putExtra("modular", 2);
                    intent.putExtra("operate_id", operate3Id);
                    intent.putExtra("is_pregnant", 1);
                    startActivity(intent);
                }
                break;

            case R.id.ll_recommend4:
                if (!SomeUtil.isStrNormal(operate4Id)) {
                    intent = new Intent(PregnantActivity.this, GoodShopRecommendActivity.class);
                    intent.putExtra("title", tvRecommend4Title.getText().toString());
                    // modular is 2 for tile 3 and 3 for tile 4; both also pass the tile's visible
                    // title and stored activity id.
                    intent.putExtra("modular", 3);
                    intent.putExtra("operate_id", operate4Id);
                    intent.putExtra("is_pregnant", 1);
                    startActivity(intent);
                }
                break;
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_pregnant;
    }


    /*
    *   运营模块
    */
    private void loadFour() {
        HttpActionImpl.getInstance().get_Action(PregnantActivity.this, URLAPI.index_four2 + "?is_pregnant=" + isPregnant, false, new ResponseSimpleListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e(TAG, "...运营活动:" + result);
                HomeFourBean homeFourBean = JsonUtil.getInstance().jsonObj(result, HomeFourBean.class);
                // Fewer than four entries leaves all four tiles untouched, so a short response
                // never fills some tiles and leaves others stale.
                if (homeFourBean != null && homeFourBean.getData() != null && homeFourBean.getData().size() >= 4) {
                    if (homeFourBean.getData().get(0) != null) {
                        tvRecommend1Title.setText(homeFourBean.getData().get(0).getActivity_name());
                        tvRecommend1Tips.setText(homeFourBean.getData().get(0).getActivity_subheading());
                        // A goods list of size 1 fills only the first thumbnail, size 2 or more
                        // fills both from the first two goods, and an empty list loads no image; a
                        // thumbnail is loaded only when SomeUtil.isStrNormal returns false for its
                        // path.
                        if (homeFourBean.getData().get(0).getGoods_list().size() == 1) {
                            if (!SomeUtil.isStrNormal(homeFourBean.getData().get(0).getGoods_list().get(0).getGoods_thumb())) {
                                GlideImageLoader.getInstance().displayImage(PregnantActivity.this, homeFourBean.getData().get(0).getGoods_list().get(0).getGoods_thumb(), ivRecommend1Img1, true, 0, 0);
                            }
                        } else if (homeFourBean.getData().get(0).getGoods_list().size() >= 2) {
                            if (!SomeUtil.isStrNormal(homeFourBean.getData().get(0).getGoods_list().get(0).getGoods_thumb())) {
                                GlideImageLoader.getInstance().displayImage(PregnantActivity.this, homeFourBean.getData().get(0).getGoods_list().get(0).getGoods_thumb(), ivRecommend1Img1, true, 0, 0);
                            }
                            if (!SomeUtil.isStrNormal(homeFourBean.getData().get(0).getGoods_list().get(1).getGoods_thumb())) {
                                GlideImageLoader.getInstance().displayImage(PregnantActivity.this, homeFourBean.getData().get(0).getGoods_list().get(1).getGoods_thumb(), ivRecommend1Img2, true, 0, 0);
                            }
                        }
                    }
                    if (homeFourBean.getData().get(1) != null) {
                        tvRecommend2Title.setText(homeFourBean.getData().get(1).getActivity_name());
                        tvRecommend2Tips.setText(homeFourBean.getData().get(1).getActivity_subheading());
                        if (homeFourBean.getData().get(1).getGoods_list().size() == 1) {
                            if (!SomeUtil.isStrNormal(homeFourBean.getData().get(1).getGoods_list().get(0).getGoods_thumb())) {
                                GlideImageLoader.getInstance().displayImage(PregnantActivity.this, homeFourBean.getData().get(1).getGoods_list().get(0).getGoods_thumb(), ivRecommend2Img1, true, 0, 0);
                            }
                        } else if (homeFourBean.getData().get(1).getGoods_list().size() >= 2) {
                            if (!SomeUtil.isStrNormal(homeFourBean.getData().get(1).getGoods_list().get(0).getGoods_thumb())) {
                                GlideImageLoader.getInstance().displayImage(PregnantActivity.this, homeFourBean.getData().get(1).getGoods_list().get(0).getGoods_thumb(), ivRecommend2Img1, true, 0, 0);
                            }
                            if (!SomeUtil.isStrNormal(homeFourBean.getData().get(1).getGoods_list().get(1).getGoods_thumb())) {
                                GlideImageLoader.getInstance().displayImage(PregnantActivity.this, homeFourBean.getData().get(1).getGoods_list().get(1).getGoods_thumb(), ivRecommend2Img2, true, 0, 0);
                            }
                        }
                    }
                    if (homeFourBean.getData().get(2) != null) {
                        tvRecommend3Title.setText(homeFourBean.getData().get(2).getActivity_name());
                        tvRecommend3Tips.setText(homeFourBean.getData().get(2).getActivity_subheading());
                        if (homeFourBean.getData().get(2).getGoods_list().size() == 1) {
                            if (!SomeUtil.isStrNormal(homeFourBean.getData().get(2).getGoods_list().get(0).getGoods_thumb())) {
                                GlideImageLoader.getInstance().displayImage(PregnantActivity.this, homeFourBean.getData().get(2).getGoods_list().get(0).getGoods_thumb(), ivRecommend3Img1, true, 0, 0);
                            }
                        } else if (homeFourBean.getData().get(2).getGoods_list().size() >= 2) {
                            if (!SomeUtil.isStrNormal(homeFourBean.getData().get(2).getGoods_list().get(0).getGoods_thumb())) {
                                GlideImageLoader.getInstance().displayImage(PregnantActivity.this, homeFourBean.getData().get(2).getGoods_list().get(0).getGoods_thumb(), ivRecommend3Img1, true, 0, 0);
                            }
                            if (!SomeUtil.isStrNormal(homeFourBean.getData().get(2).getGoods_list().get(1).getGoods_thumb())) {
                                GlideImageLoader.getInstance().displayImage(PregnantActivity.this, homeFourBean.getData().get(2).getGoods_list().get(1).getGoods_thumb(), ivRecommend3Img2, true, 0, 0);
                            }
                        }
                        // Saved so onClick can pass it as operate_id when tile 3 is tapped; tile 4
                        // keeps its own id the same way below.
                        operate3Id = homeFourBean.getData().get(2).getActivity_id();
                    }
                    if (homeFourBean.getData().get(3) != null) {
                        tvRecommend4Title.setText(homeFourBean.getData().get(3).getActivity_name());
                        tvRecommend4Tips.setText(homeFourBean.getData().get(3).getActivity_subheading());
                        if (homeFourBean.getData().get(3).getGoods_list().size() == 1) {
                            if (!SomeUtil.isStrNormal(homeFourBean.getData().get(3).getGoods_list().get(0).getGoods_thumb())) {
                                GlideImageLoader.getInstance().displayImage(PregnantActivity.this, homeFourBean.getData().get(3).getGoods_list().get(0).getGoods_thumb(), ivRecommend4Img1, true, 0, 0);
                            }
                        } else if (homeFourBean.getData().get(3).getGoods_list().size() >= 2) {
                            if (!SomeUtil.isStrNormal(homeFourBean.getData().get(3).getGoods_list().get(0).getGoods_thumb())) {
                                GlideImageLoader.getInstance().displayImage(PregnantActivity.this, homeFourBean.getData().get(3).getGoods_list().get(0).getGoods_thumb(), ivRecommend4Img1, true, 0, 0);
                            }
                            if (!SomeUtil.isStrNormal(homeFourBean.getData().get(3).getGoods_list().get(1).getGoods_thumb())) {
                                GlideImageLoader.getInstance().displayImage(PregnantActivity.this, homeFourBean.getData().get(3).getGoods_list().get(1).getGoods_thumb(), ivRecommend4Img2, true, 0, 0);
                            }
                        }
                        operate4Id = homeFourBean.getData().get(3).getActivity_id();
                    }
                }
            }

            @Override
            public void onFailure(String result) {
                // Any request failure shows the returned message; tiles keep whatever they showed
                // before.
                displayMessage(result);
            }
        });
    }

    /*
    * 顶部Banner
    */
    private void loadBanner() {
        HttpActionImpl.getInstance().get_Action(PregnantActivity.this, URLAPI.index_banner + "?type=7", false, new ResponseSimpleListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e(TAG, "...banner:" + result);
                HomeBannerBean homeBannerBean = JsonUtil.getInstance().jsonObj(result, HomeBannerBean.class);
                // The list is replaced only when at least one entry arrived. The banner is
                // reconfigured and restarted only in that case.
                if (homeBannerBean != null && homeBannerBean.getData() != null && homeBannerBean.getData().size() != 0) {
                    homeBannerTopList.clear();
                    homeBannerTopList.addAll(homeBannerBean.getData());
                }
                // This check reads the list itself rather than the response, so after an empty
                // response the Banner is rebuilt from the previous entries.
                if (homeBannerTopList != null && homeBannerTopList.size() != 0) {
                    images.clear();
                    for (HomeBannerBean.DataBean homeBannerBeanData : homeBannerTopList) {
                        // Only each entry's ad code is handed to the Banner, in list order, so
                        // carousel index and list index match apart from the click shift in
                        // mListener.
                        images.add(homeBannerBeanData.getAdCode());
                    }
                    //设置banner样式
                    banner.setBannerStyle(1);
                    banner.setScaleType(7);
                    banner.setImageLoader(new BanGlideImageLoader());//设置图片加载器
                    banner.setImages(images);//设置图片集合
                    banner.setDelayTime(5000);//设置轮播时间
                    banner.setIndicatorGravity(6);//设置指示器位置（当banner模式中有指示器时）
                    // banner设置方法全部调用完毕时最后调用
                    banner.start();
                }
            }

            @Override
            public void onFailure(String result) {
                displayMessage(result);
            }
        });
    }

    /*
    * 中间banner
    */
    private void loadCenterBanner() {
        HttpActionImpl.getInstance().get_Action(PregnantActivity.this, URLAPI.index_banner + "?type=8", false, new ResponseSimpleListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e(TAG, "...热门定制banner:" + result);
                HomeBannerBean homeChoiceBean = JsonUtil.getInstance().jsonObj(result, HomeBannerBean.class);
                if (homeChoiceBean != null && homeChoiceBean.getData() != null && homeChoiceBean.getData().size() > 0) {
                    homeCenterBannerData.clear();
                    homeCenterBannerData.addAll(homeChoiceBean.getData());
                    // Pages, dots and the dot container are all cleared before rebuilding, so a
                    // refresh does not stack a second set next to the old one.
                    homeBannerPageList.clear();
                    homeBannerPageDotData.clear();
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    llCenterPoint.removeAllViews();
                    for (int i = 0; i < homeCenterBannerData.size(); i++) {
                        ImageView imageView = new ImageView(PregnantActivity.this);
                        imageView.setLayoutParams(layoutParams);
                        imageView.setPadding(8, 0, 8, 0);
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        // A page loads its ad code image only when SomeUtil.isStrNormal returns
                        // false for that code, and otherwise shows the default icon.
                        if (!SomeUtil.isStrNormal(homeCenterBannerData.get(i).getAdCode())) {
                            GlideImageLoader.getInstance().displayImage(PregnantActivity.this, homeCenterBannerData.get(i).getAdCode(), imageView, false, 0, 0);
                        } else {
                            imageView.setImageResource(R.mipmap.icon_default);
                        }
                        homeBannerPageList.add(imageView);

                        homeBannerPageDot = new ImageView(PregnantActivity.this);
                        // The first dot starts selected because setCurrentItem(0) below shows the
                        // first page; later changes come from onPageSelected.
                        if (i == 0) {
                            homeBannerPageDot.setBackgroundResource(R.drawable.shape_index_banner_top_s);
                        } else {
                            homeBannerPageDot.setBackgroundResource(R.drawable.shape_index_banner_top);
                        }
                        // Each dot is 15 by 5 px with 5 px side margins, added to the container
                        // and to homeBannerPageDotData in the same order.
                        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(15, 5);
                        layoutParams1.setMargins(5, 0, 5, 0);
                        homeBannerPageDot.setLayoutParams(layoutParams1);
                        homeBannerPageDot.setPadding(30, 0, 30, 0);
                        llCenterPoint.addView(homeBannerPageDot);
                        homeBannerPageDotData.add(homeBannerPageDot);

                    }
                    // The adapter is notified before jumping to page 0 so the pager sees the new
                    // page count first.
                    homeBannerPageAdapter.notifyDataSetChanged();
                    vpCenterBanner.setCurrentItem(0);

                }
            }

            @Override
            public void onFailure(String result) {

            }
        });
    }

    /*
    * 推荐商品的列表
    */
    private void loadRecommend() {
        // The progress dialog is dismissed on both the success and the failure path.
        dialogShow();
        HttpActionImpl.getInstance().get_Action(PregnantActivity.this, URLAPI.index_recommend + "?page=" + page + "&page_size=" + pageSize + "&is_pregnant=" + isPregnant, false, new ResponseSimpleListener() {
            @Override
            public void onSuccess(String result) {
                // Both refresh and load-more indicators are stopped whichever one started the
                // request.
                rlv.stopRefresh(true);
                rlv.stopLoadMore();
                dialogDismiss();
                LogUtils.e(TAG, "...推荐:" + result);
                HomeRecommendBean homeRecommendBean = JsonUtil.getInstance().jsonObj(result, HomeRecommendBean.class);
                if (homeRecommendBean != null && homeRecommendBean.getData() != null) {
                    List<HomeRecommendBean.DataBean.ListBean> list = homeRecommendBean.getData().getList();
                    // A missing or empty list becomes an empty one, so addAll below is safe and
                    // page 1 still clears old rows.
                    if (list == null || list.size() == 0) {
                        list = new ArrayList<>();
                    }
                    if (page == 1) {
                        homeRecommendData.clear();
                    }
                    homeRecommendData.addAll(list);
                    homeRecommendAdapter.notifyDataSetChanged();
                    // Load-more is turned off when the current page reported by the server has
                    // reached or passed the total page count. Otherwise load-more stays on.
                    if (homeRecommendBean.getData().getCurrPage() >= homeRecommendBean.getData().getTotalPage()) {
                        rlv.setLoadMore(false);
                    } else {
                        rlv.setLoadMore(true);
                    }
                } else {
                    displayMessage(getString(R.string.display_no_data));
                }
            }

            @Override
            public void onFailure(String result) {
                dialogDismiss();
                displayMessage(result);
                // Page 1 is never lowered; a failed load-more on page 3 drops it back to 2 so the
                // next load-more asks for 3 again.
                if (page > 1) {
                    page -= 1;
                }
                rlv.stopRefresh(false);
                rlv.stopLoadMore();
            }
        });
    }

    /*
    * 限时抢购
    */
    private void loadLimitTime() {
        HttpActionImpl.getInstance().get_Action(PregnantActivity.this, URLAPI.index_limit_time2 + "?is_pregnant=1", false, new ResponseSimpleListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e(TAG, "...限时:" + result);
                HomeLimitTimesBean homeLimitTimesBean = JsonUtil.getInstance().jsonObj(result, HomeLimitTimesBean.class);
                if (homeLimitTimesBean != null && homeLimitTimesBean.getData() != null) {
                    tvLimitTimeLeft.setText(homeLimitTimesBean.getData().getSession_start() + "点场");
                    // The server time is taken as seconds; a positive value starts a countdown of
                    // downTime * 1000 ms ticking each second, so 3600 gives 3,600,000 ms.
                    downTime = homeLimitTimesBean.getData().getTime();
                    if (downTime > 0) {
                        tvLimitTimeRight.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(tvLimitTimeRight, View.VISIBLE);
                        // Any earlier countdown is cancelled first so only one timer writes to
                        // tvLimitTimeRight.
                        if (homeDownTimer != null) {
                            homeDownTimer.cancel();
                            homeDownTimer = null;
                        }
                        homeDownTimer = new HomeDownTimer(Long.valueOf(downTime) * 1000L, 1000L, PregnantActivity.this, tvLimitTimeRight);
                        homeDownTimer.setDoActionInterface(new HomeDownTimer.DoActionInterface() {
                            @Override
                            public void doRefreshAction() {
                                loadLimitTime();
                            }
                        });
                        homeDownTimer.start();
                    } else {
                        // With no time left the label shows zeros and no timer is started.
                        tvLimitTimeRight.setText("00:00:00");
                    }
                    homeLimitTimeData.clear();
                    if (homeLimitTimesBean.getData().getLimit_goods() != null && homeLimitTimesBean.getData().getLimit_goods().size() > 0) {
                        int size;
                        // At most ten goods are copied, so a session with 14 goods shows the first
                        // 10 in server order.
                        if (homeLimitTimesBean.getData().getLimit_goods().size() > 10) {
                            size = 10;
                        } else {
                            size = homeLimitTimesBean.getData().getLimit_goods().size();
                        }
                        for (int i = 0; i < size; i++) {
                            homeLimitTimeData.add(homeLimitTimesBean.getData().getLimit_goods().get(i));
                        }
                        // The strip is shown only when goods exist and hidden when the session has
                        // none; a null or unparsable response leaves everything unchanged.
                        if (!(llLimitTime.getVisibility() == View.VISIBLE)) {
                            llLimitTime.setVisibility(View.VISIBLE);
                            VdsAgent.onSetViewVisibility(llLimitTime, View.VISIBLE);
                        }
                    } else {
                        llLimitTime.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(llLimitTime, View.GONE);
                    }

                    // A new listener with an empty body is set on each load; item taps are handled
                    // by mgvLimitTime's item click listener in mListener.
                    homeLimitTimeAdapter.setDoActionInterface(new HomeLimitTimeAdapter.DoActionInterface() {
                        @Override
                        public void doChoseAction(int num) {

                        }
                    });
                    homeLimitTimeAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(String result) {

            }
        });
    }

    /*
    * 分类
    */
    private void loadCate() {
        homeCateData.clear();
        homeCateData.addAll(DataCenter.getPregnantCateData());
        homeCateAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        banner.stopAutoPlay();
        if (homeDownTimer != null) {
            homeDownTimer.cancel();
            homeDownTimer = null;
        }
    }

    //加入购物车
    private void doAddCart(int i) {
        Map map = MyApplication.getInstance().getPostParms();
        map.put("goods_id", homeRecommendData.get(i).getGoodsId());
        map.put("store_id", homeRecommendData.get(i).getStoreId());
        map.put("goods_num", "1");
        map.put("prom_type", homeRecommendData.get(i).getPromType());
        map.put("prom_id", homeRecommendData.get(i).getPromId());
        // Any exception while reading the first spec, such as a null or empty spec list, falls
        // back to an empty spec_key instead of aborting the request.
        try {
            map.put("spec_key", homeRecommendData.get(i).getGoods_spec_price().get(0).getSpec_item_id());
        } catch (Exception e) {
            map.put("spec_key", "");
        }
        dialogShow();
        // The user token goes in the query string and the parameters in the JSON body; the
        // listener splits the outcome into success, login required, and failure.
        HttpActionImpl.getInstance().post_ActionLoginJson(PregnantActivity.this, URLAPI.cart_add_goods + "?token=" + LoginHelper.getToken(), map, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                // Sets the shared AppConfig.isHomeCart flag after a successful add.
                AppConfig.isHomeCart = true;
                LogUtils.e(TAG, "...添加购物车:" + result);
                displayMessage("添加到购物车成功!");
            }

            @Override
            public void onLogin(String result) {
                dialogDismiss();
                HYHUtil.initLoginSDKAndGoLogin(mContext);
            }

            @Override
            public void onFailure(String result) {
                dialogDismiss();
                displayMessage(result);
            }
        });
    }

    /**
     * Image loader for the top Banner: Glide center-crops each path and uses the same drawable as
     * placeholder and error image, caches on disk with DiskCacheStrategy.ALL, and cross-fades the
     * result in.
     */
    public class BanGlideImageLoader extends com.youth.banner.loader.ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            Glide.with(context).load(path).centerCrop().placeholder(R.mipmap.icon_def_rect).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.mipmap.icon_def_rect).crossFade().into(imageView);
        }
    }
}
