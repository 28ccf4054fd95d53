package com.valvavan.nybtc.newpage.base.viewbox;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * A box inflates its layout in createView and binds its views (the box's _ViewBinding) in
 * bindView; getRootView and getContext are valid after createView.
 */
public abstract class BaseViewBox<B> implements ViewBox<B> {

    private View rootView;

    @LayoutRes
    protected abstract int getLayoutId();

    @Override
    public View createView(ViewGroup parent) {
        rootView = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
        return rootView;
    }

    @Override
    public void bindView() {
        ButterKnife.bind(this, rootView);
    }

    public View getRootView() {
        return rootView;
    }

    public Context getContext() {
        return rootView.getContext();
    }
}
