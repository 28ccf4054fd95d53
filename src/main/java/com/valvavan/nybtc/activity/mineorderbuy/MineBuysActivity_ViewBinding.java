/*
 * Binds MineBuysActivity's LFRecyclerView and the three views of its empty state (image, text and
 * container), and nulls all four on unbind.
 */
package com.valvavan.nybtc.activity.mineorderbuy;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import me.leefeng.lfrecyclerview.LFRecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavan.nybtc.R;

/** ButterKnife binding for MineBuysActivity: fills its @BindView fields from its layout; unbind() clears them. */
public class MineBuysActivity_ViewBinding implements Unbinder {
  private MineBuysActivity target;

  public MineBuysActivity_ViewBinding(MineBuysActivity target) {
    // Takes the window's decor view as source, so it only works once the activity's content view
    // is set.
    this(target, target.getWindow().getDecorView());
  }

  public MineBuysActivity_ViewBinding(MineBuysActivity target, View source) {
    this.target = target;

    // Fields are assigned in order. If one lookup throws, the fields before it are already set and
    // the rest stay as they were.
    target.rlv = Utils.findRequiredViewAsType(source, R.id.rlv, "field 'rlv'", LFRecyclerView.class);
    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MineBuysActivity target = this.target;
    // A repeat unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlv = null;
    target.ivEmpty = null;
    target.tvEmpty = null;
    target.llEmpty = null;
  }
}
