/*
 * Looks up fifteen views of HomeSearchResultActivity under a given root, casts each to the type
 * its field needs, and stores it on the activity; unbind reverses this by nulling the same fifteen
 * fields. The lookups cover a goods tab and a store tab, each with a label, an indicator view and
 * a layout, plus two LFRecyclerView lists, their containers and an empty-state group. Construction
 * must happen after the activity's layout is in place, because a missing id stops the binding with
 * an IllegalStateException.
 */
package com.valvavan.nybtc.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import me.leefeng.lfrecyclerview.LFRecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavan.nybtc.R;

/** Binds HomeSearchResultActivity's view fields by id (what ButterKnife's processor would write). */
public class HomeSearchResultActivity_ViewBinding implements Unbinder {
    /**
     * Held only so unbind can reach the activity; null means unbind has already run.
     */
    private HomeSearchResultActivity target;

    public HomeSearchResultActivity_ViewBinding(HomeSearchResultActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public HomeSearchResultActivity_ViewBinding(final HomeSearchResultActivity target, View source) {
        this.target = target;
        View view;
        // ivBack is looked up as a TextView, so the view with id iv_back in the layout must be a
        // TextView or a subclass, or this throws.
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", TextView.class);
        target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
        target.tvGoods = Utils.findRequiredViewAsType(source, R.id.tv_goods, "field 'tvGoods'", TextView.class);
        // view0 and view1 take the plain View type, so any widget at these ids passes the cast.
        target.view0 = Utils.findRequiredViewAsType(source, R.id.view_goods_indicator, "field 'view0'", View.class);
        target.rlGoods = Utils.findRequiredViewAsType(source, R.id.rl_goods, "field 'rlGoods'", RelativeLayout.class);
        target.tvStore = Utils.findRequiredViewAsType(source, R.id.tv_store, "field 'tvStore'", TextView.class);
        target.view1 = Utils.findRequiredViewAsType(source, R.id.view_store_indicator, "field 'view1'", View.class);
        target.rlStore = Utils.findRequiredViewAsType(source, R.id.rl_store, "field 'rlStore'", RelativeLayout.class);
        target.rlShopContainer = Utils.findRequiredViewAsType(source, R.id.rl_shop_container, "field 'rlShopContainer'", RelativeLayout.class);
        target.lfStore = Utils.findRequiredViewAsType(source, R.id.lf_store, "field 'lfStore'", LFRecyclerView.class);
        target.rlStoreContainer = Utils.findRequiredViewAsType(source, R.id.rl_store_container, "field 'rlStoreContainer'", RelativeLayout.class);
        target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
        target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
        target.lfShop = Utils.findRequiredViewAsType(source, R.id.lf_shop, "field 'lfShop'", LFRecyclerView.class);
    }

    @Override
    public void unbind() {
        HomeSearchResultActivity target = this.target;
        // A second unbind throws because target was already cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.tvSearch = null;
        target.tvGoods = null;
        target.view0 = null;
        target.rlGoods = null;
        target.tvStore = null;
        target.view1 = null;
        target.rlStore = null;
        target.rlShopContainer = null;
        target.lfStore = null;
        target.rlStoreContainer = null;
        target.ivEmpty = null;
        target.tvEmpty = null;
        target.llEmpty = null;
        target.lfShop = null;
    }
}
