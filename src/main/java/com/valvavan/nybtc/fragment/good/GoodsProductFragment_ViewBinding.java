/*
 * Binds the fragment's view fields to the views with matching ids in an inflated layout, and
 * clears them again on unbind. The constructor fills all fifteen fields at once, and unbind sets
 * each of them and the stored target to null.
 */
package com.valvavan.nybtc.fragment.good;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.view.MGridView;
import com.youth.banner.Banner;

public class GoodsProductFragment_ViewBinding implements Unbinder {
    /**
     * Held only from construction until unbind and null afterwards; a null value marks the
     * bindings as released.
     */
    private GoodsProductFragment target;

    /**
     * findRequiredViewAsType fails with an exception naming the field when an id is absent or its
     * view is of another class, so the layout must contain every one of these ids with a matching
     * view type.
     */
    @UiThread
    public GoodsProductFragment_ViewBinding(GoodsProductFragment target, View source) {
        this.target = target;

        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
        target.tvPriceUnit = Utils.findRequiredViewAsType(source, R.id.tv_price_unit, "field 'tvPriceUnit'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.llPrice = Utils.findRequiredViewAsType(source, R.id.ll_price, "field 'llPrice'", LinearLayout.class);
        target.llRelate = Utils.findRequiredViewAsType(source, R.id.ll_relate, "field 'llRelate'", LinearLayout.class);
        target.tvSale = Utils.findRequiredViewAsType(source, R.id.tv_sale, "field 'tvSale'", TextView.class);
        target.mgvRelate = Utils.findRequiredViewAsType(source, R.id.mgv_relate, "field 'mgvRelate'", MGridView.class);
        target.hsRelate = Utils.findRequiredViewAsType(source, R.id.hs_relate, "field 'hsRelate'", HorizontalScrollView.class);
        target.tvChangeview = Utils.findRequiredViewAsType(source, R.id.tv_changeview, "field 'tvChangeview'", TextView.class);
        target.rlAll = Utils.findRequiredViewAsType(source, R.id.rl_all, "field 'rlAll'", ScrollView.class);
        target.tvIsPresale = Utils.findRequiredViewAsType(source, R.id.tv_is_presale, "field 'tvIsPresale'", TextView.class);
        target.llShop = Utils.findRequiredViewAsType(source, R.id.ll_shop, "field 'llShop'", LinearLayout.class);
        target.llLevel = Utils.findRequiredViewAsType(source, R.id.ll_level, "field 'llLevel'", LinearLayout.class);
        target.llProcess = Utils.findRequiredViewAsType(source, R.id.ll_process, "field 'llProcess'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GoodsProductFragment target = this.target;
        // Because target is cleared before the fields, a second unbind call throws instead of
        // quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this point the fragment's view fields are null, so none of them may be used until
        // a new binding is made.
        target.banner = null;
        target.tvDesc = null;
        target.tvPriceUnit = null;
        target.tvPrice = null;
        target.llPrice = null;
        target.llRelate = null;
        target.tvSale = null;
        target.mgvRelate = null;
        target.hsRelate = null;
        target.tvChangeview = null;
        target.rlAll = null;
        target.tvIsPresale = null;
        target.llShop = null;
        target.llLevel = null;
        target.llProcess = null;
    }
}
