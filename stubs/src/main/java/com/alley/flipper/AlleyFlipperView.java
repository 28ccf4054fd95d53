// Stand-in for AlleyFlipperView (com.alley.flipper; the library is not served): a ViewFlipper that
// takes its rows from a BaseFlipperAdapter, flips through them on its own, and reports taps with
// the row's position and entry.
package com.alley.flipper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ViewFlipper;

public class AlleyFlipperView extends ViewFlipper {

    public interface OnFlipperViewItemClickListener {
        void onItemClick(int position, Object data);
    }

    private OnFlipperViewItemClickListener itemClickListener;

    public AlleyFlipperView(Context context) {
        super(context);
    }

    public AlleyFlipperView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(final BaseFlipperAdapter<?> adapter) {
        stopFlipping();
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View view = fill(adapter, i);
            if (view == null) continue;
            final int position = i;
            view.setOnClickListener(v -> {
                if (itemClickListener != null) itemClickListener.onItemClick(position, adapter.getItem(position));
            });
            addView(view);
        }
        if (getChildCount() > 1) startFlipping();
    }

    private static <T> View fill(BaseFlipperAdapter<T> adapter, int position) {
        return adapter.getView(position, adapter.getInflaterView(position), adapter.getItem(position));
    }

    public void setOnFlipperViewItemClickListener(OnFlipperViewItemClickListener listener) {
        itemClickListener = listener;
    }
}
