/*
 * Binds twelve views of the category screen into CateFragment fields and clears them again in
 * unbind(). No click handlers are attached here, so unbind() only has to null fields. The binding
 * is single-use: after unbind(), the target is gone and another unbind() throws.
 */
package com.valvavan.nybtc.fragment;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavan.nybtc.R;

import me.leefeng.lfrecyclerview.LFRecyclerView;

public class CateFragment_ViewBinding implements Unbinder {
  private CateFragment target;

  /**
   * source must already contain all twelve ids. Any absent id, or a view whose class does not
   * match the requested type, throws IllegalStateException carrying the quoted field description.
   */
  public CateFragment_ViewBinding(CateFragment target, View source) {
    this.target = target;

    // iv_scan is requested as a TextView, so that id must be a TextView or a subclass in this
    // layout.
    target.ivScan = Utils.findRequiredViewAsType(source, R.id.iv_scan, "field 'ivScan'", TextView.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.ivSearch, "field 'ivSearch'", ImageView.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
    target.rlSearchBg = Utils.findRequiredViewAsType(source, R.id.rl_search_bg, "field 'rlSearchBg'", RelativeLayout.class);
    target.ivNotice = Utils.findRequiredViewAsType(source, R.id.iv_notice, "field 'ivNotice'", ImageView.class);
    target.categoryLeftLv = Utils.findRequiredViewAsType(source, R.id.category_left_lv, "field 'categoryLeftLv'", ListView.class);
    target.categoryRightGv = Utils.findRequiredViewAsType(source, R.id.category_right_gv, "field 'categoryRightGv'", GridView.class);
    // A list control (ListView), a grid (GridView) and an LFRecyclerView are all bound. Each is
    // checked against its own class, so swapping one widget type in the layout requires changing
    // the matching field type.
    target.cateRight = Utils.findRequiredViewAsType(source, R.id.cate_right, "field 'cateRight'", LFRecyclerView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
    // vStatusbarh stays a plain View with no cast, so any widget type is accepted for that id.
    target.vStatusbarh = Utils.findRequiredView(source, R.id.v_statusbarh, "field 'vStatusbarh'");
    target.vPrompt = Utils.findRequiredViewAsType(source, R.id.v_prompt, "field 'vPrompt'", TextView.class);
    target.rlMsg = Utils.findRequiredViewAsType(source, R.id.rl_msg, "field 'rlMsg'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    CateFragment target = this.target;
    // The guard makes a second unbind() fail loudly instead of silently nulling fields on nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the old view hierarchy be collected while the fragment object itself
    // lives on.
    target.ivScan = null;
    target.ivSearch = null;
    target.tvSearch = null;
    target.rlSearchBg = null;
    target.ivNotice = null;
    target.categoryLeftLv = null;
    target.categoryRightGv = null;
    target.cateRight = null;
    target.llNoData = null;
    target.vStatusbarh = null;
    target.vPrompt = null;
    target.rlMsg = null;
  }
}
