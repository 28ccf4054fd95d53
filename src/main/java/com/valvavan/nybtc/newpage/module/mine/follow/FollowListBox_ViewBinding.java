/*
 * Fills FollowListBox's seven view fields from the views with matching ids under the given root,
 * and sets them back to null on unbind. Each lookup passes the field's name, so a missing view, or
 * one of another type, fails with an error naming that field. The class passed for each lookup
 * must match the field's declared type in FollowListBox. unbind clears its own reference before
 * the fields and throws IllegalStateException if called again.
 */
package com.valvavan.nybtc.newpage.module.mine.follow;

import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ajguan.library.EasyRefreshLayout;
import com.valvavan.nybtc.R;

public class FollowListBox_ViewBinding implements Unbinder {
  private FollowListBox target;

  public FollowListBox_ViewBinding(FollowListBox target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", TextView.class);
    target.tvEdit = Utils.findRequiredViewAsType(source, R.id.tvEdit, "field 'tvEdit'", CheckBox.class);
    target.rvFollows = Utils.findRequiredViewAsType(source, R.id.rvFollows, "field 'rvFollows'", RecyclerView.class);
    target.refreshFollows = Utils.findRequiredViewAsType(source, R.id.refreshFollows, "field 'refreshFollows'", EasyRefreshLayout.class);
    target.tvChooseAll = Utils.findRequiredViewAsType(source, R.id.tvChooseAll, "field 'tvChooseAll'", AppCompatCheckBox.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tvDelete, "field 'tvDelete'", TextView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.llBottom, "field 'llBottom'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FollowListBox target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first means a repeated unbind throws instead of clearing the same box
    // twice.
    this.target = null;

    target.ivBack = null;
    target.tvEdit = null;
    target.rvFollows = null;
    target.refreshFollows = null;
    target.tvChooseAll = null;
    target.tvDelete = null;
    target.llBottom = null;
  }
}
