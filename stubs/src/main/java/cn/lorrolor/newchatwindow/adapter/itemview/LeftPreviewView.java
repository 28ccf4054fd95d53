// Stands in for the chat SDK's cn.lorrolor.newchatwindow.adapter.itemview.LeftPreviewView: the typing preview shown while a hypermedia row loads.
package cn.lorrolor.newchatwindow.adapter.itemview;

import android.content.Context;
import android.util.AttributeSet;

import com.lorrolor.xnchatui.R;

public class LeftPreviewView extends BaseView {
    public LeftPreviewView(Context context) {
        super(context, R.layout.xn_item_preview);
    }

    public LeftPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs, R.layout.xn_item_preview);
    }
}
