/*
 * Binds one self-sent voice message to a chat row. All the work is delegated to MsgTools: it sizes
 * the voice bubble and shows its length, sets the timestamp and the avatar tap, and wires
 * tap-to-play. The send-status views are first hidden and then set from the message's status.
 */
package cn.lorrolor.newchatwindow.adapter.itemholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lorrolor.newchatwindow.adapter.MsgTools;
import cn.lorrolor.newchatwindow.adapter.LorrolorUIRoundedImageView;
import cn.lorrolor.utils.entity.NMsg;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lorrolor.xnchatui.R;

public class RightVoiceHolder extends BaseHolder {

    /**
     * Passed to clickToPlayVoice as the row kind for a self-sent voice message.
     */
    private final static int RIGHT_VOICE = 5;//本人发送的语音消息
    private TextView rSendTime, rightVoiceLegth;
    private RelativeLayout rlVoice;
    private ImageView iv_chatting_r;
    private LorrolorUIRoundedImageView iv_rv_userhead;
    private ProgressBar pB_voice;
    private LinearLayout send_fail;

    public RightVoiceHolder(View parentView, MsgTools msgTools) {
        super(parentView, msgTools);
    }

    @Override
    public void initView(View parentView) {
        rSendTime = parentView.findViewById(R.id.tv_sendtime);
        rlVoice = parentView.findViewById(R.id.rl_voice_chatcc);
        iv_chatting_r = parentView.findViewById(R.id.iv_chatting_r);
        iv_rv_userhead = parentView.findViewById(R.id.iv_rv_userhead);
        rightVoiceLegth = parentView.findViewById(R.id.tv_length_r);
        pB_voice = parentView.findViewById(R.id.pb_voice);
        send_fail = parentView.findViewById(R.id.send_fail);

        setPortrait(iv_rv_userhead);
    }

    public void setData(int position, NMsg rightVoiceEntity) {
        try {
            msgTools.setVoiceLength2UI(rlVoice, rightVoiceLegth, rightVoiceEntity);
            msgTools.initTimeStampShow(rSendTime, rightVoiceEntity, position);
            msgTools.setUserIconClickListener(iv_rv_userhead);
            msgTools.clickToPlayVoice(RIGHT_VOICE, rlVoice, iv_chatting_r, rightVoiceEntity, position);

            // The status views are reset to GONE rather than INVISIBLE, so they take no space
            // unless showSendStatus shows one. Each visibility change is paired with a VdsAgent
            // report.
            pB_voice.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(pB_voice, View.GONE);
            send_fail.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(send_fail, View.GONE);
            msgTools.showSendStatus(rightVoiceEntity, pB_voice, send_fail);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
