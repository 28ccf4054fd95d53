/*
 * Shows the signed-in user's collected goods and collected stores in two tabbed, pull-to-refresh
 * lists, with paging, tap-through to goods or store pages, add-to-cart, and single or batch
 * removal. onCreate builds both lists, wires every listener, then loads the goods tab. collectType
 * picks the active tab; page and totalpage are shared by both tabs, and each tab switch resets
 * page to 1. Every load goes through loadCollect, and its callback is what clears or appends
 * goodsData or storeData. Edit mode is a separate state: it locks tab switching, turns off paging
 * gestures and shows the select-all/delete bar, which drives doSelectAll and doDelete.
 */
package com.valvavan.nybtc.activity.minecollect;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.abase.BaseActivity;
import com.valvavan.nybtc.adapter.MineCollectsGoodsAdapter;
import com.valvavan.nybtc.adapter.MineCollectsStoreAdapter;
import com.valvavan.nybtc.application.MyApplication;
import com.valvavan.nybtc.constant.URLAPI;
import com.valvavan.nybtc.myhelper.LoginHelper;
import com.valvavan.nybtc.myhttp.HttpActionImpl;
import com.valvavan.nybtc.myinterfaces.ResponseLoginListener;
import com.valvavan.nybtc.util.CommonMethodBusinessUtils;
import com.valvavan.nybtc.util.HYHUtil;
import com.valvavan.nybtc.util.JsonUtil;
import com.valvavan.nybtc.util.LogUtils;
import com.valvavan.nybtc.util.SomeUtil;
import com.valvavan.nybtc.vo.CollectShopBean;
import com.valvavan.nybtc.vo.HomeRecommendBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import butterknife.BindView;
import me.leefeng.lfrecyclerview.LFRecyclerView;

public class MineCollectsActivity extends BaseActivity {

    @BindView(R.id.iv_toolbar_back)
    TextView ivToolbarBack;
    @BindView(R.id.vw_toolbar_divider)
    View vwToolbarDivider;
    @BindView(R.id.tv_toolbar_right)
    TextView tvToolbarRight;
    @BindView(R.id.tv_shop)
    TextView tvShop;
    @BindView(R.id.rl_shop)
    RelativeLayout rlShop;
    @BindView(R.id.tv_store)
    TextView tvStore;
    @BindView(R.id.rl_store)
    RelativeLayout rlStore;
    @BindView(R.id.view0)
    View view0;
    @BindView(R.id.view1)
    View view1;
    @BindView(R.id.lf_shop)
    LFRecyclerView lfShop;
    @BindView(R.id.rl_shop_container)
    RelativeLayout rlShopContainer;
    @BindView(R.id.lf_store)
    LFRecyclerView lfStore;
    @BindView(R.id.rl_store_container)
    RelativeLayout rlStoreContainer;
    @BindView(R.id.tv_choose_all)
    TextView tvChooseAll;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;

    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;


    /**
     * Both adapters hold the same list objects as goodsData and storeData, so changes to those
     * lists show after a notifyDataSetChanged call.
     */
    private MineCollectsGoodsAdapter goodsAdapter;
    private MineCollectsStoreAdapter storeAdapter;
    /**
     * One page counter for both tabs, 1-based. onLoadMore raises it before loading, loadCollect's
     * onFailure lowers it again, and a non-empty response replaces it with the server's current
     * page.
     */
    private int page = 1;
    private int collectType = 1;//1商品2门店
    private String TAG = "mineCommentActivity";
    /**
     * While true, tab switches are ignored, paging is off, and a row tap toggles selection instead
     * of opening the item.
     */
    private boolean isEdit = false;//是否编辑

    private List<HomeRecommendBean.DataBean.ListBean> goodsData = new ArrayList<>();
    private List<CollectShopBean.DataBean.ListBean> storeData = new ArrayList<>();

    /**
     * Starts at 0, so onLoadMore before the first successful load always lands in the "no more"
     * branch. It is updated only from a non-empty response.
     */
    private int totalpage = 0;
    /**
     * Items found selected by the last delete tap, kept so the batch-delete success callback can
     * remove exactly these objects from goodsData.
     */
    private List<HomeRecommendBean.DataBean.ListBean> deletegoodslist = new ArrayList<>();
    private List<CollectShopBean.DataBean.ListBean> deletestoreslist = new ArrayList<>();

    /**
     * mInit must run before mListener, because mListener attaches action interfaces to the
     * adapters that mInit creates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInit();
        mListener();
        mLoad(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_collect;
    }

    /**
     * Both lists use a one-column grid. Load-more starts off and is turned on only when a page-1
     * response with items arrives.
     */
    private void mInit() {
        GridLayoutManager manager = new GridLayoutManager(this, 1);
        lfShop.setLayoutManager(manager);
        lfShop.setLoadMore(false);
        lfShop.setRefresh(true);
        goodsAdapter = new MineCollectsGoodsAdapter(this, goodsData);
        lfShop.setAdapter(goodsAdapter);

        GridLayoutManager managers = new GridLayoutManager(this, 1);
        lfStore.setLayoutManager(managers);
        lfStore.setLoadMore(false);
        lfStore.setRefresh(true);
        storeAdapter = new MineCollectsStoreAdapter(this, storeData);
        lfStore.setAdapter(storeAdapter);

        // Only the goods container shows at first, and its indicator is selected, matching the
        // default collectType of 1.
        rlStoreContainer.setVisibility(View.GONE);
        view0.setSelected(true);
    }

    /**
     * Every list load goes through here. isdialog only decides whether a progress dialog is shown,
     * and loadCollect's callbacks dismiss it either way.
     */
    private void mLoad(boolean isdialog) {
        loadCollect(isdialog);
    }


    private void mListener() {
        lfShop.setLFRecyclerViewListener(new LFRecyclerView.LFRecyclerViewListener() {
            @Override
            public void onRefresh() {
                page = 1;
                mLoad(false);
            }

            @Override
            public void onLoadMore() {
                // Example: with totalpage 3 and page 2, page becomes 3 and that page loads. With
                // page 3 the load-more spinner stops and the footer says no more.
                if (page < totalpage) {
                    page = page + 1;
                    mLoad(false);
                } else {


                    lfShop.stopLoadMore();
                    lfShop.setFootText(getString(R.string.no_more));
                }
            }
        });
        lfStore.setLFRecyclerViewListener(new LFRecyclerView.LFRecyclerViewListener() {
            @Override
            public void onRefresh() {
                page = 1;
                mLoad(false);
            }

            @Override
            public void onLoadMore() {
                if (page < totalpage) {
                    page = page + 1;
                    mLoad(false);
                } else {
                    lfStore.stopLoadMore();
                    lfStore.setFootText(getString(R.string.no_more));
                }
            }
        });

        ivToolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvToolbarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving edit mode throws away the current tab's list and reloads page 1 with a
                // dialog, so selection flags vanish along with the old items. Load-more comes back
                // only once that page-1 response succeeds.
                if (isEdit) {

                    isEdit = false;
                    tvToolbarRight.setText("编辑");
                    llBottom.setVisibility(View.GONE);
                    if (collectType == 1) {
                        lfShop.setRefresh(true);

                        goodsAdapter.setEdit(false);
                        goodsData.clear();
                        goodsAdapter.notifyDataSetChanged();
                    } else {
                        lfStore.setRefresh(true);
                        storeAdapter.setEdit(false);
                        storeData.clear();
                        storeAdapter.notifyDataSetChanged();
                    }
                    page = 1;
                    mLoad(true);

                } else {

                    // Edit mode starts only when the current tab's list has items; otherwise the
                    // tap does nothing. Entering it always starts with nothing selected.
                    if (collectType == 1) {
                        if (goodsData == null || goodsData.size() <= 0) {

                        } else {
                            isEdit = true;
                            tvToolbarRight.setText("完成");
                            tvChooseAll.setSelected(false);

                            // Turning off both gestures keeps a refresh or next page from
                            // replacing the list while items are being selected.
                            lfShop.setLoadMore(false);
                            lfShop.setRefresh(false);

                            goodsAdapter.setEdit(true);

                            llBottom.setVisibility(View.VISIBLE);
                            // Clears every item's select flag and the select-all button.
                            doSelectAll(0, false, 0);
                        }
                    } else {
                        if (storeData == null || storeData.size() <= 0) {

                        } else {
                            isEdit = true;
                            tvToolbarRight.setText("完成");
                            tvChooseAll.setSelected(false);

                            lfStore.setLoadMore(false);
                            lfStore.setRefresh(false);

                            storeAdapter.setEdit(true);

                            llBottom.setVisibility(View.VISIBLE);
                            doSelectAll(0, false, 0);
                        }
                    }
                }
            }
        });

        rlShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the tab that is already shown, or any tab in edit mode, does nothing.
                if (collectType == 1 || isEdit) {
                    return;
                }
                collectType = 1;
                tvShop.setTextColor(getResources().getColor(R.color.main));
                tvStore.setTextColor(getResources().getColor(R.color.word_color1));
                view0.setSelected(true);
                view1.setSelected(false);

                // The goods list keeps whatever it last held until the page-1 response clears and
                // refills it.
                page = 1;

                rlShopContainer.setVisibility(View.VISIBLE);
                rlStoreContainer.setVisibility(View.GONE);

                mLoad(true);

            }
        });
        rlStore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (collectType == 2 || isEdit) {
                    return;
                }
                collectType = 2;
                tvShop.setTextColor(getResources().getColor(R.color.word_color1));
                tvStore.setTextColor(getResources().getColor(R.color.main));
                view0.setSelected(false);
                view1.setSelected(true);

                page = 1;

                rlShopContainer.setVisibility(View.GONE);
                rlStoreContainer.setVisibility(View.VISIBLE);

                mLoad(true);

            }
        });

        goodsAdapter.setDoActionInterface(new MineCollectsGoodsAdapter.DoActionInterface() {
            @Override
            public void doDeleteAction(final int position) {

                // A single-item delete passes no id string; doDelete reads the id from goodsData
                // at this position.
                doDelete(position,1,null);

            }

            @Override
            public void doChoseAction(int position) {
                if (isEdit) {
                    // A tap on a selected item only clears that item and the select-all button. A
                    // tap on an unselected item goes through doSelectAll, which also checks
                    // whether every item is now selected.
                    if (goodsData.get(position).isSelect()) {
                        goodsData.get(position).setSelect(false);
                        tvChooseAll.setSelected(false);
                        goodsAdapter.notifyDataSetChanged();
                    } else {
                        doSelectAll(1, false, position);
                    }
                } else {

                    // A blank is_on_sale counts as on sale. Only a non-empty value other than "1"
                    // blocks the detail page.
                    if (!TextUtils.isEmpty(goodsData.get(position).getIs_on_sale()) &&
                            !"1".equals(goodsData.get(position).getIs_on_sale())){
                        displayMessage(getString(R.string.goods_xiajia));
                    }else {
                        CommonMethodBusinessUtils.toGoodsDetail(MineCollectsActivity.this, goodsData.get(position).getGoodsId());
                    }

                }
            }

            @Override
            public void doAddCartAction(int position) {

                if (!TextUtils.isEmpty(goodsData.get(position).getIs_on_sale()) &&
                        !"1".equals(goodsData.get(position).getIs_on_sale())){
                    displayMessage(getString(R.string.goods_xiajia));
                }else {
                    // Uses the first entry of the item's spec price list. If that throws, for
                    // example because the list is null or empty, the add is retried with an empty
                    // spec id and the promotion type and id from the item itself.
                    try {

                        CommonMethodBusinessUtils.doAddCart(MineCollectsActivity.this, goodsData.get(position).getGoodsId(), goodsData.get(position).getStoreId(), "1", goodsData.get(position).getGoods_spec_price().get(0).getSpec_item_id(),goodsData.get(position).getGoods_spec_price().get(0).getProm_type(),goodsData.get(position).getGoods_spec_price().get(0).getProm_id());

                    } catch (Exception e) {
                        CommonMethodBusinessUtils.doAddCart(MineCollectsActivity.this, goodsData.get(position).getGoodsId(), goodsData.get(position).getStoreId(), "1", "",goodsData.get(position).getPromType(),goodsData.get(position).getPromId());
                    }
                }

            }
        });

        storeAdapter.setDoActionInterface(new MineCollectsStoreAdapter.DoActionInterface() {
            @Override
            public void doDeleteAction(final int position) {

                doDelete(position,2,null);

            }

            @Override
            public void doChoseAction(int position) {
                if (isEdit) {
                    if (storeData.get(position).isSelect()) {
                        storeData.get(position).setSelect(false);
                        tvChooseAll.setSelected(false);
                        storeAdapter.notifyDataSetChanged();
                    } else {
                        doSelectAll(1, false, position);
                    }
                } else {

                }
            }

            @Override
            public void doEnterAction(int position) {
                //进入店铺
                CommonMethodBusinessUtils.toStore(MineCollectsActivity.this, storeData.get(position).getStore_id());
            }
        });

        // Builds one comma-joined id string from every selected item in the current tab and
        // records the same items for local removal after the server succeeds.
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String isSelect = "";
                if (collectType == 1) {
                    if (goodsData != null && goodsData.size() > 0) {
                        if (deletegoodslist.size() > 0) {
                            deletegoodslist.clear();
                        }
                        for (int i = 0; i < goodsData.size(); i++) {
                            if (goodsData.get(i).isSelect()) {
                                // The first id is taken alone while SomeUtil.isStrNormal holds for
                                // the string built so far, and later ids are appended after a
                                // comma. If the check holds only for the starting value, selected
                                // ids 5 and 9 give "5,9".
                                isSelect = SomeUtil.isStrNormal(isSelect) ? goodsData.get(i).getId() : isSelect + "," + goodsData.get(i).getId();
                                deletegoodslist.add(goodsData.get(i));
                            }
                        }
                    }
                    // If the same check still holds after the loop, no selected item added an id,
                    // so no request is sent.
                    if (SomeUtil.isStrNormal(isSelect)) {
                        return;
                    }
                    doDelete(-1, 1, isSelect);
                } else {
                    if (storeData != null && storeData.size() > 0) {
                        if (deletestoreslist.size() > 0) {
                            deletestoreslist.clear();
                        }
                        for (int i = 0; i < storeData.size(); i++) {
                            if (storeData.get(i).isSelect()) {
                                isSelect = SomeUtil.isStrNormal(isSelect) ? storeData.get(i).getId() : isSelect + "," + storeData.get(i).getId();
                                deletestoreslist.add(storeData.get(i));
                            }
                        }
                    }
                    if (SomeUtil.isStrNormal(isSelect)) {
                        return;
                    }
                    doDelete(-1, 2, isSelect);
                }
            }
        });
        tvChooseAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's selected state decides the direction: a selected button clears
                // every item, and an unselected one selects them all.
                if (tvChooseAll.isSelected()) {
                    doSelectAll(0, false, 0);
                } else {
                    doSelectAll(0, true, 0);
                }
            }
        });
    }

    /**
     * position >= 0 removes one item, whose id is read here and whose list is then reloaded from
     * page 1. position -1 sends the isSelect string built by the delete button. flag 1 targets the
     * goods endpoint and any other value the store endpoint.
     */
    private void doDelete(final int position, final int flag, String isSelect) {
        dialogShow();

        // The shared post-parameter map from MyApplication gets collect_ids written into it before
        // it is sent.
        Map<String, String> parmars = MyApplication.getInstance().getPostParms();
        if (position >= 0) {
            if (flag == 1) {
                isSelect = (goodsData.get(position).getId());
            } else {
                isSelect = (storeData.get(position).getId());
            }
        }
        parmars.put("collect_ids", isSelect);
        String url = flag == 1 ? URLAPI.mine_collect_goods_delete : URLAPI.mine_collect_store_delete;
        HttpActionImpl.getInstance().post_ActionLogin(MineCollectsActivity.this, url, parmars, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {

                // After a single delete, the dialog shown above stays up until the reload's
                // callback in loadCollect dismisses it.
                if (position >= 0) {
                    page = 1;
                    mLoad(false);
                } else {

                    // Batch delete removes the recorded objects from the list without reloading.
                    // Edit mode and the select-all button stay as they were.
                    try {

                        if (flag == 1) {
                            for (HomeRecommendBean.DataBean.ListBean item : deletegoodslist) {
                                goodsData.remove(item);
                            }
                            goodsAdapter.notifyDataSetChanged();
                        } else {
                            for (CollectShopBean.DataBean.ListBean item : deletestoreslist) {
                                storeData.remove(item);
                            }
                            storeAdapter.notifyDataSetChanged();
                        }
                    } catch (Exception ignored) {
                    }

                    dialogDismiss();
                }
            }

            @Override
            public void onLogin(String s) {
                dialogDismiss();
                //登录
                HYHUtil.initLoginSDKAndGoLogin(mContext);
            }

            @Override
            public void onFailure(String msg) {
                dialogDismiss();
                displayMessage(msg);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();


    }

    /**
     * Loads the current page for the current tab. The data lists change only in the success
     * callback, so the screen keeps its items until a response arrives.
     */
    private void loadCollect(boolean isdialog) {
        if (isdialog) {
            dialogShow();
        }
        // Both tabs request 30 items per page, with the login token in the query string.
        String url = collectType == 1 ? URLAPI.mine_collect_goods_list + "?page=" + page + "&pagesize=" + 30 + "&token=" + LoginHelper.getToken() : URLAPI.mine_collect_store_list + "?page=" + page + "&pagesize=" + 30 + "&token=" + LoginHelper.getToken();
        // Remembers which tab started this request, so a response that arrives after a tab switch
        // can be recognised.
        final int type = collectType;

        HttpActionImpl.getInstance().get_ActionLogin(MineCollectsActivity.this, url, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e("kkk", "...result:" + result);
                dialogDismiss();
                // A response for a tab that is no longer current is dropped.
                if (type != collectType) {
                    return;
                }
                if (collectType == 1) {
                    lfShop.stopRefresh(true);
                    lfShop.stopLoadMore();

                    HomeRecommendBean bean = JsonUtil.getInstance().jsonObj(result, HomeRecommendBean.class);
                    // An empty or unparseable response shows the empty view and, for page 1,
                    // clears the list; page and totalpage stay as they were.
                    if (null == bean || null == bean.getData() || null == bean.getData().getList() || bean.getData().getList().size() <= 0) {
                        llEmpty.setVisibility(View.VISIBLE);
                        if (page == 1) {
                            goodsData.clear();
                            goodsAdapter.notifyDataSetChanged();
                        }

                    } else {
                        llEmpty.setVisibility(View.GONE);
                        // page and totalpage follow the server. If it reports currPage 2 of
                        // totalPage 2, the footer changes to no more and later load-more taps stop
                        // without a request.
                        page = bean.getData().getCurrPage();
                        totalpage = bean.getData().getTotalPage();

                        // A page-1 result replaces the list, which covers refresh, tab switch and
                        // reload after delete, and turns load-more back on. Later pages are
                        // appended.
                        if (page == 1) {
                            if (goodsData != null && goodsData.size() > 0) {
                                goodsData.clear();
                            }
                            lfShop.setLoadMore(true);
                        }
                        if (totalpage == page) {
                            lfShop.setFootText(getString(R.string.no_more));
                        }
                        goodsData.addAll(bean.getData().getList());
                        goodsAdapter.notifyDataSetChanged();

                    }
                } else {
                    lfStore.stopRefresh(true);
                    lfStore.stopLoadMore();

                    CollectShopBean bean = JsonUtil.getInstance().jsonObj(result, CollectShopBean.class);
                    // Same handling as the goods branch, using the store list and store adapter.
                    if (null == bean || null == bean.getData() || null == bean.getData().getList() || bean.getData().getList().size() <= 0) {
                        llEmpty.setVisibility(View.VISIBLE);
                        if (page == 1) {
                            storeData.clear();
                            storeAdapter.notifyDataSetChanged();
                        }

                    } else {
                        llEmpty.setVisibility(View.GONE);
                        page = bean.getData().getCurrPage();
                        totalpage = bean.getData().getTotalPage();

                        if (page == 1) {
                            if (storeData != null && storeData.size() > 0) {
                                storeData.clear();
                            }
                            lfStore.setLoadMore(true);
                        }
                        if (totalpage == page) {
                            lfStore.setFootText(getString(R.string.no_more));
                        }
                        storeData.addAll(bean.getData().getList());
                        storeAdapter.notifyDataSetChanged();

                    }
                }
            }

            // When the server asks for login, paging is switched off on the current tab before the
            // login flow starts.
            @Override
            public void onLogin(String s) {
                dialogDismiss();
                if (collectType == 1) {
                    lfShop.stopRefresh(false);
                    lfShop.stopLoadMore();
                    lfShop.setLoadMore(false);
                } else {
                    lfStore.stopRefresh(false);
                    lfStore.stopLoadMore();
                    lfStore.setLoadMore(false);
                }

                //登录
                HYHUtil.initLoginSDKAndGoLogin(mContext);
            }

            @Override
            public void onFailure(String msg) {
                dialogDismiss();
                displayMessage(msg);
                // Undoes the increment made by onLoadMore, so the same page is asked for again
                // next time. The check on type keeps a failed request from an old tab from
                // changing the new tab's counter.
                if (type == collectType && page > 1) {
                    page = page - 1;
                }
                if (collectType == 1) {
                    lfShop.stopRefresh(false);
                    lfShop.stopLoadMore();
                } else {
                    lfStore.stopRefresh(false);
                    lfStore.stopLoadMore();
                }
            }
        });
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 0：全部设为isSelect；1：选中position项并更新全选状态
     */
    private void doSelectAll(int i, boolean isSelect, int position) {
        // Any exception, such as a position outside the list, is swallowed and leaves the
        // selection partly updated.
        try {
            switch (i) {
                // Mode 0 sets every item in the current tab, and the select-all button, to
                // isSelect. The position argument is not used.
                case 0:
                    tvChooseAll.setSelected(isSelect);
                    if (collectType == 1) {
                        for (HomeRecommendBean.DataBean.ListBean item : goodsData) {
                            item.setSelect(isSelect);
                        }
                        goodsAdapter.notifyDataSetChanged();
                    } else {
                        for (CollectShopBean.DataBean.ListBean item : storeData) {
                            item.setSelect(isSelect);
                        }
                        storeAdapter.notifyDataSetChanged();
                    }
                    break;
                // Mode 1 marks one item selected, then scans from the start. The first unselected
                // item clears the select-all button, and reaching the last index with all items
                // selected sets it. Example: with 3 items where 0 and 1 are selected, selecting 2
                // lets the scan reach index 2, where 2 + 1 equals 3, so select-all turns on.
                case 1:
                    if (collectType == 1) {
                        goodsData.get(position).setSelect(true);
                        for (int i1 = 0; i1 < goodsData.size(); i1++) {
                            if (goodsData.get(i1).isSelect()) {
                                if (i1 + 1 == goodsData.size()) {
                                    tvChooseAll.setSelected(true);
                                    break;
                                }
                            } else {
                                tvChooseAll.setSelected(false);
                                break;
                            }
                        }
                        goodsAdapter.notifyDataSetChanged();
                    } else {
                        // Same scan over the store list.
                        storeData.get(position).setSelect(true);
                        for (int i1 = 0; i1 < storeData.size(); i1++) {
                            if (storeData.get(i1).isSelect()) {
                                if (i1 + 1 == storeData.size()) {
                                    tvChooseAll.setSelected(true);
                                    break;
                                }
                            } else {
                                tvChooseAll.setSelected(false);
                                break;
                            }
                        }
                        storeAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        } catch (Exception ignored) {
        }
    }
}
