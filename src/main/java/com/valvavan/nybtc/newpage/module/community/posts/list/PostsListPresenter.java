/*
 * Turns each PostsListContract.Presenter request into one Retrofit call, unwraps the response data
 * and hands the result to the attached view. No state is kept between calls; paging and type
 * selection live in the caller, which passes them into getData.
 */
package com.valvavan.nybtc.newpage.module.community.posts.list;

import com.valvavan.nybtc.myhelper.LoginHelper;
import com.valvavan.nybtc.newpage.F;
import com.valvavan.nybtc.newpage.base.BasePresenter;
import com.valvavan.nybtc.newpage.bean.data.Banner;
import com.valvavan.nybtc.newpage.bean.data.Post;
import com.valvavan.nybtc.newpage.bean.data.Topic;
import com.valvavan.nybtc.newpage.bean.data.TopicType;
import com.valvavan.nybtc.newpage.bean.response.BaseResponse;
import com.valvavan.nybtc.newpage.bean.response.ListResponse;
import com.valvavan.nybtc.newpage.util.RetrofitUtil;
import com.valvavan.nybtc.newpage.C;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * Each request passes through F.ioToMain() before its result reaches the view. Only getData
 * and getType report failure to the view; the other requests drop their errors.
 */
public class PostsListPresenter extends BasePresenter<PostsListContract.View> implements PostsListContract.Presenter {
    public PostsListPresenter(PostsListContract.View view) {
        super(view);
    }

    @Override
    public void getBanner() {
        // The banner request passes a fixed "16"; if the request fails, the banner is never set
        // up.
        RetrofitUtil.getService().getBanner("16").map(BaseResponse::getData)
                .compose(F.ioToMain()).subscribe(new Observer<List<Banner>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<Banner> data) {
                getView().setBanner(data);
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
    public void getTop() {
        RetrofitUtil.getService().getActList().map(BaseResponse::getData)
                .compose(F.ioToMain()).subscribe(new Observer<List<Topic>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<Topic> data) {
                getView().setTop(data);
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
    public void getType() {
        // A failed type load calls setDataFail so that any running spinner stops, since no setType
        // will follow to start a post load.
        RetrofitUtil.getService().getTopicShowType(2).map(BaseResponse::getData)
                .compose(F.ioToMain()).subscribe(new Observer<List<TopicType>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<TopicType> data) {
                getView().setType(data);
            }

            @Override
            public void onError(Throwable e) {
                getView().setDataFail();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void getData(Integer isRecommend, Integer paragraph, Integer keywordId, Integer pageNo) {
        // keywordId is passed second and paragraph third, the reverse of this method's own order.
        // After them come a fixed 1, two nulls, the page, the default page size and the login
        // token. Example: page 1 of a store tab sends paragraph 0 and isRecommend null.
        RetrofitUtil.getService().getPostList1(isRecommend, keywordId, paragraph, 1, null, null, pageNo, C.DEFAULT_PAGE_SIZE, LoginHelper.getToken())
                .map(BaseResponse::getData).map(ListResponse.ListData::getList)
                .compose(F.ioToMain()).subscribe(new Observer<List<Post>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<Post> posts) {
                getView().setData(posts);
            }

            @Override
            public void onError(Throwable e) {
                // The view's failure handler only stops the spinners, so a failed request does not
                // advance the page.
                getView().setDataFail();
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
