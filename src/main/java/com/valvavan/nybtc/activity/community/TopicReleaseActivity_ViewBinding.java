/*
 * Binds TopicReleaseActivity's title and detail inputs, recycler view, release button, root layout
 * and tag flow layout, and forwards the release button's taps to the activity's onClick. Each
 * lookup is required and type-checked, so a missing id or a wrong view class fails during
 * construction. unbind undoes all of this once.
 */
package com.valvavan.nybtc.activity.community;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvavan.nybtc.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class TopicReleaseActivity_ViewBinding implements Unbinder {
  private TopicReleaseActivity target;

  /**
   * Its own reference to the release button lets unbind detach the listener after
   * target.btnRelease is cleared.
   */
  private View btnReleaseView;

  public TopicReleaseActivity_ViewBinding(TopicReleaseActivity target) {
    // Uses the decor view as the lookup root, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public TopicReleaseActivity_ViewBinding(TopicReleaseActivity target, View source) {
    this.target = target;

    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    target.etTopicdetails = Utils.findRequiredViewAsType(source, R.id.et_topicdetails, "field 'etTopicdetails'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    View view = Utils.findRequiredView(source, R.id.btn_release, "field 'btnRelease' and method 'onClick'");
    target.btnRelease = Utils.castView(view, R.id.btn_release, "field 'btnRelease'", Button.class);
    btnReleaseView = view;
    // ButterKnife's debouncing listener filters out rapid repeated taps on release before calling
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    target.tflSort = Utils.findRequiredViewAsType(source, R.id.tfl_sort, "field 'tflSort'", TagFlowLayout.class);
  }

  @Override
  public void unbind() {
    TopicReleaseActivity target = this.target;
    // Guards against a second unbind, which would otherwise run with a null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etTitle = null;
    target.etTopicdetails = null;
    target.recyclerView = null;
    target.btnRelease = null;
    target.llRoot = null;
    target.tflSort = null;

    btnReleaseView.setOnClickListener(null);
    btnReleaseView = null;
  }
}
