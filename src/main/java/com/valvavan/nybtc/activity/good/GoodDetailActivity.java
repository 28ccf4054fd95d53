/*
 * Shows one product's page as a four-tab pager (product, details, reviews, recommendations) with a
 * bottom bar for buying, adding to the cart, reserving, chatting and opening the shop. onCreate
 * reads the launch extras, builds the pager and share target, wires the listeners, then requests
 * the product detail from the server. The first tab's fragment reports scroll positions back
 * through a callback, and titleStyle fades the title bar using the shared fields localY, currentY
 * and titleh. EventBus messages from elsewhere choose which bottom buttons are visible and may
 * replace storeId. The cart badge is refreshed on every onResume and whenever the first fragment
 * asks for it.
 */
package com.valvavan.nybtc.activity.good;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.lorrolor.api.Lorrolor;
import cn.lorrolor.manager.bean.ChatParamsBody;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.abase.BaseActivity;
import com.valvavan.nybtc.activity.MainActivity;
import com.valvavan.nybtc.activity.cart.CartActivity;
import com.valvavan.nybtc.activity.home.ShopActivity;
import com.valvavan.nybtc.adapter.GoodsDetailTitlePagerAdapter;
import com.valvavan.nybtc.constant.URLAPI;
import com.valvavan.nybtc.fragment.goods.GoodsDetailFragment;
import com.valvavan.nybtc.fragment.goods.GoodsEvaluateFragment;
import com.valvavan.nybtc.fragment.goods.GoodsFragment;
import com.valvavan.nybtc.fragment.goods.GoodsRecommendFragment;
import com.valvavan.nybtc.myhelper.LoginHelper;
import com.valvavan.nybtc.myhttp.HttpActionImpl;
import com.valvavan.nybtc.myinterfaces.MessageEvent;
import com.valvavan.nybtc.myinterfaces.ResponseLoginListener;
import com.valvavan.nybtc.newpage.CommonUtils;
import com.valvavan.nybtc.util.CommonUtil;
import com.valvavan.nybtc.util.HYHUtil;
import com.valvavan.nybtc.util.JsonUtil;
import com.valvavan.nybtc.util.LogUtils;
import com.valvavan.nybtc.util.SomeUtil;
import com.valvavan.nybtc.view.GoodCollectPopupWindow;
import com.valvavan.nybtc.view.GoodsDetailMorePopWindow;
import com.valvavan.nybtc.view.NoScrollViewPager;
import com.valvavan.nybtc.view.SharePopupWindow;
import com.valvavan.nybtc.vo.GoodsDetailBean;
import com.valvavan.nybtc.vo.IndexCartNumBean;
import com.gxz.PagerSlidingTabStrip;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GoodDetailActivity extends BaseActivity implements GoodCollectPopupWindow.DoActionInterface, GoodsDetailMorePopWindow.DoActionInterface {
    /**
     * Static so that the static toActivity helper can log with it as well as the instance methods.
     */
    private static String TAG = "GoodDetailActivity";

    @BindView(R.id.iv_back)
    TextView ivBack;
    @BindView(R.id.vp_content)
    NoScrollViewPager vpContent;
    @BindView(R.id.pt_tabs)
    PagerSlidingTabStrip ptTabs;
    @BindView(R.id.btnReserve)
    Button btnReserve;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.ll_shop)
    LinearLayout llShop;
    @BindView(R.id.ll_car)
    LinearLayout llCar;
    @BindView(R.id.rl_car)
    RelativeLayout rlCar;
    @BindView(R.id.btn_buy)
    Button btnBuy;
    @BindView(R.id.btn_add_car)
    Button btnAddCar;
    @BindView(R.id.btn_no_goods)
    Button btnNoGoods;
    @BindView(R.id.ll_exist_goods)
    LinearLayout llExistGoods;
    @BindView(R.id.ll_chat)
    LinearLayout llChat;
    @BindView(R.id.iv_share)
    TextView ivShare;
    @BindView(R.id.iv_more)
    TextView ivMore;
    @BindView(R.id.rl_all)
    RelativeLayout rlAll;
    @BindView(R.id.toolbar_divider)
    View toolbarDivider;
    @BindView(R.id.tv_cart_num)
    TextView tvCartNum;
    @BindView(R.id.tv_good_name)
    TextView tvGoodName;

    /**
     * The four page fragments, kept as fields so that listeners can call into the first one
     * directly; their order in fragmentList sets the tab order.
     */
    private GoodsFragment goodsFragment;
    private GoodsDetailFragment goodsDetailFragment;
    private GoodsEvaluateFragment goodsEvaluateFragment;
    private GoodsRecommendFragment goodsRecommendFragment;

    /**
     * Launch extras read in mIntent; any extra missing from the intent is left null, since
     * getStringExtra replaces these empty defaults.
     */
    private String good_id = "";
    private String good_name = "";
    private String series_name = "";
    private String good_pic = "";
    /**
     * Set from the launch intent, then replaced by the store id in the detail response or by a
     * non-empty store id carried in a to-store MessageEvent; the shop button sends whichever value
     * is current.
     */
    private String storeId = "";//店铺id
    private int from = 0;
    private int isCollect = 0;
    private String spec_item_id;

    /**
     * share
     */
    UMWeb web;
    /**
     * Built in mInit as the share page base URL followed by good_id; web wraps it for the Umeng
     * share action.
     */
    String shareUrl = "";

    /**
     * 滚动属性
     */
    private int localY = 0;
    /**
     * Latest scrollY reported by the first fragment, read by titleStyle(2).
     */
    private int currentY = 0;
    /**
     * Vertical location of the toolbar divider, measured lazily on the first scroll callback;
     * while it is 0, titleStyle(2) keeps the title bar transparent.
     */
    private int titleh = 0;
    /**
     * 收藏
     */
    private GoodCollectPopupWindow goodCollectPopupWindow;

    /**
     * 更多弹框
     */
    private GoodsDetailMorePopWindow morePopWindow;

    /**
     * 在线客服组ID
     */
    private String co_receive_group="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The order matters: good_id must be read before mInit builds the share URL, and
        // initNoScroll inside mInit must assign goodsFragment before mListener registers callbacks
        // on it.
        mIntent();
        // Loads the product detail from the server right away, so that storeId and the buy
        // button's visibility come from the server data.
        mInit();
        mListener();
        loadGoodsDetailData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_good_detail;
    }

    private void mIntent() {
        // Only good_id and store_id are set when launching through toActivity; the other string
        // extras are then null and from defaults to 0.
        good_id = getIntent().getStringExtra("good_id");
        storeId = getIntent().getStringExtra("store_id");
        from = getIntent().getIntExtra("from", 0);
        good_name = getIntent().getStringExtra("good_name");
        series_name = getIntent().getStringExtra("series_name");
        good_pic = getIntent().getStringExtra("good_pic");
        spec_item_id = getIntent().getStringExtra("spec_item_id");

    }

    private List<Fragment> fragmentList = new ArrayList<>();


    private void mInit() {
        rlTitle.setVisibility(View.VISIBLE);
        initNoScroll();
        //初始化可以分享
        shareUrl = URLAPI.WEB_share_goodsInfo + good_id;
        web = new UMWeb(shareUrl);
        web.setTitle(good_name);//标题
        web.setThumb(new UMImage(this, R.mipmap.icon_logo_share));  //缩略图
        web.setDescription("示例商城");//描述
        // Starts with the fully transparent title bar, which matches page 0 before any scroll.
        titleStyle(0);

        if (goodsFragment != null) {
            // Lets the first fragment trigger a cart badge refresh, for example after something
            // changes the cart from inside it.
            goodsFragment.setDoGoodsFragmentState(new GoodsFragment.DoGoodsFragmentState() {
                @Override
                public void getGoodsFragmentState() {
                    mRefreshCart();
                }
            });
        }
    }

    private void initNoScroll() {
        //获取fragment
        FragmentManager fragmentManager = getSupportFragmentManager();
        // 查看fragment是否存在，存在就不再创建了，不存在再创建
        List<Fragment> fragments = fragmentManager.getFragments();
        // After a configuration change the fragment manager already holds the pager's fragments;
        // they are reused by position 0 to 3 and cast, so this depends on them being listed in the
        // same order they are added to fragmentList below.
        if (fragments != null && fragments.size() > 0) {
            goodsFragment = (GoodsFragment) fragments.get(0);
            goodsDetailFragment = (GoodsDetailFragment) fragments.get(1);
            goodsEvaluateFragment = (GoodsEvaluateFragment) fragments.get(2);
            goodsRecommendFragment = (GoodsRecommendFragment) fragments.get(3);
        } else { // 没有fragment 则创建
            goodsFragment = new GoodsFragment();
            goodsDetailFragment = new GoodsDetailFragment();
            goodsEvaluateFragment = new GoodsEvaluateFragment();
            goodsRecommendFragment = new GoodsRecommendFragment();
        }
        fragmentList.clear();
        fragmentList.add(goodsFragment);
        fragmentList.add(goodsDetailFragment);
        fragmentList.add(goodsEvaluateFragment);
        fragmentList.add(goodsRecommendFragment);
        // The title array lines up index by index with fragmentList, so tab i shows title i above
        // fragment i.
        vpContent.setAdapter(new GoodsDetailTitlePagerAdapter(getSupportFragmentManager(),
                fragmentList, new String[]{"商品", "详情", "评价", "推荐"}));
        // A limit of 3 with four pages keeps every page alive while swiping, so no fragment is
        // torn down and rebuilt when its tab is left.
        vpContent.setOffscreenPageLimit(3);
        // Binding the tab strip after the adapter is set lets it read the page titles from that
        // adapter.
        ptTabs.setViewPager(vpContent);
    }

    private SharePopupWindow sharePopupWindow;

    /**
     * Reuses the UMWeb built in mInit but swaps the title and description: the shop name becomes
     * the title and the product name becomes the description, and a different logo is used as the
     * thumbnail.
     */
    private void doShare() {
        web.setTitle("示例商城");//标题
        web.setThumb(new UMImage(this, R.mipmap.logo));  //缩略图
        web.setDescription(good_name);//描述

        // Only WeChat, WeChat Moments and QQ are offered; the result is reported through
        // shareListener.
        new ShareAction(this).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ)
                .withMedia(web)
                .setCallback(shareListener).open();

    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs every time the activity becomes visible, so the isRegistered check stops a
        // second register call, which EventBus rejects; unregistering happens only once, in
        // onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void mListener() {
        // Routes chat taps to this activity's onClick override, which the base class handles
        // through super.onClick.
        llChat.setOnClickListener(this);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doSharePop();
            }
        });
        ivMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doMore();
            }
        });
        goodsFragment.setDoGoodsAction(new GoodsFragment.DoGoodsAction() {
            @Override
            public void doGoodsItem(int type) {
                // Type 1 jumps to page index 2, the reviews tab. Type 2 locks the pager and swaps
                // the tabs for the product name. Type 3 undoes type 2. Any other type is ignored.
                if (type == 1) {
                    vpContent.setCurrentItem(2);
                } else if (type == 2) {
                    tvGoodName.setVisibility(View.VISIBLE);
                    ptTabs.setVisibility(View.GONE);
                    vpContent.setNoScroll(true);
                } else if (type == 3) {
                    tvGoodName.setVisibility(View.GONE);
                    ptTabs.setVisibility(View.VISIBLE);
                    vpContent.setNoScroll(false);

                }

            }

            @Override
            public void doGoodsScroll(int scrollY, int oldScrollY) {
                // localY is raised before currentY is set, so when scrolling reaches a new deepest
                // point, currentY equals localY and titleStyle(2) chooses the transparent style.
                if (scrollY > localY) {
                    localY = scrollY;
                }
                if (titleh == 0) {
                    // Measured only once, on the first scroll, because by then the layout has run
                    // and the divider has a real position.
                    titleh = CommonUtil.getViewLocationH(toolbarDivider);
                }
                currentY = scrollY;
                titleStyle(2);

            }
        });
        btnBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (goodsFragment != null) {
                    // The buy, add-to-cart and reserve buttons all open the same purchase popup in
                    // the first fragment; the choice of action is made inside that popup.
                    goodsFragment.buyPopWindow();
                }

            }
        });
        btnAddCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (goodsFragment != null) {
                    goodsFragment.buyPopWindow();
                }

            }
        });
        llShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GoodDetailActivity.this, ShopActivity.class);
                intent.putExtra("shop_id", storeId);
                startActivity(intent);
            }
        });
        rlCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GoodDetailActivity.this, CartActivity.class);
                startActivity(intent);
            }
        });

        ptTabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only page 0 has the scroll-driven fading title; every other page gets the opaque
                // style.
                if (position == 0) {
                    titleStyle(2);
                } else {
                    titleStyle(1);
                }
            }


            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        vpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Uses the same rule as the tab strip listener: page 0 follows the scroll-driven
                // style and every other page is opaque.
                if (position == 0) {
                    titleStyle(2);
                } else {
                    titleStyle(1);

                }


            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        btnReserve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (goodsFragment != null) {
                    goodsFragment.buyPopWindow();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_chat:
                ChatParamsBody chatParamsBody = new ChatParamsBody();
                // TextUtils.isEmpty treats null and "" alike, so either value selects the fixed
                // fallback template.
                chatParamsBody.templateId = TextUtils.isEmpty(co_receive_group)?"co_1000_9999":co_receive_group;
                Lorrolor.getInstance().startChat(this, chatParamsBody);
                break;
        }
    }

    private void doMore() {
        // Tapping the more button again while its popup is showing closes it; otherwise a new
        // popup is built each time and this activity receives its item choice.
        if (morePopWindow != null && morePopWindow.isShowing()) {
            morePopWindow.dismiss();
        } else {
            morePopWindow = new GoodsDetailMorePopWindow(GoodDetailActivity.this, getWindow());
            morePopWindow.setDoActionInterface(GoodDetailActivity.this);
            morePopWindow.showAsDropDown(ivMore);
        }
    }

    @Override
    public void doChoseItem(int item) {
        if (item == 1) {//回到首页
            Intent intent = new Intent(this, MainActivity.class);
            // CLEAR_TOP with SINGLE_TOP brings an existing MainActivity to the front and removes
            // the activities above it, instead of starting a new instance; this page is then
            // finished as well.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
        }

    }

    private void showKeyCollectPopWindow() {
        goodCollectPopupWindow = new GoodCollectPopupWindow(this, getWindow(), good_id, good_pic, good_name);
        goodCollectPopupWindow.setDoActionInterface(this);
        // Anchored to the right edge of the root layout, with rlAll's width passed as the vertical
        // offset.
        goodCollectPopupWindow.showAtLocation(rlAll, Gravity.RIGHT, 0, rlAll.getWidth());
    }

    public void showCollect() {
    }

    public void setIsCollect(int isCollectok) {
        // Stores the flag passed in; in the code shown, isCollect is not read.
        isCollect = isCollectok;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the first start and on each return to this page, so the badge reflects cart
        // changes made on other screens.
        mRefreshCart();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                break;
        }
        // The back key finishes the activity and then still hands the event to the superclass.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void doActionItem(ArrayList<String> key_items) {
        // An empty selection is treated as clearing all collected items for this product, so the
        // user confirms first; a non-empty selection is sent at once.
        if (key_items.size() == 0) {//清空收藏前确认
            doMind(key_items);
        } else {
            mLoadCollect(key_items);
        }

    }

    private void doMind(final ArrayList<String> key_items) {
        // The dialog is not cancelable and ignores outside taps, so it closes only through its
        // cancel or confirm text views.
        final Dialog myDialog = new Dialog(this, R.style.myDialogStyle);
        myDialog.show();
        myDialog.setCancelable(false);
        myDialog.setCanceledOnTouchOutside(false);
        myDialog.getWindow().setContentView(R.layout.dialog_clear_cache);

        final TextView md_tv1 = (TextView) myDialog.getWindow().findViewById(R.id.md_tv1);
        TextView md_tv2 = (TextView) myDialog.getWindow().findViewById(R.id.md_tv2);
        TextView md_tv3 = (TextView) myDialog.getWindow().findViewById(R.id.md_tv3);
        md_tv2.setText("取消");
        md_tv3.setText("确定");
        md_tv1.setText("确定清空该商品的收藏？");
        md_tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });
        md_tv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request runs before the dialog is dismissed; mLoadCollect shows its own
                // loading dialog.
                mLoadCollect(key_items);
                myDialog.dismiss();
            }
        });
    }

    /**
     * 加载商品收藏
     */
    private void mLoadCollect(ArrayList<String> key_items) {
        dialogShow();
        Map<String, String> params = new HashMap<>();
        // Sends the login token, the product id, a fixed type of "0" and the selected item keys
        // joined into one string by SomeUtil.setPicListToString.
        params.put("token", LoginHelper.getToken());
        params.put("goods_id", good_id);
        params.put("type", "0");
        params.put("goods_item", SomeUtil.setPicListToString(key_items));
        HttpActionImpl.getInstance().post_ActionLogin(this, URLAPI.collectGoodsOrNo, params, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String jsonString) {
                dialogDismiss();
            }

            @Override
            public void onLogin(String jsonString) {
                dialogDismiss();
                // The server asked for login, so the login flow is started; none of the three
                // callbacks retries the collect request.
                HYHUtil.initLoginSDKAndGoLogin(mContext);
            }

            @Override
            public void onFailure(String jsonString) {
                dialogDismiss();

            }
        });
    }


    /**
     * 商品分享
     */
    private UMShareListener shareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            displayMessage("分享成功");
        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // Known messages are matched exactly. Anything else is logged, and then the
            // throwable's string form is checked for the substring "2008" to choose between a
            // not-installed message and a generic failure.
            if ("QQ图片".equals(t.getMessage())) {
                displayMessage("QQ分享需设置读写权限，请前往设置");
            } else if ("安装应用".equals(t.getMessage())) {
                displayMessage("当前设备未检测到该应用");
            } else {
                LogUtils.e("kkk", "...platform:" + platform.getName() + "...throw:" + t.getMessage());

                String throwable = t.toString();
                if (!TextUtils.isEmpty(throwable) && throwable.contains("2008")) {
                    displayMessage("您未安装该应用");
                } else {
                    displayMessage("分享失败");
                }
            }



        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };


    private void doSharePop() {

        // A popup that is still showing is closed and dropped first, so at most one share popup
        // exists at a time; its type argument is 1 and the action callback does nothing.
        if (sharePopupWindow != null && sharePopupWindow.isShowing()) {
            sharePopupWindow.dismiss();
            sharePopupWindow = null;
        }
        sharePopupWindow = new SharePopupWindow(GoodDetailActivity.this, getWindow(), 1, good_id);
        sharePopupWindow.showAtLocation(rlAll, Gravity.BOTTOM, 0, 0);
        sharePopupWindow.setDoActionInterface(new SharePopupWindow.DoActionInterface() {
            @Override
            public void doChoseAction(int type) {

            }
        });

    }

    /**
     * 移除EventBus订阅
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Popups still attached to this window are dismissed and released, because a popup left
        // showing after its activity is destroyed leaks that activity's window.
        if (morePopWindow != null) {
            morePopWindow.dismiss();
            morePopWindow = null;
        }
        if (sharePopupWindow != null) {
            if (sharePopupWindow.isShowing()) {
                sharePopupWindow.dismiss();
            }
            sharePopupWindow = null;
        }
        dialogDismiss2();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {

        if (event != null) {
            // A to-store event only updates storeId, and only when it carries a non-empty id; the
            // bottom buttons are left as they are.
            if (event.isTostore()) {
                if (!TextUtils.isEmpty(event.getStoreid())) {
                    storeId = event.getStoreid();
                }
            } else {
                // Goods type 1: with stock, the buy area shows, and add-to-cart is hidden when
                // isIssecking is true. Type 2: with stock, only the reserve button shows. Any
                // other type: with stock, the buy area shows with add-to-cart left as it was.
                // Without stock, every type shows only the no-goods button.
                if (event.getGoodsType() == 1) {
                    if (event.isHavaGood()) {
                        btnNoGoods.setVisibility(View.GONE);
                        llExistGoods.setVisibility(View.VISIBLE);
                        if (event.isIssecking()) {
                            btnAddCar.setVisibility(View.GONE);
                        } else {
                            btnAddCar.setVisibility(View.VISIBLE);
                        }
                    } else {
                        btnNoGoods.setVisibility(View.VISIBLE);
                        llExistGoods.setVisibility(View.GONE);
                    }
                    btnReserve.setVisibility(View.GONE);
                } else if (event.getGoodsType() == 2) {
                    if (event.isHavaGood()) {
                        btnNoGoods.setVisibility(View.GONE);
                        llExistGoods.setVisibility(View.GONE);
                        btnReserve.setVisibility(View.VISIBLE);
                    } else {
                        btnNoGoods.setVisibility(View.VISIBLE);
                        llExistGoods.setVisibility(View.GONE);
                        btnReserve.setVisibility(View.GONE);
                    }

                } else {
                    if (event.isHavaGood()) {
                        btnNoGoods.setVisibility(View.GONE);
                        llExistGoods.setVisibility(View.VISIBLE);
                        btnReserve.setVisibility(View.GONE);
                    } else {
                        btnNoGoods.setVisibility(View.VISIBLE);
                        llExistGoods.setVisibility(View.GONE);
                        btnReserve.setVisibility(View.GONE);
                    }
                }
            }

        }
    }

    private void titleStyle(int status) {
        // Opacity used only by the partial-fade branch of case 2; cases 0 and 1 set the alpha
        // directly to 0 or 255.
        float aaa = 1.0f;

        switch (status) {
            case 0://全是透明
                toolbarDivider.setVisibility(View.INVISIBLE);
                ivBack.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.goods_detail_more_back, 0, 0, 0);
                ivMore.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.goods_detail_more, 0, 0);
                ivShare.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_share_goods, 0, 0);
                ptTabs.setAlpha(0.0f);
                ptTabs.setVisibility(View.INVISIBLE);
                // mutate() gives this view its own copy of the background drawable, so changing
                // its alpha does not change other views that share the same drawable resource.
                rlTitle.getBackground().mutate().setAlpha(0);
                break;
            case 1: //全是白色的
                ivBack.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.cate_back, 0, 0, 0);
                ivMore.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.icon_msg, 0, 0);
                ivShare.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.goods_detail_share_s, 0, 0);
                toolbarDivider.setVisibility(View.VISIBLE);
                ptTabs.setVisibility(View.VISIBLE);
                ptTabs.setAlpha(1.0f);
                rlTitle.getBackground().mutate().setAlpha(255);
                break;

            case 2:
                // Nothing has scrolled yet, or the divider has not been measured, so the bar stays
                // transparent.
                if (currentY == 0 || titleh == 0) {
                    titleStyle(0);
                } else {
                    // Within the title height the bar is fully opaque; at or beyond the deepest
                    // scroll seen it is fully transparent. Because the else branch needs titleh <
                    // currentY < localY, its divisor is never zero.
                    if (currentY <= titleh) {
                        titleStyle(1);
                    } else if (currentY >= localY) {
                        titleStyle(0);
                    } else {
                        // 滚动越深标题越透明
                        aaa = 1.0f - (currentY - titleh) * 10.0f / ((localY - titleh) * 10.0f);
                        toolbarDivider.setVisibility(View.INVISIBLE);
                        ivBack.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.goods_detail_more_back, 0, 0, 0);
                        ivMore.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.goods_detail_more, 0, 0);
                        ivShare.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_share_goods, 0, 0);
                        ptTabs.setVisibility(View.VISIBLE);
                        ptTabs.setAlpha(aaa);
                        rlTitle.getBackground().mutate().setAlpha((int) (aaa * 255));

                    }
                }
                break;
        }

    }

    public String getSpec_item_id() {
        // Returns the spec_item_id launch extra, which is null when the intent did not include it.
        return spec_item_id;
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        if (goodsFragment != null) {
            // On returning from a stopped state, the first fragment reloads its own product data,
            // while onResume refreshes the cart badge afterwards.
            goodsFragment.loadGoodsDetailData();
        }
    }

    /**
     * 查询购物车数量
     */
    public void mRefreshCart() {
        // The cart count is requested only when SomeUtil.isStrNormal returns false for the token;
        // otherwise the badge is hidden without a request.
        if (!SomeUtil.isStrNormal(LoginHelper.getToken())) {
            HttpActionImpl.getInstance().get_ActionLogin(this, URLAPI.index_cart_num + "" + "?token=" + LoginHelper.getToken(), false, new ResponseLoginListener() {
                @Override
                public void onSuccess(String jsonString) {
                    IndexCartNumBean mBean = JsonUtil.getInstance().jsonObj(jsonString, IndexCartNumBean.class);
                    if (mBean != null) {
                        // A missing or non-numeric count becomes 0 through the default argument,
                        // and any count of 0 or less hides the badge. For example, "3" shows 3 and
                        // "" hides the badge.
                        int num = (SomeUtil.strToInt(mBean.getData(), 0));
                        if (num > 0) {
                            tvCartNum.setText(String.valueOf(num));
                            tvCartNum.setVisibility(View.VISIBLE);
                        } else {
                            tvCartNum.setVisibility(View.GONE);
                        }
                    } else {
                        tvCartNum.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onLogin(String jsonString) {
                    tvCartNum.setVisibility(View.GONE);
                }

                @Override
                public void onFailure(String jsonString) {

                }
            });
        } else {
            tvCartNum.setVisibility(View.GONE);
        }
    }

    public void loadGoodsDetailData() {
        String url = "";
        // When SomeUtil.isStrNormal returns true for the token, the URL carries only goods_id;
        // otherwise the token is appended as a second query parameter.
        if (SomeUtil.isStrNormal(LoginHelper.getToken())) {
            url = URLAPI.goods_detail + "?goods_id=" + good_id;
        } else {
            url = URLAPI.goods_detail + "?goods_id=" + good_id + "&token=" + LoginHelper.getToken();
        }
        dialogShow();

        HttpActionImpl.getInstance().get_ActionLogin(this, url, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String jsonString) {
                dialogDismiss();
                LogUtils.e(TAG, "...商品详情:" + jsonString);
                GoodsDetailBean mBean = JsonUtil.getInstance().jsonObj(jsonString, GoodsDetailBean.class);
                if (mBean != null) {
                    if (mBean.getData() != null) {
                        // An is_xuanpei value of "1" hides the buy button, leaving the rest of the
                        // buy area unchanged.
                        if ("1".equals(mBean.getData().getIs_xuanpei())) {
                            findViewById(R.id.btn_buy).setVisibility(View.GONE);
                        }
                        // Replaces whatever store id came from the intent, so the shop button
                        // opens the store named in the server data.
                        storeId = mBean.getData().getStore_id();
                    }
                }
            }

            @Override
            public void onLogin(String jsonString) {
                dialogDismiss();
            }

            @Override
            public void onFailure(String jsonString) {
                dialogDismiss();
                // The raw failure payload is shown to the user as the message text.
                displayMessage(jsonString);
            }
        });
    }

    public static void toActivity(Context ctx, String goodId, String storeId) {
        // Logs both ids at error level, so the message shows up even when lower log levels are
        // filtered out.
        Log.e(TAG, "goodsId:" + goodId + ",,storeId:" + storeId);
        Intent mIntent = new Intent(ctx, GoodDetailActivity.class);
        mIntent.putExtra("good_id", goodId);
        mIntent.putExtra("store_id", storeId);
        // Starts the page with only the product and store ids; the remaining extras that mIntent
        // reads stay unset.
        CommonUtils.startActivity(ctx, mIntent);
    }
}
