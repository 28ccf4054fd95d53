/*
 * Runs the seller screen for answering a buy request on one goods item, in either direct-sale mode
 * (type 0, a fixed price to an existing buyer) or offer mode (type 1, a price the user types).
 * onCreate picks a starting mode from the intent, mLoad asks the server for goods, fee, balance
 * and address data and may switch the mode, and mListener wires the controls. In offer mode the
 * typed price must first be confirmed through postRefreshBond, which fetches the deposit and fees
 * for it. Submitting opens an SMS check whose code comes back through doCertificationAction, which
 * calls postMakeOrder or postMakeBond by mode; the reply then leads either to a pay popup or to
 * the success screen.
 */
package com.valvavan.nybtc.activity.good;

import android.app.Activity;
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
import com.valvavan.nybtc.util.SomeUtil;
import com.valvavan.nybtc.view.SelectPayPopupWindow;
import com.valvavan.nybtc.vo.AddressBean;
import com.valvavan.nybtc.vo.GoodMakeBondBean;
import com.valvavan.nybtc.vo.GoodMakeBondPayBean;
import com.valvavan.nybtc.vo.GoodMakeSellBean;

import java.util.HashMap;
import java.util.Map;

/**
 * Description：求购出售界面
 */
public class GoodMakeSaleActivity extends BaseActivity implements CertificationDialogUtil.DoActionInterface, SelectPayPopupWindow.DoActionInterface {
    /**
     * Root layout; the pay popup is anchored to it at the bottom of the window.
     */
    @BindView(R.id.ll_all)
    LinearLayout llAll;
    @BindView(R.id.iv_back)
    TextView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_type_sale)
    TextView tvTypeSale;
    @BindView(R.id.tv_type_price)
    TextView tvTypePrice;
    @BindView(R.id.iv_good)
    ImageView ivGood;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_key_name)
    TextView tvKeyName;
    @BindView(R.id.tv_key_name1)
    TextView tvKeyName1;
    /**
     * Balance switch for direct mode; it is an ImageView, so its state is shown with
     * setImageResource, unlike the offer-mode switch below.
     */
    @BindView(R.id.iv_use_balance)
    ImageView ivUseBalance;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.tv_sale_price)
    TextView tvSalePrice;
    /**
     * Offer-mode price input; every edit that moves away from the confirmed offerPrice voids that
     * confirmation.
     */
    @BindView(R.id.edit_price)
    EditText editPrice;
    /**
     * Balance switch for offer mode; as a TextView its on/off icon is a left compound drawable.
     */
    @BindView(R.id.iv_use_balance_price)
    TextView ivUseBalancePrice;
    /**
     * Confirm-price button for offer mode; it is visible only while no deposit has been fetched
     * for the current text.
     */
    @BindView(R.id.tv_sure_price)
    TextView tvSurePrice;
    @BindView(R.id.tv_price_ins)
    TextView tvPriceIns;
    @BindView(R.id.ll_address)
    LinearLayout llAddress;
    @BindView(R.id.tv_address_no)
    TextView tvAddressNo;
    @BindView(R.id.tv_address_name)
    TextView tvAddressName;
    @BindView(R.id.tv_address_phone)
    TextView tvAddressPhone;
    @BindView(R.id.tv_address_receive)
    TextView tvAddressReceive;
    @BindView(R.id.ll_item_address)
    LinearLayout llItemAddress;
    /**
     * Deposit row shared by both modes: it shows saleBondPrice in direct mode and bondPrice in
     * offer mode.
     */
    @BindView(R.id.ll_sure_payment)
    LinearLayout llSurePayment;
    @BindView(R.id.tv_sure_payment)
    TextView tvSurePayment;
    @BindView(R.id.tv_handling_rate)
    TextView tvHandlingRate;
    @BindView(R.id.tv_pay_handling_offer)
    TextView tvPayHandlingOffer;
    @BindView(R.id.tv_pay_handling)
    TextView tvPayHandling;
    @BindView(R.id.tv_pay_income_offer)
    TextView tvPayIncomeOffer;
    @BindView(R.id.tv_pay_income)
    TextView tvPayIncome;
    @BindView(R.id.ll_good_make_buy)
    LinearLayout llGoodMakeBuy;
    @BindView(R.id.iv_agree)
    TextView ivAgree;
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;
    @BindView(R.id.tv_action)
    TextView tvAction;
    @BindView(R.id.ll_item_offer)
    LinearLayout llItemOffer;
    @BindView(R.id.ll_item_handling)
    LinearLayout llItemHandling;
    @BindView(R.id.ll_item_income)
    LinearLayout llItemIncome;
    @BindView(R.id.ll_item_balance)
    LinearLayout llItemBalance;
    @BindView(R.id.iv_question)
    TextView ivQuestion;

    /**
     * Goods identity and display values; the ids come from the intent, and names and price are
     * refreshed from the mLoad reply. is_vendor starts at "0", so direct sale is refused until the
     * server reports "1".
     */
    private String good_id = "", keyId = "", vendor_id = "", is_vendor = "0", good_name = "", series_name = "", good_pic = "", keyPrice = "", keyName = "", keyName1 = "";
    private String address_id = "";
    /**
     * Balance as text; the balance switches compare it exactly with "0.00", which is also this
     * default.
     */
    private String user_money = "0.00";
    /**
     * Fee percentage as text, shown in parentheses, e.g. "5" becomes "（5%）".
     */
    private String handlingRate = "0";
    private int type = 0;//0--我出售（直接），1--我出售（报价）
    /**
     * isUse belongs to direct mode and isUsePrice to offer mode; each is sent as is_user_money by
     * its own submit method. isAgree gates submission.
     */
    private int isUse = 0, isUsePrice = 0, isAgree = 0;//是否使用余额抵扣、是否同意须知
    /**
     * The four sale values below are filled once per mLoad from goods_info.info and serve direct
     * mode.
     */
    private String salePrice = "0.00";//出售价格
    private String saleBondPrice = "0.00";//保证金金额
    private String saleHandlingPrice = "0.00";//手续费
    private String saleIncomePrice = "0.00";//实际入账
    /**
     * The four offer values below are filled by postRefreshBond; offerPrice also marks whether the
     * typed price is confirmed, with "" meaning it is not.
     */
    private String offerPrice = "0.00";//报价
    private String bondPrice = "0.00";//保证金
    private String handlingPrice = "0.00";//手续费
    private String incomePrice = "0.00";//实际入账
    /**
     * Payment method last reported by the pay popup through doChosePayAction.
     */
    private int payType = 3;
    /**
     * Reply of the last submission: the deposit serial, the amount to pay and whether payment is
     * still needed (1 shows the pay popup).
     */
    private String order_sn = "";
    private String order_amount = "";
    private int is_pay = 1;
    /**
     * Created on each submit tap and cancelled and cleared once a submission succeeds.
     */
    private CertificationDialogUtil certificationDialogUtil;
    private GoodMakeSellBean goodMakeSellBean;
    private GoodMakeSellBean.ResultBean.GoodsInfoBean goodsInfoBean;
    private SelectPayPopupWindow selectPayPopupWindow;

    @Override
    public int getLayoutId() {
        return R.layout.activity_good_make_sale;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: mInit styles views right after super.onCreate and sets a provisional
        // mode, mLoad may override it when the server answers, and mListener attaches the
        // handlers.
        mInit();
        mLoad();
        mListener();
    }

    /**
     * 初始化
     */
    private void mInit() {
        // getStringExtra gives null for a missing extra; keyName and keyName1 from here are shown
        // only if the mLoad reply has no item_name.
        good_id = getIntent().getStringExtra("good_id");
        keyId = getIntent().getStringExtra("keyId");
        vendor_id = getIntent().getStringExtra("vendor_id");
        keyName = getIntent().getStringExtra("keyName");
        keyName1 = getIntent().getStringExtra("keyName1");
        // With no vendor_id in the intent the screen starts in offer mode, otherwise in direct
        // mode; the server's is_vendor later overrides this choice.
        if (SomeUtil.isStrNull(vendor_id)) {
            type = 1;
            tvTypeSale.setBackgroundResource(R.drawable.shape_rectangle_click_up);
            tvTypeSale.setTextColor(getResources().getColor(R.color.word_color1));
            tvTypePrice.setBackgroundResource(R.drawable.shape_btn_good_make_chosed);
            tvTypePrice.setTextColor(getResources().getColor(R.color.colorWhite));
            ivUseBalance.setVisibility(View.GONE);
            ivUseBalancePrice.setVisibility(View.VISIBLE);
            tvSalePrice.setVisibility(View.GONE);
            editPrice.setVisibility(View.VISIBLE);
            tvSurePrice.setVisibility(View.VISIBLE);
            llSurePayment.setVisibility(View.GONE);
            tvPayHandlingOffer.setVisibility(View.VISIBLE);
            tvPayHandling.setVisibility(View.GONE);
            tvPayIncomeOffer.setVisibility(View.VISIBLE);
            tvPayIncome.setVisibility(View.GONE);
            tvPriceIns.setVisibility(View.VISIBLE);
        } else {
            type = 0;
            tvTypeSale.setBackgroundResource(R.drawable.shape_btn_good_make_chosed);
            tvTypeSale.setTextColor(getResources().getColor(R.color.colorWhite));
            tvTypePrice.setBackgroundResource(R.drawable.shape_rectangle_click_up);
            tvTypePrice.setTextColor(getResources().getColor(R.color.word_color1));
            ivUseBalance.setVisibility(View.VISIBLE);
            ivUseBalancePrice.setVisibility(View.GONE);
            tvSalePrice.setVisibility(View.VISIBLE);
            editPrice.setVisibility(View.GONE);
            tvSurePrice.setVisibility(View.GONE);
            llSurePayment.setVisibility(View.VISIBLE);
            tvPayHandlingOffer.setVisibility(View.GONE);
            tvPayHandling.setVisibility(View.VISIBLE);
            tvPayIncomeOffer.setVisibility(View.GONE);
            tvPayIncome.setVisibility(View.VISIBLE);
            tvPriceIns.setVisibility(View.GONE);
        }
    }

    /**
     * 数据加载
     */
    private void mLoad() {
        // Sends token, goods_id and item_id to vendor_goods_order; the loading dialog is dismissed
        // in every callback except onLogin, which closes the screen.
        dialogShow();
        Map<String, String> params = new HashMap<>();
        params.put("token", LoginHelper.getToken());
        params.put("goods_id", good_id);
        params.put("item_id", keyId);
        String url = URLAPI.vendor_goods_order;
        HttpActionImpl.getInstance().post_ActionLogin(this, url, params, true, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                goodMakeSellBean = JsonUtil.getInstance().jsonObj(result, GoodMakeSellBean.class);
                // Both result and goods_info must be present; otherwise only the busy message is
                // shown and the fields keep their old values.
                if (goodMakeSellBean.getResult() != null && goodMakeSellBean.getResult().getGoods_info() != null) {
                    is_vendor = goodMakeSellBean.getResult().getIs_vendor();
                    // The server decides the mode: "1" means a buyer exists, so direct sale is
                    // shown, and any other value forces offer mode.
                    if ("1".equals(is_vendor)) {
                        if (goodMakeSellBean.getResult().getVendor() != null) {
                            // If the reply has no vendor object, vendor_id keeps the intent value
                            // and is still sent by postMakeOrder.
                            vendor_id = goodMakeSellBean.getResult().getVendor().getId();
                        }
                        type = 0;
                        tvTypeSale.setBackgroundResource(R.drawable.shape_btn_good_make_chosed);
                        tvTypeSale.setTextColor(getResources().getColor(R.color.colorWhite));
                        tvTypePrice.setBackgroundResource(R.drawable.shape_rectangle_click_up);
                        tvTypePrice.setTextColor(getResources().getColor(R.color.word_color1));
                        ivUseBalance.setVisibility(View.VISIBLE);
                        ivUseBalancePrice.setVisibility(View.GONE);
                        tvSalePrice.setVisibility(View.VISIBLE);
                        editPrice.setVisibility(View.GONE);
                        tvSurePrice.setVisibility(View.GONE);
                        llSurePayment.setVisibility(View.VISIBLE);
                        tvPayHandlingOffer.setVisibility(View.GONE);
                        tvPayHandling.setVisibility(View.VISIBLE);
                        tvPayIncomeOffer.setVisibility(View.GONE);
                        tvPayIncome.setVisibility(View.VISIBLE);
                        tvPriceIns.setVisibility(View.GONE);
                    } else {
                        type = 1;
                        tvTypeSale.setBackgroundResource(R.drawable.shape_rectangle_click_up);
                        tvTypeSale.setTextColor(getResources().getColor(R.color.word_color1));
                        tvTypePrice.setBackgroundResource(R.drawable.shape_btn_good_make_chosed);
                        tvTypePrice.setTextColor(getResources().getColor(R.color.colorWhite));
                        ivUseBalance.setVisibility(View.GONE);
                        ivUseBalancePrice.setVisibility(View.VISIBLE);
                        tvSalePrice.setVisibility(View.GONE);
                        editPrice.setVisibility(View.VISIBLE);
                        tvSurePrice.setVisibility(View.VISIBLE);
                        llSurePayment.setVisibility(View.GONE);
                        tvPayHandlingOffer.setVisibility(View.VISIBLE);
                        tvPayHandling.setVisibility(View.GONE);
                        tvPayIncomeOffer.setVisibility(View.VISIBLE);
                        tvPayIncome.setVisibility(View.GONE);
                        tvPriceIns.setVisibility(View.VISIBLE);
                    }
                    // An empty balance in the reply leaves the previous value, so the switches
                    // still see "0.00" on the first load.
                    if (!SomeUtil.isStrNull(goodMakeSellBean.getResult().getUser_money())) {
                        user_money = goodMakeSellBean.getResult().getUser_money();
                    }
                    tvBalance.setText(user_money);
                    goodsInfoBean = goodMakeSellBean.getResult().getGoods_info();
                    good_name = goodsInfoBean.getGoods_name();
                    series_name = goodsInfoBean.getSeries_name();
                    good_pic = goodsInfoBean.getOriginal_img();
                    keyPrice = goodsInfoBean.getVendor_price();
                    // Key names are replaced only when item_name is present; otherwise the intent
                    // values stay on screen.
                    if (goodMakeSellBean.getResult().getGoods_info().getItem_name() != null) {
                        keyName = goodMakeSellBean.getResult().getGoods_info().getItem_name().getItem_name();
                        keyName1 = goodMakeSellBean.getResult().getGoods_info().getItem_name().getItem_name1();
                    }
                    tvTitle.setText(series_name);
                    tvPrice.setText(String.format(getString(R.string.price_format), keyPrice));
                    GlideImageLoader.getInstance().displayImage(GoodMakeSaleActivity.this, good_pic, ivGood, true, 0, 0);
                    tvKeyName.setText(keyName);
                    tvKeyName1.setText(keyName1);
                    // In direct mode the sale price is the vendor price, so the seller cannot edit
                    // it.
                    salePrice = keyPrice;
                    // Without an info block, the sale deposit, fee, income and rate keep their
                    // defaults or the values from an earlier load.
                    if (goodsInfoBean.getInfo() != null) {
                        saleBondPrice = goodsInfoBean.getInfo().getEnsure_money();
                        saleHandlingPrice = goodsInfoBean.getInfo().getFee_money();
                        saleIncomePrice = goodsInfoBean.getInfo().getAmount_money();
                        handlingRate = goodsInfoBean.getInfo().getFee_pro_value();
                    }
                    tvSalePrice.setText(salePrice);
                    tvSurePayment.setText(String.format(getString(R.string.price_format), saleBondPrice));
                    tvHandlingRate.setText("（" + handlingRate + "%）");
                    tvPayHandling.setText(String.format(getString(R.string.price_format), saleHandlingPrice));
                    tvPayIncome.setText(String.format(getString(R.string.price_format), saleIncomePrice));
                    // An empty address_id shows the no-address prompt; tvAction then refuses to
                    // submit until an address is picked.
                    if (goodMakeSellBean.getResult().getAddress_info() != null) {
                        address_id = goodMakeSellBean.getResult().getAddress_info().getAddress_id();
                        if (SomeUtil.isStrNull(address_id)) {
                            tvAddressNo.setVisibility(View.VISIBLE);
                            llAddress.setVisibility(View.GONE);
                        } else {
                            tvAddressNo.setVisibility(View.GONE);
                            llAddress.setVisibility(View.VISIBLE);
                            tvAddressName.setText(goodMakeSellBean.getResult().getAddress_info().getConsignee());
                            tvAddressPhone.setText(goodMakeSellBean.getResult().getAddress_info().getMobile());
                            tvAddressReceive.setText(goodMakeSellBean.getResult().getAddress_info().getAddress_info());
                        }
                    }
                } else {
                    displayMessage("网络繁忙，请稍后");
                }
            }

            @Override
            public void onLogin(String result) {
                // A session that needs login leaves this screen entirely, unlike the submit calls,
                // which keep it open.
                startActivity(new Intent(GoodMakeSaleActivity.this, LoginActivity.class));
                finish();
            }

            @Override
            public void onFailure(String strMsg) {
                // A failed load only hides the dialog; the screen keeps the intent-based mode and
                // the defaults.
                dialogDismiss();
            }
        });
    }

    /**
     * 增加监听器
     */
    private void mListener() {
        // ivBack is declared as a TextView, so the back control is a text view here.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tvTypeSale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Direct sale needs a buyer. Unless is_vendor is "1", including before mLoad
                // answers, the user stays in offer mode.
                if (!"1".equals(is_vendor)) {
                    displayMessage("当前商品暂无求购");
                } else {
                    // Repeating a tap on the active mode does nothing; switching restores the
                    // direct-mode views and puts saleBondPrice back in the shared deposit row.
                    if (type != 0) {
                        type = 0;
                        tvTypeSale.setBackgroundResource(R.drawable.shape_btn_good_make_chosed);
                        tvTypeSale.setTextColor(getResources().getColor(R.color.colorWhite));
                        tvTypePrice.setBackgroundResource(R.drawable.shape_rectangle_click_up);
                        tvTypePrice.setTextColor(getResources().getColor(R.color.word_color1));
                        ivUseBalance.setVisibility(View.VISIBLE);
                        ivUseBalancePrice.setVisibility(View.GONE);
                        tvSalePrice.setVisibility(View.VISIBLE);
                        editPrice.setVisibility(View.GONE);
                        tvSurePrice.setVisibility(View.GONE);
                        llSurePayment.setVisibility(View.VISIBLE);
                        tvSurePayment.setText(String.format(getString(R.string.price_format), saleBondPrice));
                        tvPayHandlingOffer.setVisibility(View.GONE);
                        tvPayHandling.setVisibility(View.VISIBLE);
                        tvPayIncomeOffer.setVisibility(View.GONE);
                        tvPayIncome.setVisibility(View.VISIBLE);
                        tvPriceIns.setVisibility(View.GONE);
                    }
                }
            }
        });
        tvTypePrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switching to offer mode shows the deposit of the last confirmed offer if there
                // is one, otherwise the confirm button.
                if (type != 1) {
                    type = 1;
                    tvTypeSale.setBackgroundResource(R.drawable.shape_rectangle_click_up);
                    tvTypeSale.setTextColor(getResources().getColor(R.color.word_color1));
                    tvTypePrice.setBackgroundResource(R.drawable.shape_btn_good_make_chosed);
                    tvTypePrice.setTextColor(getResources().getColor(R.color.colorWhite));
                    ivUseBalance.setVisibility(View.GONE);
                    ivUseBalancePrice.setVisibility(View.VISIBLE);
                    tvSalePrice.setVisibility(View.GONE);
                    editPrice.setVisibility(View.VISIBLE);
                    tvSurePrice.setVisibility(View.VISIBLE);
                    // bondPrice is "0.00" until postRefreshBond succeeds, so the confirm button
                    // shows until an offer has been priced.
                    if (SomeUtil.isStrNull(bondPrice) || "0.00".equals(bondPrice)) {
                        tvSurePrice.setVisibility(View.VISIBLE);
                        llSurePayment.setVisibility(View.GONE);
                    } else {
                        llSurePayment.setVisibility(View.VISIBLE);
                        tvSurePrice.setVisibility(View.GONE);
                        tvSurePayment.setText(String.format(getString(R.string.price_format), bondPrice));
                    }
                    tvPayHandlingOffer.setVisibility(View.VISIBLE);
                    tvPayHandling.setVisibility(View.GONE);
                    tvPayIncomeOffer.setVisibility(View.VISIBLE);
                    tvPayIncome.setVisibility(View.GONE);
                    tvPriceIns.setVisibility(View.VISIBLE);
                }
            }
        });
        editPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Programmatic or user edits both land here. After confirming "12.5", typing
                // "12.50" differs, so offerPrice becomes "" and tvAction rejects the offer until
                // it is confirmed again; retyping the same text keeps the confirmation.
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
                // offerPrice is set from the text before validation, so it holds either text that
                // parsed as a double or "" after a parse failure.
                offerPrice = editPrice.getText().toString();
                double offerValue;
                try {
                    offerValue = Double.parseDouble(offerPrice);
                } catch (NumberFormatException e) {
                    offerValue = 0;
                    offerPrice = "";
                }
                // Example: "abc" fails to parse and clears offerPrice, and "0" parses to zero;
                // both show the re-confirm message. "12.5" goes on to postRefreshBond.
                if (type == 1 && (SomeUtil.isStrNull(offerPrice) || offerValue == 0)) {
                    displayMessage("请重新确认您填写的报价");
                } else {
                    //报价保证金
                    postRefreshBond();
                }
            }
        });
        ivUseBalance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Exact text match against "0.00"; any other balance text lets the switch toggle.
                if ("0.00".equals(user_money)) {
                    displayMessage("您的余额不足，不能参与抵扣");
                } else {
                    if (isUse == 0) {
                        isUse = 1;
                        ivUseBalance.setImageResource(R.mipmap.switch_btn_s);
                    } else {
                        isUse = 0;
                        ivUseBalance.setImageResource(R.mipmap.switch_btn_n);
                    }
                }
            }
        });
        ivUseBalancePrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ("0.00".equals(user_money)) {
                    displayMessage("您的余额不足，不能参与抵扣");
                } else {
                    // Only the offer-mode flag changes here; the direct-mode isUse is left as it
                    // was.
                    if (isUsePrice == 0) {
                        isUsePrice = 1;
                        ivUseBalancePrice.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.switch_btn_s, 0, 0, 0);
                    } else {
                        isUsePrice = 0;
                        ivUseBalancePrice.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.switch_btn_n, 0, 0, 0);
                    }
                }
            }
        });
        llItemAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(GoodMakeSaleActivity.this, AddressActivity.class);
                intent.putExtra("isFrom", "1");
                // Request code 1003 is the one onActivityResult reads the chosen address for.
                startActivityForResult(intent, 1003);
            }
        });
        ivAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles consent; tvAction checks isAgree before it starts the SMS check.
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
                Intent intent1 = new Intent(GoodMakeSaleActivity.this, BrowserActivity.class);
                intent1.putExtra("title", "卖家须知");
                // Both help pages use the same info_h5 base with a numeric page id appended.
                intent1.putExtra("url", URLAPI.info_h5 + 59);
                startActivity(intent1);
            }
        });
        tvAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // offerPrice is only "0.00", "" or text that already parsed, and the empty check
                // runs first, so Double.valueOf does not meet unparsable text here. Checks run in
                // order: offer, then address, then consent.
                if (type == 1 && (SomeUtil.isStrNull(offerPrice) || Double.valueOf(offerPrice) == 0)) {
                    displayMessage("请重新确认您填写的报价");
                } else if (SomeUtil.isStrNull(address_id)) {
                    displayMessage("请填写商品收货地址");
                } else if (isAgree == 0) {
                    displayMessage("请先同意《卖家须知》后提交");
                } else {
                    // A new dialog is made on each tap; it sends an SMS code for scene "10" and
                    // hands the entered code back through doCertificationAction.
                    certificationDialogUtil = new CertificationDialogUtil();
                    certificationDialogUtil.smsSendCode(GoodMakeSaleActivity.this, "10");//验证码
                    certificationDialogUtil.setDoActionInterface(GoodMakeSaleActivity.this);
                }
            }
        });
        ivQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1 = new Intent(GoodMakeSaleActivity.this, BrowserActivity.class);
                intent1.putExtra("title", "保证金支付说明");
                intent1.putExtra("url", URLAPI.info_h5 + 61);
                startActivity(intent1);
            }
        });
    }

    /**
     * 求购确定保证
     *
     * @param code
     */
    private void postMakeOrder(String code) {
        //type 操作方式：1--出售 0--报价
        Map<String, String> params = new HashMap<>();
        // Direct-sale submission: it needs a buyer id and uses the direct-mode balance flag, and
        // it sends no price because the server already knows the vendor price.
        params.put("token", LoginHelper.getToken());
        params.put("address_id", address_id);
        params.put("vendor_id", vendor_id);
        params.put("goods_id", good_id);
        params.put("item_id", keyId);
        params.put("scene", "10");
        params.put("code", code);
        // The server's type codes are the reverse of this screen's: type 0 (direct) is sent as
        // "1", and type 1 (offer) as "0".
        params.put("type", type == 0 ? "1" : "0");
        params.put("is_user_money", String.valueOf(isUse));
        dialogShow();
        HttpActionImpl.getInstance().post_ActionLogin(this, URLAPI.add_order_vendor, params, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                GoodMakeBondPayBean bondPayBean = JsonUtil.getInstance().jsonObj(result, GoodMakeBondPayBean.class);
                if (bondPayBean.getResult() == null) {
                    displayMessage("网络繁忙，请稍后");
                } else {
                    // A reply without a deposit serial counts as failure; the SMS dialog then
                    // stays open so the user can try again.
                    if (SomeUtil.isStrNull(bondPayBean.getResult().getEnsure_sn())) {
                        displayMessage("网络繁忙，请稍后");
                    } else {
                        order_sn = bondPayBean.getResult().getEnsure_sn();
                        order_amount = bondPayBean.getResult().getVendor_money();
                        is_pay = bondPayBean.getResult().getIs_pay();
                        // The verification dialog is closed only after a usable reply, so a failed
                        // submit leaves it in place.
                        if (certificationDialogUtil != null) {
                            certificationDialogUtil.cancel();
                            certificationDialogUtil = null;
                        }
                        // is_pay 1 means money is still owed, so the popup is shown with
                        // order_amount; otherwise the deposit needs no payment and the screen goes
                        // straight to the success page.
                        if (is_pay == 1) {
                            selectPayPopupWindow = new SelectPayPopupWindow(GoodMakeSaleActivity.this, getWindow(), order_amount);
                            selectPayPopupWindow.setDoActionInterface(GoodMakeSaleActivity.this);
                            selectPayPopupWindow.showAtLocation(llAll, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        } else {
                            Intent intent = new Intent(GoodMakeSaleActivity.this, OrderPaySuccessActivity.class);
                            // payType here carries this screen's mode (0 or 1), not the payment
                            // method held in the field of the same name.
                            intent.putExtra("payType", type);
                            intent.putExtra("bondType", 0);
                            intent.putExtra("payMoney", order_amount);
                            intent.putExtra("orderSn", order_sn);
                            intent.putExtra("order_id", "");
                            startActivity(intent);
                            finish();
                        }
                    }
                }
            }

            @Override
            public void onLogin(String result) {
                dialogDismiss();
                startActivity(new Intent(GoodMakeSaleActivity.this, LoginActivity.class));
            }

            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
                displayMessage(strMsg);
                // When the failure message says the item has been sold, the screen reloads, so the
                // mode and prices follow the new server state.
                if (strMsg.contains("被出售")) {
                    mLoad();
                }
            }
        });
    }

    /**
     * 刷新报价保证金
     */
    private void postRefreshBond() {
        // Asks get_ensure_money for the deposit, fee and net income of the typed offer;
        // user_is_buy "0" marks the request as coming from the seller side.
        Map<String, String> params = new HashMap<>();
        params.put("token", LoginHelper.getToken());
        params.put("post_price", offerPrice);
        params.put("user_is_buy", "0");
        dialogShow();
        HttpActionImpl.getInstance().post_ActionLogin(this, URLAPI.get_ensure_money, params, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                GoodMakeBondBean bondBean = JsonUtil.getInstance().jsonObj(result, GoodMakeBondBean.class);
                if (bondBean.getResult() == null) {
                    displayMessage("网络繁忙，请稍后");
                } else {
                    // The three values are taken as returned; offerPrice stays set, which is what
                    // makes the offer count as confirmed.
                    bondPrice = bondBean.getResult().getEnsure_money();
                    handlingPrice = bondBean.getResult().getFee_money();
                    incomePrice = bondBean.getResult().getAmount_money();
                    // The confirm button hides and the deposit row shows, until the next edit of
                    // the price reverses this in afterTextChanged.
                    tvSurePrice.setVisibility(View.GONE);
                    tvSurePayment.setText(String.format(getString(R.string.price_format), bondPrice));
                    llSurePayment.setVisibility(View.VISIBLE);
                    tvPayHandlingOffer.setText(String.format(getString(R.string.price_format), handlingPrice));
                    tvPayIncomeOffer.setText(String.format(getString(R.string.price_format), incomePrice));
                }
            }

            @Override
            public void onLogin(String result) {
                dialogDismiss();
                startActivity(new Intent(GoodMakeSaleActivity.this, LoginActivity.class));
            }

            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
                displayMessage(strMsg);
            }
        });
    }

    /**
     * 报价提交
     *
     * @param code
     */
    private void postMakeBond(String code) {
        Map<String, String> params = new HashMap<>();
        params.put("token", LoginHelper.getToken());
        params.put("address_id", address_id);
        params.put("goods_id", good_id);
        params.put("item_id", keyId);
        // The offer price goes to the same add_order_vendor endpoint as direct sale; there is no
        // vendor_id, and the offer-mode balance flag is used.
        params.put("goods_money", offerPrice);
        params.put("scene", "10");
        params.put("code", code);
        params.put("type", type == 0 ? "1" : "0");
        params.put("is_user_money", String.valueOf(isUsePrice));
        dialogShow();
        HttpActionImpl.getInstance().post_ActionLogin(this, URLAPI.add_order_vendor, params, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                GoodMakeBondPayBean bondPayBean = JsonUtil.getInstance().jsonObj(result, GoodMakeBondPayBean.class);
                if (bondPayBean.getResult() == null) {
                    displayMessage("网络繁忙，请稍后");
                } else {
                    if (SomeUtil.isStrNull(bondPayBean.getResult().getEnsure_sn())) {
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
                            selectPayPopupWindow = new SelectPayPopupWindow(GoodMakeSaleActivity.this, getWindow(), order_amount);
                            selectPayPopupWindow.setDoActionInterface(GoodMakeSaleActivity.this);
                            selectPayPopupWindow.showAtLocation(llAll, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        } else {
                            Intent intent = new Intent(GoodMakeSaleActivity.this, OrderPaySuccessActivity.class);
                            intent.putExtra("payType", type);
                            intent.putExtra("bondType", 0);
                            intent.putExtra("payMoney", order_amount);
                            intent.putExtra("orderSn", order_sn);
                            intent.putExtra("order_id", "");
                            startActivity(intent);
                            finish();
                        }
                    }
                }
            }

            @Override
            public void onLogin(String result) {
                dialogDismiss();
                startActivity(new Intent(GoodMakeSaleActivity.this, LoginActivity.class));
            }

            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
                displayMessage(strMsg);
                // A sold item triggers the same reload as in postMakeOrder.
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
     * 增加回调返回界面
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled address picker changes nothing, and 1003 is the only request code handled.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1003://地址
                    AddressBean.ResultBean bean = (AddressBean.ResultBean) data.getSerializableExtra("address");
                    // A returned address with no id is ignored, so the previous address_id stays.
                    if (bean != null && !SomeUtil.isStrNull(bean.getAddress_id())) {
                        address_id = bean.getAddress_id();
                        tvAddressNo.setVisibility(View.GONE);
                        llAddress.setVisibility(View.VISIBLE);
                        tvAddressName.setText(bean.getConsignee());
                        tvAddressPhone.setText(bean.getMobile());
                        // The picked address is shown as province, city, district and street
                        // joined by spaces, unlike mLoad, which shows the server's ready-made
                        // address_info text.
                        tvAddressReceive.setText(bean.getProvince_name() + " " + bean.getCity_name() + " " + bean.getDistrict_name() + " " + bean.getAddress());
                    }
                    break;
            }
        }
    }

    @Override
    public void doCertificationAction(String code) {
        // Called by the SMS dialog with the entered code; the mode at that moment chooses the
        // endpoint parameters, so a mode switch while the dialog is open changes what gets
        // submitted.
        if (type == 0) {
            postMakeOrder(code);
        } else {
            postMakeBond(code);
        }
    }

    @Override
    public void doChosePayAction(int payType) {
        // Callback of SelectPayPopupWindow, registered in both submit methods; it only records the
        // choice in payType.
        this.payType = payType;
    }
}
