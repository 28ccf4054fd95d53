/*
 * Shows the shopping cart as a pull-to-refresh list: the header holds the per-store cart list, the
 * rows below hold recommended goods, and a bottom bar shows select-all and the total price. Each
 * change to checks, quantities or deletions is posted to the server and then followed by
 * loadCartData. loadCartData rebuilds the shared store list and recomputes the store and
 * select-all flags from each item's goods_choose value. The selected state of the right title
 * button is the edit-mode flag: inEdit and outEdit swap the bottom bars and hide or restore
 * recommendations, and the adapter callbacks branch on it to toggle local delete marks instead of
 * server checks. mInit must run before mLoad and mListener, since both use the adapters and header
 * views it creates.
 */
package com.valvavan.nybtc.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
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
import com.valvavan.nybtc.activity.MainActivity;
import com.valvavan.nybtc.activity.cart.ConfirmationOrderActivity;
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
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.leefeng.lfrecyclerview.LFRecyclerView;

/**
 * 购物车
 */

public class CartFragment extends BaseFragment implements LFRecyclerView.LFRecyclerViewListener {


    @BindView(R.id.iv_back)
    TextView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Its selected state is the edit-mode flag. Every store and item callback, loadRecommend and
     * realBackBtn read it; inEdit sets it and outEdit clears it.
     */
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.lfv)
    LFRecyclerView lfv;
    @BindView(R.id.tv_allchose)
    TextView tvAllchose;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_settlement)
    TextView tvSettlement;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.root_view)
    LinearLayout rootView;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.tv_allchose_edit)
    TextView tvAllchoseEdit;
    /**
     * Bottom bar shown only in edit mode, holding the delete button and the edit-mode select-all
     * button.
     */
    @BindView(R.id.ll_bootom_edit)
    LinearLayout llBootomEdit;
    /**
     * Bottom bar shown outside edit mode, holding the total price, select-all and settlement
     * buttons.
     */
    @BindView(R.id.ll_bottom_settle)
    LinearLayout llBottomSettle;
    @BindView(R.id.v_top)
    View vTop;


    /**
     * Host activity saved in onAttach. It is used for intents, popup windows and the window
     * handle, and mInit casts it to MainActivity to reach its handler.
     */
    private Activity context;

    /**
     * Stores in the cart, shared by reference with cartListViewAdapter. loadCartData replaces its
     * content in place, and every callback indexes it first by store position and then by item
     * position within getCart_list.
     */
    private List<CartListBean.DataBean.CartStoreListBean> list;
    private CartListViewAdapter cartListViewAdapter;

    private HomeRecommendAdapter cartRecommendAdapter;
    /**
     * Recommendations the adapter actually shows. It is emptied while editing and refilled from
     * cartRecommendData2 when editing ends.
     */
    private List<HomeRecommendBean.DataBean.ListBean> cartRecommendData = new ArrayList<>();
    /**
     * loadRecommend fills this list even while editing, when the shown list stays empty, so
     * outEdit can restore a current copy.
     */
    private List<HomeRecommendBean.DataBean.ListBean> cartRecommendData2 = new ArrayList<>();//保存推荐列表数据，退出编辑时恢复


    private View mheader;
    private LinearLayout ll_title_tuijian;
    private LinearLayout ll_cart_empty;
    private TextView tv_tohome;
    private MListView mlv;
    private GoodsDetailVoucherPopWindow voucherPopWindow;
    /**
     * Coupons of the store whose coupon popup is open. voucherPopWindow rebuilds it, and
     * doReceiveVoucher updates it so the popup can redraw.
     */
    private List<CartListBean.DataBean.CartStoreListBean.CouponListBean> voucherData = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_cart;
    }

    private String TAG="cartFragment";
    /**
     * Taken from MainActivity in mInit. Message 1 is sent to it after a delete or an add succeeds.
     */
    private Handler handler;
    Unbinder unbinder;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = activity;

    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, super.onCreateView(layoutInflater,container,savedInstanceState));
        return super.onCreateView(layoutInflater,container,savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Order matters: mInit creates the adapters, the header and its child views, which mLoad's
        // callbacks and mListener's listeners then use.
        mInit();
        mLoad();
        mListener();
        super.onActivityCreated(savedInstanceState);
    }

    private void mInit() {
        SoftReference<Activity> activitySoftReference = new SoftReference<Activity>(context);
        // The spacer vTop is given the status bar height, so the title content starts below the
        // status bar.
        int statusBarH = StatusBarutils.getStatusBarH(activitySoftReference);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, statusBarH);
        vTop.setLayoutParams(params);

        tvMoney.setText("¥0.00");
        tvAllchose.setSelected(false);

        // A one-column grid lays rows out as a vertical list. Pull-to-refresh is on and load-more
        // is off; onRefresh reloads the cart, and onLoadMore does nothing.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 1);
        lfv.setLayoutManager(gridLayoutManager);
        lfv.setLoadMore(false);
        lfv.setRefresh(true);
        cartRecommendAdapter = new HomeRecommendAdapter(context, cartRecommendData);
        // Tapping a recommendation opens its detail page with goods and store ids. The add button
        // passes the same position to doAddCart, which reads it from cartRecommendData.
        cartRecommendAdapter.setDoActionInterface(new HomeRecommendAdapter.DoActionInterface() {
            @Override
            public void doChoseAction(int item) {
                Intent intent = new Intent(context, GoodDetailActivity.class);
                intent.putExtra("good_id",cartRecommendData.get(item).getGoodsId());
                intent.putExtra("store_id",cartRecommendData.get(item).getStoreId());
                startActivity(intent);
            }

            @Override
            public void doAddAction(int item) {
                doAddCart(item);
            }
        });

        lfv.setAdapter(cartRecommendAdapter);


        // The header carries the store list (MListView), the empty-cart view and the
        // recommendation title. It is set as the recycler's header, so the cart and the
        // recommendations scroll as one list.
        mheader = getLayoutInflater().inflate(R.layout.header_cart_item, null);

        ll_cart_empty = mheader.findViewById(R.id.ll_cart_empty);
        tv_tohome = mheader.findViewById(R.id.tv_tohome);
        ll_title_tuijian = mheader.findViewById(R.id.ll_title_tuijian);

        mlv = (MListView) mheader.findViewById(R.id.mlv);
        list = new ArrayList<>();
        cartListViewAdapter = new CartListViewAdapter(context, list);
        mlv.setAdapter(cartListViewAdapter);

        lfv.setHeaderView(mheader);

       // The host must be MainActivity; any other host fails this cast.
       handler = ((MainActivity)context).handler;
    }







    /**
     * The two requests run independently and can finish in either order. Each one updates only its
     * own list.
     */
    private void mLoad() {
        loadCartData();//商品数据
        loadRecommend();//推荐数据

    }



    private void mListener() {
        lfv.setLFRecyclerViewListener(this);

        // Store-row callbacks. Outside edit mode a store check goes to the server; in edit mode it
        // only changes local delete marks.
        cartListViewAdapter.setDoActionInterface(new CartListViewAdapter.DoActionInterface() {//商店
            @Override
            public void doChoseAction(int item) {//商店
                // Outside edit mode a checked store is unchecked and an unchecked one is checked
                // through selectMoreGoods for that store. The new state appears only after the
                // reload in loadCartData.
                if (!tvRight.isSelected()) {//非编辑状态 勾选整个店铺

                    if (list.get(item).isSelect()) {
                        selectMoreGoods(item, false, false);//取消勾选该店铺
                    } else {
                        selectMoreGoods(item, true, false);//勾选该店铺
                    }
                } else {//全选删除
                    // In edit mode the store's delete mark is flipped and the new value is copied
                    // to every item in that store. The edit-mode select-all button is then
                    // recounted.
                    if (list.get(item).isSelectDelete()) {
                        list.get(item).setSelectDelete(false);
                        if (list.get(item).getCart_list() != null && list.get(item).getCart_list().size() > 0) {
                            for (int i = 0; i < list.get(item).getCart_list().size(); i++) {
                                list.get(item).getCart_list().get(i).setDeleteSelect(false);
                            }
                        }
                    } else {
                        list.get(item).setSelectDelete(true);
                        if (list.get(item).getCart_list() != null && list.get(item).getCart_list().size() > 0) {
                            for (int i = 0; i < list.get(item).getCart_list().size(); i++) {
                                list.get(item).getCart_list().get(i).setDeleteSelect(true);
                            }
                        }
                    }
                    cartListViewAdapter.notifyDataSetChanged();

                    changeAllChooseIcon(2);
                }


            }

            @Override
            public void doStoreAction(int item) {
                // The store page opens only outside edit mode; taps on the store name do nothing
                // while editing.
                if (!tvRight.isSelected()) {
                    Intent intent = new Intent(context, ShopActivity.class);
                    intent.putExtra("shop_id",list.get(item).getStore_id());
                    context.startActivity(intent);

                }
            }

            @Override
            public void doVoucherAction(int item) {
                voucherPopWindow(item);
            }
        });

        cartListViewAdapter.setDoActionItemInterface(new CartListViewItemAdapter.DoActionInterface() {//商品
            @Override
            public void doChoseAction(int item, int pos) {//商品
                // Outside edit mode the item check goes to the server through selectGoods. In edit
                // mode only the item's local delete mark flips.
                if (!tvRight.isSelected()) {
                    selectGoods(item, pos);
                } else {
                    if (list.get(item).getCart_list().get(pos).isDeleteSelect()) {
                        list.get(item).getCart_list().get(pos).setDeleteSelect(false);
                    } else {
                        list.get(item).getCart_list().get(pos).setDeleteSelect(true);
                    }
                    cartListViewAdapter.notifyDataSetChanged();

                    //判断店铺是否选中
                    if (list.get(item).getCart_list() != null && list.get(item).getCart_list().size() > 0) {
                        // A store's delete mark is set only when every item is marked. For
                        // example, a store with 3 items and 2 marked gives sum 2, so it stays
                        // unmarked. A store with no items is unmarked.
                        int sum = 0;
                        for (int i = 0; i < list.get(item).getCart_list().size(); i++) {
                            if (list.get(item).getCart_list().get(i).isDeleteSelect())
                                sum++;
                        }
                        if (sum == list.get(item).getCart_list().size()) {//全部选中商店才被选中
                            list.get(item).setSelectDelete(true);
                        } else {
                            list.get(item).setSelectDelete(false);
                        }


                    } else {
                        list.get(item).setSelectDelete(false);
                    }
                    changeAllChooseIcon(2);


                }
            }

            @Override
            public void doJianAction(int item, int pos) {

                // Minus stops at one. A count of 1, or a value that fails to parse and falls back
                // to 0, returns without a request. A count of "3" sends a type 2 update, and the
                // new count appears after the reload.
                if (SomeUtil.strToInt(list.get(item).getCart_list().get(pos).getGoods_num(),0) <= 1) return;
                updateGoodsCount(item, pos, 2, null);
            }

            @Override
            public void doEditNumAction(int item, int pos) {


                doShowEditNum(item, pos);
            }


            @Override
            public void doJiaAction(int item, int pos) {
                // Type 1 adds one unit. The displayed count changes only when loadCartData
                // returns.
                updateGoodsCount(item, pos, 1, null);
            }

            @Override
            public void doDeleteAction(int item, int pos) {
                // An empty ids string with real positions makes deleteGoods delete this single
                // item.
                deleteGoods(item, pos, "");
            }

            @Override
            public void doItemAction(int item, int pos) {
                if (!tvRight.isSelected()) {
                    // Item taps are debounced. A tap within 500 ms of the last accepted tap is
                    // ignored, so taps at 1000 ms and 1400 ms open one page, while taps at 1000 ms
                    // and 1600 ms open two.
                    long secondTime = System.currentTimeMillis();
                    if (secondTime - firstTime <= DELAYED_TIME) return;
                    firstTime = secondTime;

                    // Only an is_on_sale value of "1" opens the detail page; any other value shows
                    // the off-shelf message.
                    if ("1".equals(list.get(item).getCart_list().get(pos).getGoodsInfo().getIs_on_sale())) {

                        Intent intent = new Intent(context, GoodDetailActivity.class);
                        intent.putExtra("good_id", list.get(item).getCart_list().get(pos).getGoods_id());
                        intent.putExtra("store_id", list.get(item).getStore_id());
                        startActivity(intent);
                    } else {
                        displayMessage(getString(R.string.goods_xiajia));
                    }

                }
            }
        });


        //全选
        tvAllchose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Select-all outside edit mode asks the server to check or uncheck every store.
                // The pid of -1 is not read, because isAllShop true skips the store id lookup.
                if (tvAllchose.isSelected()) {
                    selectMoreGoods(-1, false, true);
                } else {
                    selectMoreGoods(-1, true, true);
                }
            }
        });

        //全选 编辑状态
        tvAllchoseEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Edit-mode select-all toggles the delete mark of every store and item locally. No
                // request is sent until the delete button is pressed.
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

        //去首页
        tv_tohome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Opens MainActivity with currentIndex 0, used from the empty-cart view.
                Intent intent = new Intent(context, MainActivity.class);
                intent.putExtra("currentIndex",0);
                startActivity(intent);
            }
        });

        //删除
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Ids are gathered fresh on each tap from items marked for deletion across all
                // stores, joined with commas and sent in one request. If nothing is marked, a
                // prompt is shown instead.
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
                if (deleteEditData.size() > 0) {
                    deleteGoods(-1, -1, listToStr(deleteEditData));
                } else {
                    displayMessage("请选择商品");
                }

            }
        });
    }


    /**
     * Time of the last accepted item tap. doItemAction compares it with DELAYED_TIME, in
     * milliseconds.
     */
    private long firstTime = 0;
    private final static int DELAYED_TIME = 500;


    /**
     * 改变编辑状态下全选按钮背景
     *
     * @param type 为1时不处理
     */
    private void changeAllChooseIcon(int type) {


        // A type of 1 leaves the button unchanged; any other value recounts. The sum starts at -1,
        // so an empty cart never matches size 0 and the button stays unselected. With 3 stores and
        // 2 marked, 2 does not equal 3, so it is unselected.
        if (type != 1) {
            int sum = -1;
            if (list.size() > 0) {//全部店铺选中才算选中
                sum = 0;
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).isSelectDelete()) {
                        sum++;
                    }

                }
            }
            if (sum == list.size()) {
                tvAllchoseEdit.setSelected(true);
            } else {
                tvAllchoseEdit.setSelected(false);
            }
        }


    }

    /**
     * Cart ids of items marked for deletion, rebuilt by the delete button on each tap.
     */
    private List<String> deleteEditData = new ArrayList<>();

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The base class handles the click first; this method then covers back, edit and
        // settlement.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back://返回
                // The back button is visible only in edit mode, and tapping it leaves edit mode.
                outEdit();
                break;
            case R.id.tv_right://编辑
                if (tvRight.isSelected()) {
                    outEdit();
                } else {
                    inEdit();
                }


                break;
            case R.id.tv_settlement://结算
                // Settlement stops at once when the token check on LoginHelper.getToken holds.
                // Otherwise at least one item must have goods_choose "1". The order screen is
                // started without extras from here.
                if (SomeUtil.isStrNormal(LoginHelper.getToken())) return;
                List<String> stringList = new ArrayList<>();
                if (list != null && list.size() > 0) {
                    stringList.clear();
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getCart_list() != null && list.get(i).getCart_list().size() > 0) {
                            for (int j = 0; j < list.get(i).getCart_list().size(); j++) {
                                if ("1".equals(list.get(i).getCart_list().get(j).getGoods_choose())) {//判断是否勾选
                                    stringList.add(list.get(i).getCart_list().get(j).getCart_id());
                                }
                            }
                        }
                    }
                }

                if (stringList.size() > 0) {
                    startActivity(new Intent(context, ConfirmationOrderActivity.class));
                } else {
                    displayMessage("请选择结算商品");
                }
                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The coupon popup is dismissed so its window does not outlive the fragment.
        if(voucherPopWindow!=null) voucherPopWindow.dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings together with the view; the bound view fields must not
        // be used after this.
        unbinder.unbind();
    }

    /**
     * Returns true while edit mode is on.
     */
    public boolean realBackBtn() {

        return tvRight.isSelected();
    }


    public void outEdit() {
        tvRight.setSelected(false);
        tvRight.setText(getString(R.string.edit));
        ivBack.setVisibility(View.GONE);
        llBootomEdit.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(llBootomEdit, View.GONE);
        llBottomSettle.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(llBottomSettle, View.VISIBLE);
        ll_title_tuijian.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(ll_title_tuijian, View.VISIBLE);

        // Adapter flag false switches rows back to normal mode. The shown recommendations are then
        // refilled from the saved copy.
        cartListViewAdapter.setFlag(false);
        cartListViewAdapter.notifyDataSetChanged();

        cartRecommendData.clear();
        cartRecommendData.addAll(cartRecommendData2);
        cartRecommendAdapter.notifyDataSetChanged();
    }

    public void inEdit() {
        tvRight.setSelected(true);
        tvRight.setText(getString(R.string.cart_finish));
        ivBack.setVisibility(View.VISIBLE);
        llBootomEdit.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(llBootomEdit, View.VISIBLE);
        llBottomSettle.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(llBottomSettle, View.GONE);
        ll_title_tuijian.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(ll_title_tuijian, View.GONE);

        // Adapter flag true switches rows to edit mode, where their checks act on delete marks.
        lfv.setLoadMore(false);
        cartListViewAdapter.setFlag(true);
        cartListViewAdapter.notifyDataSetChanged();

        // Shown recommendations are cleared while editing; cartRecommendData2 keeps them for
        // outEdit.
        cartRecommendData.clear();
        cartRecommendAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        // The refresh indicator is stopped at once. Only the cart reloads here; recommendations do
        // not.
        lfv.stopRefresh(true);
        loadCartData();
    }

    @Override
    public void onLoadMore() {

    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment becomes visible again, both the cart and the recommendations
        // reload.
        if (!hidden) {
            mLoad();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        //返回刷新购物车
        if(AppConfig.isHomeCart){
            AppConfig.isHomeCart=false;
            loadCartData();
        }
    }


    private void loadCartData() {
        Map<String, String> map = new HashMap<>();
        map.put("token", LoginHelper.getToken());
        // The token is masked in the log; only whether one exists is shown.
        LogUtils.e(TAG, "...购物车token:" + (TextUtils.isEmpty(LoginHelper.getToken()) ? "" : "***"));
        dialogShow();
        HttpActionImpl.getInstance().post_ActionLogin(getActivity(), URLAPI.cart_list, map, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String json) {
                dialogDismiss();
                LogUtils.e(TAG, "...购物车:" + json);

                CartListBean cartListBean = JsonUtil.getInstance().jsonObj(json, CartListBean.class);

                // When the response cannot be parsed, the list and the bottom bar are left as they
                // were.
                if (cartListBean == null) return;

                // The list is refilled in place because the adapter holds this same list object.
                list.clear();
                if (cartListBean.getData() != null && cartListBean.getData().getCart_store_list().size() > 0) {
                    list.addAll(cartListBean.getData().getCart_store_list());
                }

                if (list.size() > 0) {
                    // A store is checked only when all its items have goods_choose "1". Items with
                    // "1","1","0" give select 2 against size 3, so the store is unchecked.
                    // Select-all is on only when every store is checked, and is off for an empty
                    // cart.
                    int sum = 0;
                    for (int i = 0; i < list.size(); i++) {
                        //判断店铺是否选中
                        if (list.get(i).getCart_list() != null && list.get(i).getCart_list().size() > 0) {
                            int select = 0;
                            for (int j = 0; j < list.get(i).getCart_list().size(); j++) {
                                if ("1".equals(list.get(i).getCart_list().get(j).getGoods_choose()))//判断商品是否选中
                                    select++;
                            }
                            if (select == list.get(i).getCart_list().size()) {//全部选中商店才被选中
                                list.get(i).setSelect(true);
                            } else {
                                list.get(i).setSelect(false);
                            }


                        } else {
                            list.get(i).setSelect(false);
                        }


                        if (list.get(i).isSelect()) {
                            sum++;
                        }
                    }


                    if (sum == list.size()) {//全部店铺选中才算选中
                        tvAllchose.setSelected(true);
                    } else {
                        tvAllchose.setSelected(false);
                    }
                } else {
                    tvAllchose.setSelected(false);
                }

                LogUtils.e("kkk", "...tvAllchose：" + tvAllchose.isSelected());

                cartListViewAdapter.notifyDataSetChanged();
                // The total comes from the server's total_price; it is not summed from the items
                // here.
                if (cartListBean.getData() != null) tvMoney.setText("¥" + cartListBean.getData().getTotal_price() + "");
                // updateUI shows or hides the bottom bar and recounts the edit-mode select-all
                // button.
                updateUI(cartListBean.getData());
                //更新数据 关闭对话框
                if (inputBuyNumPopupWindow != null && inputBuyNumPopupWindow.isShowing()) {
                    inputBuyNumPopupWindow.dismiss();
                }


            }

            @Override
            public void onLogin(String message) {

                //更新数据 关闭对话框
                if (inputBuyNumPopupWindow != null && inputBuyNumPopupWindow.isShowing()) {
                    inputBuyNumPopupWindow.dismiss();
                }
                dialogDismiss();
                // On a login response or a failure the cart is emptied locally, the total is reset
                // and the bottom bar is hidden.
                updateUI(null);
            }

            @Override
            public void onFailure(String message) {

                //更新数据 关闭对话框
                if (inputBuyNumPopupWindow != null && inputBuyNumPopupWindow.isShowing()) {
                    inputBuyNumPopupWindow.dismiss();
                }
                dialogDismiss();
                updateUI(null);
            }
        });


    }


    /**
     * 更新UI
     */
    private void updateUI(CartListBean.DataBean data) {
        // With data, the bottom bar shows only when at least one store exists. Null data clears
        // the list and resets the total.
        if (data != null) {//有数据
            if (list.size() > 0) {
                llBottom.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(llBottom, View.VISIBLE);
                changeAllChooseIcon(2);
            } else {
                llBottom.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(llBottom, View.GONE);

            }
        } else {//没有数据
            list.clear();
            cartListViewAdapter.notifyDataSetChanged();
            //底部数据隐藏
            tvMoney.setText("¥ 0.00");
            llBottom.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(llBottom, View.GONE);
        }
    }


    /**
     * 用逗号拼接列表
     */
    private String listToStr(List<String> list) {
        StringBuilder stringBuilder = new StringBuilder();

        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                // The isStrNormal check on the builder decides whether a comma goes before each
                // id. When only the empty builder passes it, ids 12 and 15 yield "12,15".
                if (SomeUtil.isStrNormal(stringBuilder.toString())) {
                    stringBuilder.append(list.get(i));
                } else {
                    stringBuilder.append(",");
                    stringBuilder.append(list.get(i));
                }

            }
        }
        return stringBuilder.toString();
    }


    /**
     * 删除购物车商品
     */
    private void deleteGoods(int pid, int cid, String ids) {
        Map<String, String> map = new HashMap<>();
        map.put("token", LoginHelper.getToken());
        // The isStrNormal check on ids chooses the mode. doDeleteAction passes "" with real
        // positions, and the delete button passes -1,-1 with a joined id list, so the indices are
        // read only in the single-item case.
        if (SomeUtil.isStrNormal(ids)) {
            map.put("ids", list.get(pid).getCart_list().get(cid).getCart_id());
        } else {
            map.put("ids", ids);
        }

        LogUtils.e(TAG, "...json:" + new Gson().toJson(map));

        dialogShow();
        HttpActionImpl.getInstance().post_ActionLogin(getActivity(), URLAPI.cart_del_goods, map, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String json) {

                dialogDismiss();
                LogUtils.e(TAG, "...删除 购物车:" + json);
                // The host's handler receives message 1 before the cart is reloaded.
                handler.sendEmptyMessage(1);

                loadCartData();

            }

            @Override
            public void onLogin(String message) {

                dialogDismiss();

                // A login response starts the login flow, and the cart is not reloaded.
                HYHUtil.initLoginSDKAndGoLogin(context);
            }

            @Override
            public void onFailure(String message) {
                dialogDismiss();
                displayMessage(message);

            }
        });
    }


    /**
     * 更新商品数量
     */
    private void updateGoodsCount(int pid, int cid, int type, String number) {
        Map<String, String> map = new HashMap<>();
        map.put("token", LoginHelper.getToken());
        map.put("id", list.get(pid).getCart_list().get(cid).getCart_id());
        map.put("type", String.valueOf(type));
        //1:加,2:减,3:直接修改数量
        if (type == 3) {
            // A num value is sent only for type 3 and only when it is not empty; types 1 and 2
            // send no count.
            if (!TextUtils.isEmpty(number)) {
                map.put("num", number);
            }
        }


        LogUtils.e(TAG, "...json:" + new Gson().toJson(map));

        dialogShow();
        HttpActionImpl.getInstance().post_ActionLogin(getActivity(), URLAPI.cart_update_goods, map, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String json) {

                dialogDismiss();
                LogUtils.e(TAG, "...更新 购物车:" + json);

                // The new count appears only after this reload; the popup, if open, closes there.
                loadCartData();


            }

            @Override
            public void onLogin(String message) {
                //更新数据 关闭对话框
                if (inputBuyNumPopupWindow != null && inputBuyNumPopupWindow.isShowing()) {
                    inputBuyNumPopupWindow.dismiss();
                }

                dialogDismiss();

                HYHUtil.initLoginSDKAndGoLogin(context);
            }

            @Override
            public void onFailure(String message) {

                //更新数据 关闭对话框
                if (inputBuyNumPopupWindow != null && inputBuyNumPopupWindow.isShowing()) {
                    inputBuyNumPopupWindow.dismiss();
                }
                dialogDismiss();


            }
        });
    }

    /**
     * 选择商品
     */
    private void selectGoods(int pid, int cid) {
        Map<String, String> map = new HashMap<>();
        map.put("token", LoginHelper.getToken());
        map.put("id", list.get(pid).getCart_list().get(cid).getCart_id());
        // The item's current goods_choose value is sent as it stands. The resulting checks for the
        // item, its store and select-all come from the reload.
        map.put("goods_choose", list.get(pid).getCart_list().get(cid).getGoods_choose());

        LogUtils.e(TAG, "...json:" + new Gson().toJson(map));

        dialogShow();
        HttpActionImpl.getInstance().post_ActionLogin(getActivity(), URLAPI.cart_select_goods, map, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String json) {

                dialogDismiss();
                LogUtils.e(TAG, "...勾选 购物车:" + json);
                loadCartData();

            }

            @Override
            public void onLogin(String message) {

                dialogDismiss();

                HYHUtil.initLoginSDKAndGoLogin(context);
            }

            @Override
            public void onFailure(String message) {
                dialogDismiss();
                displayMessage(message);

            }
        });
    }


    /**
     * 多选
     *
     * @param selectType 商品选择方式,1=勾选,0=取消勾选
     * @param isAllShop  是否全选全部店铺
     */
    private void selectMoreGoods(int pid, boolean selectType, boolean isAllShop) {
        Map<String, String> map = new HashMap<>();
        map.put("token", LoginHelper.getToken());
        // A choose_type of 1 checks and 0 unchecks. The store_id is omitted when isAllShop is
        // true, so pid is then not read.
        map.put("choose_type", selectType ? "1" : "0");
        if (!isAllShop) {
            map.put("store_id", list.get(pid).getStore_id());
        }


        LogUtils.e(TAG, "...json:" + new Gson().toJson(map));

        dialogShow();
        HttpActionImpl.getInstance().post_ActionLogin(getActivity(), URLAPI.cart_select_more_goods, map, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String json) {

                dialogDismiss();
                LogUtils.e(TAG, "...多选 购物车:" + json);

                loadCartData();

            }

            @Override
            public void onLogin(String message) {

                dialogDismiss();

                HYHUtil.initLoginSDKAndGoLogin(context);
            }

            @Override
            public void onFailure(String message) {
                dialogDismiss();
                displayMessage(message);

            }
        });
    }




    /**
     * 优惠卷弹窗
     */
    private void voucherPopWindow(int pid) {
        // Any open popup is closed, and a new one is built on each call. A store without coupons
        // shows nothing.
        if (voucherPopWindow != null && voucherPopWindow.isShowing()) {
            voucherPopWindow.dismiss();
        }
        voucherData.clear();
        if (list.get(pid).getCoupon_list() != null && list.get(pid).getCoupon_list().size() > 0) {
            voucherData.addAll(list.get(pid).getCoupon_list());

            voucherPopWindow = new GoodsDetailVoucherPopWindow(context, context.getWindow(), null, 2, voucherData, 2);
            voucherPopWindow.setDoActionInterface(new GoodsDetailVoucherPopWindow.DoActionInterface() {
                @Override
                public void doChoseItem(int cid) {
                    // The callback captures pid. Its cid indexes voucherData, which follows the
                    // store's coupon list order because it was copied from that list.
                    doReceiveVoucher(pid, cid);
                }
            });
            voucherPopWindow.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            VdsAgent.showAtLocation((PopupWindow) voucherPopWindow, rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }


    }


    /**
     * 领取优惠卷
     */
    private void doReceiveVoucher(int pid, int cid) {
        Map<String, String> map = new HashMap<>();
        map.put("token", LoginHelper.getToken());
        map.put("coupon_id", list.get(pid).getCoupon_list().get(cid).getCoupon_id());
        map.put("store_id", list.get(pid).getStore_id());


        LogUtils.e(TAG, "...json:" + new Gson().toJson(map));

        dialogShow();
        HttpActionImpl.getInstance().post_ActionLogin(getActivity(), URLAPI.cart_voucher_receive, map, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String json) {

                dialogDismiss();
                LogUtils.e(TAG, "...领取 优惠卷:" + json);
                // Marks the coupon as received in both the store's coupon list and voucherData,
                // then redraws the popup; the cart is not reloaded.
                list.get(pid).getCoupon_list().get(cid).setIs_receive("1");
                voucherData.get(cid).setIs_receive("1");
                voucherPopWindow.notifyCartAdapter(voucherData);


            }

            @Override
            public void onLogin(String message) {

                dialogDismiss();

                HYHUtil.initLoginSDKAndGoLogin(context);
            }

            @Override
            public void onFailure(String message) {
                dialogDismiss();
                displayMessage(message);

            }
        });
    }




    /**
     * 获取推荐
     */
    private void loadRecommend() {
        String token = "";
        // The token query is appended only when the check on the token fails; otherwise
        // recommendations are requested without one.
        if (!SomeUtil.isStrNormal(LoginHelper.getToken())) {
            token = "?token=" + LoginHelper.getToken();
        }
        HttpActionImpl.getInstance().get_ActionLogin(getActivity(), URLAPI.cart_recommend + token, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String json) {
                // Success ends the refresh indicator with true and failure ends it with false, so
                // a pull-to-refresh that reaches this call is closed either way.
                lfv.stopRefresh(true);
                LogUtils.e(TAG, "...购物车推荐:" + json);
                CartRecommendBean cartRecommendBean = JsonUtil.getInstance().jsonObj(json, CartRecommendBean.class);

                if (cartRecommendBean == null) return;
                cartRecommendData.clear();
                cartRecommendData2.clear();
                if (cartRecommendBean.getData().size() > 0) {
                    // In edit mode the shown list stays empty while the saved copy is filled, so
                    // outEdit can display it later.
                    if (!tvRight.isSelected()) {
                        cartRecommendData.addAll(cartRecommendBean.getData());
                    }
                    cartRecommendData2.addAll(cartRecommendBean.getData());
                }
                cartRecommendAdapter.notifyDataSetChanged();
            }

            @Override
            public void onLogin(String message) {

            }

            @Override
            public void onFailure(String e) {

                lfv.stopRefresh(false);
            }
        });


    }


    /**
     * 添加到购物车
     */
    private void doAddCart(int item) {

        Map<String, String> map = new HashMap<>();
        map.put("token", LoginHelper.getToken());
        // Adds one unit using the first spec price entry. If that entry is missing, the catch
        // sends prom_id and spec_key as empty strings.
        map.put("goods_id", cartRecommendData.get(item).getGoodsId());
        map.put("store_id", cartRecommendData.get(item).getStoreId());

        map.put("goods_num", "1");
        try {
            map.put("prom_id", cartRecommendData.get(item).getGoods_spec_price().get(0).getProm_id());
            map.put("spec_key", cartRecommendData.get(item).getGoods_spec_price().get(0).getSpec_item_id());

        } catch (Exception e) {
            map.put("prom_id", "");
            map.put("spec_key", "");
        }

        LogUtils.e(TAG, "...json:" + new Gson().toJson(map));

        dialogShow();
        // This request posts a JSON body and also passes the token as a query parameter.
        HttpActionImpl.getInstance().post_ActionLoginJson(getActivity(), URLAPI.cart_add_goods + "?token=" + LoginHelper.getToken(), map, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String json) {
                dialogDismiss();
                // Success sets isHomeCart, signals the host handler and runs mLoad, which reloads
                // both the cart and the recommendations.
                AppConfig.isHomeCart = true;
                LogUtils.e(TAG, "...添加购物车:" + json);
                displayMessage("添加到购物车成功!");

                handler.sendEmptyMessage(1);

                mLoad();


            }

            @Override
            public void onLogin(String message) {

                dialogDismiss();
                HYHUtil.initLoginSDKAndGoLogin(context);
            }

            @Override
            public void onFailure(String message) {
                dialogDismiss();
                displayMessage(message);

            }
        });
    }


    private InputBuyNumPopupWindow inputBuyNumPopupWindow;

    private InputBuyNumPopupWindow.DoActionInterface doActionInterface;

    /**
     * 编辑数量
     */
    private void doShowEditNum(int item, int pos) {

        // A new popup is created on each call. Its callback captures this item and pos, so a
        // confirm always updates the row that opened it.
        inputBuyNumPopupWindow = new InputBuyNumPopupWindow(context, context.getWindow());

        //每次按当前商品位置重新创建回调
        doActionInterface = new InputBuyNumPopupWindow.DoActionInterface() {
            @Override
            public void doChoseAction(String num) {

                // An empty value acts as cancel. Otherwise a type 3 update is sent, and the popup
                // closes after the reload, a failure or a login response.
                if (TextUtils.isEmpty(num)) {//取消
                    inputBuyNumPopupWindow.dismiss();
                } else {
                    updateGoodsCount(item, pos, 3, num);
                }

            }
        };
        inputBuyNumPopupWindow.setDoActionInterface(doActionInterface);

        inputBuyNumPopupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        VdsAgent.showAtLocation((PopupWindow) inputBuyNumPopupWindow, rootView, Gravity.CENTER, 0, 0);
        // The current count is filled in after the popup is shown.
        inputBuyNumPopupWindow.setNum(list.get(item).getCart_list().get(pos).getGoods_num());
    }

}
