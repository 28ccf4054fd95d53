/*
 * Loads pages of the users that a target user follows, and unfollows users for the logged-in
 * account, reporting each outcome to the view. Both requests send LoginHelper.getToken() and are
 * composed with F.ioToMain() before subscribing. getFollowList unwraps the response down to its
 * list and calls setFollowList, or setFollowList(null) on any error. unfollow turns the response
 * into a success flag for setFollowResult.
 */
package com.valvavan.nybtc.newpage.module.mine.follow;

import com.valvavan.nybtc.myhelper.LoginHelper;
import com.valvavan.nybtc.newpage.F;
import com.valvavan.nybtc.newpage.base.BasePresenter;
import com.valvavan.nybtc.newpage.bean.data.User;
import com.valvavan.nybtc.newpage.bean.response.BaseResponse;
import com.valvavan.nybtc.newpage.bean.response.ListResponse;
import com.valvavan.nybtc.newpage.util.RetrofitUtil;
import com.valvavan.nybtc.newpage.C;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class FollowListPresenter extends BasePresenter<FollowListContract.View> implements FollowListContract.Presenter {
    public FollowListPresenter(FollowListContract.View view) {
        super(view);
    }

    @Override
    public void getFollowList(int targetUserId, int targetUserType, int followPage) {
        // The fourth argument is 1 here and 2 in FanListPresenter; the rest of the request
        // matches.
        RetrofitUtil.getService().getFollowOrFans(LoginHelper.getToken(), targetUserId, targetUserType, 1, followPage, C.DEFAULT_PAGE_SIZE)
                .map(BaseResponse::getData)
                .map(ListResponse.ListData::getList)
                .compose(F.ioToMain())
                .subscribe(new Observer<List<User>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<User> followList) {
                        getView().setFollowList(followList);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A null data or list in the response makes map throw, so that case also
                        // arrives here as null.
                        getView().setFollowList(null);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void unfollow(String unfollowId) {
        // unfollowId is a comma-separated id list, built that way by FollowListBox, for example
        // "5,9".
        RetrofitUtil.getService().unfollowUser(LoginHelper.getToken(), unfollowId)
                .compose(F.ioToMain())
                .subscribe(new Observer<BaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        // Only code 0 counts as success; any other code is reported the same way
                        // as a network error.
                        getView().setFollowResult(baseResponse.getCode() == 0);
                    }

                    @Override
                    public void onError(Throwable e) {
                        getView().setFollowResult(false);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
