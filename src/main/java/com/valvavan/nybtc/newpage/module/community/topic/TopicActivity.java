/*
 * Opens the topic screen for an integer ID carried in the launching Intent. toActivity stores the
 * ID under the "ID" extra, and onCreate reads it back and passes it to the TopicBox view box
 * through bindData, which starts loading the topic and its posts.
 */
package com.valvavan.nybtc.newpage.module.community.topic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.valvavan.nybtc.newpage.F;
import com.valvavan.nybtc.newpage.base.BaseActivity;
import com.valvavan.nybtc.newpage.base.viewbox.ViewBox;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class TopicActivity extends BaseActivity {
    @Override
    protected ViewBox<Object> createViewBox() {
        return new TopicBox();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An Intent without the "ID" extra is filtered out, so bindData is never called and the
        // screen stays empty; any error on this chain is ignored.
        Observable.just(getIntent())
                .filter(intent -> intent.hasExtra("ID"))
                .map(intent -> intent.getIntExtra("ID", -1))
                .compose(F.ioToMain())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Integer integer) {
                        getViewBox().bindData(integer);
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
     * Starts TopicActivity with id stored under the same "ID" key that onCreate checks and reads.
     */
    public static void toActivity(Context context, Integer id) {
        Intent intent = new Intent(context, TopicActivity.class);
        intent.putExtra("ID", id);
        context.startActivity(intent);
    }
}
