/*
 * ButterKnife binding that fills BaseToolbar's widget fields from a title bar view and clears them
 * on unbind. The constructor needs every listed id present with the stated type, since
 * Utils.findRequiredView and findRequiredViewAsType throw otherwise, naming the field in the
 * message. unbind drops the target reference first and then nulls each field, so a second unbind
 * throws IllegalStateException.
 */
package com.valvavan.nybtc.newpage.base;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavan.nybtc.R;

public class BaseToolbar_ViewBinding implements Unbinder {
  private BaseToolbar target;

  @UiThread
  public BaseToolbar_ViewBinding(BaseToolbar target, View source) {
    this.target = target;

    target.titlebarImageTitle = Utils.findRequiredViewAsType(source, R.id.titlebar_image_title, "field 'titlebarImageTitle'", ImageView.class);
    target.titlebarImgBack = Utils.findRequiredViewAsType(source, R.id.titlebar_img_back, "field 'titlebarImgBack'", TextView.class);
    target.titlebarTextTitle = Utils.findRequiredViewAsType(source, R.id.titlebar_text_title, "field 'titlebarTextTitle'", TextView.class);
    target.titlebarImgRight = Utils.findRequiredViewAsType(source, R.id.titlebar_img_right, "field 'titlebarImgRight'", TextView.class);
    target.titlebarTvRight = Utils.findRequiredViewAsType(source, R.id.titlebar_tv_right, "field 'titlebarTvRight'", TextView.class);
    target.titlebarDivider = Utils.findRequiredView(source, R.id.titlebar_divider, "field 'titlebarDivider'");
    // Succeeds when source is the title bar itself, as BaseToolbar passes it, because findViewById
    // also matches the view's own id.
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    BaseToolbar target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebarImageTitle = null;
    target.titlebarImgBack = null;
    target.titlebarTextTitle = null;
    target.titlebarImgRight = null;
    target.titlebarTvRight = null;
    target.titlebarDivider = null;
    target.titlebar = null;
  }
}
