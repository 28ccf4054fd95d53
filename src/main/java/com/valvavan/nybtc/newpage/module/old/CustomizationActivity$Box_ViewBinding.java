/*
 * Butter Knife binding for CustomizationActivity.Box. It finds the view with id ivSearch under
 * source and stores it in the box's ivSearch field. unbind clears the field, and a second call
 * throws.
 */
package com.valvavan.nybtc.newpage.module.old;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavan.nybtc.R;

public class CustomizationActivity$Box_ViewBinding implements Unbinder {
  private CustomizationActivity.Box target;

  @UiThread
  public CustomizationActivity$Box_ViewBinding(CustomizationActivity.Box target, View source) {
    this.target = target;

    // The lookup casts to TextView, the declared type of the ivSearch field; a view of another
    // type under this id makes the lookup throw.
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.ivSearch, "field 'ivSearch'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomizationActivity.Box target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSearch = null;
  }
}
