/*
 * Binds five views of a CommunitySearchResultActivity. Four of them (iv_back, rl_custom, rl_health
 * and tv) are each found once and used both as a field and as a click target routed to onClick,
 * while fl is a plain field. Each clickable view is also kept in this binding, so unbind() can
 * null the activity's fields first and still detach the listeners afterwards.
 */
package com.valvavan.nybtc.activity.community;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvavan.nybtc.R;

/** Binds CommunitySearchResultActivity's view fields by id and routes its clicks (what ButterKnife's processor would write). */
public class CommunitySearchResultActivity_ViewBinding implements Unbinder {
    private CommunitySearchResultActivity target;
    private View viewIvBack;
    private View viewRlCustom;
    private View viewRlHealth;
    private View viewTv;

    public CommunitySearchResultActivity_ViewBinding(CommunitySearchResultActivity target) {
        // Lookups start at the decor view, so setContentView must have run already.
        this(target, target.getWindow().getDecorView());
    }

    public CommunitySearchResultActivity_ViewBinding(final CommunitySearchResultActivity target, View source) {
        this.target = target;
        // view serves as scratch for each clickable view before it is cast, stored and given its
        // listener.
        View view;
        target.fl = Utils.findRequiredViewAsType(source, R.id.fl, "field 'fl'", FrameLayout.class);
        // One lookup serves both roles, so the description names both the field and the method for
        // the error message; castView then checks that the view is a TextView and throws
        // IllegalStateException if it is not.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", TextView.class);
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Same pattern: the held reference and the activity's field point at one view.
        view = Utils.findRequiredView(source, R.id.rl_custom, "field 'rlCustom' and method 'onClick'");
        target.rlCustom = Utils.castView(view, R.id.rl_custom, "field 'rlCustom'", RelativeLayout.class);
        viewRlCustom = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_health, "field 'rlHealth' and method 'onClick'");
        target.rlHealth = Utils.castView(view, R.id.rl_health, "field 'rlHealth'", RelativeLayout.class);
        viewRlHealth = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv, "field 'tv' and method 'onClick'");
        target.tv = Utils.castView(view, R.id.tv, "field 'tv'", TextView.class);
        viewTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        CommunitySearchResultActivity target = this.target;
        // target is cleared straight after this check, so calling unbind() again throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.rlCustom = null;
        target.rlHealth = null;
        target.fl = null;
        target.tv = null;
        // The listeners are removed through the held views because the activity's fields were
        // already nulled above.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewRlCustom.setOnClickListener(null);
        viewRlCustom = null;
        viewRlHealth.setOnClickListener(null);
        viewRlHealth = null;
        viewTv.setOnClickListener(null);
        viewTv = null;
    }
}
