/*
 * Connects the community detail screen's list, text input, commit label and the containers around
 * them to PrivateDesignCommunityDetailActivity's fields. The commit label is the only view whose
 * taps are forwarded to the activity's onClick. Every lookup is required, so the layout must
 * contain each id. unbind reverses the binding once, nulling every field and detaching the click
 * listener.
 */
package com.valvavan.nybtc.activity.community;

import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvavan.nybtc.R;

import me.leefeng.lfrecyclerview.LFRecyclerView;

public class PrivateDesignCommunityDetailActivity_ViewBinding implements Unbinder {
  private PrivateDesignCommunityDetailActivity target;

  /**
   * Holds the view with id tvCommit, which the activity knows as tvSend, so unbind can detach its
   * listener after the fields are cleared.
   */
  private View tvCommitView;

  public PrivateDesignCommunityDetailActivity_ViewBinding(
      PrivateDesignCommunityDetailActivity target) {
    // Looks views up from the decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public PrivateDesignCommunityDetailActivity_ViewBinding(
      PrivateDesignCommunityDetailActivity target, View source) {
    this.target = target;

    target.lfrv = Utils.findRequiredViewAsType(source, R.id.lfrv, "field 'lfrv'", LFRecyclerView.class);
    // The input is found by the id et, and the view must be an AppCompatEditText or the type check
    // fails.
    target.etInput = Utils.findRequiredViewAsType(source, R.id.et, "field 'etInput'", AppCompatEditText.class);
    View view = Utils.findRequiredView(source, R.id.tvCommit, "field 'tvSend' and method 'onClick'");
    target.tvSend = Utils.castView(view, R.id.tvCommit, "field 'tvSend'", AppCompatTextView.class);
    tvCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These containers are only assigned to fields; no listener is set on them here.
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    target.llInput = Utils.findRequiredViewAsType(source, R.id.llInput, "field 'llInput'", LinearLayout.class);
    target.llUp = Utils.findRequiredViewAsType(source, R.id.llUp, "field 'llUp'", LinearLayout.class);
    target.llCollect = Utils.findRequiredViewAsType(source, R.id.llCollect, "field 'llCollect'", LinearLayout.class);
    target.llShare = Utils.findRequiredViewAsType(source, R.id.llShare, "field 'llShare'", LinearLayout.class);
    target.llMenu = Utils.findRequiredViewAsType(source, R.id.llMenu, "field 'llMenu'", LinearLayout.class);
    target.llCommit = Utils.findRequiredViewAsType(source, R.id.llCommit, "field 'llCommit'", LinearLayout.class);
    target.sBottom = Utils.findRequiredViewAsType(source, R.id.sBottom, "field 'sBottom'", Space.class);
  }

  @Override
  public void unbind() {
    PrivateDesignCommunityDetailActivity target = this.target;
    // A repeated unbind throws here instead of working on a null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lfrv = null;
    target.etInput = null;
    target.tvSend = null;
    target.llRoot = null;
    target.llInput = null;
    target.llUp = null;
    target.llCollect = null;
    target.llShare = null;
    target.llMenu = null;
    target.llCommit = null;
    target.sBottom = null;

    tvCommitView.setOnClickListener(null);
    tvCommitView = null;
  }
}
