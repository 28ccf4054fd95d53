/*
 * Binds an incoming GIF message row. initView finds the timestamp, name, avatar, tap-target,
 * picture container and SafeWebView views. setData stores the NMsg, fills the timestamp and name
 * row, and wires the tap target to open the picture list. The avatar follows the same clientType 1
 * and vistorIcon rule as LeftFileHolder.
 */
package cn.lorrolor.newchatwindow.adapter.itemholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lorrolor.newchatwindow.adapter.MsgTools;
import cn.lorrolor.picture.ShowPictureListActivity;
import cn.lorrolor.security.api.webview.SafeWebView;
import cn.lorrolor.utils.base.GlobalUtilFactory;
import cn.lorrolor.utils.entity.NMsg;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lorrolor.xnchatui.R;

public class LeftGifHolder extends BaseHolder{
    private TextView tv_sendtime;
    private TextView l_gif_uname;
    private RelativeLayout l_rl_gif_name;
    private ImageView iv_l_gif_userhead;
    private View onclick;
    private RelativeLayout rl_l_gif_picture;
    private SafeWebView wv_l_gif_picture;

    private NMsg leftGifEntity;

    public LeftGifHolder(View itemView, MsgTools workTodo) {
        super(itemView,workTodo);
    }

    @Override
    public void initView(View mView) {
        tv_sendtime =  mView.findViewById(R.id.tv_sendtime);

        l_gif_uname =  mView.findViewById(R.id.l_gif_uname);
        l_rl_gif_name =  mView.findViewById(R.id.l_rl_gif_name);
        iv_l_gif_userhead =  mView.findViewById(R.id.iv_l_gif_userhead);

        // A plain View used only as the tap area that opens the picture list.
        onclick =  mView.findViewById(R.id.onclick);
        rl_l_gif_picture =  mView.findViewById(R.id.rl_l_gif_picture);
        wv_l_gif_picture =  mView.findViewById(R.id.wv_l_gif_picture);

        if (GlobalUtilFactory.clientType == 1) {
            iv_l_gif_userhead.setVisibility(View.VISIBLE);
            if (GlobalUtilFactory.getGlobalUtil().vistorIcon != 0) {
                iv_l_gif_userhead.setImageResource(GlobalUtilFactory.getGlobalUtil().vistorIcon);
            }
        }
    }

    public void setData(int position, NMsg data) {
        try {
            leftGifEntity = data;
            //设置左边时间戳
            msgTools.initTimeStampShow(tv_sendtime, data, position);
            // Follows the same name-row rule as LeftFileHolder. The difference is that the name
            // TextView itself is also forced VISIBLE before its text is set.
            if (GlobalUtilFactory.getGlobalUtil().isShowKFName) {
                l_rl_gif_name.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(l_rl_gif_name, View.VISIBLE);
                String uname = data.userName;
                if (TextUtils.isEmpty(uname)) {
                    l_rl_gif_name.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(l_rl_gif_name, View.GONE);
                } else{
                    l_gif_uname.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(l_gif_uname, View.VISIBLE);
                    l_gif_uname.setText(uname);
                }
            } else {
                l_rl_gif_name.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(l_rl_gif_name, View.GONE);
            }

            // A new listener is created on each bind so it captures this call's data. Tapping
            // opens ShowPictureListActivity with msgTools' image list, positioned at this
            // message's msgID, with wv_l_gif_picture passed as the source view.
            onclick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    ShowPictureListActivity.startActivity(wv_l_gif_picture, context,
                            msgTools.getImgList(), data.msgID);
                }
            });
        } catch (Exception e) {
            // A failure while binding is printed, and any step not yet reached, such as the tap
            // listener, is left as it was.
            e.printStackTrace();
        }
    }
}
