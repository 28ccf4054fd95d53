/*
 * Fetches one page of a user's fans and hands it to the view. getFanList sends the login token,
 * the target's id and type, the constant 2, the page number and C.DEFAULT_PAGE_SIZE to
 * getFollowOrFans. It then unwraps the response data down to its list and calls setFanList with
 * that list. Any error is reported as setFanList(null); this includes a null data or list, since
 * RxJava's map throws on a null result.
 */
package com.valvavan.nybtc.newpage.module.mine.fan;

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

public class FanListPresenter extends BasePresenter<FanListContract.View> implements FanListContract.Presenter {
    public FanListPresenter(FanListContract.View view) {
        super(view);
    }

    @Override
    public void getFanList(int targetUserId, int targetUserType, int fansPage) {
        // The fourth argument is 2 here and 1 in FollowListPresenter; otherwise the two requests
        // are built the same way.
        RetrofitUtil.getService().getFollowOrFans(LoginHelper.getToken(), targetUserId, targetUserType, 2, fansPage, C.DEFAULT_PAGE_SIZE)
                .map(BaseResponse::getData)
                .map(ListResponse.ListData::getList)
                .compose(F.ioToMain())
                .subscribe(new Observer<List<User>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<User> fanList) {
                        // An empty list is passed on unchanged; the view then keeps the page
                        // number where it is.
                        getView().setFanList(fanList);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // null tells the view to stop its spinners and leave the list and page
                        // untouched.
                        getView().setFanList(null);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
