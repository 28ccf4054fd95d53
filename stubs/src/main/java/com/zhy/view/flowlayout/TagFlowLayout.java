// Stand-in for hongyang's TagFlowLayout (com.zhy.view.flowlayout; the library is not served): a
// FlowLayout of tags made by a TagAdapter. A tap on a tag (where the tag itself does not take the
// tap) selects it and unselects the one selected before, or unselects it when it was selected; the
// adapter hears both through onSelected / unSelected.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Iterator;

public class TagFlowLayout extends FlowLayout {
    private TagAdapter adapter;

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagAdapter adapter) {
        this.adapter = adapter;
        adapter.layout = this;
        onChanged();
    }

    public TagAdapter getAdapter() {
        return adapter;
    }

    /** Builds the tags again from the adapter, keeping the selected ones selected. */
    @SuppressWarnings("unchecked")
    public void onChanged() {
        removeAllViews();
        if (adapter == null) return;
        int count = adapter.getCount();
        for (Iterator<Integer> it = adapter.selected.iterator(); it.hasNext(); ) {
            if (it.next() >= count) it.remove();
        }
        int margin = (int) (4 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            View tag = adapter.getView(this, i, adapter.getItem(i));
            FrameLayout box = new FrameLayout(getContext());
            MarginLayoutParams params;
            if (tag.getLayoutParams() instanceof MarginLayoutParams) {
                params = new MarginLayoutParams((MarginLayoutParams) tag.getLayoutParams());
                tag.setLayoutParams(new FrameLayout.LayoutParams(params.width, params.height));
            } else {
                params = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                params.setMargins(margin, margin, margin, margin);
            }
            box.addView(tag);
            final int position = i;
            box.setOnClickListener(v -> tapped(position));
            addView(box, params);
        }
        for (int p : new ArrayList<Integer>(adapter.selected)) adapter.onSelected(p, tagAt(p));
    }

    private View tagAt(int position) {
        return ((FrameLayout) getChildAt(position)).getChildAt(0);
    }

    @SuppressWarnings("unchecked")
    private void tapped(int position) {
        if (adapter.selected.remove(position)) {
            adapter.unSelected(position, tagAt(position));
            return;
        }
        for (int old : new ArrayList<Integer>(adapter.selected)) {
            adapter.selected.remove(old);
            adapter.unSelected(old, tagAt(old));
        }
        adapter.selected.add(position);
        adapter.onSelected(position, tagAt(position));
    }
}
