/*
 * Fills the view fields of a CommunityIndexBox from a root view and clears them on unbind. The
 * constructor resolves each id once, and unbind nulls the same fields so the box no longer holds
 * those views.
 */
package com.valvavan.nybtc.newpage.module.community.index;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavan.nybtc.R;

public class CommunityIndexBox_ViewBinding implements Unbinder {
  private CommunityIndexBox target;

  @UiThread
  public CommunityIndexBox_ViewBinding(CommunityIndexBox target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from `source` or is not of the given class; the
    // quoted field name goes into that error message.
    target.clCommunity = Utils.findRequiredViewAsType(source, R.id.clCommunity, "field 'clCommunity'", ConstraintLayout.class);
    target.clRanking = Utils.findRequiredViewAsType(source, R.id.clRanking, "field 'clRanking'", ConstraintLayout.class);
    target.vPrompt = Utils.findRequiredViewAsType(source, R.id.v_prompt, "field 'vPrompt'", TextView.class);
    target.rlSearch = Utils.findRequiredViewAsType(source, R.id.rlSearch, "field 'rlSearch'", RelativeLayout.class);
    target.rlMsg = Utils.findRequiredViewAsType(source, R.id.rlMsg, "field 'rlMsg'", RelativeLayout.class);
    target.tvCommunity = Utils.findRequiredViewAsType(source, R.id.tvCommunity, "field 'tvCommunity'", AppCompatTextView.class);
    target.tvRanking = Utils.findRequiredViewAsType(source, R.id.tvRanking, "field 'tvRanking'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityIndexBox target = this.target;
    // A second unbind throws, because the target reference is cleared before the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clCommunity = null;
    target.clRanking = null;
    target.vPrompt = null;
    target.rlSearch = null;
    target.rlMsg = null;
    target.tvCommunity = null;
    target.tvRanking = null;
  }
}
