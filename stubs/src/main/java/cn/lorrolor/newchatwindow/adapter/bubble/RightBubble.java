// Stands in for the chat SDK's cn.lorrolor.newchatwindow.adapter.bubble.RightBubble: grows a new
// sent text bubble from a small one to the size its text takes. The text is first set on the
// hidden measuring row (the holder behind the chat window's RightTextView); when that row has been
// laid out, startAnimal runs the growth, and the holder then sets the text on the real row.
package cn.lorrolor.newchatwindow.adapter.bubble;

import android.content.Context;
import android.widget.TextView;

import com.lorrolor.nttools.XNUIUtils;

import cn.lorrolor.newchatwindow.adapter.MsgTools;
import cn.lorrolor.newchatwindow.adapter.itemholder.RightTextHolder;
import cn.lorrolor.utils.entity.NMsg;

public class RightBubble extends Bubble {
    private final Context context;
    private boolean growing;

    public RightBubble(Context context) {
        super(context);
        this.context = context;
    }

    public void setText(MsgTools msgTools, RightTextHolder measureHolder, NMsg msg, int type, TextView target) {
        isRunning = true;
        growing = false;
        view = target;
        hint_content = measureHolder.sdk_tvContent;
        target.setText("");
        target.getLayoutParams().width = XNUIUtils.dp2px(context, 45);
        target.getLayoutParams().height = XNUIUtils.dp2px(context, 42);
        target.requestLayout();
        msgTools.setTextContent(measureHolder, msg, type);
    }

    public void startAnimal() {
        if (view == null || growing) {
            return;
        }
        growing = true;
        startAnimal2();
    }
}
