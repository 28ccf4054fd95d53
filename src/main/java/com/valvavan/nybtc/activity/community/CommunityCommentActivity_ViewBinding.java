/*
 * Binds four views of a CommunityCommentActivity and routes taps on tv_send and v_empty to its
 * onClick. The binding keeps no view of its own: it reaches the clickable views through the
 * activity's tvSend and vEmpty fields, so unbind() must clear the listeners before nulling those
 * fields.
 */
package com.valvavan.nybtc.activity.community;

import android.view.View;
import com.valvavan.nybtc.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Binds CommunityCommentActivity's view fields by id and its taps to onClick (what ButterKnife's processor would write). */
public class CommunityCommentActivity_ViewBinding implements Unbinder {
    private CommunityCommentActivity target;

    public CommunityCommentActivity_ViewBinding(CommunityCommentActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CommunityCommentActivity_ViewBinding(final CommunityCommentActivity target, View source) {
        this.target = target;
        target.llBootom = Utils.findRequiredViewAsType(source, R.id.ll_bootom, "field 'llBootom'", LinearLayout.class);
        // tv_send and v_empty are looked up again by id below for their listeners; those lookups
        // return the same views stored in tvSend and vEmpty, which unbind() relies on.
        target.vEmpty = Utils.findRequiredViewAsType(source, R.id.v_empty, "field 'vEmpty'", View.class);
        target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", EditText.class);
        target.tvSend = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tvSend'", TextView.class);
        // The listener is not kept anywhere else; only the view holds it.
        Utils.findRequiredView(source, R.id.tv_send, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        Utils.findRequiredView(source, R.id.v_empty, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        CommunityCommentActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // These two calls must stay ahead of the nulling below, since they go through
        // target.tvSend and target.vEmpty.
        target.tvSend.setOnClickListener(null);
        target.vEmpty.setOnClickListener(null);
        target.llBootom = null;
        target.vEmpty = null;
        target.etInput = null;
        target.tvSend = null;
    }
}
