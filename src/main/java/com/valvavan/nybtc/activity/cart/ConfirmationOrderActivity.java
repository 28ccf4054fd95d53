/*
 * Drives the order-confirmation screen in one of two flows, chosen by the "from" extra: 1 is a
 * buy-now order, and any other value is a cart checkout. A buy-now order gets its first pricing as
 * a JSON extra and refreshes it through the buy request. A cart checkout is priced by the cart
 * settle request. Both flows fill the same state, which the popups, the coupon request and the two
 * commit methods read back: the store list, coupon and gift card lists, address id, invoice
 * choices and payPrice. Picking a coupon or gift card reprices on the server, and changing the
 * address reloads pricing. Submitting posts address, shipping, coupon, invoice, gift card and
 * remark fields, then opens payment or a split-order notice.
 */
package com.valvavan.nybtc.activity.cart;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valtedor.paybase.PayBaseAPI;
import com.valvavan.nybtc.R;
import com.valvavan.nybtc.abase.BaseActivity;
import com.valvavan.nybtc.activity.address.AddressActivity;
import com.valvavan.nybtc.activity.mine.MineIncreasingTicketsDetailActivity;
import com.valvavan.nybtc.activity.mine.MineOrderActivity;
import com.valvavan.nybtc.adapter.CartConfingOrderLVAdapter;
import com.valvavan.nybtc.application.MyApplication;
import com.valvavan.nybtc.constant.AppConfig;
import com.valvavan.nybtc.constant.URLAPI;
import com.valvavan.nybtc.myhelper.LoginHelper;
import com.valvavan.nybtc.myhttp.HttpActionImpl;
import com.valvavan.nybtc.myinterfaces.ResponseLoginListener;
import com.valvavan.nybtc.photoview.CartConfingOrderDialog;
import com.valvavan.nybtc.photoview.HintWindowDialog;
import com.valvavan.nybtc.util.CommonMethodBusinessUtils;
import com.valvavan.nybtc.util.HYHUtil;
import com.valvavan.nybtc.util.JsonUtil;
import com.valvavan.nybtc.util.LogUtils;
import com.valvavan.nybtc.util.SomeUtil;
import com.valvavan.nybtc.view.ConfirmOrderDeliverPopWindow;
import com.valvavan.nybtc.view.ConfirmOrderGiftCardPopWindow;
import com.valvavan.nybtc.view.ConfirmOrderVoucherPopWindow;
import com.valvavan.nybtc.view.MListView;
import com.valvavan.nybtc.vo.CartSettleBean;
import com.valvavan.nybtc.vo.CartSettleCommitBean;
import com.valvavan.nybtc.vo.CartSettleVoucherBean;
import com.valvavan.nybtc.vo.ConfirmOrderRemarkBean;
import com.valvavan.nybtc.vo.GoodsDetailBuyBean;
import com.valvavan.nybtc.vo.MineTicketsBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Describe：确认订单
 */

public class ConfirmationOrderActivity extends BaseActivity {
    /**
     * 地址
     */
    private static final int ACTIVITYRESULT1 = 1001;
    /**
     * 资质发票
     */
    public static final int ACTIVITYRESULT2 = 1002;
    /**
     * 默认值
     */
    private final int NULLNUM = 8888;

    /**
     * rootView布局
     */
    @BindView(R.id.rootView)
    LinearLayout rootView;
    /**
     * 地址为空的布局
     */
    @BindView(R.id.ll_noaddress)
    LinearLayout llNoaddress;
    /**
     * 添加收货地址
     */
    @BindView(R.id.tv_noaddress)
    TextView tvNoaddress;
    /**
     * 地址存在的布局
     */
    @BindView(R.id.ll_address)
    LinearLayout llAddress;
    /**
     * 修改收货地址
     */
    @BindView(R.id.tv_toaddress)
    TextView tvToaddress;
    /**
     * 用户姓名
     */
    @BindView(R.id.tv_username)
    TextView tvUsername;
    /**
     * 用户手机号
     */
    @BindView(R.id.tv_userphone)
    TextView tvUserphone;
    /**
     * 默认地址标记
     */
    @BindView(R.id.tv_default)
    TextView tvDefault;
    /**
     * 用户收货详细信息
     */
    @BindView(R.id.tv_address)
    TextView tvAddress;
    /**
     * 列表
     */
    @BindView(R.id.mlv)
    MListView mlv;
    /**
     * 发票---发票类型
     */
    @BindView(R.id.tv_invoice)
    TextView tvInvoice;
    /**
     * 优惠券张数
     */
    @BindView(R.id.tv_couponnum)
    TextView tvCouponnum;
    /**
     * 礼品卡张数
     */
    @BindView(R.id.tv_giftcard_num)
    TextView tv_giftcard_num;
    /**
     * 商品总价
     */
    @BindView(R.id.tv_goodprice)
    TextView tvGoodprice;
    /**
     * 商品实付价格
     */
    @BindView(R.id.tv_goodprice_end)
    TextView tvGoodpriceEnd;
    /**
     * 底部布局
     */
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    /**
     * 用户指定发票抬头
     */
    @BindView(R.id.tv_name)
    TextView tvName;
    /**
     * 支付提醒
     */
    @BindView(R.id.rl_pay_prompt)
    RelativeLayout rlPayPrompt;
    /**
     * 结算
     */
    @BindView(R.id.tv_settlement)
    TextView tvSettlement;

//    预售 底部
    /**
     * 预售
     */
    @BindView(R.id.ll_preSale)
    LinearLayout llPreSale;
    /**
     * 预售 定金，尾款，需付款
     */
    @BindView(R.id.tv_preMoney)
    TextView tvPreMoney;
    /**
     * Final-payment label in the pre-sale block; it gets final_price, or 0.00 when isStrNormal
     * holds for that value.
     */
    @BindView(R.id.tv_finalMoney)
    TextView tvFinalMoney;
    /**
     * Shown or hidden together with llPreSale in mInit, depending on preSaleId; this class never
     * sets text on it.
     */
    @BindView(R.id.tv_preSaleMoney)
    TextView tvPreSaleMoney;

    /**
     * 商品总额
     */
    @BindView(R.id.tv_commodityAmount)
    TextView tvCommodityAmount;
    /**
     * 优惠券总额
     */
    @BindView(R.id.tv_coupondeduction)
    TextView tvCoupondeduction;

    /**
     * 礼品卡减免
     */
    @BindView(R.id.tv_reduce_giftcard)
    TextView tv_reduce_giftcard;

    /**
     * 运费
     */
    @BindView(R.id.tv_freight)
    TextView tvFreight;
    /**
     * 优惠券布局
     */
    @BindView(R.id.ll_coupon)
    LinearLayout llCoupon;

    /**
     * 礼品卡布局
     */
    @BindView(R.id.ll_giftcard)
    LinearLayout ll_giftcard;
    /**
     * 发票布局
     */
    @BindView(R.id.ll_invoice)
    LinearLayout llInvoice;

    /**
     * 资质选择
     */
    private CartConfingOrderDialog cartConfingOrderDialog;
    /**
     * 列表适配器
     */
    private CartConfingOrderLVAdapter cartConfingOrderLVAdapter;
    /**
     * 商铺列表
     */
    private List<CartSettleBean.DataBean.CartMapListBean> cartData = new ArrayList<>();
    /**
     * 是否提交状态
     */
    private boolean isCommit = false;
    /**
     * 展示物流数据
     */
    private List<CartSettleBean.DataBean.CartMapListBean.StoreShippingBean> deliverData = new ArrayList<>();
    /**
     * 发货物流
     */
    private ConfirmOrderDeliverPopWindow deliverPopWindow;
    /**
     * 优惠券列表数据
     */
    private List<CartSettleBean.DataBean.CouponListBean> voucherData = new ArrayList<>();
    /**
     * 礼品卡列表数据
     */
    private List<CartSettleBean.DataBean.GiftCardListBean> giftcardData = new ArrayList<>();
    /**
     * 优惠券弹出框
     */
    private ConfirmOrderVoucherPopWindow voucherPopWindow;

    /**
     * 礼品卡
     */
    private ConfirmOrderGiftCardPopWindow giftcardPopWindow;
    /**
     * 判断从订单过程  还是 立刻购买提交订单 1：立刻购买
     */
    private int from = 0;
    /**
     * 需付款金额
     */
    private String payPrice = "";
    /**
     * 预售id
     */
    private String preSaleId = "";

    //    立即购买获取的值
    /**
     * 商品价格
     */
    private String goodsPrice = "";
    /**
     * 商品id
     */
    private String goodsId = "";
    /**
     * 店铺id
     */
    private String storeId = "";
    /**
     * 规格
     */
    private String specKey = "";

    /**
     * 优惠券和礼品卡选择第几项
     */
    private int mGiftCardPosition = NULLNUM, mVoucherPositon = NULLNUM;

    /**
     * Log tag for the request and response dumps written in this class.
     */
    private String TAG = "confirmationOrderActivity";

    /**
     * 收货地址id
     */
    private String addrId = "";

    /**
     * Sent as shipping_code by both commit methods. Nothing in this class reassigns it; the
     * delivery popup records its choice on the store entry through setShipItem instead.
     */
    private String shipCode = "shunfeng";
    /**
     * Sent as shipping_name next to shipCode by both commit methods.
     */
    private String shipName = "顺丰物流";

    /**
     * Comma-joined ids of the selected coupons. couponIdToStr rebuilds it at the start of each
     * commit, and it is posted as coupon_ids only when isStrNormal does not hold for it.
     */
    private String couponIdStr = "";

    /**
     * 订单备注
     */
    private List<ConfirmOrderRemarkBean> remarkData = new ArrayList<>();

    /**
     * 订单拆分提示
     */
    private HintWindowDialog hintWindowDialog;

    /**
     * 发票类型 0.不开发票 1.普通发票 2.增值税发票
     */
    private int invoiceType = 1;
    /**
     * 普通发票 0.个人 1.企业
     */
    private int riseType;
    /**
     * 0：明细     1：办公用品     2：耗材
     */
    private int contentType;
    /**
     * Company name from the invoice dialog (its str1). It is posted as company_name only for an
     * ordinary invoice whose riseType is 1.
     */
    private String companyName;
    /**
     * Tax number from the invoice dialog (its str2). It is posted as company_no under the same
     * condition as companyName.
     */
    private String dutyNume;
    /**
     * 资质发票id
     */
    private String zzId;
    /**
     * 资质集合
     */
    private List<MineTicketsBean.DataBean.ListBean> ticketsData = new ArrayList<>();

    // 立即购买数据对象
    private GoodsDetailBuyBean.DataBean buyBean;

    /**
     * 运费
     */
    private String shipPrice = "";

    /**
     * 立即购买商品数量
     */
    private String goodsNumIntent = "";
    /**
     * 订单来源
     */
    private String source_type;

    /**
     * Supplies the layout resource that BaseActivity inflates for this screen.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_confirmationorder;
    }

    /**
     * Keeps the base title setup, then replaces the title text with the confirm-order string.
     */
    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText(R.string.cart_confingOreder);
    }

    /**
     * Runs the base back handling, then closes this screen explicitly.
     */
    @Override
    protected void onBackClick() {
        super.onBackClick();
        finish();
    }


    /**
     * Order matters here. ButterKnife must bind the views before mInit writes to them. mInit must
     * read "from" and create the list adapter before mLoad picks a flow and calls
     * notifyDataSetChanged. mListener attaches to that adapter, so it runs last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        mInit();
        mLoad();
        mListener();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            // Opens the address picker with isFrom "1" and the current addrId as address_id. The
            // choice comes back under ACTIVITYRESULT1 and is applied in onActivityResult.
            case R.id.ll_address://收货地址
                Intent addressIntent = new Intent(this, AddressActivity.class);
                addressIntent.putExtra("isFrom", "1");
                addressIntent.putExtra("address_id", addrId);
                startActivityForResult(addressIntent, ACTIVITYRESULT1);
                break;
            // Same picker and request code as the address block, but without an address_id extra.
            case R.id.tv_toaddress:
                Intent toAddressIntent = new Intent(this, AddressActivity.class);
                toAddressIntent.putExtra("isFrom", "1");
                startActivityForResult(toAddressIntent, ACTIVITYRESULT1);
                break;
            case R.id.ll_coupon://优惠券
                voucherPopWindow();
                break;
            case R.id.ll_giftcard://礼品卡
                giftPopWindow();
                break;
            case R.id.ll_invoice://发票
                // The invoice dialog is built over ticketsData. If that list is null or empty, the
                // click fetches it first and loadTickets opens the dialog when the request ends.
                // An empty result therefore causes a new request on every click.
                if (ticketsData != null && ticketsData.size() > 0) {
                    qiChoseInvoice();
                } else {
                    loadTickets();
                }

                break;
            case R.id.rl_pay_prompt://进入支付提醒
                // isCommit becomes true once an address has been set, from a response payload or
                // from the picker. Only then does the reminder open the order list and close this
                // screen.
                if (isCommit) {
                    startActivity(new Intent(this, MineOrderActivity.class));
                    finish();
                }
                break;
            case R.id.tv_settlement://提交订单
                // from is 1 for buy-now, which posts to the goods-detail commit endpoint; any
                // other value submits the cart.
                if (from == 1) {
                    goodsBuyCommit();
                } else {
                    doCommit();
                }
                break;
        }

    }

    /**
     * 物流Pop
     *
     * @param from
     */
    private void deliverPopWindow(int from) {
        // Toggles the delivery popup for the store at index from: a tap while it shows only
        // dismisses it. Otherwise the popup is rebuilt over that store's shipping options. A store
        // with no options shows nothing.
        if (deliverPopWindow != null && deliverPopWindow.isShowing()) {
            deliverPopWindow.dismiss();
            return;
        }

        // deliverData is one list reused for every store, so it is cleared before it is filled
        // with the tapped store's options.
        deliverData.clear();

        if (cartData.get(from).getStore_shipping() != null && cartData.get(from).getStore_shipping().size() > 0) {
            deliverData.addAll(cartData.get(from).getStore_shipping());

            int item = 0;
            // The store's saved shipItem is preselected; a negative value, such as -1 before any
            // choice, falls back to the first option (index 0).
            if (cartData.get(from).getShipItem() >= 0) {
                item = cartData.get(from).getShipItem();
            }
            // A new popup is created on each opening, so the preselected item always reflects the
            // store's current shipItem.
            deliverPopWindow = new ConfirmOrderDeliverPopWindow(this, getWindow(), deliverData, item);
            deliverPopWindow.setDoActionInterface(new ConfirmOrderDeliverPopWindow.DoActionInterface() {
                @Override
                public void doChoseItem(int item) {
                    if (deliverPopWindow != null && deliverPopWindow.isShowing()) {
                        deliverPopWindow.dismiss();
                    }

                    // The chosen index is written onto that store's entry, and the adapter redraws
                    // the list from it.
                    cartData.get(from).setShipItem(item);
                    cartConfingOrderLVAdapter.notifyDataSetChanged();
                }
            });
            deliverPopWindow.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    /**
     * 优惠券
     */
    private void voucherPopWindow() {
        // A tap while the coupon popup shows only closes it. With no coupons nothing opens.
        if (voucherPopWindow != null && voucherPopWindow.isShowing()) {
            voucherPopWindow.dismiss();
            return;
        }

        if (voucherData != null && voucherData.size() > 0) {

            // The popup gets its own list, but addAll copies references, so it holds the same
            // coupon objects. Select flags changed later in doUseVoucher therefore appear in the
            // popup after notifyAdapter.
            List<CartSettleBean.DataBean.CouponListBean> cartData = new ArrayList<>();
            cartData.clear();
            cartData.addAll(voucherData);

            voucherPopWindow = new ConfirmOrderVoucherPopWindow(this, getWindow(), cartData);
            voucherPopWindow.setDoActionInterface(new ConfirmOrderVoucherPopWindow.DoActionInterface() {
                @Override
                public void doChoseItem(int position) {
                    // The tapped index is kept in mVoucherPositon so later gift card requests can
                    // resend this coupon while it stays selected. isVoucher true tells
                    // doUseVoucher to toggle the coupon side.
                    mVoucherPositon = position;
                    doUseVoucher(mVoucherPositon, mGiftCardPosition, true);
                }
            });
            voucherPopWindow.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }


    }

    /**
     * 礼品卡弹出框
     */
    private void giftPopWindow() {
        // Same toggle-and-build logic as the coupon popup, here over a reference copy of
        // giftcardData.
        if (giftcardPopWindow != null && giftcardPopWindow.isShowing()) {
            giftcardPopWindow.dismiss();
            return;
        }

        if (giftcardData != null && giftcardData.size() > 0) {

            List<CartSettleBean.DataBean.GiftCardListBean> cartData = new ArrayList<>();
            cartData.clear();
            cartData.addAll(giftcardData);

            giftcardPopWindow = new ConfirmOrderGiftCardPopWindow(this, getWindow(), cartData);
            giftcardPopWindow.setDoActionInterface(new ConfirmOrderGiftCardPopWindow.DoActionInterface() {
                @Override
                public void doChoseItem(int position) {
                    // mGiftCardPosition is remembered so both commit methods, and later coupon
                    // requests, can send this card while it is selected. isVoucher false makes
                    // doUseVoucher toggle the card side.
                    mGiftCardPosition = position;
                    doUseVoucher(mVoucherPositon, mGiftCardPosition, false);
                }
            });
            giftcardPopWindow.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }


    }


    /**
     * 组合优惠券id
     *
     * @return
     */
    private String couponIdToStr() {
        // Walks voucherData in order and joins the coupon_id of every entry whose select flag is
        // set. The isStrNormal test on the running string decides whether an id starts the string
        // or is appended after a comma, so ids "12" and "30" become "12,30". With no coupons, or
        // none selected, the empty start value is returned.
        String str = "";
        if (voucherData != null && voucherData.size() > 0) {
//           优惠券
            for (int i = 0; i < voucherData.size(); i++) {
                if (voucherData.get(i).isSelect()) {
                    if (SomeUtil.isStrNormal(str)) {
                        str = voucherData.get(i).getCoupon_id();
                    } else {
                        str = str + "," + voucherData.get(i).getCoupon_id();
                    }
                }
            }


        }

        return str;
    }

    /**
     * 提交购物车订单
     */
    private void doCommit() {

        // Cart checkout stops with a prompt to choose a delivery address while isStrNormal holds
        // for addrId.
        if (SomeUtil.isStrNormal(addrId)) {
            displayMessage("请选择收货地址");
            return;
        }

        // Recomputed at commit time so it matches the select flags last set by doUseVoucher.
        couponIdStr = couponIdToStr();

        // The cart commit builds a fresh map carrying the token. goodsBuyCommit starts instead
        // from the map returned by MyApplication.getPostParms.
        Map<String, String> postParms = new HashMap<>();
        postParms.put("token", LoginHelper.getToken());
        postParms.put("addressId", addrId);
        /*物流code*/
        postParms.put("shipping_code", shipCode);
        /*物流Name*/
        postParms.put("shipping_name", shipName);
        /*优惠券id*/
        if (!SomeUtil.isStrNormal(couponIdStr)) {
            postParms.put("coupon_ids", couponIdStr);
        }

        /*发票类型  0.不开发票 1.普通发票 2.增值税发票*/
        postParms.put("invoice_type", invoiceType + "");
        // The dialog's zero-based choices are sent one-based. For example, contentType 0 becomes
        // concent_type "1", and riseType 1 becomes invoice_title "2" plus company_name and
        // company_no. A VAT invoice (2) sends concent_type and zzId as invoice_id. Type 0 sends
        // only invoice_type.
        if (invoiceType == 1) {
            postParms.put("concent_type", (contentType + 1) + "");
            postParms.put("invoice_title", (riseType + 1) + "");
            if (riseType == 1) {
                postParms.put("company_name", companyName);
                postParms.put("company_no", dutyNume);
            }
        } else if (invoiceType == 2) {
            postParms.put("concent_type", (contentType + 1) + "");
            postParms.put("invoice_id", zzId);
        }

        /*礼品卡id*/
        if (mGiftCardPosition != NULLNUM && giftcardData.get(mGiftCardPosition).isSelect()) {
            postParms.put("gift_id", giftcardData.get(mGiftCardPosition).getCard_id());
        } else {
            postParms.put("gift_id", "");
        }

        // Each store whose message is not empty by isStrNormal adds one remark of store id and
        // text. The list is posted as a JSON array under remarks only when at least one exists.
        if (cartData != null && cartData.size() > 0) {
            /*订单备注*/
            remarkData.clear();
            for (int i = 0; i < cartData.size(); i++) {
                if (!SomeUtil.isStrNormal(cartData.get(i).getLeaveingmsg())) {
                    remarkData.add(new ConfirmOrderRemarkBean(cartData.get(i).getStore_id(), cartData.get(i).getLeaveingmsg()));
                }
            }
            if (remarkData.size() > 0) {
                postParms.put("remarks", new Gson().toJson(remarkData));
            }
        }

        // 日志中不输出token
        Map<String, String> logParms = new HashMap<>(postParms);
        logParms.remove("token");
        LogUtils.e(TAG, "...json:" + new Gson().toJson(logParms));

        dialogShowWithPrompt(getString(R.string.prompt_waiting_pay));
        // Shows the waiting prompt, then posts to the cart commit endpoint; every callback
        // dismisses both progress dialogs first.
        HttpActionImpl.getInstance().post_ActionLogin(this, URLAPI.cart_commit_order, postParms, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String data) {
                dialogDismiss();
                dialogDismiss2();
                LogUtils.e(TAG, "...提交订单:" + data);
                // Set on every response that reaches onSuccess, before the body is parsed.
                AppConfig.isHomeCart = true;
                JsonUtil jsonUtil = JsonUtil.getInstance();
                CartSettleCommitBean bean = jsonUtil.jsonObj(data, CartSettleCommitBean.class);


                // A body that does not parse into a bean with data shows the no-data message and
                // leaves the screen open.
                if (bean == null || bean.getData() == null) {
                    displayMessage(getString(R.string.display_no_data));
                    return;
                }

                CartSettleCommitBean.DataBean dataBean = bean.getData();
                // When flag is true, an empty kjt_order_id sends payUrl to
                // CommonMethodBusinessUtils.doPay; otherwise the id goes to PayBaseAPI. The screen
                // closes in both cases. When flag is false, the split-order notice is shown
                // instead.
                if (dataBean.isFlag()) {

                    if (TextUtils.isEmpty(dataBean.getKjt_order_id())) {
                        CommonMethodBusinessUtils.doPay(ConfirmationOrderActivity.this, dataBean.getPayUrl());
                        finish();
                    } else {
                        PayBaseAPI.gotoPayBaseActivity(mContext, dataBean.getKjt_order_id());
                        finish();
                    }
                } else {
                    doShowDismantling();
                }
            }

            @Override
            public void onLogin(String data) {
                dialogDismiss();
                dialogDismiss2();
                // A login response starts the login flow; the commit is not retried afterwards.
                HYHUtil.initLoginSDKAndGoLogin(mContext);
            }

            @Override
            public void onFailure(String code) {
                dialogDismiss();
                dialogDismiss2();

                // The failure value is shown directly as the message text.
                displayMessage(code);
            }
        });


    }

    /**
     * 显示已选收货地址
     */
    private void qiAddressStatus() {

        // Switches to the filled-address layout and makes the submit button selected and
        // clickable; onActivityResult calls it after an address comes back.
        llNoaddress.setVisibility(View.GONE);
        llAddress.setVisibility(View.VISIBLE);
        tvSettlement.setSelected(true);
        tvSettlement.setClickable(true);
    }

    /**
     * 发票类型选择
     */
    private void qiChoseInvoice() {
        // The dialog is created once and reused. Its callbacks write straight into the invoice
        // fields that both commit methods read, so the last confirmed choice is what gets posted.
        if (cartConfingOrderDialog == null) {
            cartConfingOrderDialog = new CartConfingOrderDialog(this, ticketsData) {
                @Override
                public void callDo(int type1, int type2, int type3, String str1, String str2, String str3, String str4) {
                    // Parameter meaning as used here: type1 is the invoice kind (0 none, 1
                    // ordinary, 2 VAT), type2 the title kind, type3 the content kind, str1 the
                    // company name, str2 the tax number, str3 the qualification id, and str4 the
                    // text shown for a VAT choice.
                    invoiceType = type1;
                    riseType = type2;
                    contentType = type3;
                    companyName = str1;
                    dutyNume = str2;
                    zzId = str3;
                    if (type1 == 0) {
                        tvName.setVisibility(View.GONE);
                        tvInvoice.setText("不开发票");
                    } else if (type1 == 1) {
                        // A personal title shows a fixed label. A company title shows str1 in
                        // tvName, unless isStrNormal holds for it; then a generic company label is
                        // shown.
                        if (type2 == 0) {
                            tvName.setVisibility(View.GONE);
                            tvInvoice.setText("个人  普通发票");
                        } else {
                            if (SomeUtil.isStrNormal(str1)) {
                                tvName.setVisibility(View.GONE);
                                tvInvoice.setText("单位 普通发票");
                            } else {
                                tvName.setVisibility(View.VISIBLE);
                                tvName.setText(str1);
                                tvInvoice.setText("  普通发票");
                            }
                        }
                    } else if (type1 == 2) {
                        // The VAT label follows the same rule, using str4 as the name shown in
                        // tvName.
                        if (SomeUtil.isStrNormal(str4)) {
                            tvName.setVisibility(View.GONE);
                            tvInvoice.setText("增值税发票");
                        } else {
                            tvName.setVisibility(View.VISIBLE);
                            tvName.setText(str4);
                            tvInvoice.setText("  增值税发票");
                        }
                    }

                    LogUtils.e("kkk", "...资质选择:" + "type1:" + type1 + "...type2:" + type2 + "...type3:" + type3 + "...str1:" + str1 + "...str2:" + str2 + "...str3:" + str3);
                }

                @Override
                public void applyDo() {
                    // Applying for a new qualification opens the detail screen with from 3. The
                    // new entry returns under ACTIVITYRESULT2 and is passed to this dialog's
                    // updateUI.
                    Intent intentAdd = new Intent(getContext(), MineIncreasingTicketsDetailActivity.class);
                    intentAdd.putExtra("from", 3);
                    startActivityForResult(intentAdd, ACTIVITYRESULT2);
                }
            };
        }
        cartConfingOrderDialog.show();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the second progress dialog first. Then every dialog and popup still held is
        // dismissed and its reference cleared, so no window outlives the activity; otherwise
        // Android reports a leaked window.
        dialogDismiss2();

        if (cartConfingOrderDialog != null) {
            cartConfingOrderDialog.dismiss();
            cartConfingOrderDialog = null;
        }

        if (deliverPopWindow != null) {
            deliverPopWindow.dismiss();
            deliverPopWindow = null;
        }
        if (giftcardPopWindow != null) {
            giftcardPopWindow.dismiss();
            giftcardPopWindow = null;
        }
        if (voucherPopWindow != null) {
            voucherPopWindow.dismiss();
            voucherPopWindow = null;
        }
        if (hintWindowDialog != null) {
            hintWindowDialog.dismiss();
            hintWindowDialog = null;
        }

    }

    /**
     * 获取购物车订单详情
     *
     * @param status 1：选地址后刷新
     *               0：首次加载，同时刷新默认地址
     */
    private void loadOrderData(final int status) {
        // Cart pricing request. status 0 is the first load and takes the default address from the
        // response. status 1 follows an address change: it sends address_id so the server prices
        // against it, and leaves the address views as onActivityResult set them.
        Map<String, String> postParms = new HashMap<>();
        postParms.put("token", LoginHelper.getToken());
        if (status == 1) {
            postParms.put("address_id", addrId);
        }
        dialogShowWithPrompt(getString(R.string.prompt_waiting_logistics));
        // The waiting-for-logistics prompt stays up until one of the three callbacks dismisses it.
        HttpActionImpl.getInstance().post_ActionLogin(this, URLAPI.cart_settle, postParms, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String data) {
                dialogDismiss();
                dialogDismiss2();
                LogUtils.e(TAG, "...确认订单:" + data);

                JsonUtil jsonUtil = JsonUtil.getInstance();
                CartSettleBean bean = jsonUtil.jsonObj(data, CartSettleBean.class);

                // If parsing fails, the earlier pricing and lists stay as they were.
                if (bean == null || bean.getData() == null) {
                    displayMessage(getString(R.string.display_no_data));
                    return;
                }

                if (status == 0) {
                    //               刷新地址
                    CartSettleBean.DataBean.AddressDefaultBean addressDefaultBean = bean.getData().getAddress_default();
                    // With a default address, its fields fill the views, addrId is taken from it
                    // and submit is enabled. Without one, submit is deselected, the add-address
                    // layout is shown and isCommit is false.
                    if (addressDefaultBean != null) {
                        llNoaddress.setVisibility(View.GONE);
                        llAddress.setVisibility(View.VISIBLE);
                        tvUsername.setText(addressDefaultBean.getConsignee());
                        tvUserphone.setText(SomeUtil.anonymousMoble(addressDefaultBean.getPhone()));

                        if ("1".equals(addressDefaultBean.getIs_default())) {
                            tvDefault.setVisibility(View.VISIBLE);
                        } else {
                            tvDefault.setVisibility(View.GONE);
                        }

                        tvAddress.setText(SomeUtil.getAddrStr(addressDefaultBean.getProvince_name(), addressDefaultBean.getCity_name(), addressDefaultBean.getCounty_name(), addressDefaultBean.getStreet()));
                        isCommit = true;
                        tvSettlement.setSelected(true);
                        addrId = addressDefaultBean.getId();

                    } else {
                        isCommit = false;
                        tvSettlement.setSelected(false);
                        llNoaddress.setVisibility(View.VISIBLE);
                        llAddress.setVisibility(View.GONE);
                    }
                }
                // Set to the plain total first; the shipping branch below replaces it.
                payPrice = bean.getData().getTotal_price();
                source_type = bean.getData().getSource_type();
                tvGoodprice.setText(bean.getData().getTotal_price());
                //            刷新物流 优惠券
                cartData.clear();
                if (bean.getData().getCart_map_list() != null && bean.getData().getCart_map_list().size() > 0) {
                    cartData.addAll(bean.getData().getCart_map_list());
                }
                tvCoupondeduction.setText(getString(R.string.price_format_deduction, "0.00"));
                tv_reduce_giftcard.setText(getString(R.string.price_format_deduction, "0.00"));

                voucherData.clear();
                giftcardData.clear();
                if (bean.getData().getCoupon_list() != null && bean.getData().getCoupon_list().size() > 0) {
                    voucherData.addAll(bean.getData().getCoupon_list());
                }
                if (bean.getData().getGift_list() != null && bean.getData().getGift_list().size() > 0) {
                    giftcardData.addAll(bean.getData().getGift_list());
                }

                // Counts shown on the coupon and gift card rows are simply the sizes of the
                // refilled lists, such as "3张可用" for three coupons.
                tvCouponnum.setText(voucherData.size() + "张可用");
                tv_giftcard_num.setText(giftcardData.size() + "张可用");
                cartConfingOrderLVAdapter.notifyDataSetChanged();
                tvCommodityAmount.setText(getString(R.string.price_format, bean.getData().getTotal_price()));
                /*运费*/
                shipPrice = bean.getData().getShipping_price();
                // payPrice becomes the goods total plus shipping, formatted to two decimals: total
                // "99.5" and shipping "12" give 111.5, shown as "111.50". Without shipping it is
                // the plain total. doUseVoucher later sends payPrice as total_price.
                if (!SomeUtil.isStrNormal(bean.getData().getShipping_price())) {
                    tvFreight.setText(getString(R.string.price_format, bean.getData().getShipping_price()));

                    double freightMoney = SomeUtil.strToDouble(bean.getData().getTotal_price()) + SomeUtil.strToDouble(bean.getData().getShipping_price());
                    DecimalFormat df = new DecimalFormat("#0.00");
                    payPrice = df.format(freightMoney);
                    tvGoodprice.setText(payPrice);
                } else {
                    tvFreight.setText(getString(R.string.price_format, "0.00"));
                    payPrice = bean.getData().getTotal_price();
                    tvGoodprice.setText(payPrice);
                }

            }

            @Override
            public void onLogin(String data) {
                dialogDismiss();
                dialogDismiss2();
                HYHUtil.initLoginSDKAndGoLogin(mContext);
            }

            @Override
            public void onFailure(String code) {
                dialogDismiss();
                dialogDismiss2();

                displayMessage(code);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; a cancelled picker leaves the address and invoice
        // state untouched.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case ACTIVITYRESULT1:
                    if (data != null) {
                        // The picker returns its fields as string extras. They go straight into
                        // the address views, with the phone passed through
                        // SomeUtil.anonymousMoble.
                        addrId = data.getStringExtra("addr_id");
                        String name = data.getStringExtra("name");
                        String phone = data.getStringExtra("phone");
                        String addr = data.getStringExtra("addr");
                        String isDefault = data.getStringExtra("is_default");

                        tvUsername.setText(name);
                        tvUserphone.setText(SomeUtil.anonymousMoble(phone));
                        if ("1".equals(isDefault)) {
                            tvDefault.setVisibility(View.VISIBLE);
                        } else {
                            tvDefault.setVisibility(View.GONE);
                        }
                        tvAddress.setText(addr);

                        isCommit = true;
                        // Pricing depends on the address, so it is reloaded with status 1 in
                        // whichever flow is active: doBuyGoods for buy-now, loadOrderData for the
                        // cart.
                        qiAddressStatus();

                        if (from == 1) {
                            doBuyGoods(1);
                        } else {
                            loadOrderData(1);
                        }
                    }
                    break;
                case ACTIVITYRESULT2:
                    if (data != null) {
                        // The new qualification arrives as a serializable extra and is handed to
                        // the dialog as a one-element list. Without a bean, a no-data message
                        // shows and an open dialog is closed.
                        MineTicketsBean.DataBean.ListBean bean = (MineTicketsBean.DataBean.ListBean) data.getSerializableExtra("ticketsBean");
                        if (bean != null) {
                            LogUtils.e("kkk", "...添加资质发票:" + new Gson().toJson(bean));

                            List<MineTicketsBean.DataBean.ListBean> beanList = new ArrayList<>();
                            beanList.add(bean);

                            if (cartConfingOrderDialog != null) {
                                cartConfingOrderDialog.updateUI(beanList);
                            }
                        } else {
                            displayMessage(getString(R.string.display_no_data));
                            if (cartConfingOrderDialog != null && (cartConfingOrderDialog.isShowing())) {
                                cartConfingOrderDialog.dismiss();
                            }
                        }
                    }

                    break;
            }
        }
    }

    /**
     * 使用优惠券
     */
    private void doUseVoucher(int voucherPosition, int giftPosition, boolean isVoucher) {
        // Asks the server to reprice with one coupon and one gift card. The side named by
        // isVoucher toggles: no tap (NULLNUM) or an already selected entry is sent as "-1",
        // otherwise its id is sent. For example, re-tapping selected coupon 2 with no card chosen
        // posts coupon_id "-1" and gift_id "-1".
        Map<String, String> postParms = MyApplication.getInstance().getPostParms();
        if (isVoucher) {
            if (voucherPosition == NULLNUM || voucherData.get(voucherPosition).isSelect()) {
                postParms.put("coupon_id", "-1");
            } else {
                postParms.put("coupon_id", voucherData.get(voucherPosition).getCoupon_id());
            }

            // Only the coupon was tapped here. The gift card is sent as the last tapped position
            // while it is still selected, or as "-1" otherwise.
            if (giftPosition == NULLNUM || !giftcardData.get(giftPosition).isSelect()) {
                postParms.put("gift_id", "-1");
            } else {
                postParms.put("gift_id", giftcardData.get(giftPosition).getCard_id());
            }
        } else {
            // Only the gift card was tapped here. The coupon is sent while it is still selected,
            // or as "-1" otherwise.
            if (voucherPosition == NULLNUM || !voucherData.get(voucherPosition).isSelect()) {
                postParms.put("coupon_id", "-1");
            } else {
                postParms.put("coupon_id", voucherData.get(voucherPosition).getCoupon_id());
            }

            if (giftPosition == NULLNUM || giftcardData.get(giftPosition).isSelect()) {
                postParms.put("gift_id", "-1");
            } else {
                postParms.put("gift_id", giftcardData.get(giftPosition).getCard_id());
            }
        }
        // source_type and payPrice hold whatever the last settle or buy step stored. total_price
        // therefore includes shipping when that step added it, or is the deposit for a pre-sale.
        postParms.put("source_type", source_type);//订单来源

        postParms.put("total_price", payPrice);

        // Only the plain progress dialog is used for this request, so each callback dismisses just
        // that one.
        dialogShow();
        HttpActionImpl.getInstance().post_ActionLogin(this, URLAPI.cart_voucher_use, postParms, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String data) {
                dialogDismiss();
                JsonUtil jsonUtil = JsonUtil.getInstance();
                CartSettleVoucherBean bean = jsonUtil.jsonObj(data, CartSettleVoucherBean.class);

                if (bean == null || bean.getData() == null) {
                    displayMessage(getString(R.string.display_no_data));
                    return;
                }

                // Select flags change only while the matching popup is still open. A response id
                // of "-1" clears the tapped entry. Any other id selects it and clears all others,
                // so through this path at most one coupon and one card are selected.
                if (isVoucher) {
                    if (voucherPopWindow != null && voucherPopWindow.isShowing()) {
                        if ("-1".equals(bean.getData().getCoupon_id())) {
                            voucherData.get(voucherPosition).setSelect(false);
                        } else {
                            voucherData.get(voucherPosition).setSelect(true);
                            for (int i = 0; i < voucherData.size(); i++) {
                                if (i != voucherPosition) {
                                    voucherData.get(i).setSelect(false);
                                }
                            }
                        }

                        voucherPopWindow.notifyAdapter();
                    }
                } else {
                    if (giftcardPopWindow != null && giftcardPopWindow.isShowing()) {
                        if ("-1".equals(bean.getData().getGift_id())) {
                            giftcardData.get(giftPosition).setSelect(false);
                        } else {
                            giftcardData.get(giftPosition).setSelect(true);
                            for (int i = 0; i < giftcardData.size(); i++) {
                                if (i != giftPosition) {
                                    giftcardData.get(i).setSelect(false);
                                }
                            }
                        }

                        giftcardPopWindow.notifyAdapter();
                    }
                }

                // The total and both deduction amounts are displayed exactly as returned; payPrice
                // itself is not updated here.
                tvGoodprice.setText(bean.getData().getTotal_price());
                tvCoupondeduction.setText(getString(R.string.price_format_deduction, bean.getData().getDiscount_amount()));
                tv_reduce_giftcard.setText(getString(R.string.price_format_deduction, bean.getData().getGift_amount()));
                // Afterwards whichever popup is open is closed, checking the coupon popup first.
                if (voucherPopWindow != null && voucherPopWindow.isShowing()) {
                    voucherPopWindow.dismiss();
                } else if (giftcardPopWindow != null && giftcardPopWindow.isShowing()) {
                    giftcardPopWindow.dismiss();
                }
            }

            @Override
            public void onLogin(String data) {
                dialogDismiss();
                HYHUtil.initLoginSDKAndGoLogin(mContext);
            }

            @Override
            public void onFailure(String code) {
                dialogDismiss();
                displayMessage(code);
            }
        });
    }

    /**
     * 请求资质发票
     */
    private void loadTickets() {
        // Fetches the first page of up to 10 qualifications, with the token in the query string.
        // Both success and failure end by opening the invoice dialog.
        dialogShow();
        int page = 1;
        int pageSize = 10;
        String url = URLAPI.mine_aptitude_list + "?token=" + LoginHelper.getToken() + "&page=" + page + "&pagesize=" + pageSize;
        HttpActionImpl.getInstance().get_ActionLogin(this, url, true, new ResponseLoginListener() {
            @Override
            public void onSuccess(String data) {
                dialogDismiss();
                JsonUtil jsonUtil = JsonUtil.getInstance();
                MineTicketsBean bean = jsonUtil.jsonObj(data, MineTicketsBean.class);


                // A body that fails to parse returns early, so in that case the dialog does not
                // open.
                if (bean == null || bean.getData() == null) {
                    displayMessage(getString(R.string.display_no_data));
                    return;
                }
                // ticketsData is cleared and refilled in place rather than replaced, so the list
                // object handed to the dialog stays the same one.
                ticketsData.clear();
                if (bean.getData().getList() != null && bean.getData().getList().size() > 0) {
                    ticketsData.addAll(bean.getData().getList());

                    // The first entry is flagged through setDoselete(true) before the dialog
                    // opens.
                    ticketsData.get(0).setDoselete(true);
                }

                qiChoseInvoice();
            }

            @Override
            public void onLogin(String data) {
                dialogDismiss();
                HYHUtil.initLoginSDKAndGoLogin(mContext);
            }

            @Override
            public void onFailure(String code) {
                dialogDismiss();

                qiChoseInvoice();
            }
        });
    }

    private void mLoad() {

        // Buy-now pricing is read from the intent extra without a request; the cart flow requests
        // settle data with status 0.
        if (from == 1) {
            loadIntentData();
        } else {
            loadOrderData(0);
        }

    }

    private void mInit() {
        // Reads the launch extras. doBuyGoods later resends the price, goods, store, spec and
        // pre-sale values, and preSaleId decides the deposit display and payPrice rule.
        from = getIntent().getIntExtra("from", 0);

        preSaleId = getIntent().getStringExtra("pre_sale_id");
        goodsPrice = getIntent().getStringExtra("goods_price");
        goodsId = getIntent().getStringExtra("goods_id");
        storeId = getIntent().getStringExtra("store_id");
        specKey = getIntent().getStringExtra("spec_key");

        // Placeholder texts shown until the first pricing arrives; the invoice label matches the
        // defaults invoiceType 1 and riseType 0.
        tvAddress.setText("");
        tvInvoice.setText("个人  普通发票");
        tvCouponnum.setText("0张可用");
        tvCommodityAmount.setText("¥0.00");
        tvFreight.setText("¥0.00");
        tvCoupondeduction.setText(getString(R.string.price_format_deduction, "0.00"));
        tv_reduce_giftcard.setText(getString(R.string.price_format_deduction, "0.00"));

        // The adapter receives cartData, and every later refill of that list is followed by
        // notifyDataSetChanged.
        cartConfingOrderLVAdapter = new CartConfingOrderLVAdapter(this, cartData);
        mlv.setAdapter(cartConfingOrderLVAdapter);


        // The pre-sale block with deposit and final amounts is shown only when isStrNormal does
        // not hold for preSaleId.
        if (SomeUtil.isStrNormal(preSaleId)) {
            llPreSale.setVisibility(View.GONE);
            tvPreSaleMoney.setVisibility(View.GONE);

        } else {
            llPreSale.setVisibility(View.VISIBLE);
            tvPreSaleMoney.setVisibility(View.VISIBLE);
        }
    }

    private void mListener() {
        // The adapter's delivery action opens the delivery popup for the store at that list index.
        cartConfingOrderLVAdapter.setDoActionInterface(new CartConfingOrderLVAdapter.DoActionInterface() {
            @Override
            public void doChoseAction(final int from) {
            }

            @Override
            public void doDeliverAction(int from) {
                deliverPopWindow(from);
            }
        });
    }

    /**
     * 获取立刻购买信息
     */
    private void loadIntentData() {
        // The caller passes its already fetched buy-now pricing as a JSON string in "goodsBean",
        // parsed here with Gson. A null result leaves the mInit placeholders and an empty list.
        String goodsBean = getIntent().getStringExtra("goodsBean");
        Gson gson = new Gson();
        buyBean = gson.fromJson(goodsBean, new TypeToken<GoodsDetailBuyBean.DataBean>() {
        }.getType());

        if (buyBean == null) {
            return;
        }
        // 商品地址信息
        GoodsDetailBuyBean.DataBean.AddressDefaultBean addressDefaultBean = buyBean.getAddress_default();
        // Kept so doUseVoucher can send it as source_type.
        source_type = buyBean.getSource_type();
        if (addressDefaultBean != null) {
            llNoaddress.setVisibility(View.GONE);
            llAddress.setVisibility(View.VISIBLE);
            tvUsername.setText(addressDefaultBean.getConsignee());
            tvUserphone.setText(SomeUtil.anonymousMoble(addressDefaultBean.getPhone()));
            tvAddress.setText(SomeUtil.getAddrStr(addressDefaultBean.getProvince_name(), addressDefaultBean.getCity_name(), addressDefaultBean.getCounty_name(), addressDefaultBean.getStreet()));
            isCommit = true;
            tvSettlement.setSelected(true);
            // An address from the payload enables submit and sets addrId, in the same way as the
            // status-0 branch of loadOrderData.
            addrId = addressDefaultBean.getId();

            if ("1".equals(addressDefaultBean.getIs_default())) {
                tvDefault.setVisibility(View.VISIBLE);
            } else {
                tvDefault.setVisibility(View.GONE);
            }
        } else {
            isCommit = false;
            tvSettlement.setSelected(false);
            llNoaddress.setVisibility(View.VISIBLE);
            llAddress.setVisibility(View.GONE);
        }
        // Set to the total first; the shipping branch at the end chooses the final payPrice.
        payPrice = buyBean.getTotal_price();

        tvGoodprice.setText(buyBean.getTotal_price());
//            列表
        cartData.clear();
        if (buyBean.getCart_map_list() != null && buyBean.getCart_map_list().size() > 0) {
            cartData.addAll(buyBean.getCart_map_list());
        }
        tvCoupondeduction.setText(getString(R.string.price_format_deduction, "0.00"));
//        优惠券
        voucherData.clear();
        if (buyBean.getCoupon_list() != null && buyBean.getCoupon_list().size() > 0) {
            voucherData.addAll(buyBean.getCoupon_list());
        }
//        礼品卡
        if (buyBean.getGift_list() != null && buyBean.getGift_list().size() > 0) {
            giftcardData.addAll(buyBean.getGift_list());
        }
        tvCouponnum.setText(voucherData.size() + "张可用");
        tv_giftcard_num.setText(giftcardData.size() + "张可用");
        cartConfingOrderLVAdapter.notifyDataSetChanged();
        // 商品数量
        goodsNumIntent = buyBean.getGoodsNum();
        tvCommodityAmount.setText(getString(R.string.price_format, buyBean.getTotal_price()));
//        定金
        if (!SomeUtil.isStrNormal(buyBean.getDeposit_price())) {
            tvPreMoney.setText(getString(R.string.price_format, buyBean.getDeposit_price()));
        } else {
            tvPreMoney.setText(getString(R.string.price_format, "0.00"));
        }
//        尾款
        if (!SomeUtil.isStrNormal(buyBean.getFinal_price())) {
            tvFinalMoney.setText(getString(R.string.price_format, buyBean.getFinal_price()));
        } else {
            tvFinalMoney.setText(getString(R.string.price_format, "0.00"));
        }

        /*运费*/
        shipPrice = buyBean.getShipping_price();
        // When isStrNormal holds for preSaleId, payPrice is total plus shipping, so 88 and 10 give
        // "98.00". For a pre-sale it is the deposit alone, or "0.00" without one, whether or not
        // shipping is present. tvGoodprice shows the result.
        if (!SomeUtil.isStrNormal(buyBean.getShipping_price())) {
            tvFreight.setText(getString(R.string.price_format, buyBean.getShipping_price()));

            if (SomeUtil.isStrNormal(preSaleId)) {
                double freightMoney = SomeUtil.strToDouble(buyBean.getTotal_price()) + SomeUtil.strToDouble(buyBean.getShipping_price());
                DecimalFormat df = new DecimalFormat("#0.00");
                payPrice = df.format(freightMoney);
            } else {//定金需付款
                if (!SomeUtil.isStrNormal(buyBean.getDeposit_price())) {
                    payPrice = buyBean.getDeposit_price();
                } else {
                    payPrice = "0.00";
                }
            }
            tvGoodprice.setText(payPrice);
        } else {
            tvFreight.setText(getString(R.string.price_format, "0.00"));
            if (SomeUtil.isStrNormal(preSaleId)) {
                payPrice = buyBean.getTotal_price();
            } else {//定金需付款
                if (!SomeUtil.isStrNormal(buyBean.getDeposit_price())) {
                    payPrice = buyBean.getDeposit_price();
                } else {
                    payPrice = "0.00";
                }
            }
            tvGoodprice.setText(payPrice);
        }
    }

    /**
     * 立刻购买提交购物车订单
     */
    private void goodsBuyCommit() {

        // Buy-now submit; like the cart commit, it is blocked until addrId is set.
        if (SomeUtil.isStrNormal(addrId)) {
            displayMessage("请选择收货地址");
            return;
        }

        couponIdStr = couponIdToStr();

        // Starts from the application's shared parameter map instead of a fresh map with the
        // token.
        Map<String, String> postParms = MyApplication.getInstance().getPostParms();

        postParms.put("addressId", addrId);
        postParms.put("shipping_code", shipCode);
        postParms.put("shipping_name", shipName);
        if (!SomeUtil.isStrNormal(couponIdStr)) {
            postParms.put("coupon_ids", couponIdStr);
        }

        /*发票类型  0.不开发票 1.普通发票 2.增值税发票*/
        postParms.put("invoice_type", invoiceType + "");
        if (invoiceType == 1) {
            postParms.put("concent_type", (contentType + 1) + "");

            postParms.put("invoice_title", (riseType + 1) + "");
            if (riseType == 1) {
                postParms.put("company_name", companyName);
                postParms.put("company_no", dutyNume);
            }
        } else if (invoiceType == 2) {
            postParms.put("concent_type", (contentType + 1) + "");

            postParms.put("invoice_id", zzId);
        }

        if (cartData != null && cartData.size() > 0) {

            // Only the first item of the first store is read, for goods_id, store_id, goods_num
            // and goods_price. spec_key is sent only when it is not empty.
            if (!TextUtils.isEmpty(cartData.get(0).getCart_list().get(0).getSpecKey())) {
                postParms.put("spec_key", cartData.get(0).getCart_list().get(0).getSpecKey());
            }
            postParms.put("goods_id", cartData.get(0).getCart_list().get(0).getGoods_id());
            postParms.put("store_id", cartData.get(0).getCart_list().get(0).getStore_id());
            postParms.put("goods_num", cartData.get(0).getCart_list().get(0).getGoods_num());
            postParms.put("goods_price", cartData.get(0).getCart_list().get(0).getGoods_price());
        }

        // pre_sale_id is sent only when isStrNormal does not hold for it, matching doBuyGoods.
        if (!SomeUtil.isStrNormal(preSaleId)) {
            postParms.put("pre_sale_id", preSaleId);
        }
        /*礼品卡id*/
        if (mGiftCardPosition != NULLNUM && giftcardData.get(mGiftCardPosition).isSelect()) {
            postParms.put("gift_id", giftcardData.get(mGiftCardPosition).getCard_id());
        } else {
            postParms.put("gift_id", "");
        }

        if (cartData != null && cartData.size() > 0) {
            /*订单备注*/
            remarkData.clear();
            // Remarks are collected as in doCommit but without store ids. Only the first non-empty
            // one is sent, as a plain "remark" string.
            for (int i = 0; i < cartData.size(); i++) {
                if (!SomeUtil.isStrNormal(cartData.get(i).getLeaveingmsg())) {
                    remarkData.add(new ConfirmOrderRemarkBean("", cartData.get(i).getLeaveingmsg()));
                }
            }
            if (remarkData.size() > 0) {
                postParms.put("remark", remarkData.get(0).getRemark());

            }

        }

        LogUtils.e(TAG, "...json:" + new Gson().toJson(postParms));

        dialogShowWithPrompt(getString(R.string.prompt_waiting_pay));
        // Posts to the goods-detail commit endpoint; success handling matches doCommit, including
        // the split-order notice when flag is false.
        HttpActionImpl.getInstance().post_ActionLogin(this, URLAPI.goods_detail_commit_order, postParms, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String data) {
                dialogDismiss();
                dialogDismiss2();
                LogUtils.e(TAG, "...立即购买提交订单:" + data);
                JsonUtil jsonUtil = JsonUtil.getInstance();
                CartSettleCommitBean bean = jsonUtil.jsonObj(data, CartSettleCommitBean.class);


                if (bean == null || bean.getData() == null) {
                    displayMessage(getString(R.string.display_no_data));
                    return;
                }

                CartSettleCommitBean.DataBean dataBean = bean.getData();
                if (dataBean.isFlag()) {
                    if (TextUtils.isEmpty(dataBean.getKjt_order_id())) {
                        CommonMethodBusinessUtils.doPay(ConfirmationOrderActivity.this, dataBean.getPayUrl());
                        finish();
                    } else {
                        PayBaseAPI.gotoPayBaseActivity(mContext, dataBean.getKjt_order_id());
                        finish();
                    }
                } else {
                    doShowDismantling();
                }


            }

            @Override
            public void onLogin(String data) {
                dialogDismiss();
                dialogDismiss2();
                HYHUtil.initLoginSDKAndGoLogin(mContext);
            }

            @Override
            public void onFailure(String code) {
                dialogDismiss();
                dialogDismiss2();

                displayMessage(code);
            }
        });

    }

    /**
     * 显示订单拆分
     */
    private void doShowDismantling() {
        // The dialog is built once and made non-cancelable by back press or outside touch, so its
        // confirm button closes it. Confirming opens the order list with currentItem 1 and
        // finishes this screen.
        if (hintWindowDialog == null) {
            hintWindowDialog = new HintWindowDialog(this) {
                @Override
                public void callDo() {
                    Intent intent = new Intent(ConfirmationOrderActivity.this, MineOrderActivity.class);
                    intent.putExtra("currentItem", 1);
                    startActivity(intent);
                    finish();
                }
            };
            hintWindowDialog.setCanceledOnTouchOutside(false);
            hintWindowDialog.setCancelable(false);
        }
        hintWindowDialog.show();
        // Texts and button styles are reapplied after show() on every call.
        hintWindowDialog.setPrompt(getString(R.string.order_dismantling_title));
        hintWindowDialog.setPromptContent(getString(R.string.order_dismantling_content));
        hintWindowDialog.setCallstr(getString(R.string.sure));
        hintWindowDialog.setCancelStyle(View.GONE);
        hintWindowDialog.setDivierSytle(View.GONE);
    }


    /**
     * 请求立即购买
     *
     * @param from 1：选地址后刷新
     */
    private void doBuyGoods(final int from) {

        // Re-requests buy-now pricing after an address change. It sends the launch extras,
        // goods_num from buyBean when it exists, and address_id when set.
        Map<String, String> postParms = new HashMap<>();
        postParms.put("token", LoginHelper.getToken());

        postParms.put("goods_id", goodsId);//商品ID
        postParms.put("store_id", storeId);
        if (buyBean != null) {
            postParms.put("goods_num", buyBean.getGoodsNum());
        }
        postParms.put("goods_price", goodsPrice);//商品价格
        if (!SomeUtil.isStrNormal(specKey)) {
            postParms.put("spec_key", specKey);//规格
        }

        if (!SomeUtil.isStrNormal(preSaleId)) {
            postParms.put("pre_sale_id", preSaleId);//预售ID 如果没有这个 就是提交订单不是定金
        }
        if (!SomeUtil.isStrNormal(addrId)) {
            postParms.put("address_id", addrId);
        }

        // 日志中不输出token
        Map<String, String> logParms = new HashMap<>(postParms);
        logParms.remove("token");
        LogUtils.e(TAG, "...json:" + new Gson().toJson(logParms));

        dialogShowWithPrompt(getString(R.string.prompt_waiting_logistics));
        // Same waiting prompt as loadOrderData; the response is applied like loadIntentData,
        // except that the address views keep the values onActivityResult set.
        HttpActionImpl.getInstance().post_ActionLogin(this, URLAPI.goods_detail_buy, postParms, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String data) {
                dialogDismiss();
                dialogDismiss2();
                // As in doCommit, set on each response that reaches onSuccess.
                AppConfig.isHomeCart = true;
                LogUtils.e(TAG, "...立即购买:" + data);
                JsonUtil jsonUtil = JsonUtil.getInstance();
                GoodsDetailBuyBean bean = jsonUtil.jsonObj(data, GoodsDetailBuyBean.class);


                if (bean == null || bean.getData() == null) {
                    displayMessage(getString(R.string.display_no_data));
                    return;
                }

                payPrice = bean.getData().getTotal_price();
                source_type = bean.getData().getSource_type();
                tvGoodprice.setText(bean.getData().getTotal_price());
//            列表
                cartData.clear();
                if (bean.getData().getCart_map_list() != null && bean.getData().getCart_map_list().size() > 0) {
                    cartData.addAll(bean.getData().getCart_map_list());
                }
                tvCoupondeduction.setText(getString(R.string.price_format_deduction, "0.00"));
//        优惠券
                voucherData.clear();
                if (bean.getData().getCoupon_list() != null && bean.getData().getCoupon_list().size() > 0) {
                    voucherData.addAll(bean.getData().getCoupon_list());
                }
                tvCouponnum.setText(voucherData.size() + "张可用");
                cartConfingOrderLVAdapter.notifyDataSetChanged();
                tvCommodityAmount.setText(getString(R.string.price_format, bean.getData().getTotal_price()));
//        定金
                if (!SomeUtil.isStrNormal(bean.getData().getDeposit_price())) {
                    tvPreMoney.setText(getString(R.string.price_format, bean.getData().getDeposit_price()));
                } else {
                    tvPreMoney.setText(getString(R.string.price_format, "0.00"));
                }
//        尾款
                if (!SomeUtil.isStrNormal(bean.getData().getFinal_price())) {
                    tvFinalMoney.setText(getString(R.string.price_format, bean.getData().getFinal_price()));
                } else {
                    tvFinalMoney.setText(getString(R.string.price_format, "0.00"));
                }

                /*运费*/
                shipPrice = bean.getData().getShipping_price();
                // Same payPrice rule as loadIntentData. Without a pre-sale, total "50" and
                // shipping "8" give "58.00". For a pre-sale, payPrice is the deposit, or "0.00".
                if (!SomeUtil.isStrNormal(bean.getData().getShipping_price())) {
                    tvFreight.setText(getString(R.string.price_format, bean.getData().getShipping_price()));

                    if (SomeUtil.isStrNormal(preSaleId)) {
                        double freightMoney = SomeUtil.strToDouble(bean.getData().getTotal_price()) + SomeUtil.strToDouble(bean.getData().getShipping_price());
                        DecimalFormat df = new DecimalFormat("#0.00");
                        payPrice = df.format(freightMoney);
                    } else {//定金需付款
                        if (!SomeUtil.isStrNormal(bean.getData().getDeposit_price())) {
                            payPrice = bean.getData().getDeposit_price();
                        } else {
                            payPrice = "0.00";
                        }
                    }
                    tvGoodprice.setText(payPrice);
                } else {
                    tvFreight.setText(getString(R.string.price_format, "0.00"));
                    if (SomeUtil.isStrNormal(preSaleId)) {
                        payPrice = bean.getData().getTotal_price();
                    } else {//定金需付款
                        if (!SomeUtil.isStrNormal(bean.getData().getDeposit_price())) {
                            payPrice = bean.getData().getDeposit_price();
                        } else {
                            payPrice = "0.00";
                        }
                    }
                    tvGoodprice.setText(payPrice);
                }

            }

            @Override
            public void onLogin(String data) {
                dialogDismiss();
                dialogDismiss2();
                HYHUtil.initLoginSDKAndGoLogin(mContext);
            }

            @Override
            public void onFailure(String code) {
                dialogDismiss();
                dialogDismiss2();

                displayMessage(code);
            }
        });
    }
}
