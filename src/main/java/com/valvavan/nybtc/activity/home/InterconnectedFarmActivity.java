/*
 * Shows a paged, pull-to-refresh list of farms fetched from the server and opens a farm's detail
 * page when a row is tapped. onCreate builds the list and its adapter, requests page 1, then
 * registers the refresh, load-more and click listeners. The page and totalpage fields are shared
 * by the listeners and the response callbacks: a listener sets page before each request, and a
 * successful response overwrites both fields with the server's currPage and totalPage. listd is
 * the same list instance the adapter holds, so it is only cleared or appended in place and then
 * followed by notifyDataSetChanged.
 */
package com.valvavan.nybtc.activity.home;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.abase.BaseActivity;
import com.valvavan.nybtc.activity.browser.BrowserActivity;
import com.valvavan.nybtc.adapter.InterconnectedFarmRecyclerAdapter;
import com.valvavan.nybtc.constant.URLAPI;
import com.valvavan.nybtc.myhelper.LoginHelper;
import com.valvavan.nybtc.myhttp.HttpActionImpl;
import com.valvavan.nybtc.myinterfaces.ResponseLoginListener;
import com.valvavan.nybtc.util.HYHUtil;
import com.valvavan.nybtc.util.JsonUtil;
import com.valvavan.nybtc.vo.FarmBean;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.BindView;
import me.leefeng.lfrecyclerview.LFRecyclerView;
import me.leefeng.lfrecyclerview.OnItemClickListener;

public class InterconnectedFarmActivity extends BaseActivity implements OnItemClickListener {

    @Override
    public int getLayoutId() {
        return R.layout.activity_interconnectedfarm;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText("农场列表");
    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
        finish();
    }

    @BindView(R.id.lfrv)
    LFRecyclerView lfrv;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    //当前页
    private int page = 1;
    //总页数
    private int totalpage = 0;
    private InterconnectedFarmRecyclerAdapter interconnectedFarmRecyclerAdapter;
    /**
     * Same instance as the adapter's data, so click positions index into exactly the rows on
     * screen.
     */
    private List<FarmBean.DataBean.ListBean> listd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setup must run before the first load, because the response callbacks use listd and the
        // adapter that mInit creates.
        mInit();
        mLoad();
        mListener();
    }

    private void mLoad() {
        loadFarmData();
    }

    private void mInit() {
        lfrv.setRefresh(true);
        // Load-more stays off until a successful page-1 response turns it on.
        lfrv.setLoadMore(false);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        lfrv.setLayoutManager(gridLayoutManager);
        listd = new ArrayList<>();
        interconnectedFarmRecyclerAdapter = new InterconnectedFarmRecyclerAdapter(this, listd);
        lfrv.setAdapter(interconnectedFarmRecyclerAdapter);
    }

    private void mListener() {
        lfrv.setOnItemClickListener(this);
        lfrv.setLFRecyclerViewListener(new LFRecyclerView.LFRecyclerViewListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 makes the response replace the list instead of appending to
                // it.
                page = 1;
                mLoad();
            }

            @Override
            public void onLoadMore() {
                // With page 2 of 3 this requests page 3; once page equals totalpage it only stops
                // the spinner and shows the no-more footer.
                if (page < totalpage) {
                    page += 1;
                    mLoad();
                } else {
                    lfrv.stopLoadMore();
                    lfrv.setFootText(getString(R.string.no_more));
                }
            }
        });
    }

    @Override
    public void onClick(int i) {
        // The clicked position is used directly as an index into listd.
        BrowserActivity.toFarmDetail(this, listd.get(i).getFarm_id());
    }

    @Override
    public void onLongClick(int i) {

    }

    private void loadFarmData() {
        Map<String, String> map = new HashMap<>();
        map.put("token", LoginHelper.getToken());
        map.put("page", String.valueOf(page));
        // Each request asks for 30 farms per page.
        map.put("pagesize", String.valueOf(30));
        dialogShow();
        HttpActionImpl.getInstance().post_ActionLogin(this, URLAPI.index_farm2, map, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String data) {
                dialogDismiss();
                // Runs before page is overwritten, so it stops the indicator that belongs to the
                // request just made.
                stopForLFRV(true);
                FarmBean farmBean = JsonUtil.getInstance().jsonObj(data, FarmBean.class);
                if (farmBean != null && farmBean.getData() != null && farmBean.getData().getList() != null && farmBean.getData().getList().size() > 0) {
                    showEmpty(View.GONE);
                    page = farmBean.getData().getCurrPage();
                    totalpage = farmBean.getData().getTotalPage();
                    // Page 1 replaces the existing rows and enables load-more; any later page is
                    // appended.
                    if (page == 1) {
                        listd.clear();
                        lfrv.setLoadMore(true);
                    }
                    if (page == totalpage) {
                        lfrv.setFootText(getString(R.string.no_more));
                    }
                    listd.addAll(farmBean.getData().getList());
                    interconnectedFarmRecyclerAdapter.notifyDataSetChanged();
                } else {
                    // An empty later page leaves the rows already shown; only an empty first page
                    // clears the list and shows the empty view.
                    if (page == 1) {
                        listd.clear();
                        interconnectedFarmRecyclerAdapter.notifyDataSetChanged();
                        if (listd == null || listd.size() == 0) {
                            showEmpty(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            public void onFailure(String message) {
                dialogDismiss();
                stopForLFRV(false);
                // Undoes the increment made by onLoadMore, so after a failed page 3 page is back
                // to 2 and the next load-more asks for page 3 again.
                if (page > 1) {
                    page -= 1;
                }
                displayMessage(message);
                if (listd == null || listd.size() == 0) {
                    showEmpty(View.VISIBLE);
                }
            }

            @Override
            public void onLogin(String code) {
                dialogDismiss();
                displayMessage("请重新登录");
                if (listd == null || listd.size() == 0) {
                    showEmpty(View.VISIBLE);
                }
                // Sends the user to login and closes this list.
                HYHUtil.initLoginSDKAndGoLogin(mContext);
                finish();
            }
        });
    }

    private void stopForLFRV(boolean flag) {
        // Page 1 means a refresh was in progress; any other page means a load-more was.
        if (page == 1) {
            lfrv.stopRefresh(flag);
        } else {
            lfrv.stopLoadMore();
        }
    }

    //展示空视图
    private void showEmpty(int type) {
        // The same visibility is also passed to VdsAgent, so both calls must stay together.
        llEmpty.setVisibility(type);
        VdsAgent.onSetViewVisibility((View) llEmpty, type);
    }
}
