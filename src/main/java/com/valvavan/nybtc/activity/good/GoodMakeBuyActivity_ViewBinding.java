/*
 * Binds the views of a purchase screen into GoodMakeBuyActivity fields and clears them again,
 * following ButterKnife's Unbinder contract. The constructor looks up each view by resource id in
 * one root view and assigns it to the matching field. unbind nulls the same fields, so the
 * activity stops referencing the view tree. The binding holds the activity until unbind, and
 * unbind may run only once.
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

public class GoodMakeBuyActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind treats null here as a sign that it was
     * already called.
     */
    private GoodMakeBuyActivity target;

    /**
     * Searches the window's decor view, so it must run after the activity's content view is set,
     * or the lookups fail.
     */
    @UiThread
    public GoodMakeBuyActivity_ViewBinding(GoodMakeBuyActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GoodMakeBuyActivity_ViewBinding(GoodMakeBuyActivity target, View source) {
        this.target = target;
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivGood = Utils.findRequiredViewAsType(source, R.id.iv_good, "field 'ivGood'", ImageView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.tvKeyName = Utils.findRequiredViewAsType(source, R.id.tv_key_name, "field 'tvKeyName'", TextView.class);
        target.tvKeyName1 = Utils.findRequiredViewAsType(source, R.id.tv_key_name1, "field 'tvKeyName1'", TextView.class);
        target.tvTypeBuy = Utils.findRequiredViewAsType(source, R.id.tv_type_buy, "field 'tvTypeBuy'", TextView.class);
        target.tvTypePrice = Utils.findRequiredViewAsType(source, R.id.tv_type_price, "field 'tvTypePrice'", TextView.class);
        target.llItemShip = Utils.findRequiredViewAsType(source, R.id.ll_item_ship, "field 'llItemShip'", LinearLayout.class);
        target.editPrice = Utils.findRequiredViewAsType(source, R.id.edit_price, "field 'editPrice'", EditText.class);
        target.tvSurePrice = Utils.findRequiredViewAsType(source, R.id.tv_sure_price, "field 'tvSurePrice'", TextView.class);
        target.ivQuestion = Utils.findRequiredViewAsType(source, R.id.iv_question, "field 'ivQuestion'", TextView.class);
        target.llItemOffer = Utils.findRequiredViewAsType(source, R.id.ll_item_offer, "field 'llItemOffer'", LinearLayout.class);
        target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
        target.ivUseBalance = Utils.findRequiredViewAsType(source, R.id.iv_use_balance, "field 'ivUseBalance'", ImageView.class);
        target.ivUseBalancePrice = Utils.findRequiredViewAsType(source, R.id.iv_use_balance_price, "field 'ivUseBalancePrice'", TextView.class);
        target.llItemBalance = Utils.findRequiredViewAsType(source, R.id.ll_item_balance, "field 'llItemBalance'", LinearLayout.class);
        target.tvPayAble = Utils.findRequiredViewAsType(source, R.id.tv_pay_able, "field 'tvPayAble'", TextView.class);
        target.llItemAble = Utils.findRequiredViewAsType(source, R.id.ll_item_able, "field 'llItemAble'", LinearLayout.class);
        target.tvAddressNo = Utils.findRequiredViewAsType(source, R.id.tv_address_no, "field 'tvAddressNo'", TextView.class);
        target.tvAddressName = Utils.findRequiredViewAsType(source, R.id.tv_address_name, "field 'tvAddressName'", TextView.class);
        target.tvAddressPhone = Utils.findRequiredViewAsType(source, R.id.tv_address_phone, "field 'tvAddressPhone'", TextView.class);
        target.tvAddressReceive = Utils.findRequiredViewAsType(source, R.id.tv_address_receive, "field 'tvAddressReceive'", TextView.class);
        target.llAddress = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'llAddress'", LinearLayout.class);
        // llGoodMakeBuy and llAll are container layouts bound like any other view. The lookup
        // order does not matter, because each call is independent.
        target.llGoodMakeBuy = Utils.findRequiredViewAsType(source, R.id.ll_good_make_buy, "field 'llGoodMakeBuy'", LinearLayout.class);
        target.tvAction = Utils.findRequiredViewAsType(source, R.id.tv_action, "field 'tvAction'", TextView.class);
        target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
        target.llItemAddress = Utils.findRequiredViewAsType(source, R.id.ll_item_address, "field 'llItemAddress'", LinearLayout.class);
        target.ivAgree = Utils.findRequiredViewAsType(source, R.id.iv_agree, "field 'ivAgree'", TextView.class);
        target.llAll = Utils.findRequiredViewAsType(source, R.id.ll_all, "field 'llAll'", LinearLayout.class);
        target.tvSurePayment = Utils.findRequiredViewAsType(source, R.id.tv_sure_payment, "field 'tvSurePayment'", TextView.class);
        target.llSurePayment = Utils.findRequiredViewAsType(source, R.id.ll_sure_payment, "field 'llSurePayment'", LinearLayout.class);
    }

    /**
     * Throws IllegalStateException on a second call; otherwise it clears the target reference
     * first and then every field set in the constructor.
     */
    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local so the field can be cleared before the activity's view fields are
        // released.
        GoodMakeBuyActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Each field nulled here must match one assigned in the constructor. A field added to only
        // one of the two lists either keeps its view referenced after unbind or is never bound.
        target.ivBack = null;
        target.tvTitle = null;
        target.ivGood = null;
        target.tvPrice = null;
        target.tvKeyName = null;
        target.tvKeyName1 = null;
        target.tvTypeBuy = null;
        target.tvTypePrice = null;
        target.llItemShip = null;
        target.editPrice = null;
        target.tvSurePrice = null;
        target.ivQuestion = null;
        target.llItemOffer = null;
        target.tvBalance = null;
        target.ivUseBalance = null;
        target.ivUseBalancePrice = null;
        target.llItemBalance = null;
        target.tvPayAble = null;
        target.llItemAble = null;
        target.tvAddressNo = null;
        target.tvAddressName = null;
        target.tvAddressPhone = null;
        target.tvAddressReceive = null;
        target.llAddress = null;
        target.llGoodMakeBuy = null;
        target.tvAction = null;
        target.tvAgreement = null;
        target.llItemAddress = null;
        target.ivAgree = null;
        target.llAll = null;
        target.tvSurePayment = null;
        target.llSurePayment = null;
    }
}
