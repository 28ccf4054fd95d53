/*
 * Loads a topic and its posts through the Retrofit service and hands each result to the view.
 * getTop unwraps the topic from its response and calls setTop; getData requests posts for the
 * given key, sort and page, logs the raw response, unwraps the list and calls setData. Both error
 * callbacks are empty, so a failed request ends without any call to the view.
 */
package com.valvavan.nybtc.newpage.module.community.topic;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.valvavan.nybtc.newpage.F;
import com.valvavan.nybtc.newpage.base.BasePresenter;
import com.valvavan.nybtc.newpage.bean.data.Post;
import com.valvavan.nybtc.newpage.bean.data.Topic;
import com.valvavan.nybtc.newpage.bean.response.BaseResponse;
import com.valvavan.nybtc.newpage.bean.response.ListResponse;
import com.valvavan.nybtc.newpage.util.RetrofitUtil;
import com.valvavan.nybtc.newpage.C;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class TopicPresenter extends BasePresenter<TopicContract.View> implements TopicContract.Presenter {
    public TopicPresenter(TopicContract.View view) {
        super(view);
    }

    @Override
    public void getTop(int id) {
        RetrofitUtil.getService().getIndexTopic(id)
                .map(BaseResponse::getData)
                .compose(F.ioToMain())
                .subscribe(new Observer<Topic>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Topic topic) {
                        // getView supplies the view given to the constructor; setTop then triggers
                        // the first getData call.
                        getView().setTop(topic);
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
    public void getData(String key, int sort, int page) {
        // Only sort, the key, page and C.DEFAULT_PAGE_SIZE are supplied, with the other positions
        // passed as null; doOnNext logs the whole response as JSON before the data is unwrapped.
        RetrofitUtil.getService().getPostList(null, null, null, sort, null, key, page, C.DEFAULT_PAGE_SIZE)
                .doOnNext(response -> LogUtils.e(GsonUtils.toJson(response)))
                .map(BaseResponse::getData)
                .map(ListResponse.ListData::getList)
                .compose(F.ioToMain())
                .subscribe(new Observer<List<Post>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<Post> list) {
                        // Each successful page reaches setData, an empty list included, which
                        // TopicBox relies on to keep its page counter from advancing.
                        getView().setData(list);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
