/*
 * Looks up nineteen views of a CateProductListActivity's layout, from the back controls and search
 * box to the list and the views whose ids start with empty, and writes each into the activity's
 * field of the same name. No click listeners are set, so unbind() only nulls the fields, and it
 * may be called at most once.
 */
package com.valvavan.nybtc.activity.cate;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import me.leefeng.lfrecyclerview.LFRecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavan.nybtc.R;

/** Binds CateProductListActivity's view fields by id (what ButterKnife's processor would write). */
public class CateProductListActivity_ViewBinding implements Unbinder {
    private CateProductListActivity target;

    public CateProductListActivity_ViewBinding(CateProductListActivity target) {
        // Uses the window's decor view as the root, so the content view has to be set before this
        // binding is created.
        this(target, target.getWindow().getDecorView());
    }

    public CateProductListActivity_ViewBinding(final CateProductListActivity target, View source) {
        this.target = target;
        View view;
        // Each required lookup throws IllegalStateException naming the field if the id is absent
        // or the view's type does not match, so a layout change shows up at bind time rather than
        // as a later null.
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", TextView.class);
        target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
        // etSearch is bound from et_new_search, not et_search, and typed as TextView, so the view
        // in the layout only needs to be a TextView or a subclass of it.
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_new_search, "field 'etSearch'", TextView.class);
        target.tvCompre = Utils.findRequiredViewAsType(source, R.id.tv_compre, "field 'tvCompre'", TextView.class);
        target.ivCompre = Utils.findRequiredViewAsType(source, R.id.iv_compre, "field 'ivCompre'", ImageView.class);
        target.llCompre = Utils.findRequiredViewAsType(source, R.id.ll_compre, "field 'llCompre'", LinearLayout.class);
        target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
        target.tvNew = Utils.findRequiredViewAsType(source, R.id.tv_new, "field 'tvNew'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.ivPrice = Utils.findRequiredViewAsType(source, R.id.iv_price, "field 'ivPrice'", ImageView.class);
        target.llPrice = Utils.findRequiredViewAsType(source, R.id.ll_price, "field 'llPrice'", LinearLayout.class);
        target.tvFilter = Utils.findRequiredViewAsType(source, R.id.tv_filter, "field 'tvFilter'", TextView.class);
        target.rlv = Utils.findRequiredViewAsType(source, R.id.rlv, "field 'rlv'", LFRecyclerView.class);
        // rootView uses the camel-case id R.id.rootView, unlike the snake_case ids around it;
        // renaming either side breaks this lookup.
        target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", LinearLayout.class);
        target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
        target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
        target.llTopTab = Utils.findRequiredViewAsType(source, R.id.ll_top_tab, "field 'llTopTab'", LinearLayout.class);
        target.llList = Utils.findRequiredViewAsType(source, R.id.ll_list, "field 'llList'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        CateProductListActivity target = this.target;
        // Because target is cleared right after this check, repeating unbind() throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to the old layout's views, and any
        // later use of them fails fast with a NullPointerException.
        target.ivBack = null;
        target.tvBack = null;
        target.etSearch = null;
        target.tvCompre = null;
        target.ivCompre = null;
        target.llCompre = null;
        target.tvNum = null;
        target.tvNew = null;
        target.tvPrice = null;
        target.ivPrice = null;
        target.llPrice = null;
        target.tvFilter = null;
        target.rlv = null;
        target.rootView = null;
        target.llEmpty = null;
        target.ivEmpty = null;
        target.tvEmpty = null;
        target.llTopTab = null;
        target.llList = null;
    }
}
