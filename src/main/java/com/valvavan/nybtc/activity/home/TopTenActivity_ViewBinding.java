/*
 * Binds the activity's five view fields to views looked up by id in a root view, and sets them
 * back to null on unbind.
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

public class TopTenActivity_ViewBinding implements Unbinder {
    private TopTenActivity target;

    /**
     * Uses the window's decor view as the root, so the activity's content must already be set.
     */
    @UiThread
    public TopTenActivity_ViewBinding(TopTenActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TopTenActivity_ViewBinding(TopTenActivity target, View source) {
        this.target = target;

        // Each lookup finds the view by id and casts it to the given class; the field description
        // is used in the error raised when the view is absent.
        target.lfrv = Utils.findRequiredViewAsType(source, R.id.lfrv, "field 'lfrv'", LFRecyclerView.class);
        target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
        target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
        target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        TopTenActivity target = this.target;
        // Unbinding is allowed only once; a second call throws because target has already been
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lfrv = null;
        target.ivEmpty = null;
        target.tvEmpty = null;
        target.llEmpty = null;
        target.rootView = null;
    }
}
