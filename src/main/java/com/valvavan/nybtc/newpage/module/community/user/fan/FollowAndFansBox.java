/*
 * Shows two paged, pull-to-refresh user lists as tabs: the accounts a user follows and the
 * accounts that follow them. A tab switch changes which refresh layout is visible. bindView wires
 * the tab clicks, selects follows, and builds one presenter and one UserAdapter per list. bindData
 * then accepts only a User and calls setUser, which registers refresh and load-more handlers and
 * requests the first page of both lists. The presenters answer through setFollowList and
 * setFanList, which replace or append rows and advance each list's own page counter. bindView must
 * run before bindData, because setUser uses the presenters and layouts that bindView sets up.
 */
package com.valvavan.nybtc.newpage.module.community.user.fan;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.ajguan.library.EasyRefreshLayout;
import com.valvavan.nybtc.R;
import com.valvavan.nybtc.newpage.F;
import com.valvavan.nybtc.newpage.base.viewbox.BaseActivityBox;
import com.valvavan.nybtc.newpage.bean.data.User;
import com.valvavan.nybtc.newpage.module.community.user.UserAdapter;
import com.valvavan.nybtc.newpage.module.mine.fan.FanListContract;
import com.valvavan.nybtc.newpage.module.mine.fan.FanListPresenter;
import com.valvavan.nybtc.newpage.module.mine.follow.FollowListContract;
import com.valvavan.nybtc.newpage.module.mine.follow.FollowListPresenter;
import com.growingio.android.sdk.autoburry.VdsAgent;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Predicate;

import java.util.List;

public class FollowAndFansBox extends BaseActivityBox<Object>  implements FollowListContract.View,FanListContract.View{


    @BindView(R.id.ivBack)
    TextView ivBack;
    @BindView(R.id.llFollows)
    LinearLayout llFollows;
    @BindView(R.id.llFans)
    LinearLayout llFans;
    @BindView(R.id.rvFollows)
    RecyclerView rvFollows;
    @BindView(R.id.rvFans)
    RecyclerView rvFans;
    @BindView(R.id.tvTitle)
    AppCompatTextView tvTitle;
    @BindView(R.id.refreshFollows)
    EasyRefreshLayout refreshFollows;
    @BindView(R.id.refreshFans)
    EasyRefreshLayout refreshFans;

    /**
     * Built in bindView with this box as its view. Its results come back through setFollowList.
     */
    FollowListContract.Presenter followPresenter;
    UserAdapter followsAdapter;

    /**
     * Built in bindView like followPresenter. Its results come back through setFanList.
     */
    FanListContract.Presenter fanPresenter;
    UserAdapter fansAdapter;

    @Override
    public void bindData(Object data) {
        // Data that is not a User is filtered out, so bindData with any other type changes
        // nothing.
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


    @Override
    public void bindView() {
        super.bindView();
        tvTitle.setText("个人中心");
        // Each tab click marks its own header selected and shows only its own refresh layout, so
        // one list is visible at a time.
        llFollows.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            llFollows.setSelected(true);
            llFans.setSelected(false);
            refreshFollows.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(refreshFollows, View.VISIBLE);
            refreshFans.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(refreshFans, View.GONE);
        });
        llFans.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            llFans.setSelected(true);
            llFollows.setSelected(false);
            refreshFans.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(refreshFans, View.VISIBLE);
            refreshFollows.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(refreshFollows, View.GONE);
        });
        // performClick runs the follows listener at once. This makes follows the default tab until
        // setIndex may switch to fans.
        llFollows.performClick();

        followPresenter = new FollowListPresenter(this);
        followsAdapter = new UserAdapter();
        rvFollows.setLayoutManager(new LinearLayoutManager(getContext()));
        rvFollows.setAdapter(followsAdapter);


        fanPresenter = new FanListPresenter(this);
        fansAdapter = new UserAdapter();
        rvFans.setLayoutManager(new LinearLayoutManager(getContext()));
        rvFans.setAdapter(fansAdapter);

    }


    private void setUser(User user){
        // Load more asks for followPage, which setFollowList has already moved past the last
        // non-empty page. Refreshing resets it to 1 so the next result replaces the rows. The
        // handlers capture this user.
        refreshFollows.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onLoadMore() {
                followPresenter.getFollowList(user.getUserId(),user.getUserType(),followPage);
            }

            @Override
            public void onRefreshing() {
                followPage = 1;
                followPresenter.getFollowList(user.getUserId(),user.getUserType(),followPage);
            }
        });
        // The first request uses followPage, which is 1 on a new box.
        followPresenter.getFollowList(user.getUserId(),user.getUserType(),followPage);


        refreshFans.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onLoadMore() {
                fanPresenter.getFanList(user.getUserId(),user.getUserType(),fansPage);
            }

            @Override
            public void onRefreshing() {
                fansPage = 1;
                fanPresenter.getFanList(user.getUserId(),user.getUserType(),fansPage);
            }
        });
        fanPresenter.getFanList(user.getUserId(),user.getUserType(),fansPage);
    }

    /**
     * Holds the next follows page to request. It starts at 1 and only setFollowList advances it.
     * Example: page 1 returns 20 users, so it becomes 2. An empty reply then leaves it at 2, so
     * the next load more asks for page 2 again.
     */
    int followPage = 1;
    @Override
    public void setFollowList(List<User> data) {
        // Both spinners stop on every reply, including a null one, so neither indicator stays
        // running.
        refreshFollows.refreshComplete();
        refreshFollows.loadMoreComplete();
        // A failed request (null) leaves the list and the page as they were.
        if (data == null) {
            return;
        }
        // Page 1 means a first load or a refresh, so the rows are replaced. Any later page is
        // appended.
        if(followPage == 1){
            followsAdapter.replace(data);
        }else {
            followsAdapter.add(data);
        }

        if (data.size() > 0){
            followPage++;
        }
    }

    @Override
    public void setFollowResult(boolean result) {

    }

    /**
     * Only 1 switches to the fans tab. Any other value keeps the follows tab chosen in bindView.
     */
    public void setIndex(int index){
        if (index == 1){
            llFans.performClick();
        }
    }

    int fansPage = 1;
    @Override
    public void setFanList(List<User> data) {
        // Mirrors setFollowList using fansPage and fansAdapter. A null result leaves both the rows
        // and the page unchanged.
        refreshFans.refreshComplete();
        refreshFans.loadMoreComplete();
        if (data == null) {
            return;
        }
        if(fansPage == 1){
            fansAdapter.replace(data);
        }else {
            fansAdapter.add(data);
        }

        if (data.size() > 0){
            fansPage++;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_follow_and_fans;
    }
}
