/*
 * Connects FollowHeadBox's fifteen view fields (five for each of three slots) to the inflated
 * header layout, and clears them again. The constructor finds each view by id in the source view
 * and casts it to the field's type, failing on a missing or mismatched view. unbind nulls every
 * field and the target reference.
 */
package com.valvavan.nybtc.newpage.module.community.ranking.list;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavan.nybtc.R;

public class FollowHeadBox_ViewBinding implements Unbinder {
    private FollowHeadBox target;

    public FollowHeadBox_ViewBinding(FollowHeadBox target, View source) {
        this.target = target;

        // The slot-2 views are looked up first, then slot 1, then slot 3. This follows the order
        // in which the fields are declared and does not change the result.
        target.ivAvatar2 = Utils.findRequiredViewAsType(source, R.id.ivAvatar2, "field 'ivAvatar2'", AppCompatImageView.class);
        target.tvName2 = Utils.findRequiredViewAsType(source, R.id.tvName2, "field 'tvName2'", AppCompatTextView.class);
        target.tvFollowNum2 = Utils.findRequiredViewAsType(source, R.id.tvFollowNum2, "field 'tvFollowNum2'", AppCompatTextView.class);
        target.tvFollow2 = Utils.findRequiredViewAsType(source, R.id.tvFollow2, "field 'tvFollow2'", AppCompatTextView.class);
        target.ll2 = Utils.findRequiredViewAsType(source, R.id.ll2, "field 'll2'", LinearLayout.class);
        target.ivAvatar1 = Utils.findRequiredViewAsType(source, R.id.ivAvatar1, "field 'ivAvatar1'", AppCompatImageView.class);
        target.tvName1 = Utils.findRequiredViewAsType(source, R.id.tvName1, "field 'tvName1'", AppCompatTextView.class);
        target.tvFollowNum1 = Utils.findRequiredViewAsType(source, R.id.tvFollowNum1, "field 'tvFollowNum1'", AppCompatTextView.class);
        target.tvFollow1 = Utils.findRequiredViewAsType(source, R.id.tvFollow1, "field 'tvFollow1'", AppCompatTextView.class);
        target.ll1 = Utils.findRequiredViewAsType(source, R.id.ll1, "field 'll1'", LinearLayout.class);
        target.ivAvatar3 = Utils.findRequiredViewAsType(source, R.id.ivAvatar3, "field 'ivAvatar3'", AppCompatImageView.class);
        target.tvName3 = Utils.findRequiredViewAsType(source, R.id.tvName3, "field 'tvName3'", AppCompatTextView.class);
        target.tvFollowNum3 = Utils.findRequiredViewAsType(source, R.id.tvFollowNum3, "field 'tvFollowNum3'", AppCompatTextView.class);
        target.tvFollow3 = Utils.findRequiredViewAsType(source, R.id.tvFollow3, "field 'tvFollow3'", AppCompatTextView.class);
        target.ll3 = Utils.findRequiredViewAsType(source, R.id.ll3, "field 'll3'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // The local copy keeps the box reachable while the shared reference is cleared first.
        FollowHeadBox target = this.target;
        // Calling unbind twice throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each field is nulled, so the box stops referencing the header views. Code in the box
        // that reads them afterwards sees null.
        target.ivAvatar2 = null;
        target.tvName2 = null;
        target.tvFollowNum2 = null;
        target.tvFollow2 = null;
        target.ll2 = null;
        target.ivAvatar1 = null;
        target.tvName1 = null;
        target.tvFollowNum1 = null;
        target.tvFollow1 = null;
        target.ll1 = null;
        target.ivAvatar3 = null;
        target.tvName3 = null;
        target.tvFollowNum3 = null;
        target.tvFollow3 = null;
        target.ll3 = null;
    }
}
