/*
 * Runs the shopping-cart screen: it loads the user's cart grouped by store, keeps per-item and
 * per-store selections in step with the server, and shows a recommendation list under the cart.
 * The cart list sits inside a header view of a pull-to-refresh recycler whose own adapter holds
 * the recommendations, so both scroll together. In normal mode every select, quantity or delete
 * action posts to the server and then reloads the cart with loadCartData, which rebuilds the local
 * store list and recomputes the select-all state. In edit mode, marked by tvRight being selected,
 * selections only flip local delete flags until the delete button sends the collected cart ids.
 * The shared store list is indexed by the positions that adapter callbacks report, so it must not
 * change between a callback and the request it builds.
 */
package com.valvavan.nybtc.activity.cart;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.abase.BaseActivity;
import com.valvavan.nybtc.activity.MainActivity;
import com.valvavan.nybtc.activity.good.GoodDetailActivity;
import com.valvavan.nybtc.activity.home.ShopActivity;
import com.valvavan.nybtc.adapter.CartListViewAdapter;
import com.valvavan.nybtc.adapter.CartListViewItemAdapter;
import com.valvavan.nybtc.adapter.HomeRecommendAdapter;
import com.valvavan.nybtc.constant.AppConfig;
import com.valvavan.nybtc.constant.URLAPI;
import com.valvavan.nybtc.myhelper.LoginHelper;
import com.valvavan.nybtc.myhttp.HttpActionImpl;
import com.valvavan.nybtc.myinterfaces.ResponseLoginListener;
import com.valvavan.nybtc.newpage.F;
import com.valvavan.nybtc.util.HYHUtil;
import com.valvavan.nybtc.util.JsonUtil;
import com.valvavan.nybtc.util.LogUtils;
import com.valvavan.nybtc.util.SomeUtil;
import com.valvavan.nybtc.util.StatusBarutils;
import com.valvavan.nybtc.view.GoodsDetailVoucherPopWindow;
import com.valvavan.nybtc.view.InputBuyNumPopupWindow;
import com.valvavan.nybtc.view.MListView;
import com.valvavan.nybtc.vo.CartListBean;
import com.valvavan.nybtc.vo.CartRecommendBean;
import com.valvavan.nybtc.vo.HomeRecommendBean;
import com.google.gson.Gson;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.leefeng.lfrecyclerview.LFRecyclerView;

/**
 * Screen whose layout is bound through BaseActivity; onCreate must run mInit before mListener,
 * because the listeners attach to adapters and header views that mInit creates.
 */
public class CartActivity extends BaseActivity {

    Context mContext;
    @BindView(R.id.root_view)
    LinearLayout rootView;
    @BindView(R.id.v_top)
    View vTop;
    @BindView(R.id.iv_back)
    TextView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;

    /**
     * Pull-to-refresh list whose adapter shows the recommendations and whose header view holds the
     * cart list.
     */
    @BindView(R.id.lfv)
    LFRecyclerView lfv;
    ImageView ivEmpty;
    TextView tvEmpty;

    LinearLayout llEmpty;

    private View mheader;
    private LinearLayout ll_title_tuijian;
    private HomeRecommendAdapter homeRecommendAdapter;
    /**
     * Adapter attached to lfv; it renders cartRecommendData and routes taps to the detail page or
     * to doAddCart.
     */
    private HomeRecommendAdapter cartRecommendAdapter;
    private List<HomeRecommendBean.DataBean.ListBean> homeRecommendData;
    private List<HomeRecommendBean.DataBean.ListBean> homeRecommendData2;
    private GoodsDetailVoucherPopWindow voucherPopWindow;
    /**
     * Recommendations currently on screen; inEdit empties it and outEdit refills it from
     * cartRecommendData2.
     */
    private List<HomeRecommendBean.DataBean.ListBean> cartRecommendData = new ArrayList<>();
    /**
     * Full copy of the last recommendation response, kept so that leaving edit mode can restore
     * the list without a new request.
     */
    private List<HomeRecommendBean.DataBean.ListBean> cartRecommendData2 = new ArrayList<>();


    @BindView(R.id.tv_allchose)
    TextView tvAllchose;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    private TextView tv_tohome;
    TextView tvSettlement;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_allchose_edit)
    TextView tvAllchoseEdit;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.ll_bootom_edit)
    LinearLayout llBootomEdit;
    @BindView(R.id.ll_bottom_settle)
    LinearLayout llBottomSettle;

    private MListView mlv;
    /**
     * Stores of the cart, each with its goods; the cart adapter reads this same list, so it is
     * cleared and refilled in place rather than replaced.
     */
    private List<CartListBean.DataBean.CartStoreListBean> list;
    private CartListViewAdapter cartListViewAdapter;
    private String TAG = "cartActivity";
    private InputBuyNumPopupWindow inputBuyNumPopupWindow;
    private InputBuyNumPopupWindow.DoActionInterface doActionInterface;
    /**
     * Reusable buffer of cart ids marked for batch deletion, cleared at the start of each delete
     * tap.
     */
    private List<String> deleteEditData = new ArrayList<>();
    private LinearLayout ll_cart_empty;
    /**
     * Time of the previous goods tap, used to ignore a second tap that comes within 500 ms.
     */
    private long firstTime = 0;
    /**
     * Coupon list handed to the voucher popup; it is refilled each time the popup opens for a
     * store.
     */
    private List<CartListBean.DataBean.CartStoreListBean.CouponListBean> voucherData = new ArrayList<>();

    /**
     * Layout shared with the cart fragment; BaseActivity inflates it before the bound views are
     * used in mInit.
     */
    @Override
    public int getLayoutId() {
        return R.layout.fragment_cart;
    }

    /**
     * Sets up views, then listeners, then starts both network loads; the order matters because the
     * listeners attach to adapters and header views that mInit creates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mInit();
        mListener();
        mLoad();
    }


    /**
     * Builds the static view tree: a status-bar spacer, the recommendation adapter on lfv, and a
     * header that holds the cart list and its empty-state and recommendation title views.
     */
    private void mInit() {
        // The spacer gets a height equal to the status bar so the title bar sits just below it.
        int h = StatusBarutils.getStatusBarH(new SoftReference<>(this));
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(0, h);
        vTop.setLayoutParams(linearParams);

        tvTitle.setText(getString(R.string.tab_item_cart));
        ivBack.setVisibility(View.VISIBLE);
        tvMoney.setText("¥" + "00.00");
        tvAllchose.setSelected(false);
        // One span makes the grid act as a single-column list.
        int spanCount = 1;
        GridLayoutManager layoutManager = new GridLayoutManager(this, spanCount);
        lfv.setLayoutManager(layoutManager);
        lfv.setLoadMore(false);
        // Pull-to-refresh reloads only the cart; paging is off, so the recommendations come in one
        // request.
        lfv.setRefresh(true);
        lfv.setNoDateShow("已没有更多数据");

        homeRecommendData = new ArrayList<>();
        homeRecommendData2 = new ArrayList<>();
        homeRecommendAdapter = new HomeRecommendAdapter(this, homeRecommendData);
        // This adapter is never attached to a view here; its callbacks are empty, and inEdit and
        // outEdit only move its data.
        homeRecommendAdapter.setDoActionInterface(new HomeRecommendAdapter.DoActionInterface() {
            @Override
            public void doChoseAction(int position) {
            }

            @Override
            public void doAddAction(int position) {
            }
        });

        // Taps on a recommendation open its detail page and add taps put one unit into the cart;
        // both index cartRecommendData, the list this adapter displays.
        cartRecommendAdapter = new HomeRecommendAdapter(this, cartRecommendData);
        cartRecommendAdapter.setDoActionInterface(new HomeRecommendAdapter.DoActionInterface() {
            @Override
            public void doChoseAction(int position) {
                //跳转商品详情
                Intent intent = new Intent(CartActivity.this, GoodDetailActivity.class);
                intent.putExtra("good_id", cartRecommendData.get(position).getGoodsId());
                intent.putExtra("store_id", cartRecommendData.get(position).getStoreId());
                startActivity(intent);
            }

            @Override
            public void doAddAction(int position) {
                //加入购物车
                doAddCart(position);
            }
        });
        lfv.setAdapter(cartRecommendAdapter);
        // Inflating with a null parent keeps the header detached until setHeaderView places it
        // inside lfv.
        mheader = getLayoutInflater().inflate(R.layout.header_cart_item, null);
        ll_cart_empty = mheader.findViewById(R.id.ll_cart_empty);
        tv_tohome = mheader.findViewById(R.id.tv_tohome);
        ll_title_tuijian = mheader.findViewById(R.id.ll_title_tuijian);

        // The cart list lives inside the header, so the cart and the recommendations scroll as
        // one.
        mlv = mheader.findViewById(R.id.mlv);
        list = new ArrayList<>();
        cartListViewAdapter = new CartListViewAdapter(this, list);
        mlv.setAdapter(cartListViewAdapter);

        lfv.setHeaderView(mheader);
    }

    private void mListener() {
        // Only the cart reloads on pull; the recommendations stay as they are.
        lfv.setLFRecyclerViewListener(new LFRecyclerView.LFRecyclerViewListener() {
            @Override
            public void onRefresh() {
                loadCartData();
            }

            @Override
            public void onLoadMore() {
            }
        });
        // Callbacks for store rows; each behaves differently in edit mode.
        cartListViewAdapter.setDoActionInterface(new CartListViewAdapter.DoActionInterface() {
            @Override
            public void doChoseAction(int position) {
                //全选
                if (!tvRight.isSelected()) {
                    // Normal mode: the store's whole selection is flipped on the server by
                    // store_id, and the reload triggered by selectMoreGoods brings back the new
                    // state.
                    if (list.get(position).isSelect()) {
                        selectMoreGoods(position, false, false);
                    } else {
                        selectMoreGoods(position, true, false);
                    }
                } else {
                    // Edit mode: only local flags change; the store flag and every goods flag
                    // under it are set to the same new value, so a store row and its goods always
                    // agree after this tap.
                    if (list.get(position).isSelectDelete()) {
                        list.get(position).setSelectDelete(false);
                        if (list.get(position).getCart_list() != null && list.get(position).getCart_list().size() > 0) {
                            for (int i = 0; i < list.get(position).getCart_list().size(); i++) {
                                list.get(position).getCart_list().get(i).setDeleteSelect(false);
                            }
                        }
                    } else {
                        list.get(position).setSelectDelete(true);
                        if (list.get(position).getCart_list() != null && list.get(position).getCart_list().size() > 0) {
                            for (int i = 0; i < list.get(position).getCart_list().size(); i++) {
                                list.get(position).getCart_list().get(i).setDeleteSelect(true);
                            }
                        }
                    }
                    // Redraws the rows, then rechecks whether every store is now marked so the
                    // edit select-all icon matches.
                    cartListViewAdapter.notifyDataSetChanged();
                    changeAllChooseIcon(2);
                }
            }

            @Override
            public void doStoreAction(int position) {
                // Opening the shop is ignored in edit mode so that taps there only mark rows.
                if (!tvRight.isSelected()) {
                    //跳转商家
                    Intent intent = new Intent(CartActivity.this, ShopActivity.class);
                    intent.putExtra("shop_id", list.get(position).getStore_id());
                    startActivity(intent);
                }
            }

            @Override
            public void doVoucherAction(int position) {
                voucherPopWindow(position);
            }
        });

        // Callbacks for goods rows, reporting the store index and the goods index within that
        // store.
        cartListViewAdapter.setDoActionItemInterface(new CartListViewItemAdapter.DoActionInterface() {
            @Override
            public void doChoseAction(int parentposition, int position) {
                //单选
                if (!tvRight.isSelected()) {
                    // Normal mode: the choice is sent to the server and the cart reloaded; nothing
                    // is flipped locally first.
                    selectGoods(parentposition, position);
                } else {
                    //选中/取消
                    if (list.get(parentposition).getCart_list().get(position).isDeleteSelect()) {
                        // Edit mode flips the item's delete mark locally without any request.
                        list.get(parentposition).getCart_list().get(position).setDeleteSelect(false);
                    } else {
                        list.get(parentposition).getCart_list().get(position).setDeleteSelect(true);
                    }

                    // After an item's mark changes, the store's mark is recomputed from its goods:
                    // for example 2 of 3 goods marked leaves the store unmarked, and 3 of 3 marks
                    // it.
                    cartListViewAdapter.notifyDataSetChanged();
                    if (list.get(parentposition).getCart_list() != null && list.get(parentposition).getCart_list().size() > 0) {
                        //判断是否全选
                        int deletTure = 0;
                        for (int i = 0; i < list.get(parentposition).getCart_list().size(); i++) {
                            if (list.get(parentposition).getCart_list().get(i).isDeleteSelect()) {
                                deletTure = deletTure + 1;
                            }
                        }

                        if (deletTure == list.get(parentposition).getCart_list().size()) {
                            list.get(parentposition).setSelectDelete(true);
                        } else {
                            list.get(parentposition).setSelectDelete(false);
                        }
                    } else {
                        list.get(parentposition).setSelectDelete(false);
                    }

                    // Store marks may have changed, so the edit select-all icon is recomputed.
                    changeAllChooseIcon(2);
                }
            }

            @Override
            public void doJianAction(int parentposition, int position) {
                //微调-
                int count = SomeUtil.strToInt(list.get(parentposition).getCart_list().get(position).getGoods_num(), 0);
                // A quantity of 1 or less sends no request, so the minus button never asks the
                // server to go below one.
                if (count <= 1) {
                    return;
                }
                // Type 2 is the decrement request; type 1 is the increment and type 3 sets an
                // explicit number.
                updateGoodsCount(parentposition, position, 2, null);
            }

            @Override
            public void doEditNumAction(int parentposition, int position) {
                //编辑数量
                doShowEditNum(parentposition, position);
            }

            // Each plus tap sends a type 1 request; the new quantity comes back through the
            // reload.
            @Override
            public void doJiaAction(int parentposition, int position) {
                //微调+
                updateGoodsCount(parentposition, position, 1, null);
            }

            // The row-level delete passes real positions and an empty id string; deleteGoods uses
            // the SomeUtil.isStrNormal check on that string to choose between the row's own id and
            // a joined id list.
            @Override
            public void doDeleteAction(int parentposition, int position) {
                //删除
                deleteGoods(parentposition, position, "");
            }

            @Override
            public void doItemAction(int parentposition, int position) {
                //点击
                if (!tvRight.isSelected()) {
                    // A tap counts only if more than 500 ms have passed since the previous one;
                    // for taps at 0, 300 and 900 ms after a pause, the first and third open the
                    // page and the second is ignored.
                    long secondTime = System.currentTimeMillis();
                    // The detail page opens only for goods whose is_on_sale value is "1"; any
                    // other value shows the off-sale message.
                    if (secondTime - firstTime > 500) {
                        //跳转商品详情
                        if ("1".equals(list.get(parentposition).getCart_list().get(position).getGoodsInfo().getIs_on_sale())) {
                            Intent intent = new Intent(CartActivity.this, GoodDetailActivity.class);
                            intent.putExtra("good_id", list.get(parentposition).getCart_list().get(position).getGoods_id());
                            intent.putExtra("store_id", list.get(parentposition).getStore_id());
                            startActivity(intent);
                        } else {
                            //已下架
                            displayMessage(getString(R.string.goods_xiajia));
                        }
                    }
                    // The time is stored on every tap, including ignored ones, so a steady run of
                    // fast taps keeps being ignored.
                    firstTime = secondTime;
                }
            }
        });

        // The bottom select-all button sends one request for every store: -1 is passed as the
        // position, and allStore true keeps selectMoreGoods from reading it.
        tvAllchose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new state is the opposite of the icon's current state; the icon itself is
                // set again from server data when the cart reloads.
                if (tvAllchose.isSelected()) {
                    selectMoreGoods(-1, false, true);
                } else {
                    selectMoreGoods(-1, true, true);
                }
            }
        });

        // Edit-mode select-all flips every local mark; no request is sent until delete is tapped.
        tvAllchoseEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This sets or clears deleteSelect on every item and selectDelete on every
                // store.
                if (tvAllchoseEdit.isSelected()) {
                    if (list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            list.get(i).setSelectDelete(false);
                            if (list.get(i).getCart_list() != null && list.get(i).getCart_list().size() > 0) {
                                for (int j = 0; j < list.get(i).getCart_list().size(); j++) {
                                    list.get(i).getCart_list().get(j).setDeleteSelect(false);
                                }
                            }
                        }
                    }
                    // The icon is set directly here instead of through changeAllChooseIcon,
                    // because every store was just given the same mark.
                    tvAllchoseEdit.setSelected(false);
                } else {
                    if (list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            list.get(i).setSelectDelete(true);
                            if (list.get(i).getCart_list() != null && list.get(i).getCart_list().size() > 0) {
                                for (int j = 0; j < list.get(i).getCart_list().size(); j++) {
                                    list.get(i).getCart_list().get(j).setDeleteSelect(true);
                                }
                            }
                        }
                    }
                    tvAllchoseEdit.setSelected(true);
                }
                cartListViewAdapter.notifyDataSetChanged();

            }
        });

        // Goes back to the main screen, clearing activities above it and reusing it if it is
        // already on top, and then closes the cart.
        tv_tohome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CartActivity.this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
            }
        });
        // Batch delete for edit mode: it gathers the ids of every marked goods row across all
        // stores.
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing first keeps ids from an earlier tap out of this request.
                deleteEditData.clear();
                if (list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getCart_list() != null && list.get(i).getCart_list().size() > 0) {
                            for (int j = 0; j < list.get(i).getCart_list().size(); j++) {
                                if (list.get(i).getCart_list().get(j).isDeleteSelect()) {
                                    deleteEditData.add(list.get(i).getCart_list().get(j).getCart_id());
                                }
                            }
                        }
                    }
                }
                // With at least one id, deleteGoods gets -1 positions and the joined ids; with
                // none, it only shows a prompt.
                if (deleteEditData.size() > 0) {
                    deleteGoods(-1, -1, listToStr(deleteEditData));
                } else {
                    displayMessage("请选择商品");
                }
            }
        });
    }

    /**
     * Handles the views whose click listener BaseActivity sets up; tv_right switches between
     * normal and edit mode.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // tvRight's selected state is the edit-mode flag that every other handler reads.
            case R.id.tv_right:
                if (tvRight.isSelected()) {
                    outEdit();
                } else {
                    inEdit();
                }
                break;
            // Settlement runs only when SomeUtil.isStrNormal reports false for the login token;
            // otherwise the tap does nothing.
            case R.id.tv_settlement:
                if (!SomeUtil.isStrNormal(LoginHelper.getToken())) {
                    //校验
                    List<String> cardid = new ArrayList<>();
                    // Counts goods whose goods_choose is "1"; the confirmation page opens only if
                    // at least one exists.
                    if (list != null && list.size() > 0) {
                        cardid.clear();
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).getCart_list() != null && list.get(i).getCart_list().size() > 0) {
                                for (int j = 0; j < list.get(i).getCart_list().size(); j++) {
                                    if ("1".equals(list.get(i).getCart_list().get(j).getGoods_choose())) {
                                        cardid.add(list.get(i).getCart_list().get(j).getCart_id());
                                    }
                                }
                            }
                        }
                    }

                    //跳转结算
                    if (cardid.size() > 0) {
                        // No cart ids are passed to the confirmation page.
                        startActivity(new Intent(CartActivity.this, ConfirmationOrderActivity.class));
                    } else {
                        displayMessage("请选择结算商品");
                    }
                }
                break;
        }
    }

    /**
     * Updates the edit-mode select-all icon from the store marks; a flag of 1 skips the check
     * entirely, and every caller shown passes 2.
     */
    private void changeAllChooseIcon(int allgosFlag) {
        if (allgosFlag != 1) {
            // Starting at -1 makes an empty list fail the comparison below: -1 never equals a size
            // of 0, so the icon is cleared.
            int deleteAll = -1;
            if (list.size() > 0) {
                deleteAll = 0;
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).isSelectDelete()) {
                        deleteAll = deleteAll + 1;
                    }
                }
            }
            LogUtils.e("kkk", "...deleteAll:" + deleteAll + "...list.size():" + list.size());
            // All stores must be marked; for example 2 of 3 marked clears the icon.
            if (deleteAll == list.size()) {
                tvAllchoseEdit.setSelected(true);
            } else {
                tvAllchoseEdit.setSelected(false);
            }
        }
    }

    /**
     * Leaves edit mode: shows the settlement bar again, switches the cart adapter back to normal
     * rows and restores the recommendations from the saved copy.
     */
    public void outEdit() {
        tvRight.setSelected(false);
        tvRight.setText(getString(R.string.edit));
        llBootomEdit.setVisibility(View.GONE);
        llBottomSettle.setVisibility(View.VISIBLE);

        // homeRecommendData2 is appended back without being cleared here.
        homeRecommendData.addAll(homeRecommendData2);
        homeRecommendAdapter.notifyDataSetChanged();
        ll_title_tuijian.setVisibility(View.VISIBLE);

        cartListViewAdapter.setFlag(false);
        cartListViewAdapter.notifyDataSetChanged();
        // The visible list is cleared before refilling so the restored copy does not double the
        // entries.
        cartRecommendData.clear();
        cartRecommendData.addAll(cartRecommendData2);
        cartRecommendAdapter.notifyDataSetChanged();
    }

    /**
     * Enters edit mode: shows the delete bar, switches the cart adapter to edit rows and hides the
     * recommendations and their title.
     */
    public void inEdit() {
        tvRight.setSelected(true);
        tvRight.setText(getString(R.string.cart_finish));
        llBootomEdit.setVisibility(View.VISIBLE);
        llBottomSettle.setVisibility(View.GONE);

        // The current home recommendations are moved into the side list before the visible one is
        // emptied, so outEdit can restore them.
        homeRecommendData2.addAll(homeRecommendData);
        homeRecommendData.clear();
        homeRecommendAdapter.notifyDataSetChanged();
        ll_title_tuijian.setVisibility(View.GONE);

        lfv.setLoadMore(false);
        cartListViewAdapter.setFlag(true);
        cartListViewAdapter.notifyDataSetChanged();
        // cartRecommendData2 is left intact, and it is the source outEdit copies back.
        cartRecommendData.clear();
        cartRecommendAdapter.notifyDataSetChanged();
    }

    /**
     * Called on create and after adding a recommendation to the cart; it reloads both the cart and
     * the recommendations.
     */
    private void mLoad() {
        loadCartData();
        loadRecommend();
    }

    /**
     * Fetches the cart, flattens each store's add-on goods into its goods list, rebuilds the
     * shared list and recomputes the store and select-all states; every cart change in this screen
     * ends by calling it.
     */
    private void loadCartData() {
        Map<String, String> params = new HashMap<>();
        params.put("token", LoginHelper.getToken());
        LogUtils.e(TAG, "...购物车token:" + LoginHelper.getToken());
        dialogShow();
        // The token goes in the post body; onLogin handles a session the server rejects.
        HttpActionImpl.getInstance().post_ActionLogin(this, URLAPI.cart_list, params, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                // Ends the pull-to-refresh spinner whether or not the body parses.
                lfv.stopRefresh(true);
                LogUtils.e(TAG, "...购物车:" + result);
                // A response that cannot be parsed yields null and only shows the no-data message,
                // leaving the old list on screen.
                CartListBean bean = JsonUtil.getInstance().jsonObj(result, CartListBean.class);
                if (bean != null) {
                    // The list is cleared before refilling, so a response without data leaves the
                    // cart empty.
                    list.clear();
                    if (bean.getData() != null) {
                        List<CartListBean.DataBean.CartStoreListBean> lists = bean.getData().getCart_store_list();
                        if (lists.size() > 0) {
                            // The hint joins the add-on name and, when a balance is present, a
                            // note of how much more must be spent to order; either part becomes
                            // empty when its field is empty.
                            String hintToStr = TextUtils.isEmpty(bean.getData().getXuanpei_name()) ? "" : bean.getData().getXuanpei_name();
                            String money = TextUtils.isEmpty(bean.getData().getBalance_price()) ? "" : "  目前还差" + bean.getData().getBalance_price() + "元才能下单";
                            cartListViewAdapter.setXuanPeiDes(hintToStr + money);

                            for (int i = 0; i < lists.size(); i++) {
                                CartListBean.DataBean.CartStoreListBean storeList = lists.get(i);
                                //把选配的聚合到商品列表
                                if (storeList.getXuanpei_cart_list() != null && storeList.getXuanpei_cart_list().size() > 0) {
                                    // The first add-on item is flagged as first, presumably so the
                                    // adapter can draw a divider, and every add-on is flagged so
                                    // it can be told apart after the merge.
                                    for (int j = 0; j < storeList.getXuanpei_cart_list().size(); j++) {
                                        if (j == 0) {
                                            storeList.getXuanpei_cart_list().get(j).setFirstXuanPeiGood(true);
                                        }
                                        storeList.getXuanpei_cart_list().get(j).setXuanPeiGood(true);
                                    }
                                    // Add-ons are appended after the store's regular goods, so the
                                    // marking above applies to what the rows show.
                                    storeList.getCart_list().addAll(storeList.getXuanpei_cart_list());
                                }
                            }
                            list.addAll(lists);
                        }
                    }

                    if (list.size() > 0) {
                        //店铺是否全选
                        int deleteAll = 0;
                        // A store counts as selected only when all of its goods have goods_choose
                        // "1"; for example 2 of 3 chosen leaves it unselected, and a store with no
                        // goods is never selected.
                        for (int i = 0; i < list.size(); i++) {
                            //判断商品是否全选
                            if (list.get(i).getCart_list() != null && list.get(i).getCart_list().size() > 0) {
                                int deletTure = 0;
                                for (int j = 0; j < list.get(i).getCart_list().size(); j++) {
                                    if ("1".equals(list.get(i).getCart_list().get(j).getGoods_choose())) {
                                        deletTure = deletTure + 1;
                                    }
                                }

                                if (deletTure == list.get(i).getCart_list().size()) {
                                    list.get(i).setSelect(true);
                                } else {
                                    list.get(i).setSelect(false);
                                }
                            } else {
                                list.get(i).setSelect(false);
                            }

                            // Counts selected stores so the bottom select-all icon is on only when
                            // every store is selected.
                            if (list.get(i).isSelect()) {
                                deleteAll = deleteAll + 1;
                            }
                        }
                        //全店铺是否全选
                        if (deleteAll == list.size()) {
                            tvAllchose.setSelected(true);
                        } else {
                            tvAllchose.setSelected(false);
                        }
                    } else {
                        tvAllchose.setSelected(false);
                    }

                    LogUtils.e("kkk", "...tvAllchose：" + tvAllchose.isSelected());
                    cartListViewAdapter.notifyDataSetChanged();
                    // The total is shown exactly as the server sends it, with only a currency sign
                    // in front.
                    if (bean.getData() != null) {
                        tvMoney.setText("¥" + bean.getData().getTotal_price());
                    }
                    // Non-null data shows or hides the bottom bar; null data takes the reset path
                    // in updateUI.
                    updateUI(bean.getData());
                } else {
                    displayMessage(getString(R.string.display_no_data));
                }
            }

            // On a rejected session the cart is wiped through updateUI(null) and the login flow
            // starts.
            @Override
            public void onLogin(String error) {
                dialogDismiss();
                lfv.stopRefresh(false);
                displayMessage("请重新登录");
                updateUI(null);
                HYHUtil.initLoginSDKAndGoLogin(mContext);
            }

            // A failed request also wipes the displayed cart instead of keeping stale rows.
            @Override
            public void onFailure(String error) {
                dialogDismiss();
                displayMessage(error);
                lfv.stopRefresh(false);
                updateUI(null);
            }
        });
    }

    /**
     * A null argument means the load failed: the list and total are reset and the bottom bar
     * hidden; otherwise the bar shows only when the list is not empty.
     */
    private void updateUI(CartListBean.DataBean data) {
        if (data != null) {
            if (list.size() > 0) {
                llBottom.setVisibility(View.VISIBLE);
                changeAllChooseIcon(2);
            } else {
                llBottom.setVisibility(View.GONE);
            }
        } else {
            // The shared list is cleared in place so the adapter, which holds the same list, shows
            // nothing.
            list.clear();
            cartListViewAdapter.notifyDataSetChanged();
            tvMoney.setText("¥ 0.00");
            llBottom.setVisibility(View.GONE);
        }
    }

    /**
     * Joins the ids with commas. For each item it either replaces the accumulated string or
     * appends a comma and the item, depending on what SomeUtil.isStrNormal reports for the string
     * so far; a null or empty list returns an empty string.
     */
    private String listToStr(List<String> data) {
        String status = "";
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                if (SomeUtil.isStrNormal(status)) {
                    status = data.get(i);
                } else {
                    status = status + "," + data.get(i);
                }
            }
        }
        return status;
    }

    /**
     * Deletes either one row, given by parentposition and position, or the ids in cartIds, then
     * reloads the cart on success.
     */
    private void deleteGoods(int parentposition, int position, String cartIds) {
        Map<String, String> params = new HashMap<>();
        params.put("token", LoginHelper.getToken());
        // The branch that reads the row uses the positions, so batch callers, who pass -1
        // positions, must reach the cartIds branch.
        if (SomeUtil.isStrNormal(cartIds)) {
            params.put("ids", list.get(parentposition).getCart_list().get(position).getCart_id());
        } else {
            params.put("ids", cartIds);
        }
        LogUtils.e(TAG, "...json:" + new Gson().toJson(params));
        dialogShow();
        // Delete, update, select and multi-select share one pattern: show the dialog, post, and on
        // success reload the whole cart instead of patching local rows.
        HttpActionImpl.getInstance().post_ActionLogin(this, URLAPI.cart_del_goods, params, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                LogUtils.e(TAG, "...删除 购物车:" + result);
                loadCartData();
            }

            @Override
            public void onLogin(String error) {
                dialogDismiss();
                HYHUtil.initLoginSDKAndGoLogin(mContext);
            }

            @Override
            public void onFailure(String error) {
                dialogDismiss();
                displayMessage(error);
            }
        });
    }

    /**
     * Sends a quantity change for one row; type 1 increments, 2 decrements and 3 sets the number
     * given.
     */
    private void updateGoodsCount(int parentposition, int position, int type, String number) {
        Map<String, String> params = new HashMap<>();
        params.put("token", LoginHelper.getToken());
        params.put("id", list.get(parentposition).getCart_list().get(position).getCart_id());
        params.put("type", String.valueOf(type));
        // num is sent only for type 3, and only when the text is not empty.
        if (type == 3) {
            if (!TextUtils.isEmpty(number)) {
                params.put("num", number);
            }
        }
        LogUtils.e(TAG, "...json:" + new Gson().toJson(params));
        dialogShow();
        HttpActionImpl.getInstance().post_ActionLogin(this, URLAPI.cart_update_goods, params, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                LogUtils.e(TAG, "...更新 购物车:" + result);
                loadCartData();
            }

            @Override
            public void onLogin(String error) {
                dialogDismiss();
                HYHUtil.initLoginSDKAndGoLogin(mContext);
            }

            @Override
            public void onFailure(String error) {
                dialogDismiss();
                displayMessage(error);
            }
        });
    }

    /**
     * Sends the row's current goods_choose value with its cart id, not a flipped one; the new
     * state comes from the server through the reload.
     */
    private void selectGoods(int parentposition, int position) {
        Map<String, String> params = new HashMap<>();
        params.put("token", LoginHelper.getToken());
        params.put("id", list.get(parentposition).getCart_list().get(position).getCart_id());
        params.put("goods_choose", list.get(parentposition).getCart_list().get(position).getGoods_choose());
        LogUtils.e(TAG, "...json:" + new Gson().toJson(params));
        dialogShow();
        HttpActionImpl.getInstance().post_ActionLogin(this, URLAPI.cart_select_goods, params, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                LogUtils.e(TAG, "...勾选 购物车:" + result);
                loadCartData();
            }

            @Override
            public void onLogin(String error) {
                dialogDismiss();
                HYHUtil.initLoginSDKAndGoLogin(mContext);
            }

            @Override
            public void onFailure(String error) {
                dialogDismiss();
                displayMessage(error);
            }
        });
    }

    /**
     * Sends choose_type 1 to select or 0 to deselect, either for one store or, when allStore is
     * true, for the whole cart.
     */
    private void selectMoreGoods(int parentposition, boolean falg, boolean allStore) {
        Map<String, String> params = new HashMap<>();
        params.put("token", LoginHelper.getToken());
        params.put("choose_type", falg ? "1" : "0");
        // store_id is left out for the whole cart, and parentposition is then not read, which is
        // why -1 is passed for it.
        if (!allStore) {
            params.put("store_id", list.get(parentposition).getStore_id());
        }
        LogUtils.e(TAG, "...json:" + new Gson().toJson(params));
        dialogShow();
        HttpActionImpl.getInstance().post_ActionLogin(this, URLAPI.cart_select_more_goods, params, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                LogUtils.e(TAG, "...多选 购物车:" + result);
                loadCartData();
            }

            @Override
            public void onLogin(String error) {
                dialogDismiss();
                HYHUtil.initLoginSDKAndGoLogin(mContext);
            }

            @Override
            public void onFailure(String error) {
                dialogDismiss();
                displayMessage(error);
            }
        });
    }

    /**
     * Toggles the coupon popup for one store: a tap while it is open closes it, and otherwise a
     * new popup is built from that store's coupons.
     */
    private void voucherPopWindow(int position) {
        if (voucherPopWindow != null && voucherPopWindow.isShowing()) {
            voucherPopWindow.dismiss();
        } else {
            // The shared coupon list is refilled for the tapped store before the popup is built.
            voucherData.clear();
            if (list.get(position).getCoupon_list() != null && list.get(position).getCoupon_list().size() > 0) {
                voucherData.addAll(list.get(position).getCoupon_list());
                // A store without coupons opens nothing, and the previous popup object stays in
                // the field.
                voucherPopWindow = new GoodsDetailVoucherPopWindow(this, getWindow(), null, 2, voucherData, 2);
                // Picking a coupon only closes the popup; nothing is sent to the server here.
                voucherPopWindow.setDoActionInterface(new GoodsDetailVoucherPopWindow.DoActionInterface() {
                    @Override
                    public void doChoseItem(int position) {
                        if (voucherPopWindow != null && voucherPopWindow.isShowing()) {
                            voucherPopWindow.dismiss();
                        }
                    }
                });
                // Anchored to the root layout at the bottom, centred horizontally.
                voucherPopWindow.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the popup's window from outliving the activity.
        if (voucherPopWindow != null) {
            voucherPopWindow.dismiss();
        }
    }

    /**
     * Loads recommendations with a GET and keeps a full copy so edit mode can hide and restore
     * them.
     */
    private void loadRecommend() {
        String token = "";
        // The token is added as a query parameter only when SomeUtil.isStrNormal reports false for
        // it; otherwise the URL has no query.
        if (SomeUtil.isStrNormal(LoginHelper.getToken())) {
            token = "";
        } else {
            token = "?token=" + LoginHelper.getToken();
        }
        HttpActionImpl.getInstance().get_ActionLogin(this, URLAPI.cart_recommend + token, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                // Also ends the pull-to-refresh spinner, since both loads start together in mLoad.
                lfv.stopRefresh(true);
                LogUtils.e(TAG, "...购物车推荐:" + result);
                CartRecommendBean bean = JsonUtil.getInstance().jsonObj(result, CartRecommendBean.class);
                if (bean != null) {
                    // Both lists are cleared so a new response replaces rather than extends them.
                    cartRecommendData.clear();
                    cartRecommendData2.clear();
                    if (bean.getData().size() > 0) {
                        // In edit mode the recommendations must stay hidden, so only the saved
                        // copy is filled; outEdit later shows it.
                        if (!tvRight.isSelected()) {
                            cartRecommendData.addAll(bean.getData());
                        }
                        cartRecommendData2.addAll(bean.getData());
                    }

                    cartRecommendAdapter.notifyDataSetChanged();
                } else {
                    displayMessage(getString(R.string.display_no_data));
                }
            }

            // A rejected session is ignored here; the cart load handles login.
            @Override
            public void onLogin(String error) {

            }

            @Override
            public void onFailure(String error) {
                displayMessage(error);
                lfv.stopRefresh(false);
            }
        });
    }

    /**
     * Adds one unit of a recommended item, using the first entry of its spec price list, then
     * reloads both the cart and the recommendations.
     */
    private void doAddCart(int position) {
        Map<String, String> params = new HashMap<>();
        params.put("token", LoginHelper.getToken());
        params.put("goods_id", cartRecommendData.get(position).getGoodsId());
        params.put("store_id", cartRecommendData.get(position).getStoreId());
        params.put("goods_num", "1");
        // If reading the first spec entry throws, for instance because the list is empty, the
        // catch sends empty prom_id and spec_key instead of aborting the add.
        try {
            params.put("prom_id", cartRecommendData.get(position).getGoods_spec_price().get(0).getProm_id());
            params.put("spec_key", cartRecommendData.get(position).getGoods_spec_price().get(0).getSpec_item_id());
        } catch (Exception e) {
            e.printStackTrace();
            params.put("prom_id", "");
            params.put("spec_key", "");
        }
        dialogShow();
        // The token travels both in the URL query and in the JSON body.
        HttpActionImpl.getInstance().post_ActionLoginJson(this, URLAPI.cart_add_goods + "?token=" + LoginHelper.getToken(), params, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                // Sets the shared AppConfig.isHomeCart flag after a successful add.
                AppConfig.isHomeCart = true;
                LogUtils.e(TAG, "...添加购物车:" + result);
                displayMessage("添加到购物车成功!");
                // mLoad refreshes the cart and the recommendations together.
                mLoad();
            }

            @Override
            public void onLogin(String error) {
                dialogDismiss();
                HYHUtil.initLoginSDKAndGoLogin(mContext);
            }

            @Override
            public void onFailure(String error) {
                dialogDismiss();
                displayMessage(error);
            }
        });
    }

    /**
     * Opens the quantity input popup for one row; an empty entry just closes it, and any other
     * entry is sent as a type 3 update.
     */
    private void doShowEditNum(final int parentposition, final int position) {
        // A new popup and callback are built on each call, so the parent and row indexes the
        // callback holds are always those of the latest tap.
        inputBuyNumPopupWindow = new InputBuyNumPopupWindow(this, getWindow());

        doActionInterface = new InputBuyNumPopupWindow.DoActionInterface() {
            @Override
            public void doChoseAction(String num) {
                if (TextUtils.isEmpty(num)) {
                    inputBuyNumPopupWindow.dismiss();
                } else {
                    updateGoodsCount(parentposition, position, 3, num);
                }
            }
        };

        inputBuyNumPopupWindow.setDoActionInterface(doActionInterface);
        inputBuyNumPopupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        // The current quantity is filled in after the popup is shown.
        inputBuyNumPopupWindow.setNum(list.get(parentposition).getCart_list().get(position).getGoods_num());
    }

    /**
     * Builds the explicit intent for this screen and passes it to F.startActivity together with
     * the given context.
     */
    public static void toActivity(Context context){
        Intent intent = new Intent(context, CartActivity.class);
        F.startActivity(context, intent);
    }
}
