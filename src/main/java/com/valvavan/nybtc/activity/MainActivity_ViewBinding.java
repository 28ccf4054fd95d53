/*
 * Binds MainActivity's @BindView fields to views found by resource id under a root view, and
 * clears them again on unbind. Every lookup is required, so a missing or wrongly typed view fails
 * at bind time with the field name in the message.
 */
package com.valvavan.nybtc.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavan.nybtc.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.fragmentView = Utils.findRequiredViewAsType(source, R.id.fragmentView, "field 'fragmentView'", FrameLayout.class);
    target.rbtnHome = Utils.findRequiredViewAsType(source, R.id.rbtn_home, "field 'rbtnHome'", RadioButton.class);
    target.rbtnCate = Utils.findRequiredViewAsType(source, R.id.rbtn_cate, "field 'rbtnCate'", RadioButton.class);
    target.rbtnCart = Utils.findRequiredViewAsType(source, R.id.rbtn_cart, "field 'rbtnCart'", RadioButton.class);
    target.rbtnMine = Utils.findRequiredViewAsType(source, R.id.rbtn_mine, "field 'rbtnMine'", RadioButton.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.tvCartNum = Utils.findRequiredViewAsType(source, R.id.tv_cart_num, "field 'tvCartNum'", TextView.class);
    target.viewMine = Utils.findRequiredView(source, R.id.view_mine, "field 'viewMine'");
    target.rbtnSearch = Utils.findRequiredView(source, R.id.rbtn_search, "field 'rbtnSearch'");
  }

  /**
   * Works only once: the target reference is dropped first, so a second call throws
   * IllegalStateException. All nine view fields are set back to null.
   */
  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragmentView = null;
    target.rbtnHome = null;
    target.rbtnCate = null;
    target.rbtnCart = null;
    target.rbtnMine = null;
    target.radioGroup = null;
    target.tvCartNum = null;
    target.viewMine = null;
    target.rbtnSearch = null;
  }
}
