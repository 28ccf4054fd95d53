/*
 * A RecyclerView that shows or hides a separate empty view depending on how many items its adapter
 * reports. An observer registered on the current adapter re-runs the check on full changes,
 * insertions and removals. setAdapter and setEmptyView run the check right away, but
 * setOtherViewNum does not, so it should be called before those two for the threshold to apply at
 * once.
 */
package com.valvavan.nybtc.newpage.module.common;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;

public class EmptyRecyclerView extends RecyclerView {

    private static final String TAG = "EmptyRecyclerView";

    private View emptyView;
    /**
     * The number of adapter items that are not real content, such as headers; up to this many
     * items still counts as empty.
     */
    private int otherViewNum;

    public EmptyRecyclerView(Context context) {
        super(context);
        otherViewNum = 0;
    }

    public EmptyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        otherViewNum = 0;
    }

    public EmptyRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        otherViewNum = 0;
    }

    /**
     * Only full changes, insertions and removals are overridden, so item-change and move
     * notifications do not re-check emptiness.
     */
    private final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            checkIfEmpty();
        }

        @Override
        public void onItemRangeInserted(int position, int itemCount) {
            checkIfEmpty();
        }

        @Override
        public void onItemRangeRemoved(int position, int itemCount) {
            checkIfEmpty();
        }
    };

    /**
     * Nothing happens until both an empty view and an adapter are set. For example, with
     * otherViewNum 1 and an item count of 1, the empty view becomes VISIBLE and this list GONE; at
     * a count of 2 it is the other way round. Each visibility change is also reported to VdsAgent.
     */
    private void checkIfEmpty() {
        if (emptyView != null && getAdapter() != null) {
            final boolean emptyViewVisible = getAdapter().getItemCount() <= otherViewNum;
            final int emptyVisibility = emptyViewVisible ? VISIBLE : GONE;
            emptyView.setVisibility(emptyVisibility);
            VdsAgent.onSetViewVisibility(emptyView, emptyVisibility);
            final int selfVisibility = emptyViewVisible ? GONE : VISIBLE;
            setVisibility(selfVisibility);
            VdsAgent.onSetViewVisibility(this, selfVisibility);
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // The observer is unregistered from the old adapter before the swap, so that adapter can
        // no longer toggle the views after it has been replaced.
        final Adapter oldAdapter = getAdapter();
        if (oldAdapter != null) {
            oldAdapter.unregisterAdapterDataObserver(observer);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
        }

        checkIfEmpty();
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        checkIfEmpty();
    }

    public void setOtherViewNum(int num) {
        otherViewNum = num;
    }
}
