/*
 * Drives a two-tab ranking screen with a paged list of works and a paged list of users, where the
 * users list shows its first three entries in a FollowHeadBox header. bindView builds the header
 * box before this box's own view, so its root view exists when it is set as the users list header.
 * It then wires refresh and load-more on both lists to the presenter and requests page 1 of each.
 * setWorks and setUsers are the contract callbacks that deliver each page. They stop the loading
 * indicators and advance the page counters that the listeners read.
 */
package com.valvavan.nybtc.newpage.module.community.ranking.list;

import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.newpage.base.viewbox.BaseFragmentBox;
import com.valvavan.nybtc.newpage.bean.data.User;
import com.valvavan.nybtc.newpage.module.community.user.UserAdapter;

import java.util.List;

import me.leefeng.lfrecyclerview.LFRecyclerView;

public class RankingListBox extends BaseFragmentBox<Object> implements RankingListContract.View {
    @BindView(R.id.tvWorks)
    AppCompatTextView tvWorks;
    @BindView(R.id.rvWorks)
    LFRecyclerView rvWorks;
    @BindView(R.id.tvFollow)
    AppCompatTextView tvFollow;
    @BindView(R.id.rvFollows)
    LFRecyclerView rvFollows;

    private int worksPage = 1;
    private int followPage = 1;
    WorksRankingAdapter worksAdapter;
    RankingListContract.Presenter presenter;
    FollowHeadBox headBox;
    UserAdapter userAdapter;

    @Override
    public View createView(ViewGroup container) {
        // The header box and its view are created before this box's own view, so headBox is ready
        // when bindView runs.
        headBox = new FollowHeadBox();
        headBox.createView(container);
        return super.createView(container);
    }

    @Override
    public void bindView() {
        // The header box is given this fragment and bound first, so its views exist before
        // setUsers calls headBox.bindData.
        headBox.setFragment(getFragment());
        headBox.bindView();
        super.bindView();
        presenter = new RankingListPresenter(this);
        worksAdapter = new WorksRankingAdapter();
        rvWorks.setLayoutManager(new GridLayoutManager(getContext(), 1));
        rvWorks.setAdapter(worksAdapter);
        rvWorks.setLFRecyclerViewListener(new LFRecyclerView.LFRecyclerViewListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1. Load-more asks for the next page.
                worksPage = 1;
                presenter.getWorks(worksPage);
            }

            @Override
            public void onLoadMore() {
                presenter.getWorks(worksPage);
            }
        });
        rvWorks.setLoadMore(true);

        userAdapter = new UserAdapter();
        rvFollows.setLayoutManager(new GridLayoutManager(getContext(), 1));
        // The header box's root view becomes the users list header, so the top three users scroll
        // together with the rest.
        rvFollows.setHeaderView(headBox.getRootView());
        rvFollows.setAdapter(userAdapter);
        rvFollows.setLFRecyclerViewListener(new LFRecyclerView.LFRecyclerViewListener() {
            @Override
            public void onRefresh() {
                followPage = 1;
                presenter.getUsers(followPage);
            }

            @Override
            public void onLoadMore() {
                presenter.getUsers(followPage);
            }
        });
        rvFollows.setLoadMore(true);

        // Both lists are first loaded from page 1, since both counters start at 1.
        presenter.getWorks(worksPage);
        presenter.getUsers(followPage);

        tvWorks.setOnClickListener( (it) -> {
            rvWorks.setVisibility(View.VISIBLE);
            rvFollows.setVisibility(View.INVISIBLE);
            tvWorks.setSelected(true);
            tvFollow.setSelected(false);
        });
        tvFollow.setOnClickListener((it) -> {
            rvFollows.setVisibility(View.VISIBLE);
            rvWorks.setVisibility(View.INVISIBLE);
            tvFollow.setSelected(true);
            tvWorks.setSelected(false);
        });
        // A simulated tap makes the works tab start selected and visible, with the users list
        // hidden.
        tvWorks.performClick();
    }

    @Override
    public void bindData(Object o) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ranking_list;
    }

    @Override
    public void setWorks(List<User> users) {
        // The indicators are stopped before the null check, so even a null page ends the refresh
        // and load-more spinners.
        rvWorks.stopLoadMore();
        rvWorks.stopRefresh(true);
        if(users == null) {
            return;
        }
        // Page 1 replaces the works, later pages are appended, and the page advances as in
        // setUsers.
        if(worksPage == 1) {
            worksAdapter.replace(users);
        }else {
            worksAdapter.add(users);
        }
        worksPage += 1;
    }

    @Override
    public void setUsers(List<User> users) {
        rvFollows.stopLoadMore();
        rvFollows.stopRefresh(true);
        if(users == null) {
            return;
        }
        // On page 1, ranks are numbered from 1 across the whole list, then the list is split. For
        // example, 10 users get ranks 1-10; the header shows ranks 1-3 and the adapter holds ranks
        // 4-10.
        if(followPage == 1) {
            if(users.size() > 3) {
                for(int i = 0; i < users.size() ; i++) {
                    users.get(i).setRank(i + 1);
                }
                userAdapter.replace(users.subList(3, users.size()));
                headBox.bindData(users.subList(0 , 3));
                followPage += 1;
            }else if(users.size() > 0) {
                userAdapter.clear();
                headBox.bindData(users);
                followPage += 1;
            }else {
                // An empty page clears the adapter, and passing null to the header hides all three
                // slots.
                userAdapter.clear();
                headBox.bindData(null);
                followPage += 1;
            }

        }else {
            // Later pages continue numbering from the last adapter item's rank. If the adapter is
            // empty they start after 3, since the header holds ranks 1-3. For example, a last rank
            // of 23 and a page of 10 gives ranks 24-33.
            int rank = userAdapter.getItemCount() == 0 ? 3
                    : userAdapter.getSourceList().get(userAdapter.getItemCount() - 1).getRank();
            for(int i = 0; i < users.size() ; i++) {
                users.get(i).setRank(rank + i + 1);
            }
            userAdapter.add(users);
            followPage += 1;
        }
    }
}
