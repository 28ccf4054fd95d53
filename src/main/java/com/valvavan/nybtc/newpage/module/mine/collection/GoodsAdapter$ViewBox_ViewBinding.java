/*
 * Finds each view of a GoodsAdapter.ViewBox row inside the inflated row view by resource id and
 * stores it in the holder's matching field, then clears those fields again on unbind. All lookups
 * happen in the constructor. unbind may run only once, because a second call finds target already
 * null and throws.
 */
package com.valvavan.nybtc.newpage.module.mine.collection;

import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavan.nybtc.R;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

public class GoodsAdapter$ViewBox_ViewBinding implements Unbinder {
  private GoodsAdapter.ViewBox target;

  /**
   * Each lookup throws if source has no view with that id or if the view is not of the given
   * class. The quoted field name is used only to label that error.
   */
  public GoodsAdapter$ViewBox_ViewBinding(GoodsAdapter.ViewBox target, View source) {
    this.target = target;

    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.cb = Utils.findRequiredViewAsType(source, R.id.cb, "field 'cb'", AppCompatCheckBox.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", AppCompatImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", AppCompatTextView.class);
    target.tvPrice1 = Utils.findRequiredViewAsType(source, R.id.tvPrice1, "field 'tvPrice1'", AppCompatTextView.class);
    target.tvPrice2 = Utils.findRequiredViewAsType(source, R.id.tvPrice2, "field 'tvPrice2'", AppCompatTextView.class);
    target.tvWeight = Utils.findRequiredViewAsType(source, R.id.tvWeight, "field 'tvWeight'", AppCompatTextView.class);
    target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tvLabel, "field 'tvLabel'", AppCompatTextView.class);
    target.tvCommentNum = Utils.findRequiredViewAsType(source, R.id.tvCommentNum, "field 'tvCommentNum'", AppCompatTextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tvState, "field 'tvState'", AppCompatTextView.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tvDelete, "field 'tvDelete'", AppCompatTextView.class);
    target.sml = Utils.findRequiredViewAsType(source, R.id.sml, "field 'sml'", SwipeMenuLayout.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.llContent, "field 'llContent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Copying target to a local and nulling this.target before clearing the fields makes unbind
    // one-shot. A repeat call hits the null check and throws IllegalStateException instead of
    // silently doing nothing.
    GoodsAdapter.ViewBox target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference lets the row's views be garbage collected even while the
    // ViewBox itself is still held.
    target.ll = null;
    target.cb = null;
    target.iv = null;
    target.tvName = null;
    target.tvPrice1 = null;
    target.tvPrice2 = null;
    target.tvWeight = null;
    target.tvLabel = null;
    target.tvCommentNum = null;
    target.tvState = null;
    target.tvDelete = null;
    target.sml = null;
    target.llContent = null;
  }
}
