/*
 * Shows one user's fans in a paged RecyclerView with pull-to-refresh and load-more. bindView must
 * run before bindData, because it creates the presenter and adapter that setUser and setFanList
 * use. bindData accepts only a User, and setUser wires the refresh layout's events and requests
 * the current page. The presenter answers through setFanList, which replaces the list on page 1,
 * appends on later pages, and advances fansPage. fansPage is the state shared between the refresh
 * callbacks and setFanList.
 */
package com.valvavan.nybtc.newpage.module.mine.fan;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.ajguan.library.EasyRefreshLayout;
import com.valvavan.nybtc.R;
import com.valvavan.nybtc.newpage.F;
import com.valvavan.nybtc.newpage.base.viewbox.BaseActivityBox;
import com.valvavan.nybtc.newpage.bean.data.User;
import com.valvavan.nybtc.newpage.module.community.user.UserAdapter;

import butterknife.BindView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class FanListBox extends BaseActivityBox<Object> implements FanListContract.View {
    FanListContract.Presenter fanPresenter;
    UserAdapter fansAdapter;
    @BindView(R.id.rvFans)
    RecyclerView rvFans;
    @BindView(R.id.refreshFans)
    EasyRefreshLayout refreshFans;
    /**
     * Next page to request, starting at 1. It is reset to 1 on pull-to-refresh and raised by
     * setFanList only after a non-empty page.
     */
    int fansPage = 1;

    @Override
    public void bindData(Object extra) {
        // Any extra that is not a User is filtered out, so bindData with anything else does
        // nothing.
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
        // The callbacks capture this user, so every later refresh or load-more asks for the same
        // user's fans.
        refreshFans.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onLoadMore() {
                fanPresenter.getFanList(user.getUserId(), user.getUserType(), fansPage);
            }

            @Override
            public void onRefreshing() {
                // Resetting before the request makes setFanList replace the list instead of
                // appending to it.
                fansPage = 1;
                fanPresenter.getFanList(user.getUserId(), user.getUserType(), fansPage);
            }
        });
        // The initial load uses the current fansPage, which is 1 on a fresh box.
        fanPresenter.getFanList(user.getUserId(), user.getUserType(), fansPage);
    }

    @Override
    public void bindView() {
        super.bindView();
        // The presenter keeps this box as its view and calls setFanList on it with each result.
        fanPresenter = new FanListPresenter(this);
        fansAdapter = new UserAdapter();
        rvFans.setLayoutManager(new LinearLayoutManager(getContext()));
        rvFans.setAdapter(fansAdapter);
    }

    @Override
    public void setFanList(List<User> fanList) {
        // Both spinners are stopped before the null check, so they end even when the request
        // failed.
        refreshFans.refreshComplete();
        refreshFans.loadMoreComplete();
        // Example: pages 1 and 2 return items, so fansPage becomes 3. An empty page 3 appends
        // nothing and leaves it at 3, so the next load-more asks for page 3 again. A failed
        // request (null) leaves the list and the page as they were.
        if (fanList == null) {
            return;
        }
        if (fansPage == 1) {
            fansAdapter.replace(fanList);
        } else {
            fansAdapter.add(fanList);
        }
        // Only advance the page when the server returned something
        if (fanList.size() > 0) {
            fansPage++;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fan_list;
    }
}
