/*
 * Shows a paged list of goods for one topic, with pull-to-refresh and load-more on an
 * LFRecyclerView. The topic id and title arrive as intent extras. loadProductData requests the
 * current page and pageSize for that topic and merges the response into homeRecommendData, which
 * the adapter displays. page and totalpage are shared between the scroll listener and the response
 * handler: the server's current and total page overwrite them, and they decide whether a load-more
 * request is sent. Tapping an item opens GoodDetailActivity with its goods id.
 */
package com.valvavan.nybtc.activity.privatedesign;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.abase.BaseActivity;
import com.valvavan.nybtc.activity.good.GoodDetailActivity;
import com.valvavan.nybtc.adapter.DesignFindMoreAdapter;
import com.valvavan.nybtc.constant.URLAPI;
import com.valvavan.nybtc.myhttp.HttpActionImpl;
import com.valvavan.nybtc.myinterfaces.ResponseSimpleListener;
import com.valvavan.nybtc.util.JsonUtil;
import com.valvavan.nybtc.util.LogUtils;
import com.valvavan.nybtc.util.SomeUtil;
import com.valvavan.nybtc.vo.PrivateDesignListItemBean;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import me.leefeng.lfrecyclerview.LFRecyclerView;

//查找更多
public class FindMoreActivity extends BaseActivity {

    @BindView(R.id.lfrv)
    LFRecyclerView lfrv;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;

    private String TAG = "homeGoodsListActivity";
    private int page = 1, pageSize = 10;
    private List<PrivateDesignListItemBean.DataBean.ListBean> homeRecommendData = new ArrayList<>();
    private DesignFindMoreAdapter homeRecommendAdapter;
    private String title = "";
    private int totalpage = 0;
    private String topc_id;
    @BindView(R.id.root_view)
    LinearLayout rootView;

    @Override
    protected void onBackClick() {
        super.onBackClick();
        finish();
    }

    @Override
    public void initTitle() {
        super.initTitle();
        // If isStrNormal returns false for title, the passed title is shown; otherwise the fixed
        // text "查看更多" is used.
        if (!SomeUtil.isStrNormal(title)) {
            mTvTitle.setText(title);
        } else {
            mTvTitle.setText("查看更多");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInit();
        mLoad();
        mListener();
    }

    private void mInit() {
        title = getIntent().getStringExtra("title");
        // getStringExtra returns null for a missing extra. A null topc_id is then concatenated
        // into the query as the text null.
        topc_id = getIntent().getStringExtra("topc_id");
        ((TextView) (findViewById(R.id.tv_title))).setText(title);

        GridLayoutManager manager = new GridLayoutManager(this, 1);
        lfrv.setLayoutManager(manager);
        // Load-more starts disabled. A successful page-1 response turns it on, and turns it off
        // again if that page is also the last.
        lfrv.setRefresh(true);
        lfrv.setLoadMore(false);
        // 设置适配器
        homeRecommendAdapter = new DesignFindMoreAdapter(this, homeRecommendData);
        homeRecommendAdapter.setDoActionInterface(new DesignFindMoreAdapter.DoActionInterface() {
            @Override
            public void doChoseAction(int position) {
                Intent intent = new Intent(FindMoreActivity.this, GoodDetailActivity.class);
                // Prefixing "" turns the goods id into a String extra.
                intent.putExtra("good_id", "" + homeRecommendData.get(position).getGoods_id());
                startActivity(intent);
            }

            @Override
            public void doAddAction(int position) {

            }
        });
        lfrv.setAdapter(homeRecommendAdapter);
    }

    private void mLoad() {
        loadProductData(true, true);
    }

    private void mListener() {
        lfrv.setLFRecyclerViewListener(new LFRecyclerView.LFRecyclerViewListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts from page 1. Passing isClear true scrolls to the top, and
                // isFirst false skips the blocking dialog.
                page = 1;
                loadProductData(false, true);
            }

            @Override
            public void onLoadMore() {
                // The next page is fetched only while page < totalpage. For example, on page 3 of
                // 3, no request is sent and the no-more footer is shown instead.
                if (page < totalpage) {
                    page++;
                    loadProductData(false, false);
                } else {
                    lfrv.stopLoadMore();
                    lfrv.setFootText(getString(R.string.no_more));
                }
            }
        });
    }

    /**
     * isFirst shows the blocking dialog, which only the initial load uses. isClear scrolls to the
     * top and, on failure, leaves page unchanged, whereas a failed load-more decrements page.
     */
    private void loadProductData(boolean isFirst, final boolean isClear) {
        if (isClear) {
            //刷新
            lfrv.scrollToPosition(0);
        }
        if (isFirst) {
            dialogShow();
        }
        //带地址参数
        HttpActionImpl.getInstance().get_Action(this, URLAPI.private_custom_more + "?page=" + page + "&pagesize=" + pageSize + "&topic_id=" + topc_id, false,

                new ResponseSimpleListener() {
                    @Override
                    public void onSuccess(String response) {
                        dialogDismiss();
                        LogUtils.e(TAG, "...product.list:" + response);
                        lfrv.stopRefresh(true);
                        lfrv.stopLoadMore();
                        dialogDismiss();
                        PrivateDesignListItemBean privateDesignListItemBean = JsonUtil.getInstance().jsonObj(response, PrivateDesignListItemBean.class);
                        if (null != privateDesignListItemBean && privateDesignListItemBean.getData() != null) {
                            // The server's page numbers overwrite the local ones, so the next
                            // onLoadMore compares against the server's totals.
                            page = privateDesignListItemBean.getData().getCurrPage();
                            totalpage = privateDesignListItemBean.getData().getTotalPage();
                            List<PrivateDesignListItemBean.DataBean.ListBean> list = privateDesignListItemBean.getData().getList();
                            // A missing or empty page is replaced with an empty list so that
                            // addAll below never gets null, and the empty view is shown.
                            if (list == null || list.size() == 0) {
                                list = new ArrayList<>();
                                llEmpty.setVisibility(View.VISIBLE);
                            } else {
                                llEmpty.setVisibility(View.GONE);
                            }
                            // Page 1 means a fresh list: old items are dropped and load-more is
                            // re-enabled before the new items are added.
                            if (page == 1) {
                                homeRecommendData.clear();
                                lfrv.setLoadMore(true);
                            }
                            homeRecommendData.addAll(list);
                            homeRecommendAdapter.notifyDataSetChanged();
                            //有列表，有分页情况
                            if (privateDesignListItemBean.getData().getTotalPage() == privateDesignListItemBean.getData().getCurrPage()) {
                                if (page == 1) {
                                    lfrv.setLoadMore(false);
                                } else {
                                    lfrv.setFootText(getString(R.string.no_more));
                                }
                            }
                        } else {
                            // With no data object at all, a message is shown, and on page 1 the
                            // list is emptied and load-more is disabled.
                            displayMessage(getString(R.string.display_no_data));
                            if (page == 1) {
                                homeRecommendData.clear();
                                homeRecommendAdapter.notifyDataSetChanged();
                                lfrv.setLoadMore(false);
                            }

                        }

                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        dialogDismiss();
                        // A failed load-more rolls the counter back. For example, onLoadMore
                        // raised page from 2 to 3, the failure returns it to 2, and the next
                        // scroll asks for page 3 again.
                        if (!isClear) {
                            page--;
                        }
                        lfrv.stopRefresh(false);
                        lfrv.stopLoadMore();
                        displayMessage(errorMsg);
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_find_more;
    }
}
