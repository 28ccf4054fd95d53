/*
 * Binds the login screen's views into LoginActivity's fields by resource id, and releases them
 * again. The constructor looks up each view under a root view, which by default is the window's
 * decor view. It writes each view straight into the activity's package-visible fields, and
 * unbind() writes null back into the same fields. Every lookup is required, so the layout holding
 * all these ids must already be inflated when the binding is built. Each binding object can be
 * unbound only once.
 */
package com.valvavan.nybtc.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavan.nybtc.R;

public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind(), which sets it to null; a null value marks the binding as already
     * cleared.
     */
    private LoginActivity target;

    /**
     * Searches from the whole window's decor view, so the activity's content view must already be
     * set before this constructor runs.
     */
    public LoginActivity_ViewBinding(LoginActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup is required: ButterKnife's Utils throws if the id is not under source. The
     * AsType variant also checks the view's class. The quoted string names the field in that error
     * message. Lookups run in the order written, so the first missing id stops the binding and the
     * fields after it stay unassigned.
     */
    public LoginActivity_ViewBinding(LoginActivity target, View source) {
        this.target = target;

        target.toolbarBack = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'toolbarBack'", TextView.class);
        target.tvAccountTitle = Utils.findRequiredViewAsType(source, R.id.tv_account_title, "field 'tvAccountTitle'", TextView.class);
        target.tvQuickTitle = Utils.findRequiredViewAsType(source, R.id.tv_quick_title, "field 'tvQuickTitle'", TextView.class);
        target.ivAccountPhone = Utils.findRequiredViewAsType(source, R.id.iv_account_phone, "field 'ivAccountPhone'", ImageView.class);
        target.etAccountPhone = Utils.findRequiredViewAsType(source, R.id.et_account_phone, "field 'etAccountPhone'", EditText.class);
        target.ivAccountPw = Utils.findRequiredViewAsType(source, R.id.iv_account_pw, "field 'ivAccountPw'", ImageView.class);
        target.etAccountPw = Utils.findRequiredViewAsType(source, R.id.et_account_pw, "field 'etAccountPw'", EditText.class);
        target.cbAccountShow = Utils.findRequiredViewAsType(source, R.id.cb_account_show, "field 'cbAccountShow'", CheckBox.class);
        target.llAccountPw = Utils.findRequiredViewAsType(source, R.id.ll_account_pw, "field 'llAccountPw'", LinearLayout.class);
        target.llLoginAccount = Utils.findRequiredViewAsType(source, R.id.ll_login_account, "field 'llLoginAccount'", LinearLayout.class);
        target.ivQuickPhone = Utils.findRequiredViewAsType(source, R.id.iv_quick_phone, "field 'ivQuickPhone'", ImageView.class);
        target.etQuickPhone = Utils.findRequiredViewAsType(source, R.id.et_quick_phone, "field 'etQuickPhone'", EditText.class);
        target.tvVertify = Utils.findRequiredViewAsType(source, R.id.tv_vertify, "field 'tvVertify'", TextView.class);
        target.ivQuickCode = Utils.findRequiredViewAsType(source, R.id.iv_quick_code, "field 'ivQuickCode'", ImageView.class);
        target.etQuickCode = Utils.findRequiredViewAsType(source, R.id.et_quick_code, "field 'etQuickCode'", EditText.class);
        target.llQuickCode = Utils.findRequiredViewAsType(source, R.id.ll_quick_code, "field 'llQuickCode'", LinearLayout.class);
        target.llLoginQuick = Utils.findRequiredViewAsType(source, R.id.ll_login_quick, "field 'llLoginQuick'", LinearLayout.class);
        target.btnCommit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'btnCommit'", Button.class);
        target.tvRegister = Utils.findRequiredViewAsType(source, R.id.tv_register, "field 'tvRegister'", TextView.class);
        target.tvForget = Utils.findRequiredViewAsType(source, R.id.tv_forget, "field 'tvForget'", TextView.class);
        target.tvAgree = Utils.findRequiredViewAsType(source, R.id.tv_agree, "field 'tvAgree'", TextView.class);
        // These ids are bound without a class check, so any View subclass in the layout is
        // accepted for them.
        target.diAccountPhone = Utils.findRequiredView(source, R.id.di_account_phone, "field 'diAccountPhone'");
        target.diAccountPw = Utils.findRequiredView(source, R.id.di_account_pw, "field 'diAccountPw'");
        target.diQuickPhone = Utils.findRequiredView(source, R.id.di_quick_phone, "field 'diQuickPhone'");
        target.diQuickCode = Utils.findRequiredView(source, R.id.di_quick_code, "field 'diQuickCode'");
        target.vStatusbarh = Utils.findRequiredView(source, R.id.v_statusbarh, "field 'vStatusbarh'");
        target.ivAccountVerification = Utils.findRequiredViewAsType(source, R.id.iv_account_verification, "field 'ivAccountVerification'", ImageView.class);
        target.etAccountVerification = Utils.findRequiredViewAsType(source, R.id.et_account_verification, "field 'etAccountVerification'", EditText.class);
        target.ivVerification = Utils.findRequiredViewAsType(source, R.id.iv_verification, "field 'ivVerification'", ImageView.class);
        target.llAccountVerification = Utils.findRequiredViewAsType(source, R.id.ll_account_verification, "field 'llAccountVerification'", LinearLayout.class);
        target.diVerificationPw = Utils.findRequiredView(source, R.id.di_verification_pw, "field 'diVerificationPw'");
    }

    @Override
    public void unbind() {
        // The target is copied to a local and this.target is cleared before the fields are nulled.
        // A second unbind() call therefore hits the null check and throws, instead of running
        // again.
        LoginActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field lets the activity drop its references to the view hierarchy.
        // Activity code that reads these fields after unbind() sees null.
        target.toolbarBack = null;
        target.tvAccountTitle = null;
        target.tvQuickTitle = null;
        target.ivAccountPhone = null;
        target.etAccountPhone = null;
        target.ivAccountPw = null;
        target.etAccountPw = null;
        target.cbAccountShow = null;
        target.llAccountPw = null;
        target.llLoginAccount = null;
        target.ivQuickPhone = null;
        target.etQuickPhone = null;
        target.tvVertify = null;
        target.ivQuickCode = null;
        target.etQuickCode = null;
        target.llQuickCode = null;
        target.llLoginQuick = null;
        target.btnCommit = null;
        target.tvRegister = null;
        target.tvForget = null;
        target.tvAgree = null;
        target.diAccountPhone = null;
        target.diAccountPw = null;
        target.diQuickPhone = null;
        target.diQuickCode = null;
        target.vStatusbarh = null;
        target.ivAccountVerification = null;
        target.etAccountVerification = null;
        target.ivVerification = null;
        target.llAccountVerification = null;
        target.diVerificationPw = null;
    }
}
