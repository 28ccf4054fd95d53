/*
 * Opens a screen listing a user's fans. toActivity stores the User as JSON, keyed by this class's
 * simple name, in the intent extra. onCreate reads that extra back, parses it into a User and
 * hands it to the FanListBox view box through bindData. If the extra is absent, the filter drops
 * the intent, so bindData is never called and no request is made. A parse failure ends in the
 * empty onError, with the same result.
 */
package com.valvavan.nybtc.newpage.module.mine.fan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.blankj.utilcode.util.GsonUtils;
import com.valvavan.nybtc.newpage.F;
import com.valvavan.nybtc.newpage.base.BaseActivity;
import com.valvavan.nybtc.newpage.base.viewbox.ViewBox;
import com.valvavan.nybtc.newpage.bean.data.User;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class FanListActivity extends BaseActivity {
    @Override
    protected ViewBox<Object> createViewBox() {
        return new FanListBox();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Observable.just(getIntent())
                .filter(intent -> intent.hasExtra(FanListActivity.class.getSimpleName()))
                .map(intent -> intent.getStringExtra(FanListActivity.class.getSimpleName()))
                .map(s -> GsonUtils.fromJson(s, User.class))
                .compose(F.ioToMain())
                .subscribe(new Observer<User>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(User user) {
                        getViewBox().bindData(user);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * The extra key is the class's simple name, the same key onCreate filters on and reads, so the
     * two must stay in step.
     */
    public static void toActivity(Context context, User user) {
        Intent intent = new Intent(context, FanListActivity.class);
        intent.putExtra(FanListActivity.class.getSimpleName(), GsonUtils.toJson(user));
        F.startActivity(context, intent);
    }
}
