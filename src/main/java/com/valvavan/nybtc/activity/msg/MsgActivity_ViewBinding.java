/*
 * Binds the message screen's views into a MsgActivity and routes clicks from four of them, ivBack,
 * rlInteractivetopic, rlHealthcommunity and ivMore, to the activity's single onClick. Each of
 * these clickable views is also held in a field of this binding, so unbind can still reach it
 * after the activity's fields are nulled and remove its listener. Lookups throw an
 * IllegalStateException naming the field when an id is missing or a view has the wrong class.
 */
package com.valvavan.nybtc.activity.msg;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvavan.nybtc.R;

public class MsgActivity_ViewBinding implements Unbinder {
  private MsgActivity target;

  /**
   * Held only so unbind can detach the listener, because the activity's own field is cleared
   * first.
   */
  private View ivBackView;

  private View rlInteractivetopicView;

  private View rlHealthcommunityView;

  private View ivMoreView;

  public MsgActivity_ViewBinding(MsgActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MsgActivity_ViewBinding(final MsgActivity target, View source) {
    this.target = target;

    View view;
    // The view is fetched once as a plain View, then cast for the field and reused for the
    // listener, so both refer to the same object.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", TextView.class);
    ivBackView = view;
    // The debouncing listener filters rapid repeat clicks before calling doClick, which passes the
    // clicked view on so one handler can serve all four views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_interactivetopic, "field 'rlInteractivetopic' and method 'onClick'");
    target.rlInteractivetopic = Utils.castView(view, R.id.rl_interactivetopic, "field 'rlInteractivetopic'", RelativeLayout.class);
    rlInteractivetopicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_healthcommunity, "field 'rlHealthcommunity' and method 'onClick'");
    target.rlHealthcommunity = Utils.castView(view, R.id.rl_healthcommunity, "field 'rlHealthcommunity'", RelativeLayout.class);
    rlHealthcommunityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onClick'");
    target.ivMore = Utils.castView(view, R.id.iv_more, "field 'ivMore'", TextView.class);
    ivMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.fl = Utils.findRequiredViewAsType(source, R.id.fl, "field 'fl'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    MsgActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tv1 = null;
    target.rlInteractivetopic = null;
    target.tv2 = null;
    target.rlHealthcommunity = null;
    target.ivMore = null;
    target.fl = null;

    // Each listener is an anonymous class holding target, so clearing it stops the views from
    // referencing the activity after unbind.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    rlInteractivetopicView.setOnClickListener(null);
    rlInteractivetopicView = null;
    rlHealthcommunityView.setOnClickListener(null);
    rlHealthcommunityView = null;
    ivMoreView.setOnClickListener(null);
    ivMoreView = null;
  }
}
