/*
 * Binds HomeSearchActivity's views by id and routes taps on two of them, tvBack and ivClear, to
 * the activity's single onClick(View). That method receives the tapped view and must tell the two
 * apart by id. The binding keeps both views in its own fields, so unbind can remove their
 * listeners after nulling all ten of the activity's view fields.
 */
package com.valvavan.nybtc.activity.search;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.valvavan.nybtc.view.MListView;
import com.zhy.view.flowlayout.TagFlowLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvavan.nybtc.R;

/** Binds HomeSearchActivity's view fields by id and routes its clicks (what ButterKnife's processor would write). */
public class HomeSearchActivity_ViewBinding implements Unbinder {
    private HomeSearchActivity target;
    /**
     * Held here because unbind still needs these views after the activity's fields are nulled.
     */
    private View viewTvBack;
    private View viewIvClear;

    public HomeSearchActivity_ViewBinding(HomeSearchActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public HomeSearchActivity_ViewBinding(final HomeSearchActivity target, View source) {
        this.target = target;
        View view;
        target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", LinearLayout.class);
        // ivBack is only bound; unlike tvBack below, taps on it are not routed by this binding.
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
        target.mlv = Utils.findRequiredViewAsType(source, R.id.mlv, "field 'mlv'", MListView.class);
        target.llHistory = Utils.findRequiredViewAsType(source, R.id.ll_history, "field 'llHistory'", LinearLayout.class);
        target.llHomeSearch = Utils.findRequiredViewAsType(source, R.id.ll_home_search, "field 'llHomeSearch'", LinearLayout.class);
        target.llHot = Utils.findRequiredViewAsType(source, R.id.ll_hot, "field 'llHot'", LinearLayout.class);
        target.flowlayout = Utils.findRequiredViewAsType(source, R.id.flowlayout, "field 'flowlayout'", TagFlowLayout.class);
        // One lookup serves both the field, through castView, and the listener. A missing view or
        // wrong class throws IllegalStateException naming both the field and the method.
        view = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onClick'");
        target.tvBack = Utils.castView(view, R.id.tv_back, "field 'tvBack'", TextView.class);
        viewTvBack = view;
        // The debouncing listener drops a click that comes in before the last debounced click's
        // re-enable has run on the main thread, which limits fast repeat taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_clear, "field 'ivClear' and method 'onClick'");
        target.ivClear = Utils.castView(view, R.id.iv_clear, "field 'ivClear'", TextView.class);
        viewIvClear = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        HomeSearchActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rootView = null;
        target.ivBack = null;
        target.etSearch = null;
        target.tvBack = null;
        target.mlv = null;
        target.llHistory = null;
        target.ivClear = null;
        target.llHomeSearch = null;
        target.llHot = null;
        target.flowlayout = null;
        // Detaching the listeners releases the anonymous classes, each of which captured the
        // activity as target.
        viewTvBack.setOnClickListener(null);
        viewTvBack = null;
        viewIvClear.setOnClickListener(null);
        viewIvClear = null;
    }
}
