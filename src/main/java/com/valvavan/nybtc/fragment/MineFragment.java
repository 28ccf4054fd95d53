/*
 * Builds the "mine" tab: a pull-to-refresh two-column grid of recommended goods whose header holds
 * the user card, order shortcuts with count badges, two topic strips, two banner images and
 * shortcut tiles. onAttach keeps the host activity, onActivityCreated runs mInit to build the list
 * and header and then mListener to wire clicks, and onStart, onResume, onHiddenChanged and the
 * event subscriber start the network loads. refrshAll fires up to five requests, four of which
 * record their outcome in the shared status fields and call stopForLFRV, which ends the refresh
 * animation once all four have settled. Login state is read from LoginHelper, and the person-info
 * and topic requests set the token to an empty string and redraw the header when their onLogin
 * callback fires.
 */
package com.valvavan.nybtc.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvavan.nybtc.R;
import com.valvavan.nybtc.abase.BaseFragment;
import com.valvavan.nybtc.activity.MainActivity;
import com.valvavan.nybtc.activity.aftersale.AfterSaleActivity;
import com.valvavan.nybtc.activity.browser.BrowserActivity;
import com.valvavan.nybtc.activity.community.CommunityDetailActivity;
import com.valvavan.nybtc.activity.community.CommunityMineActivity;
import com.valvavan.nybtc.activity.good.GoodDetailActivity;
import com.valvavan.nybtc.activity.login.LoginActivity;
import com.valvavan.nybtc.activity.mine.FootPrintActivity;
import com.valvavan.nybtc.activity.mine.MineCouponsActivity;
import com.valvavan.nybtc.activity.mine.MineOrderActivity;
import com.valvavan.nybtc.activity.mine.SettingsActivity;
import com.valvavan.nybtc.activity.mine.giftcard.GiftCardActivity;
import com.valvavan.nybtc.activity.minecomment.MineCommentActivity;
import com.valvavan.nybtc.activity.msg.MsgActivity;
import com.valvavan.nybtc.adapter.HomeRecommendAdapter;
import com.valvavan.nybtc.adapter.MineHealthTopicAdapter;
import com.valvavan.nybtc.application.MyApplication;
import com.valvavan.nybtc.constant.AppConfig;
import com.valvavan.nybtc.constant.URLAPI;
import com.valvavan.nybtc.imageloader.GlideImageLoader;
import com.valvavan.nybtc.myhelper.AppInfoHelper;
import com.valvavan.nybtc.myhelper.LoginHelper;
import com.valvavan.nybtc.myhttp.HttpActionImpl;
import com.valvavan.nybtc.myinterfaces.ResponseLoginListener;
import com.valvavan.nybtc.myinterfaces.ResponseSimpleListener;
import com.valvavan.nybtc.newpage.bean.data.User;
import com.valvavan.nybtc.newpage.module.community.user.usercenter.UserCenterActivity;
import com.valvavan.nybtc.newpage.module.mine.collection.MyCollectionActivity;
import com.valvavan.nybtc.newpage.module.mine.community.MyCommunityActivity;
import com.valvavan.nybtc.newpage.module.mine.follow.FollowListActivity;
import com.valvavan.nybtc.util.CommonMethodBusinessUtils;
import com.valvavan.nybtc.util.CommonUtil;
import com.valvavan.nybtc.util.HYHUtil;
import com.valvavan.nybtc.util.JsonUtil;
import com.valvavan.nybtc.util.LogUtils;
import com.valvavan.nybtc.util.SomeUtil;
import com.valvavan.nybtc.util.StatusBarutils;
import com.valvavan.nybtc.view.MGridView;
import com.valvavan.nybtc.vo.CartRecommendBean;
import com.valvavan.nybtc.vo.GiftcardCountBean;
import com.valvavan.nybtc.vo.HomeRecommendBean;
import com.valvavan.nybtc.vo.LoginBean;
import com.valvavan.nybtc.vo.MineFragmentBannerBean;
import com.valvavan.nybtc.vo.MineOrderCountBean;
import com.valvavan.nybtc.vo.RefreshUserInfoDataEvent;
import com.valvavan.nybtc.vo.TopicsListBean;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.leefeng.lfrecyclerview.LFRecyclerView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的页
 */

public class MineFragment extends BaseFragment implements LFRecyclerView.LFRecyclerViewListener {
    /**
     * Unread-message badge in the floating top bar; msgStyle keeps it in step with iv_msgsign in
     * the header, so both always show the same text and visibility.
     */
    TextView ivMsgsignTop;
    TextView ivSettingTop;
    private Unbinder unbinder;
    /**
     * Hosts both the header view built in mInit and the recommendation grid; this fragment is its
     * LFRecyclerViewListener, so pull and load-more gestures arrive in onRefresh and onLoadMore.
     */
    @BindView(R.id.lfrv)
    LFRecyclerView lfrv;
    //    头布局
    @BindView(R.id.rl_top)
    RelativeLayout rlMinetop;
    /**
     * Message button in the floating top bar, routed through onClick to the same MsgActivity
     * branch as rl_msg in the header.
     */
    @BindView(R.id.rl_msg_top)
    RelativeLayout rlMsgTop;
    /**
     * Host activity stored in onAttach and used as the Context for every request and intent; mInit
     * later casts it to MainActivity, so hosting this fragment in any other activity makes mInit
     * throw ClassCastException.
     */
    private Activity context;
    private View mheader;
    /**
     * Handler taken from MainActivity in mInit; doAddCart sends it message 1 after a successful
     * add to cart.
     */
    private Handler handler;
    private String TAG = "mineFragment";
    private TextView iv_setting;
    private ImageView iv_head;
    /**
     * Last nonzero vertical position of the avatar as reported by CommonUtil.getViewLocationH; it
     * stays 0 until the first nonzero reading, and 0 is above the -80 threshold, so the floating
     * title bar starts hidden.
     */
    private int headByScreenH = 0;
    private TextView tv_nickname;
    private TextView tv_login;
    private TextView tv_register;
    private RelativeLayout rl_msg;
    private TextView iv_msgsign;
    private RelativeLayout rl_collection;
    private ImageView iv_ad1;
    private ImageView iv_ad2;
    private RelativeLayout rl_gift_card;
    private RelativeLayout rl_coupon;
    private RelativeLayout rl_follow;
    private RelativeLayout rl_footprint;
    private RelativeLayout rlOrder1;
    private RelativeLayout rlOrder2;
    private RelativeLayout rlOrder3;
    private RelativeLayout rlOrder4;
    private RelativeLayout rlOrder5;
    private TextView tvOrder1Num;
    private TextView tvOrder2Num;
    private TextView tvOrder3Num;
    private TextView tvOrder4Num;
    private TextView tvOrder5Num;
    private TextView tv_collection_num;
    private TextView tv_gift_card_num;
    private TextView tv_coupon_num;
    private TextView tv_follow_num;
    private TextView tv_footprint_num;
    private LinearLayout ll_allorder;
    private LinearLayout ll_pendingpayment;
    private LinearLayout ll_pendingdelivery;
    private LinearLayout ll_goodstobereceived;
    private LinearLayout ll_tobeevaluated;
    private LinearLayout ll_aftersale;
    /**
     * Avatar URL last handed to Glide for iv_head; changeLoginStatus compares against it to skip
     * reloading an unchanged image, and setting it to null forces the next logged-in redraw to
     * load again.
     */
    private String avatarstr;
    private LinearLayout ll_myhealthtopic;
    private LinearLayout ll_lookall_health;
    private LinearLayout ll_lookall_customization;
    private TextView tv_goto;
    private MGridView mgv_myhealth_topic;
    /**
     * Backing list of mineHealthTopicAdapter; refreshHealth clears and refills this same list in
     * place, so the adapter keeps its reference and the grid's item click can look topics up by
     * position.
     */
    private List<TopicsListBean.DataBean.TopicListBean.ListBean> healthtopiclist;
    private MineHealthTopicAdapter mineHealthTopicAdapter;
    private LinearLayout ll_def_content;
    private LinearLayout ll_myinteractivecustomization;
    private LinearLayout ll_def_content2;
    private TextView tv_goto2;
    private MGridView mgv_mycustomization;
    private MineHealthTopicAdapter customizationAdapter;

    /**
     * Page size passed to both topic requests, alongside two fixed values of 1, in their format
     * strings.
     */
    private int minepagesize = 10;
    /**
     * Page 1 means the list is in refresh mode for stopForLFRV; onRefresh resets it to 1 and
     * onLoadMore only raises it while it is below totalpage.
     */
    private int page = 1;
    /**
     * Upper bound checked by onLoadMore; it starts at 0, so with page at 1 the check fails and
     * load-more stops at once.
     */
    private int totalpage = 0;


    /**
     * Backing list of the recommendation adapter; refreshCommon clears and refills it in place so
     * the adapter keeps the same reference.
     */
    private List<HomeRecommendBean.DataBean.ListBean> homeRecommendData;
    private HomeRecommendAdapter homeRecommendAdapter;
    private BaseQuickAdapter<HomeRecommendBean.DataBean.ListBean, BaseViewHolder> adapter;

    /**
     * The four status fields share one encoding read by stopForLFRV: 0 means the request is in
     * flight, 1 means it succeeded or was skipped because the user is logged out, and 2 means it
     * failed or reported that login is needed.
     */
    private int health_status;
    private int topic_status;
    private int personinfo_status;
    private int recommon_status;
    /**
     * Created eagerly so size checks in the banner click handlers and onHiddenChanged never see
     * null; entry 0 feeds iv_ad1 and entry 1 feeds iv_ad2, and any later entries are ignored.
     */
    private List<MineFragmentBannerBean.DataBean> mineFragmentBannerData = new ArrayList<>();

    View clCustomization;  //自定义区域
    View clCommunity;      //我的社区

    /**
     * Content block that changeLoginStatus shows only while logged in, together with both topic
     * sections and iv_ad2.
     */
    View llContent;

    View vTopMine;  //我的-头部状态栏

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds the @BindView fields against the view produced by BaseFragment's onCreateView; the
        // unbinder is kept so onDestroyView can release the bindings.
        unbinder = ButterKnife.bind(this, super.onCreateView(inflater, container, savedInstanceState));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, including the return from any activity opened from this tab, so the
        // header, topics, recommendations and banner are reloaded each time.
        refrshAll();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // mInit must run before mListener because the listeners are attached to header views that
        // mInit looks up; both run before onStart, so the views exist before refrshAll's callbacks
        // write to them.
        super.onActivityCreated(savedInstanceState);
        mInit();
        mListener();
    }

    private void mInit() {
        // Two-column grid where positions 0 and 1 span both columns and every later position takes
        // one column, so goods pair up two per row from position 2 onward.
        final GridLayoutManager layoutManagerRecommend = new GridLayoutManager(context, 2);
        layoutManagerRecommend.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return position <= 1 ? layoutManagerRecommend.getSpanCount() : 1;
            }
        });
        lfrv.setLayoutManager(layoutManagerRecommend);
        // Only pull-to-refresh is enabled here; the "no more" text is the message the list shows
        // when it has nothing further to load.
        lfrv.setLoadMore(false);
        lfrv.setRefresh(true);
        lfrv.setNoDateShow(getString(R.string.no_more));
        homeRecommendData = new ArrayList<>();
        // Recommendation adapter bound to homeRecommendData by reference, so refreshCommon only
        // needs to edit that list and call notifyDataSetChanged.
        adapter = new BaseQuickAdapter<HomeRecommendBean.DataBean.ListBean, BaseViewHolder>(R.layout.adapter_goods2, homeRecommendData) {
            @Override
            protected void convert(BaseViewHolder helper, final HomeRecommendBean.DataBean.ListBean item) {
                // Uses the first thumbnail for which SomeUtil.isStrNormal reports false, falling
                // back to the second; carriage returns and line feeds are removed from the URL
                // before loading, and when the check reports true for both, no image load is
                // started.
                if (!SomeUtil.isStrNormal(item.getGoodsThumb())) {
                    String imgurl = item.getGoodsThumb().replaceAll("\r|\n", "");
                    GlideImageLoader.getInstance().displayImage(context, imgurl, (ImageView) helper.getView(R.id.iv), true, 0, 0);

                } else if (!SomeUtil.isStrNormal(item.getGoodsThumb2())) {
                    String imgurl = item.getGoodsThumb2().replaceAll("\r|\n", "");
                    GlideImageLoader.getInstance().displayImage(context, imgurl, (ImageView) helper.getView(R.id.iv), true, 0, 0);
                }


                helper.setText(R.id.tvName, item.getGoodsName());
                // The price text falls back to "0.00" when SomeUtil.isStrNormal reports true for
                // the price.
                if (!SomeUtil.isStrNormal(item.getGoodsPrice())) {
                    helper.setText(R.id.tvPrice, item.getGoodsPrice());
                } else {
                    helper.setText(R.id.tvPrice, "0.00");
                }

                // The weight text shows the name of the first spec only when the spec list exists
                // and is non-empty; otherwise this call is skipped and the text view keeps its
                // current content.
                if (item.getGoods_spec_price() != null && item.getGoods_spec_price().size() > 0) {
                    helper.setText(R.id.tvWeight, item.getGoods_spec_price().get(0).getSpec_item_name());
                }

                View v = helper.getView(R.id.tvLabel);
                // INVISIBLE rather than GONE keeps the free-shipping label's space in the layout
                // when the item has no free shipping.
                v.setVisibility(item.isIsFreeShipping() ? View.VISIBLE : View.INVISIBLE);


                // Tapping any card opens GoodDetailActivity with the goods id under the "good_id"
                // extra.
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, GoodDetailActivity.class);
                        intent.putExtra("good_id", item.getGoodsId());
                        startActivity(intent);
                    }
                });

            }

            @Override
            public void onBindViewHolder(BaseViewHolder holder, int position) {
                // After the normal bind, odd positions show the right spacer and even positions
                // the left one; for example position 2 shows view_left and position 3 shows
                // view_right.
                super.onBindViewHolder(holder, position);


                if (position % 2 == 1) {
                    holder.getView(R.id.view_left).setVisibility(View.GONE);
                    holder.getView(R.id.view_right).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.view_left).setVisibility(View.VISIBLE);
                    holder.getView(R.id.view_right).setVisibility(View.GONE);
                }


            }


        };
        lfrv.setAdapter(adapter);

        // Inflated with no parent, so its top block, image and status-bar spacer get explicit
        // layout params in the steps that follow.
        mheader = getLayoutInflater().inflate(R.layout.header_mine_item, null);
        final RelativeLayout rl_top = (RelativeLayout) mheader.findViewById(R.id.rl_top);
        ImageView iv_top = (ImageView) mheader.findViewById(R.id.iv_top);
        //头部状态栏
        final View v_statusbarh = mheader.findViewById(R.id.v_statusbarh);
        //头部高度dp
        int rltopasdp = 153;
        int rltopasdpsquare = 137;
        int statusbar = StatusBarutils.getStatusBarH(new SoftReference<Context>(context));
        // The top block is 153dp converted to pixels plus the status bar height, and the image is
        // 137dp plus the same bar height; with a density of 2 and a 50px bar that is about
        // 306+50=356px and 274+50=324px, so the image is 16dp shorter than its block.
        int rltopas = CommonUtil.dip2px(new SoftReference<Context>(context), new SoftReference<Float>((float) rltopasdp)) + statusbar;
        int rltopassquare = CommonUtil.dip2px(new SoftReference<Context>(context), new SoftReference<Float>((float) rltopasdpsquare)) + statusbar;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rltopas);
        rl_top.setLayoutParams(layoutParams);


        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rltopassquare);
        iv_top.setLayoutParams(layoutParams1);


        //        头部状态栏高度
        RelativeLayout.LayoutParams paramssbh = new RelativeLayout.LayoutParams(0, statusbar);
        // Spacer of zero width and status-bar height, so header content begins below the system
        // bar; the same params object is then applied to vTopMine as well.
        v_statusbarh.setLayoutParams(paramssbh);

        vTopMine.setLayoutParams(paramssbh);
        //head view
        iv_head = (ImageView) mheader.findViewById(R.id.iv_head);
        tv_nickname = (TextView) mheader.findViewById(R.id.tv_nickname);
        tv_login = (TextView) mheader.findViewById(R.id.tv_login);
        // Login and register both go through onClick, where both branches make the same
        // HYHUtil.initLoginSDKAndGoLogin call.
        tv_login.setOnClickListener(this);
        tv_register = (TextView) mheader.findViewById(R.id.tv_register);
        tv_register.setOnClickListener(this);
        rl_msg = (RelativeLayout) mheader.findViewById(R.id.rl_msg);
        rl_msg.setOnClickListener(this);
        iv_msgsign = (TextView) mheader.findViewById(R.id.iv_msgsign);

        iv_setting = (TextView) mheader.findViewById(R.id.iv_setting);
        iv_setting.setOnClickListener(this);


        // 标题数字
        //收藏
        rl_collection = (RelativeLayout) mheader.findViewById(R.id.rl_collection);
        rl_collection.setOnClickListener(this);
        rl_gift_card = (RelativeLayout) mheader.findViewById(R.id.rl_gift_card);

        tv_gift_card_num = (TextView) mheader.findViewById(R.id.tv_gift_card_num);

        //礼品卡
        rl_gift_card.setOnClickListener(this);
        tv_collection_num = (TextView) mheader.findViewById(R.id.tv_collection_num);
        //关注
        rl_follow = (RelativeLayout) mheader.findViewById(R.id.rl_follow);
        rl_follow.setOnClickListener(this);
        tv_follow_num = (TextView) mheader.findViewById(R.id.tv_follow_num);
        //足迹
        rl_footprint = (RelativeLayout) mheader.findViewById(R.id.rl_footprint);
        rl_footprint.setOnClickListener(this);
        tv_footprint_num = (TextView) mheader.findViewById(R.id.tv_footprint_num);

        //我的订单标题栏


        //所有订单
        ll_allorder = (LinearLayout) mheader.findViewById(R.id.ll_allorder);
        ll_allorder.setOnClickListener(this);
        //待付款
        ll_pendingpayment = (LinearLayout) mheader.findViewById(R.id.ll_pendingpayment);
        ll_pendingpayment.setOnClickListener(this);
        //待发货
        ll_pendingdelivery = (LinearLayout) mheader.findViewById(R.id.ll_pendingdelivery);
        ll_pendingdelivery.setOnClickListener(this);
        //待收货
        ll_goodstobereceived = (LinearLayout) mheader.findViewById(R.id.ll_goodstobereceived);
        ll_goodstobereceived.setOnClickListener(this);
        //待评价
        ll_tobeevaluated = (LinearLayout) mheader.findViewById(R.id.ll_tobeevaluated);
        ll_tobeevaluated.setOnClickListener(this);
        //售后
        ll_aftersale = (LinearLayout) mheader.findViewById(R.id.ll_aftersale);
        ll_aftersale.setOnClickListener(this);

        //广告位图片1
        iv_ad1 = (ImageView) mheader.findViewById(R.id.iv_ad1);

        //优惠券
        rl_coupon = (RelativeLayout) mheader.findViewById(R.id.rl_coupon);
        tv_coupon_num = (TextView) mheader.findViewById(R.id.tv_coupon_num);

        //我的健康话题圈列表
        ll_myhealthtopic = (LinearLayout) mheader.findViewById(R.id.ll_myhealthtopic);
        //查看全部健康话题圈
        ll_lookall_health = (LinearLayout) mheader.findViewById(R.id.ll_lookall_health);

        //默认页
        ll_def_content = (LinearLayout) mheader.findViewById(R.id.ll_def_content);
        tv_goto = (TextView) mheader.findViewById(R.id.tv_goto);
        mgv_myhealth_topic = (MGridView) mheader.findViewById(R.id.mgv_myhealth_topic);
        healthtopiclist = new ArrayList<>();
        // Health-topic grid adapter over healthtopiclist, created before any request so
        // refreshHealth always finds it and refills in place.
        mineHealthTopicAdapter = new MineHealthTopicAdapter(context, healthtopiclist);
        mgv_myhealth_topic.setAdapter(mineHealthTopicAdapter);

        ll_myinteractivecustomization = (LinearLayout) mheader.findViewById(R.id.ll_myinteractivecustomization);
        ll_lookall_customization = (LinearLayout) mheader.findViewById(R.id.ll_lookall_customization);
        clCustomization = mheader.findViewById(R.id.clCustomization);
        clCommunity = mheader.findViewById(R.id.clCommunity);

        llContent = mheader.findViewById(R.id.llNewContent);
        //默认页2
        ll_def_content2 = mheader.findViewById(R.id.ll_def_content2);
        tv_goto2 = mheader.findViewById(R.id.tv_goto2);
        mgv_mycustomization = mheader.findViewById(R.id.mgv_mycustomization);

        // The five order shortcuts and their badges; loadOrderCount fills the badges and onClick
        // maps each shortcut to its screen.
        rlOrder1 = mheader.findViewById(R.id.rl_order1);
        rlOrder2 = mheader.findViewById(R.id.rl_order2);
        rlOrder3 = mheader.findViewById(R.id.rl_order3);
        rlOrder4 = mheader.findViewById(R.id.rl_order4);
        rlOrder5 = mheader.findViewById(R.id.rl_order5);
        tvOrder1Num = mheader.findViewById(R.id.tv_order1_num);
        tvOrder2Num = mheader.findViewById(R.id.tv_order2_num);
        tvOrder3Num = mheader.findViewById(R.id.tv_order3_num);
        tvOrder4Num = mheader.findViewById(R.id.tv_order4_num);
        tvOrder5Num = mheader.findViewById(R.id.tv_order5_num);

        rlOrder1.setOnClickListener(this);
        rlOrder2.setOnClickListener(this);
        rlOrder3.setOnClickListener(this);
        rlOrder4.setOnClickListener(this);
        rlOrder5.setOnClickListener(this);

        // Assigns the field declared near refreshTopic; creating the list and adapter here lets
        // refreshTopic take its refill-in-place branch.
        customizationlist = new ArrayList<>();
        customizationAdapter = new MineHealthTopicAdapter(context, customizationlist);
        mgv_mycustomization.setAdapter(customizationAdapter);

        //广告位图片2
        iv_ad2 = mheader.findViewById(R.id.iv_ad2);
        // The header is attached only after every header view has been looked up and wired, since
        // lfrv takes it as one view.
        lfrv.setHeaderView(mheader);

        // Banner height is the phone width times 70/375 with integer division; for a 1080px-wide
        // phone that is 75600/375 = 201px, and both banners use the same height.
        LinearLayout.LayoutParams linearParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppInfoHelper.getPhoneWidth(context) * 70 / 375);
        iv_ad1.setLayoutParams(linearParams1);
        LinearLayout.LayoutParams linearParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppInfoHelper.getPhoneWidth(context) * 70 / 375);
        iv_ad2.setLayoutParams(linearParams2);
        // Cast that ties this fragment to MainActivity; the borrowed handler is the one doAddCart
        // messages.
        handler = ((MainActivity) context).handler;

    }

    private void mListener() {

        lfrv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Checked on every scroll: zero readings are ignored so the last nonzero position
                // is kept, and the floating title bar shows once that position is -80 or below;
                // for example -120 shows it and -40 hides it.
                int getY = CommonUtil.getViewLocationH(iv_head);
                if (getY != 0) {
                    headByScreenH = getY;
                }
                if (headByScreenH <= -80) {
                    //显示title
                    rlMinetop.setVisibility(View.VISIBLE);
                } else {
                    rlMinetop.setVisibility(View.GONE);
                }
            }
        });

        tv_goto.setOnClickListener(this);
        tv_goto2.setOnClickListener(this);
        rl_coupon.setOnClickListener(this);
        //查看全部健康话题圈
        ll_lookall_health.setOnClickListener(this);
        //查看全部自定义
        ll_lookall_customization.setOnClickListener(this);

        // The customization tile opens CommunityMineActivity with fromtag 0, the same as the "look
        // all customization" link, while the community tile opens MyCommunityActivity with no
        // extras.
        clCustomization.setOnClickListener(v -> {
                    Intent intent = new Intent(context, CommunityMineActivity.class);
                    intent.putExtra("fromtag", 0);// 0 自定义 ，1 健康社区
                    startActivity(intent);
                }
        );
        clCommunity.setOnClickListener(v ->
                startActivity(new Intent(context, MyCommunityActivity.class))
        );

        // Both grids open the detail for the topic at the tapped position in their own backing
        // list; because those lists are refilled in place, adapter positions and list indexes
        // always match.
        mgv_myhealth_topic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CommunityDetailActivity.toCommunityActivity(context, healthtopiclist.get(position).getId());
            }
        });
        mgv_mycustomization.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CommunityDetailActivity.toCommunityActivity(context, customizationlist.get(position).getId());
            }
        });

        lfrv.setLFRecyclerViewListener(this);

        rlMsgTop.setOnClickListener(this);

        // Each banner acts only when its entry exists and SomeUtil.isStrNormal reports false for
        // its link, then opens BrowserActivity with the ad name as title and the link as URL; with
        // one loaded entry, tapping iv_ad2 does nothing.
        iv_ad1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mineFragmentBannerData.size() > 0) {
                    if (!SomeUtil.isStrNormal(mineFragmentBannerData.get(0).getAd_link())) {
                        Intent intent = new Intent(context, BrowserActivity.class);
                        intent.putExtra("title", mineFragmentBannerData.get(0).getAd_name());
                        intent.putExtra("url", mineFragmentBannerData.get(0).getAd_link());
                        startActivity(intent);
                    }
                }
            }
        });
        iv_ad2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mineFragmentBannerData.size() > 1) {
                    if (!SomeUtil.isStrNormal(mineFragmentBannerData.get(1).getAd_link())) {
                        Intent intent = new Intent(context, BrowserActivity.class);
                        intent.putExtra("title", mineFragmentBannerData.get(1).getAd_name());
                        intent.putExtra("url", mineFragmentBannerData.get(1).getAd_link());
                        startActivity(intent);
                    }
                }
            }
        });

    }


    @Override
    public void onClick(View view) {
        // BaseFragment's handler runs first, then the switch picks a destination by view id; ids
        // with no case do nothing further here.
        super.onClick(view);
        Intent intent = null;

        switch (view.getId()) {
            //待付款
            case R.id.rl_order1:
                // rl_order1 to rl_order3 and the matching pending-payment, pending-delivery and
                // to-be-received rows open MineOrderActivity on tabs 1 to 3, the fourth shortcut
                // opens MineCommentActivity and the fifth AfterSaleActivity.
                intent = new Intent(context, MineOrderActivity.class);
                intent.putExtra("currentItem", 1);
                startActivity(intent);
                break;
            //待发货
            case R.id.rl_order2:
                intent = new Intent(context, MineOrderActivity.class);
                intent.putExtra("currentItem", 2);
                startActivity(intent);
                break;
            //待收货
            case R.id.rl_order3:
                intent = new Intent(context, MineOrderActivity.class);
                intent.putExtra("currentItem", 3);
                startActivity(intent);
                break;
            //待评价
            case R.id.rl_order4:
                intent = new Intent(context, MineCommentActivity.class);
                startActivity(intent);
                break;
            //售后
            case R.id.rl_order5:
                intent = new Intent(context, AfterSaleActivity.class);
                startActivity(intent);
                break;

            // The all-orders row opens MineOrderActivity without a currentItem extra, leaving the
            // tab choice to that activity.
            case R.id.ll_allorder:
                intent = new Intent(context, MineOrderActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_pendingpayment:
                intent = new Intent(context, MineOrderActivity.class);
                intent.putExtra("currentItem", 1);
                startActivity(intent);
                break;
            case R.id.ll_pendingdelivery:
                intent = new Intent(context, MineOrderActivity.class);
                intent.putExtra("currentItem", 2);
                startActivity(intent);
                break;
            case R.id.ll_goodstobereceived:
                intent = new Intent(context, MineOrderActivity.class);
                intent.putExtra("currentItem", 3);
                startActivity(intent);
                break;
            case R.id.ll_tobeevaluated:
                intent = new Intent(context, MineCommentActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_aftersale:
                intent = new Intent(context, AfterSaleActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_setting:
            // The header and top-bar setting ids share one branch, as do the two message ids
            // below.
            case R.id.iv_setting_top:
                intent = new Intent(context, SettingsActivity.class);
                startActivity(intent);

                break;

            case R.id.rl_msg_top:
            case R.id.rl_msg:
                intent = new Intent(context, MsgActivity.class);
                startActivity(intent);
                break;
            // Both the login and register buttons start the same login flow; neither checks the
            // current token first.
            case R.id.tv_login:
                HYHUtil.initLoginSDKAndGoLogin(context);
                break;

            case R.id.tv_register:
                HYHUtil.initLoginSDKAndGoLogin(context);
                break;

            // Collection, coupon, follow and footprint each open their screen when
            // SomeUtil.isStrNormal reports false for the token, and otherwise start the login flow
            // through HYHUtil.
            case R.id.rl_collection:
                if (!SomeUtil.isStrNormal((LoginHelper.getToken()))) {
                    startActivity(new Intent(context, MyCollectionActivity.class));
                } else {
                    HYHUtil.initLoginSDKAndGoLogin(context);
                }
                break;
            case R.id.rl_gift_card:
                if (!SomeUtil.isStrNormal((LoginHelper.getToken()))) {
                    startActivity(new Intent(context, GiftCardActivity.class));
                } else {
                    // The gift-card tile differs from its siblings here: without a usable token it
                    // opens LoginActivity directly rather than going through HYHUtil.
                    intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                }
                break;

            case R.id.rl_coupon:
                if (!SomeUtil.isStrNormal((LoginHelper.getToken()))) {

                    startActivity(new Intent(context, MineCouponsActivity.class));
                } else {
                    HYHUtil.initLoginSDKAndGoLogin(context);
                }
                break;
            case R.id.rl_follow:
                if (!SomeUtil.isStrNormal((LoginHelper.getToken()))) {
                    // The follow list is opened through its own static helper with getActivity()
                    // and a null second argument instead of a plain intent.
                    FollowListActivity.toActivity(getActivity(), null);
                } else {
                    HYHUtil.initLoginSDKAndGoLogin(context);
                }
                break;
            case R.id.rl_footprint:
                if (!SomeUtil.isStrNormal((LoginHelper.getToken()))) {
                    startActivity(new Intent(context, FootPrintActivity.class));
                } else {
                    HYHUtil.initLoginSDKAndGoLogin(context);
                }


                break;
            // The "look all" links open CommunityMineActivity with fromtag 1 for the health
            // section and 0 for the customization section, matching the inline convention.
            case R.id.ll_lookall_health:
                //健康社区
                intent = new Intent(context, CommunityMineActivity.class);
                intent.putExtra("fromtag", 1);// 0 自定义 ，1 健康社区
                startActivity(intent);
                break;
            case R.id.ll_lookall_customization:
                //自定义
                intent = new Intent(context, CommunityMineActivity.class);
                intent.putExtra("fromtag", 0);// 0 自定义 ，1 健康社区
                startActivity(intent);
                break;

            // tv_goto sits in the empty health block and passes topictype 1, tv_goto2 sits in the
            // empty customization block and passes 0; both start MainActivity with currentIndex 2.
            case R.id.tv_goto:
                intent = new Intent(context, MainActivity.class);
                intent.putExtra("currentIndex", 2);
                intent.putExtra("topictype", 1);
                startActivity(intent);

                break;
            case R.id.tv_goto2:
                intent = new Intent(context, MainActivity.class);
                intent.putExtra("currentIndex", 2);
                intent.putExtra("topictype", 0);
                startActivity(intent);

                break;
        }
    }

    @Override
    public void onResume() {
        // Order and gift-card badges are reloaded on every resume, separately from the broader
        // refresh that onStart runs.
        super.onResume();
        loadOrderCount();
        loadGiftcardCount();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Unbinding after super releases the ButterKnife bindings, so lfrv, rlMinetop and rlMsgTop
        // must not be touched after this point.
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Which branch runs depends only on LoginHelper.isLogin, not on the argument; a null userBean
     * is allowed and makes the logged-in branch use the stored user info.
     */
    public void changeLoginStatus(LoginBean.DataBean.UserBean userBean) {
        if (!LoginHelper.isLogin()) {
            //未登录
            iv_head.setImageResource(R.mipmap.icon_head);
            tv_nickname.setVisibility(View.GONE);
            tv_collection_num.setText("0");
            tv_follow_num.setText("0");
            tv_footprint_num.setText("0");
            tv_coupon_num.setText("0");

            ll_myhealthtopic.setVisibility(View.GONE);
            ll_myinteractivecustomization.setVisibility(View.GONE);
            llContent.setVisibility(View.GONE);
            iv_ad2.setVisibility(View.GONE);

            // Clearing avatarstr forces the next login to reload the avatar, and the empty click
            // listener replaces any user-center listener set for the previous user.
            avatarstr = null;
            iv_head.setOnClickListener(v -> {
            });
        } else {

            //已登录
            tv_nickname.setVisibility(View.VISIBLE);
            ll_myhealthtopic.setVisibility(View.VISIBLE);
            ll_myinteractivecustomization.setVisibility(View.VISIBLE);
            llContent.setVisibility(View.VISIBLE);
            iv_ad2.setVisibility(View.VISIBLE);
            // Falls back to the stored user; if that is also null, only the visibility changes
            // above take effect and the previous texts and counts remain.
            if (null == userBean) {
                userBean = LoginHelper.getUserInfo();

            }
            if (null != userBean) {
                // The avatar reloads only when the URL differs from the last one loaded, so
                // repeated refreshes with an unchanged URL skip Glide entirely.
                if (avatarstr == null || !avatarstr.equals(userBean.getAvatar())) {
                    GlideImageLoader.getInstance().displayImageForDefheard(context, userBean.getAvatar(), iv_head, true);
                    avatarstr = userBean.getAvatar();
                }


                // Shows the nickname, or when it is empty, the result of SomeUtil.anonymousMoble
                // applied to the mobile number.
                tv_nickname.setText(TextUtils.isEmpty(userBean.getNickname()) ? SomeUtil.anonymousMoble(userBean.getMobile()) : userBean.getNickname());
                //收藏
                tv_collection_num.setText(userBean.getGoods_store_collect() + "");
                //关注
                tv_follow_num.setText(userBean.getTopic_attention() + "");
                //足迹
                tv_footprint_num.setText(userBean.getGoods_browsing_histore() + "");
                //优惠券
                tv_coupon_num.setText(userBean.getCoupon_count() + "");

                // Final copy for the lambda, so tapping the avatar opens the user center for the
                // user shown at this moment even if userBean is reassigned later.
                final LoginBean.DataBean.UserBean user = userBean;
                iv_head.setOnClickListener(v -> {
                    UserCenterActivity.toActivity(getActivity(), User.toUser(user));
                });
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the tab becomes visible it redraws at once from stored data, then requests fresh
        // person info; the banner is fetched only if no entries are loaded yet, and messages are
        // refreshed every time.
        if (!hidden) {
            changeLoginStatus(null);
            refreshPersonInfo();
            if (mineFragmentBannerData == null || mineFragmentBannerData.size() <= 0) {
                loadBanner();
            }

            CommonMethodBusinessUtils.refreshMsg(getContext());  //刷新消息
        }
    }


    /**
     * When logged out, three of the four statuses are preset to 1 so stopForLFRV waits only on the
     * recommendation request; for example a successful refreshCommon then ends the refresh with
     * true. The banner request is not tracked at all.
     */
    private void refrshAll() {
        if (LoginHelper.isLogin()) {

            refreshPersonInfo();
            refreshTopic();
            refreshHealth();
        } else {
            personinfo_status = 1;
            topic_status = 1;
            health_status = 1;
        }
        refreshCommon();
        loadBanner();
    }

    public void refreshPersonInfo() {
        // Marking the status 0 before sending makes stopForLFRV hold the refresh open until this
        // callback arrives.
        personinfo_status = 0;
        HttpActionImpl.getInstance().post_ActionLogin(context, URLAPI.select_member, MyApplication.getInstance().getPostParms(), false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                personinfo_status = 1;
                stopForLFRV();

                // A null parse result or missing data throws inside the try and is swallowed,
                // leaving the header as it was; the header is redrawn only when
                // LoginHelper.updateUserInfo returns true.
                LoginBean loginBean = JsonUtil.getInstance().jsonObj(result, LoginBean.class);
                try {
                    String su = JsonUtil.getInstance().objJsonString(loginBean.getData().getUser());
                    if (LoginHelper.updateUserInfo(su)) {
                        changeLoginStatus(loginBean.getData().getUser());
                    }

                } catch (Exception e) {

                }

            }

            @Override
            public void onLogin(String result) {
                // A login-required response counts as a failure for stopForLFRV, sets the token to
                // an empty string and redraws the header through changeLoginStatus(null).
                personinfo_status = 2;
                stopForLFRV();
                LoginHelper.setToken("");
                changeLoginStatus(null);
            }

            @Override
            public void onFailure(String error) {
                personinfo_status = 2;
                stopForLFRV();

            }
        });
    }

    /**
     * Backing list of customizationAdapter, refilled in place by refreshTopic and read by position
     * in the customization grid's click listener.
     */
    private List<TopicsListBean.DataBean.TopicListBean.ListBean> customizationlist;

    private void refreshTopic() {
        topic_status = 0;
        // Fills the customization strip: a non-empty topic list hides the ll_def_content2
        // placeholder and shows the grid, while an empty list or an unparseable response shows the
        // placeholder instead.
        HttpActionImpl.getInstance().get_ActionLogin(context, String.format(URLAPI.select_mytopic_jhht, LoginHelper.getToken(), 1, 1, minepagesize), false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                topic_status = 1;
                stopForLFRV();
                TopicsListBean topicsListBean = JsonUtil.getInstance().jsonObj(result, TopicsListBean.class);
                if (topicsListBean != null && topicsListBean.getData() != null && topicsListBean.getData().getTopicList() != null && topicsListBean.getData().getTopicList().getList() != null && topicsListBean.getData().getTopicList().getList().size() > 0) {
                    ll_def_content2.setVisibility(View.GONE);
                    mgv_mycustomization.setVisibility(View.VISIBLE);
                    // List and adapter are already set by mInit, so this branch clears and refills
                    // the list, keeping the adapter's reference valid.
                    if (customizationlist != null && customizationAdapter != null) {
                        if (customizationlist.size() > 0) {
                            customizationlist.clear();
                        }
                        customizationlist.addAll(topicsListBean.getData().getTopicList().getList());
                    } else {
                        customizationlist = new ArrayList<>();
                        customizationAdapter = new MineHealthTopicAdapter(context, customizationlist);
                        mgv_mycustomization.setAdapter(customizationAdapter);
                    }
                    // Each topic gets the phone width times 290/375, computed left to right with
                    // integer division, and the grid has one column per topic so all sit in a
                    // single row; for a 1080px phone, 313200/375 = 835px each, and 3 topics make
                    // 2505px.
                    int customizationlistwidth = AppInfoHelper.getPhoneWidth(context) * 290 / 375 * customizationlist.size();
                    LinearLayout.LayoutParams gridParamsCustomization = new LinearLayout.LayoutParams(customizationlistwidth, ViewGroup.LayoutParams.MATCH_PARENT);
                    mgv_mycustomization.setLayoutParams(gridParamsCustomization);
                    mgv_mycustomization.setNumColumns(customizationlist.size());
                    customizationAdapter.notifyDataSetChanged();
                } else {
                    ll_def_content2.setVisibility(View.VISIBLE);
                    mgv_mycustomization.setVisibility(View.GONE);
                }

            }

            @Override
            public void onLogin(String result) {
                topic_status = 2;
                stopForLFRV();
                LoginHelper.setToken("");

                changeLoginStatus(null);
            }

            @Override
            public void onFailure(String error) {
                topic_status = 2;
                stopForLFRV();
            }
        });

    }

    /**
     * Mirrors refreshTopic for the health strip, using the health URL, healthtopiclist,
     * mineHealthTopicAdapter and the ll_def_content placeholder, with the same status handling.
     */
    private void refreshHealth() {
        health_status = 0;
        HttpActionImpl.getInstance().get_ActionLogin(context, String.format(URLAPI.select_mytopic_jksq, LoginHelper.getToken(), 1, 1, minepagesize), false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                health_status = 1;
                stopForLFRV();
                TopicsListBean topicsListBean = JsonUtil.getInstance().jsonObj(result, TopicsListBean.class);
                if (topicsListBean != null && topicsListBean.getData() != null && topicsListBean.getData().getTopicList() != null && topicsListBean.getData().getTopicList().getList() != null && topicsListBean.getData().getTopicList().getList().size() > 0) {
                    ll_def_content.setVisibility(View.GONE);
                    mgv_myhealth_topic.setVisibility(View.VISIBLE);
                    if (healthtopiclist != null && mineHealthTopicAdapter != null) {
                        if (healthtopiclist.size() > 0) {
                            healthtopiclist.clear();
                        }
                        healthtopiclist.addAll(topicsListBean.getData().getTopicList().getList());
                    } else {
                        healthtopiclist = new ArrayList<>();
                        mineHealthTopicAdapter = new MineHealthTopicAdapter(context, healthtopiclist);
                        mgv_myhealth_topic.setAdapter(mineHealthTopicAdapter);
                    }
                    int healthtopiclistwidth = AppInfoHelper.getPhoneWidth(context) * 290 / 375 * healthtopiclist.size();
                    LinearLayout.LayoutParams gridParamsHealth = new LinearLayout.LayoutParams(healthtopiclistwidth, ViewGroup.LayoutParams.MATCH_PARENT);
                    mgv_myhealth_topic.setLayoutParams(gridParamsHealth);
                    mgv_myhealth_topic.setNumColumns(healthtopiclist.size());
                    mineHealthTopicAdapter.notifyDataSetChanged();
                } else {
                    ll_def_content.setVisibility(View.VISIBLE);
                    mgv_myhealth_topic.setVisibility(View.GONE);
                }

            }

            @Override
            public void onLogin(String result) {
                health_status = 2;
                stopForLFRV();
                LoginHelper.setToken("");

                changeLoginStatus(null);
            }

            @Override
            public void onFailure(String error) {
                health_status = 2;
                stopForLFRV();

            }
        });

    }


    private void refreshCommon() {
        recommon_status = 0;
        //登录才传入token
        final String str = SomeUtil.isStrNormal(LoginHelper.getToken()) ? "" : "?token=" + LoginHelper.getToken();
        final String strurl = URLAPI.mine_recommend + str;


        HttpActionImpl.getInstance().get_ActionLogin(context, strurl, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                recommon_status = 1;
                stopForLFRV();
                CartRecommendBean bean = JsonUtil.getInstance().jsonObj(result, CartRecommendBean.class);
                // An unparseable response shows a no-data message and returns, keeping the goods
                // already shown; a parsed response clears the list first, so empty data empties
                // the grid.
                if (bean == null) {
                    displayMessage(getString(R.string.display_no_data));
                    return;
                }
                homeRecommendData.clear();
                if (bean.getData() != null && bean.getData().size() > 0) {
                    homeRecommendData.addAll(bean.getData());
                }
                adapter.notifyDataSetChanged();

            }

            @Override
            public void onLogin(String result) {
                // Unlike the person-info and topic requests, a login-required response here only
                // marks the status as failed and leaves the token unchanged.
                recommon_status = 2;
                stopForLFRV();
            }

            @Override
            public void onFailure(String error) {
                recommon_status = 2;
                stopForLFRV();
            }


        });
    }

    @Override
    public void onRefresh() {
        // Resetting page to 1 makes stopForLFRV treat the coming callbacks as a refresh.
        page = 1;
        refrshAll();
    }

    @Override
    public void onLoadMore() {
        Log.e("TAG,", "onLoadMore");
        // Load-more proceeds only while page is below totalpage; with the starting values page 1
        // and totalpage 0 it takes the else branch, which stops loading and shows the no-more
        // footer.
        if (page < totalpage) {
            page += 1;
            refreshCommon();
        } else {
            lfrv.stopLoadMore();
            lfrv.setFootText(getString(R.string.no_more));
        }

    }

    /**
     * On page 1 the refresh ends with true only when all four statuses are 1, and with false once
     * none is 0; for example 1,1,2,1 ends with false, while 1,0,1,1 waits for the pending request.
     * On later pages every callback just stops load-more.
     */
    private void stopForLFRV() {
        if (page == 1) {
            if (personinfo_status == 1 && health_status == 1 && topic_status == 1 && recommon_status == 1) {
                lfrv.stopRefresh(true);
            } else if (personinfo_status != 0 && health_status != 0 && topic_status != 0 && recommon_status != 0) {
                lfrv.stopRefresh(false);
            }
        } else {
            lfrv.stopLoadMore();
        }
    }

    /**
     * Adds one unit of the goods at the given position; the token goes both into the form and onto
     * the URL, and a progress dialog stays up until one of the three callbacks dismisses it.
     */
    private void doAddCart(int position) {

        Map<String, String> map = new HashMap<>();
        map.put("token", LoginHelper.getToken());
        map.put("goods_id", homeRecommendData.get(position).getGoodsId());
        map.put("store_id", homeRecommendData.get(position).getStoreId());
        map.put("goods_num", "1");
        try {
            // Promotion id and spec key come from the first spec; a null or empty spec list throws
            // here and both fields are sent as empty strings instead.
            map.put("prom_id", homeRecommendData.get(position).getGoods_spec_price().get(0).getProm_id());
            map.put("spec_key", homeRecommendData.get(position).getGoods_spec_price().get(0).getSpec_item_id());
        } catch (Exception e) {
            map.put("prom_id", "");
            map.put("spec_key", "");
        }

        dialogShow();
        HttpActionImpl.getInstance().post_ActionLoginJson(getActivity(), URLAPI.cart_add_goods + "?token=" + LoginHelper.getToken(), map, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                // Success sets AppConfig.isHomeCart, shows a toast-style message and sends message
                // 1 to MainActivity's handler; a login-required response starts the login flow and
                // a failure shows the error text.
                AppConfig.isHomeCart = true;
                displayMessage("添加到购物车成功!");
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onLogin(String result) {
                dialogDismiss();
                HYHUtil.initLoginSDKAndGoLogin(context);
            }

            @Override
            public void onFailure(String error) {
                dialogDismiss();
                displayMessage(error);
            }
        });


    }

    private void loadBanner() {
        // The banner request is not tracked by the status fields, and a failure is ignored,
        // leaving the previous entries and images in place.
        HttpActionImpl.getInstance().get_Action(getActivity(), URLAPI.mine_center_banner, false, new ResponseSimpleListener() {
            @Override
            public void onSuccess(String result) {
                MineFragmentBannerBean bean = JsonUtil.getInstance().jsonObj(result, MineFragmentBannerBean.class);

                // The list is cleared before the check, so an empty response leaves no entries
                // while both images keep their old pictures; with one entry only iv_ad1 is
                // updated, with two or more both are.
                mineFragmentBannerData.clear();
                if (bean != null && bean.getData() != null && bean.getData().size() > 0) {

                    mineFragmentBannerData.addAll(bean.getData());

                    if (mineFragmentBannerData.size() > 1) {
                        if (!SomeUtil.isStrNormal(mineFragmentBannerData.get(0).getAd_code())) {
                            GlideImageLoader.getInstance().displayImage(context, mineFragmentBannerData.get(0).getAd_code(), iv_ad1, false, 0, 0);
                        } else {
                            iv_ad1.setImageResource(R.mipmap.icon_default);
                        }
                        if (!SomeUtil.isStrNormal(mineFragmentBannerData.get(1).getAd_code())) {
                            GlideImageLoader.getInstance().displayImage(context, mineFragmentBannerData.get(1).getAd_code(), iv_ad2, false, 0, 0);
                        } else {
                            iv_ad2.setImageResource(R.mipmap.icon_default);
                        }
                    } else {
                        if (!SomeUtil.isStrNormal(mineFragmentBannerData.get(0).getAd_code())) {
                            GlideImageLoader.getInstance().displayImage(context, mineFragmentBannerData.get(0).getAd_code(), iv_ad1, false, 0, 0);
                        } else {
                            iv_ad1.setImageResource(R.mipmap.icon_default);
                        }
                    }
                }

            }

            @Override
            public void onFailure(String error) {

            }
        });

    }

    /**
     * Callers pass a View visibility constant and the count text, and both the header and top-bar
     * badges receive them together.
     */
    public void msgStyle(int visibility, String count) {
        ivMsgsignTop.setText(count);
        ivMsgsignTop.setVisibility(visibility);
        iv_msgsign.setText(count);
        iv_msgsign.setVisibility(visibility);
    }

    private void loadOrderCount() {
        // Order counts are fetched only when SomeUtil.isStrNormal reports false for the token;
        // otherwise all five badges are hidden without a request.
        if (!SomeUtil.isStrNormal(LoginHelper.getToken())) {

            HttpActionImpl.getInstance().get_ActionLogin(context, URLAPI.mine_order_num + "?token=" + LoginHelper.getToken(), false, new ResponseLoginListener() {
                @Override
                public void onSuccess(String result) {
                    LogUtils.e("kkk", "...订单数量result:" + result);

                    MineOrderCountBean bean = JsonUtil.getInstance().jsonObj(result, MineOrderCountBean.class);

                    if (null != bean && null != bean.getData()) {

                        // Each count goes through SomeUtil.strToInt with default 0 and its badge
                        // shows only when positive; for example "3" shows "3", while a value
                        // strToInt turns into 0 hides the badge.
                        int order_num1 = SomeUtil.strToInt(bean.getData().getDfk_count(), 0);
                        int order_num2 = SomeUtil.strToInt(bean.getData().getDfh_count(), 0);
                        int order_num3 = SomeUtil.strToInt(bean.getData().getDsh_count(), 0);
                        int order_num4 = SomeUtil.strToInt(bean.getData().getDpj_count(), 0);
                        int order_num5 = SomeUtil.strToInt(bean.getData().getSh_count(), 0);

                        if (order_num1 > 0) {
                            tvOrder1Num.setText(String.valueOf(order_num1));
                            tvOrder1Num.setVisibility(View.VISIBLE);
                        } else {
                            tvOrder1Num.setVisibility(View.GONE);
                        }

                        if (order_num2 > 0) {
                            tvOrder2Num.setText(String.valueOf(order_num2));
                            tvOrder2Num.setVisibility(View.VISIBLE);
                        } else {
                            tvOrder2Num.setVisibility(View.GONE);
                        }

                        if (order_num3 > 0) {
                            tvOrder3Num.setText(String.valueOf(order_num3));
                            tvOrder3Num.setVisibility(View.VISIBLE);
                        } else {
                            tvOrder3Num.setVisibility(View.GONE);
                        }

                        if (order_num4 > 0) {
                            tvOrder4Num.setText(String.valueOf(order_num4));
                            tvOrder4Num.setVisibility(View.VISIBLE);
                        } else {
                            tvOrder4Num.setVisibility(View.GONE);
                        }

                        if (order_num5 > 0) {
                            tvOrder5Num.setText(String.valueOf(order_num5));
                            tvOrder5Num.setVisibility(View.VISIBLE);
                        } else {
                            tvOrder5Num.setVisibility(View.GONE);
                        }

                    } else {
                        tvOrder1Num.setVisibility(View.GONE);
                        tvOrder2Num.setVisibility(View.GONE);
                        tvOrder3Num.setVisibility(View.GONE);
                        tvOrder4Num.setVisibility(View.GONE);
                        tvOrder5Num.setVisibility(View.GONE);
                    }
                }

                // A login-required response hides every badge, while a plain failure leaves the
                // badges as they were.
                @Override
                public void onLogin(String result) {
                    tvOrder1Num.setVisibility(View.GONE);
                    tvOrder2Num.setVisibility(View.GONE);
                    tvOrder3Num.setVisibility(View.GONE);
                    tvOrder4Num.setVisibility(View.GONE);
                    tvOrder5Num.setVisibility(View.GONE);
                }

                @Override
                public void onFailure(String error) {

                }
            });
        } else {
            tvOrder1Num.setVisibility(View.GONE);
            tvOrder2Num.setVisibility(View.GONE);
            tvOrder3Num.setVisibility(View.GONE);
            tvOrder4Num.setVisibility(View.GONE);
            tvOrder5Num.setVisibility(View.GONE);
        }
    }

    /**
     * EventBus delivers this on the main thread, so refrshAll can update views directly; any
     * non-null event triggers a full refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setComment(RefreshUserInfoDataEvent eventBean) {
        if (eventBean != null) {
            refrshAll();
        }
    }

    private void loadGiftcardCount() {
        // Gift-card count: when SomeUtil.isStrNormal reports true for the token the count shows
        // "0" with no request; otherwise it is fetched.
        if (SomeUtil.isStrNormal(LoginHelper.getToken())) {
            tv_gift_card_num.setText("0");
            return;
        }

        HttpActionImpl.getInstance().get_ActionLogin(context, URLAPI.get_gift_number + "?token=" + LoginHelper.getToken(), false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e("kkk", "...礼品卡的数量result:" + result);
                // A parsed result with data shows the server count, and an unparseable one shows
                // "0"; login-required and failure responses leave the current text untouched.
                GiftcardCountBean giftcardCountBean = JsonUtil.getInstance().jsonObj(result, GiftcardCountBean.class);
                if (giftcardCountBean != null && giftcardCountBean.getData() != null) {
                    tv_gift_card_num.setText(giftcardCountBean.getData().getGift_card_cnt() + "");

                } else {
                    tv_gift_card_num.setText("0");
                }

            }

            @Override
            public void onLogin(String result) {

            }

            @Override
            public void onFailure(String error) {

            }
        });
    }

}
