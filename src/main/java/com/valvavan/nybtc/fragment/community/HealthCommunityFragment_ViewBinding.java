/*
 * Assigns nine HealthCommunityFragment view fields from the inflated layout and routes clicks on
 * iv_open and tv_release to the fragment's onClick. Each of those two views is looked up twice,
 * once as a typed field and once as a plain View kept by this binding. unbind() uses the kept
 * views to detach the listeners, since each anonymous listener holds the fragment. Unbinding
 * clears fields, listeners and the kept views, and a second unbind throws.
 */
package com.valvavan.nybtc.fragment.community;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.valvavan.nybtc.view.HorizontalSlidingTabStrip;
import me.leefeng.lfrecyclerview.LFRecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvavan.nybtc.R;

/** Binds HealthCommunityFragment's view fields by id (what ButterKnife's processor would write). */
public class HealthCommunityFragment_ViewBinding implements Unbinder {
    private HealthCommunityFragment target;
    /**
     * Kept only so that unbind() can remove the click listener from this view.
     */
    private View view_iv_open;
    private View view_tv_release;

    public HealthCommunityFragment_ViewBinding(final HealthCommunityFragment target, View source) {
        this.target = target;
        View view;
        target.lfrv = Utils.findRequiredViewAsType(source, R.id.lfrv, "field 'lfrv'", LFRecyclerView.class);
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
        target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
        target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
        target.rsts = Utils.findRequiredViewAsType(source, R.id.rsts, "field 'rsts'", HorizontalSlidingTabStrip.class);
        target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
        target.vCover = Utils.findRequiredViewAsType(source, R.id.v_cover, "field 'vCover'", View.class);
        // iv_open is cast to TextView, so the layout must hold a TextView with that id.
        target.ivOpen = Utils.findRequiredViewAsType(source, R.id.iv_open, "field 'ivOpen'", TextView.class);
        target.tvRelease = Utils.findRequiredViewAsType(source, R.id.tv_release, "field 'tvRelease'", TextView.class);
        // The same view is looked up again without a cast, for the listener only.
        view_iv_open = Utils.findRequiredView(source, R.id.iv_open, "method 'onClick'");
        // ButterKnife's debouncing listener drops rapid repeat taps before they reach the
        // fragment.
        view_iv_open.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Both views call the same onClick, which must tell them apart by the view it
                // receives.
                target.onClick(p0);
            }
        });
        view_tv_release = Utils.findRequiredView(source, R.id.tv_release, "method 'onClick'");
        view_tv_release.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        HealthCommunityFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the reference first makes a later unbind throw.
        this.target = null;

        target.lfrv = null;
        target.tvEmpty = null;
        target.ivEmpty = null;
        target.llEmpty = null;
        target.rsts = null;
        target.llTop = null;
        target.vCover = null;
        target.ivOpen = null;
        target.tvRelease = null;

        // Removing the listener matters because the listener holds the fragment through target;
        // leaving it would keep the fragment reachable from the view.
        view_iv_open.setOnClickListener(null);
        view_iv_open = null;

        view_tv_release.setOnClickListener(null);
        view_tv_release = null;
    }
}
