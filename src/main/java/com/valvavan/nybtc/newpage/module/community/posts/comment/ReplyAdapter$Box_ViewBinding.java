/*
 * Fills the single text field of a reply row box from its row view and nulls it on unbind. The
 * lookup throws if the id is missing or has the wrong type.
 */
package com.valvavan.nybtc.newpage.module.community.posts.comment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavan.nybtc.R;

public class ReplyAdapter$Box_ViewBinding implements Unbinder {
  private ReplyAdapter.Box target;

  @UiThread
  public ReplyAdapter$Box_ViewBinding(ReplyAdapter.Box target, View source) {
    this.target = target;

    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReplyAdapter.Box target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
  }
}
