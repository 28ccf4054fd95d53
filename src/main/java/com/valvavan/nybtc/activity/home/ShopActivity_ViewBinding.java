/*
 * Wires ShopActivity to its layout in two ways: twenty-one lookups fill view fields with typed
 * views, and each id in CLICK_IDS gets a debouncing listener that forwards taps to the activity's
 * onClick. unbind runs the reverse, removing those listeners through the activity's own
 * findViewById and then nulling every bound field. Lookups are by id under the given root, so the
 * layout must contain every id in CLICK_IDS as well as the field ids, or construction throws
 * IllegalStateException.
 */
package com.valvavan.nybtc.activity.home;

import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvavan.nybtc.R;

/**
 * Fills ShopActivity's view fields from its layout, and clears them on unbind.
 */
public class ShopActivity_ViewBinding implements Unbinder {
  /**
   * Ids whose taps go to ShopActivity.onClick; construction and unbind both walk this array, so an
   * id added here is both wired and unwired. tv_bottom1 and rl_bottom3 are wired for clicks only
   * and have no field; the other six are also bound fields.
   */
  private static final int[] CLICK_IDS = {R.id.iv_back, R.id.tv_search, R.id.tv_bottom1, R.id.tv_bottom2, R.id.rl_bottom3,
      R.id.iv_msg, R.id.btn_fllow, R.id.tv_name};
  /**
   * Set by the constructor and cleared by unbind; its null state makes a second unbind throw.
   */
  private ShopActivity target;

  public ShopActivity_ViewBinding(ShopActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShopActivity_ViewBinding(final ShopActivity target, View source) {
    this.target = target;

    target.ivTopbg = Utils.findRequiredViewAsType(source, R.id.iv_topbg, "field 'ivTopbg'", ImageView.class);
    // ivBack and ivMsg are looked up as TextViews, so those ids must hold TextViews or subclasses
    // in the layout.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", TextView.class);
    target.ivMsg = Utils.findRequiredViewAsType(source, R.id.iv_msg, "field 'ivMsg'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivShoppic = Utils.findRequiredViewAsType(source, R.id.iv_shoppic, "field 'ivShoppic'", ImageView.class);
    target.tvNumfllow = Utils.findRequiredViewAsType(source, R.id.tv_numfllow, "field 'tvNumfllow'", TextView.class);
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
    target.tvBottom2 = Utils.findRequiredViewAsType(source, R.id.tv_bottom2, "field 'tvBottom2'", TextView.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
    target.rbtnHome = Utils.findRequiredViewAsType(source, R.id.rbtn_home, "field 'rbtnHome'", RadioButton.class);
    target.rbtnGoods = Utils.findRequiredViewAsType(source, R.id.rbtn_goods, "field 'rbtnGoods'", RadioButton.class);
    target.rbtnAddnew = Utils.findRequiredViewAsType(source, R.id.rbtn_addnew, "field 'rbtnAddnew'", RadioButton.class);
    target.rbtnCustom = Utils.findRequiredViewAsType(source, R.id.rbtn_custom, "field 'rbtnCustom'", RadioButton.class);
    target.rbtn_dynamic = Utils.findRequiredViewAsType(source, R.id.rbtn_dynamic, "field 'rbtn_dynamic'", RadioButton.class);
    target.llBar = Utils.findRequiredViewAsType(source, R.id.ll_bar, "field 'llBar'", LinearLayout.class);
    target.rlTitletop = Utils.findRequiredViewAsType(source, R.id.rl_titletop, "field 'rlTitletop'", RelativeLayout.class);
    target.abl = Utils.findRequiredViewAsType(source, R.id.abl, "field 'abl'", AppBarLayout.class);
    target.fl = Utils.findRequiredViewAsType(source, R.id.fl, "field 'fl'", FrameLayout.class);
    // vStatusbarh uses findRequiredView with no cast, so any view type at v_statusbarh is
    // accepted.
    target.vStatusbarh = Utils.findRequiredView(source, R.id.v_statusbarh, "field 'vStatusbarh'");
    target.btnFllow = Utils.findRequiredViewAsType(source, R.id.btn_fllow, "field 'btnFllow'", Button.class);
    // The views whose taps ShopActivity.onClick handles.
    for (int id : CLICK_IDS) {
      // Each lookup here is required, so a clickable id absent from the layout fails binding, and
      // the label names the onClick method in that error. DebouncingOnClickListener drops a tap
      // that arrives before its previous tap's re-enable has run on the main thread.
      Utils.findRequiredView(source, id, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
  }

  @Override
  public void unbind() {
    ShopActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Listeners are removed through the activity's findViewById, which searches its window's decor
    // view, the same root the one-argument constructor used.
    for (int id : CLICK_IDS) target.findViewById(id).setOnClickListener(null);
    target.ivTopbg = null;
    target.ivBack = null;
    target.ivMsg = null;
    target.tvName = null;
    target.ivShoppic = null;
    target.tvNumfllow = null;
    target.llRoot = null;
    target.tvSearch = null;
    target.tvBottom2 = null;
    target.radioGroup = null;
    target.rbtnHome = null;
    target.rbtnGoods = null;
    target.rbtnAddnew = null;
    target.rbtnCustom = null;
    target.rbtn_dynamic = null;
    target.llBar = null;
    target.rlTitletop = null;
    target.abl = null;
    target.fl = null;
    target.vStatusbarh = null;
    target.btnFllow = null;
  }
}
