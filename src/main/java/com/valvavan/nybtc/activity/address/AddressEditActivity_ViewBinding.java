/*
 * Looks up AddressEditActivity's name, phone, area, address and default views and stores them in
 * the activity's fields. It also wires the action button to the activity's onClick; unbind() nulls
 * the fields and removes the listener, and a second call throws.
 */
package com.valvavan.nybtc.activity.address;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvavan.nybtc.R;

/**
 * Fills AddressEditActivity's view fields from its layout, and clears them on unbind.
 */
public class AddressEditActivity_ViewBinding implements Unbinder {
  private AddressEditActivity target;
  private View view_tv_action;

  public AddressEditActivity_ViewBinding(AddressEditActivity target) {
    // With no source given, the window's decor view is searched, so setContentView must already
    // have run.
    this(target, target.getWindow().getDecorView());
  }

  public AddressEditActivity_ViewBinding(final AddressEditActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the type differs, so a mismatch with the layout
    // fails at bind time, not later.
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.llArea = Utils.findRequiredViewAsType(source, R.id.ll_area, "field 'llArea'", LinearLayout.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    // ivDef must be a TextView in the layout, or the type check throws.
    target.ivDef = Utils.findRequiredViewAsType(source, R.id.iv_def, "field 'ivDef'", TextView.class);
    // The action button is not stored in the activity; this binding keeps it only so unbind() can
    // remove its listener.
    view_tv_action = Utils.findRequiredView(source, R.id.tv_action, "method 'onClick'");
    view_tv_action.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddressEditActivity target = this.target;
    // A second unbind() throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.etPhone = null;
    target.llArea = null;
    target.tvArea = null;
    target.etAddress = null;
    target.ivDef = null;

    // Without this the button's listener would keep a reference to the activity after unbind.
    view_tv_action.setOnClickListener(null);
    view_tv_action = null;
  }
}
