/*
 * Finds the list, the root layout, the send text and the input box of a CommunityDetailActivity's
 * layout and stores them in the activity; no click listener is set here, so unbind() only clears
 * the four fields, once.
 */
package com.valvavan.nybtc.activity.community;

import android.view.View;
import com.valvavan.nybtc.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import me.leefeng.lfrecyclerview.LFRecyclerView;

/** Binds CommunityDetailActivity's view fields by id (what ButterKnife's processor would write). */
public class CommunityDetailActivity_ViewBinding implements Unbinder {
    private CommunityDetailActivity target;

    public CommunityDetailActivity_ViewBinding(CommunityDetailActivity target) {
        // The lookups start from the decor view, so the activity's layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public CommunityDetailActivity_ViewBinding(final CommunityDetailActivity target, View source) {
        this.target = target;
        target.lfrv = Utils.findRequiredViewAsType(source, R.id.lfrv, "field 'lfrv'", LFRecyclerView.class);
        target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
        target.tvSend = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tvSend'", TextView.class);
        target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", EditText.class);
    }

    @Override
    public void unbind() {
        CommunityDetailActivity target = this.target;
        // Nulling target right after this check makes any repeat unbind() throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.lfrv = null;
        target.llRoot = null;
        target.tvSend = null;
        target.etInput = null;
    }
}
