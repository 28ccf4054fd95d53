/*
 * Shows the current user's own community topics as a paged list, filtered by a type taken from the
 * arguments. onActivityCreated runs mInit, which builds the list and adapter and already starts
 * the first page-1 load, then mListener attaches the row-click and refresh listeners. Refresh,
 * load-more and an EventBus message for community type "1" all call mLoad, whose callback replaces
 * or appends rows in the list shared with the adapter. The fragment registers with EventBus in
 * onStart and unregisters in onDestroy.
 */
package com.valvavan.nybtc.fragment.community;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.abase.BaseFragment;
import com.valvavan.nybtc.activity.community.CommunityDetailActivity;
import com.valvavan.nybtc.adapter.InteractiveTopicRecyclerAdapter;
import com.valvavan.nybtc.application.MyApplication;
import com.valvavan.nybtc.constant.URLAPI;
import com.valvavan.nybtc.myhelper.LoginHelper;
import com.valvavan.nybtc.myhttp.HttpActionImpl;
import com.valvavan.nybtc.myinterfaces.MessageEvent;
import com.valvavan.nybtc.myinterfaces.ResponseLoginListener;
import com.valvavan.nybtc.util.JsonUtil;
import com.valvavan.nybtc.view.HorizontalSlidingTabStrip;
import com.valvavan.nybtc.vo.TopicsListBean;

import java.util.ArrayList;
import java.util.List;

import me.leefeng.lfrecyclerview.LFRecyclerView;
import me.leefeng.lfrecyclerview.OnItemClickListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 社区联动-我的
 */

public class CommunityMineFragment extends BaseFragment implements OnItemClickListener, LFRecyclerView.LFRecyclerViewListener {

    /**
     * The release button and the topic header are in the shared layout but are hidden in mInit.
     */
    @BindView(R.id.tv_release)
    TextView tvRelease;//发布
    @BindView(R.id.iv_open)
    TextView ivOpen;//向下箭头
    @BindView(R.id.v_cover)
    View vCover;//透明区域
    @BindView(R.id.rsts)
    HorizontalSlidingTabStrip rsts;//主题
    @BindView(R.id.lfrv)
    LFRecyclerView lfrv;//列表
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;//空布局
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.ll_top)
    LinearLayout llTop;//显示整个话题布局

    private Activity activity;
    /**
     * Sent as type + 1 in the request, so type 0 asks for 1.
     */
    private int type = 0;
    private InteractiveTopicRecyclerAdapter homeRecommendAdapter;
    /**
     * Same list object the adapter renders, so it is cleared and filled in place only.
     */
    private List<TopicsListBean.DataBean.TopicListBean.ListBean> homeRecommendData;
    private int page = 1;//页码 默认为1
    private int totalpage = 0;//总页数

    public static CommunityMineFragment newInstance(int type) {
        CommunityMineFragment myFragment = new CommunityMineFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        myFragment.setArguments(args);
        return myFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (null != args) {
            type = args.getInt("type");
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    /**
     * The first load starts inside mInit, before the listeners are attached; those listeners only
     * matter for later gestures.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mInit();
        mListener();
    }

    private void mInit() {
        tvRelease.setVisibility(View.GONE);
        llTop.setVisibility(View.GONE);
        lfrv.setRefresh(true);//设置刷新和加载更多
        // Load-more stays off until a page-1 success turns it on.
        lfrv.setLoadMore(false);
        GridLayoutManager manager = new GridLayoutManager(activity, 1);
        lfrv.setLayoutManager(manager);
        homeRecommendData = new ArrayList<>();
        homeRecommendAdapter = new InteractiveTopicRecyclerAdapter(activity, homeRecommendData);
        lfrv.setAdapter(homeRecommendAdapter);

        mLoad(true);
    }

    private void mListener() {
        lfrv.setOnItemClickListener(this);
        lfrv.setLFRecyclerViewListener(this);
    }

    /**
     * The token is read without a login check; an expired login comes back through onLogin.
     */
    private void mLoad(boolean isDialogShow) {
        if (isDialogShow) {
            dialogShow();
        }
        HttpActionImpl.getInstance().get_ActionLogin(activity, String.format(URLAPI.select_mytopic_jhht, LoginHelper.getToken(), type + 1, page, 30), false, new ResponseLoginListener() {

            @Override
            public void onSuccess(String json) {
                dialogDismiss();
                stopForLFRV(true);
                TopicsListBean topicsListBean = JsonUtil.getInstance().jsonObj(json, TopicsListBean.class);
                // An empty or missing list shows the empty layout, but clears rows only for page
                // 1, so an empty later page leaves the earlier rows in the list.
                if (topicsListBean == null
                        || topicsListBean.getData() == null
                        || topicsListBean.getData().getTopicList() == null
                        || topicsListBean.getData().getTopicList().getList() == null
                        || topicsListBean.getData().getTopicList().getList().size() <= 0) {
                    // 空数据
                    controlEmtyShow(View.VISIBLE);
                    if (page == 1) {
                        homeRecommendData.clear();//页码为1清空数据
                        homeRecommendAdapter.notifyDataSetChanged();
                    }
                } else {
                    controlEmtyShow(View.GONE);
                    // Server values replace the local counters and decide what onLoadMore does
                    // next.
                    page = topicsListBean.getData().getTopicList().getCurrPage();//当前页页码
                    totalpage = topicsListBean.getData().getTopicList().getTotalPage();//总页数
                    if (page == 1) {
                        if (homeRecommendData != null && homeRecommendData.size() > 0)
                            homeRecommendData.clear();//页码为1清空数据
                        // Fewer than 30 rows on the first page, for example 12, means one page
                        // holds everything, so the footer reads "no more" at once.
                        if (topicsListBean.getData().getTopicList().getList().size() < 30)
                            lfrv.setFootText(getString(R.string.no_more));//没有更多数据的时候显示并不显示上拉加载更多
                        lfrv.setLoadMore(true);
                    }
                    homeRecommendData.addAll(topicsListBean.getData().getTopicList().getList());
                    homeRecommendAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onLogin(String r) {
                dialogDismiss();
                stopForLFRV(false);
                MyApplication.getInstance().reLogin(activity);
            }

            @Override
            public void onFailure(String status) {
                dialogDismiss();
                stopForLFRV(false);
                // Undoes the increment from onLoadMore so the same page is asked for again on the
                // next pull.
                if (page > 1) page--;
                displayMessage(status);
            }
        });
    }

    /**
     * 停止刷新状态
     */
    private void stopForLFRV(boolean isLoadSuccess) {
        // Called before page is updated, so it uses the requested page: 1 ends the refresh
        // spinner, higher ends load-more.
        if (page == 1) {
            lfrv.stopRefresh(isLoadSuccess);
        } else {
            lfrv.stopLoadMore();
        }
    }

    /**
     * 控制页面
     */
    private void controlEmtyShow(int mVisibility) {
        // Hiding returns early; showing also sets the community icon and text each time.
        llEmpty.setVisibility(mVisibility);
        if (mVisibility != View.VISIBLE) return;

        ivEmpty.setImageResource(R.mipmap.icon_community_topic);
        tvEmpty.setText(getString(R.string.commounity_empty));
    }


    @Override
    public void onClick(int position) {
        // The position indexes homeRecommendData directly and opens that topic's detail by its id.
        CommunityDetailActivity.toCustomizationActivity(activity,homeRecommendData.get(position).getId());
    }

    @Override
    public void onLongClick(int position) {

    }

    @Override
    public void onRefresh() {
        page = 1;//刷新，页码设置默认值
        mLoad(false);
    }

    @Override
    public void onLoadMore() {
        // With page 2 of totalpage 2 no request is made, only the footer and spinner change.
        if (page < totalpage) {
            page++;
            mLoad(false);
        } else {
            lfrv.stopLoadMore();
            lfrv.setFootText(getString(R.string.no_more));//没有更多数据...
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        //注册EventBus
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //注销Eventbus
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        if (messageEvent == null) return;
        if (!"1".equals(messageEvent.getCommunityType())) return;

        page = 1;//刷新，页码设置默认值
        mLoad(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_interactivetopic;
    }
}
