/*
 * Stores eight display views of ApplyAfterSaleOneStepActivity plus two clickable rows, llMoney and
 * llGoodmoney, and sends clicks on both rows to the same onClick. Only the two rows are also kept
 * in this binding, so that unbind() can remove their listeners after the activity's fields are
 * nulled.
 */
package com.valvavan.nybtc.activity.aftersale;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvavan.nybtc.R;

/**
 * ButterKnife binding for ApplyAfterSaleOneStepActivity: fills the activity's views from its
 * layout, routes the clicked views to target.onClick; unbind() clears them again.
 */
public class ApplyAfterSaleOneStepActivity_ViewBinding implements Unbinder {
  private ApplyAfterSaleOneStepActivity target;

  private View view_ll_money;
  private View view_ll_goodmoney;

  public ApplyAfterSaleOneStepActivity_ViewBinding(ApplyAfterSaleOneStepActivity target) {
    // With no source given, the decor view is searched, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ApplyAfterSaleOneStepActivity_ViewBinding(final ApplyAfterSaleOneStepActivity target, View source) {
    this.target = target;

    // Reused so each clickable row is found once, for both its field and its listener.
    View view;
    // Each lookup throws if the id is missing or the type differs, so a layout change fails at
    // bind time.
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'ivPic'", ImageView.class);
    target.tvShopname = Utils.findRequiredViewAsType(source, R.id.tv_shopname, "field 'tvShopname'", TextView.class);
    target.llLabel = Utils.findRequiredViewAsType(source, R.id.ll_label, "field 'llLabel'", LinearLayout.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvParms = Utils.findRequiredViewAsType(source, R.id.tv_parms, "field 'tvParms'", TextView.class);
    // tvNum must be a TextView in this layout.
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.rlImg = Utils.findRequiredViewAsType(source, R.id.rl_img, "field 'rlImg'", RelativeLayout.class);
    // The description names both the field and the method, so the error for a missing view points
    // at both.
    view = Utils.findRequiredView(source, R.id.ll_money, "field 'llMoney' and method 'onClick'");
    // castView throws with the field name if the view is not a LinearLayout.
    target.llMoney = Utils.castView(view, R.id.ll_money, "field 'llMoney'", LinearLayout.class);
    // Kept so unbind() can reach the row after target.llMoney is nulled.
    view_ll_money = view;
    // ButterKnife's debouncing listener drops further clicks until a re-enable it posts has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_goodmoney, "field 'llGoodmoney' and method 'onClick'");
    target.llGoodmoney = Utils.castView(view, R.id.ll_goodmoney, "field 'llGoodmoney'", LinearLayout.class);
    view_ll_goodmoney = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ApplyAfterSaleOneStepActivity target = this.target;
    // A second unbind() throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPic = null;
    target.tvShopname = null;
    target.llLabel = null;
    target.tvDes = null;
    target.tvPrice = null;
    target.tvParms = null;
    target.tvNum = null;
    target.rlImg = null;
    target.llMoney = null;
    target.llGoodmoney = null;

    // Removing the listener drops the inner class that holds the activity.
    view_ll_money.setOnClickListener(null);
    view_ll_money = null;

    view_ll_goodmoney.setOnClickListener(null);
    view_ll_goodmoney = null;
  }
}
