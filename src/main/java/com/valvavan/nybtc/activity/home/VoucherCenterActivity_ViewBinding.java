/*
 * Binds six views of VoucherCenterActivity: an LFRecyclerView, the layout, image and text of an
 * empty-state block, an ImageView and a HorizontalSlidingTabStrip. Each is found by id under a
 * root view and cast to its field's type; a missing id or a view of an unrelated type stops
 * construction with IllegalStateException. unbind nulls the same six fields and may run once.
 */
package com.valvavan.nybtc.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.valvavan.nybtc.view.HorizontalSlidingTabStrip;
import me.leefeng.lfrecyclerview.LFRecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavan.nybtc.R;

/** Binds VoucherCenterActivity's view fields by id (what ButterKnife's processor would write). */
public class VoucherCenterActivity_ViewBinding implements Unbinder {
    private VoucherCenterActivity target;

    public VoucherCenterActivity_ViewBinding(VoucherCenterActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public VoucherCenterActivity_ViewBinding(final VoucherCenterActivity target, View source) {
        this.target = target;
        View view;
        target.lfrv = Utils.findRequiredViewAsType(source, R.id.lfrv, "field 'lfrv'", LFRecyclerView.class);
        target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
        target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
        target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
        // The tab strip must be the app's HorizontalSlidingTabStrip class or a subclass of it.
        target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", HorizontalSlidingTabStrip.class);
    }

    @Override
    public void unbind() {
        VoucherCenterActivity target = this.target;
        // A second call throws, because the first nulls this.target below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lfrv = null;
        target.llEmpty = null;
        target.ivEmpty = null;
        target.tvEmpty = null;
        target.iv = null;
        target.tabs = null;
    }
}
