/*
 * Sixteen views are stored in the activity. Three of them, ivReduce, ivAdd and tvSub, also get a
 * click listener, and the binding keeps its own reference to each of those three. That way
 * unbind() can still remove their listeners after it has nulled the activity's fields, and a
 * second unbind() throws.
 */
package com.valvavan.nybtc.activity.aftersale;

import android.support.v7.widget.RecyclerView;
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

/**
 * ButterKnife binding for ApplyAfterSaleActivity: fills the activity's views from its layout,
 * routes the clicked views to target.onClick; unbind() clears them again.
 */
public class ApplyAfterSaleActivity_ViewBinding implements Unbinder {
  private ApplyAfterSaleActivity target;

  private View view_iv_reduce;
  private View view_iv_add;
  private View view_tv_sub;

  public ApplyAfterSaleActivity_ViewBinding(ApplyAfterSaleActivity target) {
    // With no source given, the window's decor view is searched, so the content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public ApplyAfterSaleActivity_ViewBinding(final ApplyAfterSaleActivity target, View source) {
    this.target = target;

    // One lookup per clickable view serves both its field and its listener.
    View view;
    // Each lookup throws if the id is missing or the view has another type, so any mismatch with
    // the layout fails at bind time.
    target.titlebarImageTitle = Utils.findRequiredViewAsType(source, R.id.titlebar_image_title, "field 'titlebarImageTitle'", ImageView.class);
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    target.tvParms = Utils.findRequiredViewAsType(source, R.id.tv_parms, "field 'tvParms'", TextView.class);
    target.tvShopname = Utils.findRequiredViewAsType(source, R.id.tv_shopname, "field 'tvShopname'", TextView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'ivPic'", ImageView.class);
    // tvNum is bound as an EditText, and ivReduce and ivAdd as TextViews; the layout must use
    // those types or binding fails.
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", EditText.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.llLabel = Utils.findRequiredViewAsType(source, R.id.ll_label, "field 'llLabel'", LinearLayout.class);
    target.etMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'etMoney'", EditText.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.rlImg = Utils.findRequiredViewAsType(source, R.id.rl_img, "field 'rlImg'", RelativeLayout.class);
    // The description names both the field and the method, so the error for a missing view points
    // at both uses.
    view = Utils.findRequiredView(source, R.id.iv_reduce, "field 'ivReduce' and method 'onClick'");
    // castView checks the type of the view just found and throws with the field name if it does
    // not match.
    target.ivReduce = Utils.castView(view, R.id.iv_reduce, "field 'ivReduce'", TextView.class);
    // Kept here because unbind() nulls target.ivReduce before it removes the listeners.
    view_iv_reduce = view;
    // ButterKnife's debouncing listener drops further clicks until a re-enable it posts has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add, "field 'ivAdd' and method 'onClick'");
    target.ivAdd = Utils.castView(view, R.id.iv_add, "field 'ivAdd'", TextView.class);
    view_iv_add = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sub, "field 'tvSub' and method 'onClick'");
    target.tvSub = Utils.castView(view, R.id.tv_sub, "field 'tvSub'", TextView.class);
    view_tv_sub = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ApplyAfterSaleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first means a second call meets null and throws.
    this.target = null;

    target.titlebarImageTitle = null;
    target.llRoot = null;
    target.tvParms = null;
    target.tvShopname = null;
    target.tvDes = null;
    target.ivPic = null;
    target.tvNum = null;
    target.tvPrice = null;
    target.llLabel = null;
    target.etMoney = null;
    target.etContent = null;
    target.recyclerView = null;
    target.rlImg = null;
    target.ivReduce = null;
    target.ivAdd = null;
    target.tvSub = null;

    // These references outlive the nulled fields above, so each listener, and with it the
    // activity, can still be released.
    view_iv_reduce.setOnClickListener(null);
    view_iv_reduce = null;

    view_iv_add.setOnClickListener(null);
    view_iv_add = null;

    view_tv_sub.setOnClickListener(null);
    view_tv_sub = null;
  }
}
