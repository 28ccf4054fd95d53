/*
 * Fetches the home screen's data and hands each result to the view through its own setter on
 * IndexContract.View. Five loaders run as RxJava streams on the RetrofitUtil service, and the
 * ad-popup loader goes through HttpActionImpl with a string callback. The loaders share no state
 * besides the view held by the base presenter, and they can be called in any order. When a request
 * fails, the stream's empty onError runs, or in the popup path the empty onFailure or the catch
 * block, and the view receives nothing for that section.
 */
package com.valvavan.nybtc.newpage.module.index;

import android.content.Context;
import android.text.TextUtils;

import com.valvavan.nybtc.application.MyApplication;
import com.valvavan.nybtc.constant.URLAPI;
import com.valvavan.nybtc.myhelper.LoginHelper;
import com.valvavan.nybtc.myhelper.PreferenceHelper;
import com.valvavan.nybtc.myhttp.HttpActionImpl;
import com.valvavan.nybtc.myinterfaces.ResponseSimpleListener;
import com.valvavan.nybtc.newpage.F;
import com.valvavan.nybtc.newpage.base.BasePresenter;
import com.valvavan.nybtc.newpage.bean.data.Banner;
import com.valvavan.nybtc.newpage.bean.data.Index;
import com.valvavan.nybtc.newpage.bean.response.BaseResponse;
import com.valvavan.nybtc.newpage.util.RetrofitUtil;
import com.valvavan.nybtc.util.JsonUtil;
import com.valvavan.nybtc.util.LogUtils;
import com.valvavan.nybtc.util.MyDateUtils;
import com.valvavan.nybtc.vo.HomeBannerBean;
import com.valvavan.nybtc.vo.HomeFlipperBean;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class IndexPresenter extends BasePresenter<IndexContract.View> implements IndexContract.Presenter {

    private static final String TAG = "IndexPresenter";

    public IndexPresenter(IndexContract.View view) {
        super(view);
    }

    @Override
    public void loadFlipper() {
        // The flipper response goes to the view whole, without unwrapping a BaseResponse. Work
        // runs on the IO scheduler and the result is delivered on the Android main thread, where
        // view calls belong.
        RetrofitUtil.getService().getFlipper()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HomeFlipperBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(HomeFlipperBean homeFlipperBean) {
                        getView().setFlipper(homeFlipperBean);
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
    public void loadBanner() {
        // Requests banner position "15", unwraps the list with BaseResponse::getData and hands it
        // to setBanner.
        RetrofitUtil.getService()
                .getBanner("15")
                .map(BaseResponse::getData)
                .compose(F.ioToMain())
                .subscribe(new Observer<List<Banner>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(List<Banner> list) {
                        getView().setBanner(list);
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
    public void loadNewHandImage() {
        // Same request shape as loadBanner but with position "17", whose list goes to
        // setNewHandImage. loadIndexBanner with flag 1 requests the same position but delivers the
        // list to setIndexBanner instead.
        RetrofitUtil.getService()
                .getBanner("17")
                .map(BaseResponse::getData)
                .compose(F.ioToMain())
                .subscribe(new Observer<List<Banner>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(List<Banner> newHandImageList) {
                        getView().setNewHandImage(newHandImageList);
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
    public void loadIndex() {
        // The token from LoginHelper is sent with the request, so the returned Index may depend on
        // who is logged in. The unwrapped data arrives on the main thread for setIndex.
        RetrofitUtil.getService()
                .getIndex(LoginHelper.getToken())
                .map(BaseResponse::getData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Index>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Index index) {
                        getView().setIndex(index);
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
    public void loadIndexBanner(int flag) {
        // Map the flag to a banner position id; unknown flags are filtered out
        Observable.just(flag).map(integer -> {
            // The lambda reads the captured flag, which equals integer because just(flag) emits
            // it. Example: flag 2 maps to "18". Flag 0 or 4 falls through to the empty string, the
            // filter drops it, no request is made and the view is never called.
            switch (flag) {
                case 1:
                    return "17";
                case 2:
                    return "18";
                case 3:
                    return "2";
            }
            return "";
        }).filter(s -> !TextUtils.isEmpty(s)).flatMap(s -> RetrofitUtil.getService().getBanner(s))
                .map(BaseResponse::getData)
                .compose(F.ioToMain()).subscribe(new Observer<List<Banner>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(List<Banner> list) {
                // flag is passed back so the view can tell which of the three banner slots this
                // list belongs to.
                getView().setIndexBanner(list, flag);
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
    public void loadAdBanner(Context context) {
        // The type query parameter is fixed at 1, so the URL is URLAPI.index_popup followed by
        // "?type=1".
        HttpActionImpl.getInstance().get_Action(context, URLAPI.index_popup + "?type=" + 1, false, new ResponseSimpleListener() {
            @Override
            public void onSuccess(String result) {
                try {
                    LogUtils.e(TAG, "...index_popup:" + result);
                    HomeBannerBean homeBannerBean = JsonUtil.getInstance().jsonObj(result, HomeBannerBean.class);
                    // Only the first data entry counts: the dialog is considered only when its ad
                    // type is "1" and its ad code is non-empty. A null or empty data list throws
                    // here and lands in the catch, so nothing is shown.
                    if (homeBannerBean != null && "1".equals(homeBannerBean.getData().get(0).getAdType()) && !TextUtils.isEmpty(homeBannerBean.getData().get(0).getAdCode())) {
                        // An empty or zero interval means no rate limit, so the dialog shows every
                        // time this runs.
                        if (TextUtils.isEmpty(homeBannerBean.getData().get(0).getIntervalTime()) || 0 == Double.parseDouble(homeBannerBean.getData().get(0).getIntervalTime())) {
                            getView().showAdDialogAndRecordTime(homeBannerBean);
                        } else {
                            // Show again only once the configured interval (in hours) has passed
                            String lastTime = PreferenceHelper.readString(MyApplication.getInstance(), "SHARE_DATE", "lastADShowTime", "");
                            // With no stored timestamp the dialog shows at once.
                            if (TextUtils.isEmpty(lastTime)) {
                                getView().showAdDialogAndRecordTime(homeBannerBean);
                            }else{
                                // The stored value is parsed as a long timestamp, and
                                // computeCurrentHours turns it into elapsed hours that are
                                // compared against the interval. Example: with interval "2", an
                                // elapsed 3 hours shows the dialog and 1.5 hours does not. A
                                // non-numeric stored value or interval throws into the catch.
                                if (MyDateUtils.computeCurrentHours(Long.parseLong(lastTime)) >= Double.parseDouble(homeBannerBean.getData().get(0).getIntervalTime())) {
                                    getView().showAdDialogAndRecordTime(homeBannerBean);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any parse or lookup failure above ends here, and the view is left untouched.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String result) {

            }
        });
    }
}
