// Stand-in for SmartRefreshLayout 1.x's ClassicsHeader (the library is not served): the text bar
// above the content that tells the pull-down state.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.widget.TextView;

public class ClassicsHeader extends TextView {
    public ClassicsHeader(Context context) {
        super(context);
    }
}
