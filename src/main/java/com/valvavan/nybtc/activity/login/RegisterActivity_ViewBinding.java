/*
 * Binds the registration screen's views into RegisterActivity's fields by resource id, and clears
 * them on unbind. The one-argument constructor searches from the window's decor view, so the
 * layout must be inflated first. Each lookup is required and throws when an id is missing or has
 * the wrong class. unbind() nulls the same fields and can be called only once per binding object.
 */
package com.valvavan.nybtc.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavan.nybtc.R;

public class RegisterActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind(); null afterwards means the bindings are cleared.
     */
    private RegisterActivity target;

    /**
     * Uses the window's decor view as the search root, so setContentView must already have run.
     */
    public RegisterActivity_ViewBinding(RegisterActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Lookups run in the order written, and the first missing id throws, leaving the fields after
     * it unset. The quoted strings name the field in ButterKnife's error message.
     */
    public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
        this.target = target;

        target.toolbarBack = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'toolbarBack'", TextView.class);
        target.ivAccountPhone = Utils.findRequiredViewAsType(source, R.id.iv_account_phone, "field 'ivAccountPhone'", ImageView.class);
        target.etAccountPhone = Utils.findRequiredViewAsType(source, R.id.et_account_phone, "field 'etAccountPhone'", EditText.class);
        // The divider and the status-bar spacer are bound as plain View without a class check.
        target.diAccountPhone = Utils.findRequiredView(source, R.id.di_account_phone, "field 'diAccountPhone'");
        target.ivQuickCode = Utils.findRequiredViewAsType(source, R.id.iv_quick_code, "field 'ivQuickCode'", ImageView.class);
        target.etQuickCode = Utils.findRequiredViewAsType(source, R.id.et_quick_code, "field 'etQuickCode'", EditText.class);
        target.llQuickCode = Utils.findRequiredViewAsType(source, R.id.ll_quick_code, "field 'llQuickCode'", LinearLayout.class);
        target.diQuickCode = Utils.findRequiredView(source, R.id.di_quick_code, "field 'diQuickCode'");
        target.ivAccountPw = Utils.findRequiredViewAsType(source, R.id.iv_account_pw, "field 'ivAccountPw'", ImageView.class);
        target.etAccountPw = Utils.findRequiredViewAsType(source, R.id.et_account_pw, "field 'etAccountPw'", EditText.class);
        target.cbAccountShow = Utils.findRequiredViewAsType(source, R.id.cb_account_show, "field 'cbAccountShow'", CheckBox.class);
        target.llAccountPw = Utils.findRequiredViewAsType(source, R.id.ll_account_pw, "field 'llAccountPw'", LinearLayout.class);
        target.diAccountPw = Utils.findRequiredView(source, R.id.di_account_pw, "field 'diAccountPw'");
        target.btnCommit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'btnCommit'", Button.class);
        target.tvRegister = Utils.findRequiredViewAsType(source, R.id.tv_register, "field 'tvRegister'", TextView.class);
        target.tvForget = Utils.findRequiredViewAsType(source, R.id.tv_forget, "field 'tvForget'", TextView.class);
        target.tvAgree = Utils.findRequiredViewAsType(source, R.id.tv_agree, "field 'tvAgree'", TextView.class);
        target.tvVertify = Utils.findRequiredViewAsType(source, R.id.tv_vertify, "field 'tvVertify'", TextView.class);
        target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", RelativeLayout.class);
        target.vStatusbarh = Utils.findRequiredView(source, R.id.v_statusbarh, "field 'vStatusbarh'");
    }

    @Override
    public void unbind() {
        // this.target is cleared before the fields are nulled, so a repeated unbind() throws at
        // the null check.
        RegisterActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this point every bound field of the activity is null, so code that touches these
        // views later sees null.
        target.toolbarBack = null;
        target.ivAccountPhone = null;
        target.etAccountPhone = null;
        target.diAccountPhone = null;
        target.ivQuickCode = null;
        target.etQuickCode = null;
        target.llQuickCode = null;
        target.diQuickCode = null;
        target.ivAccountPw = null;
        target.etAccountPw = null;
        target.cbAccountShow = null;
        target.llAccountPw = null;
        target.diAccountPw = null;
        target.btnCommit = null;
        target.tvRegister = null;
        target.tvForget = null;
        target.tvAgree = null;
        target.tvVertify = null;
        target.rootView = null;
        target.vStatusbarh = null;
    }
}
