// Stands in for the chat SDK's cn.lorrolor.uiview.XNLongClickLinearLayout: a message body that takes
// long presses (MsgTools.initCopyFunction hangs the copy action on it).
package cn.lorrolor.uiview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class XNLongClickLinearLayout extends LinearLayout {
    public XNLongClickLinearLayout(Context context) {
        super(context);
    }

    public XNLongClickLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
