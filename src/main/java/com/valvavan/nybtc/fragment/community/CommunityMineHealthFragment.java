/*
 * Shows the signed-in user's own topics for one community type in a single-column pull-to-refresh
 * list, fetched from the server 30 items per page. The type given to newInstance is stored in the
 * arguments and read back in onCreate, and onActivityCreated then sets up the list and starts the
 * first load. Every request goes through mLoad, whose callbacks share the page and totalpage
 * fields with onRefresh and onLoadMore: a refresh resets page to 1, load-more advances it, and
 * failures step it back. An EventBus message with community type "2" reloads from page 1.
 */
package com.valvavan.nybtc.fragment.community;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.abase.BaseFragment;
import com.valvavan.nybtc.activity.community.CommunityDetailActivity;
import com.valvavan.nybtc.adapter.HealthCommunityRecyclerAdapter;
import com.valvavan.nybtc.application.MyApplication;
import com.valvavan.nybtc.constant.URLAPI;
import com.valvavan.nybtc.myhelper.LoginHelper;
import com.valvavan.nybtc.myhttp.HttpActionImpl;
import com.valvavan.nybtc.myinterfaces.MessageEvent;
import com.valvavan.nybtc.myinterfaces.ResponseLoginListener;
import com.valvavan.nybtc.util.JsonUtil;
import com.valvavan.nybtc.view.HorizontalSlidingTabStrip;
import com.valvavan.nybtc.vo.TopicsListBean;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import me.leefeng.lfrecyclerview.LFRecyclerView;
import me.leefeng.lfrecyclerview.OnItemClickListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommunityMineHealthFragment extends BaseFragment implements OnItemClickListener, LFRecyclerView.LFRecyclerViewListener {

    private Activity activity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept as the context for the adapter, the HTTP call and opening the detail screen.
        this.activity = activity;
    }

    //view
    @BindView(R.id.rsts)
    HorizontalSlidingTabStrip rsts;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.iv_open)
    TextView ivOpen;
    @BindView(R.id.v_cover)
    View vCover;
    @BindView(R.id.tv_release)
    TextView tvRelease;
    @BindView(R.id.lfrv)
    LFRecyclerView lfrv;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;

    //data
    private HealthCommunityRecyclerAdapter homeRecommendAdapter;
    private List<TopicsListBean.DataBean.TopicListBean.ListBean> homeRecommendData;
    /**
     * Zero-based here but sent as type + 1, so type 0 requests category 1.
     */
    private int type = 0;
    /**
     * Holds the page most recently requested, and after a success it is overwritten with the page
     * the server reports.
     */
    private int page = 1;
    /**
     * Stays 0 until the first successful response, so onLoadMore cannot move past page 1 before
     * then.
     */
    private int totalpage = 0;

    public static CommunityMineHealthFragment newInstance(int type) {
        CommunityMineHealthFragment fragment = new CommunityMineHealthFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            type = args.getInt("type");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // mInit starts the first request, and mListener then attaches the refresh and click
        // callbacks.
        mInit();
        mListener();
    }

    private void mInit() {
        tvRelease.setVisibility(View.GONE);
        // Each visibility change is mirrored to VdsAgent so that its view tracking stays in step
        // with the UI.
        VdsAgent.onSetViewVisibility(tvRelease, View.GONE);
        llTop.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(llTop, View.GONE);

        lfrv.setRefresh(true);
        // Load-more stays off until the first page arrives, and onSuccess turns it on once page 1
        // has loaded.
        lfrv.setLoadMore(false);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 1);
        lfrv.setLayoutManager(gridLayoutManager);
        homeRecommendData = new ArrayList<>();
        // The adapter is given this same list, so later clear and addAll calls followed by
        // notifyDataSetChanged update the rows. The raw cast holds because the list was created as
        // an ArrayList.
        homeRecommendAdapter = new HealthCommunityRecyclerAdapter(activity, (ArrayList) homeRecommendData);
        lfrv.setAdapter(homeRecommendAdapter);

        mLoad(true);
    }

    private void mListener() {
        lfrv.setOnItemClickListener(this);
        lfrv.setLFRecyclerViewListener(this);
    }

    /**
     * isLoading only decides whether the blocking dialog appears. Pull-to-refresh and load-more
     * pass false because the list shows its own indicator.
     */
    private void mLoad(boolean isLoading) {
        if (isLoading) {
            dialogShow();
        }
        // For example, type 1 and page 2 fill the template with the token, 2, 2 and a page size of
        // 30.
        String url = String.format(URLAPI.select_mytopic_jksq, LoginHelper.getToken(), (type + 1), page, 30);
        HttpActionImpl.getInstance().get_ActionLogin(activity, url, false, new ResponseLoginListener() {
            @Override
            public void onLogin(String message) {
                dialogDismiss();
                // This runs before page is stepped back, so the indicator that stops matches the
                // page that was requested.
                stopForLFRV(false);
                // A failed load-more asks for the same page again next time.
                if (page > 1) {
                    page--;
                }
                MyApplication.getInstance().reLogin(activity);
            }

            @Override
            public void onSuccess(String message) {
                dialogDismiss();
                stopForLFRV(true);
                JsonUtil jsonUtil = JsonUtil.getInstance();
                TopicsListBean topicsListBean = jsonUtil.jsonObj(message, TopicsListBean.class);
                if (topicsListBean != null && topicsListBean.getData() != null && topicsListBean.getData().getTopicList() != null
                        && topicsListBean.getData().getTopicList().getList() != null && topicsListBean.getData().getTopicList().getList().size() > 0) {
                    controlEmtyShow(View.GONE);
                    // The local counter follows the page and page count in the server's reply
                    // rather than its own arithmetic.
                    page = topicsListBean.getData().getTopicList().getCurrPage();
                    totalpage = topicsListBean.getData().getTopicList().getTotalPage();
                    // Page 1 replaces the list, while later pages are appended below the existing
                    // rows.
                    if (page == 1) {
                        if (homeRecommendData != null && homeRecommendData.size() > 0) {
                            homeRecommendData.clear();
                        }
                        // A first page with fewer than 30 items shows the no-more footer at once.
                        if (topicsListBean.getData().getTopicList().getList().size() < 30) {
                            lfrv.setFootText(getString(R.string.no_more));
                        }
                        lfrv.setLoadMore(true);
                    }
                    homeRecommendData.addAll(topicsListBean.getData().getTopicList().getList());
                    homeRecommendAdapter.notifyDataSetChanged();
                } else {
                    // The placeholder is shown, but homeRecommendData is left unchanged, so any
                    // rows already loaded stay in the adapter.
                    controlEmtyShow(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(String remindMsg) {
                dialogDismiss();
                stopForLFRV(false);
                // Uses the same page rollback as onLogin, then shows the server's message instead
                // of asking the user to log in again.
                if (page > 1) {
                    page--;
                }
                displayMessage(remindMsg);
            }

        });
    }

    private void stopForLFRV(boolean success) {
        // Page 1 means a pull-to-refresh is pending; any other page means the load-more footer is
        // spinning.
        if (page == 1) {
            lfrv.stopRefresh(success);
        } else {
            lfrv.stopLoadMore();
        }
    }

    private void controlEmtyShow(int visible) {
        llEmpty.setVisibility(visible);
        VdsAgent.onSetViewVisibility(llEmpty, visible);
        if (visible == View.VISIBLE) {
            this.ivEmpty.setImageResource(R.mipmap.icon_community_topic);
            this.tvEmpty.setText(getString(R.string.commounity_empty));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_interactivetopic;
    }

    @Override
    public void onClick(int position) {
        // position indexes homeRecommendData directly, which is the list the adapter displays.
        CommunityDetailActivity.toHealthActivity(activity, homeRecommendData.get(position).getId());
    }

    @Override
    public void onLongClick(int position) {

    }

    @Override
    public void onRefresh() {
        page = 1;
        mLoad(false);
    }

    @Override
    public void onLoadMore() {
        // For example, page 2 of 3 requests page 3, while page 3 of 3 stops loading and shows the
        // no-more footer.
        if (page < totalpage) {
            page++;
            mLoad(false);
        } else {
            lfrv.stopLoadMore();
            lfrv.setFootText(getString(R.string.no_more));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart can run many times, so the check avoids registering twice. Unregistering happens
        // only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent msgEvent) {
        // Only community type "2" triggers a reload, and this one shows the loading dialog.
        if (msgEvent != null && "2".equals(msgEvent.getCommunityType())) {
            page = 1;
            mLoad(true);
        }
    }
}
