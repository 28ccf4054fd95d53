// Stand-in for RCRelativeLayout of rclayout (com.gcssloop.widget), which the registry does not
// serve. The app only places it in layouts and sets a click listener on it, so it is a plain
// RelativeLayout.
package com.gcssloop.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class RCRelativeLayout extends RelativeLayout {
    public RCRelativeLayout(Context context) {
        super(context);
    }

    public RCRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
