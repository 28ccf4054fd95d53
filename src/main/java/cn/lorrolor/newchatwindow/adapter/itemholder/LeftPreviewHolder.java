/*
 * Shows an animated preview indicator in a left-side chat row. setData starts a frame animation on
 * the preview image, and stop ends it and then fades the whole row out. The anim field links the
 * two calls, so stop does nothing unless setData has run and the animation is still running.
 */
package cn.lorrolor.newchatwindow.adapter.itemholder;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lorrolor.newchatwindow.adapter.MsgTools;
import cn.lorrolor.uiview.XNCustomImageView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lorrolor.xnchatui.R;

public class LeftPreviewHolder extends BaseHolder {

    private XNCustomImageView div_userhead;

    private ImageView iv_chatting_preview;

    private TextView tvUname;

    private AnimationDrawable anim;

    public LeftPreviewHolder(View view, MsgTools tools) {
        super(view, tools);
    }

    @Override
    public void initView(View view) {
        tvUname = view.findViewById(R.id.l_text_uname);
        div_userhead = view.findViewById(R.id.div_userhead);
        iv_chatting_preview = view.findViewById(R.id.iv_chatting_preview);
    }

    public void setData() {
        try {
            // Setting the resource loads the drawable into the image view. The cast below needs
            // that resource to be an AnimationDrawable. Any exception is swallowed, so a failure
            // just leaves the row without animation.
            iv_chatting_preview.setImageResource(R.drawable.nt_anim_msg_preview);
            anim = (AnimationDrawable)iv_chatting_preview.getDrawable();
            anim.start();
        }catch (Exception e){

        }
    }



    public void stop() {
        // This returns early when setData never ran or the animation already stopped. A second
        // call to stop therefore does not start another fade-out.
        if (anim == null || !anim.isRunning()) {
            return;
        }
        if (anim!=null) {
            anim.stop();
        }
        startAnimal();
    }

    private void startAnimal(){

        // Alpha goes from 1 to 0 over the 600 ms set at the end of this method, so the row fades
        // instead of vanishing at once.
        PropertyValuesHolder pvhAlp = PropertyValuesHolder.ofFloat("alpha",1f, 0f);
        final ObjectAnimator oaSum = ObjectAnimator.ofPropertyValuesHolder(layout, pvhAlp);

        oaSum.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The row is set to GONE only after the fade ends. Without this the fully
                // transparent row would still take up space in the list.
                layout.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(layout, View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        //执行动画
        oaSum.setDuration(600).start();
    }

}
