/*
 * Binds eight views of PregnantCateActivity by id: a no-data container, header views including a
 * search area, a ListView, a GridView and an LFRecyclerView. unbind clears all eight fields so the
 * activity does not keep views past that point. No listeners are attached.
 */
package com.valvavan.nybtc.activity.pregnant;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import me.leefeng.lfrecyclerview.LFRecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavan.nybtc.R;

/** Binds PregnantCateActivity's view fields by id (what ButterKnife's processor would write). */
public class PregnantCateActivity_ViewBinding implements Unbinder {
    private PregnantCateActivity target;

    public PregnantCateActivity_ViewBinding(PregnantCateActivity target) {
        // Uses the window's decor view as the root, so setContentView must have run first.
        this(target, target.getWindow().getDecorView());
    }

    public PregnantCateActivity_ViewBinding(final PregnantCateActivity target, View source) {
        this.target = target;
        View view;
        // Each required lookup throws IllegalStateException with the quoted field name when the id
        // is missing or the view's class does not match. All eight ids must therefore exist in the
        // layout with these types.
        target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", TextView.class);
        target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
        target.rlSearchBg = Utils.findRequiredViewAsType(source, R.id.rl_search_bg, "field 'rlSearchBg'", RelativeLayout.class);
        target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
        target.categoryLeftLv = Utils.findRequiredViewAsType(source, R.id.category_left_lv, "field 'categoryLeftLv'", ListView.class);
        target.categoryRightGv = Utils.findRequiredViewAsType(source, R.id.category_right_gv, "field 'categoryRightGv'", GridView.class);
        target.cateRight = Utils.findRequiredViewAsType(source, R.id.cate_right, "field 'cateRight'", LFRecyclerView.class);
    }

    @Override
    public void unbind() {
        PregnantCateActivity target = this.target;
        // target is null only after a previous unbind, so a second call fails here instead of
        // repeating the work.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llNoData = null;
        target.ivBack = null;
        target.ivSearch = null;
        target.rlSearchBg = null;
        target.tvSearch = null;
        target.categoryLeftLv = null;
        target.categoryRightGv = null;
        target.cateRight = null;
    }
}
