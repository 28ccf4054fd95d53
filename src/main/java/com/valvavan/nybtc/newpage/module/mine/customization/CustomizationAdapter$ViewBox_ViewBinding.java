/*
 * Connects the fields of one CustomizationAdapter row to the views of its layout by id, and sets
 * them back to null in unbind. The nine lookups cover the checkbox, the title, the cover image,
 * three more image views, cbLike, the count and the date.
 */
package com.valvavan.nybtc.newpage.module.mine.customization;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavan.nybtc.R;

public class CustomizationAdapter$ViewBox_ViewBinding implements Unbinder {
  private CustomizationAdapter.ViewBox target;

  public CustomizationAdapter$ViewBox_ViewBinding(CustomizationAdapter.ViewBox target,
      View source) {
    this.target = target;

    // Each lookup throws when the id is missing from the row or the view is not of the requested
    // class, and the quoted field name appears in that error.
    target.cb = Utils.findRequiredViewAsType(source, R.id.cb, "field 'cb'", CheckBox.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", AppCompatImageView.class);
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'iv1'", ImageView.class);
    target.iv2 = Utils.findRequiredViewAsType(source, R.id.iv2, "field 'iv2'", ImageView.class);
    target.iv3 = Utils.findRequiredViewAsType(source, R.id.iv3, "field 'iv3'", ImageView.class);
    target.cbLike = Utils.findRequiredViewAsType(source, R.id.cbLike, "field 'cbLike'", ImageView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tvNum, "field 'tvNum'", TextView.class);
    // tvDate is declared as a TextView on the row, so the AppCompatTextView found here is assigned
    // to it as a subtype.
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    CustomizationAdapter.ViewBox target = this.target;
    // unbind may run only once, since the first call nulls target before clearing the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cb = null;
    target.tvName = null;
    target.iv = null;
    target.iv1 = null;
    target.iv2 = null;
    target.iv3 = null;
    target.cbLike = null;
    target.tvNum = null;
    target.tvDate = null;
  }
}
