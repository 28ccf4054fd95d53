/*
 * Binds the views of an after-sale detail screen to fields on AfterSaleDetailActivity and routes
 * taps on three text views to that activity's onClick. The constructor looks up each view by id
 * under a source view and stores it on the target. It also keeps the three clickable views in its
 * own fields so they can be detached later. unbind undoes everything: it nulls each bound field
 * and removes the three listeners. A second unbind call throws, because the first call has already
 * cleared the target.
 */
package com.valvavan.nybtc.activity.aftersale;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.view.MGridView;

public class AfterSaleDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings are already cleared.
   */
  private AfterSaleDetailActivity target;

  /**
   * These are the same view objects as the target's tvCallbusiness, tvPlatform and tvRefundinfoSub
   * fields. They are kept here because unbind nulls the target's fields before removing the
   * listeners.
   */
  private View tvCallbusinessClick;
  private View tvPlatformClick;
  private View tvRefundinfoSubClick;

  public AfterSaleDetailActivity_ViewBinding(AfterSaleDetailActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole window.
    // The activity's content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public AfterSaleDetailActivity_ViewBinding(final AfterSaleDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not found under source or the view is not of the
    // given class. The quoted text names the field in that error.
    target.tvOrdersn = Utils.findRequiredViewAsType(source, R.id.tv_ordersn, "field 'tvOrdersn'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvShopname = Utils.findRequiredViewAsType(source, R.id.tv_shopname, "field 'tvShopname'", TextView.class);
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'ivPic'", ImageView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
    target.tvParms = Utils.findRequiredViewAsType(source, R.id.tv_parms, "field 'tvParms'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvFeedback = Utils.findRequiredViewAsType(source, R.id.tv_feedback, "field 'tvFeedback'", TextView.class);
    target.llFeedback = Utils.findRequiredViewAsType(source, R.id.ll_feedback, "field 'llFeedback'", LinearLayout.class);
    target.tvProblemDes = Utils.findRequiredViewAsType(source, R.id.tv_problem_des, "field 'tvProblemDes'", TextView.class);
    target.mgv = Utils.findRequiredViewAsType(source, R.id.mgv, "field 'mgv'", MGridView.class);
    View view;
    // The view is looked up once and used twice: it is cast into the target's field and it also
    // gets the click listener. The description mentions both the field and onClick so an error
    // points at either use.
    view = Utils.findRequiredView(source, R.id.tv_callbusiness, "field 'tvCallbusiness' and method 'onClick'");
    target.tvCallbusiness = Utils.castView(view, R.id.tv_callbusiness, "field 'tvCallbusiness'", TextView.class);
    tvCallbusinessClick = view;
    // The debouncing listener ignores rapid repeat taps. All three listeners call the same
    // target.onClick, which has to tell the views apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_platform, "field 'tvPlatform' and method 'onClick'");
    target.tvPlatform = Utils.castView(view, R.id.tv_platform, "field 'tvPlatform'", TextView.class);
    tvPlatformClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvServicetype = Utils.findRequiredViewAsType(source, R.id.tv_servicetype, "field 'tvServicetype'", TextView.class);
    target.tvRefundamount = Utils.findRequiredViewAsType(source, R.id.tv_refundamount, "field 'tvRefundamount'", TextView.class);
    target.etRefundinfoHint = Utils.findRequiredViewAsType(source, R.id.et_refundinfo_hint, "field 'etRefundinfoHint'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_refundinfo_sub, "field 'tvRefundinfoSub' and method 'onClick'");
    target.tvRefundinfoSub = Utils.castView(view, R.id.tv_refundinfo_sub, "field 'tvRefundinfoSub'", TextView.class);
    tvRefundinfoSubClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvReceiveName = Utils.findRequiredViewAsType(source, R.id.tv_receive_name, "field 'tvReceiveName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvReciveAddress = Utils.findRequiredViewAsType(source, R.id.tv_recive_address, "field 'tvReciveAddress'", TextView.class);
    target.llRefuseAddress = Utils.findRequiredViewAsType(source, R.id.ll_refuse_address, "field 'llRefuseAddress'", LinearLayout.class);
    target.llRefundinfo = Utils.findRequiredViewAsType(source, R.id.ll_refundinfo, "field 'llRefundinfo'", LinearLayout.class);
    target.tvRefundinfo = Utils.findRequiredViewAsType(source, R.id.tv_refundinfo, "field 'tvRefundinfo'", TextView.class);
    target.llLabel = Utils.findRequiredViewAsType(source, R.id.ll_label, "field 'llLabel'", LinearLayout.class);
    target.rlImg = Utils.findRequiredViewAsType(source, R.id.rl_img, "field 'rlImg'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AfterSaleDetailActivity target = this.target;
    // Guards against a second unbind, which would otherwise null already-null fields and hit null
    // click views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before any field is touched, so a repeat call fails at the check above
    // instead of working on half-cleared state.
    this.target = null;

    target.tvOrdersn = null;
    target.tvTime = null;
    target.tvStatus = null;
    target.tvShopname = null;
    target.ivPic = null;
    target.tvDes = null;
    target.tvParms = null;
    target.tvNum = null;
    target.tvPrice = null;
    target.tvFeedback = null;
    target.llFeedback = null;
    target.tvProblemDes = null;
    target.mgv = null;
    target.tvCallbusiness = null;
    target.tvPlatform = null;
    target.tvServicetype = null;
    target.tvRefundamount = null;
    target.etRefundinfoHint = null;
    target.tvRefundinfoSub = null;
    target.tvReceiveName = null;
    target.tvPhone = null;
    target.tvReciveAddress = null;
    target.llRefuseAddress = null;
    target.llRefundinfo = null;
    target.tvRefundinfo = null;
    target.llLabel = null;
    target.rlImg = null;

    // Each anonymous listener holds the final target, so removing the listeners drops the views'
    // hold on the activity.
    tvCallbusinessClick.setOnClickListener(null);
    tvCallbusinessClick = null;
    tvPlatformClick.setOnClickListener(null);
    tvPlatformClick = null;
    tvRefundinfoSubClick.setOnClickListener(null);
    tvRefundinfoSubClick = null;
  }
}
