/*
 * Connects the views of ShopDetailActivity's layout to the activity's fields using ButterKnife
 * helpers. The constructor finds each view by id, casts it to the field's type and stores it on
 * the target; the follow button and the service row also get click listeners that forward to
 * target.onClick. unbind reverses this by clearing the fields and listeners, and it can run only
 * once per binding.
 */
package com.valvavan.nybtc.activity.home;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvavan.nybtc.R;

public class ShopDetailActivity_ViewBinding implements Unbinder {
    private ShopDetailActivity target;

    /**
     * These two views are kept only so unbind can remove their click listeners.
     */
    private View viewBtnFllow;
    private View viewLlService;

    public ShopDetailActivity_ViewBinding(ShopDetailActivity target) {
        // Uses the window's decor view as the root, so ids are looked up across the activity's
        // whole view tree.
        this(target, target.getWindow().getDecorView());
    }

    public ShopDetailActivity_ViewBinding(final ShopDetailActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is missing from the layout or has the wrong type,
        // naming the field in its description.
        target.ivShoppic = Utils.findRequiredViewAsType(source, R.id.iv_shoppic, "field 'ivShoppic'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvNumfllow = Utils.findRequiredViewAsType(source, R.id.tv_numfllow, "field 'tvNumfllow'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_fllow, "field 'btnFllow' and method 'onClick'");
        target.btnFllow = Utils.castView(view, R.id.btn_fllow, "field 'btnFllow'", Button.class);
        viewBtnFllow = view;
        // ButterKnife's DebouncingOnClickListener ignores a repeated click that arrives before it
        // has reset, so a quick double tap on follow sends one toggle request, not two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.tvCommodityscore = Utils.findRequiredViewAsType(source, R.id.tv_commodityscore, "field 'tvCommodityscore'", TextView.class);
        target.tvStorescore = Utils.findRequiredViewAsType(source, R.id.tv_storescore, "field 'tvStorescore'", TextView.class);
        target.tvLogisticsservice = Utils.findRequiredViewAsType(source, R.id.tv_logisticsservice, "field 'tvLogisticsservice'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_service, "field 'llService' and method 'onClick'");
        target.llService = Utils.castView(view, R.id.ll_service, "field 'llService'", LinearLayout.class);
        viewLlService = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.tvShopintroduction = Utils.findRequiredViewAsType(source, R.id.tv_shopintroduction, "field 'tvShopintroduction'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    }

    @Override
    public void unbind() {
        ShopDetailActivity target = this.target;
        // The target is cleared first, so a second unbind finds null and throws instead of
        // clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivShoppic = null;
        target.tvName = null;
        target.tvNumfllow = null;
        target.btnFllow = null;
        target.tvCommodityscore = null;
        target.tvStorescore = null;
        target.tvLogisticsservice = null;
        target.llService = null;
        target.tvShopintroduction = null;
        target.tvTime = null;

        viewBtnFllow.setOnClickListener(null);
        viewBtnFllow = null;
        viewLlService.setOnClickListener(null);
        viewLlService = null;
    }
}
