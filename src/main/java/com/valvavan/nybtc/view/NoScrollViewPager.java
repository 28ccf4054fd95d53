/*
 * Lets a flag block user swipes: while noScroll is true both touch hooks return false without
 * reaching the ViewPager's own handling, so drags never move pages.
 */
package com.valvavan.nybtc.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager whose swiping can be switched off with setNoScroll(true); setCurrentItem still
 * turns pages.
 */
public class NoScrollViewPager extends ViewPager {
    /**
     * False by default, so it acts as a plain ViewPager until setNoScroll(true).
     */
    private boolean noScroll = false;

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !noScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !noScroll && super.onTouchEvent(ev);
    }
}
