/*
 * Detects the soft keyboard opening and closing by watching changes in the window's visible
 * height. The constructor registers a global layout listener on the decor view. The first callback
 * only records a starting height; after that, a drop or rise of more than 200 px is reported
 * through keyBoardShow or keyBoardHide and becomes the new stored height. setListener is the entry
 * point because the setter is private. Each call adds another layout listener, and none is ever
 * removed.
 */
package com.valvavan.nybtc.newpage.module.common;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

/**
 * Desc 软键盘工具类
 */

public class SoftKeyBoardListener {

    private OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener;

    //Activity最外层的Layout视图
    private View rootView;

    //上次的高度
    int rootViewVisibleHeight;

    public SoftKeyBoardListener(Activity activity) {

        //获取activity的根视图
        rootView = activity.getWindow().getDecorView();

        //监听视图树中全局布局发生改变或视图树中的某个视图的可视状态发生改变
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(
                () -> {
                        Rect rect = new Rect();
                        //获取当前界面可视部分
                        rootView.getWindowVisibleDisplayFrame(rect);
                        //获取可视部分的高度
                        int heightDiff = rect.height();
                    // Prints every measured visible height to standard output on each layout pass.
                    System.out.println("" + heightDiff);
                        //首次回调，记录初始可见高度
                        if (rootViewVisibleHeight == 0) {
                            rootViewVisibleHeight = heightDiff;
                            return;
                        }

                        //视图可见高度没有变化，return
                        if (rootViewVisibleHeight == heightDiff) {
                            return;
                        }

                        //视图可见高度变小=键盘显示
                        if (rootViewVisibleHeight - heightDiff > 200) {
                            if (onSoftKeyBoardChangeListener != null) {
                                onSoftKeyBoardChangeListener.keyBoardShow(rootViewVisibleHeight - heightDiff);
                            }
                            rootViewVisibleHeight = heightDiff;
                            return;
                        }
                        //视图可见高度变大=键盘隐藏
                        if (heightDiff - rootViewVisibleHeight > 200) {
                            if (onSoftKeyBoardChangeListener != null) {
                                onSoftKeyBoardChangeListener.keyBoardHide(heightDiff - rootViewVisibleHeight);
                            }
                            rootViewVisibleHeight = heightDiff;
                        }
                }
        );
    }

    private void setOnSoftKeyBoardChangeListener(OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener) {
        this.onSoftKeyBoardChangeListener = onSoftKeyBoardChangeListener;
    }

    /**
     * Creates a new instance for the activity and sets the listener on it. Calling this twice for
     * one activity registers two layout listeners, which both report changes.
     */
    public static void setListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
        new SoftKeyBoardListener(activity).setOnSoftKeyBoardChangeListener(listener);
    }

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }
}
