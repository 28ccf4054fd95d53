/*
 * Opens a profile page for a person account, or a shop page for a shop account. toActivity picks
 * the target from the user type. For a profile it stores the whole user as JSON under "USER".
 * onCreate decodes that extra and passes the rebuilt User to the view box's bindData.
 */
package com.valvavan.nybtc.newpage.module.community.user.usercenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.blankj.utilcode.util.GsonUtils;
import com.valvavan.nybtc.activity.home.ShopActivity;
import com.valvavan.nybtc.newpage.F;
import com.valvavan.nybtc.newpage.base.BaseActivity;
import com.valvavan.nybtc.newpage.base.viewbox.ViewBox;
import com.valvavan.nybtc.newpage.bean.data.User;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

public class UserCenterActivity extends BaseActivity {
    @Override
    protected ViewBox<Object> createViewBox() {
        return new UserCenterBox();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the USER extra nothing is bound. A parse failure reaches onError, which does
        // nothing, so the page stays unfilled.
        Observable.just(getIntent())
                .filter(new Predicate<Intent>() {
                    @Override
                    public boolean test(Intent intent) throws Exception {
                        return intent.hasExtra("USER");
                    }
                })
                .map(new Function<Intent, String>() {
                    @Override
                    public String apply(Intent intent) throws Exception {
                        return intent.getStringExtra("USER");
                    }
                })
                .map(new Function<String, User>() {
                    @Override
                    public User apply(String s) throws Exception {
                        return GsonUtils.fromJson(s,User.class);
                    }
                })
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
     * A null user, or a type other than 1 or 2, starts nothing. Type 1 opens this screen with the
     * full user as JSON. Type 2 opens ShopActivity with only the id, as text under "shop_id", so
     * id 42 becomes "42".
     */
    public static void toActivity(Context context, User user) {
        if (user == null)return;
        Intent intent = null;
        if (user.getUserType()==1) {
            intent = new Intent(context, UserCenterActivity.class);
            intent.putExtra("USER", GsonUtils.toJson(user));
        }else if (user.getUserType() == 2){
            intent = new Intent(context, ShopActivity.class);
            intent.putExtra("shop_id",String.valueOf(user.getUserId()));
        }
        // intent is still null here when the type matched neither branch.
        if (intent == null)return;
        F.startActivity(context,intent);
    }
}
