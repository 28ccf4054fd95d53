// Stands in for the chat SDK's cn.lorrolor.newchatwindow.adapter.itemview.LeftTextView: a received text row.
package cn.lorrolor.newchatwindow.adapter.itemview;

import android.content.Context;
import android.util.AttributeSet;

import com.lorrolor.xnchatui.R;

public class LeftTextView extends BaseView {
    public LeftTextView(Context context) {
        super(context, R.layout.xn_item_left_text);
    }

    public LeftTextView(Context context, AttributeSet attrs) {
        super(context, attrs, R.layout.xn_item_left_text);
    }
}
