/*
 * Shows the signed-in user's own community posts in a two-column staggered grid with
 * pull-to-refresh and load-more. The activity builds a MyCommunityBox, whose bindView sets up the
 * adapter and loads the first page. Refresh and load-more events call getData, which fetches a
 * page and passes it to setData, and the shared page counter ties these calls together. Returning
 * to the activity after it was stopped reloads the first page.
 */
package com.valvavan.nybtc.newpage.module.mine.community;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

import com.ajguan.library.EasyRefreshLayout;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.valvavan.nybtc.R;
import com.valvavan.nybtc.myhelper.LoginHelper;
import com.valvavan.nybtc.newpage.F;
import com.valvavan.nybtc.newpage.base.BaseActivity;
import com.valvavan.nybtc.newpage.base.viewbox.BaseActivityBox;
import com.valvavan.nybtc.newpage.base.viewbox.ViewBox;
import com.valvavan.nybtc.newpage.bean.data.Post;
import com.valvavan.nybtc.newpage.bean.response.BaseResponse;
import com.valvavan.nybtc.newpage.bean.response.ListResponse;
import com.valvavan.nybtc.newpage.module.common.RecyclerViewItemDecoration;
import com.valvavan.nybtc.newpage.module.community.posts.list.PostAdapter;
import com.valvavan.nybtc.newpage.util.RetrofitUtil;
import com.valvavan.nybtc.newpage.C;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class MyCommunityActivity extends BaseActivity {

    @Override
    protected ViewBox<Object> createViewBox() {
        return new MyCommunityBox();
    }

    /**
     * Opens this screen through F.startActivity with a plain intent that carries no extras.
     */
    public static void toActivity(Context context) {
        Intent intent = new Intent(context, MyCommunityActivity.class);
        F.startActivity(context, intent);
    }

    /**
     * Runs when the stopped activity comes back, so the list is fetched again from page one and
     * replaced rather than appended.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        //通过重启来更新数据
        ((MyCommunityBox) getViewBox()).getData(true);
    }

    static class MyCommunityBox extends BaseActivityBox<Object> {
        RecyclerView rv;
        EasyRefreshLayout refresh;
        PostAdapter adapter;
        /**
         * Next page to request: it starts at 1, is reset to 1 on every refresh, and advances only
         * after a non-empty page arrives.
         */
        int page = 1;

        @Override
        public void bindView() {
            super.bindView();
            // MyPostAdapter is used so that tapping a post goes through its own toDetail; the
            // three setters that follow configure PostAdapter's display for this list.
            adapter = new MyPostAdapter();
            adapter.setShowState(true);
            adapter.setShowUser(false);
            adapter.setModel("my");
            // Two vertical columns, with an 8 dp gap converted to pixels for the item decoration.
            rv.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
            rv.addItemDecoration(new RecyclerViewItemDecoration(ConvertUtils.dp2px(8)));
            rv.setAdapter(adapter);

            refresh.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
                @Override
                public void onLoadMore() {
                    getData(false);
                }

                @Override
                public void onRefreshing() {
                    getData(true);
                }
            });

            // The first page loads as soon as the views are bound.
            getData(true);
        }

        /**
         * Both indicators are stopped whichever action started the request. Example: a refresh
         * fetches page 1 with 10 posts, the adapter contents are replaced and page becomes 2. The
         * next load-more asks for page 2; if that returns an empty list, nothing is added and page
         * stays at 2, so the following load-more asks for page 2 again.
         */
        public void setData(List<Post> list) {
            refresh.refreshComplete();
            refresh.loadMoreComplete();
            if (page == 1) {
                adapter.replaceData(list);
            } else {
                adapter.addData(list);
            }

            if (list.size() > 0) {
                page++;
            }
        }

        /**
         * A refresh sets page to 1 before the request so that setData replaces instead of
         * appending; a load-more sends the current page. The value 2 and the page size go to
         * getMyPostList unchanged.
         */
        public void getData(boolean isRefresh) {
            if (isRefresh) {
                page = 1;
            }
            RetrofitUtil.getService()
                    .getMyPostList(LoginHelper.getToken(), 2, page, C.DEFAULT_PAGE_SIZE)
                    .compose(F.checkToken(getContext()))
                    .map(BaseResponse::getData)
                    .map(ListResponse.ListData::getList)
                    .compose(F.ioToMain())
                    .subscribe(new Observer<List<Post>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(List<Post> postList) {
                            setData(postList);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // On failure both indicators are stopped so the layout does not keep
                            // spinning, a short toast is shown, and page is left alone, so a retry
                            // asks for the same page.
                            refresh.refreshComplete();
                            refresh.loadMoreComplete();
                            ToastUtils.showShort("加载失败");
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }

        /**
         * The posts are loaded by getData, so the object passed here is not used.
         */
        @Override
        public void bindData(Object o) {

        }

        @Override
        protected int getLayoutId() {
            return R.layout.activity_my_community;
        }
    }
}
