/*
 * Shows the goods tab of a product detail screen: it reads the goods id from the host activity's
 * intent, requests a short comment preview and the goods detail from the server, and renders
 * prices, promotion countdowns, spec choice, coupons, banners, related goods and a WebView with
 * the rich-text detail. Data flows from loadGoodsDetailData into updateUI, which fills shared
 * fields (goodsPrice, goodsActType, currentspe_num, specStr, goodsNum) that the buy popup,
 * add-to-cart and buy requests read later. Stock and promotion state go to the host through
 * EventBus MessageEvent posts, while scroll, section and cart results go back through the
 * DoGoodsAction and DoGoodsFragmentState callbacks. onActivityCreated must run init, load and
 * listener wiring in that order after the views are bound.
 */
package com.valvavan.nybtc.fragment.goods;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.bleu.widget.slidedetails.SlideDetailsLayout;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.abase.BaseFragment;
import com.valvavan.nybtc.activity.cart.ConfirmationOrderActivity;
import com.valvavan.nybtc.activity.community.CommunityReleaseActivity;
import com.valvavan.nybtc.activity.good.GoodDetailActivity;
import com.valvavan.nybtc.activity.home.ShopActivity;
import com.valvavan.nybtc.activity.minecomment.EvaluateDetailActivity;
import com.valvavan.nybtc.adapter.GoodsDetailCommentAdapter;
import com.valvavan.nybtc.adapter.GoodsDetailRelevantAdapter;
import com.valvavan.nybtc.adapter.HomeBannerPageAdapter;
import com.valvavan.nybtc.application.MyApplication;
import com.valvavan.nybtc.constant.AppConfig;
import com.valvavan.nybtc.constant.URLAPI;
import com.valvavan.nybtc.imageloader.GlideImageLoader;
import com.valvavan.nybtc.myhelper.AppInfoHelper;
import com.valvavan.nybtc.myhelper.GoodsDetailDownTimer;
import com.valvavan.nybtc.myhelper.LoginHelper;
import com.valvavan.nybtc.myhelper.PreSalelDownTimer;
import com.valvavan.nybtc.myhttp.HttpActionImpl;
import com.valvavan.nybtc.myinterfaces.MessageEvent;
import com.valvavan.nybtc.myinterfaces.ResponseLoginListener;
import com.valvavan.nybtc.newpage.module.common.WebActivity;
import com.valvavan.nybtc.newpage.module.farm.detail.FarmDetailActivity;
import com.valvavan.nybtc.util.CommonUtil;
import com.valvavan.nybtc.util.HYHUtil;
import com.valvavan.nybtc.util.JsonUtil;
import com.valvavan.nybtc.util.LogUtils;
import com.valvavan.nybtc.util.SomeUtil;
import com.valvavan.nybtc.view.GoodsDetailAreaPopWindow;
import com.valvavan.nybtc.view.GoodsDetailBuyPopWindow;
import com.valvavan.nybtc.view.GoodsDetailScrollView;
import com.valvavan.nybtc.view.GoodsDetailVoucherPopWindow;
import com.valvavan.nybtc.view.MGridView;
import com.valvavan.nybtc.view.RelativeBannerView;
import com.valvavan.nybtc.vo.BaseDataBean;
import com.valvavan.nybtc.vo.GoodsDetailAddrBean;
import com.valvavan.nybtc.vo.GoodsDetailBean;
import com.valvavan.nybtc.vo.GoodsDetailBuyBean;
import com.valvavan.nybtc.vo.GoodsDetailCommentBean;
import com.valvavan.nybtc.vo.HomeLimitTimeBean;
import com.danikula.videocache.HttpProxyCacheServer;
import com.google.gson.Gson;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.leefeng.lfrecyclerview.LFRecyclerView;
import me.leefeng.lfrecyclerview.OnItemClickListener;

import org.greenrobot.eventbus.EventBus;

/**
 * 商品详情-商品Frag
 */
public class GoodsFragment extends BaseFragment {

    /**
     * Static, so every GoodsFragment instance shares it: updateUI overwrites it with getCat_id1 on
     * each detail load, and the most recently loaded goods wins. The per-instance goodsCate1Id
     * below keeps this page's own value for the topic click.
     */
    public static String cate1Id = "";

    //本页商品的一级分类id
    private String goodsCate1Id = "";

    //商品类型
    public static String goodsType = "";
    @BindView(R.id.iv_focus)
    ImageView ivFocus;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_sub_title)
    TextView tvSubTitle;//子标题
    @BindView(R.id.tv_mail)
    TextView tvMail;
    @BindView(R.id.tv_mail_intro)
    TextView tvMailIntro;
    @BindView(R.id.tv_custom)
    TextView tvCustom;
    @BindView(R.id.tv_trace)
    TextView tvTrace;
    @BindView(R.id.tv_comment_good)
    TextView tvCommentGood;
    @BindView(R.id.tv_comment_good_count)
    TextView tvCommentGoodCount;
    @BindView(R.id.iv_shop_logo)
    ImageView ivShopLogo;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.tv_shop_focus)
    TextView tvShopFocus;
    @BindView(R.id.tv_enter_shop)
    TextView tvEnterShop;
    @BindView(R.id.tv_addr)
    TextView tvAddr;
    @BindView(R.id.ll_addr)
    LinearLayout llAddr;
    @BindView(R.id.tv_seckill_unprice)
    TextView tvSeckillUnprice;
    @BindView(R.id.tv_finish_time_hour)
    TextView tvFinishTimeHour;
    @BindView(R.id.tv_finish_time_minute)
    TextView tvFinishTimeMinute;
    @BindView(R.id.tv_finish_time_second)
    TextView tvFinishTimeSecond;
    @BindView(R.id.ll_finish_time)
    LinearLayout llFinishTime;
    @BindView(R.id.tv_presale_price)
    TextView tvPresalePrice;
    @BindView(R.id.tv_presale_pre_money)
    TextView tvPresalePreMoney;
    @BindView(R.id.tv_presale_surplus_money)
    TextView tvPresaleSurplusMoney;
    @BindView(R.id.tv_presale_surplus)
    TextView tvPresaleSurplus;
    @BindView(R.id.tv_presale_time_day)
    TextView tvPresaleTimeDay;
    @BindView(R.id.tv_presale_time_hour)
    TextView tvPresaleTimeHour;
    @BindView(R.id.tv_presale_time_minute)
    TextView tvPresaleTimeMinute;
    @BindView(R.id.tv_presale_time_second)
    TextView tvPresaleTimeSecond;
    @BindView(R.id.ll_center_point)
    LinearLayout llCenterPoint;
    @BindView(R.id.tv_surplus)
    TextView tvSurplus;
    @BindView(R.id.tv_seckill_price)
    TextView tvSeckillPrice;
    @BindView(R.id.iv_seckill_focus)
    TextView ivSeckillFocus; //秒杀等收藏
    @BindView(R.id.vp_banner)
    ViewPager vpBanner;
    @BindView(R.id.tv_comment_all)
    TextView tvCommentAll;
    @BindView(R.id.ll_comment)
    LinearLayout llComment;
    @BindView(R.id.ll_community)
    LinearLayout llCommunity;
    @BindView(R.id.ll_trace)
    LinearLayout llTrace;
    @BindView(R.id.tv_selectGoods)
    TextView tvSelectGoods;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.lfComment)
    LFRecyclerView lfComment;
    @BindView(R.id.mgv_relate)
    MGridView mgvRelate;
    @BindView(R.id.tf_flowlayout)
    TagFlowLayout tfFlowlayout;
    @BindView(R.id.ll_select_goods)
    LinearLayout llSelectGoods;
    @BindView(R.id.ll_voucher)
    LinearLayout llVoucher;
    @BindView(R.id.rlScroll)
    GoodsDetailScrollView rlScroll;
    @BindView(R.id.ll_topic)
    LinearLayout llTopic;
    @BindView(R.id.hs_relate)
    HorizontalScrollView hsRelate;
    @BindView(R.id.rlBannerView)
    RelativeBannerView rlBannerView;
    @BindView(R.id.ivGoodTrace)
    ImageView ivGoodTrace;
    @BindView(R.id.ivGoodFarm)
    ImageView ivGoodFarm;
    @BindView(R.id.rootView)
    LinearLayout rootView;
    @BindView(R.id.slidedetails_behind)
    WebView slidedetailsBehind;
    @BindView(R.id.slidedetails)
    SlideDetailsLayout slidedetails;
    @BindView(R.id.tv_old_price)
    TextView tv_old_price;
    @BindView(R.id.ll_change_view)
    LinearLayout llChangeView;

    @BindView(R.id.vImgbottomLine)
    View vImgbottomLine;

    @BindView(R.id.ll_normal_price)
    LinearLayout llNormalPrice;                 //商品详情价格布局
    @BindView(R.id.ll_presale_price)
    LinearLayout llPresalePrice;                //预售价格布局
    @BindView(R.id.ll_presale)
    LinearLayout llPreSale;                //预售时间布局
    @BindView(R.id.ll_seckill)
    LinearLayout llSeckill;                     //秒杀时间布局
    @BindView(R.id.tv_presale_sendtime)
    TextView tvPreSaleSendTime;                       //预售发货时间
    @BindView(R.id.tv_presale_paytime)
    TextView tvPresalePayTime;                       //预售支付时间
    Unbinder unbinder;

    /**
     * Set in onAttach and used as the Activity for windows, intents and popups; mInit also casts
     * it to GoodDetailActivity, so the fragment only works inside that activity.
     */
    private Activity context;

    private String goodId = "";//商品id
    private String goodsUrl = "";
    /**
     * Remaining seckill time in seconds, not milliseconds: doDaoJiShi multiplies it by 1000. The
     * initial 4500 is always replaced by the server's surplus_second before a timer is started.
     */
    private Long downTime = 1000 * 4 + 500L;//倒计时
    /**
     * These two lists are built in parallel by loadBanner, so index i of the page views, of the
     * dot views and of homeCenterBannerData all refer to the same banner image.
     */
    private List<View> homeBannerPageList = new ArrayList<>();//homeBannerPage使用的数据
    private List<ImageView> homeBannerPageDotData = new ArrayList<>();                        //homeBannerPage点的数据
    private List<GoodsDetailBean.DataBean.GoodsImgListBean> homeCenterBannerData = new ArrayList<>();   //homeBannerPage的数据
    private HomeBannerPageAdapter homeBannerPageAdapter;                                                //homeBannerPage适配器
    private ImageView homeBannerPageDot;                                                                //homeBannerPage点
    /**
     * Spec id handed over by GoodDetailActivity; when it is non-empty, updateUI looks for the spec
     * price entry with the same spec_item_id and preselects it instead of the first entry.
     */
    private String spec_item_id;//规格id


    private List<GoodsDetailAddrBean.DataBean> addrData = new ArrayList<>();//地址数据
    private List<GoodsDetailCommentBean.DataBean.ListBean> commentData = new ArrayList<>();//评论数据
    private List<GoodsDetailBean.DataBean.RecommendListBean> relevantData = new ArrayList<>();//相关产品数据
    private List<GoodsDetailBean.DataBean.GoodsVoucherBean> voucherData = new ArrayList<>();//优惠券数据

    /**
     * Turns each coupon into a flow-layout tag; created once in mInit over voucherData, and
     * updateUI refreshes it by refilling that same list and calling notifyDataChanged.
     */
    private TagAdapter<GoodsDetailBean.DataBean.GoodsVoucherBean> tagAdapter;//flowlayout使用的
    private GoodsDetailCommentAdapter commentAdapter;
    private GoodsDetailRelevantAdapter relevantAdapter;

    private GoodsDetailDownTimer goodsDetailDownTimer;

    private String TAG = "goodsFragment";

    private GoodsDetailAreaPopWindow areaPopWindow;                                             //地址选择
    private GoodsDetailVoucherPopWindow voucherPopWindow;                                       //优惠券选择
    private GoodsDetailBuyPopWindow buyPopWindow;                                               //商品选择
    private String goodsCoverUrl = "", goodsPrice = "", goodsName = "";
    private String storeId = ""; //店铺id
    /**
     * goodsNum is the quantity sent in cart and buy requests, currentspe_num the stock of the
     * current spec or promotion; isHaveSytle(false) forces goodsNum to 0, so an out-of-stock page
     * sends a quantity of 0.
     */
    private int goodsNum = 0, currentspe_num = 0;                //商品数量、当前规格的数量
    private String preSaleId = "";                                                                      //预售id

    //视频组件
    private List<String> vedioBannerData = new ArrayList<>();    //视频地址链接
    /**
     * Set from is_xuanpei in updateUI ("1" means true) and passed to the buy popup; the public
     * setter lets the host replace it until the next detail load.
     */
    private boolean isXuanpeiGoods = false;                                                             //优选商品标志

    /**
     * Created lazily by isHaveSytle and reused: each post carries the last have-goods flag,
     * seckill flag and goods type together, because setSecKillIntView writes into this same
     * object.
     */
    private MessageEvent messageEvent;                                                                  //事件

    /**
     * Presale countdown in seconds, parsed from residue_time with 0 as fallback; doPreSaleDownTime
     * starts a timer only when it is above zero.
     */
    private Long preSaleTime = 4500L;                                                                   //预售时间
    private PreSalelDownTimer preSalelDownTimer;                                                        //预售时间

    private String defaultPrice = "";                                                                   //默认价格

    private boolean isFocus = false;                                                                    //是否收藏

    private int surPlusCount = 12;                                                                      //剩余数量

    /**
     * Besides updateUI and setSecKillIntView, the buy popup callback changes this when the user
     * picks a spec whose goods_prom differs; setSecKillIntView reads it in its spec mode to choose
     * the layout.
     */
    private int goodsActType = 0;                                                                       //商品类型:0-普通商品;1:秒杀商品;2:预售商品

    private List<GoodsDetailBean.DataBean.GoodsSpecListBean> goodsSecData = new ArrayList<>();
    /**
     * True only while a seckill countdown is shown; passed to the buy popup and reported to the
     * host through messageEvent.
     */
    private boolean secking = false;                                            //秒杀进行中
    /**
     * Starting position given to the buy popup; its doChoseItem callback writes a new value here.
     */
    private int secPosition = 0;
    /**
     * specStr holds the chosen spec item ids joined by underscores and is sent as spec_key;
     * specSelectStr is the display name of that spec with spaces turned into commas, used in the
     * quantity summary.
     */
    private String specStr, specSelectStr = "";                            //规格数据(特定id字符串)
    /**
     * Host callback for scroll and section changes; the scroll listener calls it without a null
     * check, so setDoGoodsAction must run before the first scroll event.
     */
    private DoGoodsAction doGoodsAction;
    /**
     * Video cache server from the application; getProxyUrl turns a remote video URL into a local
     * proxy URL so playback goes through the cache.
     */
    private HttpProxyCacheServer proxy;

    /**
     * The callback set here is invoked only after a successful add-to-cart response.
     */
    public void setDoGoodsFragmentState(DoGoodsFragmentState doGoodsFragmentState) {
        this.doGoodsFragmentState = doGoodsFragmentState;
    }

    private DoGoodsFragmentState doGoodsFragmentState;

    /**
     * Spec groups passed to the buy popup; updateUI marks each group's selected item before
     * copying them in, so the popup opens with the current spec chosen.
     */
    private List<GoodsDetailBean.DataBean.GoodsSpecListBean> goodsSpecAllData = new ArrayList<>();//规格id数据(所有)
    private List<GoodsDetailBean.DataBean.GoodsSpecPriceBean> goodsSpecPriceData = new ArrayList<>();//规格价格数据
    /**
     * preSaleDataBean is kept only when the detail has a pre_sale object, so a later load without
     * one keeps the previous value; preSaleData always holds the latest whole detail and is read
     * by setSecKillIntView's spec mode.
     */
    private GoodsDetailBean.DataBean.PreSaleBean preSaleDataBean;                                       //预售数据
    private GoodsDetailBean.DataBean preSaleData;                                                       //预售数据

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_goods;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Binds every @BindView field against the view built by BaseFragment.onCreateView and
        // keeps the Unbinder for onDestroyView.
        unbinder = ButterKnife.bind(this, super.onCreateView(inflater, container, savedInstanceState));


        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        // mInit must come first: it reads the goods id used in the request URLs and creates
        // commentAdapter, relevantAdapter and tagAdapter, which the asynchronous load callbacks
        // notify.
        mInit();
        mLoad();
        mListener();

        super.onActivityCreated(savedInstanceState);
    }

    //加载数据
    private void mLoad() {

        // Both requests are asynchronous and independent, so their responses can arrive in either
        // order; each touches only its own views and lists.
        loadCommentData();//加载评论数据
        loadGoodsDetailData();//加载商品详情数据
    }

    //加载相关产品
    private void loadRelevant(List<GoodsDetailBean.DataBean.RecommendListBean> recommendListBeans) {
        // relevantData is the list given to relevantAdapter in mInit, so it is refilled in place
        // rather than replaced, and the adapter sees the new items after notifyDataSetChanged.
        if (relevantData != null && relevantData.size() > 0) {
            relevantData.clear();
        }
        relevantData.addAll(recommendListBeans);
        if ("1".equals(goodsType)) {
            relevantAdapter.setType(1);
        } else {
            relevantAdapter.setType(0);
        }

        // One grid column per item, each 130/375 of the screen width, evaluated left to right in
        // integer steps. For a 1080-pixel-wide phone with 4 items: 1080*130 = 140400, /375 = 374,
        // *4 = 1496 pixels, laid out as a single row inside the horizontal scroll view.
        int limitGridviewWidth = AppInfoHelper.getPhoneWidth(context) * 130 / 375 * relevantData.size();
        LinearLayout.LayoutParams gridParams = new LinearLayout.LayoutParams(limitGridviewWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        mgvRelate.setLayoutParams(gridParams);
        mgvRelate.setNumColumns(relevantData.size());

        // Replaces the placeholder listener set in mInit, so tapping a related item opens a new
        // detail screen with that item's goods id and store id.
        relevantAdapter.setDoActionInterface(new GoodsDetailRelevantAdapter.DoActionInterface() {
            @Override
            public void doChoseAction(int position) {
                Intent intent = new Intent(context, GoodDetailActivity.class);
                intent.putExtra("good_id", relevantData.get(position).getGoods_id());
                intent.putExtra("store_id", relevantData.get(position).getStore_id());
                startActivity(intent);
            }
        });
        relevantAdapter.notifyDataSetChanged();

    }

    //加载评论数据
    private void loadCommentData() {
        // Requests page 1 with a page size of 3, so the preview shows at most three top-level
        // comments (pid=0); the header count comes from the server's totalCount, not from the list
        // size.
        String url = URLAPI.goods_comment_list + "?goods_id=" + goodId + "&token=" + LoginHelper.getToken() + "&pid=0&page=1&pagesize=3";
        HttpActionImpl.getInstance().get_ActionLogin(getActivity(), url, false, new ResponseLoginListener() {
            @Override
            public void onLogin(String response) {
            }

            @Override
            public void onSuccess(String response) {
                GoodsDetailCommentBean goodsDetailCommentBean = JsonUtil.getInstance().jsonObj(response, GoodsDetailCommentBean.class);
                // The list is updated only for a non-empty result; an empty or unparsable response
                // sets the header to zero comments but leaves any previous commentData in place.
                if (goodsDetailCommentBean != null && goodsDetailCommentBean.getData() != null && goodsDetailCommentBean.getData().getList() != null && goodsDetailCommentBean.getData().getList().size() > 0) {
                    tvComment.setText("评价（" + goodsDetailCommentBean.getData().getTotalCount() + "）");
                    if (commentData != null && commentData.size() > 0) {
                        commentData.clear();
                    }
                    commentData.addAll(goodsDetailCommentBean.getData().getList());
                    commentAdapter.notifyDataSetChanged();
                } else {
                    tvComment.setText("评价（0）");
                }
            }

            // A failed comment request changes nothing on screen.
            @Override
            public void onFailure(String msg) {

            }
        });
    }

    //设置秒杀等布局数据
    private void setSecKillIntView(GoodsDetailBean.DataBean dataBean, GoodsDetailBean.DataBean.GoodsSpecPriceBean secBean) {
        // Works in two modes. With dataBean set it uses the goods-level promotion fields and
        // decides goodsActType itself; with dataBean null it uses the spec entry secBean and
        // relies on the caller having already set goodsActType. Passing both as null restores the
        // normal price layout.
        if (dataBean == null) {
            if (secBean == null) {
                secking = false;
                llSeckill.setVisibility(View.GONE);
                ivSeckillFocus.setVisibility(View.GONE);
                ivFocus.setVisibility(View.VISIBLE);
                llNormalPrice.setVisibility(View.VISIBLE);//显示正常价格
            } else {
                // goodsActType was set by the caller from the spec's goods_prom just before this
                // call.
                if (goodsActType == 1) {//秒杀
                    secking = true;
                    // The spec's remaining seconds restart the seckill timer; doDaoJiShi cancels
                    // any timer already running.
                    downTime = secBean.getSurplus_second();
                    doDaoJiShi();
                    llSeckill.setVisibility(View.VISIBLE);
                    ivSeckillFocus.setVisibility(View.VISIBLE);
                    ivFocus.setVisibility(View.GONE);
                    llNormalPrice.setVisibility(View.GONE);//隐藏正常价格
                    tvSeckillPrice.setText(secBean.getProm_price());//秒杀价
                    tvSeckillUnprice.setText(secBean.getSpec_price());
                    tvSurplus.setText("仅剩" + secBean.getProm_surplus() + "件");//剩余数量
                } else if (goodsActType == 2) {//预售

                    // In spec mode the presale figures come from the goods-level detail stored in
                    // preSaleData by updateUI, not from secBean; without it the normal price
                    // layout is shown.
                    if (preSaleData != null) {

                        if (preSaleData.getPre_sale() != null) {

                            secking = false;
                            llSeckill.setVisibility(View.GONE);
                            ivSeckillFocus.setVisibility(View.VISIBLE);
                            ivFocus.setVisibility(View.GONE);
                            llNormalPrice.setVisibility(View.GONE);//隐藏正常价格
                            llPreSale.setVisibility(View.VISIBLE);
                            llPresalePrice.setVisibility(View.VISIBLE);

                            tvPresalePreMoney.setText(preSaleData.getDeposit_price());
                            tvPresalePrice.setText(preSaleData.getPre_sale().getPrice());
                            tvPresaleSurplusMoney.setText(preSaleData.getFinal_price());
                            tvPresaleSurplus.setText("已预定" + preSaleData.getPre_sale().getBuy_num() + "件");
                            tvPresalePayTime.setText("（支付截止时间：" + preSaleData.getPre_sale().getTailpay_end_time() + "）");
                            tvPreSaleSendTime.setText(preSaleData.getPre_sale().getShipping_start_time() + "-" + preSaleData.getPre_sale().getShipping_end_time());//发货时间
                            //倒计时
                            preSaleTime = SomeUtil.strToLong(preSaleData.getPre_sale().getResidue_time(), 0L);

                            doPreSaleDownTime();

                            preSaleId = preSaleData.getPre_sale().getId();
                        } else {

                            secking = false;
                            llSeckill.setVisibility(View.GONE);
                            ivSeckillFocus.setVisibility(View.GONE);
                            ivFocus.setVisibility(View.VISIBLE);
                            llNormalPrice.setVisibility(View.VISIBLE);//显示正常价格
                            llPreSale.setVisibility(View.GONE);
                            llPresalePrice.setVisibility(View.GONE);

                        }
                    } else {

                        secking = false;
                        llSeckill.setVisibility(View.GONE);
                        ivSeckillFocus.setVisibility(View.GONE);
                        ivFocus.setVisibility(View.VISIBLE);
                        llNormalPrice.setVisibility(View.VISIBLE);//显示正常价格
                        llPreSale.setVisibility(View.GONE);
                        llPresalePrice.setVisibility(View.GONE);
                    }
                } else {//正常
                    secking = false;
                    llSeckill.setVisibility(View.GONE);
                    ivSeckillFocus.setVisibility(View.GONE);
                    ivFocus.setVisibility(View.VISIBLE);
                    llNormalPrice.setVisibility(View.VISIBLE);//显示正常价格
                }
            }
        } else if ("1".equals(dataBean.getGoods_prom())) {  //秒杀
            if (dataBean.getSurplus_second() > 0) {
                secking = true;
                downTime = dataBean.getSurplus_second();
                doDaoJiShi();
                llSeckill.setVisibility(View.VISIBLE);
                ivSeckillFocus.setVisibility(View.VISIBLE);
                ivFocus.setVisibility(View.GONE);
                llNormalPrice.setVisibility(View.GONE);//隐藏正常价格
                tvSeckillPrice.setText(dataBean.getProm_price());//秒杀价
                tvSeckillUnprice.setText(dataBean.getGoods_price());
                tvSurplus.setText("仅剩" + dataBean.getProm_surplus() + "件");//剩余数量
                goodsActType = 1;
            } else {
                secking = false;
                llSeckill.setVisibility(View.GONE);
                ivSeckillFocus.setVisibility(View.GONE);
                ivFocus.setVisibility(View.VISIBLE);
                llNormalPrice.setVisibility(View.VISIBLE);//显示正常价格
                goodsActType = 0;
            }
        } else if ("2".equals(dataBean.getGoods_prom())) {    //预售
            if (dataBean.getPre_sale() != null) {

                secking = false;
                llSeckill.setVisibility(View.GONE);
                ivSeckillFocus.setVisibility(View.VISIBLE);
                ivFocus.setVisibility(View.GONE);
                llNormalPrice.setVisibility(View.GONE);//隐藏正常价格
                llPreSale.setVisibility(View.VISIBLE);
                llPresalePrice.setVisibility(View.VISIBLE);

                tvPresalePreMoney.setText(dataBean.getDeposit_price());
                tvPresalePrice.setText(dataBean.getPre_sale().getPrice());
                tvPresaleSurplusMoney.setText(dataBean.getFinal_price());
                tvPresaleSurplus.setText("已预定" + dataBean.getPre_sale().getBuy_num() + "件");
                tvPresalePayTime.setText("（支付截止时间：" + dataBean.getPre_sale().getTailpay_end_time() + "）");
                tvPreSaleSendTime.setText(dataBean.getPre_sale().getShipping_start_time() + "-" + dataBean.getPre_sale().getShipping_end_time());//发货时间
                //倒计时
                preSaleTime = SomeUtil.strToLong(dataBean.getPre_sale().getResidue_time(), 0L);

                doPreSaleDownTime();
                goodsActType = 2;
                preSaleId = dataBean.getPre_sale().getId();
            } else {

                secking = false;
                llSeckill.setVisibility(View.GONE);
                ivSeckillFocus.setVisibility(View.GONE);
                ivFocus.setVisibility(View.VISIBLE);
                llNormalPrice.setVisibility(View.VISIBLE);//显示正常价格
                llPreSale.setVisibility(View.GONE);
                llPresalePrice.setVisibility(View.GONE);
                goodsActType = 0;
            }
        } else {
            secking = false;
            llSeckill.setVisibility(View.GONE);
            ivSeckillFocus.setVisibility(View.GONE);
            ivFocus.setVisibility(View.VISIBLE);
            llNormalPrice.setVisibility(View.VISIBLE);//显示正常价格
            goodsActType = 0;
        }


        //获取到商品类型,数据传给Activity
        if (messageEvent != null) {
            messageEvent.setIssecking(secking);
            messageEvent.setGoodsType(goodsActType);
            EventBus.getDefault().post(messageEvent);
        }
    }

    //预售倒计时
    private void doPreSaleDownTime() {

        // Only one presale timer runs at a time: the old one is cancelled before a new one is
        // made. A preSaleTime of 90061 seconds gives the timer 90,061,000 ms counted down in
        // one-second ticks into the day, hour, minute and second views.
        if (preSaleTime > 0) {
            // 计时器
            if (preSalelDownTimer != null) {
                preSalelDownTimer.cancel();
                preSalelDownTimer = null;
            }

            preSalelDownTimer = new PreSalelDownTimer(1000 * preSaleTime, 1000, context, tvPresaleTimeDay, tvPresaleTimeHour, tvPresaleTimeMinute, tvPresaleTimeSecond);
            preSalelDownTimer.setDoActionInterface(new PreSalelDownTimer.DoActionInterface() {
                @Override
                public void doRefreshAction() {
                }
            });
            preSalelDownTimer.start();

        }
    }

    //地址
    private void addrPopWindow(boolean isAddr) {
        //需要隐藏其他所有的
        if (areaPopWindow != null && areaPopWindow.isShowing()) {
            areaPopWindow.dismiss();
            areaPopWindow = null;
            return;
        }
        areaPopWindow = new GoodsDetailAreaPopWindow(context, context.getWindow(), addrData, isAddr);
        areaPopWindow.setDoActionInterface(new GoodsDetailAreaPopWindow.DoActionInterface() {
            @Override
            public void doReceiveItem(String addr, String province_id, String city_id, String district_id) {
                // The label changes only when SomeUtil.isStrNormal(addr) is false, the same guard
                // this class uses before using storeId and goodsCate1Id.
                if (!SomeUtil.isStrNormal(addr)) {
                    tvAddr.setText(addr);
                }
            }
        });
        areaPopWindow.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    //优惠券
    private void voucherPopWindow() {
        //需要隐藏其他所有的
        if (voucherPopWindow != null && voucherPopWindow.isShowing()) {
            voucherPopWindow.dismiss();
            return;
        }
        voucherPopWindow = new GoodsDetailVoucherPopWindow(context, context.getWindow(), voucherData, 2, null, 1);
        voucherPopWindow.setDoActionInterface(new GoodsDetailVoucherPopWindow.DoActionInterface() {
            @Override
            public void doChoseItem(int position) {
                // position indexes voucherData, the same list the popup was built from, so the
                // coupon id and the entry later marked as claimed match.
                doGetCoupons(voucherData.get(position).getCoupon_id(), position);
            }
        });
        voucherPopWindow.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    //商品
    public void buyPopWindow() {
        //需要隐藏其他所有的
        if (buyPopWindow != null && buyPopWindow.isShowing()) {
            buyPopWindow.dismiss();
            return;
        }
        LogUtils.e("kkk", "...secPosition:" + secPosition + "...currentspe_num:" + currentspe_num);
        if (currentspe_num > 0) {
            // The popup is built from a snapshot of the current state: spec prices and groups,
            // cover, price, seckill flag, name, quantity, stock, goods type, presale data, default
            // price and the preferred-goods flag. Changes come back only through the callbacks
            // below.
            buyPopWindow = new GoodsDetailBuyPopWindow(context, context.getWindow(), goodsSpecPriceData,
                    goodsSpecAllData, secPosition, goodsCoverUrl, goodsPrice, secking, goodsName, goodsNum, currentspe_num, goodsActType, preSaleDataBean, defaultPrice, isXuanpeiGoods);
        } else {
            buyPopWindow = new GoodsDetailBuyPopWindow(context, context.getWindow(), goodsSpecPriceData,
                    goodsSpecAllData, secPosition, goodsCoverUrl, goodsPrice, secking, goodsName, goodsNum, currentspe_num, goodsActType, preSaleDataBean, defaultPrice, isXuanpeiGoods);
        }
        buyPopWindow.setDoActionInterface(new GoodsDetailBuyPopWindow.DoActionInterface() {
            @Override
            public void doChoseItem(String price, int num, int tyge, String specStr, String specItemID, int secPosition) {
                GoodsFragment.this.secPosition = num;
            }

            @Override
            public void doPriceItem(String price, String reuslt, String selectStr, int num, int stockNum, GoodsDetailBean.DataBean.GoodsSpecPriceBean goodsSpecPriceBean) {
                // The popup reports the stock of the chosen spec; that sets the stock field and
                // posts the have-goods flag, which also resets goodsNum to 0 when stock is zero.
                currentspe_num = stockNum;

                if (currentspe_num > 0) {
                    isHaveSytle(true);
                } else {
                    isHaveSytle(false);
                }

                // A price of "暂无", or one for which isStrNormal returns true, keeps the current
                // price; otherwise the popup's price becomes goodsPrice and is shown. Either way
                // the summary reads e.g. "红色,500g, 2件" for the result "红色 500g" and a quantity of
                // 2.
                if (SomeUtil.isStrNormal(price) || price.equals("暂无")) {
                    tvSelectGoods.setText(reuslt.replace(" ", ",") + ", " + num + "件");
                } else {
                    goodsPrice = price;
                    tvPrice.setText(goodsPrice);
                    tvSelectGoods.setText(reuslt.replace(" ", ",") + ", " + num + "件");
                }
                // Stored before the promotion check so the quantity summary and the spec_key of
                // later cart and buy requests use this choice.
                specSelectStr = reuslt.replace(" ", ",");
                goodsNum = num;
                specStr = selectStr;

                // The chosen spec's goods_prom picks the layout: "1" seckill, "2" presale,
                // anything else or no spec entry the normal price view; goodsActType is set first
                // because setSecKillIntView's spec mode reads it.
                if (goodsSpecPriceBean != null) {

                    if ("1".equals(goodsSpecPriceBean.getGoods_prom())) { //秒杀
                        secking = true;
                        goodsActType = 1;
                        setSecKillIntView(null, goodsSpecPriceBean);
                    } else if ("2".equals(goodsSpecPriceBean.getGoods_prom())) { //预售
                        secking = false;
                        goodsActType = 2;
                        setSecKillIntView(null, goodsSpecPriceBean);
                    } else {
                        secking = false;
                        goodsActType = 0;
                        setSecKillIntView(null, null);
                    }
                } else {
                    secking = false;
                    goodsActType = 0;
                    setSecKillIntView(null, null);
                }
            }

            //加入购物车和直接购买的地方
            @Override
            public void doAddCartItem(String tag) {
                // "add" adds to the cart, "buy" buys now with type 0 and "pre" buys with type 1,
                // which also sends pre_sale_id; any other tag does nothing.
                if ("add".equals(tag)) {//添加至购物车
                    doAddCart();
                } else if ("buy".equals(tag)) { //立即购买
                    doBuyGoods(0);
                } else if ("pre".equals(tag)) { //预售
                    doBuyGoods(1);
                }
            }

            //商品数量
            @Override
            public void doGoodsNumItem(int i) {
                // Only the quantity changes here; the summary is rebuilt from the last spec
                // display name, e.g. "红色,500g" and 3 give "红色,500g, 3件".
                goodsNum = i;
                tvSelectGoods.setText(specSelectStr + ", " + goodsNum + "件");
            }

            @Override
            public void doChoseItem(Map<String, HomeLimitTimeBean> map, String selectStr, boolean isShowButton, String goodsNum, int currentSelect, String priceStr,
                                    String id, String selectKey) {

            }
        });
        buyPopWindow.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Every clickable row shares the one listener field below, which dispatches on the view id.
     */
    private void mListener() {
        ivFocus.setOnClickListener(listener);
        ivSeckillFocus.setOnClickListener(listener);
        ivSeckillFocus.setOnClickListener(listener);
        llAddr.setOnClickListener(listener);//收货地址
        llVoucher.setOnClickListener(listener);//优惠券数据
        llSelectGoods.setOnClickListener(listener);//商品属性
        llTrace.setOnClickListener(listener);
        llTopic.setOnClickListener(listener);//话题
        llCommunity.setOnClickListener(listener);//讨论区
        llComment.setOnClickListener(listener);//评论中
        tvCommentAll.setOnClickListener(listener);//全部评论
        tvEnterShop.setOnClickListener(listener);//进店
        llChangeView.setOnClickListener(listener);

        rlScroll.setOnScrollListener(new GoodsDetailScrollView.OnScrollListener() {
            @Override
            public void onScroll(int scrollX, int scrollY) {
                // Passes the on-screen vertical position of the image bottom line together with
                // the scroll offset, so the host can compare how far the page has scrolled past
                // the banner.
                int paddingH = CommonUtil.getViewLocationH(vImgbottomLine);
                doGoodsAction.doGoodsScroll(paddingH, scrollY);
            }
        });

        lfComment.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(int position) {
                Intent intent = new Intent(context, EvaluateDetailActivity.class);
                // position indexes commentData, the list the comment adapter was built on, so the
                // opened detail is the one tapped.
                intent.putExtra("comment_id", commentData.get(position).getId());
                startActivity(intent);
            }

            @Override
            public void onLongClick(int position) {

            }
        });

        slidedetails.setOnSlideDetailsListener(new SlideDetailsLayout.OnSlideDetailsListener() {
            @Override
            public void onStatucChanged(SlideDetailsLayout.Status status) {
                // The host learns the detail state through doGoodsItem: 2 when the lower detail
                // page is opened, 3 when it is closed; 1 is used by the comment clicks.
                if (status == SlideDetailsLayout.Status.OPEN) {
                    if (doGoodsAction != null)
                        doGoodsAction.doGoodsItem(2);
                } else {
                    if (doGoodsAction != null)
                        doGoodsAction.doGoodsItem(3);
                }
            }
        });
    }

    private void mInit() {
        // Reads the preselected spec id from the host; the cast makes GoodDetailActivity a
        // requirement for this fragment.
        spec_item_id = ((GoodDetailActivity) context).getSpec_item_id();
        goodId = context.getIntent().getStringExtra("good_id");
        // goodsUrl is built before the fallback below, so the detail page URL keeps the id exactly
        // as read from the intent.
        goodsUrl = URLAPI.goods_detail_h5 + goodId;

        LogUtils.e("kkk", "...goodId111:" + goodId);

        // When isStrNormal reports true for the id, the requests use "1" instead.
        if (SomeUtil.isStrNormal(goodId)) {
            goodId = "1";
        }
        // setFlags replaces every paint flag with strike-through alone, so anti-aliasing is
        // switched back on by the next call; the order matters.
        tvSeckillUnprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 中划线
        tvSeckillUnprice.getPaint().setAntiAlias(true);// 抗锯齿


        // A one-column grid acts as a vertical list; nested scrolling is off so the three preview
        // comments scroll with the outer page, and refresh and load-more are off because only one
        // short page is shown.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 1);
        lfComment.setLayoutManager(gridLayoutManager);
        lfComment.setNestedScrollingEnabled(false);
        lfComment.setLoadMore(false);
        lfComment.setRefresh(false);

        // Related-item images are square, 110/375 of the screen width: 1080*110 = 118800, /375 =
        // 316 pixels on a 1080-pixel screen.
        int imgWidth = AppInfoHelper.getPhoneWidth(context) * 110 / 375;
        commentAdapter = new GoodsDetailCommentAdapter(context, commentData, 1);
        lfComment.setAdapter(commentAdapter);

        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(imgWidth, imgWidth);

        // relevantData is still empty here, so the grid starts with a width of 0 and no columns;
        // loadRelevant sets the real width and column count after the detail arrives.
        int limitGridviewWidth = AppInfoHelper.getPhoneWidth(context) * 85 / 375 * relevantData.size();
        LogUtils.e("kkk", "...limitGridviewWidth:" + limitGridviewWidth);
        LinearLayout.LayoutParams gridParams = new LinearLayout.LayoutParams(limitGridviewWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        mgvRelate.setLayoutParams(gridParams);
        mgvRelate.setNumColumns(relevantData.size());

        relevantAdapter = new GoodsDetailRelevantAdapter(context, relevantData, imageParams);
        // A do-nothing listener until loadRelevant installs the one that opens the tapped item.
        relevantAdapter.setDoActionInterface(new GoodsDetailRelevantAdapter.DoActionInterface() {
            @Override
            public void doChoseAction(int position) {
            }
        });
        mgvRelate.setAdapter(relevantAdapter);

        voucherData.clear();
        // Each coupon tag reads "满" + condition + "减" + money, e.g. a condition of 99 and money of
        // 10 give "满99减10"; the item view is inflated without a parent.
        tagAdapter = new TagAdapter<GoodsDetailBean.DataBean.GoodsVoucherBean>(voucherData) {
            @Override
            public View getView(FlowLayout parent, int position, GoodsDetailBean.DataBean.GoodsVoucherBean goodsVoucherBean) {
                View itemview = LayoutInflater.from(context).inflate(R.layout.adapter_goods_detail_voucher_receive, null);
                ((TextView) itemview.findViewById(R.id.tv_name)).setText("满" + goodsVoucherBean.getCondition() + "减" + goodsVoucherBean.getMoney());
                return itemview;
            }
        };
        tfFlowlayout.setAdapter(tagAdapter);

        tvAddr.setText("请选择地址");//显示地址

        // The WebView load is posted to run later, and the banner pager gets its adapter before
        // loadBanner can fill it.
        iniWebView();
        initViewPager();

        proxy = MyApplication.getProxy(context.getApplicationContext());//视频缓存

        // The video banner starts on an empty list; updateUI passes the real URLs through
        // dataChange once the detail arrives.
        vedioBannerData.clear();
        rlBannerView.setDataList(vedioBannerData);
        rlBannerView.setImgDelyed(5000);
        rlBannerView.startBanner();


        // The address row starts hidden; nothing in this class makes it visible again.
        llAddr.setVisibility(View.GONE);//先隐藏地址布局
    }

    //初始化viewpager
    private void initViewPager() {
        //homeBannerPage
        homeBannerPageAdapter = new HomeBannerPageAdapter(homeBannerPageList);
        vpBanner.setAdapter(homeBannerPageAdapter);
        vpBanner.setOffscreenPageLimit(3);

        homeBannerPageAdapter.setDoHomeBannerPage(new HomeBannerPageAdapter.DoHomeBannerPage() {
            @Override
            public void doChooseItem(int position) {
                LogUtils.e("kkk", "...点击:" + homeCenterBannerData.get(position));
                "1".equals(homeCenterBannerData.get(position).getType());
            }
        });
        //添加滑动监听
        vpBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // Every dot is first set to selected, then each one not at the current position is
                // set back, so exactly one dot ends up selected; with 3 dots and position 1 only
                // the middle dot stays selected.
                int dotSize = homeBannerPageDotData.size();
                for (int i = 0; i < dotSize; i++) {
                    homeBannerPageDotData.get(i).setBackgroundResource(R.drawable.shape_goods_detail_banner_s);//选中
                    if (position != i) {
                        homeBannerPageDotData.get(i).setBackgroundResource(R.drawable.shape_goods_detail_banner_n);//未选中
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    //加载HomeBanner
    private void loadBanner(List<GoodsDetailBean.DataBean.GoodsImgListBean> list) {

        // At most nine images are used: a list of 12 keeps its first 9, while a null or empty list
        // leaves the banner empty.
        homeCenterBannerData.clear();
        if (list != null && list.size() > 0) {
            if (list.size() > 9) {
                for (int i = 0; i < 9; i++) {
                    homeCenterBannerData.add(list.get(i));
                }
            } else {
                homeCenterBannerData.addAll(list);
            }
        }
        // Pages and dots are rebuilt from scratch on each call, so a reload never adds duplicate
        // pages or dots.
        homeBannerPageList.clear();
        homeBannerPageDotData.clear();

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);//params
        llCenterPoint.removeAllViews();
        if (homeCenterBannerData.size() > 0) {
            for (int i = 0; i < homeCenterBannerData.size(); i++) {
                ImageView img = new ImageView(context);
                img.setLayoutParams(params);
                img.setScaleType(ImageView.ScaleType.FIT_XY);
                GlideImageLoader.getInstance().displayImage(context, homeCenterBannerData.get(i).getFile_url(), img, false, 0, 0);
                homeBannerPageList.add(img);

                homeBannerPageDot = new ImageView(context);
                if (i == 0) {
                    homeBannerPageDot.setBackgroundResource(R.drawable.shape_goods_detail_banner_s);//选中
                } else {
                    homeBannerPageDot.setBackgroundResource(R.drawable.shape_goods_detail_banner_n);//未选中
                }
                // Each dot is 10 by 10 pixels with 10 pixels of margin on the left and right; the
                // first dot starts selected to match page 0.
                LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(10, 10);
                dotParams.setMargins(10, 0, 10, 0);
                homeBannerPageDot.setLayoutParams(dotParams);
                homeBannerPageDot.setPadding(20, 0, 20, 0);
                llCenterPoint.addView(homeBannerPageDot);

                homeBannerPageDotData.add(homeBannerPageDot);
            }
            // Jumping back to page 0 after a reload keeps the selected dot, set for index 0 above,
            // in step with the page; with no images the adapter is still notified so old pages
            // disappear.
            homeBannerPageAdapter.notifyDataSetChanged();
            vpBanner.setCurrentItem(0);//设置横幅的初始条目为第一条
        } else {
            homeBannerPageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 初始化WebView
     */
    private void iniWebView() {

        // JavaScript and DOM storage are enabled for the H5 detail page, zoom with built-in
        // controls is allowed, and the wide viewport lets the page set its own layout width.
        WebSettings webSettings = slidedetailsBehind.getSettings();
        //设置滚动条样式
        slidedetailsBehind.setVerticalScrollBarEnabled(false);
        //设置编码格式
        webSettings.setDefaultTextEncodingName("utf-8");
        //支持javascript
        webSettings.setJavaScriptEnabled(true);
        // 设置可以支持缩放
        webSettings.setSupportZoom(true);
        // 设置出现缩放工具
        webSettings.setBuiltInZoomControls(true);
        //扩大比例的缩放
        webSettings.setUseWideViewPort(true);

        webSettings.setDomStorageEnabled(true);

        // Every link is loaded inside this same WebView; returning true tells the WebView the
        // navigation was handled, so no external browser opens.
        slidedetailsBehind.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        // 自适应屏幕
        if (android.os.Build.VERSION.SDK_INT >= 7) {
            // The anonymous object only wraps setLoadWithOverviewMode(true), which together with
            // the wide viewport zooms the page out to fit the screen width.
            new Object() {
                public void setLoadWithOverviewMode(boolean flag) {
                    webSettings.setLoadWithOverviewMode(flag);
                }
            }.setLoadWithOverviewMode(true);
        }

        //默认缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        // Posting to the decor view defers the first load until the current main-thread work,
        // including view setup, has finished.
        context.getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                slidedetailsBehind.loadUrl(goodsUrl);
            }
        });
    }

    /**
     * 加载商品详情数据
     */
    public void loadGoodsDetailData() {

        String url = "";
        // The token is appended only when isStrNormal reports false for it, the same guard this
        // class uses for other ids; otherwise the detail is requested without a token.
        if (SomeUtil.isStrNormal(LoginHelper.getToken())) {
            url = URLAPI.goods_detail + "?goods_id=" + goodId;
        } else {
            url = URLAPI.goods_detail + "?goods_id=" + goodId + "&token=" + LoginHelper.getToken();
        }
        // The loading dialog is closed in every callback, including the login case.
        dialogShow();
        HttpActionImpl.getInstance().get_ActionLogin(getActivity(), url, false, new ResponseLoginListener() {
            @Override
            public void onLogin(String response) {
                dialogDismiss();
            }

            @Override
            public void onSuccess(String response) {
                dialogDismiss();
                LogUtils.e(TAG, "...商品详情:" + response);

                final GoodsDetailBean goodsDetailBean = JsonUtil.getInstance().jsonObj(response, GoodsDetailBean.class);
                // A response without data still reaches updateUI, which does nothing for null, so
                // the page keeps its initial state.
                if (goodsDetailBean != null && goodsDetailBean.getData() != null) {
                    updateUI(goodsDetailBean.getData());
                } else {
                    updateUI(null);
                }
            }

            @Override
            public void onFailure(String msg) {
                dialogDismiss();
                displayMessage(msg);
            }
        });
    }

    //更新ui
    private void updateUI(GoodsDetailBean.DataBean dataBean) {

        // Fills the page in a fixed order: collection state, titles, price and stock by promotion
        // type, default quantity, store event, tags, praise rate, store info, promotion layout,
        // spec selection, price, coupons, category, banners, related goods, videos, trace and farm
        // links. Later steps overwrite goodsPrice, goodsActType, currentspe_num and specStr set by
        // earlier ones, so moving steps changes what the cart and buy requests send.
        if (dataBean != null) {
            //收藏状态
            if (CommonUtil.getFormatStr(dataBean.getIs_collect(), "0").equals("0")) {
                ivSeckillFocus.setSelected(false);
                ivFocus.setSelected(false);
            } else {
                ivSeckillFocus.setSelected(true);
                ivFocus.setSelected(true);
            }
            tvTitle.setText(dataBean.getGoods_name());//商品名称

            if (!SomeUtil.isStrNormal(dataBean.getGoods_desc())) {
                tvSubTitle.setVisibility(View.VISIBLE);
                tvSubTitle.setText(dataBean.getGoods_desc());//子标题
            } else {
                tvSubTitle.setVisibility(View.GONE);
            }

            // The default price starts as goods_price and is replaced by the promotion price for
            // seckill goods, or by the presale price when a pre_sale object exists.
            defaultPrice = dataBean.getGoods_price();//默认价格

            // Stock and price depend on goods_prom: "1" uses prom_surplus and prom_price; "2" uses
            // the pre_sale price and its goods_num parsed with 0 as fallback, or the promotion
            // price without pre_sale; anything else uses store_count and goods_price. A goods_num
            // that does not parse therefore makes the presale goods out of stock.
            if ("1".equals(dataBean.getGoods_prom())) {//1-秒杀
                currentspe_num = dataBean.getProm_surplus();

                goodsPrice = dataBean.getProm_price();//商品价格
                defaultPrice = dataBean.getProm_price();//默认价格

            } else if ("2".equals(dataBean.getGoods_prom())) {//2-预售
                currentspe_num = dataBean.getProm_surplus();

                if (dataBean.getPre_sale() != null) {
                    goodsPrice = dataBean.getPre_sale().getPrice();//商品价格
                    defaultPrice = dataBean.getPre_sale().getPrice();//默认价格
                    currentspe_num = SomeUtil.strToInt(dataBean.getPre_sale().getGoods_num(), 0);
                } else {
                    goodsPrice = dataBean.getProm_price();//商品价格
                    defaultPrice = dataBean.getProm_price();//默认价格
                }
            } else {
                currentspe_num = dataBean.getStore_count();
                goodsPrice = dataBean.getGoods_price();//商品价格
            }


            // In stock means a default quantity of 1, out of stock a quantity of 0; isHaveSytle
            // posts the flag and creates messageEvent, which setSecKillIntView needs later.
            if (currentspe_num > 0) {
                goodsNum = 1;
                tvSelectGoods.setText("1件");//选择商品
                isHaveSytle(true);
            } else {
                goodsNum = 0;
                tvSelectGoods.setText("0件");//选择商品
                isHaveSytle(false);
            }

            isXuanpeiGoods = "1".equals(dataBean.getIs_xuanpei());//优选商品标志

            goodsName = dataBean.getGoods_name();
            // The regular expression removes every carriage return and line feed, so a thumbnail
            // URL sent with line breaks still loads in the buy popup.
            goodsCoverUrl = dataBean.getGoods_thumb().replaceAll("\r|\n", "");
            storeId = dataBean.getStore_id();
            if (!TextUtils.isEmpty(storeId)) {
                // A separate event object from the messageEvent field; it tells the host the store
                // id and, for presale goods, the presale flag, and is posted only when a store id
                // exists.
                MessageEvent messageEvent = new MessageEvent();
                messageEvent.setStoreid(storeId);
                messageEvent.setTostore(true);
                if ("2".equals(dataBean.getGoods_prom())) { //预售
                    messageEvent.setPreSale(true);
                }
                EventBus.getDefault().post(messageEvent);
            }

            // The list is replaced only when the server sends spec groups; otherwise the previous
            // content stays.
            if (dataBean.getGoods_spec_list() != null && dataBean.getGoods_spec_list().size() > 0) {
                goodsSecData.clear();
                goodsSecData.addAll(dataBean.getGoods_spec_list());
            }

            // Up to three tags are shown, in the order mail, custom, trace; with four tags the
            // fourth is ignored, and with none all three labels are hidden.
            if (dataBean.getGoods_tag() != null && dataBean.getGoods_tag().size() > 0) {
                if (dataBean.getGoods_tag().size() == 1) {
                    tvMail.setVisibility(View.VISIBLE);
                    tvMail.setText(dataBean.getGoods_tag().get(0));
                    tvCustom.setVisibility(View.GONE);
                    tvTrace.setVisibility(View.GONE);
                } else if (dataBean.getGoods_tag().size() == 2) {
                    tvMail.setVisibility(View.VISIBLE);
                    tvMail.setText(dataBean.getGoods_tag().get(0));
                    tvCustom.setVisibility(View.VISIBLE);
                    tvCustom.setText(dataBean.getGoods_tag().get(1));
                    tvTrace.setVisibility(View.GONE);
                } else {
                    tvMail.setVisibility(View.VISIBLE);
                    tvMail.setText(dataBean.getGoods_tag().get(0));
                    tvCustom.setVisibility(View.VISIBLE);
                    tvCustom.setText(dataBean.getGoods_tag().get(1));
                    tvTrace.setVisibility(View.VISIBLE);
                    tvTrace.setText(dataBean.getGoods_tag().get(2));
                }
            } else {
                tvMail.setVisibility(View.GONE);
                tvCustom.setVisibility(View.GONE);
                tvTrace.setVisibility(View.GONE);
            }

            //商品评价好评率
            tvCommentGoodCount.setText(CommonUtil.getFormatStr(dataBean.getGoods_score_rate().getPraise_rate(), "0") + "%");

            //店铺数据
            if (dataBean.getStore_info() != null) {
                GlideImageLoader.getInstance().displayImage(context, dataBean.getStore_info().getStore_avatar(), ivShopLogo, false, 0, 0);
                tvShopName.setText(dataBean.getStore_info().getStore_name());          //店铺名称
                tvShopFocus.setText("" + dataBean.getStore_info().getStore_focus_on() + "人关注");
            }

            //无规格，秒杀等布局,是否收藏处理
            if (TextUtils.isEmpty(spec_item_id) && (dataBean.getGoods_spec_price() == null || dataBean.getGoods_spec_price().size() == 0)) {
                if ("1".equals(dataBean.getGoods_prom())) {
                    setSecKillIntView(dataBean, null);
                } else {
                    setSecKillIntView(dataBean, null);
                }
            }

            // Stored before the spec branches because setSecKillIntView in spec mode reads the
            // presale fields from preSaleData.
            preSaleData = dataBean;
            if (dataBean.getPre_sale() != null) {
                preSaleDataBean = dataBean.getPre_sale();
            }

            // Cleared on every load so spec prices from an earlier response never mix with the new
            // ones.
            goodsSpecPriceData.clear();
            if (dataBean.getGoods_spec_price() != null && dataBean.getGoods_spec_price().size() > 0) {
                goodsSpecPriceData.addAll(dataBean.getGoods_spec_price());

                if (!TextUtils.isEmpty(spec_item_id)) {

                    // Finds the spec price entry whose id equals the preselected spec id, takes
                    // its price, type and stock, and shows its layout; with no match the later
                    // pass falls back to the first entry.
                    for (GoodsDetailBean.DataBean.GoodsSpecPriceBean goodsSpecPriceBean : goodsSpecPriceData) {
                        if (spec_item_id.equals(goodsSpecPriceBean.getSpec_item_id())) {
                            specStr = spec_item_id;

                            if ("1".equals(goodsSpecPriceBean.getGoods_prom())) { //1-秒杀

                                goodsPrice = goodsSpecPriceBean.getProm_price();
                                goodsActType = 1;
                                currentspe_num = goodsSpecPriceBean.getProm_surplus();
                            } else if ("2".equals(goodsSpecPriceBean.getGoods_prom())) { //2-预售

                                goodsActType = 2;

                                if (dataBean.getPre_sale() != null) {
                                    currentspe_num = SomeUtil.strToInt(dataBean.getPre_sale().getGoods_num(), 0);
                                } else {
                                    currentspe_num = goodsSpecPriceBean.getStore_count();
                                }
                            } else {
                                goodsPrice = goodsSpecPriceBean.getSpec_price();
                                goodsActType = 0;
                                currentspe_num = goodsSpecPriceBean.getStore_count();
                            }

                            specSelectStr = goodsSpecPriceBean.getSpec_item_name();
                            tvSelectGoods.setText(specSelectStr);
                            setSecKillIntView(null, goodsSpecPriceBean);
                            break;
                        }
                    }

                } else {
                    // Without a preselected spec, the first spec price entry becomes the default
                    // choice and its id becomes specStr.
                    specStr = goodsSpecPriceData.get(0).getSpec_item_id();

                    if ("1".equals(goodsSpecPriceData.get(0).getGoods_prom())) { //1-秒杀
                        currentspe_num = goodsSpecPriceData.get(0).getProm_surplus();
                    } else if ("2".equals(goodsSpecPriceData.get(0).getGoods_prom())) { //2-预售
                        if (dataBean.getPre_sale() != null) {
                            currentspe_num = SomeUtil.strToInt(dataBean.getPre_sale().getGoods_num(), 0);
                        } else {
                            currentspe_num = goodsSpecPriceData.get(0).getStore_count();
                        }
                    } else {
                        currentspe_num = goodsSpecPriceData.get(0).getStore_count();
                    }
                    if (currentspe_num > 0) {
                        tvSelectGoods.setText(specSelectStr + ", 1件");
                        goodsNum = 1;
                        isHaveSytle(true);
                    } else {
                        tvSelectGoods.setText(specSelectStr + ", 0件");
                        isHaveSytle(false);
                    }
                    specSelectStr = goodsSpecPriceData.get(0).getSpec_item_name().replace(" ", ",");
                    if ("1".equals(goodsSpecPriceData.get(0).getGoods_prom())) { //1-秒杀
                        goodsPrice = goodsSpecPriceData.get(0).getProm_price();
                        goodsActType = 1;
                        setSecKillIntView(null, goodsSpecPriceData.get(0));
                    } else if ("2".equals(goodsSpecPriceData.get(0).getGoods_prom())) { //2-预售
                        goodsActType = 2;

                        if (dataBean.getPre_sale() != null) {
                            goodsPrice = dataBean.getPre_sale().getPrice();
                        } else {
                            goodsPrice = goodsSpecPriceData.get(0).getSpec_price();
                        }
                        setSecKillIntView(null, goodsSpecPriceData.get(0));
                    } else {
                        goodsPrice = goodsSpecPriceData.get(0).getSpec_price();
                        goodsActType = 0;
                    }
                }

            }

            goodsSpecAllData.clear();
            if (dataBean.getGoods_spec_list() != null && dataBean.getGoods_spec_list().size() > 0) {
                //按已选规格id标记各规格的选中项
                String[] strtoarr = specStr == null ? new String[0] : specStr.split("_");
                for (String s : strtoarr) {
                    for (int i = 0; i < dataBean.getGoods_spec_list().size(); i++) {
                        for (int j = 0; j < dataBean.getGoods_spec_list().get(i).getSpec_list().size(); j++) {
                            if (dataBean.getGoods_spec_list().get(i).getSpec_list().get(j).getItem_id().equals(s)) {
                                dataBean.getGoods_spec_list().get(i).setSpec_item(j);
                            }
                        }
                    }
                }
                goodsSpecAllData.addAll(dataBean.getGoods_spec_list());
            }
            //设置价格

            tvPrice.setText(goodsPrice);

            String goods_original_price = dataBean.getGoods_original_price();
            // The original price is shown only when the server sends one; setFlags sets
            // anti-aliasing and strike-through together because it replaces any earlier flags.
            if (!TextUtils.isEmpty(goods_original_price)) {
                tv_old_price.setText("¥" + goods_original_price);
                tv_old_price.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
            }

            //设置选择的商品规格
            if (goodsSpecAllData != null && goodsSpecAllData.size() > 0) {
                if (goodsSpecPriceData.size() > 0) {
                    //在这里遍历查出特定id
                    int currentSpacPostion = 0;
                    // A second pass matches the final specStr again and recomputes price, type and
                    // stock, so the buy popup and requests use values consistent with the marked
                    // spec groups.
                    for (int i = 0; i < goodsSpecPriceData.size(); i++) {
                        if (TextUtils.equals(specStr, goodsSpecPriceData.get(i).getSpec_item_id())) {

                            if ("1".equals(goodsSpecPriceData.get(i).getGoods_prom())) { //1-秒杀
                                goodsPrice = goodsSpecPriceData.get(i).getProm_price();
                                goodsActType = 1;
                                currentspe_num = goodsSpecPriceData.get(i).getProm_surplus();
                            } else if ("2".equals(goodsSpecPriceData.get(i).getGoods_prom())) { //2-预售
                                goodsActType = 2;
                                if (dataBean.getPre_sale() != null) {
                                    currentspe_num = SomeUtil.strToInt(dataBean.getPre_sale().getGoods_num(), 0);
                                } else {
                                    currentspe_num = goodsSpecPriceData.get(i).getStore_count();
                                }
                            } else {
                                goodsPrice = goodsSpecPriceData.get(i).getSpec_price();
                                goodsActType = 0;
                                currentspe_num = goodsSpecPriceData.get(i).getStore_count();
                            }

                            specSelectStr = goodsSpecPriceData.get(i).getSpec_item_name();//选中商品规格字符串
                            tvSelectGoods.setText(specSelectStr);

                            setSecKillIntView(null, goodsSpecPriceData.get(i));
                            currentSpacPostion = i;
                            break;
                        }
                    }
                    // The summary always ends with the default quantity: "红色 500g" in stock
                    // becomes "红色,500g, 1件", and out of stock ends with ", 0件".
                    if (currentspe_num > 0) {
                        specSelectStr = goodsSpecPriceData.get(currentSpacPostion).getSpec_item_name().replace(" ", ",");
                        tvSelectGoods.setText(specSelectStr + ", 1件");
                        goodsNum = 1;
                        isHaveSytle(true);
                    } else {
                        specSelectStr = goodsSpecPriceData.get(currentSpacPostion).getSpec_item_name().replace(" ", ",");
                        tvSelectGoods.setText(specSelectStr + ", 0件");
                        isHaveSytle(false);
                    }
                }
            }
            LogUtils.e("kkk", "...goodsSpecAllData:specStr:" + specStr + "..goodsPrice:" + goodsPrice);

            //设置优惠券数据
            voucherData.clear();
            // The coupon row is shown only when coupons exist; the tag list is refilled in place
            // because tagAdapter was built on voucherData.
            if (dataBean.getCoupon_list() != null && dataBean.getCoupon_list().size() > 0) {
                voucherData.addAll(dataBean.getCoupon_list());
                llVoucher.setVisibility(View.VISIBLE);
            } else {
                llVoucher.setVisibility(View.GONE);
            }
            tagAdapter.notifyDataChanged();

            // Set before loadRelevant, which reads the static goodsType assigned here.
            cate1Id = dataBean.getCat_id1();
            goodsCate1Id = dataBean.getCat_id1();
            goodsType = dataBean.getGoods_type();


            //轮播图
            loadBanner(dataBean.getGoods_img_list());//轮播图
            //相关产品
            loadRelevant(dataBean.getRecommend_list());//相关产品

            //视频组件数据
            vedioBannerData.clear();
            // Entries of type "1" go through the video cache proxy, the others are used as they
            // are; unlike loadBanner there is no nine-item limit and the server's order is kept.
            if (dataBean.getGoods_img_list() != null && dataBean.getGoods_img_list().size() > 0) {
                for (int i = 0; i < dataBean.getGoods_img_list().size(); i++) {
                    if ("1".equals(dataBean.getGoods_img_list().get(i).getType())) {
                        vedioBannerData.add(proxy.getProxyUrl(dataBean.getGoods_img_list().get(i).getFile_url()));
                    } else {
                        vedioBannerData.add(dataBean.getGoods_img_list().get(i).getFile_url());
                    }
                }
            }
            // Any exception from the banner update is caught and dropped, so the trace and farm
            // sections below still get set up.
            try {
                rlBannerView.dataChange(vedioBannerData);
            } catch (Exception e) {
            }

            //溯源
            if (TextUtils.isEmpty(dataBean.getGoods_text_link())) {
                ivGoodTrace.setVisibility(View.INVISIBLE);
            } else {
                ivGoodTrace.setVisibility(View.VISIBLE);
                ivGoodTrace.setOnClickListener(v -> {
                    WebActivity.toActivity(context, "溯源查询", dataBean.getGoods_text_link());
                });
            }

            //农场
            if (TextUtils.isEmpty(dataBean.getFarmId())) {
                ivGoodFarm.setVisibility(View.INVISIBLE);
            } else {
                ivGoodFarm.setVisibility(View.VISIBLE);
                ivGoodFarm.setOnClickListener(v -> {
                    FarmDetailActivity.toActivity(context, dataBean.getProject_title(), URLAPI.farm_detail_h5 + dataBean.getFarmId() + "&token=" + LoginHelper.getToken());
                });
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The banner is stopped before the views are unbound; onDestroy calls destroy again
        // through the same null check.
        if (rlBannerView != null)
            rlBannerView.destroy();
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        // Popups are dismissed and both countdown timers cancelled so nothing keeps running
        // against this fragment after it is gone.
        super.onDestroy();
        if (buyPopWindow != null)
            buyPopWindow.dismiss();
        if (voucherPopWindow != null)
            voucherPopWindow.dismiss();
        if (areaPopWindow != null)
            areaPopWindow.dismiss();
        if (goodsDetailDownTimer != null)
            goodsDetailDownTimer.cancel();
        if (preSalelDownTimer != null)
            preSalelDownTimer.cancel();

        if (rlBannerView != null)
            rlBannerView.destroy();
    }

    /**
     * Must be set before the first scroll event, since the scroll listener calls it without a null
     * check.
     */
    public void setDoGoodsAction(DoGoodsAction doGoodsAction) {
        this.doGoodsAction = doGoodsAction;
    }

    /**
     * 接口回调
     */
    public interface DoGoodsAction {
        /**
         * Receives 1 for comment clicks, 2 when the lower detail page opens and 3 when it closes.
         */
        void doGoodsItem(int position);

        /**
         * viewLocation is the on-screen position of the image bottom line, scrollY the scroll
         * offset of the page.
         */
        void doGoodsScroll(int viewLocation, int scrollY);
    }

    /**
     * 商品页状态回调
     */
    public interface DoGoodsFragmentState {
        /**
         * Called only after an item was added to the cart.
         */
        void getGoodsFragmentState();
    }

    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Both collect icons run the same request; which one is visible depends on the
                // promotion layout.
                case R.id.iv_focus://收藏
                case R.id.iv_seckill_focus://秒杀收藏
                    doCollect();
                    break;
                case R.id.ll_addr://地址
                    loadAddr();
                    break;
                case R.id.ll_voucher://优惠券
                    voucherPopWindow();
                    break;
                case R.id.ll_change_view://上拉查看图文详情操作
                    slidedetails.smoothOpen(true); //调用后，上拉详情界面
                    break;
                case R.id.ll_select_goods://商品详情
                    buyPopWindow();
                    break;
                // The shop opens only when isStrNormal reports false for the store id, which stays
                // empty until a detail response has supplied one.
                case R.id.tv_enter_shop://进店
                    if (!SomeUtil.isStrNormal(storeId)) {
                        Intent intent = new Intent(context, ShopActivity.class);
                        intent.putExtra("shop_id", storeId);
                        context.startActivity(intent);
                    }
                    break;
                case R.id.ll_topic://话题
                    // Reads the category id from this instance's most recent detail load.
                    if (!SomeUtil.isStrNormal(goodsCate1Id)) {
                        CommunityReleaseActivity.toTopic(context, goodId, goodsCate1Id);
                    }
                    break;
                // Opens the discussion screen for this goods id with no guard, even before the
                // detail has loaded.
                case R.id.ll_community://发讨论
                    CommunityReleaseActivity.toHealth(context, goodId);
                    break;
                case R.id.ll_comment://评论中
                case R.id.tv_comment_all://评论全部
                    // Comment clicks are handed to the host, which receives section code 1.
                    if (doGoodsAction != null) {
                        doGoodsAction.doGoodsItem(1);
                    }
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * 加载收货地址
     */
    private void loadAddr() {

        // A user who is not logged in gets the popup without addresses; a logged-in user's
        // addresses are fetched first.
        if (!LoginHelper.isLogin()) {
            addrPopWindow(false);
        } else {
            String url = "";
            url = URLAPI.mine_receive_addr + "?token=" + LoginHelper.getToken();
            dialogShow();
            HttpActionImpl.getInstance().get_ActionLogin(getActivity(), url, false, new ResponseLoginListener() {
                @Override
                public void onLogin(String response) {
                    dialogDismiss();
                    //需要登陆
                    HYHUtil.initLoginSDKAndGoLogin(context);
                }

                @Override
                public void onSuccess(String response) {
                    dialogDismiss();
                    LogUtils.e(TAG, "...收货地址:" + response);

                    GoodsDetailAddrBean goodsDetailAddrBean = JsonUtil.getInstance().jsonObj(response, GoodsDetailAddrBean.class);
                    // addrData is replaced only when addresses come back; an empty result keeps
                    // the previous list but still opens the popup in address mode.
                    if (goodsDetailAddrBean != null && goodsDetailAddrBean.getData() != null && goodsDetailAddrBean.getData().size() > 0) {
                        addrData.clear();
                        if (goodsDetailAddrBean.getData() != null && goodsDetailAddrBean.getData().size() > 0) {
                            addrData.addAll(goodsDetailAddrBean.getData());
                        }
                    }
                    addrPopWindow(true);
                }

                @Override
                public void onFailure(String msg) {
                    dialogDismiss();
                    displayMessage(msg);
                }
            });
        }
    }

    //加入到购物车
    private void doAddCart() {
        // goods_num comes from goodsNum, which is 0 when the current spec is out of stock;
        // spec_key is sent only for goods that have spec groups.
        Map parmsMap = new HashMap();
        parmsMap.put("goods_id", goodId);
        parmsMap.put("store_id", storeId);
        parmsMap.put("goods_num", String.valueOf(goodsNum));
        parmsMap.put("prom_id", "");
        if (goodsSpecAllData.size() > 0) {
            parmsMap.put("spec_key", specStr);
        }
        Gson gson = new Gson();
        // The JSON string is only logged; the request gets the map itself through
        // post_ActionLoginJson.
        String json = gson.toJson(parmsMap);
        LogUtils.e(TAG, "...json:" + json);

        String url = URLAPI.cart_add_goods + "?token=" + LoginHelper.getToken();

        dialogShow();
        HttpActionImpl.getInstance().post_ActionLoginJson(getActivity(), url, parmsMap, false, new ResponseLoginListener() {
            @Override
            public void onLogin(String response) {
                dialogDismiss();
                //需要登陆
                HYHUtil.initLoginSDKAndGoLogin(context);
            }

            @Override
            public void onSuccess(String response) {
                dialogDismiss();
                // The flag is set on every successful add, before the host state callback runs.
                AppConfig.isHomeCart = true;
                LogUtils.e(TAG, "...添加购物车:" + response);
                displayMessage("添加到购物车成功!");
                if (doGoodsFragmentState != null) {
                    doGoodsFragmentState.getGoodsFragmentState();
                }
            }

            @Override
            public void onFailure(String msg) {
                dialogDismiss();
                displayMessage(msg);
            }
        });
    }


    //收藏
    private void doCollect() {
        // The same request is sent whether the goods are collected or not; the status in the
        // response sets both icons, 0 meaning not collected.
        if (!LoginHelper.isLogin()) {//如果没有登录则重新登录
            MyApplication.getInstance().reLogin(context);
        } else {
            dialogShow();
            HttpActionImpl.getInstance().get_ActionLogin(context
                    , String.format(URLAPI.collect_goods, LoginHelper.getToken(), goodId)
                    , false
                    , new ResponseLoginListener() {
                        @Override
                        public void onLogin(String response) {
                            dialogDismiss();
                            MyApplication.getInstance().reLogin(context);
                        }

                        @Override
                        public void onSuccess(String response) {
                            dialogDismiss();
                            BaseDataBean baseDataBean = JsonUtil.getInstance().jsonObj(response, BaseDataBean.class);
                            if (baseDataBean != null) {
                                if (baseDataBean.getStatus() == 0) {
                                    ivSeckillFocus.setSelected(false);
                                    ivFocus.setSelected(false);
                                } else {
                                    ivSeckillFocus.setSelected(true);
                                    ivFocus.setSelected(true);
                                }
                                displayMessage(baseDataBean.getMsg());
                            }
                        }

                        @Override
                        public void onFailure(String msg) {
                            dialogDismiss();
                            displayMessage(msg);
                        }
                    });
        }
    }

    //购买商品
    private void doBuyGoods(int type) {
        // type 0 is a normal purchase and type 1 a presale purchase, which also sends pre_sale_id;
        // the token goes in the form body rather than the URL.
        Map<String, String> parmsMap = new HashMap<>();
        parmsMap.put("token", LoginHelper.getToken());
        parmsMap.put("goods_id", goodId);
        parmsMap.put("store_id", storeId);
        parmsMap.put("goods_num", String.valueOf(goodsNum));
        parmsMap.put("goods_price", goodsPrice);
        if (goodsSpecAllData.size() > 0) {
            parmsMap.put("spec_key", specStr);
        }
        //预售
        if (type == 1) {
            parmsMap.put("pre_sale_id", preSaleId);
        }
        dialogShowWithPrompt(getString(R.string.prompt_waiting_logistics));
        HttpActionImpl.getInstance().post_ActionLogin(getActivity(), URLAPI.goods_detail_buy
                , parmsMap
                , false
                , new ResponseLoginListener() {
                    @Override
                    public void onLogin(String response) {
                        dialogDismiss();
                        dialogDismiss2();
                        //需要登陆
                        HYHUtil.initLoginSDKAndGoLogin(context);
                    }

                    @Override
                    public void onSuccess(String response) {
                        dialogDismiss();
                        dialogDismiss2();
                        AppConfig.isHomeCart = true;
                        LogUtils.e(TAG, "...立即购买:" + response);
                        GoodsDetailBuyBean goodsDetailBuyBean = JsonUtil.getInstance().jsonObj(response, GoodsDetailBuyBean.class);
                        if (goodsDetailBuyBean != null && goodsDetailBuyBean.getData() != null) {
                            GoodsDetailBuyBean.DataBean dataBean = goodsDetailBuyBean.getData();
                            // The order screen gets the server's data with the local quantity
                            // written in, serialized as JSON, plus the price, ids and spec key
                            // this fragment used for the request.
                            dataBean.setGoodsNum(String.valueOf(goodsNum));
                            Intent intent = new Intent(context, ConfirmationOrderActivity.class);
                            intent.putExtra("from", 1);
                            intent.putExtra("goodsBean", new Gson().toJson(dataBean));
                            // The presale id reaches the order screen only for a presale purchase
                            // and only when isStrNormal reports false for it.
                            if (!SomeUtil.isStrNormal(preSaleId) && type == 1) {
                                intent.putExtra("pre_sale_id", preSaleId);
                            }

                            intent.putExtra("goods_price", goodsPrice);
                            intent.putExtra("goods_id", goodId);
                            intent.putExtra("store_id", storeId);
                            if (goodsSpecAllData.size() > 0) {
                                intent.putExtra("spec_key", specStr);
                            }
                            startActivity(intent);
                        } else {
                            displayMessage(getString(R.string.display_no_data));
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        dialogDismiss();
                        dialogDismiss2();
                        displayMessage(msg);
                    }
                });
    }

    //是否有货
    private void isHaveSytle(boolean flage) {
        // Out of stock forces the quantity to 0; the shared event is created on first use and
        // carries the flag to the host together with whatever seckill state it already holds.
        if (!flage) {
            goodsNum = 0;
        }
        if (messageEvent == null) {
            messageEvent = new MessageEvent();
        }
        messageEvent.setHavaGood(flage);
        EventBus.getDefault().post(messageEvent);
    }

    /**
     * 倒计时
     */
    private void doDaoJiShi() {
        // Only one seckill timer runs at a time. A downTime of 125 seconds gives 125,000 ms
        // counted down in one-second ticks into the hour, minute and second views.
        if (goodsDetailDownTimer != null) {
            goodsDetailDownTimer.cancel();
            goodsDetailDownTimer = null;
        }
        goodsDetailDownTimer = new GoodsDetailDownTimer(1000 * downTime, 1000, context, tvFinishTimeHour, tvFinishTimeMinute, tvFinishTimeSecond);
        goodsDetailDownTimer.setDoActionInterface(new GoodsDetailDownTimer.DoActionInterface() {
            @Override
            public void doRefreshAction() {
            }
        });
        goodsDetailDownTimer.start();
    }

    private void doGetCoupons(String couponId, int position) {

        if (!LoginHelper.isLogin()) {//如果没有登录则重新登录
            MyApplication.getInstance().reLogin(context);
        } else {
            dialogShow();
            // Starts from the application's common post parameters and adds the store and coupon
            // ids.
            Map<String, String> parmsMap = MyApplication.getInstance().getPostParms();
            parmsMap.put("store_id", storeId);
            parmsMap.put("coupon_id", couponId);
            HttpActionImpl.getInstance().post_ActionLogin(context
                    , URLAPI.cart_voucher_receive
                    , parmsMap
                    , false
                    , new ResponseLoginListener() {
                        @Override
                        public void onLogin(String response) {
                            dialogDismiss();
                            MyApplication.getInstance().reLogin(context);
                        }

                        @Override
                        public void onSuccess(String response) {
                            dialogDismiss();
                            // On success the entry at position is marked claimed with "1" and the
                            // still-held coupon popup is told to refresh.
                            voucherData.get(position).setIs_enable("1");
                            voucherPopWindow.doGetCoupons();

                        }

                        @Override
                        public void onFailure(String msg) {
                            dialogDismiss();
                            displayMessage(msg);
                        }
                    });
        }

    }

    /**
     * Read by the host; updateUI overwrites it from is_xuanpei on every load.
     */
    public boolean isXuanpeiGoods() {
        return isXuanpeiGoods;
    }

    /**
     * A value set here lasts only until the next detail load, which sets it again from the
     * response.
     */
    public void setXuanpeiGoods(boolean xuanpeiGoods) {
        isXuanpeiGoods = xuanpeiGoods;
    }
}
