/*
 * Binds seven views of PregnantActivity, among them an LFRecyclerView and several header views,
 * and clears all seven on unbind. No click listeners are attached, so this binding leaves tap
 * handling to the activity.
 */
package com.valvavan.nybtc.activity.pregnant;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavan.nybtc.R;

import me.leefeng.lfrecyclerview.LFRecyclerView;

/**
 * Fills PregnantActivity's view fields from its layout, and clears them on unbind.
 */
public class PregnantActivity_ViewBinding implements Unbinder {
  private PregnantActivity target;

  public PregnantActivity_ViewBinding(PregnantActivity target) {
    // The decor view is searched, so the layout must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public PregnantActivity_ViewBinding(PregnantActivity target, View source) {
    this.target = target;

    target.rlv = Utils.findRequiredViewAsType(source, R.id.rlv, "field 'rlv'", LFRecyclerView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivTitle = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'ivTitle'", LinearLayout.class);
    target.llReturnTop = Utils.findRequiredViewAsType(source, R.id.ll_return_top, "field 'llReturnTop'", LinearLayout.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", LinearLayout.class);
    // findRequiredView does no class check here: vStatusbarh is kept as a plain View, so any view
    // type under that id is accepted.
    target.vStatusbarh = Utils.findRequiredView(source, R.id.v_statusbarh, "field 'vStatusbarh'");
  }

  @Override
  public void unbind() {
    PregnantActivity target = this.target;
    // A repeat unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlv = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.ivTitle = null;
    target.llReturnTop = null;
    target.rlTitle = null;
    target.vStatusbarh = null;
  }
}
