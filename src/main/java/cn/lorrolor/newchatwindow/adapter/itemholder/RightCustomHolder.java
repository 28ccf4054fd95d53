/*
 * Binds a right-side custom message row. setData resets the send-status views and shows the time
 * and avatar through MsgTools. It then inflates the layout named by customResId, hands it to the
 * custom-message listener and places it in sdk_content. refreshStatus later updates only the
 * status views. The RightBubble built in initView calls back onNext, which sets text through
 * MsgTools and posts 1002 to the chat adapter observer.
 */
package cn.lorrolor.newchatwindow.adapter.itemholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lorrolor.chatuicore.NSDKMsgUtils;
import cn.lorrolor.newchatwindow.adapter.MsgTools;
import cn.lorrolor.newchatwindow.adapter.LorrolorUIRoundedImageView;
import cn.lorrolor.newchatwindow.adapter.bubble.Bubble;
import cn.lorrolor.newchatwindow.adapter.bubble.RightBubble;
import cn.lorrolor.newchatwindow.adapter.itemview.RightCustomView;
import cn.lorrolor.uiview.recyclerview.XNPullRecyclerView;
import cn.lorrolor.utils.common.ObserverTools;
import cn.lorrolor.utils.entity.NMsg;
import cn.lorrolor.utils.entity.ObMsgBean;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lorrolor.xnchatui.R;

/**
 * 用户自定义消息
 */
public class RightCustomHolder extends BaseHolder implements Bubble.OnNextListener, View.OnLayoutChangeListener {

    private ImageView iv_child;  // 气泡

    // 聊天内容, 消息状态布局
    public RelativeLayout sdk_content;
    private LinearLayout send_fail;     // 发送失败
    private ProgressBar pB_text;        // 发送中
    private LorrolorUIRoundedImageView iv_rt_userhead;
    private TextView sdk_tvSendTime;

    // Right消息
    private NMsg rightCustomEntity;
    /**
     * Type code passed to MsgTools.setTextContent from onNext.
     */
    private final int RIGHT_TEXT = 1;
    private RightBubble right_bubble;

    /**
     * The item view's context, kept to build RightCustomView in setData.
     */
    private Context mContext;
    private View view;

    public RightCustomHolder(View itemView, MsgTools msgTools) {
        super(itemView, msgTools);
        mContext = itemView.getContext();
    }

    @Override
    public void initView(final View layout) {
        sdk_tvSendTime = (TextView) layout.findViewById(R.id.tv_sendtime);
        sdk_content = (RelativeLayout) layout.findViewById(R.id.sdk_tv_chatcontent);

        iv_rt_userhead = (LorrolorUIRoundedImageView) layout.findViewById(R.id.iv_rt_userhead);
        send_fail = (LinearLayout) layout.findViewById(R.id.send_fail);

        iv_child = (ImageView) layout.findViewById(R.id.iv_child);
        pB_text = (ProgressBar) layout.findViewById(R.id.pb_text);


        right_bubble = new RightBubble(layout.getContext());
        right_bubble.setOnNextListener(this);

        setPortrait(iv_rt_userhead);
    }

    public void setData(XNPullRecyclerView mListView, int position, NMsg data) {
        this.rightCustomEntity = data;

        // Both status views start invisible so that showSendStatus decides which one a recycled
        // row shows.
        pB_text.setVisibility(View.INVISIBLE);
        VdsAgent.onSetViewVisibility(pB_text, View.INVISIBLE);
        send_fail.setVisibility(View.INVISIBLE);
        VdsAgent.onSetViewVisibility(send_fail, View.INVISIBLE);
        //无论有木有消息状态都要，时间，头像显示出来
        msgTools.initTimeStampShow(sdk_tvSendTime, this.rightCustomEntity, position);
        msgTools.setUserIconClickListener(iv_rt_userhead);
        //显示消息状态
        msgTools.showSendStatus(this.rightCustomEntity,pB_text,send_fail);
        // A customResId of 0 means no custom layout, and sdk_content is emptied.
        if (data.customResId != 0) {
            View view = null;
            view = new RightCustomView(mContext).initLayout(data.customResId);
            // The listener gets the new view, subMsgType modulo 100 and the content split by
            // newline; for example, subMsgType 512 gives 12 and "a\nb" gives ["a","b"]. It runs
            // before the view is attached. Without a listener the view is still shown as inflated.
            if(NSDKMsgUtils.getInstance()._onShowCustomMsgListener!=null){
                String[] thisPosition = data.msgContent.split("\n");
                NSDKMsgUtils.getInstance()._onShowCustomMsgListener.onShowCustomMsgListener(view,data.subMsgType%100,thisPosition);
            }
            // Clearing first leaves exactly one custom view in the container when the row is
            // reused.
            sdk_content.removeAllViews();
            sdk_content.addView(view);
        } else {
            sdk_content.removeAllViews();
        }

    }

    /**
     * 刷新消息状态
     * @param msg
     */
    public void refreshStatus(NMsg msg){
        // Lets the adapter refresh only the progress and failure marks without rebuilding the
        // custom view.
        msgTools.showSendStatus(msg, pB_text, send_fail);
    }

    @Override
    public void onNext() {
        msgTools.setTextContent(this, rightCustomEntity,RIGHT_TEXT);
        ObserverTools.getInstance(ObMsgBean.CHAT_ADAPTER).setMsg(1002);
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Any layout change whose new right edge is not 1 restarts the bubble animation.
        if(right!=1)
            right_bubble.startAnimal();
    }
}
