/*
 * Binds ten views of the home screen into HomeFragment fields and releases them in unbind(). Only
 * field assignment happens, with no listeners, so unbinding is just nulling. unbind() may run once
 * per instance.
 */
package com.valvavan.nybtc.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavan.nybtc.R;

import me.leefeng.lfrecyclerview.LFRecyclerView;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.rlv = Utils.findRequiredViewAsType(source, R.id.rlv, "field 'rlv'", LFRecyclerView.class);
    // rl_title_bg is required to be a LinearLayout, even though rl_search_bg below is checked as a
    // RelativeLayout.
    target.rlTitleBg = Utils.findRequiredViewAsType(source, R.id.rl_title_bg, "field 'rlTitleBg'", LinearLayout.class);
    target.rlSearchBg = Utils.findRequiredViewAsType(source, R.id.rl_search_bg, "field 'rlSearchBg'", RelativeLayout.class);
    // ivSearch is taken as a plain View without a type check, unlike the ImageView check used for
    // the same id in CateFragment.
    target.ivSearch = Utils.findRequiredView(source, R.id.ivSearch, "field 'ivSearch'");
    // iv_scan must be a TextView or a subclass, or the cast throws IllegalStateException.
    target.ivScan = Utils.findRequiredViewAsType(source, R.id.iv_scan, "field 'ivScan'", TextView.class);
    target.ivNotice = Utils.findRequiredViewAsType(source, R.id.iv_notice, "field 'ivNotice'", ImageView.class);
    target.llReturnTop = Utils.findRequiredViewAsType(source, R.id.ll_return_top, "field 'llReturnTop'", LinearLayout.class);
    target.vStatusbarh = Utils.findRequiredView(source, R.id.v_statusbarh, "field 'vStatusbarh'");
    target.vPrompt = Utils.findRequiredViewAsType(source, R.id.v_prompt, "field 'vPrompt'", TextView.class);
    target.rlMsg = Utils.findRequiredViewAsType(source, R.id.rl_msg, "field 'rlMsg'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these references keeps the fragment from holding the destroyed views.
    target.rlv = null;
    target.rlTitleBg = null;
    target.rlSearchBg = null;
    target.ivSearch = null;
    target.ivScan = null;
    target.ivNotice = null;
    target.llReturnTop = null;
    target.vStatusbarh = null;
    target.vPrompt = null;
    target.rlMsg = null;
  }
}
