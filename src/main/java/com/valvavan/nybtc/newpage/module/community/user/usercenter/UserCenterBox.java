/*
 * Shows a user's profile header above a two-column grid of their posts, with pull-to-refresh and
 * load-more paging. bindView creates the presenter and PostAdapter. bindData accepts only a User,
 * fills the page through setUser, then calls presenter.getUserInfo. setUser stores the user and
 * uses isSelf to tell whether it is the logged-in account. That choice decides the post request,
 * the follow-or-edit button, the adapter mode and where the follow and fan counters lead. Post
 * results return through setUserPost, which updates the grid, the page counter and the empty-state
 * view.
 */
package com.valvavan.nybtc.newpage.module.community.user.usercenter;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.BindView;

import com.ajguan.library.EasyRefreshLayout;
import com.blankj.utilcode.util.ConvertUtils;
import com.valvavan.nybtc.R;
import com.valvavan.nybtc.activity.community.TopicReleaseActivity;
import com.valvavan.nybtc.activity.mine.MineInfoActivity;
import com.valvavan.nybtc.imageloader.GlideImageLoader;
import com.valvavan.nybtc.myhelper.LoginHelper;
import com.valvavan.nybtc.newpage.F;
import com.valvavan.nybtc.newpage.base.viewbox.BaseActivityBox;
import com.valvavan.nybtc.newpage.bean.data.Post;
import com.valvavan.nybtc.newpage.bean.data.User;
import com.valvavan.nybtc.newpage.module.common.RecyclerViewItemDecoration;
import com.valvavan.nybtc.newpage.module.community.posts.list.PostAdapter;
import com.valvavan.nybtc.newpage.module.community.user.UserAdapter;
import com.valvavan.nybtc.newpage.module.community.user.fan.FollowAndFansActivity;
import com.valvavan.nybtc.newpage.module.mine.fan.FanListActivity;
import com.valvavan.nybtc.newpage.module.mine.follow.FollowListActivity;
import com.valvavan.nybtc.view.SharePopupWindow;
import com.growingio.android.sdk.autoburry.VdsAgent;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Predicate;

import java.util.List;

public class UserCenterBox extends BaseActivityBox<Object>  implements UserCenterContract.View{
    @BindView(R.id.ivAvatar)
    AppCompatImageView ivAvatar;
    @BindView(R.id.tvName)
    AppCompatTextView tvName;
    @BindView(R.id.tvFollowOrEdit)
    AppCompatTextView tvFollowOrEdit;
    @BindView(R.id.llFollows)
    LinearLayout llFollows;
    @BindView(R.id.tvFollowNum)
    AppCompatTextView tvFollowNum;
    @BindView(R.id.llFans)
    LinearLayout llFans;
    @BindView(R.id.tvFanNum)
    AppCompatTextView tvFanNum;
    @BindView(R.id.tvVisitsNum)
    AppCompatTextView tvVisitsNum;
    @BindView(R.id.tvWorks)
    AppCompatTextView tvWorks;
    @BindView(R.id.ivShare)
    AppCompatImageView ivShare;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.tvPost)
    AppCompatTextView tvPost;
    @BindView(R.id.llEmpty)
    LinearLayout llEmpty;
    @BindView(R.id.refresh)
    EasyRefreshLayout refresh;

    UserCenterContract.Presenter presenter;
    PostAdapter adapter;
    User user;

    @Override
    public void bindView() {
        super.bindView();
        presenter = new UserCenterPresenter(this);
        adapter = new PostAdapter();
        // A two-column vertical staggered grid. The item gap is 8 dp, converted to pixels for the
        // decoration.
        rv.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        rv.addItemDecoration(new RecyclerViewItemDecoration(ConvertUtils.dp2px(8)));
        rv.setAdapter(adapter);
        tvPost.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            TopicReleaseActivity.toActivity(getContext());
        });
    }

    @Override
    public void bindData(Object data) {
        Observable.just(data)
                .filter(new Predicate<Object>() {
                    @Override
                    public boolean test(Object o) throws Exception {
                        return o instanceof User;
                    }
                })
                .cast(User.class)
                .compose(F.ioToMain())
                .subscribe(new Observer<User>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(User u) {
                        setUser(u);
                        presenter.getUserInfo(u.getUserId(),u.getUserType());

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
     * Holds the next post page to request. It is 1 on a new box, reset to 1 by refresh, and
     * advanced only by setUserPost after a non-empty page.
     */
    int page = 1;
    @Override
    public void setUser(User user) {
        this.user = user;
        // Only the logged-in user's own page changes the adapter settings. Other users' pages keep
        // the adapter's defaults.
        if (isSelf()) {
            adapter.setShowState(true);
            adapter.setShowUser(false);
            adapter.setModel("my");
        }
        // INVISIBLE rather than GONE keeps the post button's space in the layout on other users'
        // pages.
        int postVisibility = isSelf() ? View.VISIBLE : View.INVISIBLE;
        tvPost.setVisibility(postVisibility);
        VdsAgent.onSetViewVisibility(tvPost, postVisibility);


        // Own posts come from getMyPost, which takes only the page. Another user's posts need that
        // user's id.
        if (!isSelf()){
            presenter.getUserPost(user.getUserId(),page);
        }else {
            presenter.getMyPost(page);

        }

        // The handlers call isSelf, which reads the user field at event time. The id they send
        // comes from the setUser parameter captured here.
        refresh.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onLoadMore() {
                if (!isSelf()){
                    presenter.getUserPost(user.getUserId(),page);
                }else {
                    presenter.getMyPost(page);

                }
            }

            @Override
            public void onRefreshing() {
                page = 1;
                if (!isSelf()){
                    presenter.getUserPost(user.getUserId(),page);
                }else {
                    presenter.getMyPost(page);

                }
            }
        });

        GlideImageLoader.getInstance().displayImage(getContext(),user.getAvatar(),ivAvatar,true,1,1);
        tvName.setText(user.getNickname());

        // For another user, the button becomes a follow toggle wired with the fan count view. A
        // null attented counts as not followed, and only 1 counts as followed.
        if(!isSelf()){
            UserAdapter.ViewBox.setFollowListener(tvFollowOrEdit,tvFanNum,user);
            if (user.getAttented()!= null && user.getAttented()== 1){
                tvFollowOrEdit.setText("已关注");
            }else {
                tvFollowOrEdit.setText("关注");
            }

        }else {
            // On the user's own page, the button opens the profile edit screen instead.
            tvFollowOrEdit.setText("编辑个人资料");
            tvFollowOrEdit.setOnClickListener(v -> {
                VdsAgent.lambdaOnClick(v);
                MineInfoActivity.toActivity(getContext());
            });
        }

        F.setText(tvVisitsNum,user.getTopicViews());
        F.setText(tvFollowNum,user.getAttentNum());
        F.setText(tvFanNum,user.getFansNum());
        F.setText(tvWorks,"作品" + user.getTopicNum() + "篇");

        // The own page opens the separate follow and fan list screens. Another user's page opens
        // FollowAndFansActivity, where index 1 preselects the fans tab.
        if (isSelf()){
            llFollows.setOnClickListener(v -> {
                VdsAgent.lambdaOnClick(v);
                FollowListActivity.toActivity(getContext(),user);
            });
            llFans.setOnClickListener(v -> {
                VdsAgent.lambdaOnClick(v);
                FanListActivity.toActivity(getContext(),user);
            });
        }else {
            llFollows.setOnClickListener(v -> {
                VdsAgent.lambdaOnClick(v);
                FollowAndFansActivity.toActivity(getContext(),user);
            });
            llFans.setOnClickListener(v -> {
                VdsAgent.lambdaOnClick(v);
                FollowAndFansActivity.toActivity(getContext(),user,1);
            });
        }


        tvPost.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            TopicReleaseActivity.toActivity(getContext());
        });
        ivShare.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            // The share link is built at click time from the user's id and type.
            String shareUrl = "http://203.0.113.10:8089/H5/#/personal-index?to_user_id=" + user.getUserId()
                    + "&to_user_type=" + user.getUserType() + "&isShare=1";
            // The stream carries a constant non-empty string, so the filter passes and onNext runs
            // once per click.
            Observable.just("http://203.0.113.10:8089/H5/#/personal-index")
                    .filter(new Predicate<String>() {
                        @Override
                        public boolean test(String q) throws Exception {
                            return !TextUtils.isEmpty(q);
                        }
                    })
                    .compose(F.ioToMain())
                    .subscribe(new Observer<String>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(String s) {
                            // Any share popup still showing is closed and dropped before a new one
                            // opens at the bottom of the root view.
                            if (sharePopupWindow != null && sharePopupWindow.isShowing()) {
                                sharePopupWindow.dismiss();
                                sharePopupWindow = null;
                            }
                            sharePopupWindow = new SharePopupWindow(getActivity(), getActivity().getWindow(), shareUrl);
                            View rootView = getRootView();
                            sharePopupWindow.showAtLocation(rootView,
                                    Gravity.BOTTOM, 0, 0);
                            VdsAgent.showAtLocation((PopupWindow) sharePopupWindow, rootView, Gravity.BOTTOM, 0, 0);
                            // The action callback is empty, so a choice made in the popup triggers
                            // nothing here.
                            sharePopupWindow.setDoActionInterface(status -> {
                            });
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });

        });
    }



    /**
     * Holds the latest share popup so that a repeat click can close it first.
     */
    SharePopupWindow sharePopupWindow;

    @Override
    public void setUserPost(List<Post> data) {
        // Both spinners stop on every reply, including a null one.
        refresh.refreshComplete();
        refresh.loadMoreComplete();
        // A failed request (null) leaves the posts and the page as they were.
        if (data == null) {
            return;
        }

        // Page 1 replaces the grid and later pages append to it. Example: a refresh sets page to 1
        // and 10 posts arrive, so the grid is replaced and page becomes 2. A later empty reply
        // leaves page at 2.
        if (page == 1) {
            adapter.replaceData(data);
        } else {
            adapter.addData(data);
        }
        if (data.size() > 0) {
            page += 1;
        }

        // The empty view follows the adapter's total item count, not this reply's size. An empty
        // later page therefore keeps the grid shown.
        if (adapter.getItemCount() == 0) {
            llEmpty.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(llEmpty, View.VISIBLE);
        } else {
            llEmpty.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(llEmpty, View.GONE);
        }
    }

    /**
     * True when the stored user's id, as text, equals the logged-in account's id. It is false
     * while no user has been set.
     */
    private boolean isSelf() {
        return user!=null && TextUtils.equals(String.valueOf(user.getUserId()), LoginHelper.getUserInfo().getUserId());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_center;
    }
}
