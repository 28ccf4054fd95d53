// Stands in for the chat SDK's cn.lorrolor.newchatwindow.adapter.itemview.LeftHyperMediaView: a received hypermedia row.
package cn.lorrolor.newchatwindow.adapter.itemview;

import android.content.Context;
import android.util.AttributeSet;

import com.lorrolor.xnchatui.R;

public class LeftHyperMediaView extends BaseView {
    public LeftHyperMediaView(Context context) {
        super(context, R.layout.xn_item_left_hyper);
    }

    public LeftHyperMediaView(Context context, AttributeSet attrs) {
        super(context, attrs, R.layout.xn_item_left_hyper);
    }
}
