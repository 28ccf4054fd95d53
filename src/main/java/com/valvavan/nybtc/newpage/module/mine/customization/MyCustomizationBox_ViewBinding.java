/*
 * Assigns MyCustomizationBox's two clickable layouts and two lists from views found by id in the
 * source view, and sets them back to null in unbind.
 */
package com.valvavan.nybtc.newpage.module.mine.customization;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavan.nybtc.R;

public class MyCustomizationBox_ViewBinding implements Unbinder {
  private MyCustomizationBox target;

  public MyCustomizationBox_ViewBinding(MyCustomizationBox target, View source) {
    this.target = target;

    // A missing id, or a view of another class, throws at bind time with the quoted field name in
    // the message.
    target.clPost = Utils.findRequiredViewAsType(source, R.id.clPost, "field 'clPost'", ConstraintLayout.class);
    target.clReply = Utils.findRequiredViewAsType(source, R.id.clReply, "field 'clReply'", ConstraintLayout.class);
    target.rvPost = Utils.findRequiredViewAsType(source, R.id.rvPost, "field 'rvPost'", RecyclerView.class);
    target.rvReply = Utils.findRequiredViewAsType(source, R.id.rvReply, "field 'rvReply'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MyCustomizationBox target = this.target;
    // unbind may run only once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clPost = null;
    target.clReply = null;
    target.rvPost = null;
    target.rvReply = null;
  }
}
