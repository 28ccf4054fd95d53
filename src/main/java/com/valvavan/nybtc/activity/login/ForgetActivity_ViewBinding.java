/*
 * Binds the ForgetActivity view fields to views in a layout by resource id, and clears them again
 * through unbind. Each binding is looked up with a description naming the target field, so the
 * error names which field could not be bound. The instance holds the activity until unbind runs,
 * and unbind may be called only once.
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

public class ForgetActivity_ViewBinding implements Unbinder {
    private ForgetActivity target;

    public ForgetActivity_ViewBinding(ForgetActivity target) {
        // Binds against the window's decor view, so views are looked up across the whole window
        // content.
        this(target, target.getWindow().getDecorView());
    }

    public ForgetActivity_ViewBinding(ForgetActivity target, View source) {
        // The target is kept so that unbind can later null the same activity's fields.
        this.target = target;

        // findRequiredViewAsType fails when the id is missing from the source or the view is not
        // of the given class; the quoted field name identifies the binding in that error.
        target.toolbarBack = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'toolbarBack'", TextView.class);
        target.ivAccountPhone = Utils.findRequiredViewAsType(source, R.id.iv_account_phone, "field 'ivAccountPhone'", ImageView.class);
        target.etAccountPhone = Utils.findRequiredViewAsType(source, R.id.et_account_phone, "field 'etAccountPhone'", EditText.class);
        target.tvVertify = Utils.findRequiredViewAsType(source, R.id.tv_vertify, "field 'tvVertify'", TextView.class);
        // The divider and spacer fields are typed as View, so they are bound with findRequiredView
        // and need no class check.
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
        target.tvAppeal = Utils.findRequiredViewAsType(source, R.id.tv_appeal, "field 'tvAppeal'", TextView.class);
        target.vStatusbarh = Utils.findRequiredView(source, R.id.v_statusbarh, "field 'vStatusbarh'");
    }

    @Override
    public void unbind() {
        ForgetActivity target = this.target;
        // A second unbind finds target already null and throws, so callers must unbind exactly
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are nulled, which makes the instance spent
        // even while clearing is still in progress.
        this.target = null;

        target.toolbarBack = null;
        target.ivAccountPhone = null;
        target.etAccountPhone = null;
        target.tvVertify = null;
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
        target.tvAppeal = null;
        target.vStatusbarh = null;
    }
}
