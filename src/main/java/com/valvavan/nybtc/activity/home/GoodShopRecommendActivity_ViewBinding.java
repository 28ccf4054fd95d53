/*
 * Stores four views of a GoodShopRecommendActivity's layout in the activity's fields: an
 * LFRecyclerView and the views with ids ll_empty, iv_empty and tv_empty. unbind() nulls them and
 * throws if it is called twice.
 */
package com.valvavan.nybtc.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import me.leefeng.lfrecyclerview.LFRecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavan.nybtc.R;

/** Binds GoodShopRecommendActivity's view fields by id (what ButterKnife's processor would write). */
public class GoodShopRecommendActivity_ViewBinding implements Unbinder {
    private GoodShopRecommendActivity target;

    public GoodShopRecommendActivity_ViewBinding(GoodShopRecommendActivity target) {
        // Looks up from the decor view, so the activity's layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public GoodShopRecommendActivity_ViewBinding(final GoodShopRecommendActivity target, View source) {
        this.target = target;
        View view;
        // All four ids are required; a missing one, or one whose view has the wrong type, throws
        // IllegalStateException at bind time.
        target.lfrv = Utils.findRequiredViewAsType(source, R.id.lfrv, "field 'lfrv'", LFRecyclerView.class);
        target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
        target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    }

    @Override
    public void unbind() {
        GoodShopRecommendActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is nulled here, so the check above rejects any later call.
        this.target = null;

        target.lfrv = null;
        target.llEmpty = null;
        target.ivEmpty = null;
        target.tvEmpty = null;
    }
}
