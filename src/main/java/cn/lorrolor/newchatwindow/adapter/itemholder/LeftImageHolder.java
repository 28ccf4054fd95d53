/*
 * Binds an incoming picture or emotion message row. initView finds the views, registers the holder
 * as Imagecontent's size-limit listener and as the whole row's layout listener, and applies the
 * same avatar rule as LeftFileHolder. setData fills the name row and timestamp, chooses which
 * image view is shown and how msgTools loads it, and sets the tap action. Each layout of the row,
 * while the bound NMsg is flagged new and right is not 1, posts message 1002 with its msgID to the
 * CHAT_ADAPTER observer.
 */
package cn.lorrolor.newchatwindow.adapter.itemholder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lorrolor.newchatwindow.adapter.MsgTools;
import cn.lorrolor.picture.ShowPictureListActivity;
import cn.lorrolor.uiview.XNCustomImageView;
import cn.lorrolor.utils.base.GlobalUtilFactory;
import cn.lorrolor.utils.common.ObserverTools;
import cn.lorrolor.utils.common.RoundedImageView;
import cn.lorrolor.utils.entity.NMsg;
import cn.lorrolor.utils.entity.ObMsgBean;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lorrolor.xnchatui.R;

public class LeftImageHolder extends BaseHolder implements RoundedImageView.OnLimitListener, View.OnLayoutChangeListener{
    private TextView tv_sendtime;
    private TextView nt_tv_image_uname;
    private RelativeLayout nt_rl_image_uname;
    private RoundedImageView Imagecontent;
    private RoundedImageView chatemo;
    private XNCustomImageView iv_userhead;
    /**
     * This field is set at the start of setData, outside the try. As a result, onLayoutChange sees
     * the new message even when the rest of binding fails.
     */
    private NMsg leftPictureEntity;

    public LeftImageHolder(View itemView, MsgTools workTodo) {
        super(itemView,workTodo);
    }

    @Override
    public void initView(View mView) {
        nt_tv_image_uname = (TextView) mView.findViewById(R.id.nt_tv_image_uname);
        nt_rl_image_uname = (RelativeLayout) mView.findViewById(R.id.nt_rl_image_uname);
        tv_sendtime =  mView.findViewById(R.id.tv_sendtime);
        Imagecontent =  mView.findViewById(R.id.l_tv_chatimage);
        chatemo =  mView.findViewById(R.id.l_chatemo);

        iv_userhead =  mView.findViewById(R.id.iv_userhead);
        // Size limits from Imagecontent are routed through onLimit to msgTools.limitWidthHeight.
        Imagecontent.setOnLimitListener(this);

        // The layout listener is registered once here rather than on each bind. It therefore keeps
        // firing for whichever message the row holds later.
        mView.addOnLayoutChangeListener(this);
        if (GlobalUtilFactory.clientType == 1) {
            iv_userhead.setVisibility(View.VISIBLE);
            if (GlobalUtilFactory.getGlobalUtil().vistorIcon != 0) {
                iv_userhead.setImageResource(GlobalUtilFactory.getGlobalUtil().vistorIcon);
            }
        }
    }

    public void setData(int position, NMsg data) {
        leftPictureEntity = data;
        try {

            // Uses the same name-row rule as LeftFileHolder: the row is visible only with
            // isShowKFName on and a non-empty userName.
            if (GlobalUtilFactory.getGlobalUtil().isShowKFName) {
                nt_rl_image_uname.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(nt_rl_image_uname, View.VISIBLE);
                String uname = data.userName;
                if (TextUtils.isEmpty(uname)) {
                    nt_rl_image_uname.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(nt_rl_image_uname, View.GONE);
                } else
                    nt_tv_image_uname.setText(uname);
            } else {
                nt_rl_image_uname.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(nt_rl_image_uname, View.GONE);

            }

            //设置左边时间戳
            msgTools.initTimeStampShow(tv_sendtime, data, position);

            // With isemotion equal to 1, chatemo shows the placeholder and loads sourceUrl in mode
            // 2, with sourceUrl passed for both path arguments, while Imagecontent is hidden.
            if (data.isemotion == 1) {
                chatemo.setVisibility(View.VISIBLE);
                chatemo.setImageResource(R.drawable.nt_pic_download_default);
                Imagecontent.setVisibility(View.GONE);

                msgTools.loadPicture(2, data.sourceUrl, data.sourceUrl, chatemo, R.drawable.nt_pic_download_default);
            } else {
                // A filePath ending in .gif is loaded in mode 5 from the local file. On this
                // branch Imagecontent is shown and chatemo hidden.
                if (data.filePath != null && data.filePath.endsWith(".gif")) {
                    Imagecontent.setVisibility(View.VISIBLE);
                    chatemo.setVisibility(View.GONE);
                    //直接加载本地gif文件
                    msgTools.loadPicture(5,data.filePath, data.sourceUrl, Imagecontent, R.drawable.nt_pic_download_default);
                } else {
                    // This branch loads thumbPath in mode 2 into Imagecontent after showing the
                    // placeholder. Example: a null filePath with thumbPath "t.jpg" lands here.
                    Imagecontent.setVisibility(View.VISIBLE);
                    Imagecontent.setImageResource(R.drawable.nt_pic_download_default);
                    chatemo.setVisibility(View.GONE);
                    msgTools.loadPicture(2, data.thumbPath, data.sourceUrl, Imagecontent, R.drawable.nt_pic_download_default);
                }
            }

            // The tap action depends on thumbPath, not filePath. A .gif thumbnail opens
            // ShowPictureListActivity at this msgID, and anything else is handed to
            // msgTools.showBigPicture. A null thumbPath throws here, and the catch ends the bind.
            if (data.thumbPath.endsWith(".gif")) {
                Imagecontent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        ShowPictureListActivity.startActivity(v, context,
                                msgTools.getImgList(), data.msgID);
                    }
                });
            } else {
                msgTools.showBigPicture(Imagecontent, data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLimit(int width, int height, ViewGroup.LayoutParams layoutParams) {
        // Forwards the measured width, height and layout params to msgTools unchanged.
        msgTools.limitWidthHeight(width,height,layoutParams);
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // The null check covers layouts before the first setData. isNewMsg is read from the entity
        // on each call, so once a message's flag is cleared, its layouts stop notifying.
        if(leftPictureEntity != null && leftPictureEntity.isNewMsg && right != 1){
            ObserverTools.getInstance(ObMsgBean.CHAT_ADAPTER).setMsg(1002, leftPictureEntity.msgID);
        }
    }
}
