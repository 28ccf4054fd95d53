/*
 * Assigns GoodsRecommendFragment's list, empty-state container and empty-state text fields from
 * the given root view when constructed, and nulls them in unbind. The constructor needs the
 * fragment's inflated layout, and unbind works once.
 */
package com.valvavan.nybtc.fragment.goods;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavan.nybtc.R;

import me.leefeng.lfrecyclerview.LFRecyclerView;

/**
 * Fills GoodsRecommendFragment's view fields from its layout, and clears them on unbind.
 */
public class GoodsRecommendFragment_ViewBinding implements Unbinder {
  private GoodsRecommendFragment target;

  public GoodsRecommendFragment_ViewBinding(GoodsRecommendFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.lfRecommend = Utils.findRequiredViewAsType(source, R.id.lf_recommend, "field 'lfRecommend'", LFRecyclerView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    GoodsRecommendFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lfRecommend = null;
    target.llEmpty = null;
    target.tvEmpty = null;
  }
}
