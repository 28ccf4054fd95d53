/*
 * Assigns nine InteractiveTopicFragment view fields from the inflated layout and sends clicks on
 * iv_open and tv_release to the fragment's onClick. Unlike the sibling bindings, lfrv comes from
 * the lf_recycler_view id, so this layout must use that id. The two clickable views are also kept
 * as plain Views so that unbind() can detach their listeners before clearing everything, and
 * unbind() throws if called twice.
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

/** Binds InteractiveTopicFragment's view fields by id (what ButterKnife's processor would write). */
public class InteractiveTopicFragment_ViewBinding implements Unbinder {
    private InteractiveTopicFragment target;
    /**
     * Kept so the listener on iv_open can be removed when unbinding.
     */
    private View view_iv_open;
    private View view_tv_release;

    public InteractiveTopicFragment_ViewBinding(final InteractiveTopicFragment target, View source) {
        this.target = target;
        View view;
        // The id here is lf_recycler_view, not lfrv; a layout using lfrv would fail this lookup.
        target.lfrv = Utils.findRequiredViewAsType(source, R.id.lf_recycler_view, "field 'lfrv'", LFRecyclerView.class);
        target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
        target.rsts = Utils.findRequiredViewAsType(source, R.id.rsts, "field 'rsts'", HorizontalSlidingTabStrip.class);
        // Cast to TextView, so the layout's iv_open must be a TextView.
        target.ivOpen = Utils.findRequiredViewAsType(source, R.id.iv_open, "field 'ivOpen'", TextView.class);
        target.vCover = Utils.findRequiredViewAsType(source, R.id.v_cover, "field 'vCover'", View.class);
        target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
        target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
        target.tvRelease = Utils.findRequiredViewAsType(source, R.id.tv_release, "field 'tvRelease'", TextView.class);
        // Looked up again as a plain View just to attach the click listener.
        view_iv_open = Utils.findRequiredView(source, R.id.iv_open, "method 'onClick'");
        // Debouncing drops a second tap that arrives before the first has been handled.
        view_iv_open.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Both clickable views share this onClick, which has to branch on the view's id.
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
        InteractiveTopicFragment target = this.target;
        // Guards against unbinding twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lfrv = null;
        target.llTop = null;
        target.rsts = null;
        target.ivOpen = null;
        target.vCover = null;
        target.llEmpty = null;
        target.ivEmpty = null;
        target.tvEmpty = null;
        target.tvRelease = null;

        // The listener holds target, so it is removed here to free the fragment, and the kept view
        // is then dropped.
        view_iv_open.setOnClickListener(null);
        view_iv_open = null;

        view_tv_release.setOnClickListener(null);
        view_tv_release = null;
    }
}
