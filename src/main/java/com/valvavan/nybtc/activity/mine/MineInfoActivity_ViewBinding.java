/*
 * Binds the profile views of MineInfoActivity by id and wires taps on four rows (head, nickname,
 * gender and birthday) to the activity's single onClick(View). That method receives the tapped row
 * and so must tell the rows apart by id. The account row is bound but gets no listener. The
 * binding keeps its own references to the four clickable rows, so unbind can detach their
 * listeners after it clears the activity's fields.
 */
package com.valvavan.nybtc.activity.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvavan.nybtc.R;

import org.raphets.roundimageview.RoundImageView;

/**
 * Fills MineInfoActivity's view fields from its layout, sends their taps to its onClick, and
 * clears them on unbind.
 */
public class MineInfoActivity_ViewBinding implements Unbinder {
  private MineInfoActivity target;

  /**
   * Kept apart from the activity's fields because unbind nulls those first and still needs these
   * views to remove the listeners.
   */
  private View view_ll_head;
  private View view_ll_nickname;
  private View view_ll_gender;
  private View view_ll_brithday;

  public MineInfoActivity_ViewBinding(MineInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MineInfoActivity_ViewBinding(final MineInfoActivity target, View source) {
    this.target = target;

    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", RoundImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
    target.tvGender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'tvGender'", TextView.class);
    target.tvBrithday = Utils.findRequiredViewAsType(source, R.id.tv_brithday, "field 'tvBrithday'", TextView.class);
    // findRequiredView followed by castView lets one lookup serve both the field and the listener.
    // The description string names both, so a missing view reports which field and method needed
    // it.
    View view = Utils.findRequiredView(source, R.id.ll_head, "field 'llHead' and method 'onClick'");
    target.llHead = Utils.castView(view, R.id.ll_head, "field 'llHead'", LinearLayout.class);
    view_ll_head = view;
    // ButterKnife's debouncing listener drops a click that arrives before the previous debounced
    // click's re-enable has run on the main thread, which limits fast repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_nickname, "field 'llNickname' and method 'onClick'");
    target.llNickname = Utils.castView(view, R.id.ll_nickname, "field 'llNickname'", LinearLayout.class);
    view_ll_nickname = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Only looked up; taps on the account row are not routed anywhere by this binding.
    target.llAccount = Utils.findRequiredViewAsType(source, R.id.ll_account, "field 'llAccount'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_gender, "field 'llGender' and method 'onClick'");
    target.llGender = Utils.castView(view, R.id.ll_gender, "field 'llGender'", LinearLayout.class);
    view_ll_gender = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_brithday, "field 'llBrithday' and method 'onClick'");
    target.llBrithday = Utils.castView(view, R.id.ll_brithday, "field 'llBrithday'", LinearLayout.class);
    view_ll_brithday = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MineInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
    target.tvNickname = null;
    target.tvAccount = null;
    target.tvGender = null;
    target.tvBrithday = null;
    target.llHead = null;
    target.llNickname = null;
    target.llAccount = null;
    target.llGender = null;
    target.llBrithday = null;
    target.rootView = null;

    // Removing the listeners releases the anonymous classes, each of which captured target, so
    // these views no longer hold the activity after unbind.
    view_ll_head.setOnClickListener(null);
    view_ll_head = null;

    view_ll_nickname.setOnClickListener(null);
    view_ll_nickname = null;

    view_ll_gender.setOnClickListener(null);
    view_ll_gender = null;

    view_ll_brithday.setOnClickListener(null);
    view_ll_brithday = null;
  }
}
