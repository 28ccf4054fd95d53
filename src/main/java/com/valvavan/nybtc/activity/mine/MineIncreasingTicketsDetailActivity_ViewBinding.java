/*
 * Looks up sixteen views of MineIncreasingTicketsDetailActivity by id and stores each in the
 * matching field of the activity. It sets all sixteen fields back to null when unbind is called.
 * The constructor must run after the activity's layout is in place, and unbind may run only once
 * per binding.
 */
package com.valvavan.nybtc.activity.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavan.nybtc.R;

/**
 * Fills MineIncreasingTicketsDetailActivity's view fields from its layout and clears them on
 * unbind.
 */
public class MineIncreasingTicketsDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. It is non-null from construction until unbind, which
   * sets it to null to mark the binding as spent.
   */
  private MineIncreasingTicketsDetailActivity target;

  public MineIncreasingTicketsDetailActivity_ViewBinding(MineIncreasingTicketsDetailActivity target) {
    // Searches the whole window's view tree, so the activity's content view must already be set or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public MineIncreasingTicketsDetailActivity_ViewBinding(final MineIncreasingTicketsDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the quoted field if the id is absent from
    // source or the view is not of the given class. A layout change that drops or retypes one of
    // these views therefore fails here at bind time, not later.
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etRegisteredTelephone = Utils.findRequiredViewAsType(source, R.id.et_registered_telephone, "field 'etRegisteredTelephone'", EditText.class);
    target.etRegisteredAddress = Utils.findRequiredViewAsType(source, R.id.et_registered_address, "field 'etRegisteredAddress'", EditText.class);
    target.etAccountOpeningBank = Utils.findRequiredViewAsType(source, R.id.et_account_opening_bank, "field 'etAccountOpeningBank'", EditText.class);
    target.etBankAccount = Utils.findRequiredViewAsType(source, R.id.et_bank_account, "field 'etBankAccount'", EditText.class);
    target.ivDef = Utils.findRequiredViewAsType(source, R.id.iv_def, "field 'ivDef'", TextView.class);
    target.et_bank_key = Utils.findRequiredViewAsType(source, R.id.et_bank_key, "field 'et_bank_key'", EditText.class);
    target.et_city = Utils.findRequiredViewAsType(source, R.id.et_city, "field 'et_city'", EditText.class);
    target.et_contact_person = Utils.findRequiredViewAsType(source, R.id.et_contact_person, "field 'et_contact_person'", EditText.class);
    target.et_phone_number = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'et_phone_number'", EditText.class);
    target.ll_city = Utils.findRequiredViewAsType(source, R.id.ll_city, "field 'll_city'", LinearLayout.class);
    target.ll_bank_key = Utils.findRequiredViewAsType(source, R.id.ll_bank_key, "field 'll_bank_key'", LinearLayout.class);
    target.ll_contact_person = Utils.findRequiredViewAsType(source, R.id.ll_contact_person, "field 'll_contact_person'", LinearLayout.class);
    target.ll_phone_number = Utils.findRequiredViewAsType(source, R.id.ll_phone_number, "field 'll_phone_number'", LinearLayout.class);
    target.mTvRight = Utils.findRequiredViewAsType(source, R.id.titlebar_tv_right, "field 'mTvRight'", TextView.class);
  }

  @Override
  public void unbind() {
    MineIncreasingTicketsDetailActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later unbind call hits the check above.
    this.target = null;

    // After this, all of the activity's view fields are null, and code in the activity that runs
    // after unbind must not dereference them.
    target.etName = null;
    target.etPhone = null;
    target.etRegisteredTelephone = null;
    target.etRegisteredAddress = null;
    target.etAccountOpeningBank = null;
    target.etBankAccount = null;
    target.ivDef = null;
    target.et_bank_key = null;
    target.et_city = null;
    target.et_contact_person = null;
    target.et_phone_number = null;
    target.ll_city = null;
    target.ll_bank_key = null;
    target.ll_contact_person = null;
    target.ll_phone_number = null;
    target.mTvRight = null;
  }
}
