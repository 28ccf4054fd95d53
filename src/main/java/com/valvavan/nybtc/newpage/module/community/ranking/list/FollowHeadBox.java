/*
 * Renders the first three users of the follow ranking as a header. bindData hides all three slots,
 * then fills and shows one slot for each available user in list order: slot 1 gets the first user,
 * slot 2 the second, slot 3 the third. The private overload fills one slot's avatar, name, fan
 * count and follow label, and attaches the follow handler and a profile-opening avatar click.
 */
package com.valvavan.nybtc.newpage.module.community.ranking.list;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.imageloader.GlideImageLoader;
import com.valvavan.nybtc.newpage.base.viewbox.BaseFragmentBox;
import com.valvavan.nybtc.newpage.bean.data.User;
import com.valvavan.nybtc.newpage.module.community.user.UserAdapter;
import com.valvavan.nybtc.newpage.module.community.user.usercenter.UserCenterActivity;

import java.util.List;

public class FollowHeadBox extends BaseFragmentBox<List<User>> {
    @BindView(R.id.ivAvatar2)
    AppCompatImageView ivAvatar2;
    @BindView(R.id.tvName2)
    AppCompatTextView tvName2;
    @BindView(R.id.tvFollowNum2)
    AppCompatTextView tvFollowNum2;
    @BindView(R.id.tvFollow2)
    AppCompatTextView tvFollow2;
    @BindView(R.id.ll2)
    LinearLayout ll2;
    @BindView(R.id.ivAvatar1)
    AppCompatImageView ivAvatar1;
    @BindView(R.id.tvName1)
    AppCompatTextView tvName1;
    @BindView(R.id.tvFollowNum1)
    AppCompatTextView tvFollowNum1;
    @BindView(R.id.tvFollow1)
    AppCompatTextView tvFollow1;
    @BindView(R.id.ll1)
    LinearLayout ll1;
    @BindView(R.id.ivAvatar3)
    AppCompatImageView ivAvatar3;
    @BindView(R.id.tvName3)
    AppCompatTextView tvName3;
    @BindView(R.id.tvFollowNum3)
    AppCompatTextView tvFollowNum3;
    @BindView(R.id.tvFollow3)
    AppCompatTextView tvFollow3;
    @BindView(R.id.ll3)
    LinearLayout ll3;

    @Override
    public void bindData(List<User> first) {
        // All slots are hidden first, so a shorter list or a null one leaves nothing from an
        // earlier bind on screen. For example, binding 2 users after 3 leaves slot 3 hidden.
        // INVISIBLE keeps each slot's space in the layout.
        ll1.setVisibility(View.INVISIBLE);
        ll2.setVisibility(View.INVISIBLE);
        ll3.setVisibility(View.INVISIBLE);
        if(first == null) {
            return;
        }
        // Each size check guards one slot. A list of two users shows slots 1 and 2, and any
        // elements past the third are ignored.
        if(first.size() > 0) {
            ll1.setVisibility(View.VISIBLE);
            bindData(first.get(0), ivAvatar1, tvName1, tvFollowNum1, tvFollow1);
        }
        if(first.size() > 1) {
            ll2.setVisibility(View.VISIBLE);
            bindData(first.get(1), ivAvatar2, tvName2, tvFollowNum2, tvFollow2);
        }
        if(first.size() > 2) {
            ll3.setVisibility(View.VISIBLE);
            bindData(first.get(2), ivAvatar3, tvName3, tvFollowNum3, tvFollow3);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_follow_head;
    }


    /**
     * The parameter names match the slot-2 fields but shadow them, so only the views passed in are
     * written, whichever slot they belong to.
     */
    private void bindData(User user,
                         AppCompatImageView ivAvatar2,
                          AppCompatTextView tvName2,
                          AppCompatTextView tvFollowNum2,
                          AppCompatTextView tvFollow2) {
        GlideImageLoader.getInstance().displayImage(
                getContext(), user.getAvatar(), ivAvatar2, true, 1, 1
        );
        tvName2.setText(user.getNickname());
        // Shows the fan count followed by a fixed suffix. For example, 12 fans gives "12人关注".
        tvFollowNum2.setText(user.getFansNum() + "人关注");
        // A flag value of 1 shows the followed label. Any other value shows the follow label.
        tvFollow2.setText(user.getAttented() == 1 ? "已关注" : "关注");
        // The shared follow handler from UserAdapter receives the label, the count view and the
        // user together.
        UserAdapter.ViewBox.setFollowListener(tvFollow2, tvFollowNum2, user);
        ivAvatar2.setOnClickListener(it -> {
            UserCenterActivity.toActivity(getContext(), user);
        });
    }

}
