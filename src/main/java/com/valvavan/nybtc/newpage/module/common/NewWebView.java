/*
 * A WebView that sorts each scroll change into reaching the bottom, being at the top, or anything
 * else, and calls the matching listener method. The bottom test runs first, so a page whose scaled
 * content fits the view height exactly at scroll 0 reports the end, not the top. With no listener
 * set, scrolling only does the default work.
 */
package com.valvavan.nybtc.newpage.module.common;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * @Description: 带上下滑动监听的WebView
 */
public class NewWebView extends WebView {
    private OnScrollChangeListener mOnScrollChangeListener;

    public NewWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (null == mOnScrollChangeListener) {
            return;
        }

        // Content height is multiplied by the scale to get view pixels and compared with the
        // visible bottom edge. For example, 1000 × 2.0 = 2000 against a height of 800 plus a
        // scrollY of 1200 gives a difference of 0, which is under 1 and so counts as the page end.
        if (Math.abs(getContentHeight() * getScale() - (getHeight() + getScrollY())) < 1) {
            mOnScrollChangeListener.onPageEnd(l, t, oldl, oldt);
        } else if (getScrollY() == 0) {
            mOnScrollChangeListener.onPageTop(l, t, oldl, oldt);
        } else {
            mOnScrollChangeListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    public void setOnScrollChangeListener(OnScrollChangeListener listener) {
        mOnScrollChangeListener = listener;
    }

    public interface OnScrollChangeListener {
        void onPageEnd(int l, int t, int oldl, int oldt);

        void onPageTop(int l, int t, int oldl, int oldt);

        void onScrollChanged(int l, int t, int oldl, int oldt);
    }
}
