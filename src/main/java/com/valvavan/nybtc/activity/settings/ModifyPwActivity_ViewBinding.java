/*
 * Looks up ModifyPwActivity's two password fields and its submit button by id, stores them in its
 * annotated fields, and sets those fields back to null on unbind.
 */
package com.valvavan.nybtc.activity.settings;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavan.nybtc.R;

public class ModifyPwActivity_ViewBinding implements Unbinder {
  private ModifyPwActivity target;

  public ModifyPwActivity_ViewBinding(ModifyPwActivity target) {
    // With one argument, views are found under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ModifyPwActivity_ViewBinding(ModifyPwActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or has the wrong type, naming the field
    // in the error.
    target.etPw = Utils.findRequiredViewAsType(source, R.id.et_pw, "field 'etPw'", EditText.class);
    target.etPwAgain = Utils.findRequiredViewAsType(source, R.id.et_pw_again, "field 'etPwAgain'", EditText.class);
    target.btnCommit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'btnCommit'", Button.class);
  }

  @Override
  public void unbind() {
    ModifyPwActivity target = this.target;
    // Unbinding works only once; target is nulled next, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPw = null;
    target.etPwAgain = null;
    target.btnCommit = null;
  }
}
