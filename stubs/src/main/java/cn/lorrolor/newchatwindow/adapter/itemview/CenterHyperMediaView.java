// Stands in for the chat SDK's cn.lorrolor.newchatwindow.adapter.itemview.CenterHyperMediaView: a hypermedia row in the middle.
package cn.lorrolor.newchatwindow.adapter.itemview;

import android.content.Context;
import android.util.AttributeSet;

import com.lorrolor.xnchatui.R;

public class CenterHyperMediaView extends BaseView {
    public CenterHyperMediaView(Context context) {
        super(context, R.layout.xn_item_center_hyper);
    }

    public CenterHyperMediaView(Context context, AttributeSet attrs) {
        super(context, attrs, R.layout.xn_item_center_hyper);
    }
}
