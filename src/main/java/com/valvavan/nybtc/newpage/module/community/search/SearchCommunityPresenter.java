/*
 * Drives the community search screen: it loads recent terms from shared preferences and popular
 * terms from the server, runs paged searches for users, posts and goods, and passes each result
 * list to the view. Recent terms live in memory in localHistory, which is created when
 * getLocalHistory subscribes. searchPost adds to that list and saves it as one comma-joined string
 * under the key HISTORY, so getLocalHistory must run before the first searchPost. Failed searches
 * still call the view, with an empty list.
 */
package com.valvavan.nybtc.newpage.module.community.search;

import android.net.Uri;
import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
import com.valvavan.nybtc.constant.URLAPI;
import com.valvavan.nybtc.myhelper.LoginHelper;
import com.valvavan.nybtc.myhttp.HttpActionImpl;
import com.valvavan.nybtc.myinterfaces.ResponseSimpleListener;
import com.valvavan.nybtc.newpage.F;
import com.valvavan.nybtc.newpage.base.BasePresenter;
import com.valvavan.nybtc.newpage.bean.data.Post;
import com.valvavan.nybtc.newpage.bean.data.User;
import com.valvavan.nybtc.newpage.bean.response.BaseResponse;
import com.valvavan.nybtc.newpage.bean.response.ListResponse;
import com.valvavan.nybtc.newpage.util.RetrofitUtil;
import com.valvavan.nybtc.util.JsonUtil;
import com.valvavan.nybtc.util.LogUtils;
import com.valvavan.nybtc.vo.HomeRecommendBean;
import com.valvavan.nybtc.vo.HomeSearchHotBean;
import com.valvavan.nybtc.newpage.C;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class SearchCommunityPresenter extends BasePresenter<SearchCommunityContract.View> implements SearchCommunityContract.Presenter {
    private final SearchCommunityContract.View view;
    /**
     * Most recent term first, at most 20 distinct terms; null until getLocalHistory subscribes.
     */
    private List<String> localHistory;
    private String TAG = "SearchCommunityPresenter";

    public SearchCommunityPresenter(SearchCommunityContract.View view) {
        super(view);
        this.view = view;
    }

    @Override
    public void getLocalHistory() {
        // Storage is read only on the first call; afterwards the in-memory list, which already
        // holds later searches, is sent as is.
        if (localHistory == null) {
            // A missing or empty stored string is filtered out, so toList emits an empty list and
            // the view still gets an empty history. Otherwise a stored "a,b,a" splits into three
            // items, which onSuccess reduces to [a, b].
            Observable.just("HISTORY")
                    .map(history -> SPUtils.getInstance().getString(history))
                    .filter(history -> !TextUtils.isEmpty(history))
                    .map(history -> history.split(","))
                    .flatMap(Observable::fromArray)
                    .toList()
                    .compose(F.ioToMainSingle())
                    .subscribe(new SingleObserver<List<String>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            // The list exists from subscription on, so searchPost can add to it
                            // while the read is still running.
                            localHistory = new ArrayList<>(20);
                        }

                        @Override
                        public void onSuccess(List<String> strings) {
                            // localHistory is created in onSubscribe and may already hold terms
                            // searched while loading; stored terms follow them.
                            for (String s : strings) {
                                // Skips duplicates and stops at 20 entries, keeping the first
                                // occurrence in stored order.
                                if (localHistory.size() < 20 && !localHistory.contains(s)) {
                                    localHistory.add(s);
                                }
                            }
                            getView().setLocalHistory(localHistory);
                        }

                        // A failed read leaves localHistory empty and does not update the view.
                        @Override
                        public void onError(Throwable e) {
                        }
                    });
        } else {
            getView().setLocalHistory(localHistory);
        }
    }

    @Override
    public void getHotHistory() {
        // Requests hot keys with argument 0 and keeps only each entry's name. Errors are
        // swallowed, so setHotHistory is simply not called.
        RetrofitUtil.getService().getHotKey(0)
                .map(BaseResponse::getData)
                .flatMap(Observable::fromIterable)
                .map(HomeSearchHotBean.DataBean::getName)
                .toList()
                .compose(F.ioToMainSingle())
                .subscribe(new SingleObserver<List<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(List<String> strings) {
                        getView().setHotHistory(strings);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    @Override
    public void searchUser(String key, int page) {
        // The login token goes with the request, null fills the fourth argument and the page size
        // comes from C.DEFAULT_PAGE_SIZE.
        RetrofitUtil.getService().searchUser(LoginHelper.getToken(), key, null, page, C.DEFAULT_PAGE_SIZE)
                .map(BaseResponse::getData)
                .map(ListResponse.ListData::getList)
                .compose(F.ioToMain())
                .subscribe(new Observer<List<User>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<User> users) {
                        getView().setUserResult(users);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // setUserResult is called for every request, with an empty list on
                        // failure.
                        getView().setUserResult(new ArrayList<>());
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    @Override
    public void searchPost(String key, int page,int sort) {
        // A new term goes to the front; a term already present keeps its position.
        if (!localHistory.contains(key)) {
            localHistory.add(0, key);
            // With 20 stored terms, a new one makes 21, and subList(0, 20) drops the oldest at
            // index 20. Only this trimming case pushes the list to the view here.
            if (localHistory.size() > 20) {
                localHistory = localHistory.subList(0, 20);
                getView().setLocalHistory(localHistory);
            }
        }
        // The whole list is saved on every post search, even when the term was already present. A
        // term containing a comma comes back as separate terms on the next load from storage.
        String join = TextUtils.join(",", localHistory);
        SPUtils.getInstance().put("HISTORY", join);
        // Only sort, key, page and page size are filled in; the other filter arguments are null.
        RetrofitUtil.getService().getPostList(null, null, null, sort,null,key,page,C.DEFAULT_PAGE_SIZE)
                .map(BaseResponse::getData)
                .map(ListResponse.ListData::getList)
                .compose(F.ioToMain())
                .subscribe(new Observer<List<Post>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<Post> postList) {
                        getView().setPostResult(postList);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Like the user search, the view always gets a call, with an empty list on
                        // failure.
                        getView().setPostResult(new ArrayList<>());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void searchGoods(String key, int page) {
        // Goods use a separate HTTP helper with a fixed page size of 30 and the keyword
        // URL-encoded. For example, page 2 and key "a b" give
        // "?page=2&pagesize=30&keywords=a%20b".
        String url = URLAPI.search_result_goods + "?page=" + page + "&pagesize=30&keywords=" + Uri.encode(key);
        LogUtils.e(TAG,"...url:" + url);

        // The context comes from the view kept in the constructor, not from getView.
        HttpActionImpl.getInstance().get_Action(view.getContext(), url, false, new ResponseSimpleListener() {
            @Override
            public void onSuccess(String response) {
                LogUtils.e(TAG,"...关键词结果:" + response);
                // The response string is parsed into HomeRecommendBean, and only its data list
                // reaches the view.
                List<HomeRecommendBean.DataBean.ListBean> list = JsonUtil.getInstance().jsonObj(response, HomeRecommendBean.class).getData().getList();
                getView().setGoodsResult(list);
            }
            @Override
            public void onFailure(String errorMessage) {
                // On failure the view gets an empty goods list, so setGoodsResult is called either
                // way.
                getView().setGoodsResult(new ArrayList<>());
            }
        });
    }

    @Override
    public void clearHistory() {
        // Stored history is blanked and the in-memory list is emptied in place, so the reload
        // below takes the cached branch and sends an empty list. If nothing was loaded yet, the
        // reload reads the blank string and also ends with an empty list.
        SPUtils.getInstance().put("HISTORY", "");
        if (localHistory != null) {
            localHistory.clear();
        }
        getLocalHistory();
    }
}
