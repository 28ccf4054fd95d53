/*
 * Shows a paged list of farms filtered by a row of type tabs. On creation the farm types are
 * fetched first; their names, preceded by an all-types label, fill the tab strip and trigger the
 * first page load. Tab changes, pull-to-refresh and load-more all go through loadFarmData, which
 * posts the shared page and currentItem state and then clears or appends to the list backing the
 * adapter. The server's current and total page numbers decide whether load-more continues, and the
 * empty view appears when there is nothing to show.
 */
package com.valvavan.nybtc.activity.farmapply;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.abase.BaseActivity;
import com.valvavan.nybtc.activity.browser.BrowserActivity;
import com.valvavan.nybtc.adapter.InterconnectedFarmRecyclerAdapter;
import com.valvavan.nybtc.constant.URLAPI;
import com.valvavan.nybtc.myhelper.LoginHelper;
import com.valvavan.nybtc.myhttp.HttpActionImpl;
import com.valvavan.nybtc.myinterfaces.ResponseLoginListener;
import com.valvavan.nybtc.myinterfaces.ResponseSimpleListener;
import com.valvavan.nybtc.util.HYHUtil;
import com.valvavan.nybtc.util.JsonUtil;
import com.valvavan.nybtc.util.SomeUtil;
import com.valvavan.nybtc.view.HorizontalSlidingTabStrip;
import com.valvavan.nybtc.vo.FarmBean;
import com.valvavan.nybtc.vo.InternetFarmTypeBean;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.leefeng.lfrecyclerview.LFRecyclerView;
import me.leefeng.lfrecyclerview.OnItemClickListener;

public class InternetFarmActivity extends BaseActivity implements OnItemClickListener {
    @BindView(R.id.lfrv)
    LFRecyclerView lfrv;
    /**
     * Shared with the adapter by reference, so it is cleared and appended in place rather than
     * replaced; onClick indexes into it by adapter position.
     */
    private List<FarmBean.DataBean.ListBean> listd;//列表数据
    /**
     * 1-based page to request next; overwritten by the server's current page on success and
     * stepped back after a failed load-more.
     */
    private int page = 1;//列表页数
    /**
     * Total pages from the last successful reply; onLoadMore stops once page reaches it.
     */
    private int totalpage = 0;//列表总页数
    private InterconnectedFarmRecyclerAdapter interconnectedFarmRecyclerAdapter;
    //无数据view
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.rsts)
    HorizontalSlidingTabStrip rsts;


    /**
     * Farm types from the server; type entry i belongs to tab i+1, because tab 0 is the all-types
     * label.
     */
    private InternetFarmTypeBean communityTypeBean;
    /**
     * Tab labels: the all-types label first, then each type name in server order.
     */
    private List<String> cateNames;
    /**
     * Selected tab index; 0 sends an empty farm_type filter.
     */
    private int currentItem = 0;


    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText("互联农场");
    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mInit must run first, since it creates listd, the adapter and cateNames, which the type
        // request's callback uses.
        mInit();
        getTopicType();
        mListener();
    }

    /**
     * finishShSc scrolls back to the top; showDialog restarts at page 1 and turns load-more off
     * until a first page arrives, when loadFarmData turns it back on.
     */
    private void mLoad(boolean showDialog, boolean finishShSc) {
        if (finishShSc) {
            lfrv.scrollToPosition(0);
        }
        if (showDialog) {
            lfrv.setLoadMore(false);
            page = 1;
        }
        loadFarmData();
    }

    private void mInit() {
        lfrv.setRefresh(true);//是否可刷新
        lfrv.setLoadMore(false);//是否可加载更多
        // A one-column grid, so each farm takes a full row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        lfrv.setLayoutManager(gridLayoutManager);
        listd = new ArrayList();//农场列表数据
        interconnectedFarmRecyclerAdapter = new InterconnectedFarmRecyclerAdapter(this, listd);
        lfrv.setAdapter(interconnectedFarmRecyclerAdapter);//设置列表

        cateNames = new ArrayList<>();

        // Indicator and underline are sized to zero, so the selected tab is marked only by its
        // colour and the bold typeface set below.
        rsts.setIndicatorHeight(SomeUtil.convertToDp(mContext, 0));
        rsts.setIndicatorWidth(SomeUtil.convertToDp(mContext, 0));
        rsts.setUnderlineHeight(0);//底部分割线
        rsts.setParam(true);
        rsts.setDividerColor(getResources().getColor(R.color.transparent));
        rsts.setTextColor(getResources().getColor(R.color.word_color2));//文字默认颜色
        rsts.setIndicatorColor(getResources().getColor(R.color.word_color1));//选中的文字颜色
        rsts.setActionInterface(new HorizontalSlidingTabStrip.ActionInterface() {
            @Override
            public void doChosePosition(int position) {
                // Tapping the tab already selected does nothing; another tab restarts from page 1
                // at the top with the new filter.
                if (currentItem != position) {
                    currentItem = position;
                    dialogShow();
                    mLoad(true, true);
                }
            }
        });
        rsts.setTypefaceForSelect(null, Typeface.BOLD);
    }

    private void mListener() {
        lfrv.setOnItemClickListener(this);//列表点击事件
        //刷新
        lfrv.setLFRecyclerViewListener(new LFRecyclerView.LFRecyclerViewListener() {
            @Override
            public void onRefresh() {
                // Refresh always restarts at page 1; the reply's page 1 branch then clears old
                // rows.
                page = 1;
                loadFarmData();
            }

            @Override
            public void onLoadMore() {
                // Asks for the next page only while pages remain: on page 2 of 3 it requests 3,
                // and on 3 of 3 it stops and shows the no-more footer.
                if (page < totalpage) {
                    page += 1;
                    loadFarmData();
                } else {
                    lfrv.stopLoadMore();
                    lfrv.setFootText(getString(R.string.no_more));
                }
            }
        });
    }

    @Override
    public void onClick(int position) {
        // Opens the detail page for the tapped farm using its farm_id.
        BrowserActivity.toFarmDetail(InternetFarmActivity.this,listd.get(position).getFarm_id());
    }

    @Override
    public void onLongClick(int position) {

    }

    private void getTopicType() {
        dialogShow();
        // Requests types only when no tabs or types are held yet or the tab count differs from the
        // type count.
        if (cateNames == null || cateNames.size() == 0 || communityTypeBean == null || communityTypeBean.getData() == null || communityTypeBean.getData() == null || communityTypeBean.getData().size() != cateNames.size()) {
            // Cancels requests still pending for this context before sending the type request.
            HttpActionImpl.getInstance().cancelHttp(mContext);
            HttpActionImpl.getInstance().get_Action(mContext, URLAPI.user_get_farm_type, false, new ResponseSimpleListener() {
                @Override
                public void onSuccess(String object) {
                    communityTypeBean = JsonUtil.getInstance().jsonObj(object, InternetFarmTypeBean.class);
                    // A null or empty type list leaves the tabs unchanged and shows the empty view
                    // instead of loading farms.
                    if (communityTypeBean != null && communityTypeBean.getData() != null && communityTypeBean.getData() != null && communityTypeBean.getData().size() > 0) {
                        showEmpty(View.GONE);
                        if (cateNames != null && cateNames.size() > 0) {
                            cateNames.clear();
                        }
                        // The all-types label goes first, so each tab index is one above its type
                        // index.
                        cateNames.add(getString(R.string.mine_orderall));
                        for (int i = 0; i < communityTypeBean.getData().size(); i++) {
                            cateNames.add(communityTypeBean.getData().get(i).getType_name());
                        }
                        rsts.setNotifyDataSetChanged(cateNames);
                        // Selection goes back to the first tab, so the first farm request is
                        // unfiltered.
                        currentItem = 0;
                        rsts.setCurrentItem(currentItem);
                        mLoad(true, true);
                    } else {
                        dialogDismiss();
                        showEmpty(View.VISIBLE);
                    }
                }

                @Override
                public void onFailure(String error) {
                    dialogDismiss();
                    showEmpty(View.VISIBLE);
                }
            });
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_interconnectedfarm;
    }

    private void loadFarmData() {
        // Builds the request from the shared page and currentItem with 30 rows per page; for
        // example, currentItem 2 sends the id of type entry 1.
        Map<String, String> map = new HashMap<>();
        map.put("token", LoginHelper.getToken());
        map.put("page", String.valueOf(page));
        map.put("pagesize", String.valueOf(30));
        if (currentItem > 0) {
            map.put("farm_type", communityTypeBean.getData().get(currentItem - 1).getId() + "");
        } else {
            map.put("farm_type", "");
        }
        dialogShow();
        HttpActionImpl.getInstance().post_ActionLogin(this, URLAPI.index_farm2, map, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String message) {
                dialogDismiss();
                // Runs before page is overwritten from the reply, so it stops whichever indicator
                // the request started from.
                stopForLFRV(true);
                FarmBean bean = JsonUtil.getInstance().jsonObj(message, FarmBean.class);
                if (bean != null && bean.getData() != null && bean.getData().getList() != null && bean.getData().getList().size() > 0) {
                    showEmpty(View.GONE);
                    // Page numbers come from the server: a first page clears old rows and enables
                    // load-more, and when currPage equals totalPage the footer says there is no
                    // more.
                    page = bean.getData().getCurrPage();
                    totalpage = bean.getData().getTotalPage();
                    if (page == 1) {
                        listd.clear();
                        lfrv.setLoadMore(true);
                    }
                    if (page == totalpage) {
                        lfrv.setFootText(getString(R.string.no_more));
                    }
                    listd.addAll(bean.getData().getList());
                    interconnectedFarmRecyclerAdapter.notifyDataSetChanged();
                } else {
                    // An empty reply changes the display only on page 1, where the list is cleared
                    // and the empty view shown; an empty later page keeps the rows already loaded.
                    if (page == 1) {
                        listd.clear();
                        if (null == listd || listd.size() == 0) {
                            interconnectedFarmRecyclerAdapter.notifyDataSetChanged();
                            showEmpty(View.VISIBLE);
                        }
                        listd.clear();
                    }
                }
            }

            @Override
            public void onLogin(String s) {
                dialogDismiss();
                displayMessage("请重新登录");
                if (null == listd || listd.size() == 0) {
                    showEmpty(View.VISIBLE);
                }
                HYHUtil.initLoginSDKAndGoLogin(mContext);
                finish();
            }

            @Override
            public void onFailure(String error) {
                dialogDismiss();
                stopForLFRV(false);
                // Rolls back a failed load-more so the next attempt asks for the same page;
                // failing on page 3 leaves page at 2, and onLoadMore then retries 3.
                if (page > 1) {
                    page -= 1;
                }
                displayMessage(error);
                if (null == listd || listd.size() == 0) {
                    showEmpty(View.VISIBLE);
                }
            }
        });
    }

    //加载更多停止加载
    private void stopForLFRV(boolean isRefresh) {
        // Page 1 means a first load or refresh, so the refresh indicator stops; later pages stop
        // load-more instead. isRefresh carries whether the load succeeded.
        if (page == 1) {
            lfrv.stopRefresh(isRefresh);
        } else {
            lfrv.stopLoadMore();
        }
    }

    /**
     * 显示空页面
     */
    private void showEmpty(int visibility) {
        llEmpty.setVisibility(visibility);
        // Reports the same visibility change to VdsAgent.
        VdsAgent.onSetViewVisibility((View) llEmpty, visibility);
    }
}
