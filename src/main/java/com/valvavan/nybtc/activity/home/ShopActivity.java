/*
 * Shows one shop's page. On creation it reads the shop id, sizes the collapsing header, and stacks
 * five tab fragments in one container, keeping only the selected one visible. It then requests the
 * shop details plus two category lists. The details fill the header, the follow button, and the
 * home fragment's banner and coupons. The category lists are prefetched quietly and cached, so a
 * later tap on a bottom button either uses the cache at once or fetches with a progress dialog and
 * then opens the result. Follow state lives in both the button's selected flag and
 * shopDetailBean's is_focus, and follow requests, the detail screen's callback and detail reloads
 * keep them in step.
 */
package com.valvavan.nybtc.activity.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.abase.BaseActivity;
import com.valvavan.nybtc.activity.browser.BrowserActivity;
import com.valvavan.nybtc.activity.search.HomeSearchActivity;
import com.valvavan.nybtc.application.MyApplication;
import com.valvavan.nybtc.constant.URLAPI;
import com.valvavan.nybtc.fragment.ShopAddNewFragment;
import com.valvavan.nybtc.fragment.ShopCustomFragment;
import com.valvavan.nybtc.fragment.ShopGoodFragment;
import com.valvavan.nybtc.fragment.ShopHomeFragment;
import com.valvavan.nybtc.imageloader.GlideImageLoader;
import com.valvavan.nybtc.myhelper.LoginHelper;
import com.valvavan.nybtc.myhttp.HttpActionImpl;
import com.valvavan.nybtc.myinterfaces.AppBarStateChangeListener;
import com.valvavan.nybtc.myinterfaces.ResponseLoginListener;
import com.valvavan.nybtc.myinterfaces.ResponseSimpleListener;
import com.valvavan.nybtc.newpage.F;
import com.valvavan.nybtc.newpage.bean.response.BaseResponse;
import com.valvavan.nybtc.newpage.module.community.posts.list.PostsListFragment2;
import com.valvavan.nybtc.newpage.util.RetrofitUtil;
import com.valvavan.nybtc.util.CommonMethodBusinessUtils;
import com.valvavan.nybtc.util.CommonUtil;
import com.valvavan.nybtc.util.JsonUtil;
import com.valvavan.nybtc.util.LogUtils;
import com.valvavan.nybtc.util.StatusBarutils;
import com.valvavan.nybtc.view.GoodsDetailMorePopWindow;
import com.valvavan.nybtc.view.ShopCustomClaPopupWindow;
import com.valvavan.nybtc.vo.ShopCustomClassicBean;
import com.valvavan.nybtc.vo.ShopDetailBean;
import com.valvavan.nybtc.vo.ShopGoodsClaBean;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements the category popup's choice callback (doChoseAction) and ShopDetailActivity's follow
 * callback (followchangestatus), so both can report back to this screen.
 */
public class ShopActivity extends BaseActivity implements ShopCustomClaPopupWindow.DoActionInterface, ShopDetailActivity.FollowChangeStatus {

    @BindView(R.id.iv_topbg)
    ImageView ivTopbg;
    @BindView(R.id.iv_back)
    TextView ivBack;
    @BindView(R.id.iv_msg)
    TextView ivMsg;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_shoppic)
    ImageView ivShoppic;
    @BindView(R.id.tv_numfllow)
    TextView tvNumfllow;
    LinearLayout llBootom;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    TextView tvBottom1;
    @BindView(R.id.tv_bottom2)
    TextView tvBottom2;
    RelativeLayout rlBottom3;
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    @BindView(R.id.rbtn_home)
    RadioButton rbtnHome;
    @BindView(R.id.rbtn_goods)
    RadioButton rbtnGoods;
    @BindView(R.id.rbtn_addnew)
    RadioButton rbtnAddnew;
    @BindView(R.id.rbtn_custom)
    RadioButton rbtnCustom;
    @BindView(R.id.rbtn_dynamic)
    RadioButton rbtn_dynamic;
    @BindView(R.id.ll_bar)
    LinearLayout llBar;
    @BindView(R.id.rl_titletop)
    RelativeLayout rlTitletop;
    CollapsingToolbarLayout collapsingToolbar;
    @BindView(R.id.abl)
    AppBarLayout abl;
    @BindView(R.id.fl)
    FrameLayout fl;
    CoordinatorLayout cl;
    @BindView(R.id.v_statusbarh)
    View vStatusbarh;
    @BindView(R.id.btn_fllow)
    Button btnFllow;
    /**
     * Taken from the "shop_id" extra, or set to "0" by mInit when that extra is empty. Every
     * request URL here is built from it, and it is passed on to the search, detail, goods and
     * category screens.
     */
    private String shopid;
    /**
     * Index of the visible tab, from 0 to 4, shared by modearray and fragments; qiChangeMode is
     * the only place that changes it.
     */
    private int currentPosition = 0;
    /**
     * Replaced wholesale by each mLoad success, and patched in place (is_focus only) by follow
     * actions and followchangestatus.
     */
    private ShopDetailBean shopDetailBean;
    private ShopCustomClaPopupWindow shopCustomClaPopupWindow;
    /**
     * Cached second-level custom categories. When it is null or empty, getCustomType2 fetches
     * again; otherwise it reuses the list. The popup receives this same list, and doChoseAction
     * indexes into it.
     */
    private List<ShopCustomClassicBean.DataBean.SecondCateListBean> listcus;
    /**
     * Parallel to fragments: the same index names the same tab, in the order home, goods, new,
     * custom, dynamic. The radio switch in mListener uses that same order.
     */
    private RadioButton[] modearray;
    private Fragment[] fragments;
    private ShopHomeFragment shopHomeFragment;
    private ShopGoodFragment shopGoodFragment;
    private ShopAddNewFragment shopAddNewFragment;
    private ShopCustomFragment shopCustomFragment;
    private GoodsDetailMorePopWindow morePopWindow;
    /**
     * Cached goods categories, set only when a response carries non-empty data; while it stays
     * null, each getGoodsType call requests again.
     */
    private ShopGoodsClaBean shopGoodsClaBean;

    private PostsListFragment2 postFragment;

    /**
     * ShopDetailActivity calls this after a follow change: 1 means followed and any other value
     * means not followed. It updates the button and patches is_focus locally without reloading. If
     * shopDetailBean or its data is still null, the catch builds a minimal bean holding only the
     * flag, so later reads of getData() still see the status.
     */
    @Override
    public void followchangestatus(int sttus) {
        if (sttus == 1) {
            followStatus(true);
        } else {
            followStatus(false);
        }
        //局部刷新
        try {
            shopDetailBean.getData().setIs_focus(sttus);
        } catch (Exception e) {
            shopDetailBean = new ShopDetailBean();
            ShopDetailBean.DataBean dataBean = new ShopDetailBean.DataBean();
            dataBean.setIs_focus(sttus);
            shopDetailBean.setData(dataBean);
        }

    }

    /**
     * Returns shopid as normalized by mInit, so it is "0" rather than empty when the launching
     * intent carried no id.
     */
    public String getShopid(){
        return shopid;
    }

    /**
     * mInit must run first: it sets shopid, used by every request URL, and creates
     * shopHomeFragment, which mLoad's callback fills. The two category calls pass true, so they
     * only prefetch, with no dialog, popup or message.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInit();
        mListener();
        mLoad();
        getCustomType2(true);
        getGoodsType(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_shop;
    }



    private void mInit() {
        // Same key that toActivity writes.
        shopid =  getIntent().getStringExtra("shop_id");
        // The header height is the value CommonUtil derives from the pair 103 and 375, plus the
        // status bar height, so the title area extends under the status bar. vStatusbarh gets the
        // status bar height alone as a spacer.
        int bgheigh = CommonUtil.getWidthForScreen(new SoftReference<>(this), null, new SoftReference<>(103f), new SoftReference<>(375f));
        int statusbarH = StatusBarutils.getStatusBarH(new SoftReference<>(this));
        CollapsingToolbarLayout.LayoutParams layoutParams = new CollapsingToolbarLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, bgheigh + statusbarH);
        rlTitletop.setLayoutParams(layoutParams);
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(0, statusbarH);
        vStatusbarh.setLayoutParams(layoutParams1);

        // The order must match the fragments array and the case indexes in mListener, or a tab
        // would bold one button and show another fragment.
        modearray = new RadioButton[]{rbtnHome, rbtnGoods, rbtnAddnew, rbtnCustom, rbtn_dynamic};

        shopHomeFragment = new ShopHomeFragment();
        shopGoodFragment = new ShopGoodFragment();
        shopAddNewFragment = new ShopAddNewFragment();
        shopCustomFragment = new ShopCustomFragment();
        // An empty id becomes "0". Otherwise Integer.valueOf needs shopid to be decimal integer
        // text ("12" gives 12); other text throws NumberFormatException here in onCreate.
        if(TextUtils.isEmpty(shopid)){
            shopid = "0";
            postFragment = PostsListFragment2.newInstance(Integer.valueOf("0"));
        }else {
            postFragment = PostsListFragment2.newInstance(Integer.valueOf(shopid));
        }

        fragments = new Fragment[]{shopHomeFragment, shopGoodFragment, shopAddNewFragment, shopCustomFragment,postFragment};
        // All five fragments are added to R.id.fl once and all hidden. After this, switching tabs
        // only toggles visibility, so each fragment keeps its views and loaded data.
        // commitAllowingStateLoss does not throw if the state was already saved.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.fl, shopHomeFragment);
        fragmentTransaction.add(R.id.fl, shopGoodFragment);
        fragmentTransaction.add(R.id.fl, shopAddNewFragment);
        fragmentTransaction.add(R.id.fl, shopCustomFragment);
        fragmentTransaction.add(R.id.fl, postFragment);
        fragmentTransaction.hide(shopHomeFragment);
        fragmentTransaction.hide(shopGoodFragment);
        fragmentTransaction.hide(shopAddNewFragment);
        fragmentTransaction.hide(shopCustomFragment);
        fragmentTransaction.hide(postFragment);
        fragmentTransaction.commitAllowingStateLoss();
        // isfirst=true only shows fragments[0] and bolds the home button, in a second transaction
        // after the one above.
        qiChangeMode(true, 0);
    }

    private void mListener() {
        // Expanded uses a transparent bar, a white back icon and tabs with top icons. Collapsed
        // uses a white bar, the other back icon, flipped pressed/selected states on search and
        // message, and text-only tabs. The intermediate state resets the bar like expanded but
        // leaves the tab icons as they were.
        abl.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.EXPANDED) {
                    //展开状态
                    llBar.setBackgroundResource(R.color.transparent);
                    ivBack.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_back_white, 0, 0, 0);
                    tvSearch.setPressed(false);
                    ivMsg.setSelected(false);
                    qiChangeModeStyle(false);
                } else if (state == State.COLLAPSED) {
                    //折叠状态
                    llBar.setBackgroundResource(R.color.white);
                    ivBack.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_back_, 0, 0, 0);
                    tvSearch.setPressed(true);
                    ivMsg.setSelected(true);
                    qiChangeModeStyle(true);
                } else {
                    //中间状态
                    llBar.setBackgroundResource(R.color.transparent);
                    ivBack.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_back_white, 0, 0, 0);
                    tvSearch.setPressed(false);
                    ivMsg.setSelected(false);
                }
            }
        });
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Maps each radio id to a tab index from 0 to 4; isfirst=false lets qiChangeMode
                // hide the old fragment before showing the new one.
                switch (i) {
                    case R.id.rbtn_home:
                        qiChangeMode(false, 0);
                        break;
                    case R.id.rbtn_goods:
                        qiChangeMode(false, 1);
                        break;
                    case R.id.rbtn_addnew:
                        qiChangeMode(false, 2);
                        break;
                    case R.id.rbtn_custom:
                        qiChangeMode(false, 3);
                        break;
                    case R.id.rbtn_dynamic:
                        qiChangeMode(false, 4);
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The base handling runs before the id switch below.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_search:
                Intent intent = new Intent(this, HomeSearchActivity.class);
                // HomeSearchActivity reads these two extras.
                intent.putExtra("fromtag", 1);
                intent.putExtra("shopid", shopid);
                startActivity(intent);
                break;
            case R.id.tv_bottom1:
                // Both bottom buttons pass false: show a dialog if nothing is cached, report empty
                // or failed results, and open the categories.
                getGoodsType(false);
                break;
            case R.id.tv_bottom2:

                getCustomType2(false);
                break;
            case R.id.rl_bottom3:

                // Chat opens only after details have loaded with a non-empty co_receive_group;
                // before that the tap does nothing.
                if (shopDetailBean != null && shopDetailBean.getData() != null
                        && !TextUtils.isEmpty(shopDetailBean.getData().getCo_receive_group())) {
                    //去共性聊天
                    CommonMethodBusinessUtils.doChart(this, null, shopDetailBean.getData().getCo_receive_group());
                }

                break;
            case R.id.iv_msg:
                doMore();
                break;
            case R.id.btn_fllow:
                //关注
                followShop();
                break;
            case R.id.tv_name:
                // shopDetailBean may still be null here if mLoad has not returned. The static
                // listener is set after startActivity so ShopDetailActivity can call
                // followchangestatus on this instance.
                Intent intent2 = new Intent(this, ShopDetailActivity.class);
                intent2.putExtra("shopid",shopid);
                intent2.putExtra("shopinfo",shopDetailBean);
                startActivity(intent2);
                ShopDetailActivity.setFollowChangeStatusListener(this);
                break;
        }

    }


    /**
     * With isfirst, it only shows currentPosition, since mInit left everything hidden. Otherwise,
     * for example with current 0 and target 2: tab 0 goes normal, fragments[0] is hidden, current
     * becomes 2, tab 2 goes bold and fragments[2] is shown. When the target equals the current
     * tab, an empty transaction is still committed.
     */
    private void qiChangeMode(boolean isfirst, int targetPosition) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (isfirst) {
            modearray[currentPosition].setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            fragmentTransaction.show(fragments[currentPosition]);
        } else {
            if (currentPosition != targetPosition) {
                modearray[currentPosition].setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                //隐藏当前
                fragmentTransaction.hide(fragments[currentPosition]);
                currentPosition = targetPosition;
                modearray[currentPosition].setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                //展示新Fragment
                fragmentTransaction.show(fragments[currentPosition]);
            }
        }
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * true removes every tab's top drawable (collapsed bar); false restores each tab's selector
     * drawable (expanded bar).
     */
    private void qiChangeModeStyle(boolean norml) {
        if (norml) {
            rbtnHome.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            rbtnGoods.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            rbtnAddnew.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            rbtnCustom.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            rbtn_dynamic.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            rbtnHome.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.selector_shop_home, 0, 0);
            rbtnGoods.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.selector_shop_goods, 0, 0);
            rbtnAddnew.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.selector_shop_new, 0, 0);
            rbtnCustom.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.selector_shop_custom, 0, 0);
            rbtn_dynamic.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.selector_shop_dynamic, 0, 0);
        }
    }

    /**
     * The popup is created once and registered with this activity as its action interface. It is
     * shown only when listcus has items, anchored at the bottom center of llRoot and raised by
     * 45dp converted to pixels. qiAddData then hands it the same list instance that doChoseAction
     * reads.
     */
    private void showPopuwindow() {
        if (shopCustomClaPopupWindow == null) {
            shopCustomClaPopupWindow = new ShopCustomClaPopupWindow(this);
            shopCustomClaPopupWindow.setDoActionInterface(this);
            if (listcus == null) {
                listcus = new ArrayList<>();
            }
        }
        if (listcus != null && listcus.size() > 0) {
            int bottomH = CommonUtil.dip2px(new SoftReference<>(this), new SoftReference<>(45f));
            shopCustomClaPopupWindow.showAtLocation(llRoot, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, bottomH);
            shopCustomClaPopupWindow.qiAddData(listcus);
        }

    }

    /**
     * position indexes listcus, the list the popup was filled from. An empty link opens
     * ShopGoodsActivity with the category's name and id and the shop id; otherwise BrowserActivity
     * loads the link.
     */
    @Override
    public void doChoseAction(int position) {
        if (TextUtils.isEmpty(listcus.get(position).getLink())) {
            Intent intent = new Intent(this, ShopGoodsActivity.class);
            intent.putExtra("title", listcus.get(position).getCate_name());
            intent.putExtra("store_cat_id2", listcus.get(position).getId());
            intent.putExtra("shopid", shopid);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, BrowserActivity.class);
            intent.putExtra("title", listcus.get(position).getCate_name());
            intent.putExtra("url", listcus.get(position).getLink());
            startActivity(intent);
        }

    }

    /**
     * Acts as a toggle: a second tap while it is showing just dismisses it.
     */
    private void doMore() {
        if (morePopWindow != null && morePopWindow.isShowing()) {
            morePopWindow.dismiss();
            return;
        }
        if (morePopWindow == null) {
            morePopWindow = new GoodsDetailMorePopWindow(this, getWindow());
            // measure(0, 0) runs only when the popup is first created, so the content width below
            // is known before the first show.
            morePopWindow.getContentView().measure(0, 0);
        }
        int morelength = morePopWindow.getContentView().getMeasuredWidth();
        int offcet = CommonUtil.dip2px(new SoftReference<>(this), new SoftReference<>(2f));
        // The x offset moves the popup's left edge left of the anchor's left edge, so its right
        // edge sits offcet inside the anchor's right edge. For example, with width 300, anchor 60
        // and offcet 6 px, x = -246, and the right edge lands 54 px past the anchor's left edge.
        morePopWindow.showAsDropDown(ivMsg, -(morelength - ivMsg.getWidth()) - offcet, 0);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both popups are dismissed and dropped so their windows do not outlive the activity.
        if (shopCustomClaPopupWindow != null) {
            shopCustomClaPopupWindow.dismiss();
            shopCustomClaPopupWindow = null;
        }
        if (morePopWindow != null) {
            morePopWindow.dismiss();
            morePopWindow = null;
        }
    }

    /**
     * 处理关注状态
     */
    private void followStatus(boolean isfollow) {
        if (isfollow) {
            btnFllow.setSelected(true);
            btnFllow.setText(getString(R.string.Followed));
            //至为已关注
        } else {
            //至为未关注
            btnFllow.setSelected(false);
            btnFllow.setText(getString(R.string.addFollow));

        }
    }

    /**
     * 请求商店详情数据
     */
    private void mLoad() {
        // The URL comes from the store_detail template with shopid and the login token. Every
        // callback dismisses the dialog, whether it was shown by followShop's onComplete or not
        // shown at all on the first load. onLogin hands control to MyApplication's reLogin.
        HttpActionImpl.getInstance().get_ActionLogin(this, String.format(URLAPI.store_detail, shopid, LoginHelper.getToken()), false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e("kkk", "...shop详情.result:" + result);
                dialogDismiss();
                // The parsed bean replaces any locally patched one, so the server's is_focus wins
                // after every reload. If parsing yields null or no data, nothing on screen changes
                // and no message appears.
                shopDetailBean = JsonUtil.getInstance().jsonObj(result, ShopDetailBean.class);
                if (shopDetailBean != null && shopDetailBean.getData() != null) {
                    GlideImageLoader.getInstance().displayImageSetDefImg(ShopActivity.this, shopDetailBean.getData().getStore_banner(), ivTopbg, false, R.mipmap.icon_def_rect);
                    LogUtils.e("kkk", "...店铺图片:" + shopDetailBean.getData().getStore_logo());
                    GlideImageLoader.getInstance().displayImage(ShopActivity.this, shopDetailBean.getData().getStore_logo(), ivShoppic, false, 3, 0);
                    if (TextUtils.isEmpty(shopDetailBean.getData().getStore_name())) {
                        // INVISIBLE rather than GONE keeps the name's space in the header when the
                        // name is empty.
                        tvName.setVisibility(View.INVISIBLE);
                    } else {
                        tvName.setVisibility(View.VISIBLE);
                        tvName.setText(shopDetailBean.getData().getStore_name());
                    }

                    tvNumfllow.setText(getString(R.string.ShopFllow, CommonUtil.getFormatStr(shopDetailBean.getData().getStore_focus_on(), "0")));
                    // Only 0 counts as not followed; any other value shows the button as followed.
                    if (shopDetailBean.getData().getIs_focus() == 0) {
                        //未关注状态
                        followStatus(false);
                    } else {
                        //已关注状态
                        followStatus(true);
                    }
                    // Fills the home fragment added in mInit, which is why mInit has to run before
                    // this callback can arrive.
                    shopHomeFragment.initBannerAndCoupons(shopDetailBean.getData().getCoupon_list(), shopDetailBean.getData().getStore_mobile_banner());
                }
            }

            @Override
            public void onLogin(String message) {
                dialogDismiss();
                MyApplication.getInstance().reLogin(ShopActivity.this);
            }

            @Override
            public void onFailure(String errorMsg) {
                dialogDismiss();
                displayMessage(errorMsg);
            }
        });


    }

    /**
     * 商店分类
     */
    private void getCustomType2(final boolean isFirst) {
        // A dialog appears only for a user tap with no cache. The prefetch from onCreate never
        // shows one, yet its callbacks still call dialogDismiss.
        if (!isFirst) {
            if (listcus == null || listcus.size() == 0) {
                dialogShow();
            }
        }
        // Fetches only when nothing is cached; otherwise the cached list goes straight to the
        // popup.
        if (listcus == null || listcus.size() == 0) {
            HttpActionImpl.getInstance().get_Action(this, String.format(URLAPI.self_cate2, shopid), false, new ResponseSimpleListener() {
                @Override
                public void onSuccess(String result) {
                    dialogDismiss();
                    ShopCustomClassicBean shopCustomClassicBean = JsonUtil.getInstance().jsonObj(result, ShopCustomClassicBean.class);
                    if (shopCustomClassicBean != null && shopCustomClassicBean.getData() != null) {
                        // The bottom button takes the top-level category name even on the
                        // prefetch, as long as the response has data.
                        tvBottom2.setText(shopCustomClassicBean.getData().getCate_name());
                        if (shopCustomClassicBean.getData().getSecond_cate_list().size() > 0) {
                            if (listcus == null) {
                                listcus = new ArrayList<>();
                            } else if (listcus.size() > 0) {
                                listcus.clear();
                            }
                            listcus.addAll(shopCustomClassicBean.getData().getSecond_cate_list());
                            // The popup opens only for a user tap; the prefetch just fills the
                            // cache.
                            if (!isFirst) {
                                showPopuwindow();
                            }
                        } else {
                            if (!isFirst) {
                                displayMessage("暂无分类");
                            }
                        }
                    } else {
                        if (!isFirst) {
                            displayMessage("暂无分类");
                        }
                    }

                }

                @Override
                public void onFailure(String errorMsg) {
                    dialogDismiss();
                    if (!isFirst) {
                        displayMessage(errorMsg);
                    }
                }
            });
        } else {
            showPopuwindow();
        }

    }

    /**
     * Follows the same cache-or-fetch pattern as getCustomType2, but the result opens
     * ShopGoodsClaActivity with the whole bean instead of a popup. The arguments 0 and 1 are fixed
     * parts of the category-list URL.
     */
    private void getGoodsType(final boolean isFirst) {

        if (!isFirst) {
            if (shopGoodsClaBean == null) {
                dialogShow();
            }
        }
        if (shopGoodsClaBean == null) {
            //获取数据
            HttpActionImpl.getInstance().get_Action(this, String.format(URLAPI.store_category_list, shopid, 0, 1), false, new ResponseSimpleListener() {
                @Override
                public void onSuccess(String result) {
                    dialogDismiss();
                    // This local shadows the field, which is why the cache assignment and the
                    // extra below go through ShopActivity.this.
                    ShopGoodsClaBean shopGoodsClaBean = JsonUtil.getInstance().jsonObj(result, ShopGoodsClaBean.class);
                    if (shopGoodsClaBean != null && shopGoodsClaBean.getData() != null && shopGoodsClaBean.getData().size() > 0) {
                        ShopActivity.this.shopGoodsClaBean = shopGoodsClaBean;
                        if (!isFirst) {
                            Intent intent = new Intent(ShopActivity.this, ShopGoodsClaActivity.class);
                            intent.putExtra("shopid", shopid);
                            intent.putExtra("data", ShopActivity.this.shopGoodsClaBean);
                            startActivity(intent);
                        }
                    } else {
                        if (!isFirst) {
                            displayMessage("暂无分类");
                        }
                    }

                }

                @Override
                public void onFailure(String errorMsg) {
                    dialogDismiss();
                    if (!isFirst) {
                        displayMessage(errorMsg);
                    }
                }
            });
        } else {
            Intent intent = new Intent(this, ShopGoodsClaActivity.class);
            intent.putExtra("shopid", shopid);
            intent.putExtra("data", shopGoodsClaBean);
            startActivity(intent);
        }


    }

    /**
     * 关注或取消关注
     */
    private void followShop() {
        dialogShow();
        if (btnFllow.isSelected()) {
            //关注，点击取消关注
            RetrofitUtil.getService().unfollowUser(LoginHelper.getToken(),shopid)
                    .compose(F.checkToken(this))
                    .filter(response -> response.getCode() == 0)
                    .compose(F.ioToMain())
                    .subscribe(new Observer<BaseResponse>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(BaseResponse response) {
                            followStatus(false);
                            try {
                                shopDetailBean.getData().setIs_focus(0);
                            } catch (Exception e) {
                                shopDetailBean = new ShopDetailBean();
                                ShopDetailBean.DataBean dataBean = new ShopDetailBean.DataBean();
                                dataBean.setIs_focus(0);
                                shopDetailBean.setData(dataBean);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            dialogDismiss();
                        }

                        // Replaces the follow dialog with a fresh one that mLoad's callbacks
                        // dismiss, then reloads the details so the follower count matches. onError
                        // only dismisses, with no reload.
                        @Override
                        public void onComplete() {
                            dialogDismiss();
                            dialogShow();
                            mLoad();
                        }
                    });
        } else {
            //点击关注
            RetrofitUtil.getService().followUser(LoginHelper.getToken(),Integer.valueOf(shopid), 2)
                    .compose(F.checkToken(this))
                    .filter(response -> response.getCode() == 0)
                    .compose(F.ioToMain())
                    .subscribe(new Observer<BaseResponse>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(BaseResponse response) {
                            followStatus(true);
                            try {
                                shopDetailBean.getData().setIs_focus(1);
                            } catch (Exception e) {
                                shopDetailBean = new ShopDetailBean();
                                ShopDetailBean.DataBean dataBean = new ShopDetailBean.DataBean();
                                dataBean.setIs_focus(1);
                                shopDetailBean.setData(dataBean);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            dialogDismiss();
                        }

                        @Override
                        public void onComplete() {
                            dialogDismiss();
                            dialogShow();
                            mLoad();
                        }
                    });
        }

    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

  /**
   * Launches the shop page with the "shop_id" extra that mInit reads; any string works, but a
   * non-empty one must be integer text.
   */
  public static void toActivity(Context context, String shopId) {
    Intent intent = new Intent(context, ShopActivity.class);
    intent.putExtra("shop_id", shopId);
    F.startActivity(context, intent);
  }
}
