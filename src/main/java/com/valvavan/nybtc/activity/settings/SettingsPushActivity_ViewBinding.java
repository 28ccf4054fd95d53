/*
 * Links SettingsPushActivity's ten view fields to their layout views by id: a text label and a row
 * layout for each of the five settings. unbind sets them all back to null. Each lookup goes
 * through findRequiredViewAsType, which throws an exception naming the field if a view is absent
 * or of the wrong type. A layout change that drops one of these ids therefore fails at bind time
 * instead of leaving a null field.
 */
package com.valvavan.nybtc.activity.settings;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavan.nybtc.R;

public class SettingsPushActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterward marks the bindings as cleared.
   */
  private SettingsPushActivity target;

  public SettingsPushActivity_ViewBinding(SettingsPushActivity target) {
    // The one-argument form searches the whole window, starting at its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public SettingsPushActivity_ViewBinding(SettingsPushActivity target, View source) {
    this.target = target;

    target.tvPush = Utils.findRequiredViewAsType(source, R.id.tv_push, "field 'tvPush'", TextView.class);
    target.llPush = Utils.findRequiredViewAsType(source, R.id.ll_push, "field 'llPush'", LinearLayout.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.llLocation = Utils.findRequiredViewAsType(source, R.id.ll_location, "field 'llLocation'", LinearLayout.class);
    target.tvCamera = Utils.findRequiredViewAsType(source, R.id.tv_camera, "field 'tvCamera'", TextView.class);
    target.llCamera = Utils.findRequiredViewAsType(source, R.id.ll_camera, "field 'llCamera'", LinearLayout.class);
    target.tvVedio = Utils.findRequiredViewAsType(source, R.id.tv_vedio, "field 'tvVedio'", TextView.class);
    target.llVedio = Utils.findRequiredViewAsType(source, R.id.ll_vedio, "field 'llVedio'", LinearLayout.class);
    target.tvAlbum = Utils.findRequiredViewAsType(source, R.id.tv_album, "field 'tvAlbum'", TextView.class);
    target.llAlbum = Utils.findRequiredViewAsType(source, R.id.ll_album, "field 'llAlbum'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SettingsPushActivity target = this.target;
    // Calling unbind twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the guard above trips on any later call.
    this.target = null;

    target.tvPush = null;
    target.llPush = null;
    target.tvLocation = null;
    target.llLocation = null;
    target.tvCamera = null;
    target.llCamera = null;
    target.tvVedio = null;
    target.llVedio = null;
    target.tvAlbum = null;
    target.llAlbum = null;
  }
}
