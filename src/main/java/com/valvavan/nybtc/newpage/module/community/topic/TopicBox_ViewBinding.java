/*
 * Looks up each view of TopicBox's layout by id inside the given root view and assigns it to the
 * matching field of the target, then clears those fields again in unbind. Each lookup uses
 * ButterKnife's Utils.findRequiredViewAsType, so a missing view or one of another class fails
 * right away in the constructor instead of surfacing later as a null field.
 */
package com.valvavan.nybtc.newpage.module.community.topic;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ajguan.library.EasyRefreshLayout;
import com.valvavan.nybtc.R;

public class TopicBox_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled in unbind; a null value marks the bindings as already
   * cleared.
   */
  private TopicBox target;

  public TopicBox_ViewBinding(TopicBox target, View source) {
    this.target = target;

    // The quoted field name is used in the exception message when a lookup fails, which tells
    // which field's view was not found.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", AppCompatTextView.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.ivBg, "field 'ivBg'", AppCompatImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", AppCompatTextView.class);
    target.tvTopicNum = Utils.findRequiredViewAsType(source, R.id.tvTopicNum, "field 'tvTopicNum'", AppCompatTextView.class);
    target.tvVisitsNum = Utils.findRequiredViewAsType(source, R.id.tvVisitsNum, "field 'tvVisitsNum'", AppCompatTextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", AppCompatTextView.class);
    target.rbNormal = Utils.findRequiredViewAsType(source, R.id.rbNormal, "field 'rbNormal'", AppCompatRadioButton.class);
    target.rbRecent = Utils.findRequiredViewAsType(source, R.id.rbRecent, "field 'rbRecent'", AppCompatRadioButton.class);
    target.rbHot = Utils.findRequiredViewAsType(source, R.id.rbHot, "field 'rbHot'", AppCompatRadioButton.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", EasyRefreshLayout.class);
  }

  @Override
  public void unbind() {
    TopicBox target = this.target;
    // A second unbind throws instead of silently doing nothing, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references keeps TopicBox from holding the views once they are discarded; any
    // later use of these fields in TopicBox would meet null.
    target.ivBack = null;
    target.tvTitle = null;
    target.ivBg = null;
    target.tvName = null;
    target.tvTopicNum = null;
    target.tvVisitsNum = null;
    target.tvContent = null;
    target.rbNormal = null;
    target.rbRecent = null;
    target.rbHot = null;
    target.rv = null;
    target.refresh = null;
  }
}
