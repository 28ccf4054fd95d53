/*
 * Post detail screen for the user's own post. It reuses the base post detail view but shows the
 * more button, whose popup offers edit and delete. Edit opens the topic editor for the same id,
 * and delete calls the server and closes the activity once the response code is 0. Detail data
 * comes from MyPostDetailPresenter instead of the base presenter.
 */
package com.valvavan.nybtc.newpage.module.community.posts.detail;

import android.view.Gravity;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.valvavan.nybtc.R;
import com.valvavan.nybtc.activity.community.TopicReleaseActivity;
import com.valvavan.nybtc.myhelper.LoginHelper;
import com.valvavan.nybtc.newpage.F;
import com.valvavan.nybtc.newpage.bean.response.BaseResponse;
import com.valvavan.nybtc.newpage.util.RetrofitUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;

public class MyPostDetailBox extends PostDetailBox {
    @Override
    protected void initMenu() {
        // The base menu setup runs first, and then tvMore is made visible.
        super.initMenu();
        tvMore.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(tvMore, View.VISIBLE);
        tvMore.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            // The popup is built on each tap and anchored to the tapped button. The true flag on
            // each withClick closes the popup after its item is tapped.
            QuickPopupBuilder.with(getContext())
                    .contentView(R.layout.menu_my_post)
                    .config(new QuickPopupConfig()
                            .gravity(Gravity.BOTTOM | Gravity.LEFT)
                            .withClick(R.id.llEdit, v1 -> {
                                VdsAgent.lambdaOnClick(v1);
                                TopicReleaseActivity.toActivity(getContext(), id);
                            }, true)
                            .withClick(R.id.llDelete, v1 -> {
                                VdsAgent.lambdaOnClick(v1);
                                // Sends the token and the post id as a string; id is the field
                                // inherited from PostDetailBox.
                                RetrofitUtil.getService().deleteMyTopic(LoginHelper.getToken(), String.valueOf(id))
                                        .compose(F.checkToken(getContext()))
                                        .compose(F.ioToMain())
                                        .subscribe(new Observer<BaseResponse>() {
                                            @Override
                                            public void onSubscribe(Disposable d) {

                                            }

                                            @Override
                                            public void onNext(BaseResponse response) {
                                                // Only code 0 finishes the activity. Any other code
                                                // leaves the screen open with no message.
                                                if (response.getCode() == 0) {
                                                    getActivity().finish();
                                                }
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                // A failed request shows the delete-failed toast; a
                                                // nonzero code does not reach this method.
                                                ToastUtils.showShort("删除失败");
                                            }

                                            @Override
                                            public void onComplete() {

                                            }
                                        });
                            }, true)
                    ).show(v);
        });
    }

    @Override
    protected PostDetailPresenter getPresenter() {
        // Returning this presenter is what routes detail loading to the own-post endpoint.
        return new MyPostDetailPresenter(this);
    }
}
