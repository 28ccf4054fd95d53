/*
 * Binds one self-sent video message to a chat row: a cover image that plays the video on tap, plus
 * a send overlay driven by the message's sendStatus. While sending, one timer steps a circular
 * loader and writes each step back into the entity's progress. A second timer marks the send
 * failed if it has not finished after 30 seconds. On failure the error view becomes a retry button
 * that restarts sending through MsgTools and resets the loader.
 */
package cn.lorrolor.newchatwindow.adapter.itemholder;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lorrolor.newchatwindow.adapter.MsgTools;
import cn.lorrolor.newchatwindow.adapter.LorrolorUIRoundedImageView;
import cn.lorrolor.uiview.LoadingCircleView;
import cn.lorrolor.utils.common.ObserverTools;
import cn.lorrolor.utils.common.RoundedImageView;
import cn.lorrolor.utils.entity.NMsg;
import cn.lorrolor.utils.entity.ObMsgBean;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lorrolor.nttools.MD5Util;
import com.lorrolor.nttools.XNTimer;
import com.lorrolor.xnchatui.R;

import java.util.Objects;

public class RightVideoHolder extends BaseHolder {
    public TextView tvUname;
    public ImageView rightVideo, rvideoChattingAnim, r_play_status, ivideo_chatting_r;
    public RelativeLayout rlVideo;
    private RoundedImageView i_Videocontent;
    private TextView rvideoSendTime;
    public TextView rightVideoLegth;
    private NMsg rightVideoEntity;
    private ProgressBar pB_video;
    /**
     * 发送消息的状态。。。。
     */
    private LoadingCircleView pb_loading;
    private ImageView right_status;
    private LinearLayout send_fail;

    private LorrolorUIRoundedImageView iv_rvideo_userhead;
    /**
     * xnTimer drives the stepped progress in setLoading; videoTimer is the 30-second send
     * deadline. Success and failure both cancel the two timers, so neither keeps firing into a
     * later state.
     */
    private XNTimer xnTimer;
    private XNTimer videoTimer;

    public RightVideoHolder(View parentView, MsgTools msgTools) {
        super(parentView, msgTools);
    }

    @Override
    public void initView(View parentView) {
        rvideoSendTime = parentView.findViewById(R.id.tv_sendtime);
        i_Videocontent = parentView.findViewById(R.id.right_vv);
        right_status = parentView.findViewById(R.id.right_status);
        iv_rvideo_userhead = parentView.findViewById(R.id.iv_rvideo_userhead);
        pB_video = parentView.findViewById(R.id.pb_video);
        pb_loading = parentView.findViewById(R.id.pb_loading);
        send_fail = parentView.findViewById(R.id.send_fail);
        xnTimer = new XNTimer();
        videoTimer = new XNTimer();

        setPortrait(iv_rvideo_userhead);
    }

    public void setData(int position, NMsg rightVideoentity) {
        try {
            rightVideoEntity = rightVideoentity;
            msgTools.initTimeStampShow(rvideoSendTime, rightVideoentity, position);

            // Status views are reset before the new message's state is applied, so a recycled row
            // keeps nothing from its previous message. Each visibility change is paired with a
            // VdsAgent report.
            pB_video.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility(pB_video, View.INVISIBLE);
            send_fail.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility(send_fail, View.INVISIBLE);

            String videoImg = "";
            // A non-empty videoPath uses picPath as the cover. A null videoPath also counts as
            // non-empty here, since Objects.equals(null, "") is false. An empty videoPath builds
            // the cached thumbnail name from picthumbdir, the MD5Util encoding of thumbUrl and
            // .jpg. In both cases thumbUrl is passed as the remote source.
            if (!Objects.equals(rightVideoentity.videoPath, "")) {
                videoImg = rightVideoentity.picPath;
            } else {
                videoImg = globalUtil.picthumbdir + MD5Util.encode(rightVideoentity.thumbUrl) + ".jpg";
            }
            msgTools.loadPicture(2, videoImg, rightVideoentity.thumbUrl, i_Videocontent, R.drawable.nt_pic_download_default);
            showVideoClick(i_Videocontent, rightVideoentity);

            Animation animation = AnimationUtils.loadAnimation(context, R.anim.nt_loading);
            showSendVoideStatus(rightVideoentity, pb_loading, right_status, send_fail, animation);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击播放视频
     */
    private void showVideoClick(ImageView rightVideo, final NMsg videobmsg) {
        rightVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                msgTools.playVideo(context, videobmsg.sourceUrl, videobmsg.videoPath);
            }
        });
    }

    /**
     * sendStatus 0 shows the loader and hides the play and failure views, 1 shows the play view,
     * and 2 shows the failure view. Any other value, or a null message, loader or failure view,
     * leaves the views as they are.
     */
    private void showSendVoideStatus(final NMsg bmsg, final LoadingCircleView pb_voice, final ImageView palyBt, final View iv_sendfailed, Animation animation) {
        if (bmsg != null && pb_voice != null && iv_sendfailed != null) {
            switch (bmsg.sendStatus) {
                case 0:
                    pb_voice.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(pb_voice, View.VISIBLE);
                    iv_sendfailed.setVisibility(View.INVISIBLE);
                    VdsAgent.onSetViewVisibility(iv_sendfailed, View.INVISIBLE);
                    palyBt.setVisibility(View.INVISIBLE);

                    // Below 99 the loader steps up from the stored progress toward 98. For
                    // example, with progress 40 heightNum is 58, and 40 + 58 = 98 when the
                    // interval count reaches heightNum. At 99 or more the stored value is drawn as
                    // it is.
                    if (bmsg.progress < 99) {
                        setLoading(pb_voice, 50, 98 - bmsg.progress, bmsg.progress);
                    } else {
                        pb_voice.refreshDrawable(bmsg.progress);
                    }

                    // If the deadline passes while this branch is in effect, the message is marked
                    // failed through fail.
                    videoTimer.doTimeEnd(30 * 1000, new XNTimer.OnTimeEndListener() {
                        @Override
                        public void onTimeEnd() {
                            fail(palyBt, pb_voice, iv_sendfailed, bmsg);
                        }
                    });
                    break;
                case 1:
                    // Success cancels both timers, so the stepping and the deadline stop together.
                    xnTimer.cancel();
                    videoTimer.cancel();
                    pb_voice.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(pb_voice, View.GONE);
                    palyBt.setVisibility(View.VISIBLE);
                    iv_sendfailed.setVisibility(View.INVISIBLE);
                    VdsAgent.onSetViewVisibility(iv_sendfailed, View.INVISIBLE);
                    break;
                case 2:
                    fail(palyBt, pb_voice, iv_sendfailed, bmsg);
                    break;
            }
        }
    }

    /**
     * Writing sendStatus 2 into the message makes later rebinds of the same message take the
     * failure branch directly.
     */
    private void fail(final ImageView palyBt, final LoadingCircleView pb_loading, View iv_sendfailed, final NMsg bmsg) {
        videoTimer.cancel();
        xnTimer.cancel();

        bmsg.sendStatus = 2;
        palyBt.setVisibility(View.VISIBLE);
        pb_loading.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(pb_loading, View.GONE);
        iv_sendfailed.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(iv_sendfailed, View.VISIBLE);
        // Retry notifies the adapter observer with 1006 and the msgID, zeroes the progress, and
        // hands the message to msgTools.sendFailed. It then restarts the loader from 0 toward 98
        // over 30 steps, and the failure view hides itself.
        iv_sendfailed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                ObserverTools.getInstance(ObMsgBean.CHAT_ADAPTER).setMsg(1006, bmsg.msgID);
                rightVideoEntity.progress = 0;
                msgTools.sendFailed(bmsg);
                setLoading(pb_loading, 30, 98, 0);
                pb_loading.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(pb_loading, View.VISIBLE);
                v.setVisibility(View.INVISIBLE);
                VdsAgent.onSetViewVisibility(v, View.INVISIBLE);
            }
        });
    }
    /**
     * @param loadNum 循环多少次
     * @param heightNum 循环最大值
     * @param baseNum 基础值
     */
    private void setLoading(final LoadingCircleView pb_loading, int loadNum, int heightNum, final int baseNum) {
        // Cancelling first keeps at most one stepping sequence running on this holder's xnTimer.
        xnTimer.cancel();
        xnTimer.intervalTimeEnd(loadNum, heightNum, new XNTimer.OnIntervalTimeEndListener() {
            @Override
            public void OnIntervalTimeEnd(int intervalNum) {
                // Each tick stores the drawn value in the bound entity's progress, so a later
                // rebind resumes from it. Once the sum reaches 100, both timers stop, the loader
                // hides and right_status shows.
                int currentNum = baseNum + intervalNum;
                rightVideoEntity.progress = currentNum;
                pb_loading.refreshDrawable(currentNum);
                if (baseNum + intervalNum >= 100) {
                    xnTimer.cancel();
                    videoTimer.cancel();
                    pb_loading.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(pb_loading, View.GONE);
                    right_status.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
