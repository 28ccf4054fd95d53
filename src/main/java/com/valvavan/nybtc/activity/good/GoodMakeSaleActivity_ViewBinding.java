/*
 * Connects GoodMakeSaleActivity's view fields to the views of its sale screen and releases them
 * again, following ButterKnife's Unbinder contract. The constructor resolves each field by
 * resource id within one root view, and unbind sets the same fields back to null, after which the
 * activity no longer references those views. Besides the header, price, balance and address views,
 * it binds handling, income and offer views that the purchase-screen binding does not have.
 */
package com.valvavan.nybtc.activity.good;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavan.nybtc.R;

/**
 * Create one per view tree and unbind it once; it keeps a strong reference to the activity until
 * unbind.
 */
public class GoodMakeSaleActivity_ViewBinding implements Unbinder {
    /**
     * Also serves as the bound/unbound flag: it is null after unbind.
     */
    private GoodMakeSaleActivity target;

    /**
     * Convenience path for activities that uses the whole window's decor view as the search root.
     */
    @UiThread
    public GoodMakeSaleActivity_ViewBinding(GoodMakeSaleActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GoodMakeSaleActivity_ViewBinding(GoodMakeSaleActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if a view is missing or of the wrong class, naming the
        // field through the quoted description. A layout that lacks any of these ids therefore
        // fails at bind time rather than with a later NullPointerException.
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivGood = Utils.findRequiredViewAsType(source, R.id.iv_good, "field 'ivGood'", ImageView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.tvKeyName = Utils.findRequiredViewAsType(source, R.id.tv_key_name, "field 'tvKeyName'", TextView.class);
        target.tvKeyName1 = Utils.findRequiredViewAsType(source, R.id.tv_key_name1, "field 'tvKeyName1'", TextView.class);
        target.tvTypeSale = Utils.findRequiredViewAsType(source, R.id.tv_type_sale, "field 'tvTypeSale'", TextView.class);
        target.tvTypePrice = Utils.findRequiredViewAsType(source, R.id.tv_type_price, "field 'tvTypePrice'", TextView.class);
        target.tvSalePrice = Utils.findRequiredViewAsType(source, R.id.tv_sale_price, "field 'tvSalePrice'", TextView.class);
        // editPrice is fetched as EditText, the only editable view in this binding.
        target.editPrice = Utils.findRequiredViewAsType(source, R.id.edit_price, "field 'editPrice'", EditText.class);
        target.tvSurePrice = Utils.findRequiredViewAsType(source, R.id.tv_sure_price, "field 'tvSurePrice'", TextView.class);
        target.tvSurePayment = Utils.findRequiredViewAsType(source, R.id.tv_sure_payment, "field 'tvSurePayment'", TextView.class);
        target.llSurePayment = Utils.findRequiredViewAsType(source, R.id.ll_sure_payment, "field 'llSurePayment'", LinearLayout.class);
        // ivQuestion and ivAgree are looked up as TextView, so their fields must be declared as
        // TextView or a supertype.
        target.ivQuestion = Utils.findRequiredViewAsType(source, R.id.iv_question, "field 'ivQuestion'", TextView.class);
        target.tvPriceIns = Utils.findRequiredViewAsType(source, R.id.tv_price_ins, "field 'tvPriceIns'", TextView.class);
        target.llItemOffer = Utils.findRequiredViewAsType(source, R.id.ll_item_offer, "field 'llItemOffer'", LinearLayout.class);
        target.tvHandlingRate = Utils.findRequiredViewAsType(source, R.id.tv_handling_rate, "field 'tvHandlingRate'", TextView.class);
        target.tvPayHandling = Utils.findRequiredViewAsType(source, R.id.tv_pay_handling, "field 'tvPayHandling'", TextView.class);
        target.llItemHandling = Utils.findRequiredViewAsType(source, R.id.ll_item_handling, "field 'llItemHandling'", LinearLayout.class);
        target.tvPayIncome = Utils.findRequiredViewAsType(source, R.id.tv_pay_income, "field 'tvPayIncome'", TextView.class);
        target.llItemIncome = Utils.findRequiredViewAsType(source, R.id.ll_item_income, "field 'llItemIncome'", LinearLayout.class);
        target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
        // ivUseBalance is the only ImageView besides ivGood, and both fields must be declared as
        // ImageView or a supertype.
        target.ivUseBalance = Utils.findRequiredViewAsType(source, R.id.iv_use_balance, "field 'ivUseBalance'", ImageView.class);
        target.ivUseBalancePrice = Utils.findRequiredViewAsType(source, R.id.iv_use_balance_price, "field 'ivUseBalancePrice'", TextView.class);
        target.llItemBalance = Utils.findRequiredViewAsType(source, R.id.ll_item_balance, "field 'llItemBalance'", LinearLayout.class);
        target.tvAddressNo = Utils.findRequiredViewAsType(source, R.id.tv_address_no, "field 'tvAddressNo'", TextView.class);
        target.tvAddressName = Utils.findRequiredViewAsType(source, R.id.tv_address_name, "field 'tvAddressName'", TextView.class);
        target.tvAddressPhone = Utils.findRequiredViewAsType(source, R.id.tv_address_phone, "field 'tvAddressPhone'", TextView.class);
        target.tvAddressReceive = Utils.findRequiredViewAsType(source, R.id.tv_address_receive, "field 'tvAddressReceive'", TextView.class);
        target.llAddress = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'llAddress'", LinearLayout.class);
        target.llItemAddress = Utils.findRequiredViewAsType(source, R.id.ll_item_address, "field 'llItemAddress'", LinearLayout.class);
        target.llGoodMakeBuy = Utils.findRequiredViewAsType(source, R.id.ll_good_make_buy, "field 'llGoodMakeBuy'", LinearLayout.class);
        target.ivAgree = Utils.findRequiredViewAsType(source, R.id.iv_agree, "field 'ivAgree'", TextView.class);
        target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
        target.tvAction = Utils.findRequiredViewAsType(source, R.id.tv_action, "field 'tvAction'", TextView.class);
        target.llAll = Utils.findRequiredViewAsType(source, R.id.ll_all, "field 'llAll'", LinearLayout.class);
        // tvPayHandlingOffer and tvPayIncomeOffer are bound last, and unbind clears them last too,
        // which keeps both lists in the same order for comparison.
        target.tvPayHandlingOffer = Utils.findRequiredViewAsType(source, R.id.tv_pay_handling_offer, "field 'tvPayHandlingOffer'", TextView.class);
        target.tvPayIncomeOffer = Utils.findRequiredViewAsType(source, R.id.tv_pay_income_offer, "field 'tvPayIncomeOffer'", TextView.class);
    }

    /**
     * A repeated call throws before touching any field; the first call clears target and then
     * nulls each view field.
     */
    @Override
    @CallSuper
    public void unbind() {
        GoodMakeSaleActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // This list must cover exactly the fields assigned in the constructor; any field left out
        // keeps its view referenced after unbind.
        target.ivBack = null;
        target.tvTitle = null;
        target.ivGood = null;
        target.tvPrice = null;
        target.tvKeyName = null;
        target.tvKeyName1 = null;
        target.tvTypeSale = null;
        target.tvTypePrice = null;
        target.tvSalePrice = null;
        target.editPrice = null;
        target.tvSurePrice = null;
        target.tvSurePayment = null;
        target.llSurePayment = null;
        target.ivQuestion = null;
        target.tvPriceIns = null;
        target.llItemOffer = null;
        target.tvHandlingRate = null;
        target.tvPayHandling = null;
        target.llItemHandling = null;
        target.tvPayIncome = null;
        target.llItemIncome = null;
        target.tvBalance = null;
        target.ivUseBalance = null;
        target.ivUseBalancePrice = null;
        target.llItemBalance = null;
        target.tvAddressNo = null;
        target.tvAddressName = null;
        target.tvAddressPhone = null;
        target.tvAddressReceive = null;
        target.llAddress = null;
        target.llItemAddress = null;
        target.llGoodMakeBuy = null;
        target.ivAgree = null;
        target.tvAgreement = null;
        target.tvAction = null;
        target.llAll = null;
        target.tvPayHandlingOffer = null;
        target.tvPayIncomeOffer = null;
    }
}
