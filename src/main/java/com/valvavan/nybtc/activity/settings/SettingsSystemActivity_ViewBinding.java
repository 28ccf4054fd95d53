/*
 * Wires SettingsSystemActivity's push, cache, feedback and about rows and its version and cache
 * texts through ButterKnife's Unbinder contract. A constructor runs every lookup once, and unbind
 * clears the same six fields. The pair is meant for one use, since a second unbind throws.
 */
package com.valvavan.nybtc.activity.settings;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavan.nybtc.R;

/**
 * Fills SettingsSystemActivity's view fields from its layout, and clears them on unbind.
 */
public class SettingsSystemActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null means the bindings are already cleared.
   */
  private SettingsSystemActivity target;

  public SettingsSystemActivity_ViewBinding(SettingsSystemActivity target) {
    // Looks up views under the window's decor view, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public SettingsSystemActivity_ViewBinding(SettingsSystemActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is of another class, and the message
    // names the field.
    target.llPush = Utils.findRequiredViewAsType(source, R.id.ll_push, "field 'llPush'", LinearLayout.class);
    target.llCache = Utils.findRequiredViewAsType(source, R.id.ll_cache, "field 'llCache'", LinearLayout.class);
    target.llFeedback = Utils.findRequiredViewAsType(source, R.id.ll_feedback, "field 'llFeedback'", LinearLayout.class);
    target.llAbout = Utils.findRequiredViewAsType(source, R.id.ll_about, "field 'llAbout'", LinearLayout.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.tvCache = Utils.findRequiredViewAsType(source, R.id.tv_cache, "field 'tvCache'", TextView.class);
  }

  @Override
  public void unbind() {
    SettingsSystemActivity target = this.target;
    // Reading the target into a local and nulling the field first makes any later unbind hit this
    // throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llPush = null;
    target.llCache = null;
    target.llFeedback = null;
    target.llAbout = null;
    target.tvVersion = null;
    target.tvCache = null;
  }
}
