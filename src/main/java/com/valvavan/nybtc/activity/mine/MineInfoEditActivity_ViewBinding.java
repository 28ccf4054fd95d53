/*
 * Looks up MineInfoEditActivity's text field and delete image by id, stores them in the activity,
 * and clears both fields on unbind. No listeners are attached, so this binding adds no tap
 * handling.
 */
package com.valvavan.nybtc.activity.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavan.nybtc.R;

/**
 * Fills MineInfoEditActivity's view fields from its layout and clears them on unbind.
 */
public class MineInfoEditActivity_ViewBinding implements Unbinder {
  private MineInfoEditActivity target;

  public MineInfoEditActivity_ViewBinding(MineInfoEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MineInfoEditActivity_ViewBinding(final MineInfoEditActivity target, View source) {
    this.target = target;

    target.etCon = Utils.findRequiredViewAsType(source, R.id.et_con, "field 'etCon'", EditText.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
  }

  @Override
  public void unbind() {
    MineInfoEditActivity target = this.target;
    // Guards against a second unbind: target is already null then, and the call throws instead of
    // repeating the clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etCon = null;
    target.ivDelete = null;
  }
}
