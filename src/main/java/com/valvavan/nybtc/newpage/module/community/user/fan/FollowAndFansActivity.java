/*
 * Opens a screen with two lists for one user: the people they follow and the people who follow
 * them. toActivity stores the user as JSON under the "FollowAndFansActivity" extra and a tab index
 * under "Index". onCreate then runs two separate one-shot streams over the launching intent. The
 * first rebuilds the User and hands it to the view box's bindData. The second reads the index and
 * passes it to FollowAndFansBox.setIndex.
 */
package com.valvavan.nybtc.newpage.module.community.user.fan;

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
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

public class FollowAndFansActivity extends BaseActivity {
    @Override
    protected ViewBox<Object> createViewBox() {
        return new FollowAndFansBox();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the extra is missing, the filter drops the intent and nothing is bound. A JSON parse
        // failure goes to onError, which ignores it, so the lists stay empty.
        Observable.just(getIntent())
                .filter(new Predicate<Intent>() {
                    @Override
                    public boolean test(Intent intent) throws Exception {
                        return intent.hasExtra("FollowAndFansActivity");
                    }
                })
                .map(new Function<Intent, String>() {
                    @Override
                    public String apply(Intent intent) throws Exception {
                        return intent.getStringExtra("FollowAndFansActivity");
                    }
                })
                .map(new Function<String, User>() {
                    @Override
                    public User apply(String jsonStr) throws Exception {
                        return GsonUtils.fromJson(jsonStr,User.class);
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

        //关注与关注者
        Observable.just(getIntent())
                .filter(new Predicate<Intent>() {
                    @Override
                    public boolean test(Intent intent) throws Exception {
                        // Only an intent that carries Index goes on. toActivity always sets it, so
                        // the one-argument overload delivers 0 here.
                        return intent.hasExtra("Index");
                    }
                })
                .map(new Function<Intent, Integer>() {
                    @Override
                    public Integer apply(Intent intent) throws Exception {
                        return intent.getIntExtra("Index", 0);
                    }
                }).compose(F.ioToMain())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Integer integer) {
                        // The instanceof check guards the cast because getViewBox returns a
                        // general view box. Only index 1 changes the tab.
                        if(getViewBox() instanceof FollowAndFansBox){
                            ((FollowAndFansBox) getViewBox()).setIndex(integer);
                        }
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
     * Uses index 0, which keeps the follows tab that FollowAndFansBox.bindView selects by default.
     */
    public static void toActivity(Context context,User user){
        toActivity(context,user,0);
    }

    public static void toActivity(Context context, User user,int index) {
        Intent intent = new Intent(context,FollowAndFansActivity.class);
        // The user travels as a JSON string and Gson rebuilds it as a new User on arrival. Changes
        // to the rebuilt object do not reach the caller's instance.
        intent.putExtra("FollowAndFansActivity", GsonUtils.toJson(user));
        intent.putExtra("Index",index);
        F.startActivity(context,intent);
    }
}
