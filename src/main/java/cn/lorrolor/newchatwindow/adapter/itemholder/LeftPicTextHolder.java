/*
 * Binds an incoming text message row and reports when a new one has been laid out. initView finds
 * the views and creates the XNTimer. setData stores the NMsg and its isNewMsg flag, then sets up
 * copy handling, the timestamp and the text through msgTools with mode LEFT_TEXT. For a new
 * message the holder listens to ll_child layouts: each qualifying layout posts message 1002 with
 * the msgID and hands the holder to xnTimer with delay 800, and onTimeEnd removes the listener.
 * refreshKFName fills the name row separately and needs setData to have run first.
 */
package cn.lorrolor.newchatwindow.adapter.itemholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lorrolor.newchatwindow.adapter.MsgTools;
import cn.lorrolor.newchatwindow.adapter.itemview.LeftTextView;
import cn.lorrolor.uiview.XNCustomImageView;
import cn.lorrolor.uiview.XNLongClickLinearLayout;
import cn.lorrolor.uiview.recyclerview.XNPullRecyclerView;
import cn.lorrolor.utils.base.GlobalUtilFactory;
import cn.lorrolor.utils.common.ObserverTools;
import cn.lorrolor.utils.entity.NMsg;
import cn.lorrolor.utils.entity.ObMsgBean;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lorrolor.nttools.XNTimer;
import com.lorrolor.xnchatui.R;

public class LeftPicTextHolder extends BaseHolder implements View.OnLayoutChangeListener, XNTimer.OnTimeEndListener {
    private TextView tv_chlid_text;
    private TextView tvSendTime;
    /**
     * The public views can be reached by msgTools.setTextContent, which receives this holder.
     */
    public TextView tvContent;
    private TextView tvUname;
    private RelativeLayout l_rl_text_uname;
    private RelativeLayout rl_lt_sendcontent;
    private LeftTextView leftBubble;
    private XNCustomImageView div_userhead;
    public ImageView iv_child;
    public XNLongClickLinearLayout ll_child;
    public RelativeLayout msg_listRL;
    public LinearLayout mCardLoyout;
    public TextView cardDescription;
    public TextView cardTitle;
    public ImageView cardImg;
    public View gray_line;
    /**
     * The value 0 is passed to msgTools both for the copy function and for the text content.
     */
    private final int LEFT_TEXT = 0;
    public RelativeLayout rl;
    private NMsg leftTextEntity;
    private boolean isNewMsg;
    private XNTimer xnTimer;

    public LeftPicTextHolder(View itemView, MsgTools workTodo) {
        super(itemView, workTodo);
    }

    @Override
    public void initView(View mView) {
        l_rl_text_uname = (RelativeLayout) mView.findViewById(R.id.l_rl_text_uname);

        rl_lt_sendcontent = (RelativeLayout) mView.findViewById(R.id.rl_lt_sendcontent);
        tvSendTime = (TextView) mView.findViewById(R.id.tv_sendtime);
        tvContent = (TextView) mView.findViewById(R.id.tv_chatcontent);
        tvUname = (TextView) mView.findViewById(R.id.l_text_uname);
        div_userhead = (XNCustomImageView) mView.findViewById(R.id.div_userhead);
        ll_child = (XNLongClickLinearLayout) mView.findViewById(R.id.ll_child);
        tv_chlid_text = (TextView) mView.findViewById(R.id.tv_chlid_text);
        iv_child = (ImageView) mView.findViewById(R.id.iv_child);
        xnTimer = new XNTimer();

        if (GlobalUtilFactory.clientType == 1) {
            div_userhead.setVisibility(View.VISIBLE);
            if (GlobalUtilFactory.getGlobalUtil().vistorIcon != 0) {
                div_userhead.setImageResource(GlobalUtilFactory.getGlobalUtil().vistorIcon);
            }

        }
    }

    public void setData(XNPullRecyclerView recyclerView, int position, final NMsg data) {
        leftTextEntity = data;
        isNewMsg = data.isNewMsg;
        try {
            // The listener is added only for new messages, and it stays registered until onTimeEnd
            // removes it.
            if(data.isNewMsg)
                ll_child.addOnLayoutChangeListener(this);
            // Copy handling is attached to ll_child, using the recycler view, the position and the
            // message.
            msgTools.initCopyFunction(recyclerView, ll_child, LEFT_TEXT, position, data);

            tvContent.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(tvContent, View.VISIBLE);

            //设置左边时间戳
            msgTools.initTimeStampShow(tvSendTime, data, position);

            // Passing the holder itself lets msgTools work with its views, using mode LEFT_TEXT.
            msgTools.setTextContent(this,data,LEFT_TEXT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This method reads leftTextEntity, so calling it before setData throws NullPointerException.
     * The visibility follows the same name-row rule as the other holders.
     */
    public void refreshKFName() {
        if (GlobalUtilFactory.getGlobalUtil().isShowKFName) {
            l_rl_text_uname.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(l_rl_text_uname, View.VISIBLE);
            String uname = leftTextEntity.userName;
            if (TextUtils.isEmpty(uname)) {
                l_rl_text_uname.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(l_rl_text_uname, View.GONE);
            } else
                tvUname.setText(uname);
        } else {
            l_rl_text_uname.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(l_rl_text_uname, View.GONE);
        }
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // As in the other holders, a right edge of 1 is skipped. Every qualifying pass posts 1002
        // right away and also hands the holder to xnTimer again, so the notification repeats on
        // each layout until onTimeEnd.
        if(right != 1 && isNewMsg){
            xnTimer.doLastTimeEnd(800, this);
            ObserverTools.getInstance(ObMsgBean.CHAT_ADAPTER).setMsg(1002, leftTextEntity.msgID);
        }
    }

    @Override
    public void onTimeEnd() {
        // The only effect is to stop further layout callbacks; the notifications were already sent
        // from onLayoutChange.
        ll_child.removeOnLayoutChangeListener(this);
    }
}
