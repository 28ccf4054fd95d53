/*
 * Binds a right-side GIF message row. setData loads the thumbnail through MsgTools, sets the time,
 * avatar and send status, and makes the picture open the full image list. initView must run first
 * to bind the views.
 */
package cn.lorrolor.newchatwindow.adapter.itemholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lorrolor.newchatwindow.adapter.MsgTools;
import cn.lorrolor.newchatwindow.adapter.LorrolorUIRoundedImageView;
import cn.lorrolor.picture.ShowPictureListActivity;
import cn.lorrolor.utils.entity.NMsg;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lorrolor.xnchatui.R;

/**
 * desc 右边gif通知布局
 *
 */
public class RightGifHolder extends BaseHolder {

    private LorrolorUIRoundedImageView iv_rg_userhead;


    private TextView tv_r_gif_sendtime;
    private ImageView im_r_gif_picture;
    private NMsg rightGifEntity;
    private LinearLayout send_fail;
    private ProgressBar pb_r_gif_sending;
    private RelativeLayout rl_r_gif_picture;

    public TextView tvUname;




    public RightGifHolder(View itemView, MsgTools msgTools) {
        super(itemView, msgTools);
    }

    @Override
    public void initView(View layout) {
        tv_r_gif_sendtime = (TextView) layout.findViewById(R.id.tv_sendtime);
        pb_r_gif_sending = (ProgressBar) layout.findViewById(R.id.pb_r_gif_sending);
        send_fail = (LinearLayout) layout.findViewById(R.id.send_fail);
        View onclick = layout.findViewById(R.id.onclick);
        iv_rg_userhead = (LorrolorUIRoundedImageView) layout.findViewById(R.id.iv_rg_userhead);

        im_r_gif_picture = (ImageView) layout.findViewById(R.id.im_r_gif_picture);
        rl_r_gif_picture = (RelativeLayout) layout.findViewById(R.id.rl_r_gif_picture);

        setPortrait(iv_rg_userhead);
    }

    public void setData(final int position, final NMsg data) {
        try {
            this.rightGifEntity = data;
            // With no thumbUrl, the local thumbPath is passed for both path arguments; otherwise
            // thumbUrl takes the second argument's place.
            if (TextUtils.isEmpty(rightGifEntity.thumbUrl)) {

                msgTools.loadPicture(2,rightGifEntity.thumbPath, rightGifEntity.thumbPath,im_r_gif_picture,R.drawable.nt_pic_download_default);

            } else {

                msgTools.loadPicture(2,rightGifEntity.thumbPath, rightGifEntity.thumbUrl,im_r_gif_picture,R.drawable.nt_pic_download_default);

            }

            // Time and avatar are set on every binding, whatever the send status.
            msgTools.initTimeStampShow(tv_r_gif_sendtime, this.rightGifEntity, position);
            msgTools.setUserIconClickListener(iv_rg_userhead);

            //设置隐藏，然后修改如果发送失败的标志
            pb_r_gif_sending.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility(pb_r_gif_sending, View.INVISIBLE);
            send_fail.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility(send_fail, View.INVISIBLE);

            //显示消息状态
            msgTools.showSendStatus(this.rightGifEntity,pb_r_gif_sending,send_fail);

            // A tap opens ShowPictureListActivity with MsgTools' whole image list, passing this
            // message's msgID alongside it.
            im_r_gif_picture.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    ShowPictureListActivity.startActivity(v,context, msgTools.getImgList(),data.msgID);
                }
            });

        } catch (Exception e) {
            // An exception ends binding at that step and is only printed, so steps after it do not
            // run for this row.
            e.printStackTrace();

        }
    }

}
