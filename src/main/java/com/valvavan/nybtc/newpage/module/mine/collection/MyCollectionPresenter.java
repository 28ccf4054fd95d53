/*
 * Fetches the signed-in user's collected goods, community posts and customization posts one page
 * at a time, and deletes collected items, passing each outcome to the bound view. Every request
 * follows the same RxJava chain. The service call carries LoginHelper's token and goes through
 * F.checkToken with the application instance. BaseResponse is then unwrapped to its list or
 * response code, and F.ioToMain is applied before the observer hands the result to the matching
 * setter on getView(). The presenter keeps no paging state of its own; each caller chooses the
 * page.
 */
package com.valvavan.nybtc.newpage.module.mine.collection;

import com.valvavan.nybtc.application.MyApplication;
import com.valvavan.nybtc.myhelper.LoginHelper;
import com.valvavan.nybtc.newpage.F;
import com.valvavan.nybtc.newpage.base.BasePresenter;
import com.valvavan.nybtc.newpage.bean.data.Goods;
import com.valvavan.nybtc.newpage.bean.data.Post;
import com.valvavan.nybtc.newpage.bean.response.BaseResponse;
import com.valvavan.nybtc.newpage.bean.response.ListResponse;
import com.valvavan.nybtc.newpage.util.RetrofitUtil;
import com.valvavan.nybtc.util.LogUtils;
import com.valvavan.nybtc.newpage.C;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * Gets its view through the BasePresenter constructor; each observer reaches that view through
 * getView() only when a response or error arrives.
 */
public class MyCollectionPresenter extends BasePresenter<MyCollectionContract.View> implements MyCollectionContract.Presenter {

    public MyCollectionPresenter(MyCollectionContract.View view) {
        super(view);
    }

    /**
     * Requests one page of collected goods, sized by C.DEFAULT_PAGE_SIZE, for whatever page number
     * the caller passes.
     */
    @Override
    public void getGoodsData(int page) {
        // The two map steps take the BaseResponse to its data and then to the list inside
        // ListResponse.ListData, so onNext receives the bare list; F.ioToMain comes after the
        // unwrapping steps.
        RetrofitUtil.getService()
                .getCollectionGoods(LoginHelper.getToken(), page, C.DEFAULT_PAGE_SIZE)
                .compose(F.checkToken(MyApplication.getInstance()))
                .map(BaseResponse::getData)
                .map(ListResponse.ListData::getList)
                .compose(F.ioToMain())
                .subscribe(new Observer<List<Goods>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<Goods> list) {
                        getView().setGoodsData(list);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // A failed load is only logged with its message and stack trace; the view
                        // gets no call, so whatever it showed stays as it was.
                        LogUtils.e(t.getMessage());
                        t.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Same chain as getGoodsData, but against getCollection with 2 as the second argument,
     * delivering the posts to setCommunityData.
     */
    @Override
    public void getCommunityData(int page) {
        RetrofitUtil.getService()
                .getCollection(LoginHelper.getToken(), 2, page, C.DEFAULT_PAGE_SIZE)
                .compose(F.checkToken(MyApplication.getInstance()))
                .map(BaseResponse::getData)
                .map(ListResponse.ListData::getList)
                .compose(F.ioToMain())
                .subscribe(new Observer<List<Post>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<Post> list) {
                        getView().setCommunityData(list);
                    }

                    @Override
                    public void onError(Throwable t) {
                        LogUtils.e(t.getMessage());
                        t.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Identical to getCommunityData except that it passes 1 as the second argument and delivers
     * the posts to setCustomizationData.
     */
    @Override
    public void getCustomizationData(int page) {
        RetrofitUtil.getService()
                .getCollection(LoginHelper.getToken(), 1, page, C.DEFAULT_PAGE_SIZE)
                .compose(F.checkToken(MyApplication.getInstance()))
                .map(BaseResponse::getData)
                .map(ListResponse.ListData::getList)
                .compose(F.ioToMain())
                .subscribe(new Observer<List<Post>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<Post> list) {
                        getView().setCustomizationData(list);
                    }

                    @Override
                    public void onError(Throwable t) {
                        LogUtils.e(t.getMessage());
                        t.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Deletes collected goods named by the ids string, which is passed to the service unchanged,
     * and reports the outcome to the view as a boolean.
     */
    @Override
    public void deleteGoods(String ids) {
        RetrofitUtil.getService()
                .deleteCollectionGoods(LoginHelper.getToken(), ids)
                .compose(F.checkToken(MyApplication.getInstance()))
                .map(BaseResponse::getCode)
                .compose(F.ioToMain())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Integer code) {
                        // A response code of 0 counts as success; any other code, for example 1,
                        // is reported as false.
                        getView().setDeleteGoodsResult(code == 0);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Errors from the request or the token check also report false, so the
                        // view is told about failures and not only about non-zero codes.
                        getView().setDeleteGoodsResult(false);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Removes collected community posts through deleteCollection, the same endpoint
     * deleteCustomizationData uses. The outcome goes to setDeleteCommunityDataResult under the
     * same rule: code 0 means true.
     */
    @Override
    public void deleteCommunityData(String ids) {
        RetrofitUtil.getService()
                .deleteCollection(LoginHelper.getToken(), ids)
                .compose(F.checkToken(MyApplication.getInstance()))
                .doOnNext(BaseResponse::getCode)
                .map(BaseResponse::getCode)
                .compose(F.ioToMain())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Integer code) {
                        getView().setDeleteCommunityDataResult(code == 0);
                    }

                    @Override
                    public void onError(Throwable t) {
                        getView().setDeleteCommunityDataResult(false);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Same request as deleteCommunityData, differing only in which view setter receives the
     * outcome.
     */
    @Override
    public void deleteCustomizationData(String ids) {
        RetrofitUtil.getService()
                .deleteCollection(LoginHelper.getToken(), ids)
                .compose(F.checkToken(MyApplication.getInstance()))
                .map(BaseResponse::getCode)
                .compose(F.ioToMain())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Integer code) {
                        getView().setDeleteCustomizationDataResult(code == 0);
                    }

                    @Override
                    public void onError(Throwable t) {
                        getView().setDeleteCustomizationDataResult(false);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
