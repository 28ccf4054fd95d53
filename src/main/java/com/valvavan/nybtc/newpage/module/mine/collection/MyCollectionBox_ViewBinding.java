/*
 * Connects the views of MyCollectionBox's layout to its fields. The constructor looks each view up
 * by id in the source view and casts it to the field's type, and unbind clears those fields again.
 */
package com.valvavan.nybtc.newpage.module.mine.collection;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ajguan.library.EasyRefreshLayout;
import com.valvavan.nybtc.R;

public class MyCollectionBox_ViewBinding implements Unbinder {
  private MyCollectionBox target;

  /**
   * findRequiredViewAsType throws if an id is missing or the view has another type, with the
   * quoted field name in the message. So once this returns, every field is non-null, and the box's
   * bindView relies on that.
   */
  public MyCollectionBox_ViewBinding(MyCollectionBox target, View source) {
    this.target = target;

    target.clGoods = Utils.findRequiredViewAsType(source, R.id.clGoods, "field 'clGoods'", ConstraintLayout.class);
    target.clCommunity = Utils.findRequiredViewAsType(source, R.id.clCommunity, "field 'clCommunity'", ConstraintLayout.class);
    target.clCustomization = Utils.findRequiredViewAsType(source, R.id.clCustomization, "field 'clCustomization'", ConstraintLayout.class);
    target.tvEdit = Utils.findRequiredViewAsType(source, R.id.tvEdit, "field 'tvEdit'", CheckBox.class);
    target.rvGoods = Utils.findRequiredViewAsType(source, R.id.rvGoods, "field 'rvGoods'", RecyclerView.class);
    target.refreshGoods = Utils.findRequiredViewAsType(source, R.id.refreshGoods, "field 'refreshGoods'", EasyRefreshLayout.class);
    target.rvCommunity = Utils.findRequiredViewAsType(source, R.id.rvCommunity, "field 'rvCommunity'", RecyclerView.class);
    target.refreshCommunity = Utils.findRequiredViewAsType(source, R.id.refreshCommunity, "field 'refreshCommunity'", EasyRefreshLayout.class);
    target.rvCustomization = Utils.findRequiredViewAsType(source, R.id.rvCustomization, "field 'rvCustomization'", RecyclerView.class);
    target.refreshCustomization = Utils.findRequiredViewAsType(source, R.id.refreshCustomization, "field 'refreshCustomization'", EasyRefreshLayout.class);
    target.tvChooseAll = Utils.findRequiredViewAsType(source, R.id.tvChooseAll, "field 'tvChooseAll'", CheckBox.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tvDelete, "field 'tvDelete'", TextView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.llBottom, "field 'llBottom'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Clearing target first makes a second unbind fail the null check and throw, instead of
    // clearing twice. Nulling the fields drops the box's references to the views.
    MyCollectionBox target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clGoods = null;
    target.clCommunity = null;
    target.clCustomization = null;
    target.tvEdit = null;
    target.rvGoods = null;
    target.refreshGoods = null;
    target.rvCommunity = null;
    target.refreshCommunity = null;
    target.rvCustomization = null;
    target.refreshCustomization = null;
    target.tvChooseAll = null;
    target.tvDelete = null;
    target.llBottom = null;
  }
}
