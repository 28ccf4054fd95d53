/*
 * Binds the header parts of an incoming message row. initView looks up the avatar, timestamp and
 * sender-name views, and setData fills them from an NMsg at a list position, so setData depends on
 * initView having run first. When clientType is 1, the avatar is made visible and, if vistorIcon
 * is non-zero, given that image resource.
 */
package cn.lorrolor.newchatwindow.adapter.itemholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lorrolor.newchatwindow.adapter.MsgTools;
import cn.lorrolor.uiview.XNCustomImageView;
import cn.lorrolor.utils.base.GlobalUtilFactory;
import cn.lorrolor.utils.entity.NMsg;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lorrolor.xnchatui.R;

public class LeftFileHolder extends BaseHolder {
    private TextView l_text_uname;
    private TextView tv_lt_sendtime;
    private RelativeLayout l_rl_text_uname;
    private XNCustomImageView iv_userhead;


    public LeftFileHolder(View itemView, MsgTools workTodo) {
        super(itemView, workTodo);
    }

    @Override
    public void initView(View mView) {
        iv_userhead = (XNCustomImageView) mView.findViewById(R.id.div_userhead);
        tv_lt_sendtime = (TextView) mView.findViewById(R.id.tv_sendtime);
        l_rl_text_uname = (RelativeLayout) mView.findViewById(R.id.l_rl_text_uname);
        l_text_uname = (TextView) mView.findViewById(R.id.l_text_uname);

        if (GlobalUtilFactory.clientType == 1) {
            iv_userhead.setVisibility(View.VISIBLE);
            if (GlobalUtilFactory.getGlobalUtil().vistorIcon != 0) {
                iv_userhead.setImageResource(GlobalUtilFactory.getGlobalUtil().vistorIcon);
            }
        }
    }

    public void setData(int position, NMsg data) {

        try {
            // Click handling for the avatar is handed to msgTools, the helper passed in through
            // the constructor.
            msgTools.setUserIconClickListener(iv_userhead);
            //设置左边时间戳
            msgTools.initTimeStampShow(tv_lt_sendtime, data, position);
            // The name row is shown only when isShowKFName is on and userName is non-empty; in
            // every other case it is set GONE, so a reused row never keeps an earlier sender's
            // name. Each setVisibility is paired with a VdsAgent call reporting the same state.
            if (GlobalUtilFactory.getGlobalUtil().isShowKFName) {
                l_rl_text_uname.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(l_rl_text_uname, View.VISIBLE);
                String uname = data.userName;
                if (TextUtils.isEmpty(uname)) {
                    l_rl_text_uname.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(l_rl_text_uname, View.GONE);
                } else{
                    l_text_uname.setText(uname);
                }
            } else {
                l_rl_text_uname.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(l_rl_text_uname, View.GONE);
            }
        } catch (Exception e) {
            // An exception anywhere in binding is printed, and the remaining steps for this row
            // are skipped.
            e.printStackTrace();
        }
    }

}
