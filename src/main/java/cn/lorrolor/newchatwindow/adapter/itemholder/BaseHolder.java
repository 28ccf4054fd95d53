/*
 * Base RecyclerView holder for chat items: it stores the item view, its Context, a MsgTools and
 * the shared GlobalUtil, links the item view back to this holder, then lets subclasses look up
 * their child views in initView. setPortrait either shows the agent avatar or collapses the
 * portrait slot, depending on the global client type.
 */
package cn.lorrolor.newchatwindow.adapter.itemholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.lorrolor.newchatwindow.adapter.MsgTools;
import cn.lorrolor.newchatwindow.adapter.itemview.BaseView;
import cn.lorrolor.utils.base.GlobalUtil;
import cn.lorrolor.utils.base.GlobalUtilFactory;
import cn.lorrolor.utils.imageutil.ImageShow;

import com.lorrolor.nttools.MD5Util;
import com.lorrolor.xnchatui.R;

import java.util.Objects;

public abstract class BaseHolder extends RecyclerView.ViewHolder {

    final Context context;
    View layout;
    MsgTools msgTools;
    final GlobalUtil globalUtil;

    /**
     * itemView must be a BaseView, or the cast below throws ClassCastException.
     */
    BaseHolder(View itemView, MsgTools msgTools) {
        super(itemView);
        this.msgTools = msgTools;
        this.context = itemView.getContext();
        this.layout = itemView;
        globalUtil = GlobalUtilFactory.getGlobalUtil();
        ((BaseView)itemView).setBaseHolder(this);
        // Called from the constructor, so a subclass override runs before that subclass's own
        // field initializers; fields it assigns must have no initializer, or they are overwritten.
        initView(itemView);
    }

    void initView(View layout) {
        this.layout = layout;
    }

    public View getLayout() {
        return layout;
    }

    public void setMsgTools(MsgTools msgTools){
        this.msgTools = msgTools;
    }

    void setPortrait(ImageView ivPortrait){
        // Client type 1 shows the avatar; any other value sets the width to 0 so the slot takes no
        // horizontal space, and INVISIBLE hides it.
        if (GlobalUtilFactory.clientType == 1){
            ivPortrait.setVisibility(View.VISIBLE);
            setKFPortrait(ivPortrait);
        }else {
            ViewGroup.LayoutParams layoutParams = ivPortrait.getLayoutParams();
            layoutParams.width = 0;
            ivPortrait.setLayoutParams(layoutParams);
            ivPortrait.setVisibility(View.INVISIBLE);
        }

    }

    private void setKFPortrait(final ImageView ivPortrait){
        String waiterAvatarUrl = globalUtil.waiterIcon4KF;
        int resource = R.drawable.lorrolor_conversation_kf_icon_default;
        if(!TextUtils.isEmpty(waiterAvatarUrl)){
            // The local path is the thumbnail directory plus the MD5 of the URL plus .png, so each
            // avatar URL maps to one fixed file name.
            String picPath = Objects.requireNonNull(GlobalUtilFactory.getGlobalUtil()).picthumbdir + MD5Util.encode(waiterAvatarUrl) + ".png";
            ImageShow.getInstance(context).DisplayImageNoPlace(picPath, waiterAvatarUrl, ivPortrait, resource, resource, 2);
        }else{
            // With no URL the bundled default icon is shown, the same one used above as
            // placeholder and error image.
            ivPortrait.setImageResource(resource);
        }
    }

}
