/*
 * Wires a SearchCommunityBox to its layout: the constructor finds each view under the given source
 * by resource id and assigns it to the matching field of the target. unbind later sets those same
 * fields to null. The binding holds the target only between these two calls, so unbind can run
 * just once; a second call throws IllegalStateException.
 */
package com.valvavan.nybtc.newpage.module.community.search;

import android.support.design.chip.ChipGroup;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.TextView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Space;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ajguan.library.EasyRefreshLayout;
import com.valvavan.nybtc.R;
import com.valvavan.nybtc.newpage.module.common.EmptyRecyclerView;
import com.valvavan.nybtc.view.edittextwithdelete.ClearEditText;

public class SearchCommunityBox_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect a repeated call.
   */
  private SearchCommunityBox target;

  /**
   * Each findRequired lookup throws an exception naming the field when the id is absent from
   * source. The AsType form also casts to the given class, so the layout must contain every id
   * below with a compatible view type.
   */
  public SearchCommunityBox_ViewBinding(SearchCommunityBox target, View source) {
    this.target = target;

    target.sState = Utils.findRequiredViewAsType(source, R.id.sState, "field 'sState'", Space.class);
    // The back control is bound from R.id.back as a TextView, so the field name and the id differ.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'ivBack'", TextView.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tvSearch, "field 'tvSearch'", ClearEditText.class);
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.llSearch, "field 'llSearch'", LinearLayout.class);
    target.tvCommit = Utils.findRequiredViewAsType(source, R.id.tvCommit, "field 'tvCommit'", AppCompatTextView.class);
    target.cgRecent = Utils.findRequiredViewAsType(source, R.id.cgRecent, "field 'cgRecent'", ChipGroup.class);
    target.cgHot = Utils.findRequiredViewAsType(source, R.id.cgHot, "field 'cgHot'", ChipGroup.class);
    target.llSearchChip = Utils.findRequiredViewAsType(source, R.id.llSearchChip, "field 'llSearchChip'", LinearLayout.class);
    target.llTopic = Utils.findRequiredViewAsType(source, R.id.llTopic, "field 'llTopic'", LinearLayout.class);
    target.llUser = Utils.findRequiredViewAsType(source, R.id.llUser, "field 'llUser'", LinearLayout.class);
    target.rbNormal = Utils.findRequiredViewAsType(source, R.id.rbNormal, "field 'rbNormal'", AppCompatRadioButton.class);
    target.rbRecent = Utils.findRequiredViewAsType(source, R.id.rbRecent, "field 'rbRecent'", AppCompatRadioButton.class);
    target.rbHot = Utils.findRequiredViewAsType(source, R.id.rbHot, "field 'rbHot'", AppCompatRadioButton.class);
    // Post results live under the topic ids: rvPost and refreshPost come from R.id.rvTopic and
    // R.id.refreshTopic.
    target.rvPost = Utils.findRequiredViewAsType(source, R.id.rvTopic, "field 'rvPost'", EmptyRecyclerView.class);
    target.refreshPost = Utils.findRequiredViewAsType(source, R.id.refreshTopic, "field 'refreshPost'", EasyRefreshLayout.class);
    target.rvUser = Utils.findRequiredViewAsType(source, R.id.rvUser, "field 'rvUser'", EmptyRecyclerView.class);
    target.refreshUser = Utils.findRequiredViewAsType(source, R.id.refreshUser, "field 'refreshUser'", EasyRefreshLayout.class);
    target.llSearchResult = Utils.findRequiredViewAsType(source, R.id.llSearchResult, "field 'llSearchResult'", LinearLayout.class);
    target.flTopicResult = Utils.findRequiredViewAsType(source, R.id.flTopicResult, "field 'flTopicResult'", FrameLayout.class);
    target.flUserResult = Utils.findRequiredViewAsType(source, R.id.flUserResult, "field 'flUserResult'", FrameLayout.class);
    // Both placeholders here are looked up without a type, so any view type fits them, while
    // emptyGoods must be a LinearLayout.
    target.emptyTopic = Utils.findRequiredView(source, R.id.emptyTopic, "field 'emptyTopic'");
    target.emptyUser = Utils.findRequiredView(source, R.id.emptyUser, "field 'emptyUser'");
    target.emptyGoods = Utils.findRequiredViewAsType(source, R.id.emptyGoods, "field 'emptyGoods'", LinearLayout.class);
    target.rvGoods = Utils.findRequiredViewAsType(source, R.id.rvGoods, "field 'rvGoods'", EmptyRecyclerView.class);
    target.refreshGoods = Utils.findRequiredViewAsType(source, R.id.refreshGoods, "field 'refreshGoods'", EasyRefreshLayout.class);
    target.flGoodsResult = Utils.findRequiredViewAsType(source, R.id.flGoodsResult, "field 'flGoodsResult'", FrameLayout.class);
    // This id uses the underscore form tv_clear_history, unlike the camel-case ids around it.
    target.tvClearHistory = Utils.findRequiredViewAsType(source, R.id.tv_clear_history, "field 'tvClearHistory'", AppCompatTextView.class);
    target.llGoods = Utils.findRequiredViewAsType(source, R.id.llGoods, "field 'llGoods'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The target is taken into a local and the field is cleared before any view is released, so a
    // repeated call reaches the check below and fails.
    SearchCommunityBox target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is released here, so the target keeps no view references
    // afterwards. A field added to the constructor needs a matching line here.
    target.sState = null;
    target.ivBack = null;
    target.tvSearch = null;
    target.llSearch = null;
    target.tvCommit = null;
    target.cgRecent = null;
    target.cgHot = null;
    target.llSearchChip = null;
    target.llTopic = null;
    target.llUser = null;
    target.rbNormal = null;
    target.rbRecent = null;
    target.rbHot = null;
    target.rvPost = null;
    target.refreshPost = null;
    target.rvUser = null;
    target.refreshUser = null;
    target.llSearchResult = null;
    target.flTopicResult = null;
    target.flUserResult = null;
    target.emptyTopic = null;
    target.emptyUser = null;
    target.emptyGoods = null;
    target.rvGoods = null;
    target.refreshGoods = null;
    target.flGoodsResult = null;
    target.tvClearHistory = null;
    target.llGoods = null;
  }
}
