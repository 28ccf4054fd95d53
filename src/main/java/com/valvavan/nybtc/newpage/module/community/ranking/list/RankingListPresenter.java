/*
 * Loads two paged rankings for the view. getWorks asks the service for the hot ranking and
 * getUsers for the follow ranking, each with the current login token and C.DEFAULT_PAGE_SIZE. Each
 * request maps the response to its data list, passes it through F.ioToMain(), and gives the list
 * to the view's matching setter. Any error, including one thrown while mapping the response, gives
 * the view null instead, so the view must read null as a failed load.
 */
package com.valvavan.nybtc.newpage.module.community.ranking.list;

import com.valvavan.nybtc.myhelper.LoginHelper;
import com.valvavan.nybtc.newpage.F;
import com.valvavan.nybtc.newpage.base.BasePresenter;
import com.valvavan.nybtc.newpage.bean.data.User;
import com.valvavan.nybtc.newpage.util.RetrofitUtil;
import com.valvavan.nybtc.newpage.C;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class RankingListPresenter extends BasePresenter<RankingListContract.View> implements RankingListContract.Presenter {

  public RankingListPresenter(RankingListContract.View view) {
    super(view);
  }

  @Override
  public void getWorks(int page) {
    RetrofitUtil.getService().getHotRanking(LoginHelper.getToken(), page, C.DEFAULT_PAGE_SIZE)
        .map(httpResponse -> httpResponse.getData().getList())
        .compose(F.ioToMain())
        .subscribe(new Observer<List<User>>() {
          @Override
          public void onSubscribe(Disposable d) {

          }

          @Override
          public void onNext(List<User> referralResponse) {
            getView().setWorks(referralResponse);
          }

          @Override
          public void onError(Throwable e) {
            // Null is the only failure signal the view receives; the Throwable itself is not
            // passed on.
            getView().setWorks(null);

          }

          @Override
          public void onComplete() {

          }
        });
  }

  @Override
  public void getUsers(int page) {
    // This is the same chain as getWorks, differing only in the follow-ranking endpoint and the
    // setUsers target.
    RetrofitUtil.getService().getFollowRanking(LoginHelper.getToken(), page, C.DEFAULT_PAGE_SIZE)
        .map(httpResponse -> httpResponse.getData().getList())
        .compose(F.ioToMain())
        .subscribe(new Observer<List<User>>() {
          @Override
          public void onSubscribe(Disposable d) {

          }

          @Override
          public void onNext(List<User> referralResponse) {
            getView().setUsers(referralResponse);
          }

          @Override
          public void onError(Throwable e) {
            getView().setUsers(null);
          }

          @Override
          public void onComplete() {

          }
        });
  }
}
