/*
 * Connects RealName1Activity's four view fields to their layout views by id and clears them again
 * on unbind. Each lookup throws an exception naming the field if the view is missing or of another
 * type.
 */
package com.valvavan.nybtc.activity.settings;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavan.nybtc.R;

public class RealName1Activity_ViewBinding implements Unbinder {
  private RealName1Activity target;

  public RealName1Activity_ViewBinding(RealName1Activity target) {
    // Without an explicit root, views are searched for under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public RealName1Activity_ViewBinding(RealName1Activity target, View source) {
    this.target = target;

    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvVertify = Utils.findRequiredViewAsType(source, R.id.tv_vertify, "field 'tvVertify'", TextView.class);
    target.etVertify = Utils.findRequiredViewAsType(source, R.id.et_vertify, "field 'etVertify'", EditText.class);
    target.btnCommit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'btnCommit'", Button.class);
  }

  @Override
  public void unbind() {
    RealName1Activity target = this.target;
    // A second unbind is treated as an error rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind hits the guard above.
    this.target = null;

    target.tvPhone = null;
    target.tvVertify = null;
    target.etVertify = null;
    target.btnCommit = null;
  }
}
