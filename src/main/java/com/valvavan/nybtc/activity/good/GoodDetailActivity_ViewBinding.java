/*
 * Binds the goods detail screen's views to the activity's fields by finding each required id under
 * a source view and casting it to the expected widget type; a missing id or wrong type fails at
 * construction with the quoted field name in the message. Only the chat view gets a click handler,
 * which forwards to the activity's onClick. unbind reverses all of this by nulling the same fields
 * and detaching that listener, and it can run only once per binding.
 */
package com.valvavan.nybtc.activity.good;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.view.NoScrollViewPager;
import com.gxz.PagerSlidingTabStrip;

public class GoodDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; nulled in unbind so a second unbind can be detected.
   */
  private GoodDetailActivity target;

  /**
   * Kept separately from target.llChat so unbind can still detach the click listener after the
   * activity field is cleared.
   */
  private View llChatView;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set when this runs.
   */
  public GoodDetailActivity_ViewBinding(GoodDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GoodDetailActivity_ViewBinding(final GoodDetailActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", TextView.class);
    target.tvGoodName = Utils.findRequiredViewAsType(source, R.id.tv_good_name, "field 'tvGoodName'", TextView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", TextView.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.rlAll = Utils.findRequiredViewAsType(source, R.id.rl_all, "field 'rlAll'", RelativeLayout.class);
    target.toolbarDivider = Utils.findRequiredView(source, R.id.toolbar_divider, "field 'toolbarDivider'");
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", NoScrollViewPager.class);
    target.ptTabs = Utils.findRequiredViewAsType(source, R.id.pt_tabs, "field 'ptTabs'", PagerSlidingTabStrip.class);
    target.btnAddCar = Utils.findRequiredViewAsType(source, R.id.btn_add_car, "field 'btnAddCar'", Button.class);
    target.btnBuy = Utils.findRequiredViewAsType(source, R.id.btn_buy, "field 'btnBuy'", Button.class);
    // The description names both the field and the click method, so a missing ll_chat id produces
    // an error that mentions both uses of the view.
    View view = Utils.findRequiredView(source, R.id.ll_chat, "field 'llChat' and method 'onClick'");
    target.llChat = Utils.castView(view, R.id.ll_chat, "field 'llChat'", LinearLayout.class);
    llChatView = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a quick double tap reaches target.onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.llShop = Utils.findRequiredViewAsType(source, R.id.ll_shop, "field 'llShop'", LinearLayout.class);
    target.llCar = Utils.findRequiredViewAsType(source, R.id.ll_car, "field 'llCar'", LinearLayout.class);
    target.llExistGoods = Utils.findRequiredViewAsType(source, R.id.ll_exist_goods, "field 'llExistGoods'", LinearLayout.class);
    target.btnNoGoods = Utils.findRequiredViewAsType(source, R.id.btn_no_goods, "field 'btnNoGoods'", Button.class);
    target.btnReserve = Utils.findRequiredViewAsType(source, R.id.btn_reserve, "field 'btnReserve'", Button.class);
    target.rlCar = Utils.findRequiredViewAsType(source, R.id.rl_car, "field 'rlCar'", RelativeLayout.class);
    target.tvCartNum = Utils.findRequiredViewAsType(source, R.id.tv_cart_num, "field 'tvCartNum'", TextView.class);
  }

  @Override
  public void unbind() {
    GoodDetailActivity target = this.target;
    // Rejects a second unbind, since by then target was already set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the guard above trips on any later call even though the local
    // copy is still used below.
    this.target = null;

    target.ivBack = null;
    target.tvGoodName = null;
    target.ivMore = null;
    target.ivShare = null;
    target.rlTitle = null;
    target.rlAll = null;
    target.toolbarDivider = null;
    target.vpContent = null;
    target.ptTabs = null;
    target.btnAddCar = null;
    target.btnBuy = null;
    target.llChat = null;
    target.llShop = null;
    target.llCar = null;
    target.llExistGoods = null;
    target.btnNoGoods = null;
    target.btnReserve = null;
    target.rlCar = null;
    target.tvCartNum = null;

    // The anonymous listener captures target, so it is removed here to stop the view from keeping
    // the activity reachable.
    llChatView.setOnClickListener(null);
    llChatView = null;
  }
}
