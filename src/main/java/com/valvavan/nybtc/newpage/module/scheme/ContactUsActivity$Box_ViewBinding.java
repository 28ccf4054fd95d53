/*
 * Fills the contact form holder's five edit fields and its commit button from the inflated screen,
 * and clears them again on unbind. The constructor finds each id under source and casts it. The
 * tv-prefixed fields are edit texts, and bCommit is a button. A missing or mismatched view throws
 * at construction. unbind nulls all six fields and drops the target, so it can succeed only once.
 */
package com.valvavan.nybtc.newpage.module.scheme;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavan.nybtc.R;

public class ContactUsActivity$Box_ViewBinding implements Unbinder {
  private ContactUsActivity.Box target;

  @UiThread
  public ContactUsActivity$Box_ViewBinding(ContactUsActivity.Box target, View source) {
    this.target = target;

    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tvCompany, "field 'tvCompany'", AppCompatEditText.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", AppCompatEditText.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", AppCompatEditText.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", AppCompatEditText.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", AppCompatEditText.class);
    target.bCommit = Utils.findRequiredViewAsType(source, R.id.bCommit, "field 'bCommit'", AppCompatButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactUsActivity.Box target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes a repeated unbind fail the check above, so it never runs
    // twice.
    this.target = null;

    target.tvCompany = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tvAddress = null;
    target.tvContent = null;
    target.bCommit = null;
  }
}
