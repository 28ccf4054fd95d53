/*
 * Binds one self-sent text message to a chat row, showing it either through a RightBubble step or
 * directly through MsgTools. A new message is routed through the bubble only after the list has
 * finished initialising. When the bubble's step ends, onNext fills in the real text and posts 1002
 * to the chat adapter observer. setRightBubble supplies the bubble view and, for the last message,
 * hooks this holder to that view's layout changes so that onLayoutChange starts the bubble
 * animation.
 */
package cn.lorrolor.newchatwindow.adapter.itemholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.lorrolor.newchatwindow.adapter.MsgTools;
import cn.lorrolor.newchatwindow.adapter.LorrolorUIRoundedImageView;
import cn.lorrolor.newchatwindow.adapter.bubble.Bubble;
import cn.lorrolor.newchatwindow.adapter.bubble.RightBubble;
import cn.lorrolor.newchatwindow.adapter.itemview.LinkMovementClickMethod;
import cn.lorrolor.newchatwindow.adapter.itemview.RightTextView;
import cn.lorrolor.uiview.recyclerview.XNPullRecyclerView;
import cn.lorrolor.utils.common.ObserverTools;
import cn.lorrolor.utils.entity.NMsg;
import cn.lorrolor.utils.entity.ObMsgBean;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lorrolor.xnchatui.R;

public class RightTextHolder extends BaseHolder implements Bubble.OnNextListener, View.OnLayoutChangeListener {

    private final int RIGHT_TEXT = 1;//本人发送的消息

    private TextView sdk_tvSendTime;
    public TextView sdk_tvContent;
    private LorrolorUIRoundedImageView iv_rt_userhead;
    /**
     * 发送消息展示的消息
     */
    public ImageView iv_child;
    /**
     * 发送消息的状态
     */
    private LinearLayout send_fail;
    private ProgressBar pB_text;

    /**
     * Set by setRightBubble. Both setData's bubble path and onNext cast its holder to
     * RightTextHolder, so it must be set before a new message is bound that way.
     */
    private RightTextView rightBubble;
    private NMsg rightTextEntity;
    private RightBubble right_bubble;

    public RightTextHolder(View parentView, MsgTools msgTools) {
        super(parentView, msgTools);
    }

    @Override
    public void initView(View parentView) {
        sdk_tvSendTime = parentView.findViewById(R.id.tv_sendtime);
        sdk_tvContent = parentView.findViewById(R.id.sdk_tv_chatcontent);
        iv_rt_userhead = parentView.findViewById(R.id.iv_rt_userhead);
        send_fail = parentView.findViewById(R.id.send_fail);
        iv_child = parentView.findViewById(R.id.iv_child);
        pB_text = parentView.findViewById(R.id.pb_text);

        right_bubble = new RightBubble(parentView.getContext());
        right_bubble.setOnNextListener(this);

        setPortrait(iv_rt_userhead);
    }

    public void setData(XNPullRecyclerView recyclerView, final int position, NMsg rightTextEntity) {
        this.rightTextEntity = rightTextEntity;
        pB_text.setVisibility(View.INVISIBLE);
        VdsAgent.onSetViewVisibility(pB_text, View.INVISIBLE);
        send_fail.setVisibility(View.INVISIBLE);
        VdsAgent.onSetViewVisibility(send_fail, View.INVISIBLE);

        // RIGHT_TEXT (1) marks the row for msgTools as a self-sent text.
        msgTools.initCopyFunction(recyclerView, sdk_tvContent, RIGHT_TEXT, position, rightTextEntity);
        msgTools.initTimeStampShow(sdk_tvSendTime, rightTextEntity, position);
        msgTools.setUserIconClickListener(iv_rt_userhead);

        // The bubble path needs all four conditions: list initialisation finished, the message
        // marked new, and content containing neither imgUrl nor fileUrl. For example, a new
        // message whose text contains imgUrl goes straight to setTextContent.
        if (globalUtil.initListFinish && rightTextEntity.isNewMsg && !rightTextEntity.msgContent.contains("imgUrl") && !rightTextEntity.msgContent.contains("fileUrl")) {
            right_bubble.setText(msgTools, (RightTextHolder) rightBubble.getBaseHolder(), rightTextEntity, RIGHT_TEXT, this.sdk_tvContent);
        } else {
            msgTools.setTextContent(this, rightTextEntity, RIGHT_TEXT);
        }

        sdk_tvContent.setMovementMethod(LinkMovementClickMethod.getInstance());
        msgTools.showSendStatus(rightTextEntity, pB_text, send_fail);
    }

    /**
     * Updates only the progress and failure views, leaving the text and timestamp as they were
     * bound.
     */
    public void refreshStatus(NMsg nMsg) {
        msgTools.showSendStatus(nMsg, pB_text, send_fail);
    }

    @Override
    public void onNext() {
        msgTools.setTextContent(this, rightTextEntity, RIGHT_TEXT);
        ObserverTools.getInstance(ObMsgBean.CHAT_ADAPTER).setMsg(1002);

        ((RightTextHolder) (rightBubble.getBaseHolder())).sdk_tvContent.removeOnLayoutChangeListener(this);
    }

    public void setRightBubble(RightTextView rightBubble, boolean isLastMsg) {
        this.rightBubble = rightBubble;

        RightTextHolder rightTextHolder = (RightTextHolder) rightBubble.getBaseHolder();
        // Only the last message listens to the bubble holder's content layout, so only that row
        // starts the animation.
        if (isLastMsg) {
            rightTextHolder.sdk_tvContent.addOnLayoutChangeListener(this);
        }
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Layout passes whose right edge is 1 do not start the animation.
        if (right != 1) {
            right_bubble.startAnimal();
        }
    }
}
