/*
 * Binds six views of SeasonFoodActivity: a HorizontalSlidingTabStrip, an ImageView, an
 * LFRecyclerView and the three views of an empty-state block, assigning each to the activity's
 * field of the same name. unbind nulls those six fields in the same order and can run only once.
 * Both constructors are marked @UiThread because they read the view tree; the one-argument form
 * searches the window's decor view.
 */
package com.valvavan.nybtc.activity.home;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.view.HorizontalSlidingTabStrip;

import me.leefeng.lfrecyclerview.LFRecyclerView;

/**
 * Binds the activity's annotated views. Each lookup fails if the id is missing or the view has a
 * different type.
 */
public class SeasonFoodActivity_ViewBinding implements Unbinder {
    /**
     * Reset to null by unbind.
     */
    private SeasonFoodActivity target;

    @UiThread
    public SeasonFoodActivity_ViewBinding(SeasonFoodActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SeasonFoodActivity_ViewBinding(SeasonFoodActivity target, View source) {
        this.target = target;

        target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", HorizontalSlidingTabStrip.class);
        target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
        target.lfrv = Utils.findRequiredViewAsType(source, R.id.lfrv, "field 'lfrv'", LFRecyclerView.class);
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
        target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
        target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        SeasonFoodActivity target = this.target;
        // Nulling this.target before the fields means a repeated call throws here rather than
        // touching the activity again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabs = null;
        target.iv = null;
        target.lfrv = null;
        target.tvEmpty = null;
        target.ivEmpty = null;
        target.llEmpty = null;
    }
}
