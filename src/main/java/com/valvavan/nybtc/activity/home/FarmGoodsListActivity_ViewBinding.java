/*
 * Binds five views from the layout to fields of FarmGoodsListActivity by id, and clears them again
 * on unbind. The one-argument constructor uses the activity window's decor view as the root to
 * search.
 */
package com.valvavan.nybtc.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavan.nybtc.R;

import me.leefeng.lfrecyclerview.LFRecyclerView;

public class FarmGoodsListActivity_ViewBinding implements Unbinder {
    private FarmGoodsListActivity target;

    public FarmGoodsListActivity_ViewBinding(FarmGoodsListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public FarmGoodsListActivity_ViewBinding(FarmGoodsListActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType looks the view up by id and casts it; the quoted field name
        // identifies the field in the error raised when the view is missing.
        target.lfrv = Utils.findRequiredViewAsType(source, R.id.lf_recyclerview, "field 'lfrv'", LFRecyclerView.class);
        target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
        target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
        target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        FarmGoodsListActivity target = this.target;
        // A second unbind call fails here, because the target reference was nulled by the first
        // call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is dropped before the fields are cleared, so the binder no longer
        // holds the activity.
        this.target = null;

        target.lfrv = null;
        target.ivEmpty = null;
        target.tvEmpty = null;
        target.llEmpty = null;
        target.rootView = null;
    }
}
