// Stands in for the chat SDK's cn.lorrolor.newchatwindow.adapter.itemview.RightCustomView: the body
// of a sent custom message, drawn from the layout the host gave for it.
package cn.lorrolor.newchatwindow.adapter.itemview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public class RightCustomView extends BaseView {
    public RightCustomView(Context context) {
        super(context, 0);
    }

    public View initLayout(int layoutRes) {
        LayoutInflater.from(getContext()).inflate(layoutRes, this, true);
        return this;
    }
}
