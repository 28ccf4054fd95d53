/*
 * Assigns MyCommunityBox's list and refresh layout from views found by id in the source view, and
 * unbind sets them back to null.
 */
package com.valvavan.nybtc.newpage.module.mine.community;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ajguan.library.EasyRefreshLayout;
import com.valvavan.nybtc.R;

public class MyCommunityActivity$MyCommunityBox_ViewBinding implements Unbinder {
  private MyCommunityActivity.MyCommunityBox target;

  public MyCommunityActivity$MyCommunityBox_ViewBinding(MyCommunityActivity.MyCommunityBox target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time when the id is absent or the view is of another
    // class, naming the quoted field in the error.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", EasyRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MyCommunityActivity.MyCommunityBox target = this.target;
    // unbind may run only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.refresh = null;
  }
}
