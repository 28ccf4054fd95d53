/*
 * Binds Post objects into adapter_post_list rows. Each row sizes its cover from the post's stored
 * width and height and can show an author group with an avatar, a collect count and a collect
 * toggle. It can also show a review-status badge and a type label. A selection checkbox appears in
 * edit mode; there a row tap toggles the checkbox instead of opening the detail screen, and each
 * change is stored on the Post and announced as a MyCollectionBox.CheckEvent on the default
 * EventBus. The boolean flags are read at bind time, and only setEditable triggers a rebind.
 */
package com.valvavan.nybtc.newpage.module.community.posts.list;

import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.constraint.Group;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvavan.nybtc.R;
import com.valvavan.nybtc.activity.community.CommunityDetailActivity;
import com.valvavan.nybtc.imageloader.GlideImageLoader;
import com.valvavan.nybtc.myhelper.LoginHelper;
import com.valvavan.nybtc.newpage.F;
import com.valvavan.nybtc.newpage.bean.data.Post;
import com.valvavan.nybtc.newpage.bean.data.User;
import com.valvavan.nybtc.newpage.bean.response.BaseResponse;
import com.valvavan.nybtc.newpage.module.community.user.usercenter.UserCenterActivity;
import com.valvavan.nybtc.newpage.module.mine.collection.MyCollectionBox;
import com.valvavan.nybtc.newpage.util.RetrofitUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.umeng.socialize.utils.ContextUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class PostAdapter extends BaseQuickAdapter<Post, BaseViewHolder> {

    /**
     * The four flags control which optional parts convert shows. Their setters, apart from
     * setEditable, do not refresh rows that are already bound.
     */
    private boolean showLabel = false;
    private boolean showState = false;
    private boolean showUser = true;
    private  boolean canCollect = false;


    protected String model = "";
    private boolean editable;

    public PostAdapter() {
        super(R.layout.adapter_post_list, new ArrayList(20));
    }

    @Override
    protected void convert(BaseViewHolder holder, Post post) {
        // Runs before the image load so the cover view already has its aspect ratio when Glide
        // measures it.
        setImageViewHeight(holder.getView(R.id.cl), post);
        Glide.with(holder.itemView.getContext()).load(post.getCover()).placeholder(R.mipmap.icon_default)
                .into((ImageView) holder.getView(R.id.iv));
        holder.setText(R.id.tvName,post.getTitle());
        Group group = holder.getView(R.id.group);
        // With showUser off, the author group is set to GONE and no avatar, count or collect
        // listener is bound for the row.
        if (showUser) {
            group.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(group, View.VISIBLE);
            GlideImageLoader.getInstance().displayImage(ContextUtil.getContext(),post.getHeadPic(), (ImageView) holder.getView(R.id.ivAvatar),true,1,1);
            holder.getView(R.id.ivAvatar).setOnClickListener(v -> {
                VdsAgent.lambdaOnClick(v);
                // Builds a User from the post's author fields for UserCenterActivity. The head
                // picture URL fills both headPic and avatar.
                User user = new User();
                user.setUserId(post.getUserId());
                user.setHeadPic(post.getHeadPic());
                user.setNickname(post.getNickname());
                user.setUserType(post.getUserType());
                user.setAvatar(post.getHeadPic());
                UserCenterActivity.toActivity(ContextUtil.getContext(),user);
                holder.setText(R.id.tvNickName, post.getNickname());
                holder.setText(R.id.tvNum, String.valueOf(post.getCollectNum()));
            });
            holder.setText(R.id.tvNickName, post.getNickname());
            holder.setText(R.id.tvNum, String.valueOf(post.getCollectNum()));



            // Reapplied on each bind because holders are reused; only collected == 1 shows as
            // selected.
            holder.getView(R.id.cbLike).setSelected(post.getCollected() == 1);
            if (canCollect) {
                // The like view's current selection decides the action: a selected view calls
                // unlike, an unselected one calls like.
                holder.getView(R.id.llLikeNum).setOnClickListener(v -> {
                    VdsAgent.lambdaOnClick(v);
                    if (holder.getView(R.id.cbLike).isSelected()) {
                        unlike(holder,post);
                    } else {
                        like(holder,post);
                    }
                });
            }
        } else {
            group.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(group, View.GONE);
        }
        // The checkbox is INVISIBLE rather than GONE outside edit mode, so it keeps its space. Its
        // listener is cleared before setChecked so that restoring a recycled row's state neither
        // runs an earlier post's listener nor posts a spurious CheckEvent.
        View cb = holder.getView(R.id.cb);
        int cbVisibility = editable ? View.VISIBLE : View.INVISIBLE;
        cb.setVisibility(cbVisibility);
        VdsAgent.onSetViewVisibility(cb, cbVisibility);
        ((CheckBox)holder.getView(R.id.cb)).setOnCheckedChangeListener(null);
        ((CheckBox)holder.getView(R.id.cb)).setChecked(post.getChecked());
        ((CheckBox)holder.getView(R.id.cb)).setOnCheckedChangeListener((buttonView, isChecked) -> {
            VdsAgent.lambdaOnCheckedChangedCompoundButton(buttonView, isChecked);
            // Storing the choice on the Post lets a later bind restore it. The event carries no
            // data, so subscribers must read the checked flags from the posts themselves.
            post.setChecked(isChecked);
            EventBus.getDefault().post(new MyCollectionBox.CheckEvent());
        });

        holder.itemView.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            // Toggling the checkbox fires its change listener, so a row tap in edit mode follows
            // the same path as tapping the box itself.
            if(editable){
                ((CheckBox)holder.getView(R.id.cb)).toggle();
            }else{
                toDetail(post);
            }
        });
        // The badge is shown only when showState is on and the post has a status. The null check
        // also keeps the unboxing below from failing.
        if(showState && post.getCheckStatus() != null) {
            TextView tv = (TextView) holder.getView(R.id.tvState);
            tv.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(tv, View.VISIBLE);
            int checkStatus = post.getCheckStatus();
            switch (checkStatus) {
                // Statuses -1 and 0 share one badge, which is enabled and selected. Status 1 is
                // enabled but unselected, and 2 is disabled. Any other value shows the badge
                // without changing its text or states.
                case -1:
                case 0:
                    //待审核
                    tv.setText("待审核");
                    tv.setEnabled(true);
                    tv.setSelected(true);
                    break;
                case 1:
                    //已生效
                    tv.setText("已生效");
                    tv.setEnabled(true);
                    tv.setSelected(false);
                    break;
                case 2:
                    //已失效
                    tv.setText("已失效");
                    tv.setEnabled(false);
                    tv.setSelected(false);
                    break;
                default:
            }
        }else {
            holder.setVisible(R.id.tvState,false);
        }
        // The label needs both the flag and a non-empty type name; a null or empty name hides it.
        if(showLabel && !TextUtils.isEmpty(post.getTypeName())){
            holder.setVisible(R.id.tvLabel,true);
            holder.setText(R.id.tvLabel,post.getTypeName());
        }
        else {
            holder.setVisible(R.id.tvLabel,false);
        }
    }

    private void like(BaseViewHolder helper,Post bean){

        // The article id is sent as a string together with the type argument "2".
        RetrofitUtil.getService().collect(LoginHelper.getToken(),""+bean.getArticleId(),"2")
                .compose(F.checkToken(ContextUtil.getContext()))
                .compose(F.ioToMain())
                .subscribe(new Observer<BaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        // On code 0 the like view is selected, the count is raised (for example 5
                        // to 6) and the row is rebound from the holder's current adapter position,
                        // which shows the new count in tvNum. A toast then confirms the result.
                        if (response.getCode() == 0) {
                            helper.getView(R.id.cbLike).setSelected(true);
                            bean.setCollectNum(bean.getCollectNum() + 1);
                            bean.setCollected(1);
                            notifyItemChanged(helper.getAdapterPosition());
                            Toast toast = Toast.makeText(ContextUtil.getContext(), "收藏成功", Toast.LENGTH_LONG);
                            toast.show();
                            VdsAgent.showToast(toast);
                        }
                    }

                    // Failures are not reported, so the row keeps its previous state.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void unlike(BaseViewHolder helper,Post bean ){

        // Sends a collect request for the article id with the same arguments as like. Only the
        // success handling below differs.
        RetrofitUtil.getService().collect(LoginHelper.getToken(),""+bean.getArticleId(),"2")
                .compose(F.checkToken(ContextUtil.getContext()))
                .compose(F.ioToMain())
                .subscribe(new Observer<BaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        if (response.getCode() == 0) {
                            // On code 0 the like view is cleared, the count is lowered without a
                            // floor (6 to 5) and the row is rebound. A toast confirms the result.
                            helper.getView(R.id.cbLike).setSelected(false);
                            bean.setCollectNum(bean.getCollectNum() - 1);
                            bean.setCollected(0);
                            notifyItemChanged(helper.getAdapterPosition());
                            Toast toast = Toast.makeText(ContextUtil.getContext(), "取消成功", Toast.LENGTH_LONG);
                            toast.show();
                            VdsAgent.showToast(toast);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Copies the constraints of the row's root layout and sets the cover's ratio from the post's
     * width and height. For example, an 800x600 cover gives "800:600", so the image height follows
     * its width at 4:3.
     */
    private void setImageViewHeight(View layout, Post post) {

        ConstraintSet set = null;
        if (layout instanceof ConstraintLayout) {
            set = new ConstraintSet();
            set.clone((ConstraintLayout) layout);
        }
        // A root that is not a ConstraintLayout, or a zero width or height, leaves the layout's
        // constraints untouched. This also avoids a ratio with a zero term.
        if (set != null && post.getCoverHeight() != 0 && post.getCoverWidth() !=0){
            set.setDimensionRatio(R.id.iv,post.getCoverWidth()+":"+post.getCoverHeight());
            set.applyTo((ConstraintLayout) layout);
        }


    }

    /**
     * Rebinds every row so that each checkbox's visibility and each row-click action switch at
     * once.
     */
    public void setEditable(boolean b) {
        this.editable = b;
        notifyDataSetChanged();
    }

    public void setShowLabel(boolean showLabel) {
        this.showLabel = showLabel;
    }


    public void setShowState(boolean showState) {
        this.showState = showState;
    }

    public void setShowUser(boolean showUser) {
        this.showUser = showUser;
    }

    public void setCanCollect(boolean canCollect) {
        this.canCollect = canCollect;
    }

    public void setModel(String model) {
        this.model = model;
    }

    /**
     * Protected so a subclass can redirect taps. The detail screen is opened from the application
     * context with the article id as a string.
     */
    protected void toDetail(Post bean) {
        CommunityDetailActivity.toCommunityActivity(ContextUtil.getContext(), String.valueOf(bean.getArticleId()));
    }

}
