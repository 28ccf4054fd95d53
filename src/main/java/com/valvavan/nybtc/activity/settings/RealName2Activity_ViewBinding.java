/*
 * Binds RealName2Activity's name label, name and identity inputs and commit button by id, and
 * clears the four fields on unbind. The button gets no listener here.
 */
package com.valvavan.nybtc.activity.settings;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavan.nybtc.R;

/**
 * Fills RealName2Activity's view fields from its layout and clears them on unbind.
 */
public class RealName2Activity_ViewBinding implements Unbinder {
  private RealName2Activity target;

  public RealName2Activity_ViewBinding(RealName2Activity target) {
    // Searches the window's decor view, so call this after the layout is set.
    this(target, target.getWindow().getDecorView());
  }

  public RealName2Activity_ViewBinding(final RealName2Activity target, View source) {
    this.target = target;

    // A missing id or a mismatched class throws IllegalStateException that names the quoted field.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etIdentity = Utils.findRequiredViewAsType(source, R.id.et_identity, "field 'etIdentity'", EditText.class);
    target.btnCommit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'btnCommit'", Button.class);
  }

  @Override
  public void unbind() {
    RealName2Activity target = this.target;
    // Only one unbind per binding is allowed; the second throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.etName = null;
    target.etIdentity = null;
    target.btnCommit = null;
  }
}
