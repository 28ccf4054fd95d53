/*
 * Loads the parts of a post detail screen with separate server calls: the post itself, comments
 * with their total count, and a list of posts. Each call unwraps the data field of its response
 * and hands the result to the matching View setter. Failures are only logged, so the view keeps
 * what it showed before, and the calls do not depend on each other.
 */
package com.valvavan.nybtc.newpage.module.community.posts.detail;

import com.blankj.utilcode.util.LogUtils;
import com.valvavan.nybtc.myhelper.LoginHelper;
import com.valvavan.nybtc.newpage.F;
import com.valvavan.nybtc.newpage.base.BasePresenter;
import com.valvavan.nybtc.newpage.bean.data.Comment;
import com.valvavan.nybtc.newpage.bean.data.Post;
import com.valvavan.nybtc.newpage.bean.response.BaseResponse;
import com.valvavan.nybtc.newpage.bean.response.ListResponse;
import com.valvavan.nybtc.newpage.util.RetrofitUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class PostDetailPresenter extends BasePresenter<PostDetailContract.View> implements PostDetailContract.Presenter {
    public PostDetailPresenter(PostDetailContract.View view) {
        super(view);
    }

    @Override
    public void getPostDetail(int id) {
        // The login token is sent with the post id. MyPostDetailPresenter overrides this method to
        // call the own-post endpoint instead.
        RetrofitUtil.getService().getPostDetail(id, LoginHelper.getToken())
                .map(BaseResponse::getData)
                .compose(F.ioToMain())
                .subscribe(new Observer<Post>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Post post) {
                        getView().setPostDetail(post);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("===TAG===", e.getMessage());
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void getCommentList(int id) {
        RetrofitUtil.getService().getCommentList(id, 1, 2)
                .map(BaseResponse::getData)
                .compose(F.ioToMain())
                .doOnNext(data -> getView().setCommentNum(data.getTotalCount()))
                .map(ListResponse.ListData::getList)
                .subscribe(new Observer<List<Comment>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<Comment> list) {
                        // An empty list reaches the view as is; a null list from getList would end
                        // in onError instead, because RxJava rejects null values.
                        getView().setCommentList(list);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("===TAG===", e.getMessage());
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void getMorePostList() {
        // The fixed arguments do not include the current post id, so this list is the same
        // whichever post is open.
        RetrofitUtil.getService().getPostList(1, null, null, 1, null, null, 1, 10)
                .map(BaseResponse::getData)
                .map(ListResponse.ListData::getList)
                .compose(F.ioToMain())
                .subscribe(new Observer<List<Post>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<Post> list) {
                        getView().setMorePostList(list);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("===TAG===", e.getMessage());
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
