/*
 * Looks up each view of ComplainActivity by its id in the layout and stores it in the activity's
 * matching field; findRequiredViewAsType fails if a view is missing or has another type. The
 * one-argument constructor searches the activity's decor view. unbind clears every field and drops
 * the activity reference, and a second call throws IllegalStateException.
 */
package com.valvavan.nybtc.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavan.nybtc.R;

public class ComplainActivity_ViewBinding implements Unbinder {
  private ComplainActivity target;

  @UiThread
  public ComplainActivity_ViewBinding(ComplainActivity target) {
    // The decor view is the top of the window's view tree, so every view in the inflated layout
    // can be found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ComplainActivity_ViewBinding(ComplainActivity target, View source) {
    this.target = target;

    target.tvComplain = Utils.findRequiredViewAsType(source, R.id.tv_complain, "field 'tvComplain'", TextView.class);
    target.llComplain = Utils.findRequiredViewAsType(source, R.id.ll_complain, "field 'llComplain'", LinearLayout.class);
    target.etReportcontent = Utils.findRequiredViewAsType(source, R.id.et_reportcontent, "field 'etReportcontent'", EditText.class);
    target.lfPhoto = Utils.findRequiredViewAsType(source, R.id.lf_photo, "field 'lfPhoto'", RecyclerView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.btnCommit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'btnCommit'", Button.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ComplainActivity target = this.target;
    // The activity reference is null once unbind has run, so this check detects a repeated call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvComplain = null;
    target.llComplain = null;
    target.etReportcontent = null;
    target.lfPhoto = null;
    target.etPhone = null;
    target.btnCommit = null;
    target.rootView = null;
  }
}
