// Stands in for the chat SDK's cn.lorrolor.newchatwindow.adapter.itemview.BaseView: a chat row's
// root view: it inflates the row's layout into itself and keeps the holder bound to it.
package cn.lorrolor.newchatwindow.adapter.itemview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.lorrolor.newchatwindow.adapter.itemholder.BaseHolder;

public class BaseView extends RelativeLayout {
    private BaseHolder baseHolder;

    public BaseView(Context context, int layoutRes) {
        super(context);
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (layoutRes != 0) {
            LayoutInflater.from(context).inflate(layoutRes, this, true);
        }
    }

    /** For a row declared in a layout file. */
    public BaseView(Context context, AttributeSet attrs, int layoutRes) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(layoutRes, this, true);
    }

    public void setBaseHolder(BaseHolder baseHolder) {
        this.baseHolder = baseHolder;
    }

    public BaseHolder getBaseHolder() {
        return baseHolder;
    }
}
