/*
 * Binds the views of an order detail layout into OrderDetailActivity's fields and sends taps on
 * seven of them to the activity's onClick(View). The constructor looks up each view by id in a
 * source view and casts it to the field's type. For clickable views it also keeps the view in a
 * private field and attaches a debouncing listener. unbind() undoes this: it clears every bound
 * field on the activity, detaches the seven listeners and drops the saved views. It may run only
 * once per binding.
 */
package com.valvavan.nybtc.activity.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.view.MListView;

/**
 * Holds the activity and the clickable views from binding until unbinding, so unbind() can reach
 * them later. target becomes null once unbind() has run, and that is how a second call is
 * detected.
 */
public class OrderDetailActivity_ViewBinding implements Unbinder {
    private OrderDetailActivity target;

    /**
     * Saved ll_talk view, kept only so unbind() can remove its click listener. The six view fields
     * below do the same for tv_copy, tv_left, tv_right, tvLookLogistics, ll_latestLogistics and
     * ll_complain, in that order.
     */
    private View view2131297228;

    private View view2131297948;

    private View view2131298060;

    private View view2131298215;

    private View view2131297803;

    private View view2131297129;

    private View view2131297059;

    /**
     * Activity constructor that binds against the window's decor view. The activity's content must
     * already be set when this runs, or the required lookups below find nothing and throw.
     */
    public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Every lookup is required: a missing id or a view of the wrong type stops binding with an
     * IllegalStateException, and fields assigned before that point stay set. The quoted strings
     * only name the field in that error message.
     */
    public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
        this.target = target;

        // One scratch variable is reused for every clickable view, so each view is copied into its
        // own saved field before the next lookup overwrites it.
        View view;
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
        target.tvRemainingtime = Utils.findRequiredViewAsType(source, R.id.tv_remainingtime, "field 'tvRemainingtime'", TextView.class);
        target.tvRemainingEliverytime = Utils.findRequiredViewAsType(source, R.id.tv_remaining_eliverytime, "field 'tvRemainingEliverytime'", TextView.class);
        target.tvAmountpayment = Utils.findRequiredViewAsType(source, R.id.tv_amountpayment, "field 'tvAmountpayment'", TextView.class);
        target.tvBuyername = Utils.findRequiredViewAsType(source, R.id.tv_buyername, "field 'tvBuyername'", TextView.class);
        target.tvBuyerphone = Utils.findRequiredViewAsType(source, R.id.tv_buyerphone, "field 'tvBuyerphone'", TextView.class);
        target.tvBuyeraddress = Utils.findRequiredViewAsType(source, R.id.tv_buyeraddress, "field 'tvBuyeraddress'", TextView.class);
        target.tvShopname = Utils.findRequiredViewAsType(source, R.id.tv_shopname, "field 'tvShopname'", TextView.class);
        target.mlv = Utils.findRequiredViewAsType(source, R.id.mlv, "field 'mlv'", MListView.class);
        // Clickable views are bound in three steps: an untyped lookup, a cast into the activity
        // field, and a save of the untyped view for later listener removal.
        view = Utils.findRequiredView(source, R.id.ll_talk, "field 'llTalk' and method 'onClick'");
        target.llTalk = Utils.castView(view, R.id.ll_talk, "field 'llTalk'", LinearLayout.class);
        view2131297228 = view;
        // The debouncing listener suppresses rapid repeat taps. All seven clickable views delegate
        // to the same target.onClick and pass the tapped view, so that one handler must tell them
        // apart by the view it receives.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvCommodityPrice = Utils.findRequiredViewAsType(source, R.id.tv_commodityPrice, "field 'tvCommodityPrice'", TextView.class);
        target.tvCoupondeduction = Utils.findRequiredViewAsType(source, R.id.tv_coupondeduction, "field 'tvCoupondeduction'", TextView.class);
        target.tvFreight = Utils.findRequiredViewAsType(source, R.id.tv_freight, "field 'tvFreight'", TextView.class);
        target.tvPaymoney = Utils.findRequiredViewAsType(source, R.id.tv_paymoney, "field 'tvPaymoney'", TextView.class);
        target.tvOrdernumber = Utils.findRequiredViewAsType(source, R.id.tv_ordernumber, "field 'tvOrdernumber'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_copy, "field 'tvCopy' and method 'onClick'");
        target.tvCopy = Utils.castView(view, R.id.tv_copy, "field 'tvCopy'", TextView.class);
        view2131297948 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvOrdertime = Utils.findRequiredViewAsType(source, R.id.tv_ordertime, "field 'tvOrdertime'", TextView.class);
        target.tvDistributionmode = Utils.findRequiredViewAsType(source, R.id.tv_distributionmode, "field 'tvDistributionmode'", TextView.class);
        target.tvInvoicetype = Utils.findRequiredViewAsType(source, R.id.tv_invoicetype, "field 'tvInvoicetype'", TextView.class);
        target.tvInvoicesraised = Utils.findRequiredViewAsType(source, R.id.tv_invoicesraised, "field 'tvInvoicesraised'", TextView.class);
        target.tvInvoicecontent = Utils.findRequiredViewAsType(source, R.id.tv_invoicecontent, "field 'tvInvoicecontent'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_left, "field 'tvLeft' and method 'onClick'");
        target.tvLeft = Utils.castView(view, R.id.tv_left, "field 'tvLeft'", TextView.class);
        view2131298060 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClick'");
        target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
        view2131298215 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvLookLogistics, "field 'tvLookLogistics' and method 'onClick'");
        target.tvLookLogistics = Utils.castView(view, R.id.tvLookLogistics, "field 'tvLookLogistics'", TextView.class);
        view2131297803 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_latestLogistics, "field 'llLatestLogistics' and method 'onClick'");
        target.llLatestLogistics = Utils.castView(view, R.id.ll_latestLogistics, "field 'llLatestLogistics'", LinearLayout.class);
        view2131297129 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // ll_invoice and ll_pay_way are bound as plain fields with no listener, so unbind() only
        // nulls them and has no saved view to clear.
        target.llInvoice = Utils.findRequiredViewAsType(source, R.id.ll_invoice, "field 'llInvoice'", LinearLayout.class);
        target.llPayWay = Utils.findRequiredViewAsType(source, R.id.ll_pay_way, "field 'llPayWay'", LinearLayout.class);
        target.tvLatestLogistics = Utils.findRequiredViewAsType(source, R.id.tv_latestLogistics, "field 'tvLatestLogistics'", TextView.class);
        // ll_complain is the last clickable view and follows the same three-step pattern, ending
        // in view2131297059.
        view = Utils.findRequiredView(source, R.id.ll_complain, "field 'llComplain' and method 'onClick'");
        target.llComplain = Utils.castView(view, R.id.ll_complain, "field 'llComplain'", LinearLayout.class);
        view2131297059 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvMark = Utils.findRequiredViewAsType(source, R.id.tv_mark, "field 'tvMark'", TextView.class);
        target.llMark = Utils.findRequiredViewAsType(source, R.id.ll_mark, "field 'llMark'", LinearLayout.class);
        target.llPreSale = Utils.findRequiredViewAsType(source, R.id.ll_pre_sale, "field 'llPreSale'", LinearLayout.class);
        target.tvPreMoney = Utils.findRequiredViewAsType(source, R.id.tv_pre_money, "field 'tvPreMoney'", TextView.class);
        target.tvPreMoneyStatus = Utils.findRequiredViewAsType(source, R.id.tv_pre_money_status, "field 'tvPreMoneyStatus'", TextView.class);
        target.tvSurplusMoney = Utils.findRequiredViewAsType(source, R.id.tv_surplus_money, "field 'tvSurplusMoney'", TextView.class);
        target.tvSurplusMoneystatus = Utils.findRequiredViewAsType(source, R.id.tv_surplus_money_status, "field 'tvSurplusMoneystatus'", TextView.class);
        target.tvReducePrice = Utils.findRequiredViewAsType(source, R.id.tv_reduce_price, "field 'tvReducePrice'", TextView.class);
        // rootView is the final lookup; it is reached only if every earlier required view was
        // found and cast successfully.
        target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // target is copied into a local and the field is nulled before any clearing, so a repeated
        // unbind() hits the null check and throws instead of running twice.
        OrderDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these assignments the activity's view fields read null, so any code in the
        // activity that runs after unbinding must not use them.
        target.tvStatus = null;
        target.tvRemainingtime = null;
        target.tvRemainingEliverytime = null;
        target.tvAmountpayment = null;
        target.tvBuyername = null;
        target.tvBuyerphone = null;
        target.tvBuyeraddress = null;
        target.tvShopname = null;
        target.mlv = null;
        target.llTalk = null;
        target.tvCommodityPrice = null;
        target.tvCoupondeduction = null;
        target.tvFreight = null;
        target.tvPaymoney = null;
        target.tvOrdernumber = null;
        target.tvCopy = null;
        target.tvOrdertime = null;
        target.tvDistributionmode = null;
        target.tvInvoicetype = null;
        target.tvInvoicesraised = null;
        target.tvInvoicecontent = null;
        target.tvLeft = null;
        target.tvRight = null;
        target.tvLookLogistics = null;
        target.llLatestLogistics = null;
        target.llInvoice = null;
        target.llPayWay = null;
        target.tvLatestLogistics = null;
        target.llComplain = null;
        target.tvMark = null;
        target.llMark = null;
        target.llPreSale = null;
        target.tvPreMoney = null;
        target.tvPreMoneyStatus = null;
        target.tvSurplusMoney = null;
        target.tvSurplusMoneystatus = null;
        target.tvReducePrice = null;
        target.rootView = null;

        // Each anonymous listener holds the activity. Removing it from the saved view and nulling
        // the saved field breaks the link from the view tree back to the activity.
        view2131297228.setOnClickListener(null);
        view2131297228 = null;
        view2131297948.setOnClickListener(null);
        view2131297948 = null;
        view2131298060.setOnClickListener(null);
        view2131298060 = null;
        view2131298215.setOnClickListener(null);
        view2131298215 = null;
        view2131297803.setOnClickListener(null);
        view2131297803 = null;
        view2131297129.setOnClickListener(null);
        view2131297129 = null;
        view2131297059.setOnClickListener(null);
        view2131297059 = null;
    }
}
