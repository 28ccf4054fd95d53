/*
 * Finds the list and the three empty-state views of InterconnectedFarmActivity under a root view
 * and assigns them to the activity's fields; unbind sets those four fields back to null. Both
 * constructors are marked @UiThread, since they read the view tree. The one-argument form searches
 * the window's decor view, so it belongs after the content view is set.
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

import me.leefeng.lfrecyclerview.LFRecyclerView;

/**
 * Binds the activity's annotated views. Each lookup fails if the id is missing or the view has a
 * different type.
 */
public class InterconnectedFarmActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind.
     */
    private InterconnectedFarmActivity target;

    @UiThread
    public InterconnectedFarmActivity_ViewBinding(InterconnectedFarmActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InterconnectedFarmActivity_ViewBinding(InterconnectedFarmActivity target, View source) {
        this.target = target;

        target.lfrv = Utils.findRequiredViewAsType(source, R.id.lfrv, "field 'lfrv'", LFRecyclerView.class);
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
        target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
        target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        InterconnectedFarmActivity target = this.target;
        // This check and the null assignment after it make unbind usable once; calling it again
        // throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lfrv = null;
        target.tvEmpty = null;
        target.ivEmpty = null;
        target.llEmpty = null;
    }
}
