/*
 * Adds spacing around items in a two-column staggered grid: a top gap of space on every item and
 * side gaps that depend on whether the span index is even or odd. The first item has no gaps when
 * it contains an llHead view. The layout params cast means this decoration only works with a
 * StaggeredGridLayoutManager; any other manager throws ClassCastException.
 */
package com.valvavan.nybtc.newpage.module.common;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.valvavan.nybtc.R;

/**
 * Desc RecyclerView 间隔
 */

public class RecyclerViewItemDecoration extends RecyclerView.ItemDecoration {
    private int space = 0;
    private int pos;

    public RecyclerViewItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.top = space;

        StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) view
                .getLayoutParams();

        //如果存在头部，即不设置左右的间隔
        if (parent.getChildAdapterPosition(view) == 0 && view.findViewById(R.id.llHead) != null) {
            //第一个item，不设置左右间隔
            outRect.left = 0;
            outRect.right = 0;
            outRect.top = 0;
            return;
        }

        // With space 20, even spans get left 20 and right 10 while odd spans get left 10 and right
        // 20, so the middle gap (10 + 10) matches the outer edges. With an odd value such as 15,
        // integer division gives 7 + 7 = 14 in the middle.
        if (params.getSpanIndex() % 2 == 0) {
            outRect.left = space;
            outRect.right = space / 2;
        } else {
            outRect.left = space / 2;
            outRect.right = space;
        }
    }

}
