/*
 * Looks up three views of HomeGoodsListActivity by id, casts each to its declared type, and stores
 * them in the activity's fields; unbind later sets the same fields back to null. The one-argument
 * constructor passes the window's decor view to the two-argument one as the search root.
 */
package com.valvavan.nybtc.activity.home;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavan.nybtc.R;

import me.leefeng.lfrecyclerview.LFRecyclerView;

/**
 * Fills HomeGoodsListActivity's view fields from its layout, and clears them on unbind.
 */
public class HomeGoodsListActivity_ViewBinding implements Unbinder {
  private HomeGoodsListActivity target;

  public HomeGoodsListActivity_ViewBinding(HomeGoodsListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HomeGoodsListActivity_ViewBinding(HomeGoodsListActivity target, View source) {
    this.target = target;

    target.lfrv = Utils.findRequiredViewAsType(source, R.id.lfrv, "field 'lfrv'", LFRecyclerView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", LinearLayout.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HomeGoodsListActivity target = this.target;
    // Clearing target before nulling the fields makes a second unbind call throw here instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lfrv = null;
    target.rootView = null;
    target.llEmpty = null;
  }
}
