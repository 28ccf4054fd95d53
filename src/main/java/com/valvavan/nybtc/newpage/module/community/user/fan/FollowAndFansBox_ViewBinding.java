/*
 * Binds the eight view fields of a FollowAndFansBox from a layout root and clears them again. The
 * constructor looks up each id under source and casts it to the field's type, failing if a view is
 * absent or of another type. unbind nulls every field and may run only once.
 */
package com.valvavan.nybtc.newpage.module.community.user.fan;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ajguan.library.EasyRefreshLayout;
import com.valvavan.nybtc.R;

public class FollowAndFansBox_ViewBinding implements Unbinder {
  private FollowAndFansBox target;

  public FollowAndFansBox_ViewBinding(FollowAndFansBox target, View source) {
    this.target = target;

    // The quoted field name is used only in the error message raised when the id is missing under
    // source.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", TextView.class);
    target.llFollows = Utils.findRequiredViewAsType(source, R.id.llFollows, "field 'llFollows'", LinearLayout.class);
    target.llFans = Utils.findRequiredViewAsType(source, R.id.llFans, "field 'llFans'", LinearLayout.class);
    target.rvFollows = Utils.findRequiredViewAsType(source, R.id.rvFollows, "field 'rvFollows'", RecyclerView.class);
    target.rvFans = Utils.findRequiredViewAsType(source, R.id.rvFans, "field 'rvFans'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", AppCompatTextView.class);
    target.refreshFollows = Utils.findRequiredViewAsType(source, R.id.refreshFollows, "field 'refreshFollows'", EasyRefreshLayout.class);
    target.refreshFans = Utils.findRequiredViewAsType(source, R.id.refreshFans, "field 'refreshFans'", EasyRefreshLayout.class);
  }

  @Override
  public void unbind() {
    FollowAndFansBox target = this.target;
    // target is cleared by the first unbind, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.llFollows = null;
    target.llFans = null;
    target.rvFollows = null;
    target.rvFans = null;
    target.tvTitle = null;
    target.refreshFollows = null;
    target.refreshFans = null;
  }
}
