/*
 * Fills FanListBox's two view fields from the views with matching ids under the given root, and
 * clears them on unbind. Each lookup passes the field's name for the error raised when a view is
 * missing or has another type. unbind works only once: a second call throws, because target is
 * already null.
 */
package com.valvavan.nybtc.newpage.module.mine.fan;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ajguan.library.EasyRefreshLayout;
import com.valvavan.nybtc.R;

public class FanListBox_ViewBinding implements Unbinder {
  private FanListBox target;

  public FanListBox_ViewBinding(FanListBox target, View source) {
    this.target = target;

    target.rvFans = Utils.findRequiredViewAsType(source, R.id.rvFans, "field 'rvFans'", RecyclerView.class);
    target.refreshFans = Utils.findRequiredViewAsType(source, R.id.refreshFans, "field 'refreshFans'", EasyRefreshLayout.class);
  }

  @Override
  public void unbind() {
    FanListBox target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvFans = null;
    target.refreshFans = null;
  }
}
