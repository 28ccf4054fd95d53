/*
 * Builds and fills the index page's header box. bindView wires fixed click targets, the top
 * banner's click routing and the horizontal customization list; the host then pushes data through
 * bindData, setBanner, setFlipper, setIndexBanner and setNewHandImage. bindData fills the farm
 * banner, the customization list and the first social post, and records an activity id that the
 * commonDairy click later posts on the EventBus. Banner and flipper clicks read from lists held in
 * fields, so what the setters last stored decides where a later click leads.
 */
package com.valvavan.nybtc.newpage.module.index;

import android.content.Intent;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alley.flipper.AlleyFlipperView;
import com.bumptech.glide.Glide;
import com.valvavan.nybtc.R;
import com.valvavan.nybtc.activity.MainActivity;
import com.valvavan.nybtc.activity.browser.BrowserActivity;
import com.valvavan.nybtc.activity.community.CommunityDetailActivity;
import com.valvavan.nybtc.activity.farmapply.FarmApplyActivity;
import com.valvavan.nybtc.activity.farmapply.HelpPoorAreaActivity;
import com.valvavan.nybtc.activity.farmapply.InternetFarmActivity;
import com.valvavan.nybtc.activity.farmapply.SafeTraceActivity;
import com.valvavan.nybtc.activity.home.InterconnectedFarmActivity;
import com.valvavan.nybtc.activity.home.TopTenActivity;
import com.valvavan.nybtc.activity.home.VoucherCenterActivity;
import com.valvavan.nybtc.activity.privatedesign.PrivateDesignActivity;
import com.valvavan.nybtc.adapter.HomeFlipperAdapter;
import com.valvavan.nybtc.constant.URLAPI;
import com.valvavan.nybtc.fragment.HomeFragment;
import com.valvavan.nybtc.imageloader.GlideImageLoader;
import com.valvavan.nybtc.myhelper.AppInfoHelper;
import com.valvavan.nybtc.newpage.base.viewbox.BaseFragmentBox;
import com.valvavan.nybtc.newpage.bean.data.Farm;
import com.valvavan.nybtc.newpage.bean.data.Index;
import com.valvavan.nybtc.newpage.bean.data.Social;
import com.valvavan.nybtc.newpage.module.community.index.CommunityIndexBox;
import com.valvavan.nybtc.newpage.module.index.adapter.CustomizationAdapter;
import com.valvavan.nybtc.util.HYHUtil;
import com.valvavan.nybtc.util.LogUtils;
import com.valvavan.nybtc.util.SomeUtil;
import com.valvavan.nybtc.util.StartActivityManger;
import com.valvavan.nybtc.view.farmbanneritem.FarmBanner;
import com.valvavan.nybtc.view.homecommontitleview.HomeCommonTitleView;
import com.valvavan.nybtc.vo.HomeBannerBean;
import com.valvavan.nybtc.vo.HomeFlipperBean;
import com.valvavan.nybtc.vo.TabChangeBean;
import com.gcssloop.widget.RCRelativeLayout;
import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class IndexHeadBox extends BaseFragmentBox<Index> {

    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.ll1)
    LinearLayout ll1;
    @BindView(R.id.ll3)
    LinearLayout ll3;
    @BindView(R.id.ll4)
    LinearLayout ll4;
    @BindView(R.id.ll5)
    LinearLayout ll5;
    @BindView(R.id.ll6)
    LinearLayout ll6;
    @BindView(R.id.ll7)
    LinearLayout ll7;
    @BindView(R.id.afv)
    AlleyFlipperView afv;
    @BindView(R.id.ivAd)
    ImageView ivAd;
    @BindView(R.id.tvFarmMore)
    AppCompatTextView tvFarmMore;
    @BindView(R.id.ivCustomization)
    ImageView ivCustomization;
    @BindView(R.id.rvCustomization)
    RecyclerView rvCustomization;
    @BindView(R.id.iv_social_circle)
    ImageView iv_social_circle;
    @BindView(R.id.tv_more_notice)
    TextView tv_more_notice;
    @BindView(R.id.tv_social_circle_title)
    TextView tv_social_circle_title;
    @BindView(R.id.tv_social_circle_name)
    TextView tv_social_circle_name;
    @BindView(R.id.tv_like_count)
    TextView tv_like_count;
    @BindView(R.id.tv_comment_count)
    TextView tv_comment_count;
    @BindView(R.id.tv_zan_count)
    TextView tv_zan_count;
    @BindView(R.id.iv_social_circle_avatar)
    ImageView iv_social_circle_avatar;
    @BindView(R.id.iv_image3)
    RelativeLayout iv_image3;
    @BindView(R.id.iv_image1)
    RelativeLayout iv_image1;
    @BindView(R.id.iv_image2)
    RelativeLayout iv_image2;
    @BindView(R.id.farmBanner)
    FarmBanner farmBanner;
    @BindView(R.id.commonTitle_farm)
    HomeCommonTitleView commonTitle_farm;
    @BindView(R.id.common_social_circle)
    HomeCommonTitleView common_social_circle;
    @BindView(R.id.common_design)
    HomeCommonTitleView commonDesign;
    @BindView(R.id.common_dairy)
    HomeCommonTitleView commonDairy;
    @BindView(R.id.rl_social)
    RCRelativeLayout rlSocial;
    /**
     * Holds beans and their titles in one list, so each entry is either a HomeFlipperBean.DataBean
     * or a String; the item click acts only on the beans.
     */
    List<Object> homeFlipperData = new ArrayList<>(5);
    HomeFlipperAdapter homeFlipperAdapter;
    /**
     * Backs the top banner: setBanner replaces its contents, and the banner click reads from it by
     * position.
     */
    private List<HomeBannerBean.DataBean> homeBannerTopList = new ArrayList<>(5);
    private List<HomeBannerBean.DataBean> homeBanner1List = new ArrayList<>(1);
    private List<HomeBannerBean.DataBean> homeBanner2List = new ArrayList<>(1);
    /**
     * Filled only by setIndexBanner for slot 3; the ivCustomization click opens its first entry
     * and does nothing while it is empty.
     */
    private List<HomeBannerBean.DataBean> homeBanner3List = new ArrayList<>(1);
    CustomizationAdapter adapterCustomization;
    /**
     * Stays 0 until bindData finds a diy title under getXuyuan_riji(); the commonDairy click posts
     * whatever value it holds at click time.
     */
    private int activityId;

    /**
     * Needs bindView to have run first, because adapterCustomization is created in initIndex. Each
     * call sets the title click listeners anew, replacing earlier ones, while the farm and social
     * sections are filled only when their lists are non-empty.
     */
    @Override
    public void bindData(final Index data) {
        // Logs the whole Index, serialized by Gson, on every bind.
        LogUtils.e("kkk","...index:"+new Gson().toJson(data));
        // Both levels are checked, so a missing diary section or title leaves the previous
        // activityId unchanged.
        if (data.getXuyuan_riji()!=null
                && data.getXuyuan_riji().getDiy_title()!=null){
            activityId=data.getXuyuan_riji().getDiy_title().getActivity_id();
        }
        List<Farm> farm_list = data.getInter_farm().getFarm_list();
        commonTitle_farm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                getActivity().startActivity(new Intent(getActivity(), InternetFarmActivity.class));
            }
        });
        // With a null or empty farm list the farm banner is not started and the farm title keeps
        // its former text, though the title's click listener is still set.
        if (farm_list != null && farm_list.size() > 0) {
            farmBanner.setBeans(farm_list);
            // The farm banner advances every 4000 ms.
            farmBanner.setDelayTime(4000);
            farmBanner.start();
            commonTitle_farm.setTitleAndDes(data.getInter_farm().getFarm_title().getActivity_name(),data.getInter_farm().getFarm_title().getActivity_subheading());
        }
        // Replaces the whole customization list with the diy list of the hot diy section.
        adapterCustomization.replace(data.getHot_diy().getDiy_list());
        Index.TitleBean diy_title = data.getHot_diy().getDiy_title();
        commonDesign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                getActivity().startActivity(new Intent(getActivity(), PrivateDesignActivity.class));
            }
        });
        // Only the title text depends on diy_title; the click listener above is set either way.
        if (diy_title!=null){
            commonDesign.setTitleAndDes(diy_title.getActivity_name(),diy_title.getActivity_subheading());
        }
        List<Social> social_list = data.getSocial_circle().getSocial_list();
        common_social_circle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                ((MainActivity) getActivity()).setShowFragment(1);
            }
        });
        // Only the first post of the social list is shown.
        if (social_list!=null&&social_list.size()>0){
            Social social = social_list.get(0);
            common_social_circle.setTitleAndDes(data.getSocial_circle().getSocial_title().getActivity_name(),data.getSocial_circle().getSocial_title().getActivity_subheading());
            Glide.with(getActivity()).load(social.getCover()).into(iv_social_circle);
            // FIT_XY stretches the cover to fill the view without keeping its aspect ratio.
            iv_social_circle.setScaleType(ImageView.ScaleType.FIT_XY);
            tv_social_circle_title.setText(social.getTitle());
            Glide.with(getActivity()).load(social.getHead_pic())
                    .into(iv_social_circle_avatar);
            iv_social_circle_avatar.setScaleType(ImageView.ScaleType.FIT_XY);
            tv_social_circle_name.setText(social.getNickname());
            // Counts become text by appending an empty string, so a like count of 12 shows as
            // "12".
            tv_like_count.setText(social.getLike_num() + "");
            tv_comment_count.setText(social.getCommentCount() + "");
            tv_zan_count.setText(social.getCollect_num() + "");
            // The lambda captures this bind's social, so a later bind with an empty list leaves
            // the old click target in place.
            rlSocial.setOnClickListener(v -> {
                VdsAgent.lambdaOnClick(v);
                // The article id goes as a string; any exception from opening the detail screen is
                // caught and dropped, leaving the user on this page.
                try {
                    CommunityDetailActivity.toCommunityActivity(getContext(),"" + social.getArticle_id());
                }catch (Exception e){
                }
            });
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_index_head;
    }

    /**
     * Runs the base binding first so the bound view fields are set before initClickListener,
     * initBanner and initIndex touch them.
     */
    @Override
    public void bindView() {
        super.bindView();
        initClickListener();
        initBanner();
        initIndex();
    }

    /**
     * Most listeners open a screen through an Intent or StartActivityManger; ll7 and commonDairy
     * instead switch the fragment shown by MainActivity, so getActivity() has to be a MainActivity
     * for them.
     */
    private void initClickListener() {
        ll1.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            Intent intent = new Intent(getActivity(), PrivateDesignActivity.class);
            // Passes a fixed title extra to PrivateDesignActivity, the same screen the design
            // title opens without one.
            intent.putExtra("title", "孕婴专区");
            getActivity().startActivity(intent);
        });
        ll3.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            Intent intent = new Intent(getActivity(), HelpPoorAreaActivity.class);
            getActivity().startActivity(intent);
        });
        ll4.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            Intent intent = new Intent(getActivity(), InternetFarmActivity.class);
            getActivity().startActivity(intent);
        });
        ll5.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            getActivity().startActivity(new Intent(getActivity(), SafeTraceActivity.class));
        });
        ll6.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            Intent intent = new Intent(getActivity(), VoucherCenterActivity.class);
            getActivity().startActivity(intent);
        });
        ll7.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            ((MainActivity) getActivity()).setShowFragment(2);
        });
        // Posts the current activityId as a TabChangeBean before switching to fragment 1, then
        // calls CommunityIndexBox.changeTab with null.
        commonDairy.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            EventBus.getDefault().post(new TabChangeBean(activityId));
            ((MainActivity)getActivity()).setShowFragment(1);
            CommunityIndexBox.changeTab(null);
        });
        iv_image1.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            getActivity().startActivity(new Intent(getActivity(), FarmApplyActivity.class));
        });
        iv_image2.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            getActivity().startActivity(new Intent(getActivity(), TopTenActivity.class));
        });
        tvFarmMore.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            Intent intent = new Intent(getActivity(), InterconnectedFarmActivity.class);
            getActivity().startActivity(intent);
        });
        tv_more_notice.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            // Opens the flash news screen with a fixed title string.
            StartActivityManger.startHaiYouHeFlashNewsActivity(getActivity(),"海优禾快报");
        });
        iv_image3.setOnClickListener(view -> {
            VdsAgent.lambdaOnClick(view);
            StartActivityManger.startNewHandOnlyUseActivityActivity(getActivity());
        });
    }

    private void initIndex() {
        rvCustomization.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // Created here and nowhere else, which bindData relies on when it calls replace.
        adapterCustomization = new CustomizationAdapter();
        rvCustomization.setAdapter(adapterCustomization);
        rvCustomization.setFocusable(false);
    }


    /**
     * Sizes each flipper item to the screen width at a 375:32 ratio; a 1080-pixel width gives a
     * height of 1080*32/375 = 92 after integer division. Runs on every setFlipper, so each call
     * makes a new adapter over the shared homeFlipperData list.
     */
    private void initFlipperView() {
        //首页轮播覆盖图
        LinearLayout.LayoutParams flipperParams = new LinearLayout.LayoutParams(AppInfoHelper.getPhoneWidth(getActivity()), AppInfoHelper.getPhoneWidth(getActivity()) * 32 / 375);
        homeFlipperAdapter = new HomeFlipperAdapter(getContext(), homeFlipperData, flipperParams);
        afv.setAdapter(homeFlipperAdapter);
        // Flips every 3000 ms, sliding items in from and out to the bottom.
        afv.setFlipInterval(3000);
        afv.setInAnimation(getContext(), R.anim.push_bottom_in);
        afv.setOutAnimation(getContext(), R.anim.push_bottom_out);
        afv.setOnFlipperViewItemClickListener((position, data) -> {
            //覆盖图片点击
            if (homeFlipperData.get(position) instanceof HomeFlipperBean.DataBean) {
                HomeFlipperBean.DataBean dataBean = (HomeFlipperBean.DataBean) homeFlipperData.get(position);
                // When SomeUtil.isStrNormal returns true for the article id nothing opens;
                // otherwise BrowserActivity gets the bean's title and index_article_detail
                // followed by the id.
                if (SomeUtil.isStrNormal(dataBean.getArticleId())) {
                    return;
                } else {
                    Intent intent = new Intent(getContext(), BrowserActivity.class);
                    intent.putExtra("title", dataBean.getTitle());
                    intent.putExtra("url", URLAPI.index_article_detail + dataBean.getArticleId());
                    getContext().startActivity(intent);
                }
            }
        });
    }

    /**
     * A null or empty data list returns early, keeping the old entries and the old adapter.
     */
    public void setFlipper(HomeFlipperBean homeFlipperBean) {
        if (homeFlipperBean.getData() != null && homeFlipperBean.getData().size() > 0) {
            // Replaces the previous entries. For 3 beans the list holds 6 entries: the 3 beans,
            // then their 3 titles.
            homeFlipperData.clear();
            homeFlipperData.addAll(homeFlipperBean.getData());
            for (int i = 0; i < homeFlipperBean.getData().size(); i++) {
                homeFlipperData.add(homeFlipperBean.getData().get(i).getTitle());
            }
            initFlipperView();
        }
    }

    /**
     * Sets the listeners that read homeBannerTopList and homeBanner3List, so they act on whatever
     * the setters store later.
     */
    private void initBanner() {
        //首页轮播
        banner.setOnBannerClickListener(position -> {
            // The position is read as 1-based, so position 1 reads entry 0. When
            // is_redirect_xuanpei is "1" the xuanpei area is started, and bannerRouter still runs
            // afterwards with the ad's inner type, inner id and link.
            if ("1".equals(homeBannerTopList.get(position - 1).getIs_redirect_xuanpei())) {
                StartActivityManger.startXuanPeiAreaActivity(getContext());
            }
            HYHUtil.bannerRouter(getContext(),
                    homeBannerTopList.get(position - 1).getAdInnerType(),
                    homeBannerTopList.get(position - 1).getAdInnerId(),
                    homeBannerTopList.get(position - 1).getAdLink());
        });
        ivCustomization.setOnClickListener(view -> {
            VdsAgent.lambdaOnClick(view);
            if (homeBanner3List != null && homeBanner3List.size() > 0) {
                BrowserActivity.toActivity(getContext(), homeBanner3List.get(0).getAdLink(), homeBanner3List.get(0).getAdName());
            }
        });
    }

    /**
     * addAll compiles only because this data Banner type is assignable to HomeBannerBean.DataBean;
     * the click listener reads the same list that is passed to setImages, so clicks and images
     * index the same entries.
     */
    public void setBanner(List<com.valvavan.nybtc.newpage.bean.data.Banner> data) {
        homeBannerTopList.clear();
        homeBannerTopList.addAll(data);
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        banner.setScaleType(7);
        //设置图片加载器
        banner.setImageLoader(new HomeFragment.BanGlideImageLoader());
        //设置图片集合
        banner.setImages(homeBannerTopList);
        //设置轮播时间
        banner.setDelayTime(5000);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(BannerConfig.CENTER);
        //banner设置方法全部调用完毕时最后调用
        banner.start();

    }

    /**
     * 设置轮播图
     *
     * @param message 数据源
     * @param i       广告位ID值
     */
    public void setIndexBanner(List<com.valvavan.nybtc.newpage.bean.data.Banner> message, int i) {
        // Null or empty input returns early and keeps the earlier slot-3 data; only slot id 3 is
        // handled, and other ids are accepted and dropped.
        if (message == null) return;
        if (message.size() == 0) return;
        if (i == 3) {
            homeBanner3List.clear();
            homeBanner3List.addAll(message);
            // Shows the first ad's image in ivCustomization, whose click opens that same first
            // entry's link.
            GlideImageLoader.getInstance().displayImage(getContext(), message.get(0).getAdCode(), ivCustomization, true, 4, 0);
        }
    }

    /**
     * Loads the ad image into ivAd and, on click, opens the ad link in BrowserActivity titled with
     * the ad name; each call replaces the previous click listener.
     */
    public void setNewHandImage(com.valvavan.nybtc.newpage.bean.data.Banner banner) {
        GlideImageLoader.getInstance().displayImage(getContext(), banner.getAdCode(), ivAd, true, 4, 0);
        ivAd.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            if (banner != null) {
                BrowserActivity.toActivity(getContext(), banner.getAdLink(), banner.getAdName());
            }
        });
    }
}
