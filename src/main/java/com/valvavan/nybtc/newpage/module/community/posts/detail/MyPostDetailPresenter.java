/*
 * Presenter for the user's own post. It keeps the comment and more-post requests of
 * PostDetailPresenter and replaces only the detail request, which calls getMyPostDetail with the
 * post id and the login token.
 */
package com.valvavan.nybtc.newpage.module.community.posts.detail;

import com.blankj.utilcode.util.LogUtils;
import com.valvavan.nybtc.myhelper.LoginHelper;
import com.valvavan.nybtc.newpage.F;
import com.valvavan.nybtc.newpage.bean.data.Post;
import com.valvavan.nybtc.newpage.bean.response.BaseResponse;
import com.valvavan.nybtc.newpage.util.RetrofitUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class MyPostDetailPresenter extends PostDetailPresenter {

    public MyPostDetailPresenter(PostDetailContract.View view) {
        super(view);
    }

    @Override
    public void getPostDetail(int id) {
        // The data field of the response is unwrapped and passed to setPostDetail. On error, the
        // message and stack trace are logged and the view is left as it was.
        RetrofitUtil.getService().getMyPostDetail(id, LoginHelper.getToken())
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
}
