/*
 * Fills GoodsDetailActivity's view fields by id from a root view and clears them on unbind, in
 * ButterKnife's binding style. Construction does all the lookups at once, and unbind can succeed
 * only once per binding.
 */
package com.valvavan.nybtc.activity.good;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bleu.widget.slidedetails.SlideDetailsLayout;

import com.valvavan.nybtc.R;

public class GoodsDetailActivity_ViewBinding implements Unbinder {
  private GoodsDetailActivity target;

  @UiThread
  public GoodsDetailActivity_ViewBinding(GoodsDetailActivity target) {
    // Uses the window's decor view as the root, so every view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsDetailActivity_ViewBinding(GoodsDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception when the id is missing or the view is not of
    // the given class; the quoted string names the field in that error.
    target.slidedetails = Utils.findRequiredViewAsType(source, R.id.slidedetails, "field 'slidedetails'", SlideDetailsLayout.class);
    target.slidedetailsFront = Utils.findRequiredViewAsType(source, R.id.slidedetails_front, "field 'slidedetailsFront'", FrameLayout.class);
    target.slidedetailsBehind = Utils.findRequiredViewAsType(source, R.id.slidedetails_behind, "field 'slidedetailsBehind'", WebView.class);
    target.tvSale = Utils.findRequiredViewAsType(source, R.id.tv_sale, "field 'tvSale'", TextView.class);
    target.tvSaleMoney = Utils.findRequiredViewAsType(source, R.id.tv_sale_money, "field 'tvSaleMoney'", TextView.class);
    target.rlSale = Utils.findRequiredViewAsType(source, R.id.rl_sale, "field 'rlSale'", LinearLayout.class);
    target.tvBuy = Utils.findRequiredViewAsType(source, R.id.tv_buy, "field 'tvBuy'", TextView.class);
    target.tvBuyMoney = Utils.findRequiredViewAsType(source, R.id.tv_buy_money, "field 'tvBuyMoney'", TextView.class);
    target.rlBuy = Utils.findRequiredViewAsType(source, R.id.rl_buy, "field 'rlBuy'", LinearLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", TextView.class);
    target.tvGoodName = Utils.findRequiredViewAsType(source, R.id.tv_good_name, "field 'tvGoodName'", TextView.class);
    target.ivCollect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'ivCollect'", TextView.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.rlAll = Utils.findRequiredViewAsType(source, R.id.rl_all, "field 'rlAll'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsDetailActivity target = this.target;
    // A second unbind throws, and the target is dropped first so the binding no longer refers to
    // the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every bound field, so the activity no longer holds these views; any later use of them
    // will see null.
    target.slidedetails = null;
    target.slidedetailsFront = null;
    target.slidedetailsBehind = null;
    target.tvSale = null;
    target.tvSaleMoney = null;
    target.rlSale = null;
    target.tvBuy = null;
    target.tvBuyMoney = null;
    target.rlBuy = null;
    target.ivBack = null;
    target.tvGoodName = null;
    target.ivCollect = null;
    target.ivShare = null;
    target.rlTitle = null;
    target.rlAll = null;
  }
}
