/*
 * Connects a UserCenterBox to the views of its layout. The constructor looks up fourteen views by
 * id in the source view and stores each one in a field of the target. unbind() later sets every
 * one of those fields back to null. The constructor runs once, and unbind() may then be called
 * only once.
 */
package com.valvavan.nybtc.newpage.module.community.user.usercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ajguan.library.EasyRefreshLayout;
import com.valvavan.nybtc.R;

public class UserCenterBox_ViewBinding implements Unbinder {
  /**
   * This is the bound object. It stays set until unbind(), and its null value afterwards is how a
   * second unbind() is caught.
   */
  private UserCenterBox target;

  @UiThread
  public UserCenterBox_ViewBinding(UserCenterBox target, View source) {
    this.target = target;

    // Each lookup throws an IllegalStateException naming the field if the id is missing from
    // source or the view has another type. The layout must therefore hold all fourteen ids with
    // these exact classes.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", AppCompatImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", AppCompatTextView.class);
    target.tvVisitsNum = Utils.findRequiredViewAsType(source, R.id.tvVisitsNum, "field 'tvVisitsNum'", AppCompatTextView.class);
    target.tvFollowNum = Utils.findRequiredViewAsType(source, R.id.tvFollowNum, "field 'tvFollowNum'", AppCompatTextView.class);
    target.tvFanNum = Utils.findRequiredViewAsType(source, R.id.tvFanNum, "field 'tvFanNum'", AppCompatTextView.class);
    target.tvWorks = Utils.findRequiredViewAsType(source, R.id.tvWorks, "field 'tvWorks'", AppCompatTextView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", EasyRefreshLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.tvPost = Utils.findRequiredViewAsType(source, R.id.tvPost, "field 'tvPost'", AppCompatTextView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.llEmpty, "field 'llEmpty'", LinearLayout.class);
    target.tvFollowOrEdit = Utils.findRequiredViewAsType(source, R.id.tvFollowOrEdit, "field 'tvFollowOrEdit'", AppCompatTextView.class);
    target.llFollows = Utils.findRequiredViewAsType(source, R.id.llFollows, "field 'llFollows'", LinearLayout.class);
    target.llFans = Utils.findRequiredViewAsType(source, R.id.llFans, "field 'llFans'", LinearLayout.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.ivShare, "field 'ivShare'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local and the field is cleared before the views are released. A
    // repeated call therefore fails at the null check instead of running again.
    UserCenterBox target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the target's references to the view hierarchy. This mirrors the
    // constructor's assignments one for one.
    target.ivAvatar = null;
    target.tvName = null;
    target.tvVisitsNum = null;
    target.tvFollowNum = null;
    target.tvFanNum = null;
    target.tvWorks = null;
    target.refresh = null;
    target.rv = null;
    target.tvPost = null;
    target.llEmpty = null;
    target.tvFollowOrEdit = null;
    target.llFollows = null;
    target.llFans = null;
    target.ivShare = null;
  }
}
