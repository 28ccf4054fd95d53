/*
 * Binds RealNameSucActivity's image, title, subtitle, commit button and root layout by id, and
 * nulls those five fields on unbind. No listeners are attached here.
 */
package com.valvavan.nybtc.activity.settings;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavan.nybtc.R;

/**
 * Fills RealNameSucActivity's view fields from its layout and clears them on unbind.
 */
public class RealNameSucActivity_ViewBinding implements Unbinder {
  private RealNameSucActivity target;

  public RealNameSucActivity_ViewBinding(RealNameSucActivity target) {
    // The decor view is the search root, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public RealNameSucActivity_ViewBinding(final RealNameSucActivity target, View source) {
    this.target = target;

    // Lookups run in order. The first missing or wrongly typed view throws IllegalStateException
    // naming its field and leaves the earlier fields assigned.
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'tvSubTitle'", TextView.class);
    target.btnCommit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'btnCommit'", Button.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RealNameSucActivity target = this.target;
    // target null means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImg = null;
    target.tvTitle = null;
    target.tvSubTitle = null;
    target.btnCommit = null;
    target.rootView = null;
  }
}
