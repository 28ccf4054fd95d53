/*
 * Binds one self-sent picture message to a recycled chat row: setData picks which image view shows
 * the picture and how it is loaded, sets the tap action, and resets then applies the send-status
 * views. All loading, sizing, click and status work is delegated to the shared MsgTools. The
 * holder also watches layout changes of its row and, while a new message is bound, posts 1002 to
 * the chat adapter observer. The message kept by setData is the only state onLayoutChange reads.
 */
package cn.lorrolor.newchatwindow.adapter.itemholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.lorrolor.newchatwindow.adapter.MsgTools;
import cn.lorrolor.newchatwindow.adapter.LorrolorUIRoundedImageView;
import cn.lorrolor.picture.ShowPictureListActivity;
import cn.lorrolor.utils.common.ObserverTools;
import cn.lorrolor.utils.common.RoundedImageView;
import cn.lorrolor.utils.entity.NMsg;
import cn.lorrolor.utils.entity.ObMsgBean;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lorrolor.xnchatui.R;

public class RightImageHolder extends BaseHolder implements RoundedImageView.OnLimitListener, View.OnLayoutChangeListener {
    private ProgressBar pB_imagei;
    /**
     * 发送消息的状态。。。。
     */
    private LinearLayout send_fail;

    private RoundedImageView i_Imagecontent, chatemo_r;
    private TextView i_tv_sendtime;
    public TextView tvUname;
    /**
     * Message last passed to setData; read by onLayoutChange, and null until the first bind.
     */
    private NMsg rightPictureEntity;
    private LorrolorUIRoundedImageView iv_ri_userhead;

    public RightImageHolder(View parentView, MsgTools msgTools) {
        super(parentView, msgTools);
    }

    @Override
    public void initView(View parentView) {
        i_tv_sendtime = parentView.findViewById(R.id.tv_sendtime);
        i_Imagecontent = parentView.findViewById(R.id.i_tv_chatimage);
        iv_ri_userhead = parentView.findViewById(R.id.iv_ri_userhead);
        chatemo_r = parentView.findViewById(R.id.r_chatemo);
        pB_imagei = parentView.findViewById(R.id.pb_imagei);
        send_fail = parentView.findViewById(R.id.send_fail);
        // Both listeners are registered once per holder, so they stay in force for every message
        // the row is later rebound to; onLimit passes the image's size to
        // msgTools.limitWidthHeight.
        i_Imagecontent.setOnLimitListener(this);
        parentView.addOnLayoutChangeListener(this);

        setPortrait(iv_ri_userhead);
    }

    public void setData(final int position, final NMsg rightmsg) {
        rightPictureEntity = rightmsg;
        try {
            msgTools.initTimeStampShow(i_tv_sendtime, rightmsg, position);
            // Three display modes: an emotion (isemotion 1) goes into chatemo_r with mode 5, a
            // filePath ending in .gif goes into the main image with mode 4, and anything else, a
            // null filePath included, uses mode 2. The unused view is hidden so a recycled row
            // shows only one image.
            if (rightmsg.isemotion == 1) {
                chatemo_r.setVisibility(View.VISIBLE);
                chatemo_r.setImageResource(R.drawable.nt_pic_download_default);
                i_Imagecontent.setVisibility(View.GONE);
                msgTools.loadPicture(5, rightmsg.filePath, rightmsg.sourceUrl, chatemo_r, R.drawable.nt_pic_download_default);
            } else {
                if (rightmsg.filePath != null && rightmsg.filePath.endsWith(".gif")) {
                    chatemo_r.setVisibility(View.GONE);
                    i_Imagecontent.setVisibility(View.VISIBLE);
                    msgTools.loadPicture(4, rightmsg.filePath, rightmsg.sourceUrl, i_Imagecontent, R.drawable.nt_pic_download_default);
                } else {
                    chatemo_r.setVisibility(View.GONE);
                    chatemo_r.setImageResource(R.drawable.nt_pic_download_default);
                    i_Imagecontent.setVisibility(View.VISIBLE);
                    msgTools.loadPicture(2, rightmsg.filePath, rightmsg.sourceUrl, i_Imagecontent, R.drawable.nt_pic_download_default);
                }
            }
            msgTools.setUserIconClickListener(iv_ri_userhead);
            // The click choice checks thumbPath, not filePath, so a gif file whose thumbnail name
            // does not end in .gif gets the showBigPicture handler.
            if (rightmsg.thumbPath != null && rightmsg.thumbPath.endsWith(".gif")) {
                i_Imagecontent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        ShowPictureListActivity.startActivity(v,context, msgTools.getImgList(), rightmsg.msgID);
                    }
                });
            } else {
                msgTools.showBigPicture(i_Imagecontent, rightmsg);
            }

            // Both status views are reset to invisible before showSendStatus so a recycled row
            // does not keep the previous message's progress or failure mark. Each visibility
            // change is paired with a VdsAgent call reporting the same change.
            pB_imagei.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility(pB_imagei, View.INVISIBLE);
            send_fail.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility(send_fail, View.INVISIBLE);
            msgTools.showSendStatus(rightmsg, pB_imagei, send_fail);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLimit(int width, int height, ViewGroup.LayoutParams params) {
        msgTools.limitWidthHeight(width, height, params);
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Only a bound new message triggers the notification, and a layout whose right edge is 1
        // is skipped; the check runs on every layout pass of the row.
        if (rightPictureEntity != null && rightPictureEntity.isNewMsg && right != 1) {
            ObserverTools.getInstance(ObMsgBean.CHAT_ADAPTER).setMsg(1002);
        }
    }
}
