/*
 * Shows a paged, pull-to-refresh list of community topics in one of three modes chosen by the
 * "fromtag" argument. Mode 0 first loads category tabs from the server and then the topics for the
 * selected tab, mode 1 searches by the "serachstr" title, and any other value lists the user's
 * collected topics. onActivityCreated runs mInit, which wires the adapter to the shared
 * homeRecommendData list and starts either getTopicType or mLoad. The tab strip and the popup both
 * turn a selection into a new currentItem and a reload. mLoad and the refresh and load-more
 * callbacks share the page and totalpage counters, and EventBus messages and a static AppConfig
 * flag trigger reloads from outside.
 */
package com.valvavan.nybtc.fragment.community;

import android.app.Activity;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.abase.BaseFragment;
import com.valvavan.nybtc.activity.community.CommunityReleaseActivity;
import com.valvavan.nybtc.activity.community.PrivateDesignCommunityDetailActivity;
import com.valvavan.nybtc.adapter.NewPrivateDesignRecyclerAdapter;
import com.valvavan.nybtc.constant.AppConfig;
import com.valvavan.nybtc.constant.URLAPI;
import com.valvavan.nybtc.myhelper.LoginHelper;
import com.valvavan.nybtc.myhttp.HttpActionImpl;
import com.valvavan.nybtc.myinterfaces.MessageEvent;
import com.valvavan.nybtc.myinterfaces.ResponseSimpleListener;
import com.valvavan.nybtc.util.JsonUtil;
import com.valvavan.nybtc.util.SomeUtil;
import com.valvavan.nybtc.view.CommunityPopupWindow;
import com.valvavan.nybtc.view.HorizontalSlidingTabStrip;
import com.valvavan.nybtc.vo.CommunityTypeBean;
import com.valvavan.nybtc.vo.DesignTopicsListBean;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.leefeng.lfrecyclerview.LFRecyclerView;
import me.leefeng.lfrecyclerview.OnItemClickListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InteractiveTopicFragment extends BaseFragment implements OnItemClickListener, CommunityPopupWindow.DoActionInterface, LFRecyclerView.LFRecyclerViewListener {
    Unbinder unbinder;
    @BindView(R.id.lf_recycler_view)
    LFRecyclerView lfrv;
    private NewPrivateDesignRecyclerAdapter homeRecommendAdapter;
    /**
     * The adapter holds this same list instance, and mLoad clears and appends to it in place
     * before notifying the adapter, so it must not be replaced after mInit.
     */
    private List<DesignTopicsListBean.DataBean.TopicListBean.ListBean> homeRecommendData;
    private Activity context;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.rsts)
    HorizontalSlidingTabStrip rsts;
    @BindView(R.id.iv_open)
    TextView ivOpen;
    private CommunityPopupWindow communityPopupWindow;
    /**
     * Tab titles. Index 0 is the "all" label, and index i > 0 matches entry i - 1 of
     * communityTypeBean's order list; mLoad and onMessageEvent depend on this offset.
     */
    private List<String> cateNames;
    private CommunityTypeBean communityTypeBean;
    /**
     * Selected tab index, where 0 means all categories.
     */
    private int currentItem = 0;
    @BindView(R.id.v_cover)
    View vCover;
    /**
     * Mode: 0 shows category tabs, 1 searches by title, and any other value shows collected
     * topics.
     */
    private int fromtag = 0;
    private String serachstr;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.tv_release)
    TextView tvRelease;
    /**
     * page is the page requested or last received. totalpage stays 0 until a response arrives with
     * data, so onLoadMore stops instead of requesting more before then.
     */
    private int page = 1, totalpage = 0;

    /**
     * 必须提供一个返回View的重写方法
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        //调用父类方法
        View view = super.onCreateView(inflater, container, savedInstanceState);
        //ButterKnife绑定
        unbinder = ButterKnife.bind(this, view);
        //返回View
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //View销毁时
        unbinder.unbind();
    }

    /**
     * Stores the mode and search text as arguments so that onCreate can read them back, including
     * when the system recreates the fragment.
     */
    public static InteractiveTopicFragment newInstance(int fromtag, String serachstr) {
        InteractiveTopicFragment interactiveTopicFragment = new InteractiveTopicFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("fromtag", fromtag);
        bundle.putString("serachstr", serachstr);
        interactiveTopicFragment.setArguments(bundle);
        return interactiveTopicFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //获取Bundle中的数据
        Bundle mBundle = getArguments();
        // Without arguments, fromtag stays 0 (tab mode) and serachstr stays null.
        if (mBundle != null) {
            fromtag = mBundle.getInt("fromtag");
            serachstr = mBundle.getString("serachstr");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_interactivetopic;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView has bound the views, so the ButterKnife fields are usable here.
        mInit();
        mListener();
    }

    private void mInit() {
        GridLayoutManager layoutManager = new GridLayoutManager(context, 1);
        lfrv.setLayoutManager(layoutManager);
        // Load-more stays off until a first page with data arrives; mLoad's success handler turns
        // it on.
        lfrv.setRefresh(true);
        lfrv.setLoadMore(false);
        homeRecommendData = new ArrayList<>();
        // The raw cast passes the same list object to the adapter rather than a copy.
        homeRecommendAdapter = new NewPrivateDesignRecyclerAdapter(context, (ArrayList) homeRecommendData);
        lfrv.setAdapter(homeRecommendAdapter);
        if (fromtag == 0) {
            llTop.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(llTop, View.VISIBLE);
            cateNames = new ArrayList<>();
            // With a zero-size indicator and no underline, the selected tab is marked only by its
            // bold typeface and text color.
            rsts.setIndicatorHeight(SomeUtil.convertToDp(context, 0));
            rsts.setIndicatorWidth(SomeUtil.convertToDp(context, 0));
            rsts.setUnderlineHeight(0);
            rsts.setParam(true);
            rsts.setDividerColor(getResources().getColor(R.color.transparent));
            rsts.setTextColor(getResources().getColor(R.color.word_color2));
            rsts.setIndicatorColor(getResources().getColor(R.color.word_color1));
            rsts.setActionInterface(new HorizontalSlidingTabStrip.ActionInterface() {
                @Override
                public void doChosePosition(int position) {
                    // Tapping the tab that is already selected does nothing, which avoids a
                    // duplicate request.
                    if (currentItem != position) {
                        currentItem = position;
                        dialogShow();
                        mLoad(true, true);
                    }
                }
            });
            rsts.setTypefaceForSelect(null, Typeface.BOLD); // 仅对选中的Title使用Typeface
            // In tab mode the first topic load waits for the categories, because getTopicType
            // calls mLoad after it fills the tabs.
            getTopicType();
        } else {
            llTop.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(llTop, View.GONE);
            tvRelease.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(tvRelease, View.GONE);
            // The other modes have no tabs and no release button, so they load topics straight
            // away.
            dialogShow();
            mLoad(true, true);
        }
    }

    private void mListener() {
        lfrv.setOnItemClickListener(this);
        lfrv.setLFRecyclerViewListener(this);
    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_open:
                showPW();
                break;
            case R.id.tv_release:
                CommunityReleaseActivity.toTopic(context, null, null);
                break;
        }
    }

    @Override
    public void onLongClick(int position) {
    }

    @Override
    public void onClick(int position) {
        // position indexes homeRecommendData directly, and the topic id is passed on as a string.
        PrivateDesignCommunityDetailActivity.toCustomizationActivity(context, "" + homeRecommendData.get(position).getId());
    }

    private void showPW() {
        // A new popup is built on every open from the current cateNames, so it always lists the
        // latest tabs.
        communityPopupWindow = new CommunityPopupWindow(context, context.getWindow(), cateNames);
        communityPopupWindow.setDoActionInterface(this);
        communityPopupWindow.showAsDropDown(rsts);
        VdsAgent.showAsDropDown((PopupWindow) communityPopupWindow, rsts);
    }

    @Override
    public void doChoseAction(int currentitem) {
        if (currentitem != currentItem) {
            currentItem = currentitem;
            dialogShow();
            mLoad(true, true);
            rsts.setCurrentItem(currentItem);
        }
    }

    private void getTopicType() {
        dialogShow();
        // The request is sent when any of these checks holds. After a successful load, cateNames
        // is one entry longer than the order list because of the leading "all" title.
        if (cateNames == null || cateNames.size() == 0 || communityTypeBean == null || communityTypeBean.getData() == null
                || communityTypeBean.getData().getOrderList() == null || communityTypeBean.getData().getOrderList().size() != cateNames.size()) {
            HttpActionImpl.getInstance().cancelHttp(context);
            Map<String, String> param = new HashMap<>();
            param.put("type", "1");
            HttpActionImpl.getInstance().post_Action(context, URLAPI.topic_type, param, false, new ResponseSimpleListener() {
                @Override
                public void onSuccess(String succeedJson) {
                    JsonUtil.getInstance();
                    communityTypeBean = JsonUtil.jsonObj(succeedJson, CommunityTypeBean.class);
                    // An empty or unparsable category list shows the empty view in place of the
                    // tabs.
                    if (communityTypeBean != null && communityTypeBean.getData() != null
                            && communityTypeBean.getData().getOrderList() != null && communityTypeBean.getData().getOrderList().size() > 0) {
                        // isList is true here, so in tab mode this also hides the top bar and
                        // release button; they reappear once mLoad gets a first-page response.
                        controlEmtyShow(true, View.GONE);
                        if (cateNames != null && cateNames.size() > 0) {
                            cateNames.clear();
                        }
                        // "All" comes first, followed by each category name in server order, which
                        // keeps the index offset described at cateNames.
                        cateNames.add(getString(R.string.mine_orderall));
                        for (int i = 0; i < communityTypeBean.getData().getOrderList().size(); i++) {
                            cateNames.add(communityTypeBean.getData().getOrderList().get(i).getName());
                        }
                        rsts.setNotifyDataSetChanged(cateNames);
                        // Every category reload resets the selection to "all".
                        currentItem = 0;
                        rsts.setCurrentItem(currentItem);
                        // The loading dialog stays up; mLoad's callbacks dismiss it.
                        mLoad(true, true);
                    } else {
                        dialogDismiss();
                        controlEmtyShow(true, View.VISIBLE);
                    }
                }

                @Override
                public void onFailure(String errorInfo) {
                    dialogDismiss();
                    controlEmtyShow(true, View.VISIBLE);
                }
            });
        }
    }


    private void mLoad(boolean refresh, boolean isScrollTop) {
        if (isScrollTop) {
            // isScrollTop is false for event-driven reloads, so those keep the user's scroll
            // position.
            lfrv.scrollToPosition(0);
        }
        if (refresh) {
            // A refresh disables load-more and restarts at page 1 until the new first page
            // arrives.
            lfrv.setLoadMore(false);
            page = 1;
        }
        String url;
        if (fromtag == 0) {
            if (currentItem == 0) {
                // Requests pages of 30. The last format argument is the category id, which is
                // empty for "all".
                url = String.format(URLAPI.select_topic, page, 30, 1, "", "");
            } else {
                // Example: currentItem 3 selects order-list entry 2, because tab 0 is "all".
                url = String.format(URLAPI.select_topic, page, 30, 1, "", communityTypeBean.getData().getOrderList().get(currentItem - 1).getId());
            }
        } else if (fromtag == 1) {
            // The search text is percent-encoded with Uri.encode before being appended as the
            // title parameter.
            url = URLAPI.private_design + "?orderBy=1&page=" + page + "&pagesize=30&title=" + Uri.encode(serachstr);
        } else {
            // The collected-topics URL includes the login token from LoginHelper.
            url = String.format(URLAPI.select_mytopic_collect, LoginHelper.getToken(), 1, page, 30);
        }
        HttpActionImpl.getInstance().get_Action(context, url, false, new ResponseSimpleListener() {
            @Override
            public void onSuccess(String succeedJson) {
                dialogDismiss();
                stopForLFRV(true);
                JsonUtil.getInstance();
                // All three modes parse the response as DesignTopicsListBean, so their JSON must
                // share that shape.
                DesignTopicsListBean designTopicBean = JsonUtil.jsonObj(succeedJson, DesignTopicsListBean.class);
                if (designTopicBean != null && designTopicBean.getData() != null && designTopicBean.getData().getTopicList() != null
                        && designTopicBean.getData().getTopicList().getList() != null && designTopicBean.getData().getTopicList().getList().size() > 0) {
                    controlEmtyShow(false, View.GONE);
                    // page is overwritten with the server's current page, so later load-more steps
                    // continue from the server's numbering.
                    page = designTopicBean.getData().getTopicList().getCurrPage();
                    totalpage = designTopicBean.getData().getTopicList().getTotalPage();
                    // Page 1 replaces the list contents; later pages are appended below.
                    if (page == 1) {
                        if (homeRecommendData != null && homeRecommendData.size() > 0) {
                            homeRecommendData.clear();
                        }
                        // A first page with fewer than 30 items, the requested size, shows the "no
                        // more" footer immediately.
                        if (designTopicBean.getData().getTopicList().getList().size() < 30) {
                            lfrv.setFootText(getString(R.string.no_more));
                        }
                        lfrv.setLoadMore(true);
                    }
                    homeRecommendData.addAll(designTopicBean.getData().getTopicList().getList());
                    homeRecommendAdapter.notifyDataSetChanged();
                    // After a first page, the list jumps to the top only when more pages remain.
                    if (page == 1 && page < totalpage) {
                        lfrv.scrollToPosition(0);
                    }
                } else {
                    // An empty later page leaves the existing list untouched; only an empty first
                    // page shows the empty view.
                    if (page == 1) {
                        lfrv.setLoadMore(false);
                        controlEmtyShow(false, View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(String errorInfo) {
                dialogDismiss();
                stopForLFRV(false);
                if (page == 1) {
                    lfrv.setLoadMore(false);
                    controlEmtyShow(false, View.VISIBLE);
                } else {
                    // A failed load-more undoes onLoadMore's increment so the next attempt asks
                    // for the same page. For example, if page 3 fails, page returns to 2.
                    page--;
                }
            }
        });
    }

    /**
     * Decides which spinner to stop from page: page 1 means a refresh was running, and any other
     * page means load-more.
     */
    private void stopForLFRV(boolean isSucceed) {
        if (page == 1) {
            lfrv.stopRefresh(isSucceed);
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
        // Example: with page 2 and totalpage 5, page 3 is requested; with page 5, loading stops
        // and the footer reads "no more".
        if (page < totalpage) {
            page++;
            mLoad(false, false);
        } else {
            lfrv.stopLoadMore();
            lfrv.setFootText(getString(R.string.no_more));
        }
    }

    /**
     * isList is true for category results and false for topic results. In tab mode the first hides
     * the top bar and release button and the second shows them; other modes leave them hidden, as
     * set in mInit. isShow is the empty view's visibility.
     */
    private void controlEmtyShow(boolean isList, int isShow) {
        if (fromtag == 0 && isList) {
            llTop.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(llTop, View.GONE);
            tvRelease.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(tvRelease, View.GONE);
        } else if (fromtag == 0 && !isList) {
            llTop.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(llTop, View.VISIBLE);
            tvRelease.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(tvRelease, View.VISIBLE);
        }
        llEmpty.setVisibility(isShow);
        VdsAgent.onSetViewVisibility(llEmpty, isShow);
        if (isShow == View.VISIBLE) {
            ivEmpty.setImageResource(R.mipmap.icon_community_topic);
            tvEmpty.setText(getString(R.string.commounity_empty));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs on every return to the foreground, and EventBus rejects registering the
        // same subscriber twice, hence this check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The fragment unregisters only in onDestroy, so it still receives events while stopped or
        // hidden.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Events are delivered on the main thread, so mLoad can update the views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // lfrv is null once ButterKnife unbinds in onDestroyView, while the subscription lasts
        // until onDestroy.
        if (event != null && lfrv != null) {
            if (fromtag == 0) {
                // Reloads for community type "1" only when "all" is shown or the event's category
                // id matches the selected tab, mapped through currentItem - 1.
                if ("1".equals(event.getCommunityType()) && (currentItem == 0 || communityTypeBean.getData().getOrderList().get(currentItem - 1).getId().equals(event.getCommunityType2id()))) {
                    mLoad(true, false);
                }
            } else if ("1".equals(event.getCommunityType())) {
                mLoad(true, false);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && fromtag == 0) {
            // When the tab view becomes visible again, it reloads categories if only the "all"
            // title or nothing was loaded.
            if (cateNames == null || cateNames.size() < 2) {
                getTopicType();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The static flag is cleared before reloading, so each time it is set it triggers only one
        // refresh.
        if (AppConfig.isInteractiveFragment) {
            AppConfig.isInteractiveFragment = false;
            mLoad(true, false);
        }
    }
}
