/*
 * Fills the activity's annotated view fields by looking each view up by id under a root view, the
 * window's decor view unless one is given, and nulls them all again on unbind, which may happen
 * once.
 */
package com.valvavan.nybtc.activity.farmapply;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.view.HorizontalSlidingTabStrip;

import me.leefeng.lfrecyclerview.LFRecyclerView;

public class InternetFarmActivity_ViewBinding implements Unbinder {
    private InternetFarmActivity target;

    public InternetFarmActivity_ViewBinding(InternetFarmActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public InternetFarmActivity_ViewBinding(InternetFarmActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view has another type, naming the field in
        // the message.
        target.lfrv = Utils.findRequiredViewAsType(source, R.id.lfrv, "field 'lfrv'", LFRecyclerView.class);
        target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
        target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
        target.rsts = Utils.findRequiredViewAsType(source, R.id.rsts, "field 'rsts'", HorizontalSlidingTabStrip.class);
    }

    @Override
    public void unbind() {
        InternetFarmActivity target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lfrv = null;
        target.ivEmpty = null;
        target.tvEmpty = null;
        target.llEmpty = null;
        target.rsts = null;
    }
}
