/*
 * Shows the users that a given user follows, with paging, pull-to-refresh, and an edit mode for
 * unfollowing several of them at once. bindView builds the presenter and adapter and wires the
 * edit, choose-all and delete controls; bindData then starts loading for the passed User.
 * followPage is shared by the refresh callbacks and setFollowList. In edit mode the bottom bar
 * appears, and the delete button collects the checked users and unfollows them in one request. A
 * successful result refreshes the list and leaves edit mode. EventBus events refresh the list
 * after an unfollow and keep the choose-all box in step with the items.
 */
package com.valvavan.nybtc.newpage.module.mine.follow;

import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ajguan.library.EasyRefreshLayout;
import com.valvavan.nybtc.R;
import com.valvavan.nybtc.newpage.F;
import com.valvavan.nybtc.newpage.base.viewbox.BaseActivityBox;
import com.valvavan.nybtc.newpage.bean.data.User;
import com.valvavan.nybtc.newpage.module.community.user.UnfollowEvent;
import com.valvavan.nybtc.newpage.module.community.user.UserAdapter;
import com.valvavan.nybtc.newpage.module.mine.collection.MyCollectionBox;

import butterknife.BindView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FollowListBox extends BaseActivityBox<Object> implements FollowListContract.View {
    FollowListContract.Presenter followPresenter;
    UserAdapter followsAdapter;
    @BindView(R.id.ivBack)
    TextView ivBack;
    @BindView(R.id.tvEdit)
    CheckBox tvEdit;
    @BindView(R.id.rvFollows)
    RecyclerView rvFollows;
    @BindView(R.id.refreshFollows)
    EasyRefreshLayout refreshFollows;
    @BindView(R.id.tvChooseAll)
    AppCompatCheckBox tvChooseAll;
    @BindView(R.id.tvDelete)
    TextView tvDelete;
    @BindView(R.id.llBottom)
    LinearLayout llBottom;
    /**
     * Next page to request. It starts at 1, is reset to 1 on refresh, and is raised by
     * setFollowList only after a non-empty page.
     */
    int followPage = 1;

    @Override
    public void bindData(Object extra) {
        // Only a User passes the filter; any other extra leaves the screen empty.
        Observable.just(extra)
                .filter(o -> o instanceof User)
                .cast(User.class)
                .compose(F.ioToMain())
                .subscribe(new Observer<User>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(User user) {
                        setUser(user);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void setUser(User user) {
        // The callbacks capture this user, so every refresh and load-more targets the same
        // account.
        refreshFollows.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onLoadMore() {
                followPresenter.getFollowList(user.getUserId(), user.getUserType(), followPage);
            }

            @Override
            public void onRefreshing() {
                // Page 1 makes setFollowList replace the adapter's contents rather than append to
                // them.
                followPage = 1;
                followPresenter.getFollowList(user.getUserId(), user.getUserType(), followPage);
            }
        });
        followPresenter.getFollowList(user.getUserId(), user.getUserType(), followPage);
    }

    @Override
    public void bindView() {
        super.bindView();
        followPresenter = new FollowListPresenter(this);
        followsAdapter = new UserAdapter();
        rvFollows.setLayoutManager(new LinearLayoutManager(getContext()));
        rvFollows.setAdapter(followsAdapter);
        // This listener is in effect only until the one set further down replaces it.
        tvEdit.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                tvEdit.setText("完成");
                followsAdapter.setEditable(true);
            } else {
                tvEdit.setText("编辑");
                followsAdapter.setEditable(false);
            }
        });
        // A CheckBox toggles before its click listener runs, so the new state is read here and
        // copied to every item.
        tvChooseAll.setOnClickListener(view -> setAllChecked(tvChooseAll.isChecked()));
        tvDelete.setOnClickListener(view -> {
            // Unfollow all checked users with one comma-separated id list
            Observable.fromIterable(followsAdapter.getSourceList())
                    .filter(User::isChecked)
                    .doOnNext(user -> user.setChecked(false))
                    .map(User::getAttentId)
                    .map(Object::toString)
                    .toList()
                    .map(integers -> TextUtils.join(",", integers))
                    .subscribe(new SingleObserver<String>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onSuccess(String followIds) {
                            // The outcome comes back through setFollowResult.
                            followPresenter.unfollow(followIds);
                        }

                        @Override
                        public void onError(Throwable e) {

                        }
                    });
        });
        // Replaces the listener set above and also toggles the bottom bar
        tvEdit.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                tvEdit.setText("完成");
                followsAdapter.setEditable(true);
                llBottom.setVisibility(View.VISIBLE);
            } else {
                tvEdit.setText("编辑");
                followsAdapter.setEditable(false);
                llBottom.setVisibility(View.GONE);
                // Leaving edit mode also clears every selection, so none carries over into the
                // next edit.
                setAllChecked(false);
            }
        });
    }

    private void setAllChecked(boolean checked) {
        // Iterates over a new ArrayList of the adapter's users. The User objects are shared with
        // the adapter, so their checked flags change in place.
        Observable.fromIterable(new ArrayList<>(followsAdapter.getSourceList()))
                .compose(F.ioToMain())
                .doOnNext(user -> user.setChecked(checked))
                .subscribe(new Observer<User>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(User user) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        // A single notify after all flags are set redraws every row once.
                        followsAdapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    public void setFollowList(List<User> followList) {
        // The spinners stop first, so a failed request still ends them.
        refreshFollows.refreshComplete();
        refreshFollows.loadMoreComplete();
        // A failed request (null) leaves the list and the page as they were.
        if (followList == null) {
            return;
        }
        // Example: page 1 replaces the list; if it has items, followPage becomes 2. The next
        // load-more then appends page 2.
        if (followPage == 1) {
            followsAdapter.replace(followList);
        } else {
            followsAdapter.add(followList);
        }
        // Only advance the page when the server returned something
        if (followList.size() > 0) {
            followPage++;
        }
    }

    @Override
    public void setFollowResult(boolean success) {
        // On failure, edit mode stays on; the sent items were already unchecked when their ids
        // were collected.
        if (success) {
            refreshFollows.autoRefresh();
            // Unchecking tvEdit runs its listener, which hides the bottom bar, turns off the
            // adapter's edit mode and clears all selections.
            tvEdit.setChecked(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnfollowEvent(UnfollowEvent event) {
        // Reloads the list whenever an UnfollowEvent is posted while the screen is started.
        refreshFollows.autoRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCheckEvent(MyCollectionBox.CheckEvent event) {
        // Keep "choose all" in sync with whether every item is checked
        Observable.just(followsAdapter.getSourceList())
                .compose(F.ioToMain())
                .filter(users -> users.size() > 0)
                .map(users -> {
                    for (User user : users) {
                        if (!user.isChecked()) {
                            return false;
                        }
                    }
                    return true;
                })
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean checked) {
                        // setChecked does not fire the click listener, so this does not re-run
                        // setAllChecked.
                        tvChooseAll.setChecked(checked);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_follow_list;
    }
}
