/*
 * Assigns nine CommunityMineFragment view fields from the inflated layout and clears them all in
 * unbind(). It binds views only and sets no click listeners, so any tap handling for these views
 * must be set up elsewhere. The fields must not be used before the constructor runs or after
 * unbind(), because they are null then.
 */
package com.valvavan.nybtc.fragment.community;

import android.view.View;
import com.valvavan.nybtc.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.valvavan.nybtc.view.HorizontalSlidingTabStrip;
import me.leefeng.lfrecyclerview.LFRecyclerView;

/** Binds CommunityMineFragment's view fields by id (what ButterKnife's processor would write). */
public class CommunityMineFragment_ViewBinding implements Unbinder {
    private CommunityMineFragment target;

    /**
     * Runs once per inflated layout; each lookup throws if its id is absent or of another type.
     */
    public CommunityMineFragment_ViewBinding(final CommunityMineFragment target, View source) {
        this.target = target;
        target.tvRelease = Utils.findRequiredViewAsType(source, R.id.tv_release, "field 'tvRelease'", TextView.class);
        // iv_open is cast to TextView, so the layout must hold a TextView with that id or binding
        // fails.
        target.ivOpen = Utils.findRequiredViewAsType(source, R.id.iv_open, "field 'ivOpen'", TextView.class);
        target.vCover = Utils.findRequiredViewAsType(source, R.id.v_cover, "field 'vCover'", View.class);
        target.rsts = Utils.findRequiredViewAsType(source, R.id.rsts, "field 'rsts'", HorizontalSlidingTabStrip.class);
        target.lfrv = Utils.findRequiredViewAsType(source, R.id.lfrv, "field 'lfrv'", LFRecyclerView.class);
        target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
        target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
        target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        CommunityMineFragment target = this.target;
        // Unbinding twice throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped first, so this binding no longer holds the fragment.
        this.target = null;
        target.tvRelease = null;
        target.ivOpen = null;
        target.vCover = null;
        target.rsts = null;
        target.lfrv = null;
        target.llEmpty = null;
        target.ivEmpty = null;
        target.tvEmpty = null;
        target.llTop = null;
    }
}
