// Stand-in for SlidingTabLayout of FlycoTabLayout (com.flyco.tablayout): the served version takes
// only an androidx ViewPager. The app only hands it a support ViewPager, so it is the tab row of
// the PagerSlidingTabStrip stand-in: one tab per page, titled by the adapter's page titles, a tap
// selects the page, the selected tab is marked.
package com.flyco.tablayout;

import android.content.Context;
import android.util.AttributeSet;

import com.gxz.PagerSlidingTabStrip;

public class SlidingTabLayout extends PagerSlidingTabStrip {
    public SlidingTabLayout(Context context) {
        super(context);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
