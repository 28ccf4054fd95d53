/*
 * Binds FootPrintActivity's LFRecyclerView and the image, text and layout of its empty-state
 * block, finding each by id under a root view and casting it to the field's type. The one-argument
 * constructor searches the window's decor view; unbind nulls the four fields.
 */
package com.valvavan.nybtc.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavan.nybtc.R;

import me.leefeng.lfrecyclerview.LFRecyclerView;

/** Binds FootPrintActivity's view fields by id (what ButterKnife's processor would write). */
public class FootPrintActivity_ViewBinding implements Unbinder {
    private FootPrintActivity target;

    public FootPrintActivity_ViewBinding(FootPrintActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public FootPrintActivity_ViewBinding(FootPrintActivity target, View source) {
        this.target = target;
        // Each lookup is required: a missing id or an incompatible view type throws
        // IllegalStateException and leaves later fields unset.
        target.lfrv = Utils.findRequiredViewAsType(source, R.id.lfrv, "field 'lfrv'", LFRecyclerView.class);
        target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
        target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        FootPrintActivity target = this.target;
        // The guard makes unbind single-use; the next line clears target so a repeat throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.lfrv = null;
        target.ivEmpty = null;
        target.tvEmpty = null;
        target.llEmpty = null;
    }
}
