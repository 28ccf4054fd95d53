/*
 * Shows a paged list of health-community topics (type 2) in one of three modes taken from the
 * arguments: home with category tabs, search results, or the user's collection. In home mode,
 * getTopicType first fetches the categories and fills the tab strip, and only then does mLoad
 * fetch topics. Tab taps and the popup menu both change currentItem and reload from page 1. mLoad
 * builds the mode-specific URL from the shared page and currentItem state, then refills or appends
 * to the adapter's list and toggles the empty view. Pull-to-refresh, load-more, EventBus messages
 * and a global flag checked in onResume all funnel into mLoad.
 */
package com.valvavan.nybtc.fragment.community;

import android.app.Activity;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.abase.BaseFragment;
import com.valvavan.nybtc.activity.community.CommunityDetailActivity;
import com.valvavan.nybtc.activity.community.CommunityReleaseActivity;
import com.valvavan.nybtc.adapter.HealthCommunityRecyclerAdapter;
import com.valvavan.nybtc.constant.AppConfig;
import com.valvavan.nybtc.constant.URLAPI;
import com.valvavan.nybtc.myhelper.LoginHelper;
import com.valvavan.nybtc.myhttp.HttpActionImpl;
import com.valvavan.nybtc.myinterfaces.MessageEvent;
import com.valvavan.nybtc.myinterfaces.ResponseSimpleListener;
import com.valvavan.nybtc.util.JsonUtil;
import com.valvavan.nybtc.util.LogUtils;
import com.valvavan.nybtc.util.SomeUtil;
import com.valvavan.nybtc.view.CommunityPopupWindow;
import com.valvavan.nybtc.view.HorizontalSlidingTabStrip;
import com.valvavan.nybtc.vo.CommunityTypeBean;
import com.valvavan.nybtc.vo.TopicsListBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.leefeng.lfrecyclerview.LFRecyclerView;
import me.leefeng.lfrecyclerview.OnItemClickListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The three interfaces route list item clicks, popup category picks, and refresh or load-more
 * gestures back into this fragment.
 */
public class HealthCommunityFragment extends BaseFragment implements OnItemClickListener,
        CommunityPopupWindow.DoActionInterface, LFRecyclerView.LFRecyclerViewListener {


    @BindView(R.id.lfrv)
    LFRecyclerView lfrv;
    Unbinder unbinder;

    private Activity context;
    private HealthCommunityRecyclerAdapter homeRecommendAdapter;
    /**
     * Backing list for the adapter created in mInit; it is cleared and appended in place, never
     * replaced, so notifyDataSetChanged keeps the adapter in step.
     */
    private List<TopicsListBean.DataBean.TopicListBean.ListBean> homeRecommendData;
    //0首页 1搜索结果 2我的收藏
    private int fromtag = 0;
    /**
     * page is the page being requested. mLoad resets it to 1 on refresh, a successful response
     * overwrites it with the server's current page, and a failed load-more steps it back by one;
     * totalpage comes from the last successful response.
     */
    private int page = 1, totalpage = 0;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.rsts)
    HorizontalSlidingTabStrip rsts;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.v_cover)
    View vCover;
    @BindView(R.id.iv_open)
    TextView ivOpen;
    @BindView(R.id.tv_release)
    TextView tvRelease;
    /**
     * Tab titles: index 0 is the "all" entry and index i > 0 maps to orderList entry i - 1, which
     * is why mLoad and onMessageEvent subtract one.
     */
    private List<String> cateNames;
    private CommunityTypeBean communityTypeBean;
    /**
     * Selected tab index in cateNames numbering, shared by the tab strip, the popup and mLoad.
     */
    private int currentItem = 0;
    private CommunityPopupWindow communityPopupWindow;

    private String serachstr;

    /**
     * Values travel in the arguments Bundle so they survive fragment recreation; onCreate reads
     * them back.
     */
    public static HealthCommunityFragment newInstance(int type, String serachstr) {
        HealthCommunityFragment basefragment = new HealthCommunityFragment();
        Bundle args = new Bundle();
        //0首页 1搜索结果 2我的收藏
        args.putInt("fromtag", type);
        args.putString("serachstr", serachstr);
        basefragment.setArguments(args);
        return basefragment;
    }


    @Override
    public void onAttach(Activity cxt) {
        super.onAttach(cxt);
        // The Activity is kept for later HTTP calls, adapter creation and activity launches.
        context = cxt;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_interactivetopic;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // getInt returns 0 when the key is absent, so a fragment without arguments runs in
            // home mode.
            fromtag = args.getInt("fromtag");
            serachstr = args.getString("serachstr");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the view inflated by the base class from getLayoutId; the Unbinder is released in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Setup waits until here because mInit touches views bound in onCreateView.
        mInit();
        mListener();

    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_release:
                CommunityReleaseActivity.toHealth(context, null);
                break;
            case R.id.iv_open:
                showPW();
                break;
        }
    }

    private void showPW() {
        // A new popup is built on each open from the current cateNames, so it shows the latest
        // categories; a choice comes back through doChoseAction.
        communityPopupWindow = new CommunityPopupWindow(context, context.getWindow(), cateNames);
        communityPopupWindow.setDoActionInterface(this);
        communityPopupWindow.showAsDropDown(rsts);
    }

    private void mInit() {
        // A one-column grid lays items out as a vertical list; load-more stays off until a first
        // page succeeds.
        GridLayoutManager glm = new GridLayoutManager(context, 1);
        lfrv.setLayoutManager(glm);
        lfrv.setRefresh(true);
        lfrv.setLoadMore(false);
        homeRecommendData = new ArrayList<>();
        homeRecommendAdapter = new HealthCommunityRecyclerAdapter(context, (ArrayList<TopicsListBean.DataBean.TopicListBean.ListBean>) homeRecommendData);
        lfrv.setAdapter(homeRecommendAdapter);
        // Home mode configures the tab strip and waits for categories before loading topics; the
        // search and collection branches set up identically and differ only in the URL chosen in
        // mLoad.
        switch (fromtag) {
            case 0:
                llTop.setVisibility(View.VISIBLE);
                cateNames = new ArrayList<>();
                rsts.setIndicatorHeight(SomeUtil.convertToDp(context, 0));
                rsts.setIndicatorWidth(SomeUtil.convertToDp(context, 0));
                rsts.setUnderlineHeight(0);
                rsts.setParam(true);
                rsts.setDividerColor(getResources().getColor(R.color.transparent));
                rsts.setTextColor(getResources().getColor(R.color.word_color2));
                rsts.setIndicatorColor(getResources().getColor(R.color.word_color1));
                rsts.setActionInterface(new HorizontalSlidingTabStrip.ActionInterface() {
                    @Override
                    public void doChosePosition(int pos) {
                        // Tapping the already selected tab does nothing; otherwise the list
                        // reloads from page 1 and scrolls to the top.
                        if (currentItem != pos) {
                            currentItem = pos;
                            dialogShow();
                            mLoad(true, true);
                        }
                    }
                });
                rsts.setTypefaceForSelect(null, Typeface.BOLD);
                getTopicType();
                break;
            case 1:
                llTop.setVisibility(View.GONE);
                tvRelease.setVisibility(View.GONE);
                dialogShow();
                mLoad(true, true);
                break;
            default:
                llTop.setVisibility(View.GONE);
                tvRelease.setVisibility(View.GONE);
                dialogShow();
                mLoad(true, true);
                break;
        }


    }

    private void mListener() {
        lfrv.setLFRecyclerViewListener(this);
        lfrv.setOnItemClickListener(this);
    }


    private void getTopicType() {
        //获取话题类型 type 2健康
        dialogShow();
        // The request is made when the tab names or category data are missing, or when the
        // orderList size differs from the cateNames size.
        if (cateNames == null || cateNames.size() == 0 || communityTypeBean == null ||
                communityTypeBean.getData() == null || communityTypeBean.getData().getOrderList() == null ||
                communityTypeBean.getData().getOrderList().size() != cateNames.size()) {
            HttpActionImpl.getInstance().cancelHttp(context);
            Map<String, String> params = new HashMap<>();
            params.put("type", "2");
            HttpActionImpl.getInstance().post_Action(context, URLAPI.topic_type, params, false, new ResponseSimpleListener() {
                @Override
                public void onSuccess(String result) {
                    communityTypeBean = JsonUtil.getInstance().jsonObj(result, CommunityTypeBean.class);
                    if (communityTypeBean != null && communityTypeBean.getData() != null &&
                            communityTypeBean.getData().getOrderList() != null &&
                            communityTypeBean.getData().getOrderList().size() > 0) {
                        // haveType true hides the home top bar while the topic list loads; the
                        // topic response later shows it again.
                        controlEmtyShow(true, View.GONE);
                        if (cateNames != null && cateNames.size() > 0) {
                            cateNames.clear();
                        }
                        //first
                        cateNames.add(getString(R.string.mine_orderall));
                        for (int i = 0; i < communityTypeBean.getData().getOrderList().size(); i++) {
                            cateNames.add(communityTypeBean.getData().getOrderList().get(i).getName());
                        }
                        rsts.setNotifyDataSetChanged(cateNames);
                        //重置当前
                        currentItem = 0;
                        rsts.setCurrentItem(currentItem);
                        //刷新内容
                        lfrv.setRefresh(true);
                        mLoad(true, true);
                    } else {
                        dialogDismiss();
                        controlEmtyShow(true, View.VISIBLE);
                    }

                }

                @Override
                public void onFailure(String msg) {
                    dialogDismiss();
                    controlEmtyShow(true, View.VISIBLE);
                }
            });
        }
    }


    @Override
    public void onLongClick(int i) {

    }

    private void mLoad(boolean isRefresh, boolean isBackTop) {
        if (isBackTop) {
            lfrv.scrollToPosition(0);
        }
        if (isRefresh) {
            lfrv.setLoadMore(false);
            page = 1;
        }
        //type 2健康
        String url = "";
        switch (fromtag) {
            case 0:
                if (currentItem == 0) {
                    url = String.format(URLAPI.select_topic, page, 30, 2, "", "");
                } else {
                    // URLAPI.select_topic is filled with page, page size 30, type 2, search text
                    // and category id; tab 2, for example, uses orderList.get(1).getId().
                    url = String.format(URLAPI.select_topic, page, 30, 2, "", communityTypeBean.getData().getOrderList().get(currentItem - 1).getId());
                }
                break;
            case 1:
                // Uri.encode percent-encodes the search text so it can sit inside the URL.
                url = String.format(URLAPI.select_topic, page, 30, 2, Uri.encode(serachstr), "");
                break;
            default:
                // Collection mode takes the login token and ignores currentItem.
                url = String.format(URLAPI.select_mytopic_collect, LoginHelper.getToken(), 2, page, 30);
                break;
        }
        HttpActionImpl.getInstance().get_Action(context, url, false, new ResponseSimpleListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                // Runs before page is overwritten, so the refresh or load-more indicator matching
                // the request is the one stopped.
                stopForLFRV(true);
                TopicsListBean topicsListBean = JsonUtil.getInstance().jsonObj(result, TopicsListBean.class);
                if (topicsListBean != null && topicsListBean.getData() != null && topicsListBean.getData().getTopicList() != null
                        && topicsListBean.getData().getTopicList().getList() != null && topicsListBean.getData().getTopicList().getList().size() > 0) {
                    controlEmtyShow(false, View.GONE);
                    // The server's page numbers replace local state and drive the next onLoadMore.
                    page = topicsListBean.getData().getTopicList().getCurrPage();
                    totalpage = topicsListBean.getData().getTopicList().getTotalPage();
                    if (page == 1) {
                        if (homeRecommendData != null && homeRecommendData.size() > 0) {
                            homeRecommendData.clear();
                        }
                        // A first page of fewer than 30 items, say 12, is the only page, so the
                        // footer shows the no-more text at once.
                        if (topicsListBean.getData().getTopicList().getList().size() < 30) {
                            lfrv.setFootText(getString(R.string.no_more));
                        }
                        lfrv.setLoadMore(true);
                    }
                    // Page 1 was cleared above, so a refresh replaces the list while later pages
                    // append.
                    homeRecommendData.addAll(topicsListBean.getData().getTopicList().getList());
                    homeRecommendAdapter.notifyDataSetChanged();
                } else {
                    // An empty later page leaves the existing list untouched.
                    if (page == 1) {//没数据
                        controlEmtyShow(false, View.VISIBLE);
                        lfrv.setLoadMore(false);
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                dialogDismiss();
                stopForLFRV(false);
                if (page == 1) {
                    lfrv.setLoadMore(false);
                    controlEmtyShow(false, View.VISIBLE);
                } else {
                    // Steps back so the next onLoadMore requests the same page again: a failed
                    // page 3 drops to 2, then load-more asks for 3 again.
                    page--;
                }
            }
        });
    }

    private void stopForLFRV(boolean isSuccess) {
        // Page 1 ends the pull-to-refresh indicator; any later page ends the load-more footer.
        if (page == 1) {
            lfrv.stopRefresh(isSuccess);
        } else {
            lfrv.stopLoadMore();
        }
    }


    @Override
    public void onRefresh() {
        page = 1;
        mLoad(true, true);
    }

    @Override
    public void onLoadMore() {
        // At page 2 of 3 this requests page 3; at page 3 of 3 it stops loading and shows the
        // no-more footer.
        if (page < totalpage) {
            page++;
            mLoad(false, false);
        } else {
            lfrv.stopLoadMore();
            lfrv.setFootText(getString(R.string.no_more));
        }
    }

    @Override
    public void onClick(int i) {
        // The position indexes homeRecommendData directly and opens the detail screen with that
        // topic's id.
        CommunityDetailActivity.toHealthActivity(context,homeRecommendData.get(i).getId());
    }

    @Override
    public void doChoseAction(int position) {
        // Same reload as a tab tap, but the tab strip highlight is moved to match because the
        // change came from the popup.
        if (position != currentItem) {
            currentItem = position;
            dialogShow();
            mLoad(true, true);
            rsts.setCurrentItem(currentItem);
        }
    }

    /**
     * In home mode haveType true hides the top bar and release button and false shows them; other
     * modes never change them. The empty image and text are set only when the empty view is made
     * visible.
     */
    private void controlEmtyShow(boolean haveType, int visiblerter) {
        if (fromtag == 0 && haveType) {
            llTop.setVisibility(View.GONE);
            tvRelease.setVisibility(View.GONE);
        } else if (fromtag == 0 && !haveType) {
            llTop.setVisibility(View.VISIBLE);
            tvRelease.setVisibility(View.VISIBLE);
        }
        llEmpty.setVisibility(visiblerter);
        if (visiblerter == View.VISIBLE) {
            ivEmpty.setImageResource(R.mipmap.icon_community_topic);
            tvEmpty.setText(getString(R.string.commounity_empty));
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // onStart can run many times, so the check avoids a second registration; unregistering
        // happens only in onDestroy, so events still arrive while the fragment is stopped.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // lfrv is null before the view is bound, and mLoad needs it.
        if (event == null || lfrv == null) {
            return;
        }
        LogUtils.e("kkk","...健康event:"+event.getCommunityType());
        if(fromtag==0){//首页
            // Only type "2" events reload. In home mode the reload happens only when the "all" tab
            // is selected or the event's second id equals the selected category id; the scroll
            // position is kept.
            if("2".equals(event.getCommunityType())){
                if (currentItem == 0||communityTypeBean.getData().getOrderList().get(currentItem - 1).getId().equals
                        (event.getCommunityType2id())){
                    mLoad(true,false);
                }
            }
        }else{
            if("2".equals(event.getCommunityType())){
                mLoad(true,false);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && fromtag == 0) {
            // Fewer than 2 names means no categories beyond "all" were loaded, so they are fetched
            // again when the fragment becomes visible.
            if (cateNames == null || cateNames.size() < 2) {
                getTopicType();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The global flag is cleared before reloading, so each request from elsewhere triggers a
        // single refresh.
        if (AppConfig.isHealthFragment) {
            AppConfig.isHealthFragment = false;
            //需要更新
            mLoad(true, false);
        }
    }
}
