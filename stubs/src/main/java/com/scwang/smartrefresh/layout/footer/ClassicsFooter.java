// Stand-in for SmartRefreshLayout 1.x's ClassicsFooter (the library is not served): the text bar
// below the content that tells the load-more state.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.widget.TextView;

public class ClassicsFooter extends TextView {
    public ClassicsFooter(Context context) {
        super(context);
    }
}
