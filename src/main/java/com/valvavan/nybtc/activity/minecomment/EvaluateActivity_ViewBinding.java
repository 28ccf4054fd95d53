/*
 * Binds the six @BindView fields of EvaluateActivity from a view tree and clears them again on
 * unbind, so those fields are usable only between binding and unbind.
 */
package com.valvavan.nybtc.activity.minecomment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.view.Star;

import me.leefeng.lfrecyclerview.LFRecyclerView;

public class EvaluateActivity_ViewBinding implements Unbinder {
  private EvaluateActivity target;

  @UiThread
  public EvaluateActivity_ViewBinding(EvaluateActivity target) {
    // Uses the window's decor view as the root, so every bound id must be inside the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EvaluateActivity_ViewBinding(EvaluateActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is absent or of another type, naming the field in
    // its message.
    target.rvComment = Utils.findRequiredViewAsType(source, R.id.rv_comment, "field 'rvComment'", LFRecyclerView.class);
    target.starStore = Utils.findRequiredViewAsType(source, R.id.star_store, "field 'starStore'", Star.class);
    target.starLogistic = Utils.findRequiredViewAsType(source, R.id.star_logistic, "field 'starLogistic'", Star.class);
    target.ivAnonymous = Utils.findRequiredViewAsType(source, R.id.iv_anonymous, "field 'ivAnonymous'", ImageView.class);
    target.llAnonymous = Utils.findRequiredViewAsType(source, R.id.ll_anonymous, "field 'llAnonymous'", LinearLayout.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    EvaluateActivity target = this.target;
    // A second unbind throws; after unbind the activity's view fields are null and must not be
    // used.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvComment = null;
    target.starStore = null;
    target.starLogistic = null;
    target.ivAnonymous = null;
    target.llAnonymous = null;
    target.rootView = null;
  }
}
