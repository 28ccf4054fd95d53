/*
 * ButterKnife binder for AppealActivity. The constructor looks up each layout id under a source
 * view and writes the result straight into the activity's package-private view fields, and unbind
 * sets them back to null. It must run before AppealActivity touches any view field, and unbind may
 * be called only once.
 */
package com.valvavan.nybtc.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavan.nybtc.R;

public class AppealActivity_ViewBinding implements Unbinder {
    private AppealActivity target;

    /**
     * Uses the window's decor view as the search root, so the activity's content view must already
     * be set or the required lookups fail.
     */
    public AppealActivity_ViewBinding(AppealActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Every lookup is required: if an id is absent from source or has the wrong class, Utils
     * throws an exception whose message quotes the given field description. diAccountPhone,
     * diQuickCode, vStatusbarh and yuanAccountPhone are plain View lookups with no type check.
     */
    public AppealActivity_ViewBinding(AppealActivity target, View source) {
        this.target = target;

        target.toolbarBack = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'toolbarBack'", TextView.class);
        target.ivAccountPhone = Utils.findRequiredViewAsType(source, R.id.iv_account_phone, "field 'ivAccountPhone'", ImageView.class);
        target.etAccountPhone = Utils.findRequiredViewAsType(source, R.id.et_account_phone, "field 'etAccountPhone'", EditText.class);
        target.tvVertify = Utils.findRequiredViewAsType(source, R.id.tv_vertify, "field 'tvVertify'", TextView.class);
        target.diAccountPhone = Utils.findRequiredView(source, R.id.di_account_phone, "field 'diAccountPhone'");
        target.ivQuickCode = Utils.findRequiredViewAsType(source, R.id.iv_quick_code, "field 'ivQuickCode'", ImageView.class);
        target.etQuickCode = Utils.findRequiredViewAsType(source, R.id.et_quick_code, "field 'etQuickCode'", EditText.class);
        target.llQuickCode = Utils.findRequiredViewAsType(source, R.id.ll_quick_code, "field 'llQuickCode'", LinearLayout.class);
        target.diQuickCode = Utils.findRequiredView(source, R.id.di_quick_code, "field 'diQuickCode'");
        target.btnCommit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'btnCommit'", Button.class);
        target.vStatusbarh = Utils.findRequiredView(source, R.id.v_statusbarh, "field 'vStatusbarh'");
        target.ivAccountPhoneYuan = Utils.findRequiredViewAsType(source, R.id.iv_account_phone_yuan, "field 'ivAccountPhoneYuan'", ImageView.class);
        target.etAccountPhoneYuan = Utils.findRequiredViewAsType(source, R.id.et_account_phone_yuan, "field 'etAccountPhoneYuan'", EditText.class);
        target.yuanAccountPhone = Utils.findRequiredView(source, R.id.yuan_account_phone, "field 'yuanAccountPhone'");
    }

    @Override
    public void unbind() {
        // Clearing this.target first makes a second unbind throw IllegalStateException. After
        // unbind every view field on the activity is null, so any listener that later touches one
        // would hit a NullPointerException.
        AppealActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
        target.btnCommit = null;
        target.vStatusbarh = null;
        target.ivAccountPhoneYuan = null;
        target.etAccountPhoneYuan = null;
        target.yuanAccountPhone = null;
    }
}
