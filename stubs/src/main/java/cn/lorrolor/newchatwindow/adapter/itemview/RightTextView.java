// Stands in for the chat SDK's cn.lorrolor.newchatwindow.adapter.itemview.RightTextView: a sent text row.
package cn.lorrolor.newchatwindow.adapter.itemview;

import android.content.Context;
import android.util.AttributeSet;

import com.lorrolor.xnchatui.R;

public class RightTextView extends BaseView {
    public RightTextView(Context context) {
        super(context, R.layout.xn_item_right_text);
    }

    public RightTextView(Context context, AttributeSet attrs) {
        super(context, attrs, R.layout.xn_item_right_text);
    }
}
