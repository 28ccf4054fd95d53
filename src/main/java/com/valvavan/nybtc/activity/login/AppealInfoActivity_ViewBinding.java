/*
 * Binds the seven view fields of AppealInfoActivity from their layout ids and sets them back to
 * null in unbind, with the same required-lookup pattern as AppealActivity_ViewBinding.
 */
package com.valvavan.nybtc.activity.login;

import android.view.View;
import android.widget.TextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavan.nybtc.R;

public class AppealInfoActivity_ViewBinding implements Unbinder {
    private AppealInfoActivity target;

    /**
     * Searches from the window's decor view, so the content view must be set before this
     * constructor runs.
     */
    public AppealInfoActivity_ViewBinding(AppealInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Every lookup is required and throws, quoting the field description, if the id is absent
     * under source. The two dividers and vStatusbarh are untyped View lookups.
     */
    public AppealInfoActivity_ViewBinding(AppealInfoActivity target, View source) {
        this.target = target;

        target.toolbarBack = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'toolbarBack'", TextView.class);
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        target.diAccountPhone = Utils.findRequiredView(source, R.id.di_account_phone, "field 'diAccountPhone'");
        target.etAddr = Utils.findRequiredViewAsType(source, R.id.et_addr, "field 'etAddr'", EditText.class);
        target.diQuickCode = Utils.findRequiredView(source, R.id.di_quick_code, "field 'diQuickCode'");
        target.btnCommit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'btnCommit'", Button.class);
        target.vStatusbarh = Utils.findRequiredView(source, R.id.v_statusbarh, "field 'vStatusbarh'");
    }

    @Override
    public void unbind() {
        // Nulling this.target before the fields makes a second unbind throw IllegalStateException.
        AppealInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarBack = null;
        target.etName = null;
        target.diAccountPhone = null;
        target.etAddr = null;
        target.diQuickCode = null;
        target.btnCommit = null;
        target.vStatusbarh = null;
    }
}
