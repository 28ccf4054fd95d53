/*
 * Binds the ten view fields of WorksRankingAdapter.ViewBox to views in a row layout, and later
 * releases them, in the ButterKnife binder form. The constructor looks up each field by id under
 * source through Utils.findRequiredViewAsType and casts it to the field's declared type. unbind
 * may run once; after that the ViewBox holds no view references.
 */
package com.valvavan.nybtc.newpage.module.community.ranking.list;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavan.nybtc.R;

public class WorksRankingAdapter$ViewBox_ViewBinding implements Unbinder {
  /**
   * After unbind this is null, and that null is what marks the binder as already released.
   */
  private WorksRankingAdapter.ViewBox target;

  public WorksRankingAdapter$ViewBox_ViewBinding(WorksRankingAdapter.ViewBox target, View source) {
    this.target = target;

    // The quoted field name is used only as text in the error raised when the id is missing under
    // source or has a different view type.
    target.ivRanking = Utils.findRequiredViewAsType(source, R.id.ivRanking, "field 'ivRanking'", AppCompatImageView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", AppCompatImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", AppCompatTextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tvNum, "field 'tvNum'", AppCompatTextView.class);
    target.tvFollow = Utils.findRequiredViewAsType(source, R.id.tvFollow, "field 'tvFollow'", AppCompatTextView.class);
    target.tvRanking = Utils.findRequiredViewAsType(source, R.id.tvRanking, "field 'tvRanking'", AppCompatTextView.class);
    // iv11 to iv41 are the four cover slots that WorksRankingAdapter fills from the user's topic
    // list.
    target.iv11 = Utils.findRequiredViewAsType(source, R.id.iv11, "field 'iv11'", AppCompatImageView.class);
    target.iv21 = Utils.findRequiredViewAsType(source, R.id.iv21, "field 'iv21'", AppCompatImageView.class);
    target.iv31 = Utils.findRequiredViewAsType(source, R.id.iv31, "field 'iv31'", AppCompatImageView.class);
    target.iv41 = Utils.findRequiredViewAsType(source, R.id.iv41, "field 'iv41'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    WorksRankingAdapter.ViewBox target = this.target;
    // A second unbind finds target already null and throws, so each binder must be unbound exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivRanking = null;
    target.ivAvatar = null;
    target.tvName = null;
    target.tvNum = null;
    target.tvFollow = null;
    target.tvRanking = null;
    target.iv11 = null;
    target.iv21 = null;
    target.iv31 = null;
    target.iv41 = null;
  }
}
