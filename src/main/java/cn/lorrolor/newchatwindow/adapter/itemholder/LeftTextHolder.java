/*
 * Binds an incoming text message to a left-side chat row. The text is either written directly or
 * handed to a LeftBubble, with this holder registered as the bubble's OnNextListener. setData
 * picks the path. It reads leftBubble, so setLeftBubble must run first; leftBubble's base holder
 * is another LeftTextHolder whose tvContent this holder watches. When the bubble calls onNext, the
 * final text is written, message 1002 with the message id is posted to the CHAT_ADAPTER observer,
 * and the layout listener is removed. onLayoutChange restarts the bubble animation whenever the
 * watched text view lays out again.
 */
package cn.lorrolor.newchatwindow.adapter.itemholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lorrolor.newchatwindow.adapter.MsgTools;
import cn.lorrolor.newchatwindow.adapter.bubble.Bubble;
import cn.lorrolor.newchatwindow.adapter.bubble.LeftBubble;
import cn.lorrolor.newchatwindow.adapter.itemview.LeftTextView;
import cn.lorrolor.newchatwindow.adapter.itemview.LinkMovementClickMethod;
import cn.lorrolor.uiview.XNCustomImageView;
import cn.lorrolor.uiview.recyclerview.XNPullRecyclerView;
import cn.lorrolor.utils.base.GlobalUtilFactory;
import cn.lorrolor.utils.common.ObserverTools;
import cn.lorrolor.utils.entity.NMsg;
import cn.lorrolor.utils.entity.ObMsgBean;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lorrolor.xnchatui.R;

import java.util.Objects;

/**
 * 左文本
 */
public class LeftTextHolder extends BaseHolder implements Bubble.OnNextListener, View.OnLayoutChangeListener {

    public TextView tvContent;
    public TextView cardTitle;//标题
    public TextView cardDescription;//描述
    public ImageView cardImg;
    public RelativeLayout msg_listRL;
    /**
     * This is the type code passed to each msgTools call, so every text call here uses the same
     * code, 0.
     */
    private final int LEFT_TEXT = 0;

    public LinearLayout mCardLoyout;
    private RelativeLayout l_rl_text_uname;
    private TextView tvSendTime;
    private TextView tvUname;
    private XNCustomImageView div_userhead;
    public ImageView iv_child;
    private TextView tv_chlid_text;
    public LinearLayout ll_child;
    private RelativeLayout rl_lt_sendcontent;
    /**
     * This is set by setLeftBubble. It is not this row's own view: its base holder's tvContent is
     * where the layout listener is added and removed.
     */
    private LeftTextView leftBubble;
    private LeftBubble left_bubble;
    /**
     * This stores the last bound message for refreshKFName and onNext. It is null until setData
     * runs.
     */
    private NMsg leftTextEntity;

    public LeftTextHolder(View view, MsgTools tools) {
        super(view, tools);
    }

    @Override
    public void initView(View view) {
        l_rl_text_uname = view.findViewById(R.id.l_rl_text_uname);
        rl_lt_sendcontent = view.findViewById(R.id.rl_lt_sendcontent);
        tvSendTime = view.findViewById(R.id.tv_sendtime);
        tvContent = view.findViewById(R.id.tv_chatcontent);
        tvUname = view.findViewById(R.id.l_text_uname);
        div_userhead = view.findViewById(R.id.div_userhead);
        ll_child = view.findViewById(R.id.ll_child);
        tv_chlid_text = view.findViewById(R.id.tv_chlid_text);
        iv_child = view.findViewById(R.id.iv_child);
        left_bubble = new LeftBubble(context);
        left_bubble.setOnNextListener(this);
        // When clientType is 1 the avatar is shown. A vistorIcon of 0 keeps the avatar image set
        // by the layout.
        if (GlobalUtilFactory.clientType == 1) {
            div_userhead.setVisibility(View.VISIBLE);
            if (Objects.requireNonNull(GlobalUtilFactory.getGlobalUtil()).vistorIcon != 0)
                div_userhead.setImageResource(GlobalUtilFactory.getGlobalUtil().vistorIcon);
        }

    }

    public void setData(XNPullRecyclerView recyclerView, int position,  NMsg leftTextEntity) {

        this.leftTextEntity = leftTextEntity;
        try {
            tvContent.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(tvContent, View.VISIBLE);

            msgTools.initCopyFunction(recyclerView, tvContent, LEFT_TEXT, position, leftTextEntity);
            msgTools.initTimeStampShow(tvSendTime, leftTextEntity, position);
            // Text is written directly when a bubble is already running, the list's first load is
            // not finished, the message is not new, the content is longer than 400 characters, or
            // it contains any of the four markers. For example, a new 50-character plain message,
            // arriving after the list has loaded with no bubble running, goes to the bubble. On
            // the direct path the listener is removed so that an earlier setLeftBubble cannot
            // still trigger an animation.
            if (LeftBubble.isRunning
                    || !globalUtil.initListFinish
                    || !leftTextEntity.isNewMsg
                    || leftTextEntity.msgContent.length() > 400
                    || leftTextEntity.msgContent.contains("imgUrl")
                    || leftTextEntity.msgContent.contains("image")
                    || leftTextEntity.msgContent.contains("link")
                    || leftTextEntity.msgContent.contains("fileUrl")) {
                ((LeftTextHolder)leftBubble.getBaseHolder()).tvContent.removeOnLayoutChangeListener(this);
                msgTools.setTextContent(this, leftTextEntity, LEFT_TEXT);
            } else {
                left_bubble.setText(msgTools,
                        (LeftTextHolder) leftBubble.getBaseHolder(),
                        leftTextEntity,
                        LEFT_TEXT,
                        tvContent);
            }
            //将链接弄成可点击类型
            tvContent.setMovementMethod(LinkMovementClickMethod.getInstance());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This reads leftTextEntity, so it must follow setData. The name row shows only when the
     * global flag is on and userName is non-empty.
     */
    public void refreshKFName() {
        //是否显示客服名称
        if (Objects.requireNonNull(GlobalUtilFactory.getGlobalUtil()).isShowKFName) {
            l_rl_text_uname.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(l_rl_text_uname, View.VISIBLE);
            String userName = leftTextEntity.userName;
            if (TextUtils.isEmpty(userName)) {
                l_rl_text_uname.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(l_rl_text_uname, View.GONE);
            } else {
                tvUname.setText(userName);
            }
        } else {
            l_rl_text_uname.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(l_rl_text_uname, View.GONE);
        }
    }

    @Override
    public void onNext() {
        msgTools.setTextContent(this, leftTextEntity, LEFT_TEXT);
        // Code 1002 and the message id are posted only after the text is written, so observers see
        // the finished content.
        ObserverTools.getInstance(ObMsgBean.CHAT_ADAPTER).setMsg(1002, leftTextEntity.msgID);
        ((LeftTextHolder)leftBubble.getBaseHolder()).tvContent.removeOnLayoutChangeListener(this);
    }

    /**
     * With aBoolean true, this holder starts watching the other holder's tvContent layout. With
     * false it only stores the reference.
     */
    public void setLeftBubble(LeftTextView leftBubble, boolean aBoolean) {
        this.leftBubble = leftBubble;
        LeftTextHolder leftTextHolder = (LeftTextHolder) leftBubble.getBaseHolder();
        if (aBoolean) {
            leftTextHolder.tvContent.addOnLayoutChangeListener(this);
        }
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Only a layout pass whose new right edge is exactly 1 is ignored. Every other pass,
        // including repeated ones, calls startAnimal again.
        if (right != 1){
            left_bubble.startAnimal();
        }
    }
}
