/*
 * Binds a SettingsActivity's profile header, menu rows and text views to its layout with
 * ButterKnife, and releases them again. The constructor looks up each view id under the given root
 * and assigns the view to the matching field on the activity. unbind nulls the same fields, so the
 * activity no longer holds those views after its layout goes away. Each binding object serves one
 * bind and one unbind.
 */
package com.valvavan.nybtc.activity.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavan.nybtc.R;

import org.raphets.roundimageview.RoundImageView;

public class SettingsActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity only between construction and unbind; a null value means the bindings
     * were already released.
     */
    private SettingsActivity target;

    /**
     * Uses the window's decor view as the search root, so a view anywhere in the activity's window
     * can be found.
     */
    public SettingsActivity_ViewBinding(SettingsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SettingsActivity_ViewBinding(SettingsActivity target, View source) {
        this.target = target;

        // Each lookup throws when the id is absent or the view is not of the requested class; the
        // quoted field name is used only in that error message.
        target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", RoundImageView.class);
        target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
        target.tvUserid = Utils.findRequiredViewAsType(source, R.id.tv_userid, "field 'tvUserid'", TextView.class);
        target.llUserinfo = Utils.findRequiredViewAsType(source, R.id.ll_userinfo, "field 'llUserinfo'", LinearLayout.class);
        target.llAddress = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'llAddress'", LinearLayout.class);
        target.llAptitudeForIncreasingTickets = Utils.findRequiredViewAsType(source, R.id.ll_aptitude_for_increasing_tickets, "field 'llAptitudeForIncreasingTickets'", LinearLayout.class);
        target.llRealNameAuthentication = Utils.findRequiredViewAsType(source, R.id.ll_real_name_authentication, "field 'llRealNameAuthentication'", LinearLayout.class);
        target.llAccountSecurity = Utils.findRequiredViewAsType(source, R.id.ll_account_security, "field 'llAccountSecurity'", LinearLayout.class);
        target.llSystemSetup = Utils.findRequiredViewAsType(source, R.id.ll_system_setup, "field 'llSystemSetup'", LinearLayout.class);
        target.tvOut = Utils.findRequiredViewAsType(source, R.id.tv_out, "field 'tvOut'", TextView.class);
        target.llLoginDevice = Utils.findRequiredViewAsType(source, R.id.ll_login_device, "field 'llLoginDevice'", LinearLayout.class);
        target.tvRealNameAuthen = Utils.findRequiredViewAsType(source, R.id.tv_real_name_authen, "field 'tvRealNameAuthen'", TextView.class);
    }

    @Override
    public void unbind() {
        SettingsActivity target = this.target;
        // A second call throws here instead of quietly clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivHead = null;
        target.tvNickname = null;
        target.tvUserid = null;
        target.llUserinfo = null;
        target.llAddress = null;
        target.llAptitudeForIncreasingTickets = null;
        target.llRealNameAuthentication = null;
        target.llAccountSecurity = null;
        target.llSystemSetup = null;
        target.tvOut = null;
        target.llLoginDevice = null;
        target.tvRealNameAuthen = null;
    }
}
