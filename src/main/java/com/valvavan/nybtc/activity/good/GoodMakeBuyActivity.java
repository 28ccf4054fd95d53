/*
 * Screen where a signed-in user either buys an item straight from a vendor (type 0) or posts a
 * buyer's offer backed by a deposit (type 1). onCreate reads the intent extras and picks a
 * starting mode, then mLoad fetches the item, vendor, balance and address from the server and may
 * switch the mode. The click listeners change shared fields such as type, isUse, isUsePrice,
 * offerPrice, isAgree and address_id. Submitting opens an SMS code dialog, whose callback sends
 * either postMakeOrder or postMakeBond. The reply then opens a payment popup or goes to the
 * success screen.
 */
package com.valvavan.nybtc.activity.good;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.abase.BaseActivity;
import com.valvavan.nybtc.activity.address.AddressActivity;
import com.valvavan.nybtc.activity.browser.BrowserActivity;
import com.valvavan.nybtc.activity.login.LoginActivity;
import com.valvavan.nybtc.activity.pay.OrderPaySuccessActivity;
import com.valvavan.nybtc.constant.URLAPI;
import com.valvavan.nybtc.imageloader.GlideImageLoader;
import com.valvavan.nybtc.myhelper.LoginHelper;
import com.valvavan.nybtc.myhttp.HttpActionImpl;
import com.valvavan.nybtc.myinterfaces.ResponseLoginListener;
import com.valvavan.nybtc.util.CertificationDialogUtil;
import com.valvavan.nybtc.util.JsonUtil;
import com.valvavan.nybtc.util.LogUtils;
import com.valvavan.nybtc.util.SomeUtil;
import com.valvavan.nybtc.view.SelectPayPopupWindow;
import com.valvavan.nybtc.vo.AddressBean;
import com.valvavan.nybtc.vo.GoodMakeBondBean;
import com.valvavan.nybtc.vo.GoodMakeBondPayBean;
import com.valvavan.nybtc.vo.GoodMakeBuyBean;
import com.valvavan.nybtc.vo.GoodMakeOrderPayBean;
import com.valvavan.nybtc.vo.GoodMakePayBean;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * 我要求购
 */

public class GoodMakeBuyActivity extends BaseActivity implements CertificationDialogUtil.DoActionInterface, SelectPayPopupWindow.DoActionInterface {

    /**
     * ivBack is bound as a TextView even though its name suggests an image, so the layout's view
     * type must match this declaration.
     */
    @BindView(R.id.iv_back)
    TextView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_good_make_buy)
    LinearLayout llGoodMakeBuy;
    @BindView(R.id.tv_type_buy)
    TextView tvTypeBuy;
    @BindView(R.id.tv_type_price)
    TextView tvTypePrice;
    @BindView(R.id.ll_all)
    LinearLayout llAll;
    @BindView(R.id.iv_good)
    ImageView ivGood;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_key_name)
    TextView tvKeyName;
    @BindView(R.id.tv_key_name1)
    TextView tvKeyName1;
    @BindView(R.id.tv_address_no)
    TextView tvAddressNo;
    @BindView(R.id.ll_address)
    LinearLayout llAddress;
    @BindView(R.id.tv_address_name)
    TextView tvAddressName;
    @BindView(R.id.tv_address_phone)
    TextView tvAddressPhone;
    @BindView(R.id.tv_address_receive)
    TextView tvAddressReceive;
    @BindView(R.id.ll_item_address)
    LinearLayout llItemAddress;
    @BindView(R.id.iv_use_balance)
    ImageView ivUseBalance;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.tv_pay_able)
    TextView tvPayAble;
    @BindView(R.id.tv_sure_price)
    TextView tvSurePrice;
    @BindView(R.id.edit_price)
    EditText editPrice;
    @BindView(R.id.ll_sure_payment)
    LinearLayout llSurePayment;
    @BindView(R.id.ll_item_offer)
    LinearLayout llItemOffer;
    @BindView(R.id.tv_sure_payment)
    TextView tvSurePayment;
    /**
     * Balance switch for offer mode. It is a TextView whose left compound drawable shows the
     * on/off state, unlike ivUseBalance, which is an ImageView used in direct-buy mode.
     */
    @BindView(R.id.iv_use_balance_price)
    TextView ivUseBalancePrice;
    @BindView(R.id.ll_item_able)
    LinearLayout llItemAble;
    @BindView(R.id.ll_item_ship)
    LinearLayout llItemShip;
    @BindView(R.id.ll_item_balance)
    LinearLayout llItemBalance;
    @BindView(R.id.iv_question)
    TextView ivQuestion;
    @BindView(R.id.iv_agree)
    TextView ivAgree;
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;
    @BindView(R.id.tv_action)
    TextView tvAction;

    /**
     * good_id and keyId come from the intent and identify the item for buying_view and
     * add_order_vendor.
     */
    private String good_id = "";
    private String keyId = "";
    private String vendor_id = "";
    /**
     * "1" from the server means a vendor can sell this item. The default "0" makes the direct-buy
     * tab refuse taps until mLoad has replaced it.
     */
    private String is_vendor = "0";
    private String good_name = "";
    private String series_name = "";
    private String good_pic = "";
    private String keyPrice = "";
    private String keyName = "";
    private String keyName1 = "";
    private String payAble = "";
    /**
     * The confirmed offer text. afterTextChanged compares the edit box against it, and submitting
     * in offer mode needs it non-empty and non-zero. The starting value "0.00" parses to 0, so it
     * is rejected until the user confirms a real price.
     */
    private String offerPrice = "0.00"; //报价
    private String bondPrice = "0.00"; //保证金
    private String address_id = "";
    /**
     * Compared as a string: both balance switches refuse only the exact text "0.00". It stays
     * "0.00" when the server sends no balance.
     */
    private String user_money = "0.00";

    /**
     * Decides which request doCertificationAction sends: 0 calls postMakeOrder, 1 calls
     * postMakeBond.
     */
    private int type = 0; //0 直接购买，1 买家报价
    /**
     * Sent as is_use to api_use_UserMoney and add_order in direct-buy mode.
     */
    private int isUse = 0; //是否使用余额
    /**
     * Sent as is_user_money to add_order_vendor in offer mode. Toggling it never contacts the
     * server.
     */
    private int isUsePrice = 0; //是否使用余额
    private int isAgree = 0; //是否同意 买家须知
    /**
     * Defaults to 3 unless the payment popup reports a choice through doChosePayAction. It is
     * passed on to OrderPaySuccessActivity.
     */
    private int payType = 3; //支付方式
    /**
     * A new dialog is made on each submit. It is cancelled and cleared once an order or deposit
     * reply carries a serial number, and left open otherwise so the user can retry.
     */
    private CertificationDialogUtil certificationDialogUtil;
    private GoodMakeBuyBean goodMakeBuyBean;
    private GoodMakeBuyBean.ResultBean.GoodsInfoBean goodsInfoBean;
    /**
     * Filled from the order or deposit reply. is_pay == 1 opens the payment popup; any other value
     * goes straight to the success screen.
     */
    private String order_sn = "";
    private String order_amount = "";
    private int is_pay = 1;

    private SelectPayPopupWindow selectPayPopupWindow;


    @Override
    public int getLayoutId() {
        return R.layout.activity_good_make_buy;
    }

    /**
     * mInit runs before mLoad because mLoad sends the good_id and keyId that mInit reads. mInit
     * also styles views, so the views must already be bound once super.onCreate returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInit();
        mLoad();
        mListener();
    }

    /**
     * Picks a provisional mode from the intent alone. With no usable vendor_id the screen opens in
     * offer mode; otherwise it opens in direct buy. The mLoad reply can overrule this choice.
     * keyName and keyName1 are only fallbacks, because the TextViews are set in mLoad.
     */
    private void mInit() {
        good_id = getIntent().getStringExtra("good_id");
        keyId = getIntent().getStringExtra("keyId");
        vendor_id = getIntent().getStringExtra("vendor_id");
        keyName = getIntent().getStringExtra("keyName");
        keyName1 = getIntent().getStringExtra("keyName1");
        if (SomeUtil.isStrNull(vendor_id)) {
            type = 1;
            tvTypeBuy.setBackgroundResource(R.drawable.shape_rectangle_click_up);
            tvTypeBuy.setTextColor(getResources().getColor(R.color.word_color1));
            tvTypePrice.setBackgroundResource(R.drawable.shape_btn_good_make_chosed);
            tvTypePrice.setTextColor(getResources().getColor(R.color.colorWhite));
            ivUseBalance.setVisibility(View.GONE);
            ivUseBalancePrice.setVisibility(View.VISIBLE);
            llItemShip.setVisibility(View.GONE);
            llItemOffer.setVisibility(View.VISIBLE);
            llItemAble.setVisibility(View.GONE);
        } else {
            type = 0;
            tvTypeBuy.setBackgroundResource(R.drawable.shape_btn_good_make_chosed);
            tvTypeBuy.setTextColor(getResources().getColor(R.color.colorWhite));
            tvTypePrice.setBackgroundResource(R.drawable.shape_rectangle_click_up);
            tvTypePrice.setTextColor(getResources().getColor(R.color.word_color1));
            ivUseBalance.setVisibility(View.VISIBLE);
            ivUseBalancePrice.setVisibility(View.GONE);
            llItemShip.setVisibility(View.VISIBLE);
            llItemOffer.setVisibility(View.GONE);
            llItemAble.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Loads item, vendor, balance and address for goods_id/item_id. It is also called again from
     * the failure handlers when the server says the item was sold. It resets mode, prices and
     * address, but leaves isUse and isUsePrice as they were.
     */
    private void mLoad() {
        dialogShow();
        Map<String, String> params = new HashMap<>();
        params.put("token", LoginHelper.getToken());
        params.put("goods_id", good_id);
        params.put("item_id", keyId);

        String url = URLAPI.buying_view;

        HttpActionImpl.getInstance().post_ActionLogin(this, url, params, true, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                goodMakeBuyBean = JsonUtil.getInstance().jsonObj(result, GoodMakeBuyBean.class);
                // Without both result and goods_info nothing is filled in, and the mode from mInit
                // stays in force.
                if (goodMakeBuyBean.getResult() == null || goodMakeBuyBean.getResult().getGoods_info() == null) {
                    displayMessage("网络繁忙，请稍后");
                    return;
                }
                is_vendor = goodMakeBuyBean.getResult().getIs_vendor();
                // The server's is_vendor overrides the intent. "1" forces direct buy and takes
                // vendor_id from the server's vendor when one is given; anything else forces offer
                // mode.
                if ("1".equals(is_vendor)) {
                    if (goodMakeBuyBean.getResult().getVendor() != null) {
                        vendor_id = goodMakeBuyBean.getResult().getVendor().getId();
                    }
                    type = 0;
                    tvTypeBuy.setBackgroundResource(R.drawable.shape_btn_good_make_chosed);
                    tvTypeBuy.setTextColor(getResources().getColor(R.color.colorWhite));
                    tvTypePrice.setBackgroundResource(R.drawable.shape_rectangle_click_up);
                    tvTypePrice.setTextColor(getResources().getColor(R.color.word_color1));
                    ivUseBalance.setVisibility(View.VISIBLE);
                    ivUseBalancePrice.setVisibility(View.GONE);
                    llItemShip.setVisibility(View.VISIBLE);
                    llItemOffer.setVisibility(View.GONE);
                    llItemAble.setVisibility(View.VISIBLE);
                } else {
                    type = 1;
                    tvTypeBuy.setBackgroundResource(R.drawable.shape_rectangle_click_up);
                    tvTypeBuy.setTextColor(getResources().getColor(R.color.word_color1));
                    tvTypePrice.setBackgroundResource(R.drawable.shape_btn_good_make_chosed);
                    tvTypePrice.setTextColor(getResources().getColor(R.color.colorWhite));
                    ivUseBalance.setVisibility(View.GONE);
                    ivUseBalancePrice.setVisibility(View.VISIBLE);
                    llItemShip.setVisibility(View.GONE);
                    llItemOffer.setVisibility(View.VISIBLE);
                    llItemAble.setVisibility(View.GONE);
                }
                // An empty balance keeps the previous user_money (initially "0.00"), which
                // disables both balance switches.
                if (!SomeUtil.isStrNull(goodMakeBuyBean.getResult().getUser_money())) {
                    user_money = goodMakeBuyBean.getResult().getUser_money();
                }
                tvBalance.setText(user_money);
                goodsInfoBean = goodMakeBuyBean.getResult().getGoods_info();
                good_name = goodsInfoBean.getGoods_name();
                series_name = goodsInfoBean.getSeries_name();
                good_pic = goodsInfoBean.getOriginal_img();
                // keyPrice and payAble both start at vendor_price. Only payAble is later replaced
                // by the amount from postRefreshMoney.
                keyPrice = goodsInfoBean.getVendor_price();
                payAble = goodsInfoBean.getVendor_price();
                // Server item names replace the intent's keyName and keyName1 when present.
                if (goodMakeBuyBean.getResult().getGoods_info().getItem_name() != null) {
                    keyName = goodMakeBuyBean.getResult().getGoods_info().getItem_name().getItem_name();
                    keyName1 = goodMakeBuyBean.getResult().getGoods_info().getItem_name().getItem_name1();
                }
                tvTitle.setText(series_name);
                tvPrice.setText(String.format(getString(R.string.price_format), keyPrice));
                tvPayAble.setText(String.format(getString(R.string.price_format), payAble));
                GlideImageLoader.getInstance().displayImage(GoodMakeBuyActivity.this, good_pic, ivGood, true, 0, 0);
                tvKeyName.setText(keyName);
                tvKeyName1.setText(keyName1);

                // An empty address_id shows the "no address" prompt instead of the address block.
                // tvAction refuses to submit until AddressActivity supplies one.
                if (goodMakeBuyBean.getResult().getAddress_info() != null) {
                    address_id = goodMakeBuyBean.getResult().getAddress_info().getAddress_id();
                    if (SomeUtil.isStrNull(address_id)) {
                        tvAddressNo.setVisibility(View.VISIBLE);
                        llAddress.setVisibility(View.GONE);
                    } else {
                        tvAddressNo.setVisibility(View.GONE);
                        llAddress.setVisibility(View.VISIBLE);
                        tvAddressName.setText(goodMakeBuyBean.getResult().getAddress_info().getConsignee());
                        tvAddressPhone.setText(goodMakeBuyBean.getResult().getAddress_info().getMobile());
                        tvAddressReceive.setText(goodMakeBuyBean.getResult().getAddress_info().getAddress_info());
                    }
                }
            }

            // The token was rejected: send the user to log in and close this screen, because
            // nothing here works without a session.
            @Override
            public void onLogin(String result) {
                startActivity(new Intent(GoodMakeBuyActivity.this, LoginActivity.class));
                finish();
            }

            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
            }
        });
    }

    private void mListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Direct buy is blocked while is_vendor is "0", including before mLoad returns. The type
        // check skips restyling when the tab is already selected.
        tvTypeBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ("0".equals(is_vendor)) {
                    displayMessage("当前商品暂无出售");
                    return;
                }
                if (type == 0) return;
                type = 0;
                tvTypeBuy.setBackgroundResource(R.drawable.shape_btn_good_make_chosed);
                tvTypeBuy.setTextColor(getResources().getColor(R.color.colorWhite));
                tvTypePrice.setBackgroundResource(R.drawable.shape_rectangle_click_up);
                tvTypePrice.setTextColor(getResources().getColor(R.color.word_color1));
                ivUseBalance.setVisibility(View.VISIBLE);
                ivUseBalancePrice.setVisibility(View.GONE);
                llItemShip.setVisibility(View.VISIBLE);
                llItemOffer.setVisibility(View.GONE);
                llItemAble.setVisibility(View.VISIBLE);
            }
        });
        // Switching to offer mode keeps any offerPrice already confirmed and any deposit still on
        // show.
        tvTypePrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (type == 1) return;
                type = 1;
                tvTypeBuy.setBackgroundResource(R.drawable.shape_rectangle_click_up);
                tvTypeBuy.setTextColor(getResources().getColor(R.color.word_color1));
                tvTypePrice.setBackgroundResource(R.drawable.shape_btn_good_make_chosed);
                tvTypePrice.setTextColor(getResources().getColor(R.color.colorWhite));
                ivUseBalance.setVisibility(View.GONE);
                ivUseBalancePrice.setVisibility(View.VISIBLE);
                llItemShip.setVisibility(View.GONE);
                llItemOffer.setVisibility(View.VISIBLE);
                llItemAble.setVisibility(View.GONE);
            }
        });
        // Any edit that differs from the confirmed offer clears offerPrice and brings back the
        // confirm button. For example, with "100" confirmed, typing "1000" empties offerPrice, so
        // submit asks for a new confirmation. Typing "100" again does not restore it, because
        // offerPrice is now "".
        editPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!offerPrice.equals(editable.toString())) {
                    offerPrice = "";
                    tvSurePrice.setVisibility(View.VISIBLE);
                    llSurePayment.setVisibility(View.GONE);
                }
            }
        });
        tvSurePrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Text that is not a number, such as "abc", fails to parse, so offerValue becomes
                // 0 and offerPrice becomes "". In offer mode both that and "0" are rejected before
                // postRefreshBond. In direct-buy mode the request is sent with whatever offerPrice
                // holds.
                offerPrice = editPrice.getText().toString();
                double offerValue;
                try {
                    offerValue = Double.parseDouble(offerPrice);
                } catch (NumberFormatException e) {
                    offerValue = 0;
                    offerPrice = "";
                }
                if (type == 1) {
                    if (SomeUtil.isStrNull(offerPrice) || offerValue == 0) {
                        displayMessage("请重新确认您填写的报价");
                        return;
                    }
                }
                postRefreshBond();
            }
        });
        // The switch flips locally first. In direct-buy mode, postRefreshMoney then asks the
        // server for the new amount due and may flip the switch back.
        ivUseBalance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ("0.00".equals(user_money)){
                    displayMessage("您的余额不足，不能参与抵扣");
                    return;
                }
                if (isUse == 0) {
                    isUse = 1;
                    ivUseBalance.setImageResource(R.mipmap.switch_btn_s);
                } else {
                    isUse = 0;
                    ivUseBalance.setImageResource(R.mipmap.switch_btn_n);
                }
                if (type == 0) {
                    postRefreshMoney();
                }

            }
        });
        // This flag only changes the icon; its value is read when postMakeBond builds its request.
        ivUseBalancePrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ("0.00".equals(user_money)){
                    displayMessage("您的余额不足，不能参与抵扣");
                    return;
                }
                if (isUsePrice == 0) {
                    isUsePrice = 1;
                    ivUseBalancePrice.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.switch_btn_s, 0, 0, 0);
                } else {
                    isUsePrice = 0;
                    ivUseBalancePrice.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.switch_btn_n, 0, 0, 0);
                }
            }
        });
        // The address picker is started with request code 1003 and isFrom "1". Its result is
        // handled in onActivityResult.
        llItemAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(GoodMakeBuyActivity.this, AddressActivity.class);
                intent.putExtra("isFrom", "1");
                startActivityForResult(intent, 1003);
            }
        });
        // Opens an info page in BrowserActivity by appending a page id to URLAPI.info_h5.
        // tvAgreement below does the same with another id.
        ivQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(GoodMakeBuyActivity.this, BrowserActivity.class);
                intent.putExtra("title", "保证金支付说明");
                intent.putExtra("url", URLAPI.info_h5 + "61");
                startActivity(intent);
            }
        });
        // The checkbox state is kept only in isAgree, which tvAction requires to be 1.
        ivAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isAgree == 0) {
                    isAgree = 1;
                    ivAgree.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_agree_s, 0, 0, 0);
                } else {
                    isAgree = 0;
                    ivAgree.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_agree_n, 0, 0, 0);
                }
            }
        });
        tvAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(GoodMakeBuyActivity.this, BrowserActivity.class);
                intent.putExtra("title", "买家须知");
                intent.putExtra("url", URLAPI.info_h5 + "60");
                startActivity(intent);
            }
        });
        // Checks run in order: the offer (only in offer mode), then the address, then agreement.
        // Each failure shows its own message and stops. Passing all three opens the SMS code
        // dialog for scene "10", which calls doCertificationAction with the code.
        tvAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (type == 1) {
                    if (SomeUtil.isStrNull(offerPrice) || Double.valueOf(offerPrice) == 0) {
                        displayMessage("请重新确认您填写的报价");
                        return;
                    }
                }
                if (SomeUtil.isStrNull(address_id)) {
                    displayMessage("请填写商品收货地址");
                    return;
                }
                if (isAgree == 0) {
                    displayMessage("请先同意《买家须知》后提交");
                    return;
                }
                certificationDialogUtil = new CertificationDialogUtil();
                certificationDialogUtil.smsSendCode(GoodMakeBuyActivity.this, "10");
                certificationDialogUtil.setDoActionInterface(GoodMakeBuyActivity.this);
            }
        });
    }

    /**
     * Asks the server for the amount due from vendor_id with or without balance.
     */
    private void postRefreshMoney() {
        Map<String, String> params = new HashMap<>();
        params.put("token", LoginHelper.getToken());
        params.put("vendor_id", vendor_id);
        params.put("is_use", String.valueOf(isUse));
        dialogShow();
        HttpActionImpl.getInstance().post_ActionLogin(this, URLAPI.api_use_UserMoney, params, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                GoodMakePayBean payBean = JsonUtil.getInstance().jsonObj(result, GoodMakePayBean.class);
                if (payBean.getResult() == null) {
                    displayMessage("网络繁忙，请稍后");
                    return;
                }
                // An empty amount while balance use is on means balance cannot be used, so the
                // switch and isUse are reset to off. When balance use is off, an empty amount
                // leaves payAble unchanged.
                if (SomeUtil.isStrNull(payBean.getResult().getAmount_money())) {
                    if (isUse == 1) {
                        displayMessage("当前暂不支持余额抵扣");
                        isUse = 0;
                        ivUseBalance.setImageResource(R.mipmap.switch_btn_n);
                    }
                } else {
                    payAble = payBean.getResult().getAmount_money();
                }
                tvPayAble.setText(String.format(getString(R.string.price_format), payAble));
            }

            @Override
            public void onLogin(String result) {
                dialogDismiss();
                startActivity(new Intent(GoodMakeBuyActivity.this, LoginActivity.class));
            }

            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
                displayMessage(strMsg);
                // A failure message containing "被出售" (sold) triggers mLoad, so the screen reloads
                // with the item's current state.
                if (strMsg.contains("被出售")) {
                    mLoad();
                }
            }
        });
    }

    /**
     * Places the direct-buy order from vendor_id with the SMS code, the address and the balance
     * flag.
     */
    private void postMakeOrder(String code) {
        Map<String, String> params = new HashMap<>();
        params.put("token", LoginHelper.getToken());
        params.put("address_id", address_id);
        params.put("vendor_id", vendor_id);
        params.put("scene", "10");
        params.put("code", code);
        params.put("is_use", String.valueOf(isUse));
        // token and verification code stay out of the log
        Map<String, String> logParams = new HashMap<>(params);
        logParams.remove("token");
        logParams.remove("code");
        LogUtils.e("kkk", "...我要购买:" + new Gson().toJson(logParams));

        dialogShow();
        HttpActionImpl.getInstance().post_ActionLogin(this, URLAPI.add_order, params, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e("kkk", "...我要购买:" + result);
                dialogDismiss();
                GoodMakeOrderPayBean payBean = JsonUtil.getInstance().jsonObj(result, GoodMakeOrderPayBean.class);
                if (payBean.getResult() == null) {
                    displayMessage("网络繁忙，请稍后");
                } else if (SomeUtil.isStrNull(payBean.getResult().getOrder_sn())) {
                    displayMessage("网络繁忙，请稍后");
                } else {
                    order_sn = payBean.getResult().getOrder_sn();
                    order_amount = payBean.getResult().getOrder_amount();
                    is_pay = payBean.getResult().getIs_pay();

                    if (certificationDialogUtil != null) {
                        certificationDialogUtil.cancel();
                        certificationDialogUtil = null;
                    }
                    // The popup is anchored at the bottom of llAll and shows order_amount. Its
                    // choice comes back through doChosePayAction.
                    if (is_pay == 1) {
                        selectPayPopupWindow = new SelectPayPopupWindow(GoodMakeBuyActivity.this, getWindow(), order_amount);
                        selectPayPopupWindow.setDoActionInterface(GoodMakeBuyActivity.this);
                        selectPayPopupWindow.showAtLocation(llAll, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    } else {
                        // With no payment due, the success screen gets payType, bondType 1, the
                        // amount and the serial, with an empty order_id. This screen then closes
                        // so back navigation does not return to the form.
                        Intent intent = new Intent(GoodMakeBuyActivity.this, OrderPaySuccessActivity.class);
                        intent.putExtra("payType", payType);
                        intent.putExtra("bondType", 1);
                        intent.putExtra("payMoney", order_amount);
                        intent.putExtra("orderSn", order_sn);
                        intent.putExtra("order_id", "");
                        startActivity(intent);
                        finish();
                    }
                }
            }

            @Override
            public void onLogin(String result) {
                dialogDismiss();
                startActivity(new Intent(GoodMakeBuyActivity.this, LoginActivity.class));
            }

            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
                displayMessage(strMsg);
                if (strMsg.contains("被出售")) {
                    mLoad();
                }
            }
        });
    }

    /**
     * Asks the server for the deposit on the confirmed offer price. On success the confirm button
     * is hidden and the deposit is shown. Any later edit to the price hides the deposit again.
     */
    private void postRefreshBond() {
        Map<String, String> params = new HashMap<>();
        params.put("token", LoginHelper.getToken());
        params.put("post_price", offerPrice);
        params.put("user_is_buy", "1");
        dialogShow();
        HttpActionImpl.getInstance().post_ActionLogin(this, URLAPI.get_ensure_money, params, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                GoodMakeBondBean bondBean = JsonUtil.getInstance().jsonObj(result, GoodMakeBondBean.class);
                if (bondBean.getResult() == null) {
                    displayMessage("网络繁忙，请稍后");
                } else {
                    bondPrice = bondBean.getResult().getEnsure_money();
                    tvSurePrice.setVisibility(View.GONE);
                    tvSurePayment.setText(String.format(getString(R.string.price_format), bondPrice));
                    llSurePayment.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onLogin(String result) {
                dialogDismiss();
                startActivity(new Intent(GoodMakeBuyActivity.this, LoginActivity.class));
            }

            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
                displayMessage(strMsg);
            }
        });
    }

    /**
     * Submits the buyer's offer with the SMS code. goods_money is the confirmed offerPrice and
     * is_user_money is isUsePrice. The reply's ensure_sn and vendor_money stand in for order_sn
     * and order_amount in the pay/success step below, which matches postMakeOrder's.
     */
    private void postMakeBond(String code) {
        Map<String, String> params = new HashMap<>();
        params.put("token", LoginHelper.getToken());
        params.put("address_id", address_id);
        params.put("goods_id", good_id);
        params.put("item_id", keyId);
        params.put("goods_money", offerPrice);
        params.put("scene", "10");
        params.put("code", code);
        params.put("is_buy", "1");
        params.put("is_user_money", String.valueOf(isUsePrice));
        dialogShow();
        HttpActionImpl.getInstance().post_ActionLogin(this, URLAPI.add_order_vendor, params, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                GoodMakeBondPayBean bondPayBean = JsonUtil.getInstance().jsonObj(result, GoodMakeBondPayBean.class);
                if (bondPayBean.getResult() == null) {
                    displayMessage("网络繁忙，请稍后");
                } else if (SomeUtil.isStrNull(bondPayBean.getResult().getEnsure_sn())) {
                    displayMessage("网络繁忙，请稍后");
                } else {
                    order_sn = bondPayBean.getResult().getEnsure_sn();
                    order_amount = bondPayBean.getResult().getVendor_money();
                    is_pay = bondPayBean.getResult().getIs_pay();

                    if (certificationDialogUtil != null) {
                        certificationDialogUtil.cancel();
                        certificationDialogUtil = null;
                    }
                    if (is_pay == 1) {
                        selectPayPopupWindow = new SelectPayPopupWindow(GoodMakeBuyActivity.this, getWindow(), order_amount);
                        selectPayPopupWindow.setDoActionInterface(GoodMakeBuyActivity.this);
                        selectPayPopupWindow.showAtLocation(llAll, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    } else {
                        Intent intent = new Intent(GoodMakeBuyActivity.this, OrderPaySuccessActivity.class);
                        intent.putExtra("payType", payType);
                        intent.putExtra("payMoney", order_amount);
                        intent.putExtra("bondType", 1);
                        intent.putExtra("orderSn", order_sn);
                        intent.putExtra("order_id", "");
                        startActivity(intent);
                        finish();
                    }
                }
            }

            @Override
            public void onLogin(String result) {
                dialogDismiss();
                startActivity(new Intent(GoodMakeBuyActivity.this, LoginActivity.class));
            }

            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
                displayMessage(strMsg);
                if (strMsg.contains("被出售")) {
                    mLoad();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Only successful returns are used, and only request code 1003 is handled. A reply without an
     * address or with an empty address_id keeps the current address.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case 1003:
                AddressBean.ResultBean bean = (AddressBean.ResultBean) data.getSerializableExtra("address");
                if (bean == null) return;
                if (!SomeUtil.isStrNull(bean.getAddress_id())) {
                    address_id = bean.getAddress_id();
                    tvAddressNo.setVisibility(View.GONE);
                    llAddress.setVisibility(View.VISIBLE);
                    tvAddressName.setText(bean.getConsignee());
                    tvAddressPhone.setText(bean.getMobile());
                    // The address line joins province, city, district and street with single
                    // spaces. For example, "A", "B", "C", "1 Road" becomes "A B C 1 Road".
                    tvAddressReceive.setText(bean.getProvince_name() + " " + bean.getCity_name() + " " + bean.getDistrict_name() + " " + bean.getAddress());
                }
                break;
        }
    }

    /**
     * Reads type at the moment the code arrives, so switching tabs while the dialog is open
     * changes which request is sent.
     */
    @Override
    public void doCertificationAction(String code) {
        if (type == 0) {
            postMakeOrder(code);
        } else {
            postMakeBond(code);
        }
    }

    /**
     * Only stores the choice. The success-screen intents in postMakeOrder and postMakeBond pass it
     * on.
     */
    @Override
    public void doChosePayAction(int payType) {
        this.payType = payType;
    }
}
