/*
 * Connects a GoodsFragment to the views of its inflated layout and later lets them go. The
 * constructor looks up each view by resource id under the given root view and stores it in the
 * matching field of the fragment. unbind sets every one of those fields back to null. The object
 * keeps the fragment it bound so that unbind knows what to clear. unbind works only once, so
 * construction must come first, and the root view passed in must contain every id listed here.
 */
package com.valvavan.nybtc.fragment.goods;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bleu.widget.slidedetails.SlideDetailsLayout;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.view.GoodsDetailScrollView;
import com.valvavan.nybtc.view.MGridView;
import com.valvavan.nybtc.view.RelativeBannerView;
import com.zhy.view.flowlayout.TagFlowLayout;

import me.leefeng.lfrecyclerview.LFRecyclerView;

/**
 * Implements ButterKnife's Unbinder, so the holder of this object can release all the view fields
 * with a single unbind call once the views are no longer used.
 */
public class GoodsFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields were filled. It is set to null in unbind, and that null is what
   * marks the bindings as already cleared.
   */
  private GoodsFragment target;

  /**
   * Each lookup is required. If an id is not found under source, or the view found cannot be cast
   * to the given class, ButterKnife throws an exception that names the field from the quoted
   * description. A layout missing any of these ids therefore fails here at binding time, not later
   * with a null field.
   */
  public GoodsFragment_ViewBinding(GoodsFragment target, View source) {
    this.target = target;

    // The lookups are independent: each one reads source and writes only its own field, so their
    // order here has no effect on the result.
    target.vpBanner = Utils.findRequiredViewAsType(source, R.id.vp_banner, "field 'vpBanner'", ViewPager.class);
    target.llCenterPoint = Utils.findRequiredViewAsType(source, R.id.ll_center_point, "field 'llCenterPoint'", LinearLayout.class);
    target.tvSeckillPrice = Utils.findRequiredViewAsType(source, R.id.tv_seckill_price, "field 'tvSeckillPrice'", TextView.class);
    target.tvSeckillUnprice = Utils.findRequiredViewAsType(source, R.id.tv_seckill_unprice, "field 'tvSeckillUnprice'", TextView.class);
    target.tvFinishTimeHour = Utils.findRequiredViewAsType(source, R.id.tv_finish_time_hour, "field 'tvFinishTimeHour'", TextView.class);
    target.tvFinishTimeMinute = Utils.findRequiredViewAsType(source, R.id.tv_finish_time_minute, "field 'tvFinishTimeMinute'", TextView.class);
    target.tvFinishTimeSecond = Utils.findRequiredViewAsType(source, R.id.tv_finish_time_second, "field 'tvFinishTimeSecond'", TextView.class);
    target.llFinishTime = Utils.findRequiredViewAsType(source, R.id.ll_finish_time, "field 'llFinishTime'", LinearLayout.class);
    target.tvSurplus = Utils.findRequiredViewAsType(source, R.id.tv_surplus, "field 'tvSurplus'", TextView.class);
    target.llSeckill = Utils.findRequiredViewAsType(source, R.id.ll_seckill, "field 'llSeckill'", LinearLayout.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tv_old_price = Utils.findRequiredViewAsType(source, R.id.tv_old_price, "field 'tv_old_price'", TextView.class);
    target.ivFocus = Utils.findRequiredViewAsType(source, R.id.iv_focus, "field 'ivFocus'", ImageView.class);
    target.llNormalPrice = Utils.findRequiredViewAsType(source, R.id.ll_normal_price, "field 'llNormalPrice'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Bound with the TextView class, so the field must be declared with a type a TextView can be
    // assigned to. Changing the class here requires changing the field's declared type as well.
    target.ivSeckillFocus = Utils.findRequiredViewAsType(source, R.id.iv_seckill_focus, "field 'ivSeckillFocus'", TextView.class);
    target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'tvSubTitle'", TextView.class);
    target.tvMail = Utils.findRequiredViewAsType(source, R.id.tv_mail, "field 'tvMail'", TextView.class);
    target.tvCustom = Utils.findRequiredViewAsType(source, R.id.tv_custom, "field 'tvCustom'", TextView.class);
    target.tvTrace = Utils.findRequiredViewAsType(source, R.id.tv_trace, "field 'tvTrace'", TextView.class);
    target.tvMailIntro = Utils.findRequiredViewAsType(source, R.id.tv_mail_intro, "field 'tvMailIntro'", TextView.class);
    target.tvSelectGoods = Utils.findRequiredViewAsType(source, R.id.tv_select_goods, "field 'tvSelectGoods'", TextView.class);
    target.tvAddr = Utils.findRequiredViewAsType(source, R.id.tv_addr, "field 'tvAddr'", TextView.class);
    target.tfFlowlayout = Utils.findRequiredViewAsType(source, R.id.tf_flowlayout, "field 'tfFlowlayout'", TagFlowLayout.class);
    target.llTrace = Utils.findRequiredViewAsType(source, R.id.ll_trace, "field 'llTrace'", LinearLayout.class);
    target.llTopic = Utils.findRequiredViewAsType(source, R.id.ll_topic, "field 'llTopic'", LinearLayout.class);
    target.llCommunity = Utils.findRequiredViewAsType(source, R.id.ll_community, "field 'llCommunity'", LinearLayout.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    target.tvCommentGood = Utils.findRequiredViewAsType(source, R.id.tv_comment_good, "field 'tvCommentGood'", TextView.class);
    target.tvCommentGoodCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_good_count, "field 'tvCommentGoodCount'", TextView.class);
    target.llComment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'llComment'", LinearLayout.class);
    // This is the same LFRecyclerView list widget that GoodsRecommendFragment uses, and it is
    // bound as that exact class.
    target.lfComment = Utils.findRequiredViewAsType(source, R.id.lf_comment, "field 'lfComment'", LFRecyclerView.class);
    target.tvCommentAll = Utils.findRequiredViewAsType(source, R.id.tv_comment_all, "field 'tvCommentAll'", TextView.class);
    target.ivShopLogo = Utils.findRequiredViewAsType(source, R.id.iv_shop_logo, "field 'ivShopLogo'", ImageView.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
    target.tvShopFocus = Utils.findRequiredViewAsType(source, R.id.tv_shop_focus, "field 'tvShopFocus'", TextView.class);
    target.tvEnterShop = Utils.findRequiredViewAsType(source, R.id.tv_enter_shop, "field 'tvEnterShop'", TextView.class);
    target.mgvRelate = Utils.findRequiredViewAsType(source, R.id.mgv_relate, "field 'mgvRelate'", MGridView.class);
    target.hsRelate = Utils.findRequiredViewAsType(source, R.id.hs_relate, "field 'hsRelate'", HorizontalScrollView.class);
    target.llChangeView = Utils.findRequiredViewAsType(source, R.id.ll_change_view, "field 'llChangeView'", LinearLayout.class);
    // These are app-specific view classes from the view package. The found view must really be an
    // instance of each class, or the cast inside the lookup throws.
    target.rlScroll = Utils.findRequiredViewAsType(source, R.id.rl_scroll, "field 'rlScroll'", GoodsDetailScrollView.class);
    // The WebView and the SlideDetailsLayout are found separately, so both ids must be present
    // under source.
    target.slidedetailsBehind = Utils.findRequiredViewAsType(source, R.id.slidedetails_behind, "field 'slidedetailsBehind'", WebView.class);
    target.slidedetails = Utils.findRequiredViewAsType(source, R.id.slidedetails, "field 'slidedetails'", SlideDetailsLayout.class);
    target.llSelectGoods = Utils.findRequiredViewAsType(source, R.id.ll_select_goods, "field 'llSelectGoods'", LinearLayout.class);
    target.llAddr = Utils.findRequiredViewAsType(source, R.id.ll_addr, "field 'llAddr'", LinearLayout.class);
    target.llVoucher = Utils.findRequiredViewAsType(source, R.id.ll_voucher, "field 'llVoucher'", LinearLayout.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", LinearLayout.class);
    // Uses findRequiredView with no class, so vImgbottomLine receives a plain View. Only the
    // presence of the id is checked, and no cast is done.
    target.vImgbottomLine = Utils.findRequiredView(source, R.id.v_imgbottom_line, "field 'vImgbottomLine'");
    target.rlBannerView = Utils.findRequiredViewAsType(source, R.id.rl_banner_view, "field 'rlBannerView'", RelativeBannerView.class);
    // The pre-sale group begins here: a container, the price views and a day, hour, minute and
    // second breakdown, each with its own required id.
    target.llPreSale = Utils.findRequiredViewAsType(source, R.id.ll_pre_sale, "field 'llPreSale'", LinearLayout.class);
    target.tvPresalePreMoney = Utils.findRequiredViewAsType(source, R.id.tv_presale_pre_money, "field 'tvPresalePreMoney'", TextView.class);
    target.tvPresaleTimeDay = Utils.findRequiredViewAsType(source, R.id.tv_presale_time_day, "field 'tvPresaleTimeDay'", TextView.class);
    target.tvPresaleTimeHour = Utils.findRequiredViewAsType(source, R.id.tv_presale_time_hour, "field 'tvPresaleTimeHour'", TextView.class);
    target.tvPresaleTimeMinute = Utils.findRequiredViewAsType(source, R.id.tv_presale_time_minute, "field 'tvPresaleTimeMinute'", TextView.class);
    target.tvPresaleTimeSecond = Utils.findRequiredViewAsType(source, R.id.tv_presale_time_second, "field 'tvPresaleTimeSecond'", TextView.class);
    target.tvPresaleSurplus = Utils.findRequiredViewAsType(source, R.id.tv_presale_surplus, "field 'tvPresaleSurplus'", TextView.class);
    target.llPresalePrice = Utils.findRequiredViewAsType(source, R.id.ll_presale_price, "field 'llPresalePrice'", LinearLayout.class);
    target.tvPresalePrice = Utils.findRequiredViewAsType(source, R.id.tv_presale_price, "field 'tvPresalePrice'", TextView.class);
    target.tvPresaleSurplusMoney = Utils.findRequiredViewAsType(source, R.id.tv_presale_surplus_money, "field 'tvPresaleSurplusMoney'", TextView.class);
    target.tvPresalePayTime = Utils.findRequiredViewAsType(source, R.id.tv_presale_pay_time, "field 'tvPresalePayTime'", TextView.class);
    target.tvPreSaleSendTime = Utils.findRequiredViewAsType(source, R.id.tv_pre_sale_send_time, "field 'tvPreSaleSendTime'", TextView.class);
    // The last two lookups. If either id is missing, the earlier fields have already been assigned
    // on the fragment when the exception is thrown.
    target.ivGoodFarm = Utils.findRequiredViewAsType(source, R.id.iv_good_farm, "field 'ivGoodFarm'", ImageView.class);
    target.ivGoodTrace = Utils.findRequiredViewAsType(source, R.id.iv_good_trace, "field 'ivGoodTrace'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Copies the field to a local before clearing it, so the nulling below still has the fragment
    // to write to.
    GoodsFragment target = this.target;
    // A second call to unbind ends here with an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored target before touching the views is what makes any later call fail at
    // the check above.
    this.target = null;

    // Every field assigned in the constructor is nulled here, in the same order. A field added to
    // the constructor must also be added here, or the fragment keeps a reference to that view
    // after unbind.
    target.vpBanner = null;
    target.llCenterPoint = null;
    target.tvSeckillPrice = null;
    target.tvSeckillUnprice = null;
    target.tvFinishTimeHour = null;
    target.tvFinishTimeMinute = null;
    target.tvFinishTimeSecond = null;
    target.llFinishTime = null;
    target.tvSurplus = null;
    target.llSeckill = null;
    target.tvPrice = null;
    target.tv_old_price = null;
    target.ivFocus = null;
    target.llNormalPrice = null;
    target.tvTitle = null;
    target.ivSeckillFocus = null;
    target.tvSubTitle = null;
    target.tvMail = null;
    target.tvCustom = null;
    target.tvTrace = null;
    target.tvMailIntro = null;
    target.tvSelectGoods = null;
    target.tvAddr = null;
    target.tfFlowlayout = null;
    target.llTrace = null;
    target.llTopic = null;
    target.llCommunity = null;
    target.tvComment = null;
    target.tvCommentGood = null;
    target.tvCommentGoodCount = null;
    target.llComment = null;
    target.lfComment = null;
    target.tvCommentAll = null;
    target.ivShopLogo = null;
    target.tvShopName = null;
    target.tvShopFocus = null;
    target.tvEnterShop = null;
    target.mgvRelate = null;
    target.hsRelate = null;
    target.llChangeView = null;
    target.rlScroll = null;
    target.slidedetailsBehind = null;
    target.slidedetails = null;
    target.llSelectGoods = null;
    target.llAddr = null;
    target.llVoucher = null;
    target.rootView = null;
    target.vImgbottomLine = null;
    target.rlBannerView = null;
    target.llPreSale = null;
    target.tvPresalePreMoney = null;
    target.tvPresaleTimeDay = null;
    target.tvPresaleTimeHour = null;
    target.tvPresaleTimeMinute = null;
    target.tvPresaleTimeSecond = null;
    target.tvPresaleSurplus = null;
    target.llPresalePrice = null;
    target.tvPresalePrice = null;
    target.tvPresaleSurplusMoney = null;
    target.tvPresalePayTime = null;
    target.tvPreSaleSendTime = null;
    target.ivGoodFarm = null;
    target.ivGoodTrace = null;
  }
}
