/*
 * Binds AppealSucActivity's single view, found by id iv_back and cast to TextView, to its ivBack
 * field; unbind nulls it and may run only once.
 */
package com.valvavan.nybtc.activity.login;

import android.view.View;
import android.widget.TextView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavan.nybtc.R;

/**
 * Fills AppealSucActivity's view fields from its layout and clears them on unbind.
 */
public class AppealSucActivity_ViewBinding implements Unbinder {
  private AppealSucActivity target;

  public AppealSucActivity_ViewBinding(AppealSucActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AppealSucActivity_ViewBinding(final AppealSucActivity target, View source) {
    this.target = target;

    // The cast is to TextView, so the view at iv_back must be a TextView or a subclass.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", TextView.class);
  }

  @Override
  public void unbind() {
    AppealSucActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
  }
}
