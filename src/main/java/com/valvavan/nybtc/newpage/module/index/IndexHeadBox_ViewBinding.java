/*
 * Connects IndexHeadBox's @BindView fields to the views of a given root: the constructor looks up
 * every id in source and stores the view in the matching field, and unbind sets those fields back
 * to null. Each lookup goes through Utils.findRequiredViewAsType, so binding stops with an
 * exception if a view is absent or of the wrong class. An instance binds once and can be unbound
 * once.
 */
package com.valvavan.nybtc.newpage.module.index;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alley.flipper.AlleyFlipperView;
import com.valvavan.nybtc.R;
import com.valvavan.nybtc.view.farmbanneritem.FarmBanner;
import com.valvavan.nybtc.view.homecommontitleview.HomeCommonTitleView;
import com.gcssloop.widget.RCRelativeLayout;
import com.youth.banner.Banner;

public class IndexHeadBox_ViewBinding implements Unbinder {
  /**
   * Holds the box whose fields are bound; unbind sets it to null to mark the binding as cleared.
   */
  private IndexHeadBox target;

  @UiThread
  public IndexHeadBox_ViewBinding(IndexHeadBox target, View source) {
    this.target = target;

    // The quoted text names the field in the exception message thrown when the id is missing or
    // its view is not of the given class.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.ll1 = Utils.findRequiredViewAsType(source, R.id.ll1, "field 'll1'", LinearLayout.class);
    target.ll3 = Utils.findRequiredViewAsType(source, R.id.ll3, "field 'll3'", LinearLayout.class);
    target.ll4 = Utils.findRequiredViewAsType(source, R.id.ll4, "field 'll4'", LinearLayout.class);
    target.ll5 = Utils.findRequiredViewAsType(source, R.id.ll5, "field 'll5'", LinearLayout.class);
    target.ll6 = Utils.findRequiredViewAsType(source, R.id.ll6, "field 'll6'", LinearLayout.class);
    target.ll7 = Utils.findRequiredViewAsType(source, R.id.ll7, "field 'll7'", LinearLayout.class);
    target.afv = Utils.findRequiredViewAsType(source, R.id.afv, "field 'afv'", AlleyFlipperView.class);
    target.ivAd = Utils.findRequiredViewAsType(source, R.id.ivAd, "field 'ivAd'", ImageView.class);
    target.tvFarmMore = Utils.findRequiredViewAsType(source, R.id.tvFarmMore, "field 'tvFarmMore'", AppCompatTextView.class);
    target.ivCustomization = Utils.findRequiredViewAsType(source, R.id.ivCustomization, "field 'ivCustomization'", ImageView.class);
    target.rvCustomization = Utils.findRequiredViewAsType(source, R.id.rvCustomization, "field 'rvCustomization'", RecyclerView.class);
    target.iv_social_circle = Utils.findRequiredViewAsType(source, R.id.iv_social_circle, "field 'iv_social_circle'", ImageView.class);
    target.tv_more_notice = Utils.findRequiredViewAsType(source, R.id.tv_more_notice, "field 'tv_more_notice'", TextView.class);
    target.tv_social_circle_title = Utils.findRequiredViewAsType(source, R.id.tv_social_circle_title, "field 'tv_social_circle_title'", TextView.class);
    target.tv_social_circle_name = Utils.findRequiredViewAsType(source, R.id.tv_social_circle_name, "field 'tv_social_circle_name'", TextView.class);
    target.tv_like_count = Utils.findRequiredViewAsType(source, R.id.tv_like_count, "field 'tv_like_count'", TextView.class);
    target.tv_comment_count = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tv_comment_count'", TextView.class);
    target.tv_zan_count = Utils.findRequiredViewAsType(source, R.id.tv_zan_count, "field 'tv_zan_count'", TextView.class);
    target.iv_social_circle_avatar = Utils.findRequiredViewAsType(source, R.id.iv_social_circle_avatar, "field 'iv_social_circle_avatar'", ImageView.class);
    target.iv_image3 = Utils.findRequiredViewAsType(source, R.id.iv_image3, "field 'iv_image3'", RelativeLayout.class);
    target.iv_image1 = Utils.findRequiredViewAsType(source, R.id.iv_image1, "field 'iv_image1'", RelativeLayout.class);
    target.iv_image2 = Utils.findRequiredViewAsType(source, R.id.iv_image2, "field 'iv_image2'", RelativeLayout.class);
    target.farmBanner = Utils.findRequiredViewAsType(source, R.id.farmBanner, "field 'farmBanner'", FarmBanner.class);
    target.commonTitle_farm = Utils.findRequiredViewAsType(source, R.id.commonTitle_farm, "field 'commonTitle_farm'", HomeCommonTitleView.class);
    target.common_social_circle = Utils.findRequiredViewAsType(source, R.id.common_social_circle, "field 'common_social_circle'", HomeCommonTitleView.class);
    // Ids and field names differ here: common_design fills commonDesign, common_dairy fills
    // commonDairy and rl_social fills rlSocial, so the lookup follows the R.id name, not the field
    // name.
    target.commonDesign = Utils.findRequiredViewAsType(source, R.id.common_design, "field 'commonDesign'", HomeCommonTitleView.class);
    target.commonDairy = Utils.findRequiredViewAsType(source, R.id.common_dairy, "field 'commonDairy'", HomeCommonTitleView.class);
    target.rlSocial = Utils.findRequiredViewAsType(source, R.id.rl_social, "field 'rlSocial'", RCRelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexHeadBox target = this.target;
    // A second call finds target already null and throws, so unbind works at most once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding already counts as released while the fields below
    // are nulled.
    this.target = null;

    // After these assignments any later access to the bound views through the box's fields gets
    // null.
    target.banner = null;
    target.ll1 = null;
    target.ll3 = null;
    target.ll4 = null;
    target.ll5 = null;
    target.ll6 = null;
    target.ll7 = null;
    target.afv = null;
    target.ivAd = null;
    target.tvFarmMore = null;
    target.ivCustomization = null;
    target.rvCustomization = null;
    target.iv_social_circle = null;
    target.tv_more_notice = null;
    target.tv_social_circle_title = null;
    target.tv_social_circle_name = null;
    target.tv_like_count = null;
    target.tv_comment_count = null;
    target.tv_zan_count = null;
    target.iv_social_circle_avatar = null;
    target.iv_image3 = null;
    target.iv_image1 = null;
    target.iv_image2 = null;
    target.farmBanner = null;
    target.commonTitle_farm = null;
    target.common_social_circle = null;
    target.commonDesign = null;
    target.commonDairy = null;
    target.rlSocial = null;
  }
}
