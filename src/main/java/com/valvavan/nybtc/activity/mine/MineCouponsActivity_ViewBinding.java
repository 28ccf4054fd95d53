/*
 * Looks up seven views of MineCouponsActivity, including three RelativeLayout tabs and three
 * TextViews, and stores them in its fields. The tabs array is built from the fields just bound, so
 * it must be filled after those lookups; it lets unbind remove the three listeners without new
 * lookups, before it nulls the fields.
 */
package com.valvavan.nybtc.activity.mine;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvavan.nybtc.R;

/** Binds MineCouponsActivity's view fields by id and sends the three tabs' taps to its onClick. */
public class MineCouponsActivity_ViewBinding implements Unbinder {
    private MineCouponsActivity target;
    /**
     * The same three views as rlApplyAftersale, rlProcessing and rlApplicationrecord, in that
     * order; set at construction.
     */
    private View[] tabs;

    public MineCouponsActivity_ViewBinding(MineCouponsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MineCouponsActivity_ViewBinding(final MineCouponsActivity target, View source) {
        this.target = target;
        target.fl = Utils.findRequiredViewAsType(source, R.id.fl, "field 'fl'", FrameLayout.class);
        target.rlApplyAftersale = Utils.findRequiredViewAsType(source, R.id.rl_apply_aftersale, "field 'rlApplyAftersale'", RelativeLayout.class);
        target.rlProcessing = Utils.findRequiredViewAsType(source, R.id.rl_processing, "field 'rlProcessing'", RelativeLayout.class);
        target.rlApplicationrecord = Utils.findRequiredViewAsType(source, R.id.rl_applicationrecord, "field 'rlApplicationrecord'", RelativeLayout.class);
        target.tv0 = Utils.findRequiredViewAsType(source, R.id.tv0, "field 'tv0'", TextView.class);
        target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
        target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
        tabs = new View[]{target.rlApplyAftersale, target.rlProcessing, target.rlApplicationrecord};
        for (View tab : tabs) {
            // DebouncingOnClickListener ignores a tap that arrives before its previous tap's
            // re-enable has run on the main thread, so taps within that window never reach
            // onClick.
            tab.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }
    }

    @Override
    public void unbind() {
        MineCouponsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // Listeners are removed first so the tabs stop holding listeners that capture the
        // activity.
        for (View tab : tabs) tab.setOnClickListener(null);
        target.fl = null;
        target.rlApplyAftersale = null;
        target.rlProcessing = null;
        target.rlApplicationrecord = null;
        target.tv0 = null;
        target.tv1 = null;
        target.tv2 = null;
    }
}
