/*
 * Binds ModifyPhoneSetActivity's two LinearLayouts, llPhone and llPhoneReal, by id and nulls them
 * on unbind. No listeners are set.
 */
package com.valvavan.nybtc.activity.settings;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavan.nybtc.R;

/**
 * Fills ModifyPhoneSetActivity's view fields from its layout and clears them on unbind.
 */
public class ModifyPhoneSetActivity_ViewBinding implements Unbinder {
  private ModifyPhoneSetActivity target;

  public ModifyPhoneSetActivity_ViewBinding(ModifyPhoneSetActivity target) {
    // The decor view holds the layout only after setContentView, so bind after that.
    this(target, target.getWindow().getDecorView());
  }

  public ModifyPhoneSetActivity_ViewBinding(final ModifyPhoneSetActivity target, View source) {
    this.target = target;

    // Both lookups are required: a missing id or a view that is not a LinearLayout throws.
    target.llPhone = Utils.findRequiredViewAsType(source, R.id.ll_phone, "field 'llPhone'", LinearLayout.class);
    target.llPhoneReal = Utils.findRequiredViewAsType(source, R.id.ll_phone_real, "field 'llPhoneReal'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ModifyPhoneSetActivity target = this.target;
    // A second unbind finds target null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llPhone = null;
    target.llPhoneReal = null;
  }
}
