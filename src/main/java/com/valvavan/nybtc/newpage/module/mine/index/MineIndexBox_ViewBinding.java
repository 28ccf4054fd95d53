/*
 * Butter Knife binding for MineIndexBox. The constructor looks up four views by id under source
 * and stores them in the box's fields. unbind clears those fields and drops its reference to the
 * box.
 */
package com.valvavan.nybtc.newpage.module.mine.index;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavan.nybtc.R;

import me.leefeng.lfrecyclerview.LFRecyclerView;

public class MineIndexBox_ViewBinding implements Unbinder {
  private MineIndexBox target;

  @UiThread
  public MineIndexBox_ViewBinding(MineIndexBox target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if no view with this id exists or if it cannot be cast to the
    // given class, so a layout without these ids fails here.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", LFRecyclerView.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tvMsg, "field 'tvMsg'", TextView.class);
    target.rlMsg = Utils.findRequiredViewAsType(source, R.id.rlMsg, "field 'rlMsg'", RelativeLayout.class);
    target.ivSetting = Utils.findRequiredViewAsType(source, R.id.ivSetting, "field 'ivSetting'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineIndexBox target = this.target;
    // The first unbind nulls this.target, so a second call fails here instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.tvMsg = null;
    target.rlMsg = null;
    target.ivSetting = null;
  }
}
