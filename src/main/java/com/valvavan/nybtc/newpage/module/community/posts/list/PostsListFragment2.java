/*
 * Shows posts filtered by one id passed in at creation, in a two-column staggered grid with pull
 * to refresh and load more, fetching directly through the Retrofit service without a presenter.
 * The id travels from newInstance's arguments into the id field in onCreate, then into the nested
 * box through bindData in onActivityCreated. bindData registers the refresh listeners and loads
 * page 1.
 */
package com.valvavan.nybtc.newpage.module.community.posts.list;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.ajguan.library.EasyRefreshLayout;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.valvavan.nybtc.R;
import com.valvavan.nybtc.newpage.F;
import com.valvavan.nybtc.newpage.base.BaseFragment;
import com.valvavan.nybtc.newpage.base.viewbox.BaseFragmentBox;
import com.valvavan.nybtc.newpage.base.viewbox.ViewBox;
import com.valvavan.nybtc.newpage.bean.data.Post;
import com.valvavan.nybtc.newpage.bean.response.BaseResponse;
import com.valvavan.nybtc.newpage.bean.response.ListResponse;
import com.valvavan.nybtc.newpage.module.common.RecyclerViewItemDecoration;
import com.valvavan.nybtc.newpage.util.RetrofitUtil;
import com.valvavan.nybtc.newpage.C;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * 帖子列表
 */
public class PostsListFragment2 extends BaseFragment {

    /**
     * The id is stored under "ID" and read back in onCreate.
     */
    public static PostsListFragment2 newInstance(Integer id) {

        Bundle args = new Bundle();
        args.putInt("ID",id);
        PostsListFragment2 fragment = new PostsListFragment2();
        fragment.setArguments(args);
        return fragment;
    }

    Integer id;

    @Override
    protected ViewBox<Object> createViewBox() {

        // This resolves to the nested PostsListBox below, which shadows the package-level class of
        // the same name.
        return new PostsListBox();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without arguments, id stays null, bindData's instanceof check fails and nothing loads.
        getViewBox().bindData(id);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (null!=getArguments())
            id = getArguments().getInt("ID");
    }

    static class PostsListBox extends BaseFragmentBox<Object> {


        @Override
        protected int getLayoutId() {
            return R.layout.fragment_post_list2;
        }

        @BindView(R.id.rv)
        RecyclerView rv;
        @BindView(R.id.refresh)
        EasyRefreshLayout refresh;
        PostAdapter adapter;
        int page;
        int id;

        @Override
        public void bindView() {
            super.bindView();
            adapter = new PostAdapter();
            page = 1;

            rv.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
            rv.addItemDecoration(new RecyclerViewItemDecoration(ConvertUtils.dp2px(8)));
            rv.setAdapter(adapter);


        }

        @Override
        public void bindData(Object data) {
            // refresh must already be bound here, because the listener is attached to it.
            if (data instanceof Integer) {
                this.id = (int) data;
                refresh.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
                    @Override
                    public void onLoadMore() {
                        getData();
                    }

                    @Override
                    public void onRefreshing() {

                        page = 1;
                        getData();
                    }
                });
                // Loads page 1 straight away, since bindView set page to 1.
                getData();
            }

        }

        void getData() {
            // The id goes in the third argument and a fixed 1 in the fourth; the whole response is
            // logged as JSON before being unwrapped to its post list.
            RetrofitUtil.getService().getPostList(null, null, id, 1, null, null, page, C.DEFAULT_PAGE_SIZE)
                    .doOnNext(response -> LogUtils.e(GsonUtils.toJson(response)))
                    .map(BaseResponse::getData).map(ListResponse.ListData::getList)
                    .compose(F.ioToMain()).subscribe(new Observer<List<Post>>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(List<Post> posts) {
                    setData(posts);
                }

                @Override
                public void onError(Throwable e) {
                    // On error the spinners stop and page stays where it was, so the next load
                    // retries the same page.
                    LogUtils.e(e);
                    refresh.refreshComplete();
                    refresh.loadMoreComplete();

                }

                @Override
                public void onComplete() {

                }
            });
        }

        void setData(List<Post> list) {
            refresh.refreshComplete();
            refresh.loadMoreComplete();
            // Same paging as the main box: page 1 replaces the list, later pages append, and only
            // a non-empty page advances page.
            if (page == 1) {
                adapter.replaceData(list);

            } else {
                adapter.addData(list);

            }

            if (list.size() > 0) {
                page++;
            }

        }

    }


}
