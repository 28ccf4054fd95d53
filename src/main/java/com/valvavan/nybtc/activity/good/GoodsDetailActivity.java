/*
 * Shows one product, with a product fragment in the front pane of a sliding layout and a WebView
 * holding the product's web detail page behind it. The product id, name, picture and starting
 * price come in as intent extras, and mInit uses them to build the fragment, the detail URL and
 * the share link. The fragment reports the price and presale state back through doShareDetail and
 * opens or closes the sliding layout through openDetails and closeDetails. Each resume refetches
 * the buy and sell size-price lists, which the buy and sell buttons need before they open the size
 * chooser. A size chosen there is remembered per side and, when confirmed, starts the buy or sale
 * form; the collect popup posts the chosen sizes to the server.
 */
package com.valvavan.nybtc.activity.good;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.bleu.widget.slidedetails.SlideDetailsLayout;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.abase.BaseActivity;
import com.valvavan.nybtc.activity.login.LoginActivity;
import com.valvavan.nybtc.constant.URLAPI;
import com.valvavan.nybtc.fragment.good.GoodsProductFragment;
import com.valvavan.nybtc.myhelper.LoginHelper;
import com.valvavan.nybtc.myhttp.HttpActionImpl;
import com.valvavan.nybtc.myinterfaces.ResponseLoginListener;
import com.valvavan.nybtc.myinterfaces.ResponseSimpleListener;
import com.valvavan.nybtc.myinterfaces.SlideDetailsLayoutListener;
import com.valvavan.nybtc.util.JsonUtil;
import com.valvavan.nybtc.util.SomeUtil;
import com.valvavan.nybtc.view.GoodCollectPopupWindow;
import com.valvavan.nybtc.view.GoodKeyChosePopupWindow;
import com.valvavan.nybtc.vo.DetailGoodKeyBean;
import com.valvavan.nybtc.vo.GoodKeysBean;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the callback target for the fragment, the sliding layout and both popups, so each of
 * them calls back into this one instance.
 */
public class GoodsDetailActivity extends BaseActivity implements GoodsProductFragment.DoActionInterface, SlideDetailsLayoutListener, SlideDetailsLayout.OnSlideDetailsListener, GoodKeyChosePopupWindow.DoActionInterface, GoodCollectPopupWindow.DoActionInterface {
    @BindView(R.id.slidedetails_front)
    FrameLayout slidedetailsFront;
    @BindView(R.id.slidedetails_behind)
    WebView slidedetailsBehind;
    @BindView(R.id.slidedetails)
    SlideDetailsLayout slidedetails;
    @BindView(R.id.tv_sale)
    TextView tvSale;
    @BindView(R.id.tv_sale_money)
    TextView tvSaleMoney;
    @BindView(R.id.rl_sale)
    LinearLayout rlSale;
    @BindView(R.id.tv_buy)
    TextView tvBuy;
    @BindView(R.id.tv_buy_money)
    TextView tvBuyMoney;
    @BindView(R.id.rl_buy)
    LinearLayout rlBuy;
    @BindView(R.id.iv_back)
    TextView ivBack;
    @BindView(R.id.tv_good_name)
    TextView tvGoodName;
    @BindView(R.id.iv_collect)
    TextView ivCollect;
    @BindView(R.id.iv_share)
    TextView ivShare;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.rl_all)
    RelativeLayout rlAll;

    /**
     * Used in every request and in both web URLs; mIntent overwrites the empty default with the
     * intent extra, which is null when the extra is absent.
     */
    private String good_id = "";
    private String good_name = "";
    private String series_name = "";
    private String good_pic = "";
    private String goods_price = "";
    /**
     * Set only by doShareDetail; 1 blocks both the buy and sell buttons.
     */
    private int is_presale = 0;
    /**
     * 1 shows the selected collect icon in showCollect, and any other value shows the normal icon.
     */
    private int isCollect = 0;
    private String max_goods_price = "";
    private String min_goods_price = "";
    /**
     * Side of the last size picked in the chooser (0 buy, 1 sell); showPopWindow prefills the
     * previous choice only when the same side is reopened.
     */
    private int currType = 0;
    /**
     * keyId through keyName1 and vendor_id hold the last size reported by doChoseKeyItem and stay
     * empty until the first pick.
     */
    private String keyId = "";
    private String vendor_id = "";
    private String keyPrice = "";
    private String keyName = "";
    private String keyName1 = "";
    private DetailGoodKeyBean goodKeyBean;
    /**
     * Both stay null until mLoad gets a response with a result, and a null list makes its button
     * show the no-sizes message instead of the chooser.
     */
    private List<GoodKeysBean> buyList, saleList;
    private GoodKeyChosePopupWindow goodKeyChosePopupWindow;
    private GoodCollectPopupWindow goodCollectPopupWindow;
    private GoodsProductFragment productFragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_detail_goods;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mIntent must run first because mInit reads good_id for the fragment, the detail URL and
        // the share URL.
        mIntent();
        mInit();
        mListener();
    }

    private void mIntent() {
        good_id = getIntent().getStringExtra("good_id");
        good_name = getIntent().getStringExtra("good_name");
        series_name = getIntent().getStringExtra("series_name");
        good_pic = getIntent().getStringExtra("good_pic");
        // The intent's "good_price" seeds only the buy-side price; doShareDetail later replaces
        // it, and max_goods_price stays empty until then.
        min_goods_price = getIntent().getStringExtra("good_price");
    }

    private void mInit() {
        rlTitle.setVisibility(View.VISIBLE);
        slidedetails.setOnSlideDetailsListener(this);
        // The fragment receives the product id, and this activity registers for its price callback
        // and its slide callback.
        productFragment = GoodsProductFragment.newInstance(this, good_id);
        productFragment.setDoActionInterface(this);
        FragmentManager fm = getSupportFragmentManager();
        fm.beginTransaction()
                .replace(R.id.slidedetails_front, productFragment).commit();
        // Lets the fragment drive the sliding layout through openDetails and closeDetails.
        productFragment.setiSlideCallback(this);
        final WebView webView = (WebView) findViewById(R.id.slidedetails_behind);
        final WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);// 支持js
        settings.setSupportZoom(true);// 支持缩放
        settings.setBuiltInZoomControls(true);// 设置显示缩放按钮
        settings.setUseWideViewPort(true);
        /***打开本地缓存提供JS调用**/
        settings.setDomStorageEnabled(true);
        // Loads every navigated URL in this same WebView and returns true, so links and redirects
        // stay inside the detail pane instead of going to another app.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);// 当加载的网页需要重定向的时候就会回调这个函数告知我们应用程序是否需要接管控制网页加载，如果应用程序接管，
                // 返回true
                return true;
            }
        });
        //设置自适应屏幕，两者合用
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR_MR1) {
            // Calls setLoadWithOverviewMode through a local helper only on API levels from
            // ECLAIR_MR1 up; together with the wide viewport this fits the page to the screen
            // width.
            new Object() {
                public void setLoadWithOverviewMode(boolean overview) {
                    settings.setLoadWithOverviewMode(overview);
                }
            }.setLoadWithOverviewMode(true);
        }
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);// 设置缓冲
        // Posted to the decor view so the load runs on the main thread after onCreate returns; the
        // URL is the detail base plus good_id.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl(URLAPI.WEB_order_goodsdetail + good_id);
            }
        });
        /*分享*/
        shareUrl = URLAPI.WEB_share_goodsInfo + good_id;
        // Built once with a generic title, description and logo thumbnail; the share button
        // replaces these with the product's own picture and name before each share.
        web = new UMWeb(shareUrl);
        web.setTitle("Chaos");//标题
        web.setThumb(new UMImage(this, R.mipmap.icon_logo_share));  //缩略图
        web.setDescription("Chaos潮牌交易平台");//描述
    }

    /* 获取尺码价格 */
    private void mLoad() {
        // goods_id is joined with "&", so the base URL is taken to carry its own query already.
        String url = URLAPI.goods_spec_price + "&goods_id=" + good_id;
        HttpActionImpl.getInstance().get_Action(this, url, true, new ResponseSimpleListener() {
            @Override
            public void onSuccess(String result) {
                goodKeyBean = JsonUtil.getInstance().jsonObj(result, DetailGoodKeyBean.class);
                // Lists are replaced only when the parse yields a result; a null bean or result
                // keeps whatever lists an earlier load left.
                if (goodKeyBean != null && goodKeyBean.getResult() != null) {
                    buyList = goodKeyBean.getResult().getBuy_spec_goods_price();
                    saleList = goodKeyBean.getResult().getSell_spec_goods_price();
                }
            }

            @Override
            public void onFailure(String strMsg) {
                // Failure changes nothing but the progress dialog, so the buttons keep using the
                // previous lists, or null on the first load.
                dialogDismiss();
            }
        });
    }

    private void mListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Offers three share targets and reports the outcome through shareListener.
        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /*分享*/
                web.setTitle("Chaos潮牌交易平台");//标题
                // The thumbnail is taken from the product picture URL string passed in the intent.
                web.setThumb(new UMImage(GoodsDetailActivity.this, good_pic));  //缩略图
                web.setDescription(good_name);//描述
                new ShareAction(GoodsDetailActivity.this)
                        .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ)
                        .withMedia(web)
                        .setCallback(shareListener)
                        .open();
            }
        });
        ivCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /*收藏*/
                showKeyCollectPopWindow();
            }
        });
        rlBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                /*求购*/
                if (SomeUtil.isStrNull(LoginHelper.getToken())) {
                    displayMessage("请先登录");
                    startActivity(new Intent(GoodsDetailActivity.this, LoginActivity.class));
                } else if (is_presale == 1) {
                    displayMessage("当前商品为预售商品,请耐心等待");
                } else if (buyList != null) {
                    // Type 0 opens the chooser on the buy side with buyList and min_goods_price.
                    showPopWindow(0);
                } else {
                    displayMessage("当前商品暂未维护尺码");
                }
            }
        });
        rlSale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                /*出售*/
                if (SomeUtil.isStrNull(LoginHelper.getToken())) {
                    displayMessage("请先登录");
                    startActivity(new Intent(GoodsDetailActivity.this, LoginActivity.class));
                } else if (is_presale == 1) {
                    displayMessage("当前商品为预售商品,请耐心等待");
                } else if (saleList != null) {
                    showPopWindow(1);
                } else {
                    displayMessage("当前商品暂未维护尺码");
                }
            }
        });

    }

    /*获取收藏尺码列表*/
    private void showKeyCollectPopWindow() {
        // A new popup is built on every click, carrying the product id, picture and name, and it
        // reports the chosen sizes to doActionItem.
        goodCollectPopupWindow = new GoodCollectPopupWindow(GoodsDetailActivity.this, getWindow(), good_id, good_pic, good_name);
        goodCollectPopupWindow.setDoActionInterface(this);
        goodCollectPopupWindow.showAtLocation(rlAll, Gravity.RIGHT,
                0, rlAll.getWidth());
    }

    @Override
    public void doShareDetail(int is_presale, String goods_price, String max_goods_price, String min_goods_price) {
        this.is_presale = is_presale;
        this.goods_price = goods_price;
        if (SomeUtil.isStrNull(max_goods_price) || "0.00".equals(max_goods_price)) {
            tvSaleMoney.setVisibility(View.GONE);
            this.max_goods_price = goods_price;
        } else {
            this.max_goods_price = max_goods_price;
            tvSaleMoney.setVisibility(View.VISIBLE);
        }
        if (SomeUtil.isStrNull(min_goods_price) || "0.00".equals(min_goods_price)) {
            tvBuyMoney.setVisibility(View.GONE);
            this.min_goods_price = goods_price;
        } else {
            this.min_goods_price = min_goods_price;
            tvBuyMoney.setVisibility(View.VISIBLE);
        }
        // The labels take the raw parameters, not the fallback fields, so the hidden label keeps
        // the "0.00" text while the chooser uses goods_price.
        tvSaleMoney.setText("（最高求购价: " + max_goods_price + "）");
        tvBuyMoney.setText("（最低要价: " + min_goods_price + "）");
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    /**
     * Reads isCollect only, so callers must call setIsCollect first; mLoadCollect's fallback does
     * exactly that.
     */
    public void showCollect() {
        if (isCollect == 1) {
            ivCollect.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_collect_s, 0, 0, 0);
        } else {
            ivCollect.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_collect_n, 0, 0, 0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on every resume makes the lists current after returning from login or from
        // the buy or sale form; the first call also follows onCreate.
        mLoad();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // The back key finishes the activity before the default handling runs, matching
                // the title bar's back button.
                finish();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void openDetails(boolean smooth) {
        // The smooth flag is passed through unchanged; these two methods are how the fragment
        // moves the layout.
        slidedetails.smoothOpen(smooth);
    }

    @Override
    public void closeDetails(boolean smooth) {
        slidedetails.smoothClose(smooth);
    }

    @Override
    public void onStatucChanged(SlideDetailsLayout.Status status) {
        /*根据状态去控制头部的展示*/
        if (status == SlideDetailsLayout.Status.OPEN) {
            /*打开状态*/
            rlTitle.setBackgroundResource(R.drawable.shape_bg_line_bottom_white);
            ivBack.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_back_, 0, 0, 0);
            ivShare.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.icon_share, 0, 0);
            tvGoodName.setVisibility(View.VISIBLE);
        } else {
            rlTitle.setBackgroundResource(R.drawable.shape_rectangle_click_up);
            tvGoodName.setVisibility(View.GONE);
        }
    }

    // 展示或刷新
    public void showPopWindow(int type) {
        if (type == 0) {
            if (currType == type) {
                goodKeyChosePopupWindow = new GoodKeyChosePopupWindow(this, getWindow(), buyList, good_pic,
                        min_goods_price, keyId, keyPrice, keyName, keyName1, vendor_id, type);
            } else {
                goodKeyChosePopupWindow = new GoodKeyChosePopupWindow(this, getWindow(), buyList, good_pic,
                        min_goods_price, "", "", "", "", "", type);
            }
        } else {
            if (currType == type) {
                goodKeyChosePopupWindow = new GoodKeyChosePopupWindow(this, getWindow(), saleList, good_pic,
                        max_goods_price, keyId, keyPrice, keyName, keyName1, vendor_id, type);
            } else {
                goodKeyChosePopupWindow = new GoodKeyChosePopupWindow(this, getWindow(), saleList, good_pic,
                        max_goods_price, "", "", "", "", "", type);
            }
        }
        // The popup reports picks back through doChoseKeyItem.
        goodKeyChosePopupWindow.setDoActionInterface(this);
        goodKeyChosePopupWindow.showAtLocation(rlAll, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
                0, 0);
    }

    @Override
    public void doChoseKeyItem(int type, String keyId, boolean isAction,
                               String keyPrice, String keyName, String keyName1, String vendor_id) {
        currType = type;
        this.keyId = keyId;
        this.keyPrice = keyPrice;
        this.keyName = keyName;
        this.keyName1 = keyName1;
        this.vendor_id = vendor_id;
        if (type == 0) {
            if (isAction) {
                Intent it = new Intent(this, GoodMakeBuyActivity.class);
                it.putExtra("vendor_id", vendor_id);
                it.putExtra("good_id", good_id);
                it.putExtra("keyId", keyId);
                it.putExtra("keyName", keyName);
                it.putExtra("keyName1", keyName1);
                startActivity(it);
            }
        } else {
            if (isAction) {
                Intent it = new Intent(this, GoodMakeSaleActivity.class);
                it.putExtra("vendor_id", vendor_id);
                it.putExtra("good_id", good_id);
                it.putExtra("keyId", keyId);
                it.putExtra("keyName", keyName);
                it.putExtra("keyName1", keyName1);
                startActivity(it);
            }
        }

    }

    /*收藏商品/尺码*/
    @Override
    public void doActionItem(ArrayList<String> key_items) {
        // An empty list means clearing every collected size, so the user is asked to confirm
        // first; a non-empty list is posted right away.
        if (key_items.size() == 0) {
            doMind(key_items);
        } else {
            mLoadCollect(key_items);
        }
    }

    /*提示*/
    private void doMind(final ArrayList<String> key_items) {
        final Dialog myDialog = new Dialog(this,
                R.style.myDialogStyle);
        myDialog.show();
        myDialog.setCancelable(false);
        myDialog.setCanceledOnTouchOutside(false);
        myDialog.getWindow().setContentView(R.layout.dialog_clear_cache);
        TextView md_tv1 = (TextView) myDialog.getWindow().findViewById(R.id.md_tv1);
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
                mLoadCollect(key_items);
                myDialog.dismiss();
            }
        });
    }

    private void mLoadCollect(final ArrayList<String> key_items) {
        dialogShow();
        // Posts the token, the product id, type "0" and the chosen sizes joined into one string;
        // the same call both sets and clears the collection, depending on the list.
        Map<String, String> params = new HashMap<>();
        params.put("token", LoginHelper.getToken());
        params.put("goods_id", good_id);
        params.put("type", "0");
        params.put("goods_item", SomeUtil.setPicListToString(key_items));
        HttpActionImpl.getInstance().post_ActionLogin(this, URLAPI.collectGoodsOrNo, params, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                // After success the fragment reloads the product; the fallback sets the icon
                // directly, collected for a non-empty list and not collected for an empty one.
                // mInit always assigns productFragment, so the reload is what runs after onCreate.
                if (productFragment != null) {
                    productFragment.mLoad();
                } else {
                    if (key_items != null && key_items.size() != 0) {
                        setIsCollect(1);
                    } else {
                        setIsCollect(0);
                    }
                    showCollect();
                }
            }

            @Override
            public void onLogin(String result) {
                dialogDismiss();
                startActivity(new Intent(GoodsDetailActivity.this, LoginActivity.class));
            }

            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
            }
        });
    }

    //分享
    UMWeb web;
    /**
     * Assigned in mInit; field initializers run while the activity is constructed, before
     * onCreate, so this empty default never overwrites the real URL.
     */
    String shareUrl = "";
    /**
     * Only success and error show a message; start and cancel do nothing.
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
            /**
             * 报错信息
             * QQ图片
             */
            if ("QQ图片".equals(t.getMessage())) {
                displayMessage("QQ分享需设置读写权限，请前往设置");
            } else if ("安装应用".equals(t.getMessage())) {
                displayMessage("当前设备未检测到该应用");
            } else {
                displayMessage("分享失败");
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
}
