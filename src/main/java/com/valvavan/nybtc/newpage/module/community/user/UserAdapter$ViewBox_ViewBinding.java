/*
 * Binds the ten view fields of a UserAdapter.ViewBox to views found by id under a source view, and
 * clears them again. The constructor looks up each id and casts it to the field's declared type,
 * so a missing view or a wrong type fails at bind time rather than later at first use. unbind is
 * meant to be called once: it nulls every field it set and drops the target, so a second call
 * throws.
 */
package com.valvavan.nybtc.newpage.module.community.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavan.nybtc.R;

public class UserAdapter$ViewBox_ViewBinding implements Unbinder {
    /**
     * Holds the bound view box until unbind; null afterwards marks the bindings as already
     * cleared.
     */
    private UserAdapter.ViewBox target;

    @UiThread
    public UserAdapter$ViewBox_ViewBinding(UserAdapter.ViewBox target, View source) {
        this.target = target;

        // Each lookup names its field in the message string so a failure reports which field had
        // no matching view.
        target.cb = Utils.findRequiredViewAsType(source, R.id.cb, "field 'cb'", AppCompatCheckBox.class);
        target.tvRanking = Utils.findRequiredViewAsType(source, R.id.tvRanking, "field 'tvRanking'", AppCompatTextView.class);
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", AppCompatImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", AppCompatTextView.class);
        target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tvLabel, "field 'tvLabel'", AppCompatTextView.class);
        target.tvWorksNum = Utils.findRequiredViewAsType(source, R.id.tvWorksNum, "field 'tvWorksNum'", AppCompatTextView.class);
        target.tvFollowNum = Utils.findRequiredViewAsType(source, R.id.tvFollowNum, "field 'tvFollowNum'", AppCompatTextView.class);
        // ivChange is bound as a plain CheckBox to match its field type, while cb uses
        // AppCompatCheckBox.
        target.ivChange = Utils.findRequiredViewAsType(source, R.id.ivChange, "field 'ivChange'", CheckBox.class);
        target.tvFollow = Utils.findRequiredViewAsType(source, R.id.tvFollow, "field 'tvFollow'", AppCompatTextView.class);
        target.clContent = Utils.findRequiredViewAsType(source, R.id.clContent, "field 'clContent'", ConstraintLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The field is copied to a local before being nulled so the view fields can still be
        // cleared through that local.
        UserAdapter.ViewBox target = this.target;
        // A second call finds target null and throws, which makes unbind single-use.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cb = null;
        target.tvRanking = null;
        target.ivAvatar = null;
        target.tvName = null;
        target.tvLabel = null;
        target.tvWorksNum = null;
        target.tvFollowNum = null;
        target.ivChange = null;
        target.tvFollow = null;
        target.clContent = null;
    }
}
