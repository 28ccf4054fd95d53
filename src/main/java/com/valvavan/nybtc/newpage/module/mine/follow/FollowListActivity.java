/*
 * Opens a screen listing the users that a given user follows, defaulting to the logged-in user.
 * toActivity stores the user as JSON under the class's simple name. onCreate parses it back and
 * passes it to FollowListBox through bindData. Between onStart and onStop the box is registered on
 * the default EventBus, so its @Subscribe methods receive unfollow and check events only while the
 * screen is started.
 */
package com.valvavan.nybtc.newpage.module.mine.follow;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.blankj.utilcode.util.GsonUtils;
import com.valvavan.nybtc.myhelper.LoginHelper;
import com.valvavan.nybtc.newpage.F;
import com.valvavan.nybtc.newpage.base.BaseActivity;
import com.valvavan.nybtc.newpage.base.viewbox.ViewBox;
import com.valvavan.nybtc.newpage.bean.data.User;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

public class FollowListActivity extends BaseActivity {
    @Override
    protected ViewBox<Object> createViewBox() {
        return new FollowListBox();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the extra is missing, nothing reaches the box and no list is requested.
        Observable.just(getIntent())
                .filter(intent -> intent.hasExtra(FollowListActivity.class.getSimpleName()))
                .map(intent -> intent.getStringExtra(FollowListActivity.class.getSimpleName()))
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

    @Override
    protected void onStart() {
        super.onStart();
        // The box already exists from onCreate here. EventBus requires a registered object to
        // declare at least one @Subscribe method, and FollowListBox does.
        EventBus.getDefault().register(getViewBox());
    }

    @Override
    protected void onStop() {
        // Unregistering in onStop pairs with registering in onStart, so the box is never
        // registered twice and gets no events while stopped.
        EventBus.getDefault().unregister(getViewBox());
        super.onStop();
    }

    public static void toActivity(Context context, User user) {
        // Without a user, show the logged-in user's follow list
        if (user == null) {
            // The logged-in user's info is converted to a User, so it is serialized and sent like
            // any other user.
            user = User.toUser(LoginHelper.getUserInfo());
        }
        Intent intent = new Intent(context, FollowListActivity.class);
        intent.putExtra(FollowListActivity.class.getSimpleName(), GsonUtils.toJson(user));
        F.startActivity(context, intent);
    }
}
