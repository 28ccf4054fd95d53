/*
 * Loads a user's profile and pages of posts through the Retrofit service and passes each result to
 * the view. Every request follows the same pipeline. BaseResponse::getData unwraps the payload,
 * the post requests also take the list out of the ListResponse data, F.ioToMain() is composed in,
 * and an anonymous Observer forwards onNext to the view. The presenter keeps no Disposable and no
 * other state of its own.
 */
package com.valvavan.nybtc.newpage.module.community.user.usercenter;

import com.valvavan.nybtc.myhelper.LoginHelper;
import com.valvavan.nybtc.newpage.F;
import com.valvavan.nybtc.newpage.base.BasePresenter;
import com.valvavan.nybtc.newpage.bean.data.Post;
import com.valvavan.nybtc.newpage.bean.data.User;
import com.valvavan.nybtc.newpage.bean.response.BaseResponse;
import com.valvavan.nybtc.newpage.bean.response.ListResponse;
import com.valvavan.nybtc.newpage.util.RetrofitUtil;
import com.valvavan.nybtc.newpage.C;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * Results reach the view through onNext. A failed post page reaches it as null; a failed user
 * lookup does not reach it.
 */
public class UserCenterPresenter extends BasePresenter<UserCenterContract.View> implements UserCenterContract.Presenter {

    /**
     * The view handed to BasePresenter is the one every callback below reaches through getView().
     */
    public UserCenterPresenter(UserCenterContract.View view) {
        super(view);
    }

    @Override
    public void getUserInfo(int userId, Integer type) {
        // The login token, userId and type are passed to the service as given, and type may be
        // null. If getData returns null, RxJava's map turns that into onError, so no User reaches
        // setUser.
        RetrofitUtil.getService().getUserInfo(LoginHelper.getToken(), userId, type)
                .map(BaseResponse::getData)
                .compose(F.ioToMain())
                .subscribe(new Observer<User>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(User user) {
                        getView().setUser(user);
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
    public void getUserPost(int userId, int page) {
        // The positional nulls and the literal 1 are fixed. Only userId, page and the page size
        // change from call to call. A null data or list at either map step arrives as onError.
        RetrofitUtil.getService().getPostList(null, null, null, 1, userId, null, page, C.DEFAULT_PAGE_SIZE)
                .map(BaseResponse::getData)
                .map(ListResponse.ListData::getList)
                .compose(F.ioToMain())
                .subscribe(new Observer<List<Post>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<Post> list) {
                        getView().setUserPost(list);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed page is sent as null, so the view can tell it apart from an
                        // empty list.
                        getView().setUserPost(null);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void getMyPost(int page) {
        // This request identifies the current user by login token instead of by id, with the fixed
        // literal 2 in place of a user id.
        RetrofitUtil.getService().getMyPostList(LoginHelper.getToken(), 2, page, C.DEFAULT_PAGE_SIZE)
                .map(BaseResponse::getData)
                .map(ListResponse.ListData::getList)
                .compose(F.ioToMain())
                .subscribe(new Observer<List<Post>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<Post> list) {
                        getView().setUserPost(list);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Both post methods report to setUserPost with no tag for the request. The
                        // view can only tell which request a page answers from the method it last
                        // called.
                        getView().setUserPost(null);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
