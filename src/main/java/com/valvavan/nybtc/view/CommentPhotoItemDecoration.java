/*
 * Gives every RecyclerView item a bottom gap of height and a left gap of width, except items that
 * start a grid row, which get no left gap.
 */
package com.valvavan.nybtc.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 用途：评论图片自定义间隔
 */
public class CommentPhotoItemDecoration extends RecyclerView.ItemDecoration {
    private int width;
    private int space;
    private int height;
    private int gridCount = 1;

    public CommentPhotoItemDecoration(int widthDp, int heightD, int gridCount) {
        this.width = widthDp;
        this.height = heightD;
        this.gridCount = gridCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = width;
        outRect.bottom = height;
        // Positions 0, gridCount, 2*gridCount… start a row. With gridCount 3, positions 0 and 3
        // get left 0, and positions 1 and 2 keep width. gridCount must not be 0, or the modulo
        // throws.
        if (parent.getChildLayoutPosition(view) % gridCount == 0) {
            outRect.left = 0;
        }
    }
}
