/*
 * Connects ReleasePostBox's view fields to the inflated layout, and later clears them. The
 * constructor finds each view by id inside the source view and casts it to the field's type,
 * failing if the view is missing or of another type. unbind drops both the target and every field,
 * so the box no longer holds references to the views.
 */
package com.valvavan.nybtc.newpage.module.community.posts.release;

import android.support.design.chip.ChipGroup;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavan.nybtc.R;

public class ReleasePostBox_ViewBinding implements Unbinder {
    private ReleasePostBox target;

    public ReleasePostBox_ViewBinding(ReleasePostBox target, View source) {
        this.target = target;

        // Each lookup passes its field name, so an error for a missing or mistyped view points to
        // that field.
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", RelativeLayout.class);
        target.etTitle = Utils.findRequiredViewAsType(source, R.id.etTitle, "field 'etTitle'", EditText.class);
        target.etContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'etContent'", EditText.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.cgHot = Utils.findRequiredViewAsType(source, R.id.cgHot, "field 'cgHot'", ChipGroup.class);
        target.bRelease = Utils.findRequiredViewAsType(source, R.id.bRelease, "field 'bRelease'", Button.class);
        target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // The target is copied to a local before the shared reference is nulled, so the fields can
        // still be cleared below.
        ReleasePostBox target = this.target;
        // A second unbind throws, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.tvTitle = null;
        target.titlebar = null;
        target.etTitle = null;
        target.etContent = null;
        target.rv = null;
        target.cgHot = null;
        target.bRelease = null;
        target.llRoot = null;
    }
}
