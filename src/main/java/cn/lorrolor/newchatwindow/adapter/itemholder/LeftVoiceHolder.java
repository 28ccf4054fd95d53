/*
 * Binds a left-side voice message: an optional sender-name row, the timestamp, the voice length,
 * and click-to-play. The name row follows the same rule as LeftTextHolder.refreshKFName. It shows
 * only when isShowKFName is on and userName is non-empty, and is GONE otherwise. All steps in
 * setData run inside one try block. If the global util is null, requireNonNull throws at the first
 * line, and the timestamp, length and playback setup are all skipped. LEFT_VOICE, 4, is the type
 * code handed to clickToPlayVoice.
 */
package cn.lorrolor.newchatwindow.adapter.itemholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lorrolor.newchatwindow.adapter.MsgTools;
import cn.lorrolor.uiview.XNCustomImageView;
import cn.lorrolor.utils.base.GlobalUtilFactory;
import cn.lorrolor.utils.entity.NMsg;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lorrolor.xnchatui.R;

import java.util.Objects;

public class LeftVoiceHolder extends BaseHolder {

    private static final int LEFT_VOICE = 4;
    public ImageView leftVoice;
    private TextView tv_length_l;
    private TextView lSendTime;
    private ImageView iv_chatting_l;
    private RelativeLayout i_tv_chatccl;
    private RelativeLayout nt_rl_voice_uname;
    private TextView nt_tv_voice_uname;
    private XNCustomImageView iv_lv_userhead;

    public LeftVoiceHolder(View view, MsgTools tools) {
        super(view, tools);
    }

    @Override
    public void initView(View view) {
        lSendTime = view.findViewById(R.id.tv_sendtime);
        nt_tv_voice_uname = view.findViewById(R.id.nt_tv_voice_uname);
        nt_rl_voice_uname = view.findViewById(R.id.nt_rl_voice_uname);
        i_tv_chatccl = view.findViewById(R.id.i_tv_chatccl);//语音长度的背景
        iv_chatting_l = view.findViewById(R.id.iv_chatting_l);//用于播放语音，语音播放图标
        iv_lv_userhead = view.findViewById(R.id.iv_lv_userhead);
        tv_length_l = view.findViewById(R.id.tv_length_l);
        // When clientType is 1 the avatar is shown. A vistorIcon of 0 keeps the layout's default
        // image.
        if (GlobalUtilFactory.clientType == 1) {
            iv_lv_userhead.setVisibility(View.VISIBLE);
            if (Objects.requireNonNull(GlobalUtilFactory.getGlobalUtil()).vistorIcon != 0)
                iv_lv_userhead.setImageResource(GlobalUtilFactory.getGlobalUtil().vistorIcon);
        }
    }

    public void setData(int position, NMsg leftVoiceEntity) {
        try {
            if (Objects.requireNonNull(GlobalUtilFactory.getGlobalUtil()).isShowKFName) {
                nt_rl_voice_uname.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(nt_rl_voice_uname, View.VISIBLE);
                // An empty or null userName hides the row again even though the flag is on.
                // Because VISIBLE is set first, every path ends with a definite visibility, which
                // matters when a recycled row is reused.
                String userName = leftVoiceEntity.userName;
                if (TextUtils.isEmpty(userName)) {
                    nt_rl_voice_uname.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(nt_rl_voice_uname, View.GONE);
                } else {
                    nt_tv_voice_uname.setText(userName);
                }
            } else {
                nt_rl_voice_uname.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(nt_rl_voice_uname, View.GONE);
            }
            msgTools.initTimeStampShow(lSendTime, leftVoiceEntity, position);
            // The i_tv_chatccl container is passed to both this call and the playback call below,
            // together with the same entity.
            msgTools.setVoiceLength2UI(i_tv_chatccl, tv_length_l, leftVoiceEntity);
            // position is passed along with the play icon view, so clickToPlayVoice can tell which
            // row is being played.
            msgTools.clickToPlayVoice(LEFT_VOICE, i_tv_chatccl, iv_chatting_l, leftVoiceEntity, position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
