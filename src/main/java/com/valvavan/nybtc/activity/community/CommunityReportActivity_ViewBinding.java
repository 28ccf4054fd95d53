/*
 * Binds the report screen's five checkboxes, reason input, count label and submit label into
 * CommunityReportActivity's fields, and sends taps on the submit label to the activity's onClick.
 * Every lookup is required, so construction fails if the layout lacks any of these ids. unbind
 * reverses the binding and may run only once: it clears the fields and then detaches the click
 * listener.
 */
package com.valvavan.nybtc.activity.community;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvavan.nybtc.R;

public class CommunityReportActivity_ViewBinding implements Unbinder {
  private CommunityReportActivity target;

  /**
   * Kept apart from target.tvSub so unbind can still remove the listener after the activity's
   * fields are nulled.
   */
  private View tvSubView;

  public CommunityReportActivity_ViewBinding(CommunityReportActivity target) {
    // Searches from the window's decor view, so the activity's content view must be set before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public CommunityReportActivity_ViewBinding(CommunityReportActivity target, View source) {
    this.target = target;

    target.cb0 = Utils.findRequiredViewAsType(source, R.id.cb0, "field 'cb0'", CheckBox.class);
    target.cb1 = Utils.findRequiredViewAsType(source, R.id.cb1, "field 'cb1'", CheckBox.class);
    target.cb2 = Utils.findRequiredViewAsType(source, R.id.cb2, "field 'cb2'", CheckBox.class);
    target.cb3 = Utils.findRequiredViewAsType(source, R.id.cb3, "field 'cb3'", CheckBox.class);
    target.cb4 = Utils.findRequiredViewAsType(source, R.id.cb4, "field 'cb4'", CheckBox.class);
    target.etReason = Utils.findRequiredViewAsType(source, R.id.et_reason, "field 'etReason'", EditText.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.tv_sub, "field 'tvSub' and method 'onClick'");
    target.tvSub = Utils.castView(view, R.id.tv_sub, "field 'tvSub'", TextView.class);
    tvSubView = view;
    // ButterKnife's debouncing listener filters out rapid repeated taps before passing the click
    // on to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CommunityReportActivity target = this.target;
    // A second call finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cb0 = null;
    target.cb1 = null;
    target.cb2 = null;
    target.cb3 = null;
    target.cb4 = null;
    target.etReason = null;
    target.tvNum = null;
    target.tvSub = null;

    tvSubView.setOnClickListener(null);
    tvSubView = null;
  }
}
