// Stands in for the chat SDK's cn.lorrolor.uiview.recyclerview.XNPullRecyclerView: the chat list.
package cn.lorrolor.uiview.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class XNPullRecyclerView extends RecyclerView {
    public XNPullRecyclerView(Context context) {
        super(context);
    }

    public XNPullRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
