/*
 * Binds SeriesListActivity's GridView and the image, text and layout of its empty-state block,
 * looking each up by id under a root view and casting it to the field's type. The one-argument
 * constructor uses the window's decor view as root, so it must run after the content view is set.
 * unbind nulls the same four fields once.
 */
package com.valvavan.nybtc.activity.home;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavan.nybtc.R;

/** ButterKnife binding for SeriesListActivity: fills its @BindView fields from its layout; unbind() clears them. */
public class SeriesListActivity_ViewBinding implements Unbinder {
  private SeriesListActivity target;

  public SeriesListActivity_ViewBinding(SeriesListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SeriesListActivity_ViewBinding(SeriesListActivity target, View source) {
    this.target = target;

    target.gv = Utils.findRequiredViewAsType(source, R.id.gv, "field 'gv'", GridView.class);
    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SeriesListActivity target = this.target;
    // Guards against a second unbind; this.target is cleared right after, so such a call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gv = null;
    target.ivEmpty = null;
    target.tvEmpty = null;
    target.llEmpty = null;
  }
}
