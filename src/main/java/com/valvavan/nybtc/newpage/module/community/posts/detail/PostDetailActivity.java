/*
 * Opens the post detail screen for the post id in the launching intent and picks the view box:
 * MyPostDetailBox when the self extra is present, else PostDetailBox. The id is bound into the
 * view box on create and again on every restart, so coming back to the screen reloads it. The view
 * box is registered with the default EventBus between onStart and onStop. RichText's cache is set
 * up on create and recycled when the activity finishes.
 */
package com.valvavan.nybtc.newpage.module.community.posts.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.valvavan.nybtc.newpage.F;
import com.valvavan.nybtc.newpage.base.BaseActivity;
import com.valvavan.nybtc.newpage.base.viewbox.ViewBox;
import com.zzhoujay.richtext.RichText;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

public class PostDetailActivity extends BaseActivity {
    @Override
    protected ViewBox<Object> createViewBox() {
        // Only the presence of self matters, not its value; toMyActivity is the launcher that sets
        // it.
        if (getIntent().hasExtra("self")) {
            return new MyPostDetailBox();
        } else {
            return new PostDetailBox();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        RichText.initCacheDir(this);

        // A missing id extra or the default -1 stops the chain, so nothing is bound. For example,
        // toActivity(context, 42) ends in bindData(42).
        Observable.just(getIntent())
                .filter(intent -> intent.hasExtra("id"))
                .map(intent -> intent.getIntExtra("id", -1))
                .filter(id -> id != -1)
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Integer id) {
                        getViewBox().bindData(id);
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
    protected void onRestart() {
        super.onRestart();
        // Same lookup as in onCreate, so returning to this screen, for example from the edit
        // screen, fetches the detail again.
        Observable.just(getIntent())
                .filter(intent -> intent.hasExtra("id"))
                .map(intent -> intent.getIntExtra("id", -1))
                .filter(id -> id != -1)
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Integer id) {
                        getViewBox().bindData(id);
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
        EventBus.getDefault().register(getViewBox());
    }

    @Override
    protected void onStop() {
        // Unregistering here mirrors the register in onStart, so the view box gets events only
        // while the screen is started.
        EventBus.getDefault().unregister(getViewBox());
        super.onStop();
        // RichText.recycle runs only when the activity is finishing, not when another screen
        // merely covers it.
        if (isFinishing()) {
            RichText.recycle();
        }
    }

    public static void toActivity(Context context, int id) {
        Intent intent = new Intent(context, PostDetailActivity.class);
        intent.putExtra("id", id);
        F.startActivity(context, intent);
    }

    public static void toMyActivity(Context context, int id) {
        Intent intent = new Intent(context, PostDetailActivity.class);
        intent.putExtra("id", id);
        // Only this extra differs from toActivity, and it is what makes createViewBox choose
        // MyPostDetailBox.
        intent.putExtra("self", true);
        F.startActivity(context, intent);
    }
}
