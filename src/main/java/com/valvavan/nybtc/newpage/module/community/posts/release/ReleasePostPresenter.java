/*
 * Presenter for the post-release screen. It only passes the view to BasePresenter and adds no
 * behaviour of its own.
 */
package com.valvavan.nybtc.newpage.module.community.posts.release;

import com.valvavan.nybtc.newpage.base.BasePresenter;

public class ReleasePostPresenter extends BasePresenter<ReleasePostContract.View> implements ReleasePostContract.Presenter {

    public ReleasePostPresenter(ReleasePostContract.View view) {
        super(view);
    }
}
