/*
 * Shows a coupon centre screen with a tab strip of coupon categories, a pull-to-refresh coupon
 * list and a banner image. On creation it requests the category list and the banner in parallel.
 * Coupons for the selected tab are fetched only after the categories arrive. Switching tabs,
 * pulling to refresh and returning to the screen fetch that tab again. Tapping a coupon either
 * claims it with a POST and marks it claimed locally, or, if already claimed, opens the new-user
 * page or the coupon's shop. The "from" intent extra, read once, picks the banner type and the
 * is_pregnant query value.
 */
package com.valvavan.nybtc.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.abase.BaseActivity;
import com.valvavan.nybtc.adapter.VoucherCenterRecyclerAdapter;
import com.valvavan.nybtc.constant.URLAPI;
import com.valvavan.nybtc.imageloader.GlideImageLoader;
import com.valvavan.nybtc.myhelper.LoginHelper;
import com.valvavan.nybtc.myhttp.HttpActionImpl;
import com.valvavan.nybtc.myinterfaces.ResponseLoginListener;
import com.valvavan.nybtc.myinterfaces.ResponseSimpleListener;
import com.valvavan.nybtc.util.HYHUtil;
import com.valvavan.nybtc.util.JsonUtil;
import com.valvavan.nybtc.util.LogUtils;
import com.valvavan.nybtc.util.SomeUtil;
import com.valvavan.nybtc.view.HorizontalSlidingTabStrip;
import com.valvavan.nybtc.vo.HomeBannerBean;
import com.valvavan.nybtc.vo.VoucherCenterBean;
import com.valvavan.nybtc.vo.VoucherCenterClasBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.BindView;
import me.leefeng.lfrecyclerview.LFRecyclerView;

/**
 * 优惠券中心Activity
 */
public class VoucherCenterActivity extends BaseActivity {

    @BindView(R.id.lfrv)
    LFRecyclerView lfrv;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.tabs)
    HorizontalSlidingTabStrip tabs;

    private VoucherCenterRecyclerAdapter voucherAdapter;
    /**
     * The adapter holds this same list instance, so it is always cleared and refilled in place
     * rather than reassigned.
     */
    private List<VoucherCenterBean.DataBean> voucherData = new ArrayList<>();
    private String TAG = "voucherCenterActivity";
    /**
     * Stays null until the category request succeeds; loadVoucherData checks this before indexing
     * it.
     */
    private List<VoucherCenterClasBean.DataBean.CouponCatListBean> list_clas;
    /**
     * Filled from list_clas in the same order, so one tab position indexes both lists.
     */
    private List<String> cateNames;
    /**
     * The value 1 adds is_pregnant=1 to the coupon URL; 0 selects banner type 4 and any other
     * value selects type 13.
     */
    private int from = 0;
    /**
     * Index into list_clas of the selected tab, used to build the coupon request.
     */
    private int currentItem = 0;

    /**
     * Keeps the banner entries so the click handler can route using the first one.
     */
    private List<HomeBannerBean.DataBean> customedBannerData = new ArrayList<>();

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText(getString(R.string.VoucherCenter));
    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_seasonfood;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // mInit must run before mListener because mListener attaches callbacks to the adapter that
        // mInit creates.
        super.onCreate(savedInstanceState);
        mInit();
        mLoad();
        mListener();
    }

    private void mInit() {
        // Defaults to 0 when the extra is absent.
        from = getIntent().getIntExtra("from", 0);
        cateNames = new ArrayList<>();

        tabs.setIndicatorHeight(SomeUtil.convertToDp(this, 4));
        tabs.setIndicatorWidth(SomeUtil.convertToDp(this, 38));
        tabs.setUnderlineHeight(0);
        tabs.setParam(true);
        tabs.setDividerColor(getResources().getColor(R.color.transparent));
        tabs.setTextColor(getResources().getColor(R.color.word_color1));
        tabs.setIndicatorColor(getResources().getColor(R.color.main));

        tabs.setActionInterface(new HorizontalSlidingTabStrip.ActionInterface() {
            @Override
            public void doChosePosition(int position) {
                // Reselecting the tab that is already shown does not trigger a request.
                if (currentItem != position) {
                    currentItem = position;
                    loadVoucherData();
                }
            }
        });

        // Each category's coupons arrive in one response, so only refresh is enabled.
        lfrv.setRefresh(true);
        lfrv.setLoadMore(false);
        GridLayoutManager basicLinearLayout = new GridLayoutManager(this, 1);//列数设置为1
        lfrv.setLayoutManager(basicLinearLayout);
        voucherAdapter = new VoucherCenterRecyclerAdapter(this, voucherData);
        lfrv.setAdapter(voucherAdapter);
        lfrv.setBackgroundResource(R.color.cete_left_bg);
    }

    private void mLoad() {
        loadClasData();
        loadCustomedBanner();
    }

    private void mListener() {
        voucherAdapter.setDoActionInterface(new VoucherCenterRecyclerAdapter.DoActionInterface() {
            @Override
            public void doChoseAction(int position) {
                // A coupon is claimable only when its status is "0" and send_ratio, read through
                // SomeUtil.strToInt, is below 100. For example, status "0" with ratio "100" does
                // nothing, and so does any status other than "0" or "1".
                if ("0".equals(voucherData.get(position).getReceive_status()) && SomeUtil.strToInt(voucherData.get(position).getSend_ratio(), 0) < 100) {// 未领取
                    receiveVoucher(position);//领取优惠券
                } else if ("1".equals(voucherData.get(position).getReceive_status())) {// 已领取
                    // A claimed coupon opens the new-user page when use_people is "0" or
                    // coupon_type is "1". Otherwise it opens the shop of its store_id.
                    if ((!TextUtils.isEmpty(voucherData.get(position).getUse_people()) && "0".equals(voucherData.get(position).getUse_people())) || (!TextUtils.isEmpty(voucherData.get(position).getCoupon_type()) && "1".equals(voucherData.get(position).getCoupon_type()))) {
                        Intent intentWebView = new Intent(VoucherCenterActivity.this, NewHandOnlyUseActivity.class);// 跳新手专享
                        startActivity(intentWebView);
                    } else {// 跳店铺
                        Intent intent = new Intent(VoucherCenterActivity.this, ShopActivity.class);
                        // Appending "" passes the store id as a String extra.
                        intent.putExtra("shop_id", voucherData.get(position).getStore_id() + "");
                        startActivity(intent);
                    }
                }
            }

            @Override
            public void doAddAction(int position) {
            }
        });

        lfrv.setLFRecyclerViewListener(new LFRecyclerView.LFRecyclerViewListener() {
            @Override
            public void onRefresh() {
                // Refreshing reloads the currently selected tab.
                loadVoucherData();
            }

            @Override
            public void onLoadMore() {
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloading here refreshes each coupon's claim status after the user returns from another
        // screen.
        loadVoucherData();
    }

    //加载优惠券列表
    private void loadVoucherData() {
        // Before categories load, or if none came back, a refresh only stops the spinner.
        if (list_clas == null || list_clas.isEmpty()) {// 分类尚未加载
            lfrv.stopRefresh(true);
            return;
        }
        dialogShow();
        // Clearing before the request keeps the previous tab's coupons from showing. If the
        // request fails, the list stays empty.
        voucherData.clear();
        voucherAdapter.notifyDataSetChanged();
        String url = "";
        // An empty cat_id omits the cat_id parameter. When SomeUtil.isStrNormal is true for the
        // token, no token parameter is sent. For example, with a token the check rejects, cat_id
        // "5" and from=1, the URL ends "?token=T&cat_id=5&is_pregnant=1". With from=0, is_pregnant
        // is sent with an empty value.
        if (TextUtils.isEmpty(list_clas.get(currentItem).getCat_id())) {
            url = SomeUtil.isStrNormal(LoginHelper.getToken()) ? URLAPI.index_coupon_list + "?is_pregnant=" + (from == 1 ? from + "" : "") : URLAPI.index_coupon_list + "?token=" + LoginHelper.getToken() + "&is_pregnant=" + (from == 1 ? from + "" : "");
        } else {
            url = SomeUtil.isStrNormal(LoginHelper.getToken()) ? URLAPI.index_coupon_list + "?cat_id=" + list_clas.get(currentItem).getCat_id() + "&is_pregnant=" + (from == 1 ? from + "" : "") : URLAPI.index_coupon_list + "?token=" + LoginHelper.getToken() + "&cat_id=" + list_clas.get(currentItem).getCat_id() + "&is_pregnant=" + (from == 1 ? from + "" : "");
        }
        HttpActionImpl.getInstance().get_ActionLogin(this, url, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String resultString) {
                dialogDismiss();
                lfrv.stopLoadMore();
                lfrv.stopRefresh(true);
                LogUtils.e(TAG, "...优惠券:" + resultString);
                // This local variable shadows the field, which is why the field is reached through
                // VoucherCenterActivity.this below.
                VoucherCenterBean voucherData = JsonUtil.getInstance().jsonObj(resultString, VoucherCenterBean.class);
                // An unparsable or empty response shows the empty view instead of the list.
                if (voucherData != null && voucherData.getData() != null && voucherData.getData().size() > 0) {
                    VoucherCenterActivity.this.voucherData.addAll(voucherData.getData());
                    voucherAdapter.notifyDataSetChanged();
                    llEmpty.setVisibility(View.GONE);
                } else {
                    llEmpty.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onLogin(String msg) {
                dialogDismiss();
                // A response that requires login starts the login flow and closes this screen.
                HYHUtil.initLoginSDKAndGoLogin(mContext);// 登录SDK
                finish();
            }

            @Override
            public void onFailure(String msg) {
                dialogDismiss();
                lfrv.stopRefresh(false);
                displayMessage(msg);
                // The field is created at construction, so in practice this shows the empty view
                // whenever no coupons are held.
                if (VoucherCenterActivity.this.voucherData == null || VoucherCenterActivity.this.voucherData.size() <= 0) {
                    llEmpty.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void loadClasData() {
        // On success with categories, this dialog is not dismissed here. The call to
        // loadVoucherData shows it again and its callbacks dismiss it.
        dialogShow();
        HttpActionImpl.getInstance().get_Action(this, URLAPI.coupon_cat_list, false, new ResponseSimpleListener() {
            @Override
            public void onSuccess(String resultString) {
                VoucherCenterClasBean voucherClas = JsonUtil.getInstance().jsonObj(resultString, VoucherCenterClasBean.class);
                if (voucherClas != null && voucherClas.getData() != null && voucherClas.getData().getCoupon_cat_list() != null && voucherClas.getData().getCoupon_cat_list().size() > 0) {
                    tabs.setVisibility(View.VISIBLE);
                    llEmpty.setVisibility(View.GONE);
                    list_clas = voucherClas.getData().getCoupon_cat_list();
                    for (int i = 0; i < list_clas.size(); i++) {
                        cateNames.add(list_clas.get(i).getCat_name());
                    }

                    // Each category load resets the selection to the first tab before the names
                    // are given to the strip.
                    currentItem = 0;
                    tabs.setCurrentItem(currentItem);
                    tabs.setNotifyDataSetChanged(cateNames);

                    // This is the first coupon fetch; it can run only now that list_clas is set.
                    loadVoucherData();
                } else {
                    dialogDismiss();
                    // With no categories, the tab strip is hidden and only the empty view is
                    // shown.
                    tabs.setVisibility(View.GONE);
                    llEmpty.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(String msg) {
                dialogDismiss();
                displayMessage(msg);
            }
        });
    }

    //领取优惠券
    private void receiveVoucher(final int position) {
        Map<String, String> params = new HashMap<>();
        params.put("token", LoginHelper.getToken());
        // Reads the coupon at the tapped position. The success handler below updates that same
        // position.
        params.put("coupon_id", voucherData.get(position).getCoupon_id());
        dialogShow();
        HttpActionImpl.getInstance().post_ActionLogin(this, URLAPI.index_coupon_receive, params, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String resultString) {
                dialogDismiss();
                LogUtils.e(TAG, "...领取优惠券:" + resultString);
                // Only the success callback is checked and the body is not parsed. The row is
                // marked claimed locally, without reloading, so the next tap takes the claimed
                // branch.
                voucherData.get(position).setReceive_status("1");
                voucherAdapter.notifyDataSetChanged();
            }

            @Override
            public void onLogin(String msg) {
                dialogDismiss();
                // Unlike the list request, a login prompt here leaves the screen open.
                HYHUtil.initLoginSDKAndGoLogin(mContext);// 登录SDK
            }

            @Override
            public void onFailure(String msg) {
                dialogDismiss();
                displayMessage(msg);
            }
        });
    }

    private void loadCustomedBanner() {
        String bannerURL = "";
        // With from 0 the banner type is 4; with any other value it is 13.
        if (from == 0) {
            bannerURL = URLAPI.index_banner + "?type=4";
        } else {
            bannerURL = URLAPI.index_banner + "?type=13";
        }
        HttpActionImpl.getInstance().get_Action(this, bannerURL, false, new ResponseSimpleListener() {
            @Override
            public void onSuccess(String resultString) {
                LogUtils.e(TAG, "...热门定制banner:" + resultString);
                HomeBannerBean bannerBean = JsonUtil.getInstance().jsonObj(resultString, HomeBannerBean.class);
                // A response without data leaves the previous banner and click handler in place.
                if (bannerBean != null && bannerBean.getData() != null) {
                    customedBannerData.clear();
                    if (bannerBean.getData().size() > 0) {
                        customedBannerData.addAll(bannerBean.getData());
                        // Only the first banner entry is displayed and used for routing.
                        GlideImageLoader.getInstance().displayImage(VoucherCenterActivity.this, bannerBean.getData().get(0).getAdCode(), iv, false, 0, 0);
                        iv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Reads customedBannerData when tapped, so a later successful
                                // banner load changes where the tap leads.
                                HYHUtil.bannerRouter(mContext, customedBannerData.get(0).getAdInnerType(), customedBannerData.get(0).getAdInnerId(), customedBannerData.get(0).getAdLink());
                            }
                        });
                    } else {
                        // An empty banner list shows the default icon. Any click listener set by
                        // an earlier response stays attached.
                        iv.setImageResource(R.mipmap.icon_default);
                    }
                }
            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }
}
