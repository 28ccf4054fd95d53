/*
 * Binds the fragment's LFRecyclerView field to the view with id lfrv under the given root, and
 * clears it on unbind, which may run only once per binding; a missing or wrongly typed view makes
 * the constructor throw.
 */
package com.valvavan.nybtc.activity.mine.giftcard;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavan.nybtc.R;

import me.leefeng.lfrecyclerview.LFRecyclerView;

public class GiftCardTypeFragment_ViewBinding implements Unbinder {
    private GiftCardTypeFragment target;

    public GiftCardTypeFragment_ViewBinding(GiftCardTypeFragment target, View source) {
        this.target = target;

        target.lfrv = Utils.findRequiredViewAsType(source, R.id.lfrv, "field 'lfrv'", LFRecyclerView.class);
    }

    @Override
    public void unbind() {
        GiftCardTypeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lfrv = null;
    }
}
