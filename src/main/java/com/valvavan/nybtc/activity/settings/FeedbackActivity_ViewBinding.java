/*
 * Binds FeedbackActivity's root layout, two text inputs, a RecyclerView and a commit button by id,
 * and clears those five fields on unbind. The button gets no listener here.
 */
package com.valvavan.nybtc.activity.settings;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavan.nybtc.R;

/**
 * Fills FeedbackActivity's view fields from its layout and clears them on unbind.
 */
public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    // Searches the window's decor view, so the activity's layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", LinearLayout.class);
    target.etReportcontent = Utils.findRequiredViewAsType(source, R.id.et_reportcontent, "field 'etReportcontent'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    // lfPhoto is checked against the support-library RecyclerView class, so the view in the layout
    // must be that class or a subclass, or the lookup throws.
    target.lfPhoto = Utils.findRequiredViewAsType(source, R.id.lf_photo, "field 'lfPhoto'", RecyclerView.class);
    target.btnCommit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'btnCommit'", Button.class);
  }

  @Override
  public void unbind() {
    FeedbackActivity target = this.target;
    // Single use: a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.etReportcontent = null;
    target.etPhone = null;
    target.lfPhoto = null;
    target.btnCommit = null;
  }
}
