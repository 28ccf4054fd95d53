/*
 * Connects RankingListBox's two tab labels and two lists to the inflated layout by id, failing on
 * a missing or mistyped view. unbind clears those four fields and the target.
 */
package com.valvavan.nybtc.newpage.module.community.ranking.list;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavan.nybtc.R;

import me.leefeng.lfrecyclerview.LFRecyclerView;

public class RankingListBox_ViewBinding implements Unbinder {
    private RankingListBox target;

    public RankingListBox_ViewBinding(RankingListBox target, View source) {
        this.target = target;

        target.tvWorks = Utils.findRequiredViewAsType(source, R.id.tvWorks, "field 'tvWorks'", AppCompatTextView.class);
        target.rvWorks = Utils.findRequiredViewAsType(source, R.id.rvWorks, "field 'rvWorks'", LFRecyclerView.class);
        target.tvFollow = Utils.findRequiredViewAsType(source, R.id.tvFollow, "field 'tvFollow'", AppCompatTextView.class);
        target.rvFollows = Utils.findRequiredViewAsType(source, R.id.rvFollows, "field 'rvFollows'", LFRecyclerView.class);
    }

    @Override
    public void unbind() {
        RankingListBox target = this.target;
        // The target is cleared before the fields, so this check turns a repeated unbind into an
        // exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvWorks = null;
        target.rvWorks = null;
        target.tvFollow = null;
        target.rvFollows = null;
    }
}
