/*
 * Binds a left-side video message: its timestamp, a thumbnail, and a play control. The thumbnail
 * path depends on videoPath. If videoPath differs from "", including when it is null, picPath is
 * used. If it equals "", a cache path is built as picthumbdir plus the MD5 of thumbUrl plus
 * ".jpg", for example picthumbdir + "<md5>.jpg". msgTools then loads that path with thumbUrl and a
 * default drawable. Any exception is printed, and the remaining steps are skipped.
 */
package cn.lorrolor.newchatwindow.adapter.itemholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lorrolor.newchatwindow.adapter.MsgTools;
import cn.lorrolor.uiview.XNCustomImageView;
import cn.lorrolor.utils.base.GlobalUtilFactory;
import cn.lorrolor.utils.common.RoundedImageView;
import cn.lorrolor.utils.entity.NMsg;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lorrolor.nttools.MD5Util;
import com.lorrolor.xnchatui.R;

import java.util.Objects;

public class LeftVideoHolder extends BaseHolder {

    private XNCustomImageView iv_lv_userhead;
    private TextView tv_lv_sendtime;
    /**
     * This TextView, not an ImageView, is the control that receives the play click.
     */
    public TextView iv_play_left;
    private RoundedImageView riv_first_img;
    public TextView l_video_uname;

    public LeftVideoHolder(View view, MsgTools tools) {
        super(view, tools);
    }

    @Override
    public void initView(View view) {
        tv_lv_sendtime = view.findViewById(R.id.tv_sendtime);
        iv_lv_userhead = view.findViewById(R.id.iv_lv_userhead);
        l_video_uname = view.findViewById(R.id.l_video_uname);
        riv_first_img = view.findViewById(R.id.riv_first_img);
        iv_play_left = view.findViewById(R.id.iv_play_left);

        // When clientType is 1 the avatar is shown. A vistorIcon of 0 keeps the layout's default
        // image.
        if (GlobalUtilFactory.clientType == 1){
            iv_lv_userhead.setVisibility(View.VISIBLE);
            if (Objects.requireNonNull(GlobalUtilFactory.getGlobalUtil()).vistorIcon != 0)
                iv_lv_userhead.setImageResource(GlobalUtilFactory.getGlobalUtil().vistorIcon);
        }
    }

    public void setData(int position, NMsg leftVideoEntity) {
        try {
            msgTools.initTimeStampShow(tv_lv_sendtime, leftVideoEntity, position);
            String filePath;
            if (!Objects.equals(leftVideoEntity.videoPath, "")){
                filePath = leftVideoEntity.picPath;
            }else {
                filePath = globalUtil.picthumbdir + MD5Util.encode(leftVideoEntity.thumbUrl) + ".jpg";
            }
            msgTools.loadPicture(2,
                    filePath,
                    leftVideoEntity.thumbUrl,
                    riv_first_img,
                    R.drawable.nt_pic_download_default);
            // This runs last, so if loading the thumbnail throws, no click listener is set for
            // this bind.
            showVideoClick(iv_play_left, leftVideoEntity);//设置点击播放视频
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showVideoClick(TextView iv_play, NMsg leftVideoEntity) {
        // A new listener replaces the old one on each bind, so a recycled row plays the message it
        // currently shows.
        iv_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // playVideo receives both the remote sourceUrl and the local videoPath.
                msgTools.playVideo(context, leftVideoEntity.sourceUrl, leftVideoEntity.videoPath);
            }
        });
    }

}
